// Stand-in for Google Play services' legacy work-account API implementation (its obfuscated name).
package com.google.android.gms.internal.auth;

import unnamed.WorkAccountLegacyApi;

public class zzh implements WorkAccountLegacyApi {
}
