package offers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.Instant;

/**
 * An eGift card offer of the remote config: a bonus on the card's value, with the texts and icon
 * the checkout and detail screens show, open between its start and end (ISO-8601 UTC; null: open).
 */
public class Offer implements Serializable {
    private BigDecimal bonusPercent;
    private String checkoutScreenContent;
    private String detailScreenContent;
    private String icon;
    private String iconColour;
    private String fontIconCode;
    private String startDateUTC;
    private String endDateUTC;

    public BigDecimal getBonusPercent() {
        return bonusPercent;
    }

    public String getCheckoutScreenContent() {
        return checkoutScreenContent;
    }

    public String getDetailScreenContent() {
        return detailScreenContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColour() {
        return iconColour;
    }

    public String getFontIconCode() {
        return fontIconCode;
    }

    /** the offer is open now */
    public boolean isActive() {
        Instant now = Instant.now();
        return (startDateUTC == null || !Instant.parse(startDateUTC).isAfter(now))
                && (endDateUTC == null || Instant.parse(endDateUTC).isAfter(now));
    }
}
