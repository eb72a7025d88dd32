package com.nornevik.promotermobile.login;

import android.content.DialogInterface;

import com.nornevik.promotermobile.core.entity.User;

import java.util.List;

/**
 * Called when the user confirms selection of a user from a user list.
 * Starts a background task with the selected user's IMEI.
 */
final class SelectUserImeiListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final List userList;

    SelectUserImeiListener(LoginActivity activity, List userList) {
        this.activity = activity;
        this.userList = userList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        User selectedUser = (User) userList.get(activity.selectedIndex);
        
        activity.versionTask = new DeleteAccountTask(activity);
        activity.versionTask.execute(new String[] { selectedUser.getImei() });
        
        dialog.dismiss();
    }
}
