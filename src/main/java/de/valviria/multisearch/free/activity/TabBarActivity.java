package de.valviria.multisearch.free.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TabHost;

import de.valviria.multisearch.free.R;

/**
 * Hosts the four search tabs, one activity per tab. The tags "prefixes", "zipCodes", "licPlates"
 * and "banks" identify the tabs.
 */
public class TabBarActivity extends TabActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.tab);
        
        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Reusable TabSpec for each tab
        Intent intent;  // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, PrefixSearchActivity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("prefixes").setIndicator(getString(R.string.prefixes_tab_title), 
                          res.getDrawable(R.drawable.ic_tab_prefixes))
                      .setContent(intent);
        // Tabs appear in the order they are added, and the first one added is shown initially.
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, PostalSearchActivity.class);
        spec = tabHost.newTabSpec("zipCodes").setIndicator(getString(R.string.zipcode_tab_title),
                          res.getDrawable(R.drawable.ic_tab_zipcodes))
                      .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, PlateSearchActivity.class);
        spec = tabHost.newTabSpec("licPlates").setIndicator(getString(R.string.licence_plate_tab_title),
                          res.getDrawable(R.drawable.ic_tab_licplates))
                      .setContent(intent);
        tabHost.addTab(spec);

    	intent = new Intent().setClass(this, BankSearchActivity.class);
        spec = tabHost.newTabSpec("banks").setIndicator(getString(R.string.banks_tab_title),
                          res.getDrawable(R.drawable.ic_tab_banks))
                      .setContent(intent);
        tabHost.addTab(spec);

    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on create, so a changed preference takes effect when
		// returning to this screen.
		updateFullscreenStatus();
	}

	private void updateFullscreenStatus() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so the status bar stays hidden unless the setting is turned off. The
		// key comes from a string resource.
		if (prefs.getBoolean(getString(R.string.hide_status_bar), true)) {
	        // The flags are switched as a pair, because FLAG_FORCE_NOT_FULLSCREEN overrides
	        // FLAG_FULLSCREEN while it is set.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);    
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
		} else {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		}
	}
    
}
