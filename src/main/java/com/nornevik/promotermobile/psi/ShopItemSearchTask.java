/*
 * Runs a shop item search off the UI thread and draws the result into the activity's report
 * layout. onPreExecute shows a cancelable progress dialog and stores it in the activity's
 * progressDialog field, which ShopItemUploadTask also uses. doInBackground passes the first search
 * form to a new PsiItemStore. onPostExecute dismisses and clears that dialog, then either shows
 * the error text or rebuilds the report. The report is a shop/date header, then an empty-result
 * notice or a five-column table, and the pending list is refreshed last.
 */
package com.nornevik.promotermobile.psi;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemListResult;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSearchForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

final class ShopItemSearchTask extends AsyncTask<ShopPSIItemSearchForm, Integer, Message> {

	/**
	 * Every UI read and write, including the shared progressDialog field, goes through this
	 * activity.
	 */
	final ShopPSIItemActivity activity;

	@Override
	protected final Message doInBackground(ShopPSIItemSearchForm... searchForm) {
		// Only the first form is used, so execute must be given at least one or this index throws.
		ShopPSIItemSearchForm param = searchForm[0];
		// A new store is built from the application context on every run.
		PsiItemStore itemStore = new PsiItemStore(activity.getApplicationContext());
		return itemStore.fetchItemList(param);
	}

	@Override
	protected final void onPostExecute(Message result) {
		// The null check tolerates a dialog field that is already cleared, and clearing it
		// afterwards leaves the slot empty for the next task's onPreExecute.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// A value other than 1000 marks a failure, and obj then holds a message string. 1000
		// carries a ShopPSIItemListResult in obj.
		if (result.what != 1000) {
			// The cast relies on obj being a String for every code other than 1000, and any other
			// type throws ClassCastException here.
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();

		} else {
			ShopPSIItemListResult data = (ShopPSIItemListResult) result.obj;

			// report part displayed
			activity.reportLayout.removeAllViews();
			// When the screen has no date field, today's date is shown in yyyy-MM-dd form instead.
			String dateStr = activity.baseDateEditText == null ? DateUtil.formatToday("yyyy-MM-dd") : activity.baseDateEditText.getText().toString();

			TableLayout tableLayout = new TableLayout(activity);
			// paddingLeft is applied to both the left and the bottom edge.
			tableLayout.setPadding(activity.paddingLeft, 0, 0, activity.paddingLeft);
			// Two label/value rows follow, shop name then count date, with labels right-aligned in
			// boldFontColor and values in conditionFontColor, all sized in raw pixels.
			TableRow row = new TableRow(activity);
			TextView shopNMLabel = new TextView(activity);
			shopNMLabel.setSingleLine(true);
			shopNMLabel.setText("商场：");
			shopNMLabel.setTextColor(activity.boldFontColor);
			shopNMLabel.setGravity(Gravity.RIGHT);
			shopNMLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			TextView shopNM = new TextView(activity);
			shopNM.setSingleLine(true);
			shopNM.setText(activity.shopName);
			shopNM.setTextColor(activity.conditionFontColor);
			shopNM.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			row.addView(shopNMLabel);
			row.addView(shopNM);
			tableLayout.addView(row);

			row = new TableRow(activity);
			TextView dateLabel = new TextView(activity);
			dateLabel.setSingleLine(true);
			dateLabel.setText("盘点日期：");
			dateLabel.setTextColor(activity.boldFontColor);
			dateLabel.setGravity(Gravity.RIGHT);
			dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			TextView date = new TextView(activity);
			date.setSingleLine(true);
			date.setText(dateStr);
			date.setTextColor(activity.conditionFontColor);
			date.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			row.addView(dateLabel);
			row.addView(date);
			tableLayout.addView(row);

			activity.reportLayout.addView(tableLayout);

			// A null list and an empty list both get the same blue notice instead of a table.
			if (data.getDatas() == null || data.getDatas().size() == 0) {
				TextView empty = new TextView(activity);
				empty.setText("暂时没有符合条件的数据");
				empty.setTextColor(Color.BLUE);
				empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
				empty.setPadding(10, 20, 0, 0);
				activity.reportLayout.addView(empty);

			} else {
				// line and title display
				int customize_width_serlno = (int) activity.getResources().getDimension(R.dimen.rebate_width_serlno);
				int customize_width_tp = (int) activity.getResources().getDimension(R.dimen.rebate_width_tp);
				int customize_width_tpnm = (int) activity.getResources().getDimension(R.dimen.rebate_width_tpnm);

				Table table = new Table(true);
				table.setTextSize(activity.defaultTextSize);
				// Columns are added in display order: serial, model, colour, item, status.
				table.addHeader(new HeaderItem("序列号", "serlNO", false, null, customize_width_serlno, Gravity.CENTER));
				table.addHeader(new HeaderItem("型号", "modlGR", false, null, customize_width_tpnm, Gravity.CENTER));
				table.addHeader(new HeaderItem("颜色", "colorNM", false, null, customize_width_tp, Gravity.CENTER));
				table.addHeader(new HeaderItem("ITEM", "modlCD", false, null, customize_width_serlno, Gravity.CENTER));
				table.addHeader(new HeaderItem("状态", "statusNM", false, null, customize_width_tp, Gravity.CENTER));
				activity.reportLayout.addView(TableViews.buildTable(activity, table, data.getDatas(), true));
			}

			// This runs on both the empty and the table path but not on failure, so a failed
			// search leaves the pending list as it was.
			activity.refreshPendingList();
			// The Message goes back to the pool only after its obj has been consumed.
			result.recycle();
		}
	}

	ShopItemSearchTask(ShopPSIItemActivity a) {
		activity = a;
	}

	@Override
	protected final void onPreExecute() {
		// The indeterminate dialog has an empty title and is stored on the activity so that
		// onPostExecute can dismiss it.
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据...", true);
		// The back key cancels the dialog but outside touches do not, and a cancel is handed to
		// ShopItemSearchCancelListener holding this task.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new ShopItemSearchCancelListener(this));
	}
}
