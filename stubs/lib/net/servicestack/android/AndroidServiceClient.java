// Stand-in for ServiceStack's Android client (net.servicestack:android is not served by the registry), built on
// the served JsonServiceClient: its calls run as AsyncTasks, reporting to an AsyncResult on the main thread.
package net.servicestack.android;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import net.servicestack.client.AsyncResult;
import net.servicestack.client.IReturn;
import net.servicestack.client.JsonServiceClient;

public class AndroidServiceClient extends JsonServiceClient {
    public AndroidServiceClient(String baseUrl, Context context) {
        super(baseUrl);
    }

    @SuppressWarnings("unchecked")
    public <T, TResponse> void execTask(AsyncTask<T, Void, TResponse> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

    private <T> void callAsync(Callable<T> call, AsyncResult<T> callback) {
        execTask(new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                try {
                    return call.call();
                } catch (Exception e) {
                    callback.setError(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T result) {
                callback.completeResult(result);
            }
        });
    }

    public <T> void getAsync(String path, Class responseType, AsyncResult<T> callback) {
        callAsync(() -> get(path, responseType), callback);
    }

    public <T> void getAsync(String path, Type responseType, AsyncResult<T> callback) {
        callAsync(() -> get(path, responseType), callback);
    }

    public <T> void postAsync(String path, Object request, Class responseType, AsyncResult<T> callback) {
        callAsync(() -> post(path, request, responseType), callback);
    }

    public <T> void postAsync(String path, Object request, Type responseType, AsyncResult<T> callback) {
        callAsync(() -> post(path, request, responseType), callback);
    }

    public <T> void putAsync(String path, Object request, Class responseType, AsyncResult<T> callback) {
        callAsync(() -> put(path, request, responseType), callback);
    }

    public <T> void deleteAsync(String path, Class responseType, AsyncResult<T> callback) {
        callAsync(() -> delete(path, responseType), callback);
    }

    public <T> void getAsync(IReturn<T> request, AsyncResult<T> callback) {
        callAsync(() -> get(request), callback);
    }

    public <T> void postAsync(IReturn<T> request, AsyncResult<T> callback) {
        callAsync(() -> post(request), callback);
    }
}
