/*
 * An immutable snapshot of a finished operation, fixed at construction: the service class, action
 * name, request, result, error and an int code, stored without checks so any object field may be
 * null.
 */
package au.com.lannelio.easywsdl;

/**
 * What one finished service operation reports to its listener.
 */
public class ServiceOperationInfo {
    public final Class<?> service;
    public final String action;
    public final Object request;
    public final Object result;
    public final Exception error;
    public final int code;

    public ServiceOperationInfo(Class<?> service, String action, Object request, Object result, Exception error, int code) {
        this.service = service;
        this.action = action;
        this.request = request;
        this.result = result;
        this.error = error;
        this.code = code;
    }
}
