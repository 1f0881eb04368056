/*
 * Shows hotel search results as a scrolling list of cards. The list may start with a deal banner
 * and ends with a footer holding fee disclaimers, or holds a single message when nothing is
 * visible. The fragment builds the RecyclerView in onCreateView and attaches the adapter in
 * onViewCreated, using the host activity's visible hotels. While the fragment is resumed, a
 * DataSetObserver stays registered on the activity's results observable, so each change refills
 * the adapter through setResults. The adapter keeps a mixed item list of Integer layout ids, hotel
 * data, a shared footer marker and String messages, and maps each kind to its own view type and
 * binding. The host must be a HotelResultsActivity, since every path casts getActivity() to it.
 */
package au.com.lannelio.activity.hotels;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;
import util.ViewUtils;
import binding.ViewBinder;
import display.DisplayUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import config.PaymentFeeConfig;
import au.com.lannelio.models.hotels.DealMode;
import au.com.lannelio.models.hotels.HotelSearch;
import drawables.IconDrawable;
import observers.ResultsObserver;
import hotelviews.HotelSummaryViewHolder;
import icons.ColorResources;
import ui.EmptyStateHelper;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HotelResultsRecyclerFragment extends BaseFragment {

    /**
     * Non-null only between onResume and onPause. onPause unregisters and clears it, so a paused
     * fragment receives no result updates.
     */
    public DataSetObserver dataObserver;
    public RecyclerView recyclerView;
    /**
     * Shared sentinel appended as the last item of every non-empty result list. onBindViewHolder
     * recognises the footer by identity (==), so no other object is treated as the footer.
     */
    public static Object footerMarker = new Object();

    /**
     * Unchecked cast: it throws ClassCastException under any other activity and yields null once
     * the fragment is detached, so callbacks that use it need the fragment to be attached.
     */
    public HotelResultsActivity getResultsActivity() {
        return (HotelResultsActivity) getActivity();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes; only the view hierarchy
        // is rebuilt through onCreateView and onViewCreated.
        setRetainInstance(true);
        getArguments().getString("lannelio.appSearchWindowID");
        // Registers a ResultsObserver with the session repository, bound to this fragment as its
        // lifecycle owner. The value 3 is passed through as given.
        AppSession.instance.getRepository().observe(this, new ResultsObserver(this, 3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setBackgroundColor(0xffb7b7b7);
        // Takes the context from container, so this inflation path needs a non-null parent view
        // group.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card));
        recyclerView.addItemDecoration(decor);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check makes a pause without a matching resume harmless. Clearing the field
        // afterwards stops a second pause from unregistering twice.
        if (dataObserver != null) {
            getResultsActivity().resultsObservable.unregisterObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is created on every resume. onChanged re-reads the activity's visible
        // hotels and pushes them into the adapter, skipping that step if no adapter is attached
        // yet, and then calls searchWindow.getDetailInfo() in either case.
        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (recyclerView.getAdapter() != null)
                    ((HotelResultsAdapter) recyclerView.getAdapter()).setResults(getResultsActivity().getVisibleHotels());
                getResultsActivity().searchWindow.getDetailInfo();
            }

            public void onInvalidated() {

            }
        };
        getResultsActivity().resultsObservable.registerObserver(dataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean dragging;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !dragging) {
                    // no action on drag start
                }
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = false;
                }
            }
        });
        // Attaches an adapter only to a RecyclerView that has none, seeding it from
        // getVisibleHotels(). Later changes arrive through dataObserver rather than through this
        // call.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new HotelResultsAdapter(getResultsActivity().getVisibleHotels()));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * The adapter's item list mixes four kinds. An Integer is a header layout id, a
     * HotelSummaryData is a hotel card, footerMarker is the disclaimer footer, and a String is an
     * empty-results message.
     */
    public final class HotelResultsAdapter extends BaseAdapter2 {

        /**
         * Assigned only when setResults receives a non-empty list, so an empty update leaves the
         * previous mode in place (null before the first assignment). onBindViewHolder reads it for
         * deal badges and price colour.
         */
        public DealMode dealType;
        public ArrayList items = new ArrayList<>();
        /**
         * Decides whether the footer shows the mandatory-fee disclaimer.
         */
        public boolean hasMandatoryFees;

        public HotelResultsAdapter(ArrayList searchResults) {
            setResults(searchResults);
        }

        /**
         * Rebuilds items from scratch: the given hotels, then either an empty-state message or an
         * optional deal banner at position 0 plus the footer marker at the end.
         */
        public void setResults(ArrayList searchResults) {
            HotelResultsActivity resultsActivity = getResultsActivity();
            HotelSearch searchWindow = resultsActivity.searchWindow;
            final int numNights = searchWindow!=null?searchWindow.searchDates.getNumberOfNights():0;

            // Clearing first makes each call replace the contents rather than append. A null list
            // leaves items empty until the message branch below adds its text.
            items.clear();
            if (searchResults != null) {
                items.addAll(searchResults);
            }

            // Scans getHotels(), the full list rather than the visible one, so a fee is detected
            // even when filters hide the hotel that carries it. The loop stops at the first lead
            // room with a non-zero fee.
            List hotels = getResultsActivity().getHotels();
            hasMandatoryFees = false;
            for (HotelSummaryData hotel : (List<HotelSummaryData>) hotels) {
                if (hotel.getLeadRoom() != null && !StringUtils.isZero(hotel.getLeadRoom().mandatoryFee)) {
                    hasMandatoryFees = true;
                    break;
                }
            }

            // When the full list has hotels but none are visible, filters must have hidden them,
            // so the filtered message is used. For example, 12 loaded and 0 visible gives
            // filtered_all_results, while 0 loaded gives hotels_empty_results.
            if (StringUtils.isNullOrEmpty(searchResults)) {
                boolean filtersApplied = hotels.size() > 0;
                int resId = filtersApplied ? R.string.filtered_all_results : R.string.hotels_empty_results;
                String message = getContext().getString(resId);
                // The message is a String item, which getItemViewType maps to
                // cell_empty_semitransparent. This branch adds no footer.
                items.add(message);
            } else
            {
                // Toggle Bundle & Save banner in search results
                dealType = resultsActivity.getDealMode();
                //insert at pos 0
                if (dealType == DealMode.BUNDLE_AND_SAVE && !searchWindow.emptyResults() && searchWindow.getDetailInfo().hasBundleDeal)
                    items.add(0, R.layout.cell_header_bundle_n_save);
                else if (dealType == DealMode.MEMBER_DEAL && !searchWindow.emptyResults() && searchWindow.getDetailInfo().hasMemberDeal)
                    items.add(0, R.layout.cell_header_member_deal);
                //add footer marker
                items.add(footerMarker);
            }

            // The whole list was rebuilt, so a full refresh is signalled instead of per-item
            // changes.
            notifyDataSetChanged();
        }

        /**
         * An Integer item doubles as its own view type, and onCreateViewHolder inflates that
         * layout id. Hotels use a hash of the holder class as their type. The footer and String
         * messages both fall through to cell_empty_semitransparent, so they share a layout and are
         * told apart only in onBindViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof Integer) {
                return (Integer) obj;
            } else if (obj instanceof HotelSummaryData) {
                return HotelSummaryViewHolder.class.hashCode();
            } else {
                return R.layout.cell_empty_semitransparent;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Object item = getItem(position);
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // Branches on the holder's class rather than the item's. This relies on
            // getItemViewType giving hotel items the HotelSummaryViewHolder type.
            if (holder instanceof HotelSummaryViewHolder) {
                HotelSummaryData hotel = (HotelSummaryData) item;
                HotelSummaryViewHolder hotelHolder = (HotelSummaryViewHolder) holder;
                DealMode currentDeal = dealType;

                // Stays null when the activity is detached or has no favourites set, so the
                // contains check below is skipped.
                Set<String> favIds = getResultsActivity()!=null && getResultsActivity().favouriteHotelIds != null ?
                        getResultsActivity().favouriteHotelIds : null;

                boolean highlightFav = favIds != null && favIds.contains(hotel.getHotelToken());
                // Used at the end of binding to colour the price in the highlight colour.
                boolean highlightMemberDeal = currentDeal == DealMode.MEMBER_DEAL && hotel.isMemberDeal();

                // The distance line shows only in layout mode 1 with a non-empty location name.
                // Both branches set visibility explicitly, because holders are recycled and would
                // otherwise keep the previous hotel's state.
                boolean showDistance = hotelHolder.layoutMode == 1 && !StringUtils.isEmpty(hotel.getLocationName());
                if(showDistance) {
                    hotelHolder.binder.select(R.id.textDistance).setVisibility(View.VISIBLE).setText(hotel.getLocationName());
                } else {
                    hotelHolder.binder.select(R.id.textDistance).hide();
                }
                TextView nameView = (TextView) hotelHolder.binder.select(R.id.text1).view;
                nameView.setText(hotel.getName());
                hotelHolder.binder.select(R.id.text2).hide();

                HotelSummaryData.LeadRoom leadRoom = hotel.getLeadRoom();
                // The headline price includes the mandatory fee. For example, payableNow 180.00
                // plus mandatoryFee 20.00 displays 200.00.
                double displayedPrice = leadRoom.payableNow + leadRoom.mandatoryFee;

                TextView priceView = (TextView) hotelHolder.binder.select(R.id.textPrice).view;
                priceView.setText(StringUtils.formatPrice(true, displayedPrice));

                ViewUtils.SpanTextBuilder ssbSubText1 = new ViewUtils.SpanTextBuilder();

                ViewUtils.SpanTextBuilder ssbSubTextRoomRate = null;
                // The room-rate note is built only when a positive fee was added into the
                // displayed price.
                if (leadRoom.mandatoryFee > 0) {
                    ssbSubTextRoomRate = new ViewUtils.SpanTextBuilder();
                    ssbSubTextRoomRate.appendWithSpans(hotelHolder.getContext().getString(R.string.roomrate_sub_mandatory_fees),
                            new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_body_text_4)));
                }
                // Rounding both values up hides the struck-through price for cent-level
                // differences. For example, 200.40 against 200.10 gives 201 against 201, so it is
                // hidden; 215.00 against 200.00 gives 215 against 200, so it is shown.
                boolean showOriginalPrice = Math.ceil(leadRoom.fullRate) > Math.ceil(displayedPrice);
                if(showOriginalPrice){
                    String price = StringUtils.formatPrice(true, leadRoom.fullRate);
                    SpannableStringBuilder strStartingFrom = new SpannableStringBuilder(price);
                    strStartingFrom.setSpan(new StrikethroughSpan(), 0, strStartingFrom.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hotelHolder.binder.select(R.id.tvFullPrice).setText(strStartingFrom);

                    hotelHolder.binder.select(R.id.tvFullPrice).setVisibility(View.VISIBLE);
                }else{
                    hotelHolder.binder.select(R.id.tvFullPrice).setVisibility(View.GONE);
                }

                //build "Reservation options:" text
                ViewUtils.SpanTextBuilder ssb = new ViewUtils.SpanTextBuilder();
                // Each reservation option is an icon glyph in the icon typeface, a space and a
                // label, all in the pl_button_yes colour.
                if (hotel.hasRefundableRooms()){
                    ssb.appendWithSpans(ColorResources.iconFreeCancel,ColorResources.getIconTypeface(hotelHolder.getContext())
                            , new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_button_yes)));
                    ssb.appendText(" ");
                    ssb.appendWithSpans(hotelHolder.getContext().getString(R.string.hotel_cancellation_free),
                            new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_button_yes)));
                }
                if (hotel.hasHotelCollect()){
                    // A newline is added only between entries, so a single option has no leading
                    // blank line.
                    if (ssb.length() > 0)
                        ssb.appendText("\n");

                    ssb.appendWithSpans(ColorResources.iconCollect,
                            ColorResources.getIconTypeface(hotelHolder.getContext()),
                            new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_button_yes)));
                    ssb.appendText(" ");
                    ssb.appendWithSpans(hotelHolder.getContext().getString(R.string.hotel_collect),
                            new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_button_yes)));
                }
                // The header is prepended only when at least one option exists. Its colour span
                // covers the header's full length, trailing newline included.
                if (ssb.length() > 0) {
                    String header = hotelHolder.getString(R.string.hotel_summary_reservation_options) + "\n";
                    ssb.insert(0, header);
                    ssb.setSpan(new ForegroundColorSpan(hotelHolder.getResources().getColor(R.color.pl_button_yes)),
                            0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The discount line is appended after the header was inserted, so it sits below
                // the options. When it is the only line, it appears without the header.
                if(leadRoom.discount > 0) {
                    if (ssb.length() > 0)
                        ssb.appendText("\n");
                    ssb.appendWithSpans(ColorResources.iconDiscount, ColorResources.getIconTypeface(hotelHolder.getContext()));
                    ssb.appendText(" ");
                    ssb.appendText(hotelHolder.getContext().getString(R.string.book_now_and_save));
                }

                // Set even when ssb is empty, so a recycled holder's old options text is replaced.
                hotelHolder.binder.select(R.id.textViewBookNowandSave).setRichText(ssb);

                boolean showRoomRate = false;
                // showRoomRate becomes true only when the mandatory-fee note was built.
                // ssbSubText1 is passed to the view either way.
                if (!StringUtils.isEmpty(ssbSubTextRoomRate)) {
                    ssbSubText1.appendText(ssbSubTextRoomRate);
                    showRoomRate = true;
                }

                hotelHolder.binder.select(R.id.sub_text_roomrate).setSpanText(ssbSubText1);

                // right margin of the name text depends on the room rate and distance texts
                ViewBinder textBinder = hotelHolder.binder;
                // Points the shared binder straight at the name view without select, then calls
                // onViewSelected. Later select calls on this binder target other views again.
                textBinder.view = nameView;
                textBinder.onViewSelected();
                // The end margin is 60dp when both the room-rate note and the distance are shown,
                // else 30dp. The start and top margins are 0dp and the bottom margin is 2dp.
                float endMargin = showRoomRate && showDistance ? 60f : 30f;
                View marginView = textBinder.view;
                // Margins can be applied only through MarginLayoutParams. Any other params type
                // leaves the view unchanged.
                if (marginView != null) {
                    ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        Context context = textBinder.getContext();
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
                                DisplayUtils.dpToPx(context, 0f),
                                DisplayUtils.dpToPx(context, 0f),
                                DisplayUtils.dpToPx(context, endMargin),
                                DisplayUtils.dpToPx(context, 2f));
                        // Reassigning the params makes the view request a new layout pass with the
                        // changed margins.
                        textBinder.view.setLayoutParams(layoutParams);
                    }
                }
                // hotel photo
                hotelHolder.binder.select(R.id.image1).loadImage(hotel.getPhotoUrl(), new ViewUtils.ImageSize(160));

                Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                hotelHolder.binder.select(R.id.imageFavourite).setVisibility(View.GONE);

                hotelHolder.binder.select(R.id.imageSpecial).setVisibility(hotel.getHasSpecial() ? View.VISIBLE : View.GONE);

                hotelHolder.binder.select(R.id.star_rating).setRating(hotel.getRating());
                hotelHolder.binder.select(R.id.star_rating).view.setContentDescription(hotelHolder.getString(R.string.filter_rating_label) + ": " + hotel.getRating());
                hotelHolder.binder.select(R.id.image_review_score).hide();

                // At most one deal badge shows, and only when the current deal mode matches the
                // hotel's own deal flag. Every branch sets both badges so recycled holders don't
                // keep stale ones.
                if (currentDeal == DealMode.BUNDLE_AND_SAVE && hotel.isBundleDeal()) {
                    hotelHolder.binder.select(R.id.ic_bundle_and_save).setVisibility(View.VISIBLE);
                    hotelHolder.binder.select(R.id.member_deal).hide();
                } else if (currentDeal == DealMode.MEMBER_DEAL && hotel.isMemberDeal()) {
                    hotelHolder.binder.select(R.id.ic_bundle_and_save).hide();
                    hotelHolder.binder.select(R.id.member_deal).setVisibility(View.VISIBLE);
                } else {
                    hotelHolder.binder.select(R.id.ic_bundle_and_save).hide();
                    hotelHolder.binder.select(R.id.member_deal).hide();
                }

                priceView.setTextColor(
                        hotelHolder.getResources().getColor(highlightMemberDeal ? R.color.theme_highlight : R.color.body_text_1)
                );

            } else if (item == footerMarker) {
                //adjust padding to account for filter button...
                int filterButtonHeight = getResources().getDimensionPixelSize(R.dimen.hotel_results_button_filter_height);
                // The bottom padding is the filter button height plus the standard bottom margin,
                // for example 48px + 16px = 64px. This lets the disclaimer scroll clear of the
                // filter button.
                int bottomPadding = filterButtonHeight +
                        getResources().getDimensionPixelSize(R.dimen.margin_bottom);
                holder.itemView.setPadding(
                        holder.itemView.getPaddingLeft(),
                        holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(),
                        bottomPadding);

                TextView tvDisclaimer = holder.itemView.findViewById(R.id.text1);
                List<String> parts = new ArrayList<>();
                // The fee disclaimer is formatted with the app's configured currency code.
                if (hasMandatoryFees) {
                    parts.add(HotelResultsRecyclerFragment.this.getString(R.string.hotel_mandatory_fees_disclaimer_format, AppContext.getConfig().getCurrencyCode()));
                }
                PaymentFeeConfig c = AppSession.instance.getRepository().getPaymentFeeConfig();
                // Without a payment fee config, only the fee disclaimer is shown, which is an
                // empty string when there are no mandatory fees.
                if (c == null) {
                    tvDisclaimer.setText(StringUtils.join("\n", parts));
                } else {
                    // Adds the hotels-specific fee text when present. The EmptyStateHelper text is
                    // appended whenever a config exists.
                    String p = c.forAppLocale().forProduct("hotels");
                    if (!StringUtils.isEmpty(p)) {
                        parts.add(p);
                    }
                    parts.add(EmptyStateHelper.build(c));
                    // Makes links in the joined text respond to taps. It is only set in this
                    // branch.
                    tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDisclaimer.setText(StringUtils.join("\n", parts));
                }
            } else if (!(item instanceof Integer)) {
                // empty results message
                holder.getBinder().select(R.id.text1).setText(item.toString());
            }
        }

        /**
         * Hotel holders carry themselves as the item view's tag and get a CardClickListener for
         * this adapter. Every other type is a BaseViewHolder that inflates the layout whose id is
         * viewType.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            BaseViewHolder holder = null;
            if (viewType == HotelSummaryViewHolder.class.hashCode()) {
                holder = new HotelSummaryViewHolder(viewGroup);
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(new CardClickListener(this));
            } else {
                holder = new BaseViewHolder(viewGroup, viewType);
            }
            // The bundle header's title and icon are filled once at creation, because
            // onBindViewHolder does nothing for Integer items.
            if (viewType == R.layout.cell_header_bundle_n_save)
            {
                //holder receives title on field text1
                holder.getBinder().select(R.id.text1).setTextRes(R.string.bundle_n_save_header_results_hotels);
                TextView bundleSaveDot = (TextView) holder.getBinder().select(R.id.text2).view;
                IconDrawable icon = IconDrawable.of(viewGroup.getContext(),ColorResources.iconBundleSave);
                icon.setSize(18);
                bundleSaveDot.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            }

            return holder;
        }

        /**
         * Returns the live list, not a copy.
         */
        @Override
        public List<Object> getItems() {
            return items;
        }
    }
}
