/*
 * Shows traveller profiles fetched from the traveller profile service's "/list" endpoint in a
 * swipe-to-refresh list. The list can be narrowed to one passenger type and has an exclusion set
 * removed from it. Each resume, each pull-to-refresh and each add or edit result in normal mode
 * refetches the list; the fetch callback stores the result in travellers and rebuilds the adapter
 * rows. A pendingLoads counter, raised before each request and lowered when it completes, drives
 * the refresh spinner. In frequent-flyer mode a tapped or just-saved profile is handed back to the
 * calling activity, which is then finished.
 */
package au.com.lannelio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;
import collections.CollectionUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import airlines.AirlineRegistry;
import icons.ColorResources;
import net.servicestack.android.AndroidServiceClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TravellerProfileListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Count of list requests still in flight: loadTravellers raises it and the callback's complete
     * lowers it, so overlapping refreshes keep the spinner on until the last one ends.
     */
    public int pendingLoads;
    /**
     * When true, selecting or saving a profile returns it to the caller instead of staying on the
     * list; it is read from the arguments and forwarded to the detail screen.
     */
    public boolean frequentFlyerMode;
    /**
     * Optional filter; when non-null only profiles whose mapped passenger type equals it are
     * listed, and it is forwarded to the detail screen.
     */
    public Enums.PassengerType passengerType;
    /**
     * Last list received from the service; it stays null until the first successful fetch, so
     * updateAdapter does nothing before then.
     */
    public ArrayList<TravellerProfile> travellers;
    /**
     * Profiles skipped when rows are built, matched through TravellerProfile's equals and
     * hashCode; it starts empty.
     */
    public HashSet<TravellerProfile> excludedTravellers = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the add button comes from.
        setHasOptionsMenu(true);
        // Arguments are optional; without them the fragment runs in normal mode with no passenger
        // type filter.
        if (getArguments() != null) {
            frequentFlyerMode = getArguments().getBoolean("frequentFlyerMode");
            passengerType=(Enums.PassengerType)getArguments().getSerializable("passengerType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AirlineRegistry.init(getContext());
        View rootView = inflater.inflate(R.layout.fragment_recyclerview_swiperefresh, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(ViewUtils.getRefreshColors());
        // Pull-to-refresh goes through the same loadTravellers path as onResume, so the spinner
        // follows pendingLoads rather than the gesture.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadTravellers();
            }
        });
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // A null traveller means a new profile, so showTravellerDetail starts the add request,
            // code 101.
            this.showTravellerDetail(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the add request and 102 the edit request started by showTravellerDetail; any
        // other code, or a result that is not RESULT_OK, goes to the base class.
        if (resultCode == Activity.RESULT_OK && (requestCode == 101 || requestCode == 102)) {
            // The saved profile comes back in the "traveller" extra; in frequent-flyer mode it is
            // passed straight to the caller, otherwise the list is refetched to show the change.
            if (frequentFlyerMode) {
                returnSelectedTraveller((TravellerProfile) data.getSerializableExtra("traveller"));
            } else {
                loadTravellers();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTravellers();
    }

    @Override
    public boolean isLoading() {
        // True while at least one request from loadTravellers has not yet reached complete.
        return pendingLoads > 0;
    }

    public final void loadTravellers() {
        // onSuccess replaces the whole stored list and refreshes the rows; complete undoes the
        // pendingLoads increment made before the request and syncs the spinner again.
        final BaseAsyncResult<ArrayList<TravellerProfile>> asrContactList = new BaseAsyncResult<ArrayList<TravellerProfile>>(this) {
            @Override
            public void onSuccess(ArrayList<TravellerProfile> travellers) {
                TravellerProfileListFragment.this.travellers = travellers;
                TravellerProfileListFragment.this.updateAdapter();
            }

            @Override
            public void complete() {
                pendingLoads--;
                updateRefreshing();
            }
        };

        AndroidServiceClient service = SSHelper.getTravellerProfileServiceClient();
        // The anonymous TypeToken subclass keeps the generic ArrayList<TravellerProfile> type at
        // runtime, so Gson knows the element type that the erased ArrayList class would lose.
        Type type = new TypeToken<ArrayList<TravellerProfile>>() {
        }.getType();

        // The counter is raised before the request goes out, so the spinner shows even if the
        // response comes back at once.
        pendingLoads++;
        updateRefreshing();
        service.getAsync("/list", type, asrContactList);
    }

    public final void updateRefreshing() {
        // The change is posted to the view's message queue and isLoading is read when the runnable
        // runs, not when it was queued. Several queued runnables therefore settle on the latest
        // count. Refreshing is only toggled when it differs: a swipe that already turned it on
        // while loading leaves it as it is. swipeRefresh is null before onCreateView.
        if (swipeRefresh != null) swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                boolean isRefreshing = swipeRefresh.isRefreshing();
                boolean isLoading = TravellerProfileListFragment.this.isLoading();
                if (!isRefreshing && isLoading) {
                    swipeRefresh.setRefreshing(true);
                } else if (isRefreshing && !isLoading) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    public final void updateAdapter() {
        // Nothing happens before the first fetch. Later fetches update the existing adapter in
        // place instead of replacing it, which keeps the RecyclerView's scroll position.
        if (this.travellers != null) {
            if (recyclerView.getAdapter() != null) {
                ((TravellerProfileAdapter) recyclerView.getAdapter()).updateItems(travellers);
            } else {
                recyclerView.setAdapter(new TravellerProfileAdapter(travellers));
            }
        }

    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The caller's "lannelio.nextActivityBundle" is passed back unchanged next to the selected
     * traveller.
     */
    public final void returnSelectedTraveller(TravellerProfile traveller) {
        Intent iResult = new Intent();
        if (getArguments() != null)
            iResult.putExtra("lannelio.nextActivityBundle", getArguments().getBundle("lannelio.nextActivityBundle"));
        iResult.putExtra("traveller", traveller);
        getActivity().setResult(Activity.RESULT_OK, iResult);
        getActivity().finish();
    }

    public final void showTravellerDetail(TravellerProfile traveller) {
        // The title defaults to the add-new string; for an existing profile the
        // "GenericDetailActivity.Title" extra below replaces it with the update string.
        Intent iProfileDetail = GenericDetailActivity.createIntent(getContext(), TravellerProfileDetailFragment.class, "TravellerProfileDetail", getString(R.string.traveller_profile_add_new));
        iProfileDetail.putExtra("frequentFlyerMode", this.frequentFlyerMode);
        if(passengerType!=null){
            iProfileDetail.putExtra("passengerType", passengerType);
        }
        if (traveller != null) {
            iProfileDetail.putExtra("GenericDetailActivity.Title", getString(R.string.traveller_profile_update));
            iProfileDetail.putExtra("traveller", traveller);
            startActivityForResult(iProfileDetail, 102);
        } else {
            startActivityForResult(iProfileDetail, 101);
        }
    }

    /**
     * Each row is either a TravellerProfile or one Integer placeholder whose value is a layout id;
     * the view type is taken from the item's class.
     */
    public final class TravellerProfileAdapter extends BaseAdapter2 {
        public ArrayList items;

        public TravellerProfileAdapter(ArrayList<TravellerProfile> travellers) {
            // Stable ids come from getItemId, which hashes the traveller id, so the RecyclerView
            // can match rows across notifyDataSetChanged.
            setHasStableIds(true);
            updateItems(travellers);
        }

        public final void updateItems(List<TravellerProfile> travellers) {
            ArrayList<Object> newItems = new ArrayList<>();
            // An empty source list becomes a single placeholder whose layout id doubles as its
            // view type. A non-empty list that filters down to nothing gets the same placeholder.
            if (travellers.size() == 0) {
                newItems.add(R.layout.cell_simple_2_line_left_icon);
            } else {
                for (TravellerProfile traveller : travellers) {
                    if (excludedTravellers.contains(traveller)) {
                        continue;
                    }
                    // Each remaining profile is mapped together with the current time to get its
                    // passenger type, and it is dropped when that type is not the requested one.
                    if(passengerType!=null){
                        if(BookingServiceMappers.fromTravellerProfile(traveller, System.currentTimeMillis()).getPassengerTypeEnum()!=passengerType)
                            continue;
                    }
                    newItems.add(traveller);
                }
                if (newItems.isEmpty()) {
                    newItems.add(R.layout.cell_simple_2_line_left_icon);
                }
            }
            this.items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public List<Object> getItems() {
            return this.items;
        }

        @Override
        public long getItemId(int position) {
            // A profile's id is the hash of its travellerId, or of the object when the id is
            // empty; two profiles with the same travellerId therefore get the same id. The Integer
            // placeholder hashes to its own layout id.
            Object item = getItem(position);
            if (item instanceof TravellerProfile) {
                String id = ((TravellerProfile) item).getTravellerId();
                return (StringUtils.isEmpty(id) ? item.hashCode() : id.hashCode());
            } else {
                return item.hashCode();
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Integer items are layout ids used directly as the view type; any other unexpected
            // item gets the divider layout.
            if (item instanceof Integer) {
                return ((int) item);
            } else if (item instanceof TravellerProfile) {
                return R.layout.cell_traveller_profile;
            }
            return R.layout.cell_simple_divider;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final BaseViewHolder viewHolder = new BaseViewHolder(viewGroup, viewType);
            // Listeners are attached once per holder. The clicked profile is looked up from the
            // adapter position at click time, so a recycled holder acts on the row it currently
            // shows.
            if (viewType == R.layout.cell_traveller_profile) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TravellerProfile traveller = (TravellerProfile) getItem(viewHolder.getAdapterPosition());
                        if (frequentFlyerMode) {
                            returnSelectedTraveller(traveller);
                        } else {
                            showTravellerDetail(traveller);
                        }
                    }
                });
                viewHolder.itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // style the email text
                ViewUtils.SpanTextBuilder editBuilder = new ViewUtils.SpanTextBuilder();
                editBuilder.add(ColorResources.SPAN_STYLE, ColorResources.getSpanColor(viewHolder.itemView.getContext()));
                viewHolder.aq().id(R.id.text3).textBuilder(editBuilder);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            Object item = getItem(position);

            if (item instanceof TravellerProfile) {
                TravellerProfile traveller = (TravellerProfile) item;
                // text1 - name
                ArrayList<String> names = CollectionUtils.filter(CollectionUtils.listOf(traveller.getSalutationCodeEnum() != null ? traveller.getSalutationCodeEnum().toString() : "", traveller.getFirstName(), traveller.getLastName()), ObjectUtils.notEmpty());
                if (names.size() == 0) {
                    names.add("--");
                }
                viewHolder.aq().id(R.id.text1).text(StringUtils.join(" ", names, false));
                // text2 - phone
                ArrayList<CharSequence> phones = new ArrayList<>();
                if (traveller.getMobilePhone() != null) {
                    // With a dialling code, the two-letter country code and the dialling code,
                    // given a "+" prefix if it lacks one, come before the number: "AU", "61",
                    // "5550100" gives "AU +61 5550100". Without a dialling code, the country code
                    // is used with the same prefix rule.
                    if (!StringUtils.isEmpty(traveller.getMobilePhone().getCountryDialingCode())) {
                        phones.add(traveller.getMobilePhone().getTwoLettersCountryCode());
                        String code=traveller.getMobilePhone().getCountryDialingCode();
                        phones.add(!code.startsWith("+")?"+" + code:code);
                    } else if (!StringUtils.isEmpty(traveller.getMobilePhone().getCountryCode())) {
                        String code=traveller.getMobilePhone().getCountryCode();
                        phones.add(!code.startsWith("+")?"+" + code:code);
                    }
                    phones.add(traveller.getMobilePhone().getPhoneNumber());
                }
                // Parts such as a missing two-letter code are filtered out before joining; if
                // nothing is left, "--" is shown.
                phones = CollectionUtils.filter(phones, ObjectUtils.notEmpty());
                if (phones.size() == 0) {
                    phones.add("--");
                }
                viewHolder.aq().id(R.id.text2).text(StringUtils.join(" ", phones, false));
                // text3 - email
                viewHolder.aq().id(R.id.text3).text(StringUtils.defaultIfEmpty(traveller.getTravellerEmail(), "--"));
            } else {
                if (ObjectUtils.equal(item, R.layout.cell_simple_2_line_left_icon)) {
                    // With a passenger type filter and a non-empty fetched list, the placeholder
                    // says everything was filtered out. Otherwise, including when only exclusions
                    // emptied the list, the generic no-profiles text is shown.
                    if(passengerType!=null&&!StringUtils.isEmptyCollection(travellers)){
                        ViewUtils.setEmptyMessage(viewHolder.itemView, "All travellers filtered", String.format("No saved %s travellers", passengerType.toString()));
                    }else {
                        ViewUtils.setEmptyMessageRes(viewHolder.itemView, R.string.traveller_profile_empty_heading, R.string.traveller_profile_empty_sub);
                    }
                    viewHolder.aq().id(R.id.image1).imageResource(R.drawable.vc_id_card);
                } else {
                    // Fallback that shows toString; updateItems only ever adds profiles and the
                    // placeholder id.
                    viewHolder.aq().id(R.id.text1).text(item.toString());
                }
            }
        }
    }

}
