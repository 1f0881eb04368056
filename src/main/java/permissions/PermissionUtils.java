/*
 * Passes one permission check to ContextCompat, which returns PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
