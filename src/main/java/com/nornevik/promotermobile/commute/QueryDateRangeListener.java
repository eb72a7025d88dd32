/*
 * Starts a QueryTask for a new WorkCmmtForm when pressed, after storing that form's date range in
 * the activity's dateText as "from ~ to".
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.util.DateUtil;

final class QueryDateRangeListener implements DialogInterface.OnClickListener {
	
	QueryDateRangeListener( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	private final WorkCmmtActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QueryTask task;
        try {
        	WorkCmmtForm form = new WorkCmmtForm();
			
			// Both ends are reformatted from yyyyMMdd to yyyy-MM-dd; if formatting throws,
			// dateText keeps its old value and no task starts.
			this.activity.dateText = DateUtil.format( form.getDayFr(), "yyyyMMdd", "yyyy-MM-dd" ) + " ~ " + DateUtil.format( form.getDayTo(), "yyyyMMdd", "yyyy-MM-dd" );
			
			task = new QueryTask( this.activity, (byte)0 );
        	// Any exception from execute is also swallowed, though dateText has already been
        	// updated by then.
        	task.execute(new WorkCmmtForm[] { form } );
        } catch( Exception ex ) {}
	}
	
}
