/*
 * Search tab for the POSTAL domain; its maps query joins a row's two texts, so 10115 and Berlin
 * give 10115, Berlin.
 */
package de.valviria.multisearch.free.activity;

import android.os.Bundle;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.ListItem;

public class PostalSearchActivity extends BaseSearchActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoCompleteView.setHint(getString(R.string.zipcode_search_hint));
	}

	protected DOMAIN getDomain() {
		return DOMAIN.POSTAL;
	}

	protected String getMapsQueryForItem(int position) {
		ListItem item = listAdapter.listItems[position];
		return item.text1 + ", " + item.text2;
	}
}
