// Stand-in for the Mobile Ads media content of a native ad (no member is read).
package com.google.android.gms.ads;

public interface MediaContent {
}
