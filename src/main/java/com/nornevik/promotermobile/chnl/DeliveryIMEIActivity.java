/*
 * Shows the IMEIs saved on the device for one shop, whose code and name come from the launching
 * Intent, and lets the user add, delete and submit them. Each save, delete and load creates a new
 * DeliveryService scoped by the shop code. loadImeis then rebuilds the whole panel through
 * paintLayout. onClick dispatches on view id or tag. Single entry opens a reusable dialog. Batch
 * scan and selection start other activities whose string lists are saved in onActivityResult.
 * Submit runs DeliveryIMEISubmitTask with the shop code. onSubmitSuccess clears the submitted
 * records locally and finishes with result code 1000 and a summary of the document.
 */
package com.nornevik.promotermobile.chnl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryIMEIData;
import com.nornevik.promotermobile.chnl.result.DeliveryIMEIDataResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;
import java.util.Map;

public class DeliveryIMEIActivity extends BaseActivity {

	private ImageView backButton;

	/**
	 * Keys every local save, delete and load, and is sent as the submit keyword; stays null if the
	 * Intent has no SHOP_CD extra.
	 */
	String shopCd = null;
	String shopNm = null;

	/**
	 * Built on the first single-entry click and reused afterwards. serialInput belongs to it and
	 * also receives the single-scan result for request code 1.
	 */
	private AlertDialog serialDialog = null;
	EditText serialInput = null;
	/**
	 * Read once in onCreate; paintLayout uses boldColor for row labels and textColor for values
	 * and notes.
	 */
	int boldColor;
	int textColor;

	/**
	 * Replaced by a new task on every submit click.
	 */
	DeliveryIMEISubmitTask submitTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("DELV0001");
		super.onCreate(savedInstanceState);

