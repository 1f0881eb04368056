/*
 * Describes one baggage option with an id, fee, display name and carry-on-only flag, filled either
 * by the four-argument constructor or by the setters.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;
import java.math.BigDecimal;

public class Baggage implements Serializable
{
    private String            id               = null;
    /**
     * A BigDecimal that stays null until it is set.
     */
    private BigDecimal        fee              = null;
    private String            name             = null;
    /**
     * A Boolean rather than a primitive, so null can mean the flag is unset; callers must check
     * for null before unboxing it.
     */
    private Boolean           carryOnBagOnly   = null;

    public Boolean getCarryOnBagOnly()
    {
        return carryOnBagOnly;
    }

    public BigDecimal getFee()
    {
        return fee;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setCarryOnBagOnly(Boolean carryOnBagOnly)
    {
        this.carryOnBagOnly = carryOnBagOnly;
    }

    public void setFee(BigDecimal fee)
    {
        this.fee = fee;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Baggage(String id, BigDecimal fee, String name, Boolean carryOnBagOnly)
    {
        this.id = id;
        this.fee = fee;
        this.name = name;
        this.carryOnBagOnly = carryOnBagOnly;
    }

    public Baggage()
    {

    }
}
