// Stand-in for the Mobile Ads media type of an ad's viewability session.
package com.google.android.gms.ads.nonagon.transaction.omid;

public enum OmidMediaType {
    DISPLAY, VIDEO, UNKNOWN
}
