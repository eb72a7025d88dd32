/*
 * Opens MrsWebActivity on the URL that SalesInputCancelActivity.buildUrl builds for argument 2,
 * passing it as the "URL" extra.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nornevik.promotermobile.crm.MrsWebActivity;

final class OpenWebLink2Listener implements OnClickListener
{
    final SalesInputCancelActivity activity;
    
    OpenWebLink2Listener(SalesInputCancelActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), MrsWebActivity.class);
        // The URL is built at tap time, so it reflects the activity's state at that moment.
        intent.putExtra("URL", this.activity.buildUrl(2));
        this.activity.startActivity(intent);
    }
}
