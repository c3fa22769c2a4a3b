/*
 * Click handler that flips the given CheckBoxLayout's checked state on every click, whichever view
 * was clicked.
 */
package com.mirevik.android.common.widget;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {

    final CheckBoxLayout layout;

    CheckBoxClickListener(CheckBoxLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        layout.setChecked(!layout.isChecked());
    }
}
