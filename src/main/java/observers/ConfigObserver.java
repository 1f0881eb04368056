package observers;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.notifications.PriceDropListFragment;

/**
 * Watches the app's config store (compiler-merged lambdas, one case per selector).
 * 2: the price-drop list rebuilds its rows, whose footer shows the fee config's links.
 */
public class ConfigObserver implements Observer<Object> {
    private final Object owner;
    private final int selector;

    public ConfigObserver(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        switch (selector) {
            case 2: {
                PriceDropListFragment fragment = (PriceDropListFragment) owner;
                if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
                    ((PriceDropListFragment.PriceDropAdapter) fragment.recyclerView.getAdapter()).reloadItems();
                }
                break;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
