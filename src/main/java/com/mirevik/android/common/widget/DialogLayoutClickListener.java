/*
 * Click handler that opens the given DialogLayout's dialog on every click, passing null to
 * showDialog.
 */
package com.mirevik.android.common.widget;

import android.view.View;

final class DialogLayoutClickListener implements View.OnClickListener {

    final DialogLayout layout;

    DialogLayoutClickListener(DialogLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        layout.showDialog(null);
    }
}
