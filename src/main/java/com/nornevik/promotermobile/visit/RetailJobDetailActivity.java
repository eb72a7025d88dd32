/*
 * Shows the detail of one retail job for a shop and records whether each of its handling steps is
 * resolved. onCreate splits the "key" intent extra into five parts, looks up the shop locally and
 * starts RetailJobDetailLoadTask. paintLayout receives a VisitRetailJobInfoDetail and builds a
 * two-column table of shop data, type-specific items and the handling history. For each
 * unconfirmed handle, paintLayout also adds a date field, a description input and two buttons, all
 * tagged with the handle number. onClick uses that number to find the handle's inputs and sends a
 * VisitRetailJobInfoHandle to RetailJobSubmitTask. onCreateDialog seeds its date picker from
 * whichever date view confirmDateView points to.
 */
package com.nornevik.promotermobile.visit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobEDU;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobFVOC;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoHandle;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobRREP;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobSCHG;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * 终端问题事务 - 详细活动
 */
public class RetailJobDetailActivity extends BaseActivity {

	/**
	 * Loaded in onCreate from the shop id in the key. The load task is started only when this is
	 * non-null, so paintLayout can read the shop's name and address without a null check.
	 */
	private Shop shop;
	/**
	 * The single child of the ScrollView. paintLayout empties and refills it, and onClick searches
	 * it by tag for each handle's date view and description input.
	 */
	private LinearLayout detailContainer;

	int defaultWidth = 157;
	int defaultHeight = 130;
	/**
	 * planYmd, retailJobTp, productId and displayId start as empty strings and shopId as null.
	 * onCreate fills all five from the key, and onClick copies all five into every handle record
	 * it submits.
	 */
	String planYmd = "";// 拜访日期
	String retailJobTp = "";// 问题类型
	String shopId;
	String productId = "";
	String displayId = "";
	
	/**
	 * Shared by paintLayout, onClick and onCreateDialog. It holds the last date view built or
	 * looked up, which is the one the date picker reads its starting date from.
	 */
	TextView confirmDateView = null;
	/**
	 * Overwritten for each unconfirmed handle that gets an input, so after painting it holds only
	 * the last one. The buttons look their own input up again by its "DESC_" tag.
	 */
	private EditText confirmDescriptionInput = null;

	// 照片
	ImageView hardwarePictureView = null;

	// 确认日期
	private DatePickerDialog.OnDateSetListener dateSetListener = new RetailJobDateSetListener(this);

	final Handler handler = new RetailJobImageHandler(this);

