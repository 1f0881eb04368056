/*
 * Client for the BuyVouchersService SOAP operations. Each operation builds an IWcfMethod and
 * passes it to execute. execute creates an HTTPS transport, has the method build its envelope, and
 * sends it through sendRequest. A SoapFault12 body is then thrown through convertToException; any
 * other body is unpacked by the method's ProcessResult, usually via getResult. The Async variants
 * run the same blocking call in an AsyncTask and hand an OperationResult to callback. The
 * httpHeaders list and the byte counters live on the instance and are updated by every call, so
 * they describe the most recent request.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import org.kxml2.kdom.Node;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OKHttpsServiceConnection;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.BookingServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.ProcessBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault12;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpsTransportSE;
import org.kxml2.kdom.Element;
@Instrumented
public class WSHttpBinding_IBuyVouchersService {
   	/**
   	 * Each operation supplies one of these to execute: CreateSoapEnvelope builds the request
   	 * before sending, and ProcessResult runs only when the response body is not a SoapFault12 fault.
   	 */
   	public interface IWcfMethod {
   		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
   		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,Object resultObject) throws Exception;   	    	
   	}	
   	
   	// Passed to checkUrl so that only an HTTPS service URL is accepted
    private static final boolean FORCE_HTTPS = true;
	
	/**
	 * The default is 2*60*1000 = 120000 ms, two minutes. createTransport reads it each time, so a
	 * change affects only calls made afterwards.
	 */
	public int timeOut = 2*60*1000; 
	/**
	 * addHeader and sendRequest edit this list in place, and the whole list goes out with every
	 * call.
	 */
	public List<HeaderProperty> httpHeaders = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.getDefaultHeaders(); 
    /**
     * Set once in the constructor from checkUrl with SERVICE_NAME and FORCE_HTTPS; createTransport
     * parses it again on every call.
     */
    public final String url;
    public boolean enableLogging = false;
    /**
     * Overwritten by each sendRequest with the headers of the latest response.
     */
    public List<HeaderProperty> retHeaders;

    public static final String SERVICE_NAME = "BuyVouchersService.svc";

    /**
     * May be null; executeAsync then skips the Starting notification and the result delivery.
     */
    public IServiceEvents callback;
    
    /**
     * The base address comes from AppContext.getServiceUrl(), and callback stays null.
     */
    public WSHttpBinding_IBuyVouchersService() {
        url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceUrl(), SERVICE_NAME, FORCE_HTTPS);
    }

    public WSHttpBinding_IBuyVouchersService(IServiceEvents handler) {
        this.callback = handler;
        url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceUrl(), SERVICE_NAME, FORCE_HTTPS);
    }

    public WSHttpBinding_IBuyVouchersService(IServiceEvents handler, String url) {
        this.callback = handler;
        this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(url, SERVICE_NAME, FORCE_HTTPS);
    }

    public WSHttpBinding_IBuyVouchersService(IServiceEvents handler, String url, int timeOut) {
        this.callback = handler;
        this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(url, SERVICE_NAME, FORCE_HTTPS);
        this.timeOut = timeOut;
    }

    /**
     * Keys are compared case-insensitively and only the first match is updated. For example,
     * addHeader("Cookie", v) over an existing "cookie" entry replaces its value instead of adding
     * a duplicate.
     */
    public void addHeader(String name, String value) {
   		// Replace header/value if already exists
   		boolean found = false;
   		for(HeaderProperty header: httpHeaders) {
   			if (name.equalsIgnoreCase(header.getKey())) {
   				header.setValue(value);
   				found = true;
   				break;
   			}
   		}
   		if (!found) httpHeaders.add(new HeaderProperty(name,value));
   	}	
   	
   	/**
   	 * Only a fault whose detail has children is inspected. Under version 120 the detail node
   	 * itself is parsed; otherwise its first child is. The parsed name must equal one of three
   	 * contract names exactly; any other name, or a parse failure, returns the original fault. Only
   	 * BookingServiceFaultContract receives the envelope.
   	 */
   	public Exception convertToException(SoapFault12 fault,ExtendedSoapSerializationEnvelope envelope) {
   		if (fault.detail != null && fault.detail.getChildCount() > 0) {
   			Node detailNode = (envelope.version == 120)?fault.detail:(Node)fault.detail.getChild(0);
   			try {
   				SoapObject detailObject = envelope.GetExceptionDetail(detailNode);
            	if (detailObject.name.equals("PaymentServiceFaultContract")) {
            		return new PaymentServiceFaultContract(fault.faultstring, detailObject,null);
            	}
            	if (detailObject.name.equals("CustomerServiceFaultContract")) {
            		return new CustomerServiceFaultContract(fault.faultstring, detailObject,null);
            	}
            	if (detailObject.name.equals("BookingServiceFaultContract")) {
            		return new BookingServiceFaultContract(fault.faultstring, detailObject,envelope);
            	}
            	
   			} catch(Exception e2) {
   				// The parse error is only printed, so control falls through and the raw fault is
   				// returned.
   				e2.printStackTrace();
   			}
   			
        	fault.detail = fault.detail;
    		fault.faultactor = fault.faultactor;
    		fault.faultcode = fault.faultcode;
    		fault.faultstring = fault.faultstring;
    		fault.version = fault.version;   				
   		}
   		return fault;		
    }   	

    /**
     * Builds a new transport on every call from the parsed url. A scheme other than https throws
     * SecurityException, and a malformed URI returns null. uri.getPort() is -1 when the URL has no
     * explicit port, and that value is passed on unchanged.
     */
    public Transport createTransport() { 
        try {
			URI uri = new URI(url);
			if (!uri.getScheme().equalsIgnoreCase("https")) throw new java.lang.SecurityException("https required");
            return new HttpsTransportSE(uri.getHost(), uri.getPort(), uri.getPath(), timeOut) {

                private ServiceConnection connection;

                @Override
                public byte[] createRequestData(SoapEnvelope soapRequest, String encoding) throws IOException {
                    final byte[] data = super.createRequestData(soapRequest, encoding);
                    // The anonymous subclass writes the outer instance's private counter directly,
                    // so mBytesSent equals the serialised request length.
                    mBytesSent = data.length;
                    return data;
                }


                @Override
                public ServiceConnection getServiceConnection() throws IOException {
                    // The connection is cached per transport. Since execute creates a fresh
                    // transport for each call, every call gets one connection.
                    if (connection != null)
                        return connection;
                    connection = new OKHttpsServiceConnection(proxy, host, port, file, timeout);
                    return connection;
                }
            };
        } catch (URISyntaxException use) {
			return null;
		}

    }  
    
 	/**
 	 * mBytesSent is the serialised request size. mBytesReceived is the response content-length, or
 	 * 0 when that header is missing or cannot be parsed.
 	 */
 	private long mBytesSent;
 	private long mBytesReceived;
 	/**
 	 * Holds the X-Newrelic-App-Data value from the last response that carried one; a response
 	 * without it leaves the old value.
 	 */
 	private String mRetxNewRelicAppDataHeader;

 	/**
 	 * Lets BuyVouchersHttpTransport, a separate class, set the private sent-byte counter.
 	 */
 	public static void setBytesSent(WSHttpBinding_IBuyVouchersService service, long bytesSent) {
 		service.mBytesSent = bytesSent;
 	}
    
 	/**
 	 * The order matters: the transport is created, then the envelope is built, then sendRequest
 	 * fills envelope.bodyIn. Any exception, including the converted fault, is rethrown unchanged
 	 * to the caller.
 	 */
 	public Object execute(IWcfMethod method, String soapAction) throws Exception {
    	Transport transport = createTransport();
   		transport.debug = enableLogging;
   		
  		ExtendedSoapSerializationEnvelope envelope = method.CreateSoapEnvelope();

        long start = System.currentTimeMillis();

   		String methodName = soapAction.replace("urn:lannelio.com.au/IBuyVouchersService", "");
   		try {
   			sendRequest(soapAction,envelope,transport);
   			long elapsedTime = System.currentTimeMillis() - start;
            
   			Object bodyIn = envelope.bodyIn;
   			// The fault check comes before ProcessResult so that a fault becomes a thrown
   			// exception rather than being unpacked as a result.
   			if (bodyIn instanceof SoapFault12) {
   				throw convertToException((SoapFault12)bodyIn, envelope);
   			}
   			return method.ProcessResult(envelope, bodyIn);
   		} catch (Exception exc) {
            long elapsedTime = System.currentTimeMillis() - start;
            if (exc instanceof HttpResponseException) {
                HttpResponseException transportException = (HttpResponseException)exc;                
            }
   			throw exc;
   		}
   	}    
 	
    /**
     * The task is started immediately with an empty Void array and returned. Exceptions from
     * function.Func are wrapped in the OperationResult rather than thrown, so the caller learns of
     * failure only through callback.
     */
    public <T>AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> function,final String methodName) {
   		return AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, OperationResult<T>>() {    			
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the background work starts.
				if (callback != null) callback.Starting();
			}
			@Override
			protected OperationResult<T> doInBackground(Void... params) {
			    try {
			    	T result = function.Func();
			    	// function.Request() supplies the original request so the callback can pair
			    	// the result with its input.
			    	return new OperationResult<T>(result,function.Request());
			    }
				catch (Exception exc) {
					return new OperationResult<T>(exc);
				}				
			}
            @Override
            protected void onPostExecute(OperationResult<T> result) {
                if (callback != null) {
                    // The outer service instance and methodName identify which operation finished.
                    callback.onServiceEvent(WSHttpBinding_IBuyVouchersService.this, methodName, result);
                }
                else {
                	super.onPostExecute(result);
                }
            }			
    	}, new Void[0]);    	
    }    	
    
	/**
	 * 120 is ksoap2's SOAP 1.2 version, which makes sendRequest add a SOAP header and makes
	 * convertToException parse the detail node directly.
	 */
	public ExtendedSoapSerializationEnvelope createEnvelope() {
			return new ExtendedSoapSerializationEnvelope(120);
	}
    
	/**
	 * A result can arrive in two shapes. For an SoapPrimitive, its own name must equal name. Otherwise it is
	 * cast to SoapObject: a property called name is read first, and a null property gives null. Failing
	 * that, the object itself is used if its name matches. Anything else returns null.
	 */
	public Object getResult(Class resultType,Object result,String name,ExtendedSoapSerializationEnvelope envelope) throws Exception {
		// A null body yields null rather than an exception.
		if (result == null) return(null);
		if (result instanceof SoapPrimitive) {
			// A primitive with a different name falls through to the final null.
			if (((SoapPrimitive)result).name.equals(name)) {
				return(envelope.get(result, resultType, false));
			}
		}
		else
		{
			// Any body that is not a SoapPrimitive is assumed to be a SoapObject; another type
			// would throw ClassCastException here.
			SoapObject rpc = (SoapObject)result;
			// For SaveVouchers, a body holding a "SaveVouchersResult" property has that property
			// converted to SaveBookingResponse_1.
			if (rpc.hasProperty(name)) {
				Object rs = rpc.getProperty(name);
				if (rs == null) return(null);
				return(envelope.get(rs, resultType, false));
			}
			
			if (rpc.name.equals(name)) {
				return(envelope.get(result, resultType, false)); 
			}
		}
    	return(null);
    }
    
    /**
     * The session cookie from AppSession is merged into httpHeaders first, and the SOAP 1.2 header
     * is added next. Only then is the request sent. The response headers are scanned afterwards to
     * update the cookie store, mBytesReceived and the app-data value.
     */
    public List sendRequest(
    		String action, ExtendedSoapSerializationEnvelope envelope, Transport transport)
        throws Exception {
        String session = AppSession.instance.getCookie();
        if (session != null)
        	addHeader("Cookie",session);
 
        if (envelope.version == 120) {
        	Element[] headerOut = envelope.headerOut;
        	// A header is created only when none exists, so an envelope that already carries
        	// headerOut is sent as is.
        	if (headerOut == null || headerOut.length == 0)
        		envelope.createSoapHeader(url, action);
        }
         
        retHeaders = transport.call(action, envelope, httpHeaders);
        // Save any cookies
        mBytesReceived = 0;
        for(HeaderProperty header: retHeaders) {
        	if ("set-cookie".equalsIgnoreCase(header.getKey())) {
	        	 String name = action.replace("urn:lannelio.com.au/IBuyVouchersService", "");
        	     // Each set-cookie header is stored in turn, so with several of them every one
        	     // reaches AppSession in response order.
        	     AppSession.instance.storeCookie(header.getValue());
        	}
        	else if ("content-length".equalsIgnoreCase(header.getKey())) {
				try {
					// A non-numeric value, or one above Integer.MAX_VALUE, throws
					// NumberFormatException and leaves the count at 0.
					mBytesReceived = Integer.parseInt(header.getValue());
				}
				catch(NumberFormatException e) {				
					mBytesReceived = 0;
				}
        	}
        	else if("X-Newrelic-App-Data".equalsIgnoreCase(header.getKey())) {
        		mRetxNewRelicAppDataHeader = header.getValue();
        	}
        }
        return(retHeaders);
    }
    
    /**
     * Namespace for the operation elements, parameters and type mappings. Each soapAction is this
     * value followed by "/IBuyVouchersService/" and the operation name.
     */
    public static final String URN = "urn:lannelio.com.au";    
    
	// SaveVouchers
    public SaveBookingResponse_1 SaveVouchers(final au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest request ) throws Exception {
   		return (SaveBookingResponse_1)execute(
   			new IWcfMethod() {
   		    	public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
	   		    	final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
	   		    		    		    		
	   		    	new au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest();
	   		    	// Maps the "request" element in URN to BuyVoucherRequest so the envelope
	   		    	// serialises the parameter as that type.
	   		    	envelope.addMapping(URN,"request",au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest.class);
	
					SoapObject rpc = new SoapObject(URN,"SaveVouchers");
					envelope.setOutputSoapObject(rpc);
			
					PropertyInfo param = new PropertyInfo();
					param.namespace = URN;
					param.name = "request";
					param.type = au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest.class;
					// A null request is sent as SoapPrimitive.NullSkip, so the parameter value is never null.
					param.value = (request == null)?SoapPrimitive.NullSkip:request;
					rpc.addProperty(param);																				
					return envelope;
        		}
        		
        		public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,Object result) throws Exception {
        			// The result is expected under "SaveVouchersResult" and converted to
        			// SaveBookingResponse_1 by getResult.
        			return(getResult(SaveBookingResponse_1.class,result,"SaveVouchersResult",envelope));   			
        		}        				
   			},
   			"urn:lannelio.com.au/IBuyVouchersService/SaveVouchers");
    }
    
    // SaveVouchers
    public AsyncTask<Void, Void, OperationResult<SaveBookingResponse_1>> SaveVouchersAsync(final au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest request ) {
		// Wraps the blocking SaveVouchers call for executeAsync and reports it under the name
		// "SaveVouchers".
		return executeAsync(
       		new Functions.IFunc<SaveBookingResponse_1>() {
       			public SaveBookingResponse_1 Func() throws Exception {
       				return SaveVouchers(request);
       			}
       			public Object Request() {
       				return request;
       			}
       		},
       		"SaveVouchers");
    }
    
	// ProcessVouchers
    public MakeBookingResponse ProcessVouchers(final ProcessBookingRequest request ) throws Exception {
   		return (MakeBookingResponse)execute(
   			new IWcfMethod() {
   		    	public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
	   		    	final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
	   		    		    		    		
	   		    	new ProcessBookingRequest();
	   		    	envelope.addMapping(URN,"request",ProcessBookingRequest.class);
	
					SoapObject rpc = new SoapObject(URN,"ProcessVouchers");
					envelope.setOutputSoapObject(rpc);
			
					PropertyInfo param = new PropertyInfo();
					param.namespace = URN;
					param.name = "request";
					param.type = ProcessBookingRequest.class;
					// A null request is sent as SoapPrimitive.NullSkip here as well.
					param.value = (request == null)?SoapPrimitive.NullSkip:request;
					rpc.addProperty(param);																				
					return envelope;
        		}
        		
        		public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,Object result) throws Exception {
        			// The result is expected under "ProcessVouchersResult" and converted to
        			// MakeBookingResponse.
        			return(getResult(MakeBookingResponse.class,result,"ProcessVouchersResult",envelope));   			
        		}        				
   			},
   			"urn:lannelio.com.au/IBuyVouchersService/ProcessVouchers");
    }
    
    // ProcessVouchers
    public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> ProcessVouchersAsync(final ProcessBookingRequest request ) {
		return executeAsync(
       		new Functions.IFunc<MakeBookingResponse>() {
       			public MakeBookingResponse Func() throws Exception {
       				return ProcessVouchers(request);
       			}
       			public Object Request() {
       				return request;
       			}
       		},
       		"ProcessVouchers");
    }
    
	// GetPaymentTypes
    public VoucherPaymentResponse GetPaymentTypes() throws Exception {
   		return (VoucherPaymentResponse)execute(
   			new IWcfMethod() {
   		    	public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
	   		    	final ExtendedSoapSerializationEnvelope envelope = createEnvelope();
	   		    		    		    		
					// The operation takes no parameters, so the envelope carries only an empty
					// GetPaymentTypes element and needs no type mapping.
					SoapObject rpc = new SoapObject(URN,"GetPaymentTypes");
					envelope.setOutputSoapObject(rpc);

					return envelope;
        		}
        		
        		public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope,Object result) throws Exception {
        			// The result is expected under "GetPaymentTypesResult" and converted to
        			// VoucherPaymentResponse.
        			return(getResult(VoucherPaymentResponse.class,result,"GetPaymentTypesResult",envelope));   			
        		}        				
   			},
   			"urn:lannelio.com.au/IBuyVouchersService/GetPaymentTypes");
    }
    
    // GetPaymentTypes
    public AsyncTask<Void, Void, OperationResult<VoucherPaymentResponse>> GetPaymentTypesAsync() {
		return executeAsync(
       		new Functions.IFunc<VoucherPaymentResponse>() {
       			public VoucherPaymentResponse Func() throws Exception {
       				return GetPaymentTypes();
       			}
       			public Object Request() {
       				// With no input there is no request to report, so the OperationResult carries
       				// null.
       				return null;
       			}
       		},
       		"GetPaymentTypes");
    }
        
}
