/*
 * Checks how Home routes on launch: with isFirstTime unset Home finishes and starts Welcome, and
 * once isFirstTime is false Home stays open on page 0 with the water_add control visible.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallRoutesToWelcomeThenReturningUserGetsTheDrinkPage() throws Exception {
        AppHost.registerSounds();
        Home first = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertTrue(first.isFinishing());
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());

        // Committed before the second build so that the new Home reads the changed flag.
        AppHost.prefs().edit().putBoolean("isFirstTime", false).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertFalse(home.isFinishing());
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.water_add).isShown());
    }
}
