/*
 * Caches one row's checkbox and two text views so a reused row skips findViewById.
 */
package com.nornevik.promotermobile.chnl;

import android.widget.CheckBox;
import android.widget.TextView;

final class SerialViewHolder {
	public CheckBox chooseCheckBox;
	public TextView itemText;
	public TextView serialNoText;
}
