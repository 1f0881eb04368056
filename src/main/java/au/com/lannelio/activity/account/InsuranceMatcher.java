/*
 * Tests catalog items against the owning fragment by a selector fixed at construction. Selector 2
 * matches an insurance product whose plan name equals the fragment's quoted plan name, ignoring
 * case. Other selectors throw IllegalStateException.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.activity.flights.FlightConfirmationFragment;

import collections.Predicate;
import offers.InsuranceProduct;

/** Compiler-merged tests, one case per selector. */
public final class InsuranceMatcher implements Predicate {
    private final Object owner;
    private final int selector;

    public InsuranceMatcher(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // FlightConfirmationFragment.refreshView: the catalog's product for the quoted insurance plan
                FlightConfirmationFragment fragment = (FlightConfirmationFragment) owner;
                // With no insurance data or no plan name, plan is null and every item gives false,
                // so no product is matched.
                String plan = fragment.insuranceData == null ? null : fragment.insuranceData.PlanName;
                return plan != null && plan.equalsIgnoreCase(((InsuranceProduct) item).getPlanName());
            default:
                throw new IllegalStateException("InsuranceMatcher " + selector);
        }
    }
}
