/*
 * Handles a back-key press on a delivery-list dialog by cancelling the dialog and, if the activity
 * has not searched yet, calling its goPanel.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCancelListener implements DialogInterface.OnKeyListener{
  
    final DeliveryListActivity activity;
	
	BackKeyCancelListener(DeliveryListActivity activity){
		this.activity = activity;
	}

@Override  
public final boolean onKey(DialogInterface dialog, int keyCode,   KeyEvent event) 
  {
   // A repeat count of 0 means only the first event of a press acts, so holding the key does not
   // repeat it.
   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

	   dialog.cancel();
	   if(!activity.searched){
		   activity.goPanel();
	   }
   }
   // Returning false leaves the dialog's own key handling to run as well.
   return false;  
  }  
}
