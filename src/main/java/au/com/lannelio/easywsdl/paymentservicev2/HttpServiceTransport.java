/*
 * Plain-HTTP ksoap2 transport that reports the size of each serialized request to its owning
 * payment service binding and opens its connections through OKServiceConnection instead of the
 * default connection. The binding is given at construction, and createRequestData writes the byte
 * count into it before returning the request bytes.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

class HttpServiceTransport extends HttpTransportSE {
    final WSHttpBinding_IPaymentServiceV2 outer;

    @Override
    public byte[] createRequestData(SoapEnvelope xrequest, String soapAction) throws IOException 
    {
        byte[] result = super.createRequestData(xrequest, soapAction);
        WSHttpBinding_IPaymentServiceV2.setBytesSent(outer, result.length);
        return result;
    }

    public HttpServiceTransport(WSHttpBinding_IPaymentServiceV2 outer, String url, int timeout) {
        super(url, timeout);
        this.outer = outer;
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException
    {
        return new OKServiceConnection( this.proxy, this.url,
                this.timeout);
    }
}
