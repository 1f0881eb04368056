/*
 * A Vector of customer bookings exposed to ksoap2 as one repeated element type. Writing uses
 * getPropertyCount (the vector size), getPropertyInfo (one shared description for every index) and
 * getProperty (the entry at that index). Reading happens in the two-argument constructor, which
 * walks the children of a parsed SoapObject.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfCustomerBooking extends Vector<CustomerBooking> implements KvmSerializable{

   public ArrayOfCustomerBooking(){}

   @Override
   public Object getProperty(int index) {
      // Returns the entry itself; an index past the end throws from Vector.get.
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
      // Same name, type and namespace for every index, so each entry is written as an identical
      // element.
      propertyInfo.name = "CustomerBooking";
      propertyInfo.type = CustomerBooking.class;
      propertyInfo.namespace="urn:lannelio.com.au";
   }

   public ArrayOfCustomerBooking(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      // A null argument gives an empty list; anything that is not a SoapObject throws
      // ClassCastException.
      SoapObject n = (SoapObject)o;
       int l = n.getPropertyCount();
      for (int i = 0; i < l; i++) {
         // Null children and children that are not AttributeContainer are dropped. Each kept child
         // is converted through envelope.get.
         if(n.getProperty(i)!=null && n.getProperty(i) instanceof AttributeContainer){
            this.add((CustomerBooking)envelope.get((AttributeContainer)n.getProperty(i), CustomerBooking.class));
         }
      }
   }


   @Override
   public int getPropertyCount() {
      return this.size();
   }

   }
