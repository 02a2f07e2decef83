/*
 * Orders regions by name using the default locale's collation rules.
 */
package de.valviria.multisearch.free.util;

import de.valviria.multisearch.free.model.Region;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class RegionComparator implements Comparator<Region>{

	private Collator collator = null;
	
	public RegionComparator() {
		collator = Collator.getInstance(Locale.getDefault());
		// SECONDARY strength ignores case but keeps accents, so Österreich and Osterreich still
		// compare as different.
		collator.setStrength(Collator.SECONDARY);
	}
	
	@Override
	public int compare(Region region1, Region region2) {
		return collator.compare(region1.name, region2.name);
	}
}
