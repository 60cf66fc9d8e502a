/*
 * Static helpers around Google Play services. They check availability, resolve the push handler
 * class from manifest metadata and confirm it is declared as a service, send heartbeat broadcasts,
 * and decide whether an invite has expired. fetchAdvertisingId first confirms Play services
 * through checkPlayServices, then loads the ID on a background task and reports it to the
 * callback. storeAdvertisingId, getAdvertisingId and hasAdvertisingId share one private
 * preferences file under the class lock. An atomic flag is set before a load task starts and
 * cleared when it finishes; calls that see it set return without starting another task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayServicesHelper {

    private static final String TAG = "ik";

    private PlayServicesHelper(){}

    /**
     * Treats createdate as epoch seconds and validity as a duration in seconds. Returns true only
     * when the absolute gap between now and createdate, minus app_time_adjust, exceeds validity.
     * Example: now 1000, createdate 400, adjust 100, validity 500 gives 600 - 100 = 500, which is
     * not greater than 500, so the invite is not expired.
     */
    public static boolean isInviteExpired(long app_time_adjust, String createdate, String validity) {
        boolean is_expired = false;

        // Current time in whole seconds, so createdate and validity must also be in seconds.
        long current_time = (System.currentTimeMillis()/1000);


        String.format(Locale.getDefault(), "isInviteExpired dump: app_time_adjust=%d, createdate=%s, validity=%s, current_time=%d",
                app_time_adjust, createdate, validity, current_time);


        // CHECK IF INVITE NOTIFICATION EXPIRED
        try {
            long current_date = current_time;
            long diff_time = current_date - Long.parseLong(createdate);

            // A createdate in the future is measured the same way as one equally far in the past,
            // so skew in either direction counts toward expiry.
            if( diff_time < 0 ) {
                diff_time *= -1;
            }

            String.format(Locale.getDefault(), "isInviteExpired: diff_time=%d", diff_time);

            // A nonzero adjustment is subtracted from the gap; a negative adjustment therefore
            // lengthens it.
            if( app_time_adjust != 0 ) {
                diff_time -= app_time_adjust;
                String.format(Locale.getDefault(), "isInviteExpired: diff_time=%d", diff_time);
            }

            if(diff_time > Long.parseLong(validity)) {
                Log.logError(TAG, "isInviteExpired: notification expired, ignoring..");
                is_expired = true;
            }
        }
        catch (Exception e) {
            // A null or non-numeric createdate or validity lands here and leaves is_expired false,
            // so malformed data reports the invite as not expired.
            Log.logError(TAG, "isInviteExpired: FATAL ERROR understanding data. Stop going ahead.");
        }

        return is_expired;
    }

    /**
     * Holds the result of the first checkPlayServices call; later calls recompute availability but
     * never overwrite it.
     */
    private static Boolean playServicesAvailable;

    /**
     * Name of the private preferences file that holds the advertising ID; the key inside it is
     * PREF_UUID below.
     */
    private static final String SHARED_PREF_UUID = "PREF_UUID";
    private static final String PREF_UUID = "PREF_ADVID";

    /**
     * Returns true only when the availability check reports SUCCESS. Any other result code, or any
     * exception thrown by the check, yields false.
     */
    public static boolean checkPlayServices(Context context) {
        boolean playServicesAvailable = false;
        try {
            PlayServicesAvailability playServicesAvailability = PlayServicesAvailability.getInstance();
            int code = playServicesAvailability.checkAvailability(context);
            if (code != ConnectionResult.SUCCESS) {
                // google play service not available
                boolean isUserRecoverableError = playServicesAvailability.isUserResolvableError(code);
                String.format(Locale.getDefault(), "checkPlayServices: this device is not supported. " +
                                "(isUserResolvableError=%s, resultCode=%d)",
                        isUserRecoverableError, code);

                playServicesAvailable = false;
            }
            else {
                playServicesAvailable = true;
            }
        }
        catch (Exception ignored) {}

        // Only the first result is cached, so a later change in availability does not update the
        // static field.
        if (PlayServicesHelper.playServicesAvailable == null) {
            PlayServicesHelper.playServicesAvailable = playServicesAvailable;
        }

        if(!playServicesAvailable) {
            String.format("checkPlayServices: ret: %s", false);
        }
        return playServicesAvailable;
    }

    /**
     * Returns the installed Play services package versionCode, or 0 when Play services are
     * unavailable or the package lookup throws.
     */
    public static int getPlayServicesVersion(Context context) {
        boolean playServices = checkPlayServices(context);
        int versionCode = 0;
        if(playServices) {
            try {
                versionCode = context.getPackageManager()
                        .getPackageInfo("com.google.android.gms", 0).versionCode;
            } catch (Exception e) {
                Log.logError(TAG, String.format("getPlayServicesVersion:: err=%s", e.getMessage()));
            }
        }
        return versionCode;
    }

    /**
     * True when at least one service resolves the intent with MATCH_DEFAULT_ONLY;
     * checkPushManifestConfiguration uses this to test an explicit component.
     */
    public static boolean hasService(Context c, Intent intent) {
        PackageManager packageManager = c.getPackageManager();

        // Check whether any service handles the intent
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfoList.size() > 0;
    }

    /**
     * Reads a class name from the manifest metadata key com.application.common.push_handler and
     * falls back to the fixed default receiver name when the key is absent. A configured name
     * whose class cannot be loaded is only logged and is still returned.
     */
    public static String getPushServiceHandlerClassName(Context context) {
        String PUSH_HANDLER = String.format("%s.%s", "com.application.common", "push_handler");

        String DEFAULT_HANDLER = String.format("%s", "com.google.android.c2dm.MyC2DMReceiver");

        String pushHandlerRes = AppUtils.getMetadataString(context, PUSH_HANDLER);

        if(pushHandlerRes != null) {
            String.format("getPushServiceHandlerClassName: push_handler: %s", pushHandlerRes);
            try {
                // Loading the class only confirms it exists; the Class object is discarded.
                Class.forName(pushHandlerRes);
            } catch (ClassNotFoundException e) {
                Log.logError(TAG, String.format("getPushServiceHandlerClassName: missing class '%s'! Check your project",
                        pushHandlerRes));
            }
        }

        if(pushHandlerRes != null) {
            DEFAULT_HANDLER = pushHandlerRes;
        }

        return DEFAULT_HANDLER;
    }

    /** Checks that the manifest is properly configured */
    public static boolean checkPushManifestConfiguration(Context context) {
        // Stays true unless no service in the manifest matches the resolved handler class.
        boolean result = true;

        String service = getPushServiceHandlerClassName(context);

        String.format("checkPushManifestConfiguration: (check manifest) service=%s", service);

        // An explicit intent naming this package and the handler class matches only a service
        // declared under exactly that name.
        Intent intent = new Intent();
        intent.setClassName(context, service);
        if (!hasService(context, intent)) {
            result = false;
            Log.logError(TAG, String.format("checkPushManifestConfiguration: checkIntent failed! service '%s' not declared in the manifest.",
                    service));
        }

        return result;
    }

    /** Sends the heartbeat broadcasts */
    public static boolean sendHeartbeats(Context ctx) {
        boolean result = false;

        // Sends both broadcasts in order and returns true only if neither call throws; if the
        // first throws, the second is not sent.
        try {
            Intent gtalk = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
            ctx.sendBroadcast(gtalk);
            Intent bindings = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
            ctx.sendBroadcast(bindings);

            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True while a background ID load is running; cleared in onPostExecute.
     */
    private static AtomicBoolean fetchingAdvertisingId = new AtomicBoolean(false);

    /**
     * Returns false when Play services are unavailable. Returns true without starting anything
     * when a load is already running; this call's callback is then never invoked for the request.
     * Otherwise returns true once a new task has started. Results are delivered in onPostExecute,
     * which AsyncTask runs on the main thread.
     */
    public static boolean fetchAdvertisingId(final Context context, final IdCallback callback) {
        boolean started = false;

        if(!checkPlayServices(context)) {
            return false;
        }

        if(fetchingAdvertisingId.get()) {
            return true;
        }

        try {
            // The load runs in doInBackground because getAdvertisingIdInfo blocks and may not be
            // called on the main thread.
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>(){
                @Override
                protected String doInBackground(Void... genericParams) {
                    return loadAdvertisingId();
                }

                @Override
                protected void onPostExecute(String id) {
                    if(context != null && callback != null) {
                        // A null or empty ID covers every load failure and is reported as
                        // unavailable rather than received.
                        if(id == null || id.isEmpty()) {
                            callback.onIdUnavailable();
                        }
                        else {
                            callback.onIdReceived(id);
                        }
                    }

                    // Cleared after the callback, even when context or callback is null, so a
                    // later fetch can start.
                    fetchingAdvertisingId.set(false);
                }

                /**
                 Gets the user's advertising ID (if set in this device)
                 */
                private String loadAdvertisingId() {
                    String advertisingId = null;

                    AdvertisingIdClient.Info adInfo = null;

                    try {
                        // Each failure type is printed and leaves adInfo null, which makes this
                        // method return null.
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(adInfo != null) {
                        try {
                            advertisingId = adInfo.getId();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return advertisingId;
                }
            };

            // Set before execute so that calls arriving while the task runs return early.
            fetchingAdvertisingId.set(true);
            task.execute();
            started = true;
        }
        catch (Exception e) {
            String.format("fetchAId: WARN: %s", e.getMessage());
            e.printStackTrace();
        }

        return started;
    }

    /**
     * Writes a non-empty ID with apply and returns true. A null context, or a null or empty ID,
     * writes nothing and returns false. apply updates the in-memory preferences at once, so a
     * following getAdvertisingId sees the value before it reaches disk.
     */
    public static synchronized boolean storeAdvertisingId(Context context, String id) {
        if(context == null) {
            return false;
        }

        boolean stored = false;
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE);
        if(id != null && !id.isEmpty()) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_UUID, id);
            editor.apply();
            stored = true;
        }
        return stored;
    }

    /**
     * True only when a non-null, non-empty ID has been stored.
     */
    public static synchronized boolean hasAdvertisingId(Context context) {
        String id = getAdvertisingId(context);
        return id != null && !id.isEmpty();
    }

    /**
     * Requires a non-null context; returns null when nothing has been stored.
     */
    public static synchronized String getAdvertisingId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE);
        return pref.getString(PREF_UUID, null);
    }
}
