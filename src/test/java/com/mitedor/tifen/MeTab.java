/*
 * Builds a MainActivity, clicks its fourth tab and idles the main looper so the fragment is
 * attached before fragments.get(3) is cast to MeFragment.
 */
package com.mitedor.tifen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.course.home.MeFragment;

/** Starts MainActivity and shows its 我的 tab. */
final class MeTab {
    static MeFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tabLayout.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        return (MeFragment) main.fragments.get(3);
    }
}
