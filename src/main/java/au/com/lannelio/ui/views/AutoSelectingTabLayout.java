/*
 * A tab layout that can report which tab sits near the start of its visible area, reruns a shared
 * TabScrollUpdater 100 ms after every scroll change, and enables or disables external previous and
 * next buttons for a given position.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import viewhelpers.TabScrollUpdater;

public class AutoSelectingTabLayout extends TabLayout {
    public static final int INITIAL_TAB = 0;

    public int lastSelectedTab;

    public TextView previousButton;
    public TextView nextButton;
    public TabScrollUpdater scrollUpdater = new TabScrollUpdater(this);

    public AutoSelectingTabLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public int getMostVisibleTabPosition() {
    	// Half the layout width is the window: with a width of 800 a tab counts if its left edge
    	// lies strictly between -400 and 400 on screen.
    	final int thresholdPosition = (int) (getWidth() / 2f);
    	final int[] position = new int[2];
    	for (int i = 0; i < getTabCount(); i++) {
    		final int index = i;
    		final View target = getTabAt(index).view;
    		target.getLocationOnScreen(position);
    		// The first tab in index order that fits wins; -1 is returned when none does.
    		if (position[0] > 0-thresholdPosition && position[0] < thresholdPosition) {
    			return index;
    		}
    	}
    	return -1;
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        postDelayed(scrollUpdater, 100);
    }
    
    /**
     * Enables the previous button unless the position is the first tab and the
     * next button unless it is the last tab.
     */
    public final void updateNavButtons(final int position) {
        final boolean hasPrevious = position > 0;
        // With three tabs, position 2 enables only previous; with no tabs both stay disabled. Both
        // buttons must be assigned before this is called.
        final boolean hasNext = getTabCount() > 0 && (position < getTabCount() - 1);
        previousButton.setEnabled(hasPrevious);
        nextButton.setEnabled(hasNext);
    }

    public AutoSelectingTabLayout(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

}
