package b6;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binder.FormBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class a_2 extends FormBinder {
    public a_2(View root) {
        super(root);
    }

    public a_2(Activity activity) {
        super(activity);
    }

    public a_2(Context context) {
        super(context);
    }

    public a_2() {
        super();
    }
}
