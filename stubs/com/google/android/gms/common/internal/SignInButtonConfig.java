// Stand-in for Google Play services' SignInButtonConfig.
package com.google.android.gms.common.internal;

import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.SignInButtonConfigCreator;

public class SignInButtonConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInButtonConfig> CREATOR = new SignInButtonConfigCreator();

    public final int versionCode;
    public final int buttonSize;
    public final int colorScheme;
    public final Scope[] scopes;

    public SignInButtonConfig(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        this.versionCode = versionCode;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }
}
