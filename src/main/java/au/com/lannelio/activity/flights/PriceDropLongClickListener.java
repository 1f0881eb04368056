package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.Toast;

import au.com.lannelio.R;

/**
 * Compiler-merged long-click lambdas, one case per selector.
 */
public class PriceDropLongClickListener implements View.OnLongClickListener {
    public final int selector;

    public PriceDropLongClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (selector) {
            case 0: // results lists' price-alert button: what it does is told
                Toast.makeText(view.getContext(), R.string.price_drop_button_hint, Toast.LENGTH_SHORT).show();
                return true;
            default:
                return false;
        }
    }
}
