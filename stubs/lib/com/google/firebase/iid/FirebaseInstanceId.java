// Stand-in for Firebase Instance ID (the registry serves no version that runs without Google's servers): an id and token
// made on the device, kept in the app's data (its preferences), so each process has them until the app's data is cleared.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** the app's preferences holding the id and token, made at the first ask */
    private static SharedPreferences kept() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences kept = app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
            if (!kept.contains("token")) {
                kept.edit().putString("id", UUID.randomUUID().toString()).putString("token", "standin-" + UUID.randomUUID()).commit();
            }
            return kept;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public String getToken() {
        return kept().getString("token", null);
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return kept().getString("id", null);
            }

            @Override
            public String getToken() {
                return kept().getString("token", null);
            }
        });
    }
}
