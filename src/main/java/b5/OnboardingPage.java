package b5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One page of the older onboarding pager: its picture, title, button label and background.
 */
public class OnboardingPage {
    public String title;
    public String buttonText;
    public Drawable image;
    public int imageResId;

    /** the drawable drawn once into a picture, at its bounds where set, else its own size */
    public static Drawable createIconImage(Context context, Drawable icon) {
        if (icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()));
        }
        Bitmap bitmap = Bitmap.createBitmap(icon.getBounds().width(), icon.getBounds().height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-icon.getBounds().left, -icon.getBounds().top);
        icon.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
