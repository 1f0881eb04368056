package au.com.lannelio.host;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import au.com.lannelio.activity.HomeTabFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;

import org.junit.After;

import java.util.List;

/** The job tests' host, its wait after a command, and its end. */
public abstract class JobsBase {
    protected Host host;
    private final long millis;
    private final int rounds;

    /** millis: how long the main looper idles after a command, rounds times */
    protected JobsBase(long millis, int rounds) {
        this.millis = millis;
        this.rounds = rounds;
    }

    protected JobsBase() {
        this(800, 1);
    }

    /** a command, then the test's wait, then the host follows the screens */
    protected List<String> run(String command) {
        return host.run(command, millis, rounds);
    }

    /** the flights tab's search card: the airport picker's places, each typed by its name and picked ("Sydney (SYD)") */
    protected void flyFromTo(String from, String to) {
        run("tap Flying from");
        run("type airportSearchField " + from.substring(0, from.indexOf(" (")));
        host.pick(from);
        run("type airportSearchField " + to.substring(0, to.indexOf(" (")));
        host.pick(to);
    }

    /** tomorrow's non-stop Jetstar SYD-MEL, one way, chosen: the cart review */
    protected void chooseTomorrowsJetstarToMelbourne() {
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Jetstar");
        run("tap button_select");
    }

    /** the cart's "Add a hotel" searched at Melbourne: Southbank Apartments' studio, paid at the hotel */
    protected void addSouthbankStudioPaidAtTheHotel() {
        run("tap Add a hotel");
        run("tap button_hotel_location");
        run("type text_search Melb");
        run("tap Melbourne - Victoria");
        run("tap button_hotel_search");
        run("tap Southbank Apartments");           // a hotel that collects: its rates may be paid at the hotel
        run("tap Studio Apartment");
        run("tap btn_continue");
        run("tap btn_continue_grey");              // the payment options' "Pay at the hotel:"
    }

    /** that flight chosen, then the cart's "Add a car" searched at Sydney Airport: the car results */
    protected void carsAtSydneyAirportBesideTomorrowsJetstar() {
        chooseTomorrowsJetstarToMelbourne();
        run("tap Add a car");
        run("tap text_pickup_location");
        run("type text_search sydney");
        host.pickPlace("Sydney Airport");
        run("tap button_car_search");
    }

    /** the hotels tab's form for Sydney's native results (the form reads the intent's extra, else the results web page) */
    protected void hotelsInSydney() {
        host = Host.startHome();
        run("tab hotels");
        run("tap button_hotel_location");
        host.top().getIntent().putExtra("lannelio.OverrideUseNativeSearchResults", true);
        run("type text_search Sydn");
        run("tap Sydney - New South Wales");
    }

    /** the packages tab's search card from Sydney to the destination's area, for native results */
    protected void packagesFromSydneyTo(String destination, String area) {
        host = Host.startHome();
        MainActivity main = (MainActivity) host.top();
        run("tab packages");
        ((HomeTabFragment) main.pagerAdapter.getFragment(1)).recyclerView.findViewWithTag("search_card").performClick();
        host.settle();
        run("type airportSearchField Sydney");
        host.pick("Sydney (SYD)");
        run("type text_search " + destination);
        host.top().getIntent().putExtra("lannelio.OverrideUseNativeSearchResults", true);
        run("tap " + area);
    }

    /**
     * from home, signs in as a person does as the data's returning guest Ms Ada Wren (account_customers.csv: C1001)
     * by her email and date of birth, up to the first commit's stop once her reference is kept; then home again
     */
    protected void signInAsAdaWren() {
        host = Host.startHome();
        run("tap Account");
        run("tap Sign in");
        run("tap I booked as a guest");
        run("type login_email ada.wren@example.com");
        run("tap login_button_submit");
        ((android.widget.DatePicker) host.findById("login_guest_dob")).updateDate(1985, 3, 12);
        try {
            run("tap login_button_submit");
            org.junit.Assert.fail("signed in past the first commit's stop");
        } catch (RuntimeException stop) {
            org.junit.Assert.assertEquals("Login functionality removed", stop.getMessage());
        }
        run("back");
        run("tap Home");
    }

    /** the first WebView in the view's tree */
    protected static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        // the session is made once per process: the next test's Application makes its own
        AppSession.instance = null;
    }
}
