/*
 * On any broadcast it receives, schedules the service action of this package to start every hour,
 * beginning at once.
 */
package com.evvilia.apps.ekapp2012free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class gpsbroadcast extends BroadcastReceiver{
	public void onReceive(Context context, Intent intent) {		
        Intent service = new Intent();
        service.setAction("com.evvilia.apps.ekapp2012free.gpsservice");
        service.setPackage(context.getPackageName());
        
        // Request code 0 and no flags yield a matching PendingIntent on every receipt, so the
        // cancel below removes the alarm set last time.
        PendingIntent pending = PendingIntent.getService(context, 0, service, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending);
        
        long interval = AlarmManager.INTERVAL_HOUR;
        // ELAPSED_REALTIME counts from boot and does not wake the device. The first start is due
        // now, then one per hour.
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval, pending);


    }
 	
}
