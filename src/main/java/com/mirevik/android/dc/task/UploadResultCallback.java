/*
 * Receives UploadDataAsyncTask's status code, or -999 when the task is cancelled.
 */
package com.mirevik.android.dc.task;

public interface UploadResultCallback {

public void onUploadResult(int result);

}
