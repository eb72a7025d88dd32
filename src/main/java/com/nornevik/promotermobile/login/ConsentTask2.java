/*
 * Sends the logged-in user's ID to LoginApi.updateBoardAgre off the UI thread while a cancelable
 * progress dialog is shown. Back on the UI thread, it dismisses the dialog and acts on the
 * returned Message's code.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Consent confirmation task. Sends the user's consent to the server
 * and transitions to the panel on success.
 */
final class ConsentTask2 extends AsyncTask {
    final LoginActivity activity;

    private ConsentTask2(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    ConsentTask2(LoginActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LoginApi loginApi = new LoginApi(activity.getApplicationContext());
        // activity.loginResult and its user must be set before execute, since they are read on the
        // background thread.
        String userId = activity.loginResult.getUser().getUserId();
        String agreement = activity.message;
        return loginApi.updateBoardAgre(userId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        
        int resultCode = msg.what;
        
        // Only code 1000 closes and clears the board dialog, opens panelClass and finishes the
        // activity. Any other code shows obj as toast text, so obj must then be a String.
        if (resultCode == 1000) {
            Toast.makeText(activity.getApplicationContext(), "Consent is Completed!", Toast.LENGTH_LONG).show();
            
            if (activity.boardDialog != null) {
                activity.boardDialog.dismiss();
                LoginActivity.clearBoardDialog(activity, null);
            }
            
            Intent intent = new Intent();
            intent.setClass(activity, activity.panelClass);
            activity.startActivity(intent);
            activity.finish();
        } else {
            String errorMsg = (String) msg.obj;
            Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正向服务端请求验证...", true);
        // The dialog can be cancelled by back press but not by an outside touch; cancelling runs
        // TaskCancelListener with this task.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnCancelListener(new TaskCancelListener(this));
    }
}
