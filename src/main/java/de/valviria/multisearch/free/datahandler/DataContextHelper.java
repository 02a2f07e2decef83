/*
 * Builds a localized data source caption for a data context: a prefix string found by resource
 * name, a space, then a source string whose resource name is put together at run time from the
 * domain and region. Both lookups go through getIdentifier, so string resources must exist under
 * exactly those names.
 */
package de.valviria.multisearch.free.datahandler;

import android.content.Context;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.REGION_CODE;

public class DataContextHelper {

	public static String getDatasourceText(Context context, DataContext dC) {
		int resId = context.getResources().getIdentifier(Const.RES_NAME_DS_PREFIX, Const.DEF_TYPE_STRING,
				context.getPackageName());
		String dataSourcePrefix = context.getString(resId);
		
		resId = getDatasourceResIdForContext(context, dC);
			
		return dataSourcePrefix + " " + context.getString(resId); 
	}

	/**
	 * Composes "<domain>_<region in lower case>_source"; for example, BANK with a region whose
	 * toString gives DE yields bank_de_source. A domain outside the four cases adds nothing, so
	 * the name starts with "_". getIdentifier returns 0 when no resource has the name.
	 */
	private static int getDatasourceResIdForContext(Context context, DataContext dC) {
		StringBuilder sB = new StringBuilder();
		DOMAIN domain = dC.domainType;
		REGION_CODE regionCode = dC.region.regionCode;
		switch (domain){
			case BANK : {
				sB.append("bank");
				break;
			}
			case PLATE : {
				sB.append("plate");
				break;
			}
			case PREFIX : {
				sB.append("prefix");
				break;
			}
			case POSTAL : {
				sB.append("postal");
				break;
			}
		}
		sB.append("_");
		sB.append(regionCode.toString().toLowerCase());
		sB.append("_source");
		return context.getResources().getIdentifier(sB.toString(), Const.DEF_TYPE_STRING, context.getPackageName());
	}
	
	

}
