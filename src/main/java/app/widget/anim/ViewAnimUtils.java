/*
 * Both methods first cancel the running animation, which also drops a pending end action, so a
 * show right after a hide is not followed by GONE.
 */
package app.widget.anim;

import android.view.View;

/**
 * 播放器控制栏淡入淡出。
 */
public class ViewAnimUtils {
    private static final long DURATION = 300;

    public static void show(View view) {
        view.animate().cancel();
        // Starting from alpha 0 makes the fade run even when the view was already visible.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    // 动画结束后才设为 GONE
    public static void hide(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
