/*
 * Checks the refresh chain: boot or main schedules an alarm, the alarm starts gpsservice, and the
 * service stores the score the replacement server gives for the account, or stops at once without
 * one.
 */
package com.evvilia.apps.ekapp2012free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GpsTest extends AppTest {
    /** Fires the next scheduled alarm and returns the intent of the service the host started from it, gpsservice. */
    private static Intent fireAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's PendingIntent does what the system does when the alarm goes off.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PACKAGE + ".gpsservice", context().getPackageManager().resolveService(started, 0).serviceInfo.name);
        return started;
    }

    @Test
    public void bootSchedulesTheHourlyServiceAlarm() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        boolean registered = false;
        // Alarms do not survive a reboot, so the manifest must register gpsbroadcast for the boot
        // broadcast to set the alarm again.
        for (ResolveInfo receiver : context().getPackageManager().queryBroadcastReceivers(boot, 0))
            registered |= receiver.activityInfo.name.equals(PACKAGE + ".gpsbroadcast");
        assertTrue(registered);
        new gpsbroadcast().onReceive(context(), boot);
        fireAlarm();
    }

    @Test
    public void mainsAlarmStartsTheServiceThatStoresTheUsersScore() throws Exception {
        start(main.class);
        Intent started = fireAlarm();

        // The account is set after the alarm fires but before the service starts, since
        // onStartCommand reads it there.
        mPrefs.setStringPref(context(), "facebookid", "300");
        final gpsservice service = Robolectric.buildService(gpsservice.class, started).create().get();
        service.onStartCommand(started, 0, 1);

        // The score is written on the service's own thread, so the test waits until the service
        // stops itself.
        await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(9, mPrefs.getIntPref(context(), "score", 0));
        // With no account again, main's menu text shows the score the service stored.
        mPrefs.setStringPref(context(), "facebookid", "default");
        assertEquals("\n\nScore: 9\n", text(start(main.class), R.id.Mainmenutext));
    }

    @Test
    public void serviceWithoutAccountStopsAtOnce() {
        gpsservice service = Robolectric.buildService(gpsservice.class).create().get();
        // A null intent does no harm because onStartCommand never reads it. With no account the
        // service stops before any thread starts, so the check needs no waiting.
        service.onStartCommand(null, 0, 1);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(-1, mPrefs.getIntPref(context(), "score", -1));
    }
}
