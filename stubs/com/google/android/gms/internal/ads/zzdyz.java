// Stand-in for the Mobile Ads future type (its obfuscated name): here always complete, with a value.
package com.google.android.gms.internal.ads;

public class zzdyz {
    final Object value;

    zzdyz(Object value) {
        this.value = value;
    }
}
