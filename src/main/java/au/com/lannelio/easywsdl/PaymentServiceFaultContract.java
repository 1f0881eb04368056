/*
 * Carries a payment-service fault as an exception whose single SOAP property is the fault code.
 * The constructor reads FaultCode from a received SOAP element into the enum field. For writing,
 * getPropertyCount, getProperty and getPropertyInfo describe that same field at index 0 as a
 * string in the service namespace. The name used in getPropertyInfo and the name looked up in the
 * constructor must therefore stay the same.
 */
package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unused", "UnnecessaryBoxing"})
public class PaymentServiceFaultContract extends BaseFaultContractException implements KvmSerializable
	{

		// Stays null unless the constructor found a FaultCode value it could take.
		public Enums.PaymentServiceExceptionCode FaultCode;

		@Override
		public Enums.PaymentServiceExceptionCode getFaultEnum()
		{
			return FaultCode;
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
			if (i == 0)
			{
				// A null code is given as SoapPrimitive.NullSkip, so no element is written for it;
				// any index other than 0 yields null.
				return FaultCode != null ? FaultCode.toString() : SoapPrimitive.NullSkip;
			}
			return null;
		}

		@Override
		public int getPropertyCount()
		{
			return 1;
		}

		@Override
		public void setProperty(final int i, final Object o)
		{
		}

		@Override
		public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo propertyInfo)
		{
			if (i == 0)
			{
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "FaultCode";
				propertyInfo.namespace = "urn:lannelio.com.au";

			}
		}

		public PaymentServiceFaultContract()
		{
		}

		public PaymentServiceFaultContract(final String message, final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			super(message);
			if (root == null)
			{
				return;
			}
			// A root that is not an SoapObject throws ClassCastException here.
			SoapObject soapObject = (SoapObject) (AttributeContainer) root;
			if (soapObject.hasProperty("FaultCode"))
			{
				Object obj = soapObject.getProperty("FaultCode");
				// The check is for the exact class, so a subclass of SoapPrimitive falls to the
				// enum branch and is not taken.
				if (obj != null && (obj.getClass()).equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null)
						this.FaultCode = Enums.PaymentServiceExceptionCode.fromString(j.toString());

				}
				else if (obj != null && (obj instanceof Enums.PaymentServiceExceptionCode))
					this.FaultCode = (Enums.PaymentServiceExceptionCode) obj;
			}
		}

	}
