/*
 * Welcome screen shown on first launch: it asks UserConfig whether this is the first entry and
 * otherwise jumps to the login screen, then builds a pager of two image pages plus a final page
 * with a button, and pairs each page with a dot view that MyPagerChangeListener highlights as
 * pages change.
 */
package com.mirevik.android.dc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirevik.android.common.app.ActivityStack;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 * 
 */
public class MypagerActivity extends Activity {
	private int[] imageResIds;
	private List<View> views;

	ViewPager viewPager;
	List<View> dotViews;
	private Button nextButton;
	private WelcomePagerAdapter adapter;
	/**
	 * Updated by MyPagerChangeListener to the selected page index.
	 */
	int currentPosition = 0;
	boolean isSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityStack.getInstance().pushActivity(MypagerActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// 判断是否为第一次进入本程序
		UserConfig.getInstance(this).isFirstIn();
		UserConfig.getInstance(this).save(this);
		// When the config no longer reports a first entry after saving, the login screen is
		// started and this activity finished.
		if (!UserConfig.getInstance(this).isFirstIn()) {
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		} 
		
		viewPager = (ViewPager) findViewById(R.id.vp);
		imageResIds = new int[] { R.drawable.gallery, R.drawable.gallery1 };

		views = new ArrayList<View>();

		for (int i = 0; i < imageResIds.length; i++) {
			ImageView image = new ImageView(this);// 引导的图片资源
			image.setImageResource(imageResIds[i]);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			views.add(image);
		}
		// The final page is inflated without a parent from the next layout, and only it holds a
		// button.
		View nextView = LayoutInflater.from(this).inflate(R.layout.next, null);
		views.add(nextView);

		nextButton = (Button) nextView.findViewById(R.id.button1);
		nextButton.setOnClickListener(new OpenCompanyInfoListener(this));

		// Three dots for three pages (two images plus the final page); the change listener indexes
		// this list by page position, so its size must match views.
		dotViews = new ArrayList<View>();
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));

		adapter = new WelcomePagerAdapter(views);

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyPagerChangeListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
