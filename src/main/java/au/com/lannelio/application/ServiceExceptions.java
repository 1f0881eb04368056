package au.com.lannelio.application;

import net.servicestack.client.WebServiceException;

/** What a failed service call's exception tells. */
public final class ServiceExceptions {
    private ServiceExceptions() {
    }

    /** the HTTP status of a failed JSON service call, or -1 for other failures */
    public static int getStatusCode(Throwable exception) {
        for (Throwable t = exception; t != null; t = t.getCause()) {
            if (t instanceof WebServiceException) {
                return ((WebServiceException) t).getStatusCode();
            }
        }
        return -1;
    }
}
