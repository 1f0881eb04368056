package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Continue buttons, one case per selector (compiler-merged lambdas).
 */
public final class ContinueClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public ContinueClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // ExitRowConfirmationFragment: the conditions are accepted; the caller's return bundle goes back with OK
            Activity activity = ((Fragment) target).getActivity();
            Intent result = new Intent();
            result.putExtra("lannelio.activityResultReturnBundle", activity.getIntent().getBundleExtra("lannelio.activityResultReturnBundle"));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
