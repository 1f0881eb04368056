package au.com.lannelio.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * A screen's intent extras as the arguments of the fragment it hosts (an empty bundle when the
 * intent has none, so the fragment can always read its arguments).
 */
public final class IntentArgs {
    private IntentArgs() {
    }

    public static Bundle extractArguments(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }
}
