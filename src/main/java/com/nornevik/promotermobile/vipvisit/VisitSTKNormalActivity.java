/*
 * Shows one shop's normal-stock list for a plan date. onCreate reads the shop code, shop name and
 * date from the launching intent and the user from the session, adds a return button, then starts
 * STKListDataTask. The task shows a cancelable progress dialog and fetches through VIPVisitHelper
 * off the UI thread. A 1000 result is passed to paintLayout, which draws the shop name and then
 * either a no-data tip or a count line with an IMEI, model and status table; any other code
 * becomes a toast. The activity and the task share the stkListDataTask and progressDialog fields.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKForm;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;

public class VisitSTKNormalActivity extends BaseActivity {

	private String userId = null;
	private String shopID = null;
	private String shopNM = null;
	private String baseYMD = null;

	/**
	 * Kept so the progress dialog's cancel listener can reach the running load; that listener sets
	 * it back to null after cancelling.
	 */
	STKListDataTask stkListDataTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navTxt = "正常库存";
		navigatorText.setText(navTxt);

		Intent intent = this.getIntent();
		// A missing extra leaves the field null, and listDatas copies it into the form as it is.
		shopID = intent.getStringExtra("SHOP_CD");
		shopNM = intent.getStringExtra("SHOP_NM");
		baseYMD = intent.getStringExtra("PLAN_YMD");
		userId = UserSessionStore.getInstance(this).getUserInfo().getUserId();
		ImageView btn_refer = new ImageView(VisitSTKNormalActivity.this);
		btn_refer.setTag("BTN_RETURN");
		btn_refer.setImageResource(R.drawable.n_nav_backlist);
		// The activity itself handles the click, and onClick picks this view out by its BTN_RETURN
		// tag.
		btn_refer.setOnClickListener(this);
		btnOtherArea.addView(btn_refer);

		// Loading starts last because listDatas copies the shop, date and user fields read above
		// into the request form.
		listDatas();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The superclass handler runs first for every click; only a view tagged BTN_RETURN ends
		// the screen and reports RESULT_OK to the caller.
		if (v.getTag() != null && "BTN_RETURN".equals((String) v.getTag())) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void listDatas() {
		VisitSTKForm visitSTKForm = new VisitSTKForm();
		visitSTKForm.setBaseYMD(baseYMD);
		visitSTKForm.setShopID(shopID);
		visitSTKForm.setUserID(userId);
		stkListDataTask = new STKListDataTask(this);
		// execute returns at once; the result comes back later on the UI thread through
		// onPostExecute.
		stkListDataTask.execute(visitSTKForm);
	}

	@Override
	protected void paintLayout(Object result) {
		// Clears the panel so every call redraws from scratch instead of adding to earlier views.
		panelLayout.removeAllViews();

		LinearLayout shopsLL = new LinearLayout(this);
		shopsLL.setOrientation(LinearLayout.VERTICAL);
		shopsLL.setGravity(Gravity.TOP);
		TableLayout tlmn = new TableLayout(this);
		tlmn.setPadding(paddingLeft, paddingLeft, 0, 0);
		int colorLight = this.getResources().getColor(
				R.color.n_report_condition_font_color);
		int colorBold = this.getResources().getColor(
				R.color.n_bold_fontcolor);
		TableRow shopsTR = new TableRow(this);
		TextView shopTV = new TextView(this);
		shopTV.setSingleLine(true);
		shopTV.setText(shopNM);
		shopTV.setTextColor(colorLight);
		shopTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		shopsTR.addView(shopTV);
		tlmn.addView(shopsTR);
		shopsLL.addView(tlmn);
		panelLayout.addView(shopsLL);
		// The cast relies on onPostExecute calling this method only for a 1000 result, whose obj
		// is a VistSTKResult.
		VistSTKResult visitSTKResult = (VistSTKResult) result;
		// A null list and an empty list both end in the tip, so zero rows shows no count line and
		// no table.
		if (visitSTKResult.getDatas() == null
				|| visitSTKResult.getDatas().size() == 0) {
			TextView tipsTV = new TextView(this);
			tipsTV.setText("暂时没有正常库存数据");
			tipsTV.setTextColor(Color.BLUE);
			tipsTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tipsTV.setPadding(10, 20, 0, 0);
			panelLayout.addView(tipsTV);
			return;
		} else {
			LinearLayout vistSTKLL = new LinearLayout(this);
			vistSTKLL.setPadding(paddingLeft, paddingLeft, 0, paddingLeft);
			TextView tipsTV = new TextView(this);
			tipsTV.setSingleLine(true);
			tipsTV.setText("数量：");
			tipsTV.setTextColor(colorBold);
			tipsTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView countTV = new TextView(this);
			countTV.setSingleLine(true);
			// The count is the row total, so 12 rows shows "数量：12".
			countTV.setText(String.valueOf(visitSTKResult.getDatas().size()));
			countTV.setTextColor(colorLight);
			countTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			vistSTKLL.addView(tipsTV);
			vistSTKLL.addView(countTV);
			panelLayout.addView(vistSTKLL);

			Table stkTable = new Table(true);
			stkTable.setTextSize(defaultTextSize);
			int modelWidth = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
			int imeiWidth = (int) this.getResources().getDimension(R.dimen.dailyreport_column_imei);
			// Each header ties a column title to a row property name and a width, and the status
			// column reuses the model width.
			stkTable.addHeader(new HeaderItem("IMEI", "imei", false, null, imeiWidth, Gravity.CENTER));
			stkTable.addHeader(new HeaderItem("型号", "modlCD", false, null, modelWidth, Gravity.CENTER));
			stkTable.addHeader(new HeaderItem("状态", "statusNM", false, null, modelWidth, Gravity.CENTER));
			panelLayout.addView(TableViews.buildTable(this, stkTable,
					visitSTKResult.getDatas(), true));
		}
	}

	class STKListDataTask extends AsyncTask<VisitSTKForm, String, Message> {
		final VisitSTKNormalActivity activity;

		STKListDataTask(VisitSTKNormalActivity activity) {
			super();
			this.activity = activity;
		}

		protected void onPreExecute() {
			activity.progressDialog = ProgressDialog.show(activity, "",
					"正在列表库存数据...", true);
			// The back key can cancel the load, but a touch outside the dialog cannot.
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Only a task that is still running is cancelled; a cancelled
							// AsyncTask skips onPostExecute, so the panel is left unpainted.
							if (activity.stkListDataTask != null
									&& activity.stkListDataTask.getStatus() == AsyncTask.Status.RUNNING) {
								activity.stkListDataTask.cancel(true);
								activity.stkListDataTask = null;
							}
						}
					});
		}

		@Override
		protected Message doInBackground(VisitSTKForm... forms) {
			// Only the first form is read; listDatas always passes exactly one.
			VisitSTKForm visitSTKForm = forms[0];
			Context context = activity.getApplicationContext();
			VIPVisitHelper visitHelper = new VIPVisitHelper(context);
			return visitHelper.getVistSTKListData(visitSTKForm);
		}

		protected void onPostExecute(Message result) {
			// The dialog is closed before the branch, so it closes on failure as well as on
			// success.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// Any code but 1000: the request failed and obj carries the error text
			if (result.what != 1000) {
				Toast.makeText(activity.getApplicationContext(),
						(String) result.obj, Toast.LENGTH_LONG).show();
				return;
			} else {
				// Only 1000 counts as success, and obj is then a VistSTKResult for the cast in
				// paintLayout.
				activity.paintLayout(result.obj);
				// The Message goes back to the pool only after painting, because paintLayout still
				// reads its obj.
				result.recycle();
			}
		}
	}
}
