/*
 * Shows a spinner dialog while the activity's WebView loads a page and closes it when the page
 * finishes or a load error arrives. After a finished load it also calls show on the activity's
 * dialogBuilder.
 */
package com.nornevik.promotermobile.simulation;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient子类,用以监视webview的load事件
 *
 */
final class SimulationWebViewClient extends WebViewClient {

    final SimulationActivity activity;
    ProgressDialog progressDialog = null;

    SimulationWebViewClient( SimulationActivity activity) {
        this.activity = activity;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new dialog is created at each page start and the field keeps only the latest one, so
        // the cancel in the finish and error callbacks acts on that dialog.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading.....");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        super.onPageStarted(view, url, favicon);
    }

    public final void onReceivedError(WebView view, int errorCode,String description,String failingUrl){
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public final void onPageFinished(WebView view, String url) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        activity.dialogBuilder.show();
    }
}
