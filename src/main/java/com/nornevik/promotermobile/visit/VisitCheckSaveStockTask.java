/*
 * Saves the stock entries for the product currently shown in VisitCheckActivity. A non-cancelable
 * progress dialog is stored in the activity's shared progressDialog field before the work starts
 * and cleared afterwards. The result Message's text is shown as a long toast whatever its code.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

//保存库存操作的异步处理
final class VisitCheckSaveStockTask extends AsyncTask {
	final VisitCheckActivity activity;

	private VisitCheckSaveStockTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitCheckSaveStockTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog=ProgressDialog.show(activity, "", "保存库存数据...", true);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		// Callers must pass the stock list as the first execute argument; it is cast without a
		// check.
		List stockList=(List)args[0];
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		return query.insertShopStockForProduct(activity.visitProgress, stockList, activity.currentProductId.toUpperCase());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message msg=(Message)obj;
		// Nulling the field after dismissing lets other tasks that share progressDialog see that
		// no dialog is open.
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog=null;
		}
		if(msg.what!=1000){
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
			System.gc();
		}
	}
}
