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

public class GpsTest extends AppTest {
    /** The class of the service that the next scheduled alarm starts. */
    private static String alarmService() {
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        return context().getPackageManager().resolveService(intent, 0).serviceInfo.name;
    }

    @Test
    public void mainAndBootScheduleTheHourlyServiceAlarm() {
        start(main.class);
        assertEquals(PACKAGE + ".gpsservice", alarmService());

        shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().clear();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        boolean registered = false;
        for (ResolveInfo receiver : context().getPackageManager().queryBroadcastReceivers(boot, 0))
            registered |= receiver.activityInfo.name.equals(PACKAGE + ".gpsbroadcast");
        assertTrue(registered);
        new gpsbroadcast().onReceive(context(), boot);
        assertEquals(PACKAGE + ".gpsservice", alarmService());
    }

    @Test
    public void serviceStoresTheUsersScoreThatMainThenShows() throws Exception {
        mPrefs.setStringPref(context(), "facebookid", "300");
        final gpsservice service = Robolectric.buildService(gpsservice.class).create().get();
        service.onStartCommand(null, 0, 1);

        await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(9, mPrefs.getIntPref(context(), "score", 0));
        mPrefs.setStringPref(context(), "facebookid", "default");
        assertEquals("\n\nScore: 9\n", text(start(main.class), R.id.Mainmenutext));
    }

    @Test
    public void serviceWithoutAccountStopsAtOnce() {
        gpsservice service = Robolectric.buildService(gpsservice.class).create().get();
        service.onStartCommand(null, 0, 1);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(-1, mPrefs.getIntPref(context(), "score", -1));
    }
}
