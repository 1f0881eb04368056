/*
 * Extends the ServiceStack Android client. send wraps sendInternal, which does one HTTP exchange
 * and logs any failure before rethrowing it. sendInternal retries once with stored credentials on
 * a 401 and runs the exception or response filters. It then decodes the body according to the
 * requested Class or Type. The sendAsync overloads run send on an AsyncTask through the client's
 * executor and report to the callback after the task completes. setCredentials must be called
 * before a request for the 401 retry to happen.
 */
package au.com.lannelio.appsapi;

import util.ParcelReflector;
import util.StringUtils;

import net.servicestack.client.AsyncResult;
import net.servicestack.client.EmptyResponse;
import net.servicestack.client.Utils;

import android.os.AsyncTask;
import android.util.Log;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import net.servicestack.client.WebServiceException;

import net.servicestack.android.AndroidServiceClient;

/**
 * Global wrapper for interacting with service client
 */
@Instrumented
public class WJServiceClient extends AndroidServiceClient {
	
	/**
	 * Kept so resolveUrl can join relative paths onto the same base the parent client was built
	 * with.
	 */
	private String baseUrl;
    private Executor executor;

	public WJServiceClient(String baseUrl) {
        this(baseUrl, null);
	}

    public WJServiceClient(String baseUrl, Executor exec) {
        super(baseUrl, AppContext.getContext());
	    this.baseUrl = baseUrl;
        // Without an executor, requests go to the serial executor and run one at a time in
        // submission order.
        this.executor = exec != null ? exec : AsyncTask.SERIAL_EXECUTOR;
    }

	@Override
	public HttpURLConnection createRequest(String method, String url, byte[] requestBody, String mimeType) {
		LannelioApplicationImpl app = AppContext.app;
		return super.createRequest(method, url, requestBody, mimeType);
	}

    private String userName, password;

    /**
     * The credentials are also kept locally because the 401 retry check in sendInternal reads
     * them.
     */
    @Override
    public void setCredentials(String username, String password) {
        super.setCredentials(username, password);
        this.userName = username;
        this.password = password;
    }

    private HashMap<String,String> reqMap = new HashMap<String,String>();

    /**
     * Retry only when the status is 401, no X-Auth header was set on the first request, and both
     * credentials exist. An IOException while reading the status counts as no retry.
     */
    private static boolean shouldAuthenticate(HttpURLConnection conn, String userName, String password) {
        try {
            return conn.getResponseCode() == 401 && conn.getRequestProperty("X-Auth") == null && userName != null && password != null;
        } catch (IOException ioe) {
            return false;
        }
    }

	@Override
	public <TResponse> TResponse send(String httpMethod, String url, byte[] reqBody, String mimeType, Object responseClass) {

        net.servicestack.client.Log.Instance.getClass();
        try {

            return sendInternal(httpMethod, url, reqBody, mimeType, responseClass);

        } catch (WebServiceException wse) {

            Log.e(WJServiceClient.class.getSimpleName(), "HTTP " + wse.getStatusCode());
            wse.getStatusCode();
            Objects.toString(ParcelReflector.describe(wse));
            throw wse;

        } catch (Exception ex) {
            Log.e(WJServiceClient.class.getSimpleName(), "Ex: " + ex.getClass().getSimpleName());
            String message = StringUtils.orDefault(ex.getMessage(), ex.toString());
            throw ex;
        } finally {
            LannelioApplicationImpl app = AppContext.app;

        }
	}

