package au.com.lannelio.models.pricedrop;

import java.util.ArrayList;

/**
 * The price-drop service's list of this device's watches.
 */
public class SubscriptionList {
    public ArrayList<SubscriptionDetail> subscriptions;
}
