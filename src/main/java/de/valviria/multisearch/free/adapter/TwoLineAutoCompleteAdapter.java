/*
 * Shows each suggestion as two lines, text1 above text2; the factory uses it for every domain type
 * except prefixes, and for every plate region except CH.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.model.DataContext;

public class TwoLineAutoCompleteAdapter extends AutoCompleteAdapter {

    public TwoLineAutoCompleteAdapter(Context context, DataContext dataContext,
            CountryDataHandler dataHandler) {
        super(context, dataContext, dataHandler);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates two_line_suggestion only when no recycled view is offered, and caches both text
        // views in the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.two_line_suggestion, null);
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView
                    .findViewById(R.id.text1);
            holder.text2 = (TextView) convertView
                    .findViewById(R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Both lines are set on every bind, so a reused row never keeps text from an earlier
        // suggestion.
        holder.text1.setText(listItems[position].text1);
        holder.text2.setText(listItems[position].text2);
        return convertView;
    }

}
