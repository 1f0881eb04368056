/*
 * A Vector of integers exposed to ksoap2 as repeated "int" elements, with one shared description
 * for every index. Reading parses the text of each child of a parsed node into an Integer.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfint extends Vector<Integer> implements KvmSerializable{

   public ArrayOfint(){}

   @Override
   public Object getProperty(int index) {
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
      propertyInfo.name = "int";
      propertyInfo.type = Integer.class;
      propertyInfo.namespace="http://schemas.microsoft.com/2003/10/Serialization/Arrays";
   }

   public ArrayOfint(Object o, ExtendedSoapSerializationEnvelope envelope) {
      if(o==null) return;
      SoapObject n = (SoapObject)o;
       int l = n.getPropertyCount();
      for (int i = 0; i < l; i++) {
         // Only children that are AttributeContainer are read; null children and other values are
         // skipped.
         if(n.getProperty(i)!=null && n.getProperty(i) instanceof AttributeContainer){
            // The child's toString() text must be a decimal int, so "42" becomes 42. Any other
            // text throws NumberFormatException and ends the constructor part way through.
            this.add(Integer.parseInt(((AttributeContainer)n.getProperty(i)).toString()));
         }
      }
   }


   @Override
   public int getPropertyCount() {
      return this.size();
   }

   }
