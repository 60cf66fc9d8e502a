// Stand-in for Google Play services' FastJsonResponse: only its parcelable field description.
package com.google.android.gms.common.server.response;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.server.converter.zab;

import unnamed.FieldCreator;

public abstract class FastJsonResponse {
    public static class Field<I, O> extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Field> CREATOR = new FieldCreator();

        public final int versionCode;
        public final int typeIn;
        public final boolean typeInArray;
        public final int typeOut;
        public final boolean typeOutArray;
        public final String outputFieldName;
        public final int safeParcelableFieldId;
        public final String concreteTypeName;
        public final zab converter;

        public Field(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray,
                String outputFieldName, int safeParcelableFieldId, String concreteTypeName, zab converter) {
            this.versionCode = versionCode;
            this.typeIn = typeIn;
            this.typeInArray = typeInArray;
            this.typeOut = typeOut;
            this.typeOutArray = typeOutArray;
            this.outputFieldName = outputFieldName;
            this.safeParcelableFieldId = safeParcelableFieldId;
            this.concreteTypeName = concreteTypeName;
            this.converter = converter;
        }
    }
}
