package ui;

import android.graphics.drawable.Drawable;

import util.ViewUtils;

/**
 * Badge drawables: text over a solid rounded background (ViewUtils draws them).
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    public static Drawable createBadge(String text, int textColor, float textSizeDp, int offsetDp, Drawable background) {
        return ViewUtils.createBadgeDrawable(text, textColor, textSizeDp, offsetDp, background);
    }

    public static Drawable solidColor(int color) {
        return ViewUtils.createRoundedBackground(color);
    }
}
