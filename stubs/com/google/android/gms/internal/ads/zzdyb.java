// Stand-in for the Mobile Ads asynchronous function type (its obfuscated name).
package com.google.android.gms.internal.ads;

import org.json.JSONException;

public interface zzdyb {
    zzdyz zzf(Object input) throws JSONException;
}
