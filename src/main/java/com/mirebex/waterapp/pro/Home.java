/*
 * Runs the home screen: a ViewPager of pages plus a navigation drawer whose header shows the daily
 * goal, the serving size and reward progress, all read from the default shared preferences.
 * onCreate builds the pager, header and drawer, counts launches for a rating prompt, and either
 * sends a first-time user to Welcome or shows a start message when nothing has been drunk today.
 * Google Fit results come back through static helpers that save weight or activity, or show error
 * dialogs. The Drive client is built in onResume and disconnected in onPause; once connected, it
 * looks up the backup file and hands the result to metadataCallback. Request codes 100 (Fit
 * sign-in) and 1 (Drive resolution) in onActivityResult resume those flows.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.internal.ComparisonFilter;
import com.google.android.gms.drive.query.internal.FieldWithSortOrder;
import com.google.android.gms.drive.query.internal.Operator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the connection callbacks only for driveClient, which registers this activity in
 * onResume; fitClient is built without callbacks.
 */
public class Home extends android.support.v7.app.AppCompatActivity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
		DrinkListener, FragmentInteractionListener,
		SettingsInteractionListener,
		Marker, FragmentInteractionListener3 {
	private final int pageCount = 1;
	/**
	 * Rebuilt with a false flag after a failed sign-in; its authInProgress value is saved across
	 * recreation through onSaveInstanceState and onCreate.
	 */
	public com.mirebex.waterapp.pro.googlefit.GoogleFitHelper googleFitHelper;
	AudioManager audioManager;
	private int lastIntake = 0;
	private int tabCount = 1;
	DrawerLayout drawerLayout;
	ListView drawerList;
	com.mirebex.waterapp.pro.util.DrawerListAdapter menuAdapter;
	private int lastPosition = 0;
	private int pendingRequest = 0;
	private int oldPage = 0;
	HomePagerAdapter pagerAdapter;
	ProgressDialog progressDialog;
	public ProgressDialog signInDialog;
	ProgressDialog syncDialog;
	/**
	 * Both Drive callbacks are created in the constructor with a reference to this activity, so
	 * that query and contents results can report back to it.
	 */
	com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.DriveContentsResult> contentsCallback;
	com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.MetadataBufferResult> metadataCallback;
	/**
	 * Holds the same title that the Drive filter in onConnected matches as a literal; appName is
	 * the default action-bar title in showPage.
	 */
	private final String backupTitle = "Backup-Aqualert";
	private final String appName = "Aqualert";
	/**
	 * Always refers to this instance; it is passed to the Drive callbacks from the constructor.
	 */
	final Home self = this;
	private ViewPager pager;
	private com.google.android.gms.common.api.GoogleApiClient fitClient;
	private View headerView;
	private ImageView rewardIcon;
	private TextView daysRewardText;
	/**
	 * True at start. onSaveInstanceState sets it to false, and onResume and onUserInteraction only
	 * re-show a hidden action bar while it is true.
	 */
	private boolean userInteracting = true;
	android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	/**
	 * Built once, lazily, in onResume, disconnected in every onPause, and reconnected after a
	 * successful resolution with request code 1.
	 */
	com.google.android.gms.common.api.GoogleApiClient driveClient;
	/**
	 * Set from HydrationHelper.getRtlIndex; pager positions are mirrored as abs(homePageIndex -
	 * page). With 0, page 1 maps to item 1; with 1, page 0 maps to item 1 and page 1 maps to item
	 * 0.
	 */
	int homePageIndex = 0;
	FirebaseAnalytics analytics;

	public Home() {
		metadataCallback = new RestoreQueryCallback(self);
		contentsCallback = new DriveRestoreCallback(self);
	}

	/**
	 * Shows "code: text", where the text is the generic Fit connection error unless strDetails is
	 * non-empty. For example, (5, "") gives "5: " plus that string. Nothing is shown when the
	 * activity is no longer alive.
	 */
	private void showError(int intCode, String strDetails) {
		if (HydrationHelper.isActivityAlive(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String strError = intCode + ": "
					+ getString(R.string.google_fit_error_connection);
			if (!"".equals(strDetails))
				strError = intCode + ": " + strDetails;
			builder.setMessage(strError)
					.setPositiveButton(getString(R.string.ok), null).show();
		}
	}

	/**
	 * These static entry points let code that holds a Home reference save Fit data or report
	 * errors without calling its private members.
	 */
	static void showErrorDialog(Home home, int intCode, String strDetails) {
		home.showError(intCode, strDetails);
	}

	static void saveFitWeight(Home home, Float weight) {
		// The unit is picked from the number of decimals of the value
		String[] parts = weight.toString().split("\\.");
		// Float.toString always has a fraction part, so parts[1] exists for ordinary values. For
		// example, 70.5 gives "5" (length 1), so kg is used; 154.324 gives "324" (length 3), so lb
		// is used.
		if (parts[1] != null && parts[1].length() > 2) {
			HydrationHelper.setWeightAndType(home, weight, "lb");
		} else {
			HydrationHelper.setWeightAndType(home, weight, "kg");
		}
	}

	static void saveFitValue(Home home, Integer value) {
		HydrationHelper.setActivity(home, value);
	}

	/**
	 * signInDialog must already be set here, because it is dismissed without a null check.
	 */
	static void dismissSignInAndShowError(Home home, int intCode, String strDetails) {
		home.signInDialog.dismiss();
		home.showError(intCode, strDetails);
	}

	/**
	 * Instance forwarders to the static helpers above, with the same behaviour.
	 */
	void setActivity(int level) {
		saveFitValue(this, level);
	}

	void onFitResult(int intCode, String strDetails) {
		showErrorDialog(this, intCode, strDetails);
	}

	void onFitHistoryResult(int intCode, String strDetails) {
		dismissSignInAndShowError(this, intCode, strDetails);
	}

	void onSyncWeight(Float weight) {
		saveFitWeight(this, weight);
	}

	/**
	 * Reads the reward day thresholds, drops one slot through withoutSlotFour when the stored
	 * language is not supported, and returns the remaining days of the first reward still in
	 * progress, or the completed text.
	 */
	private String getRewardText() {
		int[] plustDays = getResources().getIntArray(R.array.rewards_days);
		if (!HydrationHelper.isSupportedLanguage(PreferenceManager.getDefaultSharedPreferences(this).getString("language", "en_EN")))
			plustDays = HydrationHelper.withoutSlotFour(plustDays);
		int i = 0;
		int j = 0;
		String strValue = "";
		boolean bFound = false;
		// i counts only the rewards with a positive number of days
		for (int index = 0; index < plustDays.length && bFound == false; index++) {
			if (plustDays[index] > 0) {
				// Each remaining count defaults to the threshold itself. For example, with days
				// {7, 0, 30}, count_reward_0 = 0 and count_reward_1 unset: index 2 reads
				// count_reward_1, which defaults to 30, giving "30 days left".
				j = HydrationHelper.getIntPref(this, "count_reward_" + i, plustDays[index]);
				if (j > 0) {
					strValue = new Integer(j).toString() + " "
							+ getResources().getString(R.string.days_left);
					bFound = true;
				}
				i++;
			}
		}
		// Reached when every positive slot has a stored count of 0 or less, or when the array has
		// no positive entries at all.
		if (bFound == false)
			strValue = getString(R.string.rewards_completed);
		return strValue;
	}

	/**
	 * Assumes syncDialog was set before the Drive client connected, because it is dismissed
	 * without a null check.
	 */
	@Override
	public final void onConnectionSuspended(int i) {
		syncDialog.dismiss();
		this.showMessage("GoogleApiClient connection suspended", "");
	}

	/**
	 * Runs each time driveClient connects, and starts the asynchronous lookup whose results arrive
	 * in metadataCallback (a RestoreQueryCallback).
	 */
	@Override
	public final void onConnected(Bundle bundle) {
		try {
			// Look up the backup file by its title, sorted by date
			SortOrder.Builder sortBuilder = new SortOrder.Builder();
			com.google.android.gms.drive.metadata.SortableMetadataField<Date> sortField = com.google.android.gms.drive.query.SortableField.MODIFIED_DATE;
			sortBuilder.fields.add(new FieldWithSortOrder(sortField.getName()));
			SortOrder sortOrder = new SortOrder(sortBuilder.fields, (byte) 0);
			Query.Builder queryBuilder = new Query.Builder();
			com.google.android.gms.drive.metadata.SearchableMetadataField titleField = com.google.android.gms.drive.query.SearchableField.TITLE;
			// Matches the title exactly, using the same value as backupTitle.
			Query.Builder filteredBuilder = queryBuilder
					.addFilter(new ComparisonFilter(Operator.EQUALS, titleField, "Backup-Aqualert"));
			filteredBuilder.sortOrder = sortOrder;
			Query query = filteredBuilder.build();
			// Searches only the direct children of the Drive root folder, so a backup file stored
			// inside a subfolder is not found.
			com.google.android.gms.drive.Drive.DriveApi.getRootFolder(this.driveClient).queryChildren(this.driveClient, query)
					.setResultCallback(this.metadataCallback);
		} catch (Exception exception) {
			// Failures of the backup lookup are ignored
		}
	}

	/**
	 * A resolvable failure starts the platform resolution flow with request code 1;
	 * onActivityResult then reconnects driveClient on RESULT_OK. In every other case the sync
	 * dialog is closed and an error is shown.
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		if (connectionResult.hasResolution()) {
			try {
				// The request code must stay 1 to match the branch in onActivityResult.
				connectionResult.startResolutionForResult(this, 1);
			} catch (IntentSender.SendIntentException e) {
				this.syncDialog.dismiss();
				this.showMessage("GoogleApiClient connection failed: " + connectionResult.toString(), "");
			}
		} else {
			this.syncDialog.dismiss();
			com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this).show();
		}
	}

	/**
	 * Applies the theme text color and the small title size to the whole title; getDimension
	 * returns pixels, which are cast to int for the size span.
	 */
	public final void setActionBarTitle(String strTitle) {
		Spannable spannable = new SpannableString(strTitle);
		spannable.setSpan(new ForegroundColorSpan(
				HydrationHelper.getTextColor(this)), 0, spannable.length(), 0);
		spannable.setSpan(
				new AbsoluteSizeSpan(
						(int) getResources().getDimension(R.dimen.title_size_small)),
				0, spannable.length(), 0);
		getDelegate().getSupportActionBar().setTitle(spannable);
	}

	public final void showMessage(String strMessage, String strTitle) {
		if (HydrationHelper.isActivityAlive(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (!"".equals(strTitle))
				builder.setTitle(strTitle);
			builder.setMessage(strMessage);
			builder.setPositiveButton(getString(R.string.ok), null).show();
		}
	}

	/**
	 * The title switches to water consumption only for page abs(homePageIndex - 1). For example,
	 * with homePageIndex 1, showPage(0) sets that title and scrolls to item 1.
	 */
	public final void showPage(int iPageIndex) {
		String strTitle = appName;
		if (iPageIndex == Math.abs(homePageIndex - 1))
			strTitle = getResources().getString(R.string.water_consumption);
		this.setActionBarTitle(strTitle);
		// Scrolls smoothly to the mirrored item; notifyDataSetChanged then makes the adapter
		// refresh its pages.
		pager.setCurrentItem(Math.abs(homePageIndex - iPageIndex), true);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super calls onUserInteraction first, then onTouchEvent when no view takes the touch.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only logs the analytics event and opens StoreSignInActivity; the backup itself is not done
	 * here.
	 */
	public final void backupData() {
		final Bundle bundle = new Bundle();
		bundle.putString("Action", "SaveData");
		analytics.logEvent("Backup", bundle);
		Intent intent = new Intent(this, StoreSignInActivity.class);
		this.startActivity(intent);

	}

	/**
	 * Repeats the header reward setup from onCreate, so the text and icon can be refreshed after
	 * rewards change. The icon depends on the won index and the stored language.
	 */
	public final void refreshHeader() {
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String m = getRewardText();
		int iIndex = HydrationHelper.getRewardWonIndex(this);
		this.daysRewardText.setText(m);
		int iResId = HydrationHelper.getRewardIconRes(iIndex, sharedpreferences.getString("language", "en_EN"));
		this.rewardIcon.setImageResource(iResId);
	}

	/**
	 * Sets the show-weight flag before switching pages, then shows the page at
	 * HydrationHelper.getArabicIndex(), the same page as the settings menu action.
	 */
	public final void resetPage() {
		HydrationHelper.setShowWeight(this, true);
		showPage(HydrationHelper.getArabicIndex());
	}

	/**
	 * The share body is the invite text followed by store addresses; the Uri objects become plain
	 * text through string concatenation. A chooser lets the user pick the target app.
	 */
	public final void shareApp() {
		final Bundle bundle = new Bundle();
		bundle.putString("Action", "ShareHome");
		analytics.logEvent("Share", bundle);
		Intent shareintent = new Intent("android.intent.action.SEND");
		shareintent.setType("text/plain");

		String strVia = getResources().getString(
				R.string.try_aqualert)
				+ "\nAndroid:"
				+ Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.app\niPhone/iPad:"
						+ Uri.parse("https://itunes.apple.com/us/app/aqualert-drinking-water-tracker/id952835359"));
		shareintent.putExtra("android.intent.extra.SUBJECT", getResources()
				.getString(R.string.a_friend_of_you));
		shareintent.putExtra("android.intent.extra.TEXT", strVia);
		startActivity(Intent.createChooser(shareintent,
				getResources().getString(R.string.share_via)));
	}

	/**
	 * Does nothing until headerView has been inflated in onCreate. The serving size is stored in
	 * ml in both branches.
	 */
	public final void updateGoalText() {
		if (headerView != null) {
			SharedPreferences sharedpreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			TextView goalText = (TextView) headerView
					.findViewById(R.id.daily_goal_text);
			TextView todayGoal = (TextView) headerView
					.findViewById(R.id.today_text);
			Float servingSize = HydrationHelper
					.getServingSize(this);
			// In ml mode the goal is stored in ml but shown in litres with two decimals. For
			// example, the default 1706 shows as "1.71" (the decimal separator follows
			// HydrationHelper.getLocale).
			if (sharedpreferences.getString("water_unit", "ml").equals("ml")) {
				int intGoal = sharedpreferences.getInt("water_intake", 1706);
				goalText.setText(String.format(HydrationHelper.getLocale(this), "%.2f",
						Double.valueOf(intGoal * 1.0 / 1000.0)) + getResources().getString(
						R.string.l));
				todayGoal.setText(String.format(HydrationHelper.getLocale(this), "%d",
						Integer.valueOf(servingSize.intValue())) + getResources().getString(
						R.string.ml));
			} else {
				// In oz mode the goal is a whole number of ounces (default 58), while the serving
				// size is converted from ml and shown with one decimal.
				int intGoal = sharedpreferences.getInt("water_intake", 58);
				goalText.setText(String.format(HydrationHelper.getLocale(this), "%d",
						Integer.valueOf(intGoal)) + getResources().getString(R.string.oz));
				todayGoal.setText(String.format(HydrationHelper.getLocale(this), "%.1f",
						Double.valueOf(HydrationHelper.mlToOz((double) servingSize * 1.0) * 1.0)) + getResources().getString(
						R.string.oz));
			}
		}
	}

	/**
	 * Code 100 is the Fit sign-in: on success the helper connects; otherwise the dialog is closed
	 * and the helper is replaced with one not marked as signing in. Code 1 comes from
	 * onConnectionFailed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				googleFitHelper.connect();
			} else {
				if (signInDialog != null)
					signInDialog.dismiss();
				googleFitHelper = new com.mirebex.waterapp.pro.googlefit.GoogleFitHelper(this, false);
			}
		} else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				driveClient.connect();
			}
		}
	}

	/**
	 * Steps back through the raw pager positions; only at item 0 does the default back behaviour
	 * run.
	 */
	@Override
	public void onBackPressed() {
		Integer i = pager.getCurrentItem();
		if (i > 0) {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Reloads the theme up indicator unless a custom one was set, because it can change with the
	 * configuration. syncState then redraws the toggle.
	 */
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		android.support.v7.app.ActionBarDrawerToggle toggle = drawerToggle;
		if (!toggle.mHasCustomUpIndicator) {
			toggle.mHomeAsUpIndicator = toggle.getThemeUpIndicator();
		}
		toggle.syncState();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analytics = com.google.android.gms.measurement.internal.ca.a(this).i;
		setContentView(R.layout.activity_home);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		pagerAdapter = new HomePagerAdapter(Home.this, getFragmentManager());
		// Must be set before the initial setCurrentItem. For example, "current" 0 with
		// homePageIndex 1 opens item 1.
		homePageIndex = HydrationHelper.getRtlIndex(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		Intent intent = getIntent();
		Integer i = intent.getIntExtra("current", 0);
		pager.setCurrentItem(Math.abs(homePageIndex - i));
		pager.setOnPageChangeListener(new HomePageChangeListener(this));
		Boolean bShowMessage = intent.getBooleanExtra("showMessage", true);
		// Keeps rating-prompt state in its own "apprater" file. The launch count grows on each
		// create until dontshowagain is set, and the first launch time is written once.
		SharedPreferences sharedPreferences = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (!(sharedPreferences.getBoolean("dontshowagain", false))) {
			int intVersionCode = Build.VERSION.SDK_INT;
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Long launch_count = sharedPreferences.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);
			Long date_firstLaunch = sharedPreferences.getLong("date_firstlaunch", 0);
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}
			// From the 30th counted launch on, the dialog receives the same editor, so the commit
			// below saves both the counters and any change the dialog makes.
			if (launch_count >= 30L) {
				if (System.currentTimeMillis() >= date_firstLaunch + 0L) {
					com.mirebex.waterapp.pro.util.RateAppDialog.showRateDialog(this, editor);
				}
			}
			editor.commit();
		}
		// Only a first run not suppressed by a false "welcome" extra goes to Welcome. It stores a
		// reminder setting and the device language first.
		if (HydrationHelper.isFirstTime(this)
				&& intent.getBooleanExtra("welcome", true)) {
			HydrationHelper.setReminderToCart(this, 3);
			HydrationHelper.setLanguage(this, Locale.getDefault().getLanguage());
			startActivity(new Intent(this, Welcome.class));
			// finish() does not return early, so the rest of onCreate still runs and builds the
			// views.
			finish();

		} else {
			// The start message appears only when the "showMessage" extra is absent or true and
			// today's intake is 0 or less.
			if (bShowMessage) {
				int ringerMode = audioManager.getRingerMode();
				double value = HydrationHelper.getIntakeForDay(this, com.mirebex.waterapp.pro.util.SwipeGuard
						.getCounter());
				if (value <= 0) {
					String msg = HydrationHelper.getRandomMessage(this,
							"start");
					if (HydrationHelper.isActivityAlive(this)) {
						HydrationHelper.showMessageDialog(this, msg, "remember",
								ringerMode);
					}
				}
			}
			HydrationHelper.setLanguage(this, preferences.getString("language", "en_EN"));

		}
		// Restores whether Fit authorization was in progress before recreation, so the new helper
		// does not start it again.
		boolean bAuthPending = false;
		if (savedInstanceState != null) {
			bAuthPending = savedInstanceState.getBoolean("auth_state_pending");

		}
		googleFitHelper = new com.mirebex.waterapp.pro.googlefit.GoogleFitHelper(this, bAuthPending);
		HydrationHelper.saveAppStartDate(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerList.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(this));
		View mainLayout = findViewById(R.id.main_layout);
		mainLayout.setBackgroundColor(HydrationHelper.getBackgroundColor(this));
		// The header is inflated without a parent and later added as the list header; its child
		// views are kept for refreshHeader and updateGoalText.
		headerView = getLayoutInflater().inflate(R.layout.header, null);
		RelativeLayout headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.blue_header);
		headerLayout.setOnClickListener(new HomeResetClickListener(this));
		LinearLayout ll = (LinearLayout) headerView
				.findViewById(R.id.today_linear);
		ll.setOnClickListener(new HomeRefreshClickListener(this));
		rewardIcon = (ImageView) headerView
				.findViewById(R.id.icon_reward);
		daysRewardText = (TextView) headerView
				.findViewById(R.id.days_reward);
		daysRewardText.setOnClickListener(new HomeSelectClickListener(this));
		updateGoalText();
		String m = getRewardText();
		int iIndex = HydrationHelper.getRewardWonIndex(this);
		daysRewardText.setText(m);
		daysRewardText.setTextColor(HydrationHelper
				.getTextColor(this));
		int iResId = HydrationHelper.getRewardIconRes(iIndex, preferences.getString("language", "en_EN"));
		rewardIcon.setImageResource(iResId);
		TextView goalText = (TextView) headerView
				.findViewById(R.id.daily_goal_text);
		goalText.setTextColor(HydrationHelper.getTextColor(this));
		TextView goalToday = (TextView) headerView
				.findViewById(R.id.today_text);
		goalToday.setTextColor(HydrationHelper.getTextColor(this));
		// Added before setAdapter below, as older ListView versions require. The header takes list
		// position 0, so the menu rows sit at positions 1 to 8.
		drawerList.addHeaderView(headerView);
		String[] mMenuTitles = {
				getResources().getString(R.string.history),
				getResources().getString(R.string.title_activity_rewards),
				getResources().getString(R.string.weight_and_goal),
				getResources().getString(R.string.help),
				getResources().getString(R.string.share_aqualert),
				getResources().getString(R.string.do_you_like),
				getResources().getString(R.string.save_data),
				getResources().getString(R.string.more)};
		// Parallel to mMenuTitles; a 0 means the item has no icon. Both arrays must keep 8 entries
		// for the loop below.
		int[] mMenuIcons = { R.drawable.chart_icon_black, R.drawable.reward_icon_black, R.drawable.settings_button_black,
				R.drawable.help_black,
				R.drawable.share_icon_black,
				0,
				0,
				0 };

		ArrayList<com.mirebex.waterapp.pro.util.DrawerItem> imgs = new ArrayList<com.mirebex.waterapp.pro.util.DrawerItem>();
		// Each item id is its index plus 1, so ids run from 1 to 8 and match the list positions
		// after the header.
		for (int itemIndex = 0; itemIndex < 8; itemIndex++) {
			com.mirebex.waterapp.pro.util.DrawerItem img = new com.mirebex.waterapp.pro.util.DrawerItem(mMenuTitles[itemIndex], mMenuIcons[itemIndex], itemIndex + 1);
			imgs.add(img);
		}
		menuAdapter = new com.mirebex.waterapp.pro.util.DrawerListAdapter(this,
				imgs);
		drawerList.setAdapter(menuAdapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The drawer takes six sevenths of the screen width with integer division; for example,
		// 1080 px gives 925.
		int widthPixels = metrics.widthPixels * 6 / 7;
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerList
				.getLayoutParams();
		params.width = widthPixels;
		drawerList.setLayoutParams(params);
		// The custom toggle receives the same titles and icons as the list adapter.
		drawerToggle = new NavigationDrawerToggle(Home.this, this,
				drawerLayout, this, mMenuTitles, mMenuIcons);
		drawerLayout.setDrawerListener(drawerToggle);
		getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getDelegate().getSupportActionBar();
		getDelegate().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(HydrationHelper.getBackgroundColor(this)));
		// Passes the current title through setActionBarTitle so it gets the themed color and size;
		// getTitle must not be null here.
		setActionBarTitle(getDelegate().getSupportActionBar().getTitle().toString());
		// Carries only the App Indexing API; onStart connects it and onStop disconnects it.
		fitClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
				.addApi(com.google.android.gms.appindexing.AppIndex.API)
				.build();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_paid, menu);

		return true;
	}

	/**
	 * The gc call only asks the runtime to collect; it does not wait for collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	/**
	 * The home button toggles the start drawer by hand through the toggle's layout; any other item
	 * goes to the branches below and then to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		boolean handled = false;
		android.support.v7.app.ActionBarDrawerToggle mDrawerToggle = drawerToggle;
		// The item null check applies only to this branch; the branches below read item directly.
		if (item != null && item.getItemId() == android.R.id.home && mDrawerToggle.mDrawerIndicatorEnabled) {
			View drawerView = mDrawerToggle.mDrawerLayout.findDrawerWithGravity(Gravity.START);
			if (drawerView != null) {
				handled = mDrawerToggle.mDrawerLayout.isDrawerOpen(drawerView);
			}
			if (handled) {
				DrawerLayout layout = mDrawerToggle.mDrawerLayout;
				View startDrawer = layout.findDrawerWithGravity(Gravity.START);
				if (startDrawer == null) {
					throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
				}
				layout.closeDrawer(startDrawer);
			} else {
				mDrawerToggle.mDrawerLayout.openDrawer(Gravity.START);
			}
			handled = true;
		}
		// After a settings, share or pro action, the result still comes from super, as it does for
		// items not matched here.
		if (!handled) {
			if (item.getItemId() == R.id.action_setting) {
				drawerLayout.closeDrawer(drawerList);
				showPage(HydrationHelper.getArabicIndex());
			} else if (item.getItemId() == R.id.action_share) {
				shareApp();
			} else if (item.getItemId() == R.id.action_pro) {
				final Bundle bundle = new Bundle();
				bundle.putString("Action", "BuyWithoutAds");
				analytics.logEvent("Pro", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.pro")));
			}
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Disconnects before super.onPause; onResume reuses the same instance because driveClient is
	 * already non-null.
	 */
	@Override
	protected void onPause() {

		if (driveClient != null) {
			if (driveClient.isConnected()) {
				driveClient.disconnect();
			}
		}
		super.onPause();
	}

	/**
	 * Syncing after the state is restored makes the drawer indicator match whether the drawer is
	 * open.
	 */
	@Override
	protected void onPostCreate(Bundle paramBundle) {
		super.onPostCreate(paramBundle);
		drawerToggle.syncState();
	}

	/**
	 * Records the start date again when returning from the stopped state, as onCreate does on a
	 * fresh start.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		HydrationHelper.saveAppStartDate(this);
	}

	/**
	 * Marks the app as resumed; onSaveInstanceState marks it paused. The action bar is re-shown
	 * only while userInteracting is still true.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setVisible(true);
		com.mirebex.waterapp.pro.util.AppState.activityResumed();
		if (userInteracting && !getDelegate().getSupportActionBar().isShowing()) {
			getDelegate().getSupportActionBar().show();
		}
		// Builds the Drive client with file scope and this activity as its listener; the client is
		// not connected here.
		if (driveClient == null) {
			driveClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
					.addApi(com.google.android.gms.drive.Drive.API)
					.addScope(com.google.android.gms.drive.Drive.SCOPE_FILE)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
		}
		Intent intent = getIntent();
		Boolean showMessageRestoreBackup = intent.getBooleanExtra("showMessageRestoreBackup", false);
		if (showMessageRestoreBackup) {
			showMessage(getResources().getString(R.string.backup_data_completed), getResources().getString(R.string.restore_data));

		}
		// Clearing the extra means a later resume of the same intent does not show the restore
		// message again.
		getIntent().putExtra("showMessageRestoreBackup", false);
	}

	/**
	 * Besides saving the Fit auth flag for onCreate, marks the app as paused and stops onResume
	 * and onUserInteraction from re-showing the action bar.
	 */
	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		paramBundle.putBoolean("auth_state_pending",
				googleFitHelper.authInProgress);
		com.mirebex.waterapp.pro.util.AppState.activityPaused();
		userInteracting = false;

	}

	/**
	 * The indexing action built here must match the one ended in onStop, so both use the same
	 * values.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		fitClient.connect();
		com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				"Home Page",                    // Name of the screen entity.
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.mirebex.waterapp.pro/http/host/path")
			);
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(fitClient, viewAction);
	}

	@Override
	protected void onStop() {

		super.onStop();
		com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				"Home Page",                    // Name of the screen entity.
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.mirebex.waterapp.pro/http/host/path")
			);
		// Ended before fitClient.disconnect(), while the client is still in use.
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(fitClient, viewAction);

		// Disconnects the Fit helper's client only when it is connected, then disconnects the
		// indexing client.
		if (googleFitHelper != null) {
			if (googleFitHelper.isConnected()) {
				googleFitHelper.client.disconnect();
			}
		}
		fitClient.disconnect();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (userInteracting && !getDelegate().getSupportActionBar().isShowing()) {
			getDelegate().getSupportActionBar().show();
		}
		// Set only after the check, so the check sees the state left by the previous event.
		// onSaveInstanceState resets it to false.
		userInteracting = true;
	}

}
