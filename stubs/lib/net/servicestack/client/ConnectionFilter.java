// Stand-in for ServiceStack's Java client (not served by the registry): a request/response filter.
package net.servicestack.client;

import java.net.HttpURLConnection;

public interface ConnectionFilter {
    void exec(HttpURLConnection connection);
}
