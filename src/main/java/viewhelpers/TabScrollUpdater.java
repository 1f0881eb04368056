package viewhelpers;

import au.com.lannelio.ui.views.AutoSelectingTabLayout;

/**
 * After a tab bar scrolls, selects the tab most in view and updates the previous/next buttons.
 */
public class TabScrollUpdater implements Runnable {
    private final AutoSelectingTabLayout tabs;

    public TabScrollUpdater(AutoSelectingTabLayout tabs) {
        this.tabs = tabs;
    }

    @Override
    public void run() {
        int position = tabs.getMostVisibleTabPosition();
        if (position < 0 || position == tabs.lastSelectedTab) {
            return;
        }
        tabs.lastSelectedTab = position;
        tabs.getTabAt(position).select();
        if (tabs.previousButton != null && tabs.nextButton != null) {
            tabs.updateNavButtons(position);
        }
    }
}
