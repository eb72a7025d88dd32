/*
 * Validates and submits the sample entry form of SampleActivity. It checks the date and the IMEI,
 * builds an ImeiForm from the fields, the spinners and the activity state, and saves it through
 * SampleSaveTask.
 */
package com.nornevik.promotermobile.sample;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.ImeiForm;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Date;

final class SampleSubmitClickListener implements View.OnClickListener {
    SampleSubmitClickListener(SampleActivity activity, Spinner divisionSpinner) {
        this.activity = activity;
        this.divisionSpinner = divisionSpinner;
    }

    @Override
    public final void onClick(View view) {
        String date = activity.dateField.getText().toString();
        Date activityDate = DateUtil.parse(date, "yyyy-MM-dd");
        // Today's date is formatted and then parsed with the same pattern as the field, so both
        // dates are compared at day precision: today's date passes and tomorrow's is rejected.
        Date currentDate = DateUtil.parse(DateUtil.formatNow("yyyy-MM-dd"),
                "yyyy-MM-dd");
        if (activityDate.after(currentDate)) {
            Toast.makeText(activity, "日期不能晚于当日", Toast.LENGTH_LONG).show();
        } else {
            // The IMEI is checked only after the date, so a bad date is reported first; the IMEI
            // text is only checked for being empty.
            if (activity.imeiField.getText().toString().length() <= 0) {
                Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();
            } else {
                MasterData selectedDivision = (MasterData) divisionSpinner
                        .getSelectedItem();
                // One division spinner item supplies two values: its code id becomes the product
                // code and its division code becomes the display id.
                String productCode = selectedDivision.getCodeId();
                String divisionId = selectedDivision.getCodeDivision();
                MasterData selectedStatus = (MasterData) activity.statusSpinner
                        .getSelectedItem();
                String imeiStatus = selectedStatus.getCodeId();
                ImeiForm form = new ImeiForm();
                form.setImei(activity.imeiField.getText().toString());
                form.setRegId(activity.userId);
                form.setImeiStatusCd(imeiStatus);
                // Removing the dashes turns yyyy-MM-dd text into an eight-digit yyyyMMdd string.
                form.setSmplGrYmd(date.replace("-", ""));
                form.setShopID(activity.shopCode);
                form.setProdCd(productCode);
                form.setDisplayId(divisionId);
                form.setSubsCd(activity.subsidiaryId);
                new SampleSaveTask(activity).execute(new ImeiForm[] { form });
            }
        }
    }

    private final Spinner divisionSpinner;
    final SampleActivity activity;
}
