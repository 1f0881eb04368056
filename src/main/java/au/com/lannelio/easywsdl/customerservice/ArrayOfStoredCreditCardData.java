/*
 * A Vector of stored card-data items exchanged with ksoap2 as a repeated element. The count,
 * per-index value and shared element description let ksoap2 write the list. The two-argument
 * constructor rebuilds it from a parsed node by converting each container child through the
 * envelope into a StoredCreditCardData.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev1.StoredCreditCardData;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfStoredCreditCardData extends Vector<StoredCreditCardData> implements KvmSerializable{

   public ArrayOfStoredCreditCardData(){}

   @Override
   public Object getProperty(int index) {
      // Indexes run from 0 to size()-1; other values throw from Vector.get.
      return this.get(index);
   }
   @Override
   public void setProperty(int index, Object value) {}

   public String getInnerText() {
      return null;
   }

   public void setInnerText(String arg0) {}

   @Override
   public void getPropertyInfo(int index, Hashtable __table, PropertyInfo propertyInfo) {
      // The index is not consulted; every entry gets this one description.
      propertyInfo.name = "StoredCreditCardData";
      propertyInfo.type = StoredCreditCardData.class;
      propertyInfo.namespace="urn:lannelio.com.au";
   }

   public ArrayOfStoredCreditCardData(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      // Empty on null input; ClassCastException if the input is not a SoapObject.
      SoapObject n = (SoapObject)o;
       int l = n.getPropertyCount();
      for (int i = 0; i < l; i++) {
         // Null children and children that are not AttributeContainer are skipped. The surviving
         // children stay in their original order.
         if(n.getProperty(i)!=null && n.getProperty(i) instanceof AttributeContainer){
            this.add((StoredCreditCardData)envelope.get((AttributeContainer)n.getProperty(i), StoredCreditCardData.class));
         }
      }
   }


   @Override
   public int getPropertyCount() {
      // Follows the vector size, so adding or removing entries changes how many elements are
      // written.
      return this.size();
   }

   }
