/*
 * Kinds of database resource: a query or a table.
 */
package de.valviria.multisearch.free.model;

public enum DB_RESOURCE {

	QUERY, TABLE;
}
