/*
 * Screen with two tabs for a shop's serial-numbered items: a results tab filled by
 * ShopItemSearchTask and a pending tab listing serials saved on the device. Navigation-bar buttons
 * open a search dialog with a base date, or an add dialog where a serial is typed or scanned and
 * then saved locally through PsiItemStore. Saved serials are later sent by ShopItemUploadTask. The
 * helper listeners and tasks read and write this activity's package-visible fields and the
 * inherited progressDialog, so those fields are shared state. onCreate builds both tab layouts
 * before calling loadSearchData, because the search result writes into reportLayout and then
 * redraws pendingListLayout.
 */
package com.nornevik.promotermobile.psi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemListData;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSERLInfo;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShopPSIItemActivity extends TabActivity {

	/**
	 * This colour and boldFontColor are loaded in onCreate and are also used by ShopItemSearchTask
	 * to draw its report header.
	 */
	int conditionFontColor;

	int boldFontColor;

	private ImageView searchButton;

	private ImageView addButton;

	private Button saveButton;

	/**
	 * The search and add dialogs are built on first use and then reused, so their edit fields stay
	 * the same instances.
	 */
	private AlertDialog searchDialog = null;

	/**
	 * Stays null until the search dialog is first opened; while it is null, loadSearchData and
	 * ShopItemSearchTask use today's date.
	 */
	EditText baseDateEditText = null;

	private AlertDialog addDialog = null;

	/**
	 * Set when the add dialog is first built. onActivityResult writes scanned serials here, and a
	 * reused dialog clears it.
	 */
	EditText serialNoEditText = null;

	LinearLayout reportLayout;

	private LinearLayout pendingLayout;

	private ScrollView pendingScrollView;

	private LinearLayout pendingListLayout;

	/**
	 * Shop id and name come from the launching intent. The id scopes every local store read, save
	 * and upload.
	 */
	String shopId = null;

	String shopName = null;

	/**
	 * Replaced in onCreate by the intent's tab extra, which is null when that extra is absent, and
	 * then parsed into a tab index.
	 */
	private String tab = "0";

	String userId = null;

	/**
	 * References to the tasks in flight. The cancel listeners use these references to cancel a
	 * running task and then clear it.
	 */
	ShopItemSearchTask searchTask = null;

	ShopItemUploadTask uploadTask = null;

	/**
	 * The serial picked for deletion in the pending table, held between the tap and the answer in
	 * the confirmation dialog.
	 */
	String currentSerialNo = "";

	/**
	 * Receives the date chosen in the picker that onCreateDialog builds for id 1.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new ShopPsiDateSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SPSI0001");
		super.onCreate(savedInstanceState);

		userId = UserSessionStore.getInstance(ShopPSIItemActivity.this).getUserInfo().getUserId();

		// navigate bar (right): search button
		searchButton = new ImageView(ShopPSIItemActivity.this);
		// onClick uses ids 1 and 2 to tell the search and add buttons apart.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		// navigate bar (right): add button
		addButton = new ImageView(ShopPSIItemActivity.this);
		addButton.setId(2);
		addButton.setImageResource(R.drawable.n_nav_addnew);
		addButton.setOnClickListener(this);
		btnOtherArea.addView(addButton);

		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopID");
		shopName = intent.getStringExtra("shopNM");
		tab = intent.getStringExtra("tab");

		// psi charts
		reportLayout = new LinearLayout(ShopPSIItemActivity.this);
		reportLayout.setOrientation(LinearLayout.VERTICAL);
		reportLayout.setGravity(Gravity.TOP);
		// Tab 0 is the report and tab 1 is the pending list; onClick selects these indices when a
		// dialog opens.
		super.addTab("盘点结果", reportLayout);

		// pending to update
		pendingLayout = new LinearLayout(ShopPSIItemActivity.this);
		pendingLayout.setOrientation(LinearLayout.VERTICAL);
		pendingLayout.setGravity(Gravity.TOP);
		super.addTab("待提交", pendingLayout);

		super.paintLayout(null);

		// tab
		super.selectTab(StringUtils.parseTabIndex(tab));

		// pending
		conditionFontColor = getResources().getColor(R.color.n_report_condition_font_color);
		boldFontColor = super.getResources().getColor(R.color.n_bold_fontcolor);

		// The pending tab gets a fixed shop-name header, and the list below it is rebuilt by
		// refreshPendingList.
		TableLayout tableLayout = new TableLayout(ShopPSIItemActivity.this);
		tableLayout.setPadding(paddingLeft, 0, 0, paddingLeft);

		TableRow row = new TableRow(ShopPSIItemActivity.this);
		TextView shopNMLabel = new TextView(ShopPSIItemActivity.this);
		shopNMLabel.setSingleLine(true);
		shopNMLabel.setText("商场：");
		shopNMLabel.setTextColor(boldFontColor);
		shopNMLabel.setGravity(Gravity.RIGHT);
		shopNMLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView shopNM = new TextView(ShopPSIItemActivity.this);
		shopNM.setSingleLine(true);
		shopNM.setText(shopName);
		shopNM.setTextColor(conditionFontColor);
		shopNM.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		row.addView(shopNMLabel);
		row.addView(shopNM);
		tableLayout.addView(row);
		pendingLayout.addView(tableLayout);

		pendingScrollView = new ScrollView(ShopPSIItemActivity.this);
		pendingLayout.addView(pendingScrollView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		pendingListLayout = new LinearLayout(ShopPSIItemActivity.this);
		pendingListLayout.setOrientation(LinearLayout.VERTICAL);
		pendingScrollView.addView(pendingListLayout);

		// download initial list data
		loadSearchData();
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own views first; the ids and tags below then pick this
		// screen's action.
		super.onClick(view);

		if (1 == view.getId()) {
			// A reused search dialog keeps the last date entered, and the report tab is selected
			// either way.
			if (searchDialog != null) {
				searchDialog.show();
			} else {
				LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View textEntryView = li.inflate(R.layout.psi_item_search_dialog, (ViewGroup) findViewById(R.id.psi_item_search_root));

				baseDateEditText = (EditText) textEntryView.findViewById(R.id.baseYMDEditText);
				baseDateEditText.setCursorVisible(false);
				baseDateEditText.setText(DateUtil.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime()));
				// The field is not typed into: its cursor is hidden, and tapping it opens the date
				// picker through showDialog(1).
				baseDateEditText.setOnClickListener(new DatePickerClickListener(this));

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setIcon(R.drawable.icon_dialog_product);
				builder.setView(textEntryView);
				// The dialog is not cancellable, so it closes only through its buttons and key
				// listener.
				builder.setCancelable(false);
				builder.setPositiveButton("查询", new ShopPsiForceDismissListener(this));
				builder.setOnKeyListener(new ShopPsiBackKeyListener(this));
				builder.setNegativeButton("取消", new ShopPsiCancelOnShowListener(this));
				searchDialog = builder.create();
				searchDialog.show();
			}
			super.selectTab(0);

		} else if (2 == view.getId()) {
			if (addDialog != null) {
				// A reused add dialog starts with an empty serial field.
				serialNoEditText.setText("");
				addDialog.show();
			} else {
				LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View textEntryView = li.inflate(R.layout.psi_item_add_dialog, (ViewGroup) findViewById(R.id.psi_item_add_root));

				serialNoEditText = (EditText) textEntryView.findViewById(R.id.serlNOEditText);
				serialNoEditText.clearFocus();
				int editWidth = (int) getResources().getDimension(R.dimen.rcmshop_edittext_long);
				serialNoEditText.setWidth(editWidth);

				ImageView scannerButton = (ImageView) textEntryView.findViewById(R.id.serlNOScanner);
				scannerButton.setOnClickListener(this);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setIcon(R.drawable.icon_dialog_product);
				builder.setView(textEntryView);
				builder.setCancelable(false);
				builder.setPositiveButton("本地保存", new ShopPsiValidatedConfirmListener(this));
				builder.setOnKeyListener(new ShopPsiBackKeyHandler(this));
				builder.setNegativeButton("取消", new ShopPsiCancelOnShowHandler(this));
				addDialog = builder.create();
				addDialog.show();
			}
			super.selectTab(1);

		} else if (R.id.serlNOScanner == view.getId()) {
			Intent it = new Intent("com.nornevik.promotermobile.SCAN");
			it.setPackage("com.nornevik.promotermobile");
			startActivityForResult(it, view.getId());

		} else if (view.getTag() != null) {
			if (view.getTag().toString().startsWith("serlNO_")) {
				String tagId = view.getTag().toString();
				// The serial is the text after the first underscore; for example, tag
				// serlNO_AB12345678901 gives AB12345678901.
				currentSerialNo = StringUtils.defaultString(tagId.substring(tagId.indexOf('_') + 1), "");
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("商场PSI");
				ad.setIcon(R.drawable.icon_dialog_quit);
				ad.setMessage("确定删除此临时记录").setCancelable(false).setPositiveButton("是", new ShopPsiConfirmListener(this))
						.setNegativeButton("否", new ShopPsiDismissListener(this));
				ad.create().show();

			} else if (view.getTag().toString().startsWith("SAVE_SERVER")) {
				// uploadPending returns as soon as the task has started, so the button becomes
				// clickable again before the upload finishes.
				saveButton.setClickable(false);
				uploadPending();
				saveButton.setClickable(true);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// date picker for the base date
			case 1:
				// showDialog keeps the dialog it gets here, so the picker starts at today's date
				// only the first time it opens in this activity instance.
				dialog = new DatePickerDialog(this, dateSetListener, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
						.getInstance().get(Calendar.DAY_OF_MONTH));
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Only a successful result for the scanner request fills the field. serialNoEditText is
		// set by then because the scanner button lives inside the add dialog.
		if (resultCode == RESULT_OK && resultCode == RESULT_OK && requestCode == R.id.serlNOScanner) {
			String scanResult = intent.getStringExtra("SCAN_RESULT");
			serialNoEditText.setText(scanResult);
		}
	}

	/**
	 * Returns what saveLocalItem returns, or shows a toast and returns false when the serial is
	 * empty or the wrong length. For example, a 10-character serial returns false, and a
	 * 12-character one reaches the store.
	 */
	boolean saveSerialLocally(String serlNO) {
		ShopPSIItemSERLInfo info = new ShopPSIItemSERLInfo();
		info.setShopID(shopId);
		info.setSerlNO(serlNO);
		info.setUserID(userId);
		// serial numbers must have 11 to 15 characters
		if (!StringUtils.isEmpty(serlNO) && StringUtils.defaultString(serlNO, "").length() >= 11
				&& StringUtils.defaultString(serlNO, "").length() <= 15) {
			PsiItemStore itemStore = new PsiItemStore(this.getApplicationContext());
			return itemStore.saveLocalItem(info);
		}
		Toast.makeText(this.getApplicationContext(), "请填写序列号（11~15位）", Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * Builds upload entries from the items stored locally for this shop, carrying only the shop id
	 * and serial. If nothing is stored, it shows a toast and starts no task.
	 */
	private void uploadPending() {
		PsiItemStore itemStore = new PsiItemStore(this.getApplicationContext());
		List<ShopPSIItemListData> results = itemStore.loadLocalItems(shopId);
		if (results == null || results.size() == 0) {
			Toast.makeText(this.getApplicationContext(), "沒有需要上传的数据", Toast.LENGTH_LONG).show();
		} else {
			List<ShopPSIItemSERLInfo> serials = new ArrayList<ShopPSIItemSERLInfo>();
			for (ShopPSIItemListData d : results) {
				ShopPSIItemSERLInfo i = new ShopPSIItemSERLInfo();
				i.setShopID(shopId);
				i.setSerlNO(d.getSerlNO());
				serials.add(i);
			}

			// The reference is kept so that ShopItemUploadCancelListener can stop the task.
			uploadTask = new ShopItemUploadTask(this);
			uploadTask.execute(serials);
		}
	}

	/**
	 * The query date is the search dialog's date with its dashes removed, turning yyyy-MM-dd into
	 * yyyyMMdd. If that field is missing or empty, today's date is used in the same yyyyMMdd form.
	 */
	final void loadSearchData() {
		ShopPSIItemSearchForm searchForm = new ShopPSIItemSearchForm();
		searchForm.setShopID(shopId);
		if (baseDateEditText != null && baseDateEditText.getText() != null && !"".equals(baseDateEditText.getText().toString())) {
			searchForm.setBaseYMD(baseDateEditText.getText().toString().replaceAll("-", ""));
		} else {
			searchForm.setBaseYMD(DateUtil.formatToday("yyyyMMdd"));
		}

		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		searchTask = new ShopItemSearchTask(this);
		searchTask.execute(searchForm);
	}

	/**
	 * Rebuilds the pending tab from the items stored locally for this shop. It shows either an
	 * empty message, or a table followed by the upload button and three notes.
	 */
	protected final void refreshPendingList() {
		PsiItemStore itemStore = new PsiItemStore(this.getApplicationContext());
		List<ShopPSIItemListData> results = itemStore.loadLocalItems(shopId);

		pendingListLayout.removeAllViews();
		if (results == null || results.size() == 0) {
			TextView empty = new TextView(ShopPSIItemActivity.this);
			empty.setText("暂时没有符合条件的数据");
			empty.setTextColor(Color.BLUE);
			empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			empty.setPadding(10, 20, 0, 0);
			pendingListLayout.addView(empty);

		} else {
			// line and title display
			int customize_width_serlno = (int) getResources().getDimension(R.dimen.rebate_width_serlno);
			int customize_width_no = (int) getResources().getDimension(R.dimen.rebate_width_no);

			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			table.addHeader(new HeaderItem("序号", "no", false, null, customize_width_no, Gravity.CENTER));
			table.addHeader(new HeaderItem("序列号", "serlNO", true, "serlNO", customize_width_serlno, Gravity.LEFT));
			// The result column is as wide as the number and serial columns together.
			table.addHeader(new HeaderItem("保存结果", "result", false, null, customize_width_no + customize_width_serlno, Gravity.LEFT));
			pendingListLayout.addView(TableViews.buildTable(this, table, results, true));

			LinearLayout refreshLayout = new LinearLayout(ShopPSIItemActivity.this);
			refreshLayout.setPadding(10, 10, 10, 10);
			refreshLayout.setOrientation(LinearLayout.HORIZONTAL);
			refreshLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.setMargins(20, 0, 0, 0);

			// A new button is created on each rebuild, so saveButton stays null until the list has
			// held items. Its SAVE_SERVER tag sends clicks to uploadPending through onClick.
			saveButton = new Button(ShopPSIItemActivity.this);
			saveButton.setTag("SAVE_SERVER");
			saveButton.setText("　保存到服务器　");
			saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			saveButton.setTextColor(btnColor);
			saveButton.setBackgroundResource(R.drawable.n_btn);
			saveButton.setOnClickListener(this);
			refreshLayout.addView(saveButton);
			saveButton.setLayoutParams(p);

			pendingListLayout.addView(refreshLayout);

			TextView message = new TextView(ShopPSIItemActivity.this);
			message.setPadding(paddingLeft, paddingLeft, 0, 0);
			message.setTextColor(conditionFontColor);
			message.setText("1、未提交的数据，不体现在盘点结果中；");
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			pendingListLayout.addView(message);

			message = new TextView(ShopPSIItemActivity.this);
			message.setText("2、建议使用WIFI/4G/3G等网络环境；");
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			message.setPadding(paddingLeft, 0, 0, 0);
			message.setTextColor(conditionFontColor);
			pendingListLayout.addView(message);

			message = new TextView(ShopPSIItemActivity.this);
			message.setText("3、提交后请确认结果，保存失败的数据请删除。");
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			message.setPadding(paddingLeft, 0, 0, 0);
			message.setTextColor(conditionFontColor);
			pendingListLayout.addView(message);
		}
	}
}
