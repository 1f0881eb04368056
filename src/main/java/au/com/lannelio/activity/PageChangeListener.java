package au.com.lannelio.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Home pager: the tab follows the page, and the page's fragment becomes the selected one.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.tabLayout.getSelectedTabPosition() != position) {
            activity.tabLayout.getTabAt(position).select();
        }
        Fragment fragment = activity.pagerAdapter.getFragment(position);
        if (fragment != null) {
            activity.onFragmentSelected(fragment, null);
        }
    }
}
