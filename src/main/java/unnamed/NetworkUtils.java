package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static final String TAG = "cv";
    private static String separator = ".";
    /**
     * Assembled from parts joined by separator.
     */
    static final String advertisingUrl = ("http://adv" + separator + "ads-host" + separator + "example");

    /**
     * Returns "" for a null context, missing ACCESS_WIFI_STATE, no Wi-Fi service or connection
     * info, or any exception. It never returns null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress2(Context context) {
        String str = "";
        if (context == null) {
            Log.logError(TAG, "getMacAddress: FATAL ERROR! invalid/null context");
            return str;
        } else if (!AppUtils.checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            String.format("getMacAddress: %s", new Object[]{"Missing permission android.permission.ACCESS_WIFI_STATE"});
            return str;
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                str = (wifiManager == null || wifiManager.getConnectionInfo() == null) ? "" : wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str == null ? "" : str;
        }
    }

    /**
     * Returns "Unknown" for a null context and "" when there is no active network. It returns
     * "WIFI" or a mobile subtype name when connected or connecting, and null otherwise.
     */
    @SuppressLint({"MissingPermission"})
    public static String getConnectionTypeName(Context context) {
        NetworkInfo.State state;
        NetworkInfo.State state2;
        Context context2 = context;
        String str = "Unknown";
        if (context2 == null) {
            return str;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
        ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            String.format("getConnectionTypeEx: FATAL ERR! activeNetworkInfo is null!%s", new Object[]{""});
            return "";
        }
        int type;
        try {
            type = activeNetworkInfo.getType();
        } catch (NullPointerException e) {
            String.format("getConnectionTypeEx: FATAL ERR! (%s)", new Object[]{e.getMessage()});
            return "";
        }
        // ConnectivityManager uses 1 for Wi-Fi and 0 for mobile. Any other type falls through to
        // the null return.
        if (type == 1) {
            state2 = connectivityManager.getNetworkInfo(1).getState();
            state = null;
        } else {
            if (type == 0) {
                state = connectivityManager.getNetworkInfo(0).getState();
                state2 = null;
            } else {
                state = null;
                state2 = null;
            }
        }
        if (state2 != null && (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING)) {
            return "WIFI";
        }
        if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
            // Names follow TelephonyManager's network type codes, with 0 as unknown. Codes above
            // 15 give "".
            switch (telephonyManager.getNetworkType()) {
                case 0:
                    return str;
                case 1:
                    return "GPRS";
                case 2:
                    return "EDGE";
                case 3:
                    return "UMTS";
                case 4:
                    return "CDMA";
                case 5:
                    return "EVDO rev. 0";
                case 6:
                    return "EVDO rev. A";
                case 7:
                    return "1xRTT";
                case 8:
                    return "HSDPA";
                case 9:
                    return "HSUPA";
                case 10:
                    return "HSPA";
                case 11:
                    return "iDen";
                case 12:
                    return "EVDO rev. B";
                case 13:
                    return "LTE";
                case 14:
                    return "eHRPD";
                case 15:
                    return "HSPA+";
                default:
                    return "";
            }
        }
        return null;
    }

    /**
     * Returns the active network type. It returns -1 for a null context, missing permission, no
     * active network, background data turned off, or any exception.
     */
    public static int getConnectionType(Context context) {
        int i = -1;
        if (context == null) {
            return i;
        }
        if (!AppUtils.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            String.format("getConnectionType: %s", new Object[]{"Missing permission android.permission.ACCESS_NETWORK_STATE"});
            return i;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && connectivityManager.getBackgroundDataSetting()) {
                return activeNetworkInfo.getType();
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * Needs both INTERNET and ACCESS_NETWORK_STATE; without either it reports false even when
     * connected.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable(Context context) {
        boolean hasPermission = AppUtils.checkPermission(context, "android.permission.INTERNET");
        if (!hasPermission) {
            return hasPermission;
        }
        boolean hasPermission2 = AppUtils.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        if (!hasPermission2) {
            return hasPermission2;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }
}
