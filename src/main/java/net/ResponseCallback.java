package net;

import net.servicestack.client.AsyncResult;

/** A service call's outcome kept for its complete(): the response, or the error it ended with. */
public class ResponseCallback<T> extends AsyncResult<T> {
    private T result;
    private Exception error;

    @Override
    public void success(T response) {
        result = response;
    }

    @Override
    public void error(Exception ex) {
        error = ex;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
