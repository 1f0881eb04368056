/*
 * Client for a SOAP customer service: each public operation builds a request envelope, sends it
 * over HTTPS and converts the reply into a typed result, and each operation's Async twin runs the
 * same call on an AsyncTask and reports to the callback. Every synchronous operation hands execute
 * an IWcfMethod. Its CreateSoapEnvelope runs before sending, and its ProcessResult runs on the
 * body that comes back. execute makes a fresh transport per call, and sendRequest attaches the
 * session cookie, sends, then harvests cookies, the response size and a monitoring header from the
 * reply headers. The outgoing header list, the last response headers and the byte counts live on
 * the instance, so all calls made through one instance share them.
 */
package au.com.lannelio.easywsdl.customerservice;

import org.kxml2.kdom.Node;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OKHttpsServiceConnection;
import au.com.lannelio.easywsdl.ServiceFaultContract;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.SoapEnvelope;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;
import org.ksoap2.transport.HttpResponseException;

@Instrumented
public class BasicHttpBinding_ICustomerService {
    /**
     * Size in bytes of the last serialized request, written by the transports through
     * setBytesSent.
     */
    private long mBytesSent;
    /**
     * Response size taken from the last reply's Content-Length header; it is reset to 0 before
     * each reply's headers are read, so it stays 0 when that header is missing or not a valid int.
     */
    private long mBytesReceived;
    /**
     * Value of the X-Newrelic-App-Data header from the most recent reply that carried one; a reply
     * without it leaves the earlier value in place.
     */
    private String mRetxNewRelicAppDataHeader;

	/**
	 * Copied into each new transport's debug flag in execute, so a change takes effect on the next
	 * call.
	 */
	public boolean enableLogging;
	
    /**
     * Checked in createTransport: while this is true, a URL whose scheme is not https ends in a
     * SecurityException instead of a transport.
     */
    public static final boolean FORCE_HTTPS = true;
	public static final String SERVICE_NAME = "CustomerService.svc";
	/**
	 * Fixed at construction from a base URL and SERVICE_NAME; later changes to the application's
	 * base URL do not reach an instance that already exists.
	 */
	public final String url;

	/**
	 * Read when each async task finishes, not when it starts, so replacing it redirects the
	 * results of tasks already running, and null drops them.
	 */
	public IServiceEvents callback;
	
	/**
	 * Passed to the transport in milliseconds; the default 60*1000 is 60000, one minute.
	 */
	public int timeOut = 60*1000;

	/**
	 * Outgoing HTTP headers reused on every call; addHeader edits this list in place, so a header
	 * set once is sent on all later calls from this instance.
	 */
	private List<HeaderProperty> httpHeaders = ExtendedSoapSerializationEnvelope.getDefaultHeaders();
	/**
	 * Headers of the most recent successful response, replaced by each sendRequest.
	 */
	private List<HeaderProperty> retHeaders;

	/**
	 * Per-operation strategy used by execute: CreateSoapEnvelope runs before anything is sent, and
	 * ProcessResult runs only after a non-fault body has come back.
	 */
	public interface IWcfMethod
	{
		/**
		 * Create a SoapSerializationEnvelope with the parameters of the SOAP Request
		 */
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
		/**
		 * Deserialize the result of the SOAP body
		 * @return The deserialized object, or null
		 */
		Object ProcessResult(ExtendedSoapSerializationEnvelope soapenv, Object result) throws Exception;
	}

	/**
	 * Version 120 is ksoap2's SOAP 1.2 constant; sendRequest and convertToException both branch on
	 * the envelope's version.
	 */
	public ExtendedSoapSerializationEnvelope createEnvelope() {
		return new ExtendedSoapSerializationEnvelope(120);
	}
	
