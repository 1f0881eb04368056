package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingServiceV4;
import au.com.lannelio.easywsdl.bookingservicev4.GetPreviousPassengersRequest;

/**
 * Saved-passenger buttons, one case per selector (compiler-merged lambdas).
 */
public final class SavedPassengersClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public SavedPassengersClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) {
            // PersonDataFragment: asks the booking service for the customer's earlier passengers;
            // the answer comes back to the fragment's Completed
            PersonDataFragment fragment = (PersonDataFragment) target;
            GetPreviousPassengersRequest request = new GetPreviousPassengersRequest();
            request.CustomerReferenceID = fragment.customerData != null ? fragment.customerData.CustomerReferenceID : null;
            new BasicHttpBinding_IBookingServiceV4(fragment).GetPreviousPassengersAsync(request);
        }
    }
}
