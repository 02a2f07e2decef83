/*
 * Declares what a per-country data handler offers: searching and suggesting ListItem arrays for an
 * input within a DataContext, loading items by id or as favorites per DOMAIN, and switching an
 * item's favorite flag.
 */
package de.valviria.multisearch.free.datahandler;

import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;

/**
 * Interface for accessing the dicts and getting the list items.
 */
public interface CountryDataHandler {

	public ListItem[] search(String input, DataContext dataContext);

	public ListItem[] getSuggestionsForInput(String input,
			DataContext dataContext);

	public ListItem[] getDomainItemForId(long id, DOMAIN domain);
	
	public void switchFavoriteStatus(long id, int fav, DOMAIN domain);

	public ListItem[] getFavoritesForDomain(DOMAIN domain);
}