		backButton = new ImageView(this);
		// The tag, not the id, is what onClick matches to finish this screen.
		backButton.setTag("backShopListButton");
		backButton.setId(1);
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);

		Intent params = getIntent();
		shopCd = params.getStringExtra("SHOP_CD");
		shopNm = params.getStringExtra("SHOP_NM");

		textColor = getResources().getColor(R.color.n_report_condition_font_color);
		boldColor = getResources().getColor(R.color.n_bold_fontcolor);

		// Paints the panel straight away from local storage, so the list shows before any user
		// action.
		loadImeis();
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		// The scanner icon lives inside the single-entry dialog; request code 1 routes its result
		// back into serialInput.
		if (R.id.serlNOScanner == v.getId()) {
			// 通过隐式调用 扫描条码
			Intent intent = new Intent("com.nornevik.promotermobile.SCAN");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(intent, 1);

		} else if (v.getTag() != null) {
			if (v.getTag().toString().startsWith("imei_")) {
				String tagval = v.getTag().toString();
				// Takes everything after the first underscore, so "imei_a_b" yields "a_b"; that
				// suffix is passed through StringUtils.decode before it reaches the delete
				// listener.
				String imei = tagval.substring(tagval.indexOf('_') + 1);

				AlertDialog.Builder deleteAlertDialogBuilder = new AlertDialog.Builder(this);
				deleteAlertDialogBuilder.setTitle("信息提示");
				deleteAlertDialogBuilder.setIcon(R.drawable.icon_dialog_quit);
				deleteAlertDialogBuilder
						.setMessage("您确认从本地删除该记录吗？")
						.setCancelable(false)
						.setPositiveButton("是",
								new DeliveryIMEIDeleteConfirmListener(this, StringUtils.decode(imei, "")))
						.setNegativeButton("否", new DeliveryIMEIDismissListener(this));

				AlertDialog deleteAlertDialog = deleteAlertDialogBuilder.create();
				deleteAlertDialog.show();

			} else if (v.getTag().toString().equals("singleIMEI")) {
				if (null != serialDialog) {
					// Clears the last entry so a reopened dialog starts empty.
					serialInput.setText("");
					serialDialog.show();
				} else {
					// 弹出输入窗口
					LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = factory.inflate(R.layout.psi_item_add_dialog, (ViewGroup) findViewById(R.id.psi_item_add_root));
					// 清除输入框焦点
					serialInput = (EditText) view.findViewById(R.id.serlNOEditText);
					serialInput.clearFocus();
					// The dimension is in pixels and is truncated to int for setWidth.
					int inputWidth = (int) (getResources().getDimension(R.dimen.rcmshop_edittext_long));
					serialInput.setWidth(inputWidth);

					// 扫描按钮
					ImageView serialScanner = (ImageView) view.findViewById(R.id.serlNOScanner);
					serialScanner.setOnClickListener(this);
					AlertDialog.Builder serialBuilder = new AlertDialog.Builder(this);
					serialBuilder.setTitle(navTxt);
					serialBuilder.setIcon(R.drawable.icon_dialog_product);
					serialBuilder.setView(view);
					serialBuilder.setCancelable(false);
					// Saving, back-key and cancel handling are delegated to listener classes that
					// receive this activity.
					serialBuilder.setPositiveButton("本地保存", new DeliveryIMEIAddListener(this));
					serialBuilder.setOnKeyListener(new DeliveryIMEIBackKeyListener(this));
					serialBuilder.setNegativeButton("取消", new DeliveryIMEIForceCloseListener(this));
					serialDialog = serialBuilder.create();
					// 显示
					serialDialog.show();
				}
			} else if (v.getTag().toString().equals("multiIMEI")) {
				// Batch scan uses request code 2; onActivityResult treats it the same as selection
				// (3).
				Intent intent = new Intent("com.nornevik.promotermobile.SCANXP");
				intent.setPackage("com.nornevik.promotermobile");
				startActivityForResult(intent, 2);
			} else if (v.getTag().toString().equals("selectIMEI")) {
				Intent intent = new Intent();
				intent.setClass(this, SerialForDeliveryActivity.class);
				this.startActivityForResult(intent, 3);
			} else if (v.getTag().toString().equals("submitIMEI")) {
				// The form carries only the shop code as its keyword; no page or row values are
				// set.
				DeliverySearchForm form = new DeliverySearchForm();
				form.setKeyword(shopCd);
				submitTask = new DeliveryIMEISubmitTask(DeliveryIMEIActivity.this, (byte) 0);
				submitTask.execute(form);
			} else if ("backShopListButton".equalsIgnoreCase(v.getTag().toString())) {
				this.finish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled scan, is ignored.
		if ((RESULT_OK == resultCode) && (RESULT_OK == resultCode)) {
			if (requestCode == 1) {
				String result = data.getStringExtra("SCAN_RESULT");
				// Only fills the input field; nothing is stored until the dialog's save button is
				// pressed.
				serialInput.setText(result);
			} else if ((requestCode == 2) || (requestCode == 3)) {
				List<String> scanResults = data.getStringArrayListExtra("SCAN_RESULT");
				DeliveryService service = new DeliveryService(this.getApplicationContext());
				// Each returned code is saved one by one, then the panel is repainted once, so a
				// list of 5 codes causes 5 saves and 1 reload.
				for (String string : scanResults) {
					service.saveLocalImei(shopCd, string);
				}
				loadImeis();
			}
		}
	}

	/**
	 * 从本地删除IMEI
	 */
	void deleteLocalImei(String imei) {
		// Does not repaint; the table stays as it was until loadImeis runs again.
		new DeliveryService(this.getApplicationContext()).deleteLocalImei(shopCd, imei);
	}

	/**
	 * 本地保存IMEI
	 */
	void saveLocalImei(String imei) {
		// Like deleteLocalImei, this stores without refreshing the view.
		new DeliveryService(this.getApplicationContext()).saveLocalImei(shopCd, imei);
	}

	/**
	 * 加载本地IMEI
	 */
	final void loadImeis() {
		DeliveryService service = new DeliveryService(this.getApplicationContext());
		List<DeliveryIMEIData> imeis = service.loadLocalImeis(shopCd);
		paintLayout(imeis);
	}

	/**
	 * 提交成功后删除本地记录并返回结果
	 */
	void onSubmitSuccess(DeliveryIMEIDataResult result) {
		DeliveryService service = new DeliveryService(this.getApplicationContext());
		// Deletes by each returned record's own shop code and IMEI, not by shopCd, so only the
		// records the server sent back are removed.
		for (DeliveryIMEIData rec : result.getDatas()) {
			service.deleteLocalImei(rec.getShopCD(), rec.getImei());
		}
		Toast.makeText(this.getApplicationContext(), "已提交保存", Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.putExtra("docNO", result.getDocNO());
		intent.putExtra("shopId", shopCd);
		intent.putExtra("shopNM", shopNm);
		intent.putExtra("statusNM", "提交");
		intent.putExtra("statusCD", "REQC");
		// The quantity is the number of returned records, e.g. 3 records give "3".
		intent.putExtra("amt", String.valueOf(result.getDatas().size()));
		// Result code 1000 is the value DeliveryListActivity's onActivityResult checks before it
		// reloads its list.
		this.setResult(1000, intent);
		this.finish();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void paintLayout(final Object data) {
		// The panel is rebuilt from scratch on every call, so old rows never linger.
		panelLayout.removeAllViews();
		// data must be a non-null list, because the count row reads imeis.size() before the
		// table's null check.
		List<DeliveryIMEIData> imeis = (List<DeliveryIMEIData>) data;
		TableLayout headerLayout = new TableLayout(this);
		headerLayout.setPadding(paddingLeft, 0, 0, paddingLeft);

		// Header table of two label/value rows, shop name then record count; the label view is
		// reused across both rows.
		TableRow trP1 = new TableRow(this);
		TextView textView11;

		// 商场
		{
			textView11 = new TextView(this);
			textView11.setSingleLine(true);
			textView11.setText("商场：");
			textView11.setTextColor(boldColor);
			textView11.setGravity(Gravity.RIGHT);
			textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView textView12 = new TextView(this);
			textView12.setSingleLine(true);
			textView12.setText(shopNm);
			textView12.setTextColor(textColor);
			textView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			trP1.addView(textView11);
			trP1.addView(textView12);

		}

		headerLayout.addView(trP1);

		// 数量
		trP1 = new TableRow(this);
		{
			textView11 = new TextView(this);
			textView11.setSingleLine(true);
			textView11.setText("数量：");
			textView11.setTextColor(boldColor);
			textView11.setGravity(Gravity.RIGHT);
			textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView textView12 = new TextView(this);
			textView12.setSingleLine(true);
			textView12.setText(String.valueOf(imeis.size()));
			textView12.setTextColor(textColor);
			textView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			trP1.addView(textView11);
			trP1.addView(textView12);
		}
		headerLayout.addView(trP1);

		// 操作
		TableLayout layoutButton = new TableLayout(this);
		layoutButton.setPadding(10, 5, 10, 10);
		layoutButton.setColumnStretchable(1, true);

		// The row is added empty and fetched back with getChildAt(0) later to receive the link
		// panel.
		trP1 = new TableRow(this);
		trP1.setGravity(Gravity.RIGHT);
		layoutButton.addView(trP1);
		LinearLayout singlePanel = new LinearLayout(this);
		singlePanel.setPadding(0, 0, 0, 0);
		singlePanel.setOrientation(LinearLayout.HORIZONTAL);

		{
			// 单条扫描
			TextView singleImeiButton = new TextView(this);
			singleImeiButton.setTextColor(Color.BLUE);
			singleImeiButton.setPadding(10, 0, 10, 0);
			// Each of the four underlined links is told apart in onClick only by its tag.
			singleImeiButton.setTag("singleIMEI");
			singleImeiButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			singleImeiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			singleImeiButton.setOnClickListener(this);
			SpannableString singleImeiText = new SpannableString("＋单条扫码");
			singleImeiText.setSpan(new UnderlineSpan(), 0, singleImeiText.length(), 0);
			singleImeiButton.setText(singleImeiText);
			singlePanel.addView(singleImeiButton);

			// 批量扫码
			TextView multiImeiButton = new TextView(this);
			multiImeiButton.setTextColor(Color.BLUE);
			multiImeiButton.setPadding(10, 0, 10, 0);
			multiImeiButton.setTag("multiIMEI");
			multiImeiButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			multiImeiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			multiImeiButton.setOnClickListener(this);
			SpannableString multiImeiText = new SpannableString("＋批量扫码");
			multiImeiText.setSpan(new UnderlineSpan(), 0, multiImeiText.length(), 0);
			multiImeiButton.setText(multiImeiText);
			singlePanel.addView(multiImeiButton);

			// 选择模式
			TextView selectImeiButton = new TextView(this);
			selectImeiButton.setTextColor(Color.BLUE);
			selectImeiButton.setPadding(10, 0, 10, 0);
			selectImeiButton.setTag("selectIMEI");
			selectImeiButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			selectImeiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			selectImeiButton.setOnClickListener(this);
			SpannableString selectImeiText = new SpannableString("＋选择");
			selectImeiText.setSpan(new UnderlineSpan(), 0, selectImeiText.length(), 0);
			selectImeiButton.setText(selectImeiText);
			singlePanel.addView(selectImeiButton);

			// 提交
			TextView submitImeiButton = new TextView(this);
			submitImeiButton.setTextColor(Color.BLUE);
			submitImeiButton.setPadding(10, 0, 10, 0);
			submitImeiButton.setTag("submitIMEI");
			submitImeiButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			submitImeiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			submitImeiButton.setOnClickListener(this);
			SpannableString submitImeiText = new SpannableString("√提交");
			submitImeiText.setSpan(new UnderlineSpan(), 0, submitImeiText.length(), 0);
			submitImeiButton.setText(submitImeiText);
			singlePanel.addView(submitImeiButton);
		}

		TableRow rr = (TableRow) layoutButton.getChildAt(0);
		rr.addView(singlePanel);

		panelLayout.addView(headerLayout);
		panelLayout.addView(layoutButton);

		// 表格
		if ((imeis != null) && (imeis.size() != 0)) {
			// The IMEI table and its two help notes are shown only when at least one record
			// exists.
			Table imeiTable = new Table(true);

			imeiTable.setTextSize(defaultTextSize);
			int no = (int) getResources().getDimension(R.dimen.rebate_width_no);
			int imei = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
			int tp = (int) getResources().getDimension(R.dimen.rebate_width_tpnm);

			// The key "imei" shares its name with the "imei_" tag prefix that onClick treats as a
			// delete request.
			imeiTable.addHeader(new HeaderItem("IMEI",
					"imei",
					true,
					"imei",
					imei,
					Gravity.CENTER));
			// The result column reuses the IMEI column width.
			imeiTable.addHeader(new HeaderItem("保存结果",
					"result",
					false,
					null,
					imei,
					Gravity.CENTER));

			View table = TableViews.buildTable(this, imeiTable, imeis);

			panelLayout.addView(table);

			TextView exceptionStorage = new TextView(this);
			exceptionStorage.setPadding(paddingLeft, paddingLeft, 0, 0);
			exceptionStorage.setTextColor(textColor);
			exceptionStorage.setText("1、提交保存到服务器时，如果有错误记录，则需要删除错误IMEI，然后重新提交保存；");
			exceptionStorage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView saveResult = new TextView(this);
			saveResult.setText("2、保存成功后，本地记录会删除.");
			saveResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			saveResult.setPadding(paddingLeft, 0, 0, 0);
			saveResult.setTextColor(textColor);

			panelLayout.addView(exceptionStorage);
			panelLayout.addView(saveResult);
		} else {
			// An empty or null list shows this message in place of the table, while the header and
			// links stay visible.
			TextView emptyView = new TextView(this);
			emptyView.setText("暂时没有符合条件的数据");
			emptyView.setTextColor(Color.BLUE);
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			emptyView.setPadding(10, 20, 0, 0);
			panelLayout.addView(emptyView);
		}

	}
}
