package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.lannelio.R;

/**
 * Apply-now buttons, one case per selector (compiler-merged lambdas).
 */
public final class HsbcApplyClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public HsbcApplyClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            // PaymentDataFragment: the HSBC card application opens in the browser
            String url = view.getContext().getString(R.string.link_hsbc_apply);
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
