/*
 * A text view for one footer menu item that shows a title, an icon or both from an
 * AccountMenuItem, and a toast with the title on long press when no text is shown. setIcon and
 * setTitle feed updateText, which decides whether the title is displayed. onMeasure then enforces
 * a minimum width and sets padding so that the icon, alone or with its first line of text, sits
 * centred. setPadding records the start padding so onMeasure can restore it for text-only items,
 * while onMeasure's own padding changes go to the superclass and are not recorded.
 */
package au.com.lannelio.ui.ribbonmenu;

import util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import styles.StyleableAttrs;

import ribbon.AccountMenuItem;

@SuppressLint({"AppCompatCustomView"})
public class FooterMenuItemView
        extends TextView
        implements View.OnLongClickListener {

    public AccountMenuItem itemData;
    public CharSequence title;
    public Drawable icon;
    public int minWidth;
    public int paddingStart;
    public boolean labelVisible;
    public boolean expanded;

    public FooterMenuItemView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public FooterMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context.getResources();
        labelVisible = true;
        // The minimum width is the first attribute of StyleableAttrs.minWidthAttrs, or 0 when it
        // is absent; 0 turns the minimum off in onMeasure.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.minWidthAttrs, 0, 0);
        minWidth = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        setOnLongClickListener(this);
        setTransformationMethod(null);
        // -1 means no start padding has been recorded, so onMeasure leaves text-only padding alone
        // until setPadding is called.
        paddingStart = -1;
    }

    // Shows the title unless the item has an icon and is not flagged to show text with it
    public final void updateText() {
        // The non-short-circuit & always evaluates its right side, so itemData must already be
        // non-null whenever an icon is set; with an icon, the title also needs labelVisible or
        // expanded, and labelVisible starts true.
        setText(!TextUtils.isEmpty(title) & (icon == null || (itemData.flags & AccountMenuItem.FLAG_SHOW_TEXT) == AccountMenuItem.FLAG_SHOW_TEXT && (labelVisible || expanded)) ? title : null);
    }

    public AccountMenuItem getItemData() { return itemData; }

    @Override
    public final boolean onLongClick(View view) {
        // A visible title makes the long press fall through to the default handling.
        if (!TextUtils.isEmpty(getText())) {
            return false;
        }
        int[] location = new int[2];
        Rect displayFrame = new Rect();
        getLocationOnScreen(location);
        getWindowVisibleDisplayFrame(displayFrame);
        Context context = getContext();
        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2 + location[1];
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Toast toast = Toast.makeText(context, itemData.title, Toast.LENGTH_SHORT);
        // Above the bottom of the visible frame, the toast's x offset puts it under the item's
        // centre, measured from the right edge.
        if (centerY < displayFrame.height()) {
            // Example: an item at x 900 that is 100 wide, on a 1080 pixel screen, gives an x
            // offset of 1080 - 900 - 50 = 130.
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - location[0] - width / 2, height);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        toast.show();
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean hasText = !TextUtils.isEmpty(getText());
        if (hasText && icon == null) {
            int paddingStart = this.paddingStart;
            if (paddingStart >= 0) {
                // Restores the recorded start padding, undoing a centring padding that an earlier
                // pass may have set while the item had an icon.
                super.setPadding(paddingStart, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int targetWidth;
        // Under AT_MOST the minimum width is capped by the space offered. Example: minWidth 200
        // with at most 150 gives 150.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            targetWidth = Math.min(widthSize, minWidth);
        } else {
            targetWidth = minWidth;
        }
        // The view is re-measured at targetWidth only when the parent did not fix the width.
        if (widthMode != View.MeasureSpec.EXACTLY && minWidth > 0 && measuredWidth < targetWidth) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        if (!hasText && icon != null) {
            // centre the icon horizontally
            super.setPadding((getMeasuredWidth() - icon.getIntrinsicWidth()) / 2, getPaddingTop(), getPaddingRight(),
                    getPaddingBottom());
        } else if (hasText && icon != null) {
            // centre the icon together with the first line of text
            CharSequence text = getText();
            TransformationMethod transformationMethod = getTransformationMethod();
            CharSequence displayedText = transformationMethod != null ? transformationMethod.getTransformation(text, this)
                    : text;
            // Only the first line of text counts toward the centring.
            float textWidth = getPaint().measureText(displayedText.toString().split("\n")[0]);
            // Example: measured width 200, text width 80, icon 24 and density 2 (an 8 dp gap of
            // 16) give (200 - 80 - 24 - 16) / 2 = 40 on each side.
            int horizontalPadding = (int) ((getMeasuredWidth() - textWidth - icon.getIntrinsicWidth() - ViewUtils.density * 8.0F) / 2.0F);
            super.setPadding(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
        }
    }

    public void setCheckable(boolean checkable) {}

    public void setChecked(boolean checked) {}

    public void setExpandedFormat(boolean expanded) {
        // Only the flag changes; the displayed text follows it at the next setIcon or setTitle
        // call.
        if (this.expanded != expanded) {
            this.expanded = expanded;
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // The icon goes on the left with its intrinsic bounds, then updateText checks again
        // whether the title shows.
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        updateText();
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        paddingStart = left;
        super.setPadding(left, top, right, bottom);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // The content description keeps the title available to accessibility services even when
        // the text is hidden.
        setContentDescription(title);
        updateText();
    }
}
