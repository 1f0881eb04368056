/*
 * Builds and drives the cart review screen that comes before checkout. It asks a booking service
 * for a quote on the search window's completed flight, hotel, car and package selections, then
 * draws cards for flight legs, package flight groups, hotel rooms, car hire, an insurance offer,
 * add-product links and a price breakdown. onCreate reads the window id and marks the quote stale,
 * and onCreateView builds the views. onResume sends requestQuoteBooking when the quote is stale or
 * the selections changed, and Completed accepts or discards each response before calling
 * refreshView. The book button, the insurance spinners, the add-ons screen result and the share
 * menu all read and write the same fields: quoteResponse, fareSelectionKeys, pendingRequests,
 * refreshPending and the insurance fields.
 */
package au.com.lannelio.activity.flights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.CheckoutIntents;
import au.com.lannelio.activity.ClickHandlers;
import au.com.lannelio.activity.ItemFunctions;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.account.DurationLabels;
import au.com.lannelio.activity.account.GroupFilters;
import au.com.lannelio.activity.account.InsuranceMatcher;
import au.com.lannelio.activity.account.ItemMappers;
import au.com.lannelio.activity.account.RemoveHotelHandler;
import au.com.lannelio.application.SearchSession;
import au.com.lannelio.application.SearchSessions;
import au.com.lannelio.application.ShareLinks;
import au.com.lannelio.application.UpsellTokenCallback;
import au.com.lannelio.application.Lannelio;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.BrandConfig;
import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfAnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingServiceV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.CarbonOffsetItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceSelection;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.cars.CarConstants;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.flights.Airports;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.ui.CustomTabUrlSpan;
import booking.BookingDataBuilder;
import au.com.lannelio.models.booking.HotelGroup;
import collect.Grouping;
import collect.ListUtil;
import drawables.IconDrawable;
import airlines.Airline;
import flightsearch.Airlines;
import flightsearch.BaggageOption;
import flightsearch.FareSelection;
import flightsearch.FlightSearch;
import flightsearch.KeyedSearch;
import flightsearch.SearchModel;
import functions.FlightFunctions;
import functions.FlightGroupFunctions;
import functions.FlightPredicates;
import handlers.DialogButtonHandler;
import handlers.HotelGroupKey;
import handlers.LinkClickHandler;
import handlers.RemoveCarHandler;
import handlers.RemoveItemHandler;
import handlers.RemovePackageHandler;
import collections.CollectionUtil;
import a6.DurationFormatter;
import helpers.ResourceUtil;
import helpers.StringUtil;
import helpers.UiUtil;
import holders.ViewHolderBase;
import au.com.lannelio.models.hotels.HotelSearch;
import icons.IconBulletSpan;
import icons.IconFont;
import itinerary.ItineraryItems;
import offers.BundleOffer;
import offers.InsuranceProduct;
import offers.OfferCatalog;
import offers.ProductRules;
import offers.RemovableProduct;
import offers.RuleViolationException;
import query.AbstractViewQuery;
import query.ViewQuery;
import resources.Strings;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Fragment that owns the quote lifecycle for one search window and receives Starting/Completed
 * callbacks from the booking service as its IServiceEvents listener. Views are rebuilt from the
 * current quote and the SearchSessions selections on every refreshView, so most state lives in the
 * public fields below rather than in the views.
 */
@Instrumented
public class FlightConfirmationFragment extends BaseFragment implements IServiceEvents {
    /**
     * Cursor-style binder: each id(...) call retargets it, so the text, visibility or clicked
     * calls that follow act on the most recently selected view.
     */
    public ViewQuery viewBinder;
    /**
     * Null whenever no loading dialog is showing. Starting only opens one when this is null, and
     * Completed dismisses it and resets it to null once pendingRequests returns to zero.
     */
    public Dialog progressDialog;

    /**
     * Last quote accepted by Completed, or the one restored from the session in onResume. Null
     * until the first quote arrives, and most rendering and checkout paths check for that.
     */
    public QuoteBookingResponseV4 quoteResponse;
    /**
     * Tri-state insurance choice: null means the user has not answered yet, TRUE means insurance
     * was taken, and FALSE means declined or not offered. refreshView forces FALSE when no
     * insurance can be shown.
     */
    public Boolean insuranceSelected = null;
    /**
     * Dependant count and one-way cover days sent with each quote request. It is created once from
     * the first insurance details and then changed only by the InsuranceHolder spinners.
     */
    public InsuranceSelection insuranceSelection = null;
    /**
     * Catalogue insurance product that matches the current quote, chosen in refreshView. When it
     * is null the insurance section and footer are hidden.
     */
    public InsuranceProduct insuranceProduct = null;
    /**
     * Insurance pricing from the latest accepted quote, kept only when its PriceBreakdown is
     * non-empty. It is cleared whenever fare selections change, so a stale price is never shown.
     */
    public InsuranceData insuranceData;

    /**
     * Receives every card; refreshView empties it and adds all cards again in a fixed order.
     */
    public LinearLayout groupsContainer;
    public InsuranceHolder insuranceHolder;
    public PriceBreakdownView priceBreakdownView;

    /**
     * Number of booking-service calls in flight: Starting adds one and Completed removes one.
     * isReady reports true while this is above zero.
     */
    public int pendingRequests;
    /**
     * While true, isQuoteStale reports stale, which disables booking and zeroes the price. It is
     * set at creation, before leaving to edit a product and when a response belongs to old
     * selections, and cleared when a quote is accepted.
     */
    public boolean refreshPending;
    /**
     * Key for every SearchSessions lookup, taken from the fragment arguments in onCreate.
     */
    public String searchWindowId;
    /**
     * Snapshot of appSearchID to selection key taken by requestQuoteBooking. Each request creates
     * a new map and attaches it as the task tag, so Completed can drop a response whose tag is not
     * this exact instance.
     */
    public HashMap fareSelectionKeys;
    /**
     * Whether the price breakdown shows its detailed form; toggled by tapping the breakdown view.
     */
    public boolean priceExpanded = false;
    /**
     * Set when the book button must re-quote because the insurance choice no longer matches the
     * quote. Completed starts checkout after the next accepted quote and then clears it.
     */
    public boolean pendingInsuranceReload = false;
    /**
     * When true, the book button skips the validation and duplicate-flight warning. This class
     * only reads it; nothing here assigns it after initialisation.
     */
    public boolean validationSkipped = false;

    /**
     * Passed to CustomTabUrlSpan.linkify for the insurance footer, benefits subtitle, PDS link and
     * conditions text, so every link in the insurance area uses one click handler.
     */
    public LinkClickHandler linkSpanListener = new LinkClickHandler(7); // also used inside InsuranceHolder
    /**
     * Gate before checkout: checks in turn for warnings, a missing insurance answer, and a
     * mismatch between the insurance choice and the quote. Checkout starts directly only when all
     * three pass; a mismatch re-quotes first.
     */
    public View.OnClickListener bookButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a quote there is nothing to check out, so the tap is ignored.
            if (quoteResponse == null) {
                return;
            }

