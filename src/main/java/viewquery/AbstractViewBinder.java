package viewquery;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import binding.ViewBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class AbstractViewBinder<T extends binding.BaseViewBinder> extends ViewBinder<T> {
    public AbstractViewBinder(View root) {
        super(root);
    }

    public AbstractViewBinder(Activity activity) {
        super(activity);
    }

    public AbstractViewBinder(Context context) {
        super(context);
    }

    public AbstractViewBinder() {
        super();
    }
}
