/*
 * Holds a checkout offer's display text and links and decides whether it shows on a payment
 * button. showOnPaymentButton requires filterDate to accept the current time. It then compares the
 * caller's payment types with the list and rule set through setPaymentTypes and
 * setPaymentTypesRule.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.Date;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CheckoutOffer
{
    private String contentURL;
    private Date endDateUTC;
    private String imageURL;
    private String subtitle;
    private String terms;
    private String title;

    private List<String> paymentTypes;
    private String paymentTypesRule;
    private Date startDateUTC;

    public boolean filterDate()
    {
        Date dateNow = new Date();
        Date dateMinimum = new Date(0);
        Date dateMaximum = new Date(System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000l);

        // If there is no start date or end date, then set reasonable values.
        dateMinimum = FormatUtils.valueOrDefault(getStartDateUTC(), dateMinimum);
        dateMaximum = FormatUtils.valueOrDefault(getEndDateUTC(), dateMaximum);

        // True only strictly inside the window, and with neither date set the window runs from the
        // epoch to 364 days ahead.
        return (dateNow.after(dateMinimum) && dateNow.before(dateMaximum));
    }

    public String getContentURL()
    {
        return contentURL;
    }

    public Date getEndDateUTC()
    {
        return endDateUTC;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public Date getStartDateUTC()
    {
        return startDateUTC;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTerms()
    {
        return terms;
    }

    public String getTitle()
    {
        return title;
    }

    public void setEndDateUTC(Date endDateUTC)
    {
        this.endDateUTC = endDateUTC;
    }

    public void setPaymentTypes(List<String> paymentTypes)
    {
        this.paymentTypes = paymentTypes;
    }

    public void setPaymentTypesRule(String value)
    {
        paymentTypesRule = value;
    }

    public void setStartDateUTC(Date startDateUTC)
    {
        this.startDateUTC = startDateUTC;
    }

    public boolean showOnPaymentButton(List<String> paymentTypes)
    {
        if (!filterDate())
            return false;

        String rule = paymentTypesRule;

        // The rule string must match a case exactly, and anything else hides the offer.
        switch(rule)
        {
            case "exact":
                // Same size plus containment, so a configured [card, voucher] matches [voucher,
                // card] regardless of order.
                return (paymentTypes.size() == this.paymentTypes.size()) && paymentTypes.containsAll(this.paymentTypes);
            case "all":
                return paymentTypes.containsAll(this.paymentTypes);
            case "any":
                if (this.paymentTypes == null)
                    return false;
                // An empty configured list finds no match and falls to the false below.
                for (String paymentType : this.paymentTypes)
                    if (paymentTypes.contains(paymentType))
                        return true;
                return false;
            // Inverse of any: the button shows unless some configured type is selected, and a
            // missing list excludes nothing.
            case "none":
                if (this.paymentTypes == null)
                    return true;
                for (String paymentType : this.paymentTypes)
                    if (paymentTypes.contains(paymentType))
                        return false;
                return true;
            default:
                return false;
        }
    }
}
