/*
 * Builds ListItem arrays from query cursors for bank, plate, prefix and postal-code results and
 * their suggestions, overriding the CountryDataHandlerImpl hooks with its own column choices. Each
 * builder moves to the first row, resolves column indexes once, sizes the array by getCount() and
 * fills one item per row via moveToNext(), so an empty cursor yields an empty array. Bank items
 * show a clearing number and a branch id besides the optional BIC. Prefix items list names from
 * three language columns, and postal and plate suggestions reuse the list builders.
 */
package de.valviria.multisearch.free.datahandler;

import android.content.Context;
import android.database.Cursor;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;
import de.valviria.multisearch.free.util.StringUtils;

public class ChDataHandler extends CountryDataHandlerImpl {

	public ChDataHandler(Context context, DataContext dataContext,
			DataBaseHelper dbHelper) {
		super(context, dataContext, dbHelper);
	}

	@Override
	protected ListItem[] getBankListItems(Cursor c) {
		c.moveToFirst();
		int idInd = c.getColumnIndex(Const.KEY_ID);
		int bezInd = c.getColumnIndex(Const.KEY_NAME);
		int streetInd = c.getColumnIndex(Const.KEY_STREET);
		int plzInd = c.getColumnIndex(Const.KEY_POSTAL);
		int placeInd = c.getColumnIndex(Const.KEY_PLACE);
		int blzInd = c.getColumnIndex(Const.KEY_CODE);
		int branchInd = c.getColumnIndex(Const.KEY_BRANCH_ID);
        int bicInd = c.getColumnIndex(Const.KEY_BIC);
		int favInd = c.getColumnIndex(Const.KEY_FAV);
        int cursorCount = c.getCount();
		ListItem[] banks = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idInd);
			item.text1 = c.getString(bezInd);
			item.favorite = c.getInt(favInd);
			StringBuilder sB = new StringBuilder();
			// The street is optional here. A null street drops both the street and its comma, e.g.
			// "8000 Ort" instead of "Weg 1, 8000 Ort".
			String street = c.getString(streetInd);
			if (street != null) {
				sB.append(street);
				sB.append(", ");
			}
			sB.append(c.getString(plzInd));
			sB.append(" ");
			sB.append(c.getString(placeInd));
			item.text2 = sB.toString();
			// Code line: the clearing-number label and code, the branch-id label and branch, then
			// the BIC only if trimToNull gives non-null, e.g. "<clearing> 100, <branch> 0001, <BIC
			// label> XYZ".
			sB = new StringBuilder();
			sB.append(context.getString(R.string.clearing_number));
			sB.append(" ");
			sB.append(c.getString(blzInd));
			sB.append(", ");
			sB.append(context.getString(R.string.bank_branch_id));
			sB.append(" ");
			sB.append(c.getString(branchInd));
            String bic = StringUtils.trimToNull(c.getString(bicInd));
			if (bic != null) {
				sB.append(", ");
				sB.append(context.getString(R.string.bic_label));
				sB.append(" ");
				sB.append(bic);
			}
			item.text3 = sB.toString();
			banks[i] = item;
			c.moveToNext();
		}
		return banks;
	}

	@Override
	protected ListItem[] getPlateListItems(Cursor c) {
		c.moveToFirst();
		int idIx = c.getColumnIndex(Const.KEY_ID);
		int codeIx = c.getColumnIndex(Const.KEY_CODE);
		int infoIx = c.getColumnIndex(Const.KEY_INFO);
		int favIx = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
		ListItem[] plates = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idIx);
			item.favorite = c.getInt(favIx);
			// Plates get a single line, "code - info", plus the favorite flag. No admin1 column is
			// read, so text2 is not set.
			item.text1 = c.getString(codeIx) + " - " + c.getString(infoIx);
			plates[i] = item;
			c.moveToNext();
		}

		return plates;
	}

	@Override
	protected ListItem[] getPrefixListItems(Cursor c) {
		c.moveToFirst();
		int idIx = c.getColumnIndex(Const.KEY_ID);
		int favIx = c.getColumnIndex(Const.KEY_FAV);
		int codeIx = c.getColumnIndex(Const.KEY_CODE);
		int deIx = c.getColumnIndex(Const.KEY_DE);
		int frIx = c.getColumnIndex(Const.KEY_FR);
		int itIx = c.getColumnIndex(Const.KEY_IT);

        int cursorCount = c.getCount();
		ListItem[] prefixes = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idIx);
			item.favorite = c.getInt(favIx);
			// Joins the code with the de, fr and it columns in that fixed order, e.g. "01 - A / B
			// / C".
			item.text1 = c.getString(codeIx) + " - " + c.getString(deIx) + " / "
					+ c.getString(frIx) + " / " + c.getString(itIx);
			prefixes[i] = item;
			c.moveToNext();
		}

		return prefixes;
	}

	@Override
	protected ListItem[] getPostalListItems(Cursor c) {
		c.moveToFirst();
		int idIx = c.getColumnIndex(Const.KEY_ID);
		int postalIx = c.getColumnIndex(Const.KEY_POSTAL);
		int placeIx = c.getColumnIndex(Const.KEY_PLACE);
		int stateIx = c.getColumnIndex(Const.KEY_ADMIN1);
		int favIx = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
		ListItem[] postals = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idIx);
			item.favorite = c.getInt(favIx);
			// text1 is "postal place", e.g. "8000 Ort", and text2 holds the admin1 column alone.
			item.text1 = c.getString(postalIx) + " " + c.getString(placeIx);
			item.text2 = "" + c.getString(stateIx);
			postals[i] = item;
			c.moveToNext();
		}
		return postals;
	}

	@Override
	protected ListItem[] getPrefixSuggestionItems(Cursor c) {
		// Same text as getPrefixListItems, but the fav column is not read, so suggestions carry no
		// favorite flag.
		c.moveToFirst();
		int idIx = c.getColumnIndex(Const.KEY_ID);
		int codeIx = c.getColumnIndex(Const.KEY_CODE);
		int deIx = c.getColumnIndex(Const.KEY_DE);
		int frIx = c.getColumnIndex(Const.KEY_FR);
		int itIx = c.getColumnIndex(Const.KEY_IT);

        int cursorCount = c.getCount();
		ListItem[] prefixes = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idIx);
			item.text1 = c.getString(codeIx) + " - " + c.getString(deIx) + " / "
					+ c.getString(frIx) + " / " + c.getString(itIx);
			prefixes[i] = item;
			c.moveToNext();
		}

		return prefixes;
	}

	@Override
	protected ListItem[] getPostalSuggestionItems(Cursor c) {
		// it's the same here...
		return getPostalListItems(c);
	}

	@Override
	protected ListItem[] getPlateSuggestionItems(Cursor c) {
		// Plate suggestions reuse the list builder, including the favorite flag.
		return getPlateListItems(c);
	}

	@Override
	protected ListItem[] getBankSuggestionItems(Cursor c) {
		c.moveToFirst();
		int idInd = c.getColumnIndex(Const.KEY_ID);
		int bezInd = c.getColumnIndex(Const.KEY_NAME);
		int plzInd = c.getColumnIndex(Const.KEY_POSTAL);
		int placeInd = c.getColumnIndex(Const.KEY_PLACE);
		int blzInd = c.getColumnIndex(Const.KEY_CODE);

        int cursorCount = c.getCount();
		ListItem[] banks = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = c.getLong(idInd);
			// Suggestions lead with the code, e.g. "100 - Bank" over "8000 Ort". Street, branch,
			// BIC and favorite are left out.
			item.text1 = c.getString(blzInd) + " - " + c.getString(bezInd);
			item.text2 = c.getString(plzInd) + " " + c.getString(placeInd);
			banks[i] = item;
			c.moveToNext();
		}
		return banks;
	}

}
