package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.valviria.multisearch.free.R;

public class ThreeLineListAdapter extends EfficientListAdapter {

    public ThreeLineListAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid
        // unneccessary calls to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is
        // no need to reinflate it. We only inflate a new View when the view
        // supplied by ListView is null.
        if (convertView == null) {
            // three_line_list_item must provide firstLine, secondLine, thirdLine and icon. A
            // missing id leaves its holder field null, and setText then fails.
            convertView = mInflater.inflate(R.layout.three_line_list_item, null);

            // Creates a ViewHolder and store references to the children
            // views we want to bind data to.
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView
                    .findViewById(R.id.firstLine);
            holder.text2 = (TextView) convertView
                    .findViewById(R.id.secondLine);
            holder.text3 = (TextView) convertView
                    .findViewById(R.id.thirdLine);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        holder.text1.setText(listItems[position].text1);
        // Shows all three text fields of the item, unlike the one- and two-line lists.
        holder.text2.setText(listItems[position].text2);
        holder.text3.setText(listItems[position].text3);
        // 1 selects favIcon and 0 selects noFavIcon. Any other value leaves the icon unchanged, so
        // a recycled row keeps the previous row's bitmap.
        switch (listItems[position].favorite) {
        case 1:
            holder.icon.setImageBitmap(favIcon);
            break;
        case 0:
            holder.icon.setImageBitmap(noFavIcon);
            break;
        default:
            break;
        }
        return convertView;
    }

}
