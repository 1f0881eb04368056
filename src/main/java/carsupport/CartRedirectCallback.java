/*
 * On a successful cart post it builds a booking quote request. The request is based on the passed
 * quote when there is one, or otherwise on the returned quote id with the search's adult count and
 * insurance off. The call runs on the booking service with this object as its event handler.
 * Starting and Completed raise and lower the fragment's pending count around that call, and
 * complete lowers it for both requests. A good answer is saved as the window's quote, car tokens
 * are recorded, the car joins the cart and checkout starts.
 */
package carsupport;

import android.content.Intent;
import android.widget.Toast;

import net.servicestack.client.AsyncResult;

import au.com.lannelio.activity.cars.CarDetailFragment;
import au.com.lannelio.activity.flights.FlightCheckoutActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.cars.jsonapi.CartRedirectResponse;

import booking.QuoteRequestBuilder;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;


/**
 * The car's cart post: the cart's quote id is quoted on the booking service (on the window's quote
 * when it has one); the answered quote becomes the window's quote, its car's selection token the
 * search's, the car joins the cart and checkout opens. Errors are shown; the detail's pending count
 * follows both requests.
 */
public class CartRedirectCallback extends AsyncResult<CartRedirectResponse> implements IServiceEvents {
    private final CarDetailFragment fragment;
    private final Object host;
    /**
     * When null, success builds a fresh request from the response's quote id; otherwise it
     * requotes from this one.
     */
    private final QuoteBookingResponseV4 quote;

    public CartRedirectCallback(CarDetailFragment fragment, Object host, QuoteBookingResponseV4 quote) {
        this.fragment = fragment;
        this.host = host;
        this.quote = quote;
    }

    @Override
    public void success(CartRedirectResponse response) {
        // Without a quote id nothing is quoted and no toast is shown.
        if (response.getData().getQuoteId() == null) return;
        QuoteRequestBuilder builder;
        if (quote != null) {
            builder = new QuoteRequestBuilder(quote);
            // The existing quote's passenger numbers and anonymous passenger data are carried into
            // the new request.
            builder.bookingData.PassengerNumbers = quote.getPassengerNumbers();
            builder.setAnonymousPassengerData(quote.getAnonymousPassengerData());
        } else {
            builder = new QuoteRequestBuilder();
            PassengerNumbers numbers = new PassengerNumbers();
            // Only the adult count is copied; other counts stay at the defaults of the new
            // PassengerNumbers.
            numbers.NumAdults = fragment.search.toPassengerNumbers().NumAdults;
            builder.bookingData.PassengerNumbers = numbers;
            builder.bookingData.QuoteId = response.getData().getQuoteId();
            builder.bookingData.SelectedProducts = new ProductsSelectionData();
            builder.bookingData.SelectedProducts.InsuranceRequested = Boolean.FALSE;
        }
        builder.applySession(AppSession.instance, fragment.search.getAppSearchWindowID(), true);
        QuoteBookingRequestV4 request = new QuoteBookingRequestV4();
        request.Itinerary = builder.build(false, null);
        // The binding is built with this object as its event handler, so Starting and Completed
        // below receive this request's events.
        AsyncTaskInstrumentation.execute(new BasicHttpBinding_IBookingService(this).QuoteBookingAsync(request), new Void[0]);
    }

    @Override
    public void error(Exception ex) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getContext(), AppContext.app.serviceErrorHandler.getMessage(ex), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void complete() {
        // The count changes even when the fragment is detached; only the view refresh needs an
        // activity.
        fragment.pendingRequests--;
        if (fragment.getActivity() != null) fragment.refreshViews();
    }

    @Override
    public void Starting() {
        fragment.pendingRequests++;
        if (fragment.getActivity() != null) fragment.refreshViews();
    }

    @Override
    public void Completed(OperationResult result) {
        // complete runs first, so the count drops once for this request whichever way it ends,
        // matching the increment in Starting.
        complete();
        // A thrown exception, or a result of any other type, goes to the shared error handler, and
        // the flow stops there.
        if (result.Exception != null || !(result.Result instanceof QuoteBookingResponseV4)) {
            AppContext.services.errorHandler.handle(result);
            return;
        }
        QuoteBookingResponseV4 answered = (QuoteBookingResponseV4) result.Result;
        String windowId = fragment.search.getAppSearchWindowID();
        AppSession session = AppSession.instance;
        // The answered quote is saved under the window id before the activity is checked, so it is
        // kept even if the screen has gone.
        session.saveQuote(windowId, answered);
        if (answered.getItineraryItems() != null) {
            for (ItineraryItemData item : answered.getItineraryItems()) {
                // Only car itinerary items add their selection tokens to the search.
                if (item instanceof CarItineraryItemData) fragment.search.getClientSelectionTokens().add(item.ClientSelectionToken);
            }
        }
        session.addToCart(session.cartId, new AppSession.CartItem("cars", fragment.car.formatCarMakeModelName()));
        // The quote, tokens and cart are updated first; checkout starts only if the fragment still
        // has an activity.
        if (fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), FlightCheckoutActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", windowId);
        intent.putExtra("quoteBookingResponse", answered);
        // Boolean.TRUE.equals makes a null insurance selection read as false.
        intent.putExtra("insuranceSelected", Boolean.TRUE.equals(fragment.search.getInsuranceSelection()));
        intent.putExtra("lannelio.fromActivityClass", fragment.getActivity().getClass().getName());
        fragment.startActivity(intent);
    }
}
