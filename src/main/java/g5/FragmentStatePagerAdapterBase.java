package g5;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import au.com.lannelio.activity.BaseFragment;

/**
 * A pager of screen fragments: each page's fragment is made once by createFragment and kept, so
 * getItem answers the page that is shown.
 */
public abstract class FragmentStatePagerAdapterBase extends FragmentStatePagerAdapter {
    private final SparseArray<BaseFragment> pages = new SparseArray<>();

    public FragmentStatePagerAdapterBase(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract BaseFragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        BaseFragment page = pages.get(position);
        if (page == null) {
            page = createFragment(position);
            pages.put(position, page);
        }
        return page;
    }
}
