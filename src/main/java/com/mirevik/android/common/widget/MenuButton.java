/*
 * A custom View drawn as a solid colored tile with a white label, an icon and, while pressed, a
 * fingerprint overlay. The two-argument constructor reads attributes and fixes a width and height
 * from the screen, which onMeasure reports whatever the parent asks. onTouchEvent sets state to 1
 * on press and back to 0 on release or cancel, plays a shrink or grow animation, and on release
 * calls the registered Callback; onDraw reads state to decide on the overlay.
 */
package com.mirevik.android.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

/**
 * 主菜单按钮类 View
 */
public class MenuButton extends View {
	// 显示在主菜单界面上的标签名
	private String label;
	// 是否显示LABEL
	private boolean showLabel;
	// 按钮的背景色
	private int colorIndex;
	// 按钮的自定义显示图标icon
	private int iconIndex;
	// 按钮的背景色
	private int[] colors = { getResources().getColor(R.color.sfj), getResources().getColor(R.color.dpj),
			getResources().getColor(R.color.zcd), getResources().getColor(R.color.hdzc),
			getResources().getColor(R.color.qj), getResources().getColor(R.color.qscz),
			getResources().getColor(R.color.biz), getResources().getColor(R.color.wtj) };
	// 自定义显示图标
	private Bitmap[] icons = { BitmapFactory.decodeResource(getResources(), R.drawable.menu_sjandfj),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_djandpj),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_zdandcd),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_hdcz),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_qj),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_qscz),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_bizquery),
			BitmapFactory.decodeResource(getResources(), R.drawable.menu_wtjandlcj) };
	// 自定义显示图标
	Bitmap icon;
	// 按钮整体的状态
	private int state = 0;
	// 显示半透明指纹
	Bitmap fingerprintBitmap;
	// 用户点击事件
	private Callback homeClickListener = null;
	// 参数 系统字与像素的比率
	private float scaledDensity;
	// 参数 系统密度
	private float density;
	// 主菜单按钮的宽
	private int width;
	// 主菜单按钮的高
	private int height;

	public MenuButton(Context context) {
		super(context);
	}

	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		scaledDensity = dm.scaledDensity;
		density = dm.density;

		// 设定半透明指纹
		Bitmap fingerprint = BitmapFactory.decodeResource(getResources(), R.drawable.fingerprint);
		float bitmapWidth = fingerprint.getWidth();
		float bitmapHeight = fingerprint.getHeight();
		// The fingerprint is scaled to a square of 100 dp: at density 2.0 that is (int)(200 + 0.5)
		// = 200 pixels per side, whatever the source size.
		int changeWidth = (int) ((dm.density * 100) + 0.5f);
		int changeHeight = (int) ((dm.density * 100) + 0.5f);
		float scaleWidth = changeWidth / bitmapWidth;
		float scaleHeight = changeHeight / bitmapHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		fingerprintBitmap = Bitmap.createBitmap(fingerprint, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix,
				true);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.HomeButton);
		// Attribute indexes follow Styleable.HomeButton: 0 color index, 1 show label (default
		// true), 2 icon index, 3 label text; color and icon index both default to 0.
		colorIndex = a.getInt(0, 0);
		showLabel = a.getBoolean(1, true);
		iconIndex = a.getInt(2, 0);
		label = a.getString(3);
		a.recycle();

		// iconIndex picks from the eight preloaded bitmaps, so only 0 to 7 are valid; colorIndex,
		// used in onDraw, has the same range.
		icon = icons[iconIndex];

		// 取得屏幕分辨率自定义方块的宽或高
		Display display = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
		// The context must be an Activity for the cast above. Each tile is half the display width
		// and a third of the display height after reserving 80 pixels: a 1280-pixel-high display
		// gives (1280 - 80) / 3 = 400.
		width = display.getWidth() / 2;
		height = (display.getHeight() - 80) / 3;

		// 显示Label时高度减小
		if (showLabel == true) {
			// Labelled tiles lose 15 pixels for icons 0, 1 and 7 and 12 pixels otherwise, so 400
			// becomes 385 or 388.
			if (iconIndex == 0 || iconIndex == 1 || iconIndex == 7) {
				height -= 15;
			} else {
				height -= 12;
			}
		} else {
			// Unlabelled tiles are half height less 12: 400 becomes 188.
			height = height / 2 - 12;
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 背景色
		canvas.drawColor(colors[colorIndex]);
		// Text size is 20 sp converted to pixels and rounded: at scaledDensity 1.5 that is 30.
		Paint p = new Paint();
		// 文字颜色
		p.setColor(Color.WHITE);
		// 字体大小
		p.setTextSize((int) ((20 * scaledDensity) + 0.5f));
		// 是否显示LABEL
		if (showLabel == true) {
			// 图片坐标
			Matrix matrix = new Matrix();
			// The icon is centred using integer halves of view and bitmap sizes, while the label
			// sits at a fixed 20 dp, 30 dp offset, the y being its baseline.
			matrix.postTranslate(getWidth() / 2 - icon.getWidth() / 2, getHeight() / 2 - icon.getHeight() / 2);
			canvas.drawText(label, (int) ((20 * density) + 0.5f), (int) ((30 * density) + 0.5f), p);
			canvas.drawBitmap(icon, matrix, p);
		} else {
			// 控制按钮图标（不显示LABEL）
			if (iconIndex == 2 || iconIndex == 6) {
				Matrix matrix = new Matrix();
				// Icons 2 and 6 sit 120 dp from the left, vertically centred, with the label at a
				// 60 dp baseline.
				matrix.postTranslate((int) ((120 * density) + 0.5f), getHeight() / 2 - icon.getHeight() / 2);
				canvas.drawBitmap(icon, matrix, new Paint());
				canvas.drawText(label, (int) ((20 * density) + 0.5f), (int) ((60 * density) + 0.5f), p);
			} else {
				Matrix matrix = new Matrix();
				// Other icons sit 20 dp from the left, with the label 60 dp in and its baseline at
				// the icon's bottom edge.
				matrix.postTranslate((int) ((20 * density) + 0.5f), getHeight() / 2 - icon.getHeight() / 2);
				canvas.drawBitmap(icon, matrix, new Paint());
				canvas.drawText(label, (int) ((60 * density) + 0.5f), getHeight() / 2 + icon.getHeight() / 2, p);
			}
		}

		// 下面是触摸状态指纹图标的显示设定
		if (state == 1) {
			Matrix matrix = new Matrix();
			matrix.postTranslate(getWidth() / 2 - fingerprintBitmap.getWidth() / 2, getHeight() / 2
					- fingerprintBitmap.getHeight() / 2);
			canvas.drawBitmap(fingerprintBitmap, matrix, new Paint());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both animations scale about the view centre between 100% and 92% over 200 ms; fill-after
		// keeps the shrunken size while the finger stays down.
		Animation btnAnimDown = new ScaleAnimation(1f, 0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation btnAnimUp = new ScaleAnimation(0.92f, 1f, 0.92f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		btnAnimDown.setDuration(200);
		btnAnimDown.setFillAfter(true);
		btnAnimUp.setDuration(200);
		btnAnimUp.setFillAfter(true);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startAnimation(btnAnimDown);
			state = 1;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			startAnimation(btnAnimUp);
			state = 0;
			invalidate();
			// The callback fires only on ACTION_UP, after the tile is restored; a cancelled
			// gesture resets the tile without calling it.
			if (homeClickListener != null) {
				homeClickListener.execute();
			}
			break;
		case MotionEvent.ACTION_CANCEL:

			startAnimation(btnAnimUp);
			state = 0;
			invalidate();
		}

		return true;
	}

	public void setOnHomeClick(Callback homeClickListener) {
		this.homeClickListener = homeClickListener;
	}
}
