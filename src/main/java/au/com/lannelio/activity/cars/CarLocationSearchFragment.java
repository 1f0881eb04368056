/*
 * Runs a location search screen for car hire, where typed text becomes an autocomplete query and
 * the matching places fill a list. Each edit of three or more characters restarts a delayed
 * message on SearchHandler, which starts the adapter's SearchFilter. The filter fetches
 * suggestions from the cars JSON service on the filter's worker thread and publishes them back to
 * the adapter. Only the newest request's completion reaches onFilterComplete, which updates
 * pendingRequests, listState and the host activity's loading indicator. With no active query, the
 * list shows the recent searches passed in the "recentSearches" argument, and tapping a location
 * hands it to the activity as a LocationSelectListener.
 */
package au.com.lannelio.activity.cars;

import util.StringUtils;
import util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.cars.CarLocationAutocomplete;
import au.com.lannelio.models.cars.CarLocationName;
import au.com.lannelio.models.cars.ICarLocationName;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.Instrumented;

import d6.ApiError;
import d6.ApiRequest2;

import adapters.ListAdapterBase;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarLocationSearchFragment extends ListOrExpandableListFragment implements Filter.FilterListener {
    /**
     * Must be implemented by the host activity, because onListItemClick casts getActivity() to it
     * without a check.
     */
    public interface LocationSelectListener {
        public void onLocationSelected(CarLocationSearchFragment fragment, ICarLocationName location);
    }

    /**
     * Flat list adapter that mixes String section headers with ICarLocationName rows, rebuilding
     * the combined list whenever its data changes.
     */
    public final class SearchAdapter extends ListAdapterBase<Object> implements Filterable {
        /**
         * Rebuilt from scratch on every notifyDataSetChanged and returned by getItems.
         */
        public ArrayList<Object> mDisplayItems;

        public ArrayList mRecentItems;

        /**
         * Null means no active query, so recent searches are shown; a non-null but empty list
         * shows no rows at all.
         */
        public List<ICarLocationName> mFilteredSuggestions;

        public SearchFilter mFilter;

        @Instrumented
        public final class SearchFilter extends Filter {
            /**
             * The last query long enough to be sent; it is reset to null for short queries so the
             * cache check cannot match them.
             */
            public String lastQuery;

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                List filteredSuggestions = null;
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    String query = constraint.toString().trim().toLowerCase();
                    // The cache is used only when the same query comes back while results are
                    // still held, for example "syd" typed again after an edit that changed
                    // nothing.
                    if ((lastQuery != null) && (mFilteredSuggestions != null) && lastQuery.equalsIgnoreCase(query)) {
                        filteredSuggestions = mFilteredSuggestions;
                    } else {
                        // The trimmed length is checked, so "ab " passes the text watcher's
                        // three-character test but sends no request here, and null values clear
                        // the suggestions.
                        if (query.length() < 3) {
                            lastQuery = null;
                        } else {
                            lastQuery = query;
                            String url;
                            try {
                                url = AppContext.getConfig().getCarsJsonUrl() + "autocomplete/suggest?term=" + URLEncoder.encode(query, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                            ApiRequest2 request = new ApiRequest2<>();
                            request.url = url;
                            request.type = String.class;
                            // A blocking call; Filter runs performFiltering off the UI thread, so
                            // waiting here does not freeze the screen.
                            apiClient.sync(request);
                            String json = (String) request.result;
                            if (!StringUtils.isEmpty(json)) {
                                // requestFailed is an AtomicBoolean because this thread writes it
                                // while createEmptyView reads it on the UI thread.
                                requestFailed.set(false);

                                // UPPER_CAMEL_CASE maps a Java field such as data to a JSON key
                                // Data.
                                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                                CarLocationAutocomplete.Response suggestResponse = gson.fromJson(json, CarLocationAutocomplete.Response.class);
                                filteredSuggestions = suggestResponse.data;
                            } else {
                                ApiError carLocationAutocompleteError = request.status;
                                String errorResponse = StringUtils.coalesce(carLocationAutocompleteError.error, carLocationAutocompleteError.message);
                                // A failure counts only when the status carries an error or
                                // message text; an empty reply without either leaves the flag
                                // false and shows the plain empty-result text.
                                requestFailed.set(errorResponse != null);
                            }
                        }
                    }
                    results.values = filteredSuggestions;
                    results.count = (filteredSuggestions != null) ? filteredSuggestions.size() : 0;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    // Runs on the UI thread, so the shared suggestion list is replaced only here
                    // and never while rows are being drawn.
                    mFilteredSuggestions = (List<ICarLocationName>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        public SearchAdapter() {
            super(0, 2, 0);
            // The recent searches are copied once at construction, which is why onCreate must read
            // the arguments before onCreateView builds the adapter.
            mRecentItems = new ArrayList();
            if (recentSearches != null) mRecentItems.addAll(recentSearches);
            notifyDataSetChanged();
        }

        @Override
        public int getContentItemViewType(int position) {
            // Type 0 is a location row and type 1 is a String header, matching the two layouts
            // inflated in getContentView.
            return getItem(position) instanceof ICarLocationName ? 0 : 1;
        }

        @Override
        public View createEmptyView(ViewGroup parent) {
            return ListAdapterBase.createEmptyView(
                    parent.getContext().getString(requestFailed.get() ? R.string.request_fail : R.string.location_search_empty_result), parent);
        }

        @Override
        public boolean showEmptyView() {
            // Shows the empty message only in the no-results state that onFilterComplete sets when
            // a finished search returns zero items.
            return listState == 3;
        }

        @Override
        public View getContentView(int position, View view, ViewGroup parent) {
            Object item = getItem(position);
            if (item instanceof ICarLocationName) {
                if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_2_line_location_search, parent, false);
                ICarLocationName location = (ICarLocationName) item;
                // Only "airport" and "city" get a visible label; "sameAsPickup" and unknown types
                // clear the recycled label.
                String type = 
                        "sameAsPickup".equals(location.getNameType()) ? null :
                        "airport".equals(location.getNameType()) ? "Airport" :
                        "city".equals(location.getNameType()) ? "City" :
                        null;
                ((TextView) view.findViewById(R.id.text3)).setText(type);
                String headingText = location.getHeadingText();
                String query = txtSearch.getText().toString();
                // LITERAL makes characters such as "." or "(" in the typed text match themselves,
                // and the two flags are separate bits, so adding them equals OR-ing them.
                Pattern p = Pattern.compile(query, Pattern.LITERAL + Pattern.CASE_INSENSITIVE);
                SpannableStringBuilder headingHighlighted = new SpannableStringBuilder(headingText);
                if (!StringUtils.isEmpty(query)) {
                    Matcher m = p.matcher(headingText);
                    // Highlights every match, not just the first; for query "syd" and heading
                    // "Sydney Sydney", spans cover characters 0 to 3 and 7 to 10.
                    while (m.find()) {
                        headingHighlighted.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight)), m.start(), m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                SpannableStringBuilder subText = new SpannableStringBuilder();
                if (!StringUtils.isEmpty(location.getSubText())) subText.append(location.getSubText());
                ViewUtils.setTwoLineText(view, headingHighlighted, subText);
            } else {
                // Header strings use a separate layout, and the view-type split keeps a recycled
                // view from crossing between the two kinds of row.
                if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_separator_location_search, parent, false);
                ((TextView) view.findViewById(R.id.text1)).setText(item.toString());
            }
            return view;
        }

        @Override
        public View getHeaderView(ViewGroup parent, int section) {
            return null;
        }

        @Override
        public View getFooterView(ViewGroup parent, int section) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers are disabled, so only ICarLocationName rows can be clicked, which is what
            // onListItemClick's cast depends on.
            return getItem(position) instanceof ICarLocationName;
        }

        @Override
        public List<Object> getItems() {
            return mDisplayItems;
        }

        @Override
        public void notifyDataSetChanged() {
            // Without a query, a first recent entry of type "sameAsPickup" gets its own drop-off
            // header. Recent [same, A, B] becomes [drop-off header, same, recent header, A, B];
            // recent [A, B] becomes [recent header, A, B].
            mDisplayItems = new ArrayList<Object>();
            if (mFilteredSuggestions == null) {
                if (mRecentItems.size() > 0) {
                    // Every recent item is treated as a CarLocationName here, so the arguments
                    // list must hold that type.
                    if ("sameAsPickup".equals(((CarLocationName) mRecentItems.get(0)).getNameType())) {
                        mDisplayItems.add(getString(R.string.car_drop_off));
                        mDisplayItems.add(mRecentItems.get(0));
                        if (mRecentItems.size() > 1) {
                            mDisplayItems.add(getString(R.string.recent_searches));
                            mDisplayItems.addAll(mRecentItems.subList(1, mRecentItems.size()));
                        }
                    } else {
                        mDisplayItems.add(getString(R.string.recent_searches));
                        mDisplayItems.addAll(mRecentItems);
                    }
                }
            } else {
                if (mFilteredSuggestions.size() > 0) {
                    // A non-empty result gets a fixed "Results" header ahead of the suggestions.
                    mDisplayItems.add("Results");
                    mDisplayItems.addAll(mFilteredSuggestions);
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // A single filter is kept, so its lastQuery cache survives across searches.
            if (mFilter == null) mFilter = new SearchFilter();
            return mFilter;
        }
    }

    /**
     * Receives the delayed search message and starts filtering; it holds the fragment weakly, so a
     * queued message does not keep a closed fragment reachable.
     */
    public static final class SearchHandler extends Handler {

        public final WeakReference<CarLocationSearchFragment> fragmentRef;

        public SearchHandler(CarLocationSearchFragment fragment) {
            fragmentRef = new WeakReference<CarLocationSearchFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CarLocationSearchFragment fragment = fragmentRef.get();
            // Skips the search when the fragment is gone, paused or has no adapter yet; the
            // message is simply dropped.
            if ((fragment != null) && fragment.isResumed() && (fragment.listAdapter != null)) {
                // Set to 1 rather than incremented, so one newer search replaces any in-flight
                // count and the next accepted completion ends loading.
                fragment.pendingRequests = 1;
                // The id captured here is compared in the callback, so when two searches overlap
                // the older completion is dropped and only the newest reaches onFilterComplete.
                final int requestId = ++fragment.filterRequestId;
                final CarLocationSearchFragment target = fragment;
                boolean isReady = fragment.isReady();
                // isReady is true here because pendingRequests was just set to 1, so the list
                // always enters the loading state and the activity is told loading started.
                if (isReady) fragment.listState = 2;
                if (fragment.getBaseActivity() != null) fragment.getBaseActivity().onFragmentLoadingChanged(fragment, isReady);
                SearchAdapter adapter = (SearchAdapter) fragment.listAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.getFilter().filter((CharSequence) msg.obj, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (requestId == target.filterRequestId) target.onFilterComplete(count);
                        }
                    });
                }
            }
        }
    }

    /**
     * Created with the fragment, so the text watcher can post to it before the view exists.
     */
    public final SearchHandler handler = new SearchHandler(this);

    public int pendingRequests;

    private int filterRequestId;

    /**
     * Delay after the last keystroke before a search starts; every new edit of three or more
     * characters restarts the wait.
     */
    public int searchDelayMs = 750;

    public binder.FormBinder apiClient;

    public AtomicBoolean requestFailed = new AtomicBoolean();

    public TextView txtSearch;

    // 1 = idle, 2 = loading, 3 = no results
    public int listState = 1;

    public ArrayList recentSearches;

    //- Fragment Lifecycle ----------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Optional argument; without it the adapter starts with no recent entries.
        if (getArguments() != null && getArguments().containsKey("recentSearches")) {
            recentSearches = getArguments().getParcelableArrayList("recentSearches");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_search_list, container, false);

        apiClient = new binder.FormBinder(view);

        txtSearch = view.findViewById(R.id.text_search);
        Drawable[] drawables = new Drawable[4];
        // Index order is left, top, right, bottom; 0 means no icon, so only the left search icon
        // and the right clear icon are built and tinted.
        int[] iconIds = new int[] { R.drawable.abc_ic_search_api_material, 0, R.drawable.abc_ic_clear_material, 0 };
        for (int i = 0; i < drawables.length; i++)
        {
            int iconId = iconIds[i];
            if (iconId == 0) continue;
            Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), iconId));
            drawable.setTint(getResources().getColor(R.color.separator_sub_background));
            drawables[i] = drawable;
        }
        // The clear icon at index 2 is left out at first and added by the text watcher only while
        // the field has text.
        txtSearch.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);

        txtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // NOP
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // NOP
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                SearchAdapter adapter = (SearchAdapter) listAdapter;
                if (s.length() >= 3)
                {
                    // Removing the queued message before posting a new one means only a pause of
                    // searchDelayMs with no typing starts a search.
                    handler.removeMessages(100);
                    Message msg = handler.obtainMessage(100, s);
                    handler.sendMessageDelayed(msg, searchDelayMs);
                } else if (adapter.mFilteredSuggestions != null)
                {
                    adapter.mFilteredSuggestions = null;
                    adapter.notifyDataSetChanged();
                }
                txtSearch.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], s.length() > 0 ? drawables[2] : null, drawables[3]);
            }
        });

        setListAdapter(new SearchAdapter());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getListView().setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // Makes the keyboard close once per touch-scroll gesture; the flag resets when
            // scrolling stops or turns into a fling.
            private boolean hidden;
            @Override            
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !hidden)
                {
                    InputMethodManager imm = (InputMethodManager) txtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                    hidden = true;
                } else if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) hidden = false;
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });

        txtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) txtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Requires an arguments bundle; a missing "isPickup" reads as false and gives the drop-off
        // title.
        getActivity().setTitle(getArguments().getBoolean("isPickup") ? R.string.car_location_search_title_pick_up : R.string.car_location_search_title_drop_off);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared here so onFilterComplete can tell that the view is gone and ignore late results.
        apiClient = null;
    }

    //- List Item Click -----------------------------------------------------------------------------------------------

    @Override
    public void onListItemClick(ListView l, int position)
    {
        // Only location rows are enabled, so the clicked item is always an ICarLocationName.
        ICarLocationName location = (ICarLocationName) l.getItemAtPosition(position);

        // The keyboard is closed before handing control to the activity so it does not stay open
        // over the next screen.
        txtSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) txtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);

        ((LocationSelectListener) getActivity()).onLocationSelected(this, location);
    }

    //- FilterListener Method Overrides ---------------------------------------------------------------------------

    @Override
    public void onFilterComplete(int count)
    {
        if (apiClient != null) // Do not react to late filter results (callbacks thrown after the view is destroyed).
        {
            // Several searches can overlap; the list leaves loading only when the latest one reports
            // back. Example: two in flight, the earlier completes and is ignored, still loading.
            pendingRequests--;
            // Normally false after the decrement because handleMessage sets the count to 1, so the
            // activity is told loading ended.
            boolean isReady = isReady();
            if (isReady) listState = 2;
            if (getBaseActivity() != null) getBaseActivity().onFragmentLoadingChanged(this, isReady);     
            // A finished search with zero items selects the no-results state (3) that makes
            // showEmptyView true; otherwise the list goes back to idle (1).
            if (!isReady()) listState = count == 0 ? 3 : 1;
            getListView().onFilterComplete(count);
        }
    }

    @Override
    public boolean isReady()
    {
        // True while a search is outstanding; onFragmentLoadingChanged receives it as the progress
        // flag.
        return pendingRequests > 0;
    }

    @Override
    public boolean isSearchable()
    {
        return true;
    }
}
