/*
 * A RowLayout row that keeps a boolean checked flag and mirrors it into an inflated CheckBox. The
 * CheckBox is only assigned in onInflated, so setChecked needs that hook to have run first.
 * setChecked acts only on a real change, updating the box and calling notifyValueChanged. The flag
 * survives view state saving through the nested SavedState, written to the parcel as 1 or 0.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mirevik.android.dc.R;

public class CheckBoxLayout extends RowLayout {

	/**
	 * Source of truth returned by isChecked and saved with the view state; the CheckBox only
	 * displays it.
	 */
	private boolean checked;
	private CheckBox checkBox;

	public CheckBoxLayout(Context context) {
		this(context, null);
	}

	public CheckBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new CheckBoxClickListener(this));
	}

	@Override
	protected final void onInflated(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.common_checkbox_layout_widget, root, true);
		checkBox = (CheckBox) view.findViewById(R.id.checkbox);
	}

	public final boolean isChecked() {
		return checked;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only an exact SavedState instance is unwrapped; anything else, null included, goes to
		// the superclass unchanged.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
		} else {
			SavedState ss = (SavedState) state;
			super.onRestoreInstanceState(ss.getSuperState());
			setChecked(ss.isChecked());
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.checked = checked;
		return ss;
	}

	public void setChecked(boolean checked) {
		// Equal values return early, so restoring an unchanged state sends no change notification.
		if (this.checked != checked) {
			this.checked = checked;
			checkBox.setChecked(this.checked);
			notifyValueChanged(this.checked);
		}
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new CheckBoxLayoutSavedStateCreator();
		boolean checked;

		public SavedState(Parcel in) {
			super(in);
			// Reads the int written by writeToParcel: 1 means checked, any other value unchecked.
			checked = (in.readInt() == 1) ? true : false;
		}

		public SavedState(Parcelable in) {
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
}
