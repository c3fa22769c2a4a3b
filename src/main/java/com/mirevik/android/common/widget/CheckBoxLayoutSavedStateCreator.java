/*
 * Parcelable creator that rebuilds CheckBoxLayout.SavedState from a parcel and allocates typed
 * arrays of it while unparceling.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckBoxLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CheckBoxLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CheckBoxLayout.SavedState[size];
    }
}
