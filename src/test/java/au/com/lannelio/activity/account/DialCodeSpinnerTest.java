/*
 * Checks DialCodeAdapter's two renderings of a DialCode list inside a plain FragmentActivity.
 * getView gives the closed spinner's text and getDropDownView the open list's row, both read from
 * android.R.id.text1.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.application.AppSession;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.models.booking.DialCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The traveller profile's mobile dial code spinner: short form when closed, country name in the list, "-" for the blank entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialCodeSpinnerTest {
    /**
     * Runs after each test, so no session from one test's Application is seen by the next.
     */
    @After
    public void endProcess() {
        AppSession.instance = null; // the next test's Application starts as a new process
    }


    @Test
    public void closedSpinnerShowsCountryCodeAndDialCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Position 0 is the entry with empty code, name and dial code; position 1 is a full entry,
        // shown differently closed and open.
        DialCodeAdapter adapter = new DialCodeAdapter(activity, Arrays.asList(new DialCode("", "", ""), new DialCode("AU", "Australia", "+61")));
        FrameLayout parent = new FrameLayout(activity);

        assertEquals("AU +61", ((TextView) adapter.getView(1, null, parent).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Australia +61", ((TextView) adapter.getDropDownView(1, null, parent).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("-", ((TextView) adapter.getView(0, null, parent).findViewById(android.R.id.text1)).getText().toString());
    }
}
