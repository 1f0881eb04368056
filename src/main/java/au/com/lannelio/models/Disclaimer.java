/*
 * Holds per-product fee disclaimers. forProduct maps a product key to its text, and
 * getPaymentFeesAsPlainText unwraps the first bracketed part of the payment fees text.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Disclaimer
{
    public String carFees;
    public String flightCalendarPrices;
    public String flightFees;
    public String hotelFees;
    public String packageFees;
    public String paymentFees;

    public String forProduct(String product)
    {
        // Keys are matched case-sensitively, and any other key gives null, so flightCalendarPrices
        // and paymentFees are not reachable here. A null product throws NullPointerException from
        // the String switch.
        switch (product)
        {
            case "hotels": return hotelFees;
            case "flights": return flightFees;
            case "cars": return carFees;
            case "packages": return packageFees;
            default: return null;
        }
    }

    public String getPaymentFeesAsPlainText()
    {
        if (FormatUtils.isNullOrEmpty(paymentFees))
        {
            return null;
        }

        // strip the angle brackets from the first tagged part
        Pattern pattern = Pattern.compile("<([\\w0-9,;\\. ]+)>");
        Matcher matcher = pattern.matcher(paymentFees);
        StringBuilder builder = new StringBuilder();

        if (matcher.find())
        {
            // Joins the text around the match with its inner text, so "Fee <1.5 each> applies"
            // becomes "Fee 1.5 each applies".
            return builder.append(paymentFees.substring(0, matcher.start())).append(matcher.group(1)).append(paymentFees.substring(matcher.end())).toString();
        }

        return paymentFees;
    }
}
