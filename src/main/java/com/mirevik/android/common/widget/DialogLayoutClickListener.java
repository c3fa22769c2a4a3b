package com.mirevik.android.common.widget;

import android.os.Bundle;
import android.view.View;

/**
 * A click on the row opens its dialog with a null Bundle.
 */
final class DialogLayoutClickListener implements android.view.View.OnClickListener {

    final DialogLayout layout;

    DialogLayoutClickListener(DialogLayout layout1) {
        layout = layout1;
    }

    @Override
    public final void onClick(View view) {
        layout.showDialog((Bundle) null);
    }
}
