/*
 * Parcelable creator for DatePickerDialogLayout.SavedState: it constructs one from a parcel and
 * makes correctly typed arrays when the platform restores saved state.
 */
package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class DatePickerDialogLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DatePickerDialogLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DatePickerDialogLayout.SavedState[size];
    }
}
