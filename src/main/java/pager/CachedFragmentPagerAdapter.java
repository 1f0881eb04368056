package pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;

/**
 * A FragmentPagerAdapter that keeps the fragment of each page it has made, so callers can reach a
 * page's fragment by position.
 */
public abstract class CachedFragmentPagerAdapter extends FragmentPagerAdapter {
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();

    public CachedFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    /** the fragment of a page, or null where it was not made yet */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
