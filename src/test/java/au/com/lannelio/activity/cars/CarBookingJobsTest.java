package au.com.lannelio.activity.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.flights.FlightCheckoutActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev4.ProductPriceData;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A car's detail (extras, insurance) and its booking into the cart's quote, from the home screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarBookingJobsTest extends JobsBase {
    public CarBookingJobsTest() {
        super(1000, 3);
    }

    @Test
    public void aCarWithAnExtraAndCoverIsQuotedForTheRentalDays() {
        host = Host.startHome();
        run("tab cars");
        host.findById("pick_up_drop_off_card").performClick();
        Intent search = shadowOf(host.app).getNextStartedActivity();
        host.app.startActivity(search.putExtra("lannelio.OverrideUseNativeSearchResults", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        run("type text_search sydney");
        host.pickPlace("Sydney Airport");
        run("tap button_car_search");
        run("tap Kia Picanto or similar");

        // the detail: the extras of cars_extras.csv; one child seat joins the day's rate in the total
        List<String> texts = host.texts();
        assertEquals("[text2] $12.00 one time", texts.get(texts.indexOf("[text1] Child seat") + 1));
        run("tap btn_number_picker_add");
        assertTrue(host.texts().contains("[total_price] $51"));
        RecyclerView detail = (RecyclerView) host.findById("recyclerview");
        detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
        run("screen");
        // cars_insurance.csv's cover at its daily rate; taking it sends the car to the cart, which the booking service quotes
        assertTrue(host.texts().contains("[text1] AUD18.95 per day Covers the rental excess up to AUD 5000. Rental Vehicle Excess Insurance"));
        run("tap btn_insurance_yes");
        for (int i = 0; i < 10 && host.top() instanceof CarDetailActivity; i++) {
            run("screen");
        }
        assertEquals(FlightCheckoutActivity.class, host.top().getClass());
        String window = host.top().getIntent().getStringExtra("lannelio.appSearchWindowID");
        assertEquals("Kia Picanto or similar", AppSession.instance.carts.get(AppSession.instance.cartId).get(0).name);
        assertTrue(AppSession.instance.carSearches.getSearchListForWindow(window).get(0).isSelectionsComplete());
        // one day at 39, the seat at 12 and a day's cover at 18.95
        ProductPriceData price = AppSession.instance.getQuoteHolder(window).quoteResponse.getPriceDetails().ProductPrices.get(0);
        assertEquals("Car", price.getProduct());
        assertEquals(69.95, price.getAmount(), 0.001);
    }

    @Test
    public void aCarAddedToAChosenFlightIsQuotedBesideTheFlight() {
        host = Host.startHome();
        carsAtSydneyAirportBesideTomorrowsJetstar();
        run("tap Hyundai i30 or similar");
        run("tap btn_number_picker_add#3");     // the GPS
        run("tap btn_insurance_yes");
        for (int i = 0; i < 10 && host.top() instanceof CarDetailActivity; i++) {
            run("screen");
        }
        // the flight's quote goes on with the car at its own price: a day at 44, the GPS at 15 and a day's cover at 18.95
        assertTrue(host.texts().contains("[checkout_total_text] $156.95"));
        List<ProductPriceData> prices = AppSession.instance.getQuoteHolder(host.top().getIntent().getStringExtra("lannelio.appSearchWindowID"))
                .quoteResponse.getPriceDetails().ProductPrices;
        assertEquals("Flight", prices.get(0).getProduct());
        assertEquals(79, prices.get(0).getAmount(), 0.001);
        assertEquals("Car", prices.get(1).getProduct());
        assertEquals(77.95, prices.get(1).getAmount(), 0.001);
    }
}
