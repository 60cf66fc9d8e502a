/*
 * Serves as the process-wide Application and the AppCallbacks implementation that other components
 * query for app state. On first creation it stores itself in the static instance field, adds
 * TLSv1.2 support on older devices, installs a crash handler when Play Services are present, and
 * applies the stored analytics consent. It then starts in-app billing by binding to the Play Store
 * billing service; on success it queries the inventory on a background thread. onTerminate undoes
 * the billing binding and releases the session client. The remaining methods keep simple flags,
 * server time skew and a launch counter, and send crash and support reports over HTTP.
 */
package com.application.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;

import com.application.common.exceptions.AppError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;

import unnamed.AnalyticsInitializer;
import unnamed.AppCallbacks;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.BillingServiceConnection;
import unnamed.ContextSingleton;
import unnamed.CrashReporter;
import unnamed.HttpClient;
import unnamed.AuthListener;
import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.InventoryQueryTask;
import unnamed.Log;
import unnamed.PlayServicesHelper;
import unnamed.PushManager;
import unnamed.RateDialog;
import unnamed.ResourceIds;
import unnamed.SecurityProviderUpdater;
import unnamed.SessionClient;
import unnamed.SharedPreferencesStore;
import unnamed.SoundPlayer;
import unnamed.UserSession;

@SuppressLint("Registered")
public abstract class BaseApp extends Application implements AppCallbacks {

    private static String TAG = "BaseApp";

    /**
     * Set only by the first onCreate and cleared in onTerminate, so static callers see null before
     * creation and after termination.
     */
    static public BaseApp instance = null;

    private boolean ready = false;
    /**
     * Starts true and is exposed through isAcceptGameInvitationRequests and
     * setAcceptGameInvitationRequests.
     */
    private boolean acceptInvites = true;
    private boolean enabled = false;
    public boolean crashReportingEnabled = false;
    public boolean billingReady = false;
    /**
     * Starts true; while false, scheduleNotification does nothing and isSkipNotifications reports
     * true.
     */
    private boolean notificationsEnabled = true;
    /**
     * Reported by isRegisteredToPushService, so push registration is known only from what
     * setAuthenticated last stored.
     */
    private boolean authenticated = false;
    private boolean inForeground = false;

    /**
     * Set only after MobileAds.initialize returns, so a call that throws leaves it false and a
     * later initMobileAds tries again.
     */
    boolean adsInitialized = false;

    /**
     * Whole seconds derived in setTime from the server parameter; clockSkew holds the absolute gap
     * between it and the device clock.
     */
    private long timeOffset = 0L;
    private long clockSkew = 0L;

    public SessionClient gameHelper = null;

    public BillingHelper billingHelper = null;

