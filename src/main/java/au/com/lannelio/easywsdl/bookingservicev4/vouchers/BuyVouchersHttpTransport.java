/*
 * Subclass of ksoap2's HttpTransportSE that opens each connection as an OKServiceConnection built
 * from the transport's proxy, URL and timeout. It also reports the size of every serialised
 * request to its owning service object.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

import org.ksoap2.SoapEnvelope;
class BuyVouchersHttpTransport extends HttpTransportSE {

    private final WSHttpBinding_IBuyVouchersService owner;

    public BuyVouchersHttpTransport(WSHttpBinding_IBuyVouchersService owner, String url, int timeout) {
        super(url, timeout);
        this.owner = owner;
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        return new OKServiceConnection(proxy,url,timeout);
    }

    @Override
    public byte[] createRequestData(SoapEnvelope soapRequest, String encoding) throws IOException {
        // The byte array is measured after serialisation, so the count is the exact request body
        // length that gets written to the connection.
        final byte[] data = super.createRequestData(soapRequest, encoding);
        WSHttpBinding_IBuyVouchersService.setBytesSent(owner, data.length);
        return data;
    }
}
