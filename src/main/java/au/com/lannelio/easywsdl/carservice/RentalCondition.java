/*
 * Converts a rental-condition record between a Java object and a ksoap2 SOAP structure with two
 * fields, a paragraph list and a title. For sending, ksoap2 reads the object slot by slot through
 * getPropertyCount, getPropertyInfo and getProperty. For receiving, the two-argument constructor
 * picks children out of a parsed node by name. Slot 0 is the list and slot 1 the title in every
 * index-based method, so they must stay aligned.
 */
package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.findflights.ArrayOfstring;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RentalCondition extends AttributeContainer implements KvmSerializable{

   /**
    * Defaults to an empty list rather than null, so a newly built object writes the list element
    * instead of skipping it.
    */
   public ArrayOfstring ParagraphList = new ArrayOfstring();
   public String Title;

   public RentalCondition(){}

   @Override
   public Object getProperty(int index){
      if (index == 0){
         // A null field is sent as SoapPrimitive.NullSkip. Plain null is returned only for
         // indexes outside 0..1.
         return (ParagraphList == null) ? SoapPrimitive.NullSkip : ParagraphList;
      }
      if (index == 1){
         return (Title == null) ? SoapPrimitive.NullSkip : Title;
      }
      return null;
   }

   @Override
   public void setProperty(int index, Object value){
   }

   @Override
   public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info){
      if (index == 0) {
         info.type = PropertyInfo.VECTOR_CLASS;
         info.name = "ParagraphList";
         info.namespace= "urn:lannelio.com.au";
      }
      if (index == 1) {
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "Title";
         info.namespace= "urn:lannelio.com.au";
      }
   }

   /**
    * Null input leaves the defaults: an empty ParagraphList and a null Title. Input that is not a
    * AttributeContainer throws ClassCastException.
    */
   public RentalCondition(Object __p, ExtendedSoapSerializationEnvelope envelope) {
      if(__p==null)
         return;
      AttributeContainer p = (AttributeContainer) __p;
		if (p instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) p;
			int l = soapObject.getPropertyCount();
			// Children are matched by name, not position, so they may arrive in any order; unknown
			// names are ignored, and a repeated name overwrites the earlier value.
			for (int i = 0; i < l; i++) {
			   PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
				Object obj = propertyInfo.value;
				if (propertyInfo.name.equals("ParagraphList")) {
					this.ParagraphList = new ArrayOfstring(obj, envelope);
					continue;
				}
				if (propertyInfo.name.equals("Title")) {
					// The exact class must be SoapPrimitive, so a subclass does not match. A value
					// of any other type, or null, leaves Title unchanged.
					if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null) {
							this.Title = j.toString();
						}
					}else if (obj!=null && obj instanceof String){
						this.Title = (String)obj;
					}
					continue;
				}
			}
		}
	}

   @Override
   public int getPropertyCount() {
      return 2;
   }

}
