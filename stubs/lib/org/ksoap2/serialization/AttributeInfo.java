// Stand-in for the ksoap2 library (not served by any registry): one XML attribute.
package org.ksoap2.serialization;

public class AttributeInfo extends PropertyInfo {
}
