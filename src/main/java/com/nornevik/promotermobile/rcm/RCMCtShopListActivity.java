/*
 * Shows RCM shops in a paged table. onCreate adds an add button, warns when GPS is off and starts
 * a ReloadMcsDataTask. paintShopList takes a load result, copies its paging numbers into the
 * activity and rebuilds the panel. onClick routes by view tag: the add button opens
 * RCMCtShopInfoActivity, PREV and NEXT recompute pageNo from currentPage and start a new load, and
 * a row tag opens an edit/delete choice. confirmDelete shows the yes/no prompt before a shop is
 * deleted.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

/**
 * RCM门店列表
 */
public class RCMCtShopListActivity extends TabActivity {

	/**
	 * Handed to the base class through setMenuId before super.onCreate runs.
	 */
	protected String menuId = "NRCM0001";
	/**
	 * Holds the latest load; a new task replaces it on every page change.
	 */
	ReloadMcsDataTask loadTask = null;
	/**
	 * Page to request next; set by PREV/NEXT and overwritten from each result.
	 */
	int pageNo = 1;
	int pageSize = Constant.PAGEDATACOUNT;
	/**
	 * Total page count taken from the last result.
	 */
	int pages = 1;
	/**
	 * Page last shown. PREV and NEXT step from it, so currentPage 3 gives pageNo 2 or 4.
	 */
	int currentPage = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);

		ImageView btnAdd = new ImageView(this);
		btnAdd.setTag("BTN_ADD");// 新增按钮
		btnAdd.setImageResource(R.drawable.n_nav_addnew);
		// Clicks come back to this activity's onClick, which matches the BTN_ADD tag.
		btnAdd.setOnClickListener(this);
		btnOtherArea.addView(btnAdd);

		LocationManager locationManager = (LocationManager) this
				.getApplicationContext().getSystemService(
						Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, so the prompt appears even when other location
		// providers are on.
		boolean enabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enabled) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("信息提示");
			ab.setIcon(android.R.drawable.ic_dialog_alert);
			// Not cancelable, so the user must press one of the two buttons to leave the prompt.
			ab.setMessage("GPS未开启，RCM需要开启GPS \n现在进入设置").setCancelable(false)
					.setPositiveButton("确定", new LocationSettingsListener(this))
					.setNegativeButton("取消", new FinishDialogListener(this));
			AlertDialog alert = ab.create();
			// show() does not block: the load task below starts whether or not GPS is enabled.
			alert.show();
		}

		// 创建加载任务
		loadTask = new ReloadMcsDataTask(RCMCtShopListActivity.this, (byte) 0);
		// 启动加载任务
		loadTask.execute(new String[0]);

	}

	/**
	 * 显示门店列表
	 */
	static void paintShopList(RCMCtShopListActivity activity, Object result) {
		// result must be an RCMCtShopInfoResult, or this cast throws ClassCastException.
		RCMCtShopInfoResult shopInfoResult = (RCMCtShopInfoResult) result;
		activity.pages = shopInfoResult.getPages();
		// pageNo and currentPage both take the server's page number, so later PREV/NEXT steps
		// start from the page actually displayed.
		activity.pageNo = shopInfoResult.getPageNo();
		activity.currentPage = shopInfoResult.getPageNo();
		// Old table and notice are cleared so repeated loads do not stack views.
		activity.panelLayout.removeAllViews();

		Table infoTable = new Table(true);
		infoTable.setTextSize(activity.defaultTextSize);
		int itemWidth = (int) activity.getResources().getDimension(
				R.dimen.dailyreport_column_model);
		int nameWidth = (int) activity.getResources().getDimension(
				R.dimen.shoplist_column_name);
		int addressWidth = (int) activity.getResources().getDimension(
				R.dimen.shoplist_column_address);
		// Only this column passes true together with a key, RCM_CT_SEQ, which is the same prefix
		// onClick looks for in row tags.
		infoTable.addHeader(new HeaderItem("厅（店）名称", "CT_SHOP_NM", true,
				"RCM_CT_SEQ", nameWidth, Gravity.LEFT));
		infoTable.addHeader(new HeaderItem("渠道视图销售点编码", "CT_SHOP_ID", false,
				null, itemWidth, Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("所属客户（商）名称", "OWNR_CHNL_NM", false,
				null, nameWidth, Gravity.LEFT));
		infoTable.addHeader(new HeaderItem("渠道视图经营主体编码", "OWNR_CHNL_ID", false,
				null, itemWidth, Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("地址", "CT_SHOP_ADDR", false,
				null, addressWidth, Gravity.LEFT));
		infoTable.addHeader(new HeaderItem("月均手机总销量（台）", "TTL_YM_SALE_QTY", false,
				null, itemWidth, Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("月均三星销量（台）", "SAM_YM_SALE_QTY", false,
				null, itemWidth, Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("月均3500元以上总销量", "TTL_UP_SALE_QTY", false,
				null, itemWidth, Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("月均3500元以上三星总销量", "SAM_UP_SALE_QTY", false,
				null, itemWidth, Gravity.CENTER));

		// The paged table is added even when the list is empty; the notice below is then placed
		// after it.
		activity.panelLayout.addView(TableViews.buildPagedTable(activity, infoTable,
				shopInfoResult.getRcmCtShopInfos(), true, activity.pageNo, activity.pages));

		// With zero rows, a blue "no records" line is appended under the table.
		if (shopInfoResult.getRcmCtShopInfos().size() == 0) {
			TextView text = new TextView(activity);
			text.setPadding(0, 30, 0, 0);
			text.setText("暂时没有记录...");
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			text.setTextColor(Color.BLUE);
			activity.panelLayout.addView(text, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The base class sees the click first. The view's tag, cast to String, then picks the action,
	 * and views without a tag are ignored.
	 */
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();

			if ("BTN_ADD".equals(tag)) {
				Intent i = new Intent();
				i.putExtra("RCM_CT_SEQ", "");
				i.setClass(getApplicationContext(), RCMCtShopInfoActivity.class);
				super.startActivityForResult(i, 1010);
			} else if (tag.equalsIgnoreCase("PREV")) {
				// pageNo comes from currentPage, not from the previous pageNo, so it follows the
				// page last displayed; for example, currentPage 3 gives pageNo 2.
				pageNo = currentPage - 1;
				loadTask = new ReloadMcsDataTask(RCMCtShopListActivity.this, (byte) 0);
				loadTask.execute(new String[0]);
			} else if (tag.equalsIgnoreCase("NEXT")) {
				pageNo = currentPage + 1;
				loadTask = new ReloadMcsDataTask(RCMCtShopListActivity.this, (byte) 0);
				loadTask.execute(new String[0]);
			} else if (tag.startsWith("RCM_CT_SEQ")) {
				// 修改/删除门店信息
				String tmpId = tag.substring(tag.lastIndexOf("_") + 1);
				// tmpId is the text after the last underscore of the tag; a tag such as
				// RCM_CT_SEQ_42 gives 42. The listener receives index 0 for the edit option and 1
				// for delete, in the order they are added.
				List<String> options = new ArrayList<String>();
				options.add("修改");
				options.add("删除");
				CharSequence[] items = (CharSequence[]) options
						.toArray(new CharSequence[0]);
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setItems(items, new ShopListActionListener(this, tmpId));
				dialog.create().show();
			}
		}
	}
	
	/**
	 * Asks before deleting shopId. The dialog is not cancelable; the positive button passes shopId
	 * to DeleteConfirmListener2.
	 */
	public final void confirmDelete(String shopId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("信息提示");
		dialog.setIcon(R.drawable.icon_dialog_quit);
		dialog.setMessage("您要删除该记录吗?").setCancelable(false)
				.setPositiveButton("确定", new DeleteConfirmListener2(this, shopId))
				.setNegativeButton("取消", new DismissDialogListener(this));
		AlertDialog alert = dialog.create();
		alert.show();
	}

}
