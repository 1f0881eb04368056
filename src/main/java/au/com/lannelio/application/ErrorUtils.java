package au.com.lannelio.application;

import net.servicestack.client.WebServiceException;

/** The HTTP status of a failed service call. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** the status of the server's answer, or -1 where the call failed without one */
    public static int getHttpStatusCode(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof WebServiceException) {
                return ((WebServiceException) t).getStatusCode();
            }
        }
        return -1;
    }
}
