/*
 * Holds a support contact's email, name and phone. validate returns readable error messages, with
 * only an empty first name reported, and returns an empty list when valid.
 */
package au.com.lannelio.models.support;

import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LPConsumerProfile implements Serializable {
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String phoneNumber;

    public List<String> validate() {
        final List<String> errors = new ArrayList<String>();
        if (StringUtils.isEmpty(firstName)) {
            errors.add("First name is required");
        }
        return errors;
    }

}
