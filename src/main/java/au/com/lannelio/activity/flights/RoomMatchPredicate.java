package au.com.lannelio.activity.flights;

import au.com.lannelio.models.hotels.HotelRoomSelection;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/**
 * Room predicates, one case per selector (compiler-merged lambdas).
 */
public final class RoomMatchPredicate implements Predicate<Object> {
    public final Object selection;
    public final int selector;

    public RoomMatchPredicate(Object selection, int selector) {
        this.selection = selection;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: // PackageHotelDetailFragment: the available room is the selected one (same room token)
                String roomToken = ((PackagesApiV2.Room) item).getRoomToken();
                return roomToken != null && roomToken.equals(((HotelRoomSelection) selection).roomToken);
            default:
                throw new IllegalStateException("RoomMatchPredicate " + selector);
        }
    }
}
