/*
 * Manages a points-plus-card payment, converting between points and money with the rate in the
 * points response and fetching the card fee for the money part. init must run before any other
 * method, because every getter reads data. The selection starts at the maximum points allowed.
 * Changing it clears the cached fees until executeUpdateCreditCardFee returns new ones.
 * requestingCount tracks outstanding fee requests for isRequesting, and a response is applied only
 * if the selection has not changed since it was sent.
 */
package au.com.lannelio.models.checkout;

import common.NearestAirportCallback;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingService;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeRequest;
import au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AxppViewModel {
    private AxppPaymentData data;
    private BigDecimal totalPrice;
    private int pointsSelection;
    private List<ItemPriceBreakdownData> paymentFees;
    /**
     * Incremented in Starting and decremented in Completed of each fee request, so it counts
     * requests still in flight.
     */
    private int requestingCount;

    public AxppViewModel() {}

    public void init(AxppPaymentData data, BigDecimal totalPrice) {
        this.data = data;
        this.totalPrice = totalPrice;
        this.pointsSelection = getMaxPointsAllowed();
    }

    public int getPointsSelection() {
        return pointsSelection;
    }

    /**
     * Clears the cached fees only when the value really changes, so fees worked out for an old
     * selection are never shown with a new one.
     */
    public void setPointsSelection(int pointsSelection) {
        if(this.pointsSelection != pointsSelection){
            this.pointsSelection = pointsSelection;
            paymentFees = null;
        }
    }

    public void restorePointsSelection(BigDecimal moneySelection, List<ItemPriceBreakdownData> paymentFees) {
        // Turns money back into points at the current rate, rounding half up: 12.50 at 100 points
        // per dollar gives 1250. intValueExact throws ArithmeticException if the result does not
        // fit in an int.
        this.pointsSelection = moneySelection.multiply(data.get_pointsResponse().PointsPerDollar).setScale(0, RoundingMode.HALF_UP).intValueExact();
        this.paymentFees = paymentFees;
    }

    public List<ItemPriceBreakdownData> getPaymentFees() {
        return paymentFees;
    }

    public void setPaymentFees(List<ItemPriceBreakdownData> paymentFees){
        this.paymentFees = paymentFees;
    }

    public int getMaxPointsAllowed() {
        return data.get_pointsResponse().PointsForTransaction;
    }

    public BigDecimal getPointsSelectionAsMoney() {
        // DECIMAL64 keeps the division from failing on results that do not end, such as a rate of
        // 3, and the result is then rounded half up to cents: 1250 points at 100 per dollar gives
        // 12.50.
        return new BigDecimal(pointsSelection).divide(data.get_pointsResponse().PointsPerDollar, MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_UP);
    }

    public int getMaxPointsRequired() {
        // Gives the points needed to cover the whole total, for example 100 per dollar × 250.00 =
        // 25000, rounded half up to a whole number.
        return data.get_pointsResponse().PointsPerDollar.multiply(totalPrice).setScale(0, RoundingMode.HALF_UP).intValueExact();
    }

    public int getMinPointsRequired() {
        return data.get_pointsResponse().MinRedeemablePointsRequired;
    }

    /**
     * Checks every rule and does not stop at the first failure, so one selection can give several
     * messages; a negative value, for instance, can trip both the minimum check and the last
     * check.
     */
    public List<String> validate() {
        List<String> errors = new ArrayList<>();

        int minPoints = getMinPointsRequired();
        if (pointsSelection < minPoints) {
            errors.add(String.format("The minimum redeemable amount is %,d points", minPoints));
        }

        int maxRequired = getMaxPointsRequired();
        if (pointsSelection > maxRequired) {
            errors.add(String.format("The maximum redeemable amount is %,d points", maxRequired));
        }

        if (pointsSelection > data.get_pointsResponse().TotalPointsAvailable.intValue()) {
            errors.add("Insufficient points");
        }

        int maxAllowed = getMaxPointsAllowed();
        if (pointsSelection > maxAllowed) {
            errors.add(String.format("The maximum redeemable amount allowed is %,d points", maxAllowed));
        }

        if (pointsSelection < 0) {
            errors.add("Invalid points selection");
        }

        return errors;
    }

    public int getNewPointsBalance() {
        return data.get_pointsResponse().TotalPointsAvailable.intValue() - pointsSelection;
    }

    public BigDecimal getMoneySelection() {
        // Gives the part of the total that is still paid by card after the points, in money.
        return totalPrice.subtract(getPointsSelectionAsMoney());
    }


    public BigDecimal getPointsPerDollar() {
        return data.get_pointsResponse().PointsPerDollar;
    }

    public void executeUpdateCreditCardFee(String quoteId, final NearestAirportCallback feeCallback) {
        AppConfig2 config = LannelioApplicationImpl.app.getConfig();

        PaymentData payment = new PaymentData();
        PaymentCard card = new PaymentCard();
        card.PaymentMethod = data;
        card.Currency = config.getCurrencyCode();
        card.Amount = totalPrice;
        card.AmountPaidByPoints = getPointsSelectionAsMoney();
        payment.Cards = new ArrayOfPaymentCard();
        payment.Cards.add(card);

        // Builds the request around the card built above, then replaces that card with a clone
        // that has been prepared for the fee call. The cast throws ClassCastException if the
        // clone's payment method does not implement ICreditCard.
        final UpdateCreditCardFeeRequest request = new UpdateCreditCardFeeRequest();
        request.CustomerReferenceID = null;
        request.CultureName = config.getCultureNameForDotNet();
        request.QuoteID = quoteId;
        request.Payment = payment;
        try {
            PaymentCard cardClone = payment.Cards.get(0).clone();
            ((ICreditCard)cardClone.PaymentMethod).prepareForUpdateCreditCardFee();
            request.Payment.Cards.set(0, cardClone);
        } catch (CloneNotSupportedException e) {
            // A clone failure is wrapped unchecked, so no request is sent and the caller sees a
            // RuntimeException.
            throw new RuntimeException(e);
        }

        new BasicHttpBinding_IBookingService(new IServiceEvents() {
            @Override
            public void Completed(OperationResult<?> result) {
                requestingCount--;
                // On an error the failure is reported, and the callback is not called, so
                // paymentFees keeps its earlier value.
                if (result.Exception != null) {
                    LannelioApplicationImpl.app.errorReporter.reportError(result);
                } else if (result.Result instanceof UpdateCreditCardFeeResponse) {
                    // Applies the response only if the points amount sent still equals the current
                    // selection; compareTo ignores scale, so 12.5 and 12.50 match. Responses for
                    // an older selection are dropped without a callback.
                    if(request.Payment.Cards.get(0).AmountPaidByPoints.compareTo(getPointsSelectionAsMoney()) == 0){
                        UpdateCreditCardFeeResponse response = ((UpdateCreditCardFeeResponse)result.Result);
                        Iterable<ItemPriceBreakdownData> others = response.getPriceBreakdownData().flattenOthers();
                        ArrayList<ItemPriceBreakdownData> creditCardFees = new ArrayList<>();
                        if (others != null) {
                            for (ItemPriceBreakdownData item : others) {
                                // Keeps only rows whose charge type is exactly "Creditcard"; a
                                // null or empty list of other charges gives an empty fee list, not
                                // null.
                                if ("Creditcard".equals(item.ChargeType)) {
                                    creditCardFees.add(item);
                                }
                            }
                        }
                        paymentFees = creditCardFees;
                        feeCallback.apply(paymentFees);
                    }
                }
            }

            @Override
            public void Starting() {
                requestingCount++;
            }
        }).UpdateCreditCardFeeAsync(request);
    }

    public boolean isRequesting() {
        return requestingCount > 0;
    }
}
