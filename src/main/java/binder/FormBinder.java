package binder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import util.CellBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class FormBinder extends CellBinder<FormBinder> {
    public FormBinder(View root) {
        super(root);
    }

    public FormBinder(Activity activity) {
        super(activity);
    }

    public FormBinder(Context context) {
        super(context);
    }

    public FormBinder() {
        super();
    }

    /** runs the request on this thread (a worker's) */
    public FormBinder sync(d6.ApiRequest2<?> request) {
        request.run();
        return this;
    }
}
