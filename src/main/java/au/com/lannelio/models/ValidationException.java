/*
 * Checked exception whose message explains why passenger ages failed conversion or validation.
 */
package au.com.lannelio.models;

public class ValidationException extends Exception {

    private static final long serialVersionUID = -1362217924628320200L;

    public ValidationException(String message) {
        super(message);
    }
}
