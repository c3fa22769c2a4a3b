/*
 * Settings row holding one EditText inflated from common_edittext_layout_widget; getText and
 * setText go straight to it, and its text survives state saves through SavedState. The constructor
 * reads the inputType attribute only after super returns, since the EditText is created during the
 * superclass constructor.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

/**
 * Settings row with an EditText in widget_layout.
 */
public class EditTextLayout extends RowLayout {

	// Assigned in onInflated, which RowLayout calls from its constructor: no initializer here.
	protected EditText editText;

	public EditTextLayout(Context context) {
		this(context, null);
	}

	public EditTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 is EditTextLayout_inputType; without it the EditText keeps its own type.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.EditTextLayout, 0, 0);
		editText.setInputType(a.getInt(0, editText.getInputType()));
		// Returns the TypedArray for reuse; it must not be read after this.
		a.recycle();
	}

	@Override
	protected void onInflated(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against root so its layout params are generated, but with attachToRoot false;
		// addView attaches it on the next line.
		editText = (EditText) inflater.inflate(R.layout.common_edittext_layout_widget, root, false);
		root.addView(editText);
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only this class's SavedState is unpacked; other states pass to the superclass untouched.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		// The superclass state goes back first, and the saved text is applied after it.
		super.onRestoreInstanceState(ss.getSuperState());
		setText(ss.text);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.text = getText();
		return ss;
	}

	/**
	 * Carries the EditText content beside the superclass state; the Parcel constructor reads the
	 * text after the superclass fields, in the order writeToParcel writes it.
	 */
	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new EditTextLayoutSavedStateCreator();
		String text;

		public SavedState(Parcel in) {
			super(in);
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
