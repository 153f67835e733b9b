/*
 * Extends the Unity player activity so that Crashlytics reports carry a stored user id and a UTC
 * launch time, set before Unity starts. Each lifecycle call to the parent runs inside try/catch,
 * and any failure is logged and sent to Crashlytics. The static setUserId goes through the most
 * recently created instance, saving the id in shared preferences so the next launch can apply it
 * early.
 */
package com.eldator.plugin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.unity3d.player.UnityPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UnityActivityWrapper extends UnityPlayerActivity {
    private static final String TAG = "UnityActivityWrapper";
    /**
     * Uses a fixed UTC zone and US locale, so the same instant gives the same text whatever the
     * device settings are.
     */
    private static final SimpleDateFormat DATE_FORMAT = createDateFormat();

    /**
     * Set only in onCreate, so setUserId does nothing until the first activity is created.
     */
    private static UnityActivityWrapper instance;

    private static SimpleDateFormat createDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static void setUserId(String id) {
        if (instance != null) {
            instance.setUserIdInternal(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so an early crash already carries the id and launch time;
        // errors here are ignored so startup goes on.
        try {
            String uuid = readStoredUserId();
            if (uuid != null) {
                FirebaseCrashlytics.getInstance().setUserId(uuid);
            }
            FirebaseCrashlytics.getInstance().setCustomKey("Launch Time", DATE_FORMAT.format(new Date()));
        } catch (Throwable ignored) {
        }
        instance = this;

        Log.i(TAG, "onCreate");
        // If Unity's own onCreate throws, the error is recorded, then the activity finishes and
        // the process exits.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable ex) {
            Log.e(TAG, "onCreate error", ex);
            logException(ex);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        try {
            super.onResume();
        } catch (Throwable ex) {
            Log.e(TAG, "onResume error", ex);
            logException(ex);
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        try {
            super.onPause();
        } catch (Throwable ex) {
            Log.e(TAG, "onPause error", ex);
            logException(ex);
        }
    }

    private void logException(Throwable ex) {
        try {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } catch (Throwable ignored) {
        }
    }

    private SharedPreferences getPreferences() {
        return getApplicationContext().getSharedPreferences("eldator", MODE_PRIVATE);
    }

    private void setUserIdInternal(String id) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("uuid", id);
        // commit writes synchronously, so the id is stored before Crashlytics is updated and can
        // be read back on a later launch.
        editor.commit();
        FirebaseCrashlytics.getInstance().setUserId(id);
    }

    private String readStoredUserId() {
        // Returns null when no id has been saved, and onCreate then skips setting the user id.
        return getPreferences().getString("uuid", null);
    }
}
