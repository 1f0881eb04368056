// Stand-in for the Uber rides SDK's RideRequestDeeplink (not served by the registry): builds the ride request link.
package com.uber.sdk.android.rides;

import android.content.Context;
import android.net.Uri;

import com.uber.sdk.core.client.SessionConfiguration;

public final class RideRequestDeeplink {
    private final Context context;
    private final Uri uri;

    RideRequestDeeplink(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final Context context;
        private SessionConfiguration sessionConfiguration;
        private RideParameters rideParameters;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSessionConfiguration(SessionConfiguration sessionConfiguration) {
            this.sessionConfiguration = sessionConfiguration;
            return this;
        }

        public Builder setRideParameters(RideParameters rideParameters) {
            this.rideParameters = rideParameters;
            return this;
        }

        public RideRequestDeeplink build() {
            Uri.Builder link = Uri.parse("https://m.uber.com/ul/").buildUpon()
                    .appendQueryParameter("client_id", sessionConfiguration.getClientId())
                    .appendQueryParameter("action", "setPickup");
            RideParameters p = rideParameters;
            if (p.pickupAtMyLocation) {
                link.appendQueryParameter("pickup", "my_location");
            } else {
                location(link, "pickup", p.pickupLatitude, p.pickupLongitude, p.pickupNickname, p.pickupAddress);
            }
            location(link, "dropoff", p.dropoffLatitude, p.dropoffLongitude, p.dropoffNickname, p.dropoffAddress);
            return new RideRequestDeeplink(context, link.build());
        }

        private static void location(Uri.Builder link, String key, Double latitude, Double longitude, String nickname, String address) {
            if (latitude != null && longitude != null) {
                link.appendQueryParameter(key + "[latitude]", String.valueOf(latitude));
                link.appendQueryParameter(key + "[longitude]", String.valueOf(longitude));
            }
            if (nickname != null) {
                link.appendQueryParameter(key + "[nickname]", nickname);
            }
            if (address != null) {
                link.appendQueryParameter(key + "[formatted_address]", address);
            }
        }
    }
}
