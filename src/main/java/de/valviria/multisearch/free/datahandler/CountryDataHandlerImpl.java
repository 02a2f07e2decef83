/*
 * Runs region-specific SQL lookups for four domains: banks, plates, postals and prefixes.
 * Subclasses turn the resulting cursors into ListItem arrays. The constructor loads the query
 * texts and table names for the region into the protected fields. Search and suggestion calls wrap
 * the input in '%' on both sides, pick a query by the input's first character, bind that pattern
 * to every '?', convert the rows and close the cursor. Favorites, single-id lookups and favorite
 * toggling use the same fields without any pattern.
 */
package de.valviria.multisearch.free.datahandler;

import android.content.Context;
import android.database.Cursor;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.datahandler.res.DBResourcesLoader;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.DBResource;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;
import de.valviria.multisearch.free.model.REGION_CODE;

import java.util.List;
import java.util.Locale;

/**
 * Offers template methods to handle the given four domains.
 * 
 * @see CountryDataHandler
 * 
 */
public abstract class CountryDataHandlerImpl implements CountryDataHandler {

	/**
	 * Read while loading the region's DB resources and available to subclasses.
	 */
	protected Context context;

	private DataBaseHelper dbHelper;

	private DataContext dataContext;

	/**
	 * Filled by setQuery; each SUGGESTIONS query has the same base SQL as its SEARCH counterpart
	 * and differs only in the appended result-limit suffix. Any field whose resource is not loaded
	 * stays null.
	 */
	protected String SQL_BANK_FAVORITES, SQL_BANK_SEARCH_CHAR,
			SQL_BANK_SEARCH_DIGIT, SQL_BANK_SUGGESTIONS_DIGIT,
			SQL_BANK_SUGGESTIONS_CHAR;
	/**
	 * The ACRONYM variants are run first; the plain plate queries are only the fallback when the
	 * acronym query returns no rows.
	 */
	protected String SQL_PLATE_FAVORITES, SQL_PLATE_SEARCH,
			SQL_PLATE_SEARCH_ACRONYM, SQL_PLATE_SUGGESTIONS,
			SQL_PLATE_SUGGESTIONS_ACRONYM;
	protected String SQL_POSTAL_FAVORITES, SQL_POSTAL_SEARCH_CHAR,
			SQL_POSTAL_SEARCH_DIGIT, SQL_POSTAL_SUGGESTIONS_DIGIT,
			SQL_POSTAL_SUGGESTIONS_CHAR;
	protected String SQL_PREFIX_FAVORITES, SQL_PREFIX_SEARCH_CHAR,
			SQL_PREFIX_SEARCH_DIGIT, SQL_PREFIX_SUGGESTIONS_DIGIT,
			SQL_PREFIX_SUGGESTIONS_CHAR;

	/**
	 * Filled from TABLE resources and used only for id lookups and favorite updates.
	 */
	protected String TABLE_NAME_BANKS, TABLE_NAME_PLATES, TABLE_NAME_POSTALS,
			TABLE_NAME_PREFIXES;

	/**
	 * Converters implemented per country. The search and suggestion paths call them only with a
	 * non-empty cursor, but the favorites and id-lookup paths call them whatever the row count, so
	 * an implementation must cope with zero rows.
	 */
	protected abstract ListItem[] getBankListItems(final Cursor cursor);

	protected abstract ListItem[] getBankSuggestionItems(final Cursor cursor);

	protected abstract ListItem[] getPlateListItems(final Cursor cursor);

	protected abstract ListItem[] getPlateSuggestionItems(final Cursor cursor);

	protected abstract ListItem[] getPostalListItems(final Cursor cursor);

	protected abstract ListItem[] getPostalSuggestionItems(final Cursor cursor);

	protected abstract ListItem[] getPrefixListItems(final Cursor cursor);

	protected abstract ListItem[] getPrefixSuggestionItems(final Cursor cursor);

	public CountryDataHandlerImpl(final Context context,
			final DataContext dataContext, final DataBaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		this.dataContext = dataContext;
		// Must come after the assignments above, because loading reads both context and
		// dataContext.region.
		setQueriesAndTablesForRegion();
	}

