/*
 * Runs a screen where a waybill code is typed or scanned and a photo is taken from a live camera
 * preview. The camera follows the surface callbacks: it is opened in surfaceCreated, set up and
 * previewed in surfaceChanged, and released in surfaceDestroyed. onPause and onResume only stop or
 * restart the preview. The photo and photoTaken fields are shared with the listener objects built
 * here, each of which is given this activity, and resetPhoto clears them. triggerScan stops a scan
 * when both a valid code and a photo are held and asks what to do first, while handleResult and
 * onCodeScanned write incoming codes into the code field.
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

public class PayOkActivity extends ScanBaseActivity implements SurfaceHolder.Callback,
		ActivityResultHandler {
	private Button scanButton;
	private ImagBtn clearButton, savePhotoButton,moreButton;
	EditTextLayout hawbLayout,signPersonLayout;
	ImagBtn photoButton;
	/**
	 * True while a captured photo is held; onResume reads it so that a taken picture is not
	 * replaced by live preview.
	 */
	boolean photoTaken;
	Bitmap photo;
	/**
	 * Null while no surface exists or after attaching the preview failed; every method here except
	 * surfaceCreated checks it before use.
	 */
	Camera camera;
	SurfaceView previewView;
	private SurfaceHolder surfaceHolder;

	// 照片存放路径
	public static final String photoDir = Environment
			.getExternalStorageDirectory() + "/zhifuqueren/";

	/**
	 * Each callback and listener below is made during field initialization, before onCreate has
	 * found the views, and each keeps a reference to this activity.
	 */
	public Camera.PictureCallback pictureCallback = new PayOkPhotoTakenCallback(this);

	View.OnClickListener saveClickListener = new PhotoSaveClickListener(this);

	Camera.AutoFocusCallback autoFocusCallback = new PhotoAutoFocusCallback(this);
	private  View.OnClickListener scanClickListener = new CaptureClickListener(this);

	/**
	 * Writes the bitmap as a PNG (the quality value is ignored for PNG) and does nothing when
	 * external storage is not mounted. A failed write deletes the partial file. A null bitmap
	 * still leaves an empty file behind. Returns true only when the bitmap was written.
	 */
	public static boolean saveBitmap(String filePath, String fileName,
			Bitmap bitmap) {// 提供文件存放路径和文件名以及要存放的图片，以便使用
		boolean saved = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在，是否可以读写
			File dir = new File(filePath);
			// If the directories cannot be made, the FileOutputStream constructor below throws
			// FileNotFoundException, so the file is deleted and false is returned.
			if (!dir.exists()) {// 判断转入的文件路径是否存在
				dir.mkdirs();// 如果不存在，则创建
			}
			File file = new File(filePath, fileName); // 根据提供的路径和文件名，创建一个文件
			FileOutputStream fos = null; // 创建文件输出流
			try {
				fos = new FileOutputStream(file);
				if (bitmap != null) { // 判断要写的图片是否存在
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) // 将图片写入文件输出流中
					{
						fos.flush(); // 将文件输出流的内容写入文件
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
				// fos stays null only when opening failed, so close runs for an opened stream on
				// both success and failure.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return saved;
	}

	// 重新开始预览并清除已拍的照片
	void resetPhoto() {
		if (camera != null) {
			camera.startPreview();
		}
		photo = null;
		// The code field is cleared along with the photo, and the button label goes back to the
		// take-photo text.
		hawbLayout.setText("");
		photoButton.setTextViewText(R.string.button_photography);
		photoTaken = false;
	}

	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Lets other classes run the base-class scan directly, without the save-confirmation check in
	 * the triggerScan override below.
	 */
	void superTriggerScan() {
		super.triggerScan();
	}

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		// Only request code 3 with RESULT_OK is handled. Every returned code is written into the
		// same field, so when several codes come back the last one stays.
		if (requestCode == 3
				&& resultCode == RESULT_OK) {
			ArrayList<String> codes = data.getStringArrayListExtra("RESULT");
			for (int i = 0; i < codes.size(); i++) {
				String code = codes.get(i);

				hawbLayout.setText(code);
			}
		}
	}

	@Override
	protected final void onCodeScanned(String code) {
		// Only fills the field; nothing is submitted here.
		hawbLayout.setText(code);
	}

	View.OnClickListener scanManagerClickListener = new PayOkRefreshClickListener(this);

	public View.OnClickListener moreClickListener =  new PayOkActionClickListener(this);
	
	@Override
	protected final void triggerScan() {
		// A code is valid when its trimmed text is not empty, it passes Utils.isAlphanumeric, and
		// it is 9 to 14 characters long. For example, a 12-character code that passes the check
		// qualifies, while an 8-character one does not.
		boolean isValidHawb = false;
		if (hawbLayout.getText().trim().length() != 0) {
			if (Utils.isAlphanumeric(hawbLayout.getText())) {
				int len = hawbLayout.getText().length();
				if (len >= 9 && len <= 14) {
					isValidHawb = true;
				}
			}
			// A valid code together with a held photo replaces the scan with the dialog. The
			// method returns and the dialog's listeners decide what follows, and the cancel button
			// only closes the dialog.
			if(photo != null){
				if(isValidHawb){
					new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_title_confirm_save)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.dialog_message_confirm_save)
					.setPositiveButton(R.string.dialog_button_save,
							new PayOkSaveDialogListener(this))
					.setNeutralButton(R.string.dialog_button_cover,
							new PayOkBackListener(this))
					.setNegativeButton(R.string.button_cancel, null)
					.create().show();
					return;
				}
			}
		}
		
		// Reached when the field is empty, the code is invalid, or no photo is held.
		super.triggerScan();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanposhenjian);
		hideTitleBar();
		hawbLayout = (EditTextLayout) findViewById(R.id.layout_scan_hawb);
		signPersonLayout = (EditTextLayout) findViewById(R.id.layout_sign_person);
		photoButton = (ImagBtn) findViewById(R.id.button_photo);
		clearButton = (ImagBtn) findViewById(R.id.button_clear);
		savePhotoButton = (ImagBtn)findViewById(R.id.button_save_zcqs);
		scanButton = (Button) findViewById(R.id.button_scan_zcqs);
		moreButton = (ImagBtn)findViewById(R.id.button_more);
		
		moreButton.setOnClickListener(moreClickListener);
		// Without the inherited serialPort the button gets the capture listener; otherwise it gets
		// the refresh listener.
		if (serialPort == null) {
			scanButton.setOnClickListener(scanClickListener);
		} else {
			scanButton.setOnClickListener(scanManagerClickListener);
		}
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		savePhotoButton.setOnClickListener(saveClickListener);
		
		
		
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		// Older Android versions required this type for camera preview surfaces; later versions
		// ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		photoButton.setOnClickListener(new PhotoToggleClickListener(this));
	}

	@Override
	protected void onPause() {
		previewView.setVisibility(View.INVISIBLE);
		// Only the preview stops here; the camera itself is released only in surfaceDestroyed.
		if (camera != null) {
			camera.stopPreview();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		previewView.setVisibility(View.VISIBLE);
		super.onResume();
		// The preview restarts only when no photo is held, so a taken picture stays on screen
		// after the user returns.
		if (camera != null && !photoTaken) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Each change reapplies auto focus and a 90-degree display rotation before restarting the
		// preview. With no camera, nothing is done.
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		
		// 设置聚焦模式
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		camera.setParameters(parameters);
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened per surface and released in surfaceDestroyed. If attaching the
		// preview fails, camera is left null and the other surface callbacks skip it.
		camera = Camera.open();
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
		// The preview is stopped before release, and camera is set to null so that later callbacks
		// and resetPhoto skip it.
		camera.stopPreview();
		camera.release();
		camera = null;
	}

}
