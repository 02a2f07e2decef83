package de.valviria.multisearch.free.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import de.valviria.multisearch.free.R;

/**
 * Shows the app's settings; TabBarActivity reads them when it starts.
 */
public class PreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
