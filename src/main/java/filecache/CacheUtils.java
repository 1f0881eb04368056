package filecache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's file cache folder and the executor its maintenance runs on.
 */
public final class CacheUtils {
    public static ScheduledExecutorService executor;

    private CacheUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "filecache");
        dir.mkdirs();
        return dir;
    }

    public static void handleException(Exception e) {
        Log.e("CacheUtils", "file cache error", e);
    }
}
