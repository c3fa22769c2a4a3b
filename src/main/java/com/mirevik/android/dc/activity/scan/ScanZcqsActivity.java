/*
 * Screen that records one scan per hawb together with the sign person text and a camera photo. The
 * activity holds the camera for the life of the SurfaceView's surface: it opens the camera in
 * surfaceCreated and releases it in surfaceDestroyed. Listener objects built with this activity
 * drive the photo, capture, save, clear, more and pay-state buttons. triggerScan asks for
 * confirmation before the inherited scan flow. buildScans turns the form into a Scan, and
 * saveScans writes a list through the ScanDao.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.ScanBaseActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.PayStateCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanZcqsActivity extends ScanBaseActivity implements
		SurfaceHolder.Callback, ActivityResultHandler {

	EditTextLayout scanHawbLayout, signPersonLayout;
	Bitmap signPhoto;
	Camera camera;
	/**
	 * While photoTaken is true, onResume keeps the preview stopped; resetPhoto sets it back to
	 * false.
	 */
	boolean photoTaken;
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	ImagBtn photoButton;

	private Button scanButton;
	private ImagBtn clearButton, saveScanButton, moreButton;
	private Button paystateButton;

	public Camera.PictureCallback pictureCallback = new ScanZcqsPictureCallback(this);

	/**
	 * 保存扫描数据
	 */
	boolean saveScans(List<Scan> scans) {
		// Uses the DAO registered under 6 as a ScanDao. Any exception from insertAllAndSetIds is printed
		// and turns into false, so callers must check the returned flag.
		ScanDao dao = (ScanDao) DaoFactory.getInstance(this).getDao(6);
		boolean success = false;
		try {
			dao.insertAllAndSetIds(scans);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Restarts the preview and drops the photo taken so far.
	 */
	void resetPhoto() {
		if (camera != null) {
			camera.startPreview();
		}
		signPhoto = null;
		// The hawb field is cleared too. photoTaken going false lets onResume restart the preview.
		scanHawbLayout.setText("");
		photoButton.setTextViewText(R.string.button_photography);
		photoTaken = false;
	}

	void superTriggerScan() {
		// Entry point to the inherited triggerScan that skips the confirmation check in this
		// class's override.
		super.triggerScan();
	}

	private View.OnClickListener saveClickListener = new ScanZcqsSaveClickListener(
			this);

	Camera.AutoFocusCallback autoFocusCallback = new ScanZcqsAutoFocusCallback(this);

	private View.OnClickListener scanListener = new ScanZcqsCaptureClickListener(this);

	/**
	 * 替代扫描用
	 */
	View.OnClickListener scanAltListener = new ScanZcqsRefreshClickListener(this);

	public View.OnClickListener moreListener = new ScanZcqsActionClickListener(this);

	public View.OnClickListener paystateListener = new ScanZcqsQueryClickListener(this);

	PayStateCallback payStateCallback = new ScanZcqsPayStatusCallback(this);

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3 && resultCode == RESULT_OK) {
			ArrayList<String> codes = data.getStringArrayListExtra("RESULT");
			// Codes are written one after another, so the field shows the last code in the list.
			// An empty list changes nothing.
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

	protected final List<Scan> buildScans() {
		List<Scan> scans = new ArrayList<Scan>();
		// Always exactly one type-17 scan. It takes the hawb and sign person fields, and the photo
		// as Base64 text stored as bytes. IMEI, user code, registered site code and the current
		// time fill the rest, and exportFlag starts at 0.
		Scan scan = new Scan();
		scan.setHawb(scanHawbLayout.getText());
		scan.setSignaPerson(signPersonLayout.getText());
		scan.setSignaPhoto(Utils.bitmapToBase64(signPhoto).getBytes());
		scan.setDeviceImei(Utils.getImei(this));
		scan.setScanType(17);
		scan.setScanUserCode(BaseActivity.currentUser.getUserCode());
		scan.setScanSiteCode(UserConfig.getInstance(this)
				.getRegisterSiteCode());
		scan.setScanTime(new Date());
		scan.setExportFlag(0);
		scans.add(scan);

		return scans;
	}

	@Override
	protected final void triggerScan() {
		boolean needConfirm = false;

		// The dialog shows only for non-blank text that passes Utils.isAlphanumeric, has 9 to 14
		// untrimmed characters and has a photo held. For example, "ABC123" has 6 characters, so
		// even with a photo it goes straight to the inherited flow.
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
								new ScanZcqsSaveDialogListener(this))
						.setNeutralButton(R.string.dialog_button_cover,
								new ScanZcqsConfirmListener(this))
						.setNegativeButton(R.string.button_cancel, null)
						.create().show();
				// The base scan flow does not start here; the pressed dialog button decides what
				// follows, and the negative button only closes the dialog.
				return;
			}
		}

		super.triggerScan();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanzcqs);
		initBaseViews();
		scanHawbLayout = (EditTextLayout) findViewById(R.id.layout_scan_hawb);
		signPersonLayout = (EditTextLayout) findViewById(R.id.layout_sign_person);
		photoButton = (ImagBtn) findViewById(R.id.button_photo);
		clearButton = (ImagBtn) findViewById(R.id.button_clear);
		saveScanButton = (ImagBtn) findViewById(R.id.button_save_zcqs);
		scanButton = (Button) findViewById(R.id.button_scan_zcqs);
		moreButton = (ImagBtn) findViewById(R.id.button_more);
		paystateButton = (Button) findViewById(R.id.button_serach_paystate);
		paystateButton.setOnClickListener(paystateListener);
		moreButton.setOnClickListener(moreListener);
		// serialPort is inherited. When it is null the scan button uses the capture listener;
		// otherwise it uses the alternative listener.
		if (serialPort == null) {
			scanButton.setOnClickListener(scanListener);
		} else {
			scanButton.setOnClickListener(scanAltListener);
		}
		clearButton.setOnClickListener(new ScanZcqsClearClickListener(this));
		saveScanButton.setOnClickListener(saveClickListener);

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		previewView.setFocusable(false);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer type is what camera preview needed on old Android versions; newer versions
		// ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		photoButton.setOnClickListener(new ScanZcqsPhotoClickListener(this));
	}

	@Override
	protected void onPause() {
		// Hiding the SurfaceView destroys its surface, so surfaceDestroyed runs and releases the
		// camera; making it visible again in onResume brings surfaceCreated back.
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
		// Live preview resumes only when no photo is held.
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
		// Reapplied on every surface change: auto focus, a 90-degree display rotation, then the
		// preview starts.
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
		// Camera.open() takes the first back-facing camera, which stays held until this catch or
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
