// Stand-in for the ksoap2 library (not served by any registry): one HTTP header, written from its callers.
package org.ksoap2;

public class HeaderProperty {
    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
