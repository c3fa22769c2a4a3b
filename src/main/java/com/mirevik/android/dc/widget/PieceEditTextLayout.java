/*
 * Text input layout that, when constructed, registers on the inherited editText a PieceTextWatcher
 * holding a reference back to this layout.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.mirevik.android.common.widget.EditTextLayout;

public class PieceEditTextLayout extends EditTextLayout {
	private TextWatcher textWatcher;
	
	public PieceEditTextLayout(Context context) {
		this(context, null);
	}
	
	public PieceEditTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		textWatcher = new PieceTextWatcher(this);
		editText.addTextChangedListener(textWatcher);
	}
}
