// Stand-in for ServiceStack's Android client (not served by the registry): the JSON client's calls run as
// AsyncTasks, delivering to an AsyncResult on the main thread.
package net.servicestack.android;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Type;

import net.servicestack.client.AsyncResult;
import net.servicestack.client.IReturn;
import net.servicestack.client.JsonServiceClient;

public class AndroidServiceClient extends JsonServiceClient {
    public AndroidServiceClient(String baseUrl) {
        super(baseUrl);
    }

    public AndroidServiceClient(String baseUrl, Context context) {
        super(baseUrl);
    }

    @SuppressWarnings("unchecked")
    public <T, TResponse> void execTask(AsyncTask<T, Void, TResponse> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

    private <T> void sendAsync(String url, String method, Object request, Object responseType, AsyncResult<T> callback) {
        execTask(new AsyncTask<String, Void, T>() {
            Exception error;

            @Override
            protected T doInBackground(String... params) {
                try {
                    return request == null ? send(url, method, null, null, responseType) : send(url, method, request, responseType);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T result) {
                if (error != null) callback.error(error);
                else callback.success(result);
                callback.complete();
            }
        });
    }

    public <T> void getAsync(String path, Class responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "GET", null, responseType, callback);
    }

    public <T> void getAsync(String path, Type responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "GET", null, responseType, callback);
    }

    public <T> void postAsync(String path, Object request, Class responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "POST", request, responseType, callback);
    }

    public <T> void postAsync(String path, Object request, Type responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "POST", request, responseType, callback);
    }

    public <T> void putAsync(String path, Object request, Class responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "PUT", request, responseType, callback);
    }

    public <T> void deleteAsync(String path, Class responseType, AsyncResult<T> callback) {
        sendAsync(resolveUrl(path), "DELETE", null, responseType, callback);
    }

    public <T> void getAsync(IReturn<T> request, AsyncResult<T> callback) {
        sendAsync(createUrl(request, true), "GET", null, request.getResponseType(), callback);
    }

    public <T> void postAsync(IReturn<T> request, AsyncResult<T> callback) {
        sendAsync(createUrl(request, false), "POST", request, request.getResponseType(), callback);
    }
}
