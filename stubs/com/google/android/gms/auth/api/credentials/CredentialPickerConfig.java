// Stand-in for Google Play services' credentials CredentialPickerConfig.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.CredentialPickerConfigCreator;

public class CredentialPickerConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialPickerConfig> CREATOR = new CredentialPickerConfigCreator();

    public final int versionCode;
    public final boolean showAddAccountButton;
    public final boolean showCancelButton;
    public final boolean forNewAccount;
    public final int promptInternalId;

    public CredentialPickerConfig(int versionCode, boolean showAddAccountButton, boolean showCancelButton, boolean forNewAccount, int promptInternalId) {
        this.versionCode = versionCode;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;
        this.forNewAccount = forNewAccount;
        this.promptInternalId = promptInternalId;
    }
}
