// Stand-in for Google Play services' auth proxy API implementation (its obfuscated name).
package com.google.android.gms.internal.auth;

import unnamed.ProxyApi;

public class zzar implements ProxyApi {
}
