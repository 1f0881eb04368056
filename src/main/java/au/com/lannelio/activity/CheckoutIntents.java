package au.com.lannelio.activity;

import android.content.Intent;
import android.os.Bundle;

/** The intent that starts a checkout: the arguments as extras; the caller sets the screen. */
public final class CheckoutIntents {
    private CheckoutIntents() {
    }

    public static Intent create(Bundle arguments) {
        return new Intent().putExtras(arguments);
    }
}
