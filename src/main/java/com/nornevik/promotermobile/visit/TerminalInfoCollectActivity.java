/*
 * Runs a tabbed visit screen where a promoter records, for one shop and visit day, competitor new
 * products, price changes, promotions and top-selling models, plus a summary list of what has been
 * collected. onCreate checks the intent extras, loads the visit progress, the executed products
 * and master-code lists, and creates five tab containers; rebuildTabs then fills each form tab
 * from the in-memory record lists and refreshes the summary. Each form row registers its widgets
 * in maps keyed by a tag prefix plus a running row index, and rowCounters records which rows
 * exist, so the collect methods can read them back and the remove methods can drop them. A save
 * button clears one record list, collects and validates that tab's rows into it, and starts a
 * submit task for that kind. Promotion photos come from the camera, and the resulting path is held
 * in photoPaths until the promotions are collected.
 */
package com.nornevik.promotermobile.visit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.MarketInfo;
import com.nornevik.promotermobile.visit.entity.NewProduct;
import com.nornevik.promotermobile.visit.entity.PriceChange;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.TerminalInfo;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on TabActivity, which supplies addTab, paintLayout, the navigator widgets, the text sizes
 * and the button colour used below, and which sees every click before this class does.
 */
public class TerminalInfoCollectActivity extends TabActivity {
	/**
	 * 拍摄照片存放路径
	 */
	private static final File photoDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * 店铺ID
	 */
	private String shopId;

	/**
	 * 拜访计划日期
	 */
	private String visitDay;

	/**
	 * 店铺名称
	 */
	private String shopName;

	/**
	 * 当前拍摄的照片文件
	 */
	private File photoFile;

	/**
	 * Tab contents: terminalLayout holds the summary table; the other four are vertical
	 * containers, each wrapped in a ScrollView in onCreate, holding one TableLayout per form row
	 * and, when saving is allowed, a save button.
	 */
	private LinearLayout terminalLayout;
	private LinearLayout newProductLayout;
	private LinearLayout priceLayout;
	private LinearLayout promotionLayout;
	private LinearLayout marketLayout;

	/**
	 * 照片宽度
	 */
	int photoWidth = 157;
	/**
	 * 照片高度
	 */
	int photoHeight = 130;

	/**
	 * 图片文件路径键值对
	 */
	Map<String, String> photoPaths = new HashMap<String, String>();

	/**
	 * 当前操作的行号
	 */
	private int photoTargetIndex = 0;

	/**
	 * Tag of the date view last clicked, for example "PRICE_CALENDAR_2"; onCreateDialog looks it
	 * up in calendarViews to seed the picker, so onClick must set it before calling showDialog.
	 */
	String pendingCalendarKey = "";

	/**
	 * 新品计数器
	 */
	int newProductCount = 0;

	/**
	 * 价格调整计数器
	 */
	int priceCount = 0;

	/**
	 * 活动计数器
	 */
	int promotionCount = 0;

	/**
	 * 畅销型号计数器
	 */
	int marketCount = 0;

	/**
	 * Progress record loaded in onCreate; its status gates the save buttons and plus/minus icons,
	 * and its plan date and shop are copied into every collected record and its key.
	 */
	VisitProgress visitProgress = null;

	/**
	 * 所有可编辑对象的集合
	 */
	private HashMap<String, EditText> editTexts = new HashMap<String, EditText>();

	/**
	 * 品牌选择器集合
	 */
	HashMap<String, Spinner> brandSpinners = new HashMap<String, Spinner>();

	/**
	 * 日历选择器集合
	 */
	HashMap<String, TextView> calendarViews = new HashMap<String, TextView>();

	/**
	 * 照片视图集合
	 */
	HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();

	/**
	 * 计数器集合
	 */
	private HashMap<String, Integer> rowCounters = new HashMap<String, Integer>();

	/**
	 * 促销类型选择器集合
	 */
	private HashMap<String, Spinner> promotionTypeSpinners = new HashMap<String, Spinner>();

	/**
	 * One adapter over promotionTypes shared by every promotion-type spinner, so a spinner
	 * position is also an index into promotionTypes.
	 */
	private ArrayAdapter<MasterData> promotionTypeAdapter;

	/**
	 * 用于数据显示的产品选择器
	 */
	HashMap<String, Spinner> productSpinners = new HashMap<String, Spinner>();

	/**
	 * Shared by every product spinner; its positions index products directly, which each collect
	 * method relies on when it turns a selection back into a product id.
	 */
	private ArrayAdapter<Product> productAdapter;

	/**
	 * 根据产品ID查询品牌集合做数据缓存
	 */
	HashMap<String, List<MasterData>> rivalCompanyCache = new HashMap<String, List<MasterData>>();

	/**
	 * Full RivalCompany code list behind rivalAdapter; createBrandRow searches it by code to
	 * preselect a saved brand.
	 */
	List<MasterData> rivalCompanies;
	private ArrayAdapter<MasterData> rivalAdapter;

	/**
	 * 执行中所有产品的集合
	 */
	List<Product> products;

	/**
	 * Record lists, one per tab. A save clears its list and refills it from the form, rebuildTabs
	 * builds one form row per entry, and refreshTerminalList summarises all four.
	 */
	List<NewProduct> newProducts = new ArrayList<NewProduct>();
	List<PriceChange> priceChanges = new ArrayList<PriceChange>();
	List<Promotion> promotions = new ArrayList<Promotion>();
	List<MarketInfo> marketInfos = new ArrayList<MarketInfo>();

	final Handler handler = new ImageLoadHandler(this);

	/**
	 * DatePicker事件
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	/**
	 * Width in pixels of every form-row table, read from a dimension resource in onCreate.
	 */
	int legendWidth;

