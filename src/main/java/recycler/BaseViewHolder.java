package recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import binder.FormBinder;
import binding.BaseViewBinder;

/** A list row: its view inflated from a layout, with a chained view binder over it. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /** The binder over itemView (created on first use). */
    public FormBinder binder;
    /** the same binder, by the name the car detail rows read it under (set by getBinder) */
    public FormBinder query;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates the layout into parent (not attached) as the row's view. */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** A new binder over the row's view, kept as the row's binder. */
    public FormBinder createBinder() {
        return binder = query = new FormBinder(itemView);
    }

    /** The row's binder, reset to the row's view; callers take it as any of the binder's names. */
    @SuppressWarnings("unchecked")
    public <T extends BaseViewBinder> T getBinder() {
        if (binder == null) binder = query = createBinder();
        binder.view(binder.root);
        return (T) binder;
    }

    public <T extends BaseViewBinder> T aq() {
        return getBinder();
    }

    public <T extends BaseViewBinder> T binder() {
        return getBinder();
    }

    public <T extends BaseViewBinder> T bind() {
        return getBinder();
    }

    /** The row's view when it is a spacer row (a row with no content of its own). */
    public View getSpacer() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
