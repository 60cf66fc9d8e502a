// Stand-in for Google Play services' account-transfer string-list bundle (its obfuscated name).
package com.google.android.gms.auth.api.accounttransfer;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.ArrayList;

import unnamed.StringListBundleCreator;

public class zzo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzo> CREATOR = new StringListBundleCreator();

    public final int versionCode;
    public final ArrayList<String> first;
    public final ArrayList<String> second;
    public final ArrayList<String> third;
    public final ArrayList<String> fourth;
    public final ArrayList<String> fifth;

    public zzo(int versionCode, ArrayList<String> first, ArrayList<String> second, ArrayList<String> third, ArrayList<String> fourth, ArrayList<String> fifth) {
        this.versionCode = versionCode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
