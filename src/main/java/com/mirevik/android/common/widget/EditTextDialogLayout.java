package com.mirevik.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirevik.android.dc.R;

/**
 * Dialog row whose dialog holds one EditText; OK makes its content the row text.
 */
public class EditTextDialogLayout extends DialogLayout {

	/**
	 * Made with the row, so callers can set it up before any dialog is shown; every dialog
	 * reuses it.
	 */
	private EditText editText;

	public EditTextDialogLayout(Context context) {
		this(context, null);
	}

	public EditTextDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Sets the row text and the EditText content without notifying the listener.
	 */
	public void setDefaultValue(String value) {
		setText(value);
		editText.setText(value);
	}

	@Override
	protected void configureBuilder(AlertDialog.Builder builder) {
		// The EditText is still a child of the previous dialog's window after that dialog closed.
		if (editText.getParent() != null) {
			((ViewGroup) editText.getParent()).removeView(editText);
		}
		builder.setView(editText);
		// The rows set no button texts in XML; without texts the dialog would have no OK.
		builder.setPositiveButton(R.string.button_ok, this).setNegativeButton(R.string.button_cancel, this);
	}

	@Override
	protected void onDialogResult(boolean okResult) {
		if (okResult) {
			// The text is set first: listeners read it back through getText().
			String text = editText.getText().toString();
			setText(text);
			notifyValueChanged(text);
		}
	}

	@Override
	protected boolean isSoftInputAdjusted() {
		return true;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		setDefaultValue(ss.text);
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.text = getText();
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new EditTextDialogLayoutSavedStateCreator();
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
