/*
 * Holds adult, child and infant counts for the booking service, serializes them as three integer
 * properties and renders them as display text. The (Object, envelope) constructor fills the counts
 * from a SoapObject, while getProperty and getPropertyInfo expose them by index in the same order.
 * toShortString and toString read localized labels through AppContext, and
 * toFindFlightsPassengerNumbers copies the counts into the find-flights package's own type.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import android.content.Context;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * SOAP wrapper for passenger counts. Unlike the other types here, its properties use the
 * "urn:lannelio.com.au/data" namespace.
 */
public class PassengerNumbers extends AttributeContainer implements KvmSerializable, Serializable {
    public int NumAdults;
    public int NumChildren;
    public int NumInfants;

    public PassengerNumbers() {
        NumAdults = 0;
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0) {
            // The counts are primitives that default to 0, so indexes 0 to 2 always return a boxed
            // value and never a null marker.
            return Integer.valueOf(this.NumAdults);
        }
        if (index == 1) {
            return Integer.valueOf(this.NumChildren);
        }
        if (index == 2) {
            return Integer.valueOf(this.NumInfants);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NumAdults";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NumChildren";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NumInfants";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    /**
     * Builds a new object on every call; only int values are copied, so later changes to either
     * object do not reach the other.
     */
    public au.com.lannelio.easywsdl.findflights.PassengerNumbers toFindFlightsPassengerNumbers() {
        au.com.lannelio.easywsdl.findflights.PassengerNumbers pax = new au.com.lannelio.easywsdl.findflights.PassengerNumbers();
        pax.NumAdults = this.NumAdults;
        pax.NumChildren = this.NumChildren;
        pax.NumInfants = this.NumInfants;
        return pax;
    }

    /**
     * Compact summary: "-" when all counts are zero, the adult count with its singular or plural
     * label when everyone is an adult, and otherwise a total such as "3 Passengers" for 2 adults
     * and 1 infant, or "1 Passenger" for 1 child.
     */
    public String toShortString() {
        if (totalPassengers() == 0) {
            return "-";
        }
        Context context = AppContext.getContext();

        if (this.NumAdults == totalPassengers()) {
            return String.format("%d %s", new Object[]{
                    Integer.valueOf(NumAdults),
                    context.getString(NumAdults == 1 ? R.string.pax_adult : R.string.pax_adults)});
        }
        else {
            // The suffix depends on the total: "s" for any total other than 1.
            return String.format("%d Passenger%s",
                    new Object[] {
                            totalPassengers(),
                            totalPassengers() == 1 ? "" : "s"
                    });
        }
    }

    /**
     * Lists only non-zero groups in adult, child, infant order; e.g. 2 adults and 1 infant give
     * the adult part and the infant part joined by ", ", and all counts at zero give "-".
     */
    @Override
    public String toString() {
        List<String> ls = new ArrayList<String>();
        Context context = AppContext.getContext();
        if (this.NumAdults > 0) {
            ls.add(String.format("%d %s", new Object[]{
                    Integer.valueOf(NumAdults),
                    context.getString(NumAdults == 1 ? R.string.pax_adult : R.string.pax_adults)
            }));
        }
        if (NumChildren > 0) {
            ls.add(String.format("%d %s", new Object[]{
                    Integer.valueOf(NumChildren),
                    context.getString(NumChildren == 1 ? R.string.pax_child : R.string.pax_children)
            }));
        }
        if (NumInfants > 0) {
            ls.add(String.format("%d %s", new Object[]{
                    Integer.valueOf(NumInfants),
                    context.getString(NumInfants == 1 ? R.string.pax_infant : R.string.pax_infants)
            }));
        }

        if (ls.size() == 0) {
            return "-";
        }

        return StringUtils.join(", ", ls, false);
    }

    public void setInnerText(String s) {
    }

    @Override
    public void setProperty(int idx, Object d) {
    }

    /**
     * Sum used by both summary methods, where a total of 0 is what produces "-".
     */
    public int totalPassengers() {
        return NumAdults + NumChildren + NumInfants;
    }

    /**
     * A null paramObject leaves all counts at 0. Each present property is parsed from
     * SoapPrimitive text with Integer.parseInt, which throws NumberFormatException on non-numeric
     * text, or taken directly from an Integer.
     */
    public PassengerNumbers(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramObject == null)
            return;
        SoapObject soapObject = (SoapObject) (AttributeContainer) paramObject;
        if (soapObject.hasProperty("NumAdults")) {
            Object j = soapObject.getProperty("NumAdults");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                // A missing property or one of any other type leaves the count at 0.
                NumAdults = ((SoapPrimitive) j).toString() != null ? Integer.parseInt(((SoapPrimitive) j).toString()) : 0;
            }
            else if (j != null && j instanceof Integer) {
                NumAdults = ((Integer) j).intValue();
            }
        }
        if (soapObject.hasProperty("NumChildren")) {
            Object j = soapObject.getProperty("NumChildren");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                NumChildren = ((SoapPrimitive) j).toString() != null ? Integer.parseInt(((SoapPrimitive) j).toString()) : 0;
            }
            else if (j != null && j instanceof Integer) {
                NumChildren = ((Integer) j).intValue();
            }
        }
        if (soapObject.hasProperty("NumInfants")) {
            Object j = soapObject.getProperty("NumInfants");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                NumInfants = ((SoapPrimitive) j).toString() != null ? Integer.parseInt(((SoapPrimitive) j).toString()) : 0;
            }
            else if (j != null && j instanceof Integer) {
                NumInfants = ((Integer) j).intValue();
            }
        }
    }
}
