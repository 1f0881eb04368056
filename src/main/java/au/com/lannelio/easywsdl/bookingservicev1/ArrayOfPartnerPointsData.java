/*
 * Holds a SOAP array of PartnerPointsData as a Vector. The constructor turns each child element
 * into an entry through the envelope. When the array is written, getProperty and getPropertyCount
 * read entries back in order, and getPropertyInfo describes each one with the same element name,
 * type and namespace.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfPartnerPointsData extends Vector<PartnerPointsData> implements KvmSerializable
	{

		public ArrayOfPartnerPointsData()
		{
		}

		public ArrayOfPartnerPointsData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			if (root == null)
			{
				return;
			}
			SoapObject soapObject = (SoapObject) root;
			// The count is read once. Children that are null or not AttributeContainer are skipped, so the list
			// can end up shorter than cnt.
			int cnt = soapObject.getPropertyCount();
			for (int t = 0; t < cnt; t++)
			{
				Object obj = soapObject.getProperty(t);
				if (obj != null && obj instanceof AttributeContainer)
				{
					// The envelope's result is cast to PartnerPointsData, so any other type throws
					// ClassCastException.
					this.add((PartnerPointsData) envelope.get((AttributeContainer) soapObject.getProperty(t), PartnerPointsData.class));
					continue;
				}
			}
		}

		public void setInnerText(String s)
		{
		}

		public String getInnerText()
		{
			return null;
		}

		@Override
		public Object getProperty(final int i)
		{
			// Valid indices run from 0 to size()-1; others throw from Vector.get.
			return this.get(i);
		}

		@Override
		public int getPropertyCount()
		{
			return this.size();
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			// Applies to any index, so all entries share this element name.
			propertyInfo.name = "PartnerPointsData";
			propertyInfo.type = PartnerPointsData.class;
			propertyInfo.namespace = "urn:lannelio.com.au";
		}
	}
