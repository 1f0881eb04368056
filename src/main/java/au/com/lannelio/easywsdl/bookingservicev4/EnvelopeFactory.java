package au.com.lannelio.easywsdl.bookingservicev4;

import org.ksoap2.serialization.SoapObject;

/**
 * Builds the body object of a booking request and sets it as the envelope's output.
 */
final class EnvelopeFactory {
    private EnvelopeFactory() {
    }

    static SoapObject createSoapObject(String namespace, String name, ExtendedSoapSerializationEnvelope envelope) {
        SoapObject soapObject = new SoapObject(namespace, name);
        envelope.setOutputSoapObject(soapObject);
        return soapObject;
    }
}
