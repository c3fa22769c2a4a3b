/*
 * Parcelable creator that rebuilds ListDialogLayout.SavedState from a parcel and supplies typed
 * arrays of it while unparceling view state.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class ListDialogLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ListDialogLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListDialogLayout.SavedState[size];
    }
}
