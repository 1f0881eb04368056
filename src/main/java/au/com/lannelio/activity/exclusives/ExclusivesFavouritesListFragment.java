/*
 * Shows a wishlist, read from the "dealsData" argument, as a flat list. An upcoming header is
 * followed by active deals, and an expired header by expired deals. When both lists are empty, a
 * single empty cell is shown instead. The data is read in onCreate and the RecyclerView is built
 * in onCreateView. onResume then creates the adapter or refills it, so refreshAdapter depends on
 * onCreateView having run. The adapter keeps one mixed Object list, and each item's runtime type
 * picks its row layout and how it is bound.
 */
package au.com.lannelio.activity.exclusives;

import util.StringUtils;
import util.ViewUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.models.exclusives.ExclusivesApi;

import binding.ViewBinder;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExclusivesFavouritesListFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;

    public ExclusivesApi.DealsFetchData dealsData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present and must hold a serializable DealsFetchData under "dealsData".
        // That key matches the extra put by ExclusivesFragment.showFavourites.
        dealsData = (ExclusivesApi.DealsFetchData) getArguments().getSerializable("dealsData");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_holo_light)));
        recyclerView.setBackgroundResource(R.color.card_primary_cell_bg);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every resume rebuilds the rows from the same dealsData. The first resume creates the
        // adapter; later ones reuse it.
        refreshAdapter();
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    public final void refreshAdapter() {

        // The cast assumes that the only adapter ever set on this RecyclerView is a
        // FavouritesAdapter.
        if (recyclerView.getAdapter() != null)
            ((FavouritesAdapter) recyclerView.getAdapter()).updateItems(dealsData);
        else
            recyclerView.setAdapter(new FavouritesAdapter(dealsData));
    }

    public final class FavouritesAdapter
            extends BaseAdapter2
    {

        public ArrayList<Object> items;

        public FavouritesAdapter(ExclusivesApi.DealsFetchData fetchData)
        {
            // Stable ids come from getItemId: the deal Id for deals, and hashCode for the header
            // strings and the empty marker.
            setHasStableIds(true);
            updateItems(fetchData);
        }

        public final void updateItems(ExclusivesApi.DealsFetchData fetchData) {

            // A new list replaces the old one, so rows from an earlier call never linger.
            items = new ArrayList<Object>();

            // A header is added only when its section has deals. For example, 2 active and 0
            // expired deals give [upcoming header, deal, deal], 3 rows with no expired header.
            if (!StringUtils.isNullOrEmpty(fetchData.WishList.activedeals)) {
                items.add(getString(R.string.exclusives_upcoming));
                items.addAll(fetchData.WishList.activedeals);
            }

            if (!StringUtils.isNullOrEmpty(fetchData.WishList.expiredeals)) {
                items.add(getString(R.string.exclusives_expired));
                items.addAll(fetchData.WishList.expiredeals);
            }

            if (items.size() == 0) {
                // The marker is the Integer layout id itself. getItemViewType returns it
                // unchanged, so the empty cell becomes its own view type.
                items.add(R.layout.cell_empty);
            }

            notifyDataSetChanged();
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

        @Override
        public final long getItemId(int position) {

            Object item = getItem(position);
            if (item instanceof ExclusivesApi.Deal) {
                return (((ExclusivesApi.Deal)item).Id);
            }

            // For the empty marker, Integer.hashCode equals the layout id. For headers, it is the
            // String hash of the localized text.
            return item.hashCode();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

            // The view type handed to the holder is a layout resource id in this adapter:
            // cell_empty, cell_favourite_exclusive or cell_simple_divider.
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);

            if (viewType == R.layout.cell_favourite_exclusive) {
                // attach listener callbacks
                holder.itemView.setBackgroundResource(R.drawable.button_transparent);
                // Only deal rows are clickable. The holder is stored as the row's tag, and this
                // adapter is passed to both listeners.
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(new FavouriteClickListener(this));
                holder.itemView.setOnLongClickListener(new FavouriteLongClickListener(this));
            }

            return holder;
        }

        @Override
        public final int getItemViewType(int position) {

            Object item = getItem(position);
            // Integer items carry their own layout id, which is how the empty cell is rendered
            // without any data.
            if (item instanceof Integer) {
                return ((Integer)item).intValue();
            }
            else if (item instanceof ExclusivesApi.Deal) {
                return R.layout.cell_favourite_exclusive;
            }

            // The header strings are the only other items, so they fall through to the divider
            // layout.
            return R.layout.cell_simple_divider;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {

            BaseViewHolder holder = (BaseViewHolder)baseViewHolder;

            Object item = getItem(i);
            // Deal rows fill name, description and thumbnail. Each target is selected on a fresh
            // binder from holder.aq().
            if (item instanceof ExclusivesApi.Deal) {
                ExclusivesApi.Deal deal = (ExclusivesApi.Deal) item;
                ViewBinder binder = holder.aq();
                binder.select(R.id.text1);
                binder.setText(deal.Name);
                binder = holder.aq();
                binder.select(R.id.text2);
                binder.setText(deal.Description);

                binder = holder.aq();
                binder.select(R.id.image1);
                binder.setImage(
                        deal.Thumb,
                        new ViewUtils.ImageSize(160)
                );
            }
            else if (item instanceof CharSequence) {
                ViewBinder binder = holder.aq();
                binder.select(R.id.text1);
                binder.setText(item.toString());
            }
        }

    }
}
