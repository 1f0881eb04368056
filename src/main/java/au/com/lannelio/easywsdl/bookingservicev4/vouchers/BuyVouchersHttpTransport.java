package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import au.com.lannelio.easywsdl.OKServiceConnection;

import java.io.IOException;

import ye.b_2;
import ye.e_2;

/**
 * Builds its connection from the full URL rather than host, port and path.
 */
class BuyVouchersHttpTransport extends b_2 {

    private final WSHttpBinding_IBuyVouchersService owner;

    public BuyVouchersHttpTransport(WSHttpBinding_IBuyVouchersService owner, String url, int timeout) {
        super(url, timeout);
        this.owner = owner;
    }

    @Override
    public e_2 getServiceConnection() throws IOException {
        // A new connection is created on every call; none is cached.
        return new OKServiceConnection(proxy,url,timeout);
    }

    @Override
    public byte[] createRequestData(we.b_2 soapRequest, String encoding) throws IOException {
        final byte[] data = super.createRequestData(soapRequest, encoding);
        // The owner's field is private, so the size is passed through the static setter.
        WSHttpBinding_IBuyVouchersService.setBytesSent(owner, data.length);
        return data;
    }
}
