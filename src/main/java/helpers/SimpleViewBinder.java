package helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binder.FormBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class SimpleViewBinder extends FormBinder {
    public SimpleViewBinder(View root) {
        super(root);
    }

    public SimpleViewBinder(Activity activity) {
        super(activity);
    }

    public SimpleViewBinder(Context context) {
        super(context);
    }

    public SimpleViewBinder() {
        super();
    }
}
