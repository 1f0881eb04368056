package au.com.lannelio.application;

import android.content.Context;
import android.widget.Toast;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.OperationResult;

import java.io.IOException;

/**
 * Turns a failed service call into the message shown to the user, and shows it. The app reaches
 * it under several names (AppContext.errorHandler, serviceErrorHandler, errors ...): one handler.
 */
public class ServiceErrorHandler {

    private static Context context() {
        return AppContext.getContext();
    }

    /** the user's message for a failure: no connection, the fault's own text, or a general one */
    public String describe(Exception ex) {
        if (ex instanceof IOException) {
            return context().getString(R.string.error_no_connection);
        }
        String message = ex == null ? null : ex.getMessage();
        if (message == null && ex instanceof net.servicestack.client.WebServiceException) { // the served client's error: the server's message, else its status
            net.servicestack.client.WebServiceException served = (net.servicestack.client.WebServiceException) ex;
            message = served.getErrorMessage() != null ? served.getErrorMessage() : served.getStatusDescription();
        }
        return message == null || message.isEmpty() ? context().getString(R.string.error_unknown) : message;
    }

    public String getMessage(Exception ex) {
        return describe(ex);
    }

    public String getFaultMessage(Exception fault) {
        return describe(fault);
    }

    public String formatFault(Exception fault) {
        return describe(fault);
    }

    /** the message of a call's failure, or of the exception given */
    public String getErrorMessage(Object resultOrException) {
        if (resultOrException instanceof OperationResult) {
            return describe(((OperationResult<?>) resultOrException).Exception);
        }
        return describe((Exception) resultOrException);
    }

    public String formatResult(OperationResult<?> result) {
        return getErrorMessage(result);
    }

    public String fromResult(OperationResult<?> result) {
        return getErrorMessage(result);
    }

    /** shows the failure of a call, if it failed */
    public void handle(OperationResult<?> result) {
        if (result != null && result.Exception != null) {
            showError(result.Exception);
        }
    }

    public void handleError(OperationResult<?> result) {
        handle(result);
    }

    public void report(OperationResult<?> result) {
        handle(result);
    }

    public void reportError(OperationResult<?> result) {
        handle(result);
    }

    public void showError(Exception ex) {
        Toast.makeText(context(), describe(ex), Toast.LENGTH_LONG).show();
    }
}
