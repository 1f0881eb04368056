/*
 * Sends FlightXML2 SOAP requests over HTTP or HTTPS and turns the replies into typed objects,
 * either on the calling thread or inside an Android AsyncTask. Each operation method builds an
 * IWcfMethod whose CreateSoapEnvelope fills a request SoapObject and whose ProcessResult pulls the
 * named result out of the reply. execute joins them: it gets a new transport from createTransport,
 * sends through sendRequest with the shared httpHeaders, turns a SoapFault body into an exception
 * via convertToException, and only then calls ProcessResult. Each Async variant wraps its
 * synchronous method in a Functions.IFunc and runs it through executeAsync, which reports to the
 * callback field on the main thread. The fields url, timeOut, httpHeaders, enableLogging and
 * callback are read again on every call.
 */
package au.com.lannelio.easywsdl.flightaware;

import util.StringUtils;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OKHttpsServiceConnection;
import au.com.lannelio.easywsdl.OKServiceConnection;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.ServiceOperationInfo;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import lists.ListUtils;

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
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

/**
 * Client for the FlightXML2 SOAP web service.
 */
@Instrumented
public class FlightXML2Soap {

    /** The URL for the web service */
    public String url = "https://flightxml.flightaware.com/soap/FlightXML2/op";

    /** Timeout period in milliseconds */
    public int timeOut = 60000;

    /** Http headers sent with every request */
    public List<HeaderProperty> httpHeaders = ListUtils.asList(new HeaderProperty[]{new HeaderProperty("Authorization", "Basic " + getCredentials())});

    /** Builds the Basic authentication credentials for the service. */
    private String getCredentials() {
        // Builds the value that follows "Basic " in the Authorization header by joining a literal
        // head with three StringUtils.unscramble results, in that order. Each call takes two
        // integer arguments and a literal, so changing the order or any argument changes the
        // header. The method runs from the httpHeaders field initializer, before any constructor
        // body, so it must not depend on fields that constructors assign.
        return "U3RyaWRlV2ViamV0OjFlN" + StringUtils.unscramble(0, -3, "zAwYzQwNjg2OGQ4MmUiop")
                + StringUtils.unscramble(1, -1, "a1YWNhMjhmMzIxNWI5ODf")
                + StringUtils.unscramble(2, -5, "==FlYjQzODVlY2I======");
    }

    /** Enable debugging */
    public boolean enableLogging;

    /** Used for asynchronous operations */
    public IServiceEvents callback;

    /**
     * Default constructor
     */
    public FlightXML2Soap() {
        LannelioApplicationImpl application = AppContext.application;
        // Every constructor starts with logging off. execute copies this flag into the transport's
        // debug switch on each call, so setting the field later affects only later requests.
        enableLogging = false;
    }

    /**
     * Call this overload if you want to make asynchronous calls.<br>
     * Your implementation of {@link IServiceEvents} will be notified of the result.
     */
    public FlightXML2Soap(IServiceEvents theCallback) {
        LannelioApplicationImpl application = AppContext.application;
        enableLogging = false;
        // The callback is read only when an async task finishes, in executeAsync's onPostExecute.
        // Synchronous methods ignore it. With a null callback, async results can be reached only
        // through the returned AsyncTask.
        callback = theCallback;
    }

    /**
     * Call this overload if you want to make asynchronous calls.<br>
     * Your implementation of {@link IServiceEvents} will be notified of the result.
     */
    public FlightXML2Soap(IServiceEvents theCallback, String theUrl) {
        LannelioApplicationImpl application = AppContext.application;
        enableLogging = false;
        callback = theCallback;
        // createTransport parses a replacement url again on every request, so its scheme, host,
        // port and path take effect per call. If URI cannot parse the string, createTransport
        // returns null.
        url = theUrl;
    }

    /**
     * Call this overload if you want to make asynchronous calls.<br>
     * Your implementation of {@link IServiceEvents} will be notified of the result.
     */
    public FlightXML2Soap(IServiceEvents theCallback, String theUrl, int theTimeOut) {
        LannelioApplicationImpl application = AppContext.application;
        enableLogging = false;
        callback = theCallback;
        url = theUrl;
        // The timeout is in milliseconds, like the 60000 default, and is handed to the transport
        // constructor on each request.
        timeOut = theTimeOut;
    }

    /**
     * Builds a new ksoap2 transport from the current url and timeOut on each call. execute calls
     * it once per request, so no transport or connection outlives one operation. It returns an
     * HTTPS transport for an https scheme, a plain HTTP transport for any other scheme, and null
     * when url cannot be parsed.
     */
    public Transport createTransport() {
        try
        {
            // Parsing through URI splits the url into scheme, host, port and path, which the HTTPS
            // transport needs as separate values. A URISyntaxException skips straight to the catch
            // below.
            URI uri = new URI(url);
            boolean https = uri.getScheme().equalsIgnoreCase("https");
            if (https)
            {
                int port = uri.getPort() == -1 ? 443 : uri.getPort();
                // Only host, port and path are passed on. URI.getPath leaves out any query string
                // or fragment in url, so those parts do not reach this transport.
                return new HttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut) {
                    // Holds the single connection this transport hands out, so repeated
                    // getServiceConnection calls during one call reuse it.
                    private ServiceConnection connection;

                    @Override
                    public byte[] createRequestData(SoapEnvelope soap, String charsetName) throws IOException {
                        // Serialization is left to ksoap2. The byte count is then stored in the
                        // outer class's mBytesSent, and the same bytes are returned unchanged.
                        byte[] ret = super.createRequestData(soap, charsetName);
                        mBytesSent = ret.length;
                        return ret;
                    }

                    @Override
                    public ServiceConnection getServiceConnection() throws IOException {
                        // The cached connection is returned when one exists. The first call
                        // creates it, so the OkHttp-backed HTTPS connection is made lazily.
                        if (connection != null) {
                            return connection;
                        }
                        // proxy, host, port, file and timeout are fields inherited from the ksoap2
                        // transport and filled from the constructor arguments above. The
                        // assignment caches the new connection and returns it in one step.
                        return connection = new OKHttpsServiceConnection(proxy, host, port, file, timeout);
                    }
                };
            }

            // The plain transport takes the whole url string rather than its parts, so the path
            // and any query reach it unchanged.
            return new HttpTransportSE(url, timeOut) {
                @Override
                public byte[] createRequestData(SoapEnvelope soap, String charsetName) throws IOException {
                    // Same byte counting as the HTTPS transport, so mBytesSent describes the
                    // latest request whichever scheme carried it.
                    byte[] ret = super.createRequestData(soap, charsetName);
                    mBytesSent = ret.length;
                    return ret;
                }

                @Override
                public ServiceConnection getServiceConnection() throws IOException {
                    // Unlike the HTTPS branch, this creates a new OKServiceConnection on every
                    // call instead of caching one.
                    return new OKServiceConnection(proxy, url, timeout);
                }
            };
        }
        catch (URISyntaxException ignore) {
        }

