package au.com.lannelio.easywsdl.flightaware;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import xe.h_2;
import xe.k_2;
import xe.n_2;

/**
 * Maps "guid" values to java.util.UUID through the UUID's canonical text form, in both directions.
 */
public class MarshalGuid implements h_2 
{
    @Override
    public Object readInstance(
        XmlPullParser parser,
        String namespace,
        String name,
        k_2 expected)
        throws IOException, XmlPullParserException
    {
        // Throws IllegalArgumentException when the element text is not a valid UUID string.
        return UUID.fromString(parser.nextText());
    }

    @Override
    public void register(n_2 mr)
    {
        mr.addMapping(mr.xsd, "guid", UUID.class, this);
    }

	@Override
	public void writeInstance(XmlSerializer xw, Object instance) throws IOException 
	{
		// instance must be non-null.
		xw.text(instance.toString());
	}

}
