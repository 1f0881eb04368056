package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;

/**
 * A list of PaymentMethodData. Every item is described with the same element name, type and
 * namespace.
 */
public class ArrayOfPaymentMethodData extends Vector<PaymentMethodData> implements g_2
	{

		public ArrayOfPaymentMethodData()
		{
		}

		public ArrayOfPaymentMethodData(final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			if (root == null)
			{
				return;
			}
			l_2 soapObject = (l_2) root;
			// The count is read once. Children that are null or not a_2 are skipped.
			int cnt = soapObject.getPropertyCount();
			for (int t = 0; t < cnt; t++)
			{
				Object obj = soapObject.getProperty(t);
				if (obj != null && obj instanceof a_2)
				{
					a_2 test = (a_2) soapObject.getProperty(t);
					// An a_2 that is not an l_2, or an l_2 that already has a namespace, is passed
					// on unchanged.
					if (test instanceof l_2) {
						// Elements without a namespace are copied into one in the service namespace
						l_2 orig = (l_2)test;
						if (orig.b == null) {
							// The copy keeps orig.e and takes each property of orig in index order
							// before envelope.get sees it.
							l_2 copy = new l_2("urn:lannelio.com.au", orig.e);
							for (int i=0; i<orig.getPropertyCount(); i++) {
								k_2 propertyInfo = new k_2();
								orig.n(i, propertyInfo);
								copy.i(propertyInfo);
							}
							test = copy;
						}
					}
					this.add((PaymentMethodData) envelope.get(test, PaymentMethodData.class));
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
			propertyInfo.b = "PaymentMethodData";
			propertyInfo.v = PaymentMethodData.class;
			propertyInfo.e = "urn:lannelio.com.au";
		}
	}
