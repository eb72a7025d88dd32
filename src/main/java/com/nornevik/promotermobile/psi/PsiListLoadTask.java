/*
 * Loads one page of PSI list data off the UI thread for PsiNewActivity and hands the result back
 * to it. Before the work starts, a cancelable progress dialog is stored on the activity. The
 * background step builds a search form from the activity's period, status, keyword, shop and
 * paging fields and queries the data service. Afterwards the dialog is dismissed and the layout is
 * either painted or an error toast is shown.
 */
package com.nornevik.promotermobile.psi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.psi.entity.PsiSearchForm;
import com.nornevik.promotermobile.util.DateUtil;

/**
 * 异步加载PSI列表信息
 * 
 */
final class PsiListLoadTask extends AsyncTask {
	final  PsiNewActivity activity;

    private PsiListLoadTask(PsiNewActivity psiNewActivity) {
        this.activity = psiNewActivity;
    }

    PsiListLoadTask(PsiNewActivity psiNewActivity, byte b) {
        this(psiNewActivity);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(this.activity, "",
        		"正在请求PSI列表数据...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog hands this task to PsiListCancelListener.
        activity.progressDialog.setOnCancelListener(new PsiListCancelListener(this));
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		PsiDataService psiDataService = new PsiDataService(activity.getApplicationContext());
		PsiSearchForm psiSearchForm = new PsiSearchForm();
		// The period type picks the date conversion: a WEEK date in yyyy-ww form becomes yyyyww;
		// any other type leaves the start date unset.
		if("WEEK".equals(activity.periodType)) {
			psiSearchForm.setStartDate(DateUtil.convertDate(activity.currentDate, "yyyy-ww", "yyyyww"));
		} else if("MONTH".equals(activity.periodType)) {
			psiSearchForm.setStartDate(DateUtil.convertDate(activity.currentDate, "yyyy-MM", "yyyyMM"));
		}
		psiSearchForm.setKeyName(activity.statusText);
		psiSearchForm.setItemName(activity.keyword);
		psiSearchForm.setShopId(activity.shopCd);
		psiSearchForm.setDateTp(activity.periodType);
		// The returned value must be a Message, since onPostExecute casts it.
		return psiDataService.queryPsiNewData(psiSearchForm, activity.currentPage, activity.pageSize);
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
	    Message pm = (Message)obj;
		// The field is cleared to null after dismissing.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Any code but 1000 carries a String error message in obj for the toast; 1000 hands obj
		// to paintLayout and then recycles the message.
		if (pm.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String)pm.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(pm.obj);
			pm.recycle();
		}
	}
}
