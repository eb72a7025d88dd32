/*
 * Sends one holiday application with the activity's photo paths through PromoterHolidayService in
 * the background, under a progress dialog kept on the activity. On success the photos and remark
 * are reset and a HolidayLoadTask refreshes the list. A 7777 return code gets its own message
 * about an existing application for the date, and any other outcome shows an upload failure.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.PromoterHoliday;

final class HolidayUploadTask extends
		AsyncTask<PromoterHoliday, Void, Message> {
	final HolidayApplyActivity activity;

	HolidayUploadTask(HolidayApplyActivity paramActivity) {
		this.activity = paramActivity;
	}

	protected final Message doInBackground(PromoterHoliday[] paramArrayOfPromoterHoliday) {
		PromoterHolidayService holidayService = new PromoterHolidayService(this.activity.getApplicationContext());
		// Only the first argument is sent; HolidaySubmitListener passes exactly one.
		return holidayService.insertHoliday(this.activity.photoPaths, paramArrayOfPromoterHoliday[0]);
	}

	protected final void onPostExecute(Message msg) {
		// Nulling the field here, before the reload below, lets HolidayLoadTask.onPreExecute store
		// its own dialog in it.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Only 1000 carries a PromoterHoliday in obj; any other code means failure.
		if(msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();	
		}else{
			PromoterHoliday localPromoterHoliday = (PromoterHoliday) msg.obj;
			if ("0000".equals(localPromoterHoliday.getReturnCode())) {
				Toast.makeText(this.activity.getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
				// Clearing the paths means the next submit needs new photos, since
				// HolidaySubmitListener refuses an empty list; the four previews go back to the
				// default image to match.
				this.activity.photoPaths.clear();
				this.activity.remarkInput.setText("");
				this.activity.photoView1.setImageResource(R.drawable.shop_default);
				this.activity.photoView2.setImageResource(R.drawable.shop_default);
				this.activity.photoView3.setImageResource(R.drawable.shop_default);
				this.activity.photoView4.setImageResource(R.drawable.shop_default);
				new HolidayLoadTask(this.activity, (byte) 0)
						.execute(new String[0]);
			} else if ("7777".equals(localPromoterHoliday.getReturnCode()))
				Toast.makeText(this.activity.getApplicationContext(), "该日期已有休假申请，请确认",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this.activity.getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
			// The message is recycled only on the 1000 path.
			msg.recycle();
		
		}
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器提交数据...", true);
	}
}
