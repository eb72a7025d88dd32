package com.nornevik.promotermobile.other;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Product information adapter view holder.
 */
final class ProductViewHolder {
    /**
     * ProductListAdapter.getView fills these fields from the proinfo_item layout.
     */
    ImageView image;
    TextView name;
    TextView model;
}
