package au.com.lannelio.application;

import android.content.Context;

import au.com.lannelio.R;

import java.io.IOException;

/**
 * Turns a failed service call into the message shown to the user.
 */
public class ServiceErrorHandler {
    private final Context context;

    public ServiceErrorHandler(Context context) {
        this.context = context;
    }

    public String describe(Exception ex) {
        if (ex instanceof IOException) {
            return context.getString(R.string.error_no_connection);
        }
        String message = ex == null ? null : ex.getMessage();
        return message == null || message.isEmpty() ? context.getString(R.string.error_unknown) : message;
    }
}
