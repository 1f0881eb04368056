package permissions;

import android.app.Activity;

/** Asks for a permission the screen needs (the package search form's name for AppPermissionHelper). */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission) {
        AppPermissionHelper.requestPermission(activity, permission);
    }
}
