package recycler;

import android.view.View;
import android.view.ViewGroup;

/** Another name of the list row holder; all its work is in BaseViewHolder. */
public class ViewHolder extends BaseViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
