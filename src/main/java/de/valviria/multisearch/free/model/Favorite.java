/*
 * Saved favorite keyed by domain and region code, with free-form string attributes and a version
 * string.
 */
package de.valviria.multisearch.free.model;

import java.util.HashMap;
import java.util.Map;

public class Favorite {
	public DOMAIN domain;
	public REGION_CODE regionCode;
	public String dbVersion;
	/**
	 * Starts empty, so a new favorite has no attributes until entries are put.
	 */
	public Map<String, String> attributeMap = new HashMap<>();
	
	public Favorite(DOMAIN domain, REGION_CODE regionCode) {
		this.domain = domain;
		this.regionCode = regionCode;
	}

	@Override
	public String toString() {
		StringBuilder sB = new StringBuilder();
		sB.append("Favorite, domain=");
		sB.append(domain);
		sB.append(" , regionCode=");
		sB.append(regionCode);
		sB.append(", attributes:");
		// Follows HashMap order, which is unspecified, and leaves a trailing comma after the last
		// attribute.
		for(Map.Entry<String, String> entry : attributeMap.entrySet()) {
			sB.append(entry.getKey());
			sB.append("=");
			sB.append(entry.getValue());
			sB.append(", ");
		}
		return sB.toString();
	}
}
