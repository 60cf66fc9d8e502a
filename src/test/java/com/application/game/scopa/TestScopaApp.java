/*
 * Resets listed static fields by reflection, grants the permissions and registers the billing
 * service for binding, all before ScopaApp's own onCreate runs. This order means the app's startup
 * builds its singletons afresh and finds the permissions and the binding ready.
 */
package com.application.game.scopa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.BillingService;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;

import unnamed.ContextSingleton;

/**
 * The Application Robolectric starts in place of ScopaApp (it looks for "Test" + the manifest's class
 * name). Each test is a new app process: the app's singletons, which Robolectric keeps from test to
 * test in one JVM, start empty again, as they do when Android starts the app; the manifest's
 * install-time (normal) permissions are granted, as Android grants them at install; and the device
 * has the Play Store, whose billing service is the stand-in that answers unpaid.
 */
public class TestScopaApp extends ScopaApp {
    /**
     * A bare name means the field "instance" of that class in package unnamed; "Class#field" names
     * another field. PushManager appears twice, once for instance and once for callback.
     */
    private static final String[] STATICS = {"SharedPreferencesStore", "GameStatsStore", "UserSession",
            "PreferenceStore", "UserAgent", "PushManager", "NotificationHelper", "DeckManager", "AnalyticsTracker",
            "AchievementSync", "AuthBootstrapper", "SoundPlayer", "NetworkQueue", "HttpClient", "PushManager#callback",
            "PlayServicesHelper#playServicesAvailable", "PlayServicesHelper#fetchingAdvertisingId", "GoogleSignInCache",
            "SignInStorage", "ImageLoader", "StatsSlidePageFragment"};

    /** The manifest's permissions of the "normal" kind. */
    private static final String[] INSTALL_TIME_PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    @Override
    public void onCreate() {
        try {
            for (String name : STATICS) {
                // For example, "GameStatsStore" gives {"GameStatsStore", "instance"}, and
                // "PlayServicesHelper#playServicesAvailable" gives those two parts.
                String[] parts = (name.contains("#") ? name : name + "#instance").split("#");
                Field field = Class.forName("unnamed." + parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                // AtomicBoolean fields get a fresh false value, not null; every other field
                // becomes null.
                field.set(null, field.getType() == AtomicBoolean.class ? new AtomicBoolean(false) : null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops the app start, so every test then fails rather than
            // running with leftover state.
            throw new IllegalStateException(e);
        }
        // ContextSingleton is not in the reset list; its mode is set to 0 on every start.
        ContextSingleton.getInstance(this).mode = 0;
        shadowOf(this).grantPermissions(INSTALL_TIME_PERMISSIONS);
        // The bind action, restricted to the com.android.vending package, resolves to the
        // BillingService component.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", BillingService.class.getName());
        shadowOf(getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
        // bindService with this intent receives the binder of a newly set-up BillingService. It is
        // registered before super.onCreate, so a binding made during startup finds it.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, store,
                Robolectric.setupService(BillingService.class).onBind(bind));
        super.onCreate();
        // Robolectric lists the start's binding to the billing service among the started services,
        // which the tests read as the app's own.
        shadowOf(this).clearStartedServices();
    }
}
