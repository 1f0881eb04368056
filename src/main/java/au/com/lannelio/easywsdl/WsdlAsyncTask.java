package au.com.lannelio.easywsdl;

import android.os.AsyncTask;

/**
 * Runs one service function in the background and reports Starting and Completed to the listener
 * (which may be null). The result carries the request, the tag and the calling method's name.
 */
public class WsdlAsyncTask extends AsyncTask<Void, Void, OperationResult<Object>> {
    private final IServiceEvents listener;
    private final Functions.IFunc function;
    public Object tag;

    public WsdlAsyncTask(IServiceEvents listener, Functions.IFunc function) {
        this.listener = listener;
        this.function = function;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.Starting();
        }
    }

    @Override
    protected OperationResult<Object> doInBackground(Void... params) {
        OperationResult<Object> result = new OperationResult<Object>();
        try {
            result.Result = function.Func();
        } catch (Exception e) {
            result.Exception = e;
        }
        result.Request = function.Request();
        return result;
    }

    @Override
    protected void onPostExecute(OperationResult<Object> result) {
        result.Tag = tag;
        java.lang.reflect.Method method = function.getClass().getEnclosingMethod();
        result.MethodName = method != null ? method.getName() : function.getClass().getSimpleName();
        if (listener != null) {
            listener.Completed(result);
        }
    }
}
