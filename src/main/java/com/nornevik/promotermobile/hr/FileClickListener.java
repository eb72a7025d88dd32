/*
 * Forwards a file button click to the adapter's context when it is an EducationActivity; any other
 * context ignores the click.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;

final class FileClickListener implements View.OnClickListener{
	final EducationFileAdapter adapter;
	
	FileClickListener(EducationFileAdapter adapter){
		this.adapter = adapter;
	}
	public final void onClick(final View imageView) {
		if(this.adapter.context instanceof EducationActivity) {
			((EducationActivity)this.adapter.context).onClick(imageView);
		}
	}
}
