/*
 * Contract for handing an activity's request code, result code and returned Intent to a handler.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Intent;

public interface ActivityResultHandler {

    void handleResult(int requestCode, int resultCode, Intent data);

}
