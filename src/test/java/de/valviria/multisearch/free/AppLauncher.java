package de.valviria.multisearch.free;

import static de.valviria.multisearch.free.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import de.valviria.multisearch.free.activity.BaseSearchActivity;
import de.valviria.multisearch.free.activity.InitActivity;
import de.valviria.multisearch.free.activity.TabBarActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a user would: the splash, a tap, the tab bar. Given a tab,
 * a region and a search term, it picks the region in that tab, types the term, presses Enter and
 * prints what the screen shows. Arguments: [tab region term], e.g. zipCodes DE Berlin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static final String[] TABS = { "prefixes", "zipCodes", "licPlates", "banks" };

    public static void main(String[] args) {
        // The run below sees its own copy of this class, so the arguments go by a property.
        System.setProperty("launcher.args", String.join("\t", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("launcher.args", "").split("\t");
        online();
        InitActivity init = startApp();
        if (shadowOf(init).peekNextStartedActivity() == null) {
            tap(init);
        }
        TabBarActivity tabs = follow(init, TabBarActivity.class);
        TabHost tabHost = tabs.getTabHost();
        System.out.println("Tabs:");
        for (String tag : TABS) {
            System.out.println("  " + tag + ": " + shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorLabel());
        }
        if (args.length < 3) {
            return;
        }
        BaseSearchActivity screen = openTab(tabs, args[0], args[1]);
        search(screen, args[2]);
        System.out.println(args[0] + " / " + args[1] + " / \"" + args[2] + "\":");
        System.out.println("  " + text(screen, R.id.data_source));
        if (rows(screen).isEmpty()) {
            System.out.println("  " + text(screen, android.R.id.empty));
        }
        for (String row : rows(screen)) {
            System.out.println("  " + row);
        }
    }
}
