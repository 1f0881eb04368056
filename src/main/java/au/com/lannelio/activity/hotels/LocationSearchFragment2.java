/*
 * Shows a search box over a results list for picking a hotel or packages destination. Each edit
 * reaching three characters restarts a 700 ms timer, and when it fires a request is sent to the
 * mode's autocomplete endpoint, with a callback built from this fragment handling the reply.
 * Before each request, requestCount is raised and readiness is reported to the base activity.
 * ResultsAdapter rebuilds one flat list of mixed rows whenever setSearchResult is called. That
 * list holds a failure message, the recent searches and bundled destinations when there is no
 * result, or the result's locations. The host activity must implement LocationSearchCallback,
 * which onAttach enforces and onActivityResult relies on.
 */
package au.com.lannelio.activity.hotels;

import util.StringUtils;
import util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.ItemClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.hotels.IHotelLocationSearch;
import au.com.lannelio.models.hotels.LocationAutocompleteResponse;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import au.com.lannelio.models.hotels.LocationAutocompleteResponse2;
import hotelsearch.SuggestionsSource;
import binding.ViewBinder;
import collections.CollectionUtils;
import filters.HotelFlattenFilter;
import graphics.DrawableUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationSearchFragment2 extends BaseFragment {

    /**
     * Default mode read in onCreate when the "mode" argument is absent; it selects the hotel
     * suggest endpoint and the flattened recent-search list.
     */
    public static final int MODE_HOTEL = 1;
    /**
     * Selects the packages autocomplete endpoint, the bundled destination groups in the adapter
     * and the destination title set in onResume.
     */
    public static final int MODE_PACKAGES = 2;

    public TextView searchTextView;
    public RecyclerView recyclerView;

    public ArrayList recentSearches;
    public int mode;
    /**
     * Built in onCreateView from two strings joined by "|"; onBindViewHolder matches it by
     * identity and shows its first split part as the title and its second as the detail.
     */
    public SearchText targetSearch;

    /**
     * Raised by searchRunnable before each autocomplete request; isReady turns true once it is
     * above zero.
     */
    public int requestCount;
    public Handler handler = new Handler();
    /**
     * Fires 700 ms after the last edit of three or more characters. It rechecks the trimmed text,
     * because a raw length of 3 can trim to less: "ab " is 3 characters but trims to "ab", so
     * results are reset instead of searched.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this runnable so a single search runs for this
            // firing.
            handler.removeCallbacks(this);
            // The view may be gone by the time the delay ends, because onDestroyView nulls this
            // field.
            if (searchTextView != null) {
                ResultsAdapter adapter = (ResultsAdapter) recyclerView.getAdapter();
                String term = searchTextView.getText().toString().trim();
                if (term.length() >= 3) {
                    // Do not do another search already searched.
                    if (null == adapter.searchResult || !term.equalsIgnoreCase(adapter.searchResult.getTerm())) {
                        final AppConfig2 config = AppContext.getAppConfig();
                        try {
                            if (mode == MODE_PACKAGES) {
                                // The term is URL-encoded as UTF-8, so "new york" is sent as
                                // "new+york".
                                final String url = config.getPackagesJsonUrl() + "searchservice/AutoComplete/Destinationsbygroups?term=" + URLEncoder.encode(term, "UTF-8");
                                // Only for country code "HK" is the culture name appended as a
                                // locale parameter.
                                final String requestUrl = config.getCountryCode().equals("HK") ? (url + "&locale=" + config.getCultureName()) : url;
                                requestCount++;
                                // Readiness is re-reported before the request goes out, so the
                                // host sees the fragment as ready from the first request.
                                notifyCallback();
                                SSHelper.getPackagesServiceClient().getAsync(requestUrl, LocationAutocompleteResponse.class, new PackagesAutocompleteCallback(LocationSearchFragment2.this));
                            } else {
                                final String url = config.getStringResource(AppConfig2.ConfigKey2.server_hotel_autocomplete) + "v2/suggest?term=" + URLEncoder.encode(term, "UTF-8");
                                final String requestUrl = url + "&country=" + config.getCountryCode();
                                requestCount++;
                                notifyCallback();
                                SSHelper.getServiceClient("").getAsync(requestUrl, LocationAutocompleteResponse2.class, new HotelAutocompleteCallback(LocationSearchFragment2.this));
                            }
                        } catch (UnsupportedEncodingException ex) {
                            // Java requires every platform to support UTF-8, so this branch
                            // rethrows unchecked rather than declaring the exception.
                            throw new RuntimeException(ex);
                        }
                    }
                } else {
                    // The failure flag is cleared before the reset, because setSearchResult would
                    // otherwise show the failure row instead of the default list.
                    requestFailed.set(false);
                    adapter.setSearchResult(null);
                }
            }
        }
    };

    /**
     * Checked first by setSearchResult: while true, the list holds only the failure row. It is
     * reset whenever the text drops below three characters.
     */
    public AtomicBoolean requestFailed = new AtomicBoolean();

    public LocationSearchFragment2() {
    }

    /**
     * Request code 301 with RESULT_OK forwards the "searchLocation" parcelable to the host;
     * onAttach ensures the host implements LocationSearchCallback.
     */
    public void onActivityResult(int i, int n, Intent intent) {
        if (i == 301 && n == Activity.RESULT_OK) {
            ((LocationSearchCallback)this.getActivity()).onLocationSelected(this, (IHotelLocationSearch) intent.getParcelableExtra("searchLocation"));
        }
        super.onActivityResult(i, n, intent);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This precondition fails fast at attach time rather than at the first selection.
        if (!(activity instanceof LocationSearchCallback)) {
            throw new RuntimeException("Activity must implement LocationSearchResultCallback");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mode stays 0, which matches neither constant: searches then take the
        // hotel branch, and the adapter's switch adds no default rows for a null result.
        if (getArguments() != null) {
            if (getArguments().containsKey("recentSearches")) {
                recentSearches = getArguments().getParcelableArrayList("recentSearches");
            }
            mode = getArguments().getInt("mode", MODE_HOTEL);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_search, container, false);
        targetSearch = new SearchText(getString(R.string.start_map_picker) + "|" + getString(R.string.start_map_picker_sub), null, null, SearchText.SearchTextMode.TARGET_LOCATION);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.createDivider(getResources().getColor(R.color.pl_user_selection_off), 1, 0)));
        // The adapter's initializer calls setSearchResult(null), so the default rows appear at
        // once; this relies on onCreate having already set mode and recentSearches.
        recyclerView.setAdapter(new ResultsAdapter());
        searchTextView = view.findViewById(R.id.text_search);

        // The four slots are left, top, right and bottom: a search icon on the left and a clear
        // icon on the right, while zero entries leave their drawable null.
        final int[] visibilities = new int[] { R.drawable.abc_ic_search_api_material,
                0, R.drawable.abc_ic_clear_material, 0 };

        final Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            if (visibilities[i] != 0) {
                Drawable tintedDrawable = DrawableUtils.wrap(ContextCompat.getDrawable(getContext(), visibilities[i]));
                tintedDrawable.setTint(getResources().getColor(R.color.separator_sub_background));
                drawables[i] = tintedDrawable;
            }
        }
        // The right slot starts empty; afterTextChanged shows the clear icon only while the text
        // is non-empty.
        searchTextView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                null, drawables[3]);

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ResultsAdapter adapter = (ResultsAdapter) recyclerView.getAdapter();
                // Uses the untrimmed length; searchRunnable applies the same threshold to the
                // trimmed term.
                if (s.length() >= 3) {
                    handler.removeCallbacks(searchRunnable);
                    // Each keystroke cancels the pending post and reposts it, so typing "Melb"
                    // quickly sends a single request 700 ms after the last key.
                    handler.postDelayed(searchRunnable, 700);
                } else {
                    requestFailed.set(false);
                    adapter.setSearchResult(null);
                }
                searchTextView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                        s.length() > 0 ? drawables[2] : null, drawables[3]);
            }
        });
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views lets searchRunnable and row binding detect that the view is destroyed.
        recyclerView = null;
        searchTextView = null;
    }

    public void onResume() {
        super.onResume();
        if (mode == MODE_PACKAGES) {
            getActivity().setTitle(R.string.airport_search_title_destination);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the keyboard once per drag: the flag blocks repeat calls during a drag and resets
        // when scrolling leaves the dragging state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean keyboardHidden;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !this.keyboardHidden) {
                    final InputMethodManager imm = (InputMethodManager) searchTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
                    this.keyboardHidden = true;
                } else if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    this.keyboardHidden = false;
                }
            }
        });
        // The search box takes focus and asks for the keyboard as soon as the view exists.
        searchTextView.requestFocus();
        final InputMethodManager imm = (InputMethodManager) searchTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.searchTextView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reports the current isReady value to the base activity, skipping this while none is
     * available.
     */
    public void notifyCallback() {
        boolean ready = isReady();
        if (getBaseActivity() != null) {
            getBaseActivity().onReadyChanged(this, ready);
        }
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isReady() {
        return requestCount > 0;
    }

    public final class ResultsAdapter extends BaseAdapter2 {

        /**
         * Mixed row objects: header strings, suggestion groups, locations and ListItems. items
         * receives only the recent-search entries.
         */
        public ArrayList displayItems;
        public ArrayList items;

        public SuggestionsSource searchResult;

        /**
         * Holds the group keys whose areas are all shown; it is cleared only when a non-null
         * result different from the current one arrives.
         */
        public HashSet expandedGroups = new HashSet();

        {
            // Runs at construction so both lists exist before the first bind.
            setSearchResult(null);
        }

        public void setSearchResult(SuggestionsSource result) {
            this.displayItems = new ArrayList();
            this.items = new ArrayList();
            // Resetting to null never clears expandedGroups, so expanded packages groups stay
            // expanded when the default list returns.
            boolean isNewResult = result != null && !result.equals(this.searchResult);
            this.searchResult = result;
            if (isNewResult) {
                expandedGroups.clear();
            }
            if (LocationSearchFragment2.this.requestFailed.get()) {
                displayItems.add(new ListItem(R.layout.cell_empty, getString(R.string.request_fail)));
            } else {
                if (searchResult == null) {
                    switch (mode) {
                        case MODE_HOTEL: {
                            // Recent searches pass through HotelFlattenFilter, and the header is
                            // added only when the filtered list is non-empty.
                            ArrayList recentFlat = CollectionUtils.filter(recentSearches, new HotelFlattenFilter(6));
                            if (!StringUtils.isEmpty(recentFlat)) {
                                displayItems.add(getString(R.string.recent_searches));
                                items.addAll(recentFlat);
                                displayItems.addAll(recentFlat);
                            }
                            break;
                        }
                        case MODE_PACKAGES: {
                            if (!StringUtils.isEmpty(recentSearches)) {
                                displayItems.add(getString(R.string.recent_searches));
                                items.addAll(recentSearches);
                                displayItems.addAll(recentSearches);
                            }

                            // The destination groups are parsed from a bundled raw JSON resource
                            // on every null reset in packages mode. The reader is closed in the
                            // finally block even when parsing throws.
                            final AppConfig2 config = AppContext.getAppConfig();
                            final Gson gson = new GsonBuilder().create();
                            final InputStreamReader destinationsReader = new InputStreamReader(AppContext.getContext().getResources().openRawResource(config.getRawResourceId(AppConfig2.RawResourceKey.package_destinations)),
                                                Charset.forName("UTF-8"));
                            LocationAutocompleteResponse destinations;
                            try {
                                destinations = gson.fromJson(
                                        destinationsReader,
                                                LocationAutocompleteResponse.class);
                            } finally {
                                try {
                                    destinationsReader.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // Each group adds its header row, then all its areas if expanded.
                            // Otherwise it adds only the first five areas plus a "view more" row:
                            // a collapsed group of 8 areas shows a header, 5 areas and the extra
                            // row.
                            for (final LocationAutocompleteResponse.SuggestionGroup suggestionGroup : destinations.suggestions) {
                                displayItems.add(suggestionGroup);
                                if (expandedGroups.contains(suggestionGroup.group)) {
                                    displayItems.addAll(suggestionGroup.areas);
                                } else {
                                    displayItems.addAll(CollectionUtils.takeFirst(suggestionGroup.areas, 5));
                                    displayItems.add(new ListItem(R.layout.cell_expand, getString(R.string.package_popular_destinations_view_more)) {
                                        @Override
                                        public void bind(BaseViewHolder viewHolder) {
                                            super.bind(viewHolder);
                                            viewHolder.itemView.setBackgroundResource(R.drawable.button_transparent);
                                            // The click reports code 4 with this row and its group
                                            // through ItemClickListener.
                                            viewHolder.itemView.setOnClickListener(new ItemClickListener(4, this, suggestionGroup));
                                        }
                                    });
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // Only location rows are counted, not group headers, so a response whose
                    // groups all lack areas still shows the empty-result row.
                    int entryCount = 0;
                    if (searchResult instanceof LocationAutocompleteResponse) {
                        LocationAutocompleteResponse response = (LocationAutocompleteResponse) searchResult;
                        for (LocationAutocompleteResponse.SuggestionGroup suggestionGroup : response.getItems()) {
                            displayItems.add(suggestionGroup);
                            displayItems.addAll(suggestionGroup.areas);
                            entryCount += suggestionGroup.areas.size();
                        }
                    } else if (searchResult instanceof LocationAutocompleteResponse2) {
                        LocationAutocompleteResponse2 response = (LocationAutocompleteResponse2) searchResult;
                        for (LocationAutocompleteResponse2.Area item : response.getItems()) {
                            displayItems.add(item);
                            entryCount += 1;
                        }
                    }
                    if (entryCount == 0) {
                        displayItems.add(new ListItem(R.layout.cell_empty, getString(R.string.location_search_empty_result)));
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * The view type is a layout resource id, which onCreateViewHolder passes to
         * BaseViewHolder. Header strings and groups fall through to the separator layout.
         */
        public int getItemViewType(final int n) {
            final Object item = this.getItem(n);
            if (item instanceof IHotelLocationSearch) {
                return R.layout.cell_simple_2_line_location_search;
            }
            if (item instanceof ListItem) {
                return ((ListItem) item).layoutRes;
            }
            return R.layout.cell_simple_separator_location_search;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            final Object item = this.getItem(index);
            if (item instanceof IHotelLocationSearch) {
                final IHotelLocationSearch search = (IHotelLocationSearch) item;
                final String[] autoTextSplit = search.getAutoTextSplit();
                String primaryLabel;
                final SpannableStringBuilder detail = new SpannableStringBuilder();
                // Identity is checked, not equality: only the targetSearch instance gets the
                // title-and-detail split.
                if (search == targetSearch) {
                    primaryLabel = autoTextSplit[0];
                    detail.append(autoTextSplit[1]);
                } else {
                    if (autoTextSplit == null || autoTextSplit.length == 0) {
                        primaryLabel = search.getAutoText();
                    } else if (autoTextSplit.length == 1) {
                        primaryLabel = autoTextSplit[0];
                    } else {
                        // Two or more parts are joined with " - ", so the parts "Sydney" and "NSW"
                        // give "Sydney - NSW".
                        primaryLabel = String.format("%s - %s", autoTextSplit[0], autoTextSplit[1]);
                    }
                }
                String searchTerm = searchTextView != null ? searchTextView.getText().toString() : "";
                // LITERAL makes any regex characters typed by the user match as plain text. The
                // pattern is built for every bind but used only when the term has at least three
                // characters.
                Pattern pattern = Pattern.compile(searchTerm, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
                SpannableStringBuilder primary = new SpannableStringBuilder(primaryLabel);
                if (searchTerm.length() >= 3) {
                    Matcher matcher = pattern.matcher(primaryLabel);
                    // Every match is coloured: the term "syd" in "Sydney - Sydney Airport"
                    // highlights two spans.
                    while (matcher.find()) {
                        primary.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight)), matcher.start(), matcher.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // A third part becomes the detail line, with the same highlighting; for
                // targetSearch it is appended after the second part.
                if (autoTextSplit != null && autoTextSplit.length > 2) {
                    detail.append(autoTextSplit[2]);
                    if (searchTerm.length() >= 3) {
                        Matcher matcher = pattern.matcher(autoTextSplit[2]);
                        while (matcher.find()) {
                            detail.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_highight)), matcher.start(), matcher.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                ViewUtils.setSpannableTexts(baseViewHolder.itemView, primary, detail);
            } else if (item instanceof ListItem) {
                ((ListItem) item).bind(baseViewHolder);
            } else {
                // Fallback rows such as header strings and groups show their toString text in
                // text1.
                ViewBinder viewBinder = baseViewHolder.getBinder();
                viewBinder.setTextViewId(R.id.text1);
                viewBinder.setText(item.toString());
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder baseViewHolder = new BaseViewHolder(parent, viewType);
            // Only location rows get a click listener, and each row's tag holds its own holder for
            // that listener.
            if (viewType == R.layout.cell_simple_2_line_location_search) {
                baseViewHolder.itemView.setTag(baseViewHolder);
                baseViewHolder.itemView.setOnClickListener(new SpanLinkListener(this));
            }
            return baseViewHolder;
        }

        @Override
        public List<Object> getDisplayItems() {
            return displayItems;
        }
    }

    /**
     * A row that carries no location, just a layout and a label. Subclasses override bind to add
     * behaviour, as the "view more" row does.
     */
    public static class ListItem {

        public int layoutRes;
        public String label;

        public ListItem(int layoutRes, String label) {
            this.layoutRes = layoutRes;
            this.label = label;
        }

        public void bind(BaseViewHolder viewHolder) {
            final ViewBinder binder = viewHolder.getBinder();
            binder.setTextViewId(R.id.text1);
            binder.setText(label);
        }

        public String toString() {
            return label;
        }
    }

    /**
     * The host activity's contract: it receives the chosen location together with the fragment
     * that produced it.
     */
    public interface LocationSearchCallback {
        public void onLocationSelected(BaseFragment fragment, IHotelLocationSearch location);
    }

}
