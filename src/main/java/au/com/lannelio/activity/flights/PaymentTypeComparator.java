/*
 * Sorts payment types ascending by getOrder(); equal orders compare as equal, so a stable sort
 * keeps their input order.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.Enums;

import java.util.Comparator;

/**
 * Payment types in the checkout's order (Enums.PaymentType.getOrder).
 */
public final class PaymentTypeComparator implements Comparator<Enums.PaymentType> {
    @Override
    public int compare(Enums.PaymentType a, Enums.PaymentType b) {
        return Integer.compare(a.getOrder(), b.getOrder());
    }
}
