/*
 * Identifiers for SQL queries: one favorites query per domain plus search variants per domain.
 */
package de.valviria.multisearch.free.model;

public enum QUERY {

	SQL_BANK_FAVORITES, SQL_PLATE_FAVORITES, SQL_PREFIX_FAVORITES, SQL_POSTAL_FAVORITES,
	SQL_BANK_SEARCH_CHAR, SQL_BANK_SEARCH_DIGIT,
	SQL_PLATE_SEARCH_ACRONYM, SQL_PLATE_SEARCH,
	SQL_POSTAL_SEARCH_CHAR, SQL_POSTAL_SEARCH_DIGIT, 
	SQL_PREFIX_SEARCH_CHAR, SQL_PREFIX_SEARCH_DIGIT;
}
