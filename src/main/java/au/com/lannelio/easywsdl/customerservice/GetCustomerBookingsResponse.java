/*
 * Maps a customer-bookings response between its SOAP element form and two public fields: a list of
 * bookings and a total record count. The ksoap2 serializer reads getPropertyCount, then calls
 * getPropertyInfo and getProperty for each index, so indices 0 and 1 must mean the same field in
 * both methods. The constructor taking a SOAP object works the other way. It copies each element
 * that is present into its field and leaves absent ones at their defaults.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetCustomerBookingsResponse extends AbsAttributeContainer {
    /**
     * Starts as an empty list, so a response without a CustomerBookings element still yields a
     * non-null list.
     */
    public ArrayOfCustomerBooking CustomerBookings = new ArrayOfCustomerBooking();
    public Integer TotalRecords;

    public GetCustomerBookingsResponse()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CustomerBookings";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TotalRecords";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    @Override
    public Object getProperty(int index)
    {
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.CustomerBookings != null ? this.CustomerBookings : SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            rtn = this.TotalRecords != null ? this.TotalRecords : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public GetCustomerBookingsResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("CustomerBookings"))
        {
            Object j =soap.getProperty("CustomerBookings");
            // The raw element goes to ArrayOfCustomerBooking, which parses it with the same
            // envelope.
            this.CustomerBookings = new ArrayOfCustomerBooking(j,envelope);
        }
        if (soap.hasProperty("TotalRecords"))
        {
            Object j =soap.getProperty("TotalRecords");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                if (j1.toString()!=null) {
                    // Text such as "42" parses to 42; non-numeric text throws
                    // NumberFormatException out of this constructor.
                    this.TotalRecords = Integer.parseInt(j1.toString());
                }
            }
            else if (j!=null && j instanceof Integer){
                this.TotalRecords=(Integer)j;
            }
        }
    }

}
