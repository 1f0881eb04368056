package au.com.lannelio.activity.flights;

import offers.OfferCatalog;

/** Told when the remote config is at hand, one case per selector. 0: EmptyConfirmationFragment redraws its product cards. */
public final class RemoteConfigConsumer implements OfferCatalog.Callback {
    public final EmptyConfirmationFragment fragment;
    public final int selector;

    public RemoteConfigConsumer(EmptyConfirmationFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void apply(OfferCatalog catalog) {
        if (selector == 0 && fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshAddProducts();
        }
    }
}
