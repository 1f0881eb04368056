/*
 * Loads one booking off the main thread and lists it in a single list with its parts and saved
 * notes. The fields booking, message and notes are filled by two background jobs. onCreate fills
 * booking or message once, and every onResume reads notes from the bookings database again. Each
 * job posts back to the main thread and rebuilds the rows through populate, so whichever finishes
 * last shows both. Taps go to onRowClick, which picks the action by row type and, for menu rows,
 * by key.
 */
package au.com.lannelio.activity.bookings;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.SearchActivity;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.mybookings.CalendarHelper;
import au.com.lannelio.models.mybookings.NoteItineraryComponent;
import au.com.lannelio.models.mybookings.OfflineBookingsHelper;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Car;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.IItineraryComponent;

import dao.BookingDaoImpl;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One booking (args lannelio.ItineraryID, isGuestBooking): its details are read from the offline
 * copy, else fetched from the booking details service and kept; the rows show the booking, each of
 * its components (a flight opens its flight booking screen, a car its pick-up or drop-off place),
 * its notes (each opens in BookingNoteFragment, as does a new one), the price breakdown and the
 * calendar export.
 */
public class BookingDetailsFragment extends BaseFragment {
    /** a row of a bookings menu: its text, the action it stands for, and its icon */
    public static final class BookingMenuItem {
        public final CharSequence text;
        /**
         * onRowClick matches note, price_breakdown and calendar; onMenuItem acts only on flights,
         * packages, hotels or cars.
         */
        public final String key;
        public final Drawable icon;

        public BookingMenuItem(CharSequence text, String key, Drawable icon) {
            this.text = text;
            this.key = key;
            this.icon = icon;
        }
    }

    /**
     * This is set in onCreateView. If the booking arrives before the view exists, the rows get
     * filled later by the notes load from onResume, which repopulates once booking is set.
     */
    public RecyclerView recyclerView;
    /**
     * Null until the load succeeds; isReady, populate and the notes callback all test it.
     */
    public Booking booking;
    /**
     * The error text from a failed load; it is shown only as the single row that appears when
     * booking is null.
     */
    public String message;
    /** the booking's notes, read again each time the screen shows */
    public List<NoteItineraryComponent> notes = new ArrayList<>();

    /** a bookings menu row: a new itinerary opens that product's search */
    public static void onMenuItem(Context context, String key) {
        // Any other key is ignored. The key is added to the Intent's data URI, and SearchActivity
        // is named explicitly as the component.
        if ("flights".equals(key) || "packages".equals(key) || "hotels".equals(key) || "cars".equals(key)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lannelio.com.au/" + key), context, SearchActivity.class));
        }
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        // The fragment is ready once a booking has been loaded, from either the offline copy or
        // the service; a failed load stays not ready.
        return booking != null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty, and rows appear only when a load callback runs populate.
        recyclerView.setAdapter(new DetailsAdapter());
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int itineraryId = getArguments().getInt("lannelio.ItineraryID");
        final Context context = requireContext().getApplicationContext();
        // Posting to the main looper keeps the field writes and adapter changes on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        LannelioApplicationImpl.instance.executors.backgroundExecutor.execute(() -> {
            Booking result = null;
            String error = null;
            String user = BookingKinds.userKey();
            try {
                // The stored copy for this user and itinerary is tried first; if that copy reads
                // back as null, the code falls through to the network fetch.
                if (OfflineBookingsHelper.hasItineraryDetailsJson(context, user, itineraryId)) {
                    result = OfflineBookingsHelper.readBookingsDetailsJson(context, user, itineraryId);
                }
                if (result == null) {
                    result = SSHelper.getMyBookingDetailsServiceClient().get("v2/get?itineraryId=" + itineraryId, Booking.class);
                    // The fetched booking is saved for this user, so a later visit can read it
                    // offline.
                    OfflineBookingsHelper.saveBooking(context, user, result);
                }
            } catch (Exception ex) {
                // An exception from the save step leaves the fetched result in place, so booking
                // is shown and the message is not. An exception message that is null or empty is
                // replaced by the empty_result string.
                error = StringUtils.defaultIfEmpty(ex.getMessage(), context.getString(R.string.empty_result));
            }
            // Copied into final locals so the main-thread lambda can capture them.
            final Booking loaded = result;
            final String failure = error;
            main.post(() -> {
                booking = loaded;
                message = failure;
                // The fields are set even when the fragment is detached or has no view yet, so a
                // later populate can use them.
                if (isAdded() && recyclerView != null) {
                    ((DetailsAdapter) recyclerView.getAdapter()).populate();
                }
            });
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        final int itineraryId = getArguments().getInt("lannelio.ItineraryID");
        final Handler main = new Handler(Looper.getMainLooper());
        LannelioApplicationImpl.instance.executors.diskIO.execute(() -> {
            List<NoteItineraryComponent> read = new ArrayList<>();
            // try-with-resources closes the cursor even if reading a row throws, and the itinerary
            // id is bound as a query argument.
            try (Cursor cursor = LannelioApplicationImpl.instance.getBookingsDatabase()
                    .query("SELECT * FROM BookingNote WHERE itineraryId = ?", new Object[]{itineraryId})) {
                while (cursor.moveToNext()) {
                    read.add(new NoteItineraryComponent(BookingDaoImpl.read(cursor)));
                }
            }
            main.post(() -> {
                // The list is replaced as a whole, never changed in place, so populate sees either
                // the old notes or the new ones.
                notes = read;
                // Without a booking the notes are only stored here; the booking callback picks
                // them up when it runs populate.
                if (isAdded() && recyclerView != null && booking != null) {
                    ((DetailsAdapter) recyclerView.getAdapter()).populate();
                }
            });
        });
    }

