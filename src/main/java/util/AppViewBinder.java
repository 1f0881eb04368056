package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binder.FormBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class AppViewBinder extends FormBinder {
    public AppViewBinder(View root) {
        super(root);
    }

    public AppViewBinder(Activity activity) {
        super(activity);
    }

    public AppViewBinder(Context context) {
        super(context);
    }

    public AppViewBinder() {
        super();
    }
}
