package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binder.FormBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class FormQuery extends FormBinder {
    public FormQuery(View root) {
        super(root);
    }

    public FormQuery(Activity activity) {
        super(activity);
    }

    public FormQuery(Context context) {
        super(context);
    }

    public FormQuery() {
        super();
    }
}
