/*
 * Plain-HTTP counterpart of the HTTPS transport made in the binding's createTransport: it reports
 * serialized request lengths to the owning service and opens connections through
 * OKServiceConnection.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

// Plain HTTP transport that records the size of each request sent
class PlainHttpTransport extends HttpTransportSE {
    private final BasicHttpBinding_ICustomerService service;
    public PlainHttpTransport(BasicHttpBinding_ICustomerService service, String url, int timeout) {
        super(url, timeout);
        this.service = service;
    }
    @Override
    public byte[] createRequestData(SoapEnvelope request, String encoding) throws IOException {
        byte[] bytes = super.createRequestData(request, encoding);
        service.setBytesSent(bytes.length);
        return bytes;
    }
    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        // Unlike the HTTPS transport, nothing is cached: each call returns a new connection for
        // the full url.
        return new OKServiceConnection(proxy, url, timeout);
    }
}
