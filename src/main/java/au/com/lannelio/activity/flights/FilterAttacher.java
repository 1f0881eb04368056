/*
 * Sets a fixed array of input filters on one stored text field each time a view walk visits a
 * view, whichever view is visited.
 */
package au.com.lannelio.activity.flights;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import util.ViewUtils;

/**
 * Puts input filters on a text field.
 */
public final class FilterAttacher implements ViewUtils.ViewVisitor {
    private final EditText editText;
    private final InputFilter[] filters;

    public FilterAttacher(EditText editText, InputFilter[] filters) {
        this.editText = editText;
        this.filters = filters;
    }

    @Override
    public void visit(View view) {
        editText.setFilters(filters);
    }
}
