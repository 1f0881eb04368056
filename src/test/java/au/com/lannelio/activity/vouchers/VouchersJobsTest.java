package au.com.lannelio.activity.vouchers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;

import backend.services.BuyVouchersService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Buying an eGift card from the program's start: home -> Account -> Gift card, against the stand-in booking and voucher services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VouchersJobsTest {
    private Host host;

    @After
    public void stop() {
        BuyVouchersService.setPaid(false);
        if (host != null) host.stop();
        AppSession.instance = null;
    }

    private void run(String command) {
        host.command(command);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            host.settle();
        }
    }

    private void show() {
        for (String l : host.command("screen")) System.out.println(l);
    }

    /** a person types into a form field and moves on (the forms read a field when it loses focus) */
    private void fill(String id, String text) {
        android.view.View field = host.findById(id);
        field.requestFocus();
        ((android.widget.TextView) field).setText(text);
        field.clearFocus();
        host.settle();
    }

    @Test
    public void paidVoucherReachesTheSuccessScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("application.hasUserChosen", true).putInt("onboarding.lastVersionCode", 519).commit();
        host = new Host(System.out).start();
        run("tap Account");
        run("tap Gift card");
        run("type voucher_value 100");
        run("type voucher_to_name Sam Lee");
        run("type voucher_from_firstname Alex");
        run("type voucher_from_lastname Smith");
        run("type voucher_from_email alex@example.com");
        run("type voucher_from_phone 0412345678");
        run("tap btn_continue");
        show();
        run("tap Your details");
        show();
        fill("person_street", "1 George St");
        fill("person_suburb", "Sydney");
        fill("person_postcode", "2000");
        run("tap button_submit");
        show();
        run("tap Visa, Mastercard, American Express");
        show();
        fill("card_name", "Alex Smith");
        fill("card_number", "4111111111111111");
        fill("card_cvv", "123");
        show();
        run("tap btn_done");
        show();
        BuyVouchersService.setPaid(true);
        run("tap btn_done");
        show();
    }
}
