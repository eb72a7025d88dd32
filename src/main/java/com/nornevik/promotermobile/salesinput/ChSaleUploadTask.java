/*
 * Sends one SaleInputCancelInfo through SalesInputManager.insertSrSale on a background thread,
 * then resets the activity's entry form. The progress dialog is held in activity.progressDialog
 * from onPreExecute until onPostExecute dismisses and clears it. Whatever the result,
 * onPostExecute re-enables saveButton, resets the QR status text if that view is visible, and
 * empties qrCode. Only a what of 1000 also hides the keyboard, toasts the return code and clears
 * the IMEI, price and photo.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

 final class ChSaleUploadTask extends AsyncTask<SaleInputCancelInfo, Integer, Message>{

	final SRSalesInputActivity activity;
	ChSaleUploadTask(SRSalesInputActivity activity){
		this.activity = activity;
	}
	@Override
	protected Message doInBackground(SaleInputCancelInfo... sii) {
		// Only the first argument is submitted.
		return submitInfo(sii);
	}
	
	@Override
	protected void onPreExecute(){
		activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交数据...", true);
	}
	
	@Override
	protected void onPostExecute(Message message){
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		activity.saveButton.setEnabled(true);
		
		// The QR state is reset before the result is checked, so even a failed submission needs a
		// fresh scan.
		if(activity.qrStatusView.getVisibility() == View.VISIBLE) {
			activity.qrStatusView.setText("未 扫描二维码");
		}
		activity.qrCode = "";
		
		// When what is not 1000, only the text is shown, and the IMEI, price and photo stay filled in.
		if(message.what != 1000){
			Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
		}else{
			SaleInputCancelInfo returnSii = (SaleInputCancelInfo)message.obj;
			SaleInputCancelInfo sii = returnSii.getSaleInputCancelResult().get(0);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(
						activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			// The toast shows the return code of the first result entry, turned into text by
			// concatenating it with an empty string.
			Toast.makeText(activity.getApplicationContext(),sii.getReturnCode()+"", Toast.LENGTH_LONG).show();
			activity.imeiInput.setText(""); 
			activity.priceInput.setText(""); 
			
			// 清空拍摄的照片
			activity.photoView.setImageResource(R.drawable.shop_default);
			message.recycle();
		}
	}
	private Message submitInfo(SaleInputCancelInfo... sii) {
		SaleInputCancelInfo info = sii[0];
		SalesInputManager repository = new SalesInputManager(activity.getApplicationContext());
		Message message = null;
		try {
			// An exception from the insert becomes a 9000 Message with a failure text, and
			// onPostExecute shows that text as a toast.
			message = repository.insertSrSale(info);
		} catch (Exception e) {
			e.printStackTrace();
			message = Message.obtain();
			message.what = 9000;
			message.obj = "提交数据失败";
		}
		return message;
	}
	
}
