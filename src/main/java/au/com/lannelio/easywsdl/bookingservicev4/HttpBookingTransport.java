/*
 * Plain-HTTP ksoap2 transport tied to a binding instance. createRequestData reports each
 * serialized request's size to the owner through setBytesSent. getServiceConnection opens a new
 * OKServiceConnection on every call, whereas the binding's HTTPS transport caches one per
 * transport.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

import org.ksoap2.SoapEnvelope;
class HttpBookingTransport extends HttpTransportSE
{
   public final BasicHttpBinding_IBookingServiceV4 owner;

   public HttpBookingTransport(BasicHttpBinding_IBookingServiceV4 owner, String url, int timeout) {
      super(url, timeout);
      this.owner = owner;
   }

   @Override public byte[] createRequestData(final SoapEnvelope requestEnvelope, String encoding) throws IOException
   {
      byte[] ret = super.createRequestData(requestEnvelope, encoding);
      owner.setBytesSent(ret.length);
      return ret;
   }

   public ServiceConnection getServiceConnection() throws IOException
   {
      return new OKServiceConnection(proxy, url, timeout);
   }
}
