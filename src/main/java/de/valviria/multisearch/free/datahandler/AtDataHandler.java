/*
 * Turns query cursors into ListItem arrays for bank, plate, prefix and postal-code results and for
 * their suggestion lists, overriding the CountryDataHandlerImpl hooks. Each builder moves to the
 * first row, looks up column indexes once by Const keys, allocates an array of getCount() entries,
 * then fills one item per row while stepping with moveToNext(). List items carry the flag read
 * from the fav column. Prefix and bank suggestion items do not read it, while postal and plate
 * suggestions reuse the list builders and so carry it too.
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

public class AtDataHandler extends CountryDataHandlerImpl {

    public AtDataHandler(Context context, DataContext dataContext,
                         DataBaseHelper dbHelper) {
        super(context, dataContext, dbHelper);
    }

    @Override
    protected ListItem[] getBankListItems(Cursor c) {
        // Positions the cursor before the first read. With zero rows, cursorCount is 0, the loop
        // never runs, and an empty array is returned.
        c.moveToFirst();
        // Column indexes are resolved once, outside the loop, because column positions do not
        // change from row to row.
        int idInd = c.getColumnIndex(Const.KEY_ID);
        int bezInd = c.getColumnIndex(Const.KEY_NAME);
        int streetInd = c.getColumnIndex(Const.KEY_STREET);
        int plzInd = c.getColumnIndex(Const.KEY_POSTAL);
        int placeInd = c.getColumnIndex(Const.KEY_PLACE);
        int blzInd = c.getColumnIndex(Const.KEY_CODE);
        int bicInd = c.getColumnIndex(Const.KEY_BIC);
        int favInd = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
        ListItem[] banks = new ListItem[cursorCount];
        for (int i = 0; i < cursorCount; i++) {
            ListItem item = new ListItem();
            item.id = c.getLong(idInd);
            item.text1 = c.getString(bezInd);
            item.favorite = c.getInt(favInd);
            // Builds the address line, e.g. street "Ring 1", postal "1010" and place "Stadt" give
            // "Ring 1, 1010 Stadt".
            StringBuilder sB = new StringBuilder();
            sB.append(c.getString(streetInd));
            sB.append(", ");
            sB.append(c.getString(plzInd));
            sB.append(" ");
            sB.append(c.getString(placeInd));
            item.text2 = sB.toString();
            // Uses a fresh builder for the code line: the localized bank-code label and the code,
            // then the BIC part only when trimToNull returns non-null. For example, the result is
            // "<label> 12000, <BIC label> XYZ", or just "<label> 12000" when there is no BIC.
            sB = new StringBuilder();
            sB.append(context.getString(R.string.bank_code_label));
            sB.append(" ");
            sB.append(c.getString(blzInd));
            String bic = StringUtils.trimToNull(c.getString(bicInd));
            if (bic != null) {
                sB.append(", ");
                sB.append(context.getString(R.string.bic_label));
                sB.append(" ");
                sB.append(bic);
            }
            item.text3 = sB.toString();
            banks[i] = item;
            // Advancing at the end of each pass keeps the cursor row in step with index i. Moving
            // before reading would shift every item by one row and run past the last row.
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
        int stateIx = c.getColumnIndex(Const.KEY_ADMIN1);
        int favIx = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
        ListItem[] plates = new ListItem[cursorCount];
        for (int i = 0; i < cursorCount; i++) {
            ListItem item = new ListItem();
            item.id = c.getLong(idIx);
            item.favorite = c.getInt(favIx);
            // Joins code and info with " - ", e.g. code "W" and info "Text" give "W - Text". The
            // admin1 column alone goes into text2.
            item.text1 = c.getString(codeIx) + " - " + c.getString(infoIx);
            item.text2 = "" + c.getString(stateIx);
            plates[i] = item;
            c.moveToNext();
        }

        return plates;
    }

    @Override
    protected ListItem[] getPrefixListItems(Cursor c) {
        c.moveToFirst();
        int idIx = c.getColumnIndex(Const.KEY_ID);
        int codeIx = c.getColumnIndex(Const.KEY_CODE);
        int placeIx = c.getColumnIndex(Const.KEY_INFO);
        int favIx = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
        ListItem[] prefixes = new ListItem[cursorCount];
        for (int i = 0; i < cursorCount; i++) {
            ListItem item = new ListItem();
            item.id = c.getLong(idIx);
            item.favorite = c.getInt(favIx);
            // Prefix items have a single text line, code and info joined by " - ", plus the
            // favorite flag.
            item.text1 = c.getString(codeIx) + " - " + c.getString(placeIx);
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
        int destIx = c.getColumnIndex(Const.KEY_DEST);
        int stateIx = c.getColumnIndex(Const.KEY_ADMIN1);
        int favIx = c.getColumnIndex(Const.KEY_FAV);

        int cursorCount = c.getCount();
        ListItem[] postals = new ListItem[cursorCount];
        for (int i = 0; i < cursorCount; i++) {
            ListItem item = new ListItem();
            item.id = c.getLong(idIx);
            item.favorite = c.getInt(favIx);
            // text1 joins the postal code with the dest column, and text2 joins place and admin1,
            // e.g. "1010 Ort" over "Stadt, Land".
            item.text1 = c.getString(postalIx) + " " + c.getString(destIx);
            item.text2 = c.getString(placeIx) + ", " + c.getString(stateIx);
            postals[i] = item;
            c.moveToNext();
        }
        return postals;
    }

    @Override
    protected ListItem[] getPrefixSuggestionItems(Cursor c) {
        // Same layout as getPrefixListItems, except that the fav column is never read, so favorite
        // is not set on these items.
        c.moveToFirst();
        int idIx = c.getColumnIndex(Const.KEY_ID);
        int codeIx = c.getColumnIndex(Const.KEY_CODE);
        int placeIx = c.getColumnIndex(Const.KEY_INFO);

        int cursorCount = c.getCount();
        ListItem[] prefixes = new ListItem[cursorCount];
        for (int i = 0; i < cursorCount; i++) {
            ListItem item = new ListItem();
            item.id = c.getLong(idIx);
            item.text1 = c.getString(codeIx) + " - " + c.getString(placeIx);
            prefixes[i] = item;
            c.moveToNext();
        }

        return prefixes;
    }

    @Override
    protected ListItem[] getPostalSuggestionItems(Cursor c) {
        // Postal suggestions reuse the full list layout, including the favorite flag and both text
        // lines.
        return getPostalListItems(c);
    }

    @Override
    protected ListItem[] getPlateSuggestionItems(Cursor c) {
        // Plate suggestions reuse the list builder, so they also get the admin1 line and the
        // favorite flag.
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
            item.text1 = c.getString(bezInd);
            // Gives one summary line instead of the list's address and code lines: postal, place,
            // then the bank-code label and code, e.g. "1010 Stadt, <label> 12000". Street, BIC and
            // favorite are left out.
            item.text2 = c.getString(plzInd)
                    + " "
                    + c.getString(placeInd)
                    + ", "
                    + context.getString(R.string.bank_code_label)
                    + " "
                    + c.getString(blzInd);
            banks[i] = item;
            c.moveToNext();
        }
        return banks;
    }

}
