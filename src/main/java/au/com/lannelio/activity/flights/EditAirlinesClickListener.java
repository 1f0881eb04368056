/*
 * For selector 5 it opens a multi-choice dialog that lists a price-drop screen's carriers by name,
 * with their current selections ticked; each tick writes straight to that carrier's selected flag,
 * and OK redraws the screen. Other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import search.AirlineEntry;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public class EditAirlinesClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public EditAirlinesClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: { // PriceDropSubscribeFragment: too many airlines for the grid, they are picked in a list
                PriceDropSubscribeFragment fragment = (PriceDropSubscribeFragment) target;
                // The names and checked arrays share the carriers' indexes, so the dialog's which
                // value maps back to the same carrier entry.
                String[] names = new String[fragment.carriers.size()];
                boolean[] checked = new boolean[names.length];
                for (int i = 0; i < names.length; i++) {
                    AirlineEntry entry = fragment.carriers.get(i);
                    names[i] = entry.name;
                    checked[i] = entry.selected;
                }
                // Ticks are stored on the entries as they happen; OK only redraws the views from
                // the updated entries.
                new AlertDialog.Builder(view.getContext())
                        .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> fragment.carriers.get(which).selected = isChecked)
                        .setPositiveButton(R.string.ok, (dialog, which) -> fragment.refreshViews())
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
