package content;

import offers.OfferCatalog;

/** The remote config as the empty-cart screen names it: the one offer catalog of the session. */
public class RemoteConfig extends OfferCatalog {
}
