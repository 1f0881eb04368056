/*
 * Client for a SOAP booking service built on ksoap2. Each public operation wraps its request in an
 * anonymous IWcfMethod. execute then drives the call through createTransport, the method's
 * CreateSoapEnvelope, sendRequest, SOAP 1.2 fault conversion and the method's ProcessResult, which
 * mostly defers to getResult. sendRequest copies the cookie from AppSession.current into the
 * request headers and stores any Set-Cookie reply back there, so instances that see the same
 * AppSession.current share one cookie. retHeaders, the byte counts and the app-data header value
 * live on the instance and hold whatever the latest call left. The ...Async methods run the same
 * synchronous operation off the main thread and report to callback.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import org.kxml2.kdom.Node;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OKHttpsServiceConnection;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.SoapFault12;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpsTransportSE;
@Instrumented
public class BasicHttpBinding_IBookingServiceV4 {
   /**
    * Passed with the host to checkUrl in every constructor to build url.
    */
   public static final String SERVICE_NAME = "BookingServiceV4.svc";
   /**
    * Passed to checkUrl as its https flag. createTransport separately rejects any url whose scheme
    * is not https by throwing SecurityException.
    */
   public static final boolean FORCE_HTTPS = true;

   /**
    * Fixed at construction. createTransport parses it again on every call to get the host, port
    * and path.
    */
   public final String url;

   /**
    * Milliseconds handed to the HTTPS transport, so 120000 is two minutes. Only the four-argument
    * constructor changes it at construction. It is public and read on each createTransport, so a
    * later assignment applies from the next call.
    */
   public int timeOut = 120000;
   /**
    * Response headers from the latest transport.call, replaced in sendRequest. It stays null until
    * a call has returned, and a call that throws leaves the previous list in place.
    */
   public List<HeaderProperty> retHeaders;
   /**
    * Request headers sent with every call. addHeader edits this list in place and sendRequest puts
    * the session cookie into it. A Cookie entry therefore stays here for later calls even after
    * the session cookie becomes null.
    */
   public List<HeaderProperty> httpHeaders = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.getDefaultHeaders();
   /**
    * execute copies this into transport.debug. Every constructor sets it false, so request and
    * response dumps are kept only after a caller turns it on.
    */
   public boolean enableLogging;


   /**
    * Per-operation hooks used by execute. CreateSoapEnvelope runs before anything is sent.
    * ProcessResult runs only for a reply body that is not a SoapFault12.
    */
   public interface IWcfMethod {
      /**
       * An exception thrown here propagates out of execute unchanged, before the transport is
       * asked to send anything.
       */
      ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

      /**
       * retObj is env.bodyIn as read after sending. Whatever this returns is what execute returns,
       * and each operation casts it to its response type.
       */
      Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object retObj) throws Exception;
   }

   /**
    * Size in bytes of the last serialized request, written through setBytesSent from the
    * transport's createRequestData.
    */
   private long mBytesSent;
   /**
    * Content-Length of the last reply as parsed in sendRequest. It is 0 when that reply had no
    * such header or its value was not an int.
    */
   private long mBytesReceived;
   /**
    * Value of the app-data reply header matched in sendRequest. It keeps the value from an earlier
    * call when a later reply lacks the header.
    */
   private String mRetxNewRelicAppDataHeader;


   /**
    * Optional listener. executeAsync checks it for null before calling Starting and Completed. The
    * two WsdlAsyncTask-based methods pass it on as it is at the moment they are called.
    */
   public IServiceEvents callback;

   /**
    * Uses the host from AppContext.getServiceHost and leaves callback null, so async calls report
    * to no listener unless callback is assigned later.
    */
   public BasicHttpBinding_IBookingServiceV4() {
      LannelioApplicationImpl application = AppContext.application;
      enableLogging = false;
      this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceHost(), SERVICE_NAME, FORCE_HTTPS);
   }

   /**
    * Same host as the no-argument form, plus a listener for the async variants.
    */
   public BasicHttpBinding_IBookingServiceV4(IServiceEvents callback) {
      LannelioApplicationImpl application = AppContext.application;
      enableLogging = false;
      this.callback = callback;
      this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(AppContext.getServiceHost(), SERVICE_NAME, FORCE_HTTPS);
   }

   /**
    * Uses hostName in place of the configured service host. It goes through checkUrl like the
    * other forms, so the https flag still applies.
    */
   public BasicHttpBinding_IBookingServiceV4(IServiceEvents callback, String hostName) {
      LannelioApplicationImpl application = AppContext.application;
      enableLogging = false;
      this.callback = callback;
      this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(hostName, SERVICE_NAME, FORCE_HTTPS);
   }

   /**
    * Same as the three-argument form, then replaces the default timeOut with timeout, in
    * milliseconds.
    */
   public BasicHttpBinding_IBookingServiceV4(IServiceEvents callback, String hostName, int timeout) {
      LannelioApplicationImpl application = AppContext.application;
      enableLogging = false;
      this.callback = callback;  
      this.url = au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.checkUrl(hostName, SERVICE_NAME, FORCE_HTTPS);
      timeOut = timeout;
   }

   /**
    * Replaces the value of the first header whose key matches ignoring case, or appends a new
    * header, so this method never adds a second entry for a key. Example: with "cookie: a"
    * present, addHeader("Cookie", "b") leaves one entry, "cookie: b", keeping the old key
    * spelling. key must not be null, since equalsIgnoreCase is called on it.
    */
   public void addHeader(String key, String value) {
      boolean found = false;
      for (HeaderProperty httpHeader : httpHeaders) {
         if (key.equalsIgnoreCase(httpHeader.getKey())) {
            httpHeader.setValue(value);
            found = true;
            break;
         }
      }
      if (!found) {
         httpHeaders.add(new HeaderProperty(key, value));
      }
   }

   /**
    * Builds a fresh HTTPS transport from url for one call. Host, port and path come from
    * java.net.URI. getPort is -1 when url names no port, and that -1 is passed on as is. A url
    * that does not parse gives null. A parsed url whose scheme is not https throws
    * SecurityException.
    */
   public Transport createTransport() {
      try {
         URI uri = new URI(url);
         if (uri.getScheme().equalsIgnoreCase("https")){
            return new HttpsTransportSE(uri.getHost(), uri.getPort(), uri.getPath(), timeOut) {

               // Created lazily and then reused, so repeated getServiceConnection calls on this
               // one transport share a single OKHttpsServiceConnection.
               private ServiceConnection connection;

               @Override
               public ServiceConnection getServiceConnection() throws IOException {
                  if (connection == null) {
                     // proxy, host, port, file and timeout are inherited transport fields that
                     // hold the values given to the HttpsTransportSE constructor above.
                     connection = new OKHttpsServiceConnection(proxy, host, port, file, timeout);
                  }
                  return connection;
               }

               @Override
               public byte[] createRequestData(SoapEnvelope requestEnvelope, String encoding) throws IOException {
                  byte[] ret = super.createRequestData(requestEnvelope, encoding);
                  // The byte count is recorded as soon as the request is serialized, so mBytesSent
                  // is set even if sending then fails.
                  setBytesSent(ret.length);
                  return ret;
               }
            };
         }
         else
         {
            throw new SecurityException("https required");
         }
      } catch (URISyntaxException e) {
         return null;
      }
   }

   /**
    * Runs one operation synchronously on the calling thread. Order: transport, envelope, send,
    * finally block, fault check, then ProcessResult. Send errors are rethrown unchanged. A SoapFault12
    * body comes back as the exception built by convertToException.
    */
   public Object execute(IWcfMethod method, String soapAction) throws Exception {
      // Each call gets a new transport, so the cached connection inside it lives only for this
      // call.
      Transport transport = this.createTransport();
      // ksoap2 fills requestDump and responseDump only while debug is set.
      transport.debug = this.enableLogging;
      // Built before the try block, so an exception here skips the finally block below and nothing
      // is sent.
      ExtendedSoapSerializationEnvelope env = method.CreateSoapEnvelope();
      long mStart = System.currentTimeMillis();
      // Strips either action prefix. For this class's actions the second prefix leaves a leading
      // slash: the CancelBooking action becomes "/CancelBooking".
      String mMethodName = soapAction.replace("urn:booking.example/IBookingService", "").replace("http://tempuri.org/IBookingServiceV4", "");

      // Stays null when sending throws. That path leaves through the rethrow, so ProcessResult
      // never sees a null produced this way.
      Object resObj = null;

      try {
         // sendRequest stores the reply headers and the session cookie before bodyIn is read on
         // the next line.
         sendRequest(soapAction, env, transport);
         // The raw body is kept as it is. It may be a SoapFault12, which is checked only after the finally
         // block.
         resObj = env.bodyIn;
         long mStop = System.currentTimeMillis();

      } catch (Exception mEx) {
         long mStop = System.currentTimeMillis();

         if (mEx instanceof HttpResponseException) {
            HttpResponseException rEx = (HttpResponseException) mEx;

         }

         LannelioApplicationImpl application = AppContext.application;
         // The finally block below runs before this exception leaves execute.
         throw mEx;
      } finally {
         // Reads the request dump only when logging was on for this transport. The null check
         // covers a dump that was never recorded.
         if (transport.debug) {
            LannelioApplicationImpl application = AppContext.application;
            String dump = transport.requestDump;
            if (dump != null) {
               dump.substring(0, dump.length() - 2);
            }
         }
         LannelioApplicationImpl application = AppContext.application;
      }

      // A SoapFault12 body is thrown through convertToException and never reaches ProcessResult.
      if(resObj instanceof  SoapFault12){
         SoapFault12 fault = (SoapFault12)resObj;
         throw convertToException(fault, env);
      }

      // Any other body, including null, goes to the operation's hook. Most hooks pass it to
      // getResult, which returns null when the expected property is absent.
      return method.ProcessResult(env, resObj);
   }

   /**
    * Starts fn on an AsyncTask through the instrumentation wrapper and returns the running task.
    * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker. A
    * failure in fn.Func is caught and carried inside the OperationResult, so callers see errors
    * only through that result.
    */
   public <T> AsyncTask<Void,Void,OperationResult<T>> executeAsync(
           final au.com.lannelio.easywsdl.Functions.IFunc<T> fn) {
      return AsyncTaskInstrumentation.execute(new AsyncTask<Void,Void,OperationResult<T>>() {

         @Override
         protected void onPreExecute() {
            // callback is read when the task starts and again when it ends, so a listener assigned
            // in between receives Completed but not Starting.
            if (callback != null) {
               callback.Starting();
            }
         }

         @Override
         protected OperationResult<T> doInBackground(final Void... params) {
            try {
               // fn.Request() is attached to success and failure results alike, so a listener can
               // tell which request a result belongs to.
               return new OperationResult<T>(fn.Func(), null, fn.Request());
            } catch (final Exception e) {
               // Only Exception is caught here. An Error thrown by fn is not turned into a result.
               return new OperationResult<T>(null, e, fn.Request());
            }
         }

         @Override
         protected void onPostExecute(OperationResult<T> result) {
            if (callback != null) {
               callback.Completed(result);
            }
         }
      }, new Void[0]);
   }

   /**
    * Finds the named result in a reply body and converts it with env.get to resultType. A
    * SoapPrimitive is converted only when its own name equals propName. A SoapObject is searched
    * first for a child named propName and then compared by its own name. Any other case, and a
    * null body, gives null. Example: a CancelBookingResponse body holding CancelBookingResult
    * converts that child. A body itself named CancelBookingResult is converted whole.
    */
   @SuppressWarnings("unchecked")
   public Object getResult(Class resultType, Object soapObject, String propName, ExtendedSoapSerializationEnvelope env) throws Exception {

      if (soapObject == null)
         return null;

      if (soapObject instanceof SoapPrimitive) {
         SoapPrimitive soapPrim = (SoapPrimitive) soapObject;
         // A primitive under any other name falls through to the final return null.
         if (soapPrim.name.equals(propName)) {
            return env.get(soapObject, resultType);
         }
      } else {
         // Anything that is not an SoapPrimitive is handled as an SoapObject.
         SoapObject soapObj = (SoapObject) soapObject;

         if (soapObj.hasProperty(propName)) // single property has been parsed.
         {
            Object soapProp = soapObj.getProperty(propName);
            // A property that is present but holds null gives null without calling env.get.
            if (soapProp == null)
               return null;

            return env.get(soapProp, resultType);
         }

         if (soapObj.name.equals(propName)) // single property has been parsed and
         // this is the result.
         {
            return env.get(soapObject, resultType);
         }
      }
      // Reached when neither the child lookup nor the name comparison matched.
      return null;
   }

   /**
    * 120 is ksoap2's SOAP 1.2 version value. sendRequest and convertToException both branch on it.
    */
   public ExtendedSoapSerializationEnvelope createEnvelope() {
      return new ExtendedSoapSerializationEnvelope(120);
   }


   /**
    * Sends env over transport with httpHeaders, then reads the reply headers into this instance
    * and the session. The cookie header and the SOAP header are set before transport.call.
    * mBytesReceived is reset only after the call returns, so a call that throws leaves the
    * previous value, and the previous retHeaders, in place.
    */
   public void sendRequest(String soapAction,
   ExtendedSoapSerializationEnvelope env, Transport transport)
           throws Exception {

      // retrieve cookie to maintain the user session and persist if necessary
      String cookie = AppSession.current.getCookie();
      // With no session cookie, any Cookie entry already in httpHeaders is sent again unchanged.
      if (cookie != null) {
         addHeader("Cookie", cookie);
      }
      // A SOAP header is generated only for version 120 and only when the envelope has none, so a
      // header placed by CreateSoapEnvelope is kept.
      if (env.version == 120 && (env.headerOut == null || env.headerOut.length == 0)) {
         env.createSoapHeader(url, soapAction);
      }
      retHeaders = transport.call(soapAction, env, httpHeaders);
      // clear just incase nothing gets parsed.
      mBytesReceived = 0;
      // Keys are compared ignoring case. Each Set-Cookie overwrites the stored session cookie, so
      // when a reply has several, the last one listed wins.
      for (HeaderProperty retHeader : retHeaders){
         if ("set-cookie".equalsIgnoreCase(retHeader.getKey())) {
            // persist the cookie for the user's session
            String sessionCook = retHeader.getValue();
            AppSession.current.setCookie(sessionCook);
         }
         else if("content-length".equalsIgnoreCase(retHeader.getKey())) {
            try {
               // Example: "1532" gives 1532 and "abc" gives 0. Integer.parseInt limits the value
               // to int range, so a length above 2147483647 also lands in the catch and gives 0.
               mBytesReceived = Integer.parseInt(retHeader.getValue());
            } catch (NumberFormatException nfe) {
               mBytesReceived = 0;
            }
         }
         else if("X-Newrelic-App-Data".equalsIgnoreCase(retHeader.getKey())) {
            // Not cleared with mBytesReceived, so it holds its value until a later reply carries
            // the header again.
            mRetxNewRelicAppDataHeader = retHeader.getValue();
         }

      }
   }

   /**
    * Maps a SoapFault12 to a typed exception by the name of its detail object. A plain Exception carrying
    * faultstring is returned in three cases: there is no detail, the name is unknown, or reading
    * the detail throws.
    */
   public Exception convertToException(SoapFault12 fault, ExtendedSoapSerializationEnvelope env){
      // A detail element with no children is handled the same as a missing detail.
      if (fault.detail != null && fault.detail.getChildCount() > 0) {
         Node detailElement;
         // For SOAP 1.2 the detail element itself goes to GetExceptionDetail. For other versions
         // its first child goes instead.
         if (env.version == 120) {
            detailElement = fault.detail;
         } else {
            detailElement = (Node) fault.detail.getChild(0);
         }
         try {
            SoapObject detailObject = env.GetExceptionDetail(detailElement);
            // Names are compared exactly, including case. Only the booking fault receives env; the
            // other two are built with null.
            if (detailObject.name.equals("PaymentServiceFaultContract")) {
               return new PaymentServiceFaultContract(fault.faultstring, detailObject, null);
            } else if (detailObject.name.equals("CustomerServiceFaultContract")) {
               return new au.com.lannelio.easywsdl.CustomerServiceFaultContract(fault.faultstring, detailObject, null);
            } else if (detailObject.name.equals("BookingServiceFaultContract")) {
               return new BookingServiceFaultContract(fault.faultstring, detailObject, env);
            }
         } catch (Exception e) {
            // A failure while reading the detail is printed, and the method falls through to the
            // plain Exception below.
            e.printStackTrace();
         }
      }
      return new Exception(fault.faultstring);
   }

   /**
    * Called from createRequestData in both transport types with the serialized request length.
    * Each call overwrites the previous value.
    */
   protected void setBytesSent(long bytes) { mBytesSent = bytes; }

   /**
    * Operations
    */
   public au.com.lannelio.easywsdl.bookingservicev4.CancelBookingResponse_1 CancelBooking(
   final CancelBookingRequest request) throws Exception {
      // Sends the request under the CancelBooking action and returns CancelBookingResult converted
      // to CancelBookingResponse_1, or null when getResult finds no such property. A fault reply
      // arrives as the exception built by convertToException.
      return (au.com.lannelio.easywsdl.bookingservicev4.CancelBookingResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    // Each call builds its own envelope, so the mapping added below does not carry
                    // over to other operations.
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    CancelBookingRequest request_typeInfo = new CancelBookingRequest();
                    // Maps the request element in the service namespace to the request class, so
                    // ksoap2 can serialize the request by its registered type.
                    env.addMapping("http://tempuri.org/", "request", CancelBookingRequest.class);
                    // EnvelopeFactory builds the body element named after the operation. The
                    // request is then added to it as a property named request.
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "CancelBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = CancelBookingRequest.class;
                    // A null request is sent as SoapPrimitive.NullSkip rather than being left out, so the call
                    // still carries a "request" property.
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // The property name is the operation name followed by Result. Every operation
                    // here that uses getResult follows this pattern.
                    return getResult(CancelBookingResponse_1.class, result,
                            "CancelBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/CancelBooking");
   }
   /**
    * Runs CancelBooking through executeAsync. Request returns the same request object, so it
    * travels in the OperationResult beside the response or error.
    */
   public AsyncTask<Void, Void, OperationResult<CancelBookingResponse_1>> CancelBookingAsync(final CancelBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<CancelBookingResponse_1>() {
         public CancelBookingResponse_1 Func() throws Exception {
            // The qualified this is needed because a bare this here would be the anonymous IFunc,
            // not the client.
            return BasicHttpBinding_IBookingServiceV4.this.CancelBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.CheckAvailabilityResponse_1 CheckAvailability(
   final CheckAvailabilityRequest request) throws Exception {
      // Same flow as CancelBooking, with its own request class, the CheckAvailability action and
      // the CheckAvailabilityResult property.
      return (au.com.lannelio.easywsdl.bookingservicev4.CheckAvailabilityResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    CheckAvailabilityRequest request_typeInfo = new CheckAvailabilityRequest();
                    env.addMapping("http://tempuri.org/", "request", CheckAvailabilityRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "CheckAvailability", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = CheckAvailabilityRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // Returns null, not an exception, when the reply lacks
                    // CheckAvailabilityResult.
                    return getResult(
                            CheckAvailabilityResponse_1.class, result,
                            "CheckAvailabilityResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/CheckAvailability");
   }
   /**
    * Completed receives either the CheckAvailabilityResponse_1 or the exception, inside one
    * OperationResult.
    */
   public AsyncTask<Void, Void, OperationResult<CheckAvailabilityResponse_1>> CheckAvailabilityAsync(final CheckAvailabilityRequest request) {
      return this.executeAsync(new Functions.IFunc<CheckAvailabilityResponse_1>() {
         public CheckAvailabilityResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.CheckAvailability(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.CheckBookingResponse_1 CheckBooking(
   final CheckBookingRequest request) throws Exception {
      // Sends a CheckBookingRequest under the CheckBooking action. The cast throws
      // ClassCastException if getResult returns an object of another type. A null result passes
      // the cast.
      return (au.com.lannelio.easywsdl.bookingservicev4.CheckBookingResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    CheckBookingRequest request_typeInfo = new CheckBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", CheckBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "CheckBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = CheckBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // Reads CheckBookingResult and converts it with the reply envelope, whose
                    // mappings come from this call's CreateSoapEnvelope.
                    return getResult(CheckBookingResponse_1.class,
                            result, "CheckBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/CheckBooking");
   }
   /**
    * Async form of CheckBooking. The request it was given is returned by Request for the
    * OperationResult.
    */
   public AsyncTask<Void, Void, OperationResult<CheckBookingResponse_1>> CheckBookingAsync(final CheckBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<CheckBookingResponse_1>() {
         public CheckBookingResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.CheckBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.CheckForPossibleDuplicatesResponse_1 CheckForPossibleDuplicates(
   final au.com.lannelio.easywsdl.bookingservicev4.CheckForPossibleDuplicatesRequest request)
           throws Exception {
      // Sends a CheckForPossibleDuplicatesRequest and returns CheckForPossibleDuplicatesResult as
      // CheckForPossibleDuplicatesResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.CheckForPossibleDuplicatesResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    CheckForPossibleDuplicatesRequest request_typeInfo = new CheckForPossibleDuplicatesRequest();
                    // Every operation uses the element name request, so each envelope maps that
                    // one name to its own request class.
                    env.addMapping("http://tempuri.org/", "request", CheckForPossibleDuplicatesRequest.class);
                    SoapObject so = EnvelopeFactory
                            .createSoapObject("http://tempuri.org/",
                                    "CheckForPossibleDuplicates",
                                    env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = CheckForPossibleDuplicatesRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // A reply body that is neither a SoapPrimitive nor a SoapObject fails with
                    // ClassCastException inside getResult.
                    return getResult(
                            CheckForPossibleDuplicatesResponse_1.class, result,
                            "CheckForPossibleDuplicatesResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/CheckForPossibleDuplicates");
   }
   /**
    * Async form; onPostExecute passes the OperationResult to callback when one is set.
    */
   public AsyncTask<Void, Void, OperationResult<CheckForPossibleDuplicatesResponse_1>> CheckForPossibleDuplicatesAsync(final CheckForPossibleDuplicatesRequest request) {
      return this.executeAsync(new Functions.IFunc<CheckForPossibleDuplicatesResponse_1>() {
         public CheckForPossibleDuplicatesResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.CheckForPossibleDuplicates(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.EarnPartnerPointsForItineraryResponse_1 EarnPartnerPointsForItinerary(
   final au.com.lannelio.easywsdl.bookingservicev4.EarnPartnerPointsForItineraryRequest request)
           throws Exception {
      // Sends an EarnPartnerPointsForItineraryRequest and reads
      // EarnPartnerPointsForItineraryResult into EarnPartnerPointsForItineraryResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.EarnPartnerPointsForItineraryResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    EarnPartnerPointsForItineraryRequest request_typeInfo = new EarnPartnerPointsForItineraryRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            EarnPartnerPointsForItineraryRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "EarnPartnerPointsForItinerary", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = EarnPartnerPointsForItineraryRequest.class;
                    // A null request is sent as NullSkip here too, so this operation never fails
                    // on a null argument before sending.
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            EarnPartnerPointsForItineraryResponse_1.class,
                            result, "EarnPartnerPointsForItineraryResult",
                            env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/EarnPartnerPointsForItinerary");
   }
   /**
    * Async form; any exception from the call, including a converted fault, ends up in the
    * OperationResult.
    */
   public AsyncTask<Void, Void, OperationResult<EarnPartnerPointsForItineraryResponse_1>> EarnPartnerPointsForItineraryAsync(final EarnPartnerPointsForItineraryRequest request) {
      return this.executeAsync(new Functions.IFunc<EarnPartnerPointsForItineraryResponse_1>() {
         public EarnPartnerPointsForItineraryResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.EarnPartnerPointsForItinerary(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.EarnPartnerPointsForItineraryResponse_1 EarnPointsForPartnerAccount(
   final EarnPointsForPartnerAccountRequest request)
           throws Exception {
      // Uses its own request class and EarnPointsForPartnerAccount action, but reads
      // EarnPointsForPartnerAccountResult into the same response class as
      // EarnPartnerPointsForItinerary.
      return (au.com.lannelio.easywsdl.bookingservicev4.EarnPartnerPointsForItineraryResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    EarnPointsForPartnerAccountRequest request_typeInfo = new EarnPointsForPartnerAccountRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            EarnPointsForPartnerAccountRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "EarnPointsForPartnerAccount", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = EarnPointsForPartnerAccountRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // The response class differs from the operation name, while the property name
                    // still follows the operation name.
                    return getResult(
                            EarnPartnerPointsForItineraryResponse_1.class,
                            result, "EarnPointsForPartnerAccountResult",
                            env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/EarnPointsForPartnerAccount");
   }
   /**
    * Its OperationResult therefore also carries EarnPartnerPointsForItineraryResponse_1.
    */
   public AsyncTask<Void, Void, OperationResult<EarnPartnerPointsForItineraryResponse_1>> EarnPointsForPartnerAccountAsync(final EarnPointsForPartnerAccountRequest request) {
      return this.executeAsync(new Functions.IFunc<EarnPartnerPointsForItineraryResponse_1>() {
         public EarnPartnerPointsForItineraryResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.EarnPointsForPartnerAccount(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.SeatAvailabilityResponse FindAvailableSeats(
   final SeatAvailabilityRequest request) throws Exception {
      // Sends a SeatAvailabilityRequest under the FindAvailableSeats action and returns
      // FindAvailableSeatsResult as SeatAvailabilityResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.SeatAvailabilityResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    SeatAvailabilityRequest request_typeInfo = new SeatAvailabilityRequest();
                    env.addMapping("http://tempuri.org/", "request", SeatAvailabilityRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "FindAvailableSeats", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = SeatAvailabilityRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // The response class name does not follow the operation name, but the property
                    // name FindAvailableSeatsResult does.
                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.SeatAvailabilityResponse.class,
                            result, "FindAvailableSeatsResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/FindAvailableSeats");
   }
   /**
    * Async form of FindAvailableSeats through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<SeatAvailabilityResponse>> FindAvailableSeatsAsync(final SeatAvailabilityRequest request) {
      return this.executeAsync(new Functions.IFunc<SeatAvailabilityResponse>() {
         public SeatAvailabilityResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.FindAvailableSeats(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse GetBookingDetails(
   final GetBookingDetailsRequest request)
           throws Exception {
      // Sends a GetBookingDetailsRequest and returns GetBookingDetailsResult as
      // MakeBookingResponse, the same response class the booking processing operations return.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    GetBookingDetailsRequest request_typeInfo = new GetBookingDetailsRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            GetBookingDetailsRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "GetBookingDetails", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = GetBookingDetailsRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // A missing GetBookingDetailsResult gives null, which the caller gets back as
                    // a null MakeBookingResponse.
                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result, "GetBookingDetailsResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/GetBookingDetails");
   }
   /**
    * Async form of GetBookingDetails through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> GetBookingDetailsAsync(final GetBookingDetailsRequest request) {
      return this.executeAsync(new Functions.IFunc<MakeBookingResponse>() {
         public MakeBookingResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.GetBookingDetails(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.GetFareRulesResponse_1 GetFareRules(
   final au.com.lannelio.easywsdl.bookingservicev4.GetFareRulesRequest request)
           throws Exception {
      // Sends a GetFareRulesRequest under the GetFareRules action and returns GetFareRulesResult
      // as GetFareRulesResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.GetFareRulesResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    GetFareRulesRequest request_typeInfo = new GetFareRulesRequest();
                    env.addMapping("http://tempuri.org/", "request", GetFareRulesRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "GetFareRules", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = GetFareRulesRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.GetFareRulesResponse_1.class,
                            result, "GetFareRulesResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/GetFareRules");
   }
   /**
    * Async form of GetFareRules. The callback that receives its result is the one set when the
    * task finishes.
    */
   public AsyncTask<Void, Void, OperationResult<GetFareRulesResponse_1>> GetFareRulesAsync(final GetFareRulesRequest request) {
      return this.executeAsync(new Functions.IFunc<GetFareRulesResponse_1>() {
         public GetFareRulesResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.GetFareRules(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.GetPreviousPassengersResponse_1 GetPreviousPassengers(
   final au.com.lannelio.easywsdl.bookingservicev4.GetPreviousPassengersRequest request)
           throws Exception {
      // Sends a GetPreviousPassengersRequest and returns GetPreviousPassengersResult as
      // GetPreviousPassengersResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.GetPreviousPassengersResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    GetPreviousPassengersRequest request_typeInfo = new GetPreviousPassengersRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            GetPreviousPassengersRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "GetPreviousPassengers", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = GetPreviousPassengersRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            GetPreviousPassengersResponse_1.class, result,
                            "GetPreviousPassengersResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/GetPreviousPassengers");
   }
   /**
    * Async form of GetPreviousPassengers through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<GetPreviousPassengersResponse_1>> GetPreviousPassengersAsync(final GetPreviousPassengersRequest request) {
      return this.executeAsync(new Functions.IFunc<GetPreviousPassengersResponse_1>() {
         public GetPreviousPassengersResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.GetPreviousPassengers(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4 GetQuoteBySessionToken(
   final QuoteBySessionTokenRequest request)
           throws Exception {
      // Sends a QuoteBySessionTokenRequest and returns GetQuoteBySessionTokenResult as
      // QuoteBookingResponseV4, the class QuoteBooking also returns.
      return (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    QuoteBySessionTokenRequest request_typeInfo = new QuoteBySessionTokenRequest();
                    env.addMapping("http://tempuri.org/", "request", QuoteBySessionTokenRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "GetQuoteBySessionToken", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = QuoteBySessionTokenRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            QuoteBookingResponseV4.class, result,
                            "GetQuoteBySessionTokenResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/GetQuoteBySessionToken");
   }
   /**
    * Async form of GetQuoteBySessionToken through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<QuoteBookingResponseV4>> GetQuoteBySessionTokenAsync(final QuoteBySessionTokenRequest request) {
      return this.executeAsync(new Functions.IFunc<QuoteBookingResponseV4>() {
         public QuoteBookingResponseV4 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.GetQuoteBySessionToken(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public java.lang.Boolean PingSession() throws Exception {
      // Takes no request. Its body is a bare PingSession element with no type mapping, and its
      // result is read without getResult.
      return (java.lang.Boolean) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    SoapObject soapReq = new SoapObject("http://tempuri.org/", "PingSession");
                    // Set directly as the envelope's output, so no EnvelopeFactory call or request
                    // property is involved.
                    env.setOutputSoapObject(soapReq);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // The value may arrive as an SoapPrimitive or already as a Boolean. Any other type, or a
                    // missing value, gives null.
                    SoapObject soapResult = (SoapObject) result;
                    // The body must be a SoapObject: a SoapPrimitive body fails the cast with
                    // ClassCastException, and a null body fails here with NullPointerException.
                    Object pingResult = soapResult.getProperty("PingSessionResult");
                    if (pingResult != null
                            && pingResult.getClass().equals(SoapPrimitive.class)) {
                       // The class must be exactly SoapPrimitive, so subclasses are not parsed here. new
                       // Boolean(String) is true only for "true" in any letter case: "True" gives
                       // true, "1" gives false.
                       SoapPrimitive primitive = (SoapPrimitive) pingResult;
                       return new Boolean(primitive.toString());
                    } else if (pingResult != null && pingResult instanceof Boolean) {
                       return (Boolean) pingResult;
                    }
                    return null;
                 }
              }, "http://tempuri.org/IBookingServiceV4/PingSession");
   }
   /**
    * Async form of PingSession; the result type is Boolean and may hold null.
    */
   public AsyncTask<Void, Void, OperationResult<Boolean>> PingSessionAsync() {
      return this.executeAsync(new Functions.IFunc<Boolean>() {
         public Boolean Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.PingSession();
         }

         public Object Request() {
            // The call carries no request object, so null is attached to the OperationResult.
            return null;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.PreCancelBookingResponse_1 PreCancelBooking(
   final au.com.lannelio.easywsdl.bookingservicev4.PreCancelBookingRequest request)
           throws Exception {
      // Sends a PreCancelBookingRequest under the PreCancelBooking action and returns
      // PreCancelBookingResult as PreCancelBookingResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.PreCancelBookingResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    PreCancelBookingRequest request_typeInfo = new PreCancelBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", PreCancelBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "PreCancelBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = PreCancelBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            PreCancelBookingResponse_1.class, result,
                            "PreCancelBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/PreCancelBooking");
   }
   /**
    * Async form of PreCancelBooking through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<PreCancelBookingResponse_1>> PreCancelBookingAsync(final PreCancelBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<PreCancelBookingResponse_1>() {
         public PreCancelBookingResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.PreCancelBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse ProcessAfterPayBooking(
   final ProcessBookingRequest request)
           throws Exception {
      // Sends a ProcessBookingRequest under this operation's own action. ProcessBooking and the
      // cancellation operation below use the same request class, and all three return
      // MakeBookingResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    ProcessBookingRequest request_typeInfo = new ProcessBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", ProcessBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "ProcessAfterPayBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = ProcessBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    // The result property follows the operation name, which is what tells these
                    // three operations' replies apart.
                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result, "ProcessAfterPayBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/ProcessAfterPayBooking");
   }
   /**
    * Async form through executeAsync, with MakeBookingResponse as the OperationResult type.
    */
   public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> ProcessAfterPayBookingAsync(final ProcessBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<MakeBookingResponse>() {
         public MakeBookingResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.ProcessAfterPayBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse ProcessAfterPayBookingCancellation(
   final ProcessBookingRequest request)
           throws Exception {
      // Same request class and response class as ProcessBooking. Only the action and the result
      // property differ.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    ProcessBookingRequest request_typeInfo = new ProcessBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", ProcessBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "ProcessAfterPayBookingCancellation", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = ProcessBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result, "ProcessAfterPayBookingCancellationResult",
                            env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/ProcessAfterPayBookingCancellation");
   }
   /**
    * Unlike most async variants, this returns a WsdlAsyncTask rather than going through
    * executeAsync. The task receives the callback value current at this call.
    */
   public WsdlAsyncTask ProcessAfterPayBookingCancellationAsync(final ProcessBookingRequest request) {
      return new WsdlAsyncTask(
              this.callback,
              new Functions.IFunc<MakeBookingResponse>() {
                 public MakeBookingResponse Func() throws Exception {
                    return BasicHttpBinding_IBookingServiceV4.this.ProcessAfterPayBookingCancellation(request);
                 }

                 public Object Request() {
                    return request;
                 }
              });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse ProcessBooking(
   final ProcessBookingRequest request)
           throws Exception {
      // Sends a ProcessBookingRequest under the ProcessBooking action and returns
      // ProcessBookingResult as MakeBookingResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    ProcessBookingRequest request_typeInfo = new ProcessBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", ProcessBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "ProcessBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = ProcessBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result, "ProcessBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/ProcessBooking");
   }
   /**
    * Async form of ProcessBooking through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> ProcessBookingAsync(final ProcessBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<MakeBookingResponse>() {
         public MakeBookingResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.ProcessBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse ProcessMasterPassBooking(
   final ProcessMasterPassBookingRequest request)
           throws Exception {
      // Sends a ProcessMasterPassBookingRequest and returns the result property named after the
      // operation, as MakeBookingResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    ProcessMasterPassBookingRequest request_typeInfo = new ProcessMasterPassBookingRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            ProcessMasterPassBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "ProcessMasterPassBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = ProcessMasterPassBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result, "ProcessMasterPassBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/ProcessMasterPassBooking");
   }
   /**
    * Async form through executeAsync, sharing the MakeBookingResponse result type with the other
    * booking operations.
    */
   public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> ProcessMasterPassBookingAsync(final ProcessMasterPassBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<MakeBookingResponse>() {
         public MakeBookingResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.ProcessMasterPassBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4 QuoteBooking(
   final au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4 request)
           throws Exception {
      // Sends a QuoteBookingRequestV4 under the QuoteBooking action and returns QuoteBookingResult
      // as QuoteBookingResponseV4.
      return (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    QuoteBookingRequestV4 request_typeInfo = new QuoteBookingRequestV4();
                    env.addMapping("http://tempuri.org/", "request", QuoteBookingRequestV4.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "QuoteBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = QuoteBookingRequestV4.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            QuoteBookingResponseV4.class, result,
                            "QuoteBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/QuoteBooking");
   }
   /**
    * Like the cancellation variant above, this returns a WsdlAsyncTask built with the current
    * callback instead of using executeAsync.
    */
   public WsdlAsyncTask QuoteBookingAsync(final QuoteBookingRequestV4 request) {
      return new WsdlAsyncTask(
              this.callback,
              new Functions.IFunc<QuoteBookingResponseV4>() {
                 public QuoteBookingResponseV4 Func() throws Exception {
                    return BasicHttpBinding_IBookingServiceV4.this.QuoteBooking(request);
                 }

                 public Object Request() {
                    return request;
                 }
              });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.QuoteCarbonOffsetResponse QuoteCarbonOffset(
   final QuoteCarbonOffsetRequest request)
           throws Exception {
      // Sends a QuoteCarbonOffsetRequest and returns QuoteCarbonOffsetResult as
      // QuoteCarbonOffsetResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.QuoteCarbonOffsetResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    // The mapping and body are built the same way as in the other operations.
                    env.addMapping("http://tempuri.org/", "request", QuoteCarbonOffsetRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "QuoteCarbonOffset", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = QuoteCarbonOffsetRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            QuoteCarbonOffsetResponse.class, result,
                            "QuoteCarbonOffsetResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/QuoteCarbonOffset");
   }
   /**
    * Async form of QuoteCarbonOffset through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<QuoteCarbonOffsetResponse>> QuoteCarbonOffsetAsync(final QuoteCarbonOffsetRequest request) {
      return this.executeAsync(new Functions.IFunc<QuoteCarbonOffsetResponse>() {
         public QuoteCarbonOffsetResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.QuoteCarbonOffset(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public CouponRedeemResponse RedeemCoupon(final CouponRedeemRequest request) throws Exception {
      // Sends a CouponRedeemRequest under the RedeemCoupon action and returns RedeemCouponResult
      // as CouponRedeemResponse.
      return (CouponRedeemResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    CouponRedeemRequest request_typeInfo = new CouponRedeemRequest();
                    env.addMapping("http://tempuri.org/", "request", CouponRedeemRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "RedeemCoupon", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = CouponRedeemRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            CouponRedeemResponse.class, result,
                            "RedeemCouponResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/RedeemCoupon");
   }
   /**
    * Async form of RedeemCoupon through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<CouponRedeemResponse>> RedeemCouponAsync(final CouponRedeemRequest request) {
      return this.executeAsync(new Functions.IFunc<CouponRedeemResponse>() {
         public CouponRedeemResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.RedeemCoupon(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.ReserveSeatsResponse_1 ReserveSeats(
   final au.com.lannelio.easywsdl.bookingservicev4.ReserveSeatsRequest request)
           throws Exception {
      // Sends a ReserveSeatsRequest under the ReserveSeats action and returns ReserveSeatsResult
      // as ReserveSeatsResponse_1.
      return (au.com.lannelio.easywsdl.bookingservicev4.ReserveSeatsResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    ReserveSeatsRequest request_typeInfo = new ReserveSeatsRequest();
                    env.addMapping("http://tempuri.org/", "request", ReserveSeatsRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "ReserveSeats", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = ReserveSeatsRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.ReserveSeatsResponse_1.class,
                            result, "ReserveSeatsResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/ReserveSeats");
   }
   /**
    * Async form of ReserveSeats through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<ReserveSeatsResponse_1>> ReserveSeatsAsync(final ReserveSeatsRequest request) {
      return this.executeAsync(new Functions.IFunc<ReserveSeatsResponse_1>() {
         public ReserveSeatsResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.ReserveSeats(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1 SaveBooking(
   final MakeBookingRequest request) throws Exception {
      // Takes a MakeBookingRequest but returns SaveBookingResponse_1, read from SaveBookingResult.
      return (au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    MakeBookingRequest request_typeInfo = new MakeBookingRequest();
                    env.addMapping("http://tempuri.org/", "request", MakeBookingRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "SaveBooking", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = MakeBookingRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            SaveBookingResponse_1.class, result,
                            "SaveBookingResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/SaveBooking");
   }
   /**
    * Async form of SaveBooking through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<SaveBookingResponse_1>> SaveBookingAsync(final MakeBookingRequest request) {
      return this.executeAsync(new Functions.IFunc<SaveBookingResponse_1>() {
         public SaveBookingResponse_1 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.SaveBooking(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse Submit3DSResponseFromIssuer(
   final au.com.lannelio.easywsdl.bookingservicev4.Submit3DSResponseFromIssuerRequest request)
           throws Exception {
      // Sends a Submit3DSResponseFromIssuerRequest and returns Submit3DSResponseFromIssuerResult
      // as MakeBookingResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    Submit3DSResponseFromIssuerRequest request_typeInfo = new Submit3DSResponseFromIssuerRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            Submit3DSResponseFromIssuerRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "Submit3DSResponseFromIssuer", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = Submit3DSResponseFromIssuerRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse.class,
                            result,
                            "Submit3DSResponseFromIssuerResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/Submit3DSResponseFromIssuer");
   }
   /**
    * Async form through executeAsync, with MakeBookingResponse as the OperationResult type.
    */
   public AsyncTask<Void, Void, OperationResult<MakeBookingResponse>> Submit3DSResponseFromIssuerAsync(final Submit3DSResponseFromIssuerRequest request) {
      return this.executeAsync(new Functions.IFunc<MakeBookingResponse>() {
         public MakeBookingResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.Submit3DSResponseFromIssuer(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public SubmitItineraryForRedirectResponseV4 SubmitItineraryForRedirect(
   final SubmitItineraryForRedirectRequestV4 request)
           throws Exception {
      // Sends a SubmitItineraryForRedirectRequestV4 and returns SubmitItineraryForRedirectResult
      // as SubmitItineraryForRedirectResponseV4.
      return (SubmitItineraryForRedirectResponseV4) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    SubmitItineraryForRedirectRequestV4 request_typeInfo = new SubmitItineraryForRedirectRequestV4();
                    env.addMapping("http://tempuri.org/", "request",
                            SubmitItineraryForRedirectRequestV4.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "SubmitItineraryForRedirect", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = SubmitItineraryForRedirectRequestV4.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            SubmitItineraryForRedirectResponseV4.class,
                            result, "SubmitItineraryForRedirectResult",
                            env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/SubmitItineraryForRedirect");
   }
   /**
    * Async form of SubmitItineraryForRedirect through executeAsync.
    */
   public AsyncTask<Void, Void, OperationResult<SubmitItineraryForRedirectResponseV4>> SubmitItineraryForRedirectAsync(final SubmitItineraryForRedirectRequestV4 request) {
      return this.executeAsync(new Functions.IFunc<SubmitItineraryForRedirectResponseV4>() {
         public SubmitItineraryForRedirectResponseV4 Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.SubmitItineraryForRedirect(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
   public au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse UpdateCreditCardFee(
   final au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeRequest request)
           throws Exception {
      // Sends an UpdateCreditCardFeeRequest under the UpdateCreditCardFee action and returns
      // UpdateCreditCardFeeResult as UpdateCreditCardFeeResponse.
      return (au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse) execute(
              new IWcfMethod() {

                 public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope env = createEnvelope();
                    UpdateCreditCardFeeRequest request_typeInfo = new UpdateCreditCardFeeRequest();
                    env.addMapping("http://tempuri.org/", "request",
                            UpdateCreditCardFeeRequest.class);
                    SoapObject so = EnvelopeFactory.createSoapObject("http://tempuri.org/",
                            "UpdateCreditCardFee", env);
                    PropertyInfo request_Info = new PropertyInfo();
                    request_Info.namespace = "http://tempuri.org/";
                    request_Info.name = "request";
                    request_Info.type = UpdateCreditCardFeeRequest.class;
                    request_Info.value = request == null ? SoapPrimitive.NullSkip : request;
                    so.addProperty(request_Info);
                    return env;
                 }

                 public Object ProcessResult(ExtendedSoapSerializationEnvelope env,
                                             Object result) throws Exception {

                    return getResult(
                            au.com.lannelio.easywsdl.bookingservicev4.UpdateCreditCardFeeResponse.class,
                            result,
                            "UpdateCreditCardFeeResult", env);

                 }
              }, "http://tempuri.org/IBookingServiceV4/UpdateCreditCardFee");
   }
   /**
    * Async form of UpdateCreditCardFee. Like the others, it reports to callback only when callback
    * is not null.
    */
   public AsyncTask<Void, Void, OperationResult<UpdateCreditCardFeeResponse>> UpdateCreditCardFeeAsync(final UpdateCreditCardFeeRequest request) {
      return this.executeAsync(new Functions.IFunc<UpdateCreditCardFeeResponse>() {
         public UpdateCreditCardFeeResponse Func() throws Exception {
            return BasicHttpBinding_IBookingServiceV4.this.UpdateCreditCardFee(request);
         }

         public Object Request() {
            return request;
         }
      });
   }
}
