/*
 * Shows the current user's survey items as a table and opens the matching screen when an item is
 * tapped. onCreate reads the user id, shop id and user type from UserSessionStore, and loadList
 * packs them into an RSListForm for an RSListLoadTask. paintLayout draws an RSListResult as a
 * four-column table, or a blue notice when the list is empty. A tapped item opens
 * RSShopListActivity or RSInfoActivity, and a RESULT_OK return from either runs loadList again.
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
import com.nornevik.promotermobile.survey.entity.RSListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;

public class RSListActivity extends BaseActivity {

	private String userId;
	private String shopId;
	private String sysType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setMenuId("SURV0001");  
		super.onCreate(savedInstanceState);
		// The three session fields must be filled before loadList, which copies them into the
		// form.
		userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();
		sysType = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSysType();		
		shopId=UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
		loadList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK reloads, and the request code is not checked, so any child that returns
		// OK refreshes the list.
		if (Activity.RESULT_OK == resultCode) {
			loadList();
		}
	}	

	@Override
	public void onClick(View v) {
		super.onClick(v); 

		Object tagObj=v.getTag(); 
		if (tagObj != null) {
			String tag = tagObj.toString();
			// Tags of the form "infoIDTP_<id>@<type>" select an item: for "infoIDTP_42@SHOP" the
			// payload is "42@SHOP", which gives id "42" and type "SHOP". The payload must contain
			// "@" followed by a type.
			if (tag.startsWith("infoIDTP_")) {

					Intent intent=new Intent();
					
					String srtInfoIDTP = tag.substring(tag.indexOf('_') + 1);

					String[] arrInfoIDTP=srtInfoIDTP.split("@");
					
					// SHOP인경우는 다시 리스트를 뿌려줘야함.
					if("SHOP".equals(arrInfoIDTP[1])){
						intent.setClass(this, RSShopListActivity.class);
					}
					// 아닌경우는 정보를 가져와야함.
					else{
						intent.setClass(this, RSInfoActivity.class);
					}
					
					intent.putExtra("infoID", arrInfoIDTP[0]);
					intent.putExtra("infoTP", arrInfoIDTP[1]);
			
					startActivityForResult(intent,111);						
			}
		}
	}
		
	@Override
	protected void paintLayout(Object result) {		

		RSListResult rsResult = (RSListResult) result;		

		// Clearing first makes a reload replace the old table instead of adding a second one below
		// it.
		panelLayout.removeAllViews();
		
		if (rsResult.getRsListInfos() == null || rsResult.getRsListInfos().size() == 0) {		
			
			TextView textView = new TextView(this);
			textView.setText("暂时没有符合条件的数据");
			textView.setTextColor(Color.BLUE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			textView.setPadding(10, 20, 0, 0);
			panelLayout.addView(textView);	
		} else {
			
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			
			// The type and period columns share the stime width, while the status column uses the
			// status dimension.
			int nWidth = (int) getResources().getDimension(R.dimen.rsList_width_item);
			int stimeWidth = (int) getResources().getDimension(R.dimen.rsList_width_stime);
			int ptimeWidth = (int) getResources().getDimension(R.dimen.rsList_width_status);
		
			// HEADER
			table.addHeader(
				new HeaderItem("项目", "titleNM", true, "infoIDTP", nWidth, Gravity.LEFT));
			table.addHeader(
				new HeaderItem("类型", "rmrsTpNm", false, null, stimeWidth, Gravity.CENTER));
			table.addHeader(
				new HeaderItem("有效期", "period", false, null, stimeWidth, Gravity.CENTER));
			table.addHeader(
				new HeaderItem("状态", "statusNM", false, null, ptimeWidth, Gravity.CENTER));

			panelLayout.addView(TableViews.buildTable(this, table, rsResult.getRsListInfos()));
		}
	}
	
	private void loadList() {
		RSListForm form = new RSListForm();
		form.setShopID(shopId);
		form.setUserID(userId);
		form.setUserTP(sysType);
		(new RSListLoadTask(this, (byte) 0)).execute(form);
	}	
	
}
