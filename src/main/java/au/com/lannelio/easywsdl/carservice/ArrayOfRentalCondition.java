package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * 
 * @namespace urn:lannelio.com.au
 */
public class ArrayOfRentalCondition extends Vector<RentalCondition> implements g_2 {

    /**
     * Empty list, for building a request or when the SOAP node is null.
     */
    public ArrayOfRentalCondition()
    {
    }

    /**
     * Only children that are a_2 instances are converted through the envelope. Null or other
     * children are skipped, so size() can be smaller than the node's property count.
     */
    public ArrayOfRentalCondition(Object _paramSoap, ExtendedSoapSerializationEnvelope envelope)
    {
        if (_paramSoap == null)
        {
            return;
        }
        l_2 soapObject = (l_2)_paramSoap;
        int count = soapObject.getPropertyCount();
        for (int i = 0; i < count; i++) {
        	if (soapObject.getProperty(i) != null && soapObject.getProperty(i) instanceof a_2)
                    {
                        this.add((RentalCondition)envelope.get((a_2)soapObject.getProperty(i), RentalCondition.class)); ;
                    }
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {

        // A null element is sent as m_2.v, never as null.
        return ((this.get(propertyIndex) == null) ? m_2.v : this.get(propertyIndex));
    }

    @Override
    public int getPropertyCount()
    {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, k_2 info)
    {
        // Every element shares one name, type and namespace, so index is ignored.
        info.b = "RentalCondition";
        info.v = RentalCondition.class;
        info.e = "urn:lannelio.com.au";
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
