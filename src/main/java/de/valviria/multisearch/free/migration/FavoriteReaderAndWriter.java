/*
 * Reads favorite rows from the version-2 schema and marks the matching rows as favorites in the
 * version-3 tables. Each public getter runs one fixed query through getDBv2FavsForDomain, which
 * turns every result row into a Favorite whose attributeMap maps column names to values.
 * migrateDBv2FavsToDBv3 then renames keys to the new column names and picks a target table from
 * the domain and region. It sets the fav column with an update whose WHERE clause is built from
 * the map, then reads the row back to decide whether it counts as migrated.
 */
package de.valviria.multisearch.free.migration;

import android.content.ContentValues;
import android.database.Cursor;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.Favorite;
import de.valviria.multisearch.free.model.REGION_CODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteReaderAndWriter
{
	private DataBaseHelper dbHelper;

	public FavoriteReaderAndWriter(DataBaseHelper dbHelper)
	{
		this.dbHelper = dbHelper;
	}

	// sql and column constants
	private static final String SQL_GET_V2_BANK_FAVS = "SELECT code, desc, zip FROM banks WHERE favorite = 1";
	private static final String SQL_GET_V2_PLATE_FAVS = "SELECT \"desc\" FROM licences WHERE favorite = 1";
	private static final String SQL_GET_V2_POSTAL_FAVS = "SELECT postal, place FROM postals WHERE favorite = 1";
	/**
	 * Prefix favorites are split on a leading 00: those rows are tagged GLOBAL and all others DE.
	 */
	private static final String SQL_GET_V2_PREFIX_GLOBAL_FAVS = "SELECT code from prefixes WHERE favorite = 1 AND code LIKE '00%'";
	private static final String SQL_GET_V2_PREFIX_NAT_FAVS = "SELECT code from prefixes WHERE favorite = 1 AND code NOT LIKE '00%'";

	private static final String[] GET_V2_BANK_FAVS_ATTRIBUTES = new String[] { Const.KEY_CODE, Const.KEY_DESC, Const.KEY_ZIP };
	private static final String[] GET_V2_PLATE_FAVS_ATTRIBUTES = new String[] { Const.KEY_DESC };
	private static final String[] GET_V2_POSTAL_FAVS_ATTRIBUTES = new String[] { Const.KEY_POSTAL, Const.KEY_PLACE };
	private static final String[] GET_V2_PREFIX_NAT_FAVS_ATTRIBUTES = new String[] { Const.KEY_CODE };
	private static final String[] GET_V2_PREFIX_GLOBAL_FAVS_ATTRIBUTES = new String[] { Const.KEY_CODE };

	public List<Favorite> getDeBankFavsDBv2()
	{
		return getDBv2FavsForDomain(SQL_GET_V2_BANK_FAVS, GET_V2_BANK_FAVS_ATTRIBUTES, DOMAIN.BANK, REGION_CODE.DE);
	}

	public List<Favorite> getDePlateFavsDBv2()
	{
		return getDBv2FavsForDomain(SQL_GET_V2_PLATE_FAVS, GET_V2_PLATE_FAVS_ATTRIBUTES, DOMAIN.PLATE, REGION_CODE.DE);
	}

	public List<Favorite> getDePostalFavsDBv2()
	{
		return getDBv2FavsForDomain(SQL_GET_V2_POSTAL_FAVS, GET_V2_POSTAL_FAVS_ATTRIBUTES, DOMAIN.POSTAL, REGION_CODE.DE);
	}

	public List<Favorite> getDePrefixNationalFavsDBv2()
	{
		return getDBv2FavsForDomain(SQL_GET_V2_PREFIX_NAT_FAVS, GET_V2_PREFIX_NAT_FAVS_ATTRIBUTES, DOMAIN.PREFIX,
				REGION_CODE.DE);
	}

	public List<Favorite> getDePrefixGlobalFavsDBv2()
	{
		return getDBv2FavsForDomain(SQL_GET_V2_PREFIX_GLOBAL_FAVS, GET_V2_PREFIX_GLOBAL_FAVS_ATTRIBUTES, DOMAIN.PREFIX,
				REGION_CODE.GLOBAL);
	}

	/**
	 * Returns how many favorites read fav equal to "1" after the update, so a favorite that
	 * matches no row is not counted. One ContentValues object, which sets only the fav column, is
	 * shared by every update.
	 */
	public int migrateDBv2FavsToDBv3(List<Favorite> favs)
	{
		int migratedFavsCount = 0;
		String tableName = null;
		ContentValues values = new ContentValues();
		values.put(Const.KEY_FAV, 1);
		for (Favorite fav : favs) {
			switch (fav.domain) {
				case BANK: {
					mapDBv2BankItemToDBv3(fav);
					tableName = "DE_banks";
					break;
				}
				case PLATE: {
					mapDBv2PlateItemToDBv3(fav);
					tableName = "DE_plates";
					break;
				}
				// Postal favorites already use the version-3 column names, so their attribute map
				// is used as read.
				case POSTAL: {
					tableName = "DE_postals";
					break;
				}
				case PREFIX: {
					mapDBv2PrefixItemToDBv3(fav);
					switch (fav.regionCode) {
						case GLOBAL: {
							tableName = "GLOBAL_prefixes";
							break;
						}
						case DE: {
							tableName = "DE_prefixes";
							break;
						}
					}

					break;
				}
			}

			// now we got a populated Favorite object and its tableName
			String[] selectionArgs = getSelectionArgs(fav.attributeMap);
			String whereClause = getWhereClause(fav.attributeMap);
			dbHelper.update(tableName, values, whereClause, selectionArgs);
			// The read-back uses the update's WHERE clause and arguments, and checks the first row
			// they match.
			String favStatusSql = "Select fav from " + tableName + " where " + whereClause;
			if (wasMigrationSuccesful(favStatusSql, selectionArgs))
				migratedFavsCount++;
		}

		return migratedFavsCount;
	}

	/**
	 * Renames zip to postal and desc to name and keeps their values; code is left as read.
	 */
	private void mapDBv2BankItemToDBv3(Favorite fav)
	{
		// zip to postal
		String favValue = fav.attributeMap.get(Const.KEY_ZIP);
		fav.attributeMap.remove(Const.KEY_ZIP);
		fav.attributeMap.put(Const.KEY_POSTAL, favValue);

		// desc to name
		favValue = fav.attributeMap.get(Const.KEY_DESC);
		fav.attributeMap.remove(Const.KEY_DESC);
		fav.attributeMap.put(Const.KEY_NAME, favValue);
	}

	private void mapDBv2PrefixItemToDBv3(Favorite fav)
	{
		// 00 to +
		String favValue = fav.attributeMap.get(Const.KEY_CODE);
		// Turns a leading international "00" into "+", e.g. "0049" becomes "+49"; "0800" stays.
		favValue = favValue.replaceFirst("^00", "+");
		fav.attributeMap.put(Const.KEY_CODE, favValue);
	}

	/**
	 * The plate's only attribute, desc, is moved to info.
	 */
	private void mapDBv2PlateItemToDBv3(Favorite fav)
	{
		// desc to info
		String favValue = fav.attributeMap.get(Const.KEY_DESC);
		fav.attributeMap.remove(Const.KEY_DESC);
		fav.attributeMap.put(Const.KEY_INFO, favValue);
	}

	// builds "key1 = ? AND key2 = ? ..." matching the order of getSelectionArgs
	private String getWhereClause(Map<String, String> attributeMap)
	{
		StringBuilder sB = new StringBuilder();

		Iterator<Map.Entry<String, String>> it = attributeMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> e = it.next();

			sB.append(e.getKey());
			sB.append(" = ?");

			// The separator goes only between entries, so a map with one entry yields just key =
			// ?.
			if (it.hasNext()) {
				sB.append(" AND ");
			}
		}

		return sB.toString();
	}

	private boolean wasMigrationSuccesful(String favStatusSql, String[] selectionArgs)
	{
		boolean ok = false;
		Cursor cursor = dbHelper.getCursorForSqlAndSelectionArgs(favStatusSql, selectionArgs);

		// With no matching row, ok stays false. The cursor is closed on both branches before the
		// method returns.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String favStatus = cursor.getString(0);
			cursor.close();
			if (favStatus.equals("1"))
				ok = true;
		} else {
			cursor.close();
		}
		return ok;
	}

	private String[] getSelectionArgs(Map<String, String> attributeMap)
	{
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
			values.add(entry.getValue());
		}

		String[] valuesArray = new String[values.size()];
		values.toArray(valuesArray);
		return valuesArray;
	}

	private List<Favorite> getDBv2FavsForDomain(String query, String[] attributes, DOMAIN domain, REGION_CODE regionCode)
	{
		List<Favorite> favs = new ArrayList<Favorite>();

		// extract cursor
		Cursor cursor = dbHelper.getCursorForRawQuery(query);

		// handle if empty
		int cursorCount = cursor.getCount();
		// An empty result closes the cursor and returns the empty list right away.
		if (cursorCount == 0) {
			cursor.close();
			return favs;
		}

		// create column map
		Map<String, Integer> columnIndexes = new HashMap<String, Integer>();
		// Each column index is looked up once per query and then reused for every row.
		for (String attribute : attributes) {
			columnIndexes.put(attribute, cursor.getColumnIndex(attribute));
		}

		// create favs
		cursor.moveToFirst();
		// Runs exactly getCount times and advances with moveToNext after each row, so every
		// Favorite gets one value for each requested attribute.
		for (int i = 0; i < cursorCount; i++) {
			Favorite fav = new Favorite(domain, regionCode);

			for (Map.Entry<String, Integer> entry : columnIndexes.entrySet()) {
				fav.attributeMap.put(entry.getKey(), cursor.getString(entry.getValue()));
			}

			favs.add(fav);

			cursor.moveToNext();
		}

		cursor.close();
		return favs;
	}

}
