package au.com.lannelio.application;

import net.servicestack.client.WebServiceException;
import org.ksoap2.transport.HttpResponseException;

/**
 * The HTTP status a failed service call ended with.
 */
public final class ServiceErrors {
    private ServiceErrors() {
    }

    /** the status of the exception or of its causes; 0 when none carries one */
    public static int getStatusCode(Throwable error) {
        for (Throwable e = error; e != null; e = e.getCause()) {
            if (e instanceof WebServiceException) return ((WebServiceException) e).getStatusCode();
            if (e instanceof HttpResponseException) return ((HttpResponseException) e).getStatusCode();
            if (e.getCause() == e) break;
        }
        return 0;
    }
}
