// Stand-in for Google Play services' auth proxy client type (its obfuscated name).
package com.google.android.gms.internal.auth;

import unnamed.Api;

public interface zzak extends Api.Client {
}
