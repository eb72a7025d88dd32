/*
 * Shows and saves the on-site work checklist for one shop visit, identified by the plan date, plan
 * week and shop code passed in the launching intent. onCreate loads the visit's progress through
 * VisitQuery, finishing at once when none is found, sets the navigation title and starts
 * FieldJobLoadTask. paintLayout receives a map of checklist definitions and history rows and
 * builds either an editable form or a read-only summary. While building the form it fills maps
 * keyed by checklist number that onClick, onActivityResult and saveChecklist later read, so saving
 * depends on a painted layout. A photo takes two steps: onClick records which image was tapped and
 * where the photo will land, and onActivityResult processes the result for that same key.
 */
package com.nornevik.promotermobile.visit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.HiRmChklYw;
import com.nornevik.promotermobile.visit.entity.MaRmChklItemYw;
import com.nornevik.promotermobile.visit.entity.MaRmChklYw;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 现场工作检查
 */
public class VisitFieldJobActivity extends TabActivity {
	/**
	 * Folder under external storage where camera photos are written; onClick creates it on demand
	 * just before each capture.
	 */
	private static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Target file of the capture in progress; set in onClick, read back in onActivityResult and
	 * kept across recreation by onSaveInstanceState.
	 */
	private File photoFile;
	/**
	 * Menu id handed to the base class before its onCreate, and used again to look up the menu
	 * entry that names the navigation bar.
	 */
	protected String menuId = "VIST0001";
	/** 拜访队列 */
	private VisitProgress visitProgress = null;
	/** 产品列表 */
	private List<Product> products;

	int legendWidth = 0;
	/**
	 * Thumbnail box passed to ImageUtils.scaleAndCrop; onCreate replaces these starting values
	 * with the intrinsic size of the shop_default drawable, so a taken photo fills the same box as
	 * the placeholder.
	 */
	int imageWidth = 157;
	int imageHeight = 130;

	private HashMap<String, HashMap<String, EditText>> itemEditMap = new HashMap<String, HashMap<String, EditText>>();
	/**
	 * Image views of both layouts, keyed "CHKL_" plus the checklist number, e.g. "CHKL_12";
	 * onActivityResult only accepts a photo when currentImageKey is one of these keys.
	 */
	HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	/**
	 * Photo path per image key; filled from saved history while painting and from a new photo in
	 * onActivityResult, then read by saveChecklist under the same "CHKL_" key.
	 */
	private Map<String, String> imagePaths = new HashMap<String, String>();
	private Map<String, Long> picSeqs = new HashMap<String, Long>();

	/**
	 * Plan date, plan week and shop code from the launching intent; all three are copied into
	 * every saved row and checked for emptiness before saving.
	 */
	String planYw;
	String shopCd;
	String visitPlanYmd;

	/**
	 * Per checklist number, a map holding the "itemNo", "itemTxt" and "memo" edit texts; its keys
	 * decide which checklists saveChecklist validates and saves.
	 */
	HashMap<String, HashMap<String, EditText>> itemInputs = new HashMap<String, HashMap<String, EditText>>();
	private HashMap<String, HashMap<String, RadioButton>> productRadios = new HashMap<String, HashMap<String, RadioButton>>();
	private HashMap<String, HashMap<String, RadioButton>> radioMap = new HashMap<String, HashMap<String, RadioButton>>();
	/**
	 * Radio buttons of each checklist, keyed by checklist number and then by item number.
	 */
	HashMap<String, HashMap<String, RadioButton>> checklistRadios = new HashMap<String, HashMap<String, RadioButton>>();
	/**
	 * "Submit to RMI" check boxes, present only for checklists of the three product ids tested in
	 * paintLayout; saveChecklist treats a missing box as unchecked.
	 */
	HashMap<String, CheckBox> copyToRmiBoxes = new HashMap<String, CheckBox>();
	/**
	 * Item text keyed "<checklist no>_<item no>", e.g. "12_3"; saveChecklist looks up the chosen
	 * item's text here.
	 */
	Map<String, String> itemTexts = new HashMap<String, String>();

	/**
	 * Product ids whose header row has already been added, so each product id gets a single
	 * header.
	 */
	private Map<String, String> shownProductIds = new HashMap<String, String>();
	/**
	 * "Y" or "N" per "<checklist no>_<item no>" key, telling whether choosing that item requires a
	 * photo (needPictureFlags) or a problem description (needMemoFlags).
	 */
	Map<String, String> needPictureFlags = new HashMap<String, String>();
	Map<String, String> needMemoFlags = new HashMap<String, String>();
	private Map<String, String> itemValues = new HashMap<String, String>();
	/**
	 * Checklist definitions by checklist number, read by saveChecklist for title, type, product,
	 * display id and the sort order set while painting.
	 */
	private Map<String, MaRmChklYw> checklistsByNo = new HashMap<String, MaRmChklYw>();

	/**
	 * Image key of the last tapped image, e.g. "CHKL_12"; survives recreation through
	 * onSaveInstanceState so a returning camera result reaches the right view.
	 */
	private String currentImageKey = "";
	/**
	 * Part of the first listed product's id after its first underscore: id "P_100" gives "100",
	 * and an id without an underscore is kept whole because indexOf returns -1 and the substring
	 * starts at 0.
	 */
	private String productCode = "";

