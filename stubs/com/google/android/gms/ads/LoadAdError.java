// Stand-in for the Mobile Ads load error: its code and the answer's description.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String responseInfo;

    public LoadAdError(int code, String responseInfo) {
        this.code = code;
        this.responseInfo = responseInfo;
    }

    public int getCode() {
        return code;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code;
    }
}
