/*
 * Calls flight-data operations over HTTP GET with JSON bodies, and exposes each operation in two
 * forms: a blocking method that returns the parsed result or throws, and an Async twin that runs
 * that blocking method on an AsyncTask. The networked methods each build a new client through
 * createClient, which installs Date adapters and a request filter adding User-Agent,
 * Accept-Language and a Basic Authorization header. They then append their arguments to the
 * operation path as query parameters and unwrap a small response class keyed by the result name.
 * The Async twins wrap their call in a Functions.IFunc and pass it to executeAsync, which turns
 * success or any exception into an OperationResult and reports Starting and Completed through the
 * optional callback. The public url and callback fields are shared mutable state read at use time,
 * so reassigning them changes later requests and later notifications.
 */
package au.com.lannelio.easywsdl.flightaware;

import util.StringUtils;

import net.servicestack.client.JsonSerializers;
import net.servicestack.client.ConnectionFilter;
import net.servicestack.android.AndroidServiceClient;

import android.os.AsyncTask;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.appsapi.WJServiceClient;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;

import collections.CollectionUtils;

import collection.ListHelper;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.NotImplementedError;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;


/**
 * The instrumentation annotation pairs with executeAsync, which starts its tasks through
 * AsyncTaskInstrumentation.execute rather than calling AsyncTask.execute directly.
 */
@Instrumented
public class FlightXML2Json {

    /**
     * Read from the app configuration under "server_flightxml" once per instance, as the field
     * initializer runs before any constructor body. The two constructors that take a url overwrite
     * it. createClient reads the field on every call, so assigning it later redirects all
     * subsequent requests from this instance.
     */
    public String url = AppContext.getConfig().getString("server_flightxml");
    public int timeOut = 60000;
    public boolean enableLogging = false;
    /**
     * May stay null; executeAsync checks it before both Starting and Completed, so a task still
     * runs and its result stays available from the returned AsyncTask.
     */
    public IServiceEvents callback;
    /**
     * Holds one Authorization header whose value is "Basic " followed by getCredentials(). It is
     * computed once when the instance is built, while the request filter in createClient
     * recomputes the same value on every request.
     */
    public List<HeaderProperty> httpHeaders = ListHelper.listOf(new HeaderProperty[]{new HeaderProperty("Authorization", "Basic " + getCredentials())});

    /**
     * Gson maps the top-level "FlightInfoExResult" key of the reply onto this field. If the reply
     * lacks that key, the field keeps its default null and FlightInfoEx returns null instead of
     * throwing.
     */
    public static class FlightInfoExResponse {
        @SerializedName("FlightInfoExResult")
        public FlightInfoExStruct FlightInfoExResult;
    }

    /**
     * Same wrapper pattern as FlightInfoExResponse, for the "AirlineFlightSchedulesResult" key; a
     * reply without it yields a null result from AirlineFlightSchedules.
     */
    public static class AirlineFlightSchedulesResponse {
        @SerializedName("AirlineFlightSchedulesResult")
        public ArrayOfAirlineFlightScheduleStruct AirlineFlightSchedulesResult;
    }

    /**
     * Same wrapper pattern for the "AirlineFlightInfoResult" key read by AirlineFlightInfo; a
     * missing key leaves the result null.
     */
    public static class AirlineFlightInfoResponse {
        @SerializedName("AirlineFlightInfoResult")
        public AirlineFlightInfoStruct AirlineFlightInfoResult;
    }

