/*
 * The four lookup domains: bank, plate, postal and prefix.
 */
package de.valviria.multisearch.free.model;

public enum DOMAIN {
	
	BANK, PLATE, POSTAL, PREFIX;
}
