/*
 * Turns the positive button of an IMEI status dialog into a background save. It builds an ImeiForm
 * from the activity's selected IMEI, selected status, userId and shopCode, and runs ImeiSaveTask
 * with it.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

import com.nornevik.promotermobile.sample.entity.ImeiForm;
import com.nornevik.promotermobile.system.entity.MasterData;

final class ImeiStatusChangeListener implements DialogInterface.OnClickListener {
    ImeiStatusChangeListener(SampleActivity activity, MasterData statusCode) {
        this.activity = activity;
        this.statusData = statusCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Saves only on the positive button when a status is chosen and its code differs from
        // statusData. An unchanged choice sends nothing.
        if (which == DialogInterface.BUTTON_POSITIVE
                && activity.selectedStatus != null
                && !activity.selectedStatus.getCodeId().equals(
                        statusData.getCodeId())) {
            String status = activity.selectedStatus.getCodeId();
            ImeiForm form = new ImeiForm();
            form.setImei(activity.selectedImei);
            form.setImeiStatusCd(status);
            form.setRegId(activity.userId);
            form.setShopID(activity.shopCode);
            // The form goes in an ImeiForm[] so that the task can cast its varargs array to that
            // type.
            new ImeiSaveTask(activity).execute(new ImeiForm[] { form });
        }
    }

    /**
     * The status in effect when the dialog was built, used as the baseline for detecting a change.
     */
    private final MasterData statusData;

    final SampleActivity activity;
}
