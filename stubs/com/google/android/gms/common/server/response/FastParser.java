// Stand-in for Google Play services' FastParser: only its per-type field parser marker.
package com.google.android.gms.common.server.response;

public class FastParser {
    public interface a<T> {
    }
}
