/*
 * Picks the country-specific handler for a data context by its region code alone. It passes the
 * Android context, the data context and the database helper to the chosen constructor, and DE, AT,
 * CH and GLOBAL each map to one handler class.
 */
package de.valviria.multisearch.free.datahandler;

import android.content.Context;

import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.REGION_CODE;

public class DataHandlerFactory {

	public static CountryDataHandler createDataHandlerForContext(Context context,
			DataContext dataContext, DataBaseHelper dbHelper) {
		CountryDataHandlerImpl countryDataHandler = null;
		REGION_CODE regionCode = dataContext.region.regionCode;
		switch (regionCode){
			case DE :{
				countryDataHandler = new DeDataHandler(context, dataContext, dbHelper);
				break;
			}
			case AT:{
				countryDataHandler = new AtDataHandler(context, dataContext, dbHelper);
				break;
			}
			case CH:{
				countryDataHandler = new ChDataHandler(context, dataContext, dbHelper);
				break;
			}
			case GLOBAL : {
				countryDataHandler = new GlobalDataHandler(context, dataContext, dbHelper);
				break;
			}
		}
		// A region code outside the four cases leaves this null.
		return countryDataHandler;
	}

}
