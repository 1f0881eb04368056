package au.com.lannelio.models.tokeniser;

/**
 * Body posted to the tokeniser for a stored card's token: its security code only.
 */
public class SecurityCode {

    private String securityCode = null;

    public String getSecurityCode() {
        return securityCode;
    }

    public SecurityCode setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }
}
