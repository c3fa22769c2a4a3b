/*
 * Parcelable creator that rebuilds DialogLayout.SavedState from a parcel and allocates typed
 * arrays of it while unparceling.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DialogLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DialogLayout.SavedState[size];
    }
}
