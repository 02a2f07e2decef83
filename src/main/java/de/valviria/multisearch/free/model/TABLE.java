package de.valviria.multisearch.free.model;

public enum TABLE {

	/**
	 * Reordering these constants changes ordinal() and compareTo() results.
	 */
	BANKS, PLATES, POSTALS, PREFIXES; 
}
