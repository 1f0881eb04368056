package callbacks;

import au.com.lannelio.activity.notifications.NotificationsListFragment;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.generated.dto;

/** The notifications list's upcoming trips: kept and shown; the spinner stops when the last load ends. */
public class UpcomingTripsCallback extends BaseAsyncResult<dto.GetUpcomingTripsResponse> {
    private final NotificationsListFragment fragment;

    public UpcomingTripsCallback(NotificationsListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(dto.GetUpcomingTripsResponse response) {
        fragment.upcomingTrips = response;
        if (fragment.getView() != null) fragment.updateAdapter();
    }

    @Override
    public void complete() {
        fragment.loadCount--;
        if (fragment.swipeRefresh != null && fragment.loadCount <= 0) fragment.swipeRefresh.setRefreshing(false);
    }
}
