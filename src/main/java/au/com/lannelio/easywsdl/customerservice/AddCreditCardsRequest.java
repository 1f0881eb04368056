/*
 * Carries a list of card data and a customer reference string as a ksoap2 object with two fields
 * in the data namespace. When sending, ksoap2 reads slot 0 (the list) and slot 1 (the string)
 * through getPropertyInfo and getProperty. When receiving, the two-argument constructor looks each
 * field up by name on a parsed SoapObject.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddCreditCardsRequest extends AbsAttributeContainer {

   /**
    * Starts as an empty list rather than null, so a new request writes the list element unless the
    * field is cleared.
    */
   public ArrayOfCreditCardData CreditCardsToStore = new ArrayOfCreditCardData();
   public String CustomerReferenceID;

   public AddCreditCardsRequest(){}

   @Override
   public Object getProperty(int index){
      // Null fields are sent as SoapPrimitive.NullSkip. Indexes above 1 return null.
      if(index==0) return (CreditCardsToStore==null) ?SoapPrimitive.NullSkip:CreditCardsToStore;
      if(index==1) return (CustomerReferenceID==null) ?SoapPrimitive.NullSkip:CustomerReferenceID;
      return null;
   }

   @Override
   public void setProperty(int index, Object obj){}

   @Override
   public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info){
      if (index == 0) {
         info.type = PropertyInfo.VECTOR_CLASS;
         info.name = "CreditCardsToStore";
         info.namespace= "urn:lannelio.com.au/data";
      }
      if (index == 1) {
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "CustomerReferenceID";
         info.namespace= "urn:lannelio.com.au/data";
      }
   }

   public AddCreditCardsRequest(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      // Both casts must succeed; input that is not a SoapObject throws ClassCastException.
      SoapObject soapObject = (SoapObject) (AttributeContainer)o;
      // The hasProperty checks mean an absent field keeps its default, an empty list or a null ID.
      if(soapObject.hasProperty("CreditCardsToStore")) {
         Object isoapObject = soapObject.getProperty("CreditCardsToStore");
        this.CreditCardsToStore = new ArrayOfCreditCardData(isoapObject,envelope);
      }
      if(soapObject.hasProperty("CustomerReferenceID")) {
         Object isoapObject = soapObject.getProperty("CustomerReferenceID");
         // The ID comes from a SoapPrimitive's text or from a plain String; any other value leaves
         // it null.
         if (isoapObject!=null && isoapObject.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) isoapObject;
                  if(j.toString()!=null) this.CustomerReferenceID = j.toString();
         }else if (isoapObject!=null && isoapObject instanceof String){
            this.CustomerReferenceID = (String)isoapObject;
         }
      }
   }

   @Override
   public int getPropertyCount() {
      return 2;
   }

   }
