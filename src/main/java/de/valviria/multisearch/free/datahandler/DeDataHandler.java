/*
 * Turns database cursors into ListItem arrays for the German data set, with one override per
 * domain (bank, plate, prefix, postal) for full result lists and one per domain for suggestions.
 * Each method rewinds the cursor, resolves column indexes once, then reads exactly getCount rows
 * in order, so an empty cursor yields an empty array. Display lines are joined from columns and
 * localized labels. Full list rows carry the favorite flag, while bank and prefix suggestion rows
 * do not.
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

public class DeDataHandler extends CountryDataHandlerImpl{

	public DeDataHandler(Context context, DataContext dataContext, DataBaseHelper dbHelper) {
		super(context, dataContext, dbHelper);
	}

	/**
	 * Rewinds before reading because the loop assumes the cursor starts at row 0, and it advances
	 * once per pass with moveToNext, so row i fills slot i. Indexes are resolved once per call, so
	 * the query must select every column named here.
	 */
	@Override
	protected ListItem[] getBankListItems(Cursor cursor) {
		cursor.moveToFirst();
		int idInd = cursor.getColumnIndex(Const.KEY_ID);
		int bezInd = cursor.getColumnIndex(Const.KEY_NAME);
		int plzInd = cursor.getColumnIndex(Const.KEY_POSTAL);
		int placeInd = cursor.getColumnIndex(Const.KEY_PLACE);
		int blzInd = cursor.getColumnIndex(Const.KEY_CODE);
		int bicInd = cursor.getColumnIndex(Const.KEY_BIC);
		int favInd = cursor.getColumnIndex(Const.KEY_FAV);
		int cursorCount = cursor.getCount();
		ListItem[] banks = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idInd);
			item.text1 = cursor.getString(bezInd);
			item.favorite = cursor.getInt(favInd);
			// Second line is postal code, a space, then place.
			item.text2 = cursor.getString(plzInd) + " " + cursor.getString(placeInd);
			StringBuilder sB = new StringBuilder();
			// Third line always holds the bank code; the BIC follows only when it has content
			// after trimming, e.g. "<bank code label> 12345678, <BIC label> ABCDEFGH".
			sB.append(context.getString(R.string.bank_code_label)).append(" ").append(cursor.getString(blzInd));
			String bic = StringUtils.trimToNull(cursor.getString(bicInd));
			if (bic != null){
				sB.append(", ").append(context.getString(R.string.bic_label)).append(" ").append(bic);
			}
			item.text3 = sB.toString();
			banks[i] = item;
			cursor.moveToNext();
		}
		return banks;
	}

	/**
	 * Plate rows: code and info joined with " - " on the first line, the state column (KEY_ADMIN1)
	 * on the second, and the derivation on the third.
	 */
	@Override
	protected ListItem[] getPlateListItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int codeIx = cursor.getColumnIndex(Const.KEY_CODE);
		int infoIx = cursor.getColumnIndex(Const.KEY_INFO);
		int stateIx = cursor.getColumnIndex(Const.KEY_ADMIN1);
		int deriveIx = cursor.getColumnIndex(Const.KEY_DERIVE);
		int favIx = cursor.getColumnIndex(Const.KEY_FAV);
		int cursorCount = cursor.getCount();
		ListItem[] plates = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.favorite = cursor.getInt(favIx);
			item.text1 = cursor.getString(codeIx) + " - " + cursor.getString(infoIx);
			item.text2 = "" +cursor.getString(stateIx);
			StringBuilder sB = new StringBuilder();
			sB.append(context.getString(R.string.derived_from)).append(" ");
			String derivedFrom = cursor.getString(deriveIx);
			// A null derivation falls back to the localized unknown text, so the third line always
			// reads as the derived-from label plus a value.
			if (derivedFrom != null){
				sB.append(derivedFrom);
			}else{
				sB.append(context.getString(R.string.unknown));
			}
			item.text3 = sB.toString();
			plates[i] = item;
			cursor.moveToNext();
		}
		return plates;
	}

	/**
	 * Prefix list rows fill only the first line, code and info joined with " - "; text2 and text3
	 * keep whatever ListItem starts them with.
	 */
	@Override
	protected ListItem[] getPrefixListItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int codeIx = cursor.getColumnIndex(Const.KEY_CODE);
		int placeIx = cursor.getColumnIndex(Const.KEY_INFO);
		int favIx = cursor.getColumnIndex(Const.KEY_FAV);
		int cursorCount = cursor.getCount();
		ListItem[] prefixes = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.favorite = cursor.getInt(favIx);
			item.text1 = cursor.getString(codeIx) + " - " + cursor.getString(placeIx);
					
			prefixes[i] = item;
			cursor.moveToNext();
		}
		return prefixes;
	}

	/**
	 * Postal rows put postal code and place on the first line and the state column on the second.
	 */
	@Override
	protected ListItem[] getPostalListItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int postalIx = cursor.getColumnIndex(Const.KEY_POSTAL);
		int placeIx = cursor.getColumnIndex(Const.KEY_PLACE);
		int stateIx = cursor.getColumnIndex(Const.KEY_ADMIN1);
		int favIx = cursor.getColumnIndex(Const.KEY_FAV);
		int cursorCount = cursor.getCount();
		ListItem[] postals = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.favorite = cursor.getInt(favIx);
			item.text1 = cursor.getString(postalIx) + " " + cursor.getString(placeIx);
			item.text2 = cursor.getString(stateIx);
			postals[i] = item;
			cursor.moveToNext();
		}
		return postals;
	}

	/**
	 * Prefix suggestions build the same first line as the list but skip the favorite column, so
	 * favorite keeps its ListItem default.
	 */
	@Override
	protected ListItem[] getPrefixSuggestionItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int codeIx = cursor.getColumnIndex(Const.KEY_CODE);
		int infoIx = cursor.getColumnIndex(Const.KEY_INFO);
		int cursorCount = cursor.getCount();
		ListItem[] prefixes = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.text1 = cursor.getString(codeIx) + " - " + cursor.getString(infoIx);
			prefixes[i] = item;
			cursor.moveToNext();
		}
		return prefixes;
	}

	/**
	 * Postal suggestions reuse the full list layout unchanged, so the suggestion cursor must also
	 * carry the favorite column.
	 */
	@Override
	protected ListItem[] getPostalSuggestionItems(Cursor cursor) {
		return getPostalListItems(cursor);
	}

	/**
	 * Plate suggestion rows match plate list rows without the derived-from third line.
	 */
	@Override
	protected ListItem[] getPlateSuggestionItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int codeIx = cursor.getColumnIndex(Const.KEY_CODE);
		int infoIx = cursor.getColumnIndex(Const.KEY_INFO);
		int stateIx = cursor.getColumnIndex(Const.KEY_ADMIN1);
		int favIx = cursor.getColumnIndex(Const.KEY_FAV);
		int cursorCount = cursor.getCount();
		ListItem[] plates = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.favorite = cursor.getInt(favIx);
			item.text1 = cursor.getString(codeIx) + " - " + cursor.getString(infoIx);
			item.text2 = "" +cursor.getString(stateIx);
			plates[i] = item;
			cursor.moveToNext();
		}
		return plates;
	}

	/**
	 * Bank suggestions fold postal code, place and bank code into one second line, e.g. "<postal>
	 * <place>, <bank code label> <code>", and read neither BIC nor favorite.
	 */
	@Override
	protected ListItem[] getBankSuggestionItems(Cursor cursor) {
		cursor.moveToFirst();
		int idInd = cursor.getColumnIndex(Const.KEY_ID);
		int bezInd = cursor.getColumnIndex(Const.KEY_NAME);
		int plzInd = cursor.getColumnIndex(Const.KEY_POSTAL);
		int placeInd = cursor.getColumnIndex(Const.KEY_PLACE);
		int blzInd = cursor.getColumnIndex(Const.KEY_CODE);
		int cursorCount = cursor.getCount();
		ListItem[] banks = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idInd);
			item.text1 = cursor.getString(bezInd);
			item.text2 = cursor.getString(plzInd) + " " + cursor.getString(placeInd)
					+ ", " + context.getString(R.string.bank_code_label)
					+ " "+cursor.getString(blzInd);
			banks[i] = item;
			cursor.moveToNext();
		}
		return banks;
	}
	
	

}
