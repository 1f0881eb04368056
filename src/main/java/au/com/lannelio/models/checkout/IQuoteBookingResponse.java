/*
 * Declares the read-only view of a quote or booking response: the quote id, the itinerary items,
 * the price breakdown and details, the passenger numbers, customer discounts and validation
 * results, so that callers can work with either kind of response through one type.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfCustomerDiscountData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfValidationResultData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PriceDetailsData;

public interface IQuoteBookingResponse {

    ArrayOfCustomerDiscountData getCustomerDiscounts();
    PassengerNumbers getPassengerNumbers();
    PriceBreakdownData getPriceBreakdownData();
    PriceDetailsData getPriceDetails();
    public String getQuoteId();
    public ArrayOfItineraryItemData getItineraryItems();
    public ArrayOfValidationResultData getValidationResults();
}
