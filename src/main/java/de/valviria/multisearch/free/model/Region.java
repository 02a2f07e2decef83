/*
 * Region with a code, a display name and the matching enum constant.
 */
package de.valviria.multisearch.free.model;

public class Region {
	
	public String code;
	public String name;
	public String listViewText;
	public REGION_CODE regionCode;

	public Region(String code, String name) {
		this.code = code;
		this.name = name;
		this.listViewText = name;
		// Throws IllegalArgumentException unless code exactly matches a constant name such as DE.
		this.regionCode = REGION_CODE.valueOf(code);
	}
	
	@Override
	public String toString() {
		return this.code;
	}

}
