/*
 * Robolectric tests of app start through InitActivity. They cover a fresh start that creates the
 * database and leads to the tab bar, a start with the database present that waits for a tap, and
 * an offline start. Each test first marks the device online; the offline test then clears the
 * active network.
 */
package de.valviria.multisearch.free;

import static de.valviria.multisearch.free.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import de.valviria.multisearch.free.activity.BankSearchActivity;
import de.valviria.multisearch.free.activity.InitActivity;
import de.valviria.multisearch.free.activity.PlateSearchActivity;
import de.valviria.multisearch.free.activity.PostalSearchActivity;
import de.valviria.multisearch.free.activity.PrefixSearchActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;
import de.valviria.multisearch.free.dialog.NoInternetAccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        online();
    }

    @Test
    public void freshStartCopiesTheDatabaseAndOpensFourTabs() {
        InitActivity init = startApp();

        // The start itself creates the database: it exists, is at version 3 and passes the
        // integrity check.
        assertTrue(app().getDBHelper().databaseExists());
        assertEquals(3, app().getDBHelper().getCurrentDBVersion());
        assertTrue(app().getDBHelper().isDBIntegrityOk().isOk());
        TabBarActivity tabs = follow(init, TabBarActivity.class);
        // The tab bar opens on prefixes, and each tag's intent targets its own search activity in
        // this order.
        assertEquals("prefixes", tabs.getTabHost().getCurrentTabTag());
        String[] tags = { "prefixes", "zipCodes", "licPlates", "banks" };
        Class<?>[] screens = { PrefixSearchActivity.class, PostalSearchActivity.class,
                PlateSearchActivity.class, BankSearchActivity.class };
        for (int i = 0; i < tags.length; i++) {
            assertEquals(screens[i].getName(), tabIntent(tabs, tags[i]).getComponent().getClassName());
        }
    }

    @Test
    public void startWithCurrentDatabaseShowsSplashUntilTapAndClearsFirstStartOnce() {
        // With the database already created, the splash stays up and starts nothing until it is
        // tapped.
        app().getDBHelper().createDataBase();
        SharedPreferences prefs = app().getSharedPreferences("4in1FreePreferencesFile", 0);

        InitActivity init = startApp();
        assertEquals("4in1 Search v1.0", text(init, R.id.version));
        assertNull(shadowOf(init).getNextStartedActivity());
        // The first-start flag, read with true as its default, is not cleared by showing the
        // splash alone.
        assertTrue(prefs.getBoolean("IsFirstAppStart", true));

        tap(init);
        assertEquals(TabBarActivity.class.getName(),
                shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        // The first tap starts the tab bar and finishes the splash; a second tap starts nothing
        // more, and by then the first-start flag is false.
        assertTrue(init.isFinishing());
        tap(init);
        assertNull(shadowOf(init).getNextStartedActivity());
        assertFalse(prefs.getBoolean("IsFirstAppStart", true));
    }

    @Test
    public void offlineStartOffersTheFullVersionOrQuits() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start treat the device as offline and show the
        // no-internet dialog.
        shadowOf(cm).setActiveNetworkInfo(null);

        InitActivity init = startApp();
        NoInternetAccessDialog dialog = (NoInternetAccessDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An offline start leaves the first-start flag untouched.
        assertTrue(app().getSharedPreferences("4in1FreePreferencesFile", 0).getBoolean("IsFirstAppStart", true));

        dialog.findViewById(R.id.ButtonGetFullVersion).performClick();
        Intent market = shadowOf(init).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pname:de.valviria.multisearch", market.getDataString());
        // Opening the store leaves the start screen alive; only Quit finishes it.
        assertFalse(init.isFinishing());

        dialog.findViewById(R.id.ButtonQuit).performClick();
        assertTrue(init.isFinishing());
    }
}
