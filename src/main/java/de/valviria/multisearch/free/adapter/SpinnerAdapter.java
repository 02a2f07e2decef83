/*
 * Feeds a region spinner whose entries are either regions or non-selectable separators with a
 * caption. The closed spinner shows only the selected region's flag icon. The drop-down shows a
 * checkable text row with an icon for each region and a caption row for each separator. Flag
 * bitmaps are decoded once in the constructor and shared by all rows, and the drop-down reads the
 * owning activity's spinner to tick the current choice.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.activity.BaseSearchActivity;
import de.valviria.multisearch.free.model.ComplexListItem;
import de.valviria.multisearch.free.model.Region;

public class SpinnerAdapter extends BaseAdapter {

    private ComplexListItem[] listItems = new ComplexListItem[0];

    private BaseSearchActivity context;

    private LayoutInflater mInflater;

    private Bitmap chIcon, deIcon, atIcon, globalIcon;

    private static final int TYPE_ITEM = 0;

    private static final int TYPE_SEPARATOR = 1;

    /**
     * Equals 2, the number of distinct values getItemViewType can return, so the list keeps one
     * recycling pool per type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * The context must be a BaseSearchActivity, or the cast throws ClassCastException; the given
     * array is stored as it is.
     */
    public SpinnerAdapter(Context context, ComplexListItem[] listItems) {
        this.context = (BaseSearchActivity) context;
        this.listItems = listItems;
        initLayoutResources();
    }

    private void initLayoutResources() {
        mInflater = LayoutInflater.from(context);
        atIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.at);
        chIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ch);
        deIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.de);
        globalIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.global);
    }

    @Override
    public boolean isEnabled(int position) {
        return !listItems[position].separator;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return listItems[position].separator ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return listItems.length;
    }

    @Override
    public Object getItem(int position) {
        // Hands out the content object, a Region for item rows, not the wrapping ComplexListItem.
        return listItems[position].content;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The collapsed layout's root view is itself the ImageView, so the inflated view is
            // cast directly and no child lookup is needed.
            convertView = mInflater.inflate(R.layout.spinner_collapsed_item, null);
            holder.icon = (ImageView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Region region = (Region) listItems[position].content;
        // Null content skips the icon update and leaves whatever icon the recycled view showed.
        if (region != null) {
            setIcon(region, holder.icon);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: a fresh row is inflated on each call, so a recycled view of the
        // other type is never reused.
        View v = null;
        final int type = getItemViewType(position);
        ViewHolder holder = new ViewHolder();
        switch (type) {
        case TYPE_ITEM:
            v = mInflater.inflate(R.layout.spinner_dropdown_item, null);
            holder.checkedTextView = (CheckedTextView) v.findViewById(R.id.text1);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            break;
        case TYPE_SEPARATOR:
            v = mInflater.inflate(R.layout.separator, null);
            holder.textView = (TextView) v.findViewById(R.id.textSeparator);
            break;
        }
        v.setTag(holder);

        switch (type) {
        case TYPE_ITEM:
            final Region region = ((Region) listItems[position].content);
            holder.checkedTextView.setText(region.listViewText);

            setIcon(region, holder.icon);
            // Compares the selected item id with this position, which works because getItemId
            // returns the position; with the third entry selected, only position 2 is checked.
            if (context.spinner.getSelectedItemId() == position) {
                holder.checkedTextView.setChecked(true);
            }
            break;
        case TYPE_SEPARATOR:
            holder.textView.setText(listItems[position].separatorText);
            break;
        }
        return v;
    }

    /**
     * Region codes with no bitmap here leave the view's current image unchanged.
     */
    private void setIcon(Region region, ImageView iconView) {
        switch (region.regionCode) {
        case AT:
            iconView.setImageBitmap(atIcon);
            break;
        case CH:
            iconView.setImageBitmap(chIcon);
            break;
        case DE:
            iconView.setImageBitmap(deIcon);
            break;
        case GLOBAL:
            iconView.setImageBitmap(globalIcon);
            break;
        default:
            break;
        }
    }

    /**
     * Drop-down item rows fill checkedTextView and icon, separator rows fill textView, and
     * collapsed rows use only icon.
     */
    private static class ViewHolder {

        CheckedTextView checkedTextView;

        ImageView icon;

        TextView textView;
    }

}
