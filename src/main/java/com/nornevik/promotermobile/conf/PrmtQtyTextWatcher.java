/*
 * Parses each edit of a promotion quantity field and checks it with the static
 * EdiConfPrmtActivity.validateQty against this row's item. The trimmed text is stored in
 * confInfoList whatever the verdict. Only afterTextChanged does any work.
 */
package com.nornevik.promotermobile.conf;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfInfo;

/**
 * Copies the typed quantity into the matching confInfoList row on every change. It warns when
 * validateQty rejects the quantity.
 */
final class PrmtQtyTextWatcher implements TextWatcher {

	private final EditText input;
	/**
	 * rowIndex is 1-based, so row 1 is confInfoList index 0.
	 */
	private final int itemNo, rowIndex;
	final EdiConfPrmtActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramActivity
	 *            调用TextWatcher的界面对象
	 * @param paramInput
	 *            销量输入框
	 * @param paramItemNo
	 *            产品ID
	 * @param paramRowIndex
	 *            行编号
	 */
	PrmtQtyTextWatcher(EdiConfPrmtActivity paramActivity,
			EditText paramInput, int paramItemNo, int paramRowIndex) {
		this.activity = paramActivity;
		this.input = paramInput;
		this.itemNo = paramItemNo;
		this.rowIndex = paramRowIndex;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		String str = this.input.getText().toString().trim();

		// Empty text and a lone minus, as left while typing a negative number, validate as 0. Any
		// other text must parse as an int, or parseInt throws NumberFormatException.
		if ((str == null) || (str.isEmpty())) {
			str = "0";
		} else if (str.compareTo("-") == 0) {
			str = "0";
		}
		// 销量
		int i = Integer.parseInt(str);
		// 确认销量是否可用
		String[] checkResult = EdiConfPrmtActivity.validateQty(
				this.itemNo, i);
		// validateQty returns an array whose element 0 is "F" on rejection and element 1 is the
		// toast text. A rejected value is still stored, and the field stays focusable with a
		// visible cursor.
		if (checkResult[0].compareTo("F") == 0) {
			this.input.setFocusable(true);
			this.input.setCursorVisible(true);
			((EdiConfInfo) this.activity.confInfoList.get(this.rowIndex - 1))
					.setConfQty(this.input.getText().toString().trim());
			Toast.makeText(this.activity.getApplicationContext(),
					checkResult[1], Toast.LENGTH_SHORT).show();
		} else {
			((EdiConfInfo) this.activity.confInfoList.get(this.rowIndex - 1))
					.setConfQty(this.input.getText().toString().trim());
		}
	}

	/**
	 * The other two TextWatcher callbacks do nothing.
	 */
	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int start, int before, int count) {
	}
}
