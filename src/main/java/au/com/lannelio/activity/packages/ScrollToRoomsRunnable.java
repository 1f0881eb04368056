package au.com.lannelio.activity.packages;

/** Scrolls the package hotel detail to its room list. */
public class ScrollToRoomsRunnable implements Runnable {
    private final PackageHotelDetailFragment fragment;

    public ScrollToRoomsRunnable(PackageHotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scrollView != null && fragment.roomList != null) {
            fragment.scrollView.smoothScrollTo(0, fragment.roomList.getTop());
        }
    }
}
