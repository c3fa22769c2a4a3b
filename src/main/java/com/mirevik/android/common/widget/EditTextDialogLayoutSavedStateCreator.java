/*
 * Parcelable creator that rebuilds EditTextDialogLayout.SavedState from a parcel and supplies
 * typed arrays of it while unparceling view state.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class EditTextDialogLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EditTextDialogLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EditTextDialogLayout.SavedState[size];
    }
}
