/*
 * Fetches the device advertising id through AdvertisingIdClient and caches it, with its
 * limit-ad-tracking flag, in fields until an expiry time. fetchAdvertisingId owns the cache.
 * getAdvertisingIdWithConsent may answer without touching the cache, and getAdvertisingIdHash
 * hashes the cached or fresh id. fetchAdvertisingId calls checkInitialized, so any lookup needs an
 * initialized helper.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.measurement.zzmj;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class AdvertisingIdHelper extends InitializableHelper {
    private String adId;
    private boolean limitAdTracking;
    /**
     * Clock time from which the id is looked up again. It is set before the lookup, so a failed
     * lookup's empty id is also reused until then.
     */
    private long expiryTime;

    AdvertisingIdHelper(MeasurementContext context) {
        super(context);
    }

    @Override
    protected final boolean onInitialize() {
        return false;
    }

    @Deprecated
    @WorkerThread
    final String getAdvertisingIdHash(String appId) {
        this.checkInitialized();
        String id = (String) this.fetchAdvertisingId(appId).first;
        MessageDigest digest = MeasurementUtils.getMessageDigest();
        String hash;
        if (digest == null) {
            hash = null;
        } else {
            // The digest bytes are read as a positive BigInteger and printed as uppercase hex,
            // zero-padded to at least 32 digits.
            hash = String.format(Locale.US, "%032X", new BigInteger(1, digest.digest(id.getBytes())));
        }

        return hash;
    }

    /**
     * Returns an empty id with flag false, and makes no lookup, when zzmj.zzb() is true,
     * AD_ID_CONSENT_CHECK is enabled and consent does not grant ad storage. Otherwise it returns
     * the cached or freshly fetched pair.
     */
    @NonNull
    @WorkerThread
    final Pair<String, Boolean> getAdvertisingIdWithConsent(String appId, ConsentState consent) {
        return zzmj.zzb() && this.getConfig().isEnabled((String) null, FeatureFlags.AD_ID_CONSENT_CHECK) && !consent.isAdStorageGranted() ? new Pair<>("", Boolean.FALSE) : this.fetchAdvertisingId(appId);
    }

    @Deprecated
    @NonNull
    @WorkerThread
    private final Pair<String, Boolean> fetchAdvertisingId(String appId) {
        this.checkInitialized();
        long now = this.getClock().now();
        String cachedId = this.adId;
        // Example: with a cache duration of 500 and a lookup at clock 1000, calls before 1500
        // return the stored pair.
        if (cachedId != null && now < this.expiryTime) {
            return new Pair<>(cachedId, this.limitAdTracking);
        } else {
            this.expiryTime = now + this.getConfig().getCacheDuration(appId);
            AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);

            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.getContext());
                // A null info keeps the id and flag from an earlier lookup, and falls back to an
                // empty id only if none was stored.
                if (info != null) {
                    this.adId = info.getId();
                    this.limitAdTracking = info.isLimitAdTrackingEnabled();
                }

                if (this.adId == null) {
                    this.adId = "";
                }
            } catch (Exception e) {
                this.getLogger().info.log("Unable to get advertising id", e);
                this.adId = "";
            }

            AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
            return new Pair<>(this.adId, this.limitAdTracking);
        }
    }
}
