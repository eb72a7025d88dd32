/*
 * Uploads the activity's educationList and fileList through PromoterHrApi behind a cancelable
 * progress dialog. On success it stores the returned result, sets searchKey from its execution
 * number and starts LoadEducationListTask to reload the screen. On failure it toasts the error
 * string.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.hr.entity.EducationResult;

final class SaveEducationTask extends AsyncTask<Object, Void, Object> {
  final EducationActivity activity;

  private SaveEducationTask (EducationActivity activity) {
        this.activity = activity;
  }

  SaveEducationTask (EducationActivity activity, byte unused) {
        this(activity);
  }

  protected final void onPreExecute() {
    activity.progressDialog = null;
    activity.progressDialog = ProgressDialog.show(activity, "", "正在列表库存数据...", true);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setCanceledOnTouchOutside(false);

    activity.progressDialog.setOnCancelListener(new SaveEducationCancelListener(this));
  }

  protected final Object doInBackground(Object... params) {
    PromoterHrApi promoterHrApi = new PromoterHrApi(activity.getApplicationContext());
    return promoterHrApi.uploadEducation(activity.educationList, activity.fileList);
  }

    protected final void onPostExecute(Object result) {
    Message message = (Message)result;

    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }

    // Code 1000 means obj holds an EducationResult, and any other code means obj is an error
    // String.
    if (message.what != 1000) {
      Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
    } else {
      activity.educationResult = (EducationResult)message.obj;
      activity.searchKey = activity.educationResult.getEduExecNo();

      // The empty array argument is ignored, because the load task's doInBackground reads only
      // activity fields.
      new LoadEducationListTask(activity, (byte) 0).execute(new EducationData[0]);
    }
  }
}