    /** rows: the booking, its components and notes, then the note, price breakdown and calendar rows */
    public final class DetailsAdapter extends BaseAdapter2<Object> {
        public final ArrayList<Object> items = new ArrayList<>();

        @Override
        public final List<Object> getItems() {
            return items;
        }

        public final void populate() {
            // Rows are rebuilt from scratch on each call, so repeated calls never duplicate them.
            items.clear();
            if (booking == null) {
                // With no booking there is one text row: the error message, or an empty string
                // when the load produced neither a booking nor an error.
                items.add(message != null ? message : "");
            } else {
                items.add(booking);
                items.addAll(booking.allItineraryComponents(true));
                items.addAll(notes);
                items.add(new BookingMenuItem(getString(R.string.booking_add_note), "note", null));
                // The price breakdown row appears only when the booking has an invoice.
                if (booking.getBookingInvoice() != null) {
                    items.add(new BookingMenuItem(getString(R.string.booking_price_breakdown_title), "price_breakdown", null));
                }
                items.add(new BookingMenuItem(getString(R.string.booking_save_to_calendar), "calendar", null));
            }
            notifyDataSetChanged();
        }

        @Override
        public final int getItemViewType(int position) {
            // Every row uses the same two-line layout, and onBindViewHolder tells the kinds of row
            // apart by type.
            return R.layout.cell_simple_2_line_left_icon;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder vh = new BaseViewHolder(parent, viewType);
            vh.itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time; a row no longer in the
                // adapter reports -1 and is skipped.
                int position = vh.getAdapterPosition();
                if (position >= 0) {
                    onRowClick(getItem(position));
                }
            });
            return vh;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = getItem(position);
            View row = holder.itemView;
            if (item instanceof Booking) {
                Booking b = (Booking) item;
                ViewUtils.setRowText(row, "Booking " + b.getItineraryId(), b.getBookingStatus());
            } else if (item instanceof IItineraryComponent) {
                IItineraryComponent component = (IItineraryComponent) item;
                ViewUtils.setRowText(row, component.getSummary(), component.getBookingStatus());
            } else if (item instanceof BookingMenuItem) {
                ViewUtils.setRowText(row, ((BookingMenuItem) item).text, null);
            } else {
                // Anything that matches none of the types above, such as the message string, is
                // shown through String.valueOf.
                ViewUtils.setRowText(row, String.valueOf(item), null);
            }
        }
    }

    public final void onRowClick(Object item) {
        if (item instanceof FlightJourney) {
            Intent intent = new Intent(getActivity(), FlightBookingActivity.class);
            intent.putExtra("flightGroupData", (FlightJourney) item);
            // The booking's travellers are copied into a new ArrayList for the extra.
            intent.putExtra("passengerData", new ArrayList<>(booking.getTravellers()));
            startActivity(intent);
        } else if (item instanceof Car) {
            // the car's pick-up or drop-off place
            final Car car = (Car) item;
            String[] places = {getString(R.string.car_location_search_title_pick_up), getString(R.string.car_location_search_title_drop_off)};
            new AlertDialog.Builder(requireContext()).setItems(places, (dialog, which) -> {
                CarLocationDetailsDialogFragment location = new CarLocationDetailsDialogFragment();
                location.car = car;
                // Pick-up is listed first, so which 0 opens pick-up and 1 opens drop-off.
                location.isPickup = which == 0;
                location.show(getParentFragmentManager(), "CarLocationDetailsDialogFragment");
            }).show();
        } else if (item instanceof NoteItineraryComponent || item instanceof BookingMenuItem && "note".equals(((BookingMenuItem) item).key)) {
            // a note of the booking is edited, or a new one written
            Intent intent = GenericDetailActivity.createIntent(getActivity(), BookingNoteFragment.class, "BookingNoteFragment",
                    getString(R.string.booking_add_note));
            intent.putExtra("lannelio.ItineraryID", booking.getItineraryId());
            // Only an existing note sends a noteId; the add-note row sends just the itinerary id.
            if (item instanceof NoteItineraryComponent) {
                intent.putExtra("noteId", ((NoteItineraryComponent) item).getNote().getNoteId());
            }
            startActivity(intent);
        } else if (item instanceof BookingMenuItem && "price_breakdown".equals(((BookingMenuItem) item).key)) {
            Intent intent = GenericDetailActivity.createIntent(getActivity(), BookingPriceBreakdownFragment.class,
                    "BookingPriceBreakdownFragment", getString(R.string.booking_price_breakdown_title));
            // The whole booking object is passed as the Booking extra.
            intent.putExtra("Booking", booking);
            startActivity(intent);
        } else if (item instanceof BookingMenuItem && "calendar".equals(((BookingMenuItem) item).key)) {
            // The calendar export gets the components with the flag set to false, unlike the rows
            // built in populate, which pass true.
            CalendarHelper.showCalendarDialogJson(getActivity(), booking.getItineraryId(), booking.allItineraryComponents(false));
        }
    }
}
