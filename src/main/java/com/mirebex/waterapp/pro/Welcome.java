/*
 * Full-screen welcome pager. onCreate sets up the pages, indicator, theme colours, close-button
 * sound and both overlay flags, and opens on a page mirrored by HydrationHelper.getRtlAltIndex.
 * Both Back and startDrink launch Home with welcome and showMessage set to false and then finish
 * this activity. startDrink also passes HydrationHelper.getArabicIndex as current on a first run.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirebex.waterapp.pro.util.SwipeGuard;
import com.viewpagerindicator.CirclePageIndicator;

public class Welcome extends Activity implements WelcomeFragmentListener {

	private int startPosition = 0;
	ViewPager viewPager;
	WelcomePagerAdapter pagerAdapter;
	CirclePageIndicator pageIndicator;

	public void nextPosition(View view) {
		// ViewPager clamps the item to the last page, so calling this on the final page keeps it
		// there.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Home.class);
		intent.putExtra("welcome", false);
		intent.putExtra("showMessage", false);
		startActivityForResult(intent, 0);
		finish();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_welcome);
		pagerAdapter = new WelcomePagerAdapter(this, this.getFragmentManager());
		findViewById(R.id.welcomeLayout).setBackgroundColor(
				HydrationHelper.getBackgroundThemeColor(this));

		this.viewPager = (ViewPager) findViewById(R.id.pager);
		this.viewPager.setAdapter(pagerAdapter);
		this.startPosition = HydrationHelper
				.getRtlAltIndex(this);
		Integer current = this.getIntent().getIntExtra("current", 0);
		// For example, start position 3 and current 1 open page 2; a missing extra makes current
		// 0, so the pager opens on the start position itself.
		int position = Math.abs(startPosition - current);
		this.viewPager.setCurrentItem(position);
		this.pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		this.pageIndicator.setViewPager(this.viewPager);

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Sound effects on the close button follow the app_sound preference, which defaults to on.
		Boolean toggleSound = pref.getBoolean("app_sound", true);
		ImageButton ib = (ImageButton) findViewById(R.id.button_close);
		ib.setSoundEffectsEnabled(toggleSound); // for Close Button

		// Both overlay flags are turned on whenever this screen is created.
		HydrationHelper.setShowOverlay(this, true);

		HydrationHelper.setShowOverlayServingSize(this, true);

		ib.setOnClickListener(new WelcomeStartClickListener(this));

		this.viewPager.setBackgroundColor(HydrationHelper
				.getBackgroundThemeColor(this));

		TextView seventy = (TextView) findViewById(R.id.seventy);
		seventy.setTextColor(HydrationHelper.getTextColor(this));

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setPageColor(this.getResources().getColor(
				R.color.light_gray_color));
	}

	@Override
	public void onDestroy() {
		pagerAdapter = null;
		pageIndicator = null;
		viewPager = null;
		// The fields are cleared and a collection requested before super.onDestroy; the runtime
		// may ignore the request.
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is reported as handled without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		SwipeGuard.enableReset();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// SwipeGuard's counter is reset whenever state is saved, while enableReset runs on each
		// resume.
		SwipeGuard.resetCounter();
	}

	public void startDrink(View v) {
		Intent intent = new Intent(v.getContext(), Home.class);
		// current is sent only on a first run; otherwise Home receives no current extra.
		if (HydrationHelper.isFirstTime(v.getContext())) {
			intent.putExtra("current", HydrationHelper.getArabicIndex());
		}
		intent.putExtra("welcome", false);
		intent.putExtra("showMessage", false);
		startActivityForResult(intent, 0);
		finish();
	}
}
