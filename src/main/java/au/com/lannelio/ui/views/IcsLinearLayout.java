package au.com.lannelio.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose divider thickness can be set apart from the divider drawable's own size:
 * dividerWidth/dividerHeight, where not 0, size the divider set afterwards.
 */
public class IcsLinearLayout extends LinearLayout {
    public int dividerWidth;
    public int dividerHeight;

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider != null && (dividerWidth != 0 || dividerHeight != 0)) {
            LayerDrawable sized = new LayerDrawable(new Drawable[] { divider });
            if (dividerWidth != 0) {
                sized.setLayerWidth(0, dividerWidth);
            }
            if (dividerHeight != 0) {
                sized.setLayerHeight(0, dividerHeight);
            }
            divider = sized;
        }
        super.setDividerDrawable(divider);
    }
}
