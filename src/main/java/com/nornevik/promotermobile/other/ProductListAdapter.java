/*
 * Backs the product list view with the activity's proInfoItems list. The row count comes from that
 * list, and each row is filled from the item at its position. A row view is inflated from the
 * proinfo_item layout only when Android offers no recycled view; otherwise the recycled view is
 * refilled. Because the list is read live from the activity on every call, the activity must
 * change proInfoItems before the list view redraws.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.other.entity.ProInfoItem;

final class ProductListAdapter extends BaseAdapter {
    /**
     * Supplies both the item list and the context used to get the inflater.
     */
    ProductListActivity activity = null;
    /**
     * Fetched on the first getView call and then reused for later rows.
     */
    LayoutInflater inflater = null;
    
    ProductListAdapter(ProductListActivity activity) {
        super();
        this.activity = activity;
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return activity.proInfoItems.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // position is expected to be below getCount(), which is the same list's size.
        ProInfoItem takeOverInfoItem = activity.proInfoItems.get(position);
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.proinfo_item, null);
        }
        ProductViewHolder holder = new ProductViewHolder();
        holder.image = (ImageView) convertView.findViewById(R.id.proimage);
        // A recycled view may still show an earlier item's picture, so the else branch clears it
        // when this item has no drawable.
        if (takeOverInfoItem.getDrawable() != null) {
            holder.image.setImageDrawable(takeOverInfoItem.getDrawable());
        } else {
            holder.image.setImageDrawable(null);
        }
        // The URL becomes the image's tag only when it is non-blank; otherwise a recycled view
        // keeps whatever tag it had before.
        if (takeOverInfoItem.getImg_url() != null && !"".equals(takeOverInfoItem.getImg_url().trim())) {
            holder.image.setTag(takeOverInfoItem.getImg_url());
        }
        holder.name = (TextView) convertView.findViewById(R.id.proname);
        holder.model = (TextView) convertView.findViewById(R.id.promodl);
        String proName = "产品名："+takeOverInfoItem.getPro_name();
        StringBuilder proModel = new StringBuilder("型    号：").append(takeOverInfoItem.getPro_modl());
        holder.name.setText(proName);
        holder.model.setText(proModel);

        // A fresh holder is built on every call and stored on the row view.
        convertView.setTag(holder);
        
        return convertView;
    }

}
