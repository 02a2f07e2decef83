/*
 * Runs a list screen that searches one domain's entries within a region picked in a spinner, and
 * shows either search results or stored favorites. Subclasses supply the domain and the maps query
 * for an entry. The domain plus the selected region form a DataContext. From it,
 * setRessourcesForContext builds the data handler and the list and suggestion adapters, then
 * restores cached items or loads favorites. Typed searches and favorite loads run in AsyncTasks
 * and write their result into listAdapter.listItems. Context menu actions index that array by
 * position, and onPause saves it and the input text in the app under the current context.
 */
package de.valviria.multisearch.free.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import de.valviria.multisearch.free.Const;
import de.valviria.multisearch.free.MultiSearchApp;
import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.adapter.AdapterFactory;
import de.valviria.multisearch.free.adapter.EfficientListAdapter;
import de.valviria.multisearch.free.adapter.SpinnerAdapter;
import de.valviria.multisearch.free.analytics.TrackConst;
import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.datahandler.DataContextHelper;
import de.valviria.multisearch.free.datahandler.DataHandlerFactory;
import de.valviria.multisearch.free.dialog.AboutDialog;
import de.valviria.multisearch.free.model.DOMAIN;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;
import de.valviria.multisearch.free.model.Region;

public abstract class BaseSearchActivity extends ListActivity implements OnKeyListener {
    protected MultiSearchApp app;
    protected EfficientListAdapter listAdapter;
    protected TextView emptyListView;
    protected AutoCompleteTextView autoCompleteView;
    public Spinner spinner;
    protected SpinnerAdapter spinnerAdapter;
    protected TextView dataSourceView;
    private GoogleAnalyticsTracker tracker;
    protected CountryDataHandler dataHandler;
    private static final int DIALOG_ABOUT_ID = 0;
    /**
     * Holds the field text as it was just before its latest change, so a suggestion click can put
     * back what the user typed.
     */
    private String lastInput;
    /**
     * Shared by SearchTask, which creates and dismisses it, and onDestroy.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set once in onCreate from getDomain; it picks thresholds, minimum search length and the data
     * handler's domain.
     */
    protected DOMAIN domain;
    /**
     * Rebuilt on every resume and region switch, and used as the key for the input text, list
     * items and favorites flag cached in the app.
     */
    protected DataContext dataContext;
    
