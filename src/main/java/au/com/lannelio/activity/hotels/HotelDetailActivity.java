/*
 * Lets the user swipe between hotels from one search. Each page is a HotelDetailFragment chosen by
 * hotel token, and the action bar shows the current hotel's name and stay summary. onCreate builds
 * the shared page arguments and the token list, then fits the pager to the adapter. Page changes
 * redraw the header through updateHeader. The back button is held back while the current page's
 * fragment does not allow search.
 */
package au.com.lannelio.activity.hotels;

import util.ObjectUtils;
import util.StringUtils;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import collections.CollectionUtils;

import java.util.ArrayList;

import au.com.lannelio.models.hotels.HotelSearch;

import z4.TokenFilter;

public class HotelDetailActivity extends BaseActivity {
    public static final int DEFAULT_PAGE = 0;

    public ViewPager viewPager;

    /**
     * Maps pager positions to entries in the token list. Every page gets a copy of the same
     * arguments plus its own token.
     */
    public static final class HotelPagerAdapter extends FragmentStatePagerAdapter {

        public HotelSearch search;

        public ArrayList<String> hotelTokens;

        public Bundle arguments;

        public HotelPagerAdapter(FragmentManager fragmentManager, HotelSearch insuranceData2, ArrayList arrayList, Bundle bundle) {
            super(fragmentManager);
            this.search = insuranceData2;
            this.hotelTokens = arrayList;
            this.arguments = bundle;
        }

        /**
         * Looks up the hotel in the search's results by the token at this position. Both the page
         * title and the header use it.
         */
        public final HotelSummaryData getHotel(int position) {
            return ObjectUtils.find(this.search.results().hotels, new TokenFilter(this.hotelTokens.get(position), 0));
        }

        /** the page of one hotel: its details, with the screen's arguments and the hotel's token */
        @Override
        public final Fragment getItem(int position) {
            // The shared bundle is copied so that one page's token never overwrites another's.
            Bundle args = new Bundle(this.arguments);
            args.putString("lannelio.HotelToken", this.hotelTokens.get(position));
            HotelDetailFragment fragment = new HotelDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final int getCount() {
            return this.hotelTokens.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return getHotel(position).getName();
        }
    }

    public final void updateHeader(HotelSummaryData hotelSummaryData) {
        setTitle(hotelSummaryData.getName());
        // The search is looked up again from the intent's search ID. Its criteria supply the
        // dates, the nights and the room count.
        HotelSearch search = AppSession.instance.searchWindowManager.getSearchByAppSearchID(getIntent().getStringExtra("lannelio.appSearchID"));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(StringUtils.formatDate(search.criteria.getCheckInDate(), "EEE d MMM", null));
        spannableStringBuilder.append(" - " + StringUtils.formatDate(search.criteria.getCheckOutDate(), "EEE d MMM", null));
        int length = spannableStringBuilder.length();
        // The leading space puts the "N" at index length + 1. For example, if the dates take 20
        // characters, the span replaces index 21 only, using baseline alignment (1) and
        // SPAN_EXCLUSIVE_EXCLUSIVE (33).
        spannableStringBuilder.append(" N x" + search.criteria.getNumberOfNights());
        // The "N" placeholder is replaced by the nights icon
        spannableStringBuilder.setSpan(new ImageSpan(this, R.drawable.ic_hotel_search_nights_header, 1), length + 1, length + 2, 33);
        int length2 = spannableStringBuilder.length();
        spannableStringBuilder.append(" R x" + search.criteria.getRoomRequests().size());
        // The "R" placeholder is replaced by the room icon
        spannableStringBuilder.setSpan(new ImageSpan(this, R.drawable.ic_room_tiny, 1), length2 + 1, length2 + 2, 33);
        getSupportActionBar().setSubtitle(spannableStringBuilder);
    }

    @Override
    public final boolean isSearchResultsEmptyStateScreen() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = this.viewPager.getAdapter();
            ViewPager viewPager2 = this.viewPager;
            // instantiateItem returns the fragment already shown at the current position. If that
            // fragment does not allow search, the press is swallowed.
            Object item = adapter.instantiateItem(viewPager2, viewPager2.getCurrentItem());
            if ((item instanceof BaseFragment) && !((BaseFragment) item).allowSearch()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        searchRequired = true;
        setContentView(R.layout.activity_hotel_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When handleMissingSearch reports true, setup stops before any pager or adapter is built.
        if (handleMissingSearch()) {
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("lannelio.appSearchWindowID", getIntent().getStringExtra("lannelio.appSearchWindowID"));
        bundle2.putString("lannelio.appSearchID", getIntent().getStringExtra("lannelio.appSearchID"));
        bundle2.putInt("lannelio.BackgroundResID", getIntent().getExtras().getInt("lannelio.BackgroundResID"));
        bundle2.putSerializable("dealMode", getIntent().getExtras().getSerializable("dealMode"));
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("hotelTokens");
        String stringExtra = getIntent().getStringExtra("lannelio.HotelToken");
        // With no token list, the pager gets a single page built from the lone token extra.
        if (StringUtils.isEmpty(stringArrayListExtra)) {
            stringArrayListExtra = CollectionUtils.listOf(new String[]{stringExtra});
        }
        final HotelPagerAdapter hotelPagerAdapter = new HotelPagerAdapter(getSupportFragmentManager(), AppSession.instance.searchWindowManager.getSearchByAppSearchID(getIntent().getStringExtra("lannelio.appSearchID")), stringArrayListExtra, bundle2);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_viewpager);
        this.viewPager = viewPager;
        // The listener is added before the adapter, so that later page changes keep the title and
        // subtitle in step.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                updateHeader(hotelPagerAdapter.getHotel(position));
            }
        });
        this.viewPager.setAdapter(hotelPagerAdapter);
        if (bundle == null) {
            // The start page is set only on a fresh start, because ViewPager restores its own
            // position after recreation. If the token is not in the list, indexOf gives -1, which
            // ViewPager clamps to the first page.
            this.viewPager.setCurrentItem(stringArrayListExtra.indexOf(stringExtra));
        }
        if (hotelPagerAdapter.getCount() > 0 && this.viewPager.getCurrentItem() >= 0) {
            // The header is set here directly, because no page change is dispatched for the page
            // shown first.
            updateHeader(hotelPagerAdapter.getHotel(this.viewPager.getCurrentItem()));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The search is checked again each time the screen returns to the foreground.
        handleMissingSearch();
    }
}
