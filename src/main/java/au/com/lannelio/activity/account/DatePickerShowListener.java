/*
 * Styles date pickers once they are shown, by selector. Selectors 0 and 1 both get the same button
 * colouring; any other selector changes nothing.
 */
package au.com.lannelio.activity.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import au.com.lannelio.R;

/**
 * Dialog-shown listeners, one case per selector (compiler-merged lambdas). 0: the date of birth
 * picker's buttons take the app's highlight colour.
 */
public final class DatePickerShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final DatePickerDialog dialog;
    public final int selector;

    public DatePickerShowListener(Object target, DatePickerDialog dialog, int selector) {
        this.target = target;
        this.dialog = dialog;
        this.selector = selector;
    }

    @Override
    public void onShow(DialogInterface shown) {
        if (selector == 0 || selector == 1) {
            // This runs in onShow because an AlertDialog creates its buttons only when it is
            // shown; before that, getButton returns null.
            int colour = dialog.getContext().getResources().getColor(R.color.theme_highlight);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colour);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colour);
        }
    }
}
