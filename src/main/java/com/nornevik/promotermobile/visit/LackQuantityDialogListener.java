/*
 * Confirm handler for the quantity dialog of a VisitLack. It reads the typed quantity and sets it
 * on the lack. In "ADD" mode it inserts the lack with the model group chosen in the spinner;
 * otherwise it updates the existing row. Either way it refreshes the activity through a
 * VisitCheckQueryTask.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.core.entity.ModelGroup;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitLack;

final class LackQuantityDialogListener implements
		DialogInterface.OnClickListener {
	final VisitCheckActivity activity;
	private final Spinner spinner;
	private final EditText nameInput;
	private final VisitLack lack;
	private final String mode;

	LackQuantityDialogListener(VisitCheckActivity paramVisitCheckActivity,
			Spinner paramSpinner, EditText paramEditText,
			VisitLack paramVisitLack, String paramString) {
		activity = paramVisitCheckActivity;
		spinner = paramSpinner;
		nameInput = paramEditText;
		lack = paramVisitLack;
		mode = paramString;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ModelGroup localModelGroup = (ModelGroup) spinner.getSelectedItem();
		String str = StringUtils.orDefault(nameInput.getText().toString(), "");
		// An empty quantity only shows a toast. The lack is neither changed nor saved, and no
		// refresh runs.
		if (str.length() == 0) {
			Toast.makeText(activity.getApplicationContext(), "请填写数量", Toast.LENGTH_LONG).show();
		} else {
			lack.setLackQTY(StringUtils.toInt(str));
			VisitQuery visitQuery = new VisitQuery(
					activity.getApplicationContext());
			// The mode is compared ignoring case, so "add" also inserts. Any other value, null
			// included, leads to an update.
			if ("ADD".equalsIgnoreCase(mode)) {
				// The model group is only written on insert, so an update keeps whatever group the
				// lack already has.
				lack.setModelGroupId(localModelGroup.getModelGroupId());
				visitQuery.addVisitLack(lack);
			} else {
				visitQuery.updateVisitLack(lack);
			}
			new VisitCheckQueryTask(activity, (byte) 0).execute(new String[0]);
		}

	}

}