    /**
     * A weak reference keeps the application from holding a destroyed activity alive; it starts
     * empty, so getCurrentActivity returns null until setCurrentActivity runs.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public BaseApp() {
        super();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The flags are cleared before unbinding, so isBillingSetUp already reports false while
        // teardown proceeds.
        if ( billingHelper != null ) {
            // release the billing service binding and drop all references
            billingHelper.setupDone = false;
            billingHelper.billingAvailable = false;
            // Unbinds only when both a connection object and a bound service reference are
            // present.
            if ( billingHelper.serviceConnection != null && billingHelper.billingService != null ) {
                billingHelper.getContext().unbindService(billingHelper.serviceConnection);
            }
            billingHelper.disposed = true;
            billingHelper.billingService = null;
            billingHelper.serviceConnection = null;
            billingHelper.listener = null;
            billingHelper.pendingOperation = null;
            billingHelper.pendingData = null;
            billingHelper = null;
        }
        if ( gameHelper != null ) {
            gameHelper.release();
            gameHelper = null;
        }
        // Clearing the field lets a later onCreate register a new instance and repeat the one-time
        // setup.
        instance = null;
    } // onTerminate

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first instance runs the TLS setup, so a second onCreate on the same process
        // skips it.
        if ( instance == null ) {
            instance = BaseApp.this;
            // Below API 23 the security provider is updated and a TLSv1.2 context is created; any
            // listed failure is printed and startup continues.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                try {
                    // older devices: update the security provider and enable TLSv1.2
                    SecurityProviderUpdater.update(getApplicationContext());
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    sslContext.createSSLEngine();
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
                    e.printStackTrace();
                }
            } // if
        } // if

        // The result is kept in a public field, so other code can tell whether crash reporting was
        // switched on.
        crashReportingEnabled = PlayServicesHelper.checkPlayServices(BaseApp.this);
        // Uncaught exceptions are reported.
        if ( crashReportingEnabled ) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(BaseApp.this, getCacheDir().getAbsolutePath(),
                    getString(ResourceIds.ResourceStrings.exception_report_url), null, null, null));
        }
        // A consent given on an earlier start switches analytics on now.
        initAnalytics();

        String msg = String.format("onCreate --- %s/%s",
                AppUtils.getAppVersion(BaseApp.this),
                PlayServicesHelper.getAdvertisingId(BaseApp.this)
        );

        msg = String.format("onCreate --- accept_invites=%s, IsE=%s",
                acceptInvites, Boolean.FALSE);

        // Billing starts with an empty key; setupIAB returns early when the ras resource string is
        // empty.
        setupIAB("");
    } // onCreate

    @Override
    public final void initMobileAds() {
        SharedPreferencesStore prefsStore = SharedPreferencesStore.getInstance(BaseApp.this);
        // Ads start only after the GDPR age confirmation is stored and a non-empty AdMob app id
        // exists; otherwise the method returns and may be called again later.
        if ( !prefsStore.isGdprAgeConfirmed() ) return;
        String appId = getString(ResourceIds.ResourceStrings.AdMob_AppId);
        if ( appId.isEmpty() ) return;
        if ( !adsInitialized ) {
            try {
                MobileAds.initialize(BaseApp.this, appId);
                adsInitialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            } // try
        } // if
    } // initMobileAds

    @SuppressLint("visibleForTests")
    protected final void initAnalytics() {
        // If any analytics call throws, mFirebaseAnalytics may stay null and
        // BaseActivity.analyticsEnabled stays unchanged, which is why the user id step checks for
        // null.
        SharedPreferencesStore prefsStore = SharedPreferencesStore.getInstance(getBaseContext());
        final boolean gdprConfirmed = prefsStore.isGdprAgeConfirmed();
        FirebaseAnalytics mFirebaseAnalytics = null;
        try {
            AnalyticsInitializer.init(BaseApp.this);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApp.this);
            mFirebaseAnalytics.a.zza(gdprConfirmed);
            // Screen tracking follows the same consent.
            BaseActivity.analyticsEnabled = gdprConfirmed;
        } catch (Exception e) {
            e.printStackTrace();
        } // try

        // The user id is attached only with consent and only when the session already holds one.
        if ( gdprConfirmed ) {
            UserSession userSession = UserSession.getInstance(getBaseContext());
            if ( userSession.hasUserId() ) {
                String userId = userSession.getUserId();
                if (mFirebaseAnalytics != null) mFirebaseAnalytics.a.zza(userId);
            } // if
        } // if
    } // initAnalytics

    /**
     * Subject to the same consent and app-id checks as initMobileAds.
     */
    public void initAds() {
        initMobileAds();
    }

