package b6;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import util.CellBinder;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class b_2<T extends binding.BaseViewBinder> extends CellBinder<T> {
    public b_2(View root) {
        super(root);
    }

    public b_2(Activity activity) {
        super(activity);
    }

    public b_2(Context context) {
        super(context);
    }

    public b_2() {
        super();
    }
}