            // Server validation messages or a flight booked twice trigger a yes/no warning. What
            // happens after the answer is left to ValidationWarningHandler.
            if (!validationSkipped && (!StringUtil.isEmptyList(quoteResponse.getValidationResults()) || hasDuplicateFlights())) {
                String alertMsg;
                if (!StringUtil.isEmptyList(quoteResponse.getValidationResults())) {
                    // Joins the messages with a newline-plus-bullet separator. With two or more
                    // messages a leading bullet is added so every line is bulleted; a single
                    // message stays unbulleted.
                    String duringBookingMsg = StringUtil.join("\n" + StringUtil.BULLET, quoteResponse.getValidationResults(), true);
                    if (quoteResponse.getValidationResults().size() > 1) {
                        duringBookingMsg = StringUtil.BULLET + duringBookingMsg;
                    }
                    // The extra sub-message is appended to the server messages only, not to the
                    // duplicate-flights text.
                    duringBookingMsg = duringBookingMsg + "\n" + getString(R.string.other_validation_error_sub);
                    alertMsg = duringBookingMsg;
                } else {
                    alertMsg = getString(R.string.duplicate_flights_warning_msg);
                }

                // The plain-text form is used for the analytics action and the warning handler,
                // while the dialog shows the formatted text.
                String confirmCheckoutReviewWarning = StringUtil.toPlainText(alertMsg);
                Analytics.trackAction(getActivity(), FlightConfirmationFragment.this, confirmCheckoutReviewWarning);
                // One handler instance serves both buttons; the int argument selects its behaviour
                // inside the handler.
                ValidationWarningHandler warningHandler = new ValidationWarningHandler(this, 0, confirmCheckoutReviewWarning);
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.warning)
                        .setMessage(alertMsg)
                        .setPositiveButton(R.string.yes, warningHandler)
                        .setNegativeButton(R.string.no, warningHandler)
                        .show();
                // Stops here; any further step comes from the dialog's buttons.
                return;
            }

            // Warn and refresh quote if insurance selection changed.
            boolean hasHotels = ItineraryItems.select(HotelItineraryItemData.class, quoteResponse.getItineraryItems()).size() > 0;

            // True only when an insurance offer is actually on screen: priced insurance data plus
            // a matched catalogue product.
            boolean hasInsuranceSelection = insuranceData != null && !insuranceData.PriceBreakdown.isEmpty() && insuranceProduct != null;
            // An offer is visible but the user picked neither yes nor no, so a dialog asks for a
            // choice and checkout waits.
            if (hasInsuranceSelection && insuranceSelected == null) {
                Analytics.trackAction(getActivity(), FlightConfirmationFragment.this, getString(R.string.travel_insurance_validation_msg));
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.silo_insurance)
                        .setMessage(R.string.travel_insurance_validation_msg)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
            }

            // Covers both FALSE and null; null reaches this point only when no insurance offer is
            // on screen.
            if (Boolean.TRUE.equals(insuranceSelected) == false) {
                List<InsuranceItineraryItemData> items = ItineraryItems.select(InsuranceItineraryItemData.class, quoteResponse.getItineraryItems());
                // The user declined but the current quote still contains insurance, so the quote
                // is rebuilt without it (updateInsurance false) before checkout.
                if (items.size() > 0) {
                    // reload quote if not selected but prior quote response contained insurance.
                    pendingInsuranceReload = true; // resume checkout when repricing success.
                    showLoading(getString(R.string.flight_confirmation_insurance_selections_changed_loading));
                    // The current quote is the itinerary base and its passenger data is reused, so
                    // only the insurance part changes.
                    requestQuoteBooking(quoteResponse, quoteResponse.getAnonymousPassengerData(), false);
                } else {
                    startCheckout();
                }
            } else {
                List<InsuranceItineraryItemData> items = ItineraryItems.select(InsuranceItineraryItemData.class, quoteResponse.getItineraryItems());
                // Insurance was chosen but the quote has no insurance item, so a request with
                // updateInsurance true adds it before checkout.
                if (items.size() == 0) {
                    // reload quote if selected but prior quote response did not contain insurance
                    pendingInsuranceReload = true; // resume checkout when repricing success.
                    showLoading(getString(R.string.flight_confirmation_insurance_selections_changed_loading));
                    requestQuoteBooking(quoteResponse, quoteResponse.getAnonymousPassengerData(), true);
                } else {
                    startCheckout();
                }
            }
        }
    };

    /**
     * Toggles the detailed price breakdown and, when opening it, scrolls so the breakdown view is
     * at the top.
     */
    public View.OnClickListener priceBreakdownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expansion needs a quote. For example, priceExpanded false with quoteResponse null
            // stays false; a second tap on an expanded view always collapses it.
            priceExpanded = !priceExpanded && quoteResponse != null;
            updatePriceBreakdown();
            if (priceExpanded) {
                viewBinder.id(R.id.scrollview);
                final ScrollView scrollView = (ScrollView) viewBinder.view;
                // Posting waits until the rebind from updatePriceBreakdown has been laid out, so
                // getTop reflects the new position.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, priceBreakdownView.getTop());
                    }
                });
            }
        }
    };

    /**
     * Returns the window's flight searches whose selections are complete, in session order. The
     * cast assumes listForWindow returns an ArrayList; anything else fails with
     * ClassCastException. A new list is built on every call, and many methods here call it
     * repeatedly.
     */
    public final List<FlightSearch> getSelectedFlightSearches() {
        ArrayList<FlightSearch> allFlightSearches = (ArrayList<FlightSearch>) SearchSessions.shared.flights.listForWindow(searchWindowId);
        ArrayList<FlightSearch> selectedFlightSearches = new ArrayList<FlightSearch>();
        for (FlightSearch search : allFlightSearches) {
            if (search.isSelectionsComplete()) {
                selectedFlightSearches.add(search);
            }
        }
        return selectedFlightSearches;
    }

    /**
     * Same filtering for hotel searches; the false flag is passed through to listForWindow
     * unchanged.
     */
    public final ArrayList getSelectedHotelSearches() {
        ArrayList<HotelSearch> allHotelSearches = (ArrayList<HotelSearch>) SearchSessions.shared.hotels.listForWindow(searchWindowId, false);
        ArrayList<HotelSearch> selectedHotelSearches = new ArrayList<HotelSearch>();
        for (HotelSearch search : allHotelSearches) {
            if (search.isSelectionsComplete()) {
                selectedHotelSearches.add(search);
            }
        }
        return selectedHotelSearches;
    }

    /**
     * Completed package searches for the window; hasAnySelection, the package leg cards and the
     * share text depend on this list.
     */
    public final List<PackageSearch> getSelectedPackageSearches() {
        ArrayList<PackageSearch> selectedPackageSearches = new ArrayList<PackageSearch>();
        for (PackageSearch search : SearchSessions.shared.packages.getPackageSearchListForWindow(searchWindowId)) {
            if (search.isSelectionsComplete()) {
                selectedPackageSearches.add(search);
            }
        }
        return selectedPackageSearches;
    }

    /**
     * Cancelling the dialog, for example with back, finishes the whole activity instead of just
     * hiding the spinner.
     */
    public final void showLoading(String message) {
        progressDialog = UiUtil.createProgressDialog(getActivity(), message);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        progressDialog.show();
    }

    /**
     * Called as each booking request begins. Several overlapping requests share one dialog,
     * because a new one is shown only when none exists.
     */
    @Override
    public final void Starting() {
        pendingRequests += 1;

        if (getActivity() != null && progressDialog == null) {
            showLoading(getString(R.string.flight_confirmation_loading));
        }
    }

    /**
     * Single handler for every booking-service result: balances the counter, shows an error dialog
     * on failure, and otherwise decides whether a quote response is current, changed, expired or
     * accepted.
     */
    @Override
    public final void Completed(final OperationResult<?> result) {

        // Decremented before the early returns so the counter stays balanced even when the
        // response is ignored.
        pendingRequests -= 1;

        // With no host activity, dialogs and getString would fail, so the result is only logged.
        if (getActivity() == null) {
            Log.e("FlightConfirmationFragment", "Activity gone for " + result.MethodName);
            return;
        }
        if (!getBaseActivity().isActive()) {
            // was the activity just told to finish?
            Log.e("FlightConfirmationFragment", "activity finishing for " + result.MethodName);
            return;
        }

        // Only the last outstanding request closes the dialog. Any exception from dismiss is
        // ignored and the reference is cleared either way.
        if (pendingRequests == 0 && progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }

        if (result.Exception != null) {
            String message;
            Object fault = null;

            // An itinerary booking error gets the duplicate-flights text when the selections
            // contain a repeated flight, otherwise the mapped fault message.
            if (result.Exception instanceof BookingServiceFaultContract && ((BookingServiceFaultContract) result.Exception).getFaultEnum() == Enums.BookingServiceExceptionCode.ERROR_BOOKING_ITINERARY) {
                if (hasDuplicateFlights()) {
                    message = getString(R.string.duplicate_flights_error_msg);
                } else {
                    message = Lannelio.app.errors.messageFor((BookingServiceFaultContract) result.Exception);
                }
            } else if (result.Exception instanceof BookingServiceFaultContract && ((BookingServiceFaultContract) result.Exception).getFaultEnum() == Enums.BookingServiceExceptionCode.SESSION_EXPIRED) {
                message = Lannelio.app.errors.messageFor((BookingServiceFaultContract) result.Exception);
            } else if (result.Exception instanceof BaseFaultContractException) {
                BaseFaultContractException fault1 = (BaseFaultContractException) result.Exception;
                message = Lannelio.app.errors.messageFor(fault1);
            } else {
                message = Lannelio.app.errors.messageForResult(result);
            }

            // The fault code is recorded separately so the buttons can depend on it; non-fault
            // exceptions leave it null and get the default buttons.
            if (result.Exception instanceof BaseFaultContractException) {
                fault = ((BaseFaultContractException) result.Exception).getFaultEnum();
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setCancelable(false);
            // An expired session and an unsupported app version each get a single dedicated
            // button. Every other error offers Clear Cart plus OK.
            if (fault == Enums.BookingServiceExceptionCode.SESSION_EXPIRED) {
                dialog.setPositiveButton(R.string.ok, new SessionExpiredHandler(FlightConfirmationFragment.this, 1));
            } else if (fault == Enums.BookingServiceExceptionCode.MOBILE_APP_VERSION_NOT_SUPPORTED) {
                dialog.setPositiveButton("Update", new UpdateAppHandler(FlightConfirmationFragment.this, 1));
            } else {
                dialog.setNeutralButton("Clear Cart", new DialogButtonHandler(FlightConfirmationFragment.this, 2));
                dialog.setPositiveButton(R.string.ok, new ErrorDismissHandler(FlightConfirmationFragment.this, 1));
            }
            dialog.show();
            return;
        }

        // Only quote responses are handled below; other successful result types cause no further
        // action.
        if (result.Result instanceof QuoteBookingResponseV4) {
            // Reference comparison, not equals. Example: request A is tagged with map M1, then
            // request B replaces the field with M2; when A's response arrives with Tag M1, it is
            // logged and dropped.
            if (fareSelectionKeys != result.Tag) {
                Log.e("FlightConfirmationFragment", "Old result for QuoteBooking");
                return;
            }

            // Kept so the quote from before this response can seed a re-request and be compared
            // for expiry.
            QuoteBookingResponseV4 previousQuote = quoteResponse;

            // check to see whether fares have changed
            final QuoteBookingRequestV4 request = (QuoteBookingRequestV4) result.Request;
            // The user changed fares after this request was sent, so the response is discarded and
            // its insurance pricing no longer applies.
            if (!hasSameSelections(fareSelectionKeys)) {
                Log.e("FlightConfirmationFragment", "Fare selections have changed");
                insuranceData = null;
                // A fresh request is sent only when nothing else is in flight. Otherwise the
                // outstanding request's own response will be checked against the selections.
                if (!isReady()) {
                    refreshPending = true;
                    Log.e("FlightConfirmationFragment", "Refreshing...");
                    showLoading(getString(R.string.flight_confirmation_selections_changed_loading));
                    ArrayOfAnonymousPassengerDataV4 anonymousPassengerData = null;
                    if (previousQuote != null) {
                        anonymousPassengerData = previousQuote.getAnonymousPassengerData();
                    }
                    // Reuses the previous quote and its passenger data when one exists, keeping
                    // the current insurance choice.
                    requestQuoteBooking(previousQuote, anonymousPassengerData, Boolean.TRUE.equals(insuranceSelected));
                }
            } else {
                // only if fares have not changed - replace previousQuote
                QuoteBookingRequestV4 quoteExpiredRequest = (QuoteBookingRequestV4) result.Request;
                QuoteBookingResponseV4 quoteExpiredResult = (QuoteBookingResponseV4) result.Result;
                // Expiry means the previous quote had items but this one has none at all. An empty
                // previous quote never counts as expired.
                boolean quoteExpired = previousQuote != null && previousQuote.getItineraryItems().size() > 0 && StringUtil.isEmptyList(quoteExpiredResult.getItineraryItems());
                if (quoteExpired) {
                    // positive quote, update quote, everything becomes unavailable
                    refreshPending = true;
                    SearchSessions.shared.saveQuote(searchWindowId, null);
                    SearchSessions.shared.clearWindow(searchWindowId);
                    Intent intent = new Intent(getActivity(), FlightConfirmationActivity.class);
                    intent.putExtra("lannelio.appSearchWindowID", SearchSessions.shared.currentWindowId);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }

                // Read before refreshPending and quoteResponse change, so the add_to_cart event
                // fires only when a quote replaces a stale or missing one, for example the first
                // quote after startup.
                boolean syncedStartCheckout = isQuoteStale();

                refreshPending = false;

                quoteResponse = (QuoteBookingResponseV4) result.Result;

                // Merges the session's current selections into the quote's passenger data and
                // stores the rebuilt PassengerOptions back on the quote, so later requests and
                // checkout carry them.
                BookingDataBuilder builder = new BookingDataBuilder(quoteResponse);
                builder.setPassengerData(quoteResponse.getAnonymousPassengerData());
                builder.applySelections(SearchSessions.shared, searchWindowId, false);
                quoteResponse.setAnonymousPassengerData(builder.build(false, null).PassengerOptions);

                // Saved to the session so that onResume, which reloads the quote from the session,
                // sees this response.
                SearchSessions.shared.saveQuote(searchWindowId, quoteResponse);

                // initialise insurance details from quote response.
                if (quoteResponse.getInsuranceDetails() != null && !quoteResponse.getInsuranceDetails().PriceBreakdown.isEmpty()) {
                    insuranceData = quoteResponse.getInsuranceDetails();
                    // The selection is created only once, so the user's spinner choices survive
                    // later quotes instead of resetting to the server's defaults.
                    if (insuranceSelection == null) {
                        insuranceSelection = new InsuranceSelection();
                        insuranceSelection.NumberOfDependants = insuranceData.NumberOfDependantsCovered;
                        insuranceSelection.NumberOfDaysOfCoverForOneWay = insuranceData.DurationCovered;
                    }
                }

                if (syncedStartCheckout) {
                    Analytics.EventParams analyticsInfo = new Analytics.EventParams();
                    analyticsInfo.populate(getBaseActivity(), FlightConfirmationFragment.this, null, null);
                    Analytics.logEvent("add_to_cart", analyticsInfo.bundle);
                }
            }

            // Runs for both the discarded and the accepted response, so the cards always match the
            // current selections.
            refreshView();

            // quoteResponse equals result.Result only when the response was accepted above. A
            // discarded response leaves the flag set until a later quote is accepted.
            if (pendingInsuranceReload && quoteResponse == result.Result) {
                startCheckout();
                pendingInsuranceReload = false;
            }
        }
    }

    /**
     * True only if every snapshot entry still matches its search's current selection key and the
     * number of completed flight searches equals the snapshot size. Example: two matching entries
     * while the user has since completed a third search gives 2 versus 3, so false.
     */
    public final boolean hasSameSelections(HashMap test) {
        for (Map.Entry<String, String> enumeration : ((Map<String, String>) test).entrySet()) {
            KeyedSearch search = SearchSessions.shared.flights.getSearchByAppSearchID(enumeration.getKey());
            // A search missing from the session counts as a change.
            if (search == null || !enumeration.getValue().equals(search.getSelectionKey())) {
                return false;
            }
        }
        return test.size() == getSelectedFlightSearches().size();
    }

    @Override
    public final boolean isReady() {
        return pendingRequests > 0;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    /**
     * Stale when there is no quote, when a refresh is pending, or when the quote holds any
     * carbon-offset item, so a quote with carbon offset is always re-requested before booking.
     */
    public final boolean isQuoteStale() {
        // returns true if quote need to be refreshed from server before checkout can proceed.
        return quoteResponse == null || refreshPending || ListUtil.ofType(quoteResponse.getItineraryItems(), CarbonOffsetItineraryItemData.class).size() > 0;
    }

    /**
     * Packs the window id, the whole quote and the insurance choice into checkout extras. The host
     * must be a FlightConfirmationActivity because of the cast below.
     */
    public final void startCheckout() {
        Bundle b = new Bundle();
        b.putString("lannelio.appSearchWindowID", searchWindowId);
        b.putSerializable("quoteBookingResponse", quoteResponse);
        b.putBoolean("insuranceSelected", Boolean.TRUE.equals(insuranceSelected));

        FlightConfirmationActivity confirmationActivity = (FlightConfirmationActivity) getActivity();
        b.putInt("lannelio.BackgroundResID", 0);

        Intent intent = CheckoutIntents.create(b);
        intent.putExtra("lannelio.fromActivityClass", confirmationActivity.getClass().getName());

        // Device-collector data is forwarded only when the host activity marked it as sent.
        if (confirmationActivity.deviceCollectorSent == true) {
            intent.putExtra("checkout.deviceCollectorSentPaymentPort", true);
            intent.putExtra("checkout.FingerprintGUID", confirmationActivity.fingerprintGuid);
        }

        intent.setClass(confirmationActivity, FlightCheckoutActivity.class);
        confirmationActivity.startActivity(intent);
    }

    /**
     * Rebuilds the whole card list from the quote and session state in a fixed order: flight legs,
     * add-ons cell, hotels, cars, add-product cells, greyed insurance. After that it settles the
     * insurance section, the price breakdown and whether booking is enabled.
     */
    public final void refreshView() {

        final BrandConfig.StringKey server_airline_logos_format = BrandConfig.StringKey.server_airline_logos_format;
        OfferCatalog offerCatalog = SearchSessions.shared.offerCatalog;
        // Null when the catalogue or its locale entry is missing; it is later filtered per product
        // type for the bundle offer.
        List bundleAndSaveOffers = offerCatalog != null && offerCatalog.forAppLocale() != null ? offerCatalog.forAppLocale().getBundleAndSaveOffers() : null;
        SearchSessions.shared.getSession(searchWindowId);
        ArrayList productTypes = getSelectedProductTypes();

        // Clearing first makes the rebuild idempotent: calling refreshView twice never duplicates
        // cards.
        groupsContainer.removeAllViews();

        List allPassengerBaggageOptions = null;

        // The hasAnySelection guard matters because getPassengerNumbers throws when there are
        // neither flights nor packages.
        if (hasAnySelection()) {
            if (quoteResponse != null) {
                allPassengerBaggageOptions = BaggageOption.forQuote(searchWindowId, getPassengerNumbers().enumerate(), quoteResponse);
            }
        }

        // First pass: one card per non-removed leg of each completed flight search, built mainly
        // from search data and enriched from the quote when it contains the matching group.
        List<FlightSearch> flightSearchList = getSelectedFlightSearches();
        List<FlightLegView> flightCells = new ArrayList();
        for (int i = 0; i < flightSearchList.size(); i++) {
            FlightSearch search = flightSearchList.get(i);
            BaseFlightGroup[] selectedFlightFares = search.getSelectedFlightGroups();
            List<FlightLegView> legOverviewList = new ArrayList();
            List baggageOptions = null;
            if (allPassengerBaggageOptions != null) {
                // Each search gets its own copy of the baggage options, so options claimed by one
                // search's legs are removed only from that copy.
                baggageOptions = new ArrayList(allPassengerBaggageOptions);
            }

            // Empty when there is no quote, which makes every leg fall back to search data below.
            List selectedFlightGroups = quoteResponse == null ? Collections.emptyList() : ItineraryItems.select(FlightGroupData.class, quoteResponse.getItineraryItems());

            for (int legIndex = 0; legIndex < search.getLegCount(); legIndex++) {
                FareSelection selectedFare = search.fareSelections[legIndex];
                // Legs the user removed are skipped only for searches that allow per-leg removal;
                // for other searches the removed flag is ignored.
                if (search.canRemoveLegsIndependently() && selectedFare.removed) {
                    continue;
                }

                // set/clear baggage selection for this leg
                BaggageOption baggageOption = null;
                // The first option whose token matches this leg is taken and removed from the
                // copy, so the next leg with the same token gets the next option. Example: a round
                // trip with one token and two options gives leg 0 the first option and leg 1 the
                // second.
                if (allPassengerBaggageOptions != null) {
                    for (Object passengerBaggageOption : baggageOptions) {
                        BaggageOption baggageOption2 = (BaggageOption) passengerBaggageOption;
                        if (baggageOption2.selection.ClientSelectionToken.equals(selectedFare.clientSelectionToken)) {
                            baggageOption = baggageOption2;
                            baggageOptions.remove(baggageOption);
                            break;
                        }
                    }
                }

                FlightLegView legView = new FlightLegView(groupsContainer.getContext());
                AbstractViewQuery legBinder = legView.binder;

                // Null when the quote has no group for this fare; the code below then uses the
                // search's BaseFlightGroup.
                FlightGroupData selectedFlightGroup = (FlightGroupData) CollectionUtil.find(selectedFlightGroups, new FlightGroupMatcher(search, selectedFare, 0));
                BaseFlightGroup selectedFlightGroup2 = selectedFlightFares[legIndex];
                String clientSelectionToken = null;
                if (selectedFare != null) {
                    clientSelectionToken = selectedFare.clientSelectionToken;
                }
                legView.clientSelectionToken = clientSelectionToken;
                IFare fare = selectedFare.getFare(search);
                legView.flightSearch = search;
                legView.legIndex = legIndex;
                legView.flightGroup = selectedFlightGroup2;
                legView.flightGroupData = selectedFlightGroup;
                legView.packageSearch = null;

                String carrierCode;
                String carrierName;
                // The quote's first flight sets the carrier, with the name from the local airline
                // table when known; otherwise the search group's plating carrier supplies code and
                // name.
                if (selectedFlightGroup != null) {
                    carrierCode = selectedFlightGroup.Flights.firstElement().CarrierCode;
                    Airline airline = Airlines.find(carrierCode);
                    carrierName = airline != null ? airline.name : selectedFlightGroup.Flights.firstElement().AirlineName;
                } else {
                    carrierCode = selectedFlightGroup2.getPlatingCarrier().getCode();
                    carrierName = selectedFlightGroup2.getPlatingCarrier().getName();
                }
                legBinder.id(R.id.carrier_logo);
                // The logo URL comes from a brand-configured format string filled with the carrier
                // code.
                legBinder.image(Lannelio.getConfig().getStringResource(server_airline_logos_format, carrierCode));
                legBinder.id(R.id.text1);
                legBinder.text(carrierName);
                // A new view's displayMode decides which parts are shown: mode 3 shows the details
                // and delete buttons, and modes 3 and 4 fill duration, baggage and flight numbers.
                boolean showDetails = legView.displayMode == 3;
                legBinder.id(R.id.btn_see_details);
                legBinder.visibility(showDetails ? View.VISIBLE : View.GONE);
                // Duration always comes from the search group. A value of zero or less is shown as
                // the unknown-duration text.
                long duration = selectedFlightGroup2.getTripDurationTimeSpan().totalMillis;
                ArrayList flightNumbers;
                if (selectedFlightGroup != null) {
                    // Flight numbers come from the quote's flights when present, otherwise from
                    // the search group's flights; they are joined with "/" below.
                    flightNumbers = ListUtil.map(selectedFlightGroup.Flights, new ItemFunctions(8));
                } else {
                    flightNumbers = ListUtil.map(selectedFlightGroup2.getFlights(), new FlightFunctions(4));
                }
                String durationText = null;
                if (legView.displayMode == 3 || legView.displayMode == 4) {
                    durationText = duration <= 0L ? legView.getResources().getString(R.string.flight_duration_unknown_overview)
                            : DurationFormatter.format(3, duration).text;
                    CharSequence baggageSummary = baggageOption != null ? legView.baggageSummary(baggageOption, flightNumbers) : "";
                    legBinder.id(R.id.baggage_summary);
                    legBinder.text(baggageSummary);
                    legBinder.visibility(StringUtil.isEmptyText(baggageSummary) ? View.GONE : View.VISIBLE);
                    legBinder.id(R.id.btn_delete);
                    UiUtil.SpanBuilder deleteText = new UiUtil.SpanBuilder();
                    deleteText.append(legView.getContext().getString(R.string.delete_flight_button));
                    deleteText.append(" ");
                    deleteText.appendWithSpans(IconFont.DELETE,
                            new CalligraphyTypefaceSpan(TypefaceUtils.load(legView.getContext().getAssets(),
                                    legView.getContext().getString(R.string.font_web_icon))),
                            new ForegroundColorSpan(legView.getResources().getColor(R.color.pl_body_text_2)));
                    legBinder.spanned(deleteText);
                    // The delete button appears only with details shown and only on leg 0, unless
                    // the search allows removing legs independently; the handler below follows the
                    // same rule.
                    legBinder.visibility(showDetails && (legIndex == 0 || search.canRemoveLegsIndependently()) ? View.VISIBLE : View.GONE);
                    legBinder.id(R.id.flight_number);
                    legBinder.text(StringUtil.join("/", flightNumbers, false));
                }

                // Departure comes from the first flight and arrival from the last, so a multi-stop
                // leg shows its end-to-end times.
                Flight firstFlight = selectedFlightGroup2.getFlights().get(0);
                Flight lastFlight = selectedFlightGroup2.getFlights().get(selectedFlightGroup2.getFlights().size() - 1);
                Date departureTime = firstFlight.getDeparture().getTime();
                legBinder.id(R.id.time_depart);
                legBinder.text(StringUtil.formatDate("h:mm a", departureTime));
                legBinder.id(R.id.date_depart);
                legBinder.text(StringUtil.formatDate("EEE d MMM", departureTime));
                Date arrivalTime = lastFlight.getArrival().getTime();
                legBinder.id(R.id.time_arrive);
                legBinder.text(StringUtil.formatDate("h:mm a", arrivalTime));
                legBinder.id(R.id.date_arrive);
                legBinder.text(StringUtil.formatDate("EEE d MMM", arrivalTime));

                String departureCity;
                String arrivalCity;
                // Quote city names are used only when both the first departure and the last
                // destination names are present; otherwise airport names from the search are used.
                // Either way the airport code is appended, as in "Sydney (SYD)".
                if (selectedFlightGroup != null && !StringUtil.isEmptyText(selectedFlightGroup.Flights.firstElement().DepartureCityName)
                        && !StringUtil.isEmptyText(selectedFlightGroup.Flights.lastElement().DestinationCityName)) {
                    departureCity = selectedFlightGroup.Flights.firstElement().DepartureCityName;
                    arrivalCity = selectedFlightGroup.Flights.lastElement().DestinationCityName;
                } else {
                    departureCity = firstFlight.getDeparture().getAirportName();
                    arrivalCity = lastFlight.getArrival().getAirportName();
                }
                String departureText = String.format("%s (%s)", departureCity, firstFlight.getDeparture().getAirportCode());
                String arrivalText = String.format("%s (%s)", arrivalCity, lastFlight.getArrival().getAirportCode());
                legBinder.id(R.id.departure_city);
                legBinder.text(departureText);
                legBinder.id(R.id.arrival_city);
                legBinder.text(arrivalText);
                // Search-based legs never show the hidden-stopover line.
                legBinder.id(R.id.hidden_stopover);
                legBinder.gone();

                // Zero stops uses its own string. Otherwise the count fills the format, with an
                // empty suffix for 1 and the plural suffix for 2 or more.
                int numberOfStops = selectedFlightGroup2.getNumberOfStops();
                String stopsText = numberOfStops == 0 ? legView.getContext().getString(R.string.flight_silo_stops_0)
                        : legView.getContext().getString(R.string.flight_silo_stops_format, Integer.valueOf(numberOfStops),
                        numberOfStops == 1 ? "" : legView.getContext().getString(R.string.simple_plural));
                legBinder.id(R.id.text_num_stops);
                legBinder.text(stopsText + "  " + durationText);

                // A flight's own cabin class is used first. Without one, the fare name is used,
                // with the fare's travel class in parentheses when it differs, for example "Saver
                // (Economy)".
                ArrayList travelClasses = new ArrayList();
                if (fare != null) {
                    for (Flight flight : selectedFlightGroup2.getFlights()) {
                        String cabinClass = flight.getCabinClass();
                        if (StringUtil.isEmptyText(cabinClass)) {
                            cabinClass = fare.getFareName();
                            if (fare.getTravelClass() != null && !fare.getTravelClass().equalsIgnoreCase(cabinClass)) {
                                cabinClass = String.format("%s (%s)", cabinClass, fare.getTravelClass());
                            }
                        }
                        if (!StringUtil.isEmptyText(cabinClass)) {
                            travelClasses.add(cabinClass);
                        }
                    }
                }
                // After de-duplication, no classes hides the line, one class is shown as is, and
                // several show the mixed-class text.
                ArrayList distinctClasses = ListUtil.distinct(travelClasses);
                legBinder.id(R.id.text_travel_class);
                if (distinctClasses.size() == 0) {
                    legBinder.gone();
                } else if (distinctClasses.size() == 1) {
                    legBinder.text((CharSequence) distinctClasses.get(0));
                    legBinder.visibility(View.VISIBLE);
                } else {
                    legBinder.textRes(R.string.mixed_class);
                    legBinder.visibility(View.VISIBLE);
                }

                String codeshareText;
                if (selectedFlightGroup != null) {
                    codeshareText = legView.codeshareText(selectedFlightGroup);
                } else {
                    // The map is keyed by operating-carrier code. put returns null only the first
                    // time a code appears, so each operator name is listed once and in order.
                    HashMap operators = new HashMap();
                    ArrayList operatorNames = new ArrayList();
                    for (Flight flight : selectedFlightGroup2.getFlights()) {
                        if (flight.getCarrier().hasCodeshare() && operators.put(flight.getCarrier().getOperatedByCode(),
                                flight.getCarrier().getOperatedBy()) == null) {
                            operatorNames.add(flight.getCarrier().getOperatedBy());
                        }
                    }
                    // No text when no flight is codeshared, or when the only operator is the
                    // plating carrier itself, matched by code or by name. One other operator fills
                    // the format with its name, and several are joined with " & ".
                    if (operators.size() == 0 || operators.size() == 1 && (operators.containsKey(selectedFlightGroup2.getPlatingCarrier().getCode())
                            || operators.containsValue(selectedFlightGroup2.getPlatingCarrier().getName()))) {
                        codeshareText = null;
                    } else if (operators.size() == 1) {
                        codeshareText = legView.getContext().getString(R.string.flight_codeshare_format, operators.values().iterator().next());
                    } else {
                        codeshareText = legView.getContext().getString(R.string.flight_codeshare_format, StringUtil.joinWith(" & ", operatorNames));
                    }
                }
                legBinder.id(R.id.sub_text_codeshare);
                legBinder.text(codeshareText);
                legBinder.visibility(codeshareText == null ? View.GONE : View.VISIBLE);

                // Tapping a leg opens the detail fragment through legClickListener.
                legView.setOnClickListener(FlightConfirmationFragment.this.legClickListener);

                if (legIndex == 0 || search.canRemoveLegsIndependently()) {
                    legView.setDeleteButtonListener(new RemoveLegHandler(FlightConfirmationFragment.this, search, legIndex));
                }

                legOverviewList.add(legView);
            }
            flightCells.addAll(legOverviewList);
        }

        // Second pass, needing a quote: flight groups in the quote that come from packages get
        // their own cards. All cards are then merged and sorted, and the code decides whether the
        // add-ons cell is shown.
        boolean canEditAddons;
        List mergedLegViews;
        InsuranceProduct product = null;
        if (quoteResponse != null) {
            // This filtered and mapped list serves two purposes: it is intersected with the values
            // taken from the search cards, and it is the ordering key given to LegViewComparator.
            ArrayList filteredSelectedFlightGroups = ListUtil.map(CollectionUtil.filter(ItineraryItems.select(FlightGroupData.class, quoteResponse.getItineraryItems()), new GroupFilters(9)), new FlightGroupFunctions(6));
            ArrayList selectedFlightGroupsContainingPackages = ListUtil.intersect(filteredSelectedFlightGroups, ListUtil.map(flightCells, new ItemMappers(4)));
            // The package groups are the quote's flight groups accepted by FlightGroupFilter
            // against that intersection. Each one becomes a card below.
            ArrayList packageFlightGroups = ListUtil.where(ItineraryItems.select(FlightGroupData.class, quoteResponse.getItineraryItems()), new FlightGroupFilter(selectedFlightGroupsContainingPackages, 1));
            List<FlightLegView> packageCells = new ArrayList();
            for (int i = 0; i < packageFlightGroups.size(); i++) {
                final FlightGroupData selectedFlightGroup = (FlightGroupData) packageFlightGroups.get(i);
                BaggageOption baggageOption = null;
                if (allPassengerBaggageOptions != null) {
                    // Unlike the search pass, the options list is not consumed. A match also needs
                    // the option's flight to have the same FlightUniqueId as the group's first
                    // flight, which tells apart groups that share a token.
                    for (Object passengerBaggageOption : allPassengerBaggageOptions) {
                        BaggageOption baggageOption2 = (BaggageOption) passengerBaggageOption;
                        if (baggageOption2.selection.ClientSelectionToken.equals(selectedFlightGroup.ClientSelectionToken) && CollectionUtil.equal(baggageOption2.getFlight().FlightUniqueId, selectedFlightGroup.Flights.firstElement().FlightUniqueId)) {
                            baggageOption = baggageOption2;
                            break;
                        }
                    }
                }

                FlightLegView legView = new FlightLegView(groupsContainer.getContext());
                AbstractViewQuery legBinder = legView.binder;
                final PackageSearch anonymousPackageSearch = CollectionUtil.find(getSelectedPackageSearches(), new PackageSearchMatcher(selectedFlightGroup, 0));
                // legIndex is the position in the package-group list, and flightSearch is null, so
                // a tap resolves through the package search.
                legView.legIndex = i;
                legView.flightGroupData = selectedFlightGroup;
                legView.clientSelectionToken = selectedFlightGroup.ClientSelectionToken;
                legView.packageSearch = anonymousPackageSearch;
                legView.flightGroup = null;
                legView.flightSearch = null;

                String carrierCode = selectedFlightGroup.Flights.firstElement().CarrierCode;
                Airline airline = Airlines.find(carrierCode);
                String carrierName = airline != null ? airline.name : selectedFlightGroup.Flights.firstElement().AirlineName;
                legBinder.id(R.id.carrier_logo);
                legBinder.image(Lannelio.getConfig().getStringResource(server_airline_logos_format, carrierCode));
                legBinder.id(R.id.text1);
                legBinder.text(carrierName);
                boolean showDetails = legView.displayMode == 3;
                legBinder.id(R.id.btn_see_details);
                legBinder.visibility(showDetails ? View.VISIBLE : View.GONE);

                // Duration is derived from the timezone-aware start and end. It stays -1, which
                // shows the unknown text, when either time is missing or the gap exceeds 864000000
                // ms.
                Time startTimeWithTZ = selectedFlightGroup.getStartTimeWithTZ();
                Time endTimeWithTZ = selectedFlightGroup.getEndTimeWithTZ();
                long duration = -1L;
                if (startTimeWithTZ != null && endTimeWithTZ != null) {
                    long elapsed = endTimeWithTZ.toMillis(false) - startTimeWithTZ.toMillis(false);
                    if (elapsed <= 864000000L) {
                        duration = elapsed;
                    }
                }
                ArrayList flightNumbers = ListUtil.map(selectedFlightGroup.Flights, new FlightGroupFunctions(8));
                int numberOfStops = selectedFlightGroup.getNumberOfStops();
                String durationText = null;
                if (legView.displayMode == 3 || legView.displayMode == 4) {
                    durationText = duration <= 0L ? legView.getResources().getString(R.string.flight_duration_unknown_overview)
                            : DurationFormatter.format(3, duration).text;
                    CharSequence baggageSummary = baggageOption != null ? legView.baggageSummary(baggageOption, flightNumbers) : "";
                    legBinder.id(R.id.baggage_summary);
                    legBinder.text(baggageSummary);
                    legBinder.id(R.id.btn_delete);
                    UiUtil.SpanBuilder deleteText = new UiUtil.SpanBuilder();
                    deleteText.append(legView.getContext().getString(R.string.delete_package_button));
                    deleteText.append(" ");
                    deleteText.appendWithSpans(IconFont.DELETE,
                            new CalligraphyTypefaceSpan(TypefaceUtils.load(legView.getContext().getAssets(),
                                    legView.getContext().getString(R.string.font_web_icon))),
                            new ForegroundColorSpan(legView.getResources().getColor(R.color.pl_body_text_2)));
                    legBinder.spanned(deleteText);
                    // Only the first package card can show delete, and only when its package
                    // search was found and details are shown; removal works on the whole package.
                    legBinder.visibility(i == 0 && showDetails && legView.packageSearch != null ? View.VISIBLE : View.GONE);
                }
                // Unlike the search pass, flight numbers are set in every display mode here.
                legBinder.id(R.id.flight_number);
                legBinder.text(StringUtil.join("/", flightNumbers, false));

                ItineraryItemData firstFlight = selectedFlightGroup.Flights.firstElement();
                FlightItemData lastFlight = selectedFlightGroup.Flights.lastElement();
                Time startTimeParsed = firstFlight.getStartTimeParsed();
                legBinder.id(R.id.time_depart);
                // Time.format patterns: "%-l:%M%P" gives an unpadded 12-hour time with lowercase
                // am/pm, and "%a %d %b" gives the weekday, day of month and abbreviated month.
                legBinder.text(startTimeParsed.format("%-l:%M%P"));
                legBinder.id(R.id.date_depart);
                legBinder.text(startTimeParsed.format("%a %d %b"));
                Time endTimeParsed = lastFlight.getEndTimeParsed();
                legBinder.id(R.id.time_arrive);
                legBinder.text(endTimeParsed.format("%-l:%M%P"));
                legBinder.id(R.id.date_arrive);
                legBinder.text(endTimeParsed.format("%a %d %b"));

                // City names come from the quote when both are present, then from the package
                // search's city lookup falling back to the raw code, then the raw codes. The code
                // is appended only when the name differs, so "Melbourne" becomes "Melbourne (MEL)"
                // but a bare "MEL" stays as is.
                String startPoint = selectedFlightGroup.Flights.firstElement().StartPoint;
                String endPoint = selectedFlightGroup.Flights.lastElement().EndPoint;
                String departureCity;
                String arrivalCity;
                if (!StringUtil.isEmptyText(selectedFlightGroup.Flights.firstElement().DepartureCityName)
                        && !StringUtil.isEmptyText(selectedFlightGroup.Flights.lastElement().DestinationCityName)) {
                    departureCity = selectedFlightGroup.Flights.firstElement().DepartureCityName;
                    arrivalCity = selectedFlightGroup.Flights.lastElement().DestinationCityName;
                } else if (anonymousPackageSearch != null) {
                    departureCity = StringUtil.firstNonNull(anonymousPackageSearch.cityCodeToNames(startPoint), startPoint);
                    arrivalCity = StringUtil.firstNonNull(anonymousPackageSearch.cityCodeToNames(endPoint), endPoint);
                } else {
                    departureCity = startPoint;
                    arrivalCity = endPoint;
                }
                if (!departureCity.equals(startPoint)) {
                    departureCity = String.format("%s (%s)", departureCity, startPoint);
                }
                if (!arrivalCity.equals(endPoint)) {
                    arrivalCity = String.format("%s (%s)", arrivalCity, endPoint);
                }
                legBinder.id(R.id.departure_city);
                legBinder.text(departureCity);
                legBinder.id(R.id.arrival_city);
                legBinder.text(arrivalCity);
                if (!StringUtil.isEmptyText(null)) {
                    legBinder.id(R.id.hidden_stopover);
                    legBinder.text("via " + Airports.find(lastFlight.EndPoint, true).getCityHR());
                    legBinder.visibility(View.VISIBLE);
                } else {
                    legBinder.id(R.id.hidden_stopover);
                    legBinder.gone();
                }

                String stopsText = numberOfStops == 0 ? legView.getContext().getString(R.string.flight_silo_stops_0)
                        : legView.getContext().getString(R.string.flight_silo_stops_format, Integer.valueOf(numberOfStops),
                        numberOfStops == 1 ? "" : legView.getContext().getString(R.string.simple_plural));
                legBinder.id(R.id.text_num_stops);
                legBinder.text(stopsText + "  " + durationText);

                // Cabin classes are mapped straight from the quote's flights and de-duplicated,
                // with the same none/one/mixed display rule as the search legs.
                ArrayList travelClasses = ListUtil.distinct(ListUtil.map(selectedFlightGroup.Flights, new ItemMappers(6)));
                legBinder.id(R.id.text_travel_class);
                if (travelClasses.size() == 0) {
                    legBinder.gone();
                } else if (travelClasses.size() == 1) {
                    legBinder.text((CharSequence) travelClasses.get(0));
                    legBinder.visibility(View.VISIBLE);
                } else {
                    legBinder.textRes(R.string.mixed_class);
                    legBinder.visibility(View.VISIBLE);
                }

                String codeshareText = legView.codeshareText(selectedFlightGroup);
                legBinder.id(R.id.sub_text_codeshare);
                legBinder.text(codeshareText);
                legBinder.visibility(codeshareText == null ? View.GONE : View.VISIBLE);

                // Without a matching package search the card has no detail to open, so it gets no
                // click listener.
                if (anonymousPackageSearch != null) {
                    legView.setOnClickListener(FlightConfirmationFragment.this.legClickListener);
                }
                if (i == 0 && anonymousPackageSearch != null) {
                    legView.setDeleteButtonListener(new RemovePackageLegHandler(FlightConfirmationFragment.this, anonymousPackageSearch));
                }
                packageCells.add(legView);
            }

            // merge all flight legs and groups into one sorted list
            flightCells.addAll(packageCells);
            // Search and package cards are merged, then ordered by the filtered quote group list,
            // so the screen follows the quote's order, not the order of the two passes.
            mergedLegViews = ListUtil.sortedBy(flightCells, new LegViewComparator(filteredSelectedFlightGroups));
            // The add-ons cell appears when any quote flight group, after filtering, passes the
            // predicate.
            canEditAddons = ListUtil.any(CollectionUtil.filter(ItineraryItems.select(FlightGroupData.class, quoteResponse.getItineraryItems()), new FlightFunctions(3)),
                    new FlightPredicates(3));
        } else {
            // Without a quote there is nothing to sort against or edit, so the search cards keep
            // their order and no add-ons cell appears.
            mergedLegViews = flightCells;
            canEditAddons = false;
        }

        for (FlightLegView legView : (List<FlightLegView>) mergedLegViews) {
            // addView(view, width, height) with -1 and -2 makes each card match the container's
            // width and wrap its content's height.
            groupsContainer.addView(legView, -1, -2);
        }

        LayoutInflater inflater = LayoutInflater.from(groupsContainer.getContext());
        if (canEditAddons) {
            // Its button is tagged "ancillary", which routes editAddonsListener to the add-ons
            // screen instead of a product edit.
            View editAddonsCell = inflater.inflate(R.layout.cell_edit_flight_addons, groupsContainer, false);
            {
                TextView edit_addons_desription = editAddonsCell.findViewById(R.id.text2);

                UiUtil.SpanBuilder description = new UiUtil.SpanBuilder();
                description.appendWithSpans(IconFont.BAGGAGE, IconFont.typefaceSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
                description.append(" ");
                description.append("Baggage\n");
                description.appendWithSpans(IconFont.SEAT, IconFont.typefaceSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
                description.append(" ");
                description.append("Seats\n");
                description.appendWithSpans(IconFont.ADD_ON, IconFont.typefaceSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
                description.append(" ");
                description.append("Add-Ons");

                edit_addons_desription.setText(description);

                TextView edit_addons_button = editAddonsCell.findViewById(R.id.button_edit_addons);
                edit_addons_button.setTag("ancillary");
                edit_addons_button.setOnClickListener(FlightConfirmationFragment.this.editAddonsListener);
            }
            groupsContainer.addView(editAddonsCell);
            // The card margins are set on the layout params created when the cell was inflated
            // against groupsContainer.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editAddonsCell.getLayoutParams();
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.card_margin_lr);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.card_margin_lr);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.card_separator_height);
            layoutParams.topMargin = 0;
        }

        if (quoteResponse != null) {
            // Hotel items are grouped by HotelGroupKey. Each group becomes one card, whose first
            // item supplies the details and whose size is the room count.
            ArrayList hotelItineraryItemList = ListUtil.groupBy(ItineraryItems.select(HotelItineraryItemData.class, quoteResponse.getItineraryItems()), new HotelGroupKey(3));
            for (int i = 0; i < hotelItineraryItemList.size(); i++) {
                View hotelView = createHotelView(((Grouping) hotelItineraryItemList.get(i)).items);
                groupsContainer.addView(hotelView);
            }

            // One card per car itinerary item, in quote order.
            ArrayList carItineraryItems = ItineraryItems.select(CarItineraryItemData.class, quoteResponse.getItineraryItems());
            for (int i = 0; i < carItineraryItems.size(); i++) {
                View carView = createCarView((CarItineraryItemData) carItineraryItems.get(i));
                groupsContainer.addView(carView);
            }
        }

        // show insurance
        boolean stale = isQuoteStale();
        if (!stale) {
            if (insuranceData != null && !insuranceData.PriceBreakdown.isEmpty()) {
                if (offerCatalog != null && offerCatalog.forAppLocale() != null) {
                    product = CollectionUtil.find(offerCatalog.forAppLocale().getInsurance(), new InsuranceMatcher(this, 2));
                    if (product == null) {
                        insuranceSelected = false;
                    }
                }
            } else {
                insuranceSelected = false;
            }
        }
        // Written unconditionally, so a stale quote clears the product and hides the insurance
        // section until the next accepted quote.
        insuranceProduct = product;

        // navigation sections
        boolean showBundleAndSaveOffer = false;
        // Add-product cells in this fixed order. isProductAvailable has no case for "packages", so
        // it returns false and a packages cell is never added.
        for (Iterator iterator = ListUtil.listOf(new String[]{"flights", "hotels", "cars", "packages"}).iterator(); iterator.hasNext();) {
            String productType = (String) iterator.next();
            if (!isProductAvailable(productType)) {
                continue;
            }
            View v = inflater.inflate(R.layout.cell_checkout_add_product, groupsContainer, false);

            UiUtil.SpanBuilder titleText = new UiUtil.SpanBuilder();
            titleText.appendWithSpans("+", UiUtil.headingTypefaceSpan(), new RelativeSizeSpan(1.3333334f), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
            // The title string is looked up by name as "checkout_add_" plus the product type, for
            // example checkout_add_hotels.
            UiUtil.setCellTitle(v, getString(ResourceUtil.getIdentifier(Strings.class, "checkout_add_" + productType)), titleText);

            // The icon size is passed in dp: the dimension's pixel size divided by the screen
            // density.
            int imageWidth = (int) (getResources().getDimensionPixelSize(R.dimen.nav_menu_icon_size) / UiUtil.density);
            IconDrawable productIcon = IconFont.productIcon(getContext(), imageWidth, productType);
            productIcon.setColor(getResources().getColor(R.color.pl_body_text_3));
            ((ImageView) v.findViewById(R.id.image1)).setImageDrawable(productIcon);

            List productOffers = ListUtil.where(bundleAndSaveOffers, new OfferProductFilter(productType, 0));
            // The offer shown is the first bundle offer for this product type that OfferTypeFilter
            // accepts against the selected product types.
            BundleOffer bundleAndSaveOffer = (BundleOffer) CollectionUtil.find(productOffers, new OfferTypeFilter(productTypes, 3));

            // At most one bundle offer is shown across all cells: the first cell that finds one
            // sets the flag, and later cells hide their offer area.
            if (bundleAndSaveOffer != null && !showBundleAndSaveOffer) {
                // add a upsell offer
                ImageView upsellImage = v.findViewById(R.id.bundle_n_save_image);
                // Only values starting with "http" are loaded as remote images; anything else
                // shows the brand's bundled drawable.
                if (bundleAndSaveOffer.getImage() != null && bundleAndSaveOffer.getImage().startsWith("http")) {
                    AbstractViewQuery dynamicImage = new ViewQuery(v);
                    dynamicImage.view = upsellImage;
                    dynamicImage.reset();
                    dynamicImage.image(bundleAndSaveOffer.getImage());
                } else {
                    upsellImage.setImageResource(Lannelio.getConfig().getDrawableResourceId(BrandConfig.DrawableKey.ic_mouseplane_text));
                }
                TextView upsellSubtitle = v.findViewById(R.id.bundle_n_save_subtitle);
                upsellSubtitle.setText(Html.fromHtml(bundleAndSaveOffer.getSubtitle()));
                TextView upsellDescription = v.findViewById(R.id.bundle_n_save_terms);
                if (StringUtil.isEmptyText(bundleAndSaveOffer.getTerms())) {
                    upsellDescription.setVisibility(View.GONE);
                } else {
                    upsellDescription.setText(bundleAndSaveOffer.getTerms());
                }
                showBundleAndSaveOffer = true;
            } else {
                // hide upsell offer
                View upsellImage = v.findViewById(R.id.coupon_offer_container);
                upsellImage.setVisibility(View.GONE);
            }

            // The tag carries the product type to editAddonsListener, which dispatches on it.
            v.setTag(productType);
            v.setOnClickListener(editAddonsListener);
            groupsContainer.addView(v);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.card_separator_height);
        }

        // add a greyed-out insurance product
        if (offerCatalog != null && insuranceProduct == null && hasAnySelection()) {
            View insuranceCell = inflater.inflate(R.layout.cell_insurance_later, groupsContainer, false);
            {
                IconDrawable insIcon = IconFont.productIcon(getContext(), (int) (getResources().getDimensionPixelSize(R.dimen.nav_menu_icon_size) / UiUtil.density), "insurance");
                insIcon.setColor(getResources().getColor(R.color.pl_body_text_3));

                ImageView image1 = insuranceCell.findViewById(R.id.image1);
                image1.setImageDrawable(insIcon);
            }
            groupsContainer.addView(insuranceCell);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) insuranceCell.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.card_separator_height);
        }

        // The live insurance section and its linked terms footer appear only with a matched
        // product.
        if (insuranceProduct != null) {
            viewBinder.id(R.id.insurance_section).visibility(View.VISIBLE);
            viewBinder.id(R.id.insurance_footer).text(CustomTabUrlSpan.linkify(insuranceProduct.getTerms(), linkSpanListener)).visibility(View.VISIBLE);
        } else {
            viewBinder.id(R.id.insurance_section).gone();
            viewBinder.id(R.id.insurance_footer).gone();
        }

        // bindInsurance returns straight away for a null product, so the hidden section keeps its
        // old content.
        insuranceHolder.bindInsurance(insuranceProduct);

        updatePriceBreakdown();
        // Booking stays disabled until a fresh quote exists, which keeps startCheckout from
        // running on a stale quote.
        viewBinder.id(R.id.btn_book).enabled(!stale);
        // Rebuilds the options menu so the share item is shown again after the view changes.
        getBaseActivity().refreshOptionsMenu();
    }

    /**
     * Builds a message from the package's departure city and the first part of the hotel location
     * name. If packages are the only product, RemovePackageHandler does the removal; otherwise the
     * package goes through the generic item-removal dialog.
     */
    public final void confirmRemovePackage(final PackageSearch packageSearch) {
        List<String> productTypes = getSelectedProductTypes();
        String packageDescription = getString(R.string.delete_package_msg_format, packageSearch.getRequest().flight.getDepartureAirport().getCity(), packageSearch.getRequest().hotel.getLocationName().getAutoTextSplit()[0]);
        if (productTypes.size() != 1 || !productTypes.get(0).equals("packages")) {
            confirmRemoveItem(packageSearch, packageDescription);
        } else {
            Analytics.trackAction(getActivity(), FlightConfirmationFragment.this, "remove package");
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete_item_dialog_title)
                    .setMessage(packageDescription)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new RemovePackageHandler(1, FlightConfirmationFragment.this, packageSearch))
                    .show();
        }
    }

    /**
     * Records the removal attempt and asks for confirmation. On OK, RemoveItemHandler receives the
     * product; Cancel does nothing.
     */
    public final void confirmRemoveItem(final RemovableProduct product, String message) {
        Analytics.trackAction(getActivity(), FlightConfirmationFragment.this, "remove " + product.getProduct());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_item_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel,  null)
                .setPositiveButton(R.string.ok, new RemoveItemHandler(1, FlightConfirmationFragment.this, product))
                .show();
    }

    /**
     * Builds one hotel card from a group of rooms in the same hotel. The first item supplies all
     * details, so the list must not be empty. The delete button is hidden for hotels that belong
     * to a package.
     */
    @SuppressLint("DefaultLocale")
    public final View createHotelView(ArrayList<HotelItineraryItemData> hotelItineraryItemList) {
        HotelItineraryItemData item0 = hotelItineraryItemList.get(0);
        View v = LayoutInflater.from(groupsContainer.getContext()).inflate(R.layout.cell_hotel_review, groupsContainer, false);

        PackageSearch packageSearch = SearchSessions.shared.packages.findPackageSearchByReturnedSelectionToken(searchWindowId, item0.ClientSelectionToken);

        // A hotel found through a package search cannot be removed on its own.
        boolean cannotReprice = packageSearch != null;

        // The tag lets hotelInfoClickListener show this item's room facilities.
        v.setTag(item0);

        ViewQuery view = new ViewQuery(v);
        view.id(R.id.image1).imageWithOptions(item0.getServiceProviderLogoURL(), new UiUtil.ImageOptions(160));
        view.id(R.id.text1).text(item0.ServiceProviderName);
        view.id(R.id.hotel_address).text(item0.ServiceProviderAddress.toString());
        view.id(R.id.hotel_checkin).text(item0.getStartTimeParsed().format("%a %d %b %Y"));
        view.id(R.id.hotel_checkout).text(item0.getEndTimeParsed().format("%a %d %b %Y"));
        // Room count comes from the group size, for example "2x Deluxe King".
        view.id(R.id.hotel_room_type).text(String.format("%dx %s", hotelItineraryItemList.size(), item0.RoomType));
        view.id(R.id.hotel_cancellation).text(StringUtil.firstNonNull(item0.CancellationPoliciesAsString, getString(R.string.cancellation_default_text)));

        // General instructions come first, then a bold heading and the special instructions,
        // joined as HTML line breaks; without either, the whole instructions area is hidden.
        List<String> checkInInstructions = new ArrayList<String>();
        if (!StringUtil.isEmptyText(item0.CheckInInstructions)) {
            checkInInstructions.add(item0.CheckInInstructions);
        }
        if (!StringUtil.isEmptyText(item0.SpecialCheckInInstructions)) {
            checkInInstructions.add("<b>" + getString(R.string.checkin_instructions_special_heading) + "</b>");
            checkInInstructions.add(item0.SpecialCheckInInstructions);
        }
        if (checkInInstructions.size() == 0) {
            view.id(R.id.hotel_checkin_instructions_label).gone();
            view.id(R.id.hotel_checkin_instructions).gone();
            view.id(R.id.hotel_checkin_instructions_expander).gone();

        } else {
            view.id(R.id.hotel_checkin_instructions_label).visibility(View.VISIBLE);
            view.id(R.id.hotel_checkin_instructions).visibility(View.GONE);
            // Acts on hotel_checkin_instructions, the view last selected, which starts hidden
            // behind the expander.
            view.spanned(UiUtil.fromHtml(StringUtil.join("<br />", checkInInstructions, true)));

            UiUtil.SpanBuilder expandText = new UiUtil.SpanBuilder();
            expandText.append(getString(R.string.hotel_checkin_instructions_expand));
            expandText.append(" ");
            expandText.appendWithSpans(IconFont.EXPAND, IconFont.typefaceSpan(getContext()));
            UiUtil.SpanBuilder collapseText = new UiUtil.SpanBuilder();
            collapseText.append(getString(R.string.hotel_checkin_instructions_collapse));
            collapseText.append(" ");
            collapseText.appendWithSpans(IconFont.COLLAPSE, IconFont.typefaceSpan(getContext()));

            view.id(R.id.hotel_checkin_instructions_expander).visibility(View.VISIBLE);
            view.spanned(expandText);
            // The handler is given both the collapse and expand texts for the expander.
            view.clicked(new ExpandInstructionsHandler(view, collapseText, expandText));
        }

        view.id(R.id.btn_delete);
        UiUtil.SpanBuilder deleteText = new UiUtil.SpanBuilder();
        deleteText.append(getContext().getString(R.string.delete_hotel_button));
        deleteText.append(" ");
        deleteText.appendWithSpans(IconFont.DELETE,
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_web_icon))),
                new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_2)));
        view.spanned(deleteText);
        // The click handler and the visibility that follows both apply to btn_delete, the view
        // last selected.
        view.clicked(new RemoveHotelHandler(3, FlightConfirmationFragment.this, item0));
        view.visibility(cannotReprice ? View.GONE : View.VISIBLE);

        v.setOnClickListener(hotelInfoClickListener);
        return v;
    }

    /**
     * Builds one car card. The matching car search is found through the item's selection token and
     * is used only for the insurance line.
     */
    public final View createCarView(CarItineraryItemData carItineraryData) {
        View view = LayoutInflater.from(groupsContainer.getContext()).inflate(R.layout.cell_car_review, groupsContainer, false);

        AbstractViewQuery<ViewQuery> carView = new ViewQuery(view);
        CarSearch carSearch = SearchSessions.shared.cars.findCarSearchByReturnedSelectionToken(searchWindowId, carItineraryData.ClientSelectionToken);
        Car car = carSearch != null ? carSearch.getSelectedCar() : null;

        carView.id(R.id.image1).image(carItineraryData.PictureURL);
        carView.id(R.id.text1).text(carItineraryData.CarModelName);

        CarConstants.CarSize carSize = carItineraryData.getCarSize();
        // An unknown size shows blank; other sizes show their enum name in upper case.
        carView.id(R.id.text2).text(carSize == CarConstants.CarSize.Unknown ? "" : carSize.toString().toUpperCase());

        // Pickup and return show the date with a 12-hour time, then the location on the next line;
        // a null location becomes an empty line.
        String pickupDateTime = carItineraryData.getStartTimeParsed().format("%a %d %b %Y %l:%M %P") + "\n" + StringUtil.firstNonNull(carItineraryData.StartLocation, "");
        carView.id(R.id.car_pickup).text(pickupDateTime);

        String returnDateTime = carItineraryData.getEndTimeParsed().format("%a %d %b %Y %l:%M %P") + "\n" + StringUtil.firstNonNull(carItineraryData.EndLocation, "");
        carView.id(R.id.car_return).text(returnDateTime);

        carView.id(R.id.car_vendor).text(carItineraryData.CarVendor);
        carView.id(R.id.btn_delete);
        UiUtil.SpanBuilder deleteText = new UiUtil.SpanBuilder();
        deleteText.append(getContext().getString(R.string.delete_car_button));
        deleteText.append(" ");
        deleteText.appendWithSpans(IconFont.DELETE,
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_web_icon))),
                new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_2)));
        carView.spanned(deleteText);
        carView.clicked(new RemoveCarHandler(2, FlightConfirmationFragment.this, carItineraryData));

        // The car's insurance name appears only when the car search records insurance as TRUE and
        // the selected car has an insurance; otherwise both the label and the value are hidden.
        if (carSearch != null && Boolean.TRUE.equals(carSearch.getInsuranceSelection()) && car != null && car.getInsurance() != null) {
            carView.id(R.id.car_insurance).text(car.getInsurance().getInsuranceName());
        } else {
            carView.id(R.id.car_insurance_label).gone();
            carView.id(R.id.car_insurance).gone();
        }

        return view;
    }

    public final void updatePriceBreakdown() {
        if (getSelectedFlightSearches().size() == 0 && getSelectedPackageSearches().size() == 0) {
        }

        // A stale quote binds with no quote and no flights, and getTotalPrice returns zero, so no
        // outdated prices are shown.
        if (isQuoteStale()) {
            priceBreakdownView.bind(null, Collections.<FlightSearch>emptyList(), getSelectedProductTypes(), false, getTotalPrice(), BigDecimal.ZERO, false);
        } else {
            priceBreakdownView.bind(quoteResponse, getSelectedFlightSearches(), getSelectedProductTypes(), Boolean.TRUE.equals(insuranceSelected), getTotalPrice(), BigDecimal.ZERO, priceExpanded);
        }
    }

    /**
     * Completed car searches for the window. They count toward the product types but not toward
     * hasAnySelection.
     */
    public final ArrayList getSelectedCarSearches() {
        ArrayList<CarSearch> selectedCarSearches = new ArrayList<CarSearch>();
        for (CarSearch search : SearchSessions.shared.cars.getCarSearchListForWindow(searchWindowId)) {
            if (search.isSelectionsComplete()) {
                selectedCarSearches.add(search);
            }
        }
        return selectedCarSearches;
    }

    /**
     * Returns the product type names in a fixed order, flights, hotels, cars, packages, each added
     * only when it has a completed search.
     */
    public final ArrayList getSelectedProductTypes() {
        ArrayList productTypes = new ArrayList();
        if (getSelectedFlightSearches().size() > 0) {
            productTypes.add("flights");
        }
        if (getSelectedHotelSearches().size() > 0) {
            productTypes.add("hotels");
        }
        if (getSelectedCarSearches().size() > 0) {
            productTypes.add("cars");
        }
        if (getSelectedPackageSearches().size() > 0) {
            productTypes.add("packages");
        }
        return productTypes;
    }

    public final BigDecimal getTotalPrice() {
        // isQuoteStale is true whenever quoteResponse is null, so the price lookup only runs with
        // a quote.
        return isQuoteStale() ? BigDecimal.ZERO : quoteResponse.getPriceBreakdownData().getTotalPrice((quoteResponse.getItineraryItems()), Boolean.TRUE.equals(insuranceSelected));
    }

    /**
     * Says whether an add-product cell is offered. Flights are blocked by a package, and hotels by
     * any hotel or package. Otherwise, with no inventory the product is allowed, and with
     * inventory the ProductRules check decides, where a RuleViolationException means not
     * available.
     */
    public final boolean isProductAvailable(String product) {
        ArrayList inventory = SearchSessions.shared.getInventory(searchWindowId);
        switch (product) {
            case "flights": {
                if (getSelectedPackageSearches().size() > 0) {
                    return false;
                } else {
                    if (inventory == null) {
                        return true;
                    } else {
                        try {
                            ProductRules.checkFlights(inventory);
                            return true;
                        } catch (RuleViolationException e) {
                            return false;
                        }
                    }
                }
            }
            case "hotels": {
                if (getSelectedHotelSearches().size() + getSelectedPackageSearches().size() > 0) {
                    return false;
                } else {
                    if (inventory == null) {
                        return true;
                    } else {
                        try {
                            ProductRules.checkHotels(inventory);
                            return true;
                        } catch (RuleViolationException e) {
                            return false;
                        }
                    }
                }
            }
            case "cars": {
                return true;
            }
            case "insurance": {
                // Insurance can be added only with flights or packages and when no product is
                // already on offer.
                return hasAnySelection() && insuranceProduct == null;
            }
        }
        return false;
    }

    /**
     * Only flights and packages count, so a cart with just hotels or cars has no passenger numbers
     * and no insurance.
     */
    public final boolean hasAnySelection() {
        return getSelectedFlightSearches().size() + getSelectedPackageSearches().size() > 0;
    }

    /**
     * Flight passenger numbers win over package ones, taken from the first completed search. With
     * neither, it throws, so callers check hasAnySelection first.
     */
    public final PassengerNumbers getPassengerNumbers() {
        if (getSelectedFlightSearches().size() > 0) {
            return getSelectedFlightSearches().get(0).request.PassengerNumbers;
        } else {
            if (getSelectedPackageSearches().size() > 0) {
                return getSelectedPackageSearches().get(0).getRequest().toPassengerNumbers();
            } else {
                throw new RuntimeException("No flights or packages");
            }
        }
    }

    /**
     * Snapshots the fare selection keys and builds the itinerary from the given quote, or from
     * scratch. It sets passenger data, applies the session selections and sends the quote request
     * asynchronously; the result reaches Completed, which compares its tag with fareSelectionKeys.
     */
    public final void requestQuoteBooking(QuoteBookingResponseV4 requestItinerary, AbstractList anonymousPassengerData, boolean updateInsurance) {
        List<String> itemsToRemove = null;
        InsuranceSelection insuranceSelection = this.insuranceSelection;

        if (itemsToRemove == null) {
            itemsToRemove = new ArrayList<String>();
        }

        // A new map on every call, so responses to earlier requests fail the reference check in
        // Completed.
        fareSelectionKeys = new HashMap<String, String>();
        for (FlightSearch selectedFlightSearch : getSelectedFlightSearches()) {
            fareSelectionKeys.put(selectedFlightSearch.appSearchID, selectedFlightSearch.getSelectionKey());
        }

        BasicHttpBinding_IBookingServiceV4 service = new BasicHttpBinding_IBookingService(this);
        QuoteBookingRequestV4 request = new QuoteBookingRequestV4();

        BookingDataBuilder builder = requestItinerary != null ? new BookingDataBuilder(requestItinerary) : new BookingDataBuilder();
        // Without passenger data, the passenger source is flights or packages, then the first
        // hotel search, then default passengers when a car is selected. With no product at all it
        // throws.
        if (StringUtil.isEmptyList(anonymousPassengerData)) {
            if (hasAnySelection()) {
                builder.setPassengerNumbers(getPassengerNumbers());
            } else if (getSelectedHotelSearches().size() > 0) {
                builder.setHotelSearch((HotelSearch) getSelectedHotelSearches().get(0));
            } else {
                if (getSelectedCarSearches().size() <= 0) {
                    throw new RuntimeException("no products");
                }
                CarSearch carSearch = (CarSearch) getSelectedCarSearches().get(0);
                builder.useDefaultPassengers();
            }
        } else {
            // retrospectively add passenger counts to builder.
            builder.bookingData.PassengerNumbers = builder.quote.getPassengerNumbers();
            builder.setPassengerData(anonymousPassengerData);
        }
        // The true flag here differs from the false used when a response is accepted in Completed.
        builder.applySelections(SearchSessions.shared, searchWindowId, true);

        // Insurance goes into the request only when asked for and only with flights or packages,
        // using the shared insuranceSelection.
        BookingDataV4 bookingData = builder.build(updateInsurance && hasAnySelection(), insuranceSelection);
        bookingData.ItemsToRemove.addAll(itemsToRemove);
        request.Itinerary = bookingData;

        WsdlAsyncTask task = service.QuoteBookingAsync(request);
        // This tag is the object Completed compares by reference to recognise the latest request.
        task.tag = fareSelectionKeys;
        AsyncTaskInstrumentation.execute(task, new Void[0]);
    }

    /**
     * Retains the instance, so the quote, counters and snapshot survive activity recreation.
     * Airline data is loaded only when flights or packages need carrier names.
     */
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        searchWindowId = args.getString("lannelio.appSearchWindowID");

        if (hasAnySelection()) {
            Airlines.load(getContext());
        }

        refreshPending = true; // refresh quote upon fragment startup.
    }

    /**
     * Adds an always-visible share action; onOptionsItemSelected builds the text.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem shareItem = menu.add(0, R.id.menu_share, 0, R.string.share_itinerary);
        shareItem.setIcon(Lannelio.getApplication().getResources().getDrawable(R.drawable.abc_ic_menu_share_mtrl_alpha));
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Inflates the layout and wires the book button, the linked insurance footer and the
     * price-breakdown toggle. The insurance holder is created here, but its content is bound later
     * in refreshView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_flight_confirmation, container, false);
        viewBinder = new ViewQuery(view);
        insuranceHolder = new InsuranceHolder(view.findViewById(R.id.insurance_section));
        viewBinder.id(R.id.btn_book);
        viewBinder.clicked(bookButtonListener);
        viewBinder.id(R.id.insurance_footer);
        ((TextView) viewBinder.view).setMovementMethod(LinkMovementMethod.getInstance());
        groupsContainer = view.findViewById(R.id.flight_groups_container);
        priceBreakdownView = view.findViewById(R.id.price_breakdown_view);
        priceBreakdownView.setOnClickListener(priceBreakdownClickListener);
        return view;
    }

    /**
     * Builds a plain-text itinerary from the quote: numbered flights, search links, hotels,
     * package savings and cars. It is offered through a share chooser; without a quote nothing is
     * shared and false is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (quoteResponse == null) {
                return false;
            }

            StringBuilder message = new StringBuilder();

            // flights
            int flightGroupID = 0;
            ArrayList allFlightGroups = ItineraryItems.select(FlightGroupData.class, quoteResponse.getItineraryItems());
            for (int i = 0; i < allFlightGroups.size(); i++) {
                FlightGroupData flightGroup = (FlightGroupData) allFlightGroups.get(i);
                for (int j = 0; j < flightGroup.Flights.size(); j++) {
                    FlightItemData selectedFlight = flightGroup.Flights.get(j);
                    // The counter runs across all groups. For example, groups of 2 and 1 flights
                    // give Flight 1, Flight 2 and Flight 3.
                    flightGroupID++;
                    message.append("Flight " + flightGroupID + ": " + selectedFlight.getSummary());
                    message.append("\n\n");
                }
            }
            // The footer and search links are added only with flights or packages, one URL per
            // flight search and per package search.
            if (hasAnySelection()) {
                message.append("\n");

                // booking references
                ArrayList carrierSearchURlList = new ArrayList();
                for (FlightSearch flightSearch : getSelectedFlightSearches()) {
                    carrierSearchURlList.add(ShareLinks.flightSearchUrl(flightSearch.request));
                }

                List<PackageSearch> selectedPackageSearchList = getSelectedPackageSearches();
                for (PackageSearch result : selectedPackageSearchList) {
                    carrierSearchURlList.add(ShareLinks.packageSearchUrl(result.getRequest()));
                }

                message.append(getString(R.string.share_itinerary_footer));
                if (carrierSearchURlList.size() > 0) {
                    message.append(":\n");
                    message.append(StringUtil.join("\n", carrierSearchURlList, false));
                }
                message.append("\n");
                message.append("\n");
            }

            // hotels
            ArrayList groupedHotels = HotelGroup.groupByHotel(ItineraryItems.select(HotelItineraryItemData.class, quoteResponse.getItineraryItems()));
            for (int i = 0; i < groupedHotels.size(); i++) {
                HotelGroup hotel = (HotelGroup) groupedHotels.get(i);
                HotelSearch searchModel = SearchSessions.shared.hotels.findByToken(searchWindowId, hotel.ClientSelectionToken);
                PackageSearch packageSearch = SearchSessions.shared.packages.findPackageSearchByReturnedSelectionToken(searchWindowId, hotel.ClientSelectionToken);

                String bookingReference = null;
                // A hotel's link comes from its hotel search's deep link, or from the package
                // hotel URL when the hotel belongs to a package; otherwise the summary has no
                // link.
                if (searchModel != null) {
                    Uri uri = searchModel.getDeepLink(hotel.hotelKey);
                    if (uri != null)
                        bookingReference = uri.toString();
                } else if (packageSearch != null) {
                    bookingReference = ShareLinks.packageHotelUrl(packageSearch.getRequest(), packageSearch.getSelectedHotelToken());
                }

                message.append("HOTEL");
                // Several hotels are numbered as "HOTEL 1:", "HOTEL 2:", while a single one is
                // just "HOTEL:". Cars follow the same rule.
                if (groupedHotels.size() > 1) {
                    message.append(" " + (i + 1) + ":\n");
                } else {
                    message.append(":\n");
                }
                message.append(hotel.getSummary(bookingReference));
                message.append("\n\n");
            }
            if (groupedHotels.size() > 0) {
                message.append("\n");
            }

            // package savings
            if (getSelectedPackageSearches().size() > 0) {
                BigDecimal packageSavings = quoteResponse == null ? null : quoteResponse.getPriceBreakdownData().getPackageSavings(quoteResponse.getItineraryItems());
                // Savings are added only when non-zero.
                if (!StringUtil.isZero(packageSavings)) {
                    message.append(getString(R.string.share_itinerary_package_saving_format, StringUtil.formatPrice(true, packageSavings)));
                    message.append("\n");
                    message.append("\n");
                }
            }

            // cars
            ArrayList allCars = ItineraryItems.select(CarItineraryItemData.class, quoteResponse.getItineraryItems());
            for (int i = 0; i < allCars.size(); i++) {
                CarItineraryItemData car = (CarItineraryItemData) allCars.get(i);
                message.append("CAR HIRE");
                if (allCars.size() > 1) {
                    message.append(" " + (i + 1) + ":\n");
                } else {
                    message.append(":\n");
                }
                message.append(car.getSummary());
                message.append("\n\n");
            }
            if (allCars.size() > 0) {
                message.append("\n");
            }

            Intent intent = new Intent().setAction(Intent.ACTION_SEND);
            {
                // Records the calling package under both the androidx and support keys, then walks
                // the ContextWrapper chain to the first Activity and records its component the
                // same way.
                Context context = getActivity();
                Intent shareIntent = intent;
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ComponentName cn = activity.getComponentName();
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn);
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn);
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }

            intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) message.toString());
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_itinerary_subject));
            intent.setAction("android.intent.action.SEND");
            intent.removeExtra("android.intent.extra.STREAM");
            // Sharing is plain text only.
            intent.setClipData(null);
            // Clearing the read grant, together with the removed stream and clip data, leaves the
            // intent sharing plain text only.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser has no title and the type is set to text/plain.
            startActivity(Intent.createChooser(intent.setType("text/plain"), null));
        }

        // The share item is not marked as consumed; the result of the superclass call is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the offer catalogue if missing, checks staleness, reloads the quote from the session,
     * and chooses at most one action: show the loader, request a fresh quote, or re-quote changed
     * selections. It then prefetches an upsell token and redraws.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (SearchSessions.shared.offerCatalog == null) {
            SearchSessions.shared.loadOfferCatalog(getContext(), new OfferCatalogLoaded(FlightConfirmationFragment.this));
        }

        // Staleness is read before quoteResponse is replaced from the session, so it reflects the
        // fragment's own state.
        boolean quoteStale = isQuoteStale();

        SearchSession session = SearchSessions.shared.getSession(searchWindowId);
        quoteResponse = session != null ? session.quote : null;

        getActivity().setTitle(R.string.activity_flight_confirmation);

        // With no search results it returns before any loading, prefetch or redraw.
        if (hasNoSearchResults()) {
            return;
        } else if (isReady() && progressDialog == null) {
            showLoading(getString(R.string.flight_confirmation_loading));
        } else if (!isReady() && quoteStale) {
            showLoading(getString(R.string.flight_confirmation_loading));
            requestQuoteBooking(quoteResponse, quoteResponse != null ? quoteResponse.getAnonymousPassengerData() : null, true);
        } else if (!isReady() && ((fareSelectionKeys != null && !hasSameSelections(fareSelectionKeys)) || (quoteResponse != null && ListUtil.ofType(quoteResponse.getItineraryItems(), CarbonOffsetItineraryItemData.class).size() > 0))) {
            insuranceData = null;
            showLoading(getString(R.string.flight_confirmation_selections_changed_loading));
            requestQuoteBooking(quoteResponse, quoteResponse != null ? quoteResponse.getAnonymousPassengerData() : null, Boolean.TRUE.equals(insuranceSelected));
        }

        // prefetch upsell token.
        if (getSelectedFlightSearches().size() > 0 && getSelectedHotelSearches().size() == 0) {
            SSHelper.getHotelsServiceClient(SearchSessions.shared.currentWindowId).getAsync("upsellservice/token/", String.class, new UpsellTokenCallback());
        }

        // Always redraws, even when a request was just sent, so the stale state shows immediately.
        refreshView();
    }

    /**
     * Routes taps on tagged cells. Product types open the session's edit screen in a new task
     * above the main activity, and "ancillary" opens the add-ons screen for a result.
     */
    public View.OnClickListener editAddonsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent launchIntent = new Intent(getActivity(), MainActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Context context = getContext();
            ArrayList<Intent> intents = new ArrayList<Intent>();
            intents.add(launchIntent);

            // An untagged view does nothing.
            if (v.getTag() == null) {
                return;
            }

            switch (v.getTag().toString()) {
                case "flights":
                case "hotels":
                case "cars": {
                    SearchSession session = SearchSessions.shared.getSession(searchWindowId);
                    Intent editIntent = session.createEditIntent(v.getContext(), v.getTag().toString());
                    // When the session can build no edit intent nothing happens, and
                    // refreshPending is left unchanged.
                    if (editIntent == null) {
                        return;
                    }

                    // Marks the quote stale so the return to this screen triggers a re-quote.
                    refreshPending = true;
                    intents.add(editIntent);

                    if (intents.isEmpty()) {
                        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
                    }
                    Intent[] intentArray = intents.toArray(new Intent[intents.size()]);
                    // Only the first intent, the main activity, gets the new-task flags, so the
                    // edit screen opens on top of it in that task.
                    intentArray[0] = new Intent(intentArray[0]).addFlags(
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivities(intentArray, null);
                }
                break;

                case "ancillary": {
                    Intent ancillaryIntent = new Intent(Intent.ACTION_VIEW);
                    ancillaryIntent.putExtra("lannelio.appSearchWindowID", searchWindowId);
                    ancillaryIntent.setClass(getActivity(), AncillarySelectionActivity.class);
                    ancillaryIntent.putExtra("lannelio.QuoteBookingResponse", quoteResponse);
                    // Request code 62 is the one onActivityResult handles.
                    startActivityForResult(ancillaryIntent, 62);
                }
                break;
            }
        }
    };

    /**
     * Handles only the add-ons result. On RESULT_OK the returned passenger data drives a re-quote,
     * but only when no request is in flight; otherwise an error dialog is shown. Other request
     * codes go to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode != 62) {
            super.onActivityResult(requestCode, responseCode, data);
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            ArrayList anonymousPassengerDataList = (ArrayList) data.getSerializableExtra("lannelio.AnonymousPassengerDataV4List");
            if (!isReady()) {
                showLoading(getString(R.string.flight_confirmation_baggage_selections_changed_loading));
                requestQuoteBooking(quoteResponse, anonymousPassengerDataList, Boolean.TRUE.equals(insuranceSelected));
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("There was an error updating your add-ons")
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    }

    /**
     * Opens the leg detail fragment. A flight search is preferred over a package search, and each
     * gives its own view mode. The fare for this leg index supplies the group and fare numbers.
     */
    public View.OnClickListener legClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlightLegView legView = (FlightLegView) v;
            SearchModel searchModel = StringUtil.firstNonNull(legView.getFlightSearch(), legView.getPackageSearch());
            if (searchModel == null) return;
            Bundle b = new Bundle();
            if (searchModel instanceof FlightSearch) {
                b.putSerializable("viewMode", SiloFlightLegDetailFragment.ViewMode.FLIGHT_RESULTS);
            } else {
                b.putSerializable("viewMode", SiloFlightLegDetailFragment.ViewMode.PACKAGE_RESULTS);
            }
            FareSelection selectedFare = (FareSelection) searchModel.getFlightFareSelection(legView.getLegIndex());
            // A leg without a fare selection opens nothing.
            if (selectedFare == null) return;
            b.putString("lannelio.appSearchID", searchModel.getAppSearchID());
            b.putInt("legIndex", legView.getLegIndex());
            b.putLong("flightGroupNo", selectedFare.flightGroupNo);
            b.putLong("fareIndexNo", selectedFare.fareIndexNo);
            Fragment f = new SiloFlightLegDetailFragment();
            f.setArguments(b);
            // The fragment tag includes the leg index, so each leg's detail has its own tag.
            getBaseActivity().addFragment(0, f, "SiloFlightLegDetailFragment" + "_leg_" + legView.getLegIndex());
        }
    };

    public View.OnClickListener hotelInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only hotel cards carry a HotelItineraryItemData tag, so taps on any other view are
            // ignored.
            if (v.getTag() instanceof HotelItineraryItemData) {
                HotelItineraryItemData item = (HotelItineraryItemData) v.getTag();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.room_facilities)
                        .setMessage(StringUtil.join("\n", item.RoomFacilities, false))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    };

    // detects if there are flight segments appearing more than once
    public final boolean hasDuplicateFlights() {
        // Each flight adds two keys, route plus departure time and route plus arrival time. A
        // repeat of either key means a duplicate. Example: the same route departing at the same
        // moment in two searches returns true; with no selected flights the result is false.
        HashSet<String> dedupSet = new HashSet<String>();
        for (FlightSearch search : getSelectedFlightSearches()) {
            for (BaseFlightGroup group : search.getSelectedFlightGroups()) {
                for (Flight flight : group.getFlights()) {
                    String flightKey = String.format("%s_%s_%s", flight.getStartPoint(), flight.getEndPoint(), flight.getDeparture().getTime());
                    String altFlightKey = String.format("%s_%s_%s", flight.getStartPoint(), flight.getEndPoint(), flight.getArrival().getTime());
                    if (dedupSet.contains(flightKey) || dedupSet.contains(altFlightKey)) {
                        return true;
                    }
                    dedupSet.add(flightKey);
                    dedupSet.add(altFlightKey);
                }
            }
        }
        return false;
    }

    /**
     * Binds the insurance section: plan benefits, additional and excluded benefit groups,
     * dependant and duration spinners, yes/no state and price. Spinner changes go into the
     * fragment's insuranceSelection and trigger a new quote.
     */
    @Instrumented
    public final class InsuranceHolder extends ViewHolderBase {
        /**
         * A copy of the catalogue product made in bindInsurance, safe to change for this quote.
         */
        public InsuranceProduct insuranceInfo;
        public Spinner dependantsSpinner;
        public Spinner durationSpinner;
        /**
         * True when insurance is selected. Otherwise benefit lists are cut to 9 entries, with an
         * expander shown.
         */
        public boolean showAllBenefits;

        /**
         * Sets the fixed parts: the icon, the logo, link movement for the linked text views, the
         * info icon and the expander. The expanderListener field is already set here, because
         * field initialisers run before the constructor body.
         */
        public InsuranceHolder(View v) {
            super(v);
            aq();

            View image1 = itemView.findViewById(R.id.image1);
            int imageWidth = (int) (getResources().getDimensionPixelSize(R.dimen.nav_menu_icon_size) / UiUtil.density);
            IconDrawable insuranceIcon = IconFont.productIcon(getContext(), imageWidth, "insurance");
            insuranceIcon.setColor(getResources().getColor(R.color.pl_body_text_3));
            ((ImageView) image1).setImageDrawable(insuranceIcon);

            binder.id(R.id.insurance_logo);
            binder.image(getString(R.string.insurance_logo_url));
            binder.id(R.id.benefit_text_bottom);
            ((TextView) binder.view).setMovementMethod(LinkMovementMethod.getInstance());
            binder.id(R.id.pds_link);
            ((TextView) binder.view).setMovementMethod(LinkMovementMethod.getInstance());
            binder.id(R.id.text_insurance_yes_sub);
            ((TextView) binder.view).setMovementMethod(LinkMovementMethod.getInstance());

            binder.id(R.id.dependants_info);
            IconDrawable infoIcon = IconDrawable.create(getContext(), IconFont.INFO);
            infoIcon.setColorResource(R.color.pl_body_text_6);
            infoIcon.setSizeDp(23);
            binder.imageDrawable(infoIcon);
            binder.clicked(new DependantsInfoHandler(this, 1));

            UiUtil.SpanBuilder detailsText = new UiUtil.SpanBuilder();
            detailsText.append(getString(R.string.car_insurance_view_details));
            detailsText.append(" ");
            detailsText.appendWithSpans(IconFont.EXPAND, IconFont.typefaceSpan(getContext()));
            binder.id(R.id.benefit_text_expander);
            binder.spanned(detailsText);
            binder.clicked(expanderListener);

            binder.id(R.id.text_insurance_yes);
            binder.clicked(expanderListener);
            binder.id(R.id.btn_select_yes);
            binder.clicked(expanderListener);

            binder.id(R.id.insurance_container_no);
            binder.clicked(new ClickHandlers(this, 7));

            // A spinner change re-quotes only when its value differs from insuranceSelection.
            // Because of that check, the setSelection calls in bindInsurance, which restore the
            // current value, send no request.
            AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent == dependantsSpinner) {
                        Integer numDependants = (Integer) parent.getItemAtPosition(position);
                        if (!CollectionUtil.equal(numDependants, insuranceSelection.NumberOfDependants)) {
                            insuranceSelection.NumberOfDependants = numDependants;
                            showLoading(getString(R.string.flight_confirmation_selections_changed_loading));
                            requestQuoteBooking(quoteResponse, quoteResponse.getAnonymousPassengerData(), true);
                        }
                    } else if (parent == durationSpinner) {
                        // The position is used as an index into the current quote's
                        // DurationOptions, the same list the adapter was built from.
                        Integer duration = quoteResponse.getInsuranceDetails().DurationOptions.get(position);
                        if (!CollectionUtil.equal(duration, insuranceSelection.NumberOfDaysOfCoverForOneWay)) {
                            insuranceSelection.NumberOfDaysOfCoverForOneWay = duration;
                            showLoading(getString(R.string.flight_confirmation_selections_changed_loading));
                            requestQuoteBooking(quoteResponse, quoteResponse.getAnonymousPassengerData(), true);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            };

            binder.id(R.id.dependants_spinner);
            dependantsSpinner = (Spinner) binder.view;
            dependantsSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
            binder.id(R.id.duration_spinner);
            durationSpinner = (Spinner) binder.view;
            durationSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
        }

        /**
         * Shared by the details expander, the yes text and the yes button. Its behaviour lives in
         * InsuranceClickHandler.
         */
        public InsuranceClickHandler expanderListener = new InsuranceClickHandler(this, 2);

        /**
         * Fills the existing child views of the included or not-included container, one per
         * benefit group. ensureBenefitViews must run first so that child i exists.
         */
        public final void bindAdditionalBenefits(boolean included, boolean selected) {
            List<InsuranceProduct.BenefitGroup> groups = included ? insuranceInfo.getAdditionalBenefits() : insuranceInfo.getNotIncluded();
            int numGroups = groups == null ? 0 : groups.size();

            ViewGroup benefitsContainer = itemView.findViewById(included ? R.id.additional_benefits_container : R.id.not_included_container);
            for (int i = 0; i < numGroups; i++) {
                View v = benefitsContainer.getChildAt(i);
                InsuranceProduct.BenefitGroup group = groups.get(i);

                TextView title = v.findViewById(R.id.additional_benefit_text_top);
                if (StringUtil.isEmptyText(group.getTitle())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setText(UiUtil.fromHtml(group.getTitle()));
                }

                List benefits = showAllBenefits ? group.getBenefits() : ListUtil.take(group.getBenefits(), 9);
                TextView list = v.findViewById(R.id.additional_benefit_text_list);
                UiUtil.SpanBuilder listText = new UiUtil.SpanBuilder();
                for (int j = 0; j < benefits.size(); j++) {
                    String benefit = (String) benefits.get(j);
                    // Selected groups get a check-mark bullet in the yes colour, others an "x"
                    // bullet in the negative colour. The bullet size is half the text size.
                    if (selected) {
                        listText.appendWithSpans(UiUtil.fromHtml(benefit), new IconBulletSpan(getResources().getColor(R.color.pl_button_yes), (int) (list.getTextSize() / 2), StringUtil.CHECK_MARK, null));
                    } else {
                        listText.appendWithSpans(UiUtil.fromHtml(benefit), new IconBulletSpan(getResources().getColor(R.color.pl_body_text_1_negative), (int) (list.getTextSize() / 2), "x", null));
                    }
                    if (j < benefits.size() - 1) {
                        listText.append("\n");
                    }
                }
                list.setText(listText);
                // The list is hidden when the group has no benefits or the built text is empty.
                if (benefits.size() == 0 || StringUtil.isEmptyText(listText)) {
                    list.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.VISIBLE);
                }

                // The expander shows only when the list was cut, that is, not all shown and more
                // than 9 benefits.
                v.findViewById(R.id.additional_benefit_text_expander).setVisibility(!showAllBenefits && group.getBenefits().size() > 9 ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Makes the container hold exactly one child per benefit group, removing surplus views
         * from the end and inflating missing ones. Existing children are reused, so repeated
         * binding does not inflate them again.
         */
        public final void ensureBenefitViews(boolean included) {
            List<InsuranceProduct.BenefitGroup> groups = included ? insuranceInfo.getAdditionalBenefits() : insuranceInfo.getNotIncluded();
            int numGroups = groups == null ? 0 : groups.size();

            ViewGroup benefitsContainer = itemView.findViewById(included ? R.id.additional_benefits_container : R.id.not_included_container);

            if (numGroups != benefitsContainer.getChildCount()) {
                LayoutInflater inflater = LayoutInflater.from(benefitsContainer.getContext());

                // remove excessive views
                while (numGroups < benefitsContainer.getChildCount()) {
                    benefitsContainer.removeViewAt(benefitsContainer.getChildCount() - 1);
                }

                UiUtil.SpanBuilder expanderText = new UiUtil.SpanBuilder();
                expanderText.append(getString(R.string.car_insurance_view_details));
                expanderText.append(" ");
                expanderText.appendWithSpans(IconFont.EXPAND, IconFont.typefaceSpan(getContext()));

                while (numGroups > benefitsContainer.getChildCount()) {
                    View v = inflater.inflate(R.layout.include_insurance_additional_benefits, benefitsContainer, false);
                    benefitsContainer.addView(v);

                    TextView expander = v.findViewById(R.id.additional_benefit_text_expander);
                    expander.setText(expanderText);
                    expander.setOnClickListener(expanderListener);

                    // The top divider is shown only in the included-benefits container.
                    v.findViewById(R.id.additional_benefit_divider_top).setVisibility(included ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Binds everything from a copy of the product plus the fragment's insuranceData and
         * insuranceSelection. It is called only when refreshView found a product, which in turn
         * needs priced insuranceData, and the spinners need insuranceSelection.
         */
        public final void bindInsurance(InsuranceProduct insuranceProduct) {
            if (insuranceProduct == null) {
                return;
            }
            // the JSON round trip copies the product so moveCancellationAndAmendmentsToNotIncluded does not modify the original.
            Gson gson = new Gson();
            insuranceInfo = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, insuranceProduct), InsuranceProduct.class);
            InsuranceData insuranceData = FlightConfirmationFragment.this.insuranceData;
            InsuranceSelection insuranceSelection = FlightConfirmationFragment.this.insuranceSelection;
            showAllBenefits = Boolean.TRUE.equals(insuranceSelected);

            // earliest flight start time
            long startDateTimestamp = Long.MAX_VALUE;
            // The earliest start is taken over all quote flight groups, using the timezone-aware
            // time and falling back to the parsed time.
            for (FlightGroupData group : ListUtil.ofType(quoteResponse.getItineraryItems(), FlightGroupData.class)) {
                Time rowStartTime = group.getStartTimeWithTZ();
                if (rowStartTime == null) {
                    rowStartTime = group.getStartTimeParsed();
                }
                if (rowStartTime != null && rowStartTime.toMillis(true) < startDateTimestamp) {
                    startDateTimestamp = rowStartTime.toMillis(true);
                }
            }
            // Without any flight time the start counts as now, giving a gap of 0.
            long minInsuranceDate = startDateTimestamp == Long.MAX_VALUE ? System.currentTimeMillis() : startDateTimestamp;
            // Cancellation cover stays included only when the trip starts at least 1900800000 ms
            // from now. For example, with no flights the gap is 0, so those benefits move to
            // not-included.
            boolean insuranceCoversCancelAmends = minInsuranceDate - System.currentTimeMillis() >= 1900800000L;
            if (!insuranceCoversCancelAmends) {
                insuranceInfo.moveCancellationAndAmendmentsToNotIncluded();
            }

            binder.id(R.id.benefit_text_top);
            binder.textFormat(R.string.travel_insurance_benefit_top_format, insuranceData.PlanName);

            // With 20 benefits and insurance not selected, 9 are shown and the expander appears;
            // once selected, all 20 are shown.
            List benefits = showAllBenefits ? insuranceInfo.getBenefits() : ListUtil.take(insuranceInfo.getBenefits(), 9);
            binder.id(R.id.benefit_text_list);
            TextView list = (TextView) binder.view;
            UiUtil.SpanBuilder listText = new UiUtil.SpanBuilder();
            for (int j = 0; j < benefits.size(); j++) {
                String benefit = (String) benefits.get(j);
                listText.appendWithSpans(UiUtil.fromHtml(benefit), new IconBulletSpan(getResources().getColor(R.color.pl_button_yes), (int) (list.getTextSize() / 2), StringUtil.CHECK_MARK, null));
                if (j < benefits.size() - 1) {
                    listText.append("\n");
                }
            }
            list.setText(listText);
            binder.id(R.id.benefit_text_expander);
            binder.visibility(!showAllBenefits && insuranceInfo.getBenefits().size() > 9 ? View.VISIBLE : View.GONE);

            ensureBenefitViews(true);
            bindAdditionalBenefits(true, true);

            ensureBenefitViews(false);
            bindAdditionalBenefits(false, false);

            binder.id(R.id.benefit_text_bottom);
            binder.linkText(CustomTabUrlSpan.linkify(StringUtil.firstNonNull(insuranceInfo.getBenefitsSubtitle(), ""), linkSpanListener));

            // The PDS line is hidden unless both link and text exist. The text is used as a format
            // string with the link and the plan name as its arguments.
            if (StringUtil.anyEmpty(insuranceInfo.getPdsLink(), insuranceInfo.getPdsText())) {
                binder.id(R.id.pds_link);
                binder.gone();
            } else {
                String pdsText = String.format(insuranceInfo.getPdsText(), insuranceInfo.getPdsLink(), insuranceData.PlanName);
                binder.id(R.id.pds_link);
                binder.text(CustomTabUrlSpan.linkify(pdsText, linkSpanListener));
                binder.visibility(View.VISIBLE);
            }

            // The dependant spinner appears only when the count of children plus infants differs
            // from adults plus children plus infants minus 1. Example: 1 adult alone gives 0 and
            // 0, so it is hidden; 2 adults and 1 child give 1 and 2, so it is shown.
            List<Integer> validNumDependants = null;
            if (quoteResponse != null && quoteResponse.getPassengerNumbers() != null) {
                au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers passengerNumbers = quoteResponse.getPassengerNumbers();
                int numChildren = passengerNumbers.NumChildren + passengerNumbers.NumInfants;
                int numAdultsIncFirst = passengerNumbers.NumAdults + numChildren - 1;
                if (numChildren != numAdultsIncFirst) {
                    int[] range = ListUtil.range(numChildren, numAdultsIncFirst);
                    validNumDependants = new ArrayList<Integer>();
                    for (int i : range) {
                        validNumDependants.add(i);
                    }
                }
            }

            boolean controlsVisible = false;
            if (validNumDependants == null) {
                binder.id(R.id.dependants_group);
                binder.gone();
            } else {
                binder.id(R.id.dependants_group);
                binder.visibility(View.VISIBLE);
                ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getContext(), android.R.layout.simple_spinner_item, validNumDependants);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                dependantsSpinner.setAdapter(adapter);
                // The spinner is positioned on the stored dependant count, matched by value in the
                // list.
                dependantsSpinner.setSelection(validNumDependants.indexOf(insuranceSelection.NumberOfDependants));
                controlsVisible = true;
            }

            if (StringUtil.isEmptyList(insuranceData.DurationOptions)) {
                binder.id(R.id.duration_group);
                binder.gone();
            } else {
                binder.id(R.id.duration_group);
                binder.visibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                        ListUtil.map(insuranceData.DurationOptions, new DurationLabels(6)));
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                durationSpinner.setAdapter(adapter);
                // The duration spinner shows labels mapped from the option values but is
                // positioned by value with indexOf.
                durationSpinner.setSelection(insuranceData.DurationOptions.indexOf(insuranceSelection.NumberOfDaysOfCoverForOneWay));
                controlsVisible = true;
            }

            if (StringUtil.isEmptyText(insuranceInfo.getDependantsInfo())) {
                binder.id(R.id.dependants_info);
                binder.hideView(1, true, true);
            }
            // The divider appears when either spinner group is visible.
            binder.id(R.id.benefit_divider);
            binder.visibility(controlsVisible ? View.VISIBLE : View.GONE);

            // Both boxes mirror the tri-state choice, so null leaves both unchecked.
            binder.id(R.id.cb_select_yes);
            binder.checked(Boolean.TRUE.equals(insuranceSelected));
            binder.id(R.id.cb_select_no);
            binder.checked(Boolean.FALSE.equals(insuranceSelected));

            String priceText = "+";
            // The first price breakdown entry is the one shown. Zero shows "+ - ".
            BigDecimal price = insuranceData.PriceBreakdown.firstElement().Price;
            if (StringUtil.isZero(price)) {
                priceText += " - ";
            } else {
                // divideAndRemainder(ONE)[1] is the fractional part. Example: 45.00 shows as a
                // whole price and 45.50 in full.
                boolean hideFractions = StringUtil.isZero(price) ||
                        price.divideAndRemainder(BigDecimal.ONE)[1].compareTo(BigDecimal.ZERO) == 0;

                String formattedPrice = hideFractions ? StringUtil.formatWholePrice(true, price)
                        : StringUtil.formatPrice(true, price);
                priceText += formattedPrice;
            }
            binder.id(R.id.textPrice);
            binder.text(priceText);

            binder.id(R.id.text_insurance_yes_sub);
            // The conditions text is linkified through the shared handler; null becomes empty.
            binder.linkText(CustomTabUrlSpan.linkify(StringUtil.firstNonNull(insuranceInfo.getInsuranceConditions(), ""), linkSpanListener));
        }
    }
}
