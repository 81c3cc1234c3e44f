/*
 * Robolectric tests of Home's navigation. clickDrawer clicks a drawer row as a user would, and
 * page reads the ViewPager's current page. The tests check which page, title, dialog or started
 * intent each drawer row, menu item, Back press and social button leads to. Rows 1 to 3 and the
 * header move between pages inside Home, while rows 4 to 8 open other screens or actions, and
 * opening Help or More finishes Home.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, the action-bar menu, Back through the pages, Help, sharing, the store and social links. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * performItemClick needs a row view, so one is built from the adapter for the position. Idling
     * then runs the work the click posts, such as page changes and dialogs.
     */
    private static void clickDrawer(Home home, int position) {
        ListView list = home.drawerList;
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppHost.idle();
    }

    private static int page(Home home) {
        return ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem();
    }

    /**
     * The home button opens the drawer, which has 9 rows in all. Row 0 is a header showing the
     * daily goal, the 330 ml served so far and the days left for a reward.
     */
    @Test
    public void drawerShowsGoalServingAndRewardDaysAndOpensTheChartPage() throws Exception {
        Home home = AppHost.startHome();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.drawerLayout.isDrawerOpen(home.drawerList));
        assertEquals(9, home.drawerList.getAdapter().getCount());
        View header = home.drawerList.getAdapter().getView(0, null, home.drawerList);
        assertEquals("1.71L", ((TextView) header.findViewById(R.id.daily_goal_text)).getText().toString());
        assertEquals("330ml", ((TextView) header.findViewById(R.id.today_text)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.days_reward)).getText().toString().endsWith(home.getString(R.string.days_left)));

        // Choosing a row closes the drawer and shows its page with that page's title.
        clickDrawer(home, 1);
        assertFalse(home.drawerLayout.isDrawerOpen(home.drawerList));
        assertEquals(1, page(home));
        assertEquals(home.getString(R.string.water_consumption), home.getTitle().toString());
    }

    /**
     * Row 2 shows the rewards page at position 4 and the blue header returns to page 0. Row 3
     * shows page 5 with the profile dialog, which holds the water-intake field.
     */
    @Test
    public void drawerItemsOneToThreeAndTheHeaderShowTheirPages() throws Exception {
        Home home = AppHost.startHome();
        clickDrawer(home, 2);
        assertEquals(4, page(home));
        assertEquals(home.getString(R.string.title_activity_rewards), home.getTitle().toString());
        home.findViewById(R.id.blue_header).performClick();
        assertEquals(0, page(home));
        clickDrawer(home, 3);
        assertEquals(5, page(home));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.water_intake_id));
    }

    /**
     * Row 5 shares through a chooser, 6 asks for a rating, 7 opens store sign-in, and 8 opens More
     * and finishes Home. A new Home is started for row 4 because the first has finished; Help
     * opens the intro and also finishes Home.
     */
    @Test
    public void drawerItemsFourToEightOpenTheirScreenOrAction() throws Exception {
        Home home = AppHost.startHome();
        clickDrawer(home, 5);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        clickDrawer(home, 6);
        assertEquals(home.getString(R.string.do_you_like), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDrawer(home, 7);
        assertEquals(StoreSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickDrawer(home, 8);
        assertEquals(More.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        home = AppHost.startHome();
        clickDrawer(home, 4);
        assertEquals(Welcome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * The settings menu item jumps to page 5. Each Back then steps one page lower, and only a Back
     * on page 0 finishes Home.
     */
    @Test
    public void backWalksThePagesDownToTheDrinkPageThenLeaves() throws Exception {
        Home home = AppHost.startHome();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        assertEquals(5, page(home));
        assertEquals(home.getString(R.string.title_settings), home.getTitle().toString());
        for (int expected = 4; expected >= 0; expected--) {
            home.onBackPressed();
            assertEquals(expected, page(home));
        }
        assertEquals("Aqualert", home.getTitle().toString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Help starts the intro already on page 4. Back from there finishes the intro and starts Home,
     * which opens on page 0.
     */
    @Test
    public void helpReopensTheIntroOnItsFourthPageAndBackReturnsHome() throws Exception {
        Home home = AppHost.startHome();
        clickDrawer(home, 4);
        Intent help = shadowOf(home).getNextStartedActivity();
        Welcome welcome = Robolectric.buildActivity(Welcome.class, help).setup().get();
        assertEquals(4, welcome.viewPager.getCurrentItem());
        welcome.onBackPressed();
        Intent back = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Home.class.getName(), back.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        Home again = Robolectric.buildActivity(Home.class, back).setup().get();
        assertEquals(0, page(again));
    }

    /**
     * The share text starts with the invitation string and holds a store-details id for an app
     * package.
     */
    @Test
    public void shareSendsTheInvitationTextThroughAChooser() throws Exception {
        Home home = AppHost.startHome();
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(home.getString(R.string.try_aqualert)));
        assertTrue(text.contains("details?id=com.mirebex.waterapp.app"));
    }

    /**
     * The pro menu item views the store page for this package.
     */
    @Test
    public void proOpensTheStorePage() throws Exception {
        Home home = AppHost.startHome();
        shadowOf(home).clickMenuItem(R.id.action_pro);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.pro", store.getDataString());
    }

    /**
     * Before any social app is installed, each of the four buttons views its web page. Once two
     * apps' packages are installed in the shadow package manager, their buttons view app URIs
     * instead, started as a new task.
     */
    @Test
    public void socialButtonsOpenTheAppWhenInstalledAndTheWebOtherwise() throws Exception {
        Home home = AppHost.startHome();
        clickDrawer(home, 1);
        String[] web = {"https://www.facebook.com/ExampleApp", "https://twitter.com/example_app",
                "https://instagram.com/example_app/", "https://plus.google.com/100000000000000000000/posts"};
        int[] buttons = {R.id.facebook_button, R.id.twitter_button, R.id.instagram_button, R.id.google_button};
        // The arrays pair by index: button i must view web[i].
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(web[i], shadowOf(home).getNextStartedActivity().getDataString());
        }
        for (String name : new String[] {"com.facebook.katana", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        home.findViewById(R.id.facebook_button).performClick();
        Intent app = shadowOf(home).getNextStartedActivity();
        assertEquals("fb://page/1000000000000000", app.getDataString());
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        home.findViewById(R.id.twitter_button).performClick();
        assertEquals("twitter://user?screen_name=example_app", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
