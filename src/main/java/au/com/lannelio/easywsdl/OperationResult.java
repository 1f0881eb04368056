/*
 * Carries one call's outcome from WsdlAsyncTask to its listener: the task stores Result or
 * Exception from the function, then Request, and on completion sets Tag and MethodName before
 * Completed receives it.
 */
package au.com.lannelio.easywsdl;

/**
 * Outcome of one service call: its value or its error, the request it answers, and the caller's tag.
 */
public class OperationResult<T> {
    public T Result;
    public Exception Exception;
    public Object Request;
    /**
     * Set directly by WsdlAsyncTask from the function's enclosing method, or its class's simple
     * name; neither this nor Tag has an accessor.
     */
    public String MethodName;
    public Object Tag;

    public OperationResult() {
    }

    public OperationResult(Exception error) {
        this.Exception = error;
    }

    public OperationResult(T result) {
        this.Result = result;
    }

    public OperationResult(T result, Object request) {
        this.Result = result;
        this.Request = request;
    }

    /**
     * With both a result and an error given, hasError is true even though Result is set.
     */
    public OperationResult(T result, Exception error, Object request) {
        this.Result = result;
        this.Exception = error;
        this.Request = request;
    }

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        this.Result = result;
    }

    public Exception getError() {
        return Exception;
    }

    public void setError(Exception error) {
        this.Exception = error;
    }

    public Object getRequest() {
        return Request;
    }

    public void setRequestObject(Object request) {
        this.Request = request;
    }

    /**
     * Both checks read only Exception, so a null Result with no exception still counts as success.
     */
    public boolean hasError() {
        return Exception != null;
    }

    public boolean isSuccess() {
        return Exception == null;
    }
}
