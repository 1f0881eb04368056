package au.com.lannelio.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import au.com.lannelio.application.AppSession;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class BaseFragment extends Fragment implements TraceFieldInterface {
    /**
     * The product name comes from the "lannelio.gtm.Product" argument if present. Otherwise
     * fragments in this package get "home", and others get the last segment of their package name;
     * for example, "au.com.lannelio.activity.flights" gives "flights".
     */
    public final String getProductName() {
        String product = getArguments() != null ? getArguments().getString("lannelio.gtm.Product") : null;
        if (product == null && getClass().getPackage().equals((BaseFragment.class.getPackage()))) {
            product = "home";
        }
        if (product == null) {
            String[] split = getClass().getPackage().getName().split("\\.");
            product = split != null ? split[split.length - 1] : null;
        }
        return product;
    }

    public void onSearchResult(AppSession.AppEvent event) {
    }

    /** back was pressed while the screen is shown; false leaves it to the screen's default */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isReady() { return isLoading(); }

    /** back was pressed: true lets the screen go, false keeps it (the fragment dealt with back itself) */
    public boolean isSearchable() { return true; }

    /** a request of the screen is under way (its pull-to-refresh spinner shows) */
    public boolean isLoading() {
        return false;
    }

    /** the screen can be refreshed by pulling */
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Requires non-null arguments. Returns true only when at least one search id is present and no
     * matching search is found; with neither id it returns false.
     */
    public final boolean hasNoSearchResults() {
        String string = getArguments().getString("lannelio.appSearchWindowID");
        String string2 = getArguments().getString("lannelio.appSearchID");
        if (string2 != null || string != null) {
            if (au.com.lannelio.application.AppSession.instance.findSearches(string, string2, false).size() == 0)
                return true;
        }

        return false;
    }

    @Override
    public void onAttach(Activity activitiy) {
        super.onAttach(activitiy);
        // Rejecting any other host at attach time keeps the cast in getBaseActivity from failing
        // while attached.
        if (!(activitiy instanceof BaseActivity)) {
            throw new ClassCastException(activitiy.toString() + " must extend from BaseActivity");
        }
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }

    public final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /** the screen may leave this fragment (back, a new search) */
    public boolean allowSearch() {
        return true;
    }

    /** back may leave this fragment; false where it has handled back itself */
    public boolean canNavigateBack() {
        return true;
    }

    // Members the price drop list overrides.

    /** true for a fragment shown over another screen's content */
    public boolean isModal() {
        return false;
    }

    /** true for the first screen of a tab */
    public boolean isTopLevel() {
        return false;
    }

    /** a screen's first fragment (not one shown over another) */
    public boolean isRootFragment() {
        return true;
    }
}
