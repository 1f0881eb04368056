/*
 * Holds an airport's code, name and a time, and builds a display label from the code and name.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class AirportDetails implements Serializable
{
    private String            airportCode      = null;
    private String            airportName      = null;
    /**
     * The setter stores the caller's Date reference and the getter hands that same instance back,
     * with no copy in either direction.
     */
    private Date              time             = null;

    /*
     * Helper method to display airport name on labels
     * if name is empty or if name is same as code then display code
     */
    public String formatAirportName()
    {
        // Falls back to the bare code when the name is null, empty or identical to the code, e.g.
        // name "ABC" with code "ABC" yields just "ABC".
        if (StringUtils.isNullOrEmpty(airportName) || airportName.equals(airportCode))
        {
            return airportCode;
        }
        else
        {
            // Otherwise shows the name followed by the code in brackets, e.g. name "Central" with
            // code "ABC" gives "Central (ABC)".
            return String.format("%s (%s)", airportName, airportCode);
        }
    }

    public String getAirportCode()
    {
        return airportCode;
    }

    public String getAirportName()
    {
        return airportName;
    }

    public Date getTime()
    {
        return time;
    }
    public void setAirportCode(String airportCode)
    {
        this.airportCode = airportCode;
    }
    public void setAirportName(String airportName)
    {
        this.airportName = airportName;
    }
    public void setTime(Date time)
    {
        this.time = time;
    }

}
