package util;

import android.os.Bundle;

import java.util.Map;

/**
 * Bundles from string maps (push message data into intent extras).
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
