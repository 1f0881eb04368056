package graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/** Tintable drawables. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A tintable copy of the drawable. */
    public static Drawable wrap(Drawable d) {
        return DrawableCompat.wrap(d.mutate());
    }

    /** The drawable resource tinted with color. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable d = wrap(AppCompatResources.getDrawable(context, drawableRes));
        DrawableCompat.setTint(d, color);
        return d;
    }

    /** Lets vector drawables be used from resources on every API level the app runs on. */
    public static void init(Context context) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
