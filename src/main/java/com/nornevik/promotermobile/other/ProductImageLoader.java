/*
 * Downloads missing product images in the background, then refreshes the product list.
 * onPreExecute copies the activity's items on the UI thread, doInBackground stores a downloaded
 * drawable on each item that has a non-blank URL and no image yet, and onPostExecute tells the
 * adapter to redraw.
 */
package com.nornevik.promotermobile.other;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.nornevik.promotermobile.other.entity.ProInfoItem;

final class ProductImageLoader extends AsyncTask<Object, Object, Object> {

	final ProductListActivity activity;

	private List<ProInfoItem> items;

	private ProductImageLoader(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		if (activity.listView != null) {
			// Iterating a copy keeps the background loop unaffected by later changes to the
			// activity's list; with no list view, items stays null and nothing downloads.
			items = new ArrayList<ProInfoItem>(activity.proInfoItems);
		}
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		if (items != null) {
			for (ProInfoItem proInfoItem : items) {
				String pro_url = proInfoItem.getImg_url();
				// Null or blank URLs skip the item; " a.png " becomes "a.png".
				if (pro_url != null && "".equals(pro_url.trim())) {
					continue;
				} else if (pro_url != null) {
					pro_url = pro_url.trim();
				} else {
					continue;
				}
				Drawable drawable = proInfoItem.getDrawable();

				// only download images that are not loaded yet
				if (drawable == null) {
					drawable =
							ProductListActivity.downloadDrawable(pro_url);
					// A failed download leaves the drawable null, so a later run tries again.
					if (drawable != null) {
						proInfoItem.setDrawable(drawable);
					}
				}
			}

		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		activity.adapter.notifyDataSetChanged();
	}

	ProductImageLoader(ProductListActivity activity, byte b2) {
		this(activity);
	}
}
