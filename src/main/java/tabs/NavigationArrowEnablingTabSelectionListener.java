/*
 * On each tab selection, passes the tab's position to the tab layout so it can enable or disable
 * its previous/next arrows. Unselecting or reselecting a tab changes nothing.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

import au.com.lannelio.ui.views.AutoSelectingTabLayout;

/**
 * Keeps a tab bar's previous/next arrows in step with the selected tab.
 */
public final class NavigationArrowEnablingTabSelectionListener implements TabLayout.OnTabSelectedListener {
    private final AutoSelectingTabLayout tabLayout;

    public NavigationArrowEnablingTabSelectionListener(AutoSelectingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabLayout.updateNavButtons(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
