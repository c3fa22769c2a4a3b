/*
 * A RowLayout row that shows a text view and, when showDialog runs, builds an AlertDialog from
 * attributes read in the constructor. Subclasses hook in through setupCustomView, configureBuilder
 * and onDialogResult. The view itself listens to the dialog: onClick records which button was
 * pressed, and onDismiss clears the dialog and reports whether that was the positive button. While
 * the dialog is open, saving view state stores the dialog's bundle in SavedState so that restoring
 * reopens it.
 */
package com.mirevik.android.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

public class DialogLayout extends RowLayout implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {

	/**
	 * Layout inflated as the dialog body; the constructor's attribute at index 4 and
	 * setDialogLayoutResID can replace this default.
	 */
	private int layoutResId = R.layout.common_dialog_layout_dialog;

	private CharSequence title;
	private Drawable icon;
	private CharSequence positiveButtonText;
	private CharSequence negativeButtonText;

	/**
	 * Last button reported by onClick; showDialog resets it to BUTTON2 so a dismissal with no
	 * button click counts as not OK.
	 */
	private int clickedButton;
	private Dialog dialog;

	private TextView textView;

	private AlertDialog.Builder builder;

	public DialogLayout(Context context) {
		this(context, null);
	}

	public DialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DialogLayout, 0, 0);
		// Attribute indexes follow Styleable.DialogLayout: 0 title, 1 icon, 2 positive text, 3
		// negative text, 4 layout id; a missing title falls back to getTitle().
		title = a.getString(0);
		if (title == null) {
			title = getTitle();
		}
		icon = a.getDrawable(1);
		positiveButtonText = a.getString(2);
		negativeButtonText = a.getString(3);
		layoutResId = a.getResourceId(4, layoutResId);
		a.recycle();

		setOnClickListener(new DialogLayoutClickListener(this));
	}

	protected void configureBuilder(AlertDialog.Builder builder) {

	}

	protected final void showDialog(Bundle state) {
		Context context = getContext();

		clickedButton = DialogInterface.BUTTON2;

		// Both buttons use this view as their listener, so each press is recorded in onClick
		// before the dialog dismisses.
		builder = new AlertDialog.Builder(context).setTitle(this.title).setIcon(this.icon)
				.setPositiveButton(this.positiveButtonText, this).setNegativeButton(this.negativeButtonText, this);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutResId, null);
		// A view from the layout goes through setupCustomView before it becomes the dialog
		// content.
		if (view != null) {
			setupCustomView(view);
			builder.setView(view);
		}
		// Runs after the defaults and the custom view are set, so a subclass can override any of
		// them before create().
		configureBuilder(builder);

		Dialog dialog = this.dialog = builder.create();
		// A non-null bundle, passed in from onRestoreInstanceState, restores the dialog's saved
		// state before it is shown.
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}
		if (isSoftInputAdjusted()) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		// The dismiss listener is what clears the dialog field and delivers onDialogResult.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	protected void setupCustomView(View view) {

	}

	@Override
	protected final void onInflated(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.common_dialog_layout_widget, root, true);
		textView = (TextView) view.findViewById(R.id.textview);
	}

	protected void onDialogResult(boolean okResult) {

	}

	protected boolean isSoftInputAdjusted() {
		return false;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public int getDialogLayoutResID() {
		return layoutResId;
	}

	public String getText() {
		return textView.getText().toString();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickedButton = which;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog = null;
		// Only BUTTON1, the positive button, gives true; the negative button or a dismissal
		// without a click gives false.
		onDialogResult(clickedButton == DialogInterface.BUTTON1);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// A dialog showing at save time is reopened with its saved bundle.
		if (ss.dialogShowing) {
			showDialog(ss.bundle);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		// Save the dialog state only while it is showing
		if (dialog != null && dialog.isShowing()) {
			SavedState ss = new SavedState(superState);
			ss.dialogShowing = true;
			ss.bundle = dialog.onSaveInstanceState();
			return ss;
		}
		// With no open dialog the plain superclass state is returned, so restore finds no
		// SavedState and reopens nothing.
		return superState;
	}

	public void setDialogLayoutResID(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setText(Drawable drawable) {
		textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new DialogLayoutSavedStateCreator();
		boolean dialogShowing;
		Bundle bundle;

		public SavedState(Parcel in) {
			super(in);
			// Field order must match writeToParcel: the showing flag as an int, then the bundle.
			dialogShowing = (in.readInt() == 1) ? true : false;
			bundle = in.readBundle();
		}

		/**
		 * Used when saving. The caller fills in dialogShowing and bundle.
		 */
		public SavedState(Parcelable in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(dialogShowing ? 1 : 0);
			out.writeBundle(bundle);
		}
	}
}
