/*
 * Lets the user attach a traveller profile to each passenger slot of a flight search request, and
 * writes every change straight into that request's FrequentFlyers list. The request comes from a
 * host fragment. On each resume the list is brought into line with the passenger numbers and then
 * redrawn, one cell per passenger. An edit opens a traveller detail screen for a result and
 * carries the slot index, which onActivityResult uses to store the returned traveller. A clear
 * swaps in an empty profile and offers undo. Done only closes the activity, since nothing is left
 * to save.
 */
package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.TravellerProfileDetailFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import com.google.android.material.snackbar.Snackbar;

import collections.CollectionUtils;
import icons.IconFont;
import listadapter.CellListAdapter;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FrequentFlyerPickerFragment extends BaseFragment
{
    public RecyclerView recyclerView;

    @Override
    public final boolean onBackPressed()
    {
        return true;
    }

    /**
     * The target fragment takes priority over the parent fragment. Whichever is used must
     * implement FlightSearchHost or the cast throws. If neither is set, host stays null and the
     * final call throws a NullPointerException.
     */
    public final FindFlightsRequest getFlightsRequest()
    {
        FlightSearchHost host = (FlightSearchHost) getTargetFragment();
        if (host == null) {
            host = (FlightSearchHost) getParentFragment();
        }
        return host.getFlightsRequest();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are accepted here, though editItem in this class only ever sends 102.
        if (requestCode == 102 || requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The slot index makes a round trip: editItem puts it in a nested bundle under
                // this same key, and the detail screen is expected to return it in the result
                // intent.
                int index = data.getBundleExtra("lannelio.nextActivityBundle").getInt("passengerIndex");
                TravellerProfile traveller = (TravellerProfile) data.getSerializableExtra("traveller");
                // The returned traveller replaces the one at that slot in place, so the shared
                // request holds the change before the list is redrawn.
                getFlightsRequest().FrequentFlyers.set(index, traveller);
                updateAdapter();
            }
        }
        // Forwarded for every request code and result, not only the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_submit, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.padding(0, 10, 0)));
        recyclerView.setBackgroundResource(R.color.card_primary_cell_bg);

        // The layout's submit button is relabelled and only finishes the activity. Selections are
        // already stored in the shared request, so there is no separate save step.
        TextView startButton = view.findViewById(R.id.btn_done);
        startButton.setText(R.string.done);
        startButton.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs before any adapter work because reloadItems reads FrequentFlyers.get(i) for every
        // position produced by PassengerNumbers.enumerate(). Doing this on every resume also picks
        // up passenger counts changed while the screen was away.
        getFlightsRequest().ensureFrequentFlyersMatchPassengerNumbers();
        updateAdapter();
    }

    /**
     * The first call creates the adapter, which loads its own items. Later calls reuse it and only
     * rebuild the items.
     */
    public final void updateAdapter() {
        if (recyclerView.getAdapter() != null) {
            ((FrequentFlyerListAdapter) recyclerView.getAdapter()).reloadItems();
        } else {
            recyclerView.setAdapter(new FrequentFlyerListAdapter());
        }
    }

    /**
     * Holds one cell per enumerated passenger, and each cell holds a FrequentFlyerItem.
     */
    public final class FrequentFlyerListAdapter extends CellListAdapter
    {
        public ArrayList items;

        /**
         * The factory must be registered under the same class that FrequentFlyerItem passes to
         * CellData, so cells can be matched to TravellerViewHolder.
         */
        public FrequentFlyerListAdapter() {
            viewHolderFactories.put(TravellerViewHolder.class, new TravellerViewHolderFactory(this));
            reloadItems();
        }

        @Override
        public final List<CellListAdapter.CellData> getItems() {
            return items;
        }

        /**
         * Builds a fresh list each time rather than patching the old one, then refreshes the whole
         * list.
         */
        public final void reloadItems() {
            ArrayList list = new ArrayList<CellListAdapter.CellData>();

            FindFlightsRequest flightsRequest = getFlightsRequest();
            // Position i of this array and index i of FrequentFlyers describe the same passenger.
            // The list needs at least as many entries as there are passengers, which onResume
            // arranges.
            Enums.PassengerType[] p = flightsRequest.PassengerNumbers.enumerate();
            for (int i = 0; i < p.length; i++) {
                list.add(new FrequentFlyerItem(flightsRequest.FrequentFlyers.get(i), i, p[i]));
            }

            items = list;
            notifyDataSetChanged();
        }
    }

    public final class FrequentFlyerItem extends CellListAdapter.CellData
    {
        public TravellerProfile traveller;
        public int index;
        public Enums.PassengerType passengerType;

        public FrequentFlyerItem(TravellerProfile profile, int index, Enums.PassengerType passengerType) {
            // The stable id comes from the passenger type name joined to the slot index, for
            // example the hash of NAME_0 for the first slot. It therefore tracks the slot, not the
            // traveller, and stays the same when the traveller is edited or cleared.
            super(TravellerViewHolder.class, (passengerType.name() + "_" + index).hashCode());
            this.traveller = profile;
            this.index = index;
            this.passengerType = passengerType;
        }
    }

    public class TravellerViewHolder extends CellListAdapter.CellViewHolder<FrequentFlyerItem>
    {
        public FrequentFlyerItem item;

        /**
         * Click handlers are set once per holder and read the item field when clicked, so they
         * always act on whatever item was bound most recently.
         */
        public TravellerViewHolder(ViewGroup parent) {
            super(parent, R.layout.cell_frequent_flyer_picker);
            initViewQuery();

            ViewUtils.SpanTextBuilder clearButtonBuilder = new ViewUtils.SpanTextBuilder();
            clearButtonBuilder.addSpanned(IconFont.clearIcon, IconFont.createSpan(this.getContext()));
            viewQuery.id(R.id.btn_frequent_flyer_clear);
            viewQuery.spannedText(clearButtonBuilder);
            viewQuery.clicked((View v) -> clearItem(v));

            viewQuery.id(R.id.btn_frequent_flyer_add);
            viewQuery.clicked((View v) -> editItem(v));
        }

        /**
         * A pristine profile shows the passenger label with a one-based number, so index 0 shows
         * as label 1. Otherwise salutation, first name and last name are joined by single spaces,
         * with empty parts dropped.
         */
        private String getPassengerName() {
            String name;
            if (item.traveller.isPristine()) {
                name = String.format("%s %d", getString(R.string.passenger_label), item.index + 1);
            } else {
                // A null salutation becomes an empty string so the filter drops it, rather than it
                // printing as text.
                Object salutation = item.traveller.getSalutationCodeEnum();
                List<String> parts = CollectionUtils.filter(
                        CollectionUtils.asList(new String[] {
                                (salutation == null ? "" : salutation).toString(),
                                item.traveller.getFirstName(),
                                item.traveller.getLastName() }),
                        ObjectUtils.nonEmptyFilter());
                // If every part was empty, for example a profile that is not pristine but has no
                // names, a placeholder is shown instead of a blank.
                if (parts.size() == 0) {
                    parts.add("--");
                }
                name = StringUtils.join(" ", parts, false);
            }
            return name;
        }

        @Override
        public void bindView(FrequentFlyerItem data) {
            this.item = data;

            viewQuery.id(R.id.traveller_type);
            viewQuery.text(item.passengerType.toString());
            viewQuery.id(R.id.traveller_name);
            viewQuery.text(getPassengerName());

            ViewUtils.SpanTextBuilder buttonBuilder = new ViewUtils.SpanTextBuilder();
            // The icon order differs on purpose: add shows text then icon, edit shows icon then
            // text.
            if (item.traveller.isPristine()) {
                buttonBuilder.addText(getString(R.string.add));
                buttonBuilder.addText(" ");
                buttonBuilder.addSpanned(IconFont.addIcon, IconFont.createSpan(this.getContext()));
                viewQuery.id(R.id.btn_frequent_flyer_add);
                viewQuery.spannedText(buttonBuilder);
                viewQuery.id(R.id.btn_frequent_flyer_clear);
                viewQuery.hide();
            } else {
                buttonBuilder.addSpanned(IconFont.editIcon, IconFont.createSpan(this.getContext()));
                buttonBuilder.addText(" ");
                buttonBuilder.addText(getString(R.string.edit));
                viewQuery.id(R.id.btn_frequent_flyer_add);
                viewQuery.spannedText(buttonBuilder);
                viewQuery.id(R.id.btn_frequent_flyer_clear);
                viewQuery.setVisibility(View.VISIBLE);
            }
        }

        private void clearItem(View v) {
            // The bound item is copied before the reload, because the reload rebinds holders and
            // can replace this.item. The copy keeps the original traveller and index for undo.
            FrequentFlyerItem old = item;

            // An empty profile stands in for a cleared slot, so the slot stays in the list and
            // later displays as pristine.
            getFlightsRequest().FrequentFlyers.set(old.index, new TravellerProfile());
            ((FrequentFlyerListAdapter) recyclerView.getAdapter()).reloadItems();

            // The duration argument -1 is Snackbar.LENGTH_SHORT.
            Snackbar snackbar = Snackbar.make(FrequentFlyerPickerFragment.this.getView(), getString(R.string.traveller_profile_deleted_format, getPassengerName()), -1);
            snackbar.setAction(R.string.undo, (View v1) -> {
                // Undo puts the captured traveller object back at the same index and redraws. This
                // works because the slot count does not change while the snackbar is showing.
                getFlightsRequest().FrequentFlyers.set(old.index, old.traveller);
                ((FrequentFlyerListAdapter) recyclerView.getAdapter()).reloadItems();
            });
            snackbar.show();
        }

        private void editItem(View v) {
            // The current item is copied so the intent reflects the cell as it was when clicked.
            FrequentFlyerItem data = item;
            Fragment fragment  = FrequentFlyerPickerFragment.this;

            Intent intent = GenericDetailActivity.createIntent(fragment.getContext(), TravellerProfileDetailFragment.class, "TravellerProfileDetail", fragment.getString(R.string.traveller_profile_update_frequent_flyer_mode));
            intent.putExtra("frequentFlyerMode", true);
            intent.putExtra("passengerType", data.passengerType);
            intent.putExtra("traveller", data.traveller);
            Bundle bundle = new Bundle();
            bundle.putInt("passengerIndex", data.index);
            intent.putExtra("lannelio.nextActivityBundle", bundle);
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult with code 102.
            fragment.startActivityForResult(intent, 102);
        }
    }
}