	/**
	 * Leaves callback null, so async calls on this instance report nothing until callback is
	 * assigned.
	 */
	public BasicHttpBinding_ICustomerService() {
		this.enableLogging = AppContext.app.enableLogging;
		this.url = ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getBaseUrl(), SERVICE_NAME, FORCE_HTTPS);
	}

	public BasicHttpBinding_ICustomerService(IServiceEvents callback) {
		this.enableLogging = AppContext.app.enableLogging;
		this.callback = callback;
		this.url = ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getBaseUrl(), SERVICE_NAME, FORCE_HTTPS);
	}

	/**
	 * Uses the given base URL instead of the application's; checkUrl combines it with
	 * SERVICE_NAME.
	 */
	public BasicHttpBinding_ICustomerService(IServiceEvents callback, String baseUrl) {
		this.enableLogging = AppContext.app.enableLogging;
		this.callback = callback;
		this.url = ExtendedSoapSerializationEnvelope.checkUrl(baseUrl, SERVICE_NAME, FORCE_HTTPS);
	}
	
	/**
	 * Same as the constructor above, plus a per-instance timeout in milliseconds that replaces the
	 * one-minute default.
	 */
	public BasicHttpBinding_ICustomerService(IServiceEvents callback, String baseUrl, int timeOut) {
		this.enableLogging = AppContext.app.enableLogging;
		this.callback = callback;
		this.url = ExtendedSoapSerializationEnvelope.checkUrl(baseUrl, SERVICE_NAME, FORCE_HTTPS);
		this.timeOut = timeOut;
	}

    /**
     * Case-insensitive upsert: the first header whose key matches has its value replaced and the
     * loop stops; otherwise a new header is appended. For example, calling this with "cookie" when
     * "Cookie" is present overwrites that entry, so repeated calls for one key never add a second
     * entry.
     */
    public void addHeader(String key, String value)
	{
		boolean bFound = false;
		for (HeaderProperty hdr : httpHeaders)
		{
			if (key.equalsIgnoreCase(hdr.getKey()))
			{
				hdr.setValue(value);
				bFound = true;
				break;
			}
		}
		if (!bFound)
		{
			httpHeaders.add(new HeaderProperty(key, value));
		}
	}

    /**
     * Maps a SOAP fault to the most specific exception. Detail content named ServiceFaultContract
     * or CustomerServiceFaultContract becomes that typed exception; a missing or empty detail, any
     * other name, or a parse failure yields a plain Exception carrying the fault string.
     */
    public Exception convertToException(SoapFault serviceFault, ExtendedSoapSerializationEnvelope envelope)
	{
		if (serviceFault.detail != null && serviceFault.detail.getChildCount() > 0)
		{
		    // SOAP 1.2 faults pass the detail element itself, while other versions pass its first
		    // child to GetExceptionDetail.
		    Node childNode = (envelope.version == 120) ? serviceFault.detail : (Node)serviceFault.detail.getChild(0);
		    try {
		    	SoapObject detail = envelope.GetExceptionDetail(childNode);
		    	if (detail.getName().equals("ServiceFaultContract")) 
				{
					return new ServiceFaultContract(serviceFault.faultstring, detail, envelope);
				}
		    	else if (detail.getName().equals("CustomerServiceFaultContract")) 
				{
					return new CustomerServiceFaultContract(serviceFault.faultstring, detail, envelope);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Exception(serviceFault.faultstring);
	}
	
	/**
	 * Builds a new transport for one call; execute calls this every time, so connection state does
	 * not carry over between requests.
	 */
	public Transport createTransport() {

		try {
	    	URI uri = new URI(url);
	    	if (!FORCE_HTTPS || uri.getScheme().equalsIgnoreCase("https"))
	    	{
		    	// Host, port and path come from the parsed URL; java.net.URI reports -1 as the
		    	// port when the URL names none.
		    	return new HttpsTransportSE(uri.getHost(), uri.getPort(), uri.getPath(), timeOut)
		    	{
		    		private ServiceConnection connection;
		    		@Override
		    		public byte[] createRequestData(SoapEnvelope request, String encoding) throws IOException {
		    			byte[] bytes = super.createRequestData(request, encoding);
		    			// Records the serialized envelope size before it is sent, as
		    			// PlainHttpTransport does for plain HTTP.
		    			BasicHttpBinding_ICustomerService.this.setBytesSent(bytes.length);
		    			return bytes;
		    		}
		    		@Override
		    		public ServiceConnection getServiceConnection() throws IOException {
		    			// Reuse the connection once it has been created
		    			if (connection == null) {
		    				// Built from the transport's own proxy, host, port, file and timeout
		    				// fields, which the constructor call above filled from the URL.
		    				connection = new OKHttpsServiceConnection(proxy, host, port, file, timeout);
		    			}
		    	        return connection;
		    		}
		    	};
	    	}
	    	// Only URISyntaxException is caught below, so this reaches the caller of execute.
	    	throw new SecurityException("https required");
		} catch(URISyntaxException ex) {
    		// A URL that does not parse yields null instead of a transport.
    		return null;
		}
	}

	/**
	 * Runs one synchronous operation: builds the envelope, sends it through sendRequest, turns a
	 * fault body into an exception and otherwise passes the body to ProcessResult. Transport and
	 * network errors are rethrown unchanged once the finally block has run.
	 */
	public Object execute(IWcfMethod wcfMethod, String action) throws Exception
	{
		Transport androidHttpTransport = createTransport();
		// Set before the call so that the transport keeps request and response dumps only when
		// logging is on.
		androidHttpTransport.debug = enableLogging;

		// Built before anything is sent, so an exception here leaves no request on the wire.
		ExtendedSoapSerializationEnvelope soapEnvelope = wcfMethod.CreateSoapEnvelope();
		
		long startTime = System.currentTimeMillis();
		
		String NAMESPACE = "urn:lannelio.com.au/ICustomerService";
		String methodName = action.replace(NAMESPACE, "");

		try {
			sendRequest(action, soapEnvelope, androidHttpTransport);
		    long endTime = System.currentTimeMillis();
		} catch (Exception e) {
		    long endTime = System.currentTimeMillis();
		    if (e instanceof HttpResponseException) {
		        HttpResponseException ex = (HttpResponseException) e;
            }
			// Rethrows the original exception, so callers see the transport's own exception type.
			throw e;
		} finally {
			if (androidHttpTransport.debug)
			{
				String requestDump = androidHttpTransport.requestDump;
				if (requestDump != null)
				{
					requestDump.substring(0, requestDump.length() - 2);
				}
			}
		}

		// The call fills bodyIn. A SoapFault body is thrown as an exception here, so
		// ProcessResult only ever sees non-fault bodies.
		Object result = soapEnvelope.bodyIn;			
		if (result instanceof SoapFault)
		{
			throw convertToException((SoapFault)result, soapEnvelope);
		}

		return wcfMethod.ProcessResult(soapEnvelope, result);
	}
	
	/**
	 * Wraps asyncTaskFunc in an AsyncTask, hands it to AsyncTaskInstrumentation.execute and
	 * returns the task. doInBackground turns any exception into its return value; onPostExecute,
	 * on the main thread, then sends an Exception result to AsyncFailure and anything else to
	 * AsyncSuccess, each with the task and the function's Request value.
	 */
	public <T> AsyncTask executeAsync(final Functions.IFunc<T> asyncTaskFunc) {
		return AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... v) {
				try {
					return asyncTaskFunc.Func();
				} catch (final Exception e) {
					// Returning the exception rather than throwing it keeps it on the result path,
					// so a result that is itself an Exception object is also treated as a failure.
					return e;
				}
			}
			@Override
	        protected void onPostExecute(Object result) {
				// With no callback, the result is discarded, including any failure.
				if (callback != null) {
					if (result instanceof Exception)
						callback.AsyncFailure((Exception)result, this, asyncTaskFunc.Request());
					else
						callback.AsyncSuccess(result, this, asyncTaskFunc.Request());
				}
			}
		}, new Void[0]);
	}

	/**
	 * Extracts the value named terminalName from a response body. A primitive converts only when
	 * its own name matches; an object converts its child of that name when it has one, or converts
	 * itself when its own name matches; anything else gives null. For example, a LoginResponse
	 * object holding LoginResult converts that child to CustomerData, while a LoginResult child
	 * present but null gives null.
	 */
	public Object getResult(Class<?> destObjType, Object source, String terminalName, ExtendedSoapSerializationEnvelope soapEnvelope) throws Exception
	{
		if (source instanceof SoapPrimitive) 
		{
			SoapPrimitive j =(SoapPrimitive) source;
			if (j.getName().equals(terminalName)) {
				return soapEnvelope.get(source, destObjType);
			}
		} 
		else
		{
			SoapObject j =(SoapObject) source;
			if (j.hasProperty(terminalName)) {
				Object wrapper = j.getProperty(terminalName);
				if (wrapper == null)
				{
				    return null;
				}
				return soapEnvelope.get(wrapper, destObjType);
			} 
			else if (j.getName().equals(terminalName))
			{
				return soapEnvelope.get(source, destObjType);
			}
		}
		return null;
	}

    /**
     * Sends the envelope with the current session cookie, records cookies, response size and the
     * monitoring header from the reply, and returns the reply's header list.
     */
    public List sendRequest(String action, ExtendedSoapSerializationEnvelope soapEnvelope, Transport androidHttpTransport) throws Exception {
		// Read fresh on each call, so cookies stored from earlier replies are sent; addHeader
		// replaces the previous Cookie value rather than adding another header.
		String cookie = AppSession.cookies.getCookieHeader();
    	if (cookie != null)
    	{
			addHeader("Cookie", cookie);
    	}
    	
		// For SOAP 1.2 a header is generated from url and action only when the envelope has none,
		// so a header the operation set itself is kept.
		if (soapEnvelope.version == 120)
		{
			if (soapEnvelope.headerOut == null || soapEnvelope.headerOut.length == 0)
				soapEnvelope.createSoapHeader(url, action);
		}
		// The call fills the envelope's bodyIn and returns the response headers; if it throws,
		// retHeaders and the byte counters keep their values from the previous call.
		retHeaders = androidHttpTransport.call(action, soapEnvelope, httpHeaders);
        mBytesReceived = 0;
		for (HeaderProperty hdr : retHeaders) {
            // Header names are compared case-insensitively, and each Set-Cookie value is added to
            // the session store, so several in one reply are all kept.
            if ("set-cookie".equalsIgnoreCase(hdr.getKey())) {
				AppSession.cookies.addCookie(hdr.getValue());
			} else if ("content-length".equalsIgnoreCase(hdr.getKey())) {
                try {
                    // For example, Content-Length: 2048 gives 2048, while a non-numeric value or
                    // one beyond the int range throws NumberFormatException and leaves 0.
                    mBytesReceived = Integer.parseInt(hdr.getValue());
                } catch (NumberFormatException exc) {
                    mBytesReceived = 0;
                }
            } else if ("X-Newrelic-App-Data".equalsIgnoreCase(hdr.getKey())) {
                mRetxNewRelicAppDataHeader = hdr.getValue();
			}
		}
		return retHeaders;
	}
	
	
    /**
     * Async twin of AddCreditCards; the callback gets the request object back, so a handler can
     * match the result to what was sent.
     */
    public AsyncTask AddCreditCardsAsync(final AddCreditCardsRequest request)
    {
    	return executeAsync(new Functions.IFunc<AddCreditCardsResponse>() {
			public AddCreditCardsResponse Func() throws Exception {
				return AddCreditCards(request);
			}
			// Request supplies only the value handed to the callback beside the result; it does
			// not affect the call.
			public Object Request() {
				return request;
			}
		});
    }
    

	
	/**
	 * Sends AddCreditCards with the request as its one parameter, named request, and returns the
	 * AddCreditCardsResult element as AddCreditCardsResponse, or null when getResult finds no such
	 * element.
	 */
	public AddCreditCardsResponse AddCreditCards(final AddCreditCardsRequest request) throws Exception
	{
		return (AddCreditCardsResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new AddCreditCardsRequest();
				// Registers AddCreditCardsRequest for the request element so the envelope can
				// serialize the object's fields.
				envelope2.addMapping("urn:lannelio.com.au", "request", AddCreditCardsRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "AddCreditCards");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(AddCreditCardsRequest.class);
				// A null request is passed as SoapPrimitive.NullNilElement instead of being skipped, so the
				// property is still added.
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(AddCreditCardsResponse.class, result2, "AddCreditCardsResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/AddCreditCards");
	}
	
	/**
	 * Sends three string parameters in the order email, currentPassword, newPassword, and a null
	 * one goes as a nil element.
	 */
	public Boolean ChangePassword(final String email, final String currentPassword, final String newPassword) throws Exception
	{
		return (Boolean)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "ChangePassword");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("email");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (email == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(email);
				request_2.addProperty(pi);
				pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("currentPassword");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (currentPassword == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(currentPassword);
				request_2.addProperty(pi);
				pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("newPassword");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (newPassword == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(newPassword);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object object2)
			{
				// A SoapPrimitive result becomes Boolean.valueOf of its text, so "True" or "true"
				// gives true and any other text, such as "1", gives false. An already-typed
				// Boolean passes through; anything else, including null, gives null.
				final Object value = ((SoapObject)object2).getProperty("ChangePasswordResult");
				if (value != null && value.getClass().equals(SoapPrimitive.class)) {
					final SoapPrimitive j =(SoapPrimitive) value;
					return Boolean.valueOf(j.toString());
				}
				if (value instanceof Boolean) {
					return (Boolean) value;
				}
				return null;
			}
		}, "urn:lannelio.com.au/ICustomerService/ChangePassword");
	}
	
    /**
     * The callback receives null as the request, not any of the three arguments.
     */
    public AsyncTask ChangePasswordAsync(final String email, final String currentPassword, final String newPassword)
    {
    	return executeAsync(new Functions.IFunc<Boolean>() {
			public Boolean Func() throws Exception {
				return ChangePassword(email, currentPassword, newPassword);
			}
			public Object Request() {
				return null;
			}
		});
    }
    
	/**
	 * Sends customerData as the single customerData parameter and parses CreateCustomerResult the
	 * same way ChangePassword parses its result.
	 */
	public Boolean CreateCustomer(final CustomerData customerData) throws Exception
	{
		return (Boolean)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				new CustomerData();
				envelope.addMapping("urn:lannelio.com.au", "customerData", CustomerData.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "CreateCustomer");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("customerData");
				pi.setType(CustomerData.class);
				if (customerData == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(customerData);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object object2)
			{
				final Object value = ((SoapObject)object2).getProperty("CreateCustomerResult");
				if (value != null && value.getClass().equals(SoapPrimitive.class)) {
					final SoapPrimitive j =(SoapPrimitive) value;
					return Boolean.valueOf(j.toString());
				}
				if (value instanceof Boolean) {
					return (Boolean) value;
				}
				return null;
			}
		}, "urn:lannelio.com.au/ICustomerService/CreateCustomer");
	}
	
    public AsyncTask CreateCustomerAsync(final CustomerData customerData)
    {
    	return executeAsync(new Functions.IFunc<Boolean>() {
			public Boolean Func() throws Exception {
				return CreateCustomer(customerData);
			}
			public Object Request() {
				return customerData;
			}
		});
    }
    
    /**
     * Wraps the same CreateCustomer call in a WsdlAsyncTask that takes the callback value current
     * at this moment, whereas executeAsync reads the field only when the task finishes.
     */
    public WsdlAsyncTask CreateCustomerWsdlAsyncTask(final CustomerData customerData)
    {
    	return new WsdlAsyncTask(callback, new Functions.IFunc<Boolean>() {
    		public Boolean Func() throws Exception {
    			return CreateCustomer(customerData);
    		}
    		public Object Request() {
    			return customerData;
    		}
    	});
    }
    
	/**
	 * Same shape as AddCreditCards, with DeleteCreditCardsRequest in and the
	 * DeleteCreditCardsResult element converted to DeleteCreditCardsResponse.
	 */
	public DeleteCreditCardsResponse DeleteCreditCards(final DeleteCreditCardsRequest request) throws Exception
	{
		return (DeleteCreditCardsResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new DeleteCreditCardsRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", DeleteCreditCardsRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "DeleteCreditCards");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(DeleteCreditCardsRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(DeleteCreditCardsResponse.class, result2, "DeleteCreditCardsResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/DeleteCreditCards");
	}
	
    /**
     * The request object is handed back to the callback unchanged.
     */
    public AsyncTask DeleteCreditCardsAsync(final DeleteCreditCardsRequest request)
    {
    	return executeAsync(new Functions.IFunc<DeleteCreditCardsResponse>() {
			public DeleteCreditCardsResponse Func() throws Exception {
				return DeleteCreditCards(request);
			}
			public Object Request() {
				return request;
			}
		});
    }
    

	/**
	 * Sends one email parameter, and ForgotPasswordResult text is parsed with Boolean.valueOf as
	 * in ChangePassword.
	 */
	public Boolean ForgotPassword(final String email) throws Exception
	{
		return (Boolean)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "ForgotPassword");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("email");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (email == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(email);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object object2)
			{
				final Object value = ((SoapObject)object2).getProperty("ForgotPasswordResult");
				if (value != null && value.getClass().equals(SoapPrimitive.class)) {
					final SoapPrimitive j =(SoapPrimitive) value;
					return Boolean.valueOf(j.toString());
				}
				if (value instanceof Boolean) {
					return (Boolean) value;
				}
				return null;
			}
		}, "urn:lannelio.com.au/ICustomerService/ForgotPassword");
	}
	
    /**
     * The email doubles as the request value passed to the callback.
     */
    public AsyncTask ForgotPasswordAsync(final String email)
    {
    	return executeAsync(new Functions.IFunc<Boolean>() {
			public Boolean Func() throws Exception {
				return ForgotPassword(email);
			}
			public Object Request() {
				return email;
			}
		});
    }
    

	/**
	 * Same shape as AddCreditCards, with GetCustomerBookingsRequest in and
	 * GetCustomerBookingsResult converted to GetCustomerBookingsResponse.
	 */
	public GetCustomerBookingsResponse GetCustomerBookings(final GetCustomerBookingsRequest request) throws Exception
	{
		return (GetCustomerBookingsResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new GetCustomerBookingsRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", GetCustomerBookingsRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "GetCustomerBookings");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(GetCustomerBookingsRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(GetCustomerBookingsResponse.class, result2, "GetCustomerBookingsResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/GetCustomerBookings");
	}
	
    public AsyncTask GetCustomerBookingsAsync(final GetCustomerBookingsRequest request)
    {
    	return executeAsync(new Functions.IFunc<GetCustomerBookingsResponse>() {
			public GetCustomerBookingsResponse Func() throws Exception {
				return GetCustomerBookings(request);
			}
			public Object Request() {
				return request;
			}
		});
    }
    

	/**
	 * Takes a single string parameter and has getResult convert the result element to
	 * CustomerData, or give null when it is absent.
	 */
	public CustomerData GetCustomerByCustomerReferenceID(final String customerReferenceID) throws Exception
	{
		return (CustomerData)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "GetCustomerByCustomerReferenceID");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("customerReferenceID");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (customerReferenceID == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(customerReferenceID);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(CustomerData.class, result2, "GetCustomerByCustomerReferenceIDResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/GetCustomerByCustomerReferenceID");
	}
	
    public AsyncTask GetCustomerByCustomerReferenceIDAsync(final String customerReferenceID)
    {
    	return executeAsync(new Functions.IFunc<CustomerData>() {
			public CustomerData Func() throws Exception {
				return GetCustomerByCustomerReferenceID(customerReferenceID);
			}
			public Object Request() {
				return customerReferenceID;
			}
		});
    }
    

	/**
	 * Text results are converted through CustomerStatus.fromString, an already-typed status passes
	 * through, and anything else gives null.
	 */
	public Enums.CustomerStatus GetCustomerStatus(final String email) throws Exception
	{
		return (Enums.CustomerStatus)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "GetCustomerStatus");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("email");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (email == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(email);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object object2)
			{
				final Object value = ((SoapObject)object2).getProperty("GetCustomerStatusResult");
				if (value != null && value.getClass().equals(SoapPrimitive.class)) {
					final SoapPrimitive j =(SoapPrimitive) value;
					return Enums.CustomerStatus.fromString(j.toString());
				}
				if (value instanceof Enums.CustomerStatus) {
					return (Enums.CustomerStatus) value;
				}
				return null;
			}
		}, "urn:lannelio.com.au/ICustomerService/GetCustomerStatus");
	}
	
    /**
     * The email is handed to the callback as the request value.
     */
    public AsyncTask GetCustomerStatusAsync(final String email)
    {
    	return executeAsync(new Functions.IFunc<Enums.CustomerStatus>() {
			public Enums.CustomerStatus Func() throws Exception {
				return GetCustomerStatus(email);
			}
			public Object Request() {
				return email;
			}
		});
    }
    

	/**
	 * Same request-object shape as AddCreditCards, but the GetGuestByEmailAndDOBResult element is
	 * converted to CustomerData.
	 */
	public CustomerData GetGuestByEmailAndDOB(final GetGuestByEmailAndDOBRequest request) throws Exception
	{
		return (CustomerData)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new GetGuestByEmailAndDOBRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", GetGuestByEmailAndDOBRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "GetGuestByEmailAndDOB");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(GetGuestByEmailAndDOBRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(CustomerData.class, result2, "GetGuestByEmailAndDOBResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/GetGuestByEmailAndDOB");
	}
	
    public AsyncTask GetGuestByEmailAndDOBAsync(final GetGuestByEmailAndDOBRequest request)
    {
    	return executeAsync(new Functions.IFunc<CustomerData>() {
			public CustomerData Func() throws Exception {
				return GetGuestByEmailAndDOB(request);
			}
			public Object Request() {
				return request;
			}
		});
    }
    

	/**
	 * Request type GetStoredCreditCardRequest is mapped under the request element;
	 * GetStoredCreditCardsResult is converted to GetStoredCreditCardsResponse.
	 */
	public GetStoredCreditCardsResponse GetStoredCreditCards(final GetStoredCreditCardRequest request) throws Exception
	{
		return (GetStoredCreditCardsResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new GetStoredCreditCardRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", GetStoredCreditCardRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "GetStoredCreditCards");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(GetStoredCreditCardRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(GetStoredCreditCardsResponse.class, result2, "GetStoredCreditCardsResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/GetStoredCreditCards");
	}
	
    public AsyncTask GetStoredCreditCardsAsync(final GetStoredCreditCardRequest request)
    {
    	return executeAsync(new Functions.IFunc<GetStoredCreditCardsResponse>() {
			public GetStoredCreditCardsResponse Func() throws Exception {
				return GetStoredCreditCards(request);
			}
			public Object Request() {
				return request;
			}
		});
    }
    

	/**
	 * Sends email then password as strings and converts LoginResult to CustomerData through
	 * getResult.
	 */
	public CustomerData Login(final String email, final String password) throws Exception
	{
		return (CustomerData)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "Login");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("email");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (email == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(email);
				request_2.addProperty(pi);
				pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("password");
				pi.setType(PropertyInfo.STRING_CLASS);
				if (password == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(password);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(CustomerData.class, result2, "LoginResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/Login");
	}
	
    /**
     * Only the email goes to the callback as the request, not the password.
     */
    public AsyncTask LoginAsync(final String email, final String password)
    {
    	return executeAsync(new Functions.IFunc<CustomerData>() {
			public CustomerData Func() throws Exception {
				return Login(email, password);
			}
			public Object Request() {
				return email;
			}
		});
    }
    

	/**
	 * Same request-object shape as AddCreditCards, returning RegisterPointsPartnerAccountResult as
	 * RegisterPointsPartnerAccountResponse.
	 */
	public RegisterPointsPartnerAccountResponse RegisterPointsPartnerAccount(final RegisterPointsPartnerAccountRequest request) throws Exception
	{
		return (RegisterPointsPartnerAccountResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new RegisterPointsPartnerAccountRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", RegisterPointsPartnerAccountRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "RegisterPointsPartnerAccount");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(RegisterPointsPartnerAccountRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(RegisterPointsPartnerAccountResponse.class, result2, "RegisterPointsPartnerAccountResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/RegisterPointsPartnerAccount");
	}
	
    /**
     * The callback receives null as the request, even though a request object was sent.
     */
    public AsyncTask RegisterPointsPartnerAccountAsync(final RegisterPointsPartnerAccountRequest request)
    {
    	return executeAsync(new Functions.IFunc<RegisterPointsPartnerAccountResponse>() {
			public RegisterPointsPartnerAccountResponse Func() throws Exception {
				return RegisterPointsPartnerAccount(request);
			}
			public Object Request() {
				return null;
			}
		});
    }
    

	/**
	 * Same request-object shape, returning UnRegisterPointsPartnerAccountResult as
	 * UnRegisterPointsPartnerAccountResponse.
	 */
	public UnRegisterPointsPartnerAccountResponse UnRegisterPointsPartnerAccount(final UnRegisterPointsPartnerAccountRequest request) throws Exception
	{
		return (UnRegisterPointsPartnerAccountResponse)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception
			{
				final ExtendedSoapSerializationEnvelope envelope2 = createEnvelope();
				new UnRegisterPointsPartnerAccountRequest();
				envelope2.addMapping("urn:lannelio.com.au", "request", UnRegisterPointsPartnerAccountRequest.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "UnRegisterPointsPartnerAccount");
				envelope2.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("request");
				pi.setType(UnRegisterPointsPartnerAccountRequest.class);
				if (request == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(request);
				request_2.addProperty(pi);
				return envelope2;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(UnRegisterPointsPartnerAccountResponse.class, result2, "UnRegisterPointsPartnerAccountResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/UnRegisterPointsPartnerAccount");
	}
	
    public AsyncTask UnRegisterPointsPartnerAccountAsync(final UnRegisterPointsPartnerAccountRequest request)
    {
    	return executeAsync(new Functions.IFunc<UnRegisterPointsPartnerAccountResponse>() {
			public UnRegisterPointsPartnerAccountResponse Func() throws Exception {
				return UnRegisterPointsPartnerAccount(request);
			}
			public Object Request() {
				return request;
			}
		});
    }
    

	/**
	 * Sends customerData as the customerData parameter and returns the UpdateCustomerDetailsResult
	 * element converted to CustomerData.
	 */
	public CustomerData UpdateCustomerDetails(final CustomerData customerData) throws Exception
	{
		return (CustomerData)execute(new IWcfMethod()
		{
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
				final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				new CustomerData();
				envelope.addMapping("urn:lannelio.com.au", "customerData", CustomerData.class);
				SoapObject request_2 = new SoapObject("urn:lannelio.com.au", "UpdateCustomerDetails");
				envelope.setOutputSoapObject(request_2);
				PropertyInfo pi = new PropertyInfo();
				pi.setNamespace("urn:lannelio.com.au");
				pi.setName("customerData");
				pi.setType(CustomerData.class);
				if (customerData == null)
					pi.setValue(SoapPrimitive.NullNilElement);
				else
					pi.setValue(customerData);
				request_2.addProperty(pi);
				return envelope;
			}

			@Override
			public Object ProcessResult(ExtendedSoapSerializationEnvelope env, Object result2) throws Exception
			{
				return getResult(CustomerData.class, result2, "UpdateCustomerDetailsResult", env);
			}
		}, "urn:lannelio.com.au/ICustomerService/UpdateCustomerDetails");
	}
	
    /**
     * The customerData sent is handed back to the callback as the request.
     */
    public AsyncTask UpdateCustomerDetailsAsync(final CustomerData customerData)
    {
    	return executeAsync(new Functions.IFunc<CustomerData>() {
			public CustomerData Func() throws Exception {
				return UpdateCustomerDetails(customerData);
			}
			public Object Request() {
				return customerData;
			}
		});
    }

    /**
     * Package-private so that both transports, the anonymous HTTPS one and PlainHttpTransport, can
     * report the serialized request length.
     */
    void setBytesSent(long bytes) {
        mBytesSent = bytes;
    }

}
