package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;

public abstract class AbsAttributeContainer extends a_2
        implements g_2
{

    /**
     * There is no inner text: this always returns null, and setInnerText discards its argument.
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
    public abstract void getPropertyInfo(int i, Hashtable properties, k_2 info);

    @Override
    public abstract void setProperty(int i, Object o);

}
