/*
 * Holds the parameters for one request: the application context, a name taken from adUnitId,
 * settable mediaType and value strings, and a map of string extras.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public final class AdRequestParams {
    public final Context appContext;
    public final Map<String, String> extras;
    public String mediaType;
    public String value;
    public final String name;

    public AdRequestParams(Context applicationContext, String adUnitId) {
        // Keeps the application context, not the caller's context, so this object does not hold on
        // to an Activity.
        this.appContext = applicationContext.getApplicationContext();
        this.name = adUnitId;
        // TreeMap keeps the extras sorted by key.
        this.extras = new TreeMap<>();
    }
}