	@Override
	public ListItem[] getSuggestionsForInput(final String input,
			final DataContext dataContext) {
		Cursor cursor = null;
		ListItem[] itemList = new ListItem[0];

		// The pattern is the input inside '%' signs, so charAt(1) is the first character the user
		// typed. For "12", "%12%" has '1' at index 1 and takes the digit query. Empty input gives
		// "%%", whose index 1 is '%' and so goes the char route.
		final String constraint = supplementLikePattern(input);
		switch (dataContext.domainType) {
		case BANK:
			if (Character.isDigit(constraint.charAt(1))) {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_BANK_SUGGESTIONS_DIGIT,
								getSelectionArgs(SQL_BANK_SUGGESTIONS_DIGIT,
										constraint));
			} else {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_BANK_SUGGESTIONS_CHAR,
								getSelectionArgs(SQL_BANK_SUGGESTIONS_CHAR,
										constraint));
			}
			if (cursor != null && cursor.getCount() > 0) {
				itemList = getBankSuggestionItems(cursor);
			}
			break;

		case PLATE:
			// getCount is called on this cursor before any null check. If the acronym query finds
			// nothing, that cursor is closed first so only the fallback cursor remains to be
			// closed below.
			cursor = dbHelper.getCursorForSqlAndSelectionArgs(
					SQL_PLATE_SUGGESTIONS_ACRONYM,
					getSelectionArgs(SQL_PLATE_SUGGESTIONS_ACRONYM, constraint));
			if (cursor.getCount() == 0) {
				dbHelper.closeCursor(cursor);
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_PLATE_SUGGESTIONS,
						getSelectionArgs(SQL_PLATE_SUGGESTIONS, constraint));
			}

			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPlateSuggestionItems(cursor);
			}
			break;

		case POSTAL:
			if (Character.isDigit(constraint.charAt(1))) {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_POSTAL_SUGGESTIONS_DIGIT, getSelectionArgs(
										SQL_POSTAL_SUGGESTIONS_DIGIT,
										constraint));
			} else {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_POSTAL_SUGGESTIONS_CHAR, getSelectionArgs(
										SQL_POSTAL_SUGGESTIONS_CHAR,
										constraint));
			}
			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPostalSuggestionItems(cursor);
			}
			break;

		case PREFIX:
			// A digit, or in the global region a leading '+', selects the digit query: "+49"
			// becomes "%+49%" with '+' at index 1.
			if (Character.isDigit(constraint.charAt(1))
					|| isGlobalPlusPrefixSearch(dataContext, constraint)) {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_PREFIX_SUGGESTIONS_DIGIT, getSelectionArgs(
										SQL_PREFIX_SUGGESTIONS_DIGIT,
										constraint));
			} else {
				cursor = dbHelper
						.getCursorForSqlAndSelectionArgs(
								SQL_PREFIX_SUGGESTIONS_CHAR, getSelectionArgs(
										SQL_PREFIX_SUGGESTIONS_CHAR,
										constraint));
			}
			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPrefixSuggestionItems(cursor);
			}
			break;

		// Any other domain leaves itemList as the empty array created above.
		default:
			// do nothing
		}

		// The single close covers every branch, so the converters must copy what they need out of
		// the cursor before returning.
		dbHelper.closeCursor(cursor);
		return itemList;
	}

	/**
	 * In the global region, an input with a '+' as second character (the
	 * first is the '%') is searched with the digit query.
	 */
	private boolean isGlobalPlusPrefixSearch(DataContext dataContext,
			String constraint) {
		// The '+' test is against index 1 because index 0 is always the '%' added by
		// supplementLikePattern.
		return dataContext.region.regionCode == REGION_CODE.GLOBAL
				&& constraint.charAt(1) == '+';
	}

	@Override
	public void switchFavoriteStatus(final long id, final int favorite,
			final DOMAIN domainType) {
		// The favorite value is written unchanged to the row with this id. A domain without a case
		// updates nothing.
		switch (domainType) {
		case BANK:
			dbHelper.update(TABLE_NAME_BANKS, id, favorite);
			break;
		case PLATE:
			dbHelper.update(TABLE_NAME_PLATES, id, favorite);
			break;
		case POSTAL:
			dbHelper.update(TABLE_NAME_POSTALS, id, favorite);
			break;
		case PREFIX:
			dbHelper.update(TABLE_NAME_PREFIXES, id, favorite);
			break;
		}
	}

	@Override
	public ListItem[] getDomainItemForId(final long id,
			final DOMAIN domainType) {
		Cursor cursor = null;
		ListItem[] itemList = new ListItem[0];
		// The id is the only selection argument, passed as text.
		final String[] args = { Long.toString(id) };

		switch (domainType) {
		case BANK:
			cursor = dbHelper.getCursorForTableAndArgs(TABLE_NAME_BANKS, args);
			itemList = getBankListItems(cursor);
			break;
		case PLATE:
			cursor = dbHelper.getCursorForTableAndArgs(TABLE_NAME_PLATES, args);
			itemList = getPlateListItems(cursor);
			break;
		case POSTAL:
			cursor = dbHelper
					.getCursorForTableAndArgs(TABLE_NAME_POSTALS, args);
			itemList = getPostalListItems(cursor);
			break;
		case PREFIX:
			cursor = dbHelper.getCursorForTableAndArgs(TABLE_NAME_PREFIXES,
					args);
			itemList = getPrefixListItems(cursor);
			break;
		}

		dbHelper.closeCursor(cursor);
		return itemList;
	}

	@Override
	public ListItem[] getFavoritesForDomain(final DOMAIN domainType) {
		Cursor cursor = null;
		ListItem[] itemList = new ListItem[0];

		switch (domainType) {
		case BANK:
			// Favorites queries run without arguments, so they are not limited or pattern-bound
			// like the search queries.
			cursor = dbHelper.getCursorForRawQuery(SQL_BANK_FAVORITES);
			itemList = getBankListItems(cursor);
			break;

		case PLATE:
			cursor = dbHelper.getCursorForRawQuery(SQL_PLATE_FAVORITES);
			itemList = getPlateListItems(cursor);
			break;

		case POSTAL:
			cursor = dbHelper.getCursorForRawQuery(SQL_POSTAL_FAVORITES);
			itemList = getPostalListItems(cursor);
			break;

		case PREFIX:
			cursor = dbHelper.getCursorForRawQuery(SQL_PREFIX_FAVORITES);
			itemList = getPrefixListItems(cursor);
			break;
		}

		dbHelper.closeCursor(cursor);
		return itemList;
	}

	@Override
	public ListItem[] search(final String input, final DataContext dataContext) {
		Cursor cursor = null;
		ListItem[] itemList = new ListItem[0];

		final String constraint = supplementLikePattern(input);
		switch (dataContext.domainType) {
		case BANK:
			if (Character.isDigit(constraint.charAt(1))) {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_BANK_SEARCH_DIGIT,
						getSelectionArgs(SQL_BANK_SEARCH_DIGIT, constraint));
			} else {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_BANK_SEARCH_CHAR,
						getSelectionArgs(SQL_BANK_SEARCH_CHAR, constraint));
			}
			if (cursor != null && cursor.getCount() > 0) {
				itemList = getBankListItems(cursor);
			}
			break;

		case PLATE:
			cursor = dbHelper.getCursorForSqlAndSelectionArgs(
					SQL_PLATE_SEARCH_ACRONYM,
					getSelectionArgs(SQL_PLATE_SEARCH_ACRONYM, constraint));
			if (cursor.getCount() == 0) {
				dbHelper.closeCursor(cursor);
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_PLATE_SEARCH,
						getSelectionArgs(SQL_PLATE_SEARCH, constraint));
			}

			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPlateListItems(cursor);
			}
			break;

		case POSTAL:
			if (Character.isDigit(constraint.charAt(1))) {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_POSTAL_SEARCH_DIGIT,
						getSelectionArgs(SQL_POSTAL_SEARCH_DIGIT, constraint));
			} else {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_POSTAL_SEARCH_CHAR,
						getSelectionArgs(SQL_POSTAL_SEARCH_CHAR, constraint));
			}
			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPostalListItems(cursor);
			}
			break;

		case PREFIX:
			if (Character.isDigit(constraint.charAt(1))
					|| isGlobalPlusPrefixSearch(dataContext, constraint)) {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_PREFIX_SEARCH_DIGIT,
						getSelectionArgs(SQL_PREFIX_SEARCH_DIGIT, constraint));
			} else {
				cursor = dbHelper.getCursorForSqlAndSelectionArgs(
						SQL_PREFIX_SEARCH_CHAR,
						getSelectionArgs(SQL_PREFIX_SEARCH_CHAR, constraint));
			}

			if (cursor != null && cursor.getCount() > 0) {
				itemList = getPrefixListItems(cursor);
			}
			break;
		default:
			// do nothing
		}

		dbHelper.closeCursor(cursor);
		return itemList;
	}

	/**
	 * Binds the same pattern to every placeholder. For a query with two '?' and pattern "%ab%",
	 * the result is {"%ab%", "%ab%"}. A query with no '?' gets an empty array.
	 */
	private String[] getSelectionArgs(final String sql, final String constraint) {
		final int occurrences = countArgsOccurrences(sql);
		final String[] args = new String[occurrences];
		for (int i = 0; i < occurrences; i++) {
			args[i] = constraint;
		}
		return args;
	}

	/**
	 * Counts every '?' character anywhere in the text, so the count matches the bind parameters
	 * only if '?' appears nowhere else in the SQL.
	 */
	private static int countArgsOccurrences(String str) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '?') {
				count++;
			}
		}
		return count;
	}

	/**
	 * Protected so a country subclass can change how input becomes a LIKE pattern. The search
	 * methods rely on the result being at least two characters long for their charAt(1) checks.
	 */
	protected String supplementLikePattern(final String input) {
		StringBuilder constraint = new StringBuilder();
		constraint.append("%").append(input).append("%");

		return constraint.toString();
	}

	/**
	 * Resources are applied in list order. A later resource of the same kind overwrites an earlier
	 * one, and resource types other than QUERY and TABLE are ignored.
	 */
	private void setQueriesAndTablesForRegion() {
		List<DBResource> resources = DBResourcesLoader
				.loadDBResourcesForRegion(context, dataContext.region.regionCode);
		for (DBResource resource : resources) {
			switch (resource.resourceType) {
			case QUERY:
				setQuery(resource);
				break;

			case TABLE:
				setTableName(resource);
				break;
			}
		}
	}

	private void setTableName(DBResource resource) {
		switch (resource.tableType) {
		case BANKS:
			TABLE_NAME_BANKS = resource.tableName;
			break;

		case PLATES:
			TABLE_NAME_PLATES = resource.tableName;
			break;

		case POSTALS:
			TABLE_NAME_POSTALS = resource.tableName;
			break;

		case PREFIXES:
			TABLE_NAME_PREFIXES = resource.tableName;
			break;
		}
	}

	private void setQuery(DBResource resource) {
		String sql;
		switch (resource.queryType) {
		case SQL_BANK_FAVORITES:
			SQL_BANK_FAVORITES = resource.sql;
			break;

		case SQL_PLATE_FAVORITES:
			SQL_PLATE_FAVORITES = resource.sql;
			break;

		case SQL_PREFIX_FAVORITES:
			SQL_PREFIX_FAVORITES = resource.sql;
			break;

		case SQL_POSTAL_FAVORITES:
			SQL_POSTAL_FAVORITES = resource.sql;
			break;

		case SQL_BANK_SEARCH_CHAR:
			// One loaded resource fills two fields: the search query and the suggestion query.
			// Only the appended limit constant differs.
			SQL_BANK_SEARCH_CHAR = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_BANK_SUGGESTIONS_CHAR = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_BANK_SEARCH_DIGIT:
			SQL_BANK_SEARCH_DIGIT = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_BANK_SUGGESTIONS_DIGIT = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_PLATE_SEARCH_ACRONYM:
			SQL_PLATE_SEARCH_ACRONYM = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_PLATE_SUGGESTIONS_ACRONYM = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_PLATE_SEARCH:
			SQL_PLATE_SEARCH = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_PLATE_SUGGESTIONS = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_POSTAL_SEARCH_CHAR:
			SQL_POSTAL_SEARCH_CHAR = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_POSTAL_SUGGESTIONS_CHAR = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_POSTAL_SEARCH_DIGIT:
			SQL_POSTAL_SEARCH_DIGIT = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_POSTAL_SUGGESTIONS_DIGIT = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_PREFIX_SEARCH_CHAR:
			sql = resource.sql;
			// Only the char prefix queries get the COUNTRY_CODE substitution in the global region.
			// The digit prefix queries are stored as loaded.
			if (REGION_CODE.GLOBAL.equals(dataContext.region.regionCode)) {
				sql = setCountryCodeForGlobalPrefixes(resource.sql);
			}
			SQL_PREFIX_SEARCH_CHAR = sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_PREFIX_SUGGESTIONS_CHAR = sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;

		case SQL_PREFIX_SEARCH_DIGIT:
			SQL_PREFIX_SEARCH_DIGIT = resource.sql + Const.SEARCH_RESULTS_LIMIT;
			SQL_PREFIX_SUGGESTIONS_DIGIT = resource.sql + Const.SUGGESTION_RESULTS_LIMIT;
			break;
		}
	}

	/**
	 * Replaces the COUNTRY_CODE placeholder in the query with the language of
	 * the current locale ("de" or "fr", "en" otherwise).
	 */
	private String setCountryCodeForGlobalPrefixes(String sql) {
		String countryCode;

		// Language is read once, at construction, so a later locale change does not affect the
		// stored queries.
		String lang = Locale.getDefault().getLanguage();
		if ("de".equals(lang)) {
			countryCode = Const.KEY_DE;
		} else if ("fr".equals(lang)) {
			countryCode = Const.KEY_FR;
		} else {
			countryCode = Const.KEY_EN;
		}

		// replaceAll substitutes every occurrence; "COUNTRY_CODE" has no regex metacharacters, so
		// it is matched literally.
		sql = sql.replaceAll("COUNTRY_CODE", countryCode);
		return sql;
	}
}
