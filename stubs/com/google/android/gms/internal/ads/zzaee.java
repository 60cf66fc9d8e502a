// Stand-in for the Mobile Ads media content handle sent to the ad service (its obfuscated name).
package com.google.android.gms.internal.ads;

public interface zzaee {
}
