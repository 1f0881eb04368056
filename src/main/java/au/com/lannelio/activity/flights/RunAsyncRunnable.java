package au.com.lannelio.activity.flights;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * HybridWebFragment's JavascriptBridge.runAsync(identifier, name, parameters): calls the bridge's
 * method `name(callbackId, JSONObject parameters)` with the identifier as callback id. A missing
 * method or a failure is posted back to the page as an error of that callback.
 */
public final class RunAsyncRunnable implements Runnable {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String name;
    public final String identifier;
    public final String parameters;
    public final Object target;

    public RunAsyncRunnable(HybridWebFragment.JavascriptBridge bridge, String name, String identifier, String parameters, Object target) {
        this.bridge = bridge;
        this.name = name;
        this.identifier = identifier;
        this.parameters = parameters;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            Method method = target.getClass().getMethod(name, String.class, JSONObject.class);
            method.invoke(target, identifier, new JSONObject(parameters == null || parameters.isEmpty() ? "{}" : parameters));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            bridge.postCallback(identifier, cause.getMessage(), false);
        } catch (Exception e) {
            bridge.postCallback(identifier, e.getMessage(), false);
        }
    }
}
