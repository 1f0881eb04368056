/*
 * A mapping function that dispatches on a selector. Selector 4 turns a bought voucher into a
 * voucher itinerary item and fills in the sender details from the customer held since
 * construction. Any other selector throws.
 */
package au.com.lannelio.activity;

import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;

import collections.Function;

/** Mappers with the customer, one case per selector (compiler-merged lambdas). */
public final class CustomerItemMapper<T> implements Function<Object, T> {
    public final CustomerData customer;
    public final int selector;

    public CustomerItemMapper(CustomerData customer, int selector) {
        this.customer = customer;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 4: { // VoucherCheckoutFragment.requestQuote: an eGift card as the quote's itinerary item, from the customer
                BuyVoucherData voucher = (BuyVoucherData) item;
                VoucherItineraryItemData data = new VoucherItineraryItemData();
                data.VoucherAmount = voucher.Amount;
                data.VoucherNo = voucher.VoucherNo;
                data.VoucherTo = voucher.RecipientName;
                data.VoucherMessage = voucher.getRecipientMessageDecoded();
                // With a null customer, the sender fields keep their defaults, but the voucher's
                // own fields are still filled.
                if (customer != null) {
                    data.FromEmail = customer.EmailAddress;
                    data.FromPhoneNumber = customer.PhoneNumber;
                    // A null name part adds nothing. For example, first "Ann" with last null gives
                    // "Ann " with a trailing space, and two null parts give "".
                    data.FromUserName = (customer.FirstName == null ? "" : customer.FirstName + " ")
                            + (customer.LastName == null ? "" : customer.LastName);
                    // The phone type is stored as the enum's string form, or null when it is
                    // unset.
                    data.PhoneType = customer.PhoneNumberType != null ? customer.PhoneNumberType.toString() : null;
                }
                // This cast is unchecked, so a caller whose T cannot hold a
                // VoucherItineraryItemData gets a ClassCastException where it uses the result.
                return (T) data;
            }
            default:
                throw new IllegalStateException("CustomerItemMapper " + selector);
        }
    }
}
