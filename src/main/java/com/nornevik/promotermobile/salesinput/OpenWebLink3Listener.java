/*
 * Opens MrsWebActivity on the URL that SalesInputCancelActivity.buildUrl builds for argument 3,
 * passing it as the "URL" extra.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nornevik.promotermobile.crm.MrsWebActivity;

final class OpenWebLink3Listener implements OnClickListener
{
    
    OpenWebLink3Listener(SalesInputCancelActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final SalesInputCancelActivity activity;

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), MrsWebActivity.class);
        // buildUrl is called on each tap rather than once, so the link follows the activity's
        // current state.
        intent.putExtra("URL", this.activity.buildUrl(3));
        this.activity.startActivity(intent);
    }
}
