/*
 * Shows a hotel's about, facilities and policy text as a vertical list of title-and-body cells.
 * onCreate reads the fragment arguments and picks a data source. For the packages product it looks
 * the hotel up in the session's packages search. Otherwise it takes the hotel, the serialized
 * HotelDetailData and the availability from the hotel search. onViewCreated closes the activity
 * when nothing was found, and otherwise installs DescriptionAdapter, which builds each cell from
 * those fields; body text becomes line lists turned into HTML by linesToHtml, where a whole-line
 * **Heading** is made bold, and is then parsed with ViewUtils.fromHtml.
 */
package au.com.lannelio.activity.hotels;

import lists.ListUtils;
import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.PolicyLineMapper;
import au.com.lannelio.activity.account.RoomFacilityMapper;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.CollectionUtils;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import au.com.lannelio.models.hotels.IHotelSummary;
import au.com.lannelio.models.hotels.IHotelDetail;
import au.com.lannelio.models.hotels.HotelSearch;

import v4.HotelFacilityMapper;

import z4.BookingSaveTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelTextRecyclerFragment extends BaseFragment {

    /**
     * Value of the descriptionMode argument that asks for all three tabs; any other value is used
     * as the id of a single tab.
     */
    public static final int DESCRIPTION_MODE_NONE = 0;

    // matches a whole line wrapped in "**", e.g. "**Heading**"
    public final Pattern boldHeadingPattern = Pattern.compile("^\\*\\*([\\w0-9,;\\. ]+)\\*\\*$");

    /**
     * Read in onCreate before the early return, so the adapter sees it even when no hotel data was
     * loaded.
     */
    public int descriptionMode;
    /**
     * Set only on the hotel-search path, from the hotelDetailJson argument; when non-null,
     * onBindViewHolder uses it instead of the summary objects.
     */
    public HotelDetailData hotelDetail;
    /**
     * Set only on the packages path, where it is the same object as hotel.
     */
    public PackagesApiV2.Hotel packagesHotel;
    /**
     * Only read when hotelDetail is non-null, to add check-in instructions to the policy tab.
     */
    public HotelAvailabiltyApi.Availability availability;
    public RecyclerView recyclerView;
    public IHotelSummary hotel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.descriptionMode = getArguments().getInt("descriptionMode");

        // With no search results every data field stays null, so onViewCreated finishes the
        // activity.
        if (hasNoSearchResults()) return;

        String appSearchID = getArguments().getString("lannelio.appSearchID");
        String gtmProduct = getArguments().getString("lannelio.gtm.Product");
        String hotelToken = getArguments().getString("lannelio.HotelToken");

        if ("packages".equals(gtmProduct)) {
            // Packages searches are kept in a separate store; the hotel is picked from its hotel
            // list by findFirst, given a BookingSaveTask built from the token and 0.
            PackagesApiV2.Hotel hotel = ListUtils.findFirst(AppSession.instance.packagesApi.<au.com.lannelio.models.packages.PackageSearch>getSearchByAppSearchID(appSearchID)
                    .getHotelsResponse().getHotels(), new BookingSaveTask(hotelToken, 0));
            this.hotel = hotel;
            packagesHotel = hotel;
        } else {
            HotelSearch hotelApi = AppSession.instance.hotelApi.getSearchByAppSearchID(appSearchID);
            hotel = hotelApi.getHotel(hotelToken);
            // The detail comes from the arguments rather than the search and may be absent, which
            // leaves the summary-only binding path in the adapter.
            hotelDetail = (HotelDetailData) getArguments().getSerializable("hotelDetailJson");
            availability = hotelApi.availabilities.get(hotelToken);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checks packagesHotel before hotel, the same order onBindViewHolder uses; with nothing to
        // show, the host activity is closed instead of showing an empty list.
        if (hotelDetail == null && (packagesHotel == null ? hotel : packagesHotel) == null) {
            getActivity().finish();
            return;
        }

        recyclerView.setAdapter(new DescriptionAdapter());
    }

    /**
     * Uses content.html when it is not blank. Otherwise it splits text on newlines and passes the
     * lines through linesToHtml, so **Heading** lines turn bold. Null, empty or blank content
     * yields "", so callers can append the result without checking.
     */
    public CharSequence formatContent(HotelDetailData.Content content) {
        if (content == null || content.isEmpty()) return "";

        if (!StringUtils.isBlank(content.html))
            return ViewUtils.fromHtml(content.html);
        else
        if (!StringUtils.isBlank(content.text))
            return ViewUtils.fromHtml(linesToHtml(CollectionUtils.toList(content.text.split("\n"))));

        return "";
    }

    /**
     * Puts <br /> between lines but not after the last one, e.g. ["**Parking**", "Free"] becomes
     * "<b>Parking</b><br />Free". Lines are not escaped, so markup inside them reaches fromHtml as
     * is; a null or empty list gives "".
     */
    public String linesToHtml(List<String> lines) {
        StringBuilder html = new StringBuilder();
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // The line is trimmed only for matching; a line that is not a heading is appended
                // untrimmed.
                Matcher boldMatcher = boldHeadingPattern.matcher(line.trim());
                if (boldMatcher.matches()) {
                    html.append("<b>");
                    html.append(boldMatcher.group(1));
                    html.append("</b>");
                } else
                    html.append(line);
                if (i != lines.size() - 1) html.append("<br />");
            }
        }
        return html.toString();
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One list cell; tabId selects the content built in onBindViewHolder and also serves as the
     * stable item id and the hash.
     */
    public final class TabItem {
        public final CharSequence title;
        public final int tabId;

        public TabItem(int tabId, String label) {
            this.tabId = tabId;
            this.title = label;
        }

        @Override
        public int hashCode() {
            return tabId;
        }
    }

    public final class DescriptionAdapter extends BaseAdapter2<TabItem> {

        public ArrayList<TabItem> items;

        public DescriptionAdapter() {
            setHasStableIds(true);

            items = new ArrayList<TabItem>();
            if (descriptionMode != DESCRIPTION_MODE_NONE) {
                // Single-tab mode; the title comes from ParcelReflector.getTabTitle for the mode
                // value.
                items.add(new TabItem(descriptionMode, ParcelReflector.getTabTitle(descriptionMode)));
            } else {
                // The title needs hotel to be non-null at construction time.
                items.add(new TabItem(R.id.hotel_detail_tab_about, String.format("About %s", hotel.getName())));
                items.add(new TabItem(R.id.hotel_detail_tab_facilities, getString(R.string.hotel_detail_tab_facilities)));
                items.add(new TabItem(R.id.hotel_detail_tab_policy, getString(R.string.hotel_detail_tab_policy)));
            }

            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Stable ids come from tabId, so each tab id may appear only once in items; the lists
            // the constructor builds keep to this.
            return getItem(position).tabId;
        }

        @Override
        public int getItemViewType(int position) {
            TabItem item = getItem(position);
            switch (item.tabId) {
                // Every tab uses the same cell layout, and that layout id is the view type handed
                // to onCreateViewHolder.
                default:
                    return R.layout.cell_hotel_text_description;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout resource id, as returned by getItemViewType.
            return new BaseViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder)holder;

            TabItem item = getItem(position);
            CharSequence title = item.title;
            // Stays null for an unhandled tab id, or when the summary is not an IHotelDetail; the
            // cell is then bound with only a title.
            Spanned body = null;

            if (hotelDetail != null) {
                switch (item.tabId) {

                    case R.id.hotel_detail_tab_about:
                        ViewUtils.SpanTextBuilder description = new ViewUtils.SpanTextBuilder();
                        // body points at the builder itself, so the appends below still reach the
                        // bound text.
                        body = description;
                        description.append(formatContent(hotelDetail.getDescription()));
                        // The What to Expect heading is added only when that content exists and is
                        // non-empty.
                        if (hotelDetail.getWhatToExpect() != null && !hotelDetail.getWhatToExpect().isEmpty()) {
                            description.append(ViewUtils.fromHtml("<br /><b>What to Expect</b><br />"));
                            description.append(formatContent(hotelDetail.getWhatToExpect()));
                        }
                        break;

                    case R.id.hotel_detail_tab_facilities:
                        ArrayList<String> facilities = new ArrayList<String>();
                        if (!StringUtils.isEmptyList(hotelDetail.getHotelFacilities())) {
                            // Heading entries already hold HTML; linesToHtml passes them through
                            // and only inserts <br /> between entries.
                            facilities.add("<br /><b>Hotel Facilities</b><br />");
                            facilities.addAll(CollectionUtils.mapEach(hotelDetail.getHotelFacilities(), new HotelFacilityMapper(15)));
                        }
                        if (!StringUtils.isEmptyList(hotelDetail.getRoomFacilities())) {
                            facilities.add("<br /><b>Room Facilities</b><br />");
                            facilities.addAll(CollectionUtils.mapEach(hotelDetail.getRoomFacilities(), new RoomFacilityMapper(8)));
                        }
                        body = ViewUtils.fromHtml(linesToHtml(facilities));
                        break;

                    case R.id.hotel_detail_tab_policy:
                        ViewUtils.SpanTextBuilder policy = new ViewUtils.SpanTextBuilder();
                        body = policy;
                        policy.append(formatContent(hotelDetail.getPolicy()));
                        if (!StringUtils.isEmptyList(hotelDetail.getPolicyFacilities())) {
                            policy.append(ViewUtils.fromHtml("<br /><b>Policy</b><br />"));
                            policy.append(ViewUtils.fromHtml(linesToHtml(CollectionUtils.mapEach(hotelDetail.getPolicyFacilities(), new PolicyLineMapper(16)))));
                        }
                        // Check-in text comes from availability rather than from the detail; the
                        // blank-line separator is added only when earlier policy text was
                        // appended.
                        if (availability != null) {
                            if (policy.length() > 0) policy.append("\n\n");
                            ArrayList<String> lines = new ArrayList<String>();
                            if (!StringUtils.isBlank(availability.getCheckinInstructions())) {
                                // Wrapping the heading in ** makes linesToHtml render it bold,
                                // provided the resource text uses only the characters the pattern
                                // allows.
                                lines.add(new StringBuilder()
                                        .append("**")
                                        .append(getString(R.string.checkin_instructions_heading))
                                        .append("**")
                                        .toString());
                                lines.add(availability.getCheckinInstructions());
                            }
                            if (!StringUtils.isBlank(availability.getSpecialCheckinInstructions())) {
                                lines.add(new StringBuilder()
                                        .append("**")
                                        .append(getString(R.string.checkin_instructions_special_heading))
                                        .append("**")
                                        .toString());
                                lines.add(availability.getSpecialCheckinInstructions());
                            }
                            policy.append(ViewUtils.fromHtml(linesToHtml(lines)));
                        }
                        break;

                }

            } else {
                // The local variable shadows the field and holds summary data, with packagesHotel
                // taking precedence.
                IHotelSummary hotelDetail = packagesHotel == null ? hotel : packagesHotel;
                if (hotelDetail != null) {

                    // The facilities and policy tabs need IHotelDetail; for a plain summary those
                    // bodies stay null.
                    IHotelDetail h = hotelDetail instanceof IHotelDetail ? (IHotelDetail)hotelDetail : null;
                    switch (item.tabId) {

                        case R.id.hotel_detail_tab_about:
                            // Splits the description into lines like the text branch of
                            // formatContent, so **Heading** lines become bold.
                            body = ViewUtils.fromHtml(linesToHtml(CollectionUtils.toList(hotelDetail.getDescription().split("\n"))));
                            break;

                        case R.id.hotel_detail_tab_facilities:
                            if (h != null)
                                body = ViewUtils.fromHtml(linesToHtml(h.getHotelFacilities()));
                            break;

                        case R.id.hotel_detail_tab_policy:
                            if (h != null) {
                                ViewUtils.SpanTextBuilder policy = new ViewUtils.SpanTextBuilder();
                                body = policy;
                                ArrayList<String> lines = new ArrayList<String>();
                                if (h.getHotelPolicy() != null) lines.addAll(h.getHotelPolicy());
                                // Only package hotels supply check-in instructions on this path;
                                // they come after the hotel policy lines.
                                if (h instanceof PackagesApiV2.Hotel) {
                                    PackagesApiV2.Hotel hh = (PackagesApiV2.Hotel)h;
                                    if (!StringUtils.isBlank(hh.getCheckinInstructions())) {
                                        lines.add(new StringBuilder()
                                                .append("**")
                                                .append(getString(R.string.checkin_instructions_heading))
                                                .append("**")
                                                .toString());
                                        lines.add(hh.getCheckinInstructions());
                                    }
                                    if (!StringUtils.isBlank(hh.getSpecialCheckinInstructions())) {
                                        lines.add(new StringBuilder()
                                                .append("**")
                                                .append(getString(R.string.checkin_instructions_special_heading))
                                                .append("**")
                                                .toString());
                                        lines.add(hh.getSpecialCheckinInstructions());
                                    }
                                }
                                policy.append(ViewUtils.fromHtml(linesToHtml(lines)));
                            }
                            break;

                    }

                }
            }

            ViewUtils.bindTitleAndBody(viewHolder.itemView, title, body);
        }

        @Override
        public List<TabItem> getItems() {
            return this.items;
        }
    }

}
