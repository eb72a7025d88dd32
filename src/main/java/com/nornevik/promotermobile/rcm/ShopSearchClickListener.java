/*
 * Reads the mall and the shop keyword from the shop search dialog into the activity and shows a
 * toast if the mall is empty. Otherwise it closes the dialog and starts ShopListLoadTask, which
 * sends both values to the repository.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 商场查询点击监听器
 * 
 * @see ShopListLoadTask
 * @see ShopDialogOkListener
 * @see ShopDialogNoopListener
 */
final class ShopSearchClickListener implements View.OnClickListener {
	final MCSShopListActivity activity;
	private final AutoCompleteTextView cityInput;
	private final EditText shopInput;

	ShopSearchClickListener(MCSShopListActivity activity,
			AutoCompleteTextView cityInput, EditText shopInput) {
		this.activity = activity;
		this.cityInput = cityInput;
		this.shopInput = shopInput;
	}

	@Override
	public final void onClick(View v) {
		// Text from cityInput is stored as mallName, the first search argument.
		activity.mallName = StringUtils.nvl(cityInput.getText().toString(), "");
		activity.keyword = StringUtils.nvl(shopInput.getText().toString(), "");

		// Only the mall is required; for example, mall A with an empty shop field still searches,
		// sending keyword as an empty string.
		if (activity.mallName.length() <= 0) {
			Toast.makeText(activity.getApplicationContext(), "商场必须下拉选择, 关键字必须填写",
					Toast.LENGTH_LONG).show();
		} else {
			// The search dialog closes before the task shows its own progress dialog in
			// onPreExecute.
			activity.searchDialog.cancel();

			// 异步线程加载门店列表
			activity.searchTask = new ShopListLoadTask(activity);
			activity.searchTask.execute();
		}
	}
}
