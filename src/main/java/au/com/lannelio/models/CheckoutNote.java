/*
 * Decides whether a checkout note shows for the selected payment types and cart products. show
 * first applies filterDate, then uses whichRule to pick which of the two private checks count:
 * either, both, or only one. Each check switches on its own rule string against the list set for
 * it, so each rule and list pair is read together. Rule text outside the listed cases yields
 * false.
 */
package au.com.lannelio.models;

import common.FormatUtils;

import java.util.Date;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CheckoutNote
{
    private List<String> cartProducts;
    private String cartProductsRule;
    private Date endDateUTC;
    private List<String> paymentTypes;
    private String paymentTypesRule;
    private Date startDateUTC;
    private String title;
    private String whichRule;

    public boolean filterDate()
    {
        Date dateNow = new Date();
        Date dateMinimum = new Date(0);
        // The default end is 31,449,600,000 ms, or 364 days, and the product becomes a long only
        // at the 1000l step.
        Date dateMaximum = new Date(System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000l);

        // If there is no start date or end date, then set reasonable values.
        dateMinimum = FormatUtils.valueOrDefault(getStartDateUTC(), dateMinimum);
        dateMaximum = FormatUtils.valueOrDefault(getEndDateUTC(), dateMaximum);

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

    public void setCartProducts(List<String> cartProducts)
    {
        this.cartProducts = cartProducts;
    }

    public void setCartProductsRule(String cartProductsRule)
    {
        this.cartProductsRule = cartProductsRule;
    }

    public void setEndDateUTC(Date endDateUTC)
    {
        this.endDateUTC = endDateUTC;
    }

    public void setPaymentTypes(List<String> paymentTypes)
    {
        this.paymentTypes = paymentTypes;
    }

    public void setPaymentTypesRule(String paymentTypesRule)
    {
        this.paymentTypesRule = paymentTypesRule;
    }

    public void setStartDateUTC(Date startDateUTC)
    {
        this.startDateUTC = startDateUTC;
    }

    public void setWhichRule(String whichRule)
    {
        this.whichRule = whichRule;
    }

    public boolean show(List<String> paymentTypes, List<String> cartProducts)
    {
        if (!filterDate())
        {
            return false;
        }

        String whichRule = this.whichRule;

        // Case labels match exactly, so "cartproducts" falls to default and hides the note. In
        // "any" the cart check runs only when the payment check fails, and in "all" only when it
        // passes.
        switch(whichRule)
        {
            // shows if either payment type or cart products is valid
            case "any":
                return (filterPaymentTypes(paymentTypes) || filterCartProducts(cartProducts));

            // shows if both payment type and cart products is valid
            case "all":
                return (filterPaymentTypes(paymentTypes) && filterCartProducts(cartProducts));

            case "CartProducts":
                return filterCartProducts(cartProducts);

            case "PaymentTypes":
                return filterPaymentTypes(paymentTypes);

            default:
                return false;
        }
    }

    private boolean filterCartProducts(List<String> cartProducts)
    {
        String cartProductsRule = this.cartProductsRule;

        switch(cartProductsRule)
        {
            case "exact":
                // Order is ignored, and the size check stops a cart with extra products from
                // passing. A configured [hotels, cars] matches [cars, hotels] but not [cars,
                // hotels, flights].
                return (cartProducts.size() == this.cartProducts.size()) && cartProducts.containsAll(this.cartProducts);

            case "all":
                // Extra cart products are allowed here, as long as each configured product is
                // present.
                return cartProducts.containsAll(this.cartProducts);

            case "any":
                if (this.cartProducts == null)
                {
                    return false;
                }

                // Stops at the first configured product found in the cart, and an empty configured
                // list returns false.
                for (String product : this.cartProducts)
                {
                    if (cartProducts.contains(product))
                    {
                        return true;
                    }
                }

                return false;

            default:
                return false;
        }
    }

    private boolean filterPaymentTypes(List<String> paymentTypes)
    {
        String paymentTypesRule = this.paymentTypesRule;

        // Payment types add a "none" rule that cart products lack. With configured [X], the
        // selection [Y] passes none and fails any.
        switch(paymentTypesRule)
        {
            case "exact":
                return (paymentTypes.size() == this.paymentTypes.size()) && paymentTypes.containsAll(this.paymentTypes);

            // none of the listed payment types may be present
            case "none":
                // A missing configured list excludes nothing, the opposite of the any case, which
                // treats it as no match.
                if (this.paymentTypes == null)
                {
                    return true;
                }

                for (String paymentType : this.paymentTypes)
                {
                    if (paymentTypes.contains(paymentType))
                    {
                        return false;
                    }
                }

                return true;

            case "all":
                return paymentTypes.containsAll(this.paymentTypes);

            case "any":
                if (this.paymentTypes == null)
                {
                    return false;
                }

                for (String paymentType : this.paymentTypes)
                {
                    if (paymentTypes.contains(paymentType))
                    {
                        return true;
                    }
                }

                return false;

            default:
                return false;
        }
    }
}
