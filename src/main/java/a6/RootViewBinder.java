package a6;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binder.FormBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class RootViewBinder extends FormBinder {
    public RootViewBinder(View root) {
        super(root);
    }

    public RootViewBinder(Activity activity) {
        super(activity);
    }

    public RootViewBinder(Context context) {
        super(context);
    }

    public RootViewBinder() {
        super();
    }
}
