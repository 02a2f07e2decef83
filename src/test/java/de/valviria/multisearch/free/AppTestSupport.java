package de.valviria.multisearch.free;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import de.valviria.multisearch.free.activity.BaseSearchActivity;
import de.valviria.multisearch.free.activity.InitActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;
import de.valviria.multisearch.free.model.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app as a user does: starts it from InitActivity, opens a tab's screen from the
 * intent the tab bar gives it, picks a region, types and presses Enter, reads the screen.
 */
public final class AppTestSupport {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

    private AppTestSupport() {
    }

    /**
     * The internet check reaches the local stand-in; background tasks run when started; windows
     * count as shown, so the suggestion dropdown can open.
     */
    public static void online() throws Exception {
        stubs.LocalInternet.start();
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static MultiSearchApp app() {
        return (MultiSearchApp) RuntimeEnvironment.getApplication();
    }

    public static InitActivity startApp() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return init;
    }

    /** Follows the intent an activity started, e.g. InitActivity into the tab bar. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static TabBarActivity startTabs() throws Exception {
        online();
        app().getDBHelper().createDataBase();
        return Robolectric.buildActivity(TabBarActivity.class).setup().get();
    }

    /** The intent the tab bar gives the tab with this tag. */
    public static Intent tabIntent(TabBarActivity tabs, String tag) {
        return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
    }

    /** Starts the screen of the tab with this tag from the intent the tab bar gave it. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseSearchActivity> T openTab(TabBarActivity tabs, String tag) throws Exception {
        Intent intent = tabIntent(tabs, tag);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
        CONTROLLERS.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Opens the tab's screen and picks the region in its spinner. */
    public static BaseSearchActivity openTab(TabBarActivity tabs, String tag, String region) throws Exception {
        BaseSearchActivity screen = openTab(tabs, tag);
        selectRegion(screen, region);
        return screen;
    }

    /** Leaves the screen and comes back, as switching to another tab and back does. */
    public static void leaveAndReturn(BaseSearchActivity screen) {
        CONTROLLERS.get(screen).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Turns the device, which destroys the screen and creates it anew. */
    public static void rotate(BaseSearchActivity screen) {
        CONTROLLERS.get(screen).recreate();
    }

    public static void selectRegion(BaseSearchActivity screen, String code) {
        for (int i = 0; i < screen.spinner.getCount(); i++) {
            Object item = screen.spinner.getItemAtPosition(i);
            if (item instanceof Region && ((Region) item).code.equals(code)) {
                screen.spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no region " + code);
    }

    /** Types the text into the search field and presses Enter. */
    public static void search(BaseSearchActivity screen, String text) {
        TextView input = (TextView) screen.findViewById(R.id.autocomplete);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a suggestion in the dropdown under the search field. */
    public static void pickSuggestion(AutoCompleteTextView input, int position) {
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(input, "mPopup")).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The text lines of each row the list shows, joined by " | ". */
    public static List<String> rows(BaseSearchActivity screen) {
        ListView list = screen.getListView();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder lines = new StringBuilder();
            for (int id : new int[] { R.id.firstLine, R.id.secondLine, R.id.thirdLine }) {
                TextView line = (TextView) row.findViewById(id);
                if (line != null) {
                    lines.append(lines.length() > 0 ? " | " : "").append(line.getText());
                }
            }
            rows.add(lines.toString());
        }
        return rows;
    }

    /** The favorite flag stored in the row of the table whose column has this value. */
    public static int fav(String table, String column, String value) {
        Cursor cursor = app().getDBHelper().getCursorForSqlAndSelectionArgs(
                "select fav from " + table + " where " + column + " = ?", new String[] { value });
        cursor.moveToFirst();
        int fav = cursor.getInt(0);
        cursor.close();
        return fav;
    }

    /** A tap on the screen, e.g. to skip the splash. */
    public static void tap(Activity activity) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper and the suggestion filter's worker thread run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
