/*
 * Robolectric tests of the More screen reached from the drawer. openMore starts Home, taps drawer
 * row 8 and builds More from the intent Home started; tap finds a preference row by key, clicks it
 * and returns it. The tests check the intents, dialog and summary those rows give, and that
 * closing or Back returns to Home.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More screen from the drawer: contact, website, disclaimer, version, and the ways back to Home. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private static More openMore() throws Exception {
        Home home = AppHost.startHome();
        ListView drawer = home.drawerList;
        // performItemClick takes a view, a position and an id, so the row view is built from the
        // adapter first.
        drawer.performItemClick(drawer.getAdapter().getView(8, null, drawer), 8, drawer.getAdapter().getItemId(8));
        More more = Robolectric.buildActivity(More.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.idle();
        return more;
    }

    /**
     * Returns null when no preference has the key, so a missing row fails at the caller.
     */
    private static Preference tap(More more, String key) {
        ListView list = more.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Adapter items may be headers or other objects, so only a Preference whose key matches is
        // clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                AppHost.idle();
                return (Preference) item;
            }
        }
        return null;
    }

    @Test
    public void moreOffersContactWebsiteDisclaimerAndVersion() throws Exception {
        More more = openMore();
        tap(more, "do_you_find");
        // The contact row starts a chooser, and the mail intent to the contact address sits in its
        // EXTRA_INTENT.
        Intent mail = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(more, "want_to_know");
        assertEquals("http://app.example", shadowOf(more).getNextStartedActivity().getDataString());
        tap(more, "disclaimer");
        assertEquals(more.getString(R.string.disclaimer_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("1.0", tap(more, "version").getSummary().toString());
    }

    @Test
    public void closeAndBackLeaveMoreForHomeWithoutTheIntroOrTheTip() throws Exception {
        More more = openMore();
        // The first-time flag is set just before closing. A Home opened with showMessage false
        // must still start no intro, which the null next activity checks.
        AppHost.prefs().edit().putBoolean("isFirstTime", true).commit();
        more.findViewById(R.id.button_close).performClick();
        Intent toHome = shadowOf(more).getNextStartedActivity();
        assertTrue(more.isFinishing());
        assertFalse(toHome.getBooleanExtra("showMessage", true));
        Home home = Robolectric.buildActivity(Home.class, toHome).setup().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A fresh More is needed because the first one has finished.
        more = openMore();
        more.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }
}
