/*
 * Carrier that records a marketing code plus the code and name of the operating carrier, and
 * treats the flight as a codeshare when the two codes differ.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;

public class FlightCarrier extends Carrier {
    private String code = null;
    private String operatedByCode = null;
    private String operatedBy = null;

    /**
     * Delegates to super.clone and rethrows any failure as an unchecked RuntimeException.
     */
    @Override
    public FlightCarrier clone() {
        try {
            return (FlightCarrier) super.clone();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getOperatedBy() {
        return operatedBy;
    }

    public String getOperatedByCode() {
        return operatedByCode;
    }

    /**
     * Example: code "QF" with operatedByCode "JQ" is a codeshare. An empty operating code, or one
     * equal to code, is not.
     */
    @Override
    public boolean hasCodeshare() {
        return !(StringUtils.isNullOrEmpty(operatedByCode) || operatedByCode.equals(code));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOperatedBy(String operatedBy) {
        this.operatedBy = operatedBy;
    }

    public void setOperatedByCode(String operatedByCode) {
        this.operatedByCode = operatedByCode;
    }
}
