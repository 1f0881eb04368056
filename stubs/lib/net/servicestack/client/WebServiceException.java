// Stand-in for ServiceStack's Java client (not served by the registry): an HTTP error response.
package net.servicestack.client;

public class WebServiceException extends RuntimeException {
    private final int statusCode;
    private final String statusDescription;
    private final String responseBody;

    public WebServiceException(int statusCode, String statusDescription, String responseBody) {
        super(statusDescription);
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
