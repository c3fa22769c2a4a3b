package com.mirevik.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CheckBoxLayout$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<CheckBoxLayout$SavedState> CREATOR = new CheckBoxLayoutSavedStateCreator();
	boolean checked;

	public CheckBoxLayout$SavedState(Parcel in) {
		super(in);
		// Reads in the same order writeToParcel writes: parent state first, then the flag as 1 or
		// 0.
		checked = (in.readInt() == 1) ? true : false;
	}

	/**
	 * Used when saving. checked stays false until the caller sets it.
	 */
	public CheckBoxLayout$SavedState(Parcelable in) {
		super(in);
	}

	public final boolean isChecked() {
		return checked;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(checked ? 1 : 0);
	}
}
