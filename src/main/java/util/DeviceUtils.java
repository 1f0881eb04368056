package util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

/** What the device can do (memory, animation setting) and paints for list outlines. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Not a low-memory device. */
    public static boolean isHighEndDevice() {
        Context c = ViewUtils.appContext();
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice();
    }

    /** The user has not turned animations off (animator duration scale above 0). */
    public static boolean isAnimationEnabled() {
        Context c = ViewUtils.appContext();
        if (c == null) return false;
        return Settings.Global.getFloat(c.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f;
    }

    public static boolean supportsAnimation() {
        return isAnimationEnabled();
    }

    public static boolean isAnimationCapable() {
        return isAnimationEnabled() && isHighEndDevice();
    }

    /** The laid-out row view at that adapter position, or null when it is off screen. */
    public static View findViewAt(LinearLayoutManager layoutManager, int position) {
        return position < 0 ? null : layoutManager.findViewByPosition(position);
    }

    public static View findViewAtPosition(LinearLayoutManager layoutManager, int position) {
        return findViewAt(layoutManager, position);
    }

    /** An anti-aliased 1 dp stroke in the highlight colour. */
    public static Paint createPaint(Context context) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.MITER);
        p.setStrokeWidth(ViewUtils.dpToPx(1));
        int id = context.getResources().getIdentifier("theme_highlight", "color", context.getPackageName());
        p.setColor(id == 0 ? 0xFFE4002B : ContextCompat.getColor(context, id));
        return p;
    }

    /** A 1 dp light grey stroke, for plain card outlines. */
    public static Paint createBasePaint(Context context) {
        Paint p = createPaint(context);
        p.setColor(0xFFD3D3D3);
        return p;
    }

    public static Paint createDividerPaint(Context context) {
        return createBasePaint(context);
    }
}
