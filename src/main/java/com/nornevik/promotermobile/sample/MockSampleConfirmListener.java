/*
 * Checks the arrival count typed in the dialog. If it is non-empty and numeric, it submits the
 * count with the selected mock sample id through MockSampleSubmitTask. Otherwise it shows the
 * arrival count alert. The dialog is dismissed in both cases.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

import com.nornevik.promotermobile.core.entity.MockSample;
import com.nornevik.promotermobile.util.StringUtils;

final class MockSampleConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		String arrivalCount = StringUtils.defaultString(mockSampleActivity.arrivalCountText.getText().toString(), "");
		if(arrivalCount.length() <= 0 || !MockSampleActivity.isNumeric(arrivalCount)){
			mockSampleActivity.showArrivalCountAlert();
			dialog.dismiss();
		}else{
    		// Only the id and count are set, so nothing else from the activity reaches the
    		// service.
    		MockSample mockSample = new MockSample();
    		mockSample.setMockSampleId(mockSampleActivity.selectedMockSampleId);
    		mockSample.setArrivalCount(arrivalCount);
    		
    		new MockSampleSubmitTask(mockSampleActivity).execute(new MockSample[]{mockSample});
    		dialog.dismiss();
		}
		dialog.dismiss();
	}

	MockSampleConfirmListener(MockSampleActivity mocksampleactivity) {
		mockSampleActivity = mocksampleactivity;
	}

	final MockSampleActivity mockSampleActivity;
}
