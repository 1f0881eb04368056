package au.com.lannelio.activity;

import android.content.Intent;
import android.os.AsyncTask;

import au.com.lannelio.activity.hotels.HotelSearchActivity;

/**
 * A spoken hotel search ("hotels in Cairns"): opens the hotel search at its location step.
 */
public final class FindHotelsTask extends AsyncTask<String, Void, Intent> {
    public final SearchActivity activity;

    public FindHotelsTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Intent doInBackground(String... queries) {
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        intent.putExtra("search.SelectLocationsFirst", true);
        return intent;
    }

    @Override
    protected void onPostExecute(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }
}
