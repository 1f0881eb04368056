/*
 * Binds the price breakdown's totals row. The amount payable today goes into one text, left blank
 * when unknown. A second pair of views, shown only when there is a non-zero amount payable on the
 * trip, carries that amount.
 */
package au.com.lannelio.activity.bookings;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice;

import recycler.BaseViewHolder;
import util.StringUtils;

/**
 * The price breakdown's last row: the total paid today and, where part of the price is paid on the
 * trip, that amount.
 */
public final class TotalsItem extends BookingPriceBreakdownFragment.BreakdownItem {
    public final BookingPriceBreakdownFragment.BreakdownAdapter adapter;
    public final Double payableToday;
    public final Double payableOnTrip;
    public final BookingInvoice invoice;

    public TotalsItem(BookingPriceBreakdownFragment.BreakdownAdapter adapter, Double payableToday, Double payableOnTrip, BookingInvoice invoice) {
        super(R.layout.cell_booking_price_totals);
        this.adapter = adapter;
        this.payableToday = payableToday;
        this.payableOnTrip = payableOnTrip;
        this.invoice = invoice;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.text2)).setText(payableToday == null ? "" : StringUtils.formatPrice(false, payableToday));
        // Null and zero both mean nothing is due on the trip, so 0.0 hides the pair just as a
        // missing amount does.
        boolean onTrip = payableOnTrip != null && payableOnTrip != 0;
        // GONE rather than INVISIBLE, so the row collapses when nothing is due on the trip.
        row.findViewById(R.id.text3).setVisibility(onTrip ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.text4).setVisibility(onTrip ? View.VISIBLE : View.GONE);
        // The text is set only when the views are visible, so a hidden pair keeps whatever it held
        // before.
        if (onTrip) {
            ((TextView) row.findViewById(R.id.text4)).setText(StringUtils.formatPrice(false, payableOnTrip));
        }
    }
}
