// Stand-in for the measurement library's client front end (the measurement engine, not rebuilt
// here, implements it); the static calls hand on to it.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzw;

import java.util.concurrent.atomic.AtomicReference;

public abstract class MeasurementFrontend {
    public interface UserPropertyService {
        void getUserProperties(AtomicReference reference, String origin, String name, String appId, boolean includeInternal);

        void getUserProperty(AtomicReference reference, String origin, String name, String appId);

        void handleCallback(zzw receiver);
    }

    public interface Delegate {
        void fetchDeferredDeepLink();

        AppLogger getLogger();

        UserPropertyService getUserPropertyService();

        boolean isDataCollectionEnabled();

        boolean isDefaultDataCollectionEnabled();

        void setDefaultDataCollectionEnabled(boolean enabled);
    }

    public interface EventService {
        void updateDefaultParams(Bundle params);

        void fetchAppInstanceId(AtomicReference<String> reference);
    }

    public interface AppIdSource {
        String getAppId();
    }

    public String appInstanceId;
    public Delegate delegate;

    public static void updateConsent(MeasurementFrontend frontend, Boolean consent) {
        frontend.onUpdateConsent(consent);
    }

    public static void processEventParams(MeasurementFrontend frontend, Bundle params) {
        frontend.onProcessEventParams(params);
    }

    public static void applyEventParams(MeasurementFrontend frontend, Bundle params) {
        frontend.onApplyEventParams(params);
    }

    public static void applyConsentState(MeasurementFrontend frontend, ConsentState state, int index, long timestamp,
            boolean sessionStarted, boolean isNewSession) {
        frontend.onApplyConsentState(state, index, timestamp, sessionStarted, isNewSession);
    }

    protected abstract void onUpdateConsent(Boolean consent);

    protected abstract void onProcessEventParams(Bundle params);

    protected abstract void onApplyEventParams(Bundle params);

    protected abstract void onApplyConsentState(ConsentState state, int index, long timestamp,
            boolean sessionStarted, boolean isNewSession);

    public abstract void checkInitialized();

    public abstract void ensureInitialized();

    public abstract MeasurementClock getClock();

    public abstract EventService getEventService();

    public abstract FlagReader getFlagReader();

    public abstract AppLogger getLogger();

    public abstract MeasurementHelper getMeasurementHelper();

    public abstract Preferences getPreferences();

    public abstract AppIdSource getAppConfig();

    public abstract void logEventInternal(String origin, String name, long timestamp, Bundle params,
            boolean persistent, boolean realtime, boolean intoSession, String referrer);

    public abstract void logEventWithFlags(String origin, String name, long timestamp, Bundle params,
            boolean persistent, boolean realtime, boolean intoSession, String referrer);

    public abstract void logEvent(String origin, String name, Bundle params);

    public abstract void logEvent(String origin, String name, long timestamp, Bundle params);

    public abstract void registerListener(EventListener2 listener);

    public abstract void setConsent(ConsentState state);

    public abstract void setSessionTimestamp(long timestamp, boolean sessionStarted);

    public abstract void setUserPropertyInternal(String origin, String name, Object value, long timestamp);

    public abstract void updateDataCollection();
}