    /**
     * Creates the billing helper, then either binds to the billing service or reports
     * unavailability straight to the setup listener. On a successful setup with billing available,
     * the listener starts an inventory refresh on a new thread.
     */
    private void setupIAB(final String key) {
        String.format("setupIAB %s", key);
        if ( getString(ResourceIds.ResourceStrings.ras).length() == 0 ) return;
        billingHelper = new BillingHelper(BaseApp.this, key);
        billingHelper.checkNotDisposed();
        billingHelper.debugLogging = false;
        BillingHelper.SetupListener okListener = new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                if ( !result.isSuccess() ) {
                    String.format("In-app Billing setup failed: %s", result);
                } else {
                    if ( billingHelper.billingAvailable ) {
                        try {
                            BillingHelper helper = billingHelper;
                            BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    String.format(
                                            "onQueryInventoryFinished: result: %s, inv: %s", result, inv
                                    );
                                } // onQueryInventoryFinished
                            };
                            // The Handler is bound to the looper of the thread running
                            // onSetupFinished and is passed to the query task together with the
                            // listener.
                            Handler handler = new Handler();
                            // An exception from these checks or from starting the thread is caught
                            // and printed, so a failed refresh never ends setup with a thrown
                            // error.
                            helper.checkNotDisposed();
                            helper.checkSetupDone("queryInventory");
                            helper.startAsyncOperation("refresh inventory");
                            new Thread(new InventoryQueryTask(helper, inventoryListener, handler)).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        billingHelper.checkNotDisposed();
        // Setting up the same helper twice is refused with an IllegalStateException.
        if ( billingHelper.setupDone ) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        billingHelper.serviceConnection = new BillingServiceConnection(billingHelper, okListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Binding is attempted only when the Play Store package resolves the billing intent.
        List<ResolveInfo> services = billingHelper.getContext().getPackageManager().queryIntentServices(intent, 0);
        if ( services != null && !services.isEmpty() ) {
            // Setup then continues through BillingServiceConnection, which holds okListener.
            billingHelper.getContext().bindService(intent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        // With no matching service, the listener is called at once with code 3 and the
        // unavailability message.
        okListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
    } // setupIAB

    public final boolean isBillingSetUp() {
        // All three conditions must hold; a helper that is still connecting or that lacks billing
        // counts as not set up.
        return ( billingHelper != null && billingHelper.setupDone && billingHelper.billingAvailable );
    }

    @Override
    public int getStorageSize() {
        return AppUtils.getStorageSize(getBaseContext());
    }

    @Override
    public final void reportException(Activity activity, String filename, String stacktrace) {
        String errorUrl = AppUtils.resolveUrl( activity.getString(ResourceIds.ResourceStrings.exception_report_url) );
        // Orientation picks the screenshot arguments: a 1920x1080 screen gives 30 and 500, while a
        // 1080x1920 screen gives 28 and 300.
        int width = AppUtils.getScreenWidth(activity);
        int height = AppUtils.getScreenHeight(activity);
        CrashReporter crashReporter = new CrashReporter(
                activity,
                activity.getCacheDir().getAbsolutePath(),
                errorUrl,
                filename,
                stacktrace,
                AppUtils.getScreenShotStr(
                    activity,
                    width > height ? 30 : 28,
                    width > height ? 500 : 300
                )
        );
        String recentLog = AppUtils.getLogcat(activity, 200);
        if ( recentLog == null ) {
            String.format("setStacktraceData: %s", recentLog);
        } else {
            String.format("setStacktraceData: size: %d", recentLog.length());
        }
        // The stackTrace field is replaced by the getLogcat result, which may be null, so the sent
        // report carries that text and not the stacktrace argument.
        crashReporter.stackTrace = recentLog;
        crashReporter.sendReport();
    } // reportException

    @Override
    public final void handleSupportRequest(String param) {
        Activity activity = getCurrentActivity();
        // Nothing is sent without a live, non-finishing activity to capture.
        if ( activity == null || activity.isFinishing() ) {
            return;
        }
        String [] nums = param.split("_");
        int si = 35; int px = 300;
        try {
            si = Integer.parseInt(nums[0]);
        } catch ( Exception e ) {
            e.getMessage();
        } // try
        try {
            px = Integer.parseInt(nums[1]);
        } catch ( Exception e ) {
            e.getMessage();
        } // try

        String errorUrl = AppUtils.resolveUrl( activity.getString(ResourceIds.ResourceStrings.exception_report_url) );
        String b64data = AppUtils.getScreenShotStr( activity, si, px );
        // An empty screenshot string ends the request without a post.
        if ( b64data.length() <= 0 ) {
            return;
        } // if
        HttpClient httpClient = new HttpClient(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("a", "support_response");
        map.put("a_name", activity.getClass().getSimpleName());
        map.put("filename", "no-file");
        map.put("stacktrace", "no-stacktrace");
        map.put("image_data", b64data);
        // Only success formats the response body; a failure status is dropped with no retry.
        AuthListener cb = new AuthListener() {
            @Override
            public void onFailure(int statusCode) {
                // failures are ignored
            }
            @Override
            public void onSuccess(int statusCode, String body) {
                String.format("handleSupportRequest: sent! {%s}", body);
            }
        };
        httpClient.makePost(errorUrl, map, cb);
    } // handleSupportRequest

    @Override
    public final void setTime(String param) {
        String msg = String.format("setTime: time=%s", param);
        try {
            // A null or empty parameter becomes "00", which parses to 0 and gives timeOffset 0.
            if ( param == null || param.isEmpty() ) param = "00";
            if ( !param.endsWith("0") || param.length() < 2 ) {
                msg = String.format("setTime: warn! No zero-terminated or short time parameter! [%s]", param);
            }
            // A non-numeric parameter throws here and is logged, leaving timeOffset and clockSkew
            // at their previous values.
            long realTime = Long.parseLong(param);
            // Values up to 10 become 0; larger ones lose their last digit, so "12340" gives
            // timeOffset 1234 and clockSkew becomes the distance between the current Unix second
            // and 1234.
            timeOffset = ( realTime > 10 ) ? realTime / 10 : 0;
            long now = System.currentTimeMillis() / 1000;
            clockSkew = (now - timeOffset); // negative when the device's clock is behind
            // Flipping the sign stores the gap as a magnitude, so getClockSkew never returns a
            // negative value.
            if ( clockSkew < 0 ) clockSkew *= -1;
        } catch (Exception e) {
            Log.logError(TAG, String.format("setTime: %s", e.toString()));
        }
    } // setTime

    /**
     * Builds the rating dialog callbacks around the given context: postponing records the
     * "faccess" first-access entry, and rating marks the alert as done before choosing where to
     * send the user.
     */
    public static RateDialog.Listener createRateListener(final Context context) {
        RateDialog.Listener listener = new RateDialog.Listener() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void onRateLater() {
                SharedPreferencesStore.getInstance(context).saveFirstAccess("faccess");
            }

            @Override
            @SuppressLint("ApplySharedPref")
            public void onRated(int starNum) {
                String.format(Locale.getDefault(), "onRate: starNum=%d", starNum);
                SharedPreferencesStore.getInstance(context).setRateAlertDone();
                // Four or five stars open the store page; a rating of 3 or lower opens the
                // feedback page in a web view.
                if (starNum > 3) {
                    AppUtils.openMarketPage(context);
                } else {
                    String ai = context.getString(ResourceIds.ResourceStrings.alert_feedback_url);
                    // The feedback URL resource is used as a format string, filled with the API
                    // base URL and the star count.
                    ai = String.format(ai,  context.getString(ResourceIds.ResourceStrings.api_base_url), starNum );
                    WebViewActivity.openWebView(context, ai);
                } // if
            } // onRated

            @Override
            public void onError(AppError error) {
                String.format("onShow: {%s} error=%s", context.getClass().getSimpleName(), error);
            }
        };
        return listener;
    } // createRateListener

    public final void scheduleNotification(int id) {
        // Plays the sound with the given id only when billing is set up, notifications are
        // enabled, a base context exists and sound effects are switched on in preferences.
        if ( !isBillingSetUp() ) return;
        if ( !notificationsEnabled ) {
            return;
        } // if
        Context context = getBaseContext();
        if ( context != null ) {
            SharedPreferencesStore prefsStore = SharedPreferencesStore.getInstance(context);
            boolean soundEffects = prefsStore.isSoundEffectsEnabled();
            if ( soundEffects )
                SoundPlayer.getInstance(getBaseContext()).playSound(id);
        } // if
    } // scheduleNotification

    @Override
    public final boolean isReady() {
        return ready;
    }

    @Override
    public final boolean isPlayServicesAvailable() {
        return PlayServicesHelper.checkPlayServices(this);
    }

    @Override
    public final void setReady(boolean value) {
        ready = value;
    }

    @Override
    public final void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public final Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public final boolean isAcceptGameInvitationRequests() {
        return acceptInvites;
    }

    @Override
    public final void setAcceptGameInvitationRequests(boolean value) {
        String.format("setAcceptGameInvitationRequests: value=%s", value);
        acceptInvites = value;
    }

    @Override
    public final long getClockSkew() {
        return clockSkew;
    }

    @Override
    public final boolean isSessionInProgress() {
        return gameHelper != null && gameHelper.isInProgress();
    }

    @Override
    public final int getLaunchCount() {
        // The launch count lives in the ContextSingleton mode field, so every caller of
        // getInstance with this context shares it.
        return ContextSingleton.getInstance(BaseApp.this).mode;
    }

    @Override
    public final void incrementLaunchCount() {
        ContextSingleton.getInstance(BaseApp.this).mode++;
    }

    @Override
    public final void resetLaunchCount() {
        ContextSingleton.getInstance(BaseApp.this).mode = 0;
    }

    @Override
    public final void onNotificationRemoved(String msg_id) {
        String.format("onNotificationRemoved: %s", msg_id);
        resetLaunchCount();
        Map<String, String> map = new HashMap<>();
        map.put("msg_id", msg_id);
        PushManager.getInstance(this).reportCanceled(map);
    } // onNotificationRemoved

    @Override
    public final String getDefaultNotificationChannel() {
        return getApplicationContext().getString(
            ResourceIds.ResourceStrings.app_default_notification_channel
        );
    }

    @Override
    public final String getNotificationQuickText() {
        return getResources().getString(ResourceIds.ResourceStrings.alert_c2dm_notify_quicktext);
    }

    @Override
    public final String getNotificationText() {
        return getResources().getString(ResourceIds.ResourceStrings.alert_c2dm_notify_text);
    }

    /**
     * Not final, so a subclass can choose the activity that notifications open; getExtraHandler
     * and getExtraData are also overridable and return null here.
     */
    @Override
    public Class<?> getNotificationActivityClass() {
        return C2DM_Activity.class;
    }

    @Override
    public final String getSessionMessageFormat() {
        return getResources().getString(ResourceIds.ResourceStrings.alert_c2dm_session_notify_text);
    }

    @Override
    public final int getIconResId() {
        return ResourceIds.ResourceDrawables.scopa_notify;
    }

    @Override
    public final boolean isSkipNotifications() {
        return !notificationsEnabled;
    }

    @Override
    public Object getExtraHandler() {
        return null;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public final boolean isEnabled() {

        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public final SessionClient getSessionClient() {
        return gameHelper;
    }

    @Override
    public final boolean isRegisteredToPushService() {
        return authenticated;
    }

    @Override
    public final void setAuthenticated(boolean value) {
        authenticated = value;
    }

    @Override
    public final void setInForeground(boolean value) {
        inForeground = value;
    }

    @Override
    public final boolean isForeground() {
        return inForeground;
    }

    @Override
    public void trackEvent(Activity activity, String name, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        AnalyticsTracker.getInstance(activity).logEvent(name, params);
    }

    @Override
    public final String getGoogleAuthCode() {
        return "";
    } // getGoogleAuthCode

} // BaseApp
