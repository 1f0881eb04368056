/*
 * Lets the user pick flight dates on a month calendar and writes them into the search request
 * owned by the host fragment. onCreateView reads the leg index and search mode from the arguments
 * and seeds the picker from saved state or the host's request. In one-way or return mode with both
 * airports set, it attaches PriceCellDecorator, which asks the shared CalendarService for a fare
 * for each day. Each selection updates the action-bar hint through setTitleText, and
 * updatePriceInfo fills the summary text. Continue first validates a copy of the request, then
 * applies the dates to the real request, reports RESULT_OK and pops itself off the back stack.
 */
package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import util.StringUtils;
import util.ViewUtils;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.calendar.CalendarService;
import au.com.lannelio.models.flights.calendar.MonthlyCalendarFare;
import au.com.lannelio.ui.CustomTabUrlSpan;
import collections.CollectionUtils;
import text.TextUtils2;
import au.com.lannelio.models.flights.FlightSearchType;
import spans.StatusSpan;
import calendar.CellDecorator;

import com.google.gson.Gson;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * updatePriceInfo, the decorator and the Continue handler read views and services assigned in
 * onCreateView, so they can only run after it.
 */
@Instrumented
public class FlightCalendarFragment extends Fragment implements TraceFieldInterface {
    public static final int DEFAULT_INDEX;
    public CalendarPickerView calendarView;
    public CalendarService calendarService;
    public ViewGroup priceContainer;
    /**
     * Non-null only in one-way or return mode with both airports known; the date listener checks
     * it before scheduling the delayed redraw.
     */
    public FlightCalendarFragment.PriceCellDecorator priceDecorator;
    /**
     * Registered with CalendarService in onCreateView and unregistered in onDestroyView, so the
     * service stops calling into this fragment once its view is gone.
     */
    public final CalendarGlobalCallback priceUpdateListener = new CalendarGlobalCallback(this);
    /**
     * Exists only between onResume and onPause; setTitleText does nothing while it is null.
     */
    public ViewFlipper summaryFlipper;
    /**
     * Return-mode selection seen at the previous click; when it is null or empty, the next click
     * refreshes the summary at once instead of going through the delayed redraw.
     */
    public List<Date> previousSelectedDates;
    /**
     * Action bar display flags captured in onResume and put back in onPause.
     */
    public int savedDisplayOptions;
    /**
     * Zero-based leg taken from the FlightLegIndex argument; read only in multistop mode.
     */
    public int legIndex;
    /**
     * Holds one of the R.id.mode_* ids from the SearchMode argument; every mode branch in this
     * class compares against it.
     */
    public int searchMode;
    public long viewCreatedTime;
    /**
     * Stamped when a return-mode click changes an existing selection; for 1000 ms after it the
     * decorator draws blank price lines.
     */
    public long lastSelectionTime;

    /**
     * Receives its value through _nr_setTrace.
     */
    public Trace _nr_trace;

    static{
        DEFAULT_INDEX = 0;
    }

    public FlightCalendarFragment(){
        new CustomTabUrlSpan("farewise://more", "more", new MoreLinkListener(this, 0));
    }

    /**
     * Copies the picker's selection into request. Multistop writes the single selected date to leg
     * legIndex, and an empty selection clears both dates. Otherwise the first date is the
     * departure, and in return mode the last date is the return. Example: selected 3, 4 and 5
     * March gives depart 3 and return 5, while a single selected day makes depart and return the
     * same day. One-way mode leaves ReturnDate as it was.
     */
    public static void applySelectedDates(final FlightCalendarFragment parent, final FindFlightsRequest request){
        if(parent.searchMode == R.id.mode_multistop){
            final Date date = parent.calendarView.getSelectedDate();
            request.setLegDate(parent.legIndex, date);
        } else if(parent.calendarView.getSelectedDates().size() == 0){
            request.DepartDate = null;
            request.ReturnDate = null;
        }else{
            request.DepartDate = parent.calendarView.getSelectedDates().get(0);
            if(parent.searchMode == R.id.mode_return){
                if(parent.calendarView.getSelectedDates().size() > 1){
                    request.ReturnDate = parent.calendarView.getSelectedDates().get((parent.calendarView.getSelectedDates().size() - 1));
                }else{
                    request.ReturnDate = parent.calendarView.getSelectedDates().get(0);
                }
            }
        }
    }

