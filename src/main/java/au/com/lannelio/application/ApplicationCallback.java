package au.com.lannelio.application;

import java.net.HttpURLConnection;

import net.servicestack.client.ConnectionFilter;

import au.com.lannelio.appsapi.SSHelper;

/**
 * Connection filters of the app's JSON clients, one case per selector. 1: the headers every apps
 * request carries (user agent, language, device, and the correlation id where one is given).
 */
public final class ApplicationCallback implements ConnectionFilter {
    public final String correlationId;
    public final int selector;

    public ApplicationCallback(String correlationId, int selector) {
        this.correlationId = correlationId;
        this.selector = selector;
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (selector == 1) {
            SSHelper.applyConnectionHeaders(correlationId, connection);
        }
    }
}
