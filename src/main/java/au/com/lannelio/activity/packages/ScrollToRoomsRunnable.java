package au.com.lannelio.activity.packages;

/**
 * Posted after the room list shows all rooms: scrolls the hotel detail to the top of the room list.
 */
public final class ScrollToRoomsRunnable implements Runnable {
    public final PackageHotelDetailFragment fragment;

    public ScrollToRoomsRunnable(PackageHotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, fragment.roomList.getTop());
    }
}
