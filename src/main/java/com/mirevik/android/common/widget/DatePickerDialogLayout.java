/*
 * Keeps a date as row text in yyyy-MM-dd form, starting with today. The dialog's DatePicker is set
 * to the date the row shows, and OK formats the picked date back into the text and reports it to
 * the listener, while Cancel changes nothing. The text is the only state this class saves and
 * restores, through SavedState.
 */
package com.mirevik.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.mirevik.android.dc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dialog row holding a date as yyyy-MM-dd, today at first; its dialog is a DatePicker.
 */
public class DatePickerDialogLayout extends DialogLayout {

	/**
	 * Both parses the row text and formats today's date; onDialogResult builds the same pattern by
	 * hand.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	private DatePicker datePicker;

	public DatePickerDialogLayout(Context context) {
		this(context, null);
	}

	public DatePickerDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResID(R.layout.common_datepicker_dialog_layout_dialog);
		setText(format.format(new Date()));
	}

	@Override
	protected void setupCustomView(View view) {
		// The picker opens on the date the row shows.
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// If the text does not parse, the calendar keeps the current time, so the picker opens
			// on today.
			calendar.setTime(format.parse(getText()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void configureBuilder(AlertDialog.Builder builder) {
		// The rows set no button texts in XML; without texts the dialog would have no OK.
		builder.setPositiveButton(R.string.button_ok, this).setNegativeButton(R.string.button_cancel, this);
	}

	@Override
	protected void onDialogResult(boolean okResult) {
		if (okResult) {
			// DatePicker months count from 0, so 1 is added: month index 0 is written as 01, and
			// day 7 as 07.
			String text = String.format("%04d-%02d-%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth());
			setText(text);
			notifyValueChanged(text);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only this class's own SavedState is unpacked; any other state goes to the superclass as
		// it is.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		setText(ss.text);
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.text = getText();
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new DatePickerDialogLayoutSavedStateCreator();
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
