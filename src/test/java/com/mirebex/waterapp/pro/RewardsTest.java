/*
 * Tests the rewards flow. Drinks logged on consecutive days count down one SharedPreferences
 * counter per reward. The drawer's header row shows the days left or the icon of the last reward
 * won. The rewards grid, opened from drawer row 2, shares a won reward and opens Reward for the
 * others, and Reward's buttons claim the reward or leave without claiming it. Earlier days are
 * written straight through DatabaseHelper with negative day offsets, while today's drink comes
 * from tapping water_add on Home. Icons are compared by the resource id their drawables were
 * created from.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.data.DatabaseHelper;
import com.mirebex.waterapp.pro.util.SwipeGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewards: the countdown kept as drinks are logged, the drawer header, the rewards page and the Reward screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    @Before
    public void showToday() {
        // The SwipeGuard counter is brought up to zero before each test, so every test starts from
        // the same value; the loop does nothing when the counter is already zero or more.
        while (SwipeGuard.getCounter() < 0) {
            SwipeGuard.incrementCounter();
        }
        // With serving 250 and percentage 1, one tap of water_add logs a full 250.
        AppHost.prefs().edit().putFloat("serving_size", 250f).putFloat("percentage", 1f).commit();
    }

    @Test
    public void drinkOnAThirdDayWinsTheFirstRewardAndTheHeaderCountsDownToTheNext() throws Exception {
        // Two earlier days plus today make three days in a row, which reaches the first reward and
        // leaves 11 days for the second.
        drinkOnEarlierDays(2);
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        AppHost.idle();

        assertEquals(0, AppHost.prefs().getInt("count_reward_0", -1));
        assertEquals(11, AppHost.prefs().getInt("count_reward_1", -1));
        assertEquals("11 " + home.getString(R.string.days_left), headerText(home));
        assertEquals(R.drawable.reward_lock, headerIcon(home));
        // Winning a reward moves the pager to page 4.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void rewardsPageSharesAWonRewardAndOpensAnUnclaimedSpecialOne() throws Exception {
        // The counters are set as they stand after the first reward has been won.
        AppHost.prefs().edit().putInt("count_reward_0", 0).putInt("count_reward_1", 11).commit();
        Home home = AppHost.startHome();
        GridView grid = openRewards(home);
        assertEquals(7, grid.getAdapter().getCount());

        tap(grid, 0);
        // Tapping a won reward starts a chooser, and its EXTRA_INTENT holds the share intent.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(home.getString(R.string.aqualert_reward) + "First drops", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a non-empty file under the cache directory's images folder, named by
        // the stream URI's last segment.
        assertTrue(new File(new File(home.getCacheDir(), "images"), stream.getLastPathSegment()).length() > 0);

        tap(grid, 1);
        Intent reward = shadowOf(home).getNextStartedActivity();
        assertEquals(Reward.class.getName(), reward.getComponent().getClassName());
        assertEquals(1, reward.getIntExtra("current_reward", -1));
    }

    @Test
    public void imDoingItClaimsTheRewardPlaysTheSoundAndReturnsHome() throws Exception {
        AppHost.registerSounds();
        AppHost.prefs().edit().putBoolean("isFirstTime", false).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of every MediaPlayer created, so the sound played on
        // claiming can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Reward reward = openReward(1);
        assertEquals("Eat healthy", text(reward, R.id.reward_title));
        assertEquals(reward.getResources().getStringArray(R.array.reward_text_eat_healthy)[0], text(reward, R.id.reward_description));
        assertEquals(R.drawable.reward_1, shadowOf(reward.findViewById(R.id.reward_icon).getBackground()).getCreatedFromResId());
        // Opening the Reward screen marks the reward as new.
        assertTrue(AppHost.prefs().getBoolean("reward_new_eat_healthy", false));

        reward.findViewById(R.id.reward_give_im_doing).performClick();
        assertTrue(AppHost.prefs().getBoolean("eat_healthy", false));
        assertEquals(1, AppHost.prefs().getInt("index_reward_won", -1));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(reward.isFinishing());
        // Home is built from the intent Reward started, to check where the return lands.
        Home home = Robolectric.buildActivity(Home.class, shadowOf(reward).getNextStartedActivity()).setup().get();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(R.drawable.reward_1, headerIcon(home));
    }

    @Test
    public void eachRewardCountsItsOwnDaysLeftInTheLanguagesList() throws Exception {
        // Four earlier days plus today make five. Item 4 has 9 days left, so it needs 14, and item
        // 6 has 55 left, so it needs 60.
        drinkOnEarlierDays(4);
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        GridView grid = openRewards(home);
        assertEquals(home.getString(R.string.rewards_completed), description(grid, 0));
        assertEquals(home.getString(R.string.view_more), description(grid, 1));
        assertEquals("9 " + home.getString(R.string.days_left), description(grid, 4));
        assertEquals("55 " + home.getString(R.string.days_left), description(grid, 6));
        assertEquals("9 " + home.getString(R.string.days_left), headerText(home));

        // With language "en", showPage(0) returns to the page holding water_add, and the tap after
        // it refreshes the counts. The header and item 4 then both read 2 days left.
        AppHost.prefs().edit().putString("language", "en").commit();
        home.showPage(0);
        home.findViewById(R.id.water_add).performClick();
        assertEquals("2 " + home.getString(R.string.days_left), headerText(home));
        assertEquals("2 " + home.getString(R.string.days_left), description(openRewards(home), 4));
    }

    @Test
    public void afterTheLastRewardTheHeaderSaysCompleted() throws Exception {
        // 59 earlier days plus today make 60, which is past the last reward.
        drinkOnEarlierDays(59);
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        assertEquals(home.getString(R.string.rewards_completed), headerText(home));
        assertEquals(home.getString(R.string.rewards_completed), description(openRewards(home), 6));
    }

    @Test
    public void specialRewardsUnlockOnlyByTheirOwnKey() throws Exception {
        // improve_cardio unlocks only item 2, and the special items on either side stay locked.
        AppHost.prefs().edit().putBoolean("improve_cardio", true).putInt("count_reward_0", 0).commit();
        Home home = AppHost.startHome();
        GridView grid = openRewards(home);
        assertEquals(R.drawable.reward_lock, icon(grid, 1));
        assertEquals(R.drawable.reward_2, icon(grid, 2));
        assertEquals(R.drawable.reward_lock, icon(grid, 3));

        tap(grid, 2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        tap(grid, 3);
        assertEquals(Reward.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerShowsTheIconOfTheRewardWonInTheLanguagesList() throws Exception {
        // The header shows the lock until the rewards page is opened. Opening it stores index 4
        // and the header then shows reward_4.
        AppHost.prefs().edit().putBoolean("reward_days_14", true).commit();
        Home home = AppHost.startHome();
        assertEquals(R.drawable.reward_lock, headerIcon(home));
        openRewards(home);
        assertEquals(4, AppHost.prefs().getInt("index_reward_won", -1));
        assertEquals(R.drawable.reward_4, headerIcon(home));
    }

    @Test
    public void notNowAndCloseReturnHomeWithoutClaimingEvenOnAFirstRun() throws Exception {
        AppHost.registerSounds();
        // isFirstTime is left unset here, yet both buttons return to Home without closing it.
        for (int button : new int[]{R.id.reward_not_now, R.id.button_close}) {
            Reward reward = openReward(2);
            reward.findViewById(button).performClick();
            assertTrue(reward.isFinishing());
            assertFalse(AppHost.prefs().getBoolean("improve_cardio", false));
            Home home = Robolectric.buildActivity(Home.class, shadowOf(reward).getNextStartedActivity()).setup().get();
            assertFalse(home.isFinishing());
            assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    private static Reward openReward(int position) {
        Intent intent = new Intent(context(), Reward.class).putExtra("current_reward", position);
        return Robolectric.buildActivity(Reward.class, intent).setup().get();
    }

    private static GridView openRewards(Home home) {
        ListView drawer = home.drawerList;
        // The position doubles as the item id in the click.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        AppHost.idle();
        return home.findViewById(R.id.container_list);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String description(GridView grid, int position) {
        return text(grid.getAdapter().getView(position, null, grid), R.id.tvDescription);
    }

    private static int icon(GridView grid, int position) {
        ImageView icon = grid.getAdapter().getView(position, null, grid).findViewById(R.id.ivIcon);
        // Compared by the resource id the drawable was created from, not by the drawable object.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static View header(Home home) {
        // The header is the drawer adapter's row 0, built afresh on each call so it reflects the
        // current preferences.
        return home.drawerList.getAdapter().getView(0, null, home.drawerList);
    }

    private static String headerText(Home home) {
        return text(header(home), R.id.days_reward);
    }

    private static int headerIcon(Home home) {
        return shadowOf(((ImageView) header(home).findViewById(R.id.icon_reward)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An Activity overload, because Reward is not a View and has no root view for the View
     * overload.
     */
    private static String text(Reward reward, int id) {
        return ((TextView) reward.findViewById(id)).getText().toString();
    }

    private static void drinkOnEarlierDays(int days) {
        for (int day = 1; day <= days; day++) {
            // Each earlier day −1 … −days gets one 500 entry, enough to count that day toward the
            // rewards.
            new DatabaseHelper(context()).insertEntry(500f, -day, 500f, 0);
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
