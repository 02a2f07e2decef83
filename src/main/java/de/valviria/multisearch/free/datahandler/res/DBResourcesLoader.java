/*
 * Reads the per-region list of SQL queries and table names from a compiled XML resource into
 * DBResource objects. loadDBResourcesForRegion picks the XML resource for the region, and the
 * private loader walks it with a pull parser, turning each query or table start tag into one entry
 * in document order. Parser and I/O errors are rethrown unchecked as MultisearchAppException.
 */
package de.valviria.multisearch.free.datahandler.res;

import android.content.Context;
import android.content.res.XmlResourceParser;

import de.valviria.multisearch.free.MultisearchAppException;
import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.model.DBResource;
import de.valviria.multisearch.free.model.DB_RESOURCE;
import de.valviria.multisearch.free.model.QUERY;
import de.valviria.multisearch.free.model.REGION_CODE;
import de.valviria.multisearch.free.model.TABLE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DBResourcesLoader {
	
	private static final String ELEM_QUERY = "query";
	private static final String ELEM_TABLE = "table";
	private static final String ATTR_ID = "id";
	private static final String ATTR_SQL = "sql";
	private static final String ATTR_NAME = "name";
	
	public static List<DBResource> loadDBResourcesForRegion(Context context, REGION_CODE countryCode) {
		// Any region not listed in the switch keeps the id 0.
		int resourceId = 0; 
		switch (countryCode) {
		case AT:
			resourceId = R.xml.at_db_resources;
			break;
		case CH:
			resourceId = R.xml.ch_db_resources;
			break;
		case GLOBAL:
			resourceId = R.xml.global_db_resources;
			break;
		case DE:
			resourceId = R.xml.de_db_resources;
			break;
		}
		return loadDBResourcesForRessourceId(context, resourceId);
	}

	private static List<DBResource> loadDBResourcesForRessourceId(
			Context context, int resourceId) {
		XmlResourceParser parser = context.getResources().getXml(resourceId);
		List<DBResource> dbResources = new ArrayList<DBResource>();
		
		try {
			// Each pass handles the current event and then advances, so the loop ends once the
			// parser reports the end of the document.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				// A fresh object is created on every event but added only for a matching element,
				// so all other tags and text are skipped.
				DBResource dbResource = new DBResource();
				
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String elementName = parser.getName();
					
					if (elementName.equals(ELEM_QUERY)) {
						dbResource.resourceType = DB_RESOURCE.QUERY;
						dbResource.sql = parser.getAttributeValue(null, ATTR_SQL);
						// valueOf needs the id attribute to match a QUERY constant name exactly,
						// case included; a missing or unknown id throws from here and is not
						// caught by the handlers below.
						dbResource.queryType = QUERY.valueOf(parser.getAttributeValue(null, ATTR_ID));
						dbResources.add(dbResource);
					} else if (elementName.equals(ELEM_TABLE)) {
						dbResource.resourceType = DB_RESOURCE.TABLE;
						dbResource.tableName = parser.getAttributeValue(null, ATTR_NAME);
						dbResource.tableType = TABLE.valueOf(parser.getAttributeValue(null, ATTR_ID));
						dbResources.add(dbResource);
					}
					
				} else if (parser.getEventType() == XmlPullParser.END_TAG) {
					
				}
				parser.next();
			}
			parser.close();
			
		} catch (XmlPullParserException xpe) {
			throw new MultisearchAppException(xpe);
		} catch (IOException ioe) {
			throw new MultisearchAppException(ioe);
		}
		return dbResources;
	}

}
