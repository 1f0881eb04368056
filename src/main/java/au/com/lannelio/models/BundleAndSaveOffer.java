/*
 * Describes a bundle offer and decides whether its add button shows for a given cart.
 * showOnAddButton first requires filterDate to accept the current time. It then matches the cart
 * against the list and rule given through the two cart setters.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.Date;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class BundleAndSaveOffer
{
    private Date endDateUTC;
    private String image;
    private String product;
    private Date startDateUTC;
    private String subtitle;
    private String terms;

    private List<String> cartProductsForAddButton;
    private String cartProductsForAddButtonRule;

    public boolean filterDate()
    {
        Date dateNow = new Date();
        Date dateMinimum = new Date(0);
        // 364 * 24 * 60 * 60 is 31,449,600 and still fits in an int. The long 1000l makes the
        // final product 31,449,600,000 ms, so the default end is 364 days from now.
        Date dateMaximum = new Date(System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000l);

        // If there is no start date or end date, then set reasonable values.
        dateMinimum = FormatUtils.valueOrDefault(getStartDateUTC(), dateMinimum);
        dateMaximum = FormatUtils.valueOrDefault(getEndDateUTC(), dateMaximum);

        // Both bounds are strict, so the offer is off at the exact start or end instant. With no
        // dates set, it is on from the epoch until 364 days ahead.
        return (dateNow.after(dateMinimum) && dateNow.before(dateMaximum));
    }

    public Date getEndDateUTC()
    {
        return endDateUTC;
    }

    public String getImage()
    {
        return image;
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

    public String getTerms()
    {
        return terms;
    }

    public void setCartProductsForAddButton(List<String> value)
    {
        cartProductsForAddButton = value;
    }

    public void setCartProductsForAddButtonRule(String value)
    {
        cartProductsForAddButtonRule = value;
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

        // Rules are compared case-sensitively, and any rule other than these three shows nothing.
        // For a configured [hotels, flights], the cart [flights, hotels] passes exact. The cart
        // [hotels, flights, cars] passes all and any but not exact.
        switch(rule)
        {
            case "exact":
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
}
