/*
 * Moves a tab layout one tab to the right when its arrow is tapped; only selector 4 does anything.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab arrows, one case per selector (compiler-merged lambdas).
 */
public final class TabArrowClickListener implements View.OnClickListener {
    private final TabLayout tabLayout;
    private final int selector;

    public TabArrowClickListener(TabLayout tabLayout, int selector) {
        this.tabLayout = tabLayout;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) {
            // AncillarySelectionActivity: the next flight's tab
            TabLayout.Tab next = tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1);
            // On the last tab the next position is out of range and getTabAt returns null, so the
            // arrow does nothing there.
            if (next != null) {
                next.select();
            }
        }
    }
}
