/*
 * Forwards an authorization redirect into the app's web flow. When the incoming Uri carries a
 * "code" query parameter, its parameters are copied onto the configured auth callback link,
 * MainActivity is brought up with its activities above it cleared, and the rebuilt link is opened
 * through HybridWebFragment under "auth". In every case the activity finishes straight away.
 */
package au.com.lannelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.ConfigResources;

public class BrowserResultActivity extends BaseActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();

        // getQueryParameterNames gives each name once and getQueryParameter returns its first
        // value, so "?code=a&code=b" forwards only "code=a".
        if (data != null && data.getQueryParameter("code") != null) {
            Uri.Builder builder = Uri.parse(AppContext.getConfig().getStringResource(ConfigResources.StringKey.link_auth_callback)).buildUpon();

            for (String paramName : data.getQueryParameterNames()) {
                builder.appendQueryParameter(paramName, data.getQueryParameter(paramName));
            }

            // MainActivity is started first so that the web screen started next sits above it.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            startActivity(HybridWebFragment.createIntent(this, builder.toString(), "auth"));
            finish();
        } else {
            LannelioApplicationImpl application = AppContext.application;
            finish();
        }
    }
}
