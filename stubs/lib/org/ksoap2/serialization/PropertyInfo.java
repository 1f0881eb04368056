// Stand-in for the ksoap2 library (not served by any registry): name, namespace, type and value of one property.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {
    public static final Class OBJECT_CLASS = Object.class;
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class LONG_CLASS = Long.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = Vector.class;
    public static final PropertyInfo OBJECT_TYPE = new PropertyInfo();
    public static final int TRANSIENT = 1;
    public static final int MULTI_REF = 2;
    public static final int REF_ONLY = 4;

    public String name;
    public String namespace;
    public int flags;
    public Object value;
    /** A Class, or a "namespace^^name" / xsd type name String. */
    public Object type = OBJECT_CLASS;
    public boolean multiRef;
    public PropertyInfo elementType;

    public void clear() {
        type = OBJECT_CLASS;
        flags = 0;
        name = null;
        namespace = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
