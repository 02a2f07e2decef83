/*
 * Shows each suggestion as one line holding the item's text1; the factory uses it for prefix
 * suggestions in any region and for CH plates.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.model.DataContext;

public class OneLineAutoCompleteAdapter extends AutoCompleteAdapter {

    public OneLineAutoCompleteAdapter(Context context, DataContext dataContext,
            CountryDataHandler dataHandler) {
        super(context, dataContext, dataHandler);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder cached in the tag
        // spares findViewById when a row is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.one_line_suggestion, null);
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView
                    .findViewById(R.id.firstLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.text1.setText(listItems[position].text1);
        return convertView;
    }

}
