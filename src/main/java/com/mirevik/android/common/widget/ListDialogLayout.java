package com.mirevik.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.mirevik.android.dc.Styleable;

/**
 * Dialog row offering a single-choice list. entries are the labels shown, entryValues the
 * parallel values; the value is reported to the listener as a String.
 */
public class ListDialogLayout extends DialogLayout {

	protected CharSequence[] entries;
	protected CharSequence[] entryValues;
	/**
	 * Index of the current value in entryValues, or -1. ListDialogLayoutClickListener sets it to
	 * the tapped item.
	 */
	protected int selectedIndex;

	private String value;

	public ListDialogLayout(Context context) {
		this(context, null);
	}

	public ListDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indices 0 and 1 are entries and entryValues; index 2 (flag) is not read.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ListDialogLayout, 0, 0);
		entries = a.getTextArray(0);
		entryValues = a.getTextArray(1);
		a.recycle();
		selectedIndex = -1;
	}

	@Override
	protected void configureBuilder(AlertDialog.Builder builder) {
		// A tap on an item confirms it at once, as the positive button would.
		builder.setSingleChoiceItems(entries, selectedIndex, new ListDialogLayoutClickListener(this));
	}

	@Override
	protected void onDialogResult(boolean okResult) {
		onSelectionConfirmed(okResult);
	}

	protected void onSelectionConfirmed(boolean ok) {
		if (ok && selectedIndex >= 0 && entryValues != null) {
			setValue(entryValues[selectedIndex].toString());
		}
	}

	public String getValue() {
		return value;
	}

	/**
	 * Shows the entry of the value when it is listed; an unlisted value leaves the text as it is.
	 * The listener hears of a changed value after value and text are set.
	 */
	public void setValue(String value) {
		boolean changed = value == null ? this.value != null : !value.equals(this.value);
		this.value = value;
		selectedIndex = indexOf(value);
		if (selectedIndex >= 0) {
			setText(entries[selectedIndex]);
		}
		if (changed) {
			notifyValueChanged(value);
		}
	}

	public void setEntries(CharSequence[] entries) {
		this.entries = entries;
	}

	public void setEntryValues(CharSequence[] entryValues) {
		this.entryValues = entryValues;
	}

	/**
	 * Finds the current value again after the arrays changed; a value no longer listed is
	 * dropped.
	 */
	public void refreshEntries() {
		selectedIndex = indexOf(value);
		if (selectedIndex >= 0) {
			setText(entries[selectedIndex]);
		} else {
			value = null;
			setText("");
		}
	}

	public void reset() {
		value = null;
		selectedIndex = -1;
		setText("");
	}

	private int indexOf(String value) {
		if (value != null && entryValues != null) {
			for (int i = 0; i < entryValues.length; i++) {
				if (value.equals(entryValues[i].toString())) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		// The value comes first: a dialog reopened by the parent shows it checked.
		setValue(ss.value);
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.value = value;
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new ListDialogLayoutSavedStateCreator();
		String value;

		public SavedState(Parcel in) {
			super(in);
			value = in.readString();
		}

		public SavedState(Parcelable in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(value);
		}
	}
}
