/*
 * Screen that pairs a hawb code with a camera photo. The activity opens the camera when the
 * SurfaceView's surface is created and releases it when the surface is destroyed. Listener objects
 * built with this activity handle the photo, capture, save, clear and more buttons. triggerScan
 * asks for confirmation before the inherited scan flow when the code passes its check and a photo
 * is held. The static savePhoto and isStorageMounted helpers write a Bitmap as PNG to external
 * storage.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.serial.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScanPsjActivity extends ScanBaseActivity implements
		SurfaceHolder.Callback, ActivityResultHandler {

	EditTextLayout scanHawbLayout, signPersonLayout;
	Bitmap signPhoto;
	Camera camera;
	/**
	 * While true, onResume leaves the preview stopped; resetPhoto sets it back to false.
	 */
	boolean photoTaken;
	SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	ImagBtn photoButton;

	private Button scanButton;
	private ImagBtn clearButton, savePhotoButton, moreButton;
	/**
	 * Computed once when the class loads, from the external storage root plus a fixed folder name
	 * that ends in a slash.
	 */
	public static final String photoDir = Environment
			.getExternalStorageDirectory() + "/wentijian/";

	public Camera.PictureCallback pictureCallback = new ScanPsjPictureCallback(
			this);

	/**
	 * Writes the photo as a quality-100 PNG, creating the folders if needed. Nothing happens when
	 * storage is not mounted. A null photo leaves an empty file. On a write error the partial file
	 * is deleted and the error is printed. Returns true only when the photo was written.
	 */
	public static boolean savePhoto(String path, String fileName, Bitmap photo) {
		boolean saved = false;
		// 检测是否插入内存卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream out = null;
			// This local File shadows the static photoDir field and points at the path argument
			// instead.
			File photoDir = new File(path);
			// 创建文件下
			if (!photoDir.exists()) {
				// The mkdirs result is not checked. If the folder still does not exist, opening
				// the stream throws FileNotFoundException, the catch deletes the file, and false
				// is returned.
				photoDir.mkdirs();
			}

			File file = new File(path, fileName);
			try {
				out = new FileOutputStream(file);
				if (photo != null) {
					if (photo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						out.flush();
						saved = true;
					}
				}
			} catch (FileNotFoundException e) {
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return saved;
	}

	/**
	 * Restarts the preview and drops the photo taken so far.
	 */
	void resetPhoto() {
		if (camera != null) {
			camera.startPreview();
		}
		signPhoto = null;
		// The hawb field is cleared as well. photoTaken going false lets onResume restart the
		// preview.
		scanHawbLayout.setText("");
		photoButton.setTextViewText(R.string.button_photography);
		photoTaken = false;
	}

	void superTriggerScan() {
		// Runs the inherited triggerScan directly and skips the confirmation check in this class's
		// override.
		super.triggerScan();
	}

	View.OnClickListener saveClickListener = new ScanPsjSaveClickListener(
			this);

	/**
	 * 内存卡是否挂载
	 */
	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	Camera.AutoFocusCallback autoFocusCallback = new ScanPsjAutoFocusCallback(
			this);

	private View.OnClickListener scanListener = new ScanPsjCaptureClickListener(this);

	/**
	 * 替代扫描用
	 */
	View.OnClickListener scanAltListener = new ScanPsjRefreshClickListener(this);

	public View.OnClickListener moreListener = new ScanPsjActionClickListener(this);

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3 && resultCode == RESULT_OK) {
			ArrayList<String> codes = data.getStringArrayListExtra("RESULT");
			// Each code overwrites the field, so with three codes only the last one stays. An
			// empty list leaves the text unchanged.
			for (int i = 0; i < codes.size(); i++) {
				String code = codes.get(i);
				scanHawbLayout.setText(code);
			}
		}
	}

	@Override
	protected final void onCodeScanned(String text) {
		scanHawbLayout.setText(text);
	}

	@Override
	protected final void triggerScan() {
		boolean needConfirm = false;

		// The dialog is needed only when the text is not blank, passes Utils.isAlphanumeric, has 9
		// to 14 untrimmed characters and a photo is held. For example, a 12-character code with
		// signPhoto set shows the dialog, while the same code without a photo goes straight to the
		// inherited flow.
		if (scanHawbLayout.getText().trim().length() != 0) {
			if (Utils.isAlphanumeric(scanHawbLayout.getText())) {
				int len = scanHawbLayout.getText().length();
				if (len >= 9 && len <= 14 && signPhoto != null) {
					needConfirm = true;
				}
			}

			if (needConfirm) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_title_confirm_save)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(R.string.dialog_message_confirm_save)
						.setPositiveButton(R.string.dialog_button_save,
								new ScanPsjSaveDialogListener(this))
						.setNeutralButton(R.string.dialog_button_cover,
								new ScanPsjConfirmListener(this))
						.setNegativeButton(R.string.button_cancel, null)
						.create().show();
				// The inherited triggerScan is not run here; the dialog's buttons decide what
				// follows, and the negative button only closes the dialog.
				return;
			}
		}

		super.triggerScan();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanposhenjian);
		initBaseViews();
		scanHawbLayout = (EditTextLayout) findViewById(R.id.layout_scan_hawb);
		signPersonLayout = (EditTextLayout) findViewById(R.id.layout_sign_person);
		photoButton = (ImagBtn) findViewById(R.id.button_photo);
		clearButton = (ImagBtn) findViewById(R.id.button_clear);
		savePhotoButton = (ImagBtn) findViewById(R.id.button_save_zcqs);
		scanButton = (Button) findViewById(R.id.button_scan_zcqs);
		moreButton = (ImagBtn) findViewById(R.id.button_more);

		moreButton.setOnClickListener(moreListener);
		// serialPort comes from ScanBaseActivity. Without it the scan button gets the capture
		// listener; with it the button gets the alternative listener.
		if (serialPort == null) {
			scanButton.setOnClickListener(scanListener);
		} else {
			scanButton.setOnClickListener(scanAltListener);
		}
		clearButton.setOnClickListener(new ScanPsjClearClickListener(this));
		savePhotoButton.setOnClickListener(saveClickListener);

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		// Camera preview needed the push-buffer type on old Android versions; newer versions set
		// it themselves and ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		photoButton.setOnClickListener(new ScanPsjPhotoClickListener(this));
	}

	@Override
	protected void onPause() {
		// Hiding the SurfaceView makes Android destroy its surface, which runs surfaceDestroyed
		// and releases the camera.
		previewView.setVisibility(SurfaceView.INVISIBLE);
		if (camera != null) {
			camera.stopPreview();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		previewView.setVisibility(SurfaceView.VISIBLE);
		super.onResume();
		// The preview restarts only when no photo is held, so it stays stopped after a photo until
		// resetPhoto.
		if (camera != null && !photoTaken) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (camera == null) {
			return;
		}
		// Runs on each size or format change: it switches to auto focus, rotates the preview 90
		// degrees and starts it.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		camera.setParameters(parameters);
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// If the preview display cannot be set, the camera is released and set to null, so onPause,
		// onResume and the other surface callbacks skip it.
		camera = Camera.open();
		// The camera from Camera.open(), the first back-facing one, stays held until this catch or
		// surfaceDestroyed releases it.
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException ex) {
			ex.printStackTrace();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		// Releasing frees the camera for other apps. Setting it to null makes the other callbacks
		// skip it.
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
