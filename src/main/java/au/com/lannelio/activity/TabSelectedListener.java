package au.com.lannelio.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Home tabs: picking an enabled tab shows its page; a product the cart can't combine with shows
 * why and keeps the current page.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        String product = MainActivity.allTabs[position];
        if (activity.isTabEnabled(product)) {
            activity.viewPager.setCurrentItem(position);
        } else {
            activity.showCombineErrorDialog(product);
            activity.tabLayout.getTabAt(activity.viewPager.getCurrentItem()).select();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
