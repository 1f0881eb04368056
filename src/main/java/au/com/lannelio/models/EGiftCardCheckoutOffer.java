/*
 * Holds one e-gift-card offer shown at checkout: text for the checkout and detail screens, an icon
 * and its colour, a bonus percentage and an optional UTC validity window. getFontIconCode turns a
 * '#'-prefixed hex icon value into a one-character string, and filterDate tells whether the
 * current time lies inside the window, treating missing dates as open-ended.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class EGiftCardCheckoutOffer implements Serializable {
    private String checkoutScreenContent;
    private String detailScreenContent;
    private String icon;
    private String iconColour;
    private BigDecimal BonusPercent;
    private Date startDateUTC;
    private Date endDateUTC;

    /**
     * Returns null unless icon starts with '#'; the rest is parsed as hex and cast to a single
     * char, so "#41" gives "A". Text that is not hex throws NumberFormatException.
     */
    public String getFontIconCode()
    {
        if (this.icon == null)
            return null;

        if (!this.icon.startsWith("#"))
            return null;

        String hexCode = this.icon.substring(1);
        char c = (char) Integer.parseInt(hexCode, 16);
        return String.valueOf(c);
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

    public BigDecimal getBonusPercent() {
        return BonusPercent;
    }

    public Date getStartDateUTC() {
        return startDateUTC;
    }

    public Date getEndDateUTC() {
        return endDateUTC;
    }

    public void setBonusPercent(BigDecimal bonusPercent) {
        BonusPercent = bonusPercent;
    }

    public void setStartDateUTC(Date startDateUTC) {
        this.startDateUTC = startDateUTC;
    }

    public void setEndDateUTC(Date endDateUTC) {
        this.endDateUTC = endDateUTC;
    }
    
    /**
     * A missing start falls back to the epoch, so an offer with neither date is active. Both
     * bounds are exclusive: the offer counts only strictly after its start and strictly before its
     * end.
     */
    public boolean filterDate() {
        Date now = new Date();
        Date minDate = new Date(0L);
        // default end date: 364 days from now
        Date maxDate = new Date(System.currentTimeMillis() + 31449600000L);
        Date startDate = FormatUtils.valueOrDefault(getStartDateUTC(), minDate);
        Date endDate = FormatUtils.valueOrDefault(getEndDateUTC(), maxDate);
        return now.after(startDate) && now.before(endDate);
    }
}
