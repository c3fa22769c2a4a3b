package com.mirevik.android.common.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mirevik.android.dc.R;

/**
 * A task that perform tasks on the background thread. The progress and result
 * is displayed on the UI thread.
 * <p>
 * You may prefer to extend this class to avoid making cumbersome calls.
 * 
 * @param <Input>
 *            Parameters type.
 * @param <Result>
 *            result Result type of the task.
 */
public abstract class ProgressTask<Input, Result> extends
		AsyncTask<Input, String, Result> {
	
	protected Context context;
	protected int messageResId;
	protected int cancelMessageResId;
	protected ProgressDialog progressDialog;

	/**
	 * Creates a progress task
	 * <p>
	 * {@link #onResult(Object)} will be called immediately before the task is
	 * returned.
	 * 
	 * @param context
	 *            Context where the task was associated.
	 * @param messageResId
	 *            Resource identifier of the string to show.
	 */
	public ProgressTask(Context context, int messageResId) {
		this.context = context;
		this.messageResId = messageResId;
		// Default cancel message. Subclasses may change it through the protected field.
		this.cancelMessageResId = R.string.message_task_cancel;
	}

	/**
	 * Abstract method which will be called immediately before the task is
	 * returned. It should be run on the UI thread.
	 * 
	 * @param result
	 *            Result task returned from doInBackground
	 */
	public abstract void onResult(Result result);

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	public void onCancelled() {
		// AsyncTask calls this instead of onPostExecute once cancelled, so onResult is skipped.
		super.onCancelled();

		Toast.makeText(context, cancelMessageResId, Toast.LENGTH_SHORT).show();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	public void onPostExecute(Result result) {
		super.onPostExecute(result);
		
		// The result is handled while the dialog is still shown. The dialog is closed afterwards.
		onResult(result);
		progressDialog.dismiss();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		String message = context.getString(messageResId);
		// Indeterminate and cancelable. Cancelling the dialog cancels the task through
		// CancelListener.
		progressDialog = ProgressDialog.show(context, "", 
				message, true, true, new CancelListener(this));
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		
		// Progress is used as an error channel. The first value is shown, the task is cancelled
		// and the dialog closed. An empty array throws here.
		Toast.makeText(context, values[0], Toast.LENGTH_SHORT).show();
		
		// After this, onCancelled also runs, so the cancel message follows the error toast.
		cancel(true);
		
		progressDialog.dismiss();
	}
}
