package holders;

import android.view.View;
import android.view.ViewGroup;

import recycler.BaseViewHolder;

/** Another name of the list row holder; all its work is in BaseViewHolder. */
public class ViewHolderBase extends BaseViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    public ViewHolderBase(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
