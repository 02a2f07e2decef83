/*
 * Chooses the row layout for the result list and for the search-field suggestion list, from the
 * data context's domain type and, for some domain types, its region code. Each method builds a
 * fresh adapter on every call. List adapters get only the Android context, so their data context
 * and data handler stay unset.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;

import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.model.DataContext;

public class AdapterFactory {
    
    /**
     * This factory method returns a suitable EfficientListAdapter, depending on the context, which is mainly
     * a combination of current domainType and current region
     *   
     * @param context The current context
     * @param ctx The current data context
     * @return The freshly built EfficientListAdapter
     */
    public static EfficientListAdapter createListAdapter(Context context, DataContext ctx)
    {
        // Row layout by case: PREFIX gives three lines for the GLOBAL region and one line
        // elsewhere. PLATE gives one line for CH, three for DE and two otherwise. POSTAL gives two
        // lines in any region, and every other domain type gives three.
        EfficientListAdapter adapter;
        // ctx.domainType must not be null, since switching on a null enum throws
        // NullPointerException; ctx.region is read only in the PREFIX and PLATE branches.
        switch (ctx.domainType) {
        case PREFIX:
            switch (ctx.region.regionCode) {
            case GLOBAL:
                adapter = new ThreeLineListAdapter(context);
                break;
            default:
                adapter = new OneLineListAdapter(context);
                break;
            }
            break;
        case PLATE:
            switch (ctx.region.regionCode) {
            case CH:
                adapter = new OneLineListAdapter(context);
                break;
            case DE:
                adapter = new ThreeLineListAdapter(context);
                break;
            default:
                adapter = new TwoLineListAdapter(context);
                break;
            }
            break;
        case POSTAL:
            adapter = new TwoLineListAdapter(context);
            break;
        default:
            adapter = new ThreeLineListAdapter(context);
            break;
        }
        
        return adapter;
    }

    /**
     * Builds the suggestion adapter: one line for PREFIX in any region and for PLATE in CH, two
     * lines for all other combinations, PLATE in DE included. The data context and handler are
     * passed on so the adapter's filter can query suggestions.
     */
    public static AutoCompleteAdapter createAutoCompleteAdapter(Context context, DataContext ctx, CountryDataHandler dataHandler)
    {
        AutoCompleteAdapter adapter;
        switch (ctx.domainType) {
        case PREFIX:
            adapter = new OneLineAutoCompleteAdapter(context, ctx, dataHandler);
            break;
        case PLATE:
            switch (ctx.region.regionCode) {
            case CH:
                adapter = new OneLineAutoCompleteAdapter(context, ctx, dataHandler);
                break;
            default:
                adapter = new TwoLineAutoCompleteAdapter(context, ctx, dataHandler);
                break;
            }
            break;
        default:
            adapter = new TwoLineAutoCompleteAdapter(context, ctx, dataHandler);
            break;
        }
        
        return adapter;
    }
    
}
