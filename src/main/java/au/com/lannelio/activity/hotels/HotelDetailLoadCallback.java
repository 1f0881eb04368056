/*
 * Closes one of the detail fragment's pending requests. The loading state is refreshed first, then
 * a non-null HotelDetailData is stored and the detail list is rebuilt from it.
 */
package au.com.lannelio.activity.hotels;

import ajax.AjaxRequest;

import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;

/** The hotel's static content arriving for its detail page, which then shows it. */
public final class HotelDetailLoadCallback extends AjaxRequest<HotelDetailData> {
    public final HotelDetailFragment fragment;

    public HotelDetailLoadCallback(HotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, HotelDetailData result, int status) {
        // The counter drops before the null check, so a failed or empty load still counts as
        // finished.
        fragment.pendingRequests--;
        fragment.updateLoadingState();
        if (result == null) {
            return;
        }
        fragment.hotelDetail = result;
        // With no view or adapter yet, only hotelDetail is stored.
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            ((HotelDetailFragment.DetailAdapter) fragment.recyclerView.getAdapter()).rebuildItems();
        }
    }
}