    private <TResponse> TResponse sendInternal(String httpMethod, String url, byte[] reqBody, String mimeType, Object responseClass) {

        mResponseDump = null;

 		HttpURLConnection conn = null;
 		Class<TResponse> st = null;
 		Type tp = null;

 		try {
			conn = createRequest(httpMethod, url, reqBody, mimeType);

			if (responseClass instanceof Class) st = (Class<TResponse>) responseClass;
			if (responseClass instanceof Type) tp = (Type) responseClass;
			// Class implements Type, so a Class sets both st and tp. The Class is then preferred
			// for decoding and compared against the special response types below.
			if (st == null && tp == null) throw new RuntimeException("responseClass '"+responseClass.getClass().getSimpleName()+"' must be a Class or Type");

	        int statusCode = conn.getResponseCode();
            boolean ok = statusCode < 400;
            // retry once with credentials when the server asks for authentication
            if (!ok && (ok = shouldAuthenticate(conn, userName, password))) {
                conn.disconnect();
                conn = createRequest(httpMethod, url, reqBody, mimeType, true);
                ok = (statusCode = conn.getResponseCode()) < 400;
            }
	        if (!ok) {
		        // The per-client filter sees the exception first and the global filter second,
		        // before it is thrown to the caller.
		        RuntimeException ex = createException(conn, statusCode);

				if (ExceptionFilter != null) {
					ExceptionFilter.exec(conn, ex);
				}

				if (GlobalExceptionFilter != null) {
					GlobalExceptionFilter.exec(conn, ex);
				}

		        throw ex;
	        }
            InputStream requestStream = conn.getInputStream();
	        // For EmptyResponse the body is drained and null returned before any response filter
	        // runs.
	        if (st == EmptyResponse.class) {
	        	Utils.readBytesToEnd(requestStream);
		        return null;
	        }

            if (ResponseFilter != null) {
                ResponseFilter.exec(conn);
            }

			if (GlobalResponseFilter != null) {
				GlobalResponseFilter.exec(conn);
			}

            // byte[] and String bodies are read fully, with String decoded as UTF-8. An
            // InputStream is returned open, and the finally block skips disconnect for it, so the
            // caller must close it.
            if (st == byte[].class)
		        return (TResponse) Utils.readBytesToEnd(conn);
	        if (st == String.class)
		        return (TResponse) Utils.readToEnd(requestStream, "UTF-8");
	        if (st == InputStream.class)
		        return (TResponse) requestStream;

            net.servicestack.client.Log.Instance.getClass();
            InputStreamReader inputStreamReader = new InputStreamReader(requestStream);

            BufferedReader reader = new BufferedReader(inputStreamReader);
	        // Any other type is parsed as JSON by the client's Gson through the instrumentation
	        // wrapper.
	        TResponse res = (st != null ?
                       (TResponse) GsonInstrumentation.fromJson(getGson(), reader, st) :
                       (TResponse) GsonInstrumentation.fromJson(getGson(), reader, tp));

            reader.close();

	        return res;

 		} catch (IOException e) {
	        // Checked I/O errors are wrapped so send's catch logs them and rethrows them
	        // unchecked.
	        throw new RuntimeException(e);
        } finally {
 			// The connection is left open only when the caller is given the raw InputStream.
 			if (conn != null && st != InputStream.class) conn.disconnect();
 		}
	}

    private String mResponseDump;

	/**
	 * The HTTP method travels as the task argument. Any exception from send is held in the task
	 * and passed to callback.error after the task completes, so the callback never sees a thrown
	 * exception. An EmptyResponse reaches success as null.
	 */
	public <T> void sendAsync(String httpMethod, final String url, final Object reqObj, final Class responseClass, final AsyncResult<T> callback) {
		final WJServiceClient client = this;
		AsyncTask<String, Void, T> task = new AsyncTask<String, Void, T>() {
			private Exception error;
			@Override
			protected T doInBackground(String... params) {
				try {
					return client.send(params[0], url, reqObj, responseClass);
				} catch (Exception ex) {
					error = ex;
					return null;
				}
			}
			@Override
			protected void onPostExecute(T result) {
				if (error != null) {
					callback.error(error);
				} else {
					callback.success(result);
				}
			}
		};
        this.execTask(task, httpMethod);
	}

	/**
	 * Same as the Class overload, but takes a Type so generic response types, such as
	 * parameterised lists, can be decoded.
	 */
	public <T> void sendAsync(String httpMethod, final String url, final Object reqObj, final Type responseType, final AsyncResult<T> callback) {
		final WJServiceClient client = this;
		AsyncTask<String, Void, T> task = new AsyncTask<String, Void, T>() {
			private Exception error;
			@Override
			protected T doInBackground(String... params) {
				try {
					return client.send(params[0], url, reqObj, responseType);
				} catch (Exception ex) {
					error = ex;
					return null;
				}
			}
			@Override
			protected void onPostExecute(T result) {
				if (error != null) {
					callback.error(error);
				} else {
					callback.success(result);
				}
			}
		};
        this.execTask(task, httpMethod);
	}

    @Override
    public <T, TResponse> void execTask(AsyncTask<T, Void, TResponse> task, T... args) {
        // Tasks use the executor fixed at construction, which is the serial one by default.
        final Executor exec = this.executor;
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(exec, args);
        } else {
            //call instrumentation wrapper
            AsyncTaskInstrumentation.executeOnExecutor(task, exec, args);
        }
    }

	/**
	 * Absolute http or https URLs pass through unchanged. Any other path is joined to baseUrl by
	 * Utils.combinePath.
	 */
	public String resolveUrl(String urlPath) {
		return (urlPath.startsWith("http:") || urlPath.startsWith("https:")) ? urlPath : Utils.combinePath(baseUrl, urlPath);
	}
}
