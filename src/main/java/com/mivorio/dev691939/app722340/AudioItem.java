/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR rebuilds each instance
 * without reading the parcel, so only the type itself crosses a parcel boundary.
 */
package com.mivorio.dev691939.app722340;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            // Nothing is read from the parcel, which matches writeToParcel writing nothing.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
