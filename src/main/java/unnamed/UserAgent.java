/*
 * Builds a user-agent string that describes the app and the device, held in one lazily created
 * shared instance. getInstance creates, clears or rebinds that instance depending on whether its
 * context is still there. getUserAgent then builds a new string through buildUserAgent on every
 * call. The string begins with the app label and version, then the OS release, device and system
 * info. A bracketed run of tagged "XX/value;" fields follows, covering display, carrier, network,
 * locale, debug state, Play services, advertising ID, location and stored account IDs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class UserAgent extends ContextHolder {

    private static final String TAG = "bk";

    /**
     * Stays null until getInstance gets a non-null context, and goes back to null when its context
     * is gone and getInstance is called with null.
     */
    private static UserAgent instance = null;

    /**
     * Private, so an instance can only come from getInstance.
     */
    private UserAgent(Context context) {
        super(context);
    }

    /**
     * Handles five cases. With no instance, a non-null context creates one and a null context
     * leaves it null. With an instance whose context is gone, null clears it and a non-null
     * context rebinds it. A live instance ignores the argument. A null result is logged before it
     * is returned.
     */
    public static UserAgent getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new UserAgent(context);
            }
        } else if (instance.isContextGone() && context == null) {
            instance = null;
        } else if (instance.isContextGone() && context != null) {
            instance.setContext(context);
        }
        if (instance == null) {
            Log.logError(TAG, String.format("Failed to get instance. {%s}", context));
        }
        return instance;
    }

    /**
     * Throws NullPointerException when the shared instance is null, even though it runs on an
     * instance. Otherwise it rebuilds the string on every call, with no caching.
     */
    public final String getUserAgent() {
        String ua = null;
        if (instance != null) {
            String uaKey2 = buildUserAgent();
            ua = uaKey2;
        }
        else {
            throw new NullPointerException("Component not initialized");
        }
        return ua;
    }

    private String buildUserAgent() {
        // Returns an empty string, not null, once the held context is gone.
        if (isContextGone()) {
            return "";
        }

        // These defaults stay when the package lookup throws: empty label, version "0" and version
        // code 0.
        String appText = "";
        String versionName = "0";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // versionCode holds the label resource id for a moment. A nonzero id is resolved as a
            // string, and zero falls back to the loaded label. The variable is then overwritten
            // with the real version code.
            versionCode = getContext().getApplicationInfo().labelRes;
            appText = versionCode != 0 ? getContext().getString(versionCode)
                    : getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
        String densityName;
        // Maps known dpi values to Android density bucket names. Any other value becomes, for
        // example, "unknown-450".
        switch (densityDpi) {
            case 120:
                densityName = "ldpi";
                break;
            case 160:
                densityName = "mdpi";
                break;
            case 213:
            case 240:
                densityName = "hdpi";
                break;
            case 260:
            case 280:
            case 300:
            case 320:
                densityName = "xhdpi";
                break;
            case 340:
            case 360:
            case 400:
            case 420:
            case 480:
                densityName = "xxhdpi";
                break;
            case 560:
            case 640:
                densityName = "xxxhdpi";
                break;
            default:
                densityName = "unknown-".concat(String.valueOf(densityDpi));
                break;
        }

        // A 1080x1920 screen with density 3.0 at 480 dpi gives "DI/{1080x1920x3.00}{480-xxhdpi};".
        String displayInfo = String.format(Locale.US, "DI/{%dx%dx%.2f}{%d-%s};",
                getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels,
                getContext().getResources().getDisplayMetrics().density,
                getContext().getResources().getDisplayMetrics().densityDpi,
                densityName);

        String carrierName;
        TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
        // Uses "unavailable" when there is no telephony service. Either value is then wrapped as
        // "CN/name;".
        if (telephonyManager != null) {
            carrierName = telephonyManager.getNetworkOperatorName();
        }
        else {
            carrierName = "unavailable";
        }
        carrierName = String.format(Locale.US, "CN/%s;", carrierName);

        String connectionTypeName = NetworkUtils.getConnectionTypeName(getContext());

        String languageLocale = getContext().getResources().getConfiguration().locale.toString();
        // An empty locale string drops the LL field completely instead of leaving "LL/;".
        if (!AppUtils.isEmpty(languageLocale)) {
            languageLocale = String.format(Locale.US, "LL/%s;", languageLocale);
        }
        else {
            languageLocale = "";
        }

        // Holds four 0/1 flags in order: app flagged debuggable, debugger attached, ADB enabled in
        // settings, and build properties matching common emulator markers. A debuggable app on a
        // real device, with a debugger attached and ADB on, gives "{1x1x1x0}". ADB is read from
        // Secure settings below API 17 and from Global settings from 17 on.
        String devStatus = String.format(Locale.getDefault(), "{%dx%dx%dx%d}", ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0,
                Debug.isDebuggerConnected() ? 1 : 0,
                (Build.VERSION.SDK_INT < 17
                        ? Settings.Secure.getInt(getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0)
                        : Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0)) == 1 ? 1 : 0,
                (Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.startsWith("unknown")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT)) ? 1 : 0);

        // Becomes "{1}" only when the Play services check passes.
        String playServicesStatus = "{0}";
        if (PlayServicesHelper.checkPlayServices(getContext())) {
            playServicesStatus = "{1}";
        }

        // the second call refreshes the static height read right after it
        Object displayResolution = AppUtils.getDisplayResolution(getContext());
        AppUtils.getDisplayResolution(getContext());
        // Width comes from the first call's return value and height from the static
        // AppUtils.displayHeight, so swapping or dropping the calls above changes this field.
        String usableResolution = String.format(Locale.getDefault(), "{%sx%d}", displayResolution, AppUtils.displayHeight);

        String advIdMark = PlayServicesHelper.getAdvertisingId(getContext());
        // A missing or empty advertising ID yields "{}". Otherwise the ID is fetched a second time
        // and wrapped in braces.
        if (advIdMark == null || advIdMark.isEmpty()) {
            advIdMark = "";
        } else {
            advIdMark = PlayServicesHelper.getAdvertisingId(getContext());
        }
        advIdMark = String.format(Locale.getDefault(), "{%s}", advIdMark);

        Location location = AppUtils.getLastLocation(getContext());
        // Rounds to two decimals with English formatting, so 12.346 and 6.781 give "12.35,6.78".
        // It is empty when there is no last location. The text is Base64-encoded under CO later.
        String lat = location != null
                ? String.format("%s,%s", String.format(Locale.ENGLISH, "%.2f", location.getLatitude()),
                        String.format(Locale.ENGLISH, "%.2f", location.getLongitude()))
                : "";

        SharedPreferencesStore preferencesStore = SharedPreferencesStore.getInstance(getContext());
        String myGoogleId;
        // Reads the stored Google ID only while the preferences store still has a context.
        // Otherwise it logs and uses an empty string.
        if (preferencesStore.isContextGone()) {
            Log.logError(SharedPreferencesStore.TAG, "getMyGoogleId:: invalid context");
            myGoogleId = "";
        }
        else {
            myGoogleId = preferencesStore.getSharedPreferences().getString("my-google-id", "");
        }

        StringBuilder builder = new StringBuilder();
        // Each %s placeholder is filled by the argument in the same position. Adding or removing a
        // field means changing both the placeholder and the argument at the same spot. The package
        // name, MAC address and coordinates are Base64-encoded from default-charset bytes. AV
        // removes the dots from the version name, so "1.2.3" becomes "AV/123;". Fields such as
        // displayInfo, carrierName and languageLocale are already tagged and are passed in as they
        // are.
        return builder.append(String.format(Locale.US, "%s/%s", appText, versionName)).append(String.format(Locale.US, " (Android OS/%s) %s %s [%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s%s]",
                Build.VERSION.RELEASE, Build.DEVICE, AppUtils.getSystemInfo(),
                String.format(Locale.US, "AV/%s;", versionName.replaceAll("\\.", "")),
                String.format(Locale.US, "BV/%s;", versionCode),
                String.format(Locale.US, "IS/%s;", playServicesStatus),
                String.format(Locale.US, "PN/%s;", Base64Util.encode(getContext().getPackageName().getBytes())),
                String.format(Locale.US, "DB/%s;", Build.BRAND),
                String.format(Locale.US, "DM/%s;", Build.MODEL),
                String.format(Locale.US, "DE/%s;", AppUtils.getDeviceKey(getContext())),
                String.format(Locale.US, "DA/%s;", AppUtils.getDeviceAttribute(getContext())),
                displayInfo, String.format(Locale.US, "OR/%s;", Build.VERSION.RELEASE),
                String.format(Locale.US, "SI/%s;", Build.VERSION.SDK_INT),
                String.format(Locale.US, "CA/%s;", Build.CPU_ABI), carrierName,
                String.format(Locale.US, "CT/%s;", AppUtils.isEmpty(connectionTypeName) ? "" : connectionTypeName),
                String.format(Locale.US, "MA/%s;", Base64Util.encode(NetworkUtils.getMacAddress2(getContext()).getBytes())),
                String.format(Locale.US, "CO/%s;", Base64Util.encode(lat.getBytes())),
                String.format(Locale.US, "AM/%s;", AppUtils.isAdTrackingLimited(getContext()) ? "1" : "0"),
                String.format(Locale.US, "PV/%s;", "" + PlayServicesHelper.getPlayServicesVersion(getContext())),
                languageLocale,
                String.format(Locale.US, "UI/%s;", UserSession.getInstance(getContext()).getUserId()),
                String.format(Locale.US, "FB/%s;", SharedPreferencesStore.getInstance(getContext()).getMyFacebookId()),
                String.format(Locale.US, "DG/%s;", devStatus),
                String.format(Locale.US, "GI/%s;", myGoogleId),
                String.format(Locale.US, "UU/%s;", usableResolution),
                String.format(Locale.US, "AD/%s;", advIdMark),
                String.format(Locale.US, "SG/%s;", AppUtils.getSignatureHash(getContext()))))
                .toString();
    }
}
