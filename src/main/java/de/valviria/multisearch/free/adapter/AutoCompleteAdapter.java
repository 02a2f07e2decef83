/*
 * Base for the search-field suggestion adapters. Its filter sends the typed text and the data
 * context to the data handler, stores the returned items in listItems and tells the attached view
 * to redraw. Subclasses supply only getView, which reads the text fields of listItems by position.
 * Under Android's Filter, performFiltering runs off the UI thread and publishResults runs on it,
 * so listItems is replaced only on the UI thread.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;

public abstract class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    protected CountryDataHandler dataHandler;

    protected DataContext dataContext;

    protected Context context;

    protected LayoutInflater mInflater;
    
    protected Filter filter;
    
    /**
     * Starts empty so getCount returns 0 before the first query; it can later become null when the
     * handler returns null, and getCount then reports zero rows.
     */
    public ListItem[] listItems = {};

    public AutoCompleteAdapter(Context context, DataContext dataContext,
            CountryDataHandler dataHandler) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataContext = dataContext;
        this.dataHandler = dataHandler;
        
        // A single filter instance per adapter, returned by getFilter on every call.
        this.filter = new SuggestionsFilter();
    }

    public int getCount() {
        return ((listItems == null) ? 0 : listItems.length);
    }

    public Object getItem(int position) {
        return listItems[position];
    }

    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public Filter getFilter() {
        return filter; 
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);
    
    /**
     * Row view cache kept in each row's tag; each subclass fills only the fields its layout has.
     */
    static class ViewHolder {
        TextView text1;
        TextView text2;
        TwoLineListItem twoLineListItem;
    }
    
    private class SuggestionsFilter extends Filter {

        private ListItem[] filterListItems;
       
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint yields an empty result without querying the handler.
            if (constraint == null) {
                filterResults.values = new ListItem[0];
                filterResults.count = 0;                
            } else {
                filterListItems = dataHandler.getSuggestionsForInput(
                                constraint.toString(), dataContext);
                filterResults.values = filterListItems;
                // A null answer from the handler is passed on as null values with count 0.
                if (filterListItems == null)
                {
                    filterResults.count = 0;
                }
                else
                {
                    filterResults.count = filterListItems.length;
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the whole array rather than merging; notifyDataSetChanged makes the list
            // read getCount and getView again.
            listItems = (ListItem[]) results.values;            
            notifyDataSetChanged();
        }
        
    }
}