    /**
     * The target fragment takes precedence as host; the parent fragment is used only when no
     * target was set.
     */
    public final FindFlightsRequest getSearchRequest() {
        FlightSearchHost host = (FlightSearchHost)getTargetFragment();
        if(host == null) host = (FlightSearchHost)getParentFragment();
        return host.getSearchRequest();
    }

    /**
     * Rebuilds the description and total-price text under the calendar from the current selection
     * and the host's request.
     */
    public final void updatePriceInfo() {
        String descriptionTemplate = AppSession.instance.getConfigManager()
                .getConfig().forAppLocale()
                .flightCalendarPrices;
        // The configured template is used when present; %1$s receives the trip word chosen below
        // and %2$s receives the link URL that PriceLinkListener handles.
        if(descriptionTemplate == null) descriptionTemplate = "Recent <i>%1$s</i> prices (per adult) found in the last 15 days*. Prices exclude additional Farewise Fees. <a href=\"%2$s\">Learn more</a>";

        // The container is hidden in multistop mode or when an airport is missing, and then there
        // is nothing to refresh.
        if(priceContainer.getVisibility() != View.VISIBLE) return;
        final List<Date> dates = calendarView.getSelectedDates();
        Date depDate = CollectionUtils.firstOrNull(dates);
        // A return date counts only when two or more days are selected; a single selected day
        // gives depDate with a null retDate.
        Date retDate = (dates.size() > 1) ? CollectionUtils.last(dates) : null;

        FindFlightsRequest request = getSearchRequest();
        FlightSearchType flightSearchTypeEnum = request.getFlightSearchTypeEnum();
        // True unless both dates are present and equal the request's dates. Example: one day
        // picked gives a null retDate, so datesChanged is true.
        boolean datesChanged = !(depDate != null && retDate != null
                && depDate.equals(request.DepartDate) && retDate.equals(request.ReturnDate));

        // Example for a domestic AU search: with only a departure picked, depDate is set and
        // datesChanged is true, so the word is "returning"; with both dates matching the request
        // it is "departing".
        String searchModeText;
        if (searchMode == R.id.mode_oneway) {
            searchModeText="one-way";
        } else if (flightSearchTypeEnum != FlightSearchType.DomesticAU
                && flightSearchTypeEnum != FlightSearchType.DomesticNZ) {
            searchModeText="return";
        } else if (depDate == null || !datesChanged) {
            searchModeText="departing";
        } else {
            searchModeText="returning";
        }
        String descriptionString = String.format(descriptionTemplate, searchModeText, "farewise://more");
        TextView priceInfo = priceContainer.findViewById(R.id.calendar_price_info);
        // linkifyHtml turns the template's anchor into a span handled by PriceLinkListener;
        // onCreateView set LinkMovementMethod on this view so the link can be tapped.
        priceInfo.setText(CustomTabUrlSpan.linkifyHtml(descriptionString, new PriceLinkListener(this)));

        final ViewUtils.SpanTextBuilder priceTextBuilder = new ViewUtils.SpanTextBuilder();
        final TextView priceText = priceContainer.findViewById(R.id.calendar_price_amount);
        // If the flag is off or getTotalText returns null, the builder stays empty and the setText
        // below clears any amount shown before.
        if (AppContext.getConfig().getBooleanResource(AppConfig2.ConfigKey.show_calendar_summary_price)) {
            String totalPrice = calendarService.getTotalText(request, searchMode, depDate, retDate);
            if (totalPrice != null) {
                priceTextBuilder.appendWithSpans(TextUtils2.withFootnote(totalPrice,"*"), ViewUtils.createPriceSpan());
                if (depDate != null && retDate != null) {
                    // Day and night counts come from the size of the selected list. Example: three
                    // dates give "(3 days, 2 nights)" and two give "(2 days, 1 night)".
                    int days = dates.size();
                    int nights = days - 1;
                    String daysDesc = String.format("\n(%d day%s, %d night%s)",
                            days, (1 == days ? "" : "s"), nights, (1 != nights ? "s" : ""));
                    priceTextBuilder.append(daysDesc);
                }
            }
        }
        priceText.setText(priceTextBuilder);
    }