	/**
	 * Builds the empty frame, validates and splits the key, and starts loading. If the key is bad
	 * or the shop is unknown, the activity finishes and nothing is painted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate runs, so it is already in place while the base
		// class initialises.
		super.setMenuId("NOTC0020");
		super.onCreate(savedInstanceState);
		// The inherited btnOtherArea, panelLayout and navigatorText are used only after
		// super.onCreate. The return button carries the "BTN_RETURN" tag that onClick checks for.
		ImageView imageView = new ImageView(this);
		imageView.setTag("BTN_RETURN");
		imageView.setImageResource(R.drawable.n_nav_backlist);
		imageView.setOnClickListener(this);
		RetailJobDetailActivity.this.btnOtherArea.addView(imageView);
		navigatorText.setText("终端业务 - 详细");

		Intent intent = getIntent();
		String key = intent.getStringExtra("key");
		// indexOf and lastIndexOf are equal when the key has no underscore (both -1) or exactly
		// one, so a key needs at least two underscores to get past this check.
		if (key == null || "".equals(key) || key.indexOf("_") == key.lastIndexOf("_")) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			RetailJobDetailActivity.this.finish();
			System.gc();
		} else {
			// A ScrollView takes a single child, so all content goes into detailContainer. Its
			// padding here is a placeholder that paintLayout replaces.
			ScrollView scrollView = new ScrollView(this);
			RetailJobDetailActivity.this.panelLayout.addView(scrollView);

			detailContainer = new LinearLayout(this);
			detailContainer.setPadding(0, 10, 0, 10);
			detailContainer.setGravity(Gravity.CENTER_HORIZONTAL);
			scrollView.addView(detailContainer, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			// The split takes five parts from around the underscores. For example, "A_B_C_D_E"
			// gives planYmd "A" and retailJobTp "E", leaving the middle "B_C_D".
			planYmd = key.substring(0, key.indexOf("_"));
			retailJobTp = key.substring(key.lastIndexOf("_") + 1);
			// From the middle "B_C_D", shopId is "B" (before its first underscore), productId is
			// "C" (between its first and last) and displayId is "D" (after its last).
			key = key.substring(key.indexOf("_") + 1, key.lastIndexOf("_"));
			this.shopId = key.substring(0, key.indexOf("_"));
			productId = key.substring(key.indexOf("_") + 1, key.lastIndexOf("_"));
			displayId = key.substring(key.lastIndexOf("_") + 1);
			// The shop comes from the local repository only, keyed by the shop id parsed from the
			// key.
			this.shop = new LocalDataRepository(this).getShopById(this.shopId);

			// An unknown shop finishes the activity without a message, unlike the bad-key path
			// above, which shows a toast.
			if (this.shop == null) {
				finish();
			} else {
				(new RetailJobDetailLoadTask(this, (byte) 0)).execute();
			}
		}

	}

	/**
	 * Dispatches on the string tag of the clicked view. Views without a tag are ignored after the
	 * base class has handled the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			if (tag.equals("BTN_RETURN")) {
				finish();
				System.gc();
			} else if (tag.startsWith("CALENDAR_")) {
				this.confirmDateView = (TextView) v;
				this.showDialog(StringUtils.toInt(tag.substring(tag.lastIndexOf("_") + 1)));
			} else if (tag.startsWith("OK_BTN_")) {
				// For a tag "OK_BTN_3", the suffix "3" gives handleNo 3 and the lookups use
				// "CALENDAR_3" and "DESC_3". Both views are added in the same paintLayout branch
				// as the buttons, so the lookups find them.
				int handleNo = StringUtils.toInt(tag.substring(tag.lastIndexOf("_") + 1));
				this.confirmDateView = (TextView) detailContainer.findViewWithTag("CALENDAR_" + tag.substring(tag.lastIndexOf("_") + 1));
				this.confirmDescriptionInput = (EditText) detailContainer.findViewWithTag("DESC_" + tag.substring(tag.lastIndexOf("_") + 1));
				String confirmDate = this.confirmDateView.getText().toString();

				VisitRetailJobInfoHandle info = new VisitRetailJobInfoHandle();
				info.setPlanYMD(this.planYmd);
				info.setShopId(this.shopId);
				info.setProductId(this.productId);
				info.setDisplayId(this.displayId);
				info.setRetailJobTP(this.retailJobTp);
				info.setHandleNO(handleNo);
				info.setConfirmDate(confirmDate);
				// "Done" sends confirm type "0001" and accepts an empty description. The
				// "unresolved" path below sends "0002" instead.
				info.setConfirmTP("0001");
				info.setConfirmDescription(StringUtils.defaultString(this.confirmDescriptionInput.getText().toString(), ""));
				(new RetailJobSubmitTask(this, (byte) 0)).execute(new VisitRetailJobInfoHandle[] { info });
			} else if (tag.startsWith("TODO_BTN_")) {
				// Same handle-number lookup as the "Done" path. The difference is that this path
				// requires a description before anything is submitted.
				int handleNo = StringUtils.toInt(tag.substring(tag.lastIndexOf("_") + 1));
				this.confirmDateView = (TextView) detailContainer.findViewWithTag("CALENDAR_" + tag.substring(tag.lastIndexOf("_") + 1));
				this.confirmDescriptionInput = (EditText) detailContainer.findViewWithTag("DESC_" + tag.substring(tag.lastIndexOf("_") + 1));
				// This is the date view tied to handleNo.
				String confirmDate = this.confirmDateView.getText().toString();
				String confirmDescription = StringUtils.defaultString(this.confirmDescriptionInput.getText().toString(), "");

				// The text is compared exactly against "", so only a truly empty input is rejected
				// with a toast. A description made only of spaces still gets submitted.
				if ("".equals(confirmDescription)) {
					Toast.makeText(getApplicationContext(), "未解决时，请填写问题说明", Toast.LENGTH_LONG).show();
				} else {

					VisitRetailJobInfoHandle info = new VisitRetailJobInfoHandle();
					info.setPlanYMD(this.planYmd);
					info.setShopId(this.shopId);
					info.setProductId(this.productId);
					info.setDisplayId(this.displayId);
					info.setRetailJobTP(this.retailJobTp);
					info.setHandleNO(handleNo);
					info.setConfirmDate(confirmDate);
					info.setConfirmTP("0002");
					info.setConfirmDescription(StringUtils.defaultString(this.confirmDescriptionInput.getText().toString(), ""));
					(new RetailJobSubmitTask(this, (byte) 0)).execute(new VisitRetailJobInfoHandle[] { info });
				}
			}
		}
	}

	/**
	 * Rebuilds the whole detail from a VisitRetailJobInfoDetail. A null object leaves the current
	 * content untouched. Layout: header rows, five shop and job rows, one block per type-specific
	 * item, then the result section with one block per handle.
	 */
	@Override
	protected void paintLayout(Object object) {
		if (object != null) {
			VisitRetailJobInfoDetail detail = (VisitRetailJobInfoDetail) object;

			// getDimension returns pixels as a float, and the cast drops the fraction. per1 is the
			// left indent, per2 the gap above ordinary rows, per3 the gap above section headers,
			// and per5 the gap between a header icon and its text.
			int per1 = (int) getResources().getDimension(R.dimen.n_detail_padding_left);
			int per2 = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top);
			int per3 = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
			int per5 = (int) getResources().getDimension(R.dimen.n_detail_btn_split_padding);
			int fColor = getResources().getColor(R.color.n_detail_fontcolor); // 字体默认颜色
			int bfColor = getResources().getColor(R.color.n_bold_fontcolor); // 加粗显示时颜色

			// Clearing first lets a repeated call replace the content instead of adding a second
			// copy.
			detailContainer.removeAllViews();
			detailContainer.setPadding(per1, per3, per1, per3);

			TableLayout tLayout = new TableLayout(this);
			// Column 0 holds the right-aligned labels and column 1 the values, which stretch to
			// fill the remaining width.
			tLayout.setColumnStretchable(1, true);// 设置第2列自动填充
			detailContainer.addView(tLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			/** 第1行. */
			TableRow row1 = new TableRow(this);
			tLayout.addView(row1);

			LinearLayout lLayout = new LinearLayout(this);
			lLayout.setGravity(Gravity.CENTER_VERTICAL);
			lLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.n_ic_title);
			TextView textView = new TextView(this);
			textView.setPadding(per5, 0, 0, 0);
			textView.setText("基础信息");
			textView.setTextColor(fColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

			lLayout.addView(imageView);
			lLayout.addView(textView);
			row1.addView(lLayout);
			// The cast works only after row1.addView, because the row gives its child
			// TableRow.LayoutParams at that point. A span of 2 lets the header cover both the
			// label and the value columns.
			TableRow.LayoutParams params = (TableRow.LayoutParams) lLayout.getLayoutParams();
			params.span = 2;
			lLayout.setLayoutParams(params);

			/** 第2行-商场名称. */
			TableRow row2 = new TableRow(this);
			row2.setPadding(per1, per2, 0, 0);

			TextView label = new TextView(this);
			label.setText("商场：");
			label.setGravity(Gravity.RIGHT);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text = new TextView(this);
			text.setText(this.shop.getShopName());
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row2.addView(label);
			row2.addView(text);
			tLayout.addView(row2);

			/** 第3行-商场地址. */
			TableRow row3 = new TableRow(this);
			row3.setPadding(per1, per2, 0, 0);

			TextView label1 = new TextView(this);
			label1.setText("商场地址：");
			label1.setGravity(Gravity.RIGHT);
			label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text1 = new TextView(this);
			text1.setText(this.shop.getAddress());
			text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row3.addView(label1);
			row3.addView(text1);
			tLayout.addView(row3);

			/** 第4行-提交日期. */
			TableRow row4 = new TableRow(this);
			row4.setPadding(per1, per2, 0, 0);

			TextView label2 = new TextView(this);
			label2.setText("提交日期：");
			label2.setGravity(Gravity.RIGHT);
			label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text2 = new TextView(this);
			text2.setText(detail.getVisitPlanYmd());
			text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row4.addView(label2);
			row4.addView(text2);
			tLayout.addView(row4);

			/** 第5行-问题类别. */
			TableRow row5 = new TableRow(this);
			row5.setPadding(per1, per2, 0, 0);

			TextView label3 = new TextView(this);
			label3.setText("问题类别：");
			label3.setGravity(Gravity.RIGHT);
			label3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text3 = new TextView(this);
			text3.setText(detail.getRetailJobTpName());
			text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row5.addView(label3);
			row5.addView(text3);
			tLayout.addView(row5);

			/** 第6行-产品. */
			TableRow row6 = new TableRow(this);
			row6.setPadding(per1, per2, 0, 0);

			TextView label4 = new TextView(this);
			label4.setText("产品：");
			label4.setGravity(Gravity.RIGHT);
			label4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text4 = new TextView(this);
			// Shows the product id parsed from the key as it is, not a name from the loaded
			// detail.
			text4.setText(this.productId);
			text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row6.addView(label4);
			row6.addView(text4);
			tLayout.addView(row6);

			/** 第7行-详细信息. */
			if (detail.getRetailJobTp().equals("SCHG")) {

				// The type that picks this branch comes from the loaded detail, not from the key.
				// Each SCHG item adds a titled header, a "changed to" row, a description row and
				// an empty spacer row. A type matching none of the four branches adds no item
				// rows.
				List<VisitRetailJobSCHG> list = detail.getListVisitRetailJobSCHG();
				for (VisitRetailJobSCHG one : list) {

					TableRow row7 = new TableRow(this);
					row7.setPadding(0, per3, 0, 0);
					tLayout.addView(row7);

					LinearLayout lLayout7 = new LinearLayout(this);
					lLayout7.setGravity(Gravity.CENTER_VERTICAL);
					lLayout7.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imageView7 = new ImageView(this);
					imageView7.setImageResource(R.drawable.n_ic_title);
					TextView textView7 = new TextView(this);
					textView7.setTextColor(fColor);
					textView7.setPadding(per5, 0, 0, 0);

					textView7.setText(one.getMarketVrjbSchgNm());
					textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

					lLayout7.addView(imageView7);
					lLayout7.addView(textView7);
					row7.addView(lLayout7);

					TableRow.LayoutParams params7 = (TableRow.LayoutParams) lLayout7.getLayoutParams();
					params7.span = 2;
					lLayout7.setLayoutParams(params7);

					TableRow row71 = new TableRow(this);
					row71.setPadding(per1, per2, 0, 0);

					TextView label71 = new TextView(this);
					label71.setText("修改为：");
					label71.setGravity(Gravity.RIGHT);
					label71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text71 = new TextView(this);
					text71.setText(one.getMarketChgNm());
					text71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row71.addView(label71);
					row71.addView(text71);
					tLayout.addView(row71);

					TableRow row72 = new TableRow(this);
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("问题描述：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text72 = new TextView(this);
					text72.setText(one.getMarketPrbmTxt());
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row72.addView(label72);
					row72.addView(text72);
					tLayout.addView(row72);

					TableRow row73 = new TableRow(this);
					row73.setPadding(0, 10, 0, 5);
					tLayout.addView(row73);
				}

			} else if (detail.getRetailJobTp().equals("RREP")) {// 维修

				// Each repair item gets optional detail rows, then repair items, a description, an
				// optional photo and a spacer.
				List<VisitRetailJobRREP> list = detail.getListVisitRetailJobRREP();

				for (VisitRetailJobRREP one : list) {

					TableRow row7 = new TableRow(this);
					row7.setPadding(0, per3, 0, 0);
					tLayout.addView(row7);

					LinearLayout lLayout7 = new LinearLayout(this);
					lLayout7.setGravity(Gravity.CENTER_VERTICAL);
					lLayout7.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imageView7 = new ImageView(this);
					imageView7.setImageResource(R.drawable.n_ic_title);

					// 这些产品不显示级别、联系人等详细信息
					boolean isSd = false;

					// productId comes from the key, so this choice is the same for every item. For
					// "GSM" the nine rows from level through completion time are skipped, leaving
					// only repair items, description and photo.
					if (productId.equals("GSM") || productId.equals("CDMA") || productId.equals("TABLET") || productId.equals("LTE") || productId.equals("DGC") || productId.equals("VPS"))
						isSd = true;

					if (!isSd) {
						TableRow rowd = new TableRow(this);
						rowd.setPadding(per1, per2, 0, 0);

						TextView labeld = new TextView(this);
						labeld.setText("级别：");
						labeld.setGravity(Gravity.RIGHT);
						labeld.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd = new TextView(this);
						textd.setText(one.getDispOrdHndlGDNM());
						textd.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd.addView(labeld);
						rowd.addView(textd);
						tLayout.addView(rowd);

						TableRow rowd1 = new TableRow(this);
						rowd1.setPadding(per1, per2, 0, 0);

						TextView labeld1 = new TextView(this);
						labeld1.setText("联系人：");
						labeld1.setGravity(Gravity.RIGHT);
						labeld1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd1 = new TextView(this);
						textd1.setText(one.getCntcPerNM());
						textd1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd1.addView(labeld1);
						rowd1.addView(textd1);
						tLayout.addView(rowd1);

						TableRow rowd2 = new TableRow(this);
						rowd2.setPadding(per1, per2, 0, 0);

						TextView labeld2 = new TextView(this);
						labeld2.setText("联系电话：");
						labeld2.setGravity(Gravity.RIGHT);
						labeld2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd2 = new TextView(this);
						textd2.setText(one.getCntcPerPhonNO());
						textd2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd2.addView(labeld2);
						rowd2.addView(textd2);
						tLayout.addView(rowd2);

						TableRow rowd3 = new TableRow(this);
						rowd3.setPadding(per1, per2, 0, 0);

						TextView labeld3 = new TextView(this);
						labeld3.setText("SAB担当：");
						labeld3.setGravity(Gravity.RIGHT);
						labeld3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd3 = new TextView(this);
						textd3.setText(one.getSabCntcPerNM());
						textd3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd3.addView(labeld3);
						rowd3.addView(textd3);
						tLayout.addView(rowd3);

						TableRow rowd4 = new TableRow(this);
						rowd4.setPadding(per1, per2, 0, 0);

						TextView labeld4 = new TextView(this);
						labeld4.setText("产品小类：");
						labeld4.setGravity(Gravity.RIGHT);
						labeld4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd4 = new TextView(this);
						textd4.setText(one.getDispDisTPNM());
						textd4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd4.addView(labeld4);
						rowd4.addView(textd4);
						tLayout.addView(rowd4);

						TableRow rowd5 = new TableRow(this);
						rowd5.setPadding(per1, per2, 0, 0);

						TextView labeld5 = new TextView(this);
						labeld5.setText("ULI类型：");
						labeld5.setGravity(Gravity.RIGHT);
						labeld5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd5 = new TextView(this);
						textd5.setText(one.getDispUliTPNM());
						textd5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd5.addView(labeld5);
						rowd5.addView(textd5);
						tLayout.addView(rowd5);

						TableRow rowd6 = new TableRow(this);
						rowd6.setPadding(per1, per2, 0, 0);

						TextView labeld6 = new TextView(this);
						labeld6.setText("接单时间：");
						labeld6.setGravity(Gravity.RIGHT);
						labeld6.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd6 = new TextView(this);
						textd6.setText(one.getReprRecvYMD());
						textd6.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd6.addView(labeld6);
						rowd6.addView(textd6);
						tLayout.addView(rowd6);

						TableRow rowd7 = new TableRow(this);
						rowd7.setPadding(per1, per2, 0, 0);

						TextView labeld7 = new TextView(this);
						labeld7.setText("损坏原因：");
						labeld7.setGravity(Gravity.RIGHT);
						labeld7.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd7 = new TextView(this);
						textd7.setText(one.getDmgeCausNM());
						textd7.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd7.addView(labeld7);
						rowd7.addView(textd7);
						tLayout.addView(rowd7);

						TableRow rowd8 = new TableRow(this);
						rowd8.setPadding(per1, per2, 0, 0);

						TextView labeld8 = new TextView(this);
						labeld8.setText("完工时间：");
						labeld8.setGravity(Gravity.RIGHT);
						labeld8.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView textd8 = new TextView(this);
						textd8.setText(one.getExEntrYMD());
						textd8.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						rowd8.addView(labeld8);
						rowd8.addView(textd8);
						tLayout.addView(rowd8);

					}

					TableRow row71 = new TableRow(this);
					row71.setPadding(per1, per2, 0, 0);

					TextView label71 = new TextView(this);
					label71.setText("维修项目：");
					label71.setGravity(Gravity.RIGHT);
					label71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text71 = new TextView(this);
					text71.setText(one.getHardwareRepairs());
					text71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row71.addView(label71);
					row71.addView(text71);
					tLayout.addView(row71);

					TableRow row72 = new TableRow(this);
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("问题描述：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text72 = new TextView(this);
					text72.setText(one.getHardwareTxt());
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row72.addView(label72);
					row72.addView(text72);
					tLayout.addView(row72);

					// Any path other than "" adds a photo row showing the shop_default
					// placeholder. Its ImageView is handed to the load thread started below.
					if (!"".equals(one.getHardwarePicturePath())) {
						// 照片
						TableRow row73 = new TableRow(this);
						row73.setPadding(per1, per2, 0, 0);

						TextView label73 = new TextView(this);
						label73.setText("照片：");
						label73.setGravity(Gravity.RIGHT);
						label73.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						LinearLayout lLayout73 = new LinearLayout(this);
						lLayout73.setGravity(Gravity.LEFT);

						ImageView text73 = new ImageView(this);
						text73.setBackgroundResource(R.drawable.bg_shopphoto);
						lLayout73.addView(text73);
						text73.setImageResource(R.drawable.shop_default);

						row73.addView(label73);
						row73.addView(lLayout73);
						tLayout.addView(row73);
						// A single field holds the photo view, the one of this item until the
						// next photo row; the load thread below takes it along.
						hardwarePictureView = text73;
					}
					{// 起动线程 加载图片文件
						// A thread is started only for a non-empty path, and the photo row above
						// exists in exactly that case, so hardwarePictureView is this item's view
						// when the thread gets it.
						String cacheUrl = StringUtils.defaultString(one.getHardwarePicturePath(), "");
						if (cacheUrl != null && !cacheUrl.equals("")) {

							// A path that is not an existing local file goes through
							// organizeImageUrl. If that returns null or an empty string, no load
							// thread is started.
							if (cacheUrl.length() > 0 && !new File(cacheUrl).exists()) {
								cacheUrl = organizeImageUrl(cacheUrl);
							}
							if (cacheUrl != null && !"".equals(cacheUrl)) {
								(new RetailJobImageLoadThread(this, hardwarePictureView, cacheUrl)).start();
							}
						}
					}

					// An empty row with vertical padding separates this item from the next.
					TableRow row73 = new TableRow(this);
					row73.setPadding(0, 10, 0, 5);
					tLayout.addView(row73);
				}

			} else if (detail.getRetailJobTp().equals("EDU")) { // 培训

				// Each training item's header shows the trainer's name, followed by content and
				// remark rows.
				List<VisitRetailJobEDU> list = detail.getListVisitRetailJobEDU();
				for (VisitRetailJobEDU one : list) {

					/** 第7行. */
					TableRow row7 = new TableRow(this);
					row7.setPadding(0, per3, 0, 0);
					tLayout.addView(row7);

					LinearLayout lLayout7 = new LinearLayout(this);
					lLayout7.setGravity(Gravity.CENTER_VERTICAL);
					lLayout7.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imageView7 = new ImageView(this);
					imageView7.setImageResource(R.drawable.n_ic_title);
					TextView textView7 = new TextView(this);
					textView7.setTextColor(fColor);
					textView7.setPadding(per5, 0, 0, 0);

					textView7.setText("培训人员 - " + one.getTrainUserNm());
					textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

					lLayout7.addView(imageView7);
					lLayout7.addView(textView7);
					row7.addView(lLayout7);

					TableRow.LayoutParams params7 = (TableRow.LayoutParams) lLayout7.getLayoutParams();
					params7.span = 2;
					lLayout7.setLayoutParams(params7);

					TableRow row71 = new TableRow(this);
					row71.setPadding(per1, per2, 0, 0);

					TextView label71 = new TextView(this);
					label71.setText("培训内容：");
					label71.setGravity(Gravity.RIGHT);
					label71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text71 = new TextView(this);
					text71.setText(one.getTrainEduNm());
					text71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row71.addView(label71);
					row71.addView(text71);
					tLayout.addView(row71);

					TableRow row72 = new TableRow(this);
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("备注：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text72 = new TextView(this);
					text72.setText(one.getTrainRemarkTxt());
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row72.addView(label72);
					row72.addView(text72);
					tLayout.addView(row72);

					TableRow row73 = new TableRow(this);
					row73.setPadding(0, 10, 0, 5);
					tLayout.addView(row73);
				}

			} else if (detail.getRetailJobTp().equals("FVOC")) {

				// Each feedback item has a fixed "内容" header, a project row and a detailed
				// description row.
				List<VisitRetailJobFVOC> list = detail.getListVisitRetailJobFVOC();
				for (VisitRetailJobFVOC one : list) {

					/** 第7行. */
					TableRow row7 = new TableRow(this);
					row7.setPadding(0, per3, 0, 0);
					tLayout.addView(row7);

					LinearLayout lLayout7 = new LinearLayout(this);
					lLayout7.setGravity(Gravity.CENTER_VERTICAL);
					lLayout7.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imageView7 = new ImageView(this);
					imageView7.setImageResource(R.drawable.n_ic_title);
					TextView textView7 = new TextView(this);
					textView7.setTextColor(fColor);
					textView7.setPadding(per5, 0, 0, 0);

					textView7.setText("内容");
					textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

					lLayout7.addView(imageView7);
					lLayout7.addView(textView7);
					row7.addView(lLayout7);

					TableRow.LayoutParams params7 = (TableRow.LayoutParams) lLayout7.getLayoutParams();
					params7.span = 2;
					lLayout7.setLayoutParams(params7);

					TableRow row71 = new TableRow(this);
					row71.setPadding(per1, per2, 0, 0);

					TextView label71 = new TextView(this);
					label71.setText("项目：");
					label71.setGravity(Gravity.RIGHT);
					label71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text71 = new TextView(this);
					text71.setText(one.getVocRepairsNm());
					text71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row71.addView(label71);
					row71.addView(text71);
					tLayout.addView(row71);

					TableRow row72 = new TableRow(this);
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("详细描述：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text72 = new TextView(this);
					text72.setText(one.getMemoTxt());
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row72.addView(label72);
					row72.addView(text72);
					tLayout.addView(row72);

					TableRow row73 = new TableRow(this);
					row73.setPadding(0, 10, 0, 5);
					tLayout.addView(row73);
				}
			}

			/** 处理结果 */
			TableRow rowResult = new TableRow(this);
			// The result section is added for every non-null detail, whatever the type. It shows
			// the overall status followed by one block per handle.
			rowResult.setPadding(0, per3, 0, 0);
			tLayout.addView(rowResult);

			LinearLayout lLayoutResult = new LinearLayout(this);
			lLayoutResult.setGravity(Gravity.CENTER_VERTICAL);
			lLayoutResult.setOrientation(LinearLayout.HORIZONTAL);

			ImageView imageViewResult = new ImageView(this);
			imageViewResult.setImageResource(R.drawable.n_ic_title);
			TextView textViewResult = new TextView(this);
			textViewResult.setTextColor(fColor);
			textViewResult.setPadding(per5, 0, 0, 0);
			textViewResult.setText("结果反馈");
			textViewResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

			lLayoutResult.addView(imageViewResult);
			lLayoutResult.addView(textViewResult);
			rowResult.addView(lLayoutResult);
			TableRow.LayoutParams params6 = (TableRow.LayoutParams) lLayoutResult.getLayoutParams();
			params6.span = 2;
			lLayoutResult.setLayoutParams(params6);

			TableRow row71 = new TableRow(this);
			row71.setPadding(per1, per2, 0, 0);

			TextView label71 = new TextView(this);
			label71.setText("处理状态：");
			label71.setGravity(Gravity.RIGHT);
			label71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			TextView text71 = new TextView(this);
			text71.setText(detail.getRetailJobStatusName());
			text71.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

			row71.addView(label71);
			row71.addView(text71);
			tLayout.addView(row71);

			// The null check sits inside the loop condition, so a null handle list skips the loop.
			// The list is fetched again on every test and access.
			for (int i = 0; detail.getVisitRetailJobInfoHandles() != null && i < detail.getVisitRetailJobInfoHandles().size(); i++) {
				// Every handle gets date, handler and result rows. What follows depends on whether
				// the handle already has a confirm type.
				VisitRetailJobInfoHandle handle = (VisitRetailJobInfoHandle) detail.getVisitRetailJobInfoHandles().get(i);

				TableRow rowh1 = new TableRow(this);
				rowh1.setPadding(per1, per2, 0, 0);

				TextView rowh11 = new TextView(this);
				rowh11.setTextColor(bfColor);
				rowh11.setText("处理日期：");
				rowh11.setGravity(Gravity.RIGHT);
				rowh11.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				TextView rowh12 = new TextView(this);
				rowh12.setTextColor(bfColor);
				rowh12.setText(handle.getHandelDate());
				rowh12.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				rowh1.addView(rowh11);
				rowh1.addView(rowh12);
				tLayout.addView(rowh1);

				TableRow rowh2 = new TableRow(this);// 处理人
				rowh2.setPadding(per1, per2, 0, 0);

				TextView rowh21 = new TextView(this);
				rowh21.setText("处 理 人：");
				rowh21.setGravity(Gravity.RIGHT);
				rowh21.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				TextView rowh22 = new TextView(this);
				rowh22.setText(handle.getHandleUserName());
				rowh22.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				rowh2.addView(rowh21);
				rowh2.addView(rowh22);
				tLayout.addView(rowh2);

				TableRow rowh3 = new TableRow(this);// 处理结果
				rowh3.setPadding(per1, per2, 0, 0);

				TextView rowh31 = new TextView(this);
				rowh31.setText("处理结果：");
				rowh31.setGravity(Gravity.RIGHT);
				rowh31.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				TextView rowh32 = new TextView(this);
				// Multi-line, so a long handling description wraps instead of being cut to one
				// line.
				rowh32.setSingleLine(false);
				rowh32.setText(handle.getHandleDescription());
				rowh32.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				rowh3.addView(rowh31);
				rowh3.addView(rowh32);
				tLayout.addView(rowh3);

				// A non-empty confirm type means the handle is already confirmed, so its confirm
				// date, type name and any description are shown read-only.
				if (!"".equals(StringUtils.defaultString(handle.getConfirmTP(), ""))) {

					TableRow row72 = new TableRow(this);
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("确认日期：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text72 = new TextView(this);
					text72.setText(StringUtils.appendTime(handle.getConfirmDate(), "00:00:00", ""));
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row72.addView(label72);
					row72.addView(text72);
					tLayout.addView(row72);

					TableRow row73 = new TableRow(this);
					row73.setPadding(per1, per2, 0, 0);

					TextView label73 = new TextView(this);
					label73.setText("确认类型：");
					label73.setGravity(Gravity.RIGHT);
					label73.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView text73 = new TextView(this);
					text73.setText(handle.getConfirmTPName());
					text73.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					row73.addView(label73);
					row73.addView(text73);
					tLayout.addView(row73);

					// The confirm description row appears only when there is text to show.
					if (!"".equals(StringUtils.defaultString(handle.getConfirmDescription(), ""))) {
						TableRow row74 = new TableRow(this);
						row74.setPadding(per1, per2, 0, 0);

						TextView label74 = new TextView(this);
						label74.setText("确认描述：");
						label74.setGravity(Gravity.RIGHT);
						label74.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						TextView text74 = new TextView(this);
						text74.setSingleLine(false);
						text74.setText(handle.getConfirmDescription());
						text74.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						row74.addView(label74);
						row74.addView(text74);
						tLayout.addView(row74);
					}

				} else {

					/** 确认日期. */
					TableRow row72 = new TableRow(this);
					// Reached for unconfirmed handles. The date view, input and buttons built here
					// all carry the handle number in their tags, so onClick can pair them up.
					row72.setPadding(per1, per2, 0, 0);

					TextView label72 = new TextView(this);
					label72.setText("确认日期 ：");
					label72.setGravity(Gravity.RIGHT);
					label72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					LinearLayout lLayout72 = new LinearLayout(this);
					TextView text72 = new TextView(this);
					lLayout72.addView(text72);
					text72.setGravity(Gravity.CENTER_VERTICAL);
					text72.setTag("CALENDAR_" + handle.getHandleNO());
					text72.setBackgroundResource(R.drawable.bg_calendar);
					// Today's date is written in the same "yyyy-MM-dd" pattern that onCreateDialog
					// parses, so the picker opens on the date that is shown.
					text72.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
					text72.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					// Only one date view is kept here. The buttons of each handle look up the
					// date view of their own handle by tag.
					this.confirmDateView = text72;

					// row72 is added to the table only inside the branch below. When that branch
					// is skipped, the unconfirmed handle shows no date field at all.
					row72.addView(label72);
					row72.addView(lLayout72);

					// A job in process state "0004", or of type RREP, gets no date field,
					// description input or buttons for its unconfirmed handles.
					if (!detail.getRetailJobProcSt().equals("0004") && !detail.getRetailJobTp().equals("RREP")) {
						// 问题说明
						TableRow row73 = new TableRow(this);
						row73.setPadding(per1, per2, 0, 0);

						TextView label73 = new TextView(this);
						label73.setText("问题说明：");
						label73.setGravity(Gravity.RIGHT);
						label73.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

						// The input is tagged "DESC_" plus the handle number, which is the tag
						// onClick uses to read the description back.
						this.confirmDescriptionInput = new EditText(this);
						this.confirmDescriptionInput.setTag("DESC_" + handle.getHandleNO());

						row73.addView(label73);
						row73.addView(confirmDescriptionInput);

						// 按钮
						TableRow row74 = new TableRow(this);
						row74.setPadding(per1, per2, 0, 0);

						TextView label74 = new TextView(this);
						label74.setText("");

						LinearLayout lLayout74 = new LinearLayout(this);
						// 1按钮
						Button button74 = new Button(this);
						button74.setTag("OK_BTN_" + handle.getHandleNO());
						button74.setText("完成");
						button74.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
						button74.setTextColor(btnColor);
						button74.setBackgroundResource(R.drawable.n_btn);
						button74.setOnClickListener(this);

						// 2按钮
						Button button75 = new Button(this);
						LinearLayout.LayoutParams params75 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// A 20-pixel left margin separates the "unresolved" button from the "Done"
						// button.
						params75.setMargins(20, 0, 0, 0);
						button75.setLayoutParams(params75);
						button75.setTag("TODO_BTN_" + handle.getHandleNO());
						button75.setText("未解决");
						button75.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
						button75.setTextColor(btnColor);
						button75.setBackgroundResource(R.drawable.n_btn2);
						button75.setOnClickListener(this);

						lLayout74.addView(button74);
						lLayout74.addView(button75);

						row74.addView(label74);
						row74.addView(lLayout74);

						// The three rows are added together, in order: date, description, buttons.
						tLayout.addView(row72);
						tLayout.addView(row73);
						tLayout.addView(row74);
					}
				}
			}

		}
	}

	/**
	 * The id is not used here; the starting date comes only from confirmDateView. Because the
	 * dialog is managed, this runs only the first time an id is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Calendar calendar = Calendar.getInstance();

		// When no date view has been set yet, the picker starts at the current date.
		if (confirmDateView != null)
			calendar.setTime(DateUtil.parse(confirmDateView.getText().toString(), "yyyy-MM-dd"));

		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so a March date gives month 2
		// and no adjustment is needed. The chosen date goes to dateSetListener.
		return new DatePickerDialog(RetailJobDetailActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}
}
