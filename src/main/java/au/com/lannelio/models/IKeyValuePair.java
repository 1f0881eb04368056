/*
 * Contract for an item exposing a string key and string value.
 */
package au.com.lannelio.models;

public interface IKeyValuePair {
    public String getKey();
    public String getValue();
}
