package au.com.lannelio.activity.account;

import au.com.lannelio.host.JobsBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobsBase {
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text2);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** signed out, the menu offers sign-in and sign-up; the tracking row toggles the opt-out */
    @Test
    @Config(qualifiers = "h1000dp") // tall enough that the list lays out every row
    public void accountMenuSignedOut() {
        AccountMenuActivity activity = Robolectric.buildActivity(AccountMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertNotNull(row(list, "Sign in"));
        assertNotNull(row(list, "Create an account"));

        row(list, "Opt out of tracking").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_key_tracking_opt_out", false));
    }

    /** a new guest's empty form is refused with the validation dialog; nothing is sent */
    @Test
    public void customerDetailsAsGuest() {
        Intent intent = new Intent().putExtra("lannelio.CustomerData", CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer))
                .putExtra("canSubmitToAPI", true).putExtra("isEditable", true).putExtra("submitButtonType", 1);
        intent.setClassName("au.com.lannelio", CustomerDetailsActivity.class.getName());
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView messages = ShadowDialog.getLatestDialog().findViewById(R.id.text2);
        assertTrue(messages.getText().length() > 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.text1).getVisibility());
    }
}
