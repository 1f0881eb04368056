/*
 * Error entry in a flight search response, whose id, status, code and detail are mapped by Gson
 * from JSON keys with the same names. The class defines value equality, a matching hash and a
 * multi-line toString over those four fields. StatusEnum lists HTTP status names used for the
 * status field.
 */
package au.com.lannelio.models.flights.jsonapi;

import com.google.gson.annotations.SerializedName;

public class FlightSearchErrors {
    /**
     * The explicit Gson names keep the JSON keys fixed even if a Java field is renamed.
     */
    @SerializedName("id")
    private String id = null;
    @SerializedName("status")
    private StatusEnum status = null;
    @SerializedName("code")
    private String code = null;
    @SerializedName("detail")
    private String detail = null;

    /**
     * Requires exactly the same runtime class, so an instance of a subclass is never equal to a
     * base instance. Each of the four fields is compared null-safely.
     */
    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FlightSearchErrors flightSearchErrors = (FlightSearchErrors) obj;
        return (this.id == null
            ? flightSearchErrors.id == null
            : this.id.equals(flightSearchErrors.id))
            && (this.status == null
            ? flightSearchErrors.status == null
            : this.status.equals(flightSearchErrors.status))
            && (this.code == null
            ? flightSearchErrors.code == null
            : this.code.equals(flightSearchErrors.code))
            && (this.detail == null
            ? flightSearchErrors.detail == null
            : this.detail.equals(flightSearchErrors.detail));
    }

    @Override
    public int hashCode() {
        // Starts from 527 and folds in each field with a multiplier of 31, with null fields
        // contributing 0. Objects that are equal under equals therefore hash alike. Example: all
        // fields null gives 527 × 31 × 31 × 31 = 15699857.
        int i = 527 + (this.id == null ? 0 : this.id.hashCode());
        i = 31 * i + (this.status == null ? 0 : this.status.hashCode());
        i = 31 * i + (this.code == null ? 0 : this.code.hashCode());
        return 31 * i + (this.detail == null ? 0 : this.detail.hashCode());
    }

    @Override
    public String toString() {
        // Prints one field per line, and null fields appear as the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class FlightSearchErrors {\n");
        stringBuilder.append("  id: ")
            .append(this.id)
            .append("\n");
        stringBuilder.append("  status: ")
            .append(this.status)
            .append("\n");
        stringBuilder.append("  code: ")
            .append(this.code)
            .append("\n");
        stringBuilder.append("  detail: ")
            .append(this.detail)
            .append("\n");
        stringBuilder.append("}\n");
        return stringBuilder.toString();
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    /**
     * Gson maps the status string onto these constants by their names, so the JSON value must
     * match a name exactly, such as "NotFound".
     */
    public enum StatusEnum {
        Continue,
        SwitchingProtocols,
        OK,
        Created,
        Accepted,
        NonAuthoritativeInformation,
        NoContent,
        ResetContent,
        PartialContent,
        MultipleChoices,
        Ambiguous,
        MovedPermanently,
        Moved,
        Found,
        Redirect,
        SeeOther,
        RedirectMethod,
        NotModified,
        UseProxy,
        Unused,
        TemporaryRedirect,
        RedirectKeepVerb,
        BadRequest,
        Unauthorized,
        PaymentRequired,
        Forbidden,
        NotFound,
        MethodNotAllowed,
        NotAcceptable,
        ProxyAuthenticationRequired,
        RequestTimeout,
        Conflict,
        Gone,
        LengthRequired,
        PreconditionFailed,
        RequestEntityTooLarge,
        RequestUriTooLong,
        UnsupportedMediaType,
        RequestedRangeNotSatisfiable,
        ExpectationFailed,
        UpgradeRequired,
        InternalServerError,
        NotImplemented,
        BadGateway,
        ServiceUnavailable,
        GatewayTimeout,
        HttpVersionNotSupported
    }
}
