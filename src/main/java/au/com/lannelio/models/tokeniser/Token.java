package au.com.lannelio.models.tokeniser;

/**
 * The tokeniser's answer: the token that stands for the card from now on.
 */
public class Token {

    private String token = null;

    public String getToken() {
        return token;
    }
}
