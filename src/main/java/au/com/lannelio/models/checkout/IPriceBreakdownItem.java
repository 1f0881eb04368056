/*
 * Declares a price breakdown row: its product kind, the sequence numbers, selection tokens and
 * items it covers, its amount and description, and whether it is a child row. The three string
 * constants are product names.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.easywsdl.bookingservicev1.ProductItem;

import java.util.List;

public interface IPriceBreakdownItem {
    public final static String PRODUCT_FLIGHT = "Flight";
    public final static String PRODUCT_HOTEL = "Hotel";
    public final static String PRODUCT_ITINERARY_FEE = "ItineraryFee";

    public String getProduct();

    public List<Integer> getProductItemSeqNumbers();

    public List<String> getProductClientSelectionTokens();

    public List<ProductItem> getProductItemList();

    public double getAmount();

    public String getDescription();

    public boolean isChildItem();
}
