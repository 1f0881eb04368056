/*
 * Listener contract whose default methods route every other callback into
 * Completed(OperationResult), so an implementer supplies only Starting and Completed. The defaults
 * build the result from their arguments and, where an action or method name is given, set
 * MethodName from it.
 */
package au.com.lannelio.easywsdl;

/**
 * Listener of the service tasks: Starting before a call, Completed with its OperationResult after it.
 * The clients' other report forms all end in Completed.
 */
public interface IServiceEvents {
    void Starting();

    void Completed(OperationResult<?> result);

    default void Completed() {
        Completed(new OperationResult<Object>());
    }

    /**
     * The message is dropped; only the error reaches the result.
     */
    default void Failed(String message, Exception error) {
        Completed(new OperationResult<Object>(error));
    }

    /**
     * The task argument is not passed on; only the result and request go into the result.
     */
    default void AsyncSuccess(Object result, Object task, Object request) {
        Completed(new OperationResult<Object>(result, null, request));
    }

    default void AsyncFailure(Exception error, Object task, Object request) {
        Completed(new OperationResult<Object>(null, error, request));
    }

    default void onRequestComplete(ServiceOperationInfo info) {
        OperationResult<Object> result = new OperationResult<Object>(info.result, info.error, info.request);
        result.MethodName = info.action;
        Completed(result);
    }

    /**
     * Errors take the same path as completions, so a listener must read the result's error to tell
     * them apart.
     */
    default void onRequestError(ServiceOperationInfo info) {
        onRequestComplete(info);
    }

    /**
     * Sets MethodName on the caller's own result object before passing it on.
     */
    default void onServiceEvent(Object service, String methodName, OperationResult<?> result) {
        result.MethodName = methodName;
        Completed(result);
    }

    default void onSuccess(String action, OperationResult<?> result) {
        result.MethodName = action;
        Completed(result);
    }

    /**
     * Reuses onSuccess, so MethodName is set the same way for failures.
     */
    default void onFailure(String action, OperationResult<?> result) {
        onSuccess(action, result);
    }
}
