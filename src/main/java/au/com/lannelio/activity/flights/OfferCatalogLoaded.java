package au.com.lannelio.activity.flights;

import offers.OfferCatalog;

/** FlightConfirmationFragment: once the offer catalog is loaded the review is drawn again with its offers. */
public final class OfferCatalogLoaded implements OfferCatalog.Callback {
    public final FlightConfirmationFragment fragment;

    public OfferCatalogLoaded(FlightConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(OfferCatalog catalog) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshView();
        }
    }
}
