/*
 * Region codes; Region maps its code string onto these by exact name.
 */
package de.valviria.multisearch.free.model;

public enum REGION_CODE {

	AT, CH, GLOBAL, DE;
}
