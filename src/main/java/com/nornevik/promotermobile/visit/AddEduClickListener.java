/*
 * Opens VisitEduActivity to add a new education record, passing the visit's plan date, plan week
 * and shop code from VisitCheckActivity as Intent extras, along with an empty education type and
 * an "ADD" flag.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.view.View;

final class AddEduClickListener implements View.OnClickListener {
	final VisitCheckActivity activity;

	AddEduClickListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("PLAN_YMD", activity.planYmd);
		localIntent.putExtra("PLAN_YW", activity.planYw);
		localIntent.putExtra("SHOP_CD", activity.shopCode);
		localIntent.putExtra("VIST_EDU_TP", "");
		localIntent.putExtra("ADD", "ADD");
		localIntent.setClass(activity.getApplicationContext(),
				VisitEduActivity.class);
		activity.startActivity(localIntent);

	}

}
