// Stand-in for ServiceStack's Java client (not served by the registry): an async call's callbacks.
package net.servicestack.client;

public class AsyncResult<T> {
    public void success(T response) {
    }

    public void error(Exception ex) {
    }

    public void complete() {
    }
}
