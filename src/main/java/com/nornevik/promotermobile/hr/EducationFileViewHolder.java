package com.nornevik.promotermobile.hr;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holder is a helper class to speed up the process of drawing lists in case of many elements.
 * 
 *
 */
final class EducationFileViewHolder{
	/**
	 * Cached row views; the adapter stores this holder as each row's tag.
	 */
	public CheckBox checkBox;
	public TextView numberText;
	public Button fileInfoButton;
}
