/*
 * Implements a started service that, on its first start, records a notification intent from the
 * extras and can promote itself to the foreground. It holds a shared partial wake lock while
 * onStartCommand runs. A static running flag makes later starts return at once until onDestroy
 * resets it. getWakeLock lazily builds one process-wide, reference-counted lock that
 * onStartCommand acquires and releases within the same call. Binding is not offered, since onBind
 * returns null.
 */
package com.application.common2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import unnamed.NotificationData;
import unnamed.NotificationHelper2;
import unnamed.Resources2;

/* skeleton service */
public class SkelService extends Service {
	private static final String logTag="SkelService";

	public interface ServiceListener {
	}

	private NotificationHelper2 notificationHelper = null;
	private  Intent notificationIntent = null;
	private static boolean running = false;
	private final LocalBinder binder = new LocalBinder();
	
	private static volatile PowerManager.WakeLock wakeLock=null;
    private ServiceListener listener = null;

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String.format("onStartCommand: startId=%d, flags=%d, isServiceRunning=%s, intent=%s",
				startId, flags, running, intent);
		PowerManager.WakeLock wl = getWakeLock(getApplicationContext());
		boolean isWl = wl.isHeld();

		// The lock is taken when it is not yet held, or whenever the intent is being redelivered;
		// because it is reference counted, each acquire pairs with a release.
		if (!isWl || (flags & START_FLAG_REDELIVERY) != 0)
			wl.acquire();

		// Repeat starts do no work. START_STICKY asks the system to recreate the service after it
		// is killed, which calls onStartCommand again, possibly with a null intent.
		if (running) {
			wl.release();
			return START_STICKY;
		}

		SkelService.running = true;

		// get notification parameters
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Intent ni = extras.getParcelable("notificationIntent");
				if (ni != null)
					String.format("setNotificationIntent: intent=%s", ni);
				// This runs whether or not ni is null, so a start without the extra clears any
				// earlier intent.
				this.notificationIntent = ni;
			}
		} else
			String.format("onStartCommand: WARN: intent is null");

		Boolean enableForegroundService = false; // make the service a foreground service ?
		// When the flag is set, this builds an auto-cancelling notification titled with the app
		// label. Tapping it reopens notificationIntent, reusing the existing activity through
		// CLEAR_TOP and SINGLE_TOP, and startForeground is called with the helper's notification
		// id.
		if (enableForegroundService) {
			NotificationData d = new NotificationData(NotificationHelper2.notificationId,
					Resources2.IconIds.ic_launcher, getAppLabel(this), getAppLabel(this));

			Intent nIntent = this.notificationIntent;
			if (nIntent != null) {
				nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				d.contentIntent = PendingIntent.getActivity(this, 0, nIntent, 0);
			}

			if(this.notificationHelper==null)
				this.notificationHelper = new NotificationHelper2(this);
			int icon = d.icon;
			CharSequence tickerText = d.title;
			CharSequence contentText = d.text;
			PendingIntent contentIntent = d.contentIntent;

			Notification notification = new NotificationCompat.Builder(this.notificationHelper.getContext())
					.setSmallIcon(icon)
					.setContentTitle(tickerText)
					.setContentText(contentText)
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setVibrate(new long[]{0})
					.setContentIntent(contentIntent)
					.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			startForeground(d.id, notification);
		}

		Runnable task = null;
		if (task != null)
			task.run();

		wl.release();
		return START_STICKY;
	}
	
	/**
	 * synchronized together with the volatile field means only one lock is created, even when
	 * several threads make the first call at once.
	 */
	private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
	    if (wakeLock == null) {
	        // lazy loading: first call, create wakeLock via PowerManager.
	        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
	        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SkelService.lock");
	        wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    String.format("onDestroy");
	    // Resetting the flag lets the next start run the setup path again.
	    SkelService.running=false;
	}
	
	final class LocalBinder extends Binder {
	}
	
	
	/**
	 * Any failure, such as a missing label resource, is caught and yields the empty string.
	 */
	private static String getAppLabel(Context ctx) {
		String ret = "";
		try {
			int labelResource = ctx.getApplicationInfo().labelRes;
			ret = ctx.getString(labelResource);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}
	
}
