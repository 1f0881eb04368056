package au.com.lannelio.activity;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums;

import java.net.HttpURLConnection;

import collections.Function;

import net.servicestack.client.ConnectionFilter;

/**
 * Compiler-merged lambdas, one case per selector (each part writes its own case); the result type
 * of a mapper is its call site's.
 * 1: CustomerDetailsFragment's password check on the signup server sends the user agent and the
 * application id. 10: a salutation to its label.
 */
@SuppressWarnings("unchecked")
public final class SignupRequestFilter<R> implements Function<Object, R>, ConnectionFilter {
    public final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public R apply(Object item) {
        switch (selector) {
            case 10:
                return (R) ((Enums.SalutationCode) item).toString();
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (selector == 1) {
            SSHelper.applyUserAgentHeader(connection);
            connection.setRequestProperty("x-application-id", SSHelper.getApplicationID());
        }
    }
}
