/*
 * Works out Afterpay instalments for a checkout total and checks whether Afterpay can still be
 * offered. init must run first, because the instalment methods divide totalPrice. The two list
 * methods turn the same four amounts into price rows tagged with a shared charge type and differ
 * only in labels and in which rows are marked payable now. validate looks only at how much time is
 * left on the price guarantee.
 */
package au.com.lannelio.models.checkout;

import utils.DateZoneAndListUtils;

import au.com.lannelio.easywsdl.bookingservicev4.AfterPayData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AfterpayViewModel {
    public static final long MIN_BPG_REMAINING = 1000 * 60 * 3; // three minutes in milliseconds

    private AfterPayData data;
    private BigDecimal totalPrice;
    private int pointsSelection;
    private List<ItemPriceBreakdownData> paymentFees;

    public void init(AfterPayData data, BigDecimal totalPrice) {
        this.data = data;
        this.totalPrice = totalPrice;
    }

    private static ItemPriceBreakdownData newItem(BigDecimal amount, String desc) {
        return newItem(amount, desc, false);
    }

    /**
     * Builds one instalment row tagged with the shared charge type; qualifyTitle is stored as
     * IsPayableNow.
     */
    private static ItemPriceBreakdownData newItem(BigDecimal amount, String desc, boolean qualifyTitle) {
        ItemPriceBreakdownData i = new ItemPriceBreakdownData(amount, desc);
        i.ChargeType = "__afterpay_installment";
        i.IsPayableNow = qualifyTitle;
        return i;
    }

    public List<BigDecimal> getInstallmentAmounts() {
        // The int argument is a rounding mode (half up), so the quotient keeps totalPrice's scale:
        // 100.01 gives 25.00, not 25.0025.
        BigDecimal installment = totalPrice.divide(new BigDecimal(4), 4); // 4 is afterpay terms n.o. installments
        // The last instalment takes the remainder, so the four always add up to totalPrice
        // exactly; for 100.01 the list is 25.00, 25.00, 25.00, 25.01.
        return DateZoneAndListUtils.listOf(new BigDecimal[]{installment, installment, installment, totalPrice.subtract(installment.multiply(new BigDecimal(3)))});
    }

    public List<ItemPriceBreakdownData> getInstallmentsForInfoView() {
        List<BigDecimal> s = getInstallmentAmounts();
        // Marks all four rows payable now, while the price breakdown version marks only the first.
        return DateZoneAndListUtils.listOf(new ItemPriceBreakdownData[]{newItem(s.get(0), "Initial payment", true), newItem(s.get(1), "2 weeks after", true), newItem(s.get(2), "4 weeks after", true), newItem(s.get(3), "6 weeks after", true)});
    }

    public List<ItemPriceBreakdownData> getInstallmentsForPriceBreakdown() {
        List<BigDecimal> s = getInstallmentAmounts();
        return DateZoneAndListUtils.listOf(new ItemPriceBreakdownData[]{newItem(s.get(0), "Payable now", true), newItem(s.get(1), "Instalment (in 2 weeks)"), newItem(s.get(2), "Instalment (in 4 weeks)"), newItem(s.get(3), "Instalment (in 6 weeks)")});
    }

    public List<String> validate(Date priceGuaranteeExpiry) {
        List<String> errors = new ArrayList<>();

        // A null expiry counts as -1 ms remaining, so it always fails the check below; an expiry
        // two minutes away gives 120000, which is below 180000 and is rejected.
        long timeRemaining = priceGuaranteeExpiry != null ? priceGuaranteeExpiry.getTime() - System.currentTimeMillis() : -1;
        if (timeRemaining < MIN_BPG_REMAINING) {
            errors.add("Afterpay is unavailable within 3 minutes of the Booking Price Guarantee expiry.");
        }

        return errors;
    }
}
