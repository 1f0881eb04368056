/*
 * A Vector of card-data items that ksoap2 can write as a repeated element. The element count is
 * the vector size, and every index reports the same name, type and namespace. Reading goes through
 * the two-argument constructor, which converts each child of a parsed node with the envelope.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfCreditCardData extends Vector<CreditCardData> implements KvmSerializable{

   public ArrayOfCreditCardData(){}

   @Override
   public Object getProperty(int index) {
      // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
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
      // The index is ignored because all entries share one element description.
      propertyInfo.name = "CreditCardData";
      propertyInfo.type = CreditCardData.class;
      propertyInfo.namespace="urn:lannelio.com.au";
   }

   public ArrayOfCreditCardData(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      // Null input leaves the list empty; input that is not a SoapObject throws
      // ClassCastException.
      SoapObject n = (SoapObject)o;
       int l = n.getPropertyCount();
      for (int i = 0; i < l; i++) {
         // Null children and children that are not AttributeContainer are skipped, so size() can
         // be smaller than the node's property count.
         if(n.getProperty(i)!=null && n.getProperty(i) instanceof AttributeContainer){
            this.add((CreditCardData)envelope.get((AttributeContainer)n.getProperty(i), CreditCardData.class));
         }
      }
   }


   @Override
   public int getPropertyCount() {
      return this.size();
   }

   }
