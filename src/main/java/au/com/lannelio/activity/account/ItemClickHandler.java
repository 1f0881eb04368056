/*
 * Dispatches clicks from several screens by a selector fixed at construction, each case casting
 * the captured target or the view's tag to the type it needs. The cases open a package hotel
 * detail, toggle a switch, submit a consumer profile, open a booking, continue with a collect
 * option and run the hotel results footer buttons. The footer helper further branches on the
 * clicked view's id. Unknown selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.support.LPConsumerProfileFragment;
import au.com.lannelio.models.support.LPConsumerProfile;

import com.google.gson.Gson;

import java.util.List;

/**
 * Click handlers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 9: the LivePerson consumer profile's submit: a profile that fails validation is refused with
 * its first error on the first-name field; a valid one is stored for the chat and the form closes.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ItemClickHandler(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 7: // PackageHotelResultsListFragment: a hotel row opens the package hotel detail
                // The holder is read from the clicked view's tag, so row views must carry their
                // view holder as tag for this case to work.
                openPackageHotel((androidx.recyclerview.widget.RecyclerView.ViewHolder) view.getTag());
                break;
            case 8: // PackageSearchRequestFragment: the "different hotel dates" label toggles its switch
                ((android.widget.CompoundButton) target).toggle();
                break;
            case 9:
                submitConsumerProfile((LPConsumerProfileFragment) target);
                break;
            case 2: // BookingListFragment's booking row: its details, or its selection while selecting
                au.com.lannelio.activity.bookings.BookingListFragment.onBookingClick(
                        androidx.fragment.app.FragmentManager.findFragment(view),
                        ((au.com.lannelio.activity.bookings.BookingListFragment.BookingViewHolder) target).booking);
                break;
            case 3: // HotelCollectDialogFragment.CollectOptionHolder btn_continue_green: books with this option
                // Any other target type makes the click a no-op.
                if (target instanceof au.com.lannelio.activity.hotels.HotelCollectDialogFragment.CollectOptionHolder) {
                    au.com.lannelio.activity.hotels.HotelCollectDialogFragment.CollectOptionHolder.onContinueClicked(
                            (au.com.lannelio.activity.hotels.HotelCollectDialogFragment.CollectOptionHolder) target);
                }
                break;
            case 5: // HotelResultsActivity footer: list/map, sort and filter
                hotelResultsFooter((au.com.lannelio.activity.hotels.HotelResultsActivity) target, view);
                break;
            default:
                break;
        }
    }

    private static void hotelResultsFooter(au.com.lannelio.activity.hotels.HotelResultsActivity activity, View view) {
        int id = view.getId();
        // Footer buttons are told apart by view id, so one listener serves all three, and any
        // other id does nothing.
        if (id == R.id.footer_list_map_toggle) {
            // the list sheet goes down to show the map, or comes up over it
            boolean listShown = activity.bottomSheet.getState() != com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
            activity.bottomSheet.setState(listShown ? com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
                    : com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED);
        } else if (id == R.id.footer_sort) {
            java.util.List<Integer> sorts = new java.util.ArrayList<>(java.util.Arrays.asList(
                    R.id.sort_by_recommended, R.id.sort_by_price, R.id.sort_by_rating, R.id.sort_by_name));
            // Distance sorting is offered only for a valid search location, so the dialog lists
            // four or five options.
            if (activity.searchWindow.searchRequest.isLocationValid()) {
                sorts.add(R.id.sort_by_distance);
            }
            CharSequence[] labels = new CharSequence[sorts.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = util.ParcelReflector.getSortLabel(sorts.get(i));
            }
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.hotel_footer_sort)
                    .setSingleChoiceItems(labels, sorts.indexOf(activity.filter.getSortById()), (dialog, which) -> {
                        // The chosen position maps back to an id through the same sorts list the
                        // labels were built from, so each label stays paired with its id.
                        activity.filter.setSortById(sorts.get(which));
                        dialog.dismiss();
                        activity.reloadIfChanged();
                    })
                    .show();
        } else if (id == R.id.footer_filter) {
            android.os.Bundle args = new android.os.Bundle();
            args.putString("lannelio.appSearchWindowID", activity.searchWindowId);
            // The search window id and current filter go to the filter screen as arguments, tying
            // it to this search's state.
            args.putSerializable("hotelFilter", activity.filter);
            androidx.fragment.app.Fragment fragment = new au.com.lannelio.activity.hotels.HotelFilterFragment();
            fragment.setArguments(args);
            activity.replaceFragment(activity.getFilterContainerId(), fragment, "HotelFilterFragment", true);
        }
    }

    private static void submitConsumerProfile(LPConsumerProfileFragment fragment) {
        LPConsumerProfile profile = fragment.readProfile();
        // A null profile ends the submit with nothing stored and the form left open.
        if (profile == null) {
            return;
        }
        List<String> errors = profile.validate();
        // Only the first validation error is shown, always on the first-name field whatever field
        // it concerns, and nothing is stored until validate returns an empty list.
        if (!errors.isEmpty()) {
            ((TextView) fragment.getView().findViewById(R.id.person_firstname)).setError(errors.get(0));
            return;
        }
        fragment.requireContext().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).edit()
                .putString("lp.consumerProfile", new Gson().toJson(profile)).apply();
        fragment.requireActivity().finish();
    }

    private static void openPackageHotel(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        au.com.lannelio.activity.packages.PackageHotelResultsListFragment.HotelResultsAdapter adapter =
                (au.com.lannelio.activity.packages.PackageHotelResultsListFragment.HotelResultsAdapter) holder.getBindingAdapter();
        // A missing adapter or negative position means the holder no longer stands for a row, so
        // the click is ignored.
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position < 0) {
            return;
        }
        au.com.lannelio.models.packages.PackagesApiV2.Hotel hotel = (au.com.lannelio.models.packages.PackagesApiV2.Hotel) adapter.getItem(position);
        // The context is cast to PackageResultsActivity, so these rows must be shown inside that
        // activity or the cast throws.
        au.com.lannelio.activity.packages.PackageResultsActivity activity =
                (au.com.lannelio.activity.packages.PackageResultsActivity) holder.itemView.getContext();
        android.content.Intent intent = new android.content.Intent(activity, au.com.lannelio.activity.packages.PackageHotelDetailActivity.class);
        intent.putExtra("lannelio.appSearchID", activity.getSearch().getAppSearchID());
        intent.putExtra("lannelio.appSearchWindowID", activity.getSearch().getAppSearchWindowID());
        intent.putExtra("lannelio.HotelToken", hotel.getHotelToken());
        activity.startActivity(intent);
    }
}
