/*
 * Parcelable wrapper around a single busTo string: writeToParcel writes it, and the private Parcel
 * constructor, reached through CREATOR, reads it back, so a BackBean can travel inside a Bundle or
 * Intent.
 */
package com.beldavex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackBean implements Parcelable {
    public static final Parcelable.Creator<BackBean> CREATOR = new Parcelable.Creator<BackBean>() {
        public BackBean createFromParcel(Parcel source) {
            return new BackBean(source);
        }

        public BackBean[] newArray(int size) {
            return new BackBean[size];
        }
    };
    private String busTo;

    private BackBean(Parcel in) {
        busTo = in.readString();
    }

    public String getBusTo() {
        return busTo;
    }


    public BackBean(String bus) {
        busTo = bus;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(busTo);

    }

    public int describeContents() {
        return 0;
    }

}
