/*
 * Holds five numeric results of a points lookup: three integers and two decimals. It follows the
 * same positional ksoap2 contract as the request types, with every element in the /data namespace
 * and each one left out of the output when its field is null. loadProperty matches child elements
 * by name, parsing integer text with Integer.parseInt and decimal text with the BigDecimal
 * constructor. Unlike the other types here, loadFromSoap does not record its source.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrievePointsResponse extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {
    /**
     * All five fields start null, so an element that is absent from the parsed source stays null
     * rather than zero.
     */
    public Integer MinRedeemablePointsRequired;
    public Integer PointsForTransaction;
    public BigDecimal PointsPerDollar;
    public BigDecimal RemainingBalance;
    public Integer TotalPointsAvailable;

    /**
     * The index order runs MinRedeemablePointsRequired, PointsForTransaction, PointsPerDollar,
     * RemainingBalance, TotalPointsAvailable. Integers are returned as Integer objects but
     * decimals as text, so 1.5 goes out as "1.5". NullSkip drops a null field from the output
     * entirely.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        int count = 0;

        if (propertyIndex == count++)
            return MinRedeemablePointsRequired != null ? MinRedeemablePointsRequired : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return PointsForTransaction != null ? PointsForTransaction : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return PointsPerDollar != null ? PointsPerDollar.toString() : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return RemainingBalance != null ? RemainingBalance.toString() : SoapPrimitive.NullSkip;

        if (propertyIndex == count++)
            return TotalPointsAvailable != null ? TotalPointsAvailable : SoapPrimitive.NullSkip;

        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // not applicable
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int count = 0;

        if (propertyIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MinRedeemablePointsRequired";
            info.namespace = "urn:lannelio.com.au/data";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PointsForTransaction";
            info.namespace = "urn:lannelio.com.au/data";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PointsPerDollar";
            info.namespace = "urn:lannelio.com.au/data";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RemainingBalance";
            info.namespace = "urn:lannelio.com.au/data";
        }

        if (propertyIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TotalPointsAvailable";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * A null source is ignored, and a source that is not an AttributeContainer fails the cast. An
     * AttributeContainer that is not a SoapObject loads nothing. Children are processed in order,
     * so a repeated element keeps its last value.
     */
    public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope) {
        if (xmlSource == null) {
            return;
        }
        AttributeContainer base = (AttributeContainer) xmlSource;
        if (!(base instanceof SoapObject)) {
            return;
        }
        SoapObject sourceObject = (SoapObject) base;
        int count = sourceObject.getPropertyCount();
        for (int i = 0; i < count; i++) {
            loadProperty(sourceObject.getPropertyInfo(i), sourceObject, envelope);
        }
    }

    /**
     * Returns true for any of the five names even when the value is null, and false for any other
     * name. Integer text must be a plain whole number: "250" gives 250, while "250.0" or a value
     * beyond the int range makes parseInt throw NumberFormatException. Decimal text such as "0.05"
     * keeps its scale in the BigDecimal.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("MinRedeemablePointsRequired")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) MinRedeemablePointsRequired = Integer.parseInt(p.toString());
                } else if (newValue instanceof Integer) {
                    this.MinRedeemablePointsRequired = (Integer) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("PointsForTransaction")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) PointsForTransaction = Integer.parseInt(p.toString());
                } else if (newValue instanceof Integer) {
                    this.PointsForTransaction = (Integer) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("PointsPerDollar")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) PointsPerDollar = new BigDecimal(p.toString());
                } else if (newValue instanceof BigDecimal) {
                    this.PointsPerDollar = (BigDecimal) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("RemainingBalance")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) RemainingBalance = new BigDecimal(p.toString());
                } else if (newValue instanceof BigDecimal) {
                    this.RemainingBalance = (BigDecimal) newValue;
                }
            }
            return true;
        }
        if (property.name.equals("TotalPointsAvailable")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) TotalPointsAvailable = Integer.parseInt(p.toString());
                } else if (newValue instanceof Integer) {
                    this.TotalPointsAvailable = (Integer) newValue;
                }
            }
            return true;
        }
        return false;
    }

    public Object getOriginalXmlSource() { return null; }

}
