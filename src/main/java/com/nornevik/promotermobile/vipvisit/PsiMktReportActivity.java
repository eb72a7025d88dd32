/*
 * Shows PSI figures for one shop, one row per market, and opens the per-market item report when a
 * view tagged with a market is clicked. onCreate adds a back button, reads the shop code and name
 * from the intent, and starts ListShopPsiTask. That task follows the same dialog, fetch and
 * result-code pattern as the task in PsiItemReportActivity, but sends only the shop id.
 * paintLayout rebuilds the panel with a five-column table whose first header carries the
 * "shopIdMaktName" prefix that onClick parses. onClick either starts PsiItemReportActivity with
 * the extras it reads, or finishes with RESULT_OK on the back tag.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vipvisit.entity.ShopMKTPSIByFOTAResult;

public class PsiMktReportActivity extends BaseActivity {

	String shopId;
	private String shopName;
	/**
	 * Created with the activity and started once in onCreate, because an AsyncTask cannot be
	 * executed twice. The cancel listener sets this field to null.
	 */
	ListShopPsiTask listShopPsiTask = new ListShopPsiTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onClick matches the "BTN_RETURN" tag case-insensitively to finish this screen, and this
		// activity is the button's listener.
		ImageView backButton = new ImageView(this);
		backButton.setTag("BTN_RETURN");
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);

		Intent intent = getIntent();
		shopId = intent.getStringExtra("SHOP_CD");
		// The name is read here under SHOP_NM but passed on under "shopName", the key
		// PsiItemReportActivity reads.
		shopName = intent.getStringExtra("SHOP_NM");
		navigatorText.setText("商场PSI报表");
		listShopPsiTask.execute(shopId);

	}
	
	
	@Override
	public void onClick(View v) {
		// The base handler runs for every click. Views with no tag, or with a tag matching neither
		// branch, get no further handling here.
		super.onClick(v);

		if (v.getTag() != null) {
			String tagValue = v.getTag().toString();
			if (tagValue.startsWith("shopIdMaktName")) {
				// tag format: shopIdMaktName_<shopId>@<marketName>
				String[] shopAMktname = tagValue.substring(
						tagValue.indexOf('_') + 1).split("@");
				// "shopIdMaktName" contains no '_', so the first '_' is always the separator. For
				// example, "shopIdMaktName_S01@Mkt A" gives "S01@Mkt A", which splits into ["S01",
				// "Mkt A"]. A tag without '@' yields a single element, and reading index 1 then
				// throws ArrayIndexOutOfBoundsException.
				Intent intent = new Intent();
				intent.putExtra("SHOP_CD", shopAMktname[0]);
				intent.putExtra("shopName", shopName);
				intent.putExtra("mktName", shopAMktname[1]);
				intent.setClass(getApplicationContext(),
						PsiItemReportActivity.class);
				super.startActivityForResult(intent, 1000);
				return;
			} else if (v.getTag().toString().equalsIgnoreCase("BTN_RETURN")) {
				// The result is set before finish so that the caller receives RESULT_OK.
				this.setResult(Activity.RESULT_OK);
				finish();
				return;
			}
		}
	}

	@Override
	protected void paintLayout(Object layoutData) {
		// Clearing first keeps a repaint from adding a second copy of the content.
		panelLayout.removeAllViews();
		ShopMKTPSIByFOTAResult result = (ShopMKTPSIByFOTAResult) layoutData;
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);

		TextView txtView3 = new TextView(this);
		txtView3.setText(shopName);
		// The shop name is given an explicit pixel size here. The layout keeps LinearLayout's
		// default horizontal orientation, which makes no difference with its single child.
		txtView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		LinearLayout topInfoLayout = new LinearLayout(this);
		topInfoLayout.setPadding(paddingLeft, paddingLeft, paddingLeft,
				paddingLeft);
		topInfoLayout.addView(txtView3);
		panelLayout.addView(topInfoLayout);

		int psiWidth = (int) getResources().getDimension(R.dimen.psi_width_psi);
		int produceWidth = (int) getResources().getDimension(
				R.dimen.psi_width_product);
		int itemNameWidth = (int) getResources().getDimension(
				R.dimen.psi_width_itemname);

		// Only this column passes the clickable flag and the "shopIdMaktName" prefix. onClick
		// parses tags that start with the same prefix, so both places must change together.
		table.addHeader(new HeaderItem("MKT Name", "marketModelName", true,
				"shopIdMaktName", itemNameWidth, Integer.valueOf(Gravity.LEFT)));
		
		table.addHeader(new HeaderItem("P", "pVal", psiWidth, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("S", "sVal", psiWidth, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("I", "ival", psiWidth, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("WOS", "wosVal", psiWidth,
				Integer.valueOf(Gravity.CENTER)));

		panelLayout.addView(TableViews.buildTable(this, table, result
				.getShopMKTPSIByFOTAs()));

		// An empty list still produces the table, with the notice added below it.
		if (result.getShopMKTPSIByFOTAs().size() == 0) {
			TextView zeroTxt = new TextView(this);
			zeroTxt.setPadding(0, 30, 0, 0);
			zeroTxt.setText("暂时没有记录...");
			zeroTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			zeroTxt.setTextColor(Color.BLUE);
			panelLayout.addView(zeroTxt);
		}

	}

	class ListShopPsiTask extends AsyncTask<String, String, Message> {

		final PsiMktReportActivity activity;

		ListShopPsiTask(PsiMktReportActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.progressDialog = ProgressDialog.show(activity, "",
					"正在请求数据...", true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Only a task that is still running is cancelled, and onPostExecute is
							// then skipped for it.
							if (activity.listShopPsiTask != null
									&& activity.listShopPsiTask.getStatus() == AsyncTask.Status.RUNNING) {
								activity.listShopPsiTask.cancel(true);
								activity.listShopPsiTask = null;
							}
						}
					});
		}

		@Override
		protected Message doInBackground(String... params) {
			VIPVisitHelper helper = new VIPVisitHelper(activity.getApplicationContext());
			// Unlike the item task, no market name is sent, and the execute argument goes unused
			// because the shopId field is read instead.
			return helper.getShopMKTPsiList(activity.shopId);
		}

		@Override
		protected void onPostExecute(Message msg) {

			// The dialog is dismissed on both outcomes before the result code is checked.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}

			// Any code but 1000 marks an error; obj then holds the message text
			if (msg.what != 1000) {
				Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_LONG).show();
			} else {
				// On code 1000, obj must be a ShopMKTPSIByFOTAResult because paintLayout casts it.
				// The Message is recycled after that read.
				activity.paintLayout(msg.obj);
				msg.recycle();
			}
		}

	}

}
