/*
 * Models an optional flight extra with a code, a decimal fee, a flag for whether the fare already
 * includes it, and a name. When sending, indexes 0 to 3 line up between getPropertyInfo and
 * getProperty, and Fee is sent as decimal text. When receiving, the parsing constructor walks
 * every child property once and dispatches on its name, so element order does not matter and
 * unknown names are skipped.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightAddon extends AttributeContainer implements KvmSerializable, Serializable {
    public String Code;
    public BigDecimal Fee;
    public Boolean IncludedInFare;
    public String Name;

    public FlightAddon() {
    }

    /**
     * Any index outside 0..3 returns null. Index 1 turns Fee into its toString text, so 15.00 is
     * sent as "15.00".
     */
    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.Code;
            return str == null ? SoapPrimitive.NullSkip : str;
        } else if (i == 1) {
            BigDecimal bigDecimal = this.Fee;
            return bigDecimal != null ? bigDecimal.toString() : SoapPrimitive.NullSkip;
        } else if (i == 2) {
            Boolean bool = this.IncludedInFare;
            return bool == null ? SoapPrimitive.NullSkip : bool;
        } else if (i != 3) {
            return null;
        } else {
            String str2 = this.Name;
            return str2 == null ? SoapPrimitive.NullSkip : str2;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Fee is declared as STRING_CLASS to match the text that getProperty returns for it.
     * IncludedInFare is the only boolean.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Code";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Fee";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "IncludedInFare";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Name";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Ignores its arguments, so the fields are filled only by the parsing constructor or by direct
     * assignment.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    public FlightAddon(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            // The cast comes before the instanceof check, so an object that is not an
            // AttributeContainer throws ClassCastException here.
            AttributeContainer container = (AttributeContainer) obj;
            // Input that is not an SoapObject leaves every field null, with no error.
            if (container instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) container;
                int propertyCount = soapObject.getPropertyCount();
                // Because properties are visited by index, a name that appears twice ends with its
                // last usable value. Names other than the four known ones fall through with no
                // effect.
                for (int i = 0; i < propertyCount; i++) {
                    PropertyInfo info = soapObject.getPropertyInfo(i);
                    Object value = info.value;
                    // info.name must be non-null, or equals throws NullPointerException. A null
                    // value leaves the field as it was.
                    if (info.name.equals("Code")) {
                        if (value != null) {
                            if (value.getClass().equals(SoapPrimitive.class)) {
                                SoapPrimitive primitive = (SoapPrimitive) value;
                                if (primitive.toString() != null) {
                                    this.Code = primitive.toString();
                                }
                            } else if (value instanceof String) {
                                this.Code = (String) value;
                            }
                        }
                    } else if (info.name.equals("Fee")) {
                        if (value != null) {
                            if (value.getClass().equals(SoapPrimitive.class)) {
                                SoapPrimitive primitive2 = (SoapPrimitive) value;
                                if (primitive2.toString() != null) {
                                    // Decimal text such as 15.00 parses to BigDecimal 15.00.
                                    // Non-numeric text throws NumberFormatException and aborts the
                                    // constructor.
                                    this.Fee = new BigDecimal(primitive2.toString());
                                }
                            } else if (value instanceof BigDecimal) {
                                this.Fee = (BigDecimal) value;
                            }
                        }
                    } else if (info.name.equals("IncludedInFare")) {
                        if (value != null) {
                            if (value.getClass().equals(SoapPrimitive.class)) {
                                SoapPrimitive primitive3 = (SoapPrimitive) value;
                                if (primitive3.toString() != null) {
                                    // Only text equal to "true" ignoring case gives TRUE. Any
                                    // other text, such as "1", gives FALSE rather than null.
                                    this.IncludedInFare = new Boolean(primitive3.toString());
                                }
                            } else if (value instanceof Boolean) {
                                this.IncludedInFare = (Boolean) value;
                            }
                        }
                    } else if (info.name.equals("Name") && value != null) {
                        // This branch is reached only when value is non-null, because that check
                        // sits in the name test. A Name entry with a null value matches no branch.
                        if (value.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive primitive4 = (SoapPrimitive) value;
                            if (primitive4.toString() != null) {
                                this.Name = primitive4.toString();
                            }
                        } else if (value instanceof String) {
                            this.Name = (String) value;
                        }
                    }
                }
            }
        }
    }
}
