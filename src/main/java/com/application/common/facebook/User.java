/*
 * Holds a Facebook user read from Graph JSON by Jackson, with unknown properties ignored. The
 * nested Picture and PictureData classes follow the JSON shape picture.data.url. As a Parcelable,
 * only id, picture URL and name cross activities; the silhouette flag and unusedData are dropped.
 */
package com.application.common.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

// tag essential data, omit the rest
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Parcelable {

    private static final String CLASS_NAME = "User";

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("picture")
    private Picture picture;

    @SuppressWarnings("FieldCanBeLocal")
    private Object unusedData = null;

    @JsonIgnoreProperties(ignoreUnknown = true)
    final class Picture {
        @JsonProperty("data")
        PictureData data;
        public Picture() { data = new PictureData(); }
        @JsonIgnoreProperties(ignoreUnknown = true)
        final class PictureData {
            @JsonProperty("url")
            String url = "";
            @JsonProperty("is_silhouette")
            boolean isSilhouette = false;
            public PictureData() { }
        }
    }

    /**
     * True only when id parses as a long greater than zero: "42" gives true, while "0", a
     * non-numeric id or null give false, because the exception is swallowed.
     */
    public final boolean isIdValid() {
        boolean isValid = false;
        try {
            isValid = Long.parseLong(this.id) > 0;
        } catch (Exception ignored) {}
        return isValid;
    }

    /**
     * Returns "" when picture or its data is null, because the resulting exception is caught.
     */
    public final String getPictureUrl() {
        try {
            return picture.data.url;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final boolean hasPicture() {
        String url = getPictureUrl();
        return url != null && url.length() > 0;
    }

    @Override
    public String toString() {
        return String.format("{id=%s, name=%s, picture_url=%s}", id, name, getPictureUrl());
    }

    public User() { }

    /**
     * The array is read in the order id, picture URL, name, which must match writeToParcel. A
     * Picture is always created, so getPictureUrl works after unparceling.
     */
    public User(Parcel in) {
        String data[] = new String[3];
        in.readStringArray(data);
        id = data[0];
        String pictureUrl = data[1];
        Picture newPicture = new Picture();
        newPicture.data.url = pictureUrl;
        this.picture = newPicture;
        name = data[2];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A missing picture is written as "", so the unparceled user gets an empty URL and
        // hasPicture returns false.
        dest.writeStringArray(new String[] {
                id,
                this.hasPicture() ? getPictureUrl() : "",
                name
        });
    }

    public static final Creator CREATOR = new Creator() {
        public User createFromParcel(Parcel in) { return new User(in); }
        public User[] newArray(int size) { return new User[size]; }
    };
}
