package au.com.lannelio.activity;

import au.com.lannelio.appsapi.SSHelper;

import java.net.HttpURLConnection;

import net.servicestack.client.ConnectionFilter;

/**
 * Compiler-merged lambdas, one case per selector (each part writes its own case).
 * 1: CustomerDetailsFragment's password check on the signup server sends the user agent and the
 * application id.
 */
public final class SignupRequestFilter implements ConnectionFilter {
    public final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (selector == 1) {
            SSHelper.applyUserAgentHeader(connection);
            connection.setRequestProperty("x-application-id", SSHelper.getApplicationID());
        }
    }
}
