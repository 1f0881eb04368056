// Stand-in for the ksoap2 library (not served by any registry): base of SoapObject and SoapPrimitive holding XML attributes.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class AttributeContainer {
    protected List<AttributeInfo> attributes = new ArrayList<>();

    public int getAttributeCount() {
        return attributes.size();
    }

    public void getAttributeInfo(int index, AttributeInfo info) {
        AttributeInfo a = attributes.get(index);
        info.name = a.name;
        info.namespace = a.namespace;
        info.type = a.type;
        info.value = a.value;
    }

    public Object getAttribute(int index) {
        return attributes.get(index).value;
    }

    /** The value of the attribute with this name in any namespace; RuntimeException if absent. */
    public Object getAttribute(String name) {
        return getAttribute(null, name);
    }

    /** namespace null matches any namespace. */
    public Object getAttribute(String namespace, String name) {
        AttributeInfo a = find(namespace, name);
        if (a == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return a.value;
    }

    public boolean hasAttribute(String name) {
        return find(null, name) != null;
    }

    public boolean hasAttribute(String namespace, String name) {
        return find(namespace, name) != null;
    }

    public void addAttribute(String name, Object value) {
        addAttribute(null, name, value);
    }

    public void addAttribute(String namespace, String name, Object value) {
        AttributeInfo a = new AttributeInfo();
        a.name = name;
        a.namespace = namespace;
        a.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        a.value = value;
        addAttribute(a);
    }

    public void addAttribute(AttributeInfo attributeInfo) {
        attributes.add(attributeInfo);
    }

    private AttributeInfo find(String namespace, String name) {
        for (AttributeInfo a : attributes) {
            if (name.equals(a.name) && (namespace == null || namespace.equals(a.namespace))) {
                return a;
            }
        }
        return null;
    }
}
