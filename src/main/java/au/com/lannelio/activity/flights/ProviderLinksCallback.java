package au.com.lannelio.activity.flights;

import java.util.List;

import net.servicestack.client.AsyncResult;

/**
 * The answer whether the booking's provider supports manage-booking links: links show when the
 * service lists the provider; a failure counts as not supported. The leg cells are drawn again.
 */
public class ProviderLinksCallback extends AsyncResult<List<Object>> {
    public final SiloFlightLegDetailFragment fragment;
    public final Object owner;

    public ProviderLinksCallback(SiloFlightLegDetailFragment fragment, Object owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public void success(List<Object> supported) {
        fragment.providerLinksSupported = supported != null && !supported.isEmpty();
    }

    @Override
    public void error(Exception ex) {
        fragment.providerLinksSupported = false;
    }

    @Override
    public void complete() {
        if (fragment.isAdded() && fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            ((SiloFlightLegDetailFragment.FlightLegAdapter) fragment.recyclerView.getAdapter()).rebuildCells();
        }
    }
}
