/*
 * Keeps a confInfos row in step with its quantity EditText. After each edit it normalises the text
 * to an int, passes it with itemNo to EdiConfMdActivity.checkQty, and stores the text in the row
 * either way. Only afterTextChanged does any work.
 */
package com.nornevik.promotermobile.conf;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfInfo;

/**
 * Copies the typed quantity into the matching confInfos row on every change. It warns when
 * checkQty returns false.
 */
final class MdQtyTextWatcher implements TextWatcher {

	private final EditText input;
	/**
	 * rowIndex is 1-based, so row 1 maps to confInfos index 0.
	 */
	private final int itemNo, rowIndex;
	final EdiConfMdActivity activity;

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
	MdQtyTextWatcher(EdiConfMdActivity paramActivity,
			EditText paramInput, int paramItemNo, int paramRowIndex) {
		this.activity = paramActivity;
		this.input = paramInput;
		this.itemNo = paramItemNo;
		this.rowIndex = paramRowIndex;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// The text is read from the EditText rather than the Editable argument. Both branches
		// below store this trimmed text, not the normalised number, so an empty field is stored as
		// an empty string.
		String str = this.input.getText().toString().trim();

		// Empty text and a lone minus, as left while typing a negative number, are checked as 0:
		// "-" checks 0 and "-7" checks -7. Any other text must parse as an int, or parseInt throws
		// NumberFormatException.
		if ((str == null) || (str.isEmpty())) {
			str = "0";
		} else if (str.compareTo("-") == 0) {
			str = "0";
		}
		// 销量
		int i = Integer.parseInt(str);
		// 确认销量是否可用
		if (EdiConfMdActivity.checkQty(this.activity, this.itemNo, i)) {
			((EdiConfInfo) this.activity.confInfos.get(this.rowIndex - 1))
					.setConfQty(this.input.getText().toString().trim());
		} else {
			// A rejected quantity is still stored. The field is kept focusable with a visible
			// cursor, and the toast says another user already confirmed it and asks for a refresh.
			this.input.setFocusable(true);
			this.input.setCursorVisible(true);
			((EdiConfInfo) this.activity.confInfos.get(this.rowIndex - 1))
					.setConfQty(this.input.getText().toString().trim());
			Toast.makeText(this.activity.getApplicationContext(),
					"该销量已被其他用户确认，请刷新页面确认", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Only afterTextChanged reacts; this and onTextChanged do nothing.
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
