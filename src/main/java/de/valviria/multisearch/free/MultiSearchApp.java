/*
 * Application object that holds process-wide state shared by the screens. On creation it starts an
 * analytics session, builds the region spinner entries for each search domain from string-array
 * resources, and opens the database helper; on termination it stops the session and closes the
 * helper. Between those calls it caches result lists, favorites flags and the last typed input.
 * Each of these is keyed by a key taken from a DataContext, so any screen with the same context
 * sees the same cached value.
 */
package de.valviria.multisearch.free;

import android.app.Application;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import de.valviria.multisearch.free.analytics.TrackConst;
import de.valviria.multisearch.free.db.DataBaseHelper;
import de.valviria.multisearch.free.model.ComplexListItem;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;
import de.valviria.multisearch.free.model.Region;
import de.valviria.multisearch.free.util.RegionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class MultiSearchApp extends Application {

	/**
	 * Keyed by the complex key, so each distinct context keeps its own result array.
	 */
	private Map<String, ListItem[]> listItemsMap = new HashMap<String, ListItem[]>();
	/**
	 * Keyed by the simple key, so every context sharing that key also shares one last input.
	 */
	private Map<DOMAIN, String> lastInputMap = new HashMap<DOMAIN, String>();
	private Map<String, Boolean> favsMap = new HashMap<String, Boolean>();
	private Map<DOMAIN, ComplexListItem[]> spinnerItemsMap = new HashMap<DOMAIN, ComplexListItem[]>();
	private GoogleAnalyticsTracker tracker;
	private DataBaseHelper dbHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		
		initAnalyticsTracker();
		
		initRegionSpinnerItems();
		dbHelper = new DataBaseHelper(this);

	}

	private void initRegionSpinnerItems() {

		// Countries are read and sorted once and reused for all four domains.
		List<Region> countries = getRegionsForResId(R.array.country_choices);
		List<Region> areas = getRegionsForResId(R.array.region_choices);
		
		spinnerItemsMap.put(DOMAIN.BANK, getDefaultRegionItems(countries));		
		spinnerItemsMap.put(DOMAIN.PLATE, getDefaultRegionItems(countries));		
		spinnerItemsMap.put(DOMAIN.POSTAL, getDefaultRegionItems(countries));		
		// Only the prefix domain lists areas first, followed by the countries.
		spinnerItemsMap.put(DOMAIN.PREFIX, getPrefixRegionItems(areas, countries));		

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// The tracker and helper are only set in onCreate, so this relies on onCreate having run.
		tracker.stopSession();
		dbHelper.close();
	}

	private List<Region> getRegionsForResId(int resId) {

		List<Region> regions = new ArrayList<Region>();

		// entries have the form "code=name"
		String[] regionChoices = getResources().getStringArray(resId);
		for (int i = 0; i < regionChoices.length; i++) {
			// Splits an entry such as "de=Germany" into code "de" and name "Germany". An entry
			// without "=" makes the second nextToken throw. For "a=b=c" the name is "b" and the
			// rest is dropped.
			StringTokenizer st = new StringTokenizer(regionChoices[i], "=");
			String code = st.nextToken();
			String name = st.nextToken();
			regions.add(new Region(code, name));
		}

		Collections.sort(regions, new RegionComparator());

		return regions;

	}

	public ComplexListItem[] getRegionComplexListItems(DOMAIN domain) {
		// Returns null for any domain that initRegionSpinnerItems did not register.
		return spinnerItemsMap.get(domain);
	}

	private ComplexListItem[] getDefaultRegionItems(List<Region> allRegions) {

		List<ComplexListItem> items = new ArrayList<ComplexListItem>();
		for (Region region : allRegions) {
			items.add(new ComplexListItem(region, false));
		}
		return items.toArray(new ComplexListItem[items.size()]);
	}

	private ComplexListItem[] getPrefixRegionItems(List<Region> areas,
			List<Region> countries) {

		List<ComplexListItem> items = new ArrayList<ComplexListItem>();
		for (Region region : areas) {
			items.add(new ComplexListItem(region, false));
		}
		// The only item built with true, placed between the area entries and the country entries.
		items.add(new ComplexListItem(getResources().getString(R.string.countries), true));

		for (Region region : countries) {
			items.add(new ComplexListItem(region, false));
		}
		return items.toArray(new ComplexListItem[items.size()]);
	}

	public GoogleAnalyticsTracker getAnalyticsTracker() {
		return tracker;
	}

	public ListItem[] getListItems(DataContext dataContext) {
		return listItemsMap.get(dataContext.getComplexKey());
	}

	public void setListItems(DataContext dataContext, ListItem[] listItems) {
		listItemsMap.put(dataContext.getComplexKey(), listItems);
	}

	public String getLastInput(DataContext dataContext) {
		return lastInputMap.get(dataContext.getSimpleKey());
	}

	public String setLastInput(DataContext dataContext, String input) {
		// Returns the input previously stored under the same key, or null if there was none.
		return lastInputMap.put(dataContext.getSimpleKey(), input);
	}

	public boolean hasFavorites(DataContext dataContext) {
		Boolean hasFavs = favsMap.get(dataContext.getComplexKey());
		// An unknown context defaults to true, and that default is stored. It stays true until
		// setFavorites changes it.
		if (hasFavs == null) {
			favsMap.put(dataContext.getComplexKey(), true);
			hasFavs = true;
		}
		return hasFavs;
	}

	public void setFavorites(DataContext dataContext, boolean newValue) {
		favsMap.put(dataContext.getComplexKey(), newValue);
	}

	public DataBaseHelper getDBHelper() {
		return dbHelper;
	}

	public String getFormId() {
		return "dHM3Z21vZ2FsSjZZWkhuRmg5TDdma1E6MQ";
	}


	private void initAnalyticsTracker() {
		tracker = GoogleAnalyticsTracker.getInstance();
		// UA-XXXXX-X should be your Web Property ID in the form found in the Analytics interface 
		// which leads you to the Profile being tracked, for the site being tracked.
		tracker.setAnonymizeIp(true);
		// The 60 is the dispatch period in seconds, so collected hits are sent in batches rather
		// than one by one.
		tracker.startNewSession(TrackConst.ANALYTICS_TRACKING_CODE, 60, this);
	}

}
