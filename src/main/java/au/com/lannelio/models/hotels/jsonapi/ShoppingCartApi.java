/*
 * Describes the JSON for moving chosen hotels into a cart. The request carries a quote id, a
 * client agent, and one search id plus room token for each chosen hotel. The response returns the
 * quote id and a link for reviewing the cart.
 */
package au.com.lannelio.models.hotels.jsonapi;

import java.util.List;

public class ShoppingCartApi {

    public static class CartRedirectRequest {
        public String quoteId;
        public String clientAgent;
        public List<HotelSelection> hotels;
    }

    public static class HotelSelection {
        public String searchId;
        public String roomToken;
    }

    public static class CartRedirectResponse {
        public CartRedirectResponseLinks _links;
        public CartRedirectQuoteId data;
    }

    public static class CartRedirectQuoteId {
        public String quoteId;
    }

    public static class CartRedirectResponseLinks {
        public HotelSearchApi.Link reviewUrl;
    }

}
