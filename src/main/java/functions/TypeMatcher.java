package functions;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFieldData;

import collections.Predicate;

/**
 * Finds an item of a list by its kind (compiler-merged lambdas, one case per selector).
 * 4: a hotel whose price breakdown has entries under its first (PriceBreakdownView).
 * 3: a passenger's contact field (phone, email or postcode), which the contact tracing notice covers.
 */
public class TypeMatcher implements Predicate<Object> {
    private final int selector;

    public TypeMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 3: {
                String name = ((PassengerFieldData) item).FieldName;
                return "PhoneNumber".equals(name) || "EmailAddress".equals(name) || "PostCode".equals(name);
            }
            case 4: {
                au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData hotel = (au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData) item;
                return hotel.HotelBreakdowns != null && hotel.HotelBreakdowns.size() > 1;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
