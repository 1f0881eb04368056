/*
 * Delivers a ServiceStack async result to the subclass's onSuccess only while the Context or
 * support Fragment it was built with is still alive; otherwise the result is only logged. Errors
 * are logged and shown as a short toast whose text comes from the application's error handler.
 */
package au.com.lannelio.appsapi;

import net.servicestack.client.AsyncResult;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import au.com.lannelio.application.AppContext;

public abstract class BaseAsyncResult<T> extends AsyncResult<T> {
    private ContextReference contextRef;

    public BaseAsyncResult(Context ctx)
    {
        contextRef = ContextReference.fromContext(ctx);
    }

    public BaseAsyncResult(Fragment f)
    {
        contextRef = new ContextReference.SupportFragmentContextReference(f);
    }

    public abstract void onSuccess(T t);

    @Override
    public void error(Exception ex) {
        Log.e("BaseAsyncResult", "onError", ex);
        // Uses the original context while it is alive, and otherwise falls back to the
        // application-wide context so the toast still has a usable Context.
        Context ctx = contextRef.isAlive() == null ? contextRef.getContext() : AppContext.getContext();
        Toast.makeText(ctx, AppContext.app.errorHandler.describe(ex), Toast.LENGTH_SHORT).show();
    }

    /**
     * Final so subclasses cannot skip the liveness check; they implement onSuccess instead.
     */
    @Override
    public final void success(T result) {
        // isAlive() returns null while the context is still usable
        if (contextRef.isAlive() == null) {
            onSuccess(result);
        } else {
            Log.e("BaseAsyncResult", "context dead: " + contextRef.isAlive() + " result: " + result);
        }
    }

    public boolean isContextAlive() {
        return contextRef.isAlive() == null;
    }
}
