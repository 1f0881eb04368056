/*
 * Exposes a view's width, height and top and bottom margins as setters that change the view's
 * current layout params and apply them again, so each change takes effect in the next layout. The
 * setters follow the setX naming that ObjectAnimator resolves by property name, and @Keep stops
 * ProGuard from renaming them.
 */
package au.com.lannelio.ui.animation;

import android.view.View;
import android.view.ViewGroup;

import proguard.annotation.Keep;

@Keep
public class LayoutParamWrapper {
    public View view;

    public LayoutParamWrapper(View view) { this.view = view; }

    public void setBottomMargin(int bottomMargin) {
        // The view must have layout params that are MarginLayoutParams, or this cast throws
        // ClassCastException; the same holds for setTopMargin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
}
