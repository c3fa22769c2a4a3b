package com.mirevik.android.common.widget;

import android.view.View;

/**
 * A click anywhere on the CheckBoxLayout flips its checked state; the clicked view is ignored.
 */
final class CheckBoxClickListener implements android.view.View.OnClickListener {

    final CheckBoxLayout layout;

    CheckBoxClickListener(CheckBoxLayout checkboxlayout) {
        layout = checkboxlayout;
    }

    @Override
    public final void onClick(View view) {
        boolean flag;
        if (!layout.isChecked()) {
            flag = true;
        } else {
            flag = false;
        }
        layout.setChecked(flag);
    }
}
