package com.mirevik.android.common.widget;

import android.content.DialogInterface;

final class ListDialogLayoutClickListener implements android.content.DialogInterface.OnClickListener {

    final ListDialogLayout layout;

    ListDialogLayoutClickListener(ListDialogLayout listdialoglayout) {
        layout = listdialoglayout;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        ListDialogLayout listdialoglayout = layout;
        // Stores the tapped item, then reports it as a positive-button press (-1 is
        // BUTTON_POSITIVE).
        listdialoglayout.selectedIndex = i;
        layout.onClick(dialoginterface, -1);
        dialoginterface.dismiss();
    }
}
