/*
 * Holds the serializable state of a voucher purchase: vouchers being bought, the purchaser's
 * customer data and the allowed payment methods, all reset together by clearSearchWindow.
 */
package au.com.lannelio.models.vouchers;

import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherData;
import au.com.lannelio.easywsdl.bookingservicev4.vouchers.VoucherPaymentResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherSession implements Serializable {

	public static final String PRODUCT = "vouchers";
	public static final int MAX_VOUCHERS = 10;

	/**
	 * 364*24*60*60 is 31,449,600 seconds in int; multiplying by 1000L switches to long, since
	 * 31,449,600,000 ms exceeds int range.
	 */
	private static final long SESSION_LIFETIME = 364 * 24 * 60 * 60 * 1000L; // 364 days

	private ArrayList<BuyVoucherData> vouchers = new ArrayList<>();
	private CustomerData anonymousPurchaser;
	private VoucherPaymentResponse allowedPaymentMethods;

	public void clearSearchWindow() {
		// Clears the list in place, so lists earlier taken from getVouchers also become empty.
		vouchers.clear();
		allowedPaymentMethods = null;
		anonymousPurchaser = null;
	}


	public VoucherPaymentResponse getAllowedPaymentMethods() {
		return allowedPaymentMethods;
	}

	public CustomerData getAnonymousPurchaser() {
		return anonymousPurchaser;
	}

	public String getProduct() {
		return PRODUCT;
	}

	/**
	 * Returns the live list, not a copy; callers change the session's vouchers through it.
	 */
	public ArrayList<BuyVoucherData> getVouchers() {
		return vouchers;
	}

	public void setAllowedPaymentMethods(VoucherPaymentResponse allowedPaymentMethods) {
		this.allowedPaymentMethods = allowedPaymentMethods;
	}

	public void setAnonymousPurchaser(CustomerData anonymousPurchaser) {
		this.anonymousPurchaser = anonymousPurchaser;
	}
}
