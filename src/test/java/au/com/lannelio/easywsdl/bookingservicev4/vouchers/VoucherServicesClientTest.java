package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.application.AppSession;
import static org.junit.Assert.assertEquals;

import au.com.lannelio.easywsdl.paymentservicev2.ValidateVoucherRequestData;
import au.com.lannelio.easywsdl.paymentservicev2.WSHttpBinding_IPaymentServiceV2;

import backend.StandInBackend;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Validating a voucher through the app's clients against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoucherServicesClientTest {

    /**
     * Runs once before the class's test so the payment service is reachable.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StandInBackend.shared();
    }

    @After
    public void endProcess() {
        AppSession.instance = null; // the next test's Application starts as a new process
    }

    @Test
    public void voucherIsValidatedByItsId() throws Exception {
        ValidateVoucherRequestData request = new ValidateVoucherRequestData();
        request.VoucherID = "GIFT100";
        // BigDecimal equality includes scale, so the amount must read back with two decimals; a
        // value of 100 would fail.
        assertEquals(new BigDecimal("100.00"), new WSHttpBinding_IPaymentServiceV2().ValidateVoucher(request).RedeemableAmount);
    }
}
