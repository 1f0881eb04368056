package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

/**
 * Date row clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 1: customer details' date of birth opens its picker.
 * 2: BookingNoteFragment's date row opens the date picker.
 */
public final class DobClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DobClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 6 && target instanceof au.com.lannelio.activity.vouchers.VoucherCheckoutFragment.CheckoutAdapter) {
            // VoucherCheckoutFragment's payment title: the chosen payment method is cleared
            au.com.lannelio.activity.vouchers.VoucherActions.clearPayment(((au.com.lannelio.activity.vouchers.VoucherCheckoutFragment.CheckoutAdapter) target).fragment());
        } else if (selector == 7 && target instanceof au.com.lannelio.activity.vouchers.VoucherEditFragment) {
            // VoucherEditFragment's continue: the card goes into the cart
            au.com.lannelio.activity.vouchers.VoucherActions.saveVoucher((au.com.lannelio.activity.vouchers.VoucherEditFragment) target);
        } else if (selector == 1 && target instanceof CustomerDetailsFragment) {
            ((CustomerDetailsFragment) target).onDobClicked(view);
        } else if (selector == 1 && target instanceof ChangeEmailDialogFragment) {
            // ChangeEmailDialogFragment's cancel closes it
            ((ChangeEmailDialogFragment) target).dismiss();
        } else if (selector == 2 && target instanceof BookingNoteFragment) {
            ((BookingNoteFragment) target).showDatePicker(false);
        }
        if (selector == 4 && target instanceof au.com.lannelio.activity.hotels.HotelDetailFragment.HotelHeaderHolder) {
            // HotelDetailFragment hotel address: the hotel on the map
            au.com.lannelio.activity.hotels.HotelDetailFragment.openMap(
                    ((au.com.lannelio.activity.hotels.HotelDetailFragment.HotelHeaderHolder) target).outer());
        }
        if (selector == 5 && target instanceof au.com.lannelio.activity.hotels.HotelDetailFragment.RoomTypeHolder) {
            // HotelDetailFragment room info: the room type's bed choices
            String[] beds = ((au.com.lannelio.activity.hotels.HotelDetailFragment.RoomTypeHolder) target).roomType.bedChoices;
            new androidx.appcompat.app.AlertDialog.Builder(view.getContext()).setItems(beds, null)
                    .setPositiveButton(au.com.lannelio.R.string.ok, null).show();
        }
        if (selector == 3 && target instanceof au.com.lannelio.activity.hotels.HotelCollectDialogFragment) {
            // HotelCollectDialogFragment btn_close: closes the dialog
            ((au.com.lannelio.activity.hotels.HotelCollectDialogFragment) target).dismiss();
        }
    }
}
