package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A list of PaymentMethodData. Every item is described with the same element name, type and
 * namespace.
 */
public class ArrayOfPaymentMethodData extends Vector<PaymentMethodData> implements KvmSerializable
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
			SoapObject soapObject = (SoapObject) root;
			// The count is read once. Children that are null or not AttributeContainer are skipped.
			int cnt = soapObject.getPropertyCount();
			for (int t = 0; t < cnt; t++)
			{
				Object obj = soapObject.getProperty(t);
				if (obj != null && obj instanceof AttributeContainer)
				{
					AttributeContainer test = (AttributeContainer) soapObject.getProperty(t);
					// An AttributeContainer that is not an SoapObject, or an SoapObject that already has a namespace, is passed
					// on unchanged.
					if (test instanceof SoapObject) {
						// Elements without a namespace are copied into one in the service namespace
						SoapObject orig = (SoapObject)test;
						if (orig.namespace == null) {
							// The copy keeps orig.name and takes each property of orig in index order
							// before envelope.get sees it.
							SoapObject copy = new SoapObject("urn:lannelio.com.au", orig.name);
							for (int i=0; i<orig.getPropertyCount(); i++) {
								PropertyInfo propertyInfo = new PropertyInfo();
								orig.getPropertyInfo(i, propertyInfo);
								copy.addProperty(propertyInfo);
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
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			propertyInfo.name = "PaymentMethodData";
			propertyInfo.type = PaymentMethodData.class;
			propertyInfo.namespace = "urn:lannelio.com.au";
		}
	}
