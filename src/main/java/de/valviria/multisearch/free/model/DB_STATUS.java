/*
 * Outcome categories for database setup: fresh install, full or partial migration, unknown.
 */
package de.valviria.multisearch.free.model;

public enum DB_STATUS {

	FRESH_INSTALL, COMPLETE_MIGRATION, PARTIAL_MIGRATION, UNKNOWN;
}
