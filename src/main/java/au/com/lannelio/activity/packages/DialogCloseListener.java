package au.com.lannelio.activity.packages;

import android.view.ViewGroup;

import au.com.lannelio.R;

import binding.ViewBinder;
import recycler.BaseViewHolder;

/** A hotel row of the package hotel list (cell_package_hotel), bound through its view binder. */
public class DialogCloseListener extends BaseViewHolder {
    public ViewBinder binder;

    public DialogCloseListener(ViewGroup parent) {
        super(parent, R.layout.cell_package_hotel);
        binder = new ViewBinder(itemView);
    }
}
