package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import java.util.Hashtable;
import java.util.Vector;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Voucher list exposed as indexed properties. Index i is element i, and the property count is the
 * list size.
 */
public class ArrayOfBuyVoucherData extends Vector<BuyVoucherData> implements g_2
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
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		info.b = "BuyVoucherData";
		info.v = BuyVoucherData.class;
		info.e = "urn:lannelio.com.au";
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do
	}

	@Override
	public Object getProperty(int index) {
		// A null element is returned as m_2.v, so it keeps its index.
		return get(index) !=null?get(index):m_2.v;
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

        l_2 rcv = (l_2) soapObject;
        int size = rcv.getPropertyCount();
        for (int i=0; i < size; i++) {
            Object obj = rcv.getProperty(i);
            if (obj == null)
                continue;

            // Children that are not a_2 are skipped, so the list can be shorter than the source's
            // property count.
            if (!(obj instanceof a_2)) {
                continue;
            }

            // Appends to the list, so loading twice into one instance adds the items a second
            // time.
            add((BuyVoucherData) envelope.get( (a_2)rcv.getProperty(i), BuyVoucherData.class, false ) ) ;

        }


    }


}
