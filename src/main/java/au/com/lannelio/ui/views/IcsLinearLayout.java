package au.com.lannelio.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose dividers can be given a thickness: dividerWidth / dividerHeight (set by
 * subclasses) size the divider drawable along the stacking axis.
 */
public class IcsLinearLayout extends LinearLayout {
    protected int dividerWidth;
    protected int dividerHeight;

    public IcsLinearLayout(Context context) {
        super(context);
    }

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        int thickness = getOrientation() == VERTICAL ? dividerHeight : dividerWidth;
        if (divider != null && thickness > 0) {
            LayerDrawable sized = new LayerDrawable(new Drawable[]{divider});
            if (getOrientation() == VERTICAL) {
                sized.setLayerSize(0, Math.max(divider.getIntrinsicWidth(), 1), thickness);
            } else {
                sized.setLayerSize(0, thickness, Math.max(divider.getIntrinsicHeight(), 1));
            }
            divider = sized;
        }
        super.setDividerDrawable(divider);
    }
}
