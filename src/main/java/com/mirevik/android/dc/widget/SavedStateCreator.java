/*
 * Parcelable creator that rebuilds SelectInActivityLayout.SavedState objects from a Parcel and
 * makes typed arrays of them for unparceling.
 */
package com.mirevik.android.dc.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements
		Parcelable.Creator<Object> {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new SelectInActivityLayout.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SelectInActivityLayout.SavedState[size];
	}
}
