package recycler;

import android.view.View;
import android.view.ViewGroup;

/** Another name of the list row holder; all its work is in BaseViewHolder. */
public class BinderViewHolder extends BaseViewHolder {
    public BinderViewHolder(View itemView) {
        super(itemView);
    }

    public BinderViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
