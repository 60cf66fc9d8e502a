/*
 * Singleton zzdyb that reads a JSON response. When isSuccessful is true it passes the
 * appSettingsJson string to zzp.zzku().zzwz().zzeh, and it always returns zzdyr.zzag(null).
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzdyb;
import com.google.android.gms.internal.ads.zzdyr;
import com.google.android.gms.internal.ads.zzdyz;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettingsConverter implements zzdyb {
    public static final zzdyb INSTANCE = new AppSettingsConverter();

    private AppSettingsConverter() {
    }

    @Override
    public final zzdyz zzf(Object obj) throws JSONException {
        JSONObject json = (JSONObject) obj;
        // A missing isSuccessful key counts as false.
        if (json.optBoolean("isSuccessful", false)) {
            // getString throws JSONException when appSettingsJson is absent, so a success flag
            // with no payload makes the call fail.
            zzp.zzku().zzwz().zzeh(json.getString("appSettingsJson"));
        }
        return zzdyr.zzag(null);
    }
}
