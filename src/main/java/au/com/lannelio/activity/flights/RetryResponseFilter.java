package au.com.lannelio.activity.flights;

import java.net.HttpURLConnection;

import net.servicestack.client.ConnectionFilter;

/**
 * A response filter put in front of the client's own: it counts the responses it sees, up to the
 * number of tries given, and hands each one on to the wrapped filter.
 */
public class RetryResponseFilter implements ConnectionFilter {
    public final ConnectionFilter wrapped;
    public final int maxTries;
    public int tries;

    public RetryResponseFilter(ConnectionFilter wrapped, int maxTries) {
        this.wrapped = wrapped;
        this.maxTries = maxTries;
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (tries < maxTries) {
            tries++;
        }
        if (wrapped != null) {
            wrapped.exec(connection);
        }
    }
}
