package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

/** Clicks on text rows, one case per selector (compiler-merged lambdas). */
public final class CheckableClickListener implements View.OnClickListener {
    public final int selector;
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;

    public CheckableClickListener(int selector, Object adapter, RecyclerView.ViewHolder holder) {
        this.selector = selector;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: { // HotelFilterFragment text rows: the sort row picks the next neighbourhood sort, the other shows or hides more
                HotelFilterFragment.FilterAdapter filterAdapter = (HotelFilterFragment.FilterAdapter) adapter;
                int position = holder.getAdapterPosition();
                if (position < 0 || !(filterAdapter.getItem(position) instanceof HotelFilterFragment.TextItem)) {
                    return;
                }
                HotelFilterFragment fragment = filterAdapter.outer();
                if (((HotelFilterFragment.TextItem) filterAdapter.getItem(position)).kind == 1) {
                    int next = (HotelFilterFragment.sortOptions.indexOf(fragment.filter.getCitySortById()) + 1) % HotelFilterFragment.sortOptions.size();
                    fragment.filter.setCitySortById(HotelFilterFragment.sortOptions.get(next));
                } else {
                    fragment.showAllNeighbourhoods = !fragment.showAllNeighbourhoods;
                }
                filterAdapter.rebuildItems();
                break;
            }
        }
    }
}
