package binding;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class ViewBinder<T extends binding.BaseViewBinder> extends BaseViewBinder<T> {
    public ViewBinder(View root) {
        super(root);
    }

    public ViewBinder(Activity activity) {
        super(activity);
    }

    public ViewBinder(Context context) {
        super(context);
    }

    public ViewBinder() {
        super();
    }
}
