/*
 * Uploads a report from a background IntentService. launchReportService copies a map into intent
 * extras, lists its keys under ".paramKeys" and starts this service. onHandleIntent turns the
 * dot-prefixed entries into POST parameters, and sendReport posts them to the report URL,
 * broadcasts the outcome as DELIVERY_RESULT and waits for the reply. When the service is
 * destroyed, it kills its own process.
 */
package com.application.common.exceptions;

import android.content.pm.PackageManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AuthListener;
import unnamed.HttpClient;
import unnamed.Log;
import unnamed.SyncLock;

public class ExceptionService extends IntentService {
    private static final String serviceName = "ExceptionService";
    private int handlingState = 0;

    public ExceptionService() {
        // The name is passed to IntentService, which uses it for its worker thread.
        super(serviceName);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        Object[] logArgs = new Object[2];
        String nullName = "null";
        logArgs[0] = getBaseContext() == null ? nullName : getBaseContext().getClass().getSimpleName();
        logArgs[1] = intent;
        String.format("onHandleIntent: context=%s, intent=%s", logArgs);
        ArrayList<String> paramKeys = intent.getStringArrayListExtra(".paramKeys");
        String.format("onHandleIntent: paramKeys=%s", paramKeys);
        // For example, keys [".msg", ".report_url", "report_url"] give params {"msg": value}.
        // ".report_url" and any key without a leading dot are skipped, and the URL itself comes
        // from the plain "report_url" extra.
        if (paramKeys != null && paramKeys.size() > 0) {
            String reportUrl = intent.getStringExtra("report_url");
            HashMap<String, String> params = new HashMap<>();
            for (String paramKey : paramKeys) {
                if (paramKey.startsWith(".") && !paramKey.equals(".report_url")) {
                    String value = intent.getStringExtra(paramKey);
                    params.put(paramKey.substring(1), value);
                }
            }
            // Runs on the IntentService worker thread, so while sendReport blocks, any later
            // intents wait in the queue.
            sendReport(reportUrl, params);
        }
        this.handlingState = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService destroys itself once its queue is empty, so the whole process ends right
        // after the last report, taking any other components in that process with it.
        int myPid = Process.myPid();
        String.format(Locale.getDefault(), "killProcessAndExit: pid=%d", Integer.valueOf(myPid));
        Process.killProcess(myPid);
    }

    private void sendReport(String url, Map<String, String> map) {
        // Nothing is posted, and nothing is broadcast, when the URL is null or empty or when there
        // are no parameters.
        if (url != null && !url.isEmpty() && map.size() != 0) {
            // Values under these keys are logged only by length; for example, a 5000-character
            // stacktrace logs as size=5000.
            List<String> maskedKeys = Arrays.asList("stacktrace", "logcat", "image_data");
            String.format("senddata_sync: url=%s", url);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (maskedKeys.contains(entry.getKey())) {
                    String.format(Locale.getDefault(), "senddata_sync: key=%s, value=***, size=%d", entry.getKey(), Integer.valueOf(entry.getValue().length()));
                } else {
                    String.format("senddata_sync: key=%s, value=%s", entry.getKey(), entry.getValue());
                }
            }
            // Signalled from both the success and the failure callback, so await returns as soon
            // as either one runs.
            final SyncLock syncLock = new SyncLock();
            new HttpClient(getBaseContext()).makePost(url, map, new AuthListener() {
                @Override
                public final void onSuccess(int statusCode, String message) {
                    String.format("senddata_sync: report sent! {%s}", message);
                    Intent intent = new Intent("com.application.common.exceptions.DELIVERY_RESULT");
                    intent.putExtra("result-status-code", statusCode);
                    intent.putExtra("result-message", message);
                    ExceptionService.this.sendBroadcast(intent);
                    syncLock.signal();
                }

                @Override
                public final void onFailure(int statusCode) {
                    String.format(Locale.getDefault(), "senddata_sync: report not sent! status code: %d", Integer.valueOf(statusCode));
                    // On failure, the broadcast carries the status code and an empty message, so
                    // receivers always find both extras.
                    Intent intent = new Intent("com.application.common.exceptions.DELIVERY_RESULT");
                    intent.putExtra("result-status-code", statusCode);
                    intent.putExtra("result-message", "");
                    ExceptionService.this.sendBroadcast(intent);
                    syncLock.signal();
                }
            });
            // Block this worker thread until the upload finishes or times out
            syncLock.await(30000L);
        }
    }

    /**
     * Returns false for an empty map, when no service matching this class is declared, or when
     * startService returns null. Keys are copied unchanged, so only dot-prefixed ones are later
     * uploaded.
     */
    public static boolean launchReportService(Context context, Map<String, String> map) {
        ComponentName startedService;
        String.format("executeMe: context=%s, data=%s", context, "no log to prevent log loop");
        if (map.size() <= 0) {
            Log.logError(serviceName, "executeMe: FATAL ERROR! Missing data!");
            return false;
        }
        // The anonymous Object's enclosing class is ExceptionService, which gives a class
        // reference from inside this static method.
        Class<?> enclosingClass = new Object() {}.getClass().getEnclosingClass();
        // The query returns nothing when no matching service is declared in the manifest, and the
        // method then logs the error and returns false without starting anything.
        if (context.getPackageManager().queryIntentServices(new Intent(context, enclosingClass), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            Intent intent = new Intent(context, enclosingClass);
            ArrayList<String> paramKeys = new ArrayList<>();
            for (String key : map.keySet()) {
                paramKeys.add(key);
            }
            // Every key is listed here, including ones without a dot, but onHandleIntent uploads
            // only the dot-prefixed ones.
            intent.putStringArrayListExtra(".paramKeys", paramKeys);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            // The caller's map is emptied once its entries are copied into the intent, even if
            // startService then returns null.
            map.clear();
            startedService = context.startService(intent);
            String.format("executeMe: start ret=%s", startedService);
            if (startedService != null) {
                return true;
            }
        } else {
            Log.logError(serviceName, "executeMe: FATAL ERROR! Missing service configuration in AndroidManifest!");
        }
        return false;
    }
}
