package query;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import viewquery.AbstractViewBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class BaseViewQuery<T extends binding.BaseViewBinder> extends AbstractViewBinder<T> {
    public BaseViewQuery(View root) {
        super(root);
    }

    public BaseViewQuery(Activity activity) {
        super(activity);
    }

    public BaseViewQuery(Context context) {
        super(context);
    }

    public BaseViewQuery() {
        super();
    }
}
