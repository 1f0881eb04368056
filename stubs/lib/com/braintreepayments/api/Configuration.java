// Stand-in for Braintree's Configuration (the Braintree SDK is not served): read from the JSON a client token carries.
package com.braintreepayments.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
    private final JSONObject json;

    private Configuration(JSONObject json) {
        this.json = json;
    }

    /** a client token's configuration: its JSON, plain or base64-encoded */
    public static Configuration fromJson(String token) throws JSONException {
        if (token == null) {
            throw new JSONException("no configuration");
        }
        String text = token.trim();
        if (!text.startsWith("{")) {
            text = new String(Base64.decode(text, Base64.DEFAULT));
        }
        return new Configuration(new JSONObject(text));
    }

    public boolean isGooglePayEnabled() {
        JSONObject googlePay = json.optJSONObject("googlePay");
        return googlePay != null && googlePay.optBoolean("enabled", false);
    }

    public String getEnvironment() {
        return json.optString("environment", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
