package query;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** One of the names of the chained view binder; all its work is in binding.BaseViewBinder. */
public class AbstractViewQuery<T extends binding.BaseViewBinder> extends BaseViewQuery<T> {
    public AbstractViewQuery(View root) {
        super(root);
    }

    public AbstractViewQuery(Activity activity) {
        super(activity);
    }

    public AbstractViewQuery(Context context) {
        super(context);
    }

    public AbstractViewQuery() {
        super();
    }
}
