/*
 * Lets the user type an airline name or code and pick from a filtered, sorted list of the airlines
 * held in AirlineRegistry. Text of two or more characters is debounced through the handler and
 * SearchRunnable. SearchRunnable scans the registry, keeps the airlines that searchMode allows,
 * sorts them with AirlineComparator and pushes them into AirlineAdapter, while shorter text clears
 * the list at once. The adapter holds either Airline rows or one message string when a query found
 * nothing, and it attaches click handling only to Airline rows. The keyboard is shown when the
 * view is created and hidden when the user starts dragging the list.
 */
package au.com.lannelio.activity.flights;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.CellClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;

import airlines.Airline;
import airlines.AirlineComparator;
import airlines.AirlineRegistry;
import binder.FormBinder;
import binding.ViewBinder;
import lists.ListUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import androidx.core.content.ContextCompat;
import collections.CollectionUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AirlineSearchFragment extends BaseFragment {

    public interface OnAirlineSelectedListener {
        void onAirlineSelected(AirlineSearchFragment searchFragment, Airline airline);
    }

    /**
     * Read from the "searchMode" argument. Mode 1 keeps only airlines with a code, mode 2 keeps
     * only those with a frequent flyer programme and shows its name, and any other value keeps
     * all. Bundle.getInt gives 0 when the key is missing.
     */
    public int searchMode = 0;

    public TextView searchText;
    public RecyclerView resultsList;

    /**
     * Bound to the looper of the thread that constructs the fragment, so delayed searches run on
     * that thread.
     */
    public Handler handler = new Handler();
    public SearchRunnable searchRunnable = new SearchRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load airlines
        AirlineRegistry.load(getContext());

        searchMode = getArguments().getInt("searchMode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airline_search_list, container, false);

        resultsList = view.findViewById(R.id.recyclerview);
        resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_holo_light)));
        // The adapter's constructor calls updateResults(null, null), so items starts as an empty
        // list rather than null.
        resultsList.setAdapter(new AirlineAdapter());

        searchText = view.findViewById(R.id.text_search);

        // Left icon
        int[] iconResIds = new int[]{
                R.drawable.abc_ic_search_api_material,
                0,
                R.drawable.abc_ic_clear_material,
                0
        };
        // Entries follow the left, top, right, bottom order of
        // setCompoundDrawablesWithIntrinsicBounds. Zero entries are skipped, so their slots stay
        // null, and each loaded drawable is wrapped and tinted with separator_sub_background.
        Drawable[] icons = new Drawable[4];
        for (int i = 0; i < iconResIds.length; i++) {
            int iconResId = iconResIds[i];
            if (iconResId != 0) {
                Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), iconResId));
                icon.setTint(getResources().getColor(R.color.separator_sub_background));
                icons[i] = icon;
            }
        }
        searchText.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], null, icons[3]);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AirlineAdapter adapter = (AirlineAdapter) resultsList.getAdapter();
                // Two or more characters restart a 300 ms timer, so typing "abc" quickly triggers
                // a single search 300 ms after the last key. Shorter text clears the list at once,
                // and any search still pending will find the short text and clear it again.
                if (s.length() >= 2) {
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 300);
                }
                else {
                    adapter.updateResults(null, null);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept per listener so the keyboard is hidden once per drag gesture. It resets as soon
            // as the scroll state leaves dragging.
            private boolean keyboardHidden;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !keyboardHidden) {
                    InputMethodManager imm = (InputMethodManager) searchText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    keyboardHidden = true;
                }
                else if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboardHidden = false;
                }
            }

        });

        // Show keyboard
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    private class SearchRunnable implements Runnable {

        @Override
        public void run() {
            // Removing itself drops any other pending post of this runnable.
            handler.removeCallbacks(this);
            // searchText stays null until onCreateView has run.
            if (searchText != null) {
                AirlineAdapter adapter = (AirlineAdapter) resultsList.getAdapter();
                // The text is trimmed here, so "a " passes the length check in the watcher but
                // clears the list in the else branch below.
                String query = searchText.getText().toString().trim();
                if (query.length() >= 2) {
                    // A query that differs from the current one only in letter case is not
                    // searched again, so the results already shown are kept.
                    if (adapter.query == null || !query.equalsIgnoreCase(adapter.query)) {
                        AirlineSearchFragment searchFragment = AirlineSearchFragment.this;
                        int searchMode = searchFragment.searchMode;
                        HashMap<String, Airline> airlines = AirlineRegistry.airlines;
                        ArrayList<Airline> matches = new ArrayList<>();
                        String lowerQuery = query.toLowerCase().trim();
                        for (Airline airline : airlines.values()) {
                            // Mode 1 needs an airline code, mode 2 a frequent flyer programme
                            if (searchMode != 1 ? searchMode == 2 && !airline.hasFrequentFlyer : airline.code == null) {
                                continue;
                            }
                            // An airline matches when its name starts with the query, or when its
                            // code or alternate code equals the query exactly. In mode 2, a
                            // frequent flyer name that starts with the query also matches. For the
                            // query "air", a name "Air Example" matches but a code "AIR1" does
                            // not.
                            if (!airline.name.toLowerCase().startsWith(lowerQuery) && !(airline.code != null && lowerQuery.equals(airline.code.toLowerCase()))
                                    && !lowerQuery.equals(airline.alternateCode.toLowerCase())) {
                                if (searchMode != 2) {
                                    continue;
                                }
                                String frequentFlyerName = airline.frequentFlyerName;
                                if (frequentFlyerName == null || !frequentFlyerName.toLowerCase().startsWith(lowerQuery)) {
                                    continue;
                                }
                            }
                            matches.add(airline);
                            // Scanning stops at 100 matches, collected in the map's iteration
                            // order before sorting. When more airlines match, which ones appear
                            // depends on that order.
                            if (matches.size() >= 100) {
                                break;
                            }
                        }
                        // The comparator receives the lowercased query, and the copied match list
                        // is sorted with it.
                        AirlineComparator comparator = new AirlineComparator(lowerQuery);
                        ArrayList<Airline> filteredAirlines = ListUtils.toArrayList(matches);
                        Collections.sort(filteredAirlines, comparator);
                        AirlineAdapter currentadapter = (AirlineAdapter) searchFragment.resultsList.getAdapter();
                        if (currentadapter != null) {
                            // Stores the query in adapter.query, which the equality check above
                            // compares against on the next run.
                            currentadapter.updateResults(query, filteredAirlines);
                        }
                    }
                }
                else {
                    adapter.updateResults(null, null);
                }
            }
        }

    }

    /**
     * Rows are backed by items, which holds Airline objects or a single message string. getItems
     * returns that list for BaseAdapter2 to read from.
     */
    public final class AirlineAdapter extends BaseAdapter2 {

        public String query;
        public ArrayList items;

        public AirlineAdapter() {
            updateResults(null, null);
        }

        public AirlineSearchFragment getFragment() {
            return AirlineSearchFragment.this;
        }

        /**
         * Always replaces items with a new list. A non-empty result is copied in. An empty or null
         * result with a non-empty query becomes one message string chosen by searchMode, and a
         * null result with no query leaves the list empty. notifyDataSetChanged then redraws every
         * row.
         */
        public final void updateResults(String query, ArrayList result) {
            this.query = query;
            this.items = new ArrayList();
            if (!CollectionUtils.isEmpty(result)) {
                this.items.addAll(result);
            }
            else if (!CollectionUtils.isEmptyText(query)) {
                this.items.add(getString(searchMode == 2 ? R.string.airline_search_empty_ff : R.string.airline_search_empty));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Layout resource ids double as view types, so onCreateViewHolder receives the layout
            // id as viewType.
            Object airline = getItem(position);
            if (airline instanceof Airline) {
                return R.layout.cell_simple_2_line_left_icon;
            }
            return R.layout.cell_empty_small;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            BaseViewHolder holder = (BaseViewHolder) h;
            Object airline = getItem(position);
            if (airline instanceof Airline) {
                Airline airline2 = (Airline) airline;
                // The second line shows the frequent flyer programme name only in mode 2 and is
                // null otherwise.
                boolean isFF = searchMode == 2;

                ViewUtils.setTwoLineText(holder.itemView, airline2.name, isFF ? airline2.frequentFlyerName : null);

                // The logo URL comes from a config format string filled with the airline code.
                // Without a code, the image is made INVISIBLE, so the row keeps its space.
                if (airline2.code != null) {
                    ViewBinder<FormBinder> formBinder = holder.aq();
                    formBinder.id(R.id.image1);
                    String imageUrl = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, airline2.code);
                    formBinder.image(imageUrl);
                    formBinder.visibility(View.VISIBLE);
                }
                else {
                    ViewBinder<FormBinder> formBinder = holder.aq();
                    formBinder.id(R.id.image1);
                    formBinder.visibility(View.INVISIBLE);
                }
            }
            else {
                // Non-Airline items are the message string from updateResults, shown in text1 of
                // the empty cell.
                ViewBinder<FormBinder> formBinder = holder.aq();
                formBinder.id(R.id.text1);
                formBinder.text(airline.toString());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            // Only Airline rows are made clickable. The holder is stored as the item view's tag,
            // and clicks go through CellClickListener with this adapter and holder.
            if (viewType == R.layout.cell_simple_2_line_left_icon) {
                ViewBinder<FormBinder> formBinder = holder.aq();
                formBinder.id(R.id.image1);
                ((ImageView)formBinder.view).setScaleType(ImageView.ScaleType.FIT_CENTER);

                holder.itemView.setTag(holder);
                holder.itemView.setBackgroundResource(R.drawable.button_transparent);
                holder.itemView.setOnClickListener(new CellClickListener(1, this, holder));
            }
            return holder;
        }

        @Override
        public List<Object> getItems() {
            return items;
        }

    }

}
