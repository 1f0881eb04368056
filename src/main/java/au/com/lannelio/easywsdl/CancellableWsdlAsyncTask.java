package au.com.lannelio.easywsdl;

import android.os.AsyncTask;

/**
 * A background service task whose work a subclass supplies; Completed is not reported once the
 * task is cancelled.
 */
public abstract class CancellableWsdlAsyncTask extends AsyncTask<Object, Void, OperationResult<Object>> {
    private final IServiceEvents listener;
    public Object tag;

    public CancellableWsdlAsyncTask(IServiceEvents listener) {
        this.listener = listener;
    }

    public abstract Object work(Object parameter) throws Exception;

    /** Starts the task on the pool for network work with the first parameter as work's argument. */
    public AsyncTask<Object, Void, OperationResult<Object>> executeOnNetworkExecutor(Object... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.Starting();
        }
    }

    @Override
    protected OperationResult<Object> doInBackground(Object... params) {
        Object parameter = params != null && params.length > 0 ? params[0] : null;
        try {
            return new OperationResult<Object>(work(parameter), null, parameter);
        } catch (Exception e) {
            return new OperationResult<Object>(null, e, parameter);
        }
    }

    @Override
    protected void onPostExecute(OperationResult<Object> result) {
        result.Tag = tag;
        result.MethodName = getClass().getSimpleName();
        if (listener != null && !isCancelled()) {
            listener.Completed(result);
        }
    }
}
