/*
 * Converts cursors for the global data set into ListItem arrays, filling in only the prefix
 * domain, and the prefix suggestion path reuses the same conversion. The postal, plate and bank
 * overrides, for both lists and suggestions, return null instead of an array.
 */
package de.valviria.multisearch.free.datahandler;

import android.content.Context;
import android.database.Cursor;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;

import java.util.Locale;

public class GlobalDataHandler extends CountryDataHandlerImpl{

	public GlobalDataHandler(Context context, DataContext dataContext, DataBaseHelper dbHelper) {
		super(context, dataContext, dbHelper);
	}

	/**
	 * Each row shows the code and the description in the device language on the first line, with
	 * the other two languages on the second and third lines.
	 */
	@Override
	protected ListItem[] getPrefixListItems(Cursor cursor) {
		cursor.moveToFirst();
		int idIx = cursor.getColumnIndex(Const.KEY_ID);
		int favIx = cursor.getColumnIndex(Const.KEY_FAV);
		int codeIx = cursor.getColumnIndex(Const.KEY_CODE);
		int deInfoIx = cursor.getColumnIndex(Const.KEY_DE);
		int enInfoIx = cursor.getColumnIndex(Const.KEY_EN);
		int frInfoIx = cursor.getColumnIndex(Const.KEY_FR);
		
		
		int cursorCount = cursor.getCount();
		ListItem[] prefixes = new ListItem[cursorCount];
		for (int i = 0; i < cursorCount; i++) {
			ListItem item = new ListItem();
			item.id = cursor.getLong(idIx);
			item.favorite = cursor.getInt(favIx);
			StringBuilder sBFirstLine = new StringBuilder();
			sBFirstLine.append(cursor.getString(codeIx)).append(" ");
			// Read afresh for every row from the default locale: "de" puts German first, then
			// English and French; "fr" puts French first, then English and German; any other
			// language puts English first, then German and French.
			String language = Locale.getDefault().getLanguage();
			if ("de".equals(language)){
				sBFirstLine.append(cursor.getString(deInfoIx));
				item.text2 = cursor.getString(enInfoIx);
				item.text3 = cursor.getString(frInfoIx);
			} else if ("fr".equals(language)){
				sBFirstLine.append(cursor.getString(frInfoIx));
				item.text2 = cursor.getString(enInfoIx);
				item.text3 = cursor.getString(deInfoIx);
			}else {
				sBFirstLine.append(cursor.getString(enInfoIx));
				item.text2 = cursor.getString(deInfoIx);
				item.text3 = cursor.getString(frInfoIx);
			}
			item.text1 = sBFirstLine.toString(); 
			prefixes[i] = item;
			cursor.moveToNext();
		}
		return prefixes;
	}

	/**
	 * Postal, plate and bank data have no global conversion, so these overrides return null.
	 */
	@Override
	protected ListItem[] getPostalListItems(Cursor cursor) {
		return null;
	}

	@Override
	protected ListItem[] getPlateListItems(Cursor cursor) {
		return null;
	}

	@Override
	protected ListItem[] getBankListItems(Cursor cursor) {
		return null;
	}

	/**
	 * Suggestions reuse the full prefix rows, favorite flag included, so the suggestion query must
	 * select the same columns.
	 */
	@Override
	protected ListItem[] getPrefixSuggestionItems(Cursor cursor) {
		return getPrefixListItems(cursor);
	}

	@Override
	protected ListItem[] getPostalSuggestionItems(Cursor cursor) {
		return null;
	}

	@Override
	protected ListItem[] getPlateSuggestionItems(Cursor cursor) {
		return null;
	}

	@Override
	protected ListItem[] getBankSuggestionItems(Cursor cursor) {
		return null;
	}

}
