package cart;

import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;
import au.com.lannelio.models.vouchers.VoucherSession;

import java.util.ArrayList;

/**
 * The eGift card cart of the session, by the names the voucher screens read it under: its
 * vouchers (the voucher session's live list) and the customer buying them.
 */
public class CustomerCart extends VoucherSession {
    private static final long serialVersionUID = 1L;

    public final ArrayList<BuyVoucherData> vouchers = getVouchers();
    public CustomerData customer;

    @Override
    public CustomerData getAnonymousPurchaser() {
        return customer;
    }

    @Override
    public void setAnonymousPurchaser(CustomerData anonymousPurchaser) {
        customer = anonymousPurchaser;
    }

    @Override
    public void clearSearchWindow() {
        super.clearSearchWindow();
        customer = null;
    }
}
