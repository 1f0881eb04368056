/*
 * Client for the payment SOAP service that sends each operation over HTTPS and turns replies into
 * typed objects or exceptions. Each public operation builds an IWcfMethod and hands it to execute,
 * which creates a fresh transport, asks the method for its envelope and calls sendRequest. It then
 * either converts a SOAP fault into an exception or lets the method extract its result through
 * getResult. The Async variants run the same synchronous call on an AsyncTask and report to the
 * callback. Request headers, the last response headers, byte counts and the session cookie are
 * shared state updated on every call.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import org.kxml2.kdom.Node;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.SessionCookieManager;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OKHttpsServiceConnection;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.PaymentServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.BookingServiceFaultContract;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

@Instrumented
public class  WSHttpBinding_IPaymentServiceV2
{
	/**
	 * Passed to checkUrl by every constructor; createTransport separately rejects any url whose
	 * scheme is not https.
	 */
	private static final boolean FORCE_HTTPS = true;

	/**
	 * Used as the transport timeout; the last constructor overrides the 60000 default.
	 */
	public int timeOut = 60000;

	private String mRetxNewRelicAppDataHeader;
	private long mBytesSent;
	private long mBytesReceived;

	/**
	 * Sent with every call and changed in place by addHeader, so a header added once, such as the
	 * session Cookie, stays for later calls on this instance.
	 */
	public List<HeaderProperty> httpHeaders = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.getDefaultHeaders();
	/**
	 * Headers of the most recent response, replaced by each sendRequest.
	 */
	public List<HeaderProperty> retHeaders;

	public boolean enableLogging;
	public static final String SERVICE_NAME = "PaymentServiceV2.svc";
	public String url;    

	public IServiceEvents callback;

	/**
	 * Static setter so the transport subclasses can record the request size on the binding that
	 * owns them.
	 */
	public static void setBytesSent(WSHttpBinding_IPaymentServiceV2 obj, long value)
	{
		obj.mBytesSent = value;
	}

	/**
	 * Builds the url from the application-wide service url and the service name. The other
	 * constructors differ only in callback, url source and timeout.
	 */
	public WSHttpBinding_IPaymentServiceV2() {

		LannelioApplicationImpl application = AppContext.application;
		enableLogging = false;
		url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceUrl(), SERVICE_NAME, FORCE_HTTPS);
	}

	public WSHttpBinding_IPaymentServiceV2(IServiceEvents callee) {

		LannelioApplicationImpl application = AppContext.application;
		enableLogging = false;
		this.callback = callee;
		url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceUrl(), SERVICE_NAME, FORCE_HTTPS);
	}

	public WSHttpBinding_IPaymentServiceV2(IServiceEvents callee, String webServiceUrl) {

		LannelioApplicationImpl application = AppContext.application;
		enableLogging = false;
		this.callback = callee;
		url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(webServiceUrl, SERVICE_NAME, FORCE_HTTPS);
	}

	public WSHttpBinding_IPaymentServiceV2(IServiceEvents callee, String webServiceUrl, int timeOut) {

		LannelioApplicationImpl application = AppContext.application;
		enableLogging = false;
		this.callback = callee;
		url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(webServiceUrl, SERVICE_NAME, FORCE_HTTPS);
		this.timeOut = timeOut;
	}


	/**
	 * Matches keys case-insensitively and updates only the first match, so "cookie" replaces an
	 * existing "Cookie" value instead of adding a second header. An unknown key is appended.
	 */
	public void addHeader(String key, String val)
	{
		boolean found = false;
		for(HeaderProperty header : httpHeaders)
		{
			if(key.equalsIgnoreCase(header.getKey())) {
				header.setValue(val);
				found = true;
				break;
			}
		}

		if(!found)
			httpHeaders.add(new HeaderProperty(key, val));
	}

	
    /**
     * Runs RetrievePoints on a background thread and reports the outcome to callback under the
     * action name "RetrievePoints".
     */
    public AsyncTask<Void, Void,OperationResult<RetrievePointsResponse>> RetrievePointsAsync(final RetrievePointsRequest request)
    {
        return executeAsync(new Functions.IFunc<RetrievePointsResponse>() {

            @Override
            public RetrievePointsResponse Func() throws Exception {
                return RetrievePoints(request);
            }

            @Override
            public Object Request() { return request; }
        }, "RetrievePoints");
    }


    public RetrievePointsResponse RetrievePoints(final RetrievePointsRequest request) throws Exception
    {
        return (RetrievePointsResponse) execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope env =  createEnvelope();
                new RetrievePointsRequest();
                // Maps the request element to its class so the envelope can serialize the request
                // object.
                env.addMapping("urn:travel.example", "request",RetrievePointsRequest.class );
                SoapObject rpc = new SoapObject("urn:travel.example", "RetrievePoints");
                env.setOutputSoapObject(rpc);


                PropertyInfo info;
                info = new PropertyInfo();
                info.namespace = "urn:travel.example";
                info.name = "request";
                info.type = RetrievePointsRequest.class;
                // A null request is marked NullSkip instead of being sent as a value.
                info.value = request == null ? SoapPrimitive.NullSkip : request;
                rpc.addProperty(info);

                return env;
            }


             @Override
             public Object ProcessResult(ExtendedSoapSerializationEnvelope e, Object result) throws Exception
             {
                  // Looks for a RetrievePointsResult element in the response body and converts it
                  // to the response type.
                  return (RetrievePointsResponse)getResult(RetrievePointsResponse.class, result, "RetrievePointsResult", e);
             }

         }, "urn:travel.example/IPaymentServiceV2/RetrievePoints");
    }

    public AsyncTask<Void, Void,OperationResult<ValidateVoucherResponseData>> ValidateVoucherAsync(final ValidateVoucherRequestData request)
    {
        return executeAsync(new Functions.IFunc<ValidateVoucherResponseData>() {

            @Override
            public ValidateVoucherResponseData Func() throws Exception {
                return ValidateVoucher(request);
            }

            @Override
            public Object Request() { return request; }
        }, "ValidateVoucher");
    }


    public ValidateVoucherResponseData ValidateVoucher(final ValidateVoucherRequestData request) throws Exception
    {
        return (ValidateVoucherResponseData) execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope env =  createEnvelope();
                new ValidateVoucherRequestData();
                env.addMapping("urn:travel.example", "request",ValidateVoucherRequestData.class );
                SoapObject rpc = new SoapObject("urn:travel.example", "ValidateVoucher");
                env.setOutputSoapObject(rpc);


                PropertyInfo info;
                info = new PropertyInfo();
                info.namespace = "urn:travel.example";
                info.name = "request";
                info.type = ValidateVoucherRequestData.class;
                info.value = request == null ? SoapPrimitive.NullSkip : request;
                rpc.addProperty(info);

                return env;
            }


             @Override
             public Object ProcessResult(ExtendedSoapSerializationEnvelope e, Object result) throws Exception
             {
                  // Extracts the ValidateVoucherResult element, or null when the body has none.
                  return (ValidateVoucherResponseData)getResult(ValidateVoucherResponseData.class, result, "ValidateVoucherResult", e);
             }

         }, "urn:travel.example/IPaymentServiceV2/ValidateVoucher");
    }




	/**
	 * Maps a SOAP fault to one of three fault contract exceptions by the name of its detail
	 * element. A fault without detail children, an unknown name or an error while reading the
	 * detail each gives a plain Exception carrying the fault string.
	 */
	public Exception convertToException(SoapFault e, ExtendedSoapSerializationEnvelope envelope)
	{	    	

		if (e.detail != null && e.detail.getChildCount() > 0)
		{

			Node detailNode = null;
			// Under SOAP 1.2 the detail node itself is parsed; under 1.1 its first child is.
			if(envelope.version == ExtendedSoapSerializationEnvelope.VER12)
				detailNode = e.detail;
			else
				detailNode = (Node)e.detail.getChild(0);

			try {
				SoapObject so = envelope.GetExceptionDetail(detailNode);

				if(so.getName().equals("PaymentServiceFaultContract")) {
					PaymentServiceFaultContract faultcontract = new PaymentServiceFaultContract(e.faultstring, so, null);	
					return faultcontract;
				}


				if(so.getName().equals("CustomerServiceFaultContract")) {
					CustomerServiceFaultContract faultcontract = new CustomerServiceFaultContract(e.faultstring, so, null);	
					return faultcontract;
				}


				if(so.getName().equals("BookingServiceFaultContract")) {
					BookingServiceFaultContract faultcontract = new BookingServiceFaultContract(e.faultstring, so, null);	
					return faultcontract;
				}

			} catch (Exception ex) {
				// Parsing errors are only printed, so the caller still gets the generic exception
				// below.
				ex.printStackTrace();
			}
		}





		return new Exception(e.faultstring);
	}


	/**
	 * Parses url and builds an HTTPS transport from its host, port and path. A non-https scheme
	 * throws SecurityException to the caller, while a malformed url yields null.
	 */
	public Transport createTransport()
	{
		Transport httpTransport = null;

		try {
			URI uri = new URI(url);
			final boolean useSsl = uri.getScheme().equalsIgnoreCase("https");

			if(!useSsl)
				throw new SecurityException("https required");


			httpTransport = new HttpsTransportSE(uri.getHost(),uri.getPort(), uri.getPath(), timeOut)
			{
				private ServiceConnection connection;
				@Override
				public byte[] createRequestData(SoapEnvelope xrequest, String soapAction) throws IOException 
				{
					byte[] result = super.createRequestData(xrequest, soapAction);
					// Records the serialized request size before it is sent, overwriting the
					// previous call's count.
					setBytesSent(WSHttpBinding_IPaymentServiceV2.this, result.length);
					return result;
				}
				@Override
				public ServiceConnection getServiceConnection() throws IOException
				{
					// The connection is created once per transport and reused. execute builds a
					// new transport for every call, so reuse only lasts within a single call.
					if(connection != null)
						return connection;
					else
						return connection = 
								new OKHttpsServiceConnection( this.proxy, host, port, file, timeout);
				}
			};
		} catch (URISyntaxException e) {
			httpTransport = null;
		}
		return httpTransport;  
	}

	public interface IWcfMethod {
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
	}

	/**
	 * The envelope is built before sending, and the reply is read only after sendRequest has
	 * filled bodyIn. Any send error is rethrown unchanged. A fault body is thrown as the exception
	 * from convertToException; otherwise the method's ProcessResult decides the return value.
	 */
	public Object execute(IWcfMethod wcfMethod, String action) throws Exception
	{
		Transport aht = createTransport();
		aht.debug = enableLogging;

		ExtendedSoapSerializationEnvelope envelope = wcfMethod.CreateSoapEnvelope();

		String methodName = action.replace("urn:travel.example/IPaymentServiceV2", "");

		long start = System.currentTimeMillis();

		
		try {
			sendRequest(action, envelope, aht);
			long stop = System.currentTimeMillis();
			
		} catch (Exception e) {
			long stop = System.currentTimeMillis();
						
			if(e instanceof HttpResponseException)
			{
				HttpResponseException w = (HttpResponseException)e;
			}

			LannelioApplicationImpl application = AppContext.application;
			throw e;
		}
		finally {

			if(aht.debug)
			{
				LannelioApplicationImpl application = AppContext.application;
			}
			LannelioApplicationImpl application = AppContext.application;

		}

		Object result = null;
		if (envelope.bodyIn instanceof SoapFault) {
			throw convertToException((SoapFault)envelope.bodyIn, envelope);
		}
		else
			result = wcfMethod.ProcessResult(envelope, envelope.bodyIn);

		return result;
	}

	public <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> task, final String action) {

		AsyncTask<Void, Void, OperationResult<T>> at = new AsyncTask<Void, Void, OperationResult<T>>()
		{
	      @Override
	      protected OperationResult<T> doInBackground(Void... params) {

			  // Exceptions never escape the background thread: success stores the result, failure
			  // stores the error, and the request object is attached in both cases.
			  OperationResult<T> t = new OperationResult<T>();
			  try {
	        	  t.setResult(task.Func());

	          } catch (Exception e) {
	        	  t.setError(e);
	          }
			  t.setRequestObject(task.Request());
	          return t;
	       }

	       @Override
	       protected void onPostExecute(OperationResult<T> result) {
	           // Runs on the UI thread; without a callback the outcome is only available through
	           // the returned task. hasError picks between onSuccess and onFailure, both given the
	           // short action name.
	           if(callback != null)
	           {
	        	   if(!result.hasError())
	        		   callback.onSuccess(action, result);
	        	   else
	        	   {
	        		   callback.onFailure(action, result);
	        	   }
	           }
	       }
	    };
	    // Starts the task through New Relic's instrumentation wrapper with no parameters and
	    // returns the running task.
	    return AsyncTaskInstrumentation.execute(at, new Void[0]);
	}

	/**
	 * Finds the named result in the response body. A primitive is converted only if its name
	 * matches. A SoapObject is converted through its child of that name if present, or as a whole
	 * if it carries the name itself. For example, a body holding a ValidateVoucherResult child
	 * converts that child; a null body, a null child or no match returns null.
	 */
	public Object getResult(Class valueType,  Object result, String name, ExtendedSoapSerializationEnvelope e) throws Exception
	{
		Object value = null;

		if(result == null)
			return value;

		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive soapPrimitive = (SoapPrimitive)result;
			if(soapPrimitive.getName().equals(name))
				value = e.get(result, valueType, false);
		}
		else
		{
			SoapObject soapObject = (SoapObject)result;
			if(soapObject.hasProperty(name))
			{
				Object temp = soapObject.getProperty(name);
				if(temp == null)
					return null;

				value = e.get(temp, valueType, false);
			}
			else if(soapObject.getName().equals(name)){
				value = e.get(result, valueType, false);
			}
		}
		return value;
	}

	/**
	 * Attaches the stored session cookie before calling and adds a SOAP 1.2 header when the
	 * envelope has none. It then reads the response headers: set-cookie replaces the stored
	 * session cookie, content-length sets mBytesReceived, and the New Relic app data header is
	 * kept.
	 */
	public List sendRequest(String action, ExtendedSoapSerializationEnvelope envelope, Transport transport) throws Exception
	{

		final String beansessionid = SessionCookieManager.instance.getSessionCookie();
		if(beansessionid != null)
		{
			this.addHeader("Cookie", beansessionid);
		}

		LannelioApplicationImpl application = AppContext.application;

		if(envelope.version == ExtendedSoapSerializationEnvelope.VER12 && (envelope.headerOut == null || envelope.headerOut.length == 0))
		{
			envelope.createSoapHeader(url, action);
		}


		retHeaders =  transport.call(action, envelope, httpHeaders);

		// Reset first so a response without content-length reports 0 rather than the previous
		// call's size.
		mBytesReceived = 0;
		for(HeaderProperty header : retHeaders)
		{
			if("set-cookie".equalsIgnoreCase(header.getKey()))
			{
				action = action.replace("urn:travel.example/IPaymentServiceV2", "");

				SessionCookieManager.instance.setSessionCookie(header.getValue());
			}
			else if("content-length".equalsIgnoreCase(header.getKey()))
			{
				try {
					// A value such as "512" gives 512. Text that is not an int, including lengths
					// beyond the int range, gives 0.
					mBytesReceived = Integer.parseInt(header.getValue());
				} catch (NumberFormatException e) {
					mBytesReceived = 0;
				}
			}
			else if("X-Newrelic-App-Data".equalsIgnoreCase(header.getKey()))
			{
				mRetxNewRelicAppDataHeader = header.getValue();
			}
		}

		return retHeaders;
	}   
	                                                        
	/**
	 * Always SOAP 1.2, which is why convertToException and sendRequest take their VER12 branches
	 * for envelopes made here.
	 */
	public ExtendedSoapSerializationEnvelope createEnvelope() {

		ExtendedSoapSerializationEnvelope env = 
				new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER12);

		return env;
	}  

		                                        
}
