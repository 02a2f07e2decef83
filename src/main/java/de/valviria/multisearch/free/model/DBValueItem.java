/*
 * Plain pair of a string key and a string value.
 */
package de.valviria.multisearch.free.model;

public class DBValueItem {
	
	public String key;
	public String value;
}