	/**
	 * Restores the capture state first, because the camera app may run while this activity is
	 * destroyed and recreated; then sizes thumbnails, adds the return button, reads the intent
	 * extras and loads the visit, starting FieldJobLoadTask only when the visit was found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate runs, so it is already in place while the base
		// class creates itself.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String savedPhotoPath = savedInstanceState.getString("photoFile");
			if (savedPhotoPath != null) {
				photoFile = new File(savedPhotoPath);
			}
			currentImageKey = StringUtils.defaultString(
					savedInstanceState.getString("currentImageKey"), "");
		}
		// 设置商场默认图片大小
		Drawable defaultShopImage = this.getResources().getDrawable(
				R.drawable.shop_default);
		imageWidth = defaultShopImage.getIntrinsicWidth();
		imageHeight = defaultShopImage.getIntrinsicHeight();

		ImageView imgBtnReturn = new ImageView(this);
		imgBtnReturn.setTag("BTN_RETURN");
		imgBtnReturn.setImageResource(R.drawable.n_nav_return);
		imgBtnReturn.setOnClickListener(this);
		// The return button is tagged "BTN_RETURN", which onClick maps to finishing the activity.
		btnOtherArea.addView(imgBtnReturn);

		legendWidth = (int) getResources().getDimension(
				R.dimen.default_legend_width);
		Intent it = getIntent();
		visitPlanYmd = it.getStringExtra("PLAN_YMD");
		planYw = it.getStringExtra("PLAN_YW");
		shopCd = it.getStringExtra("SHOP_CD");
		VisitQuery vq = new VisitQuery(this);
		// The returned Message carries the VisitProgress in obj; a null obj means no visit data,
		// and the activity closes instead of showing an empty form.
		Message msg = vq.getVisitExcuteDetail(visitPlanYmd, shopCd);
		/** 获取回访业务数据失败，返回列表 */
		if (msg.obj == null) {
			this.finish();
			System.gc();
		} else {
			visitProgress = (VisitProgress) msg.obj;
			new LocalDataRepository(this);
			products = vq.listExecutedProductsWithDisplay(visitPlanYmd, shopCd);
			// Only the first product is used, and only when the list is not empty; productCode
			// stays "" otherwise.
			if (products.size() > 0) {
				Product pro = products.get(0);
				String pid = pro.getProductId();
				pid = pid.substring(pid.indexOf("_") + 1);
				productCode = pid;
			}
			MobileMenu menu = MenuRegistry.getInstance(getApplicationContext())
					.getMenuById(menuId);

			if (menu != null) {
				// When the division name equals the menu name it is shown once, otherwise as
				// "division - menu"; the shop name is then appended after another " - ".
				if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {
					this.navTxt = menu.getMenuCHN();
				} else {
					this.navTxt = menu.getMenuDivisionCHN() + " - "
							+ menu.getMenuCHN();
				}
				this.navTxt = navTxt + " - "
						+ visitProgress.getShop().getShopName();
				navigatorText.setText(navTxt);
			}

			// The task takes this activity; visitProgress and the intent extras are already set by
			// the time it is started.
			FieldJobLoadTask fieldJobLoad = new FieldJobLoadTask(this);
			fieldJobLoad.execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pending photo path and image key so onCreate can restore them if the activity
		// is recreated while the camera is open.
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
		outState.putString("currentImageKey", currentImageKey);
	}

