/*
 * Wraps a service fault as an exception that carries a FlightXMLFault value, which getFaultEnum
 * returns as the generic service-exception enum.
 */
package au.com.lannelio.easywsdl.flightaware;

import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;

public class FlightXMLFaultException extends BaseFaultContractException {

    private FlightXMLFault faultEnum;


    @Override
    public Enums.IServiceException getFaultEnum()
    {
        return this.faultEnum;
    }


    public FlightXMLFaultException(FlightXMLFault faultEnum, String faultDescription)  {
        super(faultDescription);
        this.faultEnum = faultEnum;
    }

    public static enum FlightXMLFault implements Enums.IServiceException
    {
        UNKNOWN,
        NO_DATA,
        ;

        @Override
        public int getCode() {
            // The code is the ordinal, so UNKNOWN is 0 and NO_DATA is 1. Reordering the constants
            // or inserting new ones changes these codes.
            return ordinal();
        }

    }



}
