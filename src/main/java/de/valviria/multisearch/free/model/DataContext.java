/*
 * Pairs a domain with a region and builds lookup keys from them.
 */
package de.valviria.multisearch.free.model;

public class DataContext {
	
	/** BANK|PLATE|POSTAL|PREFIX */
	public DOMAIN domainType;
	public Region region;


	public DataContext(DOMAIN domainType, Region region) {
		this.domainType = domainType;
		this.region = region;
	}
	
	/**
	 * Concatenates the enum name and the region code, so BANK with code DE gives BANKDE; region
	 * must be non-null.
	 */
	public String getComplexKey() {
		return domainType + region.code;
	}
	
	/**
	 * Ignores the region, so every region of a domain shares this key.
	 */
	public DOMAIN getSimpleKey() {
		return domainType;
	}
	
    @Override
    public String toString() {
        StringBuffer sB = new StringBuffer();
        sB.append("\n");
        sB.append("UserContext=");
        sB.append(domainType);        
        sB.append(", ");
        sB.append(region);        
        return sB.toString();
    }

}
