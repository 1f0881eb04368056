package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;

/**
 * A list of CustomerRoleData. Every item is described with the same element name, type and
 * namespace.
 */
public class ArrayOfCustomerRoleData extends Vector<CustomerRoleData> implements g_2
	{

		public ArrayOfCustomerRoleData()
		{
		}

		public ArrayOfCustomerRoleData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			if (root == null)
			{
				return;
			}
			l_2 soapObject = (l_2) root;
			// The count is read once. Children that are null or not a_2 are skipped, so the list
			// can end up shorter than cnt.
			int cnt = soapObject.getPropertyCount();
			for (int t = 0; t < cnt; t++)
			{
				Object obj = soapObject.getProperty(t);
				if (obj != null && obj instanceof a_2)
				{
					this.add((CustomerRoleData) envelope.get((a_2) soapObject.getProperty(t), CustomerRoleData.class));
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
			// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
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
		public void getPropertyInfo(final int i, final Hashtable hashtable, final k_2 propertyInfo)
		{
			propertyInfo.b = "CustomerRoleData";
			propertyInfo.v = CustomerRoleData.class;
			propertyInfo.e = "urn:lannelio.com.au";
		}
	}
