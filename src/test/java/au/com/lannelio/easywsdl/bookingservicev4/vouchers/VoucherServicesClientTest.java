package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.application.AppSession;
import static org.junit.Assert.assertEquals;

import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.ProcessBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1;
import au.com.lannelio.easywsdl.paymentservicev2.ValidateVoucherRequestData;
import au.com.lannelio.easywsdl.paymentservicev2.WSHttpBinding_IPaymentServiceV2;

import backend.StandInBackend;
import backend.services.BuyVouchersService;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Buying vouchers and validating one, through the app's clients against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoucherServicesClientTest {

    @BeforeClass
    public static void backend() throws Exception {
        StandInBackend.shared();
    }

    @After
    public void unpaid() {
        BuyVouchersService.setPaid(false);
        AppSession.instance = null; // the next test's Application starts as a new process
    }

    private static Integer saveOneVoucher(WSHttpBinding_IBuyVouchersService client) throws Exception {
        BuyVoucherData voucher = new BuyVoucherData();
        voucher.Amount = new BigDecimal("100.00");
        BuyVoucherRequest request = new BuyVoucherRequest();
        request.Vouchers = new ArrayOfBuyVoucherData();
        request.Vouchers.add(voucher);
        SaveBookingResponse_1 saved = client.SaveVouchers(request);
        return saved.ItineraryID;
    }

    @Test
    public void savedVouchersArePaidOnlyWhenPaymentIsAccepted() throws Exception {
        WSHttpBinding_IBuyVouchersService client = new WSHttpBinding_IBuyVouchersService();
        ProcessBookingRequest process = new ProcessBookingRequest();
        process.ItineraryID = saveOneVoucher(client);
        MakeBookingResponse declined = client.ProcessVouchers(process);
        assertEquals("Declined", declined.BookingStatus);

        BuyVouchersService.setPaid(true);
        process.ItineraryID = saveOneVoucher(client);
        assertEquals("Success", client.ProcessVouchers(process).BookingStatus);
    }

    @Test
    public void voucherIsValidatedByItsId() throws Exception {
        ValidateVoucherRequestData request = new ValidateVoucherRequestData();
        request.VoucherID = "GIFT100";
        assertEquals(new BigDecimal("100.00"), new WSHttpBinding_IPaymentServiceV2().ValidateVoucher(request).RedeemableAmount);
    }
}
