/*
 * Search tab for the PLATE domain; it sets the input hint and uses a result row's first text as
 * the maps query.
 */
package de.valviria.multisearch.free.activity;

import android.os.Bundle;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.ListItem;

public class PlateSearchActivity extends BaseSearchActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoCompleteView.setHint(getString(R.string.licence_plate_search_hint));
	}

	protected DOMAIN getDomain() {
		return DOMAIN.PLATE;
	}

	protected String getMapsQueryForItem(int position) {
		ListItem item = listAdapter.listItems[position];
		return item.text1;
	}

}
