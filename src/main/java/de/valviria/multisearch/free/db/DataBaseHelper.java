package de.valviria.multisearch.free.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.MultisearchAppException;
import de.valviria.multisearch.free.model.DBIntegrity;
import de.valviria.multisearch.free.util.CodecDigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The database is not built by SQLite. It is copied from asset pieces over the file, so onCreate
 * and onUpgrade do nothing and the version is read from the meta table.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	
    private static final String WHERE_ID_EQUALS = BaseColumns._ID + "=?";
    
	private static final String DB_NAME = "4in1.db3";
	
	/**
	 * Passed to SQLiteOpenHelper and also compared with meta.db_version by upgradeRequired.
	 */
	public static final int DATABASE_VERSION = 3;

	private final Context context;
	
    private static final String SQL_GET_DB_VERSION = "select db_version from meta";
    
    /**
     * The expected MD5 hex digest of the assembled file DB_NAME in the databases folder. It has to
     * change whenever the asset pieces change, or checksumOk is false.
     */
    public static final String DB_CHECKSUM = "b3853bc85632975c7010c52c59352b9a";
 
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}	
 
	@Override
	public void onCreate(SQLiteDatabase db) {
		/* 
		 * do nothing - database already exist
		 * because the db is initially shipped from assets
		 */
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * do nothing
		 */
	}
	
	public void execSQL(String sql) throws SQLException {
		getWritableDatabase().execSQL(sql);
	}
	
	public Cursor getCursorForRawQuery(String sql) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase()
					.rawQuery(sql, null);
		} catch (SQLException e) {
			closeCursor(cursor); /* just in case, of course it is null anyway at this point */
			throw new MultisearchAppException(e);
		}
		return cursor;
	}
	
	public Cursor getCursorForTableAndArgs(String table, String[] args) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase()
					.query(table, null, WHERE_ID_EQUALS, args, null, null, null);
		} catch (SQLException e) {
			closeCursor(cursor); /* just in case, of course it is null anyway at this point */
			throw new MultisearchAppException(e);
		}
		return cursor;
	}
	
	public Cursor getCursorForSqlAndSelectionArgs(String sql, String[] args) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase()
					.rawQuery(sql, args);
		} catch (SQLException e) {
			closeCursor(cursor); /* just in case, of course it is null anyway at this point */
			throw new MultisearchAppException(e);
		}
		return cursor;
	}
	
	/**
	 * Writes newFavoriteStatus into column fav of the row whose _id equals id, so the table must
	 * have a fav column.
	 */
	public void update(String tableName, long id, int newFavoriteStatus) {
		ContentValues args = new ContentValues();
		args.put(Const.KEY_FAV, newFavoriteStatus);
		String[] whereArgs = { Long.toString(id) };
		getWritableDatabase().update(tableName, args, WHERE_ID_EQUALS, whereArgs);
	}
	
	public void update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
		getWritableDatabase().update(tableName, values, selection, selectionArgs);
	}
	
	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
 
  	/**
  	 * Failures while copying are rethrown as MultisearchAppException.
  	 */
  	public void createDataBase(){
  		/*
  		 * getReadableDatabase creates the (empty) database file,
  		 * which is then overwritten by the copy from the assets
  		 */
  		this.getReadableDatabase();
 
    	//close the actually created empty database only by reference
    	this.close();
 
    	try {
    		//Copy the database from assets
    		copyDataBase();
    	} catch (IOException e) {
    		throw new MultisearchAppException(e);
        }
 
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{
 
    	// The databases directory where SQLiteOpenHelper opens DB_NAME.
    	File dbFile = context.getDatabasePath(DB_NAME);
    	
    	//Open your local db as the input stream
    	AssetManager assetManager = context.getAssets();
    	
    	//Open the empty db as the output stream
    	OutputStream os = new FileOutputStream(dbFile);
    	dbFile.createNewFile();
 
    	//transfer bytes from the input file to the output file
    	byte[] buffer = new byte[1024];
    	int length;
    	
    	/*
    	 * Listing all assets (db files)
    	 */
    	String[] assetsList = assetManager.list("");
    	// binarySearch needs a sorted array; on an unsorted list it can miss names that are
    	// present.
    	Arrays.sort(assetsList); /* MUST! */
    	// Appends 4in1_1.db3 up to 4in1_9.db3 in numeric order and stops at the first missing
    	// number. For example, with pieces 1, 2 and 4 only 1 and 2 are copied. With piece 1
    	// missing, the file is left empty.
    	for (int i=1; i<10; i++) {
    		final String assetFile = String.format("4in1_%d.db3", i);
    		if (Arrays.binarySearch(assetsList, assetFile) < 0) {
    			break;
    		}
    		InputStream fis = assetManager.open(assetFile);
    		while ((length = fis.read(buffer)) != -1){
        		os.write(buffer, 0, length);
        	}
        	fis.close();
    	}
 
    	//Close the streams
    	os.close();
    	
    }
    
    /**
     * Closes first so no open connection still refers to the file being deleted.
     */
    public boolean deleteDatabase() {
    	this.close();
    	return context.deleteDatabase(DB_NAME);
    }
    
    /**
     * Checks only that a database with this name exists, not what it contains.
     */
    public boolean databaseExists() {
    	final String[] databaseList = context.databaseList();
    	for (int i=0; i<databaseList.length; i++) {
    		if (databaseList[i].equals(DB_NAME)) {
    			return true;
    		}
    	}
    	return false;
    }
	    
    public boolean upgradeRequired() {
    	// Any stored version other than 3, older or newer, counts as needing an upgrade.
    	return getCurrentDBVersion() != DATABASE_VERSION;
    }
    
    /**
     * Both checks always run and are reported separately. The checksum covers the whole file on
     * disk.
     */
    public DBIntegrity isDBIntegrityOk() {
    	/*
    	 * checking integrity of sqlite db
    	 */
    	boolean sqliteIntegrityCheckOk = sqliteIntegrityCheckOk();
    	
    	/*
    	 * checking integrity of asset db using a checksum check
    	 */
    	String calculatedChecksum;
    	try {
    		calculatedChecksum = CodecDigestUtils.getFileChecksumForAlgorithm("MD5", context.getDatabasePath(DB_NAME).getPath());
    	} catch (NoSuchAlgorithmException nsae) {
    		throw new MultisearchAppException(nsae);
    	} catch (IOException ioe) {
    		throw new MultisearchAppException(ioe);
    	}
    	boolean checksumOk = DB_CHECKSUM.equals(calculatedChecksum);
    	
    	return new DBIntegrity(sqliteIntegrityCheckOk, checksumOk);
    }

	private boolean sqliteIntegrityCheckOk() {
		Cursor tmpCursor = getReadableDatabase().rawQuery("PRAGMA integrity_check", null);
		tmpCursor.moveToFirst();
    	boolean sqliteIntegrityCheckOk = "ok".equals(tmpCursor.getString(0));
    	closeCursor(tmpCursor);
		return sqliteIntegrityCheckOk;
	}
	
	public int getCurrentDBVersion() {
		Cursor tmpCursor = null;
		try {
			tmpCursor = getCursorForRawQuery(SQL_GET_DB_VERSION);
			// Only the first row of meta is read. An exception other than SQLException passes
			// through unwrapped.
			tmpCursor.moveToFirst();
			return tmpCursor.getInt(0); /* db version number */
		} catch (SQLException sqle) {
			throw new MultisearchAppException(sqle);
		} finally {
			closeCursor(tmpCursor);
		}
	}
	
	public String[] getTableNames() {
		Cursor tmpCursor = null;
		try {
			// Lists every table in sqlite_master sorted by name, including any that SQLite or the
			// platform added.
			tmpCursor = getCursorForRawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name");
			tmpCursor.moveToFirst();
			int rowCount = tmpCursor.getCount();
			String[] result = new String[tmpCursor.getCount()];
			for (int r=0; r<rowCount; r++) {
				result[r] = tmpCursor.getString(0);
				tmpCursor.moveToNext();
			}
			return result;
		} catch (SQLException sqle) {
			throw new MultisearchAppException(sqle);
		} finally {
			closeCursor(tmpCursor);
		}
	}
        
}
