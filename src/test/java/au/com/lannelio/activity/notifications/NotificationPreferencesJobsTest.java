/*
 * Walks a signed-in customer from Account to the Notifications screen, opens the notification
 * settings from its menu, switches on push for one type, leaves by the up arrow, then reopens the
 * settings to check the value. settle runs after every tap so that the next lookup sees the screen
 * the tap produced. openPreferences reads the row of a type code from whichever settings fragment
 * is open at that moment.
 */
package au.com.lannelio.activity.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.appsapi.generated.dto;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The notification preferences, from the program's start: home -> Account -> Notifications -> settings, against the stand-in apps backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationPreferencesJobsTest extends JobsBase {
    /**
     * Idling the main looper for 100 ms runs posted and delayed UI work, then host.settle lets the
     * host finish its own pending work.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.settle();
    }

    /** opens the preferences from the notifications screen's menu; the row of the given type */
    private dto.CustomerNotificationPreference openPreferences(String typeCode) {
        // The menu click only reaches the settings while the notifications screen is on top, so
        // callers must navigate there first.
        shadowOf(host.top()).clickMenuItem(R.id.menu_notification_settings);
        settle();
        // The cast fails if the menu opened anything other than a GenericDetailActivity holding
        // the tagged fragment.
        NotificationPreferencesFragment screen = (NotificationPreferencesFragment) ((GenericDetailActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("NotificationPreferencesFragment");
        assertEquals(4, screen.preferences.size()); // account_notification_types.csv
        for (dto.CustomerNotificationPreference p : screen.preferences) {
            // The object returned is the one held in the fragment's list, so the screen's later
            // changes to it show through.
            if (p.NotificationTypeCode.equals(typeCode)) return p;
        }
        // A missing type code fails the test here rather than handing back null.
        throw new AssertionError("no row " + typeCode);
    }

    @Test
    public void pushForOffersIsSwitchedOnSavedAndReadBack() {
        signInAsAdaWren();
        host.command("tap Account");
        settle();
        host.command("tap Notifications");
        settle();

        dto.CustomerNotificationPreference offers = openPreferences("PN");
        assertEquals("Offers and news", offers.NotificationType.NotificationTypeDesc);
        assertFalse(offers.PushValue); // the type's default
        RecyclerView list = host.top().findViewById(R.id.recyclerview);
        View tick = null;
        // Only laid-out rows are children, and each push control is matched by identity with the
        // preference stored as its tag; if the PN row is off screen, tick stays null and the click
        // below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(R.id.notification_push);
            if (t != null && t.getTag() == offers) tick = t;
        }
        tick.performClick();
        // The click writes straight into the same preference object the fragment holds.
        assertTrue(offers.PushValue);

        // the up arrow leaves the screen: the changes are saved first, then the screen closes
        shadowOf(host.top()).clickMenuItem(android.R.id.home);
        settle();
        assertEquals(NotificationsActivity.class, host.top().getClass());

        // The menu opens a new settings screen here, so true means the value was saved and loaded
        // again rather than read from the old object.
        assertTrue(openPreferences("PN").PushValue);
    }
}
