/*
 * Holds two database check results and reports health only when both pass.
 */
package de.valviria.multisearch.free.model;

public class DBIntegrity {
	
	public boolean sqliteIntegrityCheckOk = false;
	public boolean checkSumOk = false;

	public DBIntegrity(boolean sqliteIntegrity, boolean checksum) {
		this.sqliteIntegrityCheckOk = sqliteIntegrity;
		this.checkSumOk = checksum;
	}

	/**
	 * True only if the SQLite integrity check and the checksum both passed.
	 */
	public boolean isOk() {
		return (sqliteIntegrityCheckOk && checkSumOk);
	}

	@Override
	public String toString() {
		return "SqLite Ok: " + sqliteIntegrityCheckOk + ", DBChecksum Ok: " + checkSumOk;
	}
	
}
