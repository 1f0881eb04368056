package callbacks;

import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.notifications.NotificationsListFragment;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.generated.dto;

/**
 * Upcoming trips: for the notifications list, kept and shown, the spinner stopping when the last
 * load ends; for the home screen, handed to the flights tab's strip.
 */
public class UpcomingTripsCallback extends BaseAsyncResult<dto.GetUpcomingTripsResponse> {
    private final NotificationsListFragment fragment;
    private final MainActivity home;

    public UpcomingTripsCallback(NotificationsListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        this.home = null;
    }

    public UpcomingTripsCallback(MainActivity home) {
        super(home);
        this.fragment = null;
        this.home = home;
    }

    @Override
    public void onSuccess(dto.GetUpcomingTripsResponse response) {
        if (home != null) {
            home.upcomingTripsData.setValue(response);
            return;
        }
        fragment.upcomingTrips = response;
        if (fragment.getView() != null) fragment.updateAdapter();
    }

    @Override
    public void complete() {
        if (fragment == null) return;
        fragment.loadCount--;
        if (fragment.swipeRefresh != null && fragment.loadCount <= 0) fragment.swipeRefresh.setRefreshing(false);
    }
}
