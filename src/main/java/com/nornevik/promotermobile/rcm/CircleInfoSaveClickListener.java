/*
 * Validates the circle edit form, copies it into a new RCMCircleInfoForm on the activity and
 * starts CircleInfoSaveTask to upload it. Checks run in screen order, and the first failure shows
 * a toast and stops, so nothing is sent. The save button is disabled before the task starts, and
 * the task enables it again when it finishes.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.util.StringUtils;

final class CircleInfoSaveClickListener implements View.OnClickListener {

	final RCMCircleInfoActivity activity;

	CircleInfoSaveClickListener(RCMCircleInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {

		// 1.检测数据合法性
		RCMCdListForm secDiv = (RCMCdListForm) this.activity.secDivSpinner
				.getSelectedItem();
		// A spinner choice counts as missing when its code is null or empty, so an entry with an
		// empty code is rejected the same as no choice.
		if (secDiv.getCodeCd() == null || secDiv.getCodeCd().length() == 0) {
			Toast.makeText(this.activity, "请选择大区！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		RCMCdListForm offc = (RCMCdListForm) this.activity.officeSpinner
				.getSelectedItem();
		if (offc.getCodeCd() == null || offc.getCodeCd().length() == 0) {
			Toast.makeText(this.activity, "请选择办事处！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// nvl turns null into an empty string, so each text field is checked only for zero length.
		String city = StringUtils.nvl(this.activity.cityInput.getText()
				.toString(), "");
		if (city.length() == 0) {
			Toast.makeText(this.activity, "请选择城市！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		String circleNm = StringUtils.nvl(this.activity.circleNmInput
				.getText().toString(), "");
		if (circleNm.length() == 0) {
			Toast.makeText(this.activity, "请输入商圈名称！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		String charge = StringUtils.nvl(this.activity.chargeInput.getText()
				.toString(), "");
		if (charge.length() == 0) {
			Toast.makeText(this.activity, "请选择商圈担当！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		RCMCdListForm property = (RCMCdListForm) this.activity.propertySpinner
				.getSelectedItem();
		if (property.getCodeCd() == null
				|| property.getCodeCd().length() == 0) {
			Toast.makeText(this.activity, "请选择商圈属性！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		RCMCdListForm type = (RCMCdListForm) this.activity.typeSpinner
				.getSelectedItem();
		if (type.getCodeCd() == null || type.getCodeCd().length() == 0) {
			Toast.makeText(this.activity, "请选择商圈类别！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		RCMCdListForm typeDtl = (RCMCdListForm) this.activity.typeDtlSpinner
				.getSelectedItem();
		if (typeDtl.getCodeCd() == null
				|| typeDtl.getCodeCd().length() == 0) {
			Toast.makeText(this.activity, "请选择商圈类别细分！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// 读取商圈状态到 useYn
		this.activity.readUseYn();

		// 填充商圈表单数据
		this.activity.circleInfoForm = new RCMCircleInfoForm();

		// The form is replaced on every valid click, so data from an earlier attempt never carries
		// over.
		final RCMCircleInfoForm f = this.activity.circleInfoForm;

		f.setSEC_ID(secDiv.getCodeCd()); // 大区编号
		// Circle ID, capacity quantity and capacity amount are copied without checks and may be
		// empty.
		f.setMKT_AREA_ID(this.activity.circleIdInput.getText().toString()); // 商圈编号
		f.setOFFC_ID(offc.getCodeCd()); // 办事处编号
		// City ID and small-area manager ID come from activity fields, not from the visible inputs
		// validated above.
		f.setCITY_ID(this.activity.cityId); // 城市编号
		f.setMKT_AREA_NM(this.activity.circleNmInput.getText().toString()); // 商圈名称
		f.setUSE_YN(this.activity.useYn); // 商圈状态
		f.setMKT_AREA_TP(property.getCodeCd()); // 商圈属性
		f.setMKT_AREA_CTGR1(type.getCodeCd()); // 所属商圈类别
		f.setMKT_AREA_CTGR2(typeDtl.getCodeCd()); // 商圈类别细分
		f.setCAPA_QTY(this.activity.qtyInput.getText().toString()); // 商圈容量量
		f.setCAPA_AMT(this.activity.amountInput.getText().toString()); // 商圈容量额
		f.setSMAL_AREA_MNG_ID(this.activity.smallAreaMngId);

		// 2.提交前禁用提交按钮
		this.activity.saveButton.setEnabled(false);

		// 3.执行提交任务
		new CircleInfoSaveTask(this.activity)
				.execute(new RCMCircleInfoForm[] { this.activity.circleInfoForm });

	}

}
