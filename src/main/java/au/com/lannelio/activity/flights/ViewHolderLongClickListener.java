/*
 * Handles long presses by selector: selector 1 shows the pressed view's content description as a
 * short toast.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.Toast;

/**
 * Compiler-merged long-click lambdas, one case per selector.
 */
public class ViewHolderLongClickListener implements View.OnLongClickListener {
    public final int selector;

    public ViewHolderLongClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (selector) {
            case 1: // PriceDropSubscribeFragment grid cell: the logo's airline is named
                if (view.getContentDescription() != null) {
                    Toast.makeText(view.getContext(), view.getContentDescription(), Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long press; with no description, false leaves it
                    // unhandled.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
