/*
 * Shows a bank search screen on top of the shared search activity. It supplies the bank domain, a
 * bank-specific input hint and a maps query built from an entry's first two text fields.
 */
package de.valviria.multisearch.free.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.ListItem;

public class BankSearchActivity extends BaseSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a link movement method, the anchor set into this view shows as a link but does
        // not react to taps.
        dataSourceView.setMovementMethod(LinkMovementMethod.getInstance());
        dataSourceView.setText(Html.fromHtml("Test <a href=\"http://foo.com/why/are/we/doing/this\">Who knows?</a> Test"));
        dataSourceView.setLinkTextColor(Color.WHITE);
        autoCompleteView.setHint(getString(R.string.bank_search_hint));
    }

    @Override
    protected String getMapsQueryForItem(int position) {
        ListItem item = listAdapter.listItems[position];
        // For example, text1 "Foo Bank" and text2 "Main Street 1" give "Foo Bank, Main Street 1",
        // which the base class URL-encodes before opening maps.
        return item.text1 + ", " + item.text2;
    }

    @Override
    protected DOMAIN getDomain() {
        return DOMAIN.BANK;
    }

}
