/*
 * Checks how the ksoap2 envelope turns dates, GUIDs and booking types into XML text and back,
 * without a network. Each round trip writes through `written` and parses with a namespace-aware
 * kXML parser into an envelope from `envelope()`, so both sides share the same marshal
 * registrations. The other tests cover the booking envelope's own writing, the
 * passenger-to-profile mapper and the uniqueness of the enums' codes.
 */
package au.com.lannelio.easywsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.easywsdl.bookingservicev4.CancellationData;
import au.com.lannelio.easywsdl.bookingservicev4.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.MarshalDate;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.models.travellerprofile.Passport;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class SoapMarshalTest {

    /**
     * A SOAP 1.2 envelope with MarshalDate and MarshalGuid registered. The writing and reading
     * envelopes must both come from here so that Date and UUID properties go out and come back as
     * those types.
     */
    private static SoapSerializationEnvelope envelope() {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        new MarshalDate().register(envelope);
        new MarshalGuid().register(envelope);
        return envelope;
    }

    /**
     * Serializes the envelope into a UTF-8 string. The flush pushes the serializer's buffered
     * output into the byte stream before the bytes are read back.
     */
    private static String written(SoapSerializationEnvelope out) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(bytes, "UTF-8");
        out.write(writer);
        writer.flush();
        return bytes.toString("UTF-8");
    }

    @Test
    public void datesAndGuidsGoOutAsTypedTextAndReadBackEqual() throws Exception {
        Date when = Helper.getDateFormat().parse("2026-03-01T10:30:00");
        UUID id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
        SoapObject body = new SoapObject("urn:lannelio.com.au", "Op");
        body.addProperty("When", when);
        body.addProperty("Id", id);
        SoapSerializationEnvelope out = envelope();
        out.setOutputSoapObject(body);
        String xml = written(out);

        SoapSerializationEnvelope in = envelope();
        KXmlParser parser = new KXmlParser();
        // Without namespace processing, prefixed names such as v:Envelope and i:type are not
        // resolved to their namespaces.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        in.parse(parser);

        // bodyIn holds the parsed body element, the Op object, with its child properties.
        SoapObject read = (SoapObject) in.bodyIn;
        // Date equality compares milliseconds. The parsed text has whole seconds, so the round
        // trip must keep every field to pass.
        assertEquals(when, read.getProperty("When"));
        assertEquals(id, read.getProperty("Id"));
    }

    @Test
    public void aDateTypedAsTheSchemasDateTimeIsReadAsADate() throws Exception {
        // A hand-written body in which When carries an XML Schema dateTime type, so reading it
        // relies on the registered date marshal rather than on output from `written`.
        String xml = "<v:Envelope xmlns:v=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Body><Op xmlns=\"urn:lannelio.com.au\">"
                + "<When i:type=\"d:dateTime\">2026-03-01T10:30:00</When></Op></v:Body></v:Envelope>";
        SoapSerializationEnvelope in = envelope();
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        in.parse(parser);

        assertEquals(Helper.getDateFormat().parse("2026-03-01T10:30:00"), ((SoapObject) in.bodyIn).getProperty("When"));
    }

    @Test
    public void aCancellationGoesOutWithItsEndDateAndWithoutTheUnsetStartDate() throws Exception {
        CancellationData cancellation = new CancellationData();
        cancellation.EndDate = Helper.getDateFormat().parse("2026-03-01T10:30:00");
        // This envelope from the booking package is used instead of `envelope()`, so
        // CancellationData writes itself through that class's own rules.
        SoapSerializationEnvelope out = new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER12);
        out.setOutputSoapObject(cancellation);
        String xml = written(out);
        // The XML is the failure message, so a failing run shows what was written.
        assertTrue(xml, xml.contains(">2026-03-01T10:30:00</"));
        // StartDate was never set, and it must be left out entirely rather than written as an
        // empty or nil element.
        assertFalse(xml, xml.contains("StartDate"));
    }

    @Test
    public void aPassengersPassportIsKeptOnItsTravellerProfile() {
        PassengerDataV4 passenger = new PassengerDataV4();
        passenger.PassportCountry = "NZ";
        passenger.PassportId = "LA123456";
        // get(0) expects the mapper to produce at least one passport from the two passport fields.
        // An empty list fails here with an index error.
        Passport passport = BookingServiceMappers.toTravellerProfile(passenger).getPassports().get(0);
        assertEquals("LA123456", passport.getPassportNumber());
        assertEquals("NZ", passport.getIssuingCountryCode());
    }

    @Test
    public void everyBookingStatusAndBookingFaultHasACodeOfItsOwn() {
        java.util.Set<Integer> statuses = new java.util.HashSet<>();
        // A HashSet collapses repeated codes, so its size equals the number of constants only when
        // no two share a code.
        for (Enums.BookingResponseStatus status : Enums.BookingResponseStatus.values()) statuses.add(status.getCode());
        assertEquals(Enums.BookingResponseStatus.values().length, statuses.size());
        java.util.Set<Integer> faults = new java.util.HashSet<>();
        for (Enums.BookingServiceExceptionCode fault : Enums.BookingServiceExceptionCode.values()) faults.add(fault.getCode());
        assertEquals(Enums.BookingServiceExceptionCode.values().length, faults.size());
        // fromString maps the constant's name text back to the constant.
        assertEquals(Enums.BookingResponseStatus.ConnectFailure, Enums.BookingResponseStatus.fromString("ConnectFailure"));
    }
}
