package query;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class ViewQuery<T extends binding.BaseViewBinder> extends AbstractViewQuery<T> {
    public ViewQuery(View root) {
        super(root);
    }

    public ViewQuery(Activity activity) {
        super(activity);
    }

    public ViewQuery(Context context) {
        super(context);
    }

    public ViewQuery() {
        super();
    }
}
