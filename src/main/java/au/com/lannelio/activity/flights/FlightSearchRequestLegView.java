/*
 * Renders and edits one leg of a flight search form inside a FrameLayout whose child layout is
 * chosen by trip mode. setCallback must supply the owning fragment first, because the request, the
 * favourites cache, the recent requests and the remove-leg listener all come from it. setLegMode
 * picks and inflates the layout, binds listeners once per layout, may move the one-way departure
 * date forward, and then calls refresh. refresh writes the shared FindFlightsRequest into the
 * airport, date and picker views through the FormBinder. The swap and location listeners change
 * that request or hand control to the fragment, and the swap path ends by calling refresh again.
 */
package au.com.lannelio.activity.flights;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import au.com.lannelio.R;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.MultiStopStep;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;

import binder.FormBinder;
import dates.DateUtils;
import drawables.IconDrawable;
import icons.FontIcon;
import au.com.lannelio.activity.FragmentClickListener;
import collections.CollectionUtils;
import icons.ColorResources;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class FlightSearchRequestLegView extends FrameLayout {

    /**
     * Position of this leg. It selects the MultiStopStep in multistop mode, tags the remove-leg
     * button and decides whether the first-leg background is drawn.
     */
    public int legIndex;
    public FormBinder viewBinder;
    /**
     * Last mode passed to setLegMode, one of the R.id.mode_* ids that the branches below compare
     * against.
     */
    public int tripMode;
    /**
     * Layout currently inflated. It starts at 0, so the first setLegMode call always inflates the
     * layout and binds its listeners.
     */
    public int layoutResId;
    /**
     * True only while refresh programmatically checks the easy-picker radio groups, whose
     * checked-change listeners are installed in setLegMode and fire during those check calls.
     */
    public boolean updatingEasyPicker;
    /**
     * Enable states for the Today and Tomorrow tabs. setLegMode computes them from the request's
     * departure delay and refresh applies them.
     */
    public boolean todayEnabled;
    public boolean tomorrowEnabled;
    public FlightSearchRequestFragment searchFragment;
    /**
     * Id of the selected departure-time tab. refresh may move it to the next tab or back to any
     * when the chosen tab becomes disabled.
     */
    public int departureTimeFilter = R.id.filter_departure_time_any;
    /**
     * 1 for the standard layout, 2 for the easy picker and 3 for multistop. setLegMode sets it
     * together with the layout.
     */
    public int legType;

    public FlightSearchRequestLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the departure and destination labels and favourite markers, and shows a dash with a
     * from/to prompt for a null airport. The favourite code list is loaded on first need and
     * cached on the fragment, so later calls and other legs reuse it.
     */
    public final void showAirports(Airport departure, Airport destination)
    {
        boolean isDepartureFav = false;
        if (searchFragment != null && departure != null) {
            if (searchFragment.favouriteAirportCodes == null)
                searchFragment.favouriteAirportCodes = AirportLookup.loadFavouriteAirports(searchFragment.getActivity());
            isDepartureFav = searchFragment.favouriteAirportCodes.contains(departure.getTsaAirportCode());
        }
        String outptext;
        String outpdetail;
        if (departure != null) {
            outptext = departure.getCity();
            // The detail reads as airport name, code in brackets, then the country when it is
            // non-empty, for example Name (ABC), Country.
            outpdetail = String.format("%s (%s)", departure.getAirport(), departure.getTsaAirportCode());
            if (!StringUtils.isEmpty(departure.getCountry()))
                outpdetail += ", " + departure.getCountry();
            // FormBinder.id selects the target view. The setters that follow, and viewBinder.view,
            // act on that selected view.
            viewBinder.id(R.id.text_departure_code);
            viewBinder.setText(outptext);
            viewBinder.id(R.id.text_departure_detail);
            viewBinder.setText(outpdetail);
        } else {
            viewBinder.id(R.id.text_departure_code);
            viewBinder.setTextRes(R.string.triple_dash);
            viewBinder.id(R.id.text_departure_detail);
            viewBinder.setTextRes(R.string.initial_flight_detail_from);
        }
        viewBinder.id(R.id.ic_flightsearch_departure_favourite);
        viewBinder.setVisibility(isDepartureFav ? VISIBLE : GONE);

        boolean isDestinationFav = false;
        if (searchFragment != null && destination != null) {
            if (searchFragment.favouriteAirportCodes == null)
                searchFragment.favouriteAirportCodes = AirportLookup.loadFavouriteAirports(searchFragment.getActivity());
            isDestinationFav = searchFragment.favouriteAirportCodes.contains(destination.getTsaAirportCode());
        }
        if (destination != null) {
            outptext = destination.getCity();
            outpdetail = String.format("%s (%s)", destination.getAirport(), destination.getTsaAirportCode());
            if (!StringUtils.isEmpty(destination.getCountry()))
                outpdetail += ", " + destination.getCountry();
            viewBinder.id(R.id.text_destination_code);
            viewBinder.setText(outptext);
            // Alpha is set back to full here because the empty-destination branch may have dimmed
            // these same views in an earlier call.
            viewBinder.view.setAlpha(1f);
            viewBinder.id(R.id.text_destination_detail);
            viewBinder.setText(outpdetail);
            viewBinder.view.setAlpha(1f);
        } else {
            // The destination placeholder is dimmed to 40% only while the leg is fully empty
            // outside multistop mode. Once a departure is chosen, or in multistop, it shows at
            // full alpha.
            if (departure == null && tripMode != R.id.mode_multistop) {
                viewBinder.id(R.id.text_destination_code);
                viewBinder.setTextRes(R.string.triple_dash);
                viewBinder.view.setAlpha(.4f);
                viewBinder.id(R.id.text_destination_detail);
                viewBinder.setTextRes(R.string.initial_flight_detail_to);
                viewBinder.view.setAlpha(.4f);
            } else {
                viewBinder.id(R.id.text_destination_code);
                viewBinder.setTextRes(R.string.triple_dash);
                viewBinder.view.setAlpha(1f);
                viewBinder.id(R.id.text_destination_detail);
                viewBinder.setTextRes(R.string.initial_flight_detail_to);
                viewBinder.view.setAlpha(1f);
            }
        }
        viewBinder.id(R.id.ic_flightsearch_destination_favourite);
        viewBinder.setVisibility(isDestinationFav ? VISIBLE : GONE);

    }

    /**
     * Copies the current request into the visible views. Single-trip requests use the top-level
     * airports and dates, while multistop mode uses the step at legIndex.
     */
    public final void refresh() {
        FindFlightsRequest findrequest = getFlightRequest();

        // Single-trip requests always render. A multi request renders only when this view is in
        // multistop mode and legIndex is within Steps; otherwise the views are left as they were.
        if (!findrequest.isMulti() || (legIndex < findrequest.Steps.size() && tripMode == R.id.mode_multistop))
        {
            // Swap is enabled only when both ends of the relevant step or request are set.
            // swapClickListener repeats this test before animating.
            final boolean enableSwap = findrequest.isMulti() ? ((findrequest.Steps.get(legIndex).getDepartureAirport() != null) && (findrequest.Steps.get(legIndex).getDestinationAirport() != null)) : ((findrequest.getDepartureAirport() != null) && (findrequest.getDestinationAirport() != null));
            viewBinder.id(R.id.btn_swap);
            viewBinder.setEnabled(enableSwap);

            if (tripMode != R.id.mode_multistop) {
                showAirports(findrequest.getDepartureAirport(), findrequest.getDestinationAirport());

                boolean dateEmpty = false;
                String dateText;
                // One-way shows the date or a one-way prompt. The other modes show a select
                // prompt, a depart-only text, a same-day text, or the depart date, an arrow and
                // the return date.
                if (tripMode == R.id.mode_oneway) {
                    if (findrequest.DepartDate == null) {
                        dateText = this.getContext().getString(R.string.date_empty_one_way);
                    } else {
                        dateText = StringUtils.formatDate(findrequest.DepartDate, "EEE, d MMM yyyy", null);
                    }
                } else {
                    if (findrequest.DepartDate == null) {
                        dateText = this.getContext().getString(R.string.title_select_travel_dates);
                        dateEmpty = true;
                    } else {
                        if (findrequest.ReturnDate == null)
                            dateText = this.getContext().getString(R.string.date_return_missing_return_date,
                                    StringUtils.formatDate(findrequest.DepartDate, "EEE, d MMM yyyy", null));
                        else if (findrequest.ReturnDate.equals(findrequest.DepartDate))
                            dateText = this.getContext().getString(R.string.date_same_day_return_format, StringUtils.formatDate(findrequest.DepartDate, "EEE, d MMM yyyy", null));
                        else
                            dateText = String.format("%s %s %s", StringUtils.formatDate(findrequest.DepartDate, "EEE, d MMM yyyy", null), FontIcon.ARROW, StringUtils.formatDate(findrequest.ReturnDate, "EEE, d MMM yyyy", null));
                    }
                }

                // Only a missing depart date outside one-way uses the not-selected view. The
                // one-way prompt still appears in the selected view.
                if (dateEmpty) {
                    viewBinder.id(R.id.text_travel_date_not_selected);
                    viewBinder.setVisibility(VISIBLE);
                    viewBinder.setText(dateText);
                    viewBinder.id(R.id.text_travel_date_selected);
                    viewBinder.setGone();
                } else {
                    viewBinder.id(R.id.text_travel_date_not_selected);
                    viewBinder.setGone();
                    viewBinder.id(R.id.text_travel_date_selected);
                    viewBinder.setVisibility(VISIBLE);
                    viewBinder.setText(dateText);
                }


                // For the easy picker, daysBetween from midnight today to the depart date picks
                // the tab: 0 is Today, 1 is Tomorrow and any other value is Calendar. A delta of
                // -1 stands for no date and leaves activeTab at -1, which clears the group's
                // selection.
                if (legType == 2) {
                    int activeTab = -1;
                    int departdateDelta = -1;
                    if (findrequest.DepartDate != null) {
                        Calendar cal_depart = Calendar.getInstance();
                        cal_depart.setTime(findrequest.DepartDate);
                        Calendar cal_today = Calendar.getInstance();
                        DateUtils.clearTime(cal_today);
                        departdateDelta = DateUtils.daysBetween(cal_today, cal_depart);
                    }

                    if (departdateDelta != -1) {
                        if (departdateDelta == 0)
                            activeTab = R.id.easy_date_today;
                        else if (departdateDelta == 1)
                            activeTab = R.id.easy_date_tomorrow;
                        else
                            activeTab = R.id.easy_date_calendar;
                    }

                    // The flag stays raised for both groups' check calls below and is cleared at
                    // the end of this block.
                    updatingEasyPicker = true;

                    viewBinder.id(R.id.easy_date_segmented);
                    RadioGroup dateSegSet = (RadioGroup) viewBinder.view;
                    dateSegSet.check(activeTab);
                    dateSegSet.findViewById(R.id.easy_date_today).setEnabled(todayEnabled);
                    dateSegSet.findViewById(R.id.easy_date_tomorrow).setEnabled(tomorrowEnabled);

                    // The date button for choosing in the calendar is visible only while the
                    // Calendar tab is active.
                    boolean userSelectedDate = (activeTab == R.id.easy_date_calendar);

                    viewBinder.id(R.id.button_departure_date);
                    viewBinder.setVisibility(userSelectedDate ? VISIBLE : GONE);

                    viewBinder.id(R.id.easy_time_segmented);
                    RadioGroup timeSegSet = (RadioGroup) viewBinder.view;

                    // Hour limits only apply to a departure today; for other days cur_hour stays 0
                    // and all time tabs remain enabled. For example, at 14:00 today morning is
                    // disabled and afternoon stays enabled, and from 18:00 only evening is
                    // enabled.
                    int cur_hour = 0;
                    if (departdateDelta == 0) {
                        Calendar cal = Calendar.getInstance();
                        cur_hour = cal.get(Calendar.HOUR_OF_DAY);
                    }

                    timeSegSet.findViewById(R.id.filter_departure_time_morning).setEnabled(cur_hour < 12);
                    timeSegSet.findViewById(R.id.filter_departure_time_afternoon).setEnabled(cur_hour < 18);
                    timeSegSet.findViewById(R.id.filter_departure_time_evening).setEnabled(true);

                    // If the chosen time tab is now disabled, the filter moves to the next child
                    // in layout order, or to any when it is the last child. The replacement tab is
                    // not checked again for being enabled.
                    for (int i = 0; i < timeSegSet.getChildCount(); i++)
                    {
                        View v = timeSegSet.getChildAt(i);
                        if (v.getId() == departureTimeFilter)
                        {
                            if (!v.isEnabled())
                            {
                                if (i == timeSegSet.getChildCount() - 1) // last index and not valid, set to any.
                                    departureTimeFilter = R.id.filter_departure_time_any;
                                else
                                    departureTimeFilter = timeSegSet.getChildAt(i + 1).getId(); // To the next available.
                            }
                        }
                    }

                    timeSegSet.check(departureTimeFilter);
                    if (!userSelectedDate && searchFragment != null) {
                        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                    }
                    timeSegSet.setVisibility(GONE);
                    updatingEasyPicker = false;
                }

            } else {

                // The multistop branch reads the step at legIndex, which the range check above
                // guarantees exists.
                MultiStopStep leg = findrequest.Steps.get(legIndex);

                showAirports(leg.getDepartureAirport(), leg.getDestinationAirport());

                String dateText;
                boolean dateEmpty = false;
                // A leg without a date shows the multi-leg prompt in the not-selected view.
                if (leg.DepartDate == null) {
                    dateText = this.getContext().getString(R.string.date_empty_multi);
                    dateEmpty = true;
                } else {
                    dateText = StringUtils.formatDate(leg.DepartDate, "EEE, d MMM yyyy", null);
                }

                if (dateEmpty) {
                    viewBinder.id(R.id.text_travel_date_not_selected);
                    viewBinder.setVisibility(VISIBLE);
                    viewBinder.setText(dateText);
                    viewBinder.id(R.id.text_travel_date_selected);
                    viewBinder.setGone();
                } else {
                    viewBinder.id(R.id.text_travel_date_not_selected);
                    viewBinder.setGone();
                    viewBinder.id(R.id.text_travel_date_selected);
                    viewBinder.setVisibility(VISIBLE);
                    viewBinder.setText(dateText);
                }

                viewBinder.id(R.id.label_multi_leg);
                // Legs are labelled from 1, so legIndex 0 shows as leg 1.
                viewBinder.setTextFormatted(R.string.label_multi_leg_format, legIndex + 1);
                // Remove is shown only with three or more steps, so the button is hidden while two
                // steps exist. INVISIBLE keeps its space in the row, and the tag passes legIndex
                // to the click handler.
                boolean isShowRemove = (findrequest.Steps.size() > 2);
                viewBinder.id(R.id.button_remove_leg);
                viewBinder.setTag(legIndex);
                viewBinder.setVisibility(isShowRemove ? VISIBLE : INVISIBLE);
            }
        }

    }

    /**
     * Returns the checked date tab id on the easy layout, or -1 from RadioGroup when none is
     * checked. Other layouts return 0.
     */
    public int getEasyModeTab() {
        if (legType == 2) {
            viewBinder.id(R.id.easy_date_segmented);
            RadioGroup dateSegSet = (RadioGroup) viewBinder.view;
            return dateSegSet.getCheckedRadioButtonId();
        }
        return 0;
    }

    /**
     * A date picked from the calendar carries no time tab, so 0 is returned. Otherwise the stored
     * filter is returned, on any layout.
     */
    public int getDepartureTimeTab() {
        if (getEasyModeTab() == R.id.easy_date_calendar)
            return 0;
        return departureTimeFilter;
    }

    /**
     * Sets the leg index and mode, picks and binds the layout, and finishes with refresh. Today
     * and Tomorrow stay disabled unless the one-way branch enables them.
     */
    public final void setLegMode(int mode, int legindex) {
        this.legIndex = legindex;

        todayEnabled = false;
        tomorrowEnabled = false;

        boolean useEasyPicker = false;

        // Only one-way single requests without a return date compute the day limits. One-way mode
        // uses the easy picker in every case.
        if (mode == R.id.mode_oneway) {
            FindFlightsRequest findrequest = getFlightRequest();
            if (!findrequest.isMulti() && findrequest.ReturnDate == null) {
                // dayCount is a day offset from now, and each day adds 8.64E7 ms. With 0.5,
                // cal_later is now plus 43,200,000 ms: Today stays enabled only if that is still
                // today, and Tomorrow is enabled since 0.5 is at most 1. A negative count leaves
                // cal_later at now, and -1 enables both tabs.
                double dayCount = findrequest.getDepartureDelayDays();
                Calendar cal_today = Calendar.getInstance();
                Calendar cal_later = Calendar.getInstance();
                if (dayCount >= 0)
                    cal_later.add(Calendar.MILLISECOND, (int)(8.64E7 * dayCount)); // milliseconds per day

                todayEnabled = (dayCount == -1 || DateUtils.isSameDay(cal_today, cal_later));
                tomorrowEnabled = (dayCount >= -1 && dayCount <= 1);

                // A missing or too-early depart date moves to the earliest allowed day. The time
                // is cleared only after the comparison, so the new date lands on that day's
                // midnight.
                if (findrequest.DepartDate == null || findrequest.DepartDate.before(cal_later.getTime())) {
                    DateUtils.clearTime(cal_later);// Clear time.
                    findrequest.DepartDate = cal_later.getTime();
                }
            }
            useEasyPicker = true; // easy picker for one way. Always.
        }

        if (mode == R.id.mode_multistop)
            useEasyPicker = false;

        int layoutResourceId;
        // One-way gets the easy layout (type 2), other non-multistop modes such as return get the
        // standard layout (type 1), and multistop gets its own layout (type 3).
        if (mode != R.id.mode_multistop) {
            layoutResourceId = useEasyPicker ? R.layout.cell_flight_search_request_leg_easy : R.layout.cell_flight_search_request_leg_standard;
            legType = useEasyPicker ? 2 : 1;
        } else {
            layoutResourceId = R.layout.cell_flight_search_request_leg_multi;
            legType = 3;
        }

        tripMode = mode;

        // Views are rebuilt and listeners bound only when the layout changes. A mode change that
        // keeps the same layout just updates the fields and refreshes. A new FormBinder is made
        // over the freshly inflated children.
        if (layoutResId != layoutResourceId) {
            layoutResId = layoutResourceId;
            removeAllViews();
            inflate(this.getContext(), layoutResId, this);

            viewBinder = new FormBinder(this);
            viewBinder.id(R.id.button_departure);
            viewBinder.setOnClickListener(locationClickListener);
            viewBinder.id(R.id.button_destination);
            viewBinder.setOnClickListener(locationClickListener);

            viewBinder.id(R.id.label_travel_dates);
            viewBinder.setTextRes(
                    tripMode == R.id.mode_return ? R.string.travel_dates : R.string.travel_date);

            // One date listener instance serves both the date button and the easy-picker Calendar
            // tab.
            View.OnClickListener dateClickListener = new DateClickListener(this, 5);
            viewBinder.id(R.id.button_departure_date);
            viewBinder.setOnClickListener(dateClickListener);
            viewBinder.id(R.id.button_remove_leg);
            viewBinder.setOnClickListener(
                    new FragmentClickListener(Objects.requireNonNull(searchFragment), 3));
            IconDrawable swapdrawable = IconDrawable.create(getContext(), FontIcon.SWAP);
            swapdrawable.setSizeDp(32);
            swapdrawable.setColor(ColorResources.getColor(getContext(), R.color.swap_button_tint));
            viewBinder.id(R.id.btn_swap);
            ((ImageView) viewBinder.view).setImageDrawable(swapdrawable);
            viewBinder.id(R.id.btn_swap);
            viewBinder.setOnClickListener(swapClickListener);

            // Only the easy layout has the date and time tab groups, so their listeners are bound
            // only for type 2.
            if (legType == 2) {
                viewBinder.id(R.id.easy_date_segmented);
                RadioGroup dateSegSet = (RadioGroup) viewBinder.view;
                RadioButton button_calender = dateSegSet.findViewById(R.id.easy_date_calendar);
                button_calender.setOnClickListener(dateClickListener);
                dateSegSet.setOnCheckedChangeListener(new DateTabListener(this));

                viewBinder.id(R.id.easy_time_segmented);
                RadioGroup timeSegSet = (RadioGroup) viewBinder.view;
                timeSegSet.setOnCheckedChangeListener(new TimeTabListener(this));
            }
        }

        // Only the first leg draws the band background; 0 clears it for the other legs.
        this.setBackgroundResource(legindex > 0 ? 0 : R.drawable.bg_band_search_flights);
        this.refresh();
    }

    /**
     * Animates the two airports trading places and then swaps them in the request. The sequence
     * is: both texts fade out, RestartAnimatorListener starts the button slide unless the fade was
     * cancelled, and finishSwap runs when the slide ends or is cancelled.
     */
    public OnClickListener swapClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FindFlightsRequest findrequest = getFlightRequest();
            boolean showSwap = findrequest.isMulti() ? ((findrequest.Steps.get(legIndex).getDepartureAirport() != null) && (findrequest.Steps.get(legIndex).getDestinationAirport() != null)) : ((findrequest.getDepartureAirport() != null) && (findrequest.getDestinationAirport() != null));
            // Same both-ends-set test as refresh uses for enabling the button.
            if (!showSwap)
                return;

            viewBinder.id(R.id.button_departure);
            final View departureButton = viewBinder.view;
            viewBinder.id(R.id.button_destination);
            final View destinationButton = viewBinder.view;
            viewBinder.id(R.id.text_departure_from);
            final View departureText = viewBinder.view;
            viewBinder.id(R.id.text_departure_to);
            final View destinationText = viewBinder.view;

            // Views animation
            float buttonsTranslation = (destinationButton.getY() - departureButton.getY());
            // Each button slides by the vertical gap between them. With departure at y 100 and
            // destination at y 220, departure moves by +120 and destination by -120, so they
            // appear to swap rows.
            ObjectAnimator departureButtonAnim = ObjectAnimator.ofFloat(departureButton, "translationY", 0, buttonsTranslation);
            ObjectAnimator destinationButtonAnim = ObjectAnimator.ofFloat(destinationButton, "translationY", 0, -buttonsTranslation);
            ObjectAnimator destinationTextOutAnim = ObjectAnimator.ofFloat(destinationText, "alpha", 1, 0);
            ObjectAnimator destinationTextInAnim = ObjectAnimator.ofFloat(destinationText, "alpha", 0, 1);
            ObjectAnimator departureTextOutAnim = ObjectAnimator.ofFloat(departureText, "alpha", 1, 0);
            ObjectAnimator departureTextInAnim = ObjectAnimator.ofFloat(departureText, "alpha", 0, 1);

            final AnimatorSet textInAnimSet = new AnimatorSet();
            textInAnimSet.playTogether(destinationTextInAnim, departureTextInAnim);
            textInAnimSet.setDuration(getResources().getInteger(R.integer.anim_time_hiding_swap_labels));
            // AlphaResetListener forces both texts to full alpha when the fade-in ends or is
            // cancelled.
            textInAnimSet.addListener(new AlphaResetListener(departureText, destinationText));

            AnimatorSet buttonsAnimSet = new AnimatorSet();
            buttonsAnimSet.playTogether(departureButtonAnim, destinationButtonAnim);
            buttonsAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}
                @Override
                public void onAnimationRepeat(Animator animation) {}
                @Override
                public void onAnimationEnd(Animator animation) { finishSwap(); }
                @Override
                public void onAnimationCancel(Animator animation) { finishSwap(); }
                // Translations return to 0 so each button sits back in its own row, which refresh
                // then fills with the swapped airport while the labels fade back in.
                private void finishSwap() {
                    departureButton.setTranslationY(0);
                    destinationButton.setTranslationY(0);

                    textInAnimSet.start();

                    FindFlightsRequest findrequest = getFlightRequest();
                    // Multi requests swap the step at legIndex; other requests swap the top-level
                    // pair.
                    if (findrequest.isMulti()){
                        Airport dep = findrequest.Steps.get(legIndex).getDepartureAirport();
                        Airport dest = findrequest.Steps.get(legIndex).getDestinationAirport();
                        findrequest.Steps.get(legIndex).setDepartureAirport(dest);
                        findrequest.Steps.get(legIndex).setDestinationAirport(dep);
                    } else {
                        Airport dep = findrequest.getDepartureAirport();
                        findrequest.setDepartureAirport(findrequest.getDestinationAirport());
                        findrequest.setDestinationAirport(dep);
                    }

                    // The fragment recomputes its travel classes for the new route before this leg
                    // redraws.
                    if (FlightSearchRequestLegView.this.searchFragment != null)
                        FlightSearchRequestLegView.this.searchFragment.refreshTravelClasses();

                    refresh();
                }
            });

            buttonsAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            buttonsAnimSet.setDuration(getResources().getInteger(R.integer.anim_time_swap_origin_destination));

            final AnimatorSet textOutAnimSet = new AnimatorSet();
            textOutAnimSet.playTogether(destinationTextOutAnim, departureTextOutAnim);
            textOutAnimSet.setDuration(getResources().getInteger(R.integer.anim_time_hiding_swap_labels));
            // The button slide is started from the end of the fade-out.
            textOutAnimSet.addListener(new RestartAnimatorListener(buttonsAnimSet));

            textOutAnimSet.start();
        }
    };

    /**
     * Opens airport search for the tapped end. The callback tag joins legIndex and side, so leg
     * 1's destination gives 1_destination, and Locale.US keeps the digits ASCII. Recent requests
     * plus the current one yield the recent airports, capped at 10.
     */
    public View.OnClickListener locationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String depDest = (v.getId() == R.id.button_departure ? "departure" : "destination");
                String callbackTag = String.format(Locale.US, "%d_%s", legIndex, depDest);

                Bundle args = new Bundle();
                ArrayList<FindFlightsRequest> queries = new ArrayList<>();
                ArrayList<FindFlightsRequest> recent = searchFragment.recentRequests;
                if (recent != null) {
                    queries.addAll(recent);
                }
                queries.add(getFlightRequest());
                var searches = AirportLookup.extractRecentAirports(queries);

                args.putParcelableArrayList("recentSearches",
                        CollectionUtils.limit(searches, 10));
                args.putString("depDest", depDest);
                searchFragment.openAirportSearch(callbackTag, legIndex, args);
            }
    };

    /**
     * Returns null when no fragment is set. refresh and setLegMode dereference the result, so
     * setCallback must come first.
     */
    public FindFlightsRequest getFlightRequest() {
        if (this.searchFragment == null)
            return null;
        return this.searchFragment.findRequest;
    }

    public void setCallback(FlightSearchRequestFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
}
