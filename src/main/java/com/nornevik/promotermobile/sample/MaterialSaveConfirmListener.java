/*
 * Handles the confirm button of the save dialog for a material sample. It checks the chosen
 * arrival date and the photo path, then copies both onto the MatlSample picked from the activity's
 * map. It then starts a MaterialSubmitTask with that sample and clears the date text and snapshot
 * for the next entry.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.core.entity.MatlSample;
import com.nornevik.promotermobile.util.DateUtil;

final class MaterialSaveConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String arrivalDate = materialActivity.arrivalDateText.getText().toString();
		// Text shorter than ten characters means no full yyyy-MM-dd date was picked, so the dialog
		// stays open for a retry.
		if (arrivalDate.length() < 10) {
			Toast.makeText(materialActivity, "请选择到店日期", Toast.LENGTH_LONG).show();
			return;
		}

		// Both sides are parsed at day precision, so today itself passes and only later days are
		// rejected.
		if (DateUtil.parse(arrivalDate, "yyyy-MM-dd").after(DateUtil.parse(DateUtil.now("yyyy-MM-dd"), "yyyy-MM-dd"))) {
			Toast.makeText(materialActivity, "到店日期不能超过当日", Toast.LENGTH_LONG).show();
		} else {
			if (materialActivity.matlPicturePath == null || "".equals(materialActivity.matlPicturePath)) {
				materialActivity.showPhotoRequiredAlert();
				dialog.dismiss();
			} else {
				materialActivity.selectedSample = (MatlSample) materialActivity.matlSampleMap.get(materialActivity.selectedMatlSeq);
				if (materialActivity.selectedSample == null) {
					Toast.makeText(materialActivity, "参数错误", Toast.LENGTH_LONG).show();
					return;
				}
				// Strips the separators from the yyyy-MM-dd text to form yyyyMMdd; this relies on
				// the length check above guaranteeing indexes up to 10.
				materialActivity.selectedSample.setShopGrYMD(arrivalDate.substring(0, 4)+arrivalDate.substring(5, 7)+arrivalDate.substring(8, 10));
				materialActivity.selectedSample.setMatlPicturePath(materialActivity.matlPicturePath);
				new MaterialSubmitTask(materialActivity).execute(new MatlSample[]{materialActivity.selectedSample});
				dialog.dismiss();
			
				materialActivity.arrivalDateText.setText("");
				materialActivity.setSnapshot(null);
			}
			dialog.dismiss();
		}
		
	}

	MaterialSaveConfirmListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
