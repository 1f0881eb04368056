package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import ye.b_2;
import ye.e_2;

class HttpBookingTransport extends b_2
{
   public final BasicHttpBinding_IBookingServiceV4 owner;

   public HttpBookingTransport(BasicHttpBinding_IBookingServiceV4 owner, String url, int timeout) {
      super(url, timeout);
      this.owner = owner;
   }

   /**
    * Records the encoded request size on owner before the bytes are returned.
    */
   @Override public byte[] createRequestData(final we.b_2 requestEnvelope, String encoding) throws IOException
   {
      byte[] ret = super.createRequestData(requestEnvelope, encoding);
      owner.setBytesSent(ret.length);
      return ret;
   }

   /**
    * Unlike the https transport's cached connection, this builds a new OKServiceConnection on
    * every call.
    */
   public e_2 getServiceConnection() throws IOException
   {
      return new OKServiceConnection(proxy, url, timeout);
   }
}
