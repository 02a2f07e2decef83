/*
 * Ties a database value pair to a migratable flag and source and target versions.
 */
package de.valviria.multisearch.free.model;

public class DatabaseMigrationItem {

	public DBValueItem valueItem;

	public boolean migratable;

	int sourceDBVersion;
	int targetDBVersion;
}
