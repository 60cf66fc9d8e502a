// Stand-in for the measurement library's event utilities: digests, bundles of properties, event
// records, and answers sent to a result receiver under the key "r".
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkr;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MeasurementUtils {
    public static MessageDigest getMessageDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Conditional properties as bundles: app id, name and value. */
    public static ArrayList<Bundle> toBundleList(List<com.google.android.gms.measurement.internal.zzw> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (properties != null) {
            for (com.google.android.gms.measurement.internal.zzw property : properties) {
                Bundle bundle = new Bundle();
                // Only the app id, name and value go into each bundle in this stub; the
                // measurement library's conditional-property bundle also carries fields such as
                // origin and creation timestamp.
                bundle.putString("app_id", property.a);
                if (property.c != null) {
                    bundle.putString("name", property.c.name);
                    putValue(bundle, "value", property.c.a());
                }
                bundles.add(bundle);
            }
        }
        return bundles;
    }

    /** User properties as one bundle, by name. */
    public static Bundle toBundle(List<zzkr> properties) {
        Bundle bundle = new Bundle();
        if (properties != null) {
            for (zzkr property : properties) {
                putValue(bundle, property.name, property.a());
            }
        }
        return bundle;
    }

    /**
     * This stub turns a Double, like any non-Long value, into a string; the measurement library's
     * bundles keep a Double as a double.
     */
    private static void putValue(Bundle bundle, String key, Object value) {
        if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
    }

    public zzar createEvent(String appId, String name, Bundle params, String origin, long timestamp,
            boolean checkParams, boolean logged) {
        return new zzar(name, new zzam(params == null ? new Bundle() : new Bundle(params)), origin, timestamp);
    }

    private void send(zzw receiver, Bundle result) {
        try {
            receiver.zza(result);
        } catch (RemoteException e) {
            Log.w("Measurement", "Error returning result to receiver", e);
        }
    }

    public void sendResult(zzw receiver, String value) {
        Bundle result = new Bundle();
        result.putString("r", value);
        send(receiver, result);
    }

    public void sendResult(zzw receiver, ArrayList<Bundle> value) {
        Bundle result = new Bundle();
        result.putParcelableArrayList("r", value);
        send(receiver, result);
    }

    public void sendResult(zzw receiver, Bundle value) {
        Bundle result = new Bundle();
        result.putBundle("r", value);
        send(receiver, result);
    }

    public void sendResult(zzw receiver, byte[] value) {
        Bundle result = new Bundle();
        result.putByteArray("r", value);
        send(receiver, result);
    }
}
