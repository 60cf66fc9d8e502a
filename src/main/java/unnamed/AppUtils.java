/*
 * Static helpers an Android app calls from anywhere: facts about the device and the app, screen
 * and bitmap work, wake locks, intents, and small string, hash and time tools. Several results are
 * cached in static fields after their first read (the device id, Android ID, stored UUID, ad
 * parameters and last location), and refreshDeviceInfo clears only the device id and the location.
 * getDeviceId walks a chain of sources and takes the first usable one: the telephony id, the
 * advertising id, the MAC and Bluetooth addresses, the serial, a UUID kept in shared preferences,
 * the Android ID, and finally a hash. Screenshots flow from getScreenShot through resizeBitmap and
 * bitmapToBytes into a Base64 JPEG string. Many methods swallow exceptions and return an empty,
 * zero, false or null result instead of throwing.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class AppUtils {
    /**
     * Log tag passed to every Log.logError call in this class.
     */
    private static final String TAG = "da";

    /**
     * Set while getScreenShot is capturing, so a second call that arrives meanwhile returns null
     * instead of drawing the view again. It is cleared after each attempt, failed ones included.
     */
    private static AtomicBoolean screenshotInProgress = new AtomicBoolean(false);

    /**
     * Unix seconds at which the stored UUID was created. getUuid fills it in when it generates a
     * UUID or reads one back; it stays 0 before that, or when the stored time can't be parsed.
     */
    public static long uuidTime;

    /**
     * Returns the app package name without a trailing '.beta'
     */
    public static String getAppPackageName(Context context) {

        // A null context yields an empty string rather than a package name.
        if (context == null) {
            return "";
        }

        String packageName = context.getPackageName();

        // Strips only a trailing suffix: "com.x.app.beta" becomes "com.x.app", while
        // "com.x.beta.app" is left unchanged.
        if (packageName.endsWith(".beta")) {
            packageName = packageName.substring(0, packageName.length() - ".beta".length());
        }

        return packageName;
    }

    /**
     * Hands the URI to whatever activity handles ACTION_VIEW. Returns false when startActivity
     * throws, for example when no app can open the URI or the context is null.
     */
    public static boolean openInDefaultBrowser(Context context, Uri uri) {

        boolean ok = true;

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            String.format("OpenInDefaultBrowser: WARN! (%s) %s", uri, e.getMessage());
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    /**
     * Parses the text into a Uri first; a null url makes the parse throw, which is caught here and
     * reported as false.
     */
    public static boolean openInDefaultBrowser(Context context, String url) {

        boolean ok = false;

        try {
            ok = openInDefaultBrowser(context, Uri.parse(url));
        } catch (Exception e) {
            String.format("OpenInDefaultBrowser: WARN! (%s) %s", url, e.getMessage());
            e.printStackTrace();
        }

        return ok;
    }

    /**
     * Opens this app's store listing through the market scheme. It uses the raw package name, so a
     * ".beta" build points at the listing for its own ".beta" id.
     */
    public static boolean openMarketPage(Context context) {

        boolean ok;

        try {
            ok = openInDefaultBrowser(context, Uri.parse("market://details?id=" + context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    /**
     * Asks the package manager whether any activity can handle a market link. The dummy id only
     * shapes the URI; the query depends on the scheme, not on an app with that id existing.
     */
    public static boolean isMarketAvailable(Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dummy"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

        return list != null && list.size() > 0;
    }

    /**
     * Runs the same query as isMarketAvailable, but returns true only when one of the resolving
     * activities belongs to a package whose name starts with the Play Store's package.
     */
    public static boolean isGooglePlayStoreAvailable(Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dummy"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).activityInfo.packageName.startsWith("com.android.vending")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when the package is installed and reports at least one signing signature. An unknown
     * package makes getPackageInfo throw NameNotFoundException, which gives false.
     */
    public static boolean hasPackageInstalled(Context context, String packageName) {

        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest.getInstance("SHA").update(signature.toByteArray());
                return true;
            }
        } catch (Exception e) {
            String.format("hasPackageInstalled: failed (%s)", packageName);
        }

        return false;
    }

    /**
     * A lighter check than hasPackageInstalled: any application info found for the name counts as
     * installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            String.format("isAppInstalled: failed (%s)", packageName);
            return false;
        }
    }

    /**
     * Units accepted by getDateDifference, numbered 1 to 4 from seconds to days.
     */
    public static final class DateUnit {
        public static final int SECONDS = 1;
        public static final int MINUTES = SECONDS + 1;
        public static final int HOURS = MINUTES + 1;
        public static final int DAYS = HOURS + 1;
        private static final int[] VALUES =
                new int[]{SECONDS, MINUTES, HOURS, DAYS};

        /**
         * Returns a copy, so callers that change the array can't alter VALUES.
         */
        public static int[] values() {

            return VALUES.clone();
        }

        protected DateUnit() {

            super();
        }
    }

    /**
     * Reads the last line_count entries of the device log by running the logcat tool and returns
     * them as one newline-separated string. A null context or any failure gives an empty string.
     */
    public static String getLogcat(Context ctx, int line_count) {

        if (ctx == null) {
            Log.logError(TAG, "getLogcat: FATAL ERROR! context is null");
            return "";
        }

        try {
            // "-t N" prints the most recent N lines and then exits. "-v time" puts a date and a
            // time before each message, which the split below relies on.
            String cmd = String.format(Locale.getDefault(), "logcat -t %d -v time", line_count);
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            StringBuilder log = new StringBuilder();
            int line_cnt_before = 0;
            int line_cnt_after = 0;

            String last_line_type = "";

            while ((line = bufferedReader.readLine()) != null) {
                // Splits each line into at most three parts: date, time and the rest of the line.
                // Lines with fewer than three parts are dropped. When two consecutive lines have
                // identical text after the timestamp, only the first is kept, because the
                // comparison ignores the time.
                String[] blocks = line.split(" ", 3);

                if (blocks.length >= 3) {
                    line_cnt_before++;
                    String tag = blocks[2];

                    // skip consecutive lines with the same message
                    if (!last_line_type.equals(tag)) {
                        last_line_type = tag;
                        log.append(line + "\n");
                        line_cnt_after++;
                    }
                }
            }

            String.format(Locale.getDefault(), "getLogcat: DEBUG: before=%d, after=%d",
                    line_cnt_before, line_cnt_after);

            return log.toString();
        } catch (Exception e) {
            // Any failure, such as the process not starting or a read error midway, yields an
            // empty string rather than a partial log.
            return "";
        }
    }

    /**
     * Falls back to "unknown" only when the telephony service is missing or throws. Otherwise
     * whatever the service reports is returned, possibly an empty string.
     */
    public static String getNetworkOperatorName(Context context) {

        String ops_name = "unknown";

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                ops_name = manager.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }

        return ops_name;
    }

    /**
     * Cached result of getDeviceId; null until the first call, and null again after
     * refreshDeviceInfo.
     */
    private static String deviceId;
    /**
     * Cached Android ID filled in by getAndroidId; refreshDeviceInfo leaves it set.
     */
    private static String androidId;

    /**
     * Drops the cached device id and location, so that the next reads take the device's current
     * values (permissions granted since the first read included).
     */
    public static void refreshDeviceInfo() {
        deviceId = null;
        lastLocation = null;
    }

    /**
     * Returns the cached id, or else picks the first usable value from a fixed chain of sources.
     * Each step runs only while uuid is still null. Values that look blank, such as long runs of
     * zeros, are discarded so the next source is tried. The chosen value is cached until
     * refreshDeviceInfo is called.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        if (deviceId != null) {
            return deviceId;
        }

        String uuid = null;
        // The telephony id is read only when READ_PHONE_STATE is granted; without it, the chain
        // starts at the advertising id.
        boolean has_phone_state_perm = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // A throwing telephony service leaves uuid null, so the chain moves on to the next source.
        try {

            if (has_phone_state_perm) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                uuid = telephonyManager.getDeviceId();

                if (uuid != null) {
                    // An id containing ten zeros in a row is treated as a placeholder and
                    // discarded.
                    if (uuid.contains("0000000000")) {
                        Log.logError(TAG, String.format("getDeviceID: got invalid imei data: '%s'", uuid));
                        uuid = null;
                    }
                }
            }
        } catch (Exception e) {
        }

        if (uuid == null) {
            uuid = PlayServicesHelper.getAdvertisingId(context);
            if (uuid != null) {
                // Ids longer than 32 characters are cut to their first 31, so a 36-character
                // advertising id becomes 31 characters.
                if (uuid.length() > 32) {
                    uuid = uuid.substring(0, 31);
                }
            }
        }

        if (uuid == null) {
            // A surviving MAC address is Base64-encoded before use, so the id carries it in that
            // form rather than colon-separated.
            uuid = NetworkUtils.getMacAddress2(context);
            if (uuid != null) {
                // Matches addresses with five zero octets, such as 02:00:00:00:00:00, which count
                // as unavailable.
                if (uuid.contains("00:00:00:00:00")) {
                    // this is invalid data
                    Log.logError(TAG, String.format("getDeviceID: got invalid mac data: '%s'", uuid));
                    uuid = null;
                }
            }

            if (uuid != null) {
                uuid = Base64Util.encode(uuid.getBytes());
            }
        }

        if (uuid == null) {
            // Reached only when no MAC address survived; it applies the same zero check and Base64
            // encoding as the MAC step.
            uuid = getBluetoothAddress(context);
            if (uuid != null) {
                if (uuid.contains("00:00:00:00:00")) {
                    // this is invalid data
                    Log.logError(TAG, String.format("getDeviceID: got invalid bt data: '%s'", uuid));
                    uuid = null;
                }
            }

            if (uuid != null) {
                uuid = Base64Util.encode(uuid.getBytes());
            }
        }

        if (uuid == null) {
            uuid = Build.SERIAL;

            // A null, empty or "unknown" serial is rejected, and the chain moves on.
            if (uuid == null || uuid.isEmpty() || uuid.toLowerCase().contains("unknown")) {
                Log.logError(TAG, String.format("getDeviceID: got invalid serial data: '%s'", uuid));
                uuid = null;
            }
        }


        if (uuid == null) {
            // getUuid returns the random UUID kept in preferences. Right after it finds and clears
            // a malformed stored value it returns null, and the chain then goes on to the Android
            // ID.
            uuid = AppUtils.getUuid(context);
            if (uuid != null) {
                if (uuid.length() > 32) {
                    uuid = uuid.substring(0, 31);
                }
            }
        }

        if (uuid == null) {
            uuid = getAndroidId(context);
        }

        // Last resort, used when even the Android ID is null or empty.
        if (uuid == null || uuid.isEmpty()) {
            uuid = generateFallbackId(context);
        }

        // Cached even when the fallback gave an empty string, since that is non-null. Later calls
        // return it without rerunning the chain until refreshDeviceInfo is called.
        deviceId = uuid;
        return uuid;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID once and keeps it in androidId. A null context or content
     * resolver returns whatever is already cached, possibly null.
     */
    public static String getAndroidId(Context context) {

        if (AppUtils.androidId == null && context != null && context.getContentResolver() != null) {
            AppUtils.androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    /**
     * Returns the adapter's hardware address, or null when the BLUETOOTH permission is missing,
     * there is no adapter, or reading the address throws.
     */
    @SuppressLint("MissingPermission")
    private static String getBluetoothAddress(Context context) {

        String addr = null;

        if (AppUtils.checkPermission(context, Manifest.permission.BLUETOOTH)) {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                try {
                    addr = btAdapter.getAddress();
                } catch (Exception e) {
                }
            }
        } else {
            String.format("getBluetoothAddress: WARN!! missing permission %s", Manifest.permission.BLUETOOTH);
        }

        return addr;
    }

    /**
     * Derives a 16-hex-digit id from the Android ID: the string's hashCode is written out in
     * decimal, hashed with md5, and the first 16 hex digits are kept. A null Android ID becomes
     * the text "null" through the string concatenation, so a result is still produced. Any
     * exception leaves an empty string.
     */
    private static String generateFallbackId(Context context) {
        String pseudoID = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String fallbackID = "";

        try {
            fallbackID = AppUtils.md5("" + pseudoID.hashCode()).substring(0, 16);
        } catch (Exception e) {
        }

        return fallbackID;
    }

    /**
     * Random UUID cached for the process. The first getUuid call loads it from, or writes it to,
     * the "PREF_UUID" preferences.
     */
    private static String uuid;

    /**
     * Synchronized so two concurrent first calls can't each create and store a different UUID. The
     * stored value is "<uuid> <seconds>", that is, the UUID, a space and a number such as 42. A
     * value that doesn't split into exactly two tokens is overwritten with an empty string and
     * null is returned, so the next call creates a fresh UUID.
     */
    public synchronized static String getUuid(Context context) {

        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("PREF_UUID", Context.MODE_PRIVATE);
            String s = prefs.getString("PREF_UUID", null);
            SharedPreferences.Editor editor = prefs.edit();

            if (s == null || s.isEmpty()) {

                uuid = UUID.randomUUID().toString();
                // The creation time is stored alongside the UUID and mirrored in uuidTime.
                uuidTime = TimeUtils.unixTimeSeconds();

                editor.putString("PREF_UUID", String.format(Locale.US, "%s %d", uuid, uuidTime));
                // commit writes synchronously, so the UUID is persisted before it is returned.
                editor.commit();
            } else {

                String[] tokens = s.split(" ");

                if (tokens.length == 2) {
                    uuid = tokens[0];
                    // A non-numeric time part gives 0 through coverUserId2Long, but the UUID is
                    // still accepted.
                    uuidTime = coverUserId2Long(tokens[1]);
                } else {

                    editor.putString("PREF_UUID", "");
                    editor.commit();
                }
            }
        }

        return uuid;
    }

    /**
     * Returns Build.SERIAL, or an empty string for a null, empty or "unknown" value, or when
     * reading it throws.
     */
    public static String getSerial() {
        String serial = "";

        try {

            serial = Build.SERIAL;

            if (serial == null || serial.isEmpty() || serial.toLowerCase().contains("unknown")) {
                serial = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            serial = "";
        }

        return serial;
    }

    /**
     * Formats width x height x density, for example 1080x2340x2.7500. Locale.US keeps the decimal
     * separator a dot whatever the device language. A null context gives "0x0x0".
     */
    public static String getDisplayInfo(Context context) {
        if (context == null) {
            Log.logError(TAG, "getDisplayInfo: invalid context");
            return "0x0x0";
        }

        final int SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        final int SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
        final float SCREEN_DENSITY = context.getResources().getDisplayMetrics().density;
        return String.format(Locale.US, "%dx%dx%.4f", SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_DENSITY);
    }

    /**
     * Width in raw pixels from the resources' display metrics; 0 for a null context.
     */
    public static int getScreenWidth(Context context) {

        if (context == null) {
            Log.logError(TAG, "getScreenWidth: invalid context");
            return 0;
        }

        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height in raw pixels, status bar included; 0 for a null context.
     */
    public static int getScreenHeight(Context context) {

        if (context == null) {
            Log.logError(TAG, "getScreenHeight: invalid context");
            return 0;
        }

        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Density scale factor, for example 2.0 on an xhdpi screen; 0 for a null context.
     */
    public static float getScreenDensity(Context context) {

        if (context == null) {
            Log.logError(TAG, "getScreenDensity: invalid context");
            return 0;
        }

        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Makes the platform log the slow or leaking calls of the app's threads.
     */
    public static void enableStrictMode(Activity activity) {
        // The thread policy covers only the calling thread; the VM policy covers the whole
        // process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    /**
     * Joins language and country with an underscore, for example "en_US". A locale without a
     * country gives "en_".
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * versionName of this package, or an empty string for a null context or a failed lookup.
     */
    public static String getAppVersion(Context context) {

        if (context == null) {
            Log.logError(TAG, "getAppVersion: FATAL ERROR! context is null");
            return "";
        }

        String pkg = context.getPackageName();

        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            Log.logError(TAG, String.format("getAppVersion: failed! %s", e));
        }

        return "";
    }

    /**
     * versionCode of this package, or 0 for a null context or a failed lookup.
     */
    public static int getAppVersionCode(Context context) {

        if (context == null) {
            Log.logError(TAG, "getAppVersion: FATAL ERROR! context is null");
            return 0;
        }

        String pkg = context.getPackageName();

        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            Log.logError(TAG, String.format("getAppVersionCode: failed! %s", e));
        }

        return 0;
    }

    /**
     * Turns the version name into a number by deleting its dots, so "1.2.3" becomes 123 and "1.10"
     * and "11.0" both give 110. Returns -1 when there is no version name, and -2 when the
     * remaining text isn't an integer, for example "1.2-beta".
     */
    public static int getAppVersionInt(Context context) {

        int ver = -1;

        String ver_str = getAppVersion(context);

        if (ver_str.length() <= 0) {
            return ver;
        }

        try {

            ver = Integer.parseInt(ver_str.replace(".", ""));

        } catch (Exception e) {
            Log.logError(TAG, String.format("getAppVersionInt: failed! %s", e));
            ver = -2;
        }

        return ver;
    }

    /**
     * Parses a decimal long. Any failure, null included, is logged and gives 0, so 0 also stands
     * for unparsable input.
     */
    public static long coverUserId2Long(String uid) {
        long num = 0;

        try {
            num = Long.parseLong(uid);
        } catch (Exception e) {
            Log.logError(TAG, String.format("coverUserId2Long: failed! '%s' --- %s", uid, e));
            num = 0;
        }

        return num;
    }

    /**
     * True only when the text parses as a decimal long, such as "-42". Null, "", "4.2" or values
     * beyond the long range give false.
     */
    public static boolean isLong(String inp) {

        try {
            Long.parseLong(inp);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Builds a throwaway WebView to read its user agent. With a null context, or when creating the
     * WebView throws, the JVM's http.agent property is returned instead.
     */
    @Deprecated
    public static String getUserAgent(Context context) {

        try {
            return (context != null) ? (new WebView(context)).getSettings().getUserAgentString() : System.getProperty("http.agent");
        } catch (Exception e) {
            Log.logError(TAG, String.format("getUserAgent1::ERR: %s", e.getMessage()));
            return System.getProperty("http.agent");
        }
    }

    /**
     * Cached result of getAdParams, built on first use.
     */
    private static String adParams;

    /**
     * True for null or zero-length text.
     */
    public static boolean isEmpty(CharSequence text) {

        if (text == null || text.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads a string from the app's manifest meta-data by key. Returns null when there is no
     * meta-data block, the key is absent or the lookup fails.
     */
    public static String getMetadataString(Context pAppContext, String pAppName) {

        try {
            ApplicationInfo ai = pAppContext.getPackageManager().getApplicationInfo(pAppContext.getPackageName(), PackageManager.GET_META_DATA);

            if (ai.metaData != null) {
                return ai.metaData.getString(pAppName);
            }
        } catch (Exception e) {
            Log.logError(TAG, String.format("getManifestMetadataStr: ERR: name=%s, err=%s", pAppName, e.getMessage()));
        }

        return null;
    }

    /**
     * Builds the result once and caches it in adParams. The format is "A-B-1,200,", where A and B
     * are "1" when checkEtcHostFile found no line with the matching word, and "0" otherwise. For
     * example, a file whose lines contain only the first word gives "0-1-1,200,".
     */
    public static String getAdParams() {

        if (adParams == null) {
            String ret = "";

            ret += checkEtcHostFile("admob") ? "1" : "0";
            ret += "-";
            ret += checkEtcHostFile("mopub") ? "1" : "0";
            ret += "-";

            decodeToString("aHR0cDovL2Fkcy5tb3B1Yi5jb20vbS9hZA==");

            ret += "1";
            ret += ",";
            ret += "200";
            ret += ",";

            adParams = ret;
        }

        return adParams;
    }

    /**
     * Returns true only when the file at the decoded path could be read to its end with no line
     * containing str. A matching line, or any error while opening or reading the file, gives
     * false.
     */
    public static boolean checkEtcHostFile(String str) {

        boolean ret = true;

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(decodeToString("L2V0Yy9ob3N0cw=="))));

            String line;

            while ((line = reader.readLine()) != null) {

                if (line.contains(str)) {

                    ret = false;
                    break;
                }
            }

            reader.close();
        } catch (Exception e) {
            ret = false;
        }

        String.format("CheckEtcHostFile:: string: %s, ret=%s", str, ret);

        return ret;
    }

    /**
     * Applies three tests in order, any one of which means tablet: the WebView user agent contains
     * "tablet", the telephony service reports no phone radio, or the screen diagonal is at least 6
     * inches.
     */
    public static boolean isTablet(Context context) {

        if (context == null) {
            return false;
        }

        try {

            String userAgent = (new WebView(context)).getSettings().getUserAgentString();

            if (userAgent.contains("tablet")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }

        if (context != null) {

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (windowManager != null) {

                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Integer division truncates each side to whole inches before the diagonal is
                // taken. For example, 1080x2340 pixels at 440 dpi gives 2 and 5, a diagonal of
                // about 5.39, so not a tablet.
                int widthInches = outMetrics.widthPixels / outMetrics.densityDpi;
                int heightInches = outMetrics.heightPixels / outMetrics.densityDpi;
                double screenInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

                if (screenInches >= 6.0) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the md5 of the secret followed by the device id, as 32 hex digits, or an empty
     * string on failure. Repeat calls with the same secret give the same code for as long as the
     * cached device id holds.
     */
    public static String generateVCode(Context ctx, String secret) {

        String ret = "";

        try {
            String uuid = getDeviceId(ctx);
            String message = secret + uuid;
            ret = AppUtils.md5(message);
        } catch (Exception e) {
            Log.logError(TAG, "generateVCode:: ERROR!");
            Log.logError(TAG, e.getMessage());
        }

        return ret;
    }

    /**
     * Hex md5 of the string's bytes in the platform default charset. The result is an empty string
     * only when the MD5 algorithm is unavailable.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Base64-decodes the text and builds a string in the default charset; any decoding failure
     * yields an empty string.
     */
    public static String decodeToString(String in) {
        byte[] out = null;
        String outs = "";
        try {

            out = Base64Util.decode(in);
            outs = new String(out, 0, out.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outs;
    }

    /**
     * True when called on the thread that runs the main looper.
     */
    public static boolean isMainThread() {

        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Get a byte array from a Bitmap
     *
     * @param bitmap A bitmap
     * @param format The compression format to use
     * @param level  Hint to the compressor, 0-100. 0 meaning compress for small size, 100 meaning compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting
     * @return A byte array of the bitmap
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format,
                                        int level) {
        byte[] ret = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Writes the compressed image into memory; a null bitmap skips this step and gives
            // null.
            bitmap.compress(format, level, bos);
            ret = bos.toByteArray();
        }
        return ret;
    }

    /**
     * Counts the bytes held by the bitmap's pixels. Before API 12, which lacks getByteCount, it is
     * row bytes times height: 1080 pixels at 4 bytes each is 4320 per row, times 1920 rows gives
     * 8,294,400.
     */
    private static long bitmapByteCount(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return bitmap.getByteCount();
        }
    }

    /**
     * get root view
     */
    public static View getContentView(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Notifies an action that contentView has inflated
     */
    @SuppressLint("NewApi")
    public static void onNotifyInflateComplete(final View layout, final Action onInflate) {

        String.format(Locale.getDefault(), "onNotifyInflateComplete: begin: sdk_int=%d", Build.VERSION.SDK_INT);

        if (layout == null) {
            Log.logError(TAG, "onNotifyInflateComplete: FATAL ERROR! layout is null!");
            return;
        }

        // Registers a global-layout listener that runs onInflate once, at the first layout pass
        // after this call, when the view's size is known.
        ViewTreeObserver observer = layout.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener removes itself before running the action, so later layout passes
                // don't run it again. API 16 renamed the removal method, hence the two branches.
                if (Build.VERSION.SDK_INT >= 16) {

                    String.format(Locale.getDefault(),
                            "onNotifyInflateComplete::onGlobalLayout: #1 -- %d/%d", Build.VERSION.SDK_INT, Build.VERSION_CODES.JELLY_BEAN);

                    if (layout != null) {
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } else {

                    String.format(Locale.getDefault(),
                            "onNotifyInflateComplete::onGlobalLayout: #2 -- %d/%d", Build.VERSION.SDK_INT, Build.VERSION_CODES.JELLY_BEAN);

                    if (layout != null) {
                        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }

                if (onInflate != null) {
                    onInflate.run();
                }
            }
        });
    }

    /**
     * Draws the activity's content view into a new bitmap through the drawing cache. Returns null
     * for a null activity, while another capture is under way, or when drawing fails, for example
     * when the cache is null because the view has not been laid out.
     */
    public static Bitmap getScreenShot(Activity activity) {

        if (activity == null) {
            return null;
        }

        Bitmap bitmap = null;

        try {

            if (screenshotInProgress.get()) {
                return null;
            }

            screenshotInProgress.set(true);

            View root = AppUtils.getContentView(activity);
            // Enable the drawing cache, draw the root view into the cache
            root.setDrawingCacheEnabled(true);
            // Copies the cache bitmap before the cache is disabled, since disabling the cache can
            // release the cached bitmap.
            Bitmap shot = Bitmap.createBitmap(root.getDrawingCache());
            root.setDrawingCacheEnabled(false);

            long size = AppUtils.bitmapByteCount(shot);
            size /= 1024;

            String.format(Locale.getDefault(), "getSShot: {%s} bitmap: %dx%d, size: %dKB", activity.getClass().getSimpleName(), shot.getWidth(), shot.getHeight(), size);

            bitmap = shot;
        } catch (Exception e) {
        }

        // Runs after both success and a caught exception, so the flag can't stay set. The early
        // return above skips this because that call never set the flag.
        screenshotInProgress.set(false);
        return bitmap;
    }

    /**
     * Scales the screenshot to target_width: a 1080-pixel-wide shot with target_width 270 gets
     * scale 0.25. Without a screenshot, the scale is 1 and the overload below returns null.
     */
    public static String getScreenShotStr(Activity activity, int quality, int target_width) {

        Bitmap scr = getScreenShot(activity);

        return getScreenShotStr(scr, quality, scr != null ? (float) target_width / (float) scr.getWidth() : 1f);
    }

    /**
     * Scales the bitmap, compresses it to JPEG at the given quality (0 to 100) and returns the
     * bytes as Base64 text; a null bitmap gives null. Flag 0 is Base64.DEFAULT, which breaks the
     * text into lines.
     */
    public static String getScreenShotStr(Bitmap bitmap, int quality, float scale) {
        String scrStr = null;
        Bitmap kek = null;
        if (bitmap != null) {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            long size = AppUtils.bitmapByteCount(bitmap);

            kek = resizeBitmap(bitmap, scale);
            byte[] jpegBytes = bitmapToBytes(kek, Bitmap.CompressFormat.JPEG, quality);
            scrStr = Base64.encodeToString(jpegBytes, 0);

            if (scrStr != null && scrStr.length() > 0) {
                String.format(Locale.getDefault(), "getScreenShotStr: %dx%d, sz: %d, scale: %.2f, %dx%d, quality: %d, data len: %d, str len: %d",
                        w, h, size,
                        scale, kek.getWidth(), kek.getHeight(), quality, jpegBytes.length, scrStr.length());
            } else {
                Log.logError(TAG, "getScreenShotStr: image failed #2");
            }
        } else {
            Log.logError(TAG, "getScreenShotStr: image failed #1");
        }
        return scrStr;
    }

    /**
     * Scales both sides by the same factor, truncating: 1080x2340 at 0.25 gives 270x585. A scale
     * of 0 returns the bitmap unchanged. A filter value of false means no bilinear filtering.
     */
    private static Bitmap resizeBitmap(Bitmap bitmap, float scale) {

        final int w = (int) (bitmap.getWidth() * scale);
        final int h = (int) (bitmap.getHeight() * scale);

        if (scale == 0) {
            Log.logError(TAG, "resizeBitmap: WARN! Invalid scale!");
            return bitmap;
        }

        Bitmap ret = Bitmap.createScaledBitmap(bitmap, w, h, false);

        return ret;
    }

    /**
     * Wakes the screen at full brightness through a wake lock with an 8-second timeout, after
     * which the lock releases itself. Returns false without the WAKE_LOCK permission, or when
     * acquiring the lock throws.
     */
    public static boolean turnScreenOn(Context context, String tag) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);

        boolean ok = true;

        if (checkPermission(context, Manifest.permission.WAKE_LOCK)) {
            try {
                wl.acquire(8000); // 8s

            } catch (Exception e) {
                ok = false;
                e.printStackTrace();
            }
        } else {
            Log.logError(TAG, "TurnScreenOn: FAILED. Missing manifest permission!");
            return false;
        }

        return ok;
    }

    /**
     * Acquires a partial wake lock with no timeout, which keeps the CPU running until the caller
     * passes it to releaseWakeLock. Returns null without the WAKE_LOCK permission, or when the
     * power service or newWakeLock fails. If only acquire fails, an unheld lock is returned.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, String tag) {
        final int WAIT_PERIOD_MS = 20 * 60 * 1000;

        String.format(Locale.getDefault(), "acquireWakeLock: %s, timeout: %d", tag, WAIT_PERIOD_MS);

        if (!checkPermission(context, Manifest.permission.WAKE_LOCK)) {
            return null;
        }
        PowerManager.WakeLock wl = null;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
            wl.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wl;
    }

    /**
     * Releases the lock only while it is held, so null, already released or timed-out locks are
     * all ignored. Exceptions are printed, not thrown.
     */
    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {

        String.format("releaseWakeLock: %s", wakeLock);

        if (wakeLock == null) {
            return;
        }

        try {

            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            else {
                String.format("releaseWakeLock: DEBUG: not held! %s", wakeLock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears FLAG_KEEP_SCREEN_ON on the activity's window. The flag keeps the screen on
     * only while that window is visible.
     */
    public static void keepScreenOn(Activity activity, boolean enabled) {

        String.format("KeepScreenOn: mode=%s", enabled);

        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns the Base64 SHA-1 digest of the app's signing certificate; with several signatures,
     * the loop leaves the last one's hash. Base64.DEFAULT adds a line break, which the final
     * replaceAll strips. On failure, the result is "null-nosign-" followed by the exception
     * message.
     */
    public static String getSignatureHash(Context context) {

        String ret = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                ret = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {

            ret = "null-nosign-" + e.getMessage();
        }

        return ret.replaceAll("[\n\r]", "");
    }

    /**
     * Vibrates for the given number of milliseconds when VIBRATE is granted and a vibrator service
     * exists. Returns true only after the vibrate call returns without throwing.
     */
    @SuppressWarnings("ResourceType")
    @SuppressLint("MissingPermission")
    public static boolean vibrate(Context context, int millis) {

        if (AppUtils.checkPermission(context, Manifest.permission.VIBRATE)) {

            try {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    v.vibrate(millis);
                    return true;
                }
            } catch (Exception e) {
                Log.logError(TAG, String.format("Vibrate: ERR: %s", e.getMessage()));
            }
        } else {
            String.format("Vibrate: WARN!! missing permission %s", Manifest.permission.VIBRATE);
        }

        return false;
    }

    /**
     * Computes the time from dateStr, parsed with dateFmt, to now, truncated to the chosen
     * DateUnit. Each step divides and returns once its unit matches: 90 minutes ago gives 5400
     * seconds, 90 minutes, 1 hour or 0 days. A parse failure gives -1, an unknown unit gives 0,
     * and future dates give negative values or zero.
     */
    public static long getDateDifference(String dateStr, String dateFmt, int returnedUnit) {
        Date date = new Date();

        // Locale.ITALY decides how month and day names in dateStr are read.
        SimpleDateFormat format = new SimpleDateFormat(dateFmt, Locale.ITALY);
        Date then_date = null;

        try {
            then_date = format.parse(dateStr);
        } catch (Exception e) {
            Log.logError(TAG, "getDateDifference: FATAL ERROR!!! Exception!!!! " + e.getMessage());
            return -1;
        }

        long millis = new Date().getTime() - then_date.getTime();

        millis /= 1000;

        if (returnedUnit == AppUtils.DateUnit.SECONDS) {
            return millis;
        }

        millis /= 60;

        if (returnedUnit == AppUtils.DateUnit.MINUTES) {
            return millis;
        }

        millis /= 60;

        if (returnedUnit == AppUtils.DateUnit.HOURS) {
            return millis;
        }

        millis /= 24;

        if (returnedUnit == AppUtils.DateUnit.DAYS) {
            return millis;
        }

        return 0;
    }



    /**
     * Today's number: local days since 1 January 1970.
     */
    public static long getDayNumber(Context context) {
        // Adds the zone's offset at this instant, daylight saving included, before dividing by the
        // 86,400,000 ms in a day, so the number changes at local midnight.
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }

    /**
     * Checks the permission for the calling process or this app; a null context counts as not
     * granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean granted = false;

        if (context != null) {
            granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            Log.logError(TAG, "checkPermission: invalid context!");
        }

        return granted;
    }

    /**
     * Sends the message right away, under the same rules as the delayed overload.
     */
    public static void sendMessage(Handler handler, String ... strings) {
        sendMessage(handler, 0, strings);
    }

    /**
     * Posts a message whose Bundle carries strings[0] under "WORKER_THREAD_NOTIFY". At least one
     * string is required, since strings[0] throws on an empty list. A null handler sends nothing,
     * and a delay of 0 sends at once instead of scheduling.
     */
    public static void sendMessage(Handler handler, long delayMs, String... strings) {

        if (handler == null) {
            return;
        }

        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();

        bundle.putString("WORKER_THREAD_NOTIFY", strings[0]);

        for (String s : strings) {
            bundle.putString("_param_" + "0", s);
        }

        msg.setData(bundle);

        if (delayMs == 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delayMs);
        }
    }

    /**
     * Reads the app's label from its string resource. An app whose label is literal text has
     * labelRes 0, so getString throws and an empty string is returned.
     */
    public static String getAppName(Context context) {
        String name = "";

        try {

            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;

            name = context.getString(stringId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Icon resource id from the app's ApplicationInfo, or 0 when the package lookup fails.
     */
    public static int getAppIconResId(Context context) {

        String pkg = context.getPackageName();
        ApplicationInfo ai = null;
        PackageManager pm = context.getPackageManager();

        try {

            ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            pm.getResourcesForApplication(ai);

            return ai.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Decodes the icon resource into a bitmap; null when there is no icon id.
     */
    private static Bitmap getAppIconBitmap(Context context) {

        int res_icon = getAppIconResId(context);

        if (res_icon > 0) {

            return BitmapFactory.decodeResource(context.getResources(), res_icon);
        }

        return null;
    }

    /**
     * Wraps the icon bitmap in a drawable that takes its density from the context's resources;
     * null when there is no icon.
     */
    public static Drawable getAppIconDrawable(Context context) {

        Bitmap icon = getAppIconBitmap(context);

        if (icon != null) {
            return new BitmapDrawable(context.getResources(), icon);
        }

        return null;
    }

    /**
     * Turns XML text into a byte stream in the charset named by the first encoding attribute
     * found, such as encoding="ISO-8859-1"; without one, UTF-8 is used. A charset name the
     * platform doesn't support gives null.
     */
    public static InputStream convertStringToInputStream(String xmlContent) {

        InputStream ret = null;

        try {
            String encoding = "UTF-8";
            Pattern p = Pattern.compile("encoding=\"(.*?)\"");
            Matcher m = p.matcher(xmlContent);

            if (m.find()) {
                encoding = m.group(1);
                String.format("ConvertStringToIS:: found encodeTypeName=%s", encoding);
            }

            ret = new ByteArrayInputStream(xmlContent.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns a new Vector with all of v1's elements followed by all of v2's. Neither input
     * changes, and a null input throws.
     */
    public static Vector<?> mergeVectors(Vector<?> v1, Vector<?> v2) {
        Vector v = new Vector();

        for (Object element : v1) {
            v.add(element);
        }

        for (Object element : v2) {
            v.add(element);
        }

        return v;
    }

    /**
     * Lays a full-screen, mostly opaque black panel (alpha 0xDD, 221 of 255) with rounded corners
     * over the activity's content. Its click listener takes taps, so the views beneath don't get
     * them. A long press hides the panel, though it stays in the view tree.
     */
    public static void addOverlay(Activity activity) {

        RelativeLayout onTop = new RelativeLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        onTop.setLayoutParams(params);

        onTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        onTop.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                v.setVisibility(View.GONE);
                return true;
            }
        });

        // Eight radii, one x and y pair for each corner, all 4 pixels. Null inset and inner radii
        // make the shape solid.
        RoundRectShape rect = new RoundRectShape(new float[]{4, 4, 4, 4, 4, 4, 4, 4}, null, null);
        ShapeDrawable dr = new ShapeDrawable(rect);
        dr.getPaint().setColor(0xDD000000);

        onTop.setBackgroundDrawable(dr);

        ViewGroup g = (ViewGroup) getContentView(activity);

        if (g != null) {
            g.addView(onTop);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. Returns 0 when the context is
     * null, the resource is missing or the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {

        int height = 0;

        if (context == null) {
            Log.logError(TAG, "getStatusBarHeight: invalid context!");
            return 0;
        }

        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * Latest known location, shared by getLastLocation and the listener it registers;
     * refreshDeviceInfo clears it.
     */
    static Location lastLocation;

    /**
     * While nothing is cached, finds the best enabled provider that doesn't cost money. It tries
     * coarse accuracy first when ACCESS_COARSE_LOCATION is granted, and fine accuracy only when
     * that found no provider. It seeds the cache from the provider's last known fix, which may be
     * null, and registers a listener that refreshes the cache with a minimum interval of 15
     * minutes and a minimum distance of 200 metres.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastLocation(final Context pCtx) {

        if (lastLocation == null && pCtx != null) {

            // Locks on the context object, so concurrent callers passing the same context wait for
            // each other.
            synchronized (pCtx) {
                LocationManager lm = null;
                boolean coarse_loc_permitted = false;
                boolean fine_loc_permitted = false;
                String provName = null;

                if (pCtx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    coarse_loc_permitted = true;

                    lm = (LocationManager) pCtx.getSystemService(Context.LOCATION_SERVICE);

                    if (lm != null) {

                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                        criteria.setCostAllowed(false);
                        provName = lm.getBestProvider(criteria, true);
                    }
                }

                if (provName == null) {

                    if (pCtx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        fine_loc_permitted = true;
                        lm = (LocationManager) pCtx.getSystemService(Context.LOCATION_SERVICE);

                        if (lm != null) {

                            Criteria criteria = new Criteria();
                            criteria.setAccuracy(Criteria.ACCURACY_FINE);
                            criteria.setCostAllowed(false);
                            provName = lm.getBestProvider(criteria, true);

                        }
                    }
                }

                if ((fine_loc_permitted || coarse_loc_permitted) && provName != null) {

                    lastLocation = lm.getLastKnownLocation(provName);

                    // Updates arrive on the context's main looper, whatever thread called this.
                    lm.requestLocationUpdates(
                            provName,
                            /*minTime*/ 15 * 60 * 1000,
                            /*minDistance*/ 200f,
                            new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    lastLocation = location;
                                }

                                @Override
                                public void onProviderDisabled(String provider) {
                                }

                                @Override
                                public void onProviderEnabled(String provider) {
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }
                            },
                            pCtx.getMainLooper());
                }
            }
        }

        return lastLocation;
    }

    /**
     * Returns the current thread's stack as text, one frame per line, starting with the frames of
     * the lookup itself.
     */
    public static String getStackTrace() {

        return stackTraceToString(
                Thread.currentThread().getStackTrace()
        );
    }

    /**
     * Gives an empty string for a null or empty array.
     */
    private static String stackTraceToString(StackTraceElement[] e) {
        StringBuilder ret = new StringBuilder();

        if (e != null && e.length > 0) {
            for (StackTraceElement ste : e) {
                ret.append(ste.toString());
                ret.append("\n");
            }
        }

        return ret.toString();
    }

    /**
     * Opens a mail app through a mailto link with the subject and body URI-encoded; the address
     * goes in unencoded. Returns false for a null context or an empty address, or when no app
     * handles the link.
     */
    public static boolean sendEmail(Context mContext, String addr, String title, String body) {
        boolean ret = false;

        if (mContext == null) {
            return false;
        }

        if (addr == null || addr.isEmpty()) {
            return false;
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("plain/text");
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{addr});
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);

            // send email
            Intent mailIntent = new Intent(Intent.ACTION_VIEW);
            String url = String.format("mailto:%s?subject=%s&body=%s", addr, Uri.encode(title), Uri.encode(body));
            mailIntent.setData(Uri.parse(url));
            mContext.startActivity(mailIntent);

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    // Compress data with GZIP compression
    public static byte[] compressGzip(String input) throws IOException {

        // Null input gives null rather than an empty archive.
        if (input == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length());
        GZIPOutputStream gout = new GZIPOutputStream(baos);

        // Bytes come from the platform default charset. Closing the gzip stream before reading the
        // buffer writes the gzip trailer; without that step the data would be incomplete.
        gout.write(input.getBytes());
        gout.close();

        byte[] compressed = baos.toByteArray();

        baos.close();

        return compressed;
    }

    /**
     * The key that opens the app's encrypted values: the hash of the app's signing certificate.
     */
    public static String getCryptoKey(Context context) {
        // Passes through getSignatureHash's failure text, "null-nosign-" plus the exception
        // message, so callers get a string even when the signature can't be read.
        return getSignatureHash(context);
    }

    /**
     * A key bound to this device: the md5 of its device id.
     */
    public static String getDeviceKey(Context context) {
        // Depends on the cached device id, so the key changes only when getDeviceId picks a
        // different id, for example after refreshDeviceInfo.
        return md5(getDeviceId(context));
    }

    /**
     * The app's URLs name its servers' hosts. The setting "app.backend" (a system property), when
     * given, points them all at that base instead, e.g. "http://localhost:8080".
     */
    public static String resolveUrl(String url) {
        String backend = System.getProperty("app.backend");
        if (isEmpty(backend) || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", backend);
    }

    /**
     * Set as a side effect of getDisplayResolution; read it only after that call.
     */
    public static int displayHeight;

    /**
     * The usable width of the screen in pixels; its usable height (below the status bar) is left in
     * displayHeight.
     */
    public static int getDisplayResolution(Context context) {
        // Screen height minus status bar height, for example 2340 - 63 = 2277.
        displayHeight = getScreenHeight(context) - getStatusBarHeight(context);
        return getScreenWidth(context);
    }

    /**
     * The kernel's version, e.g. "4.19.113".
     */
    public static String getSystemInfo() {
        return System.getProperty("os.version");
    }

    public static String getDeviceAttribute(Context context) {
        // Build.HARDWARE is the hardware name the platform reports for the board.
        return Build.HARDWARE;
    }

    /**
     * Ad tracking counts as limited while no advertising id could be had.
     */
    public static boolean isAdTrackingLimited(Context context) {
        return !PlayServicesHelper.hasAdvertisingId(context);
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the application flags, which is set when the manifest
        // marks the app debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The package of the store that installed the app; null when installed by hand.
     */
    public static String getInstallSource(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static String getCountryCode() {
        // Country part of the default locale, for example "US"; empty when the locale has none.
        return Locale.getDefault().getCountry();
    }

    /**
     * How the app introduces itself to its servers: its user agent.
     */
    public static String getClientInfo(Context context) {
        return UserAgent.getInstance(context).getUserAgent();
    }

    /**
     * The free space of the app's storage, in MB.
     */
    public static int getStorageSize(Context context) {
        // Free bytes divided by 1,048,576 and truncated: 3,500,000,000 bytes give 3337.
        return (int) (context.getFilesDir().getFreeSpace() / (1024 * 1024));
    }

    /**
     * The text of a message dialog's button.
     */
    public static String getDialogButtonText(Context context) {
        // The platform's localized OK label.
        return context.getString(android.R.string.ok);
    }

    /**
     * Whether a value (an id from a server) is there at all.
     */
    public static boolean validate(String value) {
        // False for null or empty text.
        return !isEmpty(value);
    }

    /**
     * A time given as unix seconds in text; throws on anything else.
     */
    public static long parseTime(String seconds) {
        // Surrounding spaces are trimmed first, so " 42 " gives 42. A null argument throws a
        // NullPointerException.
        return Long.parseLong(seconds.trim());
    }

    /**
     * Whether the activity can still show a dialog.
     */
    public static boolean prepareDialog(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