    /**
     * Handles the soft keyboard's search button; hardware Enter and D-pad center are handled in
     * onKey instead.
     */
    protected OnEditorActionListener onEditorClickedHandler = new OnEditorActionListener() {
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                showEntriesForSearch(view.getText().toString());
            // consume all other actions
            return true;
        };
    };

    /**
     * Resets the suggestion threshold on every edit, which undoes the high threshold set after a
     * suggestion click so suggestions can drop down again.
     */
    protected TextWatcher autcompleteViewTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Runs before the change is applied, so when a suggestion replaces the text, lastInput
            // still holds the typed text.
            lastInput = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            switch (domain) {
            case PLATE:
                autoCompleteView.setThreshold(Const.PLATES_AUTOCOMP_THRESHOLD_LENGTH);
                break;
            default:
                autoCompleteView.setThreshold(Const.DEFAULT_AUTOCOMP_THRESHOLD_LENGTH);
                break;
            }
        }
    };

    protected AdapterView.OnItemClickListener onSuggestionClickedHandler = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int position,
                long id) {
            // After this click the list shows only the chosen entry, and the field gets back the
            // typed text with the cursor at its end.
            ListItem item = (ListItem) parent.getItemAtPosition(position);
            showEntryForId(item.id);
            restoreLastInput();
            // something to trigger the autocompleteview in order to allow the
            // next entry
            autoCompleteView.setThreshold(Const.PREVENT_DROPDOWN_THRESHOLD_LENGTH);
            hideSoftKeyboard();
        }
    };

    protected OnItemSelectedListener onCountryItemSelectedListener = new OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {
            Object item = parent.getItemAtPosition(pos);
            // A null item is answered by selecting the first region instead.
            if (item != null) {
                Region selectedCountry = (Region) item;
                switchRegion(selectedCountry.code);
            } else {
                // triggers selection 
                spinner.setSelection(0);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The domain must be known before the spinner adapter is built, because the region list is
        // fetched per domain. The data context and the adapters are made later, in onResume.
        super.onCreate(savedInstanceState);
        app = (MultiSearchApp) getApplicationContext();
        tracker = app.getAnalyticsTracker();
        domain = getDomain();

        setContentView(R.layout.main);
        emptyListView = (TextView) findViewById(android.R.id.empty);
        dataSourceView = (TextView) findViewById(R.id.data_source);
        
        registerForContextMenu(getListView());

        autoCompleteView = (AutoCompleteTextView) findViewById(R.id.autocomplete);
        autoCompleteView.setOnItemClickListener(onSuggestionClickedHandler);
        autoCompleteView.setOnEditorActionListener(onEditorClickedHandler);
        autoCompleteView.setOnKeyListener(this);
        autoCompleteView.addTextChangedListener(autcompleteViewTextWatcher);

        spinnerAdapter = new SpinnerAdapter(this, app.getRegionComplexListItems(domain));
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(onCountryItemSelectedListener);
        spinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The context must exist before the cached input can be looked up and before
        // setRessourcesForContext uses it.
        setDataContext();        
        autoCompleteView.setText(app.getLastInput(dataContext));
        setRessourcesForContext();        
    }
    
    private void setRessourcesForContext() {
        // Each context gets a new handler and new adapters, so a region switch never shows items
        // or suggestions from the old region.
        dataHandler = DataHandlerFactory.createDataHandlerForContext(this, dataContext, app.getDBHelper());       
        listAdapter = AdapterFactory.createListAdapter(this, dataContext);
        setListAdapter(listAdapter);
        autoCompleteView.setAdapter(AdapterFactory.createAutoCompleteAdapter(this, dataContext, dataHandler));
        dataSourceView.setText(DataContextHelper.getDatasourceText(this, dataContext));        
        
        ListItem[] listItems = app.getListItems(dataContext);
        // A null or empty cache counts as nothing cached, and the favorites are shown instead.
        if (listItems == null || listItems.length == 0) {
            showFavorites();
        } else {
            listAdapter.listItems = listItems;
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stored under the current context so onResume and switchRegion can restore this screen
        // per domain and region.
        app.setLastInput(dataContext, autoCompleteView.getText().toString());
        app.setListItems(dataContext, listAdapter.listItems);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still running when the screen goes, e.g. on rotation, must not leak its dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void setDataContext() {
        // The region comes from the spinner's current selection, cast to Region.
        dataContext = new DataContext(domain, (Region)spinner.getSelectedItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fav_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item records a menu event tagged with the context path before it acts; any
        // other id goes to the superclass.
        boolean consumed = true;

        switch (item.getItemId()) {
        case R.id.show_favs:
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_SHOW_FAVS, getContextForTracking(), 0); 
            showFavorites();
            break;
        case R.id.edit_preferences:
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_EDIT_PREFS, getContextForTracking(), 0);            
            startActivity(new Intent(this, PreferencesActivity.class));
            break;
        case R.id.about:
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_SHOW_ABOUT, getContextForTracking(), 0);            
            showDialog(DIALOG_ABOUT_ID);
            break;
        case R.id.get_full_version:
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_GET_FULLVERSION, getContextForTracking(), 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.FULL_VERSION_MARKET_SEARCH));
            startActivity(intent);
            break;
        default:
            consumed = super.onOptionsItemSelected(item);
            break;
        }
        return consumed;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Item ids map to actions in onContextItemSelected: 0 toggles favorite, 1 opens maps, 2
        // copies text. Id 3 falls through to the default branch there.
        menu.setHeaderTitle(listAdapter.listItems[info.position].text1);

        // A favorite flag of 1 means the entry already is a favorite, so the toggle is offered as
        // remove.
        if (listAdapter.listItems[info.position].favorite == 1) {
            menu.add(0, 0, 0, R.string.remove_from_favorites);
        } else {
            menu.add(0, 0, 0, R.string.add_to_favorites);
        }
        menu.add(0, 1, 0, R.string.show_in_maps);
        menu.add(0, 2, 0, R.string.copy_to_clipboard);
        menu.add(0, 3, 0, R.string.cancel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
        case 0:
            // The flag is read before switchFavoriteStatus flips it, so a 0 here means the entry
            // is being added.
            if (listAdapter.listItems[info.position].favorite == 0)
                tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_FAV_ADDED, getContextForTracking(), 0);            
            else
                tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_FAV_REMOVED, getContextForTracking(), 0);            
            switchFavoriteStatus(info.position);
            break;
        case 1:
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_MAPS_SEARCH, getContextForTracking(), 0);            
            String mapsQuery = getMapsQueryForItem(info.position);
            // The subclass query is URL-encoded and appended to the maps intent URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MAPS_INTENT_URL + Uri.encode(mapsQuery)));
            startActivity(intent);
            break;
        case 2:            
            tracker.trackEvent(TrackConst.CAT_MENU_INTERACTION, TrackConst.ACT_TXT_COPIED, getContextForTracking(), 0);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(getClipboardText(info.position));
            break;
        default:
            consumed  = super.onContextItemSelected(item);
            break;
        }
        return consumed;
    }
    
    protected abstract String getMapsQueryForItem(int position);

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter or D-pad center starts a search and is consumed; key-up and
        // all other keys return false so the view handles them normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                TextView tv = (TextView) view;
                showEntriesForSearch(tv.getText().toString());
                return true;
            default:
                break;
            }
        }
        return false;
    }

    private void restoreLastInput() {
        autoCompleteView.setText(lastInput);
        Spannable text = autoCompleteView.getText();
        // setText alone does not put the cursor at the end; this moves it there so typing
        // continues after the restored text.
        autoCompleteView.setSelection(text.length());
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoCompleteView.getWindowToken(), 0);
    }
    
    protected void switchRegion(String iso2Code) {
        // save old state
        app.setListItems(dataContext, listAdapter.listItems);      
        setDataContext();
        setRessourcesForContext();
        tracker.trackPageView(getContextForTracking());
    }

    private String getContextForTracking() {
        // Gives a path of the form "/<domainType>/<region>", used as the event label and page view
        // path for analytics.
        return "/" + dataContext.domainType + "/" + dataContext.region;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only the about dialog is known; any other id gets null.
        switch (id) {
        case DIALOG_ABOUT_ID:
            dialog = new AboutDialog(this);
            break;
        default:
            break;
        }
        return dialog;
    }
    
    private String getClipboardText(int position) {
        ListItem item = listAdapter.listItems[position];
        // Optional fields are joined with ", " only when present; for example text1 "A", text2
        // null and text3 "C" give "A, C".
        StringBuilder clipboardText =  new StringBuilder();
        clipboardText.append(item.text1);
        if (item.text2 != null) {
            clipboardText.append(", ");
            clipboardText.append(item.text2);
        }
        if (item.text3 != null) {
            clipboardText.append(", ");
            clipboardText.append(item.text3);
        }
        return clipboardText.toString();
    }

    protected void showEntryForId(long id) {
        // Replaces the whole list with the handler's result for that id.
        listAdapter.listItems = dataHandler
                .getDomainItemForId(id, domain);
        listAdapter.notifyDataSetChanged();
    }

    protected void switchFavoriteStatus(int position) {
        // Flips 0 to 1 and 1 to 0. Only adding marks the context as having favorites; the flag is
        // cleared when GetFavoritesTask finds none.
        int newFavoriteStatus = 0;
        if (listAdapter.listItems[position].favorite == 0) {
            newFavoriteStatus = 1;
            app.setFavorites(dataContext, true);
        }
        // The stored status is written first, then the in-memory item is updated so the list
        // redraws with the new flag.
        dataHandler.switchFavoriteStatus(
                listAdapter.listItems[position].id, newFavoriteStatus, domain);
        listAdapter.listItems[position].favorite = newFavoriteStatus;
        listAdapter.notifyDataSetChanged();
    }

    protected void showFavorites() {
        // When the app records no favorites for this context, the list is cleared and the
        // no-favorites text shown without querying the handler.
        if (!app.hasFavorites(dataContext)) {
            emptyListView.setText("Loading favorites...");    
            listAdapter.listItems = new ListItem[]{};
            listAdapter.notifyDataSetChanged();
            emptyListView.setText(R.string.no_favorites);
            return;
        }

        hideSoftKeyboard();
        autoCompleteView.dismissDropDown();
        new GetFavoritesTask().execute();
    }

    /**
     * Loads the domain's favorites on a background thread and puts them into the list on the UI
     * thread.
     */
    protected class GetFavoritesTask extends AsyncTask<Void, Void, ListItem[]> {

        @Override
        protected void onPreExecute() {
        };

        @Override
        protected ListItem[] doInBackground(Void... params) {
            return dataHandler
                    .getFavoritesForDomain(dataContext.domainType);
        }

        @Override
        protected void onPostExecute(ListItem[] result) {
            // An empty or null result clears the favorites flag, so later calls to showFavorites
            // skip the query until a favorite is added.
            if (result == null || result.length == 0) {
                app.setFavorites(dataContext, false);
                emptyListView.setText(R.string.no_favorites);
            }
            trackGetFavoritesEvent(result);
            listAdapter.listItems = result;
            listAdapter.notifyDataSetChanged();
        }

    }

    protected void showEntriesForSearch(String constraint) {
        // The length check uses the trimmed text: "  a " becomes "a", length 1, which searches for
        // plates but shows the minimum-2 toast in other domains.
        constraint = constraint.trim();
        int minConstraintLength = 2;
        int msgId = R.string.search_term_too_short_min_2;
        if (domain == DOMAIN.PLATE) {
            minConstraintLength = 1;
            msgId = R.string.search_term_too_short_min_1;
        }
        if (constraint == null || constraint.length() >= minConstraintLength) {
            hideSoftKeyboard();
            autoCompleteView.dismissDropDown();
            new SearchTask().execute(constraint);
        } else {
            Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs a search in the background while a progress dialog is shown.
     */
    protected class SearchTask extends AsyncTask<String, Void, ListItem[]> {

        @Override
        protected void onPreExecute() {
            // An indeterminate dialog, stored in the field so onPostExecute and onDestroy can
            // dismiss it.
            progressDialog = ProgressDialog.show(
                    BaseSearchActivity.this,
                    getString(R.string.please_wait),
                    getString(R.string.search_in_progress), 
                    true);
        };

        @Override
        protected ListItem[] doInBackground(String... params) {
            // Receives the trimmed constraint and searches within the data context current when
            // the task runs.
            return dataHandler.search(params[0], dataContext);
        }

        @Override
        protected void onPostExecute(ListItem[] result) {
            if (result == null || result.length == 0) {
                emptyListView.setText(R.string.no_results_found);
            } else if (result.length > 499) {
                Toast.makeText(BaseSearchActivity.this, R.string.too_many_results_found,
                        Toast.LENGTH_LONG).show();
            }
            trackSearchEvent(result);
            listAdapter.listItems = result;
            listAdapter.notifyDataSetChanged();
            // The dialog is dismissed only after the list has been updated.
            progressDialog.dismiss();
        }
    }

    private void trackSearchEvent(ListItem[] result) {
        // A null result is not tracked; otherwise the event value is the result count under a
        // category of CAT_SEARCH plus the context path.
        if (result != null) {
            String eventCategory = TrackConst.CAT_SEARCH + getContextForTracking();
            tracker.trackEvent(eventCategory, TrackConst.ACT_SEARCH_TRIGGERED, TrackConst.LABEL_SEARCH_RESULT_COUNT, result.length);
        }
    }

    private void trackGetFavoritesEvent(ListItem[] result) {
        // Same as trackSearchEvent, but for favorite loads and their count.
        if (result != null) {
            String eventCategory = TrackConst.CAT_GET_FAVORITES + getContextForTracking();
            tracker.trackEvent(eventCategory, TrackConst.ACT_GET_FAVS_TRIGGERED, TrackConst.LABEL_FAVS_RESULT_COUNT, result.length);
        }
    }
    
    /**
     * Called once in onCreate before the domain is used anywhere else.
     */
    protected abstract DOMAIN getDomain();

}
