/*
 * Caches the four views of one inflated list row, so VisitSTKListViewAdapter looks them up once
 * per row.
 */
package com.nornevik.promotermobile.vipvisit;

import android.widget.Spinner;
import android.widget.TextView;

final class ViewHolder {
	public TextView imeiTextView;
	public TextView modlCDTextView;
	public TextView statusTextView;
	public Spinner messageSpinner;
}
