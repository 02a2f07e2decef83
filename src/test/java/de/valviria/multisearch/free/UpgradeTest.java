/*
 * Checks the upgrade from an older database. oldDatabase writes the file 4in1.db3 in an older
 * layout, with seven favorite rows and one non-favorite bank. The file is closed before startApp
 * so the app opens it fresh. Each test then expects database version 3, with favorites in the DE_
 * and GLOBAL_ tables. When every favorite carries over, the app goes straight to TabBarActivity.
 * When one is lost, a MigrationResultDialog stays up until Continue is clicked.
 */
package de.valviria.multisearch.free;

import static de.valviria.multisearch.free.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import de.valviria.multisearch.free.activity.InitActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;
import de.valviria.multisearch.free.dialog.MigrationResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() throws Exception {
        online();
    }

    /** Writes a database as an older version of the app left it, with its favorites. */
    private SQLiteDatabase oldDatabase(int version, Object postal) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("4in1.db3"), null);
        db.execSQL("CREATE TABLE meta (_id INTEGER PRIMARY KEY, db_version INTEGER)");
        db.execSQL("INSERT INTO meta VALUES (1, ?)", new Object[] { version });
        db.execSQL("CREATE TABLE banks (_id INTEGER PRIMARY KEY, code TEXT, desc TEXT, zip TEXT, favorite INTEGER)");
        db.execSQL("CREATE TABLE licences (_id INTEGER PRIMARY KEY, code TEXT, \"desc\" TEXT, favorite INTEGER)");
        // A version 1 postal column is INTEGER, so the number 1067 is stored without its leading
        // zero; later versions store text such as "01067".
        db.execSQL("CREATE TABLE postals (_id INTEGER PRIMARY KEY, postal " + (version == 1 ? "INTEGER" : "TEXT")
                + ", place TEXT, neighborhood TEXT, state TEXT, favorite INTEGER)");
        db.execSQL("CREATE TABLE prefixes (_id INTEGER PRIMARY KEY, code TEXT, place TEXT, favorite INTEGER)");
        // The second row is written with favorite 0, so the checks can confirm a non-favorite does
        // not become one.
        db.execSQL("INSERT INTO banks (code, desc, zip, favorite) VALUES (?, ?, ?, 1), ('10070000', 'Deutsche Bank Fil Berlin', '10883', 0)",
                new Object[] { "10000000", "BBk Berlin", "10591" });
        db.execSQL("INSERT INTO licences (code, \"desc\", favorite) VALUES (?, ?, 1)", new Object[] { "HH", "Hamburg" });
        db.execSQL("INSERT INTO postals (postal, place, state, favorite) VALUES (?, ?, ?, 1)",
                new Object[] { postal, "Dresden", "Sachsen" });
        // The prefix 0049 is expected to come back as "+49" in GLOBAL_prefixes, while 030 and 0800
        // stay in DE_prefixes.
        db.execSQL("INSERT INTO prefixes (code, place, favorite) VALUES (?, ?, 1), (?, ?, 1), (?, ?, 1)",
                new Object[] { "030", "Berlin", "0800", "Service", "0049", "Deutschland" });
        return db;
    }

    private void assertFavoritesCarriedOver() {
        // Both version 1 and version 2 databases must end at version 3.
        assertEquals(3, app().getDBHelper().getCurrentDBVersion());
        assertEquals(1, fav("DE_banks", "code", "10000000"));
        assertEquals(0, fav("DE_banks", "code", "10070000"));
        assertEquals(1, fav("DE_plates", "info", "Hamburg"));
        // The postal code is checked as "01067", so the version 1 case also tests that the lost
        // leading zero is restored.
        assertEquals(1, fav("DE_postals", "postal", "01067"));
        assertEquals(1, fav("DE_prefixes", "code", "030"));
        assertEquals(1, fav("DE_prefixes", "code", "0800"));
        assertEquals(1, fav("GLOBAL_prefixes", "code", "+49"));
    }

    @Test
    public void version2KeepsAllFavoritesAndOpensTheTabs() {
        oldDatabase(2, "01067").close();

        InitActivity init = startApp();
        assertFavoritesCarriedOver();
        // Without any lost favorites, no report dialog may be shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MigrationResultDialog);
        follow(init, TabBarActivity.class);
    }

    @Test
    public void version1PadsPostalCodesThenMigratesToVersion3() {
        oldDatabase(1, 1067).close();

        InitActivity init = startApp();
        assertFavoritesCarriedOver();
        follow(init, TabBarActivity.class);
    }

    @Test
    public void lostFavoritesAreReportedAndClosingTheReportOpensTheTabs() {
        SQLiteDatabase db = oldDatabase(2, "01067");
        // This adds a seventh favorite: two banks, one licence, one postal and three prefixes.
        // Only this bank is absent from the new tables, which gives 6 of 7.
        db.execSQL("INSERT INTO banks (code, desc, zip, favorite) VALUES (?, ?, ?, 1)",
                new Object[] { "99999999", "Closed Bank", "99999" });
        db.close();

        InitActivity init = startApp();
        MigrationResultDialog report = (MigrationResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("6 of 7 favorites were carried over.",
                ((TextView) report.findViewById(R.id.MigrationInfo)).getText().toString());
        // While the report is open, no next activity may have been started yet.
        assertNull(shadowOf(init).peekNextStartedActivity());

        TextView continueButton = (TextView) report.findViewById(R.id.ButtonClose);
        assertEquals("Continue", continueButton.getText().toString());
        continueButton.performClick();
        // Running the main looper's pending work lets the click's follow-up complete before the
        // next activity is checked.
        ShadowLooper.idleMainLooper();
        follow(init, TabBarActivity.class);
    }
}
