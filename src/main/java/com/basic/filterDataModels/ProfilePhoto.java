/*
 * Holds one photo URL read by Gson from the JSON key url, and carries it between Android
 * components as a Parcelable. The parcel holds only the URL string, written by writeToParcel and
 * read back by the Parcel constructor through CREATOR.
 */
package com.basic.filterDataModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePhoto implements Parcelable {

    @SerializedName("url")
    @Expose
    private String url;

    public ProfilePhoto() {
    }

    /**
     * Reads the one string that writeToParcel writes, so any field added later must be written and
     * read in the same order.
     */
    protected ProfilePhoto(Parcel in) {
        url = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild objects from a parcel.
     */
    public static final Creator<ProfilePhoto> CREATOR = new Creator<ProfilePhoto>() {
        @Override
        public ProfilePhoto createFromParcel(Parcel in) {
            return new ProfilePhoto(in);
        }

        @Override
        public ProfilePhoto[] newArray(int size) {
            return new ProfilePhoto[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
