package common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import query.ViewQuery;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class CellQuery<T extends binding.BaseViewBinder> extends ViewQuery<T> {
    public CellQuery(View root) {
        super(root);
    }

    public CellQuery(Activity activity) {
        super(activity);
    }

    public CellQuery(Context context) {
        super(context);
    }

    public CellQuery() {
        super();
    }
}
