/*
 * Runs when the batch-upload confirmation is accepted. It loads every stored sale with its files
 * through SalesInputManager and passes that list as the single argument to a VisitProgressLoader
 * task started for the activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import java.util.List;

final class ConfirmUploadListener
    implements android.content.DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        SalesInputManager salesinputmanager = new SalesInputManager(owner.activity.getApplicationContext());
        List list = salesinputmanager.loadAllSalesWithFiles();
        (new VisitProgressLoader(owner.activity)).execute(new List[] {
            list
        });
    }

    ConfirmUploadListener(BatchUploadClickListener batchuploadclicklistener)
    {
        owner = batchuploadclicklistener;
    }
    final BatchUploadClickListener owner;
}
