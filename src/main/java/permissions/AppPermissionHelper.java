package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks the user for a permission the screen needs; the answer comes back to the activity. */
public final class AppPermissionHelper {
    public static final int REQUEST_CODE = 1;

    private AppPermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
