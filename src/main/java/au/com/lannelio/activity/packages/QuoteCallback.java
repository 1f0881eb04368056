package au.com.lannelio.activity.packages;

import android.content.Intent;

import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;

/**
 * The quote for a booked package (by the booking token): on success the package goes to the
 * trip's confirmation screen; errors go to the app's error handler.
 */
public class QuoteCallback implements IServiceEvents {
    private final PackageHotelDetailFragment fragment;

    public QuoteCallback(PackageHotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Starting() {
        fragment.pendingRequests++;
        fragment.updateLoading();
    }

    @Override
    public void Completed(OperationResult<?> result) {
        fragment.pendingRequests--;
        fragment.updateLoading();
        if (fragment.getActivity() == null) {
            return;
        }
        if (result.Exception != null) {
            AppContext.services.errorHandler.handle(result);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), FlightConfirmationActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", fragment.packageSearch.getAppSearchWindowID());
        fragment.startActivity(intent);
    }
}
