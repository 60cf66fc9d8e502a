/*
 * Carries an error message that can travel through a Parcel. writeToParcel writes the message as a
 * one-element string array, and the Parcel constructor, which CREATOR calls, reads it back into a
 * one-element array, so both sides must keep that shape.
 */
package com.application.common.exceptions;

import android.os.Parcel;
import android.os.Parcelable;

public class AppError implements Parcelable {
    public static final Parcelable.Creator<AppError> CREATOR = new Parcelable.Creator<AppError>() {
        @Override
        public final AppError createFromParcel(Parcel parcel) {
            return new AppError(parcel);
        }

        @Override
        public final AppError[] newArray(int i) {
            return new AppError[i];
        }
    };
    /**
     * Defaults to empty, though the String constructor can still set it to null.
     */
    public String message = "";

    public AppError(Parcel parcel) {
        String[] strArr = new String[1];
        parcel.readStringArray(strArr);
        this.message = strArr[0];
    }

    public AppError(String str) {
        this.message = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringArray(new String[]{this.message});
    }

    @Override
    public String toString() {
        return this.message;
    }
}
