/*
 * Fetches the code table in the background, splits it by code division into the activity's
 * education type codes and detail codes, and then lays out the form. A progress dialog held in
 * activity.progressDialog covers the load, and a result other than 1000 only shows a load-failure
 * toast and draws nothing.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.CdCodeList;
import com.nornevik.promotermobile.visit.entity.CdCodeListResult;

//加载数据的异步处理
final class VisitEduLoadTask extends AsyncTask {
	final VisitEduActivity activity;

	private VisitEduLoadTask(VisitEduActivity activity) {
		this.activity=activity;
	}

	VisitEduLoadTask(VisitEduActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog=ProgressDialog.show(activity, "", "正在加载数据...", true);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		return query.getCdCodeList();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message msg=(Message)obj;
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog=null;
		}
		if(msg.what==1000){
			activity.cdCodeListResult=(CdCodeListResult) msg.obj;
			// Codes whose division is neither VIST_EDU_TP nor VIST_EDU_TP_DETL are skipped, and
			// both target lists are appended to rather than cleared.
			for(CdCodeList code:activity.cdCodeListResult.getCodeList()){
				if(code.getCodeDiv().equals("VIST_EDU_TP")){
					activity.eduTypeCodes.add(code);
				}
				if(code.getCodeDiv().equals("VIST_EDU_TP_DETL")){
					activity.eduDetailCodes.add(code);
				}
			}
			// The layout is painted from activity.visitEdu only when visitEduType has text; an
			// empty type paints it with null.
			if(activity.visitEduType.length()>0){
				activity.paintLayout(activity.visitEdu);
			}else{
				activity.paintLayout(null);
			}
			System.gc();
		}else{
			Toast.makeText(activity.getApplicationContext(), "数据加载失败...", Toast.LENGTH_LONG).show();
		}
	}
}
