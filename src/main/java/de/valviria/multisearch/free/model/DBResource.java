/*
 * Describes a database table or query resource by type, name or SQL.
 */
package de.valviria.multisearch.free.model;

public class DBResource {
	
	public DB_RESOURCE resourceType;
	
	public TABLE tableType;
	public String tableName;
	
	public QUERY queryType;
	public String sql;

}
