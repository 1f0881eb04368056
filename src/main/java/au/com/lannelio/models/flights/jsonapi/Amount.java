/*
 * Holds a fare's total price and tax as BigDecimal values, either of which may be null.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Contains pricing information.
 *
 */
public class Amount implements Serializable
{
    private BigDecimal        tax              = null;
    private BigDecimal        totalPrice       = null;

    public BigDecimal getTax()
    {
        return tax;
    }

    public BigDecimal getTotalPrice()
    {
        return totalPrice;
    }

    /**
     * Sets only the total and leaves tax null; no setters are declared, so both values are fixed
     * once the object is constructed.
     */
    public Amount(BigDecimal totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public Amount()
    {

    }
}
