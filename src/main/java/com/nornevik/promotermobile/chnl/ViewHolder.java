/*
 * Holds one serial row's widgets: serial and model text, check box and option spinner.
 */
package com.nornevik.promotermobile.chnl;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

final class ViewHolder {
	TextView serial;
	TextView modlcd;
	CheckBox box;
	Spinner options;
}
