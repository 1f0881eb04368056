/*
 * Lets the user edit the first and last name of a consumer profile and keeps those values across
 * recreation. onViewCreated fills both fields, preferring a profile that onSaveInstanceState put
 * in the Bundle. Failing that, it reads JSON stored under "lp.consumerProfile" in the
 * "LannelioUserPrefs" file. readProfile builds a new profile from the current field text.
 * setFieldsEnabled runs on resume and on a LOG_IN_OUT event.
 */
package au.com.lannelio.activity.support;

import binding.ViewBinder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.support.LPConsumerProfile;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class LPConsumerProfileFragment extends BaseFragment
{
    public ViewBinder formViews;

    @Override public boolean isReady() { return false; }
    @Override public boolean isSearchable() { return true; }

    @Override
    public void onSearchResult(AppSession.AppEvent event)
    {
        // Only log-in or log-out events change anything here; other events are ignored.
        if (event == AppSession.AppEvent.LOG_IN_OUT) {
            setFieldsEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lp_consumer_profile, container, false);

        formViews = new ViewBinder(view);
        formViews.select(R.id.liveperson_consumer_profile_heading).setText(getString(R.string.liveperson_consumer_profile_heading_format, getString(R.string.app_name)));
        // The submit button is wired to an ItemClickHandler that holds this fragment and the code
        // 9.
        formViews.select(R.id.button_submit).setOnClickListener(new ItemClickHandler(this, 9));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // readProfile returns null when there is no view, so a null profile can be stored;
        // onViewCreated then treats it as missing and falls back to the preferences.
        outState.putSerializable("consumerProfile", readProfile());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        LPConsumerProfile savedProfile = null;
        if (savedInstanceState != null) {
            savedProfile = (LPConsumerProfile)savedInstanceState.getSerializable("consumerProfile");
        }
        // The Bundle takes precedence over the preferences, so edits made before recreation are
        // not replaced by the stored profile.
        if (savedProfile == null) {
            SharedPreferences userPrefs = getContext().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
            String profileJson = userPrefs.getString("lp.consumerProfile", null);
            if (profileJson != null) {
                try {
                    savedProfile = GsonInstrumentation.fromJson(new Gson(), profileJson, LPConsumerProfile.class);
                } catch (Exception e) {
                    // JSON that fails to parse is removed so later loads do not fail on it again;
                    // the fields then keep their layout defaults.
                    userPrefs.edit().remove("lp.consumerProfile").apply();
                }
            }
        }

        // populate the defaults from the profile
        if (savedProfile != null) {
            formViews.select(R.id.person_firstname).setText(savedProfile.firstName);
            formViews.select(R.id.person_surname).setText(savedProfile.lastName);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        setFieldsEnabled();
    }

    public void setFieldsEnabled()
    {
        // isLoggedIn is a local set to false, so all three views end up enabled whatever the
        // session state.
        boolean isLoggedIn = false;
        boolean enableFistName = !isLoggedIn;
        boolean enableLastName = !isLoggedIn;
        boolean enableEditButton = !isLoggedIn;
        formViews.select(R.id.person_firstname).setEnabled(enableFistName);
        formViews.select(R.id.person_surname).setEnabled(enableLastName);
        formViews.select(R.id.button_submit).setEnabled(enableEditButton);
    }

    public LPConsumerProfile readProfile()
    {
        if (getView() == null) {
            return null;
        }

        View focus = getView().findFocus();
        if (focus != null) {
            focus.clearFocus();
        }

        LPConsumerProfile profile = new LPConsumerProfile();

        // Text is trimmed, so "  Ann " becomes "Ann"; an empty field gives an empty string, not
        // null.
        profile.firstName = formViews.select(R.id.person_firstname).getText().toString().trim();
        profile.lastName = formViews.select(R.id.person_surname).getText().toString().trim();

        return profile;
    }
}
