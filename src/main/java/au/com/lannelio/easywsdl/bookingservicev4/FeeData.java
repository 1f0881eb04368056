/*
 * Describes one fee: a decimal amount, a description, a fee type, a child-item flag, a product
 * name, and three nested lists of selection tokens, product items and item sequence numbers.
 * Serialization walks indexes 0 to 7. For each, getPropertyInfo gives the element name in the urn
 * namespace and getProperty gives the value, turning Amount into its decimal text and leaving the
 * lists to their own serializers. The parsing constructor reads elements by name, converts text to
 * BigDecimal or Boolean where needed, and builds each list through that list's own parsing
 * constructor. The typed getters near the end turn a null amount into 0.0 and a null flag into
 * false.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FeeData extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Holds the exact decimal value. It is serialized as its toString text and converted to double
     * only in getAmount.
     */
    public BigDecimal Amount;
    public String Description;
    public String FeeType;
    public Boolean IsChildItem;
    public String Product;
    public ArrayOfstring ProductClientSelectionTokens;
    public ArrayOfProductItem ProductItemList;
    public ArrayOfint ProductItemSeqNumbers;

    /**
     * The three list fields start as empty lists, so getProperty returns an empty list for them
     * rather than SoapPrimitive.NullSkip unless they are later set to null.
     */
    public FeeData() {
        this.ProductClientSelectionTokens = new ArrayOfstring();
        this.ProductItemList = new ArrayOfProductItem();
        this.ProductItemSeqNumbers = new ArrayOfint();
    }

    /**
     * Index order must match getPropertyInfo. Amount goes out as BigDecimal.toString, so new
     * BigDecimal("12.50") sends "12.50", which fits the STRING_CLASS type declared for index 0.
     * Any index outside 0..7 returns null.
     */
    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            BigDecimal bigDecimal = this.Amount;
            return bigDecimal != null ? bigDecimal.toString() : SoapPrimitive.NullSkip;
        } else if (i == 1) {
            String str = this.Description;
            return str == null ? SoapPrimitive.NullSkip : str;
        } else if (i == 2) {
            String str2 = this.FeeType;
            return str2 == null ? SoapPrimitive.NullSkip : str2;
        } else if (i == 3) {
            Boolean bool = this.IsChildItem;
            return bool == null ? SoapPrimitive.NullSkip : bool;
        } else if (i == 4) {
            String str3 = this.Product;
            return str3 == null ? SoapPrimitive.NullSkip : str3;
        } else if (i == 5) {
            ArrayOfstring arrayOfstring = this.ProductClientSelectionTokens;
            return arrayOfstring == null ? SoapPrimitive.NullSkip : arrayOfstring;
        } else if (i == 6) {
            ArrayOfProductItem arrayOfProductItem = this.ProductItemList;
            return arrayOfProductItem == null ? SoapPrimitive.NullSkip : arrayOfProductItem;
        } else if (i != 7) {
            return null;
        } else {
            ArrayOfint arrayOfint = this.ProductItemSeqNumbers;
            return arrayOfint == null ? SoapPrimitive.NullSkip : arrayOfint;
        }
    }

    @Override
    public int getPropertyCount() {
        return 8;
    }

    /**
     * The list fields at indexes 5 to 7 are declared with VECTOR_CLASS, while Amount is declared
     * as a string. Indexes outside 0..7 leave the PropertyInfo unchanged.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Amount";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Description";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FeeType";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 3) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "IsChildItem";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 4) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Product";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 5) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "ProductClientSelectionTokens";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 6) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "ProductItemList";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 7) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "ProductItemSeqNumbers";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Ignores its arguments, so values come in only through the parsing constructor or by
     * assigning the fields directly.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * The lists are reset to empty first, so an absent list element yields an empty list rather
     * than null. A null input stops at that point, and an input that is not a SoapObject throws
     * ClassCastException at the cast.
     */
    public FeeData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        this.ProductClientSelectionTokens = new ArrayOfstring();
        this.ProductItemList = new ArrayOfProductItem();
        this.ProductItemSeqNumbers = new ArrayOfint();
        if (obj != null) {
            SoapObject soapObject = (SoapObject) ((AttributeContainer) obj);
            if (soapObject.hasProperty("Amount")) {
                // Amount accepts either primitive text or a ready BigDecimal, and any other value
                // type leaves it null.
                Object value = soapObject.getProperty("Amount");
                if (value != null) {
                    if (value.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive primitive = (SoapPrimitive) value;
                        if (primitive.toString() != null) {
                            // Text such as 12.50 parses to BigDecimal 12.50 with scale 2. Text
                            // that is not a decimal number throws NumberFormatException out of the
                            // constructor, so the whole object is lost.
                            this.Amount = new BigDecimal(primitive.toString());
                        }
                    } else if (value instanceof BigDecimal) {
                        this.Amount = (BigDecimal) value;
                    }
                }
            }
            if (soapObject.hasProperty("Description")) {
                Object value2 = soapObject.getProperty("Description");
                if (value2 != null && value2.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive2 = (SoapPrimitive) value2;
                    if (primitive2.toString() != null) {
                        this.Description = primitive2.toString();
                    }
                } else if (value2 != null && (value2 instanceof String)) {
                    this.Description = (String) value2;
                }
            }
            if (soapObject.hasProperty("FeeType")) {
                Object value3 = soapObject.getProperty("FeeType");
                if (value3 != null && value3.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive3 = (SoapPrimitive) value3;
                    if (primitive3.toString() != null) {
                        this.FeeType = primitive3.toString();
                    }
                } else if (value3 != null && (value3 instanceof String)) {
                    this.FeeType = (String) value3;
                }
            }
            if (soapObject.hasProperty("IsChildItem")) {
                Object value4 = soapObject.getProperty("IsChildItem");
                if (value4 != null && value4.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive4 = (SoapPrimitive) value4;
                    if (primitive4.toString() != null) {
                        // new Boolean(String) gives true only for text equal to "true" ignoring
                        // case. So "true" or "TRUE" sets the flag to true, while "1" or "yes"
                        // gives false.
                        this.IsChildItem = new Boolean(primitive4.toString());
                    }
                } else if (value4 != null && (value4 instanceof Boolean)) {
                    this.IsChildItem = (Boolean) value4;
                }
            }
            if (soapObject.hasProperty("Product")) {
                Object value5 = soapObject.getProperty("Product");
                if (value5 != null && value5.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive5 = (SoapPrimitive) value5;
                    if (primitive5.toString() != null) {
                        this.Product = primitive5.toString();
                    }
                } else if (value5 != null && (value5 instanceof String)) {
                    this.Product = (String) value5;
                }
            }
            // Each nested list is parsed by its own constructor using the same envelope, replacing
            // the empty list created above.
            if (soapObject.hasProperty("ProductClientSelectionTokens")) {
                this.ProductClientSelectionTokens = new ArrayOfstring(soapObject.getProperty("ProductClientSelectionTokens"), extendedSoapSerializationEnvelope);
            }
            if (soapObject.hasProperty("ProductItemList")) {
                this.ProductItemList = new ArrayOfProductItem(soapObject.getProperty("ProductItemList"), extendedSoapSerializationEnvelope);
            }
            if (soapObject.hasProperty("ProductItemSeqNumbers")) {
                this.ProductItemSeqNumbers = new ArrayOfint(soapObject.getProperty("ProductItemSeqNumbers"), extendedSoapSerializationEnvelope);
            }
        }
    }

    /**
     * A null amount reads as 0.0. doubleValue can lose information: BigDecimal 0.10 becomes the
     * double 0.1, and a value beyond the range of double becomes infinity.
     */
    public double getAmount() {
        BigDecimal bigDecimal = this.Amount;
        if (bigDecimal == null) {
            return 0.0d;
        }
        return bigDecimal.doubleValue();
    }

    public String getDescription() {
        return this.Description;
    }

    public String getFeeType() {
        return this.FeeType;
    }

    /**
     * Always returns null, because this type has no text content.
     */
    public String getInnerText() {
        return null;
    }

    /**
     * A null flag reads as false, the same as an explicit false.
     */
    public boolean isChildItem() {
        return this.IsChildItem != null && this.IsChildItem.booleanValue();
    }

    public void setInnerText(String str) {
    }

    /**
     * Returns the field itself, so changes made to the returned list change this fee.
     */
    public ArrayOfstring getProductClientSelectionTokensArray() {
        return this.ProductClientSelectionTokens;
    }

    /**
     * Returns a raw List view of the same ArrayOfstring object, not a copy.
     */
    public List getProductClientSelectionTokens() {
        return getProductClientSelectionTokensArray();
    }

    public List<au.com.lannelio.easywsdl.bookingservicev1.ProductItem> getProductItemList() {
        return null;
    }

    public String getProduct() {
        return this.Product;
    }

    public ArrayOfint getProductItemSeqNumbersArray() {
        return this.ProductItemSeqNumbers;
    }

    /**
     * Returns the same object as getProductItemSeqNumbersArray, exposed as a raw List.
     */
    public List getProductItemSeqNumbers() {
        return getProductItemSeqNumbersArray();
    }
}
