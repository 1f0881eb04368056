package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Voucher list exposed as indexed properties. Index i is element i, and the property count is the
 * list size.
 */
public class ArrayOfBuyVoucherData extends Vector<BuyVoucherData> implements KvmSerializable
{

    private transient java.lang.Object source = null;

    public ArrayOfBuyVoucherData() {
    }

    /**
     * Fills the list from the given SOAP object.
     * @param soapObject
     */
    public ArrayOfBuyVoucherData(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        loadFromSoap(soapObject, envelope);


    }

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "BuyVoucherData";
		info.type = BuyVoucherData.class;
		info.namespace = "urn:lannelio.com.au";
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do
	}

	@Override
	public Object getProperty(int index) {
		// A null element is returned as SoapPrimitive.NullNilElement, so it keeps its index.
		return get(index) !=null?get(index):SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	public Object getSourceObject()
    {
        return source;
    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;


        // Transient, so the raw source is not written when the Vector is serialized.
        source = soapObject;

        SoapObject rcv = (SoapObject) soapObject;
        int size = rcv.getPropertyCount();
        for (int i=0; i < size; i++) {
            Object obj = rcv.getProperty(i);
            if (obj == null)
                continue;

            // Children that are not AttributeContainer are skipped, so the list can be shorter than the source's
            // property count.
            if (!(obj instanceof AttributeContainer)) {
                continue;
            }

            // Appends to the list, so loading twice into one instance adds the items a second
            // time.
            add((BuyVoucherData) envelope.get( (AttributeContainer)rcv.getProperty(i), BuyVoucherData.class, false ) ) ;

        }


    }


}
