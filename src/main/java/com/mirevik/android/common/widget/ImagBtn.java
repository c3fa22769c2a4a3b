/*
 * A LinearLayout that inflates R.layout.button into itself and fills its image and text children
 * from styled attributes once, in the constructor. Later changes go through setTextViewText, which
 * replaces only the text.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

public class ImagBtn extends LinearLayout {

	private int imageResId;

	private String text;

	private int textColor;

	private ImageView imageView;

	private TextView textView;

	public ImagBtn(Context context) {
		this(context, null);
	}

	public ImagBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The children must exist before the findViewById calls below, so inflation comes first.
		inflater.inflate(R.layout.button, this);

		imageView = (ImageView) findViewById(R.id.imageView);
		textView = (TextView) findViewById(R.id.imageText);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.button_resourse);

		// Indexes follow Styleable.button_resourse: 0 image resource, 1 text, 2 text color; an
		// absent color falls back to black.
		imageResId = a.getResourceId(0, 0);
		text = a.getString(1);
		textColor = a.getColor(2, Color.BLACK);

		imageView.setImageResource(imageResId);
		textView.setText(text);
		textView.setTextColor(textColor);

		a.recycle();
	}

	public void setTextViewText(int resId) {
		textView.setText(resId);
	}
}
