// Stand-in for ServiceStack's Java client (not served by the registry): runs on a failed call.
package net.servicestack.client;

import java.net.HttpURLConnection;

public interface ExceptionFilter {
    void exec(HttpURLConnection connection, Exception ex);
}
