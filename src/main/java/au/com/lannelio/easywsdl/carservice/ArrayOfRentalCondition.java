package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 
 * @namespace urn:lannelio.com.au
 */
public class ArrayOfRentalCondition extends Vector<RentalCondition> implements KvmSerializable {

    /**
     * Empty list, for building a request or when the SOAP node is null.
     */
    public ArrayOfRentalCondition()
    {
    }

    /**
     * Only children that are AttributeContainer instances are converted through the envelope. Null or other
     * children are skipped, so size() can be smaller than the node's property count.
     */
    public ArrayOfRentalCondition(Object _paramSoap, ExtendedSoapSerializationEnvelope envelope)
    {
        if (_paramSoap == null)
        {
            return;
        }
        SoapObject soapObject = (SoapObject)_paramSoap;
        int count = soapObject.getPropertyCount();
        for (int i = 0; i < count; i++) {
        	if (soapObject.getProperty(i) != null && soapObject.getProperty(i) instanceof AttributeContainer)
                    {
                        this.add((RentalCondition)envelope.get((AttributeContainer)soapObject.getProperty(i), RentalCondition.class)); ;
                    }
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {

        // A null element is sent as SoapPrimitive.NullNilElement, never as null.
        return ((this.get(propertyIndex) == null) ? SoapPrimitive.NullNilElement : this.get(propertyIndex));
    }

    @Override
    public int getPropertyCount()
    {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
    {
        // Every element shares one name, type and namespace, so index is ignored.
        info.name = "RentalCondition";
        info.type = RentalCondition.class;
        info.namespace = "urn:lannelio.com.au";
    }

    /**
     * Incoming values are ignored; the list is filled only by the SOAP constructor or Vector
     * methods.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
		// NOP
    }


    }
