package viewhelpers;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import au.com.lannelio.ui.views.ClearableEditText;

/**
 * A field with a clear button at its end: a tap on the button empties the field; a tap elsewhere
 * goes to the field's click listener, if it has one.
 */
public class ClearTextTouchListener implements View.OnTouchListener {
    private final ClearableEditText field;

    public ClearTextTouchListener(ClearableEditText field) {
        this.field = field;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        Drawable clear = field.getCompoundDrawablesRelative()[2];
        if (clear != null && event.getX() >= field.getWidth() - field.getPaddingEnd() - clear.getIntrinsicWidth()) {
            field.setText("");
            return true;
        }
        if (field.clickListener != null) {
            field.clickListener.onClick(field);
            return true;
        }
        return false;
    }
}
