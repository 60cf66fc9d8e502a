// Stand-in for the Mobile Ads AdMob adapter: the app names its class to key its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