    /**
     * Draws each calendar cell as the day number plus a second, smaller line that shows a price, a
     * status word or a blank.
     */
    public final class PriceCellDecorator implements CellDecorator {
        public FindFlightsRequest searchRequest;

        @Override
        public final void decorateCell(final CalendarCellView cellView, final Date date) {
            // Uses the device's default time zone, so the day number follows local time.
            final Calendar cal=Calendar.getInstance();
            cal.setTime(date);
            int day= cal.get(Calendar.DAY_OF_MONTH);
            final ViewUtils.SpanTextBuilder spanBuilder = new ViewUtils.SpanTextBuilder();
            spanBuilder.append(String.valueOf(day));
            // Cells from neighbouring months, and every cell before searchRequest is set, show
            // only the day number.
            if(cellView.isCurrentMonth()
                    && searchRequest != null) {
                final List<Date> dates = calendarView.getSelectedDates();
                Date depDate = CollectionUtils.firstOrNull(dates);
                Date retDate = (dates.size() > 1) ? CollectionUtils.last(dates) : null;
                // Selected endpoints are white. Each branch below fills customColor only while it
                // is still null, so white wins over the fare colours.
                Integer customColor = (date.equals(depDate) || date.equals(retDate)) ? Color.WHITE : null;
                final MonthlyCalendarFare calendarFare = calendarService.getPriceForDate(searchRequest, searchMode, date,depDate,retDate);
                // While fares load, when a cell has no fare, or within 1000 ms of a range change,
                // the cell gets a grey blank line, which keeps the cell height steady.
                if(calendarFare == CalendarService.LOADING
                        || calendarFare == CalendarService.BLANK
                        || System.currentTimeMillis() - lastSelectionTime < 1000){
                    // prices are loading or the selection just changed: show a blank line
                    spanBuilder.appendWithSpans("\n ",
                            new RelativeSizeSpan(0.65f),
                            new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_2)));
                } else if(calendarFare!=null){
                    // A known minimum price is shown in the fare's own colour unless the cell is a
                    // selected endpoint.
                    if(calendarFare.getMinPrice()!=null){
                        if (customColor==null) {
                            customColor = calendarFare.priceColor();
                            // A fare whose price bucket parses to 10 and whose day lies strictly
                            // between the selected departure and return gets the alternate colour
                            // instead.
                            if (StringUtils.toInt(calendarFare.getPriceBucket()) == 10 && depDate!=null && retDate!=null) {
                                if (date.compareTo(depDate) > 0 && date.compareTo(retDate) < 0) {
                                    customColor = getResources().getColor(R.color.price_calendar_10_alternate);
                                }
                            }
                        }
                        spanBuilder
                                .appendWithSpans("\n"+ StringUtils.formatPrice(true,calendarFare.getMinPrice()),
                                new RelativeSizeSpan(0.65f),
                                new ForegroundColorSpan(customColor));
                    }else if(Boolean.TRUE.equals(calendarFare.getHasScheduledFlights())){
                        if (customColor==null) customColor = getResources().getColor(R.color.price_calendar_search);
                        spanBuilder
                                .appendWithSpans("\nsearch",
                                        new StatusSpan(0),
                                        new RelativeSizeSpan(0.65f),
                                        new ForegroundColorSpan(customColor));

                    }else if(Boolean.FALSE.equals(calendarFare.getHasScheduledFlights())){
                        if (customColor==null) customColor = getResources().getColor(R.color.price_calendar_empty);
                        spanBuilder
                                .appendWithSpans("\nno flights",
                                        new StatusSpan(2),
                                        new RelativeSizeSpan(0.65f),
                                        new ForegroundColorSpan(customColor));

                    }else{
                        // No price and no schedule information: only a blank line.
                        spanBuilder
                                .appendWithSpans("\n ",
                                new RelativeSizeSpan(0.65f));
                    }
                }else{
                    // With no fare entry at all, unselected days invite a search, while selected
                    // endpoints show only their number.
                    if (!date.equals(depDate) && !date.equals(retDate)) {
                        if (customColor==null) {
                            customColor = getResources().getColor(R.color.price_calendar_search);
                        }
                        spanBuilder
                                .appendWithSpans("\nsearch",
                                        new StatusSpan(0),
                                        new RelativeSizeSpan(0.65f),
                                        new ForegroundColorSpan(customColor));
                    }
                }
            }
            // The builder always starts with the day number, so every path leaves at least that in
            // the cell.
            cellView.getDayOfMonthTextView().setText(spanBuilder);
        }
    }

    /**
     * Changes the action-bar title with a slide animation, using at most two TextViews that take
     * turns.
     */
    public final void setTitleText(CharSequence text) {
        if (summaryFlipper!=null) {
            TextView currentText = (TextView)summaryFlipper.getCurrentView();
            // Setting the text already on show would animate for nothing, so it returns early.
            if (currentText!=null && text.equals(currentText.getText())) return;
            // The first two calls each add a view and flip to it; after that no view is ever
            // added.
            if (summaryFlipper.getChildCount()<2) {
                currentText = new TextView(summaryFlipper.getContext(), null, R.attr.actionBarStyle);
                currentText.setTextColor(getResources().getColor(R.color.action_bar_title));
                float titleAndroid50TextSize = getResources().getDimension(R.dimen.abc_text_size_title_material);
                currentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleAndroid50TextSize);
                currentText.setText(text);
                summaryFlipper.addView(currentText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                summaryFlipper.showNext();
            } else {
                // Writes into the hidden child and flips to it. Example: child 0 displayed writes
                // into 1 and shows it; child 1 displayed writes into 0, and showNext wraps to 0.
                int nextIndex = summaryFlipper.getDisplayedChild()!=1 ? 1 : 0;
                TextView nextText = (TextView)summaryFlipper.getChildAt(nextIndex);
                nextText.setText(text);
                summaryFlipper.showNext();
            }
        }
    }

    public final String getSelectionHint(CalendarPickerView calendar){
        // legIndex is zero-based, so leg 0 reads "Leg 1 departure date".
        if(searchMode == R.id.mode_multistop) return String.format("Leg %d departure date", legIndex+1);
        int selectedCount = calendar.getSelectedDates().size();
        // In return mode, once any date is picked the hint stays "Select return date", even when
        // two dates are selected.
        boolean selectReturnDate = searchMode== R.id.mode_return && selectedCount > 0;
        return selectReturnDate? "Select return date" : "Select departure date";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater , ViewGroup container,  Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "FlightCalendarFragment#onCreateView", null);
        // getArguments must be non-null here; the two ints come from the arguments bundle set by
        // whoever created the fragment.
        this.legIndex = getArguments().getInt("FlightLegIndex");
        this.searchMode = getArguments().getInt("SearchMode");

        final FragmentActivity activity = getActivity();
        final View view = activity.getLayoutInflater().inflate(R.layout.fragment_date_picker, container, false);

        calendarView = view.findViewById(R.id.calendar_view);
        {
            final ViewGroup checkContainer = view.findViewById(R.id.check_return_flight_container);
            // The return-flight check container is always hidden in this fragment.
            checkContainer.setVisibility(View.GONE);
        }

        final FindFlightsRequest searchRequest = getSearchRequest();

        priceContainer = view.findViewById(R.id.calendar_price_container);

        view.findViewById(R.id.btn_continue)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        // A JSON round trip makes a separate copy, so dates applied for validation
                        // do not change the host's request when validation fails.
                        FindFlightsRequest temporaryRequest = GsonInstrumentation.fromJson(gson,GsonInstrumentation.toJson(gson,searchRequest), FindFlightsRequest.class);
                        applySelectedDates(FlightCalendarFragment.this, temporaryRequest);

                        List<String> validationErrors;
                        // Multistop legs after the first skip validation and always pass.
                        if (searchMode==R.id.mode_multistop && legIndex!=0) {
                            validationErrors = new ArrayList<>();
                        } else {
                            validationErrors = temporaryRequest.validate(1);
                        }
                        if (validationErrors.size()>0) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                            // Only the first error is shown, even when several are returned.
                            alertBuilder.setMessage(validationErrors.get(0));
                            alertBuilder.setPositiveButton(R.string.ok, null);
                            alertBuilder.show();
                        } else {
                            Intent result = new Intent();
                            // Only after validation passes are the dates written to the shared
                            // request and the target fragment (else the parent) told RESULT_OK.
                            applySelectedDates(FlightCalendarFragment.this, searchRequest);
                            // The result Intent carries no extras, so receivers read the new dates
                            // from the shared request. The parent gets
                            // DateClickListener.REQUEST_CALENDAR rather than a target request
                            // code.
                            Fragment target = getTargetFragment();
                            if (target != null) {
                                target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
                            } else if (getParentFragment() != null) {
                                getParentFragment().onActivityResult(DateClickListener.REQUEST_CALENDAR, Activity.RESULT_OK, result);
                            }
                            getFragmentManager().popBackStackImmediate();
                        }
                    }
                });

        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener(){
            @Override
            public void onDateSelected(Date selectedDate) {
                // The hint is refreshed on every click in every mode, while only return mode does
                // the price work below.
                setTitleText(getSelectionHint(calendarView));
                if(searchMode == R.id.mode_return){
                    ArrayList<Date> newlySelectedDates = new ArrayList<Date>(calendarView.getSelectedDates());
                    // Uses the first click, or a cleared selection, to refresh the summary at
                    // once. A change to an existing selection blanks the cells for a second and
                    // posts DelayedApplyRunnable for when the second is up.
                    if (!StringUtils.isNotEmpty(previousSelectedDates)
                            || newlySelectedDates.size() < 1 ) {
                        updatePriceInfo();
                    } else {
                        // cells show blanks for a second, then prices are redrawn
                        lastSelectionTime = System.currentTimeMillis();
                        if(priceDecorator != null) {
                            calendarView.postDelayed(new DelayedApplyRunnable(FlightCalendarFragment.this, 0), 1000);
                        }
                    }
                    // Stored after the check above, so the check always compares against the click
                    // before this one.
                    previousSelectedDates = newlySelectedDates;
                }
            }

            @Override
            public void onDateUnselected(Date unselectedDate){}
        });

        Calendar nextYear=Calendar.getInstance();
        // The last date is today plus one plus the configured day count; for example, a count of
        // 330 puts the bound 331 days ahead.
        nextYear.add(Calendar.DAY_OF_YEAR,1+AppContext.getConfig().getIntegerResource(AppConfig2.HotelIntegerResources.max_days_before_flight));

        if(this.searchMode == R.id.mode_multistop) {
            Date today=new Date();
            Date multistartdate = today;
            // A later leg cannot start before the previous leg's departure date, when that date is
            // set; otherwise the earliest date is today.
            if(legIndex>0
                    && searchRequest.Steps.get(legIndex-1).DepartDate!=null){
                multistartdate = searchRequest.Steps.get(legIndex-1).DepartDate;
            }
            CalendarPickerView.FluentInitializer dateSelector = calendarView.init(multistartdate, nextYear.getTime());
            dateSelector.inMode(CalendarPickerView.SelectionMode.SINGLE);
            Date selectedDate=searchRequest.Steps.get(legIndex).DepartDate;
            // A date saved across recreation takes precedence over the request's leg date.
            if (savedInstanceState!=null && savedInstanceState.containsKey("dateFrom")) {
                selectedDate = new Date(savedInstanceState.getLong("dateFrom"));
            }
            if (selectedDate!=null) {
                dateSelector.withSelectedDate(selectedDate);
            }

        } else {
            // One-way and return calendars start at today, so earlier stored dates fall outside
            // the picker's range.
            CalendarPickerView.FluentInitializer dateSelector = calendarView.init(new Date(),nextYear.getTime());

            try {
                if (this.searchMode == R.id.mode_oneway) {
                    dateSelector.inMode(CalendarPickerView.SelectionMode.SINGLE);
                    if (savedInstanceState != null && savedInstanceState.containsKey("dateFrom")) {
                        dateSelector.withSelectedDate(new Date(savedInstanceState.getLong("dateFrom")));
                    } else {
                        Date selectedDate = searchRequest.DepartDate;
                        if (selectedDate != null) {
                            dateSelector.withSelectedDate(selectedDate);
                        }
                    }
                } else {
                    List<Date> dateList = new ArrayList<Date>();
                    // Saved state holds dateFrom and, only for a multi-day selection, dateTo, as
                    // written by onSaveInstanceState.
                    if (savedInstanceState != null && savedInstanceState.containsKey("dateFrom")) {
                        dateList.add(new Date(savedInstanceState.getLong("dateFrom")));
                        if (savedInstanceState.containsKey("dateTo")) {
                            dateList.add(new Date(savedInstanceState.getLong("dateTo")));
                        }
                    } else {
                        Date departDate = searchRequest.DepartDate;
                        if (departDate != null) {
                            dateList.add(departDate);
                            Date returnDate = searchRequest.ReturnDate;
                            if (returnDate != null) {
                                dateList.add(returnDate);
                            }
                        }
                    }
                    // RANGE mode lets two taps mark a departure and a return, and
                    // withSelectedDates preselects the one or two dates gathered above.
                    dateSelector.inMode(CalendarPickerView.SelectionMode.RANGE);
                    dateSelector.withSelectedDates(dateList);
                }
            } catch (IllegalArgumentException e) {
                // the calendar is left without a preselection
            }
        }

        // Prices are shown only in one-way or return mode with both airports known; in all other
        // cases the container is hidden, and that makes updatePriceInfo return early.
        if((this.searchMode == R.id.mode_oneway || this.searchMode == R.id.mode_return)
             && searchRequest.getDepartureAirport() != null && searchRequest.getDestinationAirport() != null ){
            this.priceDecorator=new PriceCellDecorator();
            this.priceDecorator.searchRequest=getSearchRequest();
            this.calendarService=AppSession.instance.services.calendarService;
            // The shared service calls priceUpdateListener as fare data changes; onDestroyView
            // unregisters it.
            calendarService.registerGlobalCallback(priceUpdateListener);
            ((TextView) priceContainer.findViewById(R.id.calendar_price_info)).setMovementMethod(LinkMovementMethod.getInstance());
            priceContainer.setVisibility(View.VISIBLE);
            // The decorator is the only one attached, so every cell is drawn by
            // PriceCellDecorator.
            calendarView.setDecorators(CollectionUtils.listOf(new CellDecorator[]{this.priceDecorator}));

        } else {
            priceContainer.setVisibility(View.GONE);
        }

        viewCreatedTime = System.currentTimeMillis();
        TraceMachine.exitMethod();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.calendarService!=null) this.calendarService.unregisterGlobalCallback(priceUpdateListener);
    }


    @Override
    public final void onResume() {
        super.onResume();
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar bar = activity.getSupportActionBar();
        summaryFlipper = new ViewFlipper(bar.getThemedContext());
        summaryFlipper.setInAnimation(summaryFlipper.getContext(),R.anim.slide_in_bottom);
        summaryFlipper.setOutAnimation(summaryFlipper.getContext(),R.anim.slide_out_top);

        savedDisplayOptions = bar.getDisplayOptions();
        // The mask covers custom view, home, up and title, but only custom view is turned on, so
        // the other three are hidden while the picker is visible.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        bar.setCustomView(summaryFlipper);
        FindFlightsRequest searchRequest = getSearchRequest();
        setTitleText(getSelectionHint(calendarView));
        // Runs after onCreateView, so a selection restored from saved state or the request shows
        // its price text straight away.
        updatePriceInfo();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // A saved value of 0 falls back to home, up and title shown with the custom view off.
        if (savedDisplayOptions != 0) {
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayOptions(savedDisplayOptions);
        } else {
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE,ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        }
        // Dropping the flipper turns later setTitleText calls into no-ops until the next resume.
        this.summaryFlipper=null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        List<Date> dates = calendarView.getSelectedDates();
        if (dates.size()>0) {
            outState.putLong("dateFrom", dates.get(0).getTime());
            if (dates.size()>1) {
                outState.putLong("dateTo", CollectionUtils.last(dates).getTime());
            }
        }
    }

    @Override
    public final void onStart(){
        super.onStart();
    }

    @Override
    public final void onStop(){
        super.onStop();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        this._nr_trace = trace;
    }
}
