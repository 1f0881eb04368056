// Stand-in for the ksoap2 library (not served by any registry): a simple value read from or written as element text.
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    /** A property whose value is NullSkip is left out of the written XML. */
    public static final Object NullSkip = new Object();
    /** A property whose value is NullNilElement is written as an empty element marked xsi:nil. */
    public static final Object NullNilElement = new Object();

    public String namespace;
    public String name;
    public Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SoapPrimitive)) {
            return false;
        }
        SoapPrimitive p = (SoapPrimitive) o;
        return java.util.Objects.equals(name, p.name) && java.util.Objects.equals(namespace, p.namespace)
                && java.util.Objects.equals(value, p.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, namespace, value);
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
