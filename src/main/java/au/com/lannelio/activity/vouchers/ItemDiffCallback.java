package au.com.lannelio.activity.vouchers;

import androidx.recyclerview.widget.DiffUtil;

import cells.CellAdapter;

import java.util.List;

/**
 * The checkout rows before and after a refresh: the same row by its stable id, unchanged when equal;
 * the total row reads the fragment's quote and card fee, so it is bound again on every refresh.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List<Object> oldItems;
    public final List<Object> newItems;
    public final Object totalItem;

    public ItemDiffCallback(VoucherCheckoutFragment.CheckoutAdapter adapter, List<Object> newItems) {
        this.oldItems = adapter.items;
        this.newItems = newItems;
        this.totalItem = adapter.totalPriceItem;
    }

    private static long idOf(Object item) {
        return item instanceof CellAdapter.CellData ? ((CellAdapter.CellData) item).getId() : item.hashCode();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return idOf(oldItems.get(oldPosition)) == idOf(newItems.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition) != totalItem && oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }
}
