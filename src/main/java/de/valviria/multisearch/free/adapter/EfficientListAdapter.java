/*
 * Base for the result-list adapters. It decodes the favorite and non-favorite icons once per
 * adapter, so every row reuses the same two bitmaps. getView is left to subclasses, which bind a
 * ListItem's text lines and favorite flag by position.
 */
package de.valviria.multisearch.free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.valviria.multisearch.free.R;
import de.valviria.multisearch.free.datahandler.CountryDataHandler;
import de.valviria.multisearch.free.model.DataContext;
import de.valviria.multisearch.free.model.ListItem;

public abstract class EfficientListAdapter extends BaseAdapter {

    protected Context context;

    protected LayoutInflater mInflater;

    protected Bitmap favIcon;

    protected Bitmap noFavIcon;

    protected DataContext dataContext;
    
    protected CountryDataHandler dataHandler;

    /**
     * Must stay non-null, because getCount reads its length without a check.
     */
    public ListItem[] listItems = {};

    /**
     * Leaves dataContext and dataHandler null; the factory builds list adapters only through this
     * constructor.
     */
    public EfficientListAdapter(Context context) {
        this.context = context;
        initLayoutResources();
    }

    public EfficientListAdapter(Context context, CountryDataHandler dataHandler, DataContext dataContext) {
        this.context = context;
        initLayoutResources();
        this.dataContext = dataContext;
        this.dataHandler = dataHandler;
    }

    private void initLayoutResources() {
        mInflater = LayoutInflater.from(context);
        favIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav);
        noFavIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.nofav);
    }

    public int getCount() {
        return listItems.length;
    }

    /**
     * Returns the boxed position, not the ListItem; row data is read from listItems directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Holds up to three text lines and the favorite icon; the one- and two-line subclasses leave
     * the unused text fields null.
     */
    static class ViewHolder {
        TextView text1;
        TextView text2;
        TextView text3;
        ImageView icon;
    }
}
