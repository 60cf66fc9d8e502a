/*
 * Static helpers that query Android connectivity services for the Wi-Fi MAC address, a readable
 * name for the active connection, the numeric type of the active network, and whether a network is
 * usable. Three of them first check permissions through AppUtils.checkPermission. They return "",
 * -1 or false rather than touching a service they cannot use, and they catch the failures they
 * expect instead of throwing.
 */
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
    static final String advertisingUrl = ("http://adv" + separator + "ads-host" + separator + "example");

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress2(Context context) {
        String macAddress = "";
        if (context == null) {
            Log.logError(TAG, "getMacAddress: FATAL ERROR! invalid/null context");
            return macAddress;
        } else if (!AppUtils.checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            String.format("getMacAddress: %s", new Object[]{"Missing permission android.permission.ACCESS_WIFI_STATE"});
            return macAddress;
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                macAddress = (wifiManager == null || wifiManager.getConnectionInfo() == null) ? "" : wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return macAddress == null ? "" : macAddress;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getConnectionTypeName(Context context) {
        NetworkInfo.State mobileState;
        NetworkInfo.State wifiState;
        String unknownName = "Unknown";
        if (context == null) {
            return unknownName;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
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
        // Any type other than Wi-Fi and mobile falls through to the null return.
        if (type == ConnectivityManager.TYPE_WIFI) {
            // The state comes from the per-type NetworkInfo, not from activeNetworkInfo.
            wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            mobileState = null;
        } else {
            if (type == ConnectivityManager.TYPE_MOBILE) {
                mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                wifiState = null;
            } else {
                mobileState = null;
                wifiState = null;
            }
        }
        if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
            return "WIFI";
        }
        if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
            // Network types newer than HSPA+ give "".
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return unknownName;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "EVDO rev. 0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "EVDO rev. A";
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "1xRTT";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HSDPA";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "iDen";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "EVDO rev. B";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "LTE";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "eHRPD";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "HSPA+";
                default:
                    return "";
            }
        }
        return null;
    }

    /**
     * Returns the active network's ConnectivityManager type, for example TYPE_MOBILE (0) or
     * TYPE_WIFI (1). It returns -1 for a null context, a missing permission, no active network,
     * background data turned off, or any exception.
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
            // When the background data setting is off, the result is -1 even though a connection
            // exists.
            if (activeNetworkInfo != null && connectivityManager.getBackgroundDataSetting()) {
                return activeNetworkInfo.getType();
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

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
