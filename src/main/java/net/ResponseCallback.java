package net;

import net.servicestack.client.AsyncResult;

/** A service call's outcome kept for its complete(): AsyncResult's getResult(), or the getError() it ended with. */
public class ResponseCallback<T> extends AsyncResult<T> {
}
