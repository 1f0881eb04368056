package payment;

import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.models.checkout.AxppViewModel;

import common.NearestAirportCallback;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

/**
 * A points payment being chosen: the points, the price they cover and the card fees for them.
 */
public class PointsRedemptionState {
    public AxppPaymentData paymentData;
    /** the price to pay */
    public BigDecimal amount;
    /** the points chosen */
    public int points;
    /** the card fees for the points chosen; null until asked */
    public List<ItemPriceBreakdownData> fees;
    public int requestsInFlight;

    public int getMinPoints() {
        return paymentData.get_pointsResponse().MinRedeemablePointsRequired;
    }

    /** the money the chosen points are worth, in cents */
    public BigDecimal getPointsValue() {
        return new BigDecimal(points).divide(paymentData.get_pointsResponse().PointsPerDollar, MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_UP);
    }

    /** asks the booking service for the card fees of the chosen points; the answer comes to feesCallback */
    public void requestFees(String quoteId, final NearestAirportCallback<List<ItemPriceBreakdownData>> feesCallback) {
        AxppViewModel model = new AxppViewModel();
        model.init(paymentData, amount);
        model.setPointsSelection(points);
        requestsInFlight++;
        model.executeUpdateCreditCardFee(quoteId, new NearestAirportCallback<List<ItemPriceBreakdownData>>() {
            @Override
            public android.content.Context getContext() {
                return feesCallback.getContext();
            }

            @Override
            public void done(List<ItemPriceBreakdownData> result) {
                requestsInFlight--;
                feesCallback.done(result);
            }
        });
    }
}
