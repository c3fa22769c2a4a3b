package com.mirevik.android.common.widget;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class DialogLayout$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<DialogLayout$SavedState> CREATOR = new DialogLayoutSavedStateCreator();
	boolean checked;
	Bundle bundle;

	/**
	 * Reads in writeToParcel order: parent state, then the flag, then the bundle.
	 */
	public DialogLayout$SavedState(Parcel in) {
		super(in);
		checked = (in.readInt() == 1) ? true : false;
		bundle = in.readBundle();
	}

	/**
	 * Used when saving. The caller fills in checked and bundle.
	 */
	public DialogLayout$SavedState(Parcelable in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(checked ? 1 : 0);
		out.writeBundle(bundle);
	}
}
