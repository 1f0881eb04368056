/*
 * Holds a carbon offset offer's title and optional dates. filterDate reports whether the current
 * time lies strictly between the start (or the epoch) and the end (or 364 days from now).
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.Date;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CheckoutCarbonOffsetOffer
{
    private Date endDateUTC;
    private Date startDateUTC;
    private String title;

    public boolean filterDate()
    {
        Date dateNow = new Date();
        Date dateMinimum = new Date(0);
        Date dateMaximum = new Date(System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000l);

        // If there is no start date or end date, then set reasonable values.
        dateMinimum = FormatUtils.valueOrDefault(getStartDateUTC(), dateMinimum);
        dateMaximum = FormatUtils.valueOrDefault(getEndDateUTC(), dateMaximum);

        // A start date still in the future, or an end date already passed, makes this false.
        return (dateNow.after(dateMinimum) && dateNow.before(dateMaximum));
    }

    public Date getEndDateUTC()
    {
        return endDateUTC;
    }

    public Date getStartDateUTC()
    {
        return startDateUTC;
    }

    public String getTitle()
    {
        return title;
    }

    public void setEndDateUTC(Date endDateUTC)
    {
        this.endDateUTC = endDateUTC;
    }

    public void setStartDateUTC(Date startDateUTC)
    {
        this.startDateUTC = startDateUTC;
    }
}
