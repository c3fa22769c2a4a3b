/*
 * Keeps a code value beside the shown text and carries both through state save and restore.
 * onInflated adds one TextView to the row. setValueAndText changes value and text together, and
 * getValue and getText read them back. onSaveInstanceState wraps the parent's state in a
 * SavedState holding both, and onRestoreInstanceState unwraps it.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirevik.android.common.widget.RowLayout;
import com.mirevik.android.dc.R;

/**
 * Row holding a value (a code) and the text (a name) it shows. The caller opens a chooser
 * activity on a click and fills the row from its result.
 */
public class SelectInActivityLayout extends RowLayout {

	// Assigned in onInflated, which RowLayout calls from its constructor: no initializer here.
	private TextView textView;

	/**
	 * Never displayed; it stays null until setValueAndText runs or state is restored.
	 */
	private String value;

	public SelectInActivityLayout(Context context) {
		this(context, null);
	}

	public SelectInActivityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInflated(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing false to attachToRoot returns the TextView itself rather than root, which is why
		// it is added by hand.
		textView = (TextView) inflater.inflate(R.layout.common_textview_layout_widget, root, false);
		root.addView(textView);
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return textView.getText().toString();
	}

	public void setValueAndText(String value, String text) {
		this.value = value;
		textView.setText(text);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Null or any other state class goes to RowLayout unchanged. Because the class must match
		// exactly, a subclass of SavedState is not unwrapped here.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setValueAndText(ss.value, ss.text);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.value = value;
		ss.text = getText();
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		/**
		 * Android looks up this static CREATOR field by name to rebuild a SavedState from a
		 * Parcel.
		 */
		public static final Parcelable.Creator<Object> CREATOR = new SavedStateCreator();
		String value;
		String text;

		/**
		 * Reads value and then text, the same order writeToParcel writes them, so swapping either
		 * side would mix up the two strings.
		 */
		public SavedState(Parcel in) {
			super(in);
			value = in.readString();
			text = in.readString();
		}

		/**
		 * Used when saving: onSaveInstanceState fills value and text after this wraps the parent
		 * state.
		 */
		public SavedState(Parcelable in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(value);
			out.writeString(text);
		}
	}
}
