/*
 * Holds the string and int constants that name analytics data: activity names, event categories,
 * custom variable slot numbers with their display names, and event labels. The class only groups
 * values and sends nothing itself. Its private constructor keeps it from being instantiated
 * outside the class.
 */
package de.valviria.multisearch.free.analytics;

/**
 * Class that contains all the constants for tracking (normal and custom variables
 * and events)
 */
public class TrackConst {
    /**
     * Private and empty, so the class cannot be instantiated from outside and serves only as a
     * namespace for its static constants.
     */
    private TrackConst() {

    }

    // //////////////////////////////////////////////////////
    // //////////// CONSTANTS FOR ACTIVITIES //////////////////
    // /////////////////////////////////////////////////////

    // Activities
    public static final String ACT_EDIT_PREFS = "Edit preferences";
    public static final String ACT_SHOW_ABOUT = "Show about";
    public static final String ACT_SHOW_FAVS = "Show favs";
    public static final String ACT_SEARCH_TRIGGERED = "Search triggered";
    public static final String ACT_GET_FAVS_TRIGGERED = "Get favs triggered";
    public static final String ACT_GET_FULLVERSION = "Get full version";
    public static final String ACT_FAV_ADDED = "Fav added";
    public static final String ACT_FAV_REMOVED = "Fav removed";
    /**
     * The reported text is the string value, "Fresh DB created", which does not repeat the wording
     * of the constant name.
     */
    public static final String ACT_DB_INSTALL_COMPLETED = "Fresh DB created";
    public static final String ACT_MIG_PARTIALLY_COMPLETED = "Partially completed";
    public static final String ACT_MIG_FULLY_COMPLETED = "Fully completed";
    public static final String ACT_MAPS_SEARCH = "Map search started";
    public static final String ACT_INIT_STARTED = "InitActivity started";
    public static final String ACT_TXT_COPIED = "Text copied";

    // /////////////////////////////////////////////////////
    // /////////// CONSTANTS FOR CATEGORIES //////////////////
    // ////////////////////////////////////////////////////

    // Categories
    public static final String CAT_APP_STARTED = "App Start";
    public static final String CAT_MENU_INTERACTION = "Menu Interaction";
    /**
     * The value keeps a trailing space, as CAT_GET_FAVORITES below does, so any code that compares
     * or concatenates category names must match that space exactly.
     */
    public static final String CAT_SEARCH = "Search ";
    public static final String CAT_GET_FAVORITES = "Get favs ";
    public static final String CAT_DB_MIGRATION = "DB Migration";
    public static final String CAT_DB_INSTALL = "DB Installation";

    public static final String ANALYTICS_TRACKING_CODE = "UA-XXXXXX-X";


    // /////////////////////////////////////////////////////
    // ////////// CONSTANTS FOR CUSTOM VARIABLES //////////////
    // ////////////////////////////////////////////////////

    // CUSTOM VARIABLE CONSTANTS

    // Custom Var - ids
    public static final int CV_ID_VERSION_NAME = 1;
    /**
     * Slot ids run from 1 to 7 in the same order as the CVAR_ names below. Adding a custom
     * variable therefore takes both a new id and a new name, placed in matching positions.
     */
    public static final int CV_ID_COUNTRY_AND_LANG = 2;
    public static final int CV_ID_DB_VERSION = 3;
    public static final int CV_ID_DB_FRESH_INTEGRITY = 4;
    public static final int CV_ID_DB_OLD_VERSION = 5;
    public static final int CV_ID_DB_NEW_VERSION = 6;
    public static final int CV_ID_DB_MIG_INTEGRITY = 7;
    // Custom Var - names
    public static final String CVAR_APP_VERSION_NAME = "App Version Name";
    /**
     * Display names sit in the same order as the numeric ids above, e.g. id 2 lines up with
     * "Country and Language".
     */
    public static final String CVAR_COUNTRY_AND_LANG = "Country and Language";
    public static final String CVAR_DB_VERSION = "DB Version";
    public static final String CVAR_DB_FRESH_INTEGRITY = "DB Fresh Integrity";
    public static final String CVAR_DB_OLD_VERSION = "Old DB Version";
    public static final String CVAR_DB_NEW_VERSION = "New DB Version";
    public static final String CVAR_DB_MIG_INTEGRITY = "DB Mig Integrity";

	// Labels
	public static final String LABEL_VERSION_CODE = "Version Code";
	/**
	 * Unlike two of the category strings above, none of the label strings has a trailing space.
	 */
	public static final String LABEL_FRESH_DB_VERSION = "Fresh DB Version";
	public static final String LABEL_FAVS_MIGRATED = "Migrated Favs";
	public static final String LABEL_SEARCH_RESULT_COUNT = "Search result count";
	public static final String LABEL_FAVS_RESULT_COUNT = "Favs count";
	public static final String LABEL_DATA_CONTEXT = "Data Context";
}