    private long mBytesSent;
    private long mBytesReceived;
    /**
     * A new client is built for every blocking call, not cached, so every request picks up the
     * current url, culture setting and credentials at the moment it is made.
     */
    private AndroidServiceClient createClient(){
        // The WJServiceClient is returned as an AndroidServiceClient, so callers see only the base
        // client's get method and filter fields.
        WJServiceClient client = new WJServiceClient(url);
        // Two adapters are registered for Date.class, one for writing and one for reading. Gson
        // combines them, so Date fields in both requests and replies use the ServiceStack date
        // format rather than Gson's default.
        client.setGson(new GsonBuilder()
                .registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer())
                .registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer())
                .create());

        // Captured when the client is built, not when a request is sent. Because each blocking
        // call builds its own client, each request carries the culture that was current when its
        // method was entered.
        final String acceptLanguage = AppContext.getSettings().getCultureName();
        // The filter runs against each HttpURLConnection before it is sent. Headers set here
        // therefore apply to every GET this client makes, including any retry the client performs
        // with the same filter.
        client.RequestFilter = new ConnectionFilter() {
            @Override
            public void exec(HttpURLConnection c) {
                // The User-Agent comes from the shared SOAP envelope helper, so these JSON calls
                // send the same agent string as code using that helper.
                c.setRequestProperty("User-Agent", au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope.getUserAgent());
                c.setRequestProperty("Accept-Language", acceptLanguage);
                // getCredentials() is called again for each connection, giving the same "Basic "
                // prefix and value as the httpHeaders entry built at construction.
                c.setRequestProperty("Authorization", "Basic " + getCredentials());
            }
        };
        return client;
    }

    /**
     * With no arguments, url keeps its configured value, timeOut stays 60000 and callback stays
     * null, so an async call runs but reports to nobody.
     */
    public FlightXML2Json() {
        LannelioApplicationImpl application = AppContext.application;
    }

    /**
     * Sets only the callback; url still comes from the configuration key read by the field
     * initializer.
     */
    public FlightXML2Json(IServiceEvents callback) {
        LannelioApplicationImpl application = AppContext.application;
        this.callback = callback;
    }

    /**
     * A null url passed here replaces the configured one, and createClient then hands that null
     * straight to WJServiceClient on the next call.
     */
    public FlightXML2Json(IServiceEvents callback, String url) {
        LannelioApplicationImpl application = AppContext.application;
        this.callback = callback;
        this.url = url;
    }

    /**
     * The fullest constructor; each narrower one above leaves the remaining fields at their
     * initializer values.
     */
    public FlightXML2Json(IServiceEvents callback, String url, int timeOut) {
        LannelioApplicationImpl application = AppContext.application;
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
    }

    public String getUrl() {
        return url;
    }

    
    //region -- Methods -- 

        public AircraftTypeStruct AircraftType(String type) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * Every Async wrapper in this class follows this shape: the arguments are captured as
         * final, Func calls the blocking method on the background thread, and Request returns the
         * single argument when there is exactly one and null otherwise. The returned task has
         * already been started by executeAsync, so calling execute on it again would make
         * AsyncTask throw IllegalStateException.
         */
        public AsyncTask<Void, Void, OperationResult<AircraftTypeStruct>> AircraftTypeAsync(final String type)
        {
            return executeAsync(new Functions.IFunc<AircraftTypeStruct>() {
                @Override
                public AircraftTypeStruct Func() throws Exception {
                    return AircraftType(type);
                }

                @Override
                public Object Request() {
                    return type;
                }
            });
        }

        /**
         * Builds a one-entry map from faFlightID and lets SSHelper.appendQueryParams attach it to
         * "/AirlineFlightInfo". It then GETs that path relative to the client's url and unwraps
         * the response. Transport or parsing failures from client.get propagate as exceptions to
         * the caller.
         */
        public AirlineFlightInfoStruct AirlineFlightInfo(final String faFlightID) throws Exception
        {
            AndroidServiceClient client = createClient();

            String path = SSHelper.appendQueryParams("/AirlineFlightInfo", CollectionUtils.mapOf("faFlightID", faFlightID));

            // The cast is needed because client.get returns the deserialized object without the
            // response type; it matches the Class passed as the second argument.
            AirlineFlightInfoResponse response = (AirlineFlightInfoResponse) client.get(path, AirlineFlightInfoResponse.class);
            return response.AirlineFlightInfoResult;
        }

        /**
         * A failed GET inside AirlineFlightInfo surfaces here as an OperationResult built from the
         * exception rather than as a thrown exception, and Request exposes faFlightID for that
         * result.
         */
        public AsyncTask<Void, Void, OperationResult<AirlineFlightInfoStruct>> AirlineFlightInfoAsync(final String faFlightID)
        {
            return executeAsync(new Functions.IFunc<AirlineFlightInfoStruct>() {
                @Override
                public AirlineFlightInfoStruct Func() throws Exception {
                    return AirlineFlightInfo(faFlightID);
                }

                @Override
                public Object Request() {
                    return faFlightID;
                }
            });
        }

        /**
         * Each null argument is left out of the query entirely rather than sent as an empty value.
         * For example, origin "ABC", howMany 10 and all else null gives a map with just
         * origin="ABC" and howMany="10". Integers become plain decimal strings through toString,
         * so startDate 1500 is sent as "1500".
         */
        public ArrayOfAirlineFlightScheduleStruct AirlineFlightSchedules(final Integer startDate, final Integer endDate, final String origin, final String destination, final String airline, final String flightno, final Integer howMany, final Integer offset) throws Exception
        {
            AndroidServiceClient client = createClient();

            // A fresh HashMap per call; it has no defined iteration order, so the order in which
            // the helper sees the parameters is unspecified.
            HashMap<String, String> params = new HashMap<>();
            if (startDate != null) {
                params.put("startDate", startDate.toString());
            }
            if (endDate != null) {
                params.put("endDate", endDate.toString());
            }
            if (origin != null) {
                params.put("origin", origin);
            }
            if (destination != null) {
                params.put("destination", destination);
            }
            if (airline != null) {
                params.put("airline", airline);
            }
            if (flightno != null) {
                params.put("flightno", flightno);
            }
            if (howMany != null) {
                params.put("howMany", howMany.toString());
            }
            if (offset != null) {
                params.put("offset", offset.toString());
            }
            String path = SSHelper.appendQueryParams("/AirlineFlightSchedules", params);

            // Same GET-then-unwrap step as AirlineFlightInfo, against the schedules wrapper type.
            AirlineFlightSchedulesResponse response = (AirlineFlightSchedulesResponse) client.get(path, AirlineFlightSchedulesResponse.class);
            return response.AirlineFlightSchedulesResult;
        }

        /**
         * With eight arguments, Request returns null; every argument, null or not, is captured as
         * final and forwarded unchanged, so the null-skipping happens later inside
         * AirlineFlightSchedules on the worker thread.
         */
        public AsyncTask<Void, Void, OperationResult<ArrayOfAirlineFlightScheduleStruct>> AirlineFlightSchedulesAsync(final Integer startDate, final Integer endDate, final String origin, final String destination, final String airline, final String flightno, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ArrayOfAirlineFlightScheduleStruct>() {
                @Override
                public ArrayOfAirlineFlightScheduleStruct Func() throws Exception {
                    return AirlineFlightSchedules(startDate, endDate, origin, destination, airline, flightno, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public AirlineInfoStruct AirlineInfo(String airlineCode) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<AirlineInfoStruct>> AirlineInfoAsync(final String airlineCode)
        {
            return executeAsync(new Functions.IFunc<AirlineInfoStruct>() {
                @Override
                public AirlineInfoStruct Func() throws Exception {
                    return AirlineInfo(airlineCode);
                }

                @Override
                public Object Request() {
                    return airlineCode;
                }
            });
        }

        public ArrayOfAirlineInsightStruct AirlineInsight(String origin, String destination, Integer reportType) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfAirlineInsightStruct>> AirlineInsightAsync(final String origin, final String destination, final Integer reportType)
        {
            return executeAsync(new Functions.IFunc<ArrayOfAirlineInsightStruct>() {
                @Override
                public ArrayOfAirlineInsightStruct Func() throws Exception {
                    return AirlineInsight(origin, destination, reportType);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public AirportInfoStruct AirportInfo(String airportCode) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<AirportInfoStruct>> AirportInfoAsync(final String airportCode)
        {
            return executeAsync(new Functions.IFunc<AirportInfoStruct>() {
                @Override
                public AirportInfoStruct Func() throws Exception {
                    return AirportInfo(airportCode);
                }

                @Override
                public Object Request() {
                    return airportCode;
                }
            });
        }

        public ArrayOfString AllAirlines() throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * Takes no arguments, so Request returns null and Func just calls the blocking method.
         */
        public AsyncTask<Void, Void, OperationResult<ArrayOfString>> AllAirlinesAsync()
        {
            return executeAsync(new Functions.IFunc<ArrayOfString>() {
                @Override
                public ArrayOfString Func() throws Exception {
                    return AllAirlines();
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfString AllAirports() throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfString>> AllAirportsAsync()
        {
            return executeAsync(new Functions.IFunc<ArrayOfString>() {
                @Override
                public ArrayOfString Func() throws Exception {
                    return AllAirports();
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrivalStruct Arrived(String airport, Integer howMany, String filter, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrivalStruct>> ArrivedAsync(final String airport, final Integer howMany, final String filter, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ArrivalStruct>() {
                @Override
                public ArrivalStruct Func() throws Exception {
                    return Arrived(airport, howMany, filter, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public Integer BlockIdentCheck(String ident) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * The Integer result is boxed in OperationResult<Integer>; a null value from the blocking
         * method would arrive as a successful result holding null, not as a failure.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> BlockIdentCheckAsync(final String ident)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return BlockIdentCheck(ident);
                }

                @Override
                public Object Request() {
                    return ident;
                }
            });
        }

        public CountAirportOperationsStruct CountAirportOperations(String airport) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<CountAirportOperationsStruct>> CountAirportOperationsAsync(final String airport)
        {
            return executeAsync(new Functions.IFunc<CountAirportOperationsStruct>() {
                @Override
                public CountAirportOperationsStruct Func() throws Exception {
                    return CountAirportOperations(airport);
                }

                @Override
                public Object Request() {
                    return airport;
                }
            });
        }

        public ArrayOfCountAirlineOperationsStruct CountAllEnrouteAirlineOperations() throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfCountAirlineOperationsStruct>> CountAllEnrouteAirlineOperationsAsync()
        {
            return executeAsync(new Functions.IFunc<ArrayOfCountAirlineOperationsStruct>() {
                @Override
                public ArrayOfCountAirlineOperationsStruct Func() throws Exception {
                    return CountAllEnrouteAirlineOperations();
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfFlightRouteStruct DecodeFlightRoute(String faFlightID) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfFlightRouteStruct>> DecodeFlightRouteAsync(final String faFlightID)
        {
            return executeAsync(new Functions.IFunc<ArrayOfFlightRouteStruct>() {
                @Override
                public ArrayOfFlightRouteStruct Func() throws Exception {
                    return DecodeFlightRoute(faFlightID);
                }

                @Override
                public Object Request() {
                    return faFlightID;
                }
            });
        }

        public ArrayOfFlightRouteStruct DecodeRoute(String origin, String route, String destination) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfFlightRouteStruct>> DecodeRouteAsync(final String origin, final String route, final String destination)
        {
            return executeAsync(new Functions.IFunc<ArrayOfFlightRouteStruct>() {
                @Override
                public ArrayOfFlightRouteStruct Func() throws Exception {
                    return DecodeRoute(origin, route, destination);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public Integer DeleteAlert(Integer alert_id) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * Request returns the boxed alert_id exactly as passed, including null.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> DeleteAlertAsync(final Integer alert_id)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return DeleteAlert(alert_id);
                }

                @Override
                public Object Request() {
                    return alert_id;
                }
            });
        }

        public DepartureStruct Departed(String airport, Integer howMany, String filter, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<DepartureStruct>> DepartedAsync(final String airport, final Integer howMany, final String filter, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<DepartureStruct>() {
                @Override
                public DepartureStruct Func() throws Exception {
                    return Departed(airport, howMany, filter, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public EnrouteStruct Enroute(String airport, Integer howMany, String filter, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<EnrouteStruct>> EnrouteAsync(final String airport, final Integer howMany, final String filter, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<EnrouteStruct>() {
                @Override
                public EnrouteStruct Func() throws Exception {
                    return Enroute(airport, howMany, filter, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrivalStruct FleetArrived(String fleet, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrivalStruct>> FleetArrivedAsync(final String fleet, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ArrivalStruct>() {
                @Override
                public ArrivalStruct Func() throws Exception {
                    return FleetArrived(fleet, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ScheduledStruct FleetScheduled(String fleet, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ScheduledStruct>> FleetScheduledAsync(final String fleet, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ScheduledStruct>() {
                @Override
                public ScheduledStruct Func() throws Exception {
                    return FleetScheduled(fleet, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public FlightInfoStruct FlightInfo(String ident, Integer howMany) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<FlightInfoStruct>> FlightInfoAsync(final String ident, final Integer howMany)
        {
            return executeAsync(new Functions.IFunc<FlightInfoStruct>() {
                @Override
                public FlightInfoStruct Func() throws Exception {
                    return FlightInfo(ident, howMany);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        /**
         * Unlike howMany and offset, ident is put into the map unconditionally, so a null ident
         * becomes a null map value for appendQueryParams to handle. For example, ident "ABC123",
         * howMany 5 and offset null gives the entries ident="ABC123" and howMany="5".
         */
        public FlightInfoExStruct FlightInfoEx(String ident, Integer howMany, Integer offset) throws Exception
        {
            AndroidServiceClient client = createClient();

            HashMap<String, String> params = new HashMap<>();
            params.put("ident", ident);
            if (howMany != null) {
                params.put("howMany", howMany.toString());
            }
            if (offset != null) {
                params.put("offset", offset.toString());
            }
            String path = SSHelper.appendQueryParams("/FlightInfoEx", params);

            // GETs "/FlightInfoEx" with the assembled query and returns the inner
            // FlightInfoExResult, which is null if the reply lacks that key.
            FlightInfoExResponse response = (FlightInfoExResponse) client.get(path, FlightInfoExResponse.class);
            return response.FlightInfoExResult;
        }

        /**
         * Three arguments, so Request returns null even though ident alone picks the flight; the
         * blocking call still receives all three values as captured.
         */
        public AsyncTask<Void, Void, OperationResult<FlightInfoExStruct>> FlightInfoExAsync(final String ident, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<FlightInfoExStruct>() {
                @Override
                public FlightInfoExStruct Func() throws Exception {
                    return FlightInfoEx(ident, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public FlightAlertListing GetAlerts() throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<FlightAlertListing>> GetAlertsAsync()
        {
            return executeAsync(new Functions.IFunc<FlightAlertListing>() {
                @Override
                public FlightAlertListing Func() throws Exception {
                    return GetAlerts();
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public String GetFlightID(String ident, Integer departureTime) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<String>> GetFlightIDAsync(final String ident, final Integer departureTime)
        {
            return executeAsync(new Functions.IFunc<String>() {
                @Override
                public String Func() throws Exception {
                    return GetFlightID(ident, departureTime);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfTrackStruct GetHistoricalTrack(String faFlightID) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfTrackStruct>> GetHistoricalTrackAsync(final String faFlightID)
        {
            return executeAsync(new Functions.IFunc<ArrayOfTrackStruct>() {
                @Override
                public ArrayOfTrackStruct Func() throws Exception {
                    return GetHistoricalTrack(faFlightID);
                }

                @Override
                public Object Request() {
                    return faFlightID;
                }
            });
        }

        public ArrayOfTrackStruct GetLastTrack(String ident) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfTrackStruct>> GetLastTrackAsync(final String ident)
        {
            return executeAsync(new Functions.IFunc<ArrayOfTrackStruct>() {
                @Override
                public ArrayOfTrackStruct Func() throws Exception {
                    return GetLastTrack(ident);
                }

                @Override
                public Object Request() {
                    return ident;
                }
            });
        }

        public InFlightAircraftStruct InFlightInfo(String ident) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<InFlightAircraftStruct>> InFlightInfoAsync(final String ident)
        {
            return executeAsync(new Functions.IFunc<InFlightAircraftStruct>() {
                @Override
                public InFlightAircraftStruct Func() throws Exception {
                    return InFlightInfo(ident);
                }

                @Override
                public Object Request() {
                    return ident;
                }
            });
        }

        public FlightExStruct InboundFlightInfo(String faFlightID) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<FlightExStruct>> InboundFlightInfoAsync(final String faFlightID)
        {
            return executeAsync(new Functions.IFunc<FlightExStruct>() {
                @Override
                public FlightExStruct Func() throws Exception {
                    return InboundFlightInfo(faFlightID);
                }

                @Override
                public Object Request() {
                    return faFlightID;
                }
            });
        }

        public Integer LatLongsToDistance(Float lat1, Float lon1, Float lat2, Float lon2) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * The four Float values are captured as references and passed through as they are, so null
         * coordinates reach the blocking method unchanged.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> LatLongsToDistanceAsync(final Float lat1, final Float lon1, final Float lat2, final Float lon2)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return LatLongsToDistance(lat1, lon1, lat2, lon2);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public Integer LatLongsToHeading(Float lat1, Float lon1, Float lat2, Float lon2) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<Integer>> LatLongsToHeadingAsync(final Float lat1, final Float lon1, final Float lat2, final Float lon2)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return LatLongsToHeading(lat1, lon1, lat2, lon2);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public String MapFlight(String ident, Integer mapHeight, Integer mapWidth) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<String>> MapFlightAsync(final String ident, final Integer mapHeight, final Integer mapWidth)
        {
            return executeAsync(new Functions.IFunc<String>() {
                @Override
                public String Func() throws Exception {
                    return MapFlight(ident, mapHeight, mapWidth);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public String MapFlightEx(MapFlightExRequest request) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * Inside this method the name MapFlightExRequest refers to the parameter, not the type, so
         * both Func and Request use the caller's object. Being a captured reference, any change
         * the caller makes to that object before the worker runs is what the blocking method sees.
         */
        public AsyncTask<Void, Void, OperationResult<String>> MapFlightExAsync(final MapFlightExRequest MapFlightExRequest)
        {
            return executeAsync(new Functions.IFunc<String>() {
                @Override
                public String Func() throws Exception {
                    return MapFlightEx(MapFlightExRequest);
                }

                @Override
                public Object Request() {
                    return MapFlightExRequest;
                }
            });
        }

        public String Metar(String airport) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<String>> MetarAsync(final String airport)
        {
            return executeAsync(new Functions.IFunc<String>() {
                @Override
                public String Func() throws Exception {
                    return Metar(airport);
                }

                @Override
                public Object Request() {
                    return airport;
                }
            });
        }

        public ArrayOfMetarStruct MetarEx(String airport, Integer startTime, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfMetarStruct>> MetarExAsync(final String airport, final Integer startTime, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ArrayOfMetarStruct>() {
                @Override
                public ArrayOfMetarStruct Func() throws Exception {
                    return MetarEx(airport, startTime, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public TafStruct NTaf(String airport) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<TafStruct>> NTafAsync(final String airport)
        {
            return executeAsync(new Functions.IFunc<TafStruct>() {
                @Override
                public TafStruct Func() throws Exception {
                    return NTaf(airport);
                }

                @Override
                public Object Request() {
                    return airport;
                }
            });
        }

        public Integer RegisterAlertEndpoint(String address, String format_type) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<Integer>> RegisterAlertEndpointAsync(final String address, final String format_type)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return RegisterAlertEndpoint(address, format_type);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfRoutesBetweenAirportsStruct RoutesBetweenAirports(String origin, String destination) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfRoutesBetweenAirportsStruct>> RoutesBetweenAirportsAsync(final String origin, final String destination)
        {
            return executeAsync(new Functions.IFunc<ArrayOfRoutesBetweenAirportsStruct>() {
                @Override
                public ArrayOfRoutesBetweenAirportsStruct Func() throws Exception {
                    return RoutesBetweenAirports(origin, destination);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfRoutesBetweenAirportsExStruct RoutesBetweenAirportsEx(String origin, String destination, Integer howMany, Integer offset, String maxDepartureAge, String maxFileAge) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfRoutesBetweenAirportsExStruct>> RoutesBetweenAirportsExAsync(final String origin, final String destination, final Integer howMany, final Integer offset, final String maxDepartureAge, final String maxFileAge)
        {
            return executeAsync(new Functions.IFunc<ArrayOfRoutesBetweenAirportsExStruct>() {
                @Override
                public ArrayOfRoutesBetweenAirportsExStruct Func() throws Exception {
                    return RoutesBetweenAirportsEx(origin, destination, howMany, offset, maxDepartureAge, maxFileAge);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ScheduledStruct Scheduled(String airport, Integer howMany, String filter, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ScheduledStruct>> ScheduledAsync(final String airport, final Integer howMany, final String filter, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ScheduledStruct>() {
                @Override
                public ScheduledStruct Func() throws Exception {
                    return Scheduled(airport, howMany, filter, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public InFlightStruct Search(String query, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<InFlightStruct>> SearchAsync(final String query, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<InFlightStruct>() {
                @Override
                public InFlightStruct Func() throws Exception {
                    return Search(query, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public InFlightStruct SearchBirdseyeInFlight(String query, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<InFlightStruct>> SearchBirdseyeInFlightAsync(final String query, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<InFlightStruct>() {
                @Override
                public InFlightStruct Func() throws Exception {
                    return SearchBirdseyeInFlight(query, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public ArrayOfTrackExStruct SearchBirdseyePositions(String query, Boolean uniqueFlights, Integer howMany, Integer offset) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<ArrayOfTrackExStruct>> SearchBirdseyePositionsAsync(final String query, final Boolean uniqueFlights, final Integer howMany, final Integer offset)
        {
            return executeAsync(new Functions.IFunc<ArrayOfTrackExStruct>() {
                @Override
                public ArrayOfTrackExStruct Func() throws Exception {
                    return SearchBirdseyePositions(query, uniqueFlights, howMany, offset);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public Integer SearchCount(String query) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<Integer>> SearchCountAsync(final String query)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return SearchCount(query);
                }

                @Override
                public Object Request() {
                    return query;
                }
            });
        }

        public Integer SetAlert(Integer alert_id, String ident, String origin, String destination, String aircrafttype, Integer date_start, Integer date_end, String channels, Boolean enabled, Integer max_weekly) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * All ten arguments are captured and forwarded in declaration order; since there is more
         * than one argument, Request returns null.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> SetAlertAsync(final Integer alert_id, final String ident, final String origin, final String destination, final String aircrafttype, final Integer date_start, final Integer date_end, final String channels, final Boolean enabled, final Integer max_weekly)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return SetAlert(alert_id, ident, origin, destination, aircrafttype, date_start, date_end, channels, enabled, max_weekly);
                }

                @Override
                public Object Request() {
                    return null;
                }
            });
        }

        public Integer SetMaximumResultSize(Integer max_size) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * Request returns the boxed max_size as given.
         */
        public AsyncTask<Void, Void, OperationResult<Integer>> SetMaximumResultSizeAsync(final Integer max_size)
        {
            return executeAsync(new Functions.IFunc<Integer>() {
                @Override
                public Integer Func() throws Exception {
                    return SetMaximumResultSize(max_size);
                }

                @Override
                public Object Request() {
                    return max_size;
                }
            });
        }

        public String Taf(String airport) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<String>> TafAsync(final String airport)
        {
            return executeAsync(new Functions.IFunc<String>() {
                @Override
                public String Func() throws Exception {
                    return Taf(airport);
                }

                @Override
                public Object Request() {
                    return airport;
                }
            });
        }

        public TailOwnerStruct TailOwner(String ident) throws Exception
        {
            throw new NotImplementedError();
        }

        public AsyncTask<Void, Void, OperationResult<TailOwnerStruct>> TailOwnerAsync(final String ident)
        {
            return executeAsync(new Functions.IFunc<TailOwnerStruct>() {
                @Override
                public TailOwnerStruct Func() throws Exception {
                    return TailOwner(ident);
                }

                @Override
                public Object Request() {
                    return ident;
                }
            });
        }

        public ZipcodeInfoStruct ZipcodeInfo(String zipcode) throws Exception
        {
            throw new NotImplementedError();
        }

        /**
         * The last wrapper follows the same single-argument shape: Request returns zipcode, and
         * Func runs ZipcodeInfo on the worker thread.
         */
        public AsyncTask<Void, Void, OperationResult<ZipcodeInfoStruct>> ZipcodeInfoAsync(final String zipcode)
        {
            return executeAsync(new Functions.IFunc<ZipcodeInfoStruct>() {
                @Override
                public ZipcodeInfoStruct Func() throws Exception {
                    return ZipcodeInfo(zipcode);
                }

                @Override
                public Object Request() {
                    return zipcode;
                }
            });
        }

    //endregion 

    //region -- Helpers -- 

        public Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
            // Starts from UNKNOWN and upgrades to NO_DATA only when faultcode is exactly "CLIENT"
            // and faultstring is exactly "no data available". The comparison is case-sensitive, so
            // "client" stays UNKNOWN. Putting the constants first keeps a null faultcode or
            // faultstring from throwing. In both cases the fault string becomes the exception's
            // message, and the exception is returned rather than thrown.
            FlightXMLFaultException.FlightXMLFault type = FlightXMLFaultException.FlightXMLFault.UNKNOWN;
            if ("CLIENT".equals(fault.faultcode) && "no data available".equals(fault.faultstring)) {
                type = FlightXMLFaultException.FlightXMLFault.NO_DATA;
            }
            return new FlightXMLFaultException(type, fault.faultstring);
        }

        /**
         * Splits a SOAP call into two steps that run in order: build the envelope, then turn the
         * envelope and the raw reply into the method's return value.
         */
        public interface IWcfMethod {
            /**
             * Called first; any exception it throws ends the call before a reply exists.
             */
            ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
            /**
             * Receives both the envelope and the raw result, so an implementation can read headers
             * or other parts of the envelope as well as the result.
             */
            Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
        }

    /**
     * Builds the value placed after "Basic " in the Authorization header by joining a literal
     * prefix with three StringUtils.slice results. It is recomputed on each call, both by the
     * httpHeaders initializer and once per connection in the request filter.
     */
    public String getCredentials() {
        return "U3RyaWRlV2ViamV0OjFlN" +
                StringUtils.slice(0, -3, "zAwYzQwNjg2OGQ4MmUiop") +
                StringUtils.slice(1, -1, "a1YWNhMjhmMzIxNWI5ODf") +
                StringUtils.slice(2, -5, "==FlYjQzODVlY2I======");
    }

    /**
     * onPreExecute runs on the thread that calls this method before the background work,
     * doInBackground runs on a worker thread, and onPostExecute runs on the main thread
     * afterwards. The callback field is read at each of those two events, so replacing it while a
     * task is in flight changes who receives Completed. Callers that ignore the callback can still
     * read the OperationResult from the returned task.
     */
    public <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> imp) {
        // The instrumented execute both starts the task and returns it, passing an empty Void
        // array as the task parameters.
        return AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, OperationResult<T>>() {
            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                try {
                    // Success and failure are told apart by which OperationResult constructor is
                    // used, not by the value, so a null from Func still counts as success.
                    T result = imp.Func();
                    return new OperationResult<T>(result);
                } catch (Exception ex) {
                    // Any Exception, checked or unchecked, including network, parsing and cast
                    // errors from the blocking method, is turned into a failed result instead of
                    // escaping the worker thread. NotImplementedError is an Error, not an
                    // Exception, so this clause does not catch it, and Errors other than that one
                    // are not caught here at all.
                    return new OperationResult<T>(ex);
                } catch (NotImplementedError err) {
                    // An operation this client lacks fails like any other call.
                    return new OperationResult<T>(new UnsupportedOperationException(err.getMessage(), err));
                }
            }

            @Override
            protected void onPreExecute() {
                // Runs before doInBackground starts, so Starting always precedes Completed for a
                // given task when a callback is set.
                if (callback != null) callback.Starting();
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                // Receives the same OperationResult that doInBackground returned, on the main
                // thread, and only if the task was not cancelled.
                if (callback != null) callback.Completed(result);
            }
        }, new Void[0]);
    }

    //endregion
}
