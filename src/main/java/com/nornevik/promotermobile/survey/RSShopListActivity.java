/*
 * Lists the shops tied to one survey item and opens RSInfoActivity for a tapped shop. onCreate
 * takes the item id and type from the launching intent and closes at once when the id is null or
 * empty. Otherwise loadShopList sends an RSListForm with the session user id, the user type and
 * the item id to an RSShopListLoadTask. paintLayout draws an RSShopListResult as a three-column
 * table, or a blue notice when the list is empty, and a RESULT_OK return from RSInfoActivity
 * reloads the list.
 */
package com.nornevik.promotermobile.survey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.survey.entity.RSListForm;
import com.nornevik.promotermobile.survey.entity.RSShopListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;

public class RSShopListActivity extends BaseActivity {

	private String infoId;
	private String infoType;	
	
	private String userId;
	private String sysType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setMenuId("SURV0001");		
		super.onCreate(savedInstanceState);

		// Unlike the item list, no shop id is read from the session here, because the shop comes
		// from the tapped row.
		userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();
		sysType = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSysType();
		
		Intent intent = getIntent();		
		infoId = intent.getStringExtra("infoID");
		infoType = intent.getStringExtra("infoTP");
		
		if (infoId == null || "".equals(infoId)) {
			finish();
		} else {
			loadShopList();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			loadShopList();
		}
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		Object tagObj=v.getTag();
		if (tagObj != null) {
			String tag = tagObj.toString();
			
			// Tags look like "shopIdName_<shopId>@<shopName>": for "shopIdName_S01@Central" the
			// shop id is "S01" and the name is "Central". A name that holds "@" is cut at that
			// character, and a tag without "@" has no second part.
			if (tag.startsWith("shopIdName_")) {
				
				Intent intent = new Intent();

				String sub = tag.substring(tag.indexOf('_') + 1);
				String[] info = sub.split("@");
				
				// The item id and type received at start are passed on with the shop, so the next
				// screen gets the item and the shop together.
				intent.putExtra("infoTP", infoType);
				intent.putExtra("infoID", infoId);
				intent.putExtra("shopID", info[0]);
				intent.putExtra("shopNM", info[1]);
				
				intent.setClass(this, RSInfoActivity.class);

				startActivityForResult(intent,111);
			}
		}
	}
		
	@Override
	protected void paintLayout(Object result) {
		RSShopListResult rsResult = (RSShopListResult) result;

		// Clearing first lets a reload replace the old table instead of adding a second one.
		panelLayout.removeAllViews();

		if (rsResult.getRsShopDatas() == null || rsResult.getRsShopDatas().size() == 0) {

			TextView textView = new TextView(this);
			textView.setText("暂时没有符合条件的数据");
			textView.setTextColor(Color.BLUE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			textView.setPadding(10, 20, 0, 0);
			panelLayout.addView(textView);						
		} else {
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
		
			// All three columns use this one width.
			int nWidth = (int) getResources().getDimension(R.dimen.rsShopList_width_item);		
		
			table.addHeader(
				new HeaderItem("名称", "shopNm", true, "shopIdName", nWidth, Gravity.CENTER));
			table.addHeader(
				new HeaderItem("商场CODE", "shopId", false, null, nWidth, Gravity.CENTER));
			table.addHeader(
				new HeaderItem("状态", "rmrsTp", false, null, nWidth, Gravity.CENTER));

			panelLayout.addView(TableViews.buildTable(this, table, rsResult.getRsShopDatas()));
		}
	}

	private void loadShopList() {
		RSListForm form = new RSListForm();
		form.setUserID(userId);
		form.setUserTP(sysType);
		form.setInfoID(infoId);
		
		(new RSShopListLoadTask(this, (byte) 0)).execute(form);
	}
}