	/**
	 * Sets the menu id, restores pending photo state, validates the intent extras and ends the
	 * activity early when the shop id or visit day is missing or no visit progress exists. It then
	 * sizes photo previews from the default shop drawable, builds the header and the five tabs,
	 * creates the three shared spinner adapters, and finally starts LocalDataLoadTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the id is already set when the base onCreate runs.
		super.setMenuId("VIST0001");
		super.onCreate(savedInstanceState);
		// Restores what onSaveInstanceState stored, so a camera result that arrives after the
		// activity was recreated still finds the target file and promotion row.
		if (savedInstanceState != null) {
			String savedPhotoPath = savedInstanceState.getString("photoFile");
			if (savedPhotoPath != null) {
				photoFile = new File(savedPhotoPath);
			}
			photoTargetIndex = savedInstanceState.getInt("photoTargetIndex");
		}

		Intent intent = this.getIntent();
		shopId = intent.getStringExtra("shopId");
		visitDay = intent.getStringExtra("visitPlanDay");
		shopName = intent.getStringExtra("shopName");

		// nvl turns a null shop id into an empty string, so a missing or empty id ends the
		// activity the same way as an empty visit day.
		if (StringUtils.nvl(shopId, "").length() == 0 || visitDay.length() <= 0) {
			this.finish();
			return;
		}

		// Preview bitmaps are later cropped to this drawable's intrinsic size, so a taken photo
		// occupies the same space as the default image.
		Drawable d = this.getResources().getDrawable(R.drawable.shop_default);
		photoWidth = d.getIntrinsicWidth();
		photoHeight = d.getIntrinsicHeight();

		ImageView btnReturn = new ImageView(this);
		btnReturn.setTag("BTN_RETURN");
		btnReturn.setImageResource(R.drawable.n_nav_return);
		btnReturn.setOnClickListener(this);
		btnOtherArea.addView(btnReturn);

		VisitQuery query = new VisitQuery(this);
		// The visit progress arrives in Message.obj; a null obj means nothing was found for this
		// day and shop, and the screen closes.
		Message msg = query.getVisitExcuteDetail(visitDay, shopId);
		if (msg.obj == null) {
			this.finish();
			// 强制垃圾回收
			System.gc();
			return;
		} else {
			this.visitProgress = (VisitProgress) msg.obj;
		}

		MobileMenu m = MenuRegistry.getInstance(getApplicationContext())
				.getMenuById("VIST0001");
		// Builds the title: with division "D" and menu "M" it reads "D - M - " plus the shop name;
		// when both names are equal only one is shown, as "M - " plus the shop name.
		if (m != null) {
			if (m.getMenuDivisionCHN().equals(m.getMenuCHN())) {
				navTxt = m.getMenuCHN();
			} else {
				navTxt = m.getMenuDivisionCHN() + " - " + m.getMenuCHN();
			}
			navTxt = navTxt + " - " + shopName;
			navigatorText.setText(navTxt);
		}

		legendWidth = (int) this.getResources().getDimension(
				R.dimen.default_legend_width);

		terminalLayout = new LinearLayout(this);
		terminalLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		newProductLayout = new LinearLayout(this);
		newProductLayout.setOrientation(LinearLayout.VERTICAL);

		priceLayout = new LinearLayout(this);
		priceLayout.setOrientation(LinearLayout.VERTICAL);

		promotionLayout = new LinearLayout(this);
		promotionLayout.setOrientation(LinearLayout.VERTICAL);

		marketLayout = new LinearLayout(this);
		marketLayout.setOrientation(LinearLayout.VERTICAL);

		// Only the four form tabs scroll; the summary tab is added directly.
		ScrollView svNew = new ScrollView(this);
		svNew.addView(newProductLayout);

		ScrollView svPrice = new ScrollView(this);
		svPrice.addView(priceLayout);

		ScrollView svPromotion = new ScrollView(this);
		svPromotion.addView(promotionLayout);

		ScrollView svMarketInfo = new ScrollView(this);
		svMarketInfo.addView(marketLayout);

		// Tab order is summary, new products, price changes, promotions, then top-selling models.
		super.addTab("终端信息列表", terminalLayout);
		super.addTab("新品", svNew);
		super.addTab("调价", svPrice);
		super.addTab("活动", svPromotion);
		super.addTab("畅销型号", svMarketInfo);
		super.paintLayout(null);

		LocalDataRepository ldr = new LocalDataRepository(this);

		// RM_PROM_DIV master codes become the promotion-type choices for every promotion row.
		promotionTypes = ldr.listMasterCodes("RM_PROM_DIV", null);
		promotionTypeAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, promotionTypes);
		promotionTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Products executed on this visit; every product spinner selects from this list, and when
		// it is empty the collect methods skip their rows.
		products = query.listExecutedProductsWithDisplay(visitDay, shopId);
		productAdapter = new ArrayAdapter<Product>(this,
				android.R.layout.simple_spinner_item, products);
		productAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		rivalCompanies = ldr.listMasterCodes("RivalCompany", null);
		rivalAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, rivalCompanies);
		rivalAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Row builders read products, visitProgress and the three adapters, all set above, so
		// rebuildTabs can only run once onCreate has reached this point.
		LocalDataLoadTask task = new LocalDataLoadTask(this, (byte) 0);
		task.execute();
	}

	/**
	 * 重新构造UI
	 */
	public final void rebuildTabs() {
		// Clears the tab and re-adds its save button only when the visit status is "0001" and the
		// visit day is today in yyyyMMdd; the same test gates every tab's button and the
		// plus/minus icons.
		newProductLayout.removeAllViews();
		newProductLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnSave = new Button(this);
		btnSave.setTag("NEW_SAVE_BTN");
		btnSave.setText("　临时保存　");
		btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave.setTextColor(btnColor);
		btnSave.setBackgroundResource(R.drawable.n_btn);
		btnSave.setOnClickListener(this);

		if ("0001".equals(visitProgress.getVisitStatus())
				&& visitDay.equals(DateUtil.formatNow("yyyyMMdd"))) {
			newProductLayout.addView(btnSave, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// An empty list still gets one blank row so the tab always shows a form. Row indexes
		// continue from newProductCount, which is not reset here.
		if (newProducts.size() == 0) {
			this.addNewProductRow(null);
		}
		for (NewProduct newProduct : newProducts) {
			this.addNewProductRow(newProduct);
		}

		this.buildPriceTab();

		this.buildPromotionTab();

		marketLayout.removeAllViews();
		marketLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnSave6 = new Button(this);
		btnSave6.setTag("MARKET_SAVE_BTN");
		btnSave6.setText("　临时保存　");
		btnSave6.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave6.setTextColor(btnColor);
		btnSave6.setBackgroundResource(R.drawable.n_btn);
		btnSave6.setOnClickListener(this);

		if ("0001".equals(visitProgress.getVisitStatus())
				&& visitDay.equals(DateUtil.formatNow("yyyyMMdd"))) {
			marketLayout.addView(btnSave6, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The market tab is built as a single table: one block per executed product when there is
		// no data, or one block per saved entry otherwise.
		if (marketInfos.size() == 0) {
			this.addMarketRow(null);
		} else {
			this.addMarketRow(marketInfos);
		}

		this.refreshTerminalList();
	}

	/**
	 * Rebuilds the summary from the four record lists in a fixed order: new products, price
	 * changes, promotions, then top-selling models. Market entries show their three brand names
	 * joined by commas, so brands A, B and C become "A,B,C". It reads the lists as they stand, so
	 * it reflects the last load or collect rather than unsaved form edits.
	 */
	public final void refreshTerminalList() {
		List<TerminalInfo> data = new ArrayList<TerminalInfo>();
		for (NewProduct vo : newProducts) {
			data.add(new TerminalInfo("新品", vo.getBrandName(), vo.getKey(), vo
					.getProductId()));
		}
		for (PriceChange vo : priceChanges) {
			data.add(new TerminalInfo("调价", vo.getBrandName(), vo.getKey(), vo
					.getProductId()));
		}
		for (Promotion vo : promotions) {
			data
					.add(new TerminalInfo("活动", vo.getBrandName(), vo.getKey(), vo
							.getProductId()));
		}
		for (MarketInfo vo : marketInfos) {
			data.add(new TerminalInfo("畅销型号", vo.getBrandName1() + ","
					+ vo.getBrandName2() + "," + vo.getBrandName3(), vo.getKey(),
					vo.getProductId()));
		}

		// All three columns share one width from resources.
		int colWidth = (int) this.getResources().getDimension(
				R.dimen.terminal_column_type);
		terminalLayout.removeAllViews();
		// With no records at all, a text notice replaces the table.
		if (data.size() == 0) {
			TextView tv = new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tv.setTextColor(Color.BLUE);
			terminalLayout.addView(tv);
		} else {
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			table.addHeader(new HeaderItem("类型", "type", false, "", colWidth,
					Gravity.CENTER));
			table.addHeader(new HeaderItem("产品", "productId", false, "", colWidth,
					Gravity.CENTER));
			table.addHeader(new HeaderItem("品牌", "modelCD", false, null, colWidth,
					Gravity.LEFT));

			View tb = TableViews.buildTable(this, table, data);
			terminalLayout.addView(tb);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the tag dispatch below runs after it.
		super.onClick(v);

		// Untagged views have nothing to dispatch here.
		if (v.getTag() == null) {
			return;
		}

		// Row-scoped tags end in "_" plus the row index, read back with lastIndexOf, so
		// "PRICE_MINUS_3" yields 3.
		String tag = (String) v.getTag();
		// The plus icon carries this tag and appears only on row 0, so every new row is added from
		// the first row.
		if (tag.startsWith("NEW_ADDMORE")) {
			this.addNewProductRow(null);
		} else if (tag.startsWith("NEW_MINUS_")) {
			// 减号
			int rowIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));
			// Only an index still in rowCounters is removed, so a second click on a stale minus
			// does nothing. Widgets leave the maps before the view is removed, so
			// collectNewProducts no longer reads them.
			if (rowCounters.containsKey("NEW_" + rowIndex)) {
				this.brandSpinners.remove("NEW_BRAND_" + rowIndex);
				this.productSpinners.remove("NEW_PROD_" + rowIndex);

				this.editTexts.remove("NEW_MODEL_" + rowIndex);
				this.editTexts.remove("NEW_DESC_" + rowIndex);

				this.calendarViews.remove("NEW_CALENDAR_" + rowIndex);
				this.rowCounters.remove("NEW_" + rowIndex);

				// childs is read once; after a removal later indexes can run past the end, where
				// ViewGroup.getChildAt returns null and the null check skips them.
				int childs = newProductLayout.getChildCount();
				for (int i = 0; i < childs; i++) {
					View child = newProductLayout.getChildAt(i);
					if (child != null) {
						Object childTag = child.getTag();
						if (childTag != null) {
							String tagStr = (String) childTag;
							if (("NEW_" + rowIndex).equals(tagStr)) {
								newProductLayout.removeViewAt(i);
							}
						}
					}
				}
			}
		} else if (tag.equals("NEW_SAVE_BTN")) {
			// The list is cleared first, so the submit sends exactly the rows collected now. When
			// collection fails its toast explains why, and records added before the failing row
			// stay in the list.
			newProducts.clear();
			if (this.collectNewProducts()) {
				if (newProducts.size() == 0) {
					Toast.makeText(this, "没有记录，暂时不能保存！", Toast.LENGTH_LONG).show();
				} else {
					// Submission runs in a background task; the string names the tab being saved.
					DataSubmitTask task = new DataSubmitTask(this, (byte) 0);
					task.execute(new String[] { "NEW" });
				}
			}
		} else if (tag.startsWith("PRICE_ADDMORE")) {
			this.addPriceChangeRow(null);
		} else if (tag.startsWith("PRICE_MINUS_")) {
			int rowIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));
			this.removePriceRow(rowIndex);
		} else if (tag.equals("PRICE_SAVE_BTN")) {
			priceChanges.clear();
			if (this.collectPriceChanges()) {
				if (priceChanges.size() == 0) {
					Toast.makeText(this, "没有记录，暂时不能保存！", Toast.LENGTH_LONG).show();
				} else {
					DataSubmitTask task = new DataSubmitTask(this, (byte) 0);
					task.execute(new String[] { "PRICE" });
				}
			}
		} else if (tag.startsWith("PROMOTION_ADDMORE")) {
			this.addPromotionRow(null);
		} else if (tag.startsWith("PROMOTION_MINUS_")) {
			int rowIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));
			this.removePromotionRow(rowIndex);
		} else if (tag.equals("PROMOTION_SAVE_BTN")) {
			promotions.clear();
			if (this.collectPromotions()) {
				if (promotions.size() == 0) {
					Toast.makeText(this, "没有记录，暂时不能保存！", Toast.LENGTH_LONG).show();
				} else {
					DataSubmitTask task = new DataSubmitTask(this, (byte) 0);
					task.execute(new String[] { "PROMOTION" });
				}
			}
		} else if (tag.startsWith("MARKET_ADDMORE")) {
			// 增加品牌型号信息
			this.addMarketRow(null);
		} else if (tag.startsWith("MARKET_MINUS_")) {
			int rowIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));
			this.removeMarketRow(rowIndex);
		} else if (tag.equals("MARKET_SAVE_BTN")) {
			marketInfos.clear();
			if (this.collectMarketInfos()) {
				if (marketInfos.size() == 0) {
					Toast.makeText(this, "没有记录，暂时不能保存！", Toast.LENGTH_LONG).show();
				} else {
					DataSubmitTask task = new DataSubmitTask(this, (byte) 0);
					task.execute(new String[] { "MARKET" });
				}
			}
		} else if (tag.startsWith("PROMOTION_IMAGE_")) {
			// Remembers which promotion row gets the photo; onActivityResult looks up "PROMOTION_"
			// plus this index in imageViews and photoPaths.
			photoTargetIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));

			try {
				// The camera output directory is created on first use so the target file can be
				// written.
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}

				// Names the file after the current time to the second, "v_" followed by 14 digits
				// and ".jpg"; two captures within the same second share a name.
				String photoName = String.format("v_%s.jpg",
						DateUtil.formatNow("yyyyMMddHHmmss"));
				photoFile = new File(photoDir, photoName);

				Intent photoIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app write the full image to photoFile, which
				// onActivityResult reads and then overwrites with a scaled copy.
				photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(photoIntent, Constant.PHOTO_CAMERA);
			} catch (ActivityNotFoundException ex) {
				// Without a camera app the failure is only logged and no photo row changes.
				Log.e("item2", "Result = " + ex.getMessage());
			}
		} else if(tag.equals("BTN_RETURN")) {
			// Closes the screen; nothing unsaved is collected on the way out.
			this.finish();
			// 强制垃圾回收
			System.gc();
		} else if (tag.startsWith("NEW_CALENDAR_")
				|| tag.startsWith("PRICE_CALENDAR_")
				|| tag.startsWith("PROMOTION_END_")
				|| tag.startsWith("PROMOTION_BEGIN_")) {
			// Key stored first because onCreateDialog reads it. The row index becomes the dialog
			// id, and Activity.showDialog calls onCreateDialog only the first time an id is shown,
			// reusing that dialog afterwards.
			pendingCalendarKey = tag;
			int rowIndex = StringUtils.parseInt(tag.substring(tag.lastIndexOf("_") + 1));
			this.showDialog(rowIndex);
		}
	}

	/**
	 * Appends one new-product form (product, brand, model, launch date, description) as a
	 * TableLayout tagged "NEW_" plus the current counter, filled from newProduct when given or
	 * with defaults otherwise, then registers the row in rowCounters and advances newProductCount.
	 */
	private void addNewProductRow(NewProduct newProduct) {
		TableLayout tl = new TableLayout(this);
		tl.setTag("NEW_" + newProductCount);

		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(legendWidth,
				TableLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 10);
		tl.setLayoutParams(lp);
		tl.setPadding(10, 10, 10, 10);
		tl.setColumnStretchable(1, true);

		// Index childCount - 1 puts the table just before the current last child, which keeps a
		// save button added first at the bottom; on an empty layout the index is -1, which
		// LinearLayout treats as append.
		newProductLayout.addView(tl, newProductLayout.getChildCount() - 1,
				new LinearLayout.LayoutParams(legendWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Default launch date is today in the display format yyyy-MM-dd; collectNewProducts strips
		// the dashes again.
		String planYMD = DateUtil.formatNow("yyyy-MM-dd");
		// The first product is the default for a blank row; without executed products there is
		// none.
		String productId = products.isEmpty() ? "" : products.get(0).getProductId();

		String brandCD = "";
		String modelCD = "";
		String memo = "";
		if (newProduct != null) {
			brandCD = newProduct.getBrandCD();
			modelCD = newProduct.getModelCD();
			// Saved dates are stored as yyyyMMdd and reformatted to yyyy-MM-dd for display.
			planYMD = DateUtil.format("yyyy-MM-dd", DateUtil.parse(
					newProduct.getStartYMD(), "yyyyMMdd"));
			memo = newProduct.getMemo();
			// Rebuilds the combined id format of the product list so createProductRow can
			// preselect the saved product.
			productId = newProduct.getProductId() + "_" + newProduct.getDisplayId();
		}

		// Built before the product row but added after it, so the product row still shows first.
		TableRow tr2 = createBrandRow("所属选择：", brandCD, "NEW_BRAND_" + newProductCount, productId);
		TableRow tr1 = createProductRow("产品：", productId, "NEW_PROD_"
				+ newProductCount, newProductCount, "NEW_ADDMORE", "NEW_MINUS_"
				+ newProductCount);
		TableRow tr3 = createInputRow("新品型号：", modelCD, "NEW_MODEL_"
				+ newProductCount, true, false);
		TableRow tr4 = createCalendarRow("上市日期：", planYMD, "NEW_CALENDAR_"
				+ newProductCount);
		TableRow tr5 = createInputRow("描述：", memo, "NEW_DESC_"
				+ newProductCount, false, false);

		tl.addView(tr1);
		tl.addView(tr2);
		tl.addView(tr3);
		tl.addView(tr4);
		tl.addView(tr5);

		// Marks the row as live; the collect methods read only keys present here, and the remove
		// methods delete them.
		rowCounters.put("NEW_" + newProductCount, newProductCount);
		// 行计数器加1
		newProductCount++;
	}

	/**
	 * Reads every live new-product row into newProducts, numbering records from 0 with infoNO. It
	 * stops at the first invalid row with a toast and returns false, otherwise true. Rows are
	 * visited in HashMap key order, so infoNO need not follow on-screen order.
	 */
	private boolean collectNewProducts() {
		int infoNO = 0;
		for (String key : rowCounters.keySet()) {
			if (!key.startsWith("NEW_")) {
				continue;
			}

			int rowIndex = rowCounters.get(key);

			// Without executed products the row has no product and yields no record.
			if (products.isEmpty()) {
				continue;
			}

			// The spinner position indexes products because every product spinner uses
			// productAdapter over that list.
			String productId = products
					.get(productSpinners.get("NEW_PROD_" + rowIndex)
							.getSelectedItemPosition()).getProductId();
			// The text before the first "_" serves both as the category for brand lists and as the
			// stored product id; the rest is the display id.
			String category = productId.substring(0, productId.indexOf("_"));

			// Brand code and name come from the category's rival list at the position selected in
			// this row's brand spinner.
			String brandCD = getRivalCompanies(category).get(
					brandSpinners.get("NEW_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeId();

			String brandName = getRivalCompanies(category).get(
					brandSpinners.get("NEW_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeCHN();

			String modelCD = StringUtils.nvl(editTexts.get("NEW_MODEL_" + rowIndex).getText().toString(), "");
			// Turns the shown yyyy-MM-dd text into yyyyMMdd for parsing and storage.
			String planYMD = StringUtils.replace(calendarViews.get("NEW_CALENDAR_" + rowIndex).getText().toString(), "-", "");
			String memo = editTexts.get("NEW_DESC_" + rowIndex).getText()
					.toString();

			// Worked range: start is now minus 30 days and end is now, both keeping the current
			// time of day, while selDate is midnight of the chosen day. So today passes and so
			// does 29 days ago, but 30 days ago falls before start unless it is exactly midnight.
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			// 上市日期的范围：当前日期之前30天
			start.add(Calendar.DATE, -30);
			end.add(Calendar.DATE, 0);

			Date selDate = DateUtil.parse(planYMD, "yyyyMMdd");
			if (productId.length() == 0) {
				Toast.makeText(this, "请选择产品", Toast.LENGTH_LONG).show();
				return false;
			} else if (modelCD.length() == 0) {
				Toast.makeText(this, "请填写新品型号", Toast.LENGTH_LONG).show();
				return false;
			} else if (selDate.before(start.getTime())
					|| selDate.after(end.getTime())) {
				Toast.makeText(this, "开始日期为当天-30天的日期", Toast.LENGTH_LONG).show();
				return false;
			}

			NewProduct vo = new NewProduct();

			vo.setPlanYMD(visitProgress.getPlanYMD());
			vo.setShop(visitProgress.getShop());
			// Splitting at the first "_": an id "X_Y_Z" stores product "X" and display "Y_Z".
			vo.setProductId(productId.substring(0, productId.indexOf("_")));
			vo.setDisplayId(productId.substring(productId.indexOf("_") + 1));
			vo.setBrandCD(brandCD);
			vo.setBrandName(brandName);
			// Model codes are stored in upper case whatever was typed.
			vo.setModelCD(modelCD.toUpperCase());
			vo.setStartYMD(planYMD);
			vo.setMemo(memo);
			vo.setInfoNO(infoNO);
			// The key joins plan date, shop id, infoNO and the kind: plan P, shop S and infoNO 0
			// give "P_S_0_NEW".
			vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_"
					+ vo.getInfoNO() + "_" + "NEW");
			newProducts.add(vo);
			infoNO++;
		}

		return true;
	}

	/**
	 * Clears the price tab and rebuilds it the way rebuildTabs builds the new-product tab: the
	 * save button under the same status-and-today test, then one row per saved price change or a
	 * single blank row.
	 */
	private void buildPriceTab() {
		priceLayout.removeAllViews();
		priceLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnSave2 = new Button(this);
		btnSave2.setTag("PRICE_SAVE_BTN");
		btnSave2.setText("　临时保存　");
		btnSave2.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave2.setTextColor(btnColor);
		btnSave2.setBackgroundResource(R.drawable.n_btn);
		btnSave2.setOnClickListener(this);

		if ("0001".equals(visitProgress.getVisitStatus())
				&& visitDay.equals(DateUtil.formatNow("yyyyMMdd"))) {
			priceLayout.addView(btnSave2, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		if (priceChanges.size() == 0) {
			addPriceChangeRow(null);
		}
		for (PriceChange priceChange : priceChanges) {
			addPriceChangeRow(priceChange);
		}
	}

	/**
	 * Adds one price-change form with product, brand, model, change date, prices before and after,
	 * and description; tagging, placement before the last child and counter handling mirror
	 * addNewProductRow.
	 */
	private void addPriceChangeRow(PriceChange priceChange) {
		TableLayout tl2 = new TableLayout(this);
		tl2.setTag("PRICE_" + priceCount);

		TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(legendWidth,
				TableLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 0, 0, 10);
		tl2.setLayoutParams(lp2);
		tl2.setPadding(10, 10, 10, 10);
		tl2.setColumnStretchable(1, true);

		priceLayout.addView(tl2, priceLayout.getChildCount() - 1,
				new LinearLayout.LayoutParams(legendWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		String planYMD = DateUtil.formatNow("yyyy-MM-dd");
		String productId = products.isEmpty() ? "" : products.get(0).getProductId();
		String brandCD = "";
		String modelCD = "";
		String memo = "";
		String beforePrice = "";
		String afterPrice = "";

		if (priceChange != null) {
			brandCD = priceChange.getBrandCD();
			modelCD = priceChange.getModelCD();
			planYMD = DateUtil.format("yyyy-MM-dd", DateUtil.parse(
					priceChange.getChangeYMD(), "yyyyMMdd"));
			// Prices become text through StringBuilder.append, so the field shows the number's
			// default string form.
			beforePrice = new StringBuilder().append(priceChange.getBeforePrice()).toString();
			afterPrice = new StringBuilder().append(priceChange.getAfterPrice()).toString();
			memo = priceChange.getMemo();
			productId = priceChange.getProductId() + "_" + priceChange.getDisplayId();
		}

		TableRow tr2 = createBrandRow("所属选择：", brandCD, "PRICE_BRAND_"
				+ priceCount, productId);
		TableRow tr1 = createProductRow("产品：", productId, "PRICE_PROD_"
				+ priceCount, priceCount, "PRICE_ADDMORE", "PRICE_MINUS_"
				+ priceCount);
		TableRow tr3 = createInputRow("调价型号：", modelCD, "PRICE_MODEL_"
				+ priceCount, true, false);
		TableRow tr4 = createCalendarRow("调价日期：", planYMD, "PRICE_CALENDAR_"
				+ priceCount);
		// Both price fields are single-line and number-only.
		TableRow tr5 = createInputRow("调前价：", beforePrice, "PRICE_BEFORE_"
				+ priceCount, true, true);
		TableRow tr6 = createInputRow("调后价：", afterPrice, "PRICE_AFTER_"
				+ priceCount, true, true);
		TableRow tr7 = createInputRow("描述：", memo, "PRICE_DESC_"
				+ priceCount, false, false);

		tl2.addView(tr1);
		tl2.addView(tr2);
		tl2.addView(tr3);
		tl2.addView(tr4);
		tl2.addView(tr5);
		tl2.addView(tr6);
		tl2.addView(tr7);

		rowCounters.put("PRICE_" + priceCount, priceCount);

		priceCount++;
	}

	/**
	 * Drops a price row's widgets from the maps and its table from the layout; an index not in
	 * rowCounters makes it return without changes.
	 */
	private void removePriceRow(int rowIndex) {
		if (!rowCounters.containsKey("PRICE_" + rowIndex)) {
			return;
		}

		this.brandSpinners.remove("PRICE_BRAND_" + rowIndex);
		this.productSpinners.remove("PRICE_PROD_" + rowIndex);

		this.editTexts.remove("PRICE_MODEL_" + rowIndex);
		this.editTexts.remove("PRICE_BEFORE_" + rowIndex);
		this.editTexts.remove("PRICE_AFTER_" + rowIndex);
		this.editTexts.remove("PRICE_DESC_" + rowIndex);

		this.calendarViews.remove("PRICE_CALENDAR_" + rowIndex);
		this.rowCounters.remove("PRICE_" + rowIndex);

		int childs = priceLayout.getChildCount();
		for (int i = 0; i < childs; i++) {
			View child = priceLayout.getChildAt(i);
			if (child != null) {
				Object childTag = child.getTag();
				if (childTag != null) {
					String tagStr = (String) childTag;
					if (("PRICE_" + rowIndex).equals(tagStr)) {
						priceLayout.removeViewAt(i);
					}
				}
			}
		}
	}

	/**
	 * Same walk as collectNewProducts over "PRICE_" rows, adding required before and after prices.
	 * Checks run product, model, before price, after price, then date, and the first failure
	 * returns false.
	 */
	private boolean collectPriceChanges() {
		int infoNO = 0;

		for (String key : rowCounters.keySet()) {
			if (!key.startsWith("PRICE_")) {
				continue;
			}

			int rowIndex = rowCounters.get(key);

			// Without executed products the row has no product and yields no record.
			if (products.isEmpty()) {
				continue;
			}

			String productId = products
					.get(productSpinners.get("PRICE_PROD_" + rowIndex)
							.getSelectedItemPosition()).getProductId();
			String category = productId.substring(0, productId.indexOf("_"));

			String brandCD = getRivalCompanies(category).get(
					brandSpinners.get("PRICE_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeId();
			String brandName = getRivalCompanies(category).get(
					brandSpinners.get("PRICE_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeCHN();

			String modelCD = StringUtils.nvl(editTexts.get("PRICE_MODEL_" + rowIndex).getText().toString(), "");
			String beforeStr = StringUtils.nvl(editTexts.get("PRICE_BEFORE_" + rowIndex).getText().toString(), "");
			String afterStr = StringUtils.nvl(editTexts.get("PRICE_AFTER_" + rowIndex).getText().toString(), "");

			String planYMD = StringUtils.replace(calendarViews.get("PRICE_CALENDAR_" + rowIndex)
					.getText().toString(), "-", "");
			String memo = editTexts.get("PRICE_DESC_" + rowIndex).getText().toString();

			// Same window as collectNewProducts: accepted days run from 29 days ago to today.
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			// 调价日期的范围：当前日期之前30天
			start.add(Calendar.DATE, -30);
			end.add(Calendar.DATE, 0);

			Date selDate = DateUtil.parse(planYMD, "yyyyMMdd");
			if (productId.length() == 0) {
				Toast.makeText(this, "请选择产品", Toast.LENGTH_LONG).show();
				return false;
			} else if (modelCD.length() == 0) {
				Toast.makeText(this, "请填写调价型号", Toast.LENGTH_LONG).show();
				return false;
			} else if (StringUtils.nvl(beforeStr, "").length() == 0) {
				Toast.makeText(this, "请填写调前价", Toast.LENGTH_LONG).show();
				return false;
			}

			if (StringUtils.nvl(afterStr, "").length() == 0) {
				Toast.makeText(this, "请填写调后价", Toast.LENGTH_LONG).show();
				return false;
			} else if (selDate.before(start.getTime())
					|| selDate.after(end.getTime())) {
				Toast.makeText(this, "开始日期为当天-30天的日期", Toast.LENGTH_LONG).show();
				return false;
			}

			PriceChange vo = new PriceChange();

			vo.setPlanYMD(visitProgress.getPlanYMD());
			vo.setShop(visitProgress.getShop());
			vo.setProductId(productId.substring(0, productId.indexOf("_")));
			vo.setDisplayId(productId.substring(productId.indexOf("_") + 1));
			vo.setBrandCD(brandCD);
			vo.setBrandName(brandName);
			vo.setModelCD(modelCD.toUpperCase());
			vo.setChangeYMD(planYMD);
			// Prices are stored as parsed numbers; the text is used only for the empty checks
			// above.
			vo.setBeforePrice(StringUtils.parseNumber(beforeStr));
			vo.setAfterPrice(StringUtils.parseNumber(afterStr));
			vo.setMemo(memo);
			vo.setInfoNO(infoNO);
			vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_"
					+ vo.getInfoNO() + "_" + "PRICE");
			priceChanges.add(vo);

			infoNO++;
		}

		return true;
	}

	/**
	 * Clears the promotion tab and rebuilds it: the save button under the same status-and-today
	 * test, then one row per saved promotion or a single blank row.
	 */
	private void buildPromotionTab() {
		promotionLayout.removeAllViews();
		promotionLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnSave3 = new Button(this);
		btnSave3.setTag("PROMOTION_SAVE_BTN");
		btnSave3.setText("　临时保存　");
		btnSave3.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave3.setTextColor(btnColor);
		btnSave3.setBackgroundResource(R.drawable.n_btn);
		btnSave3.setOnClickListener(this);

		if ("0001".equals(visitProgress.getVisitStatus())
				&& visitDay.equals(DateUtil.formatNow("yyyyMMdd"))) {
			promotionLayout.addView(btnSave3,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		if (promotions.size() == 0) {
			this.addPromotionRow(null);
		}

		for (Promotion promotion : promotions) {
			this.addPromotionRow(promotion);
		}
	}

	/**
	 * Adds one promotion form with product, brand, model, type, start and end dates, content and a
	 * photo. Besides the usual maps it registers the type spinner in promotionTypeSpinners and the
	 * photo view in imageViews, and for a saved promotion with a picture path it starts loading
	 * the picture and records the path in photoPaths.
	 */
	private void addPromotionRow(Promotion promotion) {
		TableLayout tl3 = new TableLayout(this);
		tl3.setTag("PROMOTION_" + promotionCount);

		TableLayout.LayoutParams lp3 = new TableLayout.LayoutParams(legendWidth,
				TableLayout.LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, 0, 0, 10);
		tl3.setLayoutParams(lp3);
		tl3.setPadding(10, 10, 10, 10);
		tl3.setColumnStretchable(1, true);

		promotionLayout.addView(tl3, promotionLayout.getChildCount() - 1,
				new LinearLayout.LayoutParams(legendWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Both dates default to today in display format.
		String planYMD2 = DateUtil.formatNow("yyyy-MM-dd");
		String endYMD = DateUtil.formatNow("yyyy-MM-dd");
		String brandCD = "";
		String modelCD = "";
		String memo = "";
		String productId = products.isEmpty() ? "" : products.get(0).getProductId();

		if (promotion != null) {
			brandCD = promotion.getBrandCD();
			modelCD = promotion.getModelCD();
			planYMD2 = DateUtil.format("yyyy-MM-dd", DateUtil.parse(
					promotion.getStartYMD(), "yyyyMMdd"));
			endYMD = DateUtil.format("yyyy-MM-dd", DateUtil.parse(
					promotion.getEndYMD(), "yyyyMMdd"));
			memo = promotion.getMemo();
			productId = promotion.getProductId() + "_" + promotion.getDisplayId();
		}

		// 第一行 - 产品
		TableRow tr3 = createProductRow("产品：", productId, "PROMOTION_PROD_"
				+ promotionCount, promotionCount, "PROMOTION_ADDMORE",
				"PROMOTION_MINUS_" + promotionCount);
		// 第二行 - 品牌
		TableRow tr4 = createBrandRow("所属选择：", brandCD, "PROMOTION_BRAND_"
				+ promotionCount, productId);

		// 第三行 - 型号
		TableRow tr6 = createInputRow("参与活动型号：", modelCD, "PROMOTION_MODEL_"
				+ promotionCount, true, false);

		// 第四行 - 类型
		TableRow tr5 = new TableRow(this);
		tr5.setGravity(Gravity.CENTER_VERTICAL);
		tr5.setPadding(0, 10, 0, 5);
		TextView tv5 = new TextView(this);
		tv5.setText("活动类型");
		tv5.setGravity(Gravity.RIGHT);
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout ll5 = new LinearLayout(this);
		ll5.setOrientation(LinearLayout.HORIZONTAL);
		ll5.setGravity(Gravity.CENTER_VERTICAL);

		// The type spinner's key uses "RMPROM" plus the row index, which collectPromotions
		// rebuilds; the spinner starts on the first type.
		String promotionType = "PROMOTION_RMPROM_" + promotionCount;
		Spinner spItem = new Spinner(this);
		ll5.addView(spItem);
		spItem.setTag(promotionType);
		spItem.setAdapter(promotionTypeAdapter);
		spItem.setSelection(0);

		tr5.addView(tv5);
		tr5.addView(ll5);

		promotionTypeSpinners.put(promotionType, spItem);

		// 第五行 - 开始日期
		TableRow tr7 = createCalendarRow("开始日期：", planYMD2, "PROMOTION_BEGIN_"
				+ promotionCount);

		// 第六行 - 结束日期
		TableRow tr8 = createCalendarRow("结束日期：", endYMD, "PROMOTION_END_"
				+ promotionCount);

		// 第七行 - 活动内容
		TableRow tr9 = createInputRow("活动内容：", memo, "PROMOTION_DESC_"
				+ promotionCount, false, false);

		// 第八行 - 照片
		TableRow tr10 = new TableRow(this);
		tr10.setGravity(Gravity.CENTER_VERTICAL);
		tr10.setPadding(0, 10, 0, 5);
		TextView tv10 = new TextView(this);
		tv10.setText("照片：");
		tv10.setGravity(Gravity.RIGHT);
		tv10.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		// Tapping the preview reaches onClick's PROMOTION_IMAGE_ branch, which opens the camera
		// for this row.
		ImageView iv10 = new ImageView(this);
		iv10.setImageResource(R.drawable.shop_default);
		iv10.setTag("PROMOTION_IMAGE_" + promotionCount);
		iv10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv10.setOnClickListener(this);

		LinearLayout ll10 = new LinearLayout(this);
		ll10.setGravity(Gravity.LEFT);
		ll10.addView(iv10);

		tr10.addView(tv10);
		tr10.addView(ll10);

		// Display order differs from creation order: the type row is shown after the model row.
		tl3.addView(tr3);
		tl3.addView(tr4);
		tl3.addView(tr6);
		tl3.addView(tr5);
		tl3.addView(tr7);
		tl3.addView(tr8);
		tl3.addView(tr9);
		tl3.addView(tr10);

		// onActivityResult finds the preview to update under this key.
		imageViews.put("PROMOTION_" + promotionCount, iv10);

		rowCounters.put("PROMOTION_" + promotionCount, promotionCount);

		// 加载已保存的活动照片，本地文件不存在时使用图片地址
		if (promotion != null) {
			// A local file path is used when the file exists. Otherwise organizeImageUrl turns it
			// into the address to load from.
			if (StringUtils.nvl(promotion.getPromotionPicturePath(), "").length() > 0) {
				String url = StringUtils.nvl(promotion.getPromotionPicturePath(), "");

				if (url.length() > 0) {
					File imageFile = new File(url);
					if (!imageFile.exists()) {
						url = organizeImageUrl(url);
					}
				}

				// Loading runs on a separate thread created with this activity, the resolved
				// address and the row index.
				if (url != null && !"".equals(url)) {
					ImageLoadThread imgThread = new ImageLoadThread(this, url,
							promotionCount);
					imgThread.start();
				}

				// The original path, not the converted address, is recorded, so collecting the row
				// writes back the same value that was loaded.
				photoPaths.put("PROMOTION_" + promotionCount, promotion
						.getPromotionPicturePath());
			}
		}

		promotionCount++;
	}

	/**
	 * Removes a promotion row's widgets from the maps, including both date views, and its table
	 * from the layout; an index not in rowCounters makes it return without changes.
	 */
	private void removePromotionRow(int rowIndex) {
		if (!rowCounters.containsKey("PROMOTION_" + rowIndex)) {
			return;
		}

		this.brandSpinners.remove("PROMOTION_BRAND_" + rowIndex);
		this.productSpinners.remove("PROMOTION_PROD_" + rowIndex);

		this.editTexts.remove("PROMOTION_MODEL_" + rowIndex);
		this.editTexts.remove("PROMOTION_DESC_" + rowIndex);

		this.calendarViews.remove("PROMOTION_BEGIN_" + rowIndex);
		this.calendarViews.remove("PROMOTION_END_" + rowIndex);

		this.rowCounters.remove("PROMOTION_" + rowIndex);

		int childs = promotionLayout.getChildCount();
		for (int i = 0; i < childs; i++) {
			View child = promotionLayout.getChildAt(i);
			if (child != null) {
				Object childTag = child.getTag();
				if (childTag != null) {
					String tagStr = (String) childTag;
					if (("PROMOTION_" + rowIndex).equals(tagStr)) {
						promotionLayout.removeViewAt(i);
					}
				}
			}
		}
	}

	/**
	 * Reads each live promotion row into promotions. Unlike the other tabs it requires content
	 * text and both dates, checks that start is not after end, and accepts dates on both sides of
	 * today. A photo path recorded for the row is copied into both picture fields.
	 */
	private boolean collectPromotions() {
		int infoNO = 0;

		for (String key : this.rowCounters.keySet()) {
			if (!key.startsWith("PROMOTION_")) {
				continue;
			}

			int rowIndex = rowCounters.get(key);

			// Without executed products the row has no product and yields no record.
			if (products.isEmpty()) {
				continue;
			}

			String productId = products
					.get(productSpinners.get("PROMOTION_PROD_" + rowIndex)
							.getSelectedItemPosition()).getProductId();
			String category = productId.substring(0, productId.indexOf("_"));

			String brandCD = getRivalCompanies(category).get(
					brandSpinners.get("PROMOTION_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeId();

			String brandName = getRivalCompanies(category).get(
					brandSpinners.get("PROMOTION_BRAND_" + rowIndex)
							.getSelectedItemPosition()).getCodeCHN();

			// promotionTypes is indexed by the type spinner's position, which holds because
			// promotionTypeAdapter wraps that same list.
			String promotionType = promotionTypes.get(promotionTypeSpinners
							.get("PROMOTION_RMPROM_" + rowIndex)
							.getSelectedItemPosition()).getCodeId();

			String modelCD = StringUtils.nvl(editTexts.get("PROMOTION_MODEL_" + rowIndex).getText()
					.toString(), "");
			String startDate = calendarViews.get("PROMOTION_BEGIN_" + rowIndex)
					.getText().toString();
			String endDate = calendarViews.get("PROMOTION_END_" + rowIndex).getText()
					.toString();
			String startYMD = StringUtils.replace(startDate, "-", "");
			String endYMD = StringUtils.replace(endDate, "-", "");
			String memo = editTexts.get("PROMOTION_DESC_" + rowIndex).getText().toString();

			Date s = DateUtil.parse(startYMD, "yyyyMMdd");
			Date e = DateUtil.parse(endYMD, "yyyyMMdd");
			// Window: start is now minus 30 days and end is now plus 30 days, compared with
			// midnight of each chosen day. So accepted days run from 29 days ago to 30 days ahead;
			// 30 days ago is rejected unless it is exactly midnight.
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			// 活动日期的范围：当前日期前后30天
			start.add(Calendar.DATE, -30);
			end.add(Calendar.DATE, 30);

			// Check order: product, model, both dates filled, content, start not after end (equal
			// dates pass), then each date's window.
			if (productId.length() == 0) {
				Toast.makeText(this, "请选择产品", Toast.LENGTH_LONG).show();
				return false;
			} else if (modelCD.length() == 0) {
				Toast.makeText(this, "请填写参与活动的型号", Toast.LENGTH_LONG).show();
				return false;
			} else if (StringUtils.nvl(startYMD, "").length() == 0) {
				Toast.makeText(this, "请填写开始日期", Toast.LENGTH_LONG).show();
				return false;
			} else if (StringUtils.nvl(endYMD, "").length() == 0) {
				Toast.makeText(this, "请填写结束日期", Toast.LENGTH_LONG).show();
				return false;
			} else if (StringUtils.nvl(memo, "").length() == 0) {
				Toast.makeText(this, "请填写活动内容", Toast.LENGTH_LONG).show();
				return false;
			} else if (DateUtil.parse(startYMD, "yyyyMMdd").after(
					DateUtil.parse(endYMD, "yyyyMMdd"))) {
				Toast.makeText(this, "开始日期必须早于结束日期", Toast.LENGTH_LONG).show();
				return false;
			} else if (s.before(start.getTime()) || s.after(end.getTime())) {
				Toast.makeText(this, "开始日期为当天±30天的日期", Toast.LENGTH_LONG).show();
				return false;
			} else if (e.before(start.getTime()) || e.after(end.getTime())) {
				Toast.makeText(this, "结束日期为当天±30天的日期", Toast.LENGTH_LONG).show();
				return false;
			}

			Promotion vo = new Promotion();

			vo.setPlanYMD(visitProgress.getPlanYMD());
			vo.setShop(visitProgress.getShop());
			vo.setProductId(productId.substring(0, productId.indexOf("_")));
			vo.setDisplayId(productId.substring(productId.indexOf("_") + 1));
			vo.setBrandCD(brandCD);
			vo.setBrandName(brandName);
			vo.setModelCD(modelCD.toUpperCase());
			vo.setStartYMD(startYMD);
			vo.setEndYMD(endYMD);
			vo.setMemo(memo);
			vo.setPromotionDivison(promotionType);
			vo.setInfoNO(infoNO);
			vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_"
					+ vo.getInfoNO() + "_" + "PROMOTION");
			// Only rows that got a photo, by camera or from a saved promotion, carry a picture
			// path.
			if (photoPaths.containsKey("PROMOTION_" + rowIndex)) {
				String path = photoPaths.get("PROMOTION_" + rowIndex);
				vo.setPromotionPictureFile(path);
				vo.setPromotionPicturePath(path);
			}
			promotions.add(vo);

			infoNO++;
		}

		return true;
	}

	/**
	 * Builds one market table tagged "MARKET_" plus marketCount. With null data it adds a block
	 * per executed product (a heading row, three brand/model/quantity rows and a description), or
	 * a notice when there are none; with data it adds a block per saved entry and fills it in.
	 * Brand spinners are keyed by product id only, while text fields also carry marketCount.
	 */
	private void addMarketRow(List<MarketInfo> data) {
		TableLayout tl6 = new TableLayout(this);
		tl6.setTag("MARKET_" + marketCount);
		TableLayout.LayoutParams lp6 = new TableLayout.LayoutParams(legendWidth,
				TableLayout.LayoutParams.WRAP_CONTENT);
		lp6.setMargins(0, 0, 0, 10);
		tl6.setLayoutParams(lp6);
		tl6.setPadding(10, 10, 10, 10);
		// Columns 1 and 2 stretch so the model and quantity fields share the width beside the
		// brand spinner.
		tl6.setColumnStretchable(1, true);
		tl6.setColumnStretchable(2, true);
		marketLayout.addView(tl6, marketLayout.getChildCount() - 1,
				new LinearLayout.LayoutParams(legendWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		String prodName = "";
		String productId = "";

		if (data == null) {
			if (products.size() == 0) {
				TextView tv = new TextView(this);
				tv.setPadding(0, 30, 0, 0);
				tv.setText("没有选择产品...");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				tv.setTextColor(Color.BLUE);

				tl6.addView(tv);
			} else {
				for (int i = 0; i < products.size(); i++) {
					Product product = products.get(i);
					productId = product.getProductId();
					prodName = product.getProductAbbr();
					LocalDataRepository ldr = new LocalDataRepository(this);
					String category = productId.substring(0, productId.indexOf("_"));
					// Picks the rival brand list by category using substring tests on
					// space-separated names: "CDMA" or "LTE" match the first test, "DSC" the
					// second, and anything unmatched falls to the last list. getRivalCompanies
					// uses the same chain, and caching the list here makes later lookups return
					// this same list.
					List<MasterData> brands = "GSM CDMA LTE".indexOf(category)
							>= 0 ? ldr.listMasterCodes("RivalCompany",
							new String[] { "LG", "MOTO", "NOKI", "SHRP", "SONY",
									"CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA",
									"ASUS", "DELL", "HP", "ACER", "MICO", "ONDA",
									"TECL" })
							: "DGC DSC CAM".indexOf(category) >= 0 ? ldr
									.listMasterCodes(
											"RivalCompany",
											new String[] { "APPL", "HTC", "HUAW",
													"LENO", "LG", "MOTO", "NOKI",
													"SHRP", "SONY", "KUPA", "OPPO",
													"VIVO", "ZHXI", "MINU", "ASUS",
													"DELL", "HP", "ACER", "MICO",
													"ONDA", "TECL" })
							: "NPC".indexOf(category) >= 0 ? ldr
									.listMasterCodes("RivalCompany",
											new String[] { "HTC", "HUAW", "LG",
													"MOTO", "NOKI", "SHRP", "SONY",
													"KUPA", "OPPO", "VIVO", "ZHXI",
													"MINU", "CANO", "NIKO", "CASI",
													"OLYM", "FUJI", "PANA", "MICO",
													"ONDA", "TECL" })
									: "TABLET".indexOf(category) >= 0 ? ldr
											.listMasterCodes(
													"RivalCompany",
													new String[] { "HTC", "LG",
															"MOTO", "NOKI", "SHRP",
															"SONY", "KUPA", "OPPO",
															"VIVO", "ZHXI", "MINU",
															"CANO", "NIKO", "CASI",
															"OLYM", "FUJI", "PANA",
															"ASUS", "DELL", "HP",
															"ACER" }) : ldr
											.listMasterCodes(
													"RivalCompany",
													new String[] { "LG", "MOTO",
															"NOKI", "SHRP", "SONY",
															"CANO", "NIKO", "CASI",
															"OLYM", "FUJI", "PANA",
															"ASUS", "DELL", "HP",
															"ACER", "MICO", "ONDA",
															"TECL" });

					// Each product gets its own adapter over its category list, so its three
					// spinners show only that category's brands and their positions match
					// getRivalCompanies(category).
					ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(
							getApplicationContext(),
							android.R.layout.simple_spinner_item, brands);

					rivalCompanyCache.put(category, brands);

					adapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);

					TableRow trName = new TableRow(this);
					trName.setGravity(Gravity.CENTER_VERTICAL);

					TextView tvLeftHead = new TextView(this);
					tvLeftHead.setText(prodName + "所属选择");

					TextView tvHead = new TextView(this);
					tvHead.setText("上周前三畅销型号");
					tvHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					TextView tvRightHead = new TextView(this);
					tvRightHead.setText("上周前三畅销型号销量");
					tvRightHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					trName.addView(tvLeftHead);
					trName.addView(tvHead);
					trName.addView(tvRightHead);

					TableRow tr1 = new TableRow(this);
					tr1.setGravity(Gravity.CENTER_VERTICAL);

					Spinner spBrand1 = new Spinner(this);
					// Tag and map key omit marketCount, so a later block for the same product
					// replaces these spinners in brandSpinners.
					spBrand1.setTag("BRAND_CD_1_" + productId);
					spBrand1.setAdapter(adapter);

					EditText etModel1 = new EditText(this);
					etModel1.setBackgroundResource(R.drawable.n_input_bg);
					etModel1.setSingleLine();

					EditText etAmount1 = new EditText(this);
					etAmount1.setBackgroundResource(R.drawable.n_input_bg);
					etAmount1.setSingleLine();
					etAmount1.setInputType(InputType.TYPE_CLASS_NUMBER);

					tr1.addView(spBrand1);
					tr1.addView(etModel1);
					tr1.addView(etAmount1);

					TableRow tr2 = new TableRow(this);
					tr2.setGravity(Gravity.CENTER_VERTICAL);

					Spinner spBrand2 = new Spinner(this);
					spBrand2.setTag("BRAND_CD_2_" + productId);
					spBrand2.setAdapter(adapter);

					EditText etModel2 = new EditText(this);
					etModel2.setBackgroundResource(R.drawable.n_input_bg);
					etModel2.setSingleLine();

					EditText etAmount2 = new EditText(this);
					etAmount2.setBackgroundResource(R.drawable.n_input_bg);
					etAmount2.setSingleLine();
					etAmount2.setInputType(InputType.TYPE_CLASS_NUMBER);

					tr2.addView(spBrand2);
					tr2.addView(etModel2);
					tr2.addView(etAmount2);

					TableRow tr3 = new TableRow(this);
					tr3.setGravity(Gravity.CENTER_VERTICAL);

					Spinner spBrand3 = new Spinner(this);
					spBrand3.setTag("BRAND_CD_3_" + productId);
					spBrand3.setAdapter(adapter);

					EditText etModel3 = new EditText(this);
					etModel3.setBackgroundResource(R.drawable.n_input_bg);
					etModel3.setSingleLine();

					EditText etAmount3 = new EditText(this);
					etAmount3.setSingleLine();
					etAmount3.setInputType(InputType.TYPE_CLASS_NUMBER);
					etAmount3.setBackgroundResource(R.drawable.n_input_bg);

					tr3.addView(spBrand3);
					tr3.addView(etModel3);
					tr3.addView(etAmount3);

					TableRow tr4 = new TableRow(this);
					tr4.setGravity(Gravity.CENTER_VERTICAL);
					tr4.setPadding(0, 10, 0, 5);
					TextView tv4 = new TextView(this);
					tv4.setText("描述：");
					tv4.setGravity(Gravity.RIGHT);
					tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

					EditText et4 = new EditText(this);
					et4.setBackgroundResource(R.drawable.n_input_bg);
					et4.setTag("MARKET_DESC_" + marketCount + "_" + productId);
					TableRow.LayoutParams lp4 = new TableRow.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// span = 2 stretches the description across the model and quantity columns.
					lp4.span = 2;
					et4.setLayoutParams(lp4);

					tr4.addView(tv4);
					tr4.addView(et4);

					tl6.addView(trName);
					tl6.addView(tr1);
					tl6.addView(tr2);
					tl6.addView(tr3);
					tl6.addView(tr4);

					brandSpinners.put("BRAND_CD_1_" + productId, spBrand1);
					brandSpinners.put("BRAND_CD_2_" + productId, spBrand2);
					brandSpinners.put("BRAND_CD_3_" + productId, spBrand3);

					// Text-field keys combine field name, slot 1 to 3, marketCount and product id,
					// such as "MARKET_QTY_2_0_" plus the id; collectMarketInfos rebuilds the same
					// keys from the row index.
					editTexts.put("MARKET_DESC_" + marketCount + "_" + productId,
							et4);

					editTexts.put("MARKET_MODEL_1_" + marketCount + "_" + productId,
							etModel1);
					editTexts.put("MARKET_QTY_1_" + marketCount + "_" + productId,
							etAmount1);

					editTexts.put("MARKET_MODEL_2_" + marketCount + "_" + productId,
							etModel2);
					editTexts.put("MARKET_QTY_2_" + marketCount + "_" + productId,
							etAmount2);

					editTexts.put("MARKET_MODEL_3_" + marketCount + "_" + productId,
							etModel3);
					editTexts.put("MARKET_QTY_3_" + marketCount + "_" + productId,
							etAmount3);
				}
			}
		} else {
			// 根据已有的畅销型号信息构造输入行
			for (MarketInfo info : data) {
				// Rebuilds the combined id so the category and keys match those of the no-data
				// branch.
				productId = info.getProductId() + "_" + info.getDisplayId();

				LocalDataRepository ldr = new LocalDataRepository(this);
				String category = productId.substring(0, productId.indexOf("_"));
				List<MasterData> brands = "GSM CDMA LTE".indexOf(category)
						>= 0 ? ldr.listMasterCodes("RivalCompany", new String[] {
						"LG", "MOTO", "NOKI", "SHRP", "SONY", "CANO", "NIKO", "CASI",
						"OLYM", "FUJI", "PANA", "ASUS", "DELL", "HP", "ACER", "MICO",
						"ONDA", "TECL" })
						: "DGC DSC CAM".indexOf(category) >= 0 ? ldr
								.listMasterCodes(
										"RivalCompany",
										new String[] { "APPL", "HTC", "HUAW",
												"LENO", "LG", "MOTO", "NOKI", "SHRP",
												"SONY", "KUPA", "OPPO", "VIVO",
												"ZHXI", "MINU", "ASUS", "DELL", "HP",
												"ACER", "MICO", "ONDA", "TECL" })
						: "NPC".indexOf(category) >= 0 ? ldr.listMasterCodes(
								"RivalCompany", new String[] { "HTC", "HUAW", "LG",
										"MOTO", "NOKI", "SHRP", "SONY", "KUPA",
										"OPPO", "VIVO", "ZHXI", "MINU", "CANO",
										"NIKO", "CASI", "OLYM", "FUJI", "PANA",
										"MICO", "ONDA", "TECL" })
								: "TABLET".indexOf(category) >= 0 ? ldr
										.listMasterCodes("RivalCompany",
												new String[] { "HTC", "LG", "MOTO",
														"NOKI", "SHRP", "SONY",
														"KUPA", "OPPO", "VIVO",
														"ZHXI", "MINU", "CANO",
														"NIKO", "CASI", "OLYM",
														"FUJI", "PANA", "ASUS",
														"DELL", "HP", "ACER" })
										: ldr.listMasterCodes(
												"RivalCompany",
												new String[] { "LG", "MOTO", "NOKI",
														"SHRP", "SONY", "CANO",
														"NIKO", "CASI", "OLYM",
														"FUJI", "PANA", "ASUS",
														"DELL", "HP", "ACER",
														"MICO", "ONDA", "TECL" });

				ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(
						getApplicationContext(),
						android.R.layout.simple_spinner_item, brands);
				rivalCompanyCache.put(category, brands);

				adapter.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);

				// The heading uses the saved entry's product abbreviation.
				prodName = info.getProductAbbr();
				TableRow trName = new TableRow(this);
				trName.setGravity(Gravity.CENTER_VERTICAL);

				TextView tvLeftHead = new TextView(this);
				tvLeftHead.setText(prodName + "所属选择");

				TextView tvHead = new TextView(this);
				tvHead.setText("上周前三畅销型号");
				tvHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				TextView tvRightHead = new TextView(this);
				tvRightHead.setText("上周前三畅销型号销量");
				tvRightHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				trName.addView(tvLeftHead);
				trName.addView(tvHead);
				trName.addView(tvRightHead);

				TableRow tr1 = new TableRow(this);
				tr1.setGravity(Gravity.CENTER_VERTICAL);

				Spinner spBrand1 = new Spinner(this);
				spBrand1.setTag("BRAND_CD_1_" + productId);
				spBrand1.setAdapter(adapter);

				EditText etModel1 = new EditText(this);
				etModel1.setBackgroundResource(R.drawable.n_input_bg);
				etModel1.setSingleLine();

				EditText etAmount1 = new EditText(this);
				etAmount1.setBackgroundResource(R.drawable.n_input_bg);
				etAmount1.setSingleLine();
				etAmount1.setInputType(InputType.TYPE_CLASS_NUMBER);

				tr1.addView(spBrand1);
				tr1.addView(etModel1);
				tr1.addView(etAmount1);

				TableRow tr2 = new TableRow(this);
				tr2.setGravity(Gravity.CENTER_VERTICAL);

				Spinner spBrand2 = new Spinner(this);
				spBrand2.setTag("BRAND_CD_2_" + productId);
				spBrand2.setAdapter(adapter);

				EditText etModel2 = new EditText(this);
				etModel2.setBackgroundResource(R.drawable.n_input_bg);
				etModel2.setSingleLine();

				EditText etAmount2 = new EditText(this);
				etAmount2.setBackgroundResource(R.drawable.n_input_bg);
				etAmount2.setSingleLine();
				etAmount2.setInputType(InputType.TYPE_CLASS_NUMBER);

				tr2.addView(spBrand2);
				tr2.addView(etModel2);
				tr2.addView(etAmount2);

				TableRow tr3 = new TableRow(this);
				tr3.setGravity(Gravity.CENTER_VERTICAL);

				Spinner spBrand3 = new Spinner(this);
				spBrand3.setTag("BRAND_CD_3_" + productId);
				spBrand3.setAdapter(adapter);

				EditText etModel3 = new EditText(this);
				etModel3.setBackgroundResource(R.drawable.n_input_bg);
				etModel3.setSingleLine();

				EditText etAmount3 = new EditText(this);
				etAmount3.setSingleLine();
				etAmount3.setInputType(InputType.TYPE_CLASS_NUMBER);
				etAmount3.setBackgroundResource(R.drawable.n_input_bg);

				tr3.addView(spBrand3);
				tr3.addView(etModel3);
				tr3.addView(etAmount3);

				TableRow tr4 = new TableRow(this);
				tr4.setGravity(Gravity.CENTER_VERTICAL);
				tr4.setPadding(0, 10, 0, 5);
				TextView tv4 = new TextView(this);
				tv4.setText("描述：");
				tv4.setGravity(Gravity.RIGHT);
				tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				EditText et4 = new EditText(this);
				et4.setBackgroundResource(R.drawable.n_input_bg);
				et4.setTag("MARKET_DESC_" + marketCount + "_" + productId);
				TableRow.LayoutParams lp4 = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp4.span = 2;
				et4.setLayoutParams(lp4);

				tr4.addView(tv4);
				tr4.addView(et4);

				tl6.addView(trName);
				tl6.addView(tr1);
				tl6.addView(tr2);
				tl6.addView(tr3);
				tl6.addView(tr4);

				// Restores saved brands by code, falling back to position 0 when a code is not in
				// the category list, and shows saved quantities as text.
				if (info != null) {
					spBrand1.setSelection(findBrandIndex(category, info
									.getBrandCD1()));
					spBrand2.setSelection(findBrandIndex(category, info
									.getBrandCD2()));
					spBrand3.setSelection(findBrandIndex(category, info
									.getBrandCD3()));

					et4.setText(info.getMemo());
					etModel1.setText(info.getModelCD1());
					etModel2.setText(info.getModelCD2());
					etModel3.setText(info.getModelCD3());
					etAmount1.setText(new StringBuilder().append(info.getSaleQty1()).toString());
					etAmount2.setText(new StringBuilder().append(info.getSaleQty2()).toString());
					etAmount3.setText(new StringBuilder().append(info.getSaleQty3()).toString());
				}

				brandSpinners.put("BRAND_CD_1_" + productId, spBrand1);
				brandSpinners.put("BRAND_CD_2_" + productId, spBrand2);
				brandSpinners.put("BRAND_CD_3_" + productId, spBrand3);

				editTexts.put("MARKET_DESC_" + marketCount + "_" + productId, et4);

				Log.e("MARKET_MODEL", "Result = MARKET_MODEL_1_" + marketCount
						+ "_" + productId);

				editTexts.put("MARKET_MODEL_1_" + marketCount + "_" + productId,
						etModel1);
				editTexts.put("MARKET_QTY_1_" + marketCount + "_" + productId,
						etAmount1);

				editTexts.put("MARKET_MODEL_2_" + marketCount + "_" + productId,
						etModel2);
				editTexts.put("MARKET_QTY_2_" + marketCount + "_" + productId,
						etAmount2);

				editTexts.put("MARKET_MODEL_3_" + marketCount + "_" + productId,
						etModel3);
				editTexts.put("MARKET_QTY_3_" + marketCount + "_" + productId,
						etAmount3);
			}
		}

		// One rowCounters entry covers the whole table, however many product blocks it holds.
		rowCounters.put("MARKET_" + marketCount, marketCount);

		marketCount++;
	}

	/**
	 * Returns the position of brandCD in the category's cached rival list, or 0 when absent; a
	 * code at position 4 gives 4.
	 */
	private int findBrandIndex(String category, String brandCD) {
		int index = 0;

		for (int i = 0; i < getRivalCompanies(category).size(); i++) {
			if (brandCD.equals(getRivalCompanies(category).get(i).getCodeId())) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Forgets the market row entry and removes the table with the given index from the layout; an
	 * index not in rowCounters makes it return without changes.
	 */
	private void removeMarketRow(int rowIndex) {
		if (!rowCounters.containsKey("MARKET_" + rowIndex)) {
			return;
		}

		this.brandSpinners.remove("MARKET_BRAND_" + rowIndex);

		this.editTexts.remove("MARKET_DESC_" + rowIndex);

		this.editTexts.remove("MARKET_MODEL_1_" + rowIndex);
		this.editTexts.remove("MARKET_QTY_1_" + rowIndex);

		this.editTexts.remove("MARKET_MODEL_2_" + rowIndex);
		this.editTexts.remove("MARKET_QTY_2_" + rowIndex);
		this.editTexts.remove("MARKET_MODEL_3_" + rowIndex);
		this.editTexts.remove("MARKET_QTY_3_" + rowIndex);

		this.rowCounters.remove("MARKET_" + rowIndex);

		// As in the other remove methods, the child count is read once and out-of-range children
		// come back null and are skipped.
		int childs = marketLayout.getChildCount();
		for (int i = 0; i < childs; i++) {
			View child = marketLayout.getChildAt(i);
			if (child != null) {
				Object childTag = child.getTag();
				if (childTag != null) {
					String tagStr = (String) childTag;
					if (("MARKET_" + rowIndex).equals(tagStr)) {
						marketLayout.removeViewAt(i);
					}
				}
			}
		}
	}

	/**
	 * Builds a label and product spinner row, preselects defVal by matching the combined product
	 * id (position 0 when unmatched) and, when saving is allowed, adds a plus icon on row 0 or a
	 * minus icon on any other row. The spinner is registered in productSpinners under htmlId.
	 */
	private TableRow createProductRow(String title, String defVal, String htmlId,
			int rowIndex, String addId, String minusId) {
		TableRow tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER_VERTICAL);
		tr.setPadding(0, 10, 0, 5);

		TextView tvLeft = new TextView(this);
		tvLeft.setText(title);
		tvLeft.setGravity(Gravity.RIGHT);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		Spinner spItem = new Spinner(this);
		ll.addView(spItem);
		spItem.setTag(htmlId);
		spItem.setAdapter(productAdapter);
		// Every product spinner shares the one listener held in itemSelectedListener.
		spItem.setOnItemSelectedListener(itemSelectedListener);

		// 设置选中项，找不到时选第一项
		int selected = 0;
		for (int i = 0; i < products.size(); i++) {
			if (defVal.equals(products.get(i).getProductId())) {
				selected = i;
				break;
			}
		}
		spItem.setSelection(selected);

		tr.addView(tvLeft);
		tr.addView(ll);

		// 首行显示加号，其余行显示减号
		if ("0001".equals(visitProgress.getVisitStatus())
				&& visitDay.equals(DateUtil.formatNow("yyyyMMdd"))) {
			if (rowIndex == 0) {
				ImageView plusView = new ImageView(this);
				plusView.setTag(addId);
				plusView.setImageResource(R.drawable.btn_plus);
				plusView.setOnClickListener(this);
				ll.addView(plusView);
			} else {
				ImageView minusView = new ImageView(this);
				minusView.setTag(minusId);
				minusView.setImageResource(R.drawable.btn_minus);
				minusView.setOnClickListener(this);
				ll.addView(minusView);
			}
		}

		productSpinners.put(htmlId, spItem);
		return tr;
	}

	/**
	 * For every live market row and every executed product that has three brand spinners, reads
	 * brands, models and quantities into marketInfos. A product with all six text fields blank is
	 * skipped; a partly filled one must have all three models and quantities, non-increasing
	 * quantities and models of at most 40 characters.
	 */
	private boolean collectMarketInfos() {
		for (String key : rowCounters.keySet()) {
			if (!key.startsWith("MARKET_")) {
				continue;
			}

			int rowIndex = rowCounters.get(key);

			// 查询每个选定的产品
			if (products == null || products.isEmpty()) {
				continue;
			}

			for (int k = 0; k < products.size(); k++) {
				Product aProduct = products.get(k);
				String productId = aProduct.getProductId();
				String category = productId.substring(0, productId.indexOf("_"));
				// Products without a block in the table have no spinners and are skipped.
				if (!brandSpinners.containsKey("BRAND_CD_1_" + productId)) {
					continue;
				}

				if (!brandSpinners.containsKey("BRAND_CD_2_" + productId)) {
					continue;
				}

				if (!brandSpinners.containsKey("BRAND_CD_3_" + productId)) {
					continue;
				}

				String prodName = aProduct.getProductAbbr();
				Log.e("MARKET_MODEL", "Result = MARKET_MODEL_1_" + rowIndex
								+ "_" + productId);

				// Brand codes and names come from the category list at each spinner's position,
				// matching the per-category adapter used to build the spinners.
				String brandCD1 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_1_" + productId)
								.getSelectedItemPosition()).getCodeId();

				String brandCD2 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_2_" + productId)
								.getSelectedItemPosition()).getCodeId();

				String brandCD3 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_3_" + productId)
								.getSelectedItemPosition()).getCodeId();

				String brandName1 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_1_" + productId)
								.getSelectedItemPosition()).getCodeCHN();

				String brandName2 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_2_" + productId)
								.getSelectedItemPosition()).getCodeCHN();

				String brandName3 = getRivalCompanies(category).get(
						brandSpinners.get("BRAND_CD_3_" + productId)
								.getSelectedItemPosition()).getCodeCHN();

				// Text fields are found by slot, row index and product id, the same keys
				// addMarketRow registered.
				String modelCD1 = StringUtils.nvl(editTexts.get("MARKET_MODEL_1_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String modelCD2 = StringUtils.nvl(editTexts.get("MARKET_MODEL_2_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String modelCD3 = StringUtils.nvl(editTexts.get("MARKET_MODEL_3_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String amount1 = StringUtils.nvl(editTexts.get("MARKET_QTY_1_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String amount2 = StringUtils.nvl(editTexts.get("MARKET_QTY_2_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String amount3 = StringUtils.nvl(editTexts.get("MARKET_QTY_3_"
								+ rowIndex + "_" + productId).getText().toString(),
						"");
				String memo = editTexts.get("MARKET_DESC_" + rowIndex
								+ "_" + productId).getText().toString();

				if (productId.length() == 0) {
					Toast.makeText(this, "请选择产品", Toast.LENGTH_LONG).show();
					return false;
				} else if (modelCD1.length() == 0 && modelCD2.length() == 0
						&& modelCD3.length() == 0 && amount1.length() == 0
						&& amount2.length() == 0 && amount3.length() == 0) {
					// A product with all six model and quantity fields blank is skipped; the
					// products after it are still read.
					continue;
				} else if (modelCD1.length() == 0 || modelCD2.length() == 0
						|| modelCD3.length() == 0) {
					Toast.makeText(this,
							"产品" + prodName + "请填写畅销型号", Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (amount1.length() == 0 || amount2.length() == 0
						|| amount3.length() == 0) {
					Toast.makeText(this,
							"产品" + prodName + "请填写畅销数量", Toast.LENGTH_LONG)
							.show();
					return false;
				} else if (StringUtils.parseNumber(amount1) < StringUtils.parseNumber(amount2)
						|| StringUtils.parseNumber(amount2) < StringUtils.parseNumber(amount3)) {
					Toast.makeText(this,
							"产品" + prodName + "畅销销量： 1>2>3 ",
							Toast.LENGTH_LONG).show();
					return false;
				} else if (modelCD1.length() > 40 || modelCD2.length() > 40
						|| modelCD3.length() > 40) {
					Toast.makeText(this,
							"产品" + prodName + "畅销型号长度不能超过40个字符",
							Toast.LENGTH_LONG).show();
					return false;
				}

				MarketInfo vo = new MarketInfo();

				vo.setPlanYMD(visitProgress.getPlanYMD());
				vo.setShop(visitProgress.getShop());
				vo.setProductId(productId.substring(0, productId.indexOf("_")));
				vo.setDisplayId(productId.substring(productId.indexOf("_") + 1));
				vo.setBrandCD1(brandCD1);
				vo.setBrandCD2(brandCD2);
				vo.setBrandCD3(brandCD3);
				vo.setBrandName1(brandName1);
				vo.setBrandName2(brandName2);
				vo.setBrandName3(brandName3);
				vo.setModelCD1(modelCD1.toUpperCase());
				vo.setModelCD2(modelCD2.toUpperCase());
				vo.setModelCD3(modelCD3.toUpperCase());
				vo.setSaleQty1(StringUtils.parseInt(amount1));
				vo.setSaleQty2(StringUtils.parseInt(amount2));
				vo.setSaleQty3(StringUtils.parseInt(amount3));
				vo.setMemo(memo);

				// Market keys carry no infoNO, so every entry for the same plan date P and shop S
				// shares "P_S_MARKET".
				vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId()
								+ "_" + "MARKET");
				marketInfos.add(vo);
			}
		}

		return true;
	}

	/**
	 * Builds a label and EditText row, sets its text to defVal, tags it with htmlId and registers
	 * it in editTexts under the same key, which the collect methods use to read it back;
	 * numberInput limits the keyboard to numbers.
	 */
	private TableRow createInputRow(String title, String defVal, String htmlId,
			boolean singleLine, boolean numberInput) {
		TableRow tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER_VERTICAL);
		tr.setPadding(0, 10, 0, 5);

		TextView tvLeft = new TextView(this);
		tvLeft.setText(title);
		tvLeft.setGravity(Gravity.RIGHT);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		EditText et = new EditText(this);
		et.setBackgroundResource(R.drawable.n_input_bg);
		if (singleLine) {
			et.setSingleLine();
		} else {
			et.setLines(2);
		}

		if (numberInput) {
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		et.setSingleLine();
		et.setText(defVal);
		et.setTag(htmlId);

		tr.addView(tvLeft);
		tr.addView(et);

		editTexts.put(htmlId, et);
		return tr;
	}

	/**
	 * Builds a label and a clickable date view showing defVal in yyyy-MM-dd. Its tag routes clicks
	 * to onClick's calendar branch, and it is registered in calendarViews for onCreateDialog and
	 * the collect methods.
	 */
	private TableRow createCalendarRow(String title, String defVal, String htmlId) {
		TableRow tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER_VERTICAL);
		tr.setPadding(0, 10, 0, 5);

		TextView tvLeft = new TextView(this);
		tvLeft.setText(title);
		tvLeft.setGravity(Gravity.RIGHT);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout ll = new LinearLayout(this);
		TextView tvItem = new TextView(this); // Calendar
		ll.addView(tvItem);
		tvItem.setGravity(Gravity.CENTER_VERTICAL);
		tvItem.setTag(htmlId);
		tvItem.setBackgroundResource(R.drawable.bg_calendar);
		tvItem.setText(defVal);
		tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tvItem.setOnClickListener(this);

		tr.addView(tvLeft);
		tr.addView(ll);

		calendarViews.put(htmlId, tvItem);
		return tr;
	}

	/**
	 * Builds a label and brand spinner row over the full rival list in rivalAdapter, preselecting
	 * the entry whose code equals defVal or position 0 otherwise, and registers it in
	 * brandSpinners under htmlId.
	 */
	private TableRow createBrandRow(String title, String defVal, String htmlId, String category) {
		TableRow tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER_VERTICAL);
		tr.setPadding(0, 10, 0, 5);

		TextView tvLeft = new TextView(this);
		tvLeft.setText(title);
		tvLeft.setGravity(Gravity.RIGHT);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		Spinner spItem = new Spinner(this);
		ll.addView(spItem);
		spItem.setTag(htmlId);
		spItem.setAdapter(rivalAdapter);

		// 设置选中项，找不到时选第一项
		int selected = 0;
		for (int i = 0; i < rivalCompanies.size(); i++) {
			if (defVal.equals(rivalCompanies.get(i).getCodeId())) {
				selected = i;
				break;
			}
		}
		spItem.setSelection(selected);

		tr.addView(tvLeft);
		tr.addView(ll);

		brandSpinners.put(htmlId, spItem);
		return tr;
	}

	/**
	 * Saves the pending photo file path and target row, which onCreate restores; without them a
	 * camera result arriving after recreation would have no file or row to use.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
		outState.putInt("photoTargetIndex", photoTargetIndex);
	}

	/**
	 * 处理拍照或相册返回的照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Handles a finished photo: decodes it, straightens camera shots by their EXIF rotation,
		// writes a scaled and timestamped JPEG back to the same URI, shows a cropped preview and
		// records the file path for the target promotion row. Cancelled or failed results change
		// nothing.
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			int orientation = 0;
			// Camera results read the file passed as EXTRA_OUTPUT and its EXIF rotation; gallery
			// results use the returned URI with no rotation.
			if (requestCode == Constant.PHOTO_CAMERA) {
				uri = Uri.fromFile(photoFile);
				// 通过这个获得由于拍照导致的图片旋转度
				orientation = ImageUtils.readExifRotation(photoFile
						.getAbsolutePath());
			} else if (requestCode == Constant.PHOTO_GALLERY) {
				uri = data.getData();
				orientation = 0;
			}

			// Nothing happens unless the target promotion row still has a preview view.
			if (uri != null
					&& imageViews
							.containsKey("PROMOTION_" + photoTargetIndex)) {
				Bitmap sbitmap = null;
				OutputStream out = null;
				ImageView im = imageViews.get("PROMOTION_"
						+ photoTargetIndex);

				try {
					sbitmap = BitmapFactory.decodeStream(this
							.getContentResolver().openInputStream(uri),
							null, ImageUtils.createDecodeOptions());
					if (orientation > 0) {
						sbitmap = ImageUtils.rotateBitmap(orientation,
								sbitmap);
					}
					// Asks the media scanner to index the image at this URI.
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(uri);
					getApplicationContext().sendBroadcast(mediaScanIntent);

					// computeScaledSize yields a width and height bounded by PHOTO_WIDTH and
					// PHOTO_HEIGHT; the scaled copy, once stamped, overwrites the source as JPEG
					// at PHOTO_QUALITY.
					int[] size = ImageUtils.computeScaledSize(sbitmap
							.getWidth(), sbitmap.getHeight(),
							Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
					bitmap = Bitmap.createScaledBitmap(sbitmap, size[0],
							size[1], true);

					out = this.getContentResolver()
							.openOutputStream(uri);

					bitmap = ImageUtils.addTimestamp(bitmap);
					bitmap.compress(Bitmap.CompressFormat.JPEG,
							Constant.PHOTO_QUALITY, out);

					// The preview is made from the full decoded bitmap, cropped to the placeholder
					// size read in onCreate.
					im.setImageBitmap(ImageUtils.scaleAndCrop(sbitmap,
							photoWidth, photoHeight));

					String path;
					// Camera shots use the file path of their URI; gallery picks look up the file
					// path in the media store's DATA column.
					if (requestCode == Constant.PHOTO_CAMERA) {
						// 照相获取图片
						path = uri.getPath();
					} else {
						// 通过相册获取图片。
						Cursor cursor = managedQuery(uri,
								new String[] { MediaStore.MediaColumns.DATA }, null,
								null, null);
						int colnum = cursor
								.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
						cursor.moveToFirst();
						path = cursor.getString(colnum);
					}

					// Reached only after every step above succeeded; any exception skips it and is
					// logged.
					photoPaths.put("PROMOTION_" + photoTargetIndex, path);
				} catch (Exception ex) {
					Log.e("onActivityResult", ex.getMessage());
					ex.printStackTrace();
				} finally {
					// Both bitmaps and the output stream are released whether or not the steps
					// succeeded.
					if (sbitmap != null)
						sbitmap.recycle();
					if (bitmap != null)
						bitmap.recycle();

					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the date picker for the view named by pendingCalendarKey, starting on its shown date,
	 * or today when the view is missing or empty. Calendar months and DatePickerDialog months are
	 * both zero-based, so c.get(Calendar.MONTH) passes through unchanged.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		TextView tvItem = calendarViews.get(pendingCalendarKey);
		Calendar c = Calendar.getInstance();

		if (tvItem != null && !"".equals(StringUtils.nvl(tvItem.getText().toString(), ""))) {
			c.setTime(DateUtil.parse(tvItem.getText().toString(), "yyyy-MM-dd"));
		}

		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	/**
	 * Promotion-type master codes loaded in onCreate; collectPromotions indexes it by type spinner
	 * position.
	 */
	List<MasterData> promotionTypes;

	/**
	 * 按产品类别获取竞争品牌，结果缓存
	 */
	private List<MasterData> getRivalCompanies(String category) {
		// Returns the cached list for a category, or queries it once with the category-dependent
		// code list and caches it. After that the same category yields the same list object, so
		// spinner positions taken from per-category adapters stay valid.
		List<MasterData> brands = null;
		if (rivalCompanyCache.containsKey(category)) {
			brands = rivalCompanyCache.get(category);
		} else {
			LocalDataRepository ldr = new LocalDataRepository(
					getApplicationContext());

			brands = "GSM CDMA LTE".indexOf(category) >= 0 ? ldr
					.listMasterCodes("RivalCompany", new String[] { "LG",
							"MOTO", "NOKI", "SHRP", "SONY", "CANO", "NIKO",
							"CASI", "OLYM", "FUJI", "PANA", "ASUS", "DELL",
							"HP", "ACER", "MICO", "ONDA", "TECL" })
					: "DGC DSC CAM".indexOf(category) >= 0 ? ldr
							.listMasterCodes("RivalCompany", new String[] {
									"APPL", "HTC", "HUAW", "LENO", "LG",
									"MOTO", "NOKI", "SHRP", "SONY", "KUPA",
									"OPPO", "VIVO", "ZHXI", "MINU", "ASUS",
									"DELL", "HP", "ACER", "MICO", "ONDA",
									"TECL" }) : "NPC".indexOf(category) >= 0 ? ldr
							.listMasterCodes("RivalCompany", new String[] {
									"HTC", "HUAW", "LG", "MOTO", "NOKI",
									"SHRP", "SONY", "KUPA", "OPPO", "VIVO",
									"ZHXI", "MINU", "CANO", "NIKO", "CASI",
									"OLYM", "FUJI", "PANA", "MICO", "ONDA",
									"TECL" })
							: "TABLET".indexOf(category) >= 0 ? ldr
									.listMasterCodes("RivalCompany",
											new String[] { "HTC", "LG",
													"MOTO", "NOKI", "SHRP",
													"SONY", "KUPA", "OPPO",
													"VIVO", "ZHXI", "MINU",
													"CANO", "NIKO", "CASI",
													"OLYM", "FUJI", "PANA",
													"ASUS", "DELL", "HP",
													"ACER" }) : ldr
									.listMasterCodes("RivalCompany",
											new String[] { "LG", "MOTO",
													"NOKI", "SHRP", "SONY",
													"CANO", "NIKO", "CASI",
													"OLYM", "FUJI", "PANA",
													"ASUS", "DELL", "HP",
													"ACER", "MICO", "ONDA",
													"TECL" });

			rivalCompanyCache.put(category, brands);
		}

		return brands;
	}

	/**
	 * Shared by every product spinner created in createProductRow.
	 */
	public AdapterView.OnItemSelectedListener itemSelectedListener = new BrandSpinnerListener(this);
}
