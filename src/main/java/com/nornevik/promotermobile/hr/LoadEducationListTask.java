/*
 * Loads the education result for the current search key and target type and pushes it into an
 * EducationActivity. Pre-execute captures the key and shows a cancelable progress dialog, and the
 * background step calls PromoterHrApi.getEducationDetails. Post-execute either toasts the error
 * string or stores the result and rebuilds master data. When a target type is set, it filters
 * records and files by that type into the activity's lists and refreshes; otherwise it shows the
 * summary view. SaveEducationTask starts this task after a successful upload.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.hr.entity.EducationFileData;
import com.nornevik.promotermobile.hr.entity.EducationResult;

import java.util.ArrayList;
import java.util.List;

final class LoadEducationListTask extends AsyncTask<Object, Void, Object> {
  final EducationActivity activity;

  private LoadEducationListTask (EducationActivity activity) {
      this.activity = activity;
  }

  /**
   * This is the only package-visible constructor, and its byte value is ignored.
   */
  LoadEducationListTask (EducationActivity activity, byte unused) {
      this(activity);
  }

  protected final void onPreExecute() {
    // Unlike the detail task, this task does not clear the content view before loading.
    activity.searchKey = activity.execNoEdit.getText().toString();

    activity.progressDialog = ProgressDialog.show(activity, "", "正在列表库存数据...", true);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setCanceledOnTouchOutside(false);

    activity.progressDialog.setOnCancelListener(new LoadEducationListCancelListener(this));
  }

  protected final Object doInBackground(Object... params) {
    PromoterHrApi promoterHrApi = new PromoterHrApi(activity.getApplicationContext());
    return promoterHrApi.getEducationDetails(activity.searchKey, activity.targetType);
  }

    protected final void onPostExecute(Object result) {
    Message message = (Message)result;

    // The dialog is dismissed and nulled before the result code is checked, so it closes on both
    // success and error.
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }

    // Any code but 1000 means obj is an error String, shown as a toast.
    if (message.what != 1000) {
      Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
    } else {
      activity.educationResult = (EducationResult)message.obj;
      // setupMasterData receives the raw obj, which the cast above has already shown to be an
      // EducationResult.
      activity.setupMasterData(message.obj);

      // An empty targetType skips all list building, so educationList, contentBuffer and fileList
      // keep their previous values and showEducationInfo runs instead.
      if (!activity.targetType.equals("")) {
        List<EducationData> source = activity.educationResult.getEducationList();
        EducationData educationData;
        activity.educationList = new ArrayList<EducationData>();

        for (int i = 0; i < source.size(); i++) {
          // Only entries whose EDU_TARG_TP equals targetType are copied into fresh EducationData
          // objects.
          if (activity.targetType.equals(source.get(i).getEDU_TARG_TP())) {
            educationData = new EducationData();

            educationData.setEDU_TARG_DETL_TP(source.get(i).getEDU_TARG_DETL_TP());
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
            educationData.setRSTL_CONT(source.get(i).getRSTL_CONT());
            educationData.setATCH_FILE_SEQ(source.get(i).getATCH_FILE_SEQ());
            educationData.setROW_STS(source.get(i).getROW_STS());

            activity.educationList.add(educationData);
          }
        }

        activity.contentBuffer = new StringBuffer();
        List<EducationData> sourceEC = activity.educationResult.getEducationContList();

        // Every content entry is appended regardless of its type, each followed by a newline.
        for (int i = 0; i < sourceEC.size(); i++) {
          activity.contentBuffer.append(sourceEC.get(i).getCONT_TXT() + "\n");
        }

        List<EducationFileData> sourceF = activity.educationResult.getEducationFileList();
        EducationFileData educationFileData;
        activity.fileList = new ArrayList<EducationFileData>();

        for (int i = 0; i < sourceF.size(); i++) {
          // Files use the same EDU_TARG_TP filter, so with targetType CHNL only files tagged CHNL
          // reach fileList.
          if (activity.targetType.equals(sourceF.get(i).getEDU_TARG_TP())) {
            educationFileData = new EducationFileData();

            educationFileData.setATCH_FILE_NO(sourceF.get(i).getATCH_FILE_NO());
            educationFileData.setFILE_PATH(sourceF.get(i).getFILE_PATH());
            educationFileData.setFILE_DATA(sourceF.get(i).getFILE_DATA());
            educationFileData.setATCH_FILE_TITL_NM(sourceF.get(i).getATCH_FILE_TITL_NM());
            educationFileData.setROW_STS(sourceF.get(i).getROW_STS());

            activity.fileList.add(educationFileData);
          }
        }

        activity.refreshList();
      } else {
    	activity.showEducationInfo();
      }
      // The Message is recycled on both success branches but not on the error path.
      message.recycle();
    }
  }
}
