// Stand-in for the ksoap2 library (not served by any registry): an HTTP status that is not a SOAP answer.
package org.ksoap2.transport;

import java.io.IOException;
import java.util.List;

public class HttpResponseException extends IOException {
    private final int statusCode;
    private final List responseHeaders;

    public HttpResponseException(String detailMessage, int statusCode, List responseHeaders) {
        super(detailMessage);
        this.statusCode = statusCode;
        this.responseHeaders = responseHeaders;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List getResponseProperties() {
        return responseHeaders;
    }
}
