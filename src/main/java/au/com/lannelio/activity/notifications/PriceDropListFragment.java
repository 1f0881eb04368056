/*
 * Shows the user's price-drop subscriptions in a swipe-to-refresh list and lets them select and
 * unsubscribe several at once. While resumed, the fragment is registered with the shared
 * price-drop session, asks it for a fresh list and rebuilds the adapter rows from the session's
 * subscriptions; onPause unregisters it. Rows are either SubscriptionDetail objects or Integer
 * layout ids for the empty state and the footer, and a layout id also serves as the row's view
 * type. Edit mode is a support action mode: a non-null actionMode marks it, selectedIds then holds
 * the chosen watch-list ids, and both toggleSelection and the row binding read these two fields.
 */
package au.com.lannelio.activity.notifications;

import airlines.AirlineRegistry;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActivityComparator;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.PostLayoutAction;
import au.com.lannelio.activity.account.AccountClickListener;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.activity.flights.FlightClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.pricedrop.PriceDropSession;
import au.com.lannelio.models.pricedrop.SubscriptionDetail;
import au.com.lannelio.models.pricedrop.SubscriptionList;

import binding.ViewBinder;
import callbacks.ResultCallback;
import collections.CollectionUtils;
import config.FeeLocaleConfig;
import config.PaymentFeeConfig;
import listeners.ItemLongClickListener;
import observers.ConfigObserver;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import sorting.ItemComparator;
import tasks.ReloadRunnable;
import icons.ColorResources;
import ui.EmptyStateHelper;
import a6.DurationFormatter;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PriceDropListFragment extends BaseFragment implements PriceDropSession.Callback {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public static final int NO_POSITION = 0;

    /**
     * Non-null only while edit mode runs; toggleSelection and the row binding treat null as not
     * editing. It is cleared in onStop and when its own mode is destroyed.
     */
    public ActionMode actionMode;
    /**
     * Replaced with an empty set by each startEditMode and set to null when that mode is
     * destroyed, so it is only read while actionMode is non-null.
     */
    public Set<String> selectedIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        // Registers a ConfigObserver for config-store updates, with this fragment passed as the
        // lifecycle owner.
        AppSession.current.getConfigStore().observe(this, new ConfigObserver(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AirlineRegistry.load(getContext());
        final View view = inflater.inflate(R.layout.fragment_recyclerview_swiperefresh, container, false);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(ViewUtils.getRefreshColors());
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh requests the list again. Only failures are handled here, and
                // the toast is skipped when the fragment is no longer resumed, so no message
                // appears after the user has left the screen.
                AppSession.current.priceDropSession.executeGetSubscriptionList(new ResultCallback<SubscriptionList>() {
                    @Override
                    public void error(Exception exception) {
                        if (isResumed()) {
                            Toast.makeText(
                                    getContext(),
                                    AppContext.app.serviceErrorHandler.getMessage(exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                // The edit item starts edit mode, and its boolean result reports whether the tap
                // was handled.
                return startEditMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session updates stop reaching this fragment once it leaves the foreground; onResume
        // registers it again.
        AppSession.current.priceDropSession.unregisterCallback(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        List<SubscriptionDetail> subscriptions = AppSession.current.priceDropSession.getSubscriptions();
        MenuItem editMenuItem = menu.findItem(R.id.menu_edit);
        // The edit action is offered only when at least one subscription exists, matching
        // onCreateActionMode, which refuses to start with an empty list.
        editMenuItem.setVisible(subscriptions.size() > 0);
    }

    @Override
    public void onPriceDropUnreadCountChanged() {
        // Updates that arrive while not resumed, or before onResume has installed the adapter, are
        // ignored. Otherwise the rows are rebuilt, a ReloadRunnable is posted on the refresh
        // layout, and the activity re-prepares the options menu so the edit item's visibility
        // follows the new list.
        if (!isResumed()) return;
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        ((PriceDropAdapter)recyclerView.getAdapter()).reloadItems();
        if (swipeRefresh != null) {
            swipeRefresh.post(new ReloadRunnable(this, 1));
        }
        getBaseActivity().refreshOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers before requesting a fresh list and then shows what the session
        // already holds. The first resume after onCreateView installs a new adapter, whose
        // constructor loads the rows; later resumes rebuild them in place.
        AppSession.current.priceDropSession.registerCallback(this);
        AppSession.current.priceDropSession.executeGetSubscriptionList(null);
        if (recyclerView.getAdapter() != null) {
            ((PriceDropAdapter)recyclerView.getAdapter()).reloadItems();
        }
        else {
            recyclerView.setAdapter(new PriceDropAdapter());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the reference lets startEditMode begin a new mode once the fragment returns;
        // selectedIds is left untouched here.
        actionMode = null;
    }

    // toggles the subscription's selection while in edit mode and ends edit mode once nothing is selected
    public static void toggleSelection(PriceDropListFragment fragment, SubscriptionDetail subscription) {
        // Outside edit mode a tap is not a selection.
        if (fragment.actionMode == null) return;
        // The count before the change lets the check at the end spot removal of the last
        // selection: one selected and then toggled off gives 1 before and 0 after, which finishes
        // the mode.
        int size = fragment.selectedIds.size();
        if (fragment.selectedIds.contains(subscription.getWatchListId())) {
            fragment.selectedIds.remove(subscription.getWatchListId());
        }
        else {
            fragment.selectedIds.add(subscription.getWatchListId());
        }
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        ViewUtils.SpanTextBuilder title = new ViewUtils.SpanTextBuilder();
        // The action mode title shows just the number of selected rows, in white.
        title.appendSpans(
                ""+fragment.selectedIds.size(),
                new ForegroundColorSpan(Color.WHITE));
        fragment.actionMode.setTitle(title);
        if (size > 0 && fragment.selectedIds.size() == 0) {
            fragment.actionMode.finish();
        }
    }

    /**
     * Returns false when edit mode is already running, so a second tap does nothing. A fresh
     * selection set is created before the mode starts because row binding reads it as soon as
     * actionMode is set.
     */
    public final boolean startEditMode() {
        if (actionMode != null) {
            return false;
        }
        selectedIds = new HashSet<>();
        AppCompatActivity activity = getBaseActivity();
        actionMode = activity.getDelegate().startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Refusing here keeps an empty list out of edit mode; the mode is then not
                // started, so actionMode stays null.
                if (AppSession.current.priceDropSession.getSubscriptions().size() == 0) {
                    return false;
                }
                mode.getMenuInflater().inflate(R.menu.cab_menu_delete, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The menu never changes after creation, so no update is reported.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        // unsubscribe from every selected subscription
                        if (selectedIds.size() == 0) return false;
                        for (String watchListId : selectedIds) {
                            AppSession.current.priceDropSession.executeUnsubscribeFromPriceDrop(
                                    watchListId);
                        }
                        mode.finish();
                        return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // A mode left behind by onStop must not clear the state of a newer edit mode.
                if (mode != actionMode) return;
                actionMode = null;
                selectedIds = null;
                // Rebinding every row hides the checkboxes again because actionMode is now null.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        // Rebinds all rows so the checkboxes appear. If the mode did not start, actionMode is null
        // and rows bind as before.
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    /**
     * Holds a flat list of mixed row objects rebuilt by reloadItems. Stable ids let RecyclerView
     * keep rows matched across the full notifyDataSetChanged refreshes used throughout.
     */
    public final class PriceDropAdapter extends BaseAdapter2 {

        public ArrayList<Object> items;

        public PriceDropAdapter() {
            this.setHasStableIds(true);
            reloadItems();  // causes notifyDataSetChanged
        }

        /**
         * An empty session gives a single empty-state row. Otherwise rows with a last-notified
         * date come first, each group sorted by its own comparator, then the never-notified ones,
         * then the disclaimer footer: three subscriptions with one notified yield four rows.
         * Building a non-empty list also marks all price drops as read in the session.
         */
        public final void reloadItems() {
            items = new ArrayList<>();
            List<SubscriptionDetail> subscriptions = AppSession.current.priceDropSession.getSubscriptions();
            if (subscriptions.size() == 0) {
                items.add(R.layout.cell_price_drop_list_empty);
            }
            else {
                List<SubscriptionDetail> notified = new ArrayList<>();
                List<SubscriptionDetail> subscribed = new ArrayList<>();
                for (int i = 0; i < subscriptions.size(); i++) {
                    SubscriptionDetail subscription = subscriptions.get(i);
                    LannelioApplicationImpl app = AppContext.app;
                    if (subscription.getLastNotifiedDate() == null) {
                        subscribed.add(subscription);
                    }
                    else {
                        notified.add(subscription);
                    }
                }
                items.addAll(CollectionUtils.sortedCopy(notified, new ItemComparator(5)));
                items.addAll(CollectionUtils.sortedCopy(subscribed, new ActivityComparator(13)));
                items.add(R.layout.cell_footer_flights_disclaimer);

                AppSession.current.priceDropSession.markAllRead();
            }
            notifyDataSetChanged();
        }

        @Override
        public List<Object> getItems() {
            return items;
        }

        /**
         * A subscription row is identified by its watch-list id, so it keeps its id when the list
         * is rebuilt with new objects. Layout-id rows use the Integer's hash, which equals the
         * layout id itself.
         */
        @Override
        public long getItemId(int position) {
            Object item = this.getItem(position);
            if (item instanceof SubscriptionDetail) {
                return ((SubscriptionDetail)item).getWatchListId().hashCode();
            }
            return item.hashCode();
        }

        /**
         * Integer items are layout ids and are returned directly as their own view type; anything
         * else falls back to the empty cell.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = this.getItem(position);
            if (item instanceof Integer)
                return (Integer)item;
            if (item instanceof SubscriptionDetail)
                return R.layout.cell_price_drop_subscription;
            return R.layout.cell_empty;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            // Only subscription rows get the holder with click listeners; the empty-state row also
            // gets a handler on its search button.
            if (viewType == R.layout.cell_price_drop_subscription) {
                holder = new PriceDropSubscriptionHolder(parent, viewType);
            }
            else {
                holder = new BaseViewHolder(parent, viewType);
            }
            if (viewType == R.layout.cell_price_drop_list_empty) {
                holder.createBinder().select(R.id.btn_search).onClick(new ItemClickHandler(this, 6));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder baseViewHolder = (BaseViewHolder)holder;
            Object item = getItem(position);
            if (baseViewHolder instanceof PriceDropSubscriptionHolder) {
                SubscriptionDetail subscriptionDetail = (SubscriptionDetail)item;
                // Null means not editing; otherwise true or false tells whether this row is
                // selected.
                Boolean editMode = null;
                if (actionMode != null) {
                    editMode = selectedIds.contains(subscriptionDetail.getWatchListId());
                }
                PriceDropSubscriptionHolder subscriptionHolder = (PriceDropSubscriptionHolder)baseViewHolder;
                subscriptionHolder.subscription = subscriptionDetail;
                AirportLookupItem departAirport = AirportLookup.findAirport(subscriptionDetail.getDepartureAirportCode(), true);
                AirportLookupItem arriveAirport = AirportLookup.findAirport(subscriptionDetail.getDestinationAirportCode(), true);
                ViewBinder binder = subscriptionHolder.binder;
                binder.select(R.id.text1).setText(subscriptionHolder.getString(R.string.flight_segment_x_to_y, departAirport.getCityHR(), arriveAirport.getCityHR()));
                ViewUtils.SpanTextBuilder date = new ViewUtils.SpanTextBuilder();
                // The return date is added only for return trips, and its absence also selects the
                // one-way label below.
                date.append(StringUtils.formatDate(subscriptionDetail.getDepartDate(), "EEE d MMM", null));
                Date returnDate = subscriptionDetail.getReturnDate();
                if (returnDate != null) {
                    date.append(" - ");
                    date.append(StringUtils.formatDate(returnDate, "EEE d MMM", null));
                }
                binder.select(R.id.textDate).setSpanText(date);

                int totalPax = subscriptionDetail.totalPassengers();
                // The word is pluralised by count: 1 gives "1 passenger" and 2 gives "2
                // passengers", followed by the trip type in brackets.
                binder.select(R.id.text_passenger_count).setText(String.format("%d passenger%s (%s)",
                        totalPax, (totalPax == 1 ? "" : "s"),
                        subscriptionHolder.getString(returnDate == null ? R.string.flight_type_oneway : R.string.flight_type_return)
                    ));

                double displayPrice;

                // The delta is the last notified price minus the subscribed price. A last price of
                // zero or less is treated like no change. Example: subscribed 300 and notified 250
                // give -50, so 250 is shown with a down arrow and 50 as the amount.
                double priceDelta = subscriptionDetail.getLastNotifiedPrice() - subscriptionDetail.getSubscribedPrice();
                if (subscriptionDetail.getLastNotifiedPrice() <= 0 || priceDelta == 0) {
                    // show the original subscription price in simple format
                    displayPrice = subscriptionDetail.getSubscribedPrice();
                    // hide the price delta
                    binder.select(R.id.text_price_delta).setVisibility(View.INVISIBLE);
                }
                else {
                    // show the latest price and info on delta since the subscription was created
                    displayPrice = subscriptionDetail.getLastNotifiedPrice();
                    ViewUtils.SpanTextBuilder info = new ViewUtils.SpanTextBuilder();
                    // A rise gets an up arrow in the negative text colour and a fall a down arrow
                    // in the positive colour; the amount is always the absolute difference.
                    if (priceDelta > 0) {
                        info.appendSpans(
                                ColorResources.UP_ARROW,
                                ColorResources.getArrowFont(subscriptionHolder.getContext()),
                                new ForegroundColorSpan(subscriptionHolder.getResources().getColor(R.color.body_text_1_negative)),
                                new RelativeSizeSpan(1.4285715f)    // bigger font
                            );
                    }
                    else {
                        info.appendSpans(
                                ColorResources.DOWN_ARROW,
                                ColorResources.getArrowFont(subscriptionHolder.getContext()),
                                new ForegroundColorSpan(subscriptionHolder.getResources().getColor(R.color.body_text_1_positive)),
                                new RelativeSizeSpan(1.4285715f)    // bigger font
                            );
                    }
                    info.append(" ");
                    info.append(StringUtils.formatPrice(true, Math.abs(priceDelta)));
                    info.append(" since ");
                    info.append(StringUtils.formatRelativeDate(null, subscriptionDetail.getCreatedDate()));
                    // A smaller "Updated" line follows when a notification date exists.
                    if (subscriptionDetail.getLastNotifiedDate() != null) {
                        info.append("\n");
                        String updatedPrefix = "Updated ";
                        info.appendSpans(updatedPrefix + DurationFormatter.format(subscriptionDetail.getLastNotifiedDate()).text, new RelativeSizeSpan(0.9166667f));
                    }
                    binder.select(R.id.text_price_delta).setVisibility(View.VISIBLE).setSpanText(info);
                }
                // an airline filter is marked with a "*" after the price
                if (!StringUtils.isBlank(subscriptionDetail.getAirlineFilter())) {
                    double total = displayPrice;
                    binder.select(R.id.textPrice).setText(StringUtils.formatPrice(true, total)+"*");
                }
                else {
                    binder.select(R.id.textPrice).setText(StringUtils.formatPrice(true, displayPrice));
                }
                // select points the binder at the airline-filter view, which is then read back
                // through binder.view.
                binder.select(R.id.text_airline_filter);
                TextView textView = (TextView)binder.view;
                // The tag remembers which subscription this recycled view last showed. The text is
                // reset to a blank placeholder only when the subscription changes, while
                // PostLayoutAction is posted to run after layout on every bind.
                if (textView.getTag() != subscriptionDetail) {
                    textView.setTag(subscriptionDetail);
                    textView.setText(" ");
                    textView.setVisibility(View.VISIBLE);
                }
                textView.post(new PostLayoutAction(1, subscriptionHolder, textView));
                // handle edit mode
                if (editMode == null) {
                    // Outside edit mode the checkbox is unchecked and removed from the layout, and
                    // the search button shows. In edit mode the button is made invisible rather
                    // than gone, so it still takes up its space.
                    binder.select(R.id.checkbox).clearChecked();
                    binder.select(R.id.checkbox).setVisibility(View.GONE);
                    binder.select(R.id.btn_search).setVisibility(View.VISIBLE);
                }
                else {
                    binder.select(R.id.checkbox).setVisibility(View.VISIBLE).setChecked(editMode);
                    binder.select(R.id.btn_search).setVisibility(View.INVISIBLE);
                }
            }
            else if (ObjectUtils.isLayoutId(item, R.layout.cell_footer_flights_disclaimer)) {
                // The footer text is the terms line, then, when the fee config is loaded, the
                // flights terms link for the app locale and any fee links, all joined by newlines.
                // Links become clickable only in that branch.
                TextView textView = baseViewHolder.itemView.findViewById(R.id.text1);
                List<Object> text = new ArrayList<>();
                text.add(getString(R.string.price_drop_list_footer_terms)+"\n");
                PaymentFeeConfig feeConfig = AppSession.current.getConfigStore().getFeeConfig();
                if (feeConfig == null) {
                    textView.setText(StringUtils.join("\n", text));
                }
                else {
                    FeeLocaleConfig localeConfig = feeConfig.forAppLocale();
                    if (localeConfig != null) {
                        String termsUrl = localeConfig.forProduct("flights");
                        if (termsUrl != null) {
                            text.add(EmptyStateHelper.getLink(termsUrl));
                        }
                    }
                    ViewUtils.SpanTextBuilder links = EmptyStateHelper.buildLinks(feeConfig);
                    if (links != null) {
                        text.add(links);
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(StringUtils.join("\n", text));
                }
            }
            else if (!(item instanceof Integer)) {
                // Any other non-layout item is shown through its toString.
                ViewBinder binder = baseViewHolder.createBinder();
                binder.select(R.id.text1).setText(item.toString());
            }
        }
    }


    /**
     * Holder for one subscription row. Its subscription field is updated on every bind, and the
     * search-button, click and long-press listeners created here all receive this holder.
     */
    public final class PriceDropSubscriptionHolder extends BaseViewHolder {
        public static final int NO_POSITION = 0;
        public SubscriptionDetail subscription;
        public PriceDropSubscriptionHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            createBinder();
            binder.select(R.id.btn_search).onClick(new FlightClickListener(this, 8));
            itemView.setOnClickListener(new AccountClickListener(this, 2));
            itemView.setOnLongClickListener(new ItemLongClickListener(this));
        }

        /**
         * Adds " and N other(s)" where N is items.size() minus index, but only when N is positive.
         * Five items with index 2 give " and 3 others"; an index at or past the end adds nothing.
         */
        public static StringBuilder joinWithOthers(int index, ArrayList<String> items) {
            StringBuilder text = new StringBuilder();
            text.append(StringUtils.join(", ", CollectionUtils.subList(items, index)));
            int remaining = items.size() - index;
            if (remaining > 0) {
                text.append(String.format(
                        " and %d other%s%s",
                        remaining, (remaining == 1 ? "" : "s"), StringUtils.SUFFIX));
            }
            return text;
        }
    }
}
