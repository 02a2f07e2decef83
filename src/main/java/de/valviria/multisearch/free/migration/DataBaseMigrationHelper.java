/*
 * Upgrades the local SQLite database toward DataBaseHelper.DATABASE_VERSION and reports the result
 * in a DBChangeResult that the caller passes in. doUpgrade chooses one step based on the stored
 * version. The version-2 step rebuilds the postals table in place. The version-3 step reads the
 * old favorites through FavoriteReaderAndWriter, recreates the database and then writes the
 * favorite flags back.
 */
package de.valviria.multisearch.free.migration;

import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DBChangeResult;
import de.valviria.multisearch.free.model.DB_STATUS;
import de.valviria.multisearch.free.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public class DataBaseMigrationHelper
{

	private DataBaseHelper dbHelper;
	private FavoriteReaderAndWriter favRW;

	public DataBaseMigrationHelper(DataBaseHelper dbHelper)
	{
		this.dbHelper = dbHelper;
		this.favRW = new FavoriteReaderAndWriter(dbHelper);
	}

	/**
	 * Runs at most one step per call. A version-1 database only reaches version 2, and the
	 * version-3 step runs only when the stored version is already 2. Any other pair of versions
	 * leaves both the database and dbChangeResult untouched.
	 */
	public void doUpgrade(DBChangeResult dbChangeResult)
	{
		int currentVersion = dbHelper.getCurrentDBVersion();
		int newVersion = DataBaseHelper.DATABASE_VERSION;

		if (currentVersion == 1 && newVersion > 1) {
			upgradeToDBVersion2(dbChangeResult);
		}

		else if (currentVersion == 2 && newVersion > 2) {
			upgradeToDBVersion3(dbChangeResult);
		}
	}

	public void upgradeToDBVersion2(DBChangeResult dbChangeResult)
	{
		String sql = "ALTER TABLE postals ADD postalNew VARCHAR(5)";
		dbHelper.execSQL(sql);

		sql = "UPDATE postals SET postalNew = postal";
		dbHelper.execSQL(sql);

		// Puts back a lost leading zero by joining strings, so postal 1234 becomes 01234, while
		// five-character values stay as they are.
		sql = "UPDATE postals SET postalNew = 0 || postalNew WHERE length(postalNew) = 4";
		dbHelper.execSQL(sql);

		// The table is renamed, recreated and then filled from the renamed copy, so postal gets
		// its new definition and every _id value is kept.
		sql = "ALTER TABLE postals RENAME TO postals_old";
		dbHelper.execSQL(sql);

		sql = "CREATE TABLE [postals] ([_id] integer  PRIMARY KEY AUTOINCREMENT NOT NULL, [postal] varchar(5)  NULL, [place] varchar(50)  NULL, [neighborhood] varchar(50)  NULL, \t[state] varchar(50)  NULL, [favorite] integer DEFAULT '0' NULL)";
		dbHelper.execSQL(sql);

		sql = "INSERT INTO postals (_id, postal, place, neighborhood, state, favorite) SELECT _id, postalNew, place, neighborhood, state, favorite FROM postals_old";
		dbHelper.execSQL(sql);

		sql = "DROP TABLE postals_old";
		dbHelper.execSQL(sql);

		sql = "update meta set db_version = 2 where _id = 1";
		dbHelper.execSQL(sql);

		dbChangeResult.dbStatus = DB_STATUS.COMPLETE_MIGRATION;
	}

	public void upgradeToDBVersion3(DBChangeResult dbChangeResult)
	{
		// Favorites have to be read before deleteDatabase, because the recreated database no
		// longer has the version-2 tables.
		List<Favorite> favs = getDBv2Favs();
		int currentFavsCount = favs.size();

		dbHelper.deleteDatabase();
		dbHelper.createDataBase();
		dbChangeResult.dBIntegrity = dbHelper.isDBIntegrityOk();

		// try to migrate favs
		if (currentFavsCount > 0) {
			int migratedFavsCount = favRW.migrateDBv2FavsToDBv3(favs);

			// Reading 5 favorites and confirming only 4 gives PARTIAL_MIGRATION with both counts
			// recorded.
			if (migratedFavsCount < currentFavsCount) {
				dbChangeResult.dbStatus = DB_STATUS.PARTIAL_MIGRATION;
				dbChangeResult.currentFavsCount = currentFavsCount;
				dbChangeResult.migratedFavsCount = migratedFavsCount;
				return;
			}

		}

		// done
		dbChangeResult.dbStatus = DB_STATUS.COMPLETE_MIGRATION;
		dbChangeResult.currentFavsCount = currentFavsCount;
		dbChangeResult.migratedFavsCount = currentFavsCount;
	}

	private List<Favorite> getDBv2Favs()
	{
		List<Favorite> favs = new ArrayList<Favorite>();

		// DE bank
		favs.addAll(favRW.getDeBankFavsDBv2());

		// DE plates
		favs.addAll(favRW.getDePlateFavsDBv2());

		// DE Postals
		favs.addAll(favRW.getDePostalFavsDBv2());

		// DE global prefixes
		favs.addAll(favRW.getDePrefixGlobalFavsDBv2());

		// DE national prefixes
		favs.addAll(favRW.getDePrefixNationalFavsDBv2());

		return favs;
	}

}
