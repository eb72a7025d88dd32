/*
 * Reloads education records for the current search key and target type as an AsyncTask bound to an
 * EducationActivity. On the UI thread, the pre-execute step captures the key, clears the content
 * view and shows a cancelable progress dialog. The background step calls PromoterHrApi and returns
 * a Message. Post-execute dismisses the dialog and then either toasts the error or rebuilds the
 * activity's lists and content before refreshing. All data passes through activity fields rather
 * than task parameters.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.hr.entity.EducationFileData;
import com.nornevik.promotermobile.hr.entity.EducationResult;

import java.util.ArrayList;
import java.util.List;

final class LoadEducationDetailTask extends AsyncTask<Object, Void, Object> {
  final EducationActivity activity;

  private LoadEducationDetailTask (EducationActivity activity) {
        this.activity = activity;
  }

  /**
   * The byte argument is ignored; this package-visible constructor is the one other classes can
   * call, since the one-argument constructor is private.
   */
  LoadEducationDetailTask (EducationActivity activity, byte unused) {
        this(activity);
  }

  protected final void onPreExecute() {
    // The key is read on the UI thread so that doInBackground uses the text as it was when the
    // task started.
    activity.searchKey = activity.execNoEdit.getText().toString();
	activity.contentView = (TextView) activity.infoView.findViewById(R.id.contTxt);

	activity.contentView.setText("");

    activity.progressDialog = ProgressDialog.show(activity, "", "正在列表库存数据...", true);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setCanceledOnTouchOutside(false);

    // Cancelling the dialog is handled by LoadEducationDetailCancelListener, which is given this
    // task.
    activity.progressDialog.setOnCancelListener(new LoadEducationDetailCancelListener(this));
  }

  protected final Object doInBackground(Object... params) {
    PromoterHrApi promoterHrApi = new PromoterHrApi(activity.getApplicationContext());
    // The API result is expected to be an android.os.Message, which onPostExecute casts without a
    // type check.
    return promoterHrApi.getEducationResets(activity.searchKey, activity.targetType);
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

      List<EducationData> source = activity.educationResult.getEducationList();
      EducationData educationData;
      activity.educationList = new ArrayList<EducationData>();

      for (int i = 0; i < source.size(); i++) {
        // Only records whose EDU_TARG_TP equals the current targetType are copied field by field
        // into new EducationData objects; the source objects are not changed.
        if (activity.targetType.equals(source.get(i).getEDU_TARG_TP())) {
          educationData = new EducationData();

          educationData.setEDU_TARG_DETL_TP(source.get(i).getEDU_TARG_DETL_TP());
          educationData.setRSTL_CONT(source.get(i).getRSTL_CONT());
          educationData.setCHNL_ID(source.get(i).getCHNL_ID());
          educationData.setSHOP_ID(source.get(i).getSHOP_ID());
          educationData.setSTUD_CNT(source.get(i).getSTUD_CNT());
          educationData.setSTUD_USER_ID(source.get(i).getSTUD_USER_ID());
          educationData.setSTUD_USER_NM(source.get(i).getSTUD_USER_NM());
          educationData.setTEL_NO(source.get(i).getTEL_NO());
          educationData.setSCR_01(source.get(i).getSCR_01());
          educationData.setSCR_02(source.get(i).getSCR_02());
          educationData.setSCR_03(source.get(i).getSCR_03());
          educationData.setSCR_04(source.get(i).getSCR_04());
          educationData.setSCR_05(source.get(i).getSCR_05());
          educationData.setEX_TTL(source.get(i).getEX_TTL());
          educationData.setATCH_FILE_SEQ(source.get(i).getATCH_FILE_SEQ());
          educationData.setROW_STS(source.get(i).getROW_STS());

          activity.educationList.add(educationData);
        }
      }

      activity.contentBuffer = new StringBuffer();
      List<EducationData> sourceEC = activity.educationResult.getEducationContList();

      for (int i = 0; i < sourceEC.size(); i++) {
        // Each content line gets a trailing newline, so two entries "a" and "b" give "a", newline,
        // "b", newline.
        activity.contentBuffer.append(sourceEC.get(i).getCONT_TXT() + "\n");
      }

      // The file list is reset to empty here rather than filled from the result.
      activity.fileList = new ArrayList<EducationFileData>();

      activity.refreshList();
      // The Message is recycled only on the success path.
      message.recycle();
    }
  }
}
