/*
 * Shared constants: a log tag, the preferences file and first-start key, URL prefixes, SQL limit
 * clauses, autocomplete threshold lengths and column keys for data lookups.
 */
package de.valviria.multisearch.free;

public class Const {

	public static final String TAG = "4in1";
	public static final String APP_PACKAGE_NAME = "de.valviria.multisearch.free";
	public static final String PREFERENCES_FILE_NAME = "4in1FreePreferencesFile";
	public static final String PREF_IS_FIRST_APP_START = "IsFirstAppStart";
	/**
	 * The search text is appended straight after the "q=" parameter.
	 */
	public static final String MAPS_INTENT_URL = "http://maps.google.com/maps/?q=";
	public static final String DEF_TYPE_STRING = "string";
	public static final String RES_NAME_DS_PREFIX = "data_source_prefix";
	/**
	 * The leading space lets the clause be appended directly to the end of a query string.
	 */
	public static final String SEARCH_RESULTS_LIMIT = " limit 300";
	public static final String SUGGESTION_RESULTS_LIMIT = " limit 20";
	public static final String FULL_VERSION_MARKET_SEARCH = "market://search?q=pname:de.valviria.multisearch";
	/**
	 * Autocomplete threshold lengths in characters: most fields need two typed characters, plates
	 * need one.
	 */
	public static final int DEFAULT_AUTOCOMP_THRESHOLD_LENGTH = 2;
	public static final int PLATES_AUTOCOMP_THRESHOLD_LENGTH = 1;
	public static final int PREVENT_DROPDOWN_THRESHOLD_LENGTH = 100;
	
	/**
	 * Keys for columns and fields; "_id" follows the Android convention for cursor-backed lists.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_CODE = "code";
	public static final String KEY_POSTAL = "postal";
	public static final String KEY_INFO = "info";
	public static final String KEY_DEST = "dest";
	public static final String KEY_ZIP = "zip";
	public static final String KEY_DE = "de";
	public static final String KEY_EN = "en";
	public static final String KEY_FR = "fr";
	public static final String KEY_IT = "it";
	public static final String KEY_PLACE = "place";
	public static final String KEY_STATE = "state";
	public static final String KEY_ADMIN1 = "admin1";
	public static final String KEY_ACRONYM = "acronym";
	public static final String KEY_STREET = "street";
	public static final String KEY_NEIGHBORHOOD = "neighborhood";
	public static final String KEY_DESC = "desc";
	public static final String KEY_BIC = "bic";
	public static final String KEY_BRANCH_ID = "branchId";
	public static final String KEY_FAV = "fav";
	public static final String KEY_DERIVE = "derive";

	/**
	 * Private, so the class cannot be instantiated and only serves as a holder for constants.
	 */
	private Const() {		
	}
	
}
