package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Fault with one property, FaultCode, written in the service namespace under that element name.
 */
@SuppressWarnings({"unused", "UnnecessaryBoxing"})
public class ServiceFaultContract extends BaseFaultContractException implements g_2
	{

		public Enums.ServiceExceptionCode FaultCode;

		@Override
		public Enums.ServiceExceptionCode getFaultEnum()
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
			// Index 0 is the only property. Any other index yields null.
			if (i == 0)
			{
				// The enum goes out as its toString text. The constructor parses such text with
				// fromString.
				return FaultCode != null ? FaultCode.toString() : m_2.p;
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
		public void getPropertyInfo(final int i, final Hashtable hashtable, final k_2 propertyInfo)
		{
			if (i == 0)
			{
				propertyInfo.v = k_2.z;
				propertyInfo.b = "FaultCode";
				propertyInfo.e = "urn:lannelio.com.au";

			}
		}

		public ServiceFaultContract()
		{
		}

		public ServiceFaultContract(final String message, final Object root, final ExtendedSoapSerializationEnvelope envelope)
		{
			super(message);
			if (root == null)
			{
				return;
			}
			// A root that is not an l_2 throws ClassCastException here.
			l_2 soapObject = (l_2) (a_2) root;
			if (soapObject.o("FaultCode"))
			{
				Object obj = soapObject.k("FaultCode");
				// The class must match exactly. Text is parsed with fromString, and an enum
				// already typed is taken as is. Any other value leaves FaultCode null.
				if (obj != null && (obj.getClass()).equals(m_2.class))
				{
					m_2 j = (m_2) obj;
					if (j.toString() != null)
						this.FaultCode = Enums.ServiceExceptionCode.fromString(j.toString());

				}
				else if (obj != null && (obj instanceof Enums.ServiceExceptionCode))
					this.FaultCode = (Enums.ServiceExceptionCode) obj;
			}
		}

	}
