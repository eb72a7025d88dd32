/*
 * Shows RCM shop records in three tabs: uploaded, not uploaded and temporarily saved. Search and
 * add actions sit in the title bar. onCreate builds the tabs, warns when GPS is off, and starts
 * loading the uploaded and saved tabs; the not-uploaded tab loads when a TAB_1 tag arrives.
 * onClick routes view tags to search, add, paging, record-tap and tab handlers, and every load
 * uses a newly created task object. The static paint methods take loaded results, store the page
 * counters that later PREV and NEXT presses read, and redraw one tab's layout.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class RCMActivity extends TabActivity {
	protected String menuId = "SRCM0010";
	/**
	 * These are the three tab contents. The paint methods clear and refill them, and onCreate
	 * registers them as tabs.
	 */
	LinearLayout uploadedLayout = null;
	LinearLayout notUploadedLayout = null;
	LinearLayout tempSavedLayout = null;
	private AlertDialog searchDialog = null;
	/**
	 * Set just before the search dialog shows: "RCM1" when the first tab is current, "RCM2" for
	 * any other tab.
	 */
	String searchType = null;
	private String searchKeyword = null;
	private String searchCityId = null;
	//已上传任务
    RcmQueryTask uploadedTask = null;
  //未上传
    RcmInfoQueryTask notUploadedTask = null;
    /**
     * uploadedPageNo is the page to request next, uploadedCurrentPage is the page last drawn (PREV
     * and NEXT count from it), and uploadedPages is the page count from the last result.
     */
    int uploadedPageNo = 1;
	int uploadedPageSize = Constant.PAGEDATACOUNT;
	int uploadedPages = 1;
	int uploadedCurrentPage = 1;
	/**
	 * All three paint methods write this, so it holds the count of whichever tab was drawn last.
	 */
	int totalCount = 0;
	/**
	 * These do the same job for the not-uploaded tab as the uploaded counters above.
	 */
	int notUploadedPageNo = 1;
	int notUploadedPageSize = Constant.PAGEDATACOUNT;
	int notUploadedPages = 1;
	int notUploadedCurrentPage = 1;
	/**
	 * Both are cleared when a child screen returns RESULT_OK.
	 */
	String uploadedKeyword = "";
	String notUploadedKeyword = "";
	private String tempKeyword = "";

	// Resets the uploaded tab to its first page.
	static void resetUploadedPageNo(RCMActivity activity, int page) {
		activity.uploadedPageNo = 1;
	}

	// Resets the not-uploaded tab to its first page.
	static void resetNotUploadedPageNo(RCMActivity activity, int page) {
		activity.notUploadedPageNo = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is handed to the base activity before its onCreate runs.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		uploadedLayout = new LinearLayout(this);
		notUploadedLayout = new LinearLayout(this);
		tempSavedLayout = new LinearLayout(this);
		ImageView searchAction = new ImageView(this);
		searchAction.setTag("BTN_SEARCH");
		searchAction.setImageResource(R.drawable.n_nav_search);
		searchAction.setOnClickListener(this);
		this.btnOtherArea.addView(searchAction);
		ImageView addAction = new ImageView(this);
		addAction.setTag("BTN_ADD");
		addAction.setImageResource(R.drawable.n_nav_addnew);
		addAction.setOnClickListener(this);
		this.btnOtherArea.addView(addAction);
		// The order of these tabs fixes the indices getCurrentTab returns: 0 uploaded, 1 not
		// uploaded, 2 saved. onClick relies on these indices to pick the search type and the list
		// to page.
		super.addTab("已上传", uploadedLayout);
		super.addTab("未上传", notUploadedLayout);
		super.addTab("临时保存", tempSavedLayout);
		super.paintLayout(null);
		LocationManager statusCheck = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Only the "gps" provider is checked. When it is off, a dialog that back and outside taps
		// cannot close offers to open settings or to exit.
		boolean gpsActived = statusCheck.isProviderEnabled("gps");
		if (!(gpsActived))
		{
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("信息提示");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("GPS未开启，RCM需要开启GPS \n现在进入设置").setCancelable(false).setPositiveButton("确定", new OpenLocationSettingsListener(this)).setNegativeButton("取消", new ExitOnClickListener(this));
            builder.create().show();
		}
		
		// Only the uploaded and saved lists load here; the not-uploaded list waits for a TAB_1
		// click.
		uploadedTask = new RcmQueryTask(this);
		uploadedTask.execute(new String[]{});
		
		QueryListTask task = new QueryListTask(this);
		task.execute(new String[]{});
	}

	/**
	 * Offers edit and delete for one server record. The tab that is current when the menu opens is
	 * captured and handed to ShopOptionListener together with the three ids.
	 */
	private void showRecordActions(final String keyRcmId,final String keyBaseYh,final String shopId) {
		List<String> itemList = new ArrayList<String>();
		itemList.add("修改");
		itemList.add("删除");
		int currentTab = this.getCurrentTab();
		CharSequence[] item = itemList.toArray(new CharSequence[]{});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(item, new ShopOptionListener(this,keyRcmId,keyBaseYh,shopId,currentTab));
		AlertDialog pickAction = builder.create();
		pickAction.show();
	}

	/**
	 * Asks before deleting a local record by shop id; the dialog can only be closed with its two
	 * buttons.
	 */
	public final void confirmDeleteLocal(final String keyShopId) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信息提示");
        builder.setIcon(R.drawable.icon_dialog_quit);
        builder.setMessage("您确定要删除该记录吗?").setCancelable(false).setPositiveButton("确定", new DeleteConfirmListener(this,keyShopId)).setNegativeButton("取消", new DismissListener(this));
        builder.create().show();
	}
	
	/**
	 * Asks before deleting a record on the server. rcmId and baseYh come from the parsed RCMS_KEY
	 * tag.
	 */
	public final void confirmDeleteServer(final String rcmId, final String baseYh) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信息提示");
        builder.setIcon(R.drawable.icon_dialog_quit);
        builder.setMessage("您要从 服务器 上删除该记录吗?").setCancelable(false).setPositiveButton("确定", new ConfirmTaskListener(this,rcmId,baseYh)).setNegativeButton("取消", new ClosePopupListener(this));
        builder.create().show();
	}
	
	public void onClick(View view) {
		super.onClick(view);
		int currentTab = this.getCurrentTab();
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			if ("BTN_SEARCH".equals(tag)) {
				if(currentTab==0){
				    searchType = "RCM1";
				}else{
				    searchType = "RCM2";
				}
				// The dialog is created once and reused, so its keyword field keeps the last text
				// between searches, and only searchType changes with the tab.
				if (this.searchDialog != null) {
					this.searchDialog.show();
				} else {
					LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View dialogView = factory.inflate(R.layout.rcm_searchdialog2, (ViewGroup) findViewById(R.id.rcm_searchdialog_layout2));
					EditText inputText = (EditText) dialogView.findViewById(R.id.rcmSearchKeyword);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(this.navTxt);
					builder.setView(dialogView);
					builder.setPositiveButton("搜索", new SearchClickListener(this, inputText));
					builder.setNegativeButton("取消", new CancelDialogListener(this));
					this.searchDialog = builder.create();
					this.searchDialog.show();
				}
			} else if ("BTN_ADD".equals(tag)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("信息提示");
		        builder.setIcon(android.R.drawable.ic_dialog_alert);
		        // Before adding, the user is asked whether the shop already has a Mapping record;
		        // each answer goes to its own listener.
		        builder.setMessage("请先确认该门店是否有过Mapping记录?").setCancelable(false).setPositiveButton("是", new ShowEditHintListener(this)).setNegativeButton("否", new DismissAndRefreshListener(this));
		        builder.create().show();
			} else if(tag.equalsIgnoreCase("PREV")){
			  if (currentTab == 0) {
				// The request is counted from the last drawn page, not the last requested one:
				// drawn page 3 gives 2 for PREV and 4 for NEXT.
				uploadedPageNo = uploadedCurrentPage - 1;
				uploadedTask = new RcmQueryTask(this);
				uploadedTask.execute(new String[] {});
			  }else{
			    notUploadedPageNo = notUploadedCurrentPage - 1;
		        notUploadedTask = new RcmInfoQueryTask(this);
		        notUploadedTask.execute(new String[] { });
			  }
			} else if(tag.equalsIgnoreCase("NEXT")){
			  if(currentTab ==0){
			    uploadedPageNo = uploadedCurrentPage + 1;
			    uploadedTask = new RcmQueryTask(this);
			    uploadedTask.execute(new String[] {});
			  } else {
			    notUploadedPageNo = notUploadedCurrentPage + 1;
				notUploadedTask = new RcmInfoQueryTask(this);
				notUploadedTask.execute(new String[] {});
			  }
			} else if (tag.startsWith("RCMS_KEY")) {
				// The text after the last "_" must hold at least two ":"-separated parts:
				// rcmId:baseYh[:shopId]. A missing third part becomes an empty shop id.
				String rcmsKey = tag.substring(tag.lastIndexOf("_") + 1);
				// For example "RCMS_KEY_R1:B1:S1" gives R1, B1 and S1, and "RCMS_KEY_R1:B1" gives
				// shop id "". Because the cut is at the last "_", a "_" inside any id drops the
				// text before it.
				String[] temp = rcmsKey.split(":");
				if (temp.length > 2) {
				    showRecordActions(temp[0],temp[1],temp[2]);
				} else {
				    showRecordActions(temp[0],temp[1],"");
				}
				
			} else if (tag.startsWith("LOCAL_RCMS_ID")) {
			    // The local id is the text after the last "_", so "LOCAL_RCMS_ID_7" gives "7". The
			    // menu then offers edit-and-upload or local delete through RcmChoiceClickListener.
			    String rcmsId = tag.substring(tag.lastIndexOf("_") + 1);
			    List<String> itemList = new ArrayList<String>();
                itemList.add("修改上传");
                itemList.add("删除本地记录");
                CharSequence[] item = itemList.toArray(new CharSequence[]{});
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(item, new RcmChoiceClickListener(this,rcmsId));
                builder.create().show();
			} else if (tag.equals("TAB_0")) {
				uploadedTask = new RcmQueryTask(this);
			    uploadedTask.execute(new String[] {});
			} else if (tag.equals("TAB_1")) {
				notUploadedTask = new RcmInfoQueryTask(this);
		        notUploadedTask.execute(new String[] { });
			} else if (tag.equals("TAB_2")) {
				QueryListTask task = new QueryListTask(this);
				task.execute(new String[]{});
			}
		}
	}

	/**
	 * Asks whether to link an MCS shop. The dialog cannot be cancelled, so one of its two
	 * listeners always runs.
	 */
	public final void confirmRelateMcs() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信息提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("是否关联MCS门店?").setCancelable(false).setPositiveButton("是", new RcmAddClickListener(this)).setNegativeButton("否", new AddShopClickListener(this));
        builder.create().show();
		 
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // On RESULT_OK both keywords are cleared and both paged tabs go back to page 1, then the
	    // uploaded and saved tabs reload. The not-uploaded page is reset but that list only
	    // reloads on TAB_1. Any other result reloads only the saved tab.
	    if (Activity.RESULT_OK == resultCode) {
	        this.uploadedKeyword = "";
		    this.notUploadedKeyword = "";
		    uploadedPageNo = 1;
		    notUploadedPageNo = 1;
	        uploadedTask = new RcmQueryTask(this);
	        uploadedTask.execute(new String[]{});
	        QueryListTask task = new QueryListTask(this);
	        task.execute(new String[]{});
	    } else {
	        QueryListTask task = new QueryListTask(this);
	        task.execute(new String[]{});
	    }
	}

	// Renders the uploaded records tab.
	static void paintUploaded(RCMActivity activity, Object result) {
		// result must be an RCMShopInfoResult whose getRcmShopInfos() is not null, because its
		// size() is read below.
		RCMShopInfoResult res = (RCMShopInfoResult) result;
		// Page number, page count and total are taken from the returned result, so the next PREV
		// or NEXT counts from the page the server actually sent.
		activity.uploadedPages = res.getPages();
		activity.uploadedPageNo = res.getPageNo();
		activity.uploadedCurrentPage = res.getPageNo();
		activity.totalCount = res.getTotal();
		activity.uploadedLayout.removeAllViews();
		Table table = new Table(true);
		table.setTextSize(activity.defaultTextSize);
		int columnModel = (int) activity.getResources().getDimension(R.dimen.dailyreport_column_model);
		int columnName = (int) activity.getResources().getDimension(R.dimen.shoplist_column_name);
		int columnAddress = (int) activity.getResources().getDimension(R.dimen.shoplist_column_address);
		table.addHeader(new HeaderItem("RCM门店ID", "RCMS_ID", false, null, columnModel, Gravity.CENTER));
		// The store name is the only clickable column. Its "RCMS_KEY" key is the prefix onClick
		// splits into rcmId, baseYh and shopId.
		table.addHeader(new HeaderItem("门店名称", "SHOP_NM", true, "RCMS_KEY", columnName, Gravity.LEFT));
		table.addHeader(new HeaderItem("城市", "CITY_NM", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("MCS门店ID", "SHOP_ID", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("地址", "ADDR_TXT", false, null, columnAddress, Gravity.LEFT));
		activity.uploadedLayout.addView(TableViews.buildPagedTableWithCount(activity, table, res.getRcmShopInfos(), true,
				activity.uploadedPageNo, activity.uploadedPages, activity.totalCount),
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The empty-list note is added after the table, so it appears below the table.
		if (res.getRcmShopInfos().size() == 0) {
			TextView txtEmpty = new TextView(activity);
			txtEmpty.setPadding(0, 30, 0, 0);
			txtEmpty.setText("暂时没有记录...");
			txtEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			txtEmpty.setTextColor(Color.BLUE);
			activity.uploadedLayout.addView(txtEmpty, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	// Renders the not-uploaded records tab.
	static void paintNotUploaded(RCMActivity activity, Object result) {
		// Same flow as paintUploaded, but it writes the not-uploaded counters. The shared
		// totalCount is overwritten here too.
		RCMShopInfoResult res = (RCMShopInfoResult) result;
		activity.notUploadedPages = res.getPages();
		activity.notUploadedPageNo = res.getPageNo();
		activity.notUploadedCurrentPage = res.getPageNo();
		activity.totalCount = res.getTotal();
		activity.notUploadedLayout.removeAllViews();
		Table table = new Table(true);
		table.setTextSize(activity.defaultTextSize);
		int columnModel = (int) activity.getResources().getDimension(R.dimen.dailyreport_column_model);
		int columnName = (int) activity.getResources().getDimension(R.dimen.shoplist_column_name);
		int columnAddress = (int) activity.getResources().getDimension(R.dimen.shoplist_column_address);
		table.addHeader(new HeaderItem("RCM门店ID", "RCMS_ID", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("门店名称", "SHOP_NM", true, "RCMS_KEY", columnName, Gravity.LEFT));
		table.addHeader(new HeaderItem("城市", "CITY_NM", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("MCS门店ID", "SHOP_ID", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("地址", "ADDR_TXT", false, null, columnAddress, Gravity.LEFT));
		activity.notUploadedLayout.addView(TableViews.buildPagedTableWithCount(activity, table, res.getRcmShopInfos(), true,
				activity.notUploadedPageNo, activity.notUploadedPages, activity.totalCount),
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (res.getRcmShopInfos().size() == 0) {
			TextView txtEmpty = new TextView(activity);
			txtEmpty.setPadding(0, 30, 0, 0);
			txtEmpty.setText("暂时没有记录...");
			txtEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			txtEmpty.setTextColor(Color.BLUE);
			activity.notUploadedLayout.addView(txtEmpty, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	// Renders the locally saved records tab.
	static void paintLocal(RCMActivity activity, List localRecords) {
		// localRecords must not be null, since its size is read at once; it becomes the shared
		// totalCount.
		activity.tempSavedLayout.removeAllViews();
		activity.totalCount = localRecords.size();
		Table table = new Table(true);
		table.setTextSize(activity.defaultTextSize);
		int columnModel = (int) activity.getResources().getDimension(R.dimen.dailyreport_column_model);
		int columnName = (int) activity.getResources().getDimension(R.dimen.shoplist_column_name);
		int columnAddress = (int) activity.getResources().getDimension(R.dimen.shoplist_column_address);
		// Only the local id column is clickable, and its "LOCAL_RCMS_ID" key is the prefix onClick
		// tests for.
		table.addHeader(new HeaderItem("临时ID", "LOCAL_RCMS_ID", true, "LOCAL_RCMS_ID", columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("RCM门店ID", "RCMS_ID", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("门店名称", "SHOP_NM", false, null, columnName, Gravity.LEFT));
		table.addHeader(new HeaderItem("城市", "CITY_NM", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("MCS门店ID", "SHOP_ID", false, null, columnModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("地址", "ADDR_TXT", false, null, columnAddress, Gravity.LEFT));
		// The saved list is not paged, so page number and page count are both 0 and only the count
		// is real; 5 saved records give 0, 0, 5.
		activity.tempSavedLayout.addView(TableViews.buildPagedTableWithCount(activity, table, localRecords, true, 0, 0, activity.totalCount),
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (localRecords.size() == 0) {
			TextView txtEmpty = new TextView(activity);
			txtEmpty.setPadding(0, 30, 0, 0);
			txtEmpty.setText("暂时没有本地记录...");
			txtEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.nDefaultTextSize);
			txtEmpty.setTextColor(Color.BLUE);
			activity.tempSavedLayout.addView(txtEmpty, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}
}
