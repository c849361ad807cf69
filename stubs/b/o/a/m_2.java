// Stand-in for AndroidX FragmentPagerAdapter under its minified name: a(int) is getItem(int).
package b.o.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class m_2 extends FragmentPagerAdapter {

    public m_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
