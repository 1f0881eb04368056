/*
 * Shows the hotel half of a package search as a scrolling list whose rows are rebuilt from the
 * hosting PackageResultsActivity whenever its resultsObservable reports a change. The fragment
 * registers a DataSetObserver in onResume and drops it in onPause. Each notification makes
 * HotelResultsAdapter rebuild a flat mixed list and then refreshes the filter footer. That list
 * holds a flexi-fare message, the selected flight pair, the hotels, and a trailing loading,
 * disclaimer or empty-result row. Binding the loading row asks the activity for the next page, so
 * scrolling to the end drives paging. Picking a sort tab clears the hotels, reloads from page 1
 * and notifies the observable, which rebuilds the list again.
 */
package au.com.lannelio.activity.packages;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.packages.PackageHotelFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;
import binding.ViewBinder;
import collections.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import icons.ColorResources;
import v4.PricingPredicate;
import drawables.IconDrawable;
import w4.FlightPairListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PackageHotelResultsListFragment extends BaseFragment {
  /**
   * Sort choices offered as tabs, in display order; each id is stored as its tab's tag and
   * compared with the hotel filter's sort id.
   */
  public static final int[] sortOptionIds = {
      R.id.sort_by_package_recommended,
      R.id.sort_by_price,
      R.id.sort_by_star_rating
  };
  public RecyclerView rv;
  /**
   * Non-null only between onResume and onPause (and only when results exist), so it is never left
   * registered on the activity's observable after the fragment pauses.
   */
  public DataSetObserver observer;
  /**
   * Bottom bar holding the filter buttons; updateFilterButton hides it until a page beyond the
   * first is in view.
   */
  public ViewGroup footerContainer;

  public PackageHotelResultsListFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String searchId = getArguments().getString("lannelio.appSearchWindowID");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    LayoutInflater newInflater = getActivity().getLayoutInflater();
    View version = newInflater.inflate(R.layout.fragment_package_results, container, false);
    this.rv = version.findViewById(R.id.recyclerview);
    // The layout manager takes its context from the container, so this relies on a non-null parent
    // being passed in.
    this.rv.setLayoutManager(new LinearLayoutManager(container.getContext()));
    this.rv.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));
    this.footerContainer = version.findViewById(R.id.footer_container);
    // The shared footer layout has both flight and hotel filter buttons; only the hotel one is
    // shown here.
    View filterFlightsButton = this.footerContainer.findViewById(R.id.button_filter_flights);
    filterFlightsButton.setVisibility(View.GONE);
    View filterHotelsButton = this.footerContainer.findViewById(R.id.button_filter_hotels);
    filterHotelsButton.setVisibility(View.VISIBLE);
    filterHotelsButton.setOnClickListener(new FilterClickListener(this, 7));
    Context footerContext = getContext();
    String iconRes = ColorResources.FILTER;
    IconDrawable hotelIcon = IconDrawable.create(footerContext, iconRes, 32, R.color.pl_body_text_1);

    ((ImageView) this.footerContainer.findViewById(R.id.filter_hotels_image)).setImageDrawable(hotelIcon);

    return version;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregister and clear the field together, so a second onPause without an onResume in between
    // does nothing.
    if(this.observer != null) {
      PackageResultsActivity activity = this.getResultsActivity();
      DataSetObserver observer = this.observer;
      activity.resultsObservable.unregisterObserver(observer);
      this.observer = null;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // With no search results there is nothing to observe, so no observer is created and onPause
    // has nothing to remove.
    if(!this.hasNoSearchResults()) {

      this.observer = new DataSetObserver() {
        @Override
        public void onChanged() {
          // The adapter is attached in onViewCreated, so a notification arriving before that only
          // refreshes the footer.
          if(PackageHotelResultsListFragment.this.rv.getAdapter() != null) {
            HotelResultsAdapter adapter = (HotelResultsAdapter)PackageHotelResultsListFragment.this.rv.getAdapter();
            PackageResultsActivity activity = PackageHotelResultsListFragment.this.getResultsActivity();
            adapter.rebuildItems(activity.getHotels());
          }

          PackageResultsActivity activity1 = PackageHotelResultsListFragment.this.getResultsActivity();
          activity1.getSearch().getHotelsResponse();
          PackageHotelResultsListFragment.this.updateFilterButton();
        }

        @Override
        public void onInvalidated() {
        }
      };
      // Rebuild at once because results may have changed while paused, when no observer was
      // registered.
      if(this.rv.getAdapter() != null) {
        ((HotelResultsAdapter)this.rv.getAdapter()).rebuildItems(this.getResultsActivity().getHotels());
      }

      this.getResultsActivity().resultsObservable.registerObserver(this.observer);
      this.updateFilterButton();
      // A search that can load more hotels but holds none yet gets its first page requested here;
      // later pages come from binding the loading row.
      if(this.getResultsActivity().hasMoreHotels()
          && this.getResultsActivity().getSearch().getHotelsResponse().getHotels().size() == 0) {
        this.getResultsActivity().loadNextHotelPage();
      }
    }

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Keep an existing adapter, so a view recreated over the same RecyclerView does not lose its
    // items.
    if(this.rv.getAdapter() == null) {
      this.rv.setAdapter(new HotelResultsAdapter());
    }

  }

  public PackageResultsActivity getResultsActivity() {
    return (PackageResultsActivity)this.getActivity();
  }

  /**
   * Fills the footer from the hotel filter's totals and shows it only after the adapter has left
   * the first page.
   */
  public void updateFilterButton() {
    int totalHotels = 0;
    int filteredHotels = 0;
    if(this.rv.getAdapter() != null && !((HotelResultsAdapter)this.rv.getAdapter()).firstPage) {
      this.footerContainer.setVisibility(View.VISIBLE);
      TextView statusLabel = this.footerContainer.findViewById(R.id.filter_hotels_text2);
      PackageHotelFilter filter = getResultsActivity().getSearch().getHotelFilter();
      // With no filter both counts stay 0, which falls to the else branch below, so the filter is
      // never dereferenced when null.
      if (filter != null) {
        totalHotels = filter.getUnfilteredTotals().getHotels();
        if (filter.getCurrentFilteredTotal() != null) {
          filteredHotels = filter.getCurrentFilteredTotal();
        } else {
          // No current filtered total means nothing is filtered out, so the label uses the
          // all-results format.
          filteredHotels = totalHotels;
        }
      }

      if(totalHotels > 0) {
        View filterButton = this.footerContainer.findViewById(R.id.button_filter_hotels);
        // The button is activated only when the filter leaves zero hotels, for example total 40
        // and filtered 0.
        filterButton.setActivated(filteredHotels == 0);
        // Filtered 12 of total 40 picks the filtered format; filtered 40 of 40 picks the all
        // format. Both receive the two counts plus the current sort label.
        statusLabel.setText(getString(
            filteredHotels >= totalHotels
                ? R.string.package_hotel_filter_button_all_format
                : R.string.package_hotel_filter_button_filtered_format,
            filteredHotels,
            totalHotels,
            ParcelReflector.getSortLabel(filter.getSortByResID())));
        statusLabel.setVisibility(View.VISIBLE);
      } else {
        View filterButton = this.footerContainer.findViewById(R.id.button_filter_hotels);
        filterButton.setActivated(false);
        statusLabel.setVisibility(View.GONE);
      }
    } else {
      this.footerContainer.setVisibility(View.GONE);
    }

  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public boolean isSearchable() {
    return true;
  }

  /**
   * Holds one untyped list whose element class decides each row's layout: Hotel, IFlightPair,
   * MessageItem, Integer (a layout id) or any other object shown as text.
   */
  public final class HotelResultsAdapter extends BaseAdapter2 {
    public ArrayList<Object> items = new ArrayList();
    /**
     * True when there is no search or filter, or the filter is on page 0; it suppresses the
     * trailing rows and hides the footer.
     */
    public boolean firstPage;

    public HotelResultsAdapter() {
      // Ids come from item hash codes (see getItemId), and the constructor builds the initial item
      // list at once.
      setHasStableIds(true);
      rebuildItems(null);
    }

    /**
     * Rebuilds the list from scratch in a fixed order: flexi message, selected flight pair,
     * hotels, then at most one tail section. It ends with a full data-set notification.
     */
    public void rebuildItems(ArrayList<PackagesApiV2.Hotel> hotels) {
      this.items.clear();
      PackageSearch search = getResultsActivity().getSearch();
      if(search != null && search.getHotelFilter() != null) {
        search.getHotelFilter().getSortByResID();
      }

      // Page 0 counts as the first page; without a search or filter it is treated the same.
      this.firstPage = search != null && search.getHotelFilter() != null ? search.getHotelFilter().getCurrentPage() == 0 : true;
      boolean isEmpty = StringUtils.isEmptyList(hotels);
      if(search != null) {
        search.getRequest().hotel.getNights();
      }

      // Message and flight-pair rows appear only above a non-empty hotel list.
      if(!isEmpty) {
        if(search != null) {
          CharSequence message = null;
          switch (search.getFlexiMode()) {
            case PackageSearch.FLEXI_INACTIVE:
              break;
            case PackageSearch.FLEXI_ACTIVE:
              message = Html.fromHtml(getString(R.string.package_filter_flexible_fares_on_html));
              break;
            case 2:
              message = Html.fromHtml(getString(R.string.package_filter_flexible_fares_off_html));
              break;
            case PackageSearch.FLEXI_NOT_AVAILABLE:
              message = getString(R.string.package_filter_flexible_fares_not_available);
              break;
          }

          // The not-available message is plain text shown in the filtered-out message layout; the
          // other flexi messages are parsed from HTML and keep their default layout.
          boolean isMessage1 = search.getFlexiMode() == PackageSearch.FLEXI_NOT_AVAILABLE;
          if(message != null) {
            PackageFlightFirstResultsListFragment.MessageItem message1 = new FlexiMessageItem(this, message, search);
            if(isMessage1) {
              message1.layoutRes = R.layout.cell_silo_filtered_out_message;
            }
            this.items.add(message1);
          }

          boolean isChanged = search.getSelectedFlightPair() != null;
          if(isChanged) {
            this.items.add(search.getSelectedFlightPair());
          }
        }

        // Hotels go in after the header rows, so their positions are offset by however many header
        // rows were added.
        this.items.addAll(hotels);
      }

      // True when any entry of the response's pricing data matches the predicate; it adds the
      // mandatory-fees disclaimer row below.
      boolean isFooter = false;
      if(search != null && search.getHotelsResponse() != null) {
        isFooter = CollectionUtils.any(search.getHotelsResponse().getPackagePricingData(), new PricingPredicate(7));
      }

      // An empty later page shows one of two endings. If the filter is not reset it gets the
      // filtered-out row, an Integer layout id; otherwise it gets the empty-results text.
      if(isEmpty && !this.firstPage) {
        if(!search.getHotelFilter().isReset()) {
          this.items.add(Integer.valueOf(R.layout.cell_silo_filtered_out_message));
        } else {
          this.items.add(PackageHotelResultsListFragment.this.getContext().getString(R.string.hotels_empty_results));
        }
      } else if(!this.firstPage) {
        if(isFooter) {
          String curr = AppContext.getConfig().getCurrencyCode();
          this.items.add(PackageHotelResultsListFragment.this.getString(R.string.hotel_mandatory_fees_disclaimer_format, curr));
        }

        this.items.add(Integer.valueOf(R.layout.cell_package_loading));
      }

      this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
      // With stable ids enabled, the id is the item's hashCode, so it stays the same across
      // rebuilds as long as the hash does.
      Object item = this.getItem(position);
      return item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
      // Hotels and flight pairs map to fixed layouts, message items to their own layoutRes and
      // Integers to their own value. Any other object, such as a disclaimer or empty-results
      // string, maps to cell_empty_semitransparent.
      Object item = this.getItem(position);
      return item instanceof PackagesApiV2.Hotel ? R.layout.cell_package_hotel : (item instanceof PackagesApiV2.IFlightPair ? R.layout.cell_package_flights_selection : (item instanceof PackageFlightFirstResultsListFragment.MessageItem ? ((PackageFlightFirstResultsListFragment.MessageItem)item).layoutRes : (item instanceof Integer ? ((Integer)item).intValue() : R.layout.cell_empty_semitransparent)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
      BaseViewHolder holder = (BaseViewHolder)vh;
      Object item = this.getItem(position);
      PackageResultsActivity activity = PackageHotelResultsListFragment.this.getResultsActivity();
      // Rows bound while detached from the activity or before a search exists are left unbound.
      if(activity == null || activity.getSearch() == null) {
        return;
      }

      // Hotel rows: name, lead room text, rounded package price, optional resort fee and saving,
      // photo, special badge and star rating.
      if(holder instanceof DialogCloseListener) {
        PackagesApiV2.Hotel hotel = (PackagesApiV2.Hotel)item;
        DialogCloseListener h = (DialogCloseListener)holder;
        String subtitle = hotel.getHotelToken();
        PackagesApiV2.PackagePricingData pd = activity.getSearch().getPricingDataByHotelId(subtitle);
        Set<String> favourites = activity.favouriteHotelIds;
        // Hotels are matched to pricing and favourites by hotel token.
        boolean isFavourite = favourites != null ? favourites.contains(hotel.getHotelToken()) : false;
        BigDecimal packageSaving = null;
        ViewBinder msg = h.binder;
        msg.id(R.id.text1);
        ((TextView) msg.view).setText(hotel.getName());
        String template = "";
        // Room lead text defaults to an empty string when rooms or their lead are missing.
        if(hotel.getRooms() != null && !StringUtils.isEmptyString(hotel.getRooms().getLead())) {
          template = hotel.getRooms().getLead();
        }

        ViewBinder s = h.binder;
        s.id(R.id.text2);
        s.text(template);
        ViewUtils.SpanTextBuilder price = new ViewUtils.SpanTextBuilder(h.getString(R.string.package_price_label));
        if(pd != null) {
          packageSaving = pd.getPackageSaving();
          Context context = h.getContext();
          BigDecimal packagePrice = pd.getPackagePrice();
          // Prices round up to whole units, so 199.20 shows as 200; a null or zero price shows as
          // 0.
          SpannableStringBuilder priceText = StringUtils.buildPriceText(context, null,
              StringUtils.formatPrice(true, Math.ceil((StringUtils.isNullOrZero(packagePrice) ? BigDecimal.ZERO : packagePrice).doubleValue())),
              new StringBuilder("\n")
                  .append(h.getString(R.string.flight_price_footer_menu_per_person).toLowerCase())
                  .toString());

          ViewBinder d = h.binder;
          d.id(R.id.textPrice);
          d.spannedText(priceText);
          // The resort fee is rounded up the same way, so 35.10 gives 36, and is appended on a new
          // line in the highlight colour.
          if(!StringUtils.isNullOrZero(pd.getResortFees())) {
            double resortFeeValue = pd.getResortFees().doubleValue();
            resortFeeValue = Math.ceil(resortFeeValue);
            price.addText("\n");
            String resortFee = h.getContext().getString(R.string.roomrate_sub_mandatory_fee_format, StringUtils.formatPrice(true, Double.valueOf(resortFeeValue)));
            price.addSpanned(resortFee, new ForegroundColorSpan(h.getResources().getColor(R.color.text_color_highight)));
          }
        } else {
          ViewBinder d = h.binder;
          d.id(R.id.textPrice);
          d.text(" ");
        }

        ViewBinder view = h.binder;
        view.id(R.id.text_before_price);
        view.spannedText(price);
        // A saving is shown only when pricing exists and the saving is neither null nor zero;
        // otherwise a single space keeps the row's text slot filled.
        if(!StringUtils.isNullOrZero(packageSaving)) {
          ViewBinder d = h.binder;
          d.id(R.id.text_after_price);
          d.textFormat(R.string.package_saving_format, StringUtils.formatPrice(true, Math.ceil(packageSaving.doubleValue())));
        } else {
          ViewBinder d = h.binder;
          d.id(R.id.text_after_price);
          d.text(" ");
        }

        ViewBinder d = h.binder;
        d.id(R.id.image1);
        d.image(hotel.getPhotoUrl(), new ViewUtils.ImageSize(160));
        d = h.binder;
        d.id(R.id.imageFavourite);
        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        // The favourite marker is always hidden, whatever isFavourite holds.
        d.visibility(View.GONE);
        d = h.binder;
        d.id(R.id.imageSpecial);
        d.visibility(hotel.getHasSpecial() ? View.VISIBLE : View.GONE);
        d = h.binder;
        d.id(R.id.star_rating);
        d.rating(hotel.getRating());
        d.view.setContentDescription(h.getString(R.string.filter_rating_label) + ": " + hotel.getRating());
        d = h.binder;
        d.id(R.id.image_review_score);
        d.hide();
      } else if(holder instanceof EnvelopeFactory) {
        PackagesApiV2.IFlightPair pair = (PackagesApiV2.IFlightPair)item;
        EnvelopeFactory h1 = (EnvelopeFactory)holder;
        h1.bind(2, activity.getSearch(), pair);
      } else if(item instanceof PackageFlightFirstResultsListFragment.MessageItem) {
        ((PackageFlightFirstResultsListFragment.MessageItem)item).bindView(holder);
      } else if(holder.getItemViewType() == R.layout.cell_package_loading) {
        // Binding the loading row is what requests the next page, so it appears only while more
        // hotels can be loaded.
        if(activity.hasMoreHotels()) {
          activity.loadNextHotelPage();
        }

        // The row stays in the layout but is visible only while the activity has requests in
        // flight.
        holder.itemView.setVisibility(activity.pendingRequestCount > 0?View.VISIBLE:View.INVISIBLE);
      } else if(holder.getItemViewType() == R.layout.cell_package_hotel_sort_tabs) {
        SortTabsHolder h3 = (SortTabsHolder)holder;
        PackageHotelFilter filter = activity.getSearch() == null ? null : activity.getSearch().getHotelFilter();
        // The current sort falls back to the default id without a filter; with a filter, the
        // filter's sort id replaces the placeholder.
        int sortByResId = filter == null?R.id.sort_by_package_hotel_default:h3.unsetSortId;
        if(filter != null) {
          sortByResId = filter.getSortByResID();
        }

        // Suppress the tab listener while selecting the current sort tab
        h3.listenerActive = false;

        // Selecting the matching tab happens while listenerActive is false, so onTabSelected
        // ignores it instead of starting a reload.
        for(int i = 0; i < h3.tabLayout.getTabCount(); ++i) {
          TabLayout.Tab tab = h3.tabLayout.getTabAt(i);
          int sortId = ((Integer)tab.getTag()).intValue();
          if(sortId == sortByResId) {
            tab.select();
            h3.listenerActive = true;
          }
        }

        // If no tab matches the current sort, listenerActive stays false, the row is invisible and
        // user taps are ignored until it is bound again.
        h3.itemView.setVisibility(h3.listenerActive ? View.VISIBLE : View.INVISIBLE);
      } else if(!(item instanceof Integer)) {
        // Remaining non-Integer items, such as the disclaimer or empty-results string, are shown
        // as their toString in text1.
        ViewBinder binder = holder.aq();
        binder.id(R.id.text1);
        binder.text(item.toString());
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Object h;
      // Hotel rows store their holder as the view tag and get a click handler; the filtered-out
      // row gets fixed texts and its own click handler at creation.
      if(viewType == R.layout.cell_package_hotel) {
        h = new DialogCloseListener(parent);
        ((RecyclerView.ViewHolder)h).itemView.setTag(h);
        ((RecyclerView.ViewHolder)h).itemView.setOnClickListener(new ItemClickHandler(this, 7));
      } else if(viewType == R.layout.cell_package_flights_selection) {
        h = new EnvelopeFactory(parent, new FlightPairListener(this, 6));
      } else if(viewType == R.layout.cell_package_hotel_sort_tabs) {
        h = new SortTabsHolder(parent);
      } else if(viewType == R.layout.cell_silo_filtered_out_message) {
        BaseViewHolder h1 = new BaseViewHolder(parent, viewType);
        ViewBinder b = h1.aq();
        b.id(R.id.text1);
        b.textRes(R.string.package_hotel_filtered_all_results_1);
        b = h1.aq();
        b.id(R.id.text2);
        b.textRes(R.string.package_hotel_filtered_all_results_2);
        b.textColorRes(R.color.pl_body_text_5);
        h1.itemView.setOnClickListener(new ActionClickListener(this, 7));
        h = h1;
      } else {
        // Other Integer-coded layouts, including the loading row, use a plain holder.
        h = new BaseViewHolder(parent, viewType);
      }

      return (RecyclerView.ViewHolder)h;
    }

    @Override
    public List<Object> getItems() {
      return this.items;
    }
  }

  /**
   * Row of sort tabs. Its listener reloads hotels on a real user change, and the adapter switches
   * the listener off while restoring the selection.
   */
  public final class SortTabsHolder extends BaseViewHolder {
    public static final int unsetSortId = 0;

    public TabLayout tabLayout;
    /**
     * Gates tabListener and the row's visibility; cleared during binding and set again only when a
     * tab matching the current sort is found.
     */
    public boolean listenerActive = true;

    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int sortId = ((Integer)tab.getTag()).intValue();
        // A sort change takes effect only when the tapped sort differs from the filter's current
        // one.
        if(SortTabsHolder.this.listenerActive) {
          PackageResultsActivity activity = PackageHotelResultsListFragment.this.getResultsActivity();
          int currentTabSelectedId = activity.getSearch().getHotelFilter() == null?R.id.sort_by_package_hotel_default:activity.getSearch().getHotelFilter().getSortByResID();
          if(currentTabSelectedId != sortId) {
            // The sort is changed, hotels and filter totals cleared, and page 1 requested before
            // the notification. The observers' rebuild therefore sees the cleared state and starts
            // on a fresh page.
            activity.getSearch().getHotelFilter().setSortByResID(sortId);
            activity.getSearch().clearHotels();
            activity.getSearch().getHotelFilter().updateFilterTotals(null, 0);
            activity.loadHotelResults(1);
            activity.resultsObservable.notifyChanged();
          }
        }

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    };

    public SortTabsHolder(ViewGroup parent) {
      super(parent, R.layout.cell_package_hotel_sort_tabs);
      this.tabLayout = this.itemView.findViewById(R.id.hotel_sort_tabs_container);

      for(int i = 0; i < PackageHotelResultsListFragment.sortOptionIds.length; ++i) {
        int sortId = PackageHotelResultsListFragment.sortOptionIds[i];
        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(ParcelReflector.getSortLabel(sortId));
        tab.setTag(Integer.valueOf(sortId));
        // Only the first tab added is selected, so a new row starts on the first sort option.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
      }

      // The listener is attached after all tabs are added, so the initial selection does not
      // trigger a sort change.
      this.tabLayout.setOnTabSelectedListener(this.tabListener);
      this.itemView.setVisibility(this.listenerActive?View.VISIBLE:View.INVISIBLE);
    }
  }
}
