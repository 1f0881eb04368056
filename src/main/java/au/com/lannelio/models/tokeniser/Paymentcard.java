/*
 * Holds payment card details for tokenising. Fluent setters return this, so a card can be built in
 * one chained expression. equals and hashCode cover all six fields, and toString prints one field
 * per line.
 */
package au.com.lannelio.models.tokeniser;

import util.ObjectUtils;

public class Paymentcard {

    /**
     * Every field starts as null, meaning not set, and stays null until its fluent setter is
     * called.
     */
    private String holdersName = null;
    private String cardNumber = null;
    private Integer expiryYear = null;
    private Integer expiryMonth = null;
    private String securityCode = null;
    private Boolean storeCard = null;

    /**
     * Get holdersName
     *
     * @return holdersName
     **/
    public String getHoldersName() {
        return holdersName;
    }

    /**
     * Get cardNumber
     *
     * @return cardNumber
     **/
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Get expiryMonth
     *
     * @return expiryMonth
     **/
    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }

    /**
     * Get securityCode
     *
     * @return securityCode
     **/
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Get storeCard
     *
     * @return storeCard
     **/
    public Boolean getStoreCard() {
        return storeCard;
    }

    /**
     * Each fluent setter stores its argument as given, without checking it, and returns the same
     * instance for chaining.
     */
    public Paymentcard holdersName(String holdersName) {
        this.holdersName = holdersName;
        return this;
    }

    public Paymentcard cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public Paymentcard expiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
        return this;
    }

    public Paymentcard expiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
    }

    public Paymentcard securityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public Paymentcard storeCard(Boolean storeCard) {
        this.storeCard = storeCard;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o)
            return true;
        // getClass is compared rather than instanceof, so an instance of a subclass never equals a
        // plain Paymentcard.
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        Paymentcard paymentcard = (Paymentcard) o;
        return ObjectUtils.equal(this.holdersName, paymentcard.holdersName) &&
                ObjectUtils.equal(this.cardNumber, paymentcard.cardNumber) &&
                ObjectUtils.equal(this.expiryYear, paymentcard.expiryYear) &&
                ObjectUtils.equal(this.expiryMonth, paymentcard.expiryMonth) &&
                ObjectUtils.equal(this.securityCode, paymentcard.securityCode) &&
                ObjectUtils.equal(this.storeCard, paymentcard.storeCard);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so two cards that are equal also hash
        // alike.
        return ObjectUtils.hash(holdersName, cardNumber, expiryYear, expiryMonth, securityCode, storeCard);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Paymentcard {\n");

        sb.append("    holdersName: ").append(toIndentedString(holdersName)).append("\n");
        sb.append("    cardNumber: ").append(toIndentedString(cardNumber)).append("\n");
        sb.append("    expiryYear: ").append(toIndentedString(expiryYear)).append("\n");
        sb.append("    expiryMonth: ").append(toIndentedString(expiryMonth)).append("\n");
        sb.append("    securityCode: ").append(toIndentedString(securityCode)).append("\n");
        sb.append("    storeCard: ").append(toIndentedString(storeCard)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as the text "null" instead of causing an exception.
        if (o == null) {
            return "null";
        }
        // A multi-line value such as "a\nb" becomes "a\n    b", so its later lines line up under
        // the field label.
        return o.toString().replace("\n", "\n    ");
    }
}