	/**
	 * Rebuilds the whole panel from a map holding "maRmChklYws" (checklist definitions, each with
	 * its saved answer) and "hiRmChklYws" (saved history rows); a null obj leaves both lists empty
	 * and shows the no-data message. The editable form is chosen only when the visit status is
	 * "0001" and the plan date, compared as a yyyyMMdd integer, is today or later; otherwise the
	 * read-only summary is shown. The result is wrapped in a ScrollView.
	 */
	@Override
	protected void paintLayout(Object obj) {
		// Old views are removed first, so a repeated call replaces the layout instead of stacking
		// a second copy.
		panelLayout.removeAllViews();

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		final float leftPadding = getResources().getDimension(
				R.dimen.n_detail_padding_left);

		final float paddingTopRow1 = getResources().getDimension(
				R.dimen.n_detail_input_padding_top);
		final float paddingTopRow3 = getResources().getDimension(
				R.dimen.n_detail_input_padding_top3);
		float paddingTop = paddingTopRow1;
		final int splitPadding = (int) getResources().getDimension(
				R.dimen.n_detail_btn_split_padding);
		final int standFontColor = getResources().getColor(
				R.color.n_detail_fontcolor);
		final int boldFontColor = getResources().getColor(
				R.color.n_bold_fontcolor);
		HashMap<String, Object> missionMap = new HashMap<String, Object>();
		List<MaRmChklYw> maRmChklYws = new ArrayList<MaRmChklYw>();
		List<HiRmChklYw> hiRmChklYws = new ArrayList<HiRmChklYw>();
		if (obj != null) {
			missionMap = (HashMap<String, Object>) obj;
			maRmChklYws = (List<MaRmChklYw>) missionMap.get("maRmChklYws");
			hiRmChklYws = (List<HiRmChklYw>) missionMap.get("hiRmChklYws");
		}
		// 仅当未拜访状态下可以修改，并且为当天（即最新） 拜访日期不能小于当前日期
		if ("0001".equals(visitProgress.getVisitStatus())
				&& StringUtils.toInt(visitPlanYmd) >= StringUtils
						.toInt(DateUtil.format("yyyyMMdd"))) {
			// With neither list holding rows, the editable branch shows only a message and no save
			// button.
			if (maRmChklYws.size() == 0 && hiRmChklYws.size() == 0) {
				TextView message = new TextView(this);
				message.setPadding(0, 30, 0, 0);
				message.setText("无现场工作检查数据...");
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTextSize);
				message.setTextColor(Color.BLUE);
				ll.addView(message, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else {
				LinearLayout detailTable = new LinearLayout(this);
				detailTable.setPadding((int) leftPadding, (int) paddingTopRow3,
						(int) leftPadding, (int) paddingTopRow3);

				detailTable.setOrientation(LinearLayout.VERTICAL);
				TableLayout tableLayout = new TableLayout(this);
				tableLayout.setColumnStretchable(1, true);
				tableLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				// Left padding for each radio item: the radio drawable's width plus 5 pixels, so
				// the text starts past the custom button image.
				int radioWidth = getResources()
						.getDrawable(R.drawable.btn_radio_on)
						.getIntrinsicWidth() + 5;

				// A span of 2 makes header, title, memo and checkbox rows cover both table
				// columns.
				TableRow.LayoutParams rowLayout = new TableRow.LayoutParams();
				rowLayout.span = 2;

				TableRow rowSel = new TableRow(this);
				rowSel.setPadding(0, (int) paddingTopRow3, 0, 0);
				tableLayout.addView(rowSel);
				LinearLayout iconLine = new LinearLayout(this);
				iconLine.setGravity(Gravity.CENTER_VERTICAL);
				iconLine.setOrientation(LinearLayout.HORIZONTAL);

				ImageView selIcon = new ImageView(this);
				selIcon.setImageResource(R.drawable.n_ic_title);

				TextView modelLine = new TextView(this);
				modelLine.setPadding(splitPadding, 0, 0, 0);
				modelLine.setText("现场工作检查");
				modelLine.setTextColor(standFontColor);
				modelLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				iconLine.addView(selIcon);
				iconLine.addView(modelLine);
				rowSel.addView(iconLine);
				iconLine.setLayoutParams(rowLayout);
				if (maRmChklYws.size() > 0) {
					// Each definition adds, in order: an optional product header, a numbered
					// title, a radio group holding the items and the photo, a memo row and, for
					// some products, an RMI checkbox.
					for (int ichk = 0; ichk < maRmChklYws.size(); ichk++) {
						int checkOrd = ichk + 1;
						MaRmChklYw maRmChklYw = (MaRmChklYw) maRmChklYws
								.get(ichk);
						// The 1-based position is stored on the definition so saveChecklist can
						// name the checklist in its error messages, e.g. check number 3 for the
						// third definition.
						maRmChklYw.setSortOrd(checkOrd);

						String productId = maRmChklYw.getProductId();
						String productAbbr = maRmChklYw.getProductName();
						String rmCheckType = maRmChklYw.getRmCheckType();
						String displayId = maRmChklYw.getDisplayId();
						// Checklists of type "COMM" are headed with the common label instead of a
						// product name.
						if (rmCheckType.equals("COMM")) {
							productAbbr = "通用";
						}

						List<MaRmChklItemYw> maRmChklItemYws = maRmChklYw
								.getMaRmChklItemYws();
						RadioGroup radioGroup = new RadioGroup(this);
						HashMap<String, RadioButton> rChecklist = new HashMap<String, RadioButton>();
						HashMap<String, EditText> inputMap = new HashMap<String, EditText>();
						// The checklist number as a string is the key shared by all per-checklist
						// maps.
						String maRmListNo = maRmChklYw.getRmChecklistNo()
								+ "";
						checklistsByNo.put(maRmListNo, maRmChklYw);
						// The header appears at the first checklist of each product id; later
						// checklists of the same product add none, even when they are not
						// adjacent.
						if (!shownProductIds.containsKey(productId)) {
							shownProductIds.put(productId, productId);
							LinearLayout modelLine2 = new LinearLayout(this);
							modelLine2.setGravity(Gravity.CENTER_VERTICAL);
							modelLine2.setOrientation(LinearLayout.HORIZONTAL);

							ImageView selIcon2 = new ImageView(this);
							selIcon2.setImageResource(R.drawable.n_ic_title);
							TableRow modelRow2 = new TableRow(this);
							modelRow2
									.setPadding(0, (int) paddingTopRow3, 0, 0);
							tableLayout.addView(modelRow2);
							TextView modelTitle2 = new TextView(this);
							modelTitle2.setPadding(splitPadding, 0, 0, 0);
							modelTitle2.setText(productAbbr);
							modelTitle2.setTextColor(standFontColor);
							modelTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									defaultTitleSize);
							modelLine2.addView(selIcon2);
							modelLine2.addView(modelTitle2);
							modelRow2.addView(modelLine2);
							modelLine2.setLayoutParams(rowLayout);
						}
						/** 现场工作检查）抬头 */
						TableRow rowSel2 = new TableRow(this);
						rowSel2.setPadding((int) leftPadding, (int) paddingTop,
								0, 0);

						TextView message2 = new TextView(this);
						message2.setSingleLine(false);
						message2.setText(checkOrd + "、"
								+ maRmChklYw.getTitleName());
						message2.setTextColor(boldFontColor);
						message2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						rowSel2.addView(message2);
						tableLayout.addView(rowSel2);
						message2.setLayoutParams(rowLayout);
						/** 现场问题选择 */
						TableRow radioRow2 = new TableRow(this);
						radioRow2.setPadding(2 * (int) leftPadding,
								(int) paddingTop, 0, 0);
						// These two edit texts are never added to the layout; they only carry the
						// chosen item number and text, preset to empty so an unanswered checklist
						// reads as empty in saveChecklist.
						EditText inputItemNo = new EditText(this);
						EditText inputItemTxt = new EditText(this);
						inputItemNo.setText("");
						inputItemTxt.setText("");
						for (int j = 0; j < maRmChklItemYws.size(); j++) {
							MaRmChklItemYw item = (MaRmChklItemYw) maRmChklItemYws
									.get(j);
							String itemNo = item.getRmChecklistItemNo() + "";
							String itemTxt = item.getChecklistItemText();
							String needPic = item.getNeedPictureYn();
							String needMemo = item.getNeedMemoYn();
							// Keys of the form "<checklist no>_<item no>" tie each item's text and
							// flags to the value later held in inputItemNo.
							itemTexts.put(maRmListNo + "_" + itemNo, itemTxt);
							RadioButton radioItem = new RadioButton(this);
							radioItem.setSingleLine(false);
							radioItem.setPadding(radioWidth, 0, 0, 0);
							radioItem.setButtonDrawable(R.drawable.radio_selector);
							radioItem.setText(item.getChecklistItemText());
							radioItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							radioItem.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.LEFT);
							radioGroup.addView(radioItem);
							// Any value other than "Y" is recorded as "N", for both the photo and
							// the memo flag.
							if (needPic.equals("Y")) {
								needPictureFlags.put(maRmListNo + "_" + itemNo,
										"Y");
							} else {
								needPictureFlags.put(maRmListNo + "_" + itemNo,
										"N");
							}
							if (needMemo.equals("Y")) {
								needMemoFlags.put(maRmListNo + "_" + itemNo,
										"Y");
							} else {
								needMemoFlags.put(maRmListNo + "_" + itemNo,
										"N");
							}
							rChecklist.put(itemNo, radioItem);
							// 已填写值
							if (item.getRmChecklistItemNo() == maRmChklYw
									.getHiRmChklYw().getSelectRmChecklistItemNo()) {
								String itemValue = item.getRmChecklistItemNo()
										+ "";
								radioItem.setChecked(true);
								inputItemNo.setText(itemValue);
								inputItemTxt.setText(itemTxt);
							} else {
								radioItem.setChecked(false);
							}
						}
						// The photo view sits inside the radio group after the items; it stays
						// hidden until a saved photo path exists.
						LinearLayout imageLayout2 = new LinearLayout(this);
						imageLayout2.setGravity(Gravity.LEFT | Gravity.TOP);
						imageLayout2.setPadding(0, 0, 0, 0);
						ImageView imageView2 = new ImageView(this);
						imageView2.setImageResource(R.drawable.shop_default);
						imageView2.setBackgroundResource(R.drawable.bg_shopphoto);
						imageView2.setTag("IMAGE_CHKL_" + maRmListNo);
						imageView2.setVisibility(ImageView.GONE);
						imageView2.setScaleType(ScaleType.CENTER_INSIDE);

						// Tapping the photo starts the camera only when the plan date is today and
						// the status is "0001"; a future plan date shows the form without this
						// listener.
						if ("0001".equals(visitProgress.getVisitStatus())
								&& visitPlanYmd.equals(DateUtil.format("yyyyMMdd"))) {
							imageView2.setOnClickListener(this);
						}
						imageLayout2.addView(imageView2);
						// Registered under "CHKL_<no>" to match the tag "IMAGE_CHKL_<no>", which
						// onClick strips to this key.
						imageViews.put("CHKL_" + maRmListNo, imageView2);
						if (StringUtils.defaultString(maRmChklYw
								.getHiRmChklYw().getAtchPicPath(), "").length() > 0) {
							String filePath = StringUtils
									.defaultString(maRmChklYw.getHiRmChklYw()
											.getAtchPicPath(), "");
							imagePaths.put("CHKL_" + maRmListNo, filePath);
							// When the stored path is not a file on this device, it is turned into
							// a loadable form with organizeImageUrl.
							if (filePath.length() > 0
									&& !new File(filePath).exists()) {
								filePath = organizeImageUrl(filePath);
							}
							// loadImage fetches the picture in the background, while the view
							// shows the placeholder drawable until then.
							loadImage(filePath, "CHKL_" + maRmListNo);
							imageView2.setVisibility(ImageView.VISIBLE);
						}
						radioGroup.addView(imageLayout2);
						imageLayout2.setLayoutParams(rowLayout);

						inputMap.put("itemNo", inputItemNo);
						inputMap.put("itemTxt", inputItemTxt);
						itemInputs.put(maRmListNo, inputMap);
						checklistRadios.put(maRmListNo, rChecklist);
						radioGroup
								.setOnCheckedChangeListener(new FieldJobRadioListener(
										this));
						radioRow2.addView(radioGroup, LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						radioGroup.setLayoutParams(rowLayout);
						tableLayout.addView(radioRow2);
						/** 填写问题描述 */
						TableRow memoRow = new TableRow(this);
						memoRow.setPadding(2 * (int) leftPadding,
								(int) paddingTop, 0, 0);

						// The memo field starts hidden unless a saved memo exists, and the length
						// filter caps it at 500 characters.
						EditText inputMemo = new EditText(this);
						inputMemo.setBackgroundResource(R.drawable.n_input_bg);
						inputMemo.setText(maRmChklYw.getHiRmChklYw()
								.getMemoTxt());
						inputMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						inputMemo.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.LEFT);
						inputMemo.setSelectAllOnFocus(true);
						inputMemo.setHint("问题描述");
						inputMemo.setVisibility(EditText.GONE);

						if (StringUtils.defaultString(maRmChklYw
								.getHiRmChklYw().getMemoTxt(), "").length() > 0) {
							inputMemo.setVisibility(EditText.VISIBLE);
						}

						InputFilter filter = new InputFilter.LengthFilter(500);
						inputMemo.setFilters(new InputFilter[] { filter });
						memoRow.addView(inputMemo);
						inputMemo.setLayoutParams(rowLayout);
						// Stored in the same map as the hidden item inputs, so saveChecklist finds
						// all three under one checklist number.
						inputMap.put("memo", inputMemo);
						itemInputs.put(maRmListNo, inputMap);
						tableLayout.addView(memoRow);
						/** 将该问题提交到RMI */
						if ("CTV".equals(productId) || "REF".equals(productId)
								|| "WM".equals(productId)) {
							TableRow rmiRow = new TableRow(this);
							rmiRow.setPadding(2 * (int) leftPadding,
									(int) paddingTop, 0, 0);
							CheckBox copyToRmi = new CheckBox(this);
							copyToRmi.setText("将该问题提交到RMI");
							copyToRmi.setLayoutParams(rowLayout);
							copyToRmi.setChecked(maRmChklYw.getHiRmChklYw()
									.isCopyToRMI());
							copyToRmiBoxes.put(maRmListNo, copyToRmi);
							rmiRow.addView(copyToRmi);
							tableLayout.addView(rmiRow);
						}
					}
				} else {
					// Reached when history rows exist but no definitions do; a single notice
					// replaces the list, and the save button can still be added below.
					TableRow rowSel2 = new TableRow(this);
					rowSel2.setPadding(2 * (int) leftPadding, (int) paddingTop,
							0, 0);
					TextView message2 = new TextView(this);
					message2.setText("无现场工作检查选择项");
					message2.setTextColor(boldFontColor);
					message2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							navigatorTextSize);
					rowSel2.addView(message2);
					tableLayout.addView(rowSel2);
				}
				detailTable.addView(tableLayout);
				// 按钮
				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setPadding(10, 10, 10, 10);
				buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
				buttonLayout.setGravity(Gravity.RIGHT);
				// A left margin of 20 separates buttons placed in the right-aligned bar.
				LinearLayout.LayoutParams rowLayout1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rowLayout1.setMargins(20, 0, 0, 0);
				// 按钮左间距20
				Button button1 = new Button(this);
				button1.setTag("SAVE_LOCAL");
				button1.setText("临时保存");
				button1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				button1.setTextColor(btnColor);
				button1.setBackgroundResource(R.drawable.n_btn);
				button1.setOnClickListener(this);
				buttonLayout.addView(button1);
				button1.setLayoutParams(rowLayout1);

				ll.addView(detailTable);
				// The save button needs the plan date to equal today's date, a narrower test than
				// the branch condition, which also admits future dates.
				if ("0001".equals(visitProgress.getVisitStatus())
						&& visitPlanYmd.equals(DateUtil.format("yyyyMMdd"))) {
					ll.addView(buttonLayout);
				}
			}
		} else {
			// Read-only summary, used when the status is not "0001" or the plan date has passed;
			// it lists saved history rows and adds no save button.
			if (hiRmChklYws.size() == 0) {
				TextView message = new TextView(this);
				message.setPadding(0, 30, 0, 0);
				message.setText("无现场工作检查数据...");
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTextSize);
				message.setTextColor(Color.BLUE);
				ll.addView(message, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else {
				LinearLayout detailTable = new LinearLayout(this);
				detailTable.setPadding((int) leftPadding, (int) paddingTopRow3,
						(int) leftPadding, (int) paddingTopRow3);
				detailTable.setOrientation(LinearLayout.VERTICAL);
				TableLayout tableLayout = new TableLayout(this);
				tableLayout.setColumnStretchable(1, true);
				tableLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				TableRow.LayoutParams rowLayout = new TableRow.LayoutParams();
				rowLayout.span = 2;

				/** 现场工作检查抬头 */
				TableRow rowSel = new TableRow(this);
				rowSel.setPadding(0, (int) paddingTopRow3, 0, 0);
				tableLayout.addView(rowSel);
				LinearLayout iconLine = new LinearLayout(this);
				iconLine.setGravity(Gravity.CENTER_VERTICAL);
				iconLine.setOrientation(LinearLayout.HORIZONTAL);
				ImageView selIcon = new ImageView(this);
				selIcon.setImageResource(R.drawable.n_ic_title);
				TextView modelLine = new TextView(this);
				modelLine.setPadding(splitPadding, 0, 0, 0);
				modelLine.setText("现场工作检查");
				modelLine.setTextColor(standFontColor);
				modelLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				iconLine.addView(selIcon);
				iconLine.addView(modelLine);
				rowSel.addView(iconLine);
				iconLine.setLayoutParams(rowLayout);
				if (hiRmChklYws.size() > 0) {
					for (int ichk = 0; ichk < hiRmChklYws.size(); ichk++) {
						HiRmChklYw hiRmChklYw = (HiRmChklYw) hiRmChklYws
								.get(ichk);
						int checkOrd = ichk + 1;
						// A photo row is drawn only when the attachment sequence is positive and a
						// path is stored; either one alone shows no photo.
						long picSeq = hiRmChklYw.getAtchPicSeq();
						String imagePath = StringUtils
								.defaultString(hiRmChklYw.getAtchPicPath(), "");
						String maRmListNo = hiRmChklYw.getRmChecklistNo() + "";// 现场工作检查ID
						String productId = hiRmChklYw.getProductId();
						String productAbbr = hiRmChklYw.getProductAbbr();
						String rmCheckType = hiRmChklYw.getRmCheckType();
						if (rmCheckType.equals("COMM")) {
							productAbbr = "通用";
						}
						if (!shownProductIds.containsKey(productId)) {
							shownProductIds.put(productId, productId);
							LinearLayout modelLine2 = new LinearLayout(this);
							modelLine2.setGravity(Gravity.CENTER_VERTICAL);
							modelLine2.setOrientation(LinearLayout.HORIZONTAL);

							ImageView selIcon2 = new ImageView(this);
							selIcon2.setImageResource(R.drawable.n_ic_title);
							TableRow modelRow2 = new TableRow(this);
							modelRow2
									.setPadding(0, (int) paddingTopRow3, 0, 0);
							tableLayout.addView(modelRow2);
							TextView modelTitle2 = new TextView(this);
							modelTitle2.setPadding(splitPadding, 0, 0, 0);
							modelTitle2.setText(productAbbr);
							modelTitle2.setTextColor(standFontColor);
							modelTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									defaultTitleSize);
							modelLine2.addView(selIcon2);
							modelLine2.addView(modelTitle2);
							modelRow2.addView(modelLine2);
							modelLine2.setLayoutParams(rowLayout);
						}

						// ////// 标题 ///////////////
						TableRow rowSel2 = new TableRow(this);
						rowSel2.setPadding((int) leftPadding, (int) paddingTop,
								0, 0);
						TextView message2 = new TextView(this);
						message2.setText(checkOrd + "、"
								+ hiRmChklYw.getTitleName());
						message2.setTextColor(boldFontColor);
						message2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						// 点击标题查看该项检查(VisitFieldJobDetailActivity, 键: 商场_检查项_拜访日期)
						message2.setTag("key_" + shopCd + "_" + maRmListNo + "_" + visitPlanYmd);
						message2.setOnClickListener(this);
						rowSel2.addView(message2);
						tableLayout.addView(rowSel2);
						message2.setLayoutParams(rowLayout);
						// ////// 内容 ///////////////
						TableRow contRow2 = new TableRow(this);
						contRow2.setPadding(2 * (int) leftPadding,
								(int) paddingTop, 0, 0);
						TextView lblCont = new TextView(this);
						lblCont.setText("内容：");
						lblCont.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.RIGHT);
						lblCont.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);

						contRow2.addView(lblCont, LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						TextView txtCont = new TextView(this);
						txtCont.setSingleLine(false);
						txtCont.setText(hiRmChklYw.getChecklistItemTxt());
						txtCont.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.LEFT);
						txtCont.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);

						contRow2.addView(txtCont, LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						tableLayout.addView(contRow2);
						// ////// 问题描述 ///////////////
						if (StringUtils.defaultString(
								hiRmChklYw.getMemoTxt(), "").length() > 0) {
							TableRow probRow2 = new TableRow(this);
							probRow2.setPadding(2 * (int) leftPadding,
									(int) paddingTop, 0, 0);
							TextView lblProb = new TextView(this);
							lblProb.setText("问题描述：");
							lblProb.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.RIGHT);
							lblProb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							probRow2.addView(lblProb,
									LayoutParams.WRAP_CONTENT,
									LayoutParams.MATCH_PARENT);
							TextView txtProb = new TextView(this);
							txtProb.setSingleLine(false);
							txtProb.setText(hiRmChklYw.getMemoTxt());
							txtProb.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.LEFT);
							txtProb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							probRow2.addView(txtProb,
									LayoutParams.WRAP_CONTENT,
									LayoutParams.MATCH_PARENT);
							tableLayout.addView(probRow2);
						}
						// ////// 图片 ///////////////

						if (picSeq > 0 && imagePath.length() > 0) {
							TableRow imgRow2 = new TableRow(this);
							imgRow2.setPadding(2 * (int) leftPadding,
									(int) paddingTop, 0, 0);
							TextView lblImg = new TextView(this);
							lblImg.setText("照片：");
							lblImg.setGravity(Gravity.TOP | Gravity.RIGHT);
							lblImg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							imgRow2.addView(lblImg, LayoutParams.WRAP_CONTENT,
									LayoutParams.MATCH_PARENT);

							LinearLayout imageLayout2 = new LinearLayout(this);
							imageLayout2.setGravity(Gravity.LEFT | Gravity.TOP);
							imageLayout2.setPadding(0, 0, 0, 0);
							ImageView imageView2 = new ImageView(this);
							imageView2.setImageResource(R.drawable.shop_default);
							imageView2
									.setBackgroundResource(R.drawable.bg_shopphoto);
							imageView2.setTag("IMAGE_CHKL_" + maRmListNo);
							imageView2.setScaleType(ScaleType.CENTER_INSIDE);
							if ("0001".equals(visitProgress.getVisitStatus())
									&& visitPlanYmd
											.equals(DateUtil.format("yyyyMMdd"))) {
								imageView2.setOnClickListener(this);
							}
							imageLayout2.addView(imageView2);
							imageViews.put("CHKL_" + maRmListNo, imageView2);

							// Unlike the editable form, the path converted by organizeImageUrl is
							// the one stored in imagePaths here.
							if (imagePath.length() > 0
									&& !new File(imagePath).exists()) {
								imagePath = organizeImageUrl(imagePath);
							}
							imagePaths.put("CHKL_" + maRmListNo, imagePath);
							loadImage(imagePath, "CHKL_" + maRmListNo);
							imgRow2.addView(imageLayout2);
							tableLayout.addView(imgRow2);
						}
					}
				} else {
					TableRow rowSel2 = new TableRow(this);
					rowSel2.setPadding(2 * (int) leftPadding, (int) paddingTop,
							0, 0);
					TextView message2 = new TextView(this);
					message2.setText("无现场工作检查选择项");
					message2.setTextColor(boldFontColor);
					message2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							navigatorTextSize);
					rowSel2.addView(message2);
					tableLayout.addView(rowSel2);
				}
				detailTable.addView(tableLayout);
				ll.addView(detailTable);
			}
		}
		// The scroll view is the only child added to panelLayout and holds everything built above.
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(ll);
		panelLayout.addView(sv);
	}

	/**
	 * Dispatches on the String tag of the clicked view after the base class has handled the click;
	 * views without a tag stop here. "BTN_RETURN" closes, "IMAGE_..." starts the camera,
	 * "SAVE_LOCAL" saves, and "key_..." opens the detail screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (null == v.getTag()) {
			return;
		}
		String tag = (String) v.getTag();
		if (tag.equals("BTN_RETURN")) {
			this.finish();
			System.gc();
		} else if (tag.startsWith("IMAGE_")) {
			// Everything after the first underscore becomes the image key: "IMAGE_CHKL_12" gives
			// "CHKL_12".
			currentImageKey = tag.substring(tag.indexOf("_") + 1);
			try {
				if (!cameraDir.exists()) {
					cameraDir.mkdirs();
				}
				// The file name carries the time to the second, as "v_" plus a yyyyMMddHHmmss
				// stamp plus ".jpg".
				String filename = "v_" + DateUtil.format("yyyyMMddHHmmss")
						+ ".jpg";
				photoFile = new File(cameraDir, filename);

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app write the full-size photo to photoFile, which
				// is why onActivityResult reads that file rather than the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				// 启动照相
				startActivityForResult(intent, Constant.PHOTO_CAMERA);
			} catch (ActivityNotFoundException e) {
				// When no camera app is found, the error is only logged; currentImageKey and
				// photoFile have already been updated.
				Log.e("item2", "Result = " + e.getMessage());
			}
		} else if (tag.startsWith("SAVE_LOCAL")) {
			saveChecklist();
		} else if (tag.startsWith("key_")) {
			Intent intent = new Intent();
			// Dropping everything up to the first underscore passes "<shop>_<checklist no>_<plan
			// date>" to the detail screen.
			intent.putExtra("key", tag.substring(tag.indexOf("_") + 1));
			intent.setClass(this, VisitFieldJobDetailActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Handles a picture returned from the camera (Constant.PHOTO_CAMERA) or the gallery
	 * (Constant.PHOTO_GALLERY). Cancelled results, and results whose currentImageKey has no
	 * registered image view, are ignored. The picture is rotated, scaled, stamped and written back
	 * to its own uri, the view gets a thumbnail, and the file path is recorded for saving.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			int orientation = 0;

			if (requestCode == Constant.PHOTO_CAMERA) {
				// Camera photos come from the file chosen in onClick, so their EXIF rotation is
				// read; gallery picks keep orientation 0 and are not rotated.
				uri = Uri.fromFile(photoFile);
				orientation = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
			} else if (requestCode == Constant.PHOTO_GALLERY) {
				uri = data.getData();
			}

			if ((uri != null) && imageViews.containsKey(currentImageKey)) {
				ImageView photo = imageViews.get(currentImageKey);
				Bitmap source = null;
				Bitmap temp = null;
				OutputStream outStream = null;
				InputStream inStream = null;
				try {
					// 创建Bitmap
					inStream = getContentResolver().openInputStream(uri);
					// The whole bitmap is decoded before the output stream is opened on the same
					// uri below, so writing over the file cannot cut the read short.
					source = BitmapFactory.decodeStream(inStream, null, ImageUtils.createDecodeOptions());
					// 读取照片原始方向信息并调整(仅针对直接拍照，读取相册选择照片时为0)
					if (orientation > 0) {
						source = ImageUtils.rotateBitmap(orientation, source);
					}
					// 向Android系统通报媒体目录更新
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(uri);
					getApplicationContext().sendBroadcast(intent);
					// 缩放Bitmap
					int[] newDimesion = ImageUtils.computeScaledSize(
							source.getWidth(), source.getHeight(),
							Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
					temp = Bitmap.createScaledBitmap(source,
							newDimesion[0], newDimesion[1], true);
					// 写入时间戳
					outStream = getContentResolver().openOutputStream(uri);
					temp = ImageUtils.addTimestamp(temp);
					temp.compress(CompressFormat.JPEG, Constant.PHOTO_QUALITY, outStream);
					// 处理Bitmap
					photo.setImageBitmap(ImageUtils.scaleAndCrop(source, imageWidth, imageHeight));
					String localPath = null;
					if (requestCode == Constant.PHOTO_CAMERA) {
						localPath = uri.getPath();
					} else {
						// Gallery uris are resolved to a file path through the media store's DATA
						// column, taking the first row.
						Cursor cursor = managedQuery(uri, new String[] { android.provider.MediaStore.Images.Media.DATA }, null, null, null);
						int i = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						localPath = cursor.getString(i);
					}
					// Stored under the tapped key, e.g. "CHKL_12", which is where saveChecklist
					// looks for it.
					this.imagePaths.put(currentImageKey, localPath);
				} catch (Exception e) {
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
					Toast.makeText(VisitFieldJobActivity.this, "照片处理失败",
							Toast.LENGTH_SHORT).show();
				} finally {
					// Bitmaps are recycled and both streams closed whether or not processing
					// succeeded; errors while closing are ignored.
					if (source != null) { source.recycle(); }
					if (temp != null) { temp.recycle(); }
					if (outStream != null) {
						try { outStream.close(); } catch (IOException e) { }
					}
					if (inStream != null) {
						try { inStream.close(); } catch (IOException e) { }
					}
				}
			}
		}
	}

	/**
	 * Starts a FieldJobImageLoader thread for the given path or url and image key; a null or empty
	 * path starts nothing.
	 */
	private void loadImage(final String url, final String key) {
		if (null != url && !"".equals(url)) {
			new FieldJobImageLoader(this, url, key).start();
		}
	}

	final Handler handler = new FieldJobImageHandler(this);

	/**
	 * 现场工作检查保存
	 */
	private boolean saveChecklist() {
		// Validates every checklist in itemInputs and, if all pass, hands the rows to
		// FieldJobSaveTempTask under the key "CHKL". It returns false at the first failure after a
		// toast, saving nothing, and true once the task has been started. HashMap order decides
		// which failing checklist is reported first.
		List<HiRmChklYw> rchk = new ArrayList<HiRmChklYw>();
		HashMap<String, List> maps = new HashMap<String, List>();
		/** 照片检验 */
		for (String procdId : itemEditMap.keySet()) {
			String path = StringUtils.defaultString(imagePaths.get("RMI_"
					+ procdId), "");
			long picSeq = picSeqs.get("RMI_" + procdId);
			if (visitPlanYmd.equals("")) {
				Toast.makeText(VisitFieldJobActivity.this, "没有拜访日期",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (planYw.equals("")) {
				Toast.makeText(VisitFieldJobActivity.this, "没有拜访周",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// One history row per checklist number registered by paintLayout; the chosen item is read
		// from the hidden "itemNo" input, not from the radio buttons directly.
		for (String maRmListNo : itemInputs.keySet()) {
			HashMap<String, EditText> itemInput = itemInputs.get(maRmListNo);
			String itemNoStr = "";
			String memoStr = "";
			boolean copyToRmi = false;
			itemNoStr = StringUtils.defaultString(itemInput.get("itemNo")
					.getText().toString(), "");
			memoStr = StringUtils.defaultString(itemInput.get("memo").getText()
					.toString(), "");

			if (copyToRmiBoxes.containsKey(maRmListNo)) {
				CheckBox copyToRmiBox = copyToRmiBoxes.get(maRmListNo);
				copyToRmi = copyToRmiBox.isChecked();
			}

			// The photo path is read under the same "CHKL_" key that paintLayout and
			// onActivityResult write.
			String imagePath = StringUtils.defaultString(imagePaths
					.get("CHKL_" + maRmListNo), "");
			MaRmChklYw maRmChklYw = (MaRmChklYw) checklistsByNo
					.get(maRmListNo);
			String titleName = StringUtils.defaultString(maRmChklYw
					.getTitleName(), "");
			String itemTxt = StringUtils.defaultString(itemTexts.get(maRmListNo
					+ "_" + itemNoStr), "");

			String rmCheckType = maRmChklYw.getRmCheckType();
			String productId = maRmChklYw.getProductId();
			String displayId = maRmChklYw.getDisplayId();
			String productAbbr = maRmChklYw.getProductName();
			int checkOrd = maRmChklYw.getSortOrd();
			// The shop, date and week checks repeat for each checklist and fail the same way on
			// every pass.
			if (shopCd == null || "".equals(shopCd)) {
				Toast.makeText(VisitFieldJobActivity.this, "没有拜访商场",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (visitPlanYmd.equals("")) {
				Toast.makeText(VisitFieldJobActivity.this, "没有拜访日期",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (planYw.equals("")) {
				Toast.makeText(VisitFieldJobActivity.this, "没有拜访周",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// 通用显示
			if (StringUtils.defaultString(rmCheckType, "").equals("COMM")) {
				productAbbr = "通用";
			}
			/** 检验 */
			if (itemNoStr.equals("")) {
				Toast.makeText(
						VisitFieldJobActivity.this,
						productAbbr + "-现场工作检查" + checkOrd + "、" + "必须选择内容",
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				// The memo and photo rules follow the chosen item: with checklist 12 and item 3
				// selected, the flags under "12_3" decide.
				if ("Y".equals(needMemoFlags.get(maRmListNo + "_" + itemNoStr))) {
					if (memoStr.equals("")) {
						Toast.makeText(
								VisitFieldJobActivity.this,
								productAbbr + "-现场工作检查" + checkOrd + "、"
										+ "必须填写问题描述", Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				if ("Y".equals(needPictureFlags.get(maRmListNo + "_" + itemNoStr))) {
					if (imagePath.equals("")) {
						Toast.makeText(
								VisitFieldJobActivity.this,
								productAbbr + "-现场工作检查" + checkOrd + "、"
										+ "必须选择照片", Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}

			/**
			 * 正常情况 取自已经选择的文字
			 */
			HiRmChklYw hiRmChklYw = new HiRmChklYw();
			hiRmChklYw.setShopId(shopCd);
			hiRmChklYw.setVisitPlanYmd(visitPlanYmd);
			hiRmChklYw.setPlanYW(planYw);
			hiRmChklYw.setRmChecklistNo(StringUtils.toLong(maRmListNo));
			hiRmChklYw
					.setSelectRmChecklistItemNo(StringUtils.toLong(itemNoStr));
			// A memo or photo path is kept only when the chosen item requires it; otherwise the
			// row stores an empty string, even if the user entered a memo or took a photo.
			if ("Y".equals(needMemoFlags.get(maRmListNo + "_" + itemNoStr))) {
				hiRmChklYw.setMemoTxt(memoStr);
			} else {
				hiRmChklYw.setMemoTxt("");
			}
			hiRmChklYw.setTitleName(titleName);
			hiRmChklYw.setChecklistItemTxt(itemTxt);
			/** 照片 */
			if ("Y".equals(needPictureFlags.get(maRmListNo + "_" + itemNoStr))) {
				hiRmChklYw.setAtchPicPath(imagePath);
			} else {
				hiRmChklYw.setAtchPicPath("");
			}

			hiRmChklYw.setRmCheckType(rmCheckType);
			hiRmChklYw.setProductId(productId);
			hiRmChklYw.setDisplayId(displayId);
			hiRmChklYw.setCopyToRMI(copyToRmi);
			rchk.add(hiRmChklYw);
		}

		// All rows reach the save task together, and it is started only after every checklist has
		// passed.
		maps.put("CHKL", rchk);
		new FieldJobSaveTempTask(this).execute(maps);
		return true;
	}
}
