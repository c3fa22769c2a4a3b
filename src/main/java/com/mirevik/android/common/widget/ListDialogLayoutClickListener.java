package com.mirevik.android.common.widget;

import android.content.DialogInterface;

final class ListDialogLayoutClickListener implements DialogInterface.OnClickListener {

    final ListDialogLayout layout;

    ListDialogLayoutClickListener(ListDialogLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores the tapped item, then reports it as a positive-button press.
        layout.selectedIndex = which;
        layout.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
