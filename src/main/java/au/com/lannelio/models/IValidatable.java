/*
 * Contract for objects that check themselves and return message strings.
 */
package au.com.lannelio.models;

import java.util.List;

public interface IValidatable {
    public List<String> validate();
}
