package v4;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 * 3: a notification preference's channel button opens the system settings of the channel in the
 * view's tag.
 */
public final class CellAction implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public CellAction(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && view.getTag() instanceof String) {
            view.getContext().startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, view.getContext().getPackageName())
                    .putExtra(Settings.EXTRA_CHANNEL_ID, (String) view.getTag()));
        }
    }
}
