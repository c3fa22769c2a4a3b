/*
 * Text change listener tied to one PieceEditTextLayout. Each of its three TextWatcher callbacks
 * returns without acting, so edits to the watched text pass through unchanged.
 */
package com.mirevik.android.dc.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class PieceTextWatcher implements TextWatcher {
	final PieceEditTextLayout pieceLayout;

	PieceTextWatcher(PieceEditTextLayout pieceLayout) {
		this.pieceLayout = pieceLayout;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
