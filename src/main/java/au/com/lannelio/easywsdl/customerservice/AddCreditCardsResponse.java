/*
 * Carries a single list of stored card data as a one-field ksoap2 object in the data namespace.
 * Slot 0 is the list in getProperty, getPropertyInfo and getPropertyCount. The two-argument
 * constructor fills the list by name from a parsed SoapObject.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddCreditCardsResponse extends AbsAttributeContainer {

   /**
    * Non-null default, so a response read from a node without this element still holds an empty
    * list.
    */
   public ArrayOfStoredCreditCardData StoredCreditCards = new ArrayOfStoredCreditCardData();

   public AddCreditCardsResponse(){}

   @Override
   public Object getProperty(int index){
      if(index==0) return (StoredCreditCards==null) ?SoapPrimitive.NullSkip:StoredCreditCards;
      return null;
   }

   @Override
   public void setProperty(int index, Object obj){}

   @Override
   public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info){
      if (index == 0) {
         info.type = PropertyInfo.VECTOR_CLASS;
         info.name = "StoredCreditCards";
         info.namespace= "urn:lannelio.com.au/data";
      }
   }

   public AddCreditCardsResponse(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      // Input that is not a SoapObject throws ClassCastException here.
      SoapObject soapObject = (SoapObject) (AttributeContainer)o;
      if(soapObject.hasProperty("StoredCreditCards")) {
         Object isoapObject = soapObject.getProperty("StoredCreditCards");
        this.StoredCreditCards = new ArrayOfStoredCreditCardData(isoapObject,envelope);
      }
   }

   @Override
   public int getPropertyCount() {
      return 1;
   }

   }
