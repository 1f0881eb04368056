package au.com.lannelio.activity.vouchers;

import au.com.lannelio.easywsdl.Enums;

import collections.KeyedGroup;

import java.util.List;

/** How the eGift card checkout groups and orders the payment types it offers. */
public final class VoucherPayments {
    private VoucherPayments() {
    }

    /** the option a payment type is offered under: every card type is one option, the others their own */
    public static String groupKey(Enums.PaymentType type) {
        switch (type) {
            case Visa:
            case VisaDebit:
            case Mastercard:
            case MasterCardDebit:
            case AmericanExpress:
            case AmericanExpressDebit:
            case JCB:
            case JCBDebit:
            case DinersClub:
                return "card";
            default:
                return type.name();
        }
    }

    /** a type's place in the checkout order (unknown types last) */
    public static int orderOf(List<Enums.PaymentType> order, Enums.PaymentType type) {
        int index = order.indexOf(type);
        return index >= 0 ? index : order.size();
    }

    /** an option group's place: that of its first type */
    public static int orderOf(KeyedGroup<?, ?> group) {
        return group.items.isEmpty() ? Integer.MAX_VALUE
                : orderOf(Enums.PaymentType.CHECKOUT_ORDER, (Enums.PaymentType) group.items.get(0));
    }

    /** the option group holds the type */
    public static boolean holds(Object group, Enums.PaymentType type) {
        return group instanceof KeyedGroup && ((KeyedGroup<?, ?>) group).items.contains(type);
    }
}
