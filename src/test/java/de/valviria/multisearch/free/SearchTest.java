/*
 * Robolectric tests of searching on each tab's screen, run against a created database and a tab
 * bar started online. Each test opens a tab's screen from its tab intent, picks a region in the
 * spinner, types a term and presses Enter. It then compares the list rows, whose lines are joined
 * by " | ", with the expected entries. The tests cover the DE, AT, CH and GLOBAL data, queries by
 * name and by number, the minimum input length and suggestions while typing. They also cover a
 * rotation while a search still runs, and how results and input survive region switches and
 * leaving a tab.
 */
package de.valviria.multisearch.free;

import static de.valviria.multisearch.free.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import de.valviria.multisearch.free.activity.BaseSearchActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private TabBarActivity tabs;

    @Before
    public void setUp() throws Exception {
        tabs = startTabs();
    }

    /**
     * The input doubles as the failure message, so a mismatch names the query that failed; passing
     * no rows asserts an empty result.
     */
    private void assertSearch(BaseSearchActivity screen, String input, String... rows) {
        search(screen, input);
        assertEquals(input, asList(rows), rows(screen));
    }

    /**
     * One query by name and one by number for each of the four tabs; a partial number also finds
     * its entry, e.g. 803 finds 80331.
     */
    @Test
    public void deDataHandlerFindsPrefixesPostalsPlatesAndBanks() throws Exception {
        BaseSearchActivity prefixes = openTab(tabs, "prefixes", "DE");
        assertSearch(prefixes, "Berlin", "030 - Berlin");
        assertSearch(prefixes, "089", "089 - München");
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "DE");
        assertSearch(postals, "Dresden", "01067 Dresden | Sachsen");
        assertSearch(postals, "803", "80331 München | Bayern");
        BaseSearchActivity plates = openTab(tabs, "licPlates", "DE");
        assertSearch(plates, "HH", "HH - Hamburg | Hamburg | Derived from Hansestadt Hamburg");
        assertSearch(plates, "MZG", "MZG - Merzig-Wadern | Saarland | Derived from unknown");
        BaseSearchActivity banks = openTab(tabs, "banks", "DE");
        assertSearch(banks, "Sparkasse",
                "Landesbank Berlin - Berliner Sparkasse | 10889 Berlin | Bank code 10050000, BIC BELADEBEXXX",
                "Stadtsparkasse München | 80791 München | Bank code 70150000, BIC SSKMDEMMXXX");
        // A bank without a BIC shows only its bank code on the third line.
        assertSearch(banks, "10040048", "Commerzbank GF-B48 | 10891 Berlin | Bank code 10040048");
    }

    @Test
    public void atDataHandlerFindsPrefixesPostalsPlatesAndBanks() throws Exception {
        BaseSearchActivity prefixes = openTab(tabs, "prefixes", "AT");
        assertSearch(prefixes, "Graz", "0316 - Graz");
        assertSearch(prefixes, "0662", "0662 - Salzburg");
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "AT");
        // A query can match within the second line, e.g. Innere finds 1010 Wien through "Wien,
        // Innere Stadt, Wien".
        assertSearch(postals, "Innere", "1010 Wien | Wien, Innere Stadt, Wien");
        assertSearch(postals, "801", "8010 Graz | Graz, Steiermark");
        BaseSearchActivity plates = openTab(tabs, "licPlates", "AT");
        // An AT plate row has two lines, while DE plates add a third with the name's origin.
        assertSearch(plates, "W", "W - Wien | Wien");
        BaseSearchActivity banks = openTab(tabs, "banks", "AT");
        assertSearch(banks, "Erste",
                "Erste Bank der oesterreichischen Sparkassen AG | Am Belvedere 1, 1100 Wien | Bank code 20111, BIC GIBAATWWXXX");
        assertSearch(banks, "38000",
                "Raiffeisen-Landesbank Steiermark AG | Kaiserfeldgasse 5, 8010 Graz | Bank code 38000");
    }

    @Test
    public void chDataHandlerFindsPrefixesPostalsPlatesAndBanks() throws Exception {
        BaseSearchActivity prefixes = openTab(tabs, "prefixes", "CH");
        // Accented input finds the multilingual CH name, e.g. Bâle finds "Basel / Bâle / Basilea".
        assertSearch(prefixes, "Bâle", "061 - Basel / Bâle / Basilea");
        assertSearch(prefixes, "022", "022 - Genf / Genève / Ginevra");
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "CH");
        assertSearch(postals, "Lugano", "6900 Lugano | TI");
        assertSearch(postals, "301", "3011 Bern | BE");
        BaseSearchActivity plates = openTab(tabs, "licPlates", "CH");
        assertSearch(plates, "ZH", "ZH - Zürich");
        BaseSearchActivity banks = openTab(tabs, "banks", "CH");
        assertSearch(banks, "Berner",
                "Berner Kantonalbank AG | Bundesplatz 8, 3011 Bern | Clearing no. 790, Branch 0000, BIC KBBECH22XXX");
        // CH bank rows show clearing and branch numbers instead of a bank code.
        assertSearch(banks, "9000",
                "PostFinance AG | 3030 Bern | Clearing no. 9000, Branch 0000, BIC POFICHBEXXX");
    }

    /**
     * The prefixes tab opens on GLOBAL with no region picked, and global rows put the country name
     * in the device language first, then the other names.
     */
    @Test
    public void globalDataHandlerFindsPlusCodesAndNamesInTheDeviceLanguage() throws Exception {
        BaseSearchActivity prefixes = openTab(tabs, "prefixes");
        assertEquals("GLOBAL", prefixes.spinner.getSelectedItem().toString());
        assertSearch(prefixes, "+49", "+49 Germany | Deutschland | Allemagne");
        assertSearch(prefixes, "Austria", "+43 Austria | Österreich | Autriche");
        // On an English device the French name finds nothing; the same word matches once the
        // default locale is French.
        assertSearch(prefixes, "Autriche");

        // The default locale is process-wide, so it is saved and restored in finally to keep it
        // from leaking into later tests.
        Locale english = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRENCH);
            assertSearch(openTab(tabs, "prefixes"), "Autriche", "+43 Autriche | Austria | Österreich");
            Locale.setDefault(Locale.GERMAN);
            assertSearch(openTab(tabs, "prefixes"), "Österreich", "+43 Österreich | Austria | Autriche");
        } finally {
            Locale.setDefault(english);
        }
    }

    /**
     * Input that is a plate code finds that code; a place name that is not a code still finds its
     * plate, e.g. Dresden gives DD.
     */
    @Test
    public void platesTryTheAcronymFirstThenTheFullQuery() throws Exception {
        BaseSearchActivity plates = openTab(tabs, "licPlates", "DE");
        assertSearch(plates, "BN", "BN - Bonn | Nordrhein-Westfalen | Derived from Bonn");
        assertSearch(plates, "Dresden", "DD - Dresden | Sachsen | Derived from Dresden");
    }

    @Test
    public void tooShortInputToastsAndAMissShowsTheNoResultsText() throws Exception {
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "DE");
        // " B " raises the too-short toast although it is three characters long, so the
        // surrounding spaces do not count toward the two.
        search(postals, " B ");
        assertEquals("Please enter at least 2 characters.", ShadowToast.getTextOfLatestToast());
        search(postals, "Atlantis");
        assertEquals(0, rows(postals).size());
        // A search that finds nothing shows the no-results text in the empty view.
        assertEquals("No results found.", text(postals, android.R.id.empty));

        // The toast record is cleared so the null check below proves the plate search raised no
        // toast.
        ShadowToast.reset();
        BaseSearchActivity plates = openTab(tabs, "licPlates", "DE");
        // The plates tab takes a single character without the toast and finds K.
        search(plates, "K");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(asList("K - Köln | Nordrhein-Westfalen | Derived from Köln"), rows(plates));
    }

    @Test
    public void aSearchEndingAfterTheScreenIsRotatedLeavesNoDialogBehind() throws Exception {
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "DE");
        List<Runnable> running = new ArrayList<Runnable>();
        // Background tasks are held in this list instead of run, so the search stays in progress
        // with its progress dialog showing.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        search(postals, "Dresden");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Recreating destroys the screen, and its progress dialog must go with it.
        rotate(postals);
        assertFalse(progress.isShowing());
        // The held task then finishes after the screen it belonged to was destroyed; the test
        // passes if this and the looper run complete without an exception.
        running.get(0).run();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void suggestionsAppearWhileTypingAndPickingOneShowsItsEntry() throws Exception {
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "DE");
        AutoCompleteTextView input = (AutoCompleteTextView) postals.findViewById(R.id.autocomplete);
        // Focus is needed for the dropdown to open when filtering completes.
        input.requestFocus();
        input.setText("M");
        // One letter is below the threshold, so no dropdown shows even after the looper runs.
        ShadowLooper.idleMainLooper();
        assertFalse(input.isPopupShowing());
        input.setText("Mü");
        // Filtering runs on a worker thread, so the test polls until the popup opens rather than
        // idling once.
        waitUntil(() -> input.isPopupShowing());
        ListAdapter suggestions = input.getAdapter();

        // Mü matches a single postal entry, shown as two lines: code with town, then state.
        assertEquals(1, suggestions.getCount());
        View row = suggestions.getView(0, null, null);
        assertEquals("80331 München", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("Bayern", ((TextView) row.findViewById(R.id.text2)).getText().toString());

        // Picking a suggestion fills the list with that entry, while the typed text stays as
        // entered.
        pickSuggestion(input, 0);
        assertEquals(asList("80331 München | Bayern"), rows(postals));
        assertEquals("Mü", input.getText().toString());

        // In a plate tab a single letter already opens suggestions, and their rows use the
        // firstLine id as result rows do.
        BaseSearchActivity plates = openTab(tabs, "licPlates", "CH");
        AutoCompleteTextView plateInput = (AutoCompleteTextView) plates.findViewById(R.id.autocomplete);
        plateInput.setText("Z");
        waitUntil(() -> plateInput.isPopupShowing());
        View plateRow = plateInput.getAdapter().getView(0, null, null);
        assertEquals("ZH - Zürich", ((TextView) plateRow.findViewById(R.id.firstLine)).getText().toString());
    }

    @Test
    public void regionSwitchKeepsEachContextsResultsAndEachTabItsLastInput() throws Exception {
        BaseSearchActivity prefixes = openTab(tabs, "prefixes");
        SpinnerAdapter regions = prefixes.spinner.getAdapter();
        // Five spinner entries, with a separator labelled Countries at index 1 and Germany at
        // index 3; the collapsed view of entry 0 is an image only.
        assertEquals(5, regions.getCount());
        assertEquals("Countries", ((TextView) regions.getDropDownView(1, null, null)
                .findViewById(R.id.textSeparator)).getText().toString());
        View germany = regions.getDropDownView(3, null, null);
        assertEquals("Germany", ((TextView) germany.findViewById(R.id.text1)).getText().toString());
        assertNotNull(((ImageView) germany.findViewById(R.id.icon)).getDrawable());
        assertNotNull(((ImageView) regions.getView(0, null, null)).getDrawable());
        assertEquals("Source: ITU list of country codes", text(prefixes, R.id.data_source));

        // Each region keeps its own last results: switching to AT changes the source line and
        // clears the list, and switching back to DE restores Köln.
        selectRegion(prefixes, "DE");
        assertSearch(prefixes, "Köln", "0221 - Köln");
        selectRegion(prefixes, "AT");
        assertEquals("Source: RTR", text(prefixes, R.id.data_source));
        assertEquals(0, rows(prefixes).size());
        assertSearch(prefixes, "Linz", "0732 - Linz");
        selectRegion(prefixes, "DE");
        assertEquals("Source: Bundesnetzagentur", text(prefixes, R.id.data_source));
        assertEquals(asList("0221 - Köln"), rows(prefixes));

        // Leaving and returning, as switching tabs does, keeps each screen's last input and rows;
        // prefixes keeps the typed Linz yet shows the Köln row of its active region DE.
        BaseSearchActivity postals = openTab(tabs, "zipCodes", "CH");
        assertSearch(postals, "Bern", "3011 Bern | BE");
        leaveAndReturn(prefixes);
        leaveAndReturn(postals);
        assertEquals("Linz", text(prefixes, R.id.autocomplete));
        assertEquals(asList("0221 - Köln"), rows(prefixes));
        assertEquals("Bern", text(postals, R.id.autocomplete));
        assertEquals(asList("3011 Bern | BE"), rows(postals));
    }
}
