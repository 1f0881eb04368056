/*
 * Abstract base for ksoap2 types that carry both XML attributes and indexed properties; subclasses
 * implement the four property methods.
 */
package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public abstract class AbsAttributeContainer extends AttributeContainer
        implements KvmSerializable
{

    /**
     * By default there is no inner text, and setInnerText discards its argument; subclasses with
     * text content override both.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    @Override
    public abstract Object getProperty(int i);

    @Override
    public abstract int getPropertyCount();

    @Override
    public abstract void getPropertyInfo(int i, Hashtable properties, PropertyInfo info);

    @Override
    public abstract void setProperty(int i, Object o);

}
