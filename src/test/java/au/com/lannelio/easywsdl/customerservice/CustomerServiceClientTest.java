package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.application.AppSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import backend.StandInBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The customer service's calls, each through the app's client against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CustomerServiceClientTest {
    @After
    public void endProcess() {
        AppSession.instance = null; // the next test's Application starts as a new process
    }


    @BeforeClass
    public static void backend() throws Exception {
        StandInBackend.shared();
    }

    @Test
    public void statusArrivesAsTheAppsEnum() throws Exception {
        assertEquals(Enums.CustomerStatus.NewCustomer, new BasicHttpBinding_ICustomerService().GetCustomerStatus("ann@example.com"));
    }

    @Test
    public void refusedSignInArrivesAsTheTypedFault() throws Exception {
        try {
            // If Login returns normally, fail ends the test. A refusal must come as the typed
            // fault carrying its code.
            new BasicHttpBinding_ICustomerService().Login("ann@example.com", "secret");
            fail("the stand-in knows no customers");
        } catch (CustomerServiceFaultContract fault) {
            assertEquals(Enums.CustomerServiceExceptionCode.USERNAME_PASSWORD_INVALID, fault.getFaultEnum());
        }
    }

    @Test
    public void customerIsWrittenAndReadBackWithItsNullsKept() throws Exception {
        CustomerData customer = new CustomerData();
        customer.FirstName = "Ann";
        customer.LastName = "Lee";
        customer.EmailAddress = "ann@example.com";
        // The customer is written with only three fields set and read back from the reply.
        CustomerData updated = new BasicHttpBinding_ICustomerService().UpdateCustomerDetails(customer);
        assertEquals("Ann", updated.FirstName);
        assertEquals("ann@example.com", updated.EmailAddress);
        // PhoneNumber was never set, and it must come back as null, not an empty string.
        assertNull(updated.PhoneNumber);
    }

    @Test
    public void serviceAddressesAreHttpsOnly() {
        // Given an http base, the service name and true, checkUrl returns the https address with
        // the service's path appended.
        assertEquals("https://example.org/CustomerService.svc",
                ExtendedSoapSerializationEnvelope.checkUrl("http://example.org", BasicHttpBinding_ICustomerService.SERVICE_NAME, true));
        // The constructor's http address is turned into https as well.
        assertTrue(new BasicHttpBinding_ICustomerService(null, "http://127.0.0.1:1").url.startsWith("https://"));
    }

    @Test
    public void aBookingsSuccessAndWarningStatusesReadAsThemselves() {
        SoapObject booking = new SoapObject("urn:lannelio.com.au", "CustomerBooking");
        booking.addProperty("BookingStatus", "Success");
        // Each status is read from the element's text into the matching enum constant.
        assertEquals(Enums.BookingResponseStatus.Success, new CustomerBooking(booking, new ExtendedSoapSerializationEnvelope()).getBookingStatus());
        booking = new SoapObject("urn:lannelio.com.au", "CustomerBooking");
        booking.addProperty("BookingStatus", "Warning");
        assertEquals(Enums.BookingResponseStatus.Warning, new CustomerBooking(booking, new ExtendedSoapSerializationEnvelope()).getBookingStatus());
    }
}
