package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import common.CellQuery;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class CellBinder<T extends binding.BaseViewBinder> extends CellQuery<T> {
    public CellBinder(View root) {
        super(root);
    }

    public CellBinder(Activity activity) {
        super(activity);
    }

    public CellBinder(Context context) {
        super(context);
    }

    public CellBinder() {
        super();
    }
}
