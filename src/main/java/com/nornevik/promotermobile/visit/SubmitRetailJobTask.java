/*
 * Submits a hardware retail-job record through RetailJobRepository.insertHardwareRetailJob in the
 * background and, on success, clears the hardware form. onPreExecute puts a progress dialog on the
 * activity, doInBackground sends element 0 of the VisitRetailJobInfoNew array it is given, and
 * onPostExecute dismisses the dialog before acting on the Message code. The checkbox reset needs
 * every box in hardwareLayout to carry the tag "checkBox_" plus its code.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.Iterator;

import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.visit.entity.RetailJobHardwareRepair;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class SubmitRetailJobTask extends AsyncTask {
	
    final AddRetailJobActivity activity;

    private SubmitRetailJobTask(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    SubmitRetailJobTask(AddRetailJobActivity addretailjobactivity, byte byte0) {
        this(addretailjobactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        VisitRetailJobInfoNew visitretailjobinfonew = ((VisitRetailJobInfoNew[])aobj)[0];
        return (new RetailJobRepository(activity.getApplicationContext())).insertHardwareRetailJob(visitretailjobinfonew);
    }

    protected final void onPostExecute(Object obj) {
        Message message = (Message)obj;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if(message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.visitInfo = new VisitRetailJobInfoNew();
            activity.hardwareDescEdit.setText("");
            // isCeitProduct decides which list names the checkboxes: true walks hardwareRepairs by
            // repair group code, false walks ceitRepairs by code id; a code 7 gives the tag
            // "checkBox_7".
            if (activity.isCeitProduct()) {
	            Iterator iterator = activity.hardwareRepairs.iterator();
	            android.view.View view;
	            // The update clause unchecks the view that the body has just looked up; a tag with
	            // no matching view gives null and a NullPointerException.
	            for(; iterator.hasNext(); ((CheckBox)view).setChecked(false))
	                view = activity.hardwareLayout.findViewWithTag((new StringBuilder("checkBox_")).append(((RetailJobHardwareRepair)iterator.next()).getRepairGoodGroupCD()).toString());
            } else {
            	Iterator iterator = activity.ceitRepairs.iterator();
            	while (iterator.hasNext()) {
            		CheckBox box = (CheckBox)activity.hardwareLayout.findViewWithTag((new StringBuilder("checkBox_")).append(((MasterData)iterator.next()).getCodeId()).toString());
            		box.setChecked(false);
            	}
            }
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
            message.recycle();
        }
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据到服务器...", true);
    }
}
