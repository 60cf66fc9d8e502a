/*
 * Holds the authorization state for one app, builds a map of device and app parameters, and posts
 * a token pair to a backend through a shared Volley queue. The full constructor reads version,
 * debug, install-source and country details from the context once and creates an HttpClient kept
 * in settings. The other fields start at defaults such as "" or "0", so they are non-null before
 * any reply arrives. AppAuthListener later writes lastStatus, authorized, fbShareEnabled and
 * c2dmEnabled from the reply that it parses into the shared response object.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;

import java.util.HashMap;
import java.util.Map;

public class AppAuthClient extends ContextHolder
{
    private static final String TAG = "ae";

    /**
     * Every auth reply is parsed into this one final object, so its state always reflects the
     * latest reply, not a history.
     */
    final AuthXmlResponse response = new AuthXmlResponse();
    String userId = "";
    String versionCode = "0";
    String versionName = "0";
    String appId = "";
    String buildNumber = "0";
    String deviceId = "";
    String locale = "";
    String installSource = "";
    String countryCode = "";
    boolean fbShareEnabled = false;
    boolean c2dmEnabled = false;
    boolean authorized = false;
    boolean debuggable = false;
    HttpClient settings = null;
    String signature = "";
    String fbId = "";
    String channel = "";
    String userAgent = "";
    boolean isTablet = false;
    String extraInfo = "";
    String installReferrer = "";
    String advertisingStatus = "";
    int retryCount = 0;
    String authEndpoint = "";
    private boolean initialized = false;
    int lastStatus = 0;

    /**
     * Leaves every field at its declared default; only the longer constructor fills in version,
     * install and country details.
     */
    public AppAuthClient(Context context) {
        super(context);
    }

    public AppAuthClient(Context context, String appId, String versionCode, String buildNumber, String locale,
                         String signature, String userId) {
        this(context);
        versionName = AppUtils.getAppVersion(getContext());
        // A null or empty version name becomes "0.0.0", so after this constructor the field never
        // holds null or an empty string.
        versionName = versionName == null || versionName.isEmpty() ? "0.0.0" : versionName;
        this.appId = appId;
        this.versionCode = versionCode;
        this.buildNumber = buildNumber;
        this.locale = locale;
        this.signature = signature;
        this.userId = userId;
        debuggable = AppUtils.isDebuggable(getContext());
        // Any exception from the install-source lookup is swallowed, which leaves installSource at
        // its default "".
        try {
            installSource = AppUtils.getInstallSource(getContext());
        } catch (Exception ignored) {

        }
        settings = new HttpClient(getContext());
        countryCode = AppUtils.getCountryCode();
        String.format("Constructor: %s, %s, %s, %s, %s, %s", new Object[] {
                this.appId, versionName, this.versionCode, this.buildNumber, this.locale, this.signature
        });
    }

    /**
     * Returns an empty map when context is null and otherwise fills a fixed set of string keys.
     * Numbers are turned into text, so an SDK_INT of 30 is stored under "sa" as "30", and the two
     * store-availability checks become "1" or "0".
     */
    public static Map<String, String> collectDeviceParams(Context context)
    {
        HashMap hashmap = new HashMap();
        if(context != null)
        {
            String s = null;
            Location location = AppUtils.getLastLocation(context);
            // Formats the location as "latitude,longitude", so 51.5 and -0.12 give "51.5,-0.12".
            // When no last location is known, the "coo" key below gets the literal text "null".
            if(location != null)
                s = (new StringBuilder()).append(location.getLatitude()).append(",").append(location.getLongitude()).toString();
            hashmap.put("so", Build.VERSION.RELEASE);
            hashmap.put("sa", (new StringBuilder()).append(Build.VERSION.SDK_INT).toString());
            hashmap.put("brand", Build.BRAND);
            hashmap.put("model", Build.MODEL);
            hashmap.put("am", AppUtils.isGooglePlayStoreAvailable(context) ? "1" : "0");
            hashmap.put("xm", AppUtils.isMarketAvailable(context) ? "1" : "0");
            hashmap.put("ct", (new StringBuilder()).append(NetworkUtils.getConnectionType(context)).toString());
            // A null operator name is stored as "" instead of null. The lookup runs a second time
            // to read the value.
            hashmap.put("cname", AppUtils.getNetworkOperatorName(context) == null ? "" : AppUtils.getNetworkOperatorName(context));
            hashmap.put("cnum", "");
            hashmap.put("did", AppUtils.getDeviceId(context));
            hashmap.put("aid", AppUtils.getAndroidId(context));
            hashmap.put("coo", s == null ? "null" : s);
            hashmap.put("mac", NetworkUtils.getMacAddress2(context));
            hashmap.put("pkg", context.getPackageName());
            hashmap.put("sig", AppUtils.getSignatureHash(context));
            hashmap.put("lang", AppUtils.getLocale());
            hashmap.put("display", AppUtils.getDisplayInfo(context));
            hashmap.put("as", AppUtils.getCountryCode());
            hashmap.put("device_id", AppUtils.getDeviceId(context));
        }
        return hashmap;
    }

    /**
     * Does nothing once the context is gone. Otherwise it builds a TokenRequest with the client
     * info, token and access token, and hands it to the shared NetworkQueue. The request runs
     * asynchronously, so this method returns before either listener fires.
     */
    public final void sendToken(final String accessToken, final String token) {
        if (!isContextGone()) {
            String url = String.format("%s%s", "https://api.backend.example", "/auth/f.php");
            final PurchaseCallback callback = null;
            TokenRequest request = new TokenRequest(
                url,
                AppUtils.getClientInfo(getContext()),
                token, accessToken,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object result) {
                        // The listener assumes the request delivers a TokenResponse; any other
                        // result type would fail on this cast.
                        TokenResponse response =
                            (TokenResponse) result;
                        StringBuilder logBuilder = new StringBuilder(
                            "SendTokenAsync::onResponse: response=");
                        logBuilder.append(response.toString());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                    }, new Response.ErrorListener() {

                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        String.format("SendTokenAsync::onErrorResponse: error=%s --- %s",
                             new Object[] { volleyError,
                                volleyError.networkResponse == null
                                    ? "" : new String(volleyError.networkResponse.data) });
                        String errorString;
                        if (volleyError == null) {
                            errorString = "";
                        } else {
                            errorString = volleyError.toString();
                        }
                        if (callback != null) {
                            callback.onError(new AppError(String.valueOf(errorString)));
                        }
                    }
                });
            // Turns off Volley's response cache for this request, so each call goes to the server.
            request.setShouldCache(false);
            NetworkQueue.getInstance(getContext()).add(request);
        }
    }
}
