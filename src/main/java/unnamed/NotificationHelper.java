/*
 * Singleton that posts notifications built from a NotificationConfig, opening activityClass when
 * one is tapped, and watches for their dismissal. Dismissal arrives as a delete-intent broadcast
 * with action "NOTIFICATION_DELETED" carrying msg_id. A receiver registered on the first show runs
 * the most recent callback given to showNotification and, when the application context implements
 * AppCallbacks, reports the removed msg_id. It then unregisters itself, so the next show registers
 * it again; listener and receiverRegistered are the state shared between showNotification and this
 * receiver.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextHolder {

    private static final String TAG = "co";
    private static NotificationHelper instance;
    /**
     * Created once per instance and re-registered as the same object after each dismissal.
     */
    private final BroadcastReceiver deleteReceiver;
    private final String deleteAction = "NOTIFICATION_DELETED";
    /**
     * Only the latest showNotification callback is kept, so a dismissal of any notification runs
     * that one.
     */
    Action listener;
    boolean receiverRegistered;

    private NotificationHelper(Context context) {
        super(context);
        this.listener = null;
        this.receiverRegistered = false;
        this.deleteReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String.format("onReceive: context=%s, intent=%s, listener=%s",
                        context == null ? context : context.getClass().getSimpleName(), intent,
                        NotificationHelper.this.listener == null ? NotificationHelper.this.listener : NotificationHelper.this.listener.getClass().getSimpleName());
                if (context != null) {
                    // Uses "" when the intent or its msg_id extra is absent.
                    String msgId = (intent == null || intent.getStringExtra("msg_id") == null) ? "" : intent.getStringExtra("msg_id");
                    if (context.getApplicationContext() instanceof AppCallbacks) {
                        ((AppCallbacks) context.getApplicationContext()).onNotificationRemoved(msgId);
                    }
                    try {
                        if (NotificationHelper.this.listener != null) {
                            NotificationHelper.this.listener.run();
                        } else {
                            StringBuilder noListenerLog = new StringBuilder("No swipe listener found. ");
                            noListenerLog.append(context);
                        }
                        // The flag is cleared before unregistering, so it stays false even if
                        // unregisterReceiver throws.
                        NotificationHelper.this.receiverRegistered = false;
                        context.unregisterReceiver(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * With no instance, a non-null context creates one, while a null context leaves it null and
     * logs. If the held context is gone, a null argument discards the instance and a non-null one
     * rebinds it. A live instance ignores the argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new NotificationHelper(context);
            }
        } else if (instance.isContextGone() && context == null) {
            instance = null;
        } else if (instance.isContextGone() && context != null) {
            instance.setContext(context);
        }
        if (instance == null) {
            Log.logError(TAG, String.format("Failed to get instance. {%s}", new Object[]{context}));
        }
        return instance;
    }

    public final void showNotification(Class<?> activityClass, NotificationConfig notificationConfig, Bundle bundle, Action callback) {
        String.format("showNotification: {%s} %s", new Object[]{getContext(), notificationConfig});
        this.listener = callback;
        String msgId = null;
        try {
            if (bundle != null) {
                msgId = bundle.getString("msg_id");
            } else {
                String.format("showNotification: WARN: bundle is null!", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), activityClass);
        intent.putExtra("title", notificationConfig.title);
        intent.putExtra("message", notificationConfig.message);
        intent.putExtra("messageBundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means that, for the same activityClass, the
        // newest title, message and bundle replace the extras of earlier pending content intents.
        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), notificationConfig.channelId);
        builder.setSmallIcon(notificationConfig.icon);
        builder.setContentTitle(notificationConfig.title);
        builder.setContentText(notificationConfig.message);
        builder.setContentIntent(contentIntent);
        // The delete intent, the ongoing flag and the receiver registration are set up only on API
        // 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
            Context context = getContext();
            Intent deleteIntent = new Intent("NOTIFICATION_DELETED");
            deleteIntent.putExtra("msg_id", msgId);
            // Every delete intent shares the action and request code 0, so Android treats them as
            // one PendingIntent and FLAG_UPDATE_CURRENT gives all of them the newest msg_id.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            boolean ongoing = false;
            // Ongoing only when notifyId is positive and swipeable is not set.
            if (notificationConfig.notifyId > 0 && !notificationConfig.swipeable) {
                ongoing = true;
            }
            builder.setOngoing(ongoing);
            if (!this.receiverRegistered) {
                getContext().registerReceiver(this.deleteReceiver, new IntentFilter("NOTIFICATION_DELETED"));
                this.receiverRegistered = true;
            }
        }
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationConfig.message));
        // 2 is NotificationCompat.PRIORITY_MAX.
        builder.setPriority(2);
        if (notificationConfig.vibrate) {
            builder.setVibrate(notificationConfig.vibratePattern);
        }
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) getContext().getSystemService("notification");
        // Since Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(notificationConfig.channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(notificationConfig.channelId,
                    getContext().getString(AppResourceIds.Strings.gcm_fallback_notification_channel_label), NotificationManager.IMPORTANCE_HIGH));
        }
        // Posting with a notifyId that is already shown replaces that notification.
        manager.notify(notificationConfig.notifyId, notification);
        // The wake-lock tag is the title followed by "notify-wakelock".
        AppUtils.acquireWakeLock(getContext(), notificationConfig.title + "notify-wakelock");
    }
}
