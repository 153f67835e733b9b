/*
 * Robolectric tests check what UnityActivityWrapper reports to Crashlytics, read back as log lines
 * under the FirebaseCrashlytics tag. launch starts the activity named by the package's launch
 * intent, and reports drains the captured lines, so each assertion sees only messages since the
 * previous drain.
 */
package com.eldator.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityWrapperTest {
    static {
        // Off UTC, so that a launch time in the machine's own zone fails.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
    }

    private static List<String> reports() {
        List<String> reports = ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // Clearing makes the next call return only newer messages.
        ShadowLog.clear();
        return reports;
    }

    private static void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Taking the class from the launch intent tests the activity the manifest declares as
        // launcher; asSubclass throws if it is not an Activity.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // setup runs the lifecycle through create, start and resume.
        Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void launchSendsLaunchTimeAndTheIdThatSetUserIdStored() throws Exception {
        launch();
        List<String> reports = reports();
        assertEquals(1, reports.size());
        String launchTime = reports.get(0).replace("setCustomKey Launch Time=", "");
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date sent = utc.parse(launchTime);
        // Formatting the parsed date back and comparing rejects text that lenient parsing would
        // accept, such as extra or out-of-range fields.
        assertEquals(launchTime, utc.format(sent));
        // With the default zone at GMT+05:00, a local-zone time would be five hours off.
        assertTrue(Math.abs(System.currentTimeMillis() - sent.getTime()) < 60_000);

        UnityActivityWrapper.setUserId("player-7");
        assertEquals(List.of("setUserId player-7"), reports());
        launch();
        assertEquals("setUserId player-7", reports().get(0));
    }

    @Test
    public void resumeAndPauseFailuresAreRecordedNotThrown() {
        // Built without Robolectric's lifecycle, so each callback's failure must become one
        // recordException.
        UnityActivityWrapper activity = new UnityActivityWrapper();
        activity.onResume();
        activity.onPause();
        assertEquals(List.of("recordException", "recordException"), reports());
    }
}
