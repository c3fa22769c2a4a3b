/*
 * Stand-in for the camera barcode screen com.google.client.zxing.CaptureActivity (a zxing scanner
 * screen that no registry serves under this name). It shows the camera preview, hands every
 * preview frame (NV21: its luminance plane) to the zxing core reader, and returns RESULT_OK with
 * the decoded codes as the ArrayList<String> extra "RESULT": after the first code when the boolean
 * extra "flag" is true, otherwise when the user leaves with BACK (RESULT_CANCELED if none was read).
 */
package com.google.client.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private boolean single;
	private final ArrayList<String> codes = new ArrayList<String>();
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		single = getIntent().getBooleanExtra("flag", false);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			if (!codes.contains(result.getText())) {
				codes.add(result.getText());
			}
			if (single) {
				returnCodes();
			}
		} catch (ReaderException e) {
			// no barcode in this frame
		} finally {
			reader.reset();
		}
	}

	@Override
	public void onBackPressed() {
		returnCodes();
	}

	private void returnCodes() {
		if (!codes.isEmpty()) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("RESULT", codes));
		}
		finish();
	}
}
