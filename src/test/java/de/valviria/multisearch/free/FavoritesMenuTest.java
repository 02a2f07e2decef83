/*
 * Robolectric tests for the result-row context menu and the options menu of the search screens,
 * each test starting from a tab bar with its database created. One helper opens a tab in region DE
 * and runs a search, another long-presses a list row and clicks a context entry by its title, and
 * a third reads the star icon back from the resource its bitmap came from. Favorites are checked
 * both on screen and in the stored fav column. Menu actions are checked through the intents they
 * start, the clipboard, a dialog's text or the window flags.
 */
package de.valviria.multisearch.free;

import static de.valviria.multisearch.free.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import de.valviria.multisearch.free.activity.BaseSearchActivity;
import de.valviria.multisearch.free.activity.PreferencesActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;
import de.valviria.multisearch.free.dialog.AboutDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FavoritesMenuTest {

    /**
     * A fresh tab bar for each test; every screen below is opened from its tab intents.
     */
    private TabBarActivity tabs;

    @Before
    public void setUp() throws Exception {
        tabs = startTabs();
    }

    /**
     * Always picks region DE, so the expected rows below are German entries.
     */
    private BaseSearchActivity searchIn(String tab, String term) throws Exception {
        BaseSearchActivity screen = openTab(tabs, tab, "DE");
        search(screen, term);
        return screen;
    }

    /** Long-presses the row and picks the context menu entry with this title. */
    private void longPressAndPick(BaseSearchActivity screen, int row, String title) {
        ListView list = screen.getListView();
        // Advances the main looper by 20 ms and runs what is due before a row is looked up, since
        // getChildAt only returns rows the list has already laid out.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        list.getChildAt(row).performLongClick();
        // The context menu appears as an alert dialog whose adapter items are MenuItems, so their
        // titles are collected to find the wanted entry by name.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < shadowOf(menu).getAdapter().getCount(); i++) {
            titles.add(((MenuItem) shadowOf(menu).getAdapter().getItem(i)).getTitle().toString());
        }
        // The failure message lists every title offered, so a renamed entry shows what was there
        // instead.
        assertTrue(titles.toString(), titles.contains(title));
        shadowOf(menu).clickOnItem(titles.indexOf(title));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Identifies the star by the drawable resource its bitmap was created from, R.drawable.fav or
     * R.drawable.nofav; a newly built row view reflects the current favorite state.
     */
    private int starOfFirstRow(BaseSearchActivity screen) {
        ListView list = screen.getListView();
        ImageView star = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
        return shadowOf(((BitmapDrawable) star.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void favoritesAreAddedShownAndRemoved() throws Exception {
        BaseSearchActivity postals = searchIn("zipCodes", "Berlin");
        assertEquals(R.drawable.nofav, starOfFirstRow(postals));
        longPressAndPick(postals, 0, "Add to favorites");
        assertEquals(R.drawable.fav, starOfFirstRow(postals));
        // The stored flag must change as well: the DE_postals row for postal 10115, the first
        // Berlin result, now holds 1.
        assertEquals(1, fav("DE_postals", "postal", "10115"));

        // A different search first, so the favorites list below cannot be the Berlin result still
        // left on screen.
        search(postals, "Dresden");
        shadowOf(postals).clickMenuItem(R.id.show_favs);
        ShadowLooper.idleMainLooper();
        // Only Berlin was starred, so exactly that one row appears.
        assertEquals(asList("10115 Berlin | Berlin"), rows(postals));

        longPressAndPick(postals, 0, "Remove from favorites");
        assertEquals(R.drawable.nofav, starOfFirstRow(postals));
        assertEquals(0, fav("DE_postals", "postal", "10115"));
        // With no favorites left the list is empty, and the empty view shows the favorites hint
        // rather than the no-results text.
        shadowOf(postals).clickMenuItem(R.id.show_favs);
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(postals).size());
        assertEquals("No favorites yet. Long-press a result to add one.", text(postals, android.R.id.empty));
    }

    @Test
    public void showInMapsSearchesEachTabsQuery() throws Exception {
        // Each case holds the tab, the search term and the expected URL-encoded query, where
        // spaces become %20 and commas %2C, e.g. "10115 Berlin, Berlin" becomes
        // 10115%20Berlin%2C%20Berlin; the prefix tab sends only the place name, and the plates tab
        // sends code and name joined by " - ".
        String[][] cases = {
                { "prefixes", "Berlin", "Berlin" },
                { "zipCodes", "Berlin", "10115%20Berlin%2C%20Berlin" },
                { "licPlates", "HH", "HH%20-%20Hamburg" },
                { "banks", "10000000", "BBk%20Berlin%2C%2010591%20Berlin" } };
        for (String[] c : cases) {
            BaseSearchActivity screen = searchIn(c[0], c[1]);
            longPressAndPick(screen, 0, "Show in maps");
            // Show in maps must start a VIEW intent on a maps URL carrying the first row's query.
            Intent maps = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, maps.getAction());
            assertEquals("http://maps.google.com/maps/?q=" + c[2], maps.getDataString());
        }
    }

    @Test
    public void copyJoinsTheRowsLinesWithCommas() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        longPressAndPick(searchIn("banks", "10000000"), 0, "Copy to clipboard");
        // Copy joins the row's lines with ", ", e.g. bank name, address and the code and BIC line;
        // a prefix row has one line and is copied as shown.
        assertEquals("BBk Berlin, 10591 Berlin, Bank code 10000000, BIC MARKDEF1100",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPressAndPick(searchIn("prefixes", "Berlin"), 0, "Copy to clipboard");
        assertEquals("030 - Berlin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hidingTheStatusBarCanBeTurnedOffInThePreferences() throws Exception {
        // A separate tab bar controller whose lifecycle is driven below, so it has to reread the
        // preference.
        ActivityController<TabBarActivity> tabBar = Robolectric.buildActivity(TabBarActivity.class).setup();
        int flags = tabBar.get().getWindow().getAttributes().flags;
        // Hiding the status bar is on by default, seen as FLAG_FULLSCREEN being set.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        BaseSearchActivity screen = openTab(tabs, "prefixes");
        shadowOf(screen).clickMenuItem(R.id.edit_preferences);
        PreferencesActivity preferences = follow(screen, PreferencesActivity.class);
        CheckBoxPreference hide = (CheckBoxPreference) preferences.findPreference("hide_status_bar");
        assertTrue(hide.isChecked());
        // Unchecking the box persists the new value, which the tab bar is expected to pick up.
        hide.setChecked(false);

        // The same instance is paused, stopped, restarted and started rather than recreated, so
        // the change must take effect when it comes back to the front, not only on create.
        tabBar.pause().stop().restart().start();
        flags = tabBar.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turning hiding off must also set FORCE_NOT_FULLSCREEN, not merely clear FULLSCREEN.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }

    @Test
    public void optionsMenuShowsAboutAndGetsTheFullVersion() throws Exception {
        BaseSearchActivity screen = openTab(tabs, "banks");
        // onCreateOptionsMenu is called directly into a RoboMenu to count the inflated items:
        // four.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
        assertEquals("Show favorites", menu.findItem(R.id.show_favs).getTitle().toString());

        shadowOf(screen).clickMenuItem(R.id.about);
        // The about entry shows an AboutDialog whose text is the app name with its version label,
        // then a one-line description; Close dismisses it.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals("4in1 Search v1.0\nPrefixes, zip codes, licence plates and bank codes.",
                ((android.widget.TextView) about.findViewById(R.id.AboutInfo)).getText().toString());
        about.findViewById(R.id.ButtonClose).performClick();
        assertFalse(about.isShowing());

        // The full-version entry opens a store search for the package name, the same intent the
        // offline dialog in StartTest starts.
        shadowOf(screen).clickMenuItem(R.id.get_full_version);
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pname:de.valviria.multisearch", market.getDataString());
    }
}
