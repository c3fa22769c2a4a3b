/*
 * Settings row holding one read-only TextView inflated from common_textview_layout_widget; setText
 * writes to it, and its text is saved and restored through SavedState. Callers that need more than
 * the text reach the view through getTextView.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirevik.android.dc.R;

/**
 * Settings row with a read-only TextView in widget_layout.
 */
public class TextViewLayout extends RowLayout {

	// Assigned in onInflated, which RowLayout calls from its constructor: no initializer here.
	private TextView textView;

	public TextViewLayout(Context context) {
		this(context, null);
	}

	public TextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInflated(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against root for its layout params, with attachToRoot false, then attached by
		// addView.
		textView = (TextView) inflater.inflate(R.layout.common_textview_layout_widget, root, false);
		root.addView(textView);
	}

	public TextView getTextView() {
		return textView;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only this class's SavedState is unpacked; other states pass to the superclass untouched.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setText(ss.text);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		// Reads the text from the view itself, so text set through getTextView is saved as well.
		ss.text = textView.getText().toString();
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new TextViewLayoutSavedStateCreator();
		String text;

		public SavedState(Parcel in) {
			super(in);
			// Reads the text after the superclass fields, the same order in which writeToParcel
			// writes them.
			text = in.readString();
		}

		public SavedState(Parcelable in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(text);
		}
	}
}
