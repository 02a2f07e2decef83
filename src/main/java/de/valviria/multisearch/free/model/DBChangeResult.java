/*
 * Carries the outcome of a database version change: old and new version numbers, status, favorite
 * counts and integrity flags.
 */
package de.valviria.multisearch.free.model;

public class DBChangeResult {

	public int currentDBVersion;
	public int newDBVersion;
	public DB_STATUS dbStatus;
	public int currentFavsCount;
	public int migratedFavsCount;
	public DBIntegrity dBIntegrity;
	
	/**
	 * Leaves status and integrity null and both favorite counts at zero.
	 */
	public DBChangeResult(int oldVersion, int newVersion) {
		this.currentDBVersion = oldVersion;
		this.newDBVersion = newVersion;
	}
	
	public DBChangeResult(DB_STATUS dbStatus,
			int currentVersion,
			int newVersion,
		    DBIntegrity dbIntegrityOk) {
    	this.dbStatus = dbStatus;
    	this.currentDBVersion = currentVersion;
    	this.newDBVersion = newVersion;
    	this.dBIntegrity = dbIntegrityOk;
    }

}
