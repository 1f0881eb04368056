/*
 * Holds a coupon's code and text and decides whether it shows on an add button and on an apply
 * button for a given cart. Each button has its own product list and rule, set separately. Each
 * show method first requires filterDate to accept the current time before matching the cart.
 * getSubtitleAsPlainText gives a display form of the subtitle with the first bracketed part
 * unwrapped.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proguard.annotation.KeepClassMembers;

@Deprecated
@KeepClassMembers
public class CouponOffer
{
    private String code;
    private Date endDateUTC;
    private String product;
    private Date startDateUTC;
    private String subtitle;
    private String terms;
    private String title;

    private List<String> cartProductsForAddButton;
    private String cartProductsForAddButtonRule;
    private List<String> cartProductsForApplyButton;
    private String cartProductsForApplyButtonRule;

    public boolean filterDate()
    {
        Date dateNow = new Date();
        Date dateMinimum = new Date(0);
        // 364 * 24 * 60 * 60 stays within int range, and the long 1000l makes the total
        // 31,449,600,000 ms, so the default end is 364 days ahead.
        Date dateMaximum = new Date(System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000l);

        // If there is no start date or end date, then set reasonable values.
        dateMinimum = FormatUtils.valueOrDefault(getStartDateUTC(), dateMinimum);
        dateMaximum = FormatUtils.valueOrDefault(getEndDateUTC(), dateMaximum);

        return (dateNow.after(dateMinimum) && dateNow.before(dateMaximum));
    }

    public String getCode()
    {
        return code;
    }

    public Date getEndDateUTC()
    {
        return endDateUTC;
    }

    public String getProduct()
    {
        return product;
    }

    public Date getStartDateUTC()
    {
        return startDateUTC;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getSubtitleAsPlainText()
    {
        // Null, not an empty string, is returned for a subtitle that FormatUtils.isNullOrEmpty
        // flags.
        if (FormatUtils.isNullOrEmpty(subtitle))
        {
            return null;
        }

        // strip the angle brackets from the first tagged part
        Pattern pattern = Pattern.compile("<([\\w0-9,;\\. ]+)>");
        Matcher matcher = pattern.matcher(subtitle);
        StringBuilder builder = new StringBuilder();

        if (matcher.find())
        {
            // Joins the text before the match, the captured inner text, then the text after. For
            // "Pay by <card, today> only" this gives "Pay by card, today only", and any later tags
            // stay bracketed.
            return builder.append(subtitle.substring(0, matcher.start())).append(matcher.group(1)).append(subtitle.substring(matcher.end())).toString();
        }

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

    public void setCartProductsForAddButton(List<String> value)
    {
        cartProductsForAddButton = value;
    }

    public void setCartProductsForAddButtonRule(String value)
    {
        cartProductsForAddButtonRule = value;
    }

    public void setCartProductsForApplyButton(List<String> value)
    {
        cartProductsForApplyButton = value;
    }

    public void setCartProductsForApplyButtonRule(String value)
    {
        cartProductsForApplyButtonRule = value;
    }

    public void setEndDateUTC(Date endDateUTC)
    {
        this.endDateUTC = endDateUTC;
    }

    public void setStartDateUTC(Date startDateUTC)
    {
        this.startDateUTC = startDateUTC;
    }

    public boolean showOnAddButton(List<String> cartProducts)
    {
        if (!filterDate())
            return false;

        String rule = cartProductsForAddButtonRule;

        // The rule match is case-sensitive, and an unknown rule hides the add button.
        switch(rule)
        {
            case "exact":
                // Order is ignored but size must match. A configured [hotels, flights] passes for
                // [flights, hotels] but not for [flights, hotels, cars].
                return (cartProducts.size() == cartProductsForAddButton.size()) && cartProducts.containsAll(cartProductsForAddButton);
            case "all":
                return cartProducts.containsAll(cartProductsForAddButton);
            case "any":
                if (cartProductsForAddButton == null)
                    return false;
                for (String product : cartProductsForAddButton)
                    if (cartProducts.contains(product))
                        return true;
                // no match falls through to false
            default:
                return false;
        }
    }

    public boolean showOnApplyButton(List<String> cartProducts)
    {
        if (!filterDate())
            return false;

        String rule = cartProductsForApplyButtonRule;

        // Same matching as the add button, but against the apply button's own list and rule, so
        // the two buttons can show for different carts.
        switch(rule)
        {
            case "exact":
                return (cartProducts.size() == cartProductsForApplyButton.size()) && cartProducts.containsAll(cartProductsForApplyButton);
            case "all":
                return cartProducts.containsAll(cartProductsForApplyButton);
            case "any":
                if (cartProductsForApplyButton == null)
                    return false;
                for (String product : cartProductsForApplyButton)
                    if (cartProducts.contains(product))
                        return true;
                // no match falls through to false
            default:
                return false;
        }
    }
}
