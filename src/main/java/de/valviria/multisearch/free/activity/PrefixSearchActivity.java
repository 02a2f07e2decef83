/*
 * Search tab for the PREFIX domain; a row's maps query is the text after its first hyphen.
 */
package de.valviria.multisearch.free.activity;

import android.os.Bundle;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.ListItem;

public class PrefixSearchActivity extends BaseSearchActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoCompleteView.setHint(getString(R.string.prefix_search_hint));

	}

	protected DOMAIN getDomain() {
		return DOMAIN.PREFIX;
	}

	protected String getMapsQueryForItem(int position) {
		ListItem item = listAdapter.listItems[position];
		String prefixText = item.text1;
		int firstMinusIndex = prefixText.indexOf('-');
		// Skips the hyphen and one more character, so 030 - Berlin gives Berlin; with no hyphen
		// indexOf is -1 and only the first character is dropped.
		return prefixText.substring(firstMinusIndex + 2, prefixText.length());
	}

}
