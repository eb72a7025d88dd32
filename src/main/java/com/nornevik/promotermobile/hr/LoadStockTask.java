/*
 * Fetches the education summary for the key typed in execNoEdit and shows it in an
 * EducationActivity, without filtering by target type. It uses the same progress dialog,
 * background call and Message handling as the load tasks, then rebuilds master data and calls
 * showEducationInfo.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.EducationResult;

final class LoadStockTask extends AsyncTask<Object, Void, Object> {
  final EducationActivity activity;

  private LoadStockTask (EducationActivity activity) {
    this.activity = activity;
  }

  LoadStockTask (EducationActivity activity, byte unused) {
    this(activity);
  }

  protected final void onPreExecute() {
    // The content text is cleared only when the typed key differs from the previous searchKey, so
    // repeating a search keeps what is shown; searchKey must already be non-null here.
    if (!activity.searchKey.equals(activity.execNoEdit.getText().toString())) {
    	activity.contentView = (TextView) activity.infoView.findViewById(R.id.contTxt);
    	activity.contentView.setText("");
    }

    activity.searchKey = activity.execNoEdit.getText().toString();

    activity.progressDialog = ProgressDialog.show(activity, "", "正在列表库存数据...", true);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setCanceledOnTouchOutside(false);

    activity.progressDialog.setOnCancelListener(new LoadStockCancelListener(this));
  }

  protected final Object doInBackground(Object... params) {
    PromoterHrApi promoterHrApi = new PromoterHrApi(activity.getApplicationContext());
    // Only the key is sent, and targetType plays no part in this request.
    return promoterHrApi.getEducationInfo(activity.searchKey);
  }

  protected final void onPostExecute(Object result) {
    Message message = (Message)result;

    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }

    // Code 1000 carries an EducationResult; any other code carries an error String.
    if (message.what != 1000) {
      Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
    } else {
      activity.educationResult = (EducationResult)message.obj;
      activity.setupMasterData(message.obj);
      activity.showEducationInfo();
      message.recycle();
    }
  }
}
