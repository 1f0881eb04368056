package au.com.lannelio.activity.notifications;

import android.view.View;
import android.widget.Toast;

/**
 * Long press on a notification preference's channel button or push tick: its description shows.
 */
public final class CellLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        CharSequence description = view.getContentDescription();
        if (description == null) {
            return false;
        }
        Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
        return true;
    }
}
