/*
 * Tests the car-hire job end to end and unit-tests the results filter's groups. The first two
 * tests start the app at home and drive it through text commands passed to run. They then read the
 * screen as a list of "[id] text" strings and check entries by their position in it. The last
 * three tests skip the screens: the group helper wraps JSON cars in a search response and takes
 * one group from a CarFilter built on that search. Each screen test assigns host before any run
 * call, since the commands act on it.
 */
package au.com.lannelio.activity.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.cars.CarFilter;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.cars.jsonapi.QueryResponse;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cars job from the program's start, against the stand-in backend's Cars service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarsJobsTest extends JobsBase {
    public CarsJobsTest() {
        super(1000, 3);
    }

    @Test
    public void searchFromHomeShowsTheCarsAtThePickUpPlace() {
        host = Host.startHome();
        run("tab cars");
        host.findById("pick_up_drop_off_card").performClick();
        // with an empty booking window the form would open the web results; the argument the
        // form reads opens the native results, which the stand-in backend serves
        Intent search = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CarSearchActivity.class.getName(), search.getComponent().getClassName());
        // The intent is caught instead of launched, then started again with the extra.
        // FLAG_ACTIVITY_NEW_TASK is needed because it is started from the application context, not
        // from an activity.
        host.app.startActivity(search.putExtra("lannelio.OverrideUseNativeSearchResults", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Lets the relaunched form come up before text is typed into its search field.
        host.settle();

        run("type text_search sydney");
        host.pickPlace("Sydney Airport");
        run("tap button_car_search");

        // The search opens the native results screen, not a web page, because of the extra set
        // above.
        assertEquals(CarResultsActivity.class, host.top().getClass());
        List<String> screen = host.texts();
        // the fleet at SYD for one day (pick-up tomorrow 10:00, return a day later), cheapest first
        assertEquals("[text1] Kia Picanto or similar", screen.get(2));
        assertTrue(screen.contains("[text_after_price] $39 per day"));
        // The pick-up type sits seven entries after its car's model in the screen list, so this
        // checks the pick-up type of that same row.
        assertEquals("[pick_up_type] Airport terminal pickup", screen.get(screen.indexOf("[text1] Kia Picanto or similar") + 7));
        // Comparing indexes checks the sort order of the list, not only that both cars are
        // present.
        assertTrue(screen.indexOf("[text1] Hyundai i30 or similar") < screen.indexOf("[text1] Toyota Corolla or similar"));
        assertTrue(screen.contains("[filter_cars_text2] All 4 of 4 flights"));
    }

    @Test
    public void aCarAddedToAChosenFlightListsNativeResultsThatTheFilterNarrowsAndSorts() {
        host = Host.startHome();
        // the cart's add-car cell opens the car form in the flight's window, whose search lists native results
        carsAtSydneyAirportBesideTomorrowsJetstar();
        assertEquals(CarResultsActivity.class, host.top().getClass());

        run("tap button_filter_flights");
        run("tap Sort order");
        run("tap Supplier name");
        // run returns the screen's texts after its command, so the list read after back is already
        // sorted.
        List<String> sorted = run("back");      // sorted at once: Avis, Budget, Hertz, Thrifty
        assertTrue(sorted.indexOf("[text1] Toyota RAV4 or similar") < sorted.indexOf("[text1] Kia Picanto or similar"));
        run("tap button_filter_flights");
        run("tap Transmission");
        // The done button's label reports how many cars pass the filter once Automatic is tapped.
        assertTrue(run("tap Automatic (3)").contains("[btn_done] Showing 1 of 4 cars"));
        List<String> screen = run("back");
        assertTrue(screen.contains("[text1] Hyundai i30 or similar"));
        assertFalse(screen.contains("[text1] Kia Picanto or similar"));
    }

    @Test
    public void aGroupLetsEveryCarThroughOnlyWhileAllItsItemsAreTicked() {
        Gson gson = new Gson();
        Car automatic = gson.fromJson("{transmissionType: 'Automatic'}", Car.class);
        Car manual = gson.fromJson("{transmissionType: 'Manual'}", Car.class);
        List<CarFilter.FilterItem> items = new ArrayList<>();
        items.add(new CarFilter.FilterItemImpl("Automatic", "", 0d, CarFilter.TransmissionAutomatic));
        items.add(new CarFilter.FilterItemImpl("Manual", "", 0d, CarFilter.TransmissionManual));
        CarFilter.FilterGroupImpl group = new CarFilter.FilterGroupImpl(CarFilter.GROUP_TRANSMISSION, "Transmission", "",
                items, CarFilter.FilterGroupImpl.ANY_FILTER_ITEM);
        // An ANY_FILTER_ITEM group built with every item ticked counts as checked, and it passes
        // both transmissions.
        assertTrue(group.isChecked() && group.apply(automatic) && group.apply(manual));
        // Unticking the first item, Automatic, makes the group unchecked and keeps automatic cars
        // out, while manual cars still pass.
        items.get(0).toggle();
        assertFalse(group.isChecked());
        assertFalse(group.apply(automatic));
        assertTrue(group.apply(manual));
        // a group with no items lets every car through
        assertTrue(new CarFilter.FilterGroupImpl(CarFilter.GROUP_MAKE, "Make", "").apply(automatic));
    }
    @Test
    public void aMakeCountsOnlyItsOwnCarsWhenItsNameStartsAnotherMakes() {
        CarFilter.FilterGroup makes = group(CarFilter.GROUP_MAKE, "[{carMakeModelName: 'Mercedes C200', vendor: 'Hertz', transmissionType: 'Automatic', totalAmount: 90},"
                + " {carMakeModelName: 'Mercedes-Benz Vito', vendor: 'Avis', transmissionType: 'Automatic', totalAmount: 150}]");
        Car vito = new Gson().fromJson("{carMakeModelName: 'Mercedes-Benz Vito'}", Car.class);
        // text1 and text2 give an item's name and count. A count of 1 shows that a make does not
        // count cars of a longer make whose name begins with it.
        assertEquals("Mercedes (1)", ((CarFilter.FilterItemImpl) makes.getFilterItems().get(0)).text1 + " " + ((CarFilter.FilterItemImpl) makes.getFilterItems().get(0)).text2);
        // The second item is the longer make.
        makes.getFilterItems().get(1).toggle();   // Mercedes-Benz unticked: its van is left out
        assertFalse(makes.apply(vito));
    }

    @Test
    public void aCarOfNoTransmissionTypeCountsAndStaysUnderManual() {
        CarFilter.FilterGroup transmissions = group(CarFilter.GROUP_TRANSMISSION, "[{carMakeModelName: 'Kia Picanto', vendor: 'Budget', transmissionType: 'Automatic', totalAmount: 39},"
                + " {carMakeModelName: 'Hyundai i30', vendor: 'Thrifty', transmissionType: 'Manual', totalAmount: 44},"
                + " {carMakeModelName: 'Toyota Hilux', vendor: 'Hertz', transmissionType: '', totalAmount: 95}]");
        CarFilter.FilterItemImpl manual = (CarFilter.FilterItemImpl) transmissions.getFilterItems().get(1);
        // The count of 2 is the manual car plus the car whose transmission type is empty.
        assertEquals("Manual (2)", manual.text1 + " " + manual.text2);
        transmissions.getFilterItems().get(0).toggle();   // Automatic unticked: the Hilux stays, as Manual is ticked
        assertTrue(transmissions.apply(new Gson().fromJson("{carMakeModelName: 'Toyota Hilux', transmissionType: ''}", Car.class)));
    }

    /** the filter group with that id, as the results' filter builds it for a search that found these cars */
    private static CarFilter.FilterGroup group(int id, String cars) {
        CarSearch search = new CarSearch(null, "w1");
        // The array is wrapped under data.cars so Gson reads it as a QueryResponse, which
        // setResponse hands to the search the filter reads.
        search.setResponse(null, new Gson().fromJson("{data: {cars: " + cars + "}}", QueryResponse.class));
        // The groups come from the filter built on that search, so their items and counts reflect
        // only the given cars.
        for (CarFilter.FilterGroup group : new CarFilter(search).getFilterGroups()) {
            if (group.getId() == id) {
                return group;
            }
        }
        // The test fails here with the id named, instead of going on with a null group.
        throw new AssertionError("no group " + id);
    }
}
