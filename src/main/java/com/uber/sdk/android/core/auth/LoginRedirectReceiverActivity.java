/*
 * Takes a login redirect URI and passes it to LoginActivity, then closes, reporting its lifecycle
 * to a tracing library.
 */
package com.uber.sdk.android.core.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;

/**
 * Activity that's called by Redirect Receivers to ensure that redirects
 * are launch within the app.
 */
@Instrumented
public class LoginRedirectReceiverActivity extends Activity implements TraceFieldInterface {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("LoginRedirectReceiverActivity");
        // Loops until entering the traced method succeeds, trying again whenever NoSuchFieldError
        // is thrown.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LoginRedirectReceiverActivity#onCreate", null);
                break;
            } catch (NoSuchFieldError e) {
                // retry entering the traced method
            }
        }
        super.onCreate(savedInstanceState);

        Uri uri = this.getIntent().getData();
        Intent serviceIntent = new Intent(this, LoginActivity.class);
        serviceIntent.setData(uri);
        // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity is brought to the top and
        // receives the URI, and the activities above it are removed.
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(serviceIntent);

        // Finishes at once so this activity stays out of the back stack.
        finish();
        TraceMachine.exitMethod();
    }

  @Override
  public final void onStart() {
    super.onStart();
    // Start and stop are reported so the monitor can track whether the app is in the foreground.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  public final void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }

}