        // Reached only when the URI constructor threw, so callers get null instead of a transport.
        return null;
    }

    /**
     * Runs one SOAP round trip in a fixed order: transport, envelope, send, fault check, result
     * extraction. Exceptions from building the envelope, from sending or from ProcessResult
     * propagate to the caller, and a fault body becomes the exception built by convertToException.
     * The returned Object is whatever ProcessResult produced, and each typed wrapper casts it.
     */
    public Object execute(IWcfMethod executor, String soapAction)
            throws Exception {
        // A new transport per call means that changes to url, timeOut or enableLogging apply from
        // the next request on.
        Transport httpTransport = createTransport();
        // The flag must be copied before sending, because the ksoap2 transport decides during call
        // whether to keep request and response dumps.
        httpTransport.debug = enableLogging;
        // The executor builds the outgoing body. The envelope it returns is also where ksoap2
        // places the parsed reply, which is why the same object is read after the call.
        ExtendedSoapSerializationEnvelope envelope = executor.CreateSoapEnvelope();
        soapAction.replace("FlightXML2", "");
        try {
            // Sending goes through sendRequest rather than straight to the transport. A subclass
            // that overrides sendRequest therefore changes how every operation is sent.
            sendRequest(soapAction, envelope, httpTransport);
        }
        finally {
            if (httpTransport.debug) {
                LannelioApplicationImpl application = AppContext.application;
            }
        }
        // The transport fills bodyIn during the call with the parsed reply body, which is either
        // the result object or a SoapFault.
        Object result = envelope.bodyIn;
        // The fault check must come before ProcessResult. The result handlers cast the body to
        // SoapObject or look up named children, and a SoapFault is not a SoapObject.
        if (result instanceof SoapFault) {
            throw convertToException((SoapFault) result, envelope);
        }
        // ProcessResult receives the envelope, so it can deserialize with envelope.get, and also
        // the raw body it reads from.
        return executor.ProcessResult(envelope, result);
    }

    /**
     * Every request carries the shared httpHeaders list, which holds the Authorization header
     * built at construction. The soapAction string goes out as the SOAP action, and the list
     * returned by call is passed back unchanged.
     */
    public List sendRequest(String soapAction, ExtendedSoapSerializationEnvelope envelope, Transport httpTransport) throws Exception {
        return httpTransport.call(soapAction, envelope, httpHeaders);
    }

    /**
     * Maps a SOAP fault onto FlightXMLFaultException and keeps the fault string as the message.
     * Only one combination of code and string is recognised; every other fault is classed UNKNOWN.
     */
    public Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        FlightXMLFaultException.FlightXMLFault faultType = FlightXMLFaultException.FlightXMLFault.UNKNOWN;
        // Both comparisons are exact and case-sensitive. faultcode "CLIENT" with faultstring "no
        // data available" gives NO_DATA, but faultcode "Client", or "CLIENT" with "No data
        // available", stays UNKNOWN. A null faultcode or faultstring just fails the test without
        // throwing, because the literal is the receiver of equals.
        if ("CLIENT".equals(fault.faultcode) && "no data available".equals(fault.faultstring)) {
            faultType = FlightXMLFaultException.FlightXMLFault.NO_DATA;
        }
        return new FlightXMLFaultException(faultType, fault.faultstring);
    }

    /**
     * Creates the envelope used for each request
     */
    public ExtendedSoapSerializationEnvelope createEnvelope() {
        // Every operation starts from a new SOAP 1.1 envelope, so no mappings or bodies carry over
        // between calls. MapFlightEx adds its own type mapping to the envelope it gets here.
        return new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER11);
    }

    /**
     * Strategy handed to execute: each operation supplies one implementation that builds the
     * request body and interprets the reply body.
     */
    public interface IWcfMethod {
        /**
         * execute calls this first, before any network activity. It must set the outgoing body on
         * the envelope it returns.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        /**
         * Called only after a reply whose body is not a SoapFault, with the envelope and its
         * bodyIn. Its return value becomes execute's result.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Runs func on an AsyncTask background thread and reports the outcome through callback on the
     * main thread. Exceptions thrown by func do not escape; they are stored in the OperationResult
     * instead. New Relic's AsyncTaskInstrumentation starts the task right away with no parameters,
     * and the started task is returned, so callers can also wait on it with get().
     */
    public <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func) {
        return AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, OperationResult<T>>() {
            @Override
            protected OperationResult<T> doInBackground(Void... voids) {
                // Each run gets a new result holder, which carries either the value or the
                // exception to onPostExecute.
                OperationResult<T> result = new OperationResult<>();
                try {
                    // func.Func() calls the synchronous operation, so the whole execute path,
                    // network I/O included, runs here off the main thread.
                    result.setResult(func.Func());
                }
                catch (Exception ex) {
                    // Catching Exception here turns SOAP faults, I/O failures and parse errors
                    // alike into a stored error. onRequestError later receives that error when the
                    // holder does not report success.
                    result.setError(ex);
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                // The enclosing method of this anonymous class is executeAsync, where it is
                // declared. The action name is therefore "executeAsyncComplete" for every
                // operation, not the operation's own name.
                String callbackAction = this.getClass().getEnclosingMethod().getName() + "Complete";
                // With no callback the outcome is not reported anywhere; it stays reachable only
                // through the task itself.
                if (callback != null) {
                    // Request() is evaluated here on the main thread. In this class the
                    // single-argument wrappers return their argument and all others return null,
                    // so requests with several arguments are reported with a null request.
                    Object request = func.Request();
                    if (result.isSuccess()) {
                        // On success the value goes to onRequestComplete, with a null error.
                        callback.onRequestComplete(new ServiceOperationInfo(FlightXML2Soap.class, callbackAction, request, result.getResult(), null, 0));
                    }
                    else {
                        // On failure the stored exception goes to onRequestError, with a null
                        // result.
                        callback.onRequestError(new ServiceOperationInfo(FlightXML2Soap.class, callbackAction, request, null, result.getError(), 0));
                    }
                }
            }
        }, new Void[0]);

    }

    /**
     * Extracts the named result from the response body and deserializes it to the given type
     */
    public Object getResult(Class type, Object value, String resultName, ExtendedSoapSerializationEnvelope envelope)
            throws Exception {
        // When the reply has no body, the result is null rather than an exception, and the typed
        // wrappers pass that null through their casts.
        if (value == null) {
            return null;
        }

        // A primitive body is returned only when its element name equals resultName. A primitive
        // under any other name gives null.
        if (value instanceof SoapPrimitive) {
            if (((SoapPrimitive) value).getName()
                    .equals(resultName)) {
                // envelope.get converts the raw SOAP value into the requested class.
                return envelope.get(value, type);
            }
            return null;
        }

        // Anything that is neither null nor a SoapPrimitive is treated as a SoapObject; any other
        // type would throw ClassCastException at this cast.
        SoapObject soapObject = (SoapObject) value;

        // First choice: the body is a wrapper element with a child named resultName. For example,
        // a body containing a ScheduledResult child has that child deserialized.
        if (soapObject.hasProperty(resultName)) {
            Object result = soapObject.getProperty(resultName);
            // A child that is present but null gives null.
            if (result == null) {
                return null;
            }
            return envelope.get(result, type);
        }

        // Second choice: the body element itself carries resultName, so the whole body is
        // deserialized.
        if (soapObject.getName().equals(resultName)) {
            return envelope.get(value, type);
        }

        // Neither the body nor any of its children matched resultName, so null comes back.
        return null;
    }

    /**
     * Each transport's createRequestData overwrites this with the length of the serialized
     * request, so it holds the size of the most recent request only.
     */
    private long mBytesSent;
    private long mBytesReceived;

    /**
     * This method calls the operation Scheduled
     */
    public ScheduledStruct Scheduled(final String airport, final Integer howMany, final String filter, final Integer offset) throws Exception
    {
        // The executor captures the four arguments. execute calls its CreateSoapEnvelope first
        // and, after a reply that is not a fault, its ProcessResult.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                // A new SOAP 1.1 envelope from createEnvelope, so nothing from an earlier call is
                // reused.
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The body element is ScheduledRequest in the FlightXML2 namespace. Its children
                // are added below in a fixed order, and that order is the element order in the
                // XML.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "ScheduledRequest");
                // The request object is set as the outgoing body before its children are added.
                // The envelope holds a reference to it, so the later addProperty calls still end
                // up in the body.
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                // Each property carries the service namespace, so the child element is qualified
                // the same way as its parent.
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                // Declared as INTEGER_CLASS. The boxed Integer parameter also admits null, which
                // is handed to setValue as it is.
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyFilter = new PropertyInfo();
                propertyFilter.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFilter.name = "filter";
                propertyFilter.type = PropertyInfo.STRING_CLASS;
                propertyFilter.setValue(filter);
                request.addProperty(propertyFilter);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                // offset is the last child, so the serialized order is airport, howMany, filter,
                // offset.
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The answer is looked up under ScheduledResult and deserialized to
                // ScheduledStruct by getResult, which returns null when no element of that name is
                // found.
                result = getResult(ScheduledStruct.class, result, "ScheduledResult", envelope);
                return result;
            }
        };
        // The action string names the operation to the server. The cast succeeds for a
        // ScheduledStruct or for null.
        return (ScheduledStruct) execute(executor, "FlightXML2:Scheduled");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ScheduledStruct>> ScheduledAsync(final String airport, final Integer howMany, final String filter, final Integer offset) {
        // Wraps the synchronous call so it runs on the task's background thread. Results reach
        // callback under the fixed action name produced in executeAsync.
        return executeAsync(new Functions.IFunc<ScheduledStruct>() {
            @Override
            public ScheduledStruct Func() throws Exception {
                // The arguments are captured as final locals and read only when the background
                // thread runs the call.
                return Scheduled(airport, howMany, filter, offset);
            }

            @Override
            public Object Request() {
                // With four arguments there is no single request object to report, so the callback
                // sees null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation Enroute
     */
    public EnrouteStruct Enroute(final String airport, final Integer howMany, final String filter, final Integer offset) throws Exception
    {
        // Same shape as Scheduled: a new executor per call, used once by execute and then dropped.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // EnrouteRequest takes the same four children as the scheduled-flights request, in
                // the same order: airport, howMany, filter, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "EnrouteRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                // The airport string is passed through as it is; the client does no validation.
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyFilter = new PropertyInfo();
                propertyFilter.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFilter.name = "filter";
                propertyFilter.type = PropertyInfo.STRING_CLASS;
                // filter is a STRING_CLASS value. Passing null is allowed by the signature and
                // reaches setValue unchanged.
                propertyFilter.setValue(filter);
                request.addProperty(propertyFilter);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The reply is read from EnrouteResult and deserialized to EnrouteStruct. A reply
                // with no such element gives null.
                result = getResult(EnrouteStruct.class, result, "EnrouteResult", envelope);
                return result;
            }
        };
        // The cast to EnrouteStruct also lets null through, so callers must handle a null result.
        return (EnrouteStruct) execute(executor, "FlightXML2:Enroute");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<EnrouteStruct>> EnrouteAsync(final String airport, final Integer howMany, final String filter, final Integer offset) {
        // Runs Enroute on a background thread, and errors are captured instead of thrown.
        return executeAsync(new Functions.IFunc<EnrouteStruct>() {
            @Override
            public EnrouteStruct Func() throws Exception {
                return Enroute(airport, howMany, filter, offset);
            }

            @Override
            public Object Request() {
                // Enroute takes several arguments, so the reported request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation FleetArrived
     */
    public ArrivalStruct FleetArrived(final String fleet, final Integer howMany, final Integer offset) throws Exception
    {
        // The executor closes over fleet, howMany and offset, and reads them only when execute
        // asks it for the envelope.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // FleetArrivedRequest has three children. It has no filter element, unlike the
                // airport-based requests.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "FleetArrivedRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFleet = new PropertyInfo();
                propertyFleet.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFleet.name = "fleet";
                propertyFleet.type = PropertyInfo.STRING_CLASS;
                // fleet occupies the slot that airport holds in the airport operations, as the
                // first child of the body.
                propertyFleet.setValue(fleet);
                request.addProperty(propertyFleet);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                // offset is added last, so the element order is fleet, howMany, offset.
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result uses the same ArrivalStruct type as Arrived, read from the
                // FleetArrivedResult element.
                result = getResult(ArrivalStruct.class, result, "FleetArrivedResult", envelope);
                return result;
            }
        };
        // The action string is the only place the operation name is given to the transport.
        return (ArrivalStruct) execute(executor, "FlightXML2:FleetArrived");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrivalStruct>> FleetArrivedAsync(final String fleet, final Integer howMany, final Integer offset) {
        // The background wrapper calls FleetArrived with the captured arguments.
        return executeAsync(new Functions.IFunc<ArrivalStruct>() {
            @Override
            public ArrivalStruct Func() throws Exception {
                return FleetArrived(fleet, howMany, offset);
            }

            @Override
            public Object Request() {
                // Three arguments, so no single request value is passed to the callback.
                return null;
            }
        });
    }

    /**
     * This method calls the operation FleetScheduled
     */
    public ScheduledStruct FleetScheduled(final String fleet, final Integer howMany, final Integer offset) throws Exception
    {
        // Mirrors FleetArrived, but the request and result element names differ.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // FleetScheduledRequest takes the same three children as FleetArrivedRequest,
                // fleet, howMany and offset, in that order.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "FleetScheduledRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFleet = new PropertyInfo();
                propertyFleet.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFleet.name = "fleet";
                propertyFleet.type = PropertyInfo.STRING_CLASS;
                propertyFleet.setValue(fleet);
                request.addProperty(propertyFleet);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                // howMany is boxed, so a null Integer reaches setValue without a client-side
                // default being applied.
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Deserialized to ScheduledStruct, the same type Scheduled returns, but looked up
                // under FleetScheduledResult.
                result = getResult(ScheduledStruct.class, result, "FleetScheduledResult", envelope);
                return result;
            }
        };
        // Any exception from the round trip, a fault included, leaves this method unchanged.
        return (ScheduledStruct) execute(executor, "FlightXML2:FleetScheduled");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ScheduledStruct>> FleetScheduledAsync(final String fleet, final Integer howMany, final Integer offset) {
        // Runs FleetScheduled off the main thread, and its outcome goes to callback if one is set.
        return executeAsync(new Functions.IFunc<ScheduledStruct>() {
            @Override
            public ScheduledStruct Func() throws Exception {
                return FleetScheduled(fleet, howMany, offset);
            }

            @Override
            public Object Request() {
                // Several arguments, so the reported request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation SearchCount
     */
    public Integer SearchCount(final String query) throws Exception
    {
        // The executor returns a plain count instead of a struct, so its ProcessResult does not
        // use getResult.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SearchCountRequest has a single child, the query string.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SearchCountRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyQuery = new PropertyInfo();
                propertyQuery.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyQuery.name = "query";
                propertyQuery.type = PropertyInfo.STRING_CLASS;
                // query goes into the body as it is; any query syntax is the server's concern.
                propertyQuery.setValue(query);
                request.addProperty(propertyQuery);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Unlike the struct operations, this casts the body straight to SoapObject and
                // reads its SearchCountResult child. A primitive or null body would fail this
                // cast.
                Object innerValue = ((SoapObject) result).getProperty("SearchCountResult");
                // The exact class comparison means only a plain SoapPrimitive is handed to Integer.parseInt.
                // Anything else falls through to the Integer check.
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // For example, text "1250" parses to 1250. Text that is not a decimal int, or
                    // one out of int range such as "3000000000", throws NumberFormatException,
                    // which leaves execute and reaches the caller.
                    return Integer.parseInt(innerValue.toString());
                }
                // A value that deserialization already produced as an Integer is returned
                // directly.
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // A missing child, or a value of any other type, gives null rather than an error.
                return null;
            }
        };
        // The Integer cast matches both branches above and also accepts null.
        return (Integer) execute(executor, "FlightXML2:SearchCount");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> SearchCountAsync(final String query) {
        // Runs SearchCount in the background, and parse failures become an error result rather
        // than a thrown exception.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return SearchCount(query);
            }

            @Override
            public Object Request() {
                // SearchCount has one argument, so the query string itself is reported as the
                // request.
                return query;
            }
        });
    }

    /**
     * This method calls the operation Search
     */
    public InFlightStruct Search(final String query, final Integer howMany, final Integer offset) throws Exception
    {
        // Same request layout as SearchBirdseyeInFlight below, but it targets the Search
        // operation.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SearchRequest has three children: query, howMany, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SearchRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyQuery = new PropertyInfo();
                propertyQuery.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyQuery.name = "query";
                propertyQuery.type = PropertyInfo.STRING_CLASS;
                propertyQuery.setValue(query);
                request.addProperty(propertyQuery);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                // howMany is sent as an integer element, and its range is not checked here.
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result is an InFlightStruct read from SearchResult, the same type
                // SearchBirdseyeInFlight returns.
                result = getResult(InFlightStruct.class, result, "SearchResult", envelope);
                return result;
            }
        };
        // Returns null when no SearchResult element is present, as getResult decides.
        return (InFlightStruct) execute(executor, "FlightXML2:Search");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<InFlightStruct>> SearchAsync(final String query, final Integer howMany, final Integer offset) {
        // Runs Search on a background thread.
        return executeAsync(new Functions.IFunc<InFlightStruct>() {
            @Override
            public InFlightStruct Func() throws Exception {
                return Search(query, howMany, offset);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is reported as null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AirlineFlightInfo
     */
    public AirlineFlightInfoStruct AirlineFlightInfo(final String faFlightID) throws Exception
    {
        // Single-parameter operation keyed by faFlightID.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AirlineFlightInfoRequest has one child, faFlightID.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AirlineFlightInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFaFlightID = new PropertyInfo();
                propertyFaFlightID.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFaFlightID.name = "faFlightID";
                propertyFaFlightID.type = PropertyInfo.STRING_CLASS;
                // faFlightID is sent as a string, with no format check on the client.
                propertyFaFlightID.setValue(faFlightID);
                request.addProperty(propertyFaFlightID);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result is deserialized to AirlineFlightInfoStruct from
                // AirlineFlightInfoResult.
                result = getResult(AirlineFlightInfoStruct.class, result, "AirlineFlightInfoResult", envelope);
                return result;
            }
        };
        // The caller gets the struct, or null when the reply has no matching element.
        return (AirlineFlightInfoStruct) execute(executor, "FlightXML2:AirlineFlightInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<AirlineFlightInfoStruct>> AirlineFlightInfoAsync(final String faFlightID) {
        // Background wrapper for AirlineFlightInfo.
        return executeAsync(new Functions.IFunc<AirlineFlightInfoStruct>() {
            @Override
            public AirlineFlightInfoStruct Func() throws Exception {
                return AirlineFlightInfo(faFlightID);
            }

            @Override
            public Object Request() {
                // The single argument faFlightID is reported to the callback as the request.
                return faFlightID;
            }
        });
    }

    /**
     * This method calls the operation GetFlightID
     */
    public String GetFlightID(final String ident, final Integer departureTime) throws Exception
    {
        // Returns a string, so ProcessResult reads the text directly instead of calling getResult.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // GetFlightIDRequest has two children, ident and then departureTime.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "GetFlightIDRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                PropertyInfo propertyDepartureTime = new PropertyInfo();
                propertyDepartureTime.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDepartureTime.name = "departureTime";
                propertyDepartureTime.type = PropertyInfo.INTEGER_CLASS;
                // departureTime is an Integer sent as an integer element; null is passed through
                // to setValue.
                propertyDepartureTime.setValue(departureTime);
                request.addProperty(propertyDepartureTime);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The body is cast to SoapObject, and the GetFlightIDResult child is read from it.
                Object innerValue = ((SoapObject) result).getProperty("GetFlightIDResult");
                // A plain SoapPrimitive, tested by exact class, is converted with toString, which
                // gives its text content.
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    return innerValue.toString();
                }
                // A value that deserialization already turned into a String is returned directly.
                if (innerValue != null && innerValue instanceof String) {
                    return (String) innerValue;
                }
                // A missing child, or any other type, gives null.
                return null;
            }
        };
        // The String cast also accepts that null.
        return (String) execute(executor, "FlightXML2:GetFlightID");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<String>> GetFlightIDAsync(final String ident, final Integer departureTime) {
        // Runs GetFlightID in the background.
        return executeAsync(new Functions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return GetFlightID(ident, departureTime);
            }

            @Override
            public Object Request() {
                // Two arguments, so the request is reported as null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation FlightInfo
     */
    public FlightInfoStruct FlightInfo(final String ident, final Integer howMany) throws Exception
    {
        // Two-parameter lookup that returns a FlightInfoStruct.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // FlightInfoRequest has children ident and howMany, in that order.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "FlightInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                // howMany is declared INTEGER_CLASS and its value is boxed.
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // FlightInfoResult is deserialized to FlightInfoStruct.
                result = getResult(FlightInfoStruct.class, result, "FlightInfoResult", envelope);
                return result;
            }
        };
        // If the reply is a SOAP fault, execute throws before this cast is reached.
        return (FlightInfoStruct) execute(executor, "FlightXML2:FlightInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<FlightInfoStruct>> FlightInfoAsync(final String ident, final Integer howMany) {
        // Background wrapper for FlightInfo.
        return executeAsync(new Functions.IFunc<FlightInfoStruct>() {
            @Override
            public FlightInfoStruct Func() throws Exception {
                return FlightInfo(ident, howMany);
            }

            @Override
            public Object Request() {
                // Two arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation InFlightInfo
     */
    public InFlightAircraftStruct InFlightInfo(final String ident) throws Exception
    {
        // Single-ident lookup that returns an InFlightAircraftStruct.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // InFlightInfoRequest has one child, ident.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "InFlightInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Looked up under InFlightInfoResult and deserialized to InFlightAircraftStruct.
                result = getResult(InFlightAircraftStruct.class, result, "InFlightInfoResult", envelope);
                return result;
            }
        };
        // execute supplies the transport and the headers; this method only names the action.
        return (InFlightAircraftStruct) execute(executor, "FlightXML2:InFlightInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<InFlightAircraftStruct>> InFlightInfoAsync(final String ident) {
        // Background wrapper for InFlightInfo.
        return executeAsync(new Functions.IFunc<InFlightAircraftStruct>() {
            @Override
            public InFlightAircraftStruct Func() throws Exception {
                return InFlightInfo(ident);
            }

            @Override
            public Object Request() {
                // The ident argument is reported as the request.
                return ident;
            }
        });
    }

    /**
     * This method calls the operation GetHistoricalTrack
     */
    public ArrayOfTrackStruct GetHistoricalTrack(final String faFlightID) throws Exception
    {
        // Track lookup by faFlightID, with the same request shape as GetLastTrack but a different
        // key.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // GetHistoricalTrackRequest has one child, faFlightID.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "GetHistoricalTrackRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFaFlightID = new PropertyInfo();
                propertyFaFlightID.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFaFlightID.name = "faFlightID";
                propertyFaFlightID.type = PropertyInfo.STRING_CLASS;
                propertyFaFlightID.setValue(faFlightID);
                request.addProperty(propertyFaFlightID);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result is ArrayOfTrackStruct, read from GetHistoricalTrackResult.
                result = getResult(ArrayOfTrackStruct.class, result, "GetHistoricalTrackResult", envelope);
                return result;
            }
        };
        // Returns the deserialized array wrapper, or null when no result element matches.
        return (ArrayOfTrackStruct) execute(executor, "FlightXML2:GetHistoricalTrack");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfTrackStruct>> GetHistoricalTrackAsync(final String faFlightID) {
        // Background wrapper for GetHistoricalTrack.
        return executeAsync(new Functions.IFunc<ArrayOfTrackStruct>() {
            @Override
            public ArrayOfTrackStruct Func() throws Exception {
                return GetHistoricalTrack(faFlightID);
            }

            @Override
            public Object Request() {
                // faFlightID is reported as the request.
                return faFlightID;
            }
        });
    }

    /**
     * This method calls the operation GetLastTrack
     */
    public ArrayOfTrackStruct GetLastTrack(final String ident) throws Exception
    {
        // Returns the same ArrayOfTrackStruct type as GetHistoricalTrack, but is keyed by ident.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // GetLastTrackRequest has one child, ident.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "GetLastTrackRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from GetLastTrackResult.
                result = getResult(ArrayOfTrackStruct.class, result, "GetLastTrackResult", envelope);
                return result;
            }
        };
        // A fault reply surfaces as FlightXMLFaultException from execute; for example, code CLIENT
        // with "no data available" gives NO_DATA.
        return (ArrayOfTrackStruct) execute(executor, "FlightXML2:GetLastTrack");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfTrackStruct>> GetLastTrackAsync(final String ident) {
        // Background wrapper for GetLastTrack.
        return executeAsync(new Functions.IFunc<ArrayOfTrackStruct>() {
            @Override
            public ArrayOfTrackStruct Func() throws Exception {
                return GetLastTrack(ident);
            }

            @Override
            public Object Request() {
                // ident is reported as the request.
                return ident;
            }
        });
    }

    /**
     * This method calls the operation Arrived
     */
    public ArrivalStruct Arrived(final String airport, final Integer howMany, final String filter, final Integer offset) throws Exception
    {
        // Same four-argument request shape as Scheduled and Enroute.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // ArrivedRequest has children airport, howMany, filter, offset, in that order.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "ArrivedRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyFilter = new PropertyInfo();
                propertyFilter.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFilter.name = "filter";
                propertyFilter.type = PropertyInfo.STRING_CLASS;
                // filter is placed third, between howMany and offset.
                propertyFilter.setValue(filter);
                request.addProperty(propertyFilter);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Deserialized to ArrivalStruct from ArrivedResult, the same type FleetArrived
                // returns.
                result = getResult(ArrivalStruct.class, result, "ArrivedResult", envelope);
                return result;
            }
        };
        // The ArrivalStruct cast also passes null.
        return (ArrivalStruct) execute(executor, "FlightXML2:Arrived");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrivalStruct>> ArrivedAsync(final String airport, final Integer howMany, final String filter, final Integer offset) {
        // Background wrapper for Arrived.
        return executeAsync(new Functions.IFunc<ArrivalStruct>() {
            @Override
            public ArrivalStruct Func() throws Exception {
                return Arrived(airport, howMany, filter, offset);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation Departed
     */
    public DepartureStruct Departed(final String airport, final Integer howMany, final String filter, final Integer offset) throws Exception
    {
        // Same shape as Arrived, but it returns a DepartureStruct.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // DepartedRequest has the same four children in the same order as ArrivedRequest.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "DepartedRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                // The airport code is sent as given.
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyFilter = new PropertyInfo();
                propertyFilter.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFilter.name = "filter";
                propertyFilter.type = PropertyInfo.STRING_CLASS;
                propertyFilter.setValue(filter);
                request.addProperty(propertyFilter);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from DepartedResult and deserialized to DepartureStruct.
                result = getResult(DepartureStruct.class, result, "DepartedResult", envelope);
                return result;
            }
        };
        // Null comes back when the reply has no DepartedResult element.
        return (DepartureStruct) execute(executor, "FlightXML2:Departed");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<DepartureStruct>> DepartedAsync(final String airport, final Integer howMany, final String filter, final Integer offset) {
        // Background wrapper for Departed.
        return executeAsync(new Functions.IFunc<DepartureStruct>() {
            @Override
            public DepartureStruct Func() throws Exception {
                return Departed(airport, howMany, filter, offset);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation InboundFlightInfo
     */
    public FlightExStruct InboundFlightInfo(final String faFlightID) throws Exception
    {
        // Single-argument lookup by faFlightID that returns FlightExStruct.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // InboundFlightInfoRequest has one child, faFlightID.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "InboundFlightInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFaFlightID = new PropertyInfo();
                propertyFaFlightID.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFaFlightID.name = "faFlightID";
                propertyFaFlightID.type = PropertyInfo.STRING_CLASS;
                propertyFaFlightID.setValue(faFlightID);
                request.addProperty(propertyFaFlightID);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from InboundFlightInfoResult and deserialized to FlightExStruct.
                result = getResult(FlightExStruct.class, result, "InboundFlightInfoResult", envelope);
                return result;
            }
        };
        // The result passes through the FlightExStruct cast, or is null.
        return (FlightExStruct) execute(executor, "FlightXML2:InboundFlightInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<FlightExStruct>> InboundFlightInfoAsync(final String faFlightID) {
        // Background wrapper for InboundFlightInfo.
        return executeAsync(new Functions.IFunc<FlightExStruct>() {
            @Override
            public FlightExStruct Func() throws Exception {
                return InboundFlightInfo(faFlightID);
            }

            @Override
            public Object Request() {
                // faFlightID is reported as the request.
                return faFlightID;
            }
        });
    }

    /**
     * This method calls the operation BlockIdentCheck
     */
    public Integer BlockIdentCheck(final String ident) throws Exception
    {
        // Integer-returning operation that handles its reply the same way as SearchCount.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // BlockIdentCheckRequest has one child, ident.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "BlockIdentCheckRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The body is cast to SoapObject directly; getResult is not used.
                Object innerValue = ((SoapObject) result).getProperty("BlockIdentCheckResult");
                // For example, a SoapPrimitive holding "0" returns 0, and one holding "1" returns
                // 1. Non-numeric text throws NumberFormatException out of execute.
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // Only an exact SoapPrimitive is handed to Integer.parseInt.
                    return Integer.parseInt(innerValue.toString());
                }
                // An already-deserialized Integer is returned as it is.
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // No child, or an unexpected type, gives null.
                return null;
            }
        };
        // The Integer cast accepts either the parsed value or null.
        return (Integer) execute(executor, "FlightXML2:BlockIdentCheck");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> BlockIdentCheckAsync(final String ident) {
        // Background wrapper for BlockIdentCheck.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return BlockIdentCheck(ident);
            }

            @Override
            public Object Request() {
                // ident is reported as the request.
                return ident;
            }
        });
    }

    /**
     * This method calls the operation SetAlert
     */
    public Integer SetAlert(final Integer alert_id, final String ident, final String origin, final String destination, final String aircrafttype, final Integer date_start, final Integer date_end, final String channels, final Boolean enabled, final Integer max_weekly) throws Exception
    {
        // The executor captures all ten alert parameters. Each becomes one child of
        // SetAlertRequest.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SetAlertRequest children, in order: alert_id, ident, origin, destination,
                // aircrafttype, date_start, date_end, channels, enabled, max_weekly.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SetAlertRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAlertId = new PropertyInfo();
                propertyAlertId.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAlertId.name = "alert_id";
                propertyAlertId.type = PropertyInfo.INTEGER_CLASS;
                // alert_id is sent first as an integer element. The value is passed as given, and
                // null is allowed by the boxed type.
                propertyAlertId.setValue(alert_id);
                request.addProperty(propertyAlertId);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                PropertyInfo propertyAircrafttype = new PropertyInfo();
                propertyAircrafttype.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAircrafttype.name = "aircrafttype";
                propertyAircrafttype.type = PropertyInfo.STRING_CLASS;
                propertyAircrafttype.setValue(aircrafttype);
                request.addProperty(propertyAircrafttype);

                PropertyInfo propertyDateStart = new PropertyInfo();
                propertyDateStart.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDateStart.name = "date_start";
                propertyDateStart.type = PropertyInfo.INTEGER_CLASS;
                // date_start and date_end are sent as integers; their unit is not interpreted on
                // the client.
                propertyDateStart.setValue(date_start);
                request.addProperty(propertyDateStart);

                PropertyInfo propertyDateEnd = new PropertyInfo();
                propertyDateEnd.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDateEnd.name = "date_end";
                propertyDateEnd.type = PropertyInfo.INTEGER_CLASS;
                propertyDateEnd.setValue(date_end);
                request.addProperty(propertyDateEnd);

                PropertyInfo propertyChannels = new PropertyInfo();
                propertyChannels.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyChannels.name = "channels";
                propertyChannels.type = PropertyInfo.STRING_CLASS;
                propertyChannels.setValue(channels);
                request.addProperty(propertyChannels);

                PropertyInfo propertyEnabled = new PropertyInfo();
                propertyEnabled.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyEnabled.name = "enabled";
                // enabled is the only BOOLEAN_CLASS child in this request, taken from a boxed
                // Boolean.
                propertyEnabled.type = PropertyInfo.BOOLEAN_CLASS;
                propertyEnabled.setValue(enabled);
                request.addProperty(propertyEnabled);

                PropertyInfo propertyMaxWeekly = new PropertyInfo();
                propertyMaxWeekly.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMaxWeekly.name = "max_weekly";
                propertyMaxWeekly.type = PropertyInfo.INTEGER_CLASS;
                propertyMaxWeekly.setValue(max_weekly);
                // max_weekly closes the list, so the ten children serialize in the order they are
                // added.
                request.addProperty(propertyMaxWeekly);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The integer answer is read from the SetAlertResult child of the body.
                Object innerValue = ((SoapObject) result).getProperty("SetAlertResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // Only an exact SoapPrimitive is handed to Integer.parseInt.
                    return Integer.parseInt(innerValue.toString());
                }
                // A value that is already an Integer skips parsing.
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // Null when the child is missing or of an unexpected type.
                return null;
            }
        };
        // Callers receive the Integer result or null; faults are thrown by execute.
        return (Integer) execute(executor, "FlightXML2:SetAlert");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> SetAlertAsync(final Integer alert_id, final String ident, final String origin, final String destination, final String aircrafttype, final Integer date_start, final Integer date_end, final String channels, final Boolean enabled, final Integer max_weekly) {
        // Background wrapper that passes all ten captured arguments on in the same order.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return SetAlert(alert_id, ident, origin, destination, aircrafttype, date_start, date_end, channels, enabled, max_weekly);
            }

            @Override
            public Object Request() {
                // Ten arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation DeleteAlert
     */
    public Integer DeleteAlert(final Integer alert_id) throws Exception
    {
        // Deletes by alert_id and returns an integer answer.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // DeleteAlertRequest has one child, alert_id.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "DeleteAlertRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAlertId = new PropertyInfo();
                propertyAlertId.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAlertId.name = "alert_id";
                propertyAlertId.type = PropertyInfo.INTEGER_CLASS;
                // A null alert_id is passed to setValue as it is.
                propertyAlertId.setValue(alert_id);
                request.addProperty(propertyAlertId);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads DeleteAlertResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("DeleteAlertResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // For example, "1" becomes 1. A non-numeric value throws NumberFormatException
                    // out of execute.
                    return Integer.parseInt(innerValue.toString());
                }
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // A missing or differently typed child gives null.
                return null;
            }
        };
        // The result is cast to Integer; null passes.
        return (Integer) execute(executor, "FlightXML2:DeleteAlert");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DeleteAlertAsync(final Integer alert_id) {
        // Background wrapper for DeleteAlert.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return DeleteAlert(alert_id);
            }

            @Override
            public Object Request() {
                // alert_id is reported as the request.
                return alert_id;
            }
        });
    }

    /**
     * This method calls the operation GetAlerts
     */
    public FlightAlertListing GetAlerts() throws Exception
    {
        // No-argument operation, so the executor captures nothing.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The body is an empty GetAlertsRequest element with no children.
                envelope.setOutputSoapObject(new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "GetAlertsRequest"));

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from GetAlertsResult and deserialized to FlightAlertListing.
                result = getResult(FlightAlertListing.class, result, "GetAlertsResult", envelope);
                return result;
            }
        };
        // Null when no GetAlertsResult element is found.
        return (FlightAlertListing) execute(executor, "FlightXML2:GetAlerts");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<FlightAlertListing>> GetAlertsAsync() {
        // Background wrapper for GetAlerts.
        return executeAsync(new Functions.IFunc<FlightAlertListing>() {
            @Override
            public FlightAlertListing Func() throws Exception {
                return GetAlerts();
            }

            @Override
            public Object Request() {
                // No arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation RegisterAlertEndpoint
     */
    public Integer RegisterAlertEndpoint(final String address, final String format_type) throws Exception
    {
        // Two string parameters and an integer answer.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // RegisterAlertEndpointRequest has children address and then format_type.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "RegisterAlertEndpointRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAddress = new PropertyInfo();
                propertyAddress.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAddress.name = "address";
                propertyAddress.type = PropertyInfo.STRING_CLASS;
                propertyAddress.setValue(address);
                request.addProperty(propertyAddress);

                PropertyInfo propertyFormatType = new PropertyInfo();
                propertyFormatType.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFormatType.name = "format_type";
                propertyFormatType.type = PropertyInfo.STRING_CLASS;
                propertyFormatType.setValue(format_type);
                // format_type goes in as a string, exactly as the caller gave it.
                request.addProperty(propertyFormatType);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads RegisterAlertEndpointResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("RegisterAlertEndpointResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // Text such as "1" parses to 1. Any non-integer text throws
                    // NumberFormatException.
                    return Integer.parseInt(innerValue.toString());
                }
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // Null when the child is absent or of another type.
                return null;
            }
        };
        // The Integer cast returns the value or null.
        return (Integer) execute(executor, "FlightXML2:RegisterAlertEndpoint");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RegisterAlertEndpointAsync(final String address, final String format_type) {
        // Background wrapper for RegisterAlertEndpoint.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return RegisterAlertEndpoint(address, format_type);
            }

            @Override
            public Object Request() {
                // Two arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation SetMaximumResultSize
     */
    public Integer SetMaximumResultSize(final Integer max_size) throws Exception
    {
        // Sends a single integer and returns an integer answer.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SetMaximumResultSizeRequest has one child, max_size.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SetMaximumResultSizeRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyMaxSize = new PropertyInfo();
                propertyMaxSize.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMaxSize.name = "max_size";
                propertyMaxSize.type = PropertyInfo.INTEGER_CLASS;
                // max_size is sent as given; the client applies no range check.
                propertyMaxSize.setValue(max_size);
                request.addProperty(propertyMaxSize);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads SetMaximumResultSizeResult from the body.
                Object innerValue = ((SoapObject) result).getProperty("SetMaximumResultSizeResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // For example, "15" parses to 15. Non-numeric text throws out of execute.
                    return Integer.parseInt(innerValue.toString());
                }
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // A missing or unexpected child gives null.
                return null;
            }
        };
        // The Integer cast passes the value or null.
        return (Integer) execute(executor, "FlightXML2:SetMaximumResultSize");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> SetMaximumResultSizeAsync(final Integer max_size) {
        // Background wrapper for SetMaximumResultSize.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return SetMaximumResultSize(max_size);
            }

            @Override
            public Object Request() {
                // max_size is reported as the request.
                return max_size;
            }
        });
    }

    /**
     * This method calls the operation RoutesBetweenAirports
     */
    public ArrayOfRoutesBetweenAirportsStruct RoutesBetweenAirports(final String origin, final String destination) throws Exception
    {
        // Two-airport query that returns an array wrapper.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // RoutesBetweenAirportsRequest has children origin and then destination.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "RoutesBetweenAirportsRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from RoutesBetweenAirportsResult and deserialized to
                // ArrayOfRoutesBetweenAirportsStruct.
                result = getResult(ArrayOfRoutesBetweenAirportsStruct.class, result, "RoutesBetweenAirportsResult", envelope);
                return result;
            }
        };
        // Null when no matching element is found.
        return (ArrayOfRoutesBetweenAirportsStruct) execute(executor, "FlightXML2:RoutesBetweenAirports");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfRoutesBetweenAirportsStruct>> RoutesBetweenAirportsAsync(final String origin, final String destination) {
        // Background wrapper for RoutesBetweenAirports.
        return executeAsync(new Functions.IFunc<ArrayOfRoutesBetweenAirportsStruct>() {
            @Override
            public ArrayOfRoutesBetweenAirportsStruct Func() throws Exception {
                return RoutesBetweenAirports(origin, destination);
            }

            @Override
            public Object Request() {
                // Two arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation RoutesBetweenAirportsEx
     */
    public ArrayOfRoutesBetweenAirportsExStruct RoutesBetweenAirportsEx(final String origin, final String destination, final Integer howMany, final Integer offset, final String maxDepartureAge, final String maxFileAge) throws Exception
    {
        // Extended route query with six parameters.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // Children in order: origin, destination, howMany, offset, maxDepartureAge,
                // maxFileAge.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "RoutesBetweenAirportsExRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                // offset comes before the two age strings, keeping the integer pair together.
                request.addProperty(propertyOffset);

                PropertyInfo propertyMaxDepartureAge = new PropertyInfo();
                propertyMaxDepartureAge.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMaxDepartureAge.name = "maxDepartureAge";
                propertyMaxDepartureAge.type = PropertyInfo.STRING_CLASS;
                propertyMaxDepartureAge.setValue(maxDepartureAge);
                // maxDepartureAge is sent as a string, not as an integer, so the caller supplies
                // it already formatted.
                request.addProperty(propertyMaxDepartureAge);

                PropertyInfo propertyMaxFileAge = new PropertyInfo();
                propertyMaxFileAge.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMaxFileAge.name = "maxFileAge";
                propertyMaxFileAge.type = PropertyInfo.STRING_CLASS;
                propertyMaxFileAge.setValue(maxFileAge);
                request.addProperty(propertyMaxFileAge);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from RoutesBetweenAirportsExResult and deserialized to
                // ArrayOfRoutesBetweenAirportsExStruct.
                result = getResult(ArrayOfRoutesBetweenAirportsExStruct.class, result, "RoutesBetweenAirportsExResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (ArrayOfRoutesBetweenAirportsExStruct) execute(executor, "FlightXML2:RoutesBetweenAirportsEx");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfRoutesBetweenAirportsExStruct>> RoutesBetweenAirportsExAsync(final String origin, final String destination, final Integer howMany, final Integer offset, final String maxDepartureAge, final String maxFileAge) {
        // Background wrapper that passes all six arguments on.
        return executeAsync(new Functions.IFunc<ArrayOfRoutesBetweenAirportsExStruct>() {
            @Override
            public ArrayOfRoutesBetweenAirportsExStruct Func() throws Exception {
                return RoutesBetweenAirportsEx(origin, destination, howMany, offset, maxDepartureAge, maxFileAge);
            }

            @Override
            public Object Request() {
                // Six arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation DecodeRoute
     */
    public ArrayOfFlightRouteStruct DecodeRoute(final String origin, final String route, final String destination) throws Exception
    {
        // Route decoding from three strings.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // DecodeRouteRequest children in order: origin, route, destination. route sits in
                // the middle, not last.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "DecodeRouteRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyRoute = new PropertyInfo();
                propertyRoute.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyRoute.name = "route";
                propertyRoute.type = PropertyInfo.STRING_CLASS;
                propertyRoute.setValue(route);
                // The route string is sent without any parsing on the client.
                request.addProperty(propertyRoute);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from DecodeRouteResult and deserialized to ArrayOfFlightRouteStruct.
                result = getResult(ArrayOfFlightRouteStruct.class, result, "DecodeRouteResult", envelope);
                return result;
            }
        };
        // The same result type as DecodeFlightRoute, but this one is keyed by a route string.
        return (ArrayOfFlightRouteStruct) execute(executor, "FlightXML2:DecodeRoute");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfFlightRouteStruct>> DecodeRouteAsync(final String origin, final String route, final String destination) {
        // Background wrapper for DecodeRoute.
        return executeAsync(new Functions.IFunc<ArrayOfFlightRouteStruct>() {
            @Override
            public ArrayOfFlightRouteStruct Func() throws Exception {
                return DecodeRoute(origin, route, destination);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation DecodeFlightRoute
     */
    public ArrayOfFlightRouteStruct DecodeFlightRoute(final String faFlightID) throws Exception
    {
        // Route decoding keyed by faFlightID.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // DecodeFlightRouteRequest has one child, faFlightID.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "DecodeFlightRouteRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyFaFlightID = new PropertyInfo();
                propertyFaFlightID.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFaFlightID.name = "faFlightID";
                propertyFaFlightID.type = PropertyInfo.STRING_CLASS;
                propertyFaFlightID.setValue(faFlightID);
                request.addProperty(propertyFaFlightID);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from DecodeFlightRouteResult and deserialized to ArrayOfFlightRouteStruct.
                result = getResult(ArrayOfFlightRouteStruct.class, result, "DecodeFlightRouteResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (ArrayOfFlightRouteStruct) execute(executor, "FlightXML2:DecodeFlightRoute");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfFlightRouteStruct>> DecodeFlightRouteAsync(final String faFlightID) {
        // Background wrapper for DecodeFlightRoute.
        return executeAsync(new Functions.IFunc<ArrayOfFlightRouteStruct>() {
            @Override
            public ArrayOfFlightRouteStruct Func() throws Exception {
                return DecodeFlightRoute(faFlightID);
            }

            @Override
            public Object Request() {
                // faFlightID is reported as the request.
                return faFlightID;
            }
        });
    }

    /**
     * This method calls the operation FlightInfoEx
     */
    public FlightInfoExStruct FlightInfoEx(final String ident, final Integer howMany, final Integer offset) throws Exception
    {
        // Extended flight info with paging arguments.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // FlightInfoExRequest children in order: ident, howMany, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "FlightInfoExRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                // offset is added last, after howMany.
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from FlightInfoExResult and deserialized to FlightInfoExStruct.
                result = getResult(FlightInfoExStruct.class, result, "FlightInfoExResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (FlightInfoExStruct) execute(executor, "FlightXML2:FlightInfoEx");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<FlightInfoExStruct>> FlightInfoExAsync(final String ident, final Integer howMany, final Integer offset) {
        // Background wrapper for FlightInfoEx.
        return executeAsync(new Functions.IFunc<FlightInfoExStruct>() {
            @Override
            public FlightInfoExStruct Func() throws Exception {
                return FlightInfoEx(ident, howMany, offset);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation Metar
     */
    public String Metar(final String airport) throws Exception
    {
        // Returns text, so the executor reads the result directly without getResult.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // MetarRequest has one child, airport.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "MetarRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads MetarResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("MetarResult");
                // The text of a plain SoapPrimitive is returned through toString.
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    return innerValue.toString();
                }
                // A value already deserialized to String is returned as it is.
                if (innerValue != null && innerValue instanceof String) {
                    return (String) innerValue;
                }
                // Null when the child is missing or of another type.
                return null;
            }
        };
        // The String cast accepts that null.
        return (String) execute(executor, "FlightXML2:Metar");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<String>> MetarAsync(final String airport) {
        // Background wrapper for Metar.
        return executeAsync(new Functions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return Metar(airport);
            }

            @Override
            public Object Request() {
                // airport is reported as the request.
                return airport;
            }
        });
    }

    /**
     * This method calls the operation MetarEx
     */
    public ArrayOfMetarStruct MetarEx(final String airport, final Integer startTime, final Integer howMany, final Integer offset) throws Exception
    {
        // Returns a list of structured reports rather than the single string that Metar returns.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // MetarExRequest children in order: airport, startTime, howMany, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "MetarExRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                PropertyInfo propertyStartTime = new PropertyInfo();
                propertyStartTime.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyStartTime.name = "startTime";
                propertyStartTime.type = PropertyInfo.INTEGER_CLASS;
                // startTime is an integer element, placed before the paging pair.
                propertyStartTime.setValue(startTime);
                request.addProperty(propertyStartTime);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from MetarExResult and deserialized to ArrayOfMetarStruct.
                result = getResult(ArrayOfMetarStruct.class, result, "MetarExResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (ArrayOfMetarStruct) execute(executor, "FlightXML2:MetarEx");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfMetarStruct>> MetarExAsync(final String airport, final Integer startTime, final Integer howMany, final Integer offset) {
        // Background wrapper for MetarEx.
        return executeAsync(new Functions.IFunc<ArrayOfMetarStruct>() {
            @Override
            public ArrayOfMetarStruct Func() throws Exception {
                return MetarEx(airport, startTime, howMany, offset);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation NTaf
     */
    public TafStruct NTaf(final String airport) throws Exception
    {
        // Structured counterpart of Taf, which returns plain text.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // NTafRequest has one child, airport.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "NTafRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from NTafResult and deserialized to TafStruct.
                result = getResult(TafStruct.class, result, "NTafResult", envelope);
                return result;
            }
        };
        // Null when no NTafResult element is found.
        return (TafStruct) execute(executor, "FlightXML2:NTaf");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<TafStruct>> NTafAsync(final String airport) {
        // Background wrapper for NTaf.
        return executeAsync(new Functions.IFunc<TafStruct>() {
            @Override
            public TafStruct Func() throws Exception {
                return NTaf(airport);
            }

            @Override
            public Object Request() {
                // airport is reported as the request.
                return airport;
            }
        });
    }

    /**
     * This method calls the operation Taf
     */
    public String Taf(final String airport) throws Exception
    {
        // Text result, handled like Metar.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // TafRequest has one child, airport.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "TafRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads TafResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("TafResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // A plain SoapPrimitive yields its text.
                    return innerValue.toString();
                }
                if (innerValue != null && innerValue instanceof String) {
                    // A String value is returned directly.
                    return (String) innerValue;
                }
                // Null when the child is missing or of another type.
                return null;
            }
        };
        // The String cast passes that null.
        return (String) execute(executor, "FlightXML2:Taf");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<String>> TafAsync(final String airport) {
        // Background wrapper for Taf.
        return executeAsync(new Functions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return Taf(airport);
            }

            @Override
            public Object Request() {
                // airport is reported as the request.
                return airport;
            }
        });
    }

    /**
     * This method calls the operation TailOwner
     */
    public TailOwnerStruct TailOwner(final String ident) throws Exception
    {
        // Single-ident lookup that returns a TailOwnerStruct.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // TailOwnerRequest has one child, ident.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "TailOwnerRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from TailOwnerResult and deserialized to TailOwnerStruct.
                result = getResult(TailOwnerStruct.class, result, "TailOwnerResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (TailOwnerStruct) execute(executor, "FlightXML2:TailOwner");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<TailOwnerStruct>> TailOwnerAsync(final String ident) {
        // Background wrapper for TailOwner.
        return executeAsync(new Functions.IFunc<TailOwnerStruct>() {
            @Override
            public TailOwnerStruct Func() throws Exception {
                return TailOwner(ident);
            }

            @Override
            public Object Request() {
                // ident is reported as the request.
                return ident;
            }
        });
    }

    /**
     * This method calls the operation CountAirportOperations
     */
    public CountAirportOperationsStruct CountAirportOperations(final String airport) throws Exception
    {
        // Counts for a single airport.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // CountAirportOperationsRequest has one child, airport.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "CountAirportOperationsRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirport = new PropertyInfo();
                propertyAirport.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirport.name = "airport";
                propertyAirport.type = PropertyInfo.STRING_CLASS;
                propertyAirport.setValue(airport);
                request.addProperty(propertyAirport);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from CountAirportOperationsResult and deserialized to
                // CountAirportOperationsStruct.
                result = getResult(CountAirportOperationsStruct.class, result, "CountAirportOperationsResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (CountAirportOperationsStruct) execute(executor, "FlightXML2:CountAirportOperations");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<CountAirportOperationsStruct>> CountAirportOperationsAsync(final String airport) {
        // Background wrapper for CountAirportOperations.
        return executeAsync(new Functions.IFunc<CountAirportOperationsStruct>() {
            @Override
            public CountAirportOperationsStruct Func() throws Exception {
                return CountAirportOperations(airport);
            }

            @Override
            public Object Request() {
                // airport is reported as the request.
                return airport;
            }
        });
    }

    /**
     * This method calls the operation CountAllEnrouteAirlineOperations
     */
    public ArrayOfCountAirlineOperationsStruct CountAllEnrouteAirlineOperations() throws Exception
    {
        // No-argument operation, so nothing is captured.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The body is an empty CountAllEnrouteAirlineOperationsRequest element.
                envelope.setOutputSoapObject(new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "CountAllEnrouteAirlineOperationsRequest"));

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from CountAllEnrouteAirlineOperationsResult and deserialized to
                // ArrayOfCountAirlineOperationsStruct.
                result = getResult(ArrayOfCountAirlineOperationsStruct.class, result, "CountAllEnrouteAirlineOperationsResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (ArrayOfCountAirlineOperationsStruct) execute(executor, "FlightXML2:CountAllEnrouteAirlineOperations");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfCountAirlineOperationsStruct>> CountAllEnrouteAirlineOperationsAsync() {
        // Background wrapper for CountAllEnrouteAirlineOperations.
        return executeAsync(new Functions.IFunc<ArrayOfCountAirlineOperationsStruct>() {
            @Override
            public ArrayOfCountAirlineOperationsStruct Func() throws Exception {
                return CountAllEnrouteAirlineOperations();
            }

            @Override
            public Object Request() {
                // No arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AirlineInsight
     */
    public ArrayOfAirlineInsightStruct AirlineInsight(final String origin, final String destination, final Integer reportType) throws Exception
    {
        // Three-parameter report query.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AirlineInsightRequest children in order: origin, destination, reportType.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AirlineInsightRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                PropertyInfo propertyReportType = new PropertyInfo();
                propertyReportType.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyReportType.name = "reportType";
                propertyReportType.type = PropertyInfo.INTEGER_CLASS;
                // reportType is sent as an integer; the client does not check which values the
                // server accepts.
                propertyReportType.setValue(reportType);
                request.addProperty(propertyReportType);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AirlineInsightResult and deserialized to ArrayOfAirlineInsightStruct.
                result = getResult(ArrayOfAirlineInsightStruct.class, result, "AirlineInsightResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (ArrayOfAirlineInsightStruct) execute(executor, "FlightXML2:AirlineInsight");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAirlineInsightStruct>> AirlineInsightAsync(final String origin, final String destination, final Integer reportType) {
        // Background wrapper for AirlineInsight.
        return executeAsync(new Functions.IFunc<ArrayOfAirlineInsightStruct>() {
            @Override
            public ArrayOfAirlineInsightStruct Func() throws Exception {
                return AirlineInsight(origin, destination, reportType);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AircraftType
     */
    public AircraftTypeStruct AircraftType(final String type) throws Exception
    {
        // Lookup by a type code.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AircraftTypeRequest has one child, named type.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AircraftTypeRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyType = new PropertyInfo();
                propertyType.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyType.name = "type";
                propertyType.type = PropertyInfo.STRING_CLASS;
                propertyType.setValue(type);
                request.addProperty(propertyType);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AircraftTypeResult and deserialized to AircraftTypeStruct.
                result = getResult(AircraftTypeStruct.class, result, "AircraftTypeResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (AircraftTypeStruct) execute(executor, "FlightXML2:AircraftType");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<AircraftTypeStruct>> AircraftTypeAsync(final String type) {
        // Background wrapper for AircraftType.
        return executeAsync(new Functions.IFunc<AircraftTypeStruct>() {
            @Override
            public AircraftTypeStruct Func() throws Exception {
                return AircraftType(type);
            }

            @Override
            public Object Request() {
                // type is reported as the request.
                return type;
            }
        });
    }

    /**
     * This method calls the operation ZipcodeInfo
     */
    public ZipcodeInfoStruct ZipcodeInfo(final String zipcode) throws Exception
    {
        // Lookup by zipcode.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // ZipcodeInfoRequest has one child, zipcode, sent as a string.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "ZipcodeInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyZipcode = new PropertyInfo();
                propertyZipcode.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyZipcode.name = "zipcode";
                propertyZipcode.type = PropertyInfo.STRING_CLASS;
                propertyZipcode.setValue(zipcode);
                request.addProperty(propertyZipcode);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from ZipcodeInfoResult and deserialized to ZipcodeInfoStruct.
                result = getResult(ZipcodeInfoStruct.class, result, "ZipcodeInfoResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (ZipcodeInfoStruct) execute(executor, "FlightXML2:ZipcodeInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ZipcodeInfoStruct>> ZipcodeInfoAsync(final String zipcode) {
        // Background wrapper for ZipcodeInfo.
        return executeAsync(new Functions.IFunc<ZipcodeInfoStruct>() {
            @Override
            public ZipcodeInfoStruct Func() throws Exception {
                return ZipcodeInfo(zipcode);
            }

            @Override
            public Object Request() {
                // zipcode is reported as the request.
                return zipcode;
            }
        });
    }

    /**
     * This method calls the operation MapFlight
     */
    public String MapFlight(final String ident, final Integer mapHeight, final Integer mapWidth) throws Exception
    {
        // Returns a string, so its ProcessResult reads text directly.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // MapFlightRequest children in order: ident, mapHeight, mapWidth. Height is placed
                // before width.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "MapFlightRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyIdent = new PropertyInfo();
                propertyIdent.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyIdent.name = "ident";
                propertyIdent.type = PropertyInfo.STRING_CLASS;
                propertyIdent.setValue(ident);
                request.addProperty(propertyIdent);

                PropertyInfo propertyMapHeight = new PropertyInfo();
                propertyMapHeight.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMapHeight.name = "mapHeight";
                propertyMapHeight.type = PropertyInfo.INTEGER_CLASS;
                // mapHeight and mapWidth are both sent as integer elements.
                propertyMapHeight.setValue(mapHeight);
                request.addProperty(propertyMapHeight);

                PropertyInfo propertyMapWidth = new PropertyInfo();
                propertyMapWidth.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyMapWidth.name = "mapWidth";
                propertyMapWidth.type = PropertyInfo.INTEGER_CLASS;
                propertyMapWidth.setValue(mapWidth);
                request.addProperty(propertyMapWidth);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads MapFlightResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("MapFlightResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // The text of a plain SoapPrimitive is returned through toString.
                    return innerValue.toString();
                }
                if (innerValue != null && innerValue instanceof String) {
                    // A String value is returned as it is.
                    return (String) innerValue;
                }
                // Null when the child is missing or of another type.
                return null;
            }
        };
        // The String cast passes null.
        return (String) execute(executor, "FlightXML2:MapFlight");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<String>> MapFlightAsync(final String ident, final Integer mapHeight, final Integer mapWidth) {
        // Background wrapper for MapFlight.
        return executeAsync(new Functions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return MapFlight(ident, mapHeight, mapWidth);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation MapFlightEx
     */
    public String MapFlightEx(final au.com.lannelio.easywsdl.flightaware.MapFlightExRequest mapFlightExRequest) throws Exception
    {
        // Unlike the other operations, the body is a caller-built MapFlightExRequest object
        // instead of a SoapObject assembled here.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                new au.com.lannelio.easywsdl.flightaware.MapFlightExRequest();

                // Registers the MapFlightExRequest class under its namespace and element name on
                // this envelope, so serialization knows how to write the object.
                envelope.addMapping("http://flightxml.flightaware.com/soap/FlightXML2", "MapFlightExRequest", au.com.lannelio.easywsdl.flightaware.MapFlightExRequest.class);

                // The caller's object is the outgoing body as it is, so its field values alone
                // decide the request contents.
                envelope.setOutputSoapObject(mapFlightExRequest);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads MapFlightExResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("MapFlightExResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // A plain SoapPrimitive yields its text.
                    return innerValue.toString();
                }
                if (innerValue != null && innerValue instanceof String) {
                    // A String value is returned directly.
                    return (String) innerValue;
                }
                // Null when the child is missing or of another type.
                return null;
            }
        };
        // The String cast accepts the text or null.
        return (String) execute(executor, "FlightXML2:MapFlightEx");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<String>> MapFlightExAsync(final au.com.lannelio.easywsdl.flightaware.MapFlightExRequest mapFlightExRequest) {
        // Background wrapper for MapFlightEx.
        return executeAsync(new Functions.IFunc<String>() {
            @Override
            public String Func() throws Exception {
                return MapFlightEx(mapFlightExRequest);
            }

            @Override
            public Object Request() {
                // The request object is reported as the request, so the callback receives the same
                // instance that was sent.
                return mapFlightExRequest;
            }
        });
    }

    /**
     * This method calls the operation SearchBirdseyeInFlight
     */
    public InFlightStruct SearchBirdseyeInFlight(final String query, final Integer howMany, final Integer offset) throws Exception
    {
        // Same three-argument request shape as Search.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SearchBirdseyeInFlightRequest children in order: query, howMany, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SearchBirdseyeInFlightRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyQuery = new PropertyInfo();
                propertyQuery.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyQuery.name = "query";
                propertyQuery.type = PropertyInfo.STRING_CLASS;
                // query is passed through unchanged.
                propertyQuery.setValue(query);
                request.addProperty(propertyQuery);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from SearchBirdseyeInFlightResult and deserialized to InFlightStruct.
                result = getResult(InFlightStruct.class, result, "SearchBirdseyeInFlightResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (InFlightStruct) execute(executor, "FlightXML2:SearchBirdseyeInFlight");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<InFlightStruct>> SearchBirdseyeInFlightAsync(final String query, final Integer howMany, final Integer offset) {
        // Background wrapper for SearchBirdseyeInFlight.
        return executeAsync(new Functions.IFunc<InFlightStruct>() {
            @Override
            public InFlightStruct Func() throws Exception {
                return SearchBirdseyeInFlight(query, howMany, offset);
            }

            @Override
            public Object Request() {
                // Three arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation SearchBirdseyePositions
     */
    public ArrayOfTrackExStruct SearchBirdseyePositions(final String query, final Boolean uniqueFlights, final Integer howMany, final Integer offset) throws Exception
    {
        // Four-argument position search.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // SearchBirdseyePositionsRequest children in order: query, uniqueFlights, howMany,
                // offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "SearchBirdseyePositionsRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyQuery = new PropertyInfo();
                propertyQuery.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyQuery.name = "query";
                propertyQuery.type = PropertyInfo.STRING_CLASS;
                propertyQuery.setValue(query);
                request.addProperty(propertyQuery);

                PropertyInfo propertyUniqueFlights = new PropertyInfo();
                propertyUniqueFlights.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyUniqueFlights.name = "uniqueFlights";
                // uniqueFlights is sent as a BOOLEAN_CLASS element from a boxed Boolean, so null
                // is also passed through.
                propertyUniqueFlights.type = PropertyInfo.BOOLEAN_CLASS;
                propertyUniqueFlights.setValue(uniqueFlights);
                request.addProperty(propertyUniqueFlights);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from SearchBirdseyePositionsResult and deserialized to
                // ArrayOfTrackExStruct.
                result = getResult(ArrayOfTrackExStruct.class, result, "SearchBirdseyePositionsResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (ArrayOfTrackExStruct) execute(executor, "FlightXML2:SearchBirdseyePositions");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfTrackExStruct>> SearchBirdseyePositionsAsync(final String query, final Boolean uniqueFlights, final Integer howMany, final Integer offset) {
        // Background wrapper for SearchBirdseyePositions.
        return executeAsync(new Functions.IFunc<ArrayOfTrackExStruct>() {
            @Override
            public ArrayOfTrackExStruct Func() throws Exception {
                return SearchBirdseyePositions(query, uniqueFlights, howMany, offset);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AirportInfo
     */
    public AirportInfoStruct AirportInfo(final String airportCode) throws Exception
    {
        // Lookup by airportCode.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AirportInfoRequest has one child, named airportCode rather than airport.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AirportInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirportCode = new PropertyInfo();
                propertyAirportCode.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirportCode.name = "airportCode";
                propertyAirportCode.type = PropertyInfo.STRING_CLASS;
                propertyAirportCode.setValue(airportCode);
                request.addProperty(propertyAirportCode);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AirportInfoResult and deserialized to AirportInfoStruct.
                result = getResult(AirportInfoStruct.class, result, "AirportInfoResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (AirportInfoStruct) execute(executor, "FlightXML2:AirportInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<AirportInfoStruct>> AirportInfoAsync(final String airportCode) {
        // Background wrapper for AirportInfo.
        return executeAsync(new Functions.IFunc<AirportInfoStruct>() {
            @Override
            public AirportInfoStruct Func() throws Exception {
                return AirportInfo(airportCode);
            }

            @Override
            public Object Request() {
                // airportCode is reported as the request.
                return airportCode;
            }
        });
    }

    /**
     * This method calls the operation LatLongsToHeading
     */
    public Integer LatLongsToHeading(final Float lat1, final Float lon1, final Float lat2, final Float lon2) throws Exception
    {
        // Four float coordinates in, an integer answer out.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // LatLongsToHeadingRequest children in order: lat1, lon1, lat2, lon2. Swapping the
                // pairs swaps the two points.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "LatLongsToHeadingRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyLat1 = new PropertyInfo();
                propertyLat1.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLat1.name = "lat1";
                // The property type is Float.class, unlike the INTEGER_CLASS and STRING_CLASS
                // constants used for the other parameters.
                propertyLat1.type = Float.class;
                propertyLat1.setValue(lat1);
                request.addProperty(propertyLat1);

                PropertyInfo propertyLon1 = new PropertyInfo();
                propertyLon1.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLon1.name = "lon1";
                propertyLon1.type = Float.class;
                propertyLon1.setValue(lon1);
                request.addProperty(propertyLon1);

                PropertyInfo propertyLat2 = new PropertyInfo();
                propertyLat2.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLat2.name = "lat2";
                propertyLat2.type = Float.class;
                propertyLat2.setValue(lat2);
                request.addProperty(propertyLat2);

                PropertyInfo propertyLon2 = new PropertyInfo();
                propertyLon2.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLon2.name = "lon2";
                propertyLon2.type = Float.class;
                propertyLon2.setValue(lon2);
                // lon2 is added last, completing the second point.
                request.addProperty(propertyLon2);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads LatLongsToHeadingResult from the body, cast to SoapObject.
                Object innerValue = ((SoapObject) result).getProperty("LatLongsToHeadingResult");
                // For example, a SoapPrimitive holding "270" returns 270. Text with a decimal
                // point, such as "270.5", is not a valid int and throws NumberFormatException.
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // Only an exact SoapPrimitive is handed to Integer.parseInt.
                    return Integer.parseInt(innerValue.toString());
                }
                // An already-deserialized Integer is returned as it is.
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // A missing or differently typed child gives null.
                return null;
            }
        };
        // The Integer cast passes the value or null.
        return (Integer) execute(executor, "FlightXML2:LatLongsToHeading");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> LatLongsToHeadingAsync(final Float lat1, final Float lon1, final Float lat2, final Float lon2) {
        // Background wrapper for LatLongsToHeading.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return LatLongsToHeading(lat1, lon1, lat2, lon2);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation LatLongsToDistance
     */
    public Integer LatLongsToDistance(final Float lat1, final Float lon1, final Float lat2, final Float lon2) throws Exception
    {
        // Same four-coordinate request as LatLongsToHeading, but it asks for a distance.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // LatLongsToDistanceRequest children in order: lat1, lon1, lat2, lon2.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "LatLongsToDistanceRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyLat1 = new PropertyInfo();
                propertyLat1.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLat1.name = "lat1";
                // Each coordinate is typed as Float.class and carries the boxed argument.
                propertyLat1.type = Float.class;
                propertyLat1.setValue(lat1);
                request.addProperty(propertyLat1);

                PropertyInfo propertyLon1 = new PropertyInfo();
                propertyLon1.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLon1.name = "lon1";
                propertyLon1.type = Float.class;
                propertyLon1.setValue(lon1);
                request.addProperty(propertyLon1);

                PropertyInfo propertyLat2 = new PropertyInfo();
                propertyLat2.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLat2.name = "lat2";
                propertyLat2.type = Float.class;
                propertyLat2.setValue(lat2);
                request.addProperty(propertyLat2);

                PropertyInfo propertyLon2 = new PropertyInfo();
                propertyLon2.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyLon2.name = "lon2";
                propertyLon2.type = Float.class;
                propertyLon2.setValue(lon2);
                request.addProperty(propertyLon2);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Reads LatLongsToDistanceResult from the body.
                Object innerValue = ((SoapObject) result).getProperty("LatLongsToDistanceResult");
                if (innerValue != null && innerValue.getClass().equals(SoapPrimitive.class)) {
                    // Only whole-number text parses; for example "412" gives 412, while "412.7"
                    // throws NumberFormatException.
                    return Integer.parseInt(innerValue.toString());
                }
                if (innerValue != null && innerValue instanceof Integer) {
                    return (Integer) innerValue;
                }
                // Null when the child is missing or of another type.
                return null;
            }
        };
        // The Integer cast returns the value or null.
        return (Integer) execute(executor, "FlightXML2:LatLongsToDistance");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> LatLongsToDistanceAsync(final Float lat1, final Float lon1, final Float lat2, final Float lon2) {
        // Background wrapper for LatLongsToDistance.
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return LatLongsToDistance(lat1, lon1, lat2, lon2);
            }

            @Override
            public Object Request() {
                // Four arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AirlineFlightSchedules
     */
    public ArrayOfAirlineFlightScheduleStruct AirlineFlightSchedules(final Integer startDate, final Integer endDate, final String origin, final String destination, final String airline, final String flightno, final Integer howMany, final Integer offset) throws Exception
    {
        // The executor captures eight schedule parameters.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AirlineFlightSchedulesRequest children in order: startDate, endDate, origin,
                // destination, airline, flightno, howMany, offset.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AirlineFlightSchedulesRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyStartDate = new PropertyInfo();
                propertyStartDate.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyStartDate.name = "startDate";
                propertyStartDate.type = PropertyInfo.INTEGER_CLASS;
                // startDate and endDate are integer elements and lead the request.
                propertyStartDate.setValue(startDate);
                request.addProperty(propertyStartDate);

                PropertyInfo propertyEndDate = new PropertyInfo();
                propertyEndDate.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyEndDate.name = "endDate";
                propertyEndDate.type = PropertyInfo.INTEGER_CLASS;
                propertyEndDate.setValue(endDate);
                request.addProperty(propertyEndDate);

                PropertyInfo propertyOrigin = new PropertyInfo();
                propertyOrigin.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOrigin.name = "origin";
                propertyOrigin.type = PropertyInfo.STRING_CLASS;
                propertyOrigin.setValue(origin);
                request.addProperty(propertyOrigin);

                PropertyInfo propertyDestination = new PropertyInfo();
                propertyDestination.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyDestination.name = "destination";
                propertyDestination.type = PropertyInfo.STRING_CLASS;
                propertyDestination.setValue(destination);
                request.addProperty(propertyDestination);

                PropertyInfo propertyAirline = new PropertyInfo();
                propertyAirline.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirline.name = "airline";
                propertyAirline.type = PropertyInfo.STRING_CLASS;
                propertyAirline.setValue(airline);
                request.addProperty(propertyAirline);

                PropertyInfo propertyFlightno = new PropertyInfo();
                propertyFlightno.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyFlightno.name = "flightno";
                propertyFlightno.type = PropertyInfo.STRING_CLASS;
                // flightno is a string, so values with leading zeros stay as typed.
                propertyFlightno.setValue(flightno);
                request.addProperty(propertyFlightno);

                PropertyInfo propertyHowMany = new PropertyInfo();
                propertyHowMany.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyHowMany.name = "howMany";
                propertyHowMany.type = PropertyInfo.INTEGER_CLASS;
                propertyHowMany.setValue(howMany);
                request.addProperty(propertyHowMany);

                PropertyInfo propertyOffset = new PropertyInfo();
                propertyOffset.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyOffset.name = "offset";
                propertyOffset.type = PropertyInfo.INTEGER_CLASS;
                propertyOffset.setValue(offset);
                // offset is the eighth and last child.
                request.addProperty(propertyOffset);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AirlineFlightSchedulesResult and deserialized to
                // ArrayOfAirlineFlightScheduleStruct.
                result = getResult(ArrayOfAirlineFlightScheduleStruct.class, result, "AirlineFlightSchedulesResult", envelope);
                return result;
            }
        };
        // Returns the struct or null.
        return (ArrayOfAirlineFlightScheduleStruct) execute(executor, "FlightXML2:AirlineFlightSchedules");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAirlineFlightScheduleStruct>> AirlineFlightSchedulesAsync(final Integer startDate, final Integer endDate, final String origin, final String destination, final String airline, final String flightno, final Integer howMany, final Integer offset) {
        // Background wrapper that passes all eight arguments on in order.
        return executeAsync(new Functions.IFunc<ArrayOfAirlineFlightScheduleStruct>() {
            @Override
            public ArrayOfAirlineFlightScheduleStruct Func() throws Exception {
                return AirlineFlightSchedules(startDate, endDate, origin, destination, airline, flightno, howMany, offset);
            }

            @Override
            public Object Request() {
                // Eight arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AirlineInfo
     */
    public AirlineInfoStruct AirlineInfo(final String airlineCode) throws Exception
    {
        // Lookup by airlineCode.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // AirlineInfoRequest has one child, airlineCode.
                SoapObject request = new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AirlineInfoRequest");
                envelope.setOutputSoapObject(request);

                PropertyInfo propertyAirlineCode = new PropertyInfo();
                propertyAirlineCode.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
                propertyAirlineCode.name = "airlineCode";
                propertyAirlineCode.type = PropertyInfo.STRING_CLASS;
                propertyAirlineCode.setValue(airlineCode);
                request.addProperty(propertyAirlineCode);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AirlineInfoResult and deserialized to AirlineInfoStruct.
                result = getResult(AirlineInfoStruct.class, result, "AirlineInfoResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (AirlineInfoStruct) execute(executor, "FlightXML2:AirlineInfo");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<AirlineInfoStruct>> AirlineInfoAsync(final String airlineCode) {
        // Background wrapper for AirlineInfo.
        return executeAsync(new Functions.IFunc<AirlineInfoStruct>() {
            @Override
            public AirlineInfoStruct Func() throws Exception {
                return AirlineInfo(airlineCode);
            }

            @Override
            public Object Request() {
                // airlineCode is reported as the request.
                return airlineCode;
            }
        });
    }

    /**
     * This method calls the operation AllAirlines
     */
    public ArrayOfString AllAirlines() throws Exception
    {
        // No-argument listing that returns an ArrayOfString.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The body is an empty AllAirlinesRequest element.
                envelope.setOutputSoapObject(new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AllAirlinesRequest"));

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AllAirlinesResult and deserialized to ArrayOfString.
                result = getResult(ArrayOfString.class, result, "AllAirlinesResult", envelope);
                return result;
            }
        };
        // Returns the array wrapper or null.
        return (ArrayOfString) execute(executor, "FlightXML2:AllAirlines");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfString>> AllAirlinesAsync() {
        // Background wrapper for AllAirlines.
        return executeAsync(new Functions.IFunc<ArrayOfString>() {
            @Override
            public ArrayOfString Func() throws Exception {
                return AllAirlines();
            }

            @Override
            public Object Request() {
                // No arguments, so the request is null.
                return null;
            }
        });
    }

    /**
     * This method calls the operation AllAirports
     */
    public ArrayOfString AllAirports() throws Exception
    {
        // No-argument listing, shaped like AllAirlines.
        IWcfMethod executor = new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The body is an empty AllAirportsRequest element.
                envelope.setOutputSoapObject(new SoapObject("http://flightxml.flightaware.com/soap/FlightXML2", "AllAirportsRequest"));

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Read from AllAirportsResult and deserialized to ArrayOfString.
                result = getResult(ArrayOfString.class, result, "AllAirportsResult", envelope);
                return result;
            }
        };
        // Null when the element is missing.
        return (ArrayOfString) execute(executor, "FlightXML2:AllAirports");
    }

    /**
     * Call this method if you want to call this service asynchronously. The standard callbacks will
     * be executed.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfString>> AllAirportsAsync() {
        // Background wrapper for AllAirports.
        return executeAsync(new Functions.IFunc<ArrayOfString>() {
            @Override
            public ArrayOfString Func() throws Exception {
                return AllAirports();
            }

            @Override
            public Object Request() {
                // No arguments, so the request is null.
                return null;
            }
        });
    }

}
