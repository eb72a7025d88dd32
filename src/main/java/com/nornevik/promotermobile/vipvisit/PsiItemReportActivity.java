/*
 * Shows a table of PSI figures for one shop and one market name. onCreate reads the shop code,
 * shop name and market name from the launching intent, sets the title and starts
 * ListShopItemPsiTask. The task shows a cancellable progress dialog and fetches the data through
 * VIPVisitHelper off the main thread. On result code 1000 it passes the result object to
 * paintLayout, which rebuilds panelLayout with a header block, a six-column table and an
 * empty-list notice. Any other code shows msg.obj as a toast.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vipvisit.entity.ShopMKTPSIByFOTAResult;

public class PsiItemReportActivity extends BaseActivity {

	public static final String MENU_ID = "VIST0001";
	String shopId;
	String mktName;
	private String shopName;

	/**
	 * Created together with the activity; an AsyncTask instance can run execute only once, so
	 * onCreate starts it exactly once. The cancel listener sets this field to null after
	 * cancelling it.
	 */
	ListShopItemPsiTask listShopItemPsiTask = new ListShopItemPsiTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These keys match the extras PsiMktReportActivity puts when it opens this screen. A
		// missing mktName shows as "MKT Name: null" through string concatenation.
		Intent intent = getIntent();
		shopId = intent.getStringExtra("SHOP_CD");
		shopName=intent.getStringExtra("shopName");
		mktName = intent.getStringExtra("mktName");

		navigatorText.setText("商场PSI报表");
		
		// The shopId argument is not read by doInBackground, which reads the shopId and mktName
		// fields instead, so both must be assigned before this call.
		listShopItemPsiTask.execute(shopId);

	}

	@Override
	protected void paintLayout(Object layoutData) {
		// Clearing first stops a repaint from stacking a second header block and table under the
		// first.
		panelLayout.removeAllViews();
		ShopMKTPSIByFOTAResult result = (ShopMKTPSIByFOTAResult) layoutData;
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);

		TextView txtView3 = new TextView(this);
		txtView3.setText(shopName);
		TextView marketName = new TextView(this);
		marketName.setText("MKT Name: " + mktName);
		// shown above the table
		LinearLayout topInfoLayout = new LinearLayout(this);
		topInfoLayout.setPadding(paddingLeft, paddingLeft, paddingLeft,
				paddingLeft);
		topInfoLayout.setOrientation(LinearLayout.VERTICAL);
		topInfoLayout.addView(txtView3);
		topInfoLayout.addView(marketName);
		panelLayout.addView(topInfoLayout);

		int psiWidth = (int) getResources().getDimension(R.dimen.psi_width_psi);
		int produceWidth = (int) getResources().getDimension(
				R.dimen.psi_width_product);
		int itemNameWidth = (int) getResources().getDimension(
				R.dimen.psi_width_itemname);

		// The two text columns are left-aligned and the four numeric columns centred.
		table.addHeader(new HeaderItem("ITEM", "itemName", itemNameWidth,
				Integer.valueOf(Gravity.LEFT)));
		table.addHeader(new HeaderItem("颜色", "itemColor", produceWidth,
				Integer.valueOf(Gravity.LEFT)));
		table.addHeader(new HeaderItem("P", "pVal", psiWidth,
				Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("S", "sVal", psiWidth,
				Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("I", "ival", psiWidth,
				Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("WOS", "wosVal", psiWidth,
				Integer.valueOf(Gravity.CENTER)));

		panelLayout.addView(TableViews.buildTable(this, table, result
				.getShopMKTPSIByFOTAs()));

		// The table is added even for an empty list, and this notice is placed below it.
		if (result.getShopMKTPSIByFOTAs().size() == 0) {
			TextView zeroTxt = new TextView(this);
			zeroTxt.setPadding(0, 30, 0, 0);
			zeroTxt.setText("暂时没有记录...");
			zeroTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			zeroTxt.setTextColor(Color.BLUE);
			panelLayout.addView(zeroTxt);
		}

	}

	class ListShopItemPsiTask extends AsyncTask<String, String, Message> {

		final PsiItemReportActivity activity;

		ListShopItemPsiTask(PsiItemReportActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			// The dialog spins indefinitely and can be dismissed with Back, but not by touching
			// outside it.
			activity.progressDialog = ProgressDialog.show(activity, "",
					"正在请求数据...", true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Only a task that is still running is cancelled. After cancel(true),
							// AsyncTask calls onCancelled instead of onPostExecute, so paintLayout
							// is never reached for that run.
							if (activity.listShopItemPsiTask != null
									&& activity.listShopItemPsiTask.getStatus() == AsyncTask.Status.RUNNING) {
								activity.listShopItemPsiTask.cancel(true);
								activity.listShopItemPsiTask = null;
							}
						}
					});
		}

		@Override
		protected Message doInBackground(String... params) {

			// A new helper is built for each run on the application context.
			VIPVisitHelper psiHelper = new VIPVisitHelper(
					activity.getApplicationContext());
			return psiHelper.getShopItemPsiList(activity.shopId,
					activity.mktName);
		}

		@Override
		protected void onPostExecute(Message msg) {

			// Dismissing before the branch closes the dialog on both the error path and the
			// success path.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}

			// Any code but 1000 marks an error; obj then holds the message text
			if (msg.what != 1000) {
				Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_LONG).show();
			} else {
				// paintLayout casts obj to ShopMKTPSIByFOTAResult, so code 1000 requires the
				// helper to return that type in obj. The Message is recycled only after painting
				// has read obj.
				activity.paintLayout(msg.obj);
				msg.recycle();
			}
		}

	}
}
