/*
 * Parcelable creator that rebuilds TextViewLayout.SavedState from a parcel and allocates typed
 * arrays of it while unparceling.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class TextViewLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TextViewLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextViewLayout.SavedState[size];
    }
}
