// Stand-in for Google Play services' WakeLockEvent.
package com.google.android.gms.common.stats;

import java.util.List;

/**
 * A plain class with public fields; Play services' WakeLockEvent is a parcelable stats event.
 */
public class WakeLockEvent {
    public final int versionCode;
    public final long timeMillis;
    public final int eventType;
    public final String wakeLockName;
    public final int wakeLockType;
    public final List<String> callingPackages;
    public final String eventKey;
    public final long elapsedRealtime;
    public final int deviceState;
    public final String secondaryWakeLockName;
    public final String hostPackage;
    public final float beginPowerPercentage;
    public final long timeout;
    public final String codePackage;
    public final boolean acquiredWithTimeout;

    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType, List<String> callingPackages, String eventKey, long elapsedRealtime, int deviceState, String secondaryWakeLockName, String hostPackage, float beginPowerPercentage, long timeout, String codePackage, boolean acquiredWithTimeout) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.eventKey = eventKey;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.hostPackage = hostPackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
        this.codePackage = codePackage;
        this.acquiredWithTimeout = acquiredWithTimeout;
    }
}
