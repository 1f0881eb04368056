/*
 * Adds a voucher number to the PaymentMethodData properties, placed directly after the parent's
 * own, so its index is always the parent's count. Serialization and loading defer to the parent
 * for every other field.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VoucherData extends PaymentMethodData
{

	public String VoucherNumber;

	public Object getProperty(int i) {
		// With a parent of, say, two properties, VoucherNumber sits at index 2 and the count
		// becomes 3. A null number is sent as the NullNilElement marker rather than skipped.
		if(i == super.getPropertyCount() + 0 ) {
			return VoucherNumber == null ? SoapPrimitive.NullNilElement : VoucherNumber;
			}
		return super.getProperty(i);
	}

	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	public void setProperty(int i, Object arg1) {
	}

	public void getPropertyInfo(int i, java.util.Hashtable arg1, PropertyInfo propertyInfo) {
		if(i == super.getPropertyCount() + 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = ("VoucherNumber");
			propertyInfo.namespace = ("urn:travel.example");
		}

		super.getPropertyInfo(i, arg1, propertyInfo);
	}

	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope){
		if (obj == null) 
			return;

		AttributeContainer soapObject = (AttributeContainer) obj;
		super.loadFromSoap(obj, __envelope);

	}


	public boolean loadProperty(PropertyInfo propertyInfo,SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

		Object obj = propertyInfo.value;

		if(propertyInfo.name.equals("VoucherNumber") )
		{
			if(obj != null) {
			     if(obj.getClass().equals(SoapPrimitive.class)){
				        SoapPrimitive j =(SoapPrimitive)obj;
						if(j.toString() != null)
		    	  	        this.VoucherNumber = j.toString();
			     }
			    else if (obj instanceof String){
					  this.VoucherNumber = (String) obj;
				 }
			}
			return true;
		}

// Names other than VoucherNumber go to the parent's loadProperty, whose result is returned as is.
return super.loadProperty( propertyInfo, soapObject, __envelope);	
	}




}
