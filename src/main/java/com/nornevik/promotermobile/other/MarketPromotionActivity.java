/*
 * Lets the user record competitor promotions for the shop held in the user session, using two
 * tabs: a list of saved promotions and a scrollable entry form. onCreate reads the shop and user
 * from the session and fills shared spinner adapters from master data, then starts a background
 * load; the form and the list are only built when showResult runs. Each form block gets an index
 * from promotionCount, and its widgets are kept in tag-keyed maps ending in that index, which
 * onClick, collectPromotions and onActivityResult use to find them again. Saving rebuilds the
 * promotion list from those maps and validates it before a save task is started. A photo tap
 * records the block index and target file, and the camera result is scaled, stamped, written back
 * and stored as that block's picture path.
 */
package com.nornevik.promotermobile.other;

import android.app.Activity;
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
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitPromotionResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketPromotionActivity extends TabActivity {

	/**
	 * These starting values are replaced in onCreate by the intrinsic size of the placeholder
	 * drawable, and onActivityResult uses them as the size of the preview.
	 */
	private int defaultImageWidth = 471;
	private int defaultImageHeight = 390;

	/**
	 * Set in onCreate: the shop, name and user come from the session, and planYmd / planYw come
	 * from the current date formatted as yyyyMMdd and yyyyww.
	 */
	private String shopId;
	private String userId;
	private String planYmd;
	private String planYw;
	private String shopName;
	/**
	 * 产品信息
	 */
	List<MasterData> products;
	/**
	 * 竞争品牌
	 */
	List<MasterData> rivalCompaies;
	/**
	 * 促销类型
	 */
	List<MasterData> promDivisions;
	/**
	 * 表格标题的宽度
	 */
	int legendWidth;
	/**
	 * 照片存放的路径
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * 临时的照片文件
	 */
	private File photoFile;
	/**
	 * Maps a block key such as "PROMOTION_2" to the path of the photo taken for that block.
	 * onActivityResult fills it and collectPromotions reads it; entries are not removed when a
	 * block is deleted, but only live blocks are ever looked up.
	 */
	Map<String, String> picturePaths = new HashMap<String, String>();

	/**
	 * 正在拍摄的照片索引号
	 */
	private int photoIndex = 0;
	/**
	 * Tag of the date field tapped last, such as "PROMOTION_END_1". onClick sets it before showing
	 * the picker, and the dialog callbacks read it to seed the date.
	 */
	String pendingDateTag = "";
	/**
	 * Index given to the next form block. It only grows, so the index of a deleted block is never
	 * reused and block keys stay unique for the life of the screen.
	 */
	int promotionCount = 0;

	/**
	 * Stays null if onCreate finishes early; otherwise it carries the shop and plan dates copied
	 * into every saved Promotion.
	 */
	VisitProgress visitProgress = null;
	private Shop shop = null;
	private LinearLayout listLayout;
	private LinearLayout formLayout;
	/**
	 * 参加推广活动的产品
	 */
	private ArrayAdapter<MasterData> productAdapter;
	/**
	 * 促销类型
	 */
	private ArrayAdapter<MasterData> divisionAdapter;
	/**
	 * 竞争对手名称
	 */
	private ArrayAdapter<MasterData> rivalAdapter;
	/**
	 * 输入项的集合
	 */
	private HashMap<String, EditText> editTexts = new HashMap<String, EditText>();
	/**
	 * 品牌所属下拉框
	 */
	HashMap<String, Spinner> brandSpinners = new HashMap<String, Spinner>();
	/**
	 * 开始、结束日期控件
	 */
	HashMap<String, TextView> dateViews = new HashMap<String, TextView>();
	/**
	 * 照片控件
	 */
	private HashMap<String, ImageView> photoViews = new HashMap<String, ImageView>();
	/**
	 * 当前促销的索引
	 */
	private HashMap<String, Integer> promotionIndexes = new HashMap<String, Integer>();
	/**
	 * 活动类型下拉框的集合
	 */
	private HashMap<String, Spinner> promDivSpinners = new HashMap<String, Spinner>();
	/**
	 * 下拉产品类型的集合
	 */
	HashMap<String, Spinner> productSpinners = new HashMap<String, Spinner>();
	/**
	 * 品牌选项集合
	 */
	HashMap<String, List<MasterData>> brandLists = new HashMap<String, List<MasterData>>();
	/**
	 * 当前店铺的活动集合，有可能存在多个促销
	 */
	private List<Promotion> promotions = new ArrayList<Promotion>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 菜单ID
		super.setMenuId("PLAY0010");
		super.onCreate(savedInstanceState);
		// Restores the camera target file saved in onSaveInstanceState, so a camera result that
		// arrives after the activity was recreated can still find the image file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}

		// The preview size is taken from the placeholder image, so a taken photo fills the same
		// box the placeholder used.
		Drawable drawable = this.getResources().getDrawable(R.drawable.shop_default);
		defaultImageWidth = drawable.getIntrinsicWidth();
		defaultImageHeight = drawable.getIntrinsicHeight();

		shopId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
		shopName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopName();
		userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();

		planYmd = DateUtil.formatNow("yyyyMMdd");
		planYw = DateUtil.formatNow("yyyyww");
		// With no shop in the session the screen closes; the setup in the else branch is then
		// skipped, and every adapter and layout field stays null.
		if ("".equals(shopId) || planYmd.length() <= 0) {
			finish();
		} else {
			// 实例一个活动对象
			visitProgress = new VisitProgress();
			// 获取当前拜访店铺
			shop = new Shop();
			shop.setShopId(shopId);
			shop.setShopName(shopName);
			// 填充活动的一些属性
			visitProgress.setPlanYMD(planYmd);
			visitProgress.setPlanYW(planYw);
			visitProgress.setUserId(userId);
			visitProgress.setShop(shop);

			// Used as the width of each form block table.
			legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);

			listLayout = new LinearLayout(this);
			listLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			listLayout.setOrientation(LinearLayout.VERTICAL);
			formLayout = new LinearLayout(this);
			formLayout.setOrientation(LinearLayout.VERTICAL);
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(formLayout);

			// The list tab is added first and the form tab second; both layouts stay empty until
			// showResult fills them.
			super.addTab("活动列表", listLayout);
			super.addTab("活动注册", scrollView);
			super.paintLayout(null);

			// 数据源
			LocalDataRepository localDataDao = new LocalDataRepository(this);
			// 竞争对手名称
			rivalCompaies = localDataDao.listMasterCodes("RivalCompany", null);
			rivalAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, rivalCompaies);
			rivalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// 促销类型
			promDivisions = localDataDao.listMasterCodes("RM_PROM_DIV", null);
			divisionAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, promDivisions);
			divisionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// 产品型号
			products = localDataDao.listUserProductCodes(shopId);
			productAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, products);
			productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Background load of saved promotions; the form tab is still empty at this point
			// because showResult builds it.
			new ActivityInfoLoadTask(this, (byte) 0).execute();
		}

	}

	/**
	 * 显示结果
	 */
	public final void showResult(Object object) {
		// 清空其子控件
		formLayout.removeAllViews();
		formLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// The save button is added before any block because addPromotionForm inserts at
		// getChildCount() - 1, which places every block above the button and keeps the button
		// last.
		Button button = new Button(this);
		button.setTag("PROMOTION_SAVE_BTN");
		button.setText("　保存活动　");
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		button.setTextColor(btnColor);
		button.setBackgroundResource(R.drawable.n_btn);
		button.setOnClickListener(this);
		formLayout.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 缺省加上一条活动表单
		this.addPromotionForm();

		// 清空其子控件
		listLayout.removeAllViews();

		LinearLayout layout = new LinearLayout(this);
		// A null result shows only the empty notice and returns before the table is built; the
		// form has already been rebuilt above.
		if (object == null) {
			TextView nodata = new TextView(this);
			nodata.setPadding(0, 20, 0, 0);
			nodata.setText("暂时没有记录...");
			nodata.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			nodata.setTextColor(Color.BLUE);
			layout.addView(nodata);
			listLayout.addView(layout);
			return;
		}
		// 如果活动列表为空,则显示简单提示
		VisitPromotionResult result = (VisitPromotionResult) object;
		// An empty list adds the notice, but execution continues, so a header-only table is shown
		// with the notice below it.
		if (result.getPromotionList().size() <= 0) {
			TextView nodata = new TextView(this);
			nodata.setPadding(0, 20, 0, 0);
			nodata.setText("暂时没有记录...");
			nodata.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			nodata.setTextColor(Color.BLUE);
			layout.addView(nodata);
		}

		int dateWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_date);
		int subsidiaryWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_subsidiary);
		int officeWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_office);
		int shopGradeWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_shopGrade);
		int divisionWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_divison);
		int prodWidth = (int) this.getResources().getDimension(R.dimen.marketpromotion_column_prod);

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		// The date column passes "key" to its HeaderItem; taps on views tagged "key_..." are
		// handled in onClick, which opens the detail screen.
		table.addHeader(new HeaderItem("日期", "planYMD", true, "key", dateWidth, Gravity.LEFT));
		table.addHeader(new HeaderItem("销售总部", "subsidiaryName", false, null, subsidiaryWidth, Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("办事处", "officeName", false, null, officeWidth, Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("产品", "productAbbr", false, null, prodWidth, Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("产品等级", "shopGradeName", false, null, shopGradeWidth, Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("活动类型", "promotionDivison", false, null, divisionWidth, Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL));

		listLayout.addView(TableViews.buildTable(this, table, result.getPromotionList()));
		listLayout.addView(layout);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are routed by the view's String tag. Block widget tags end in "_<index>", and
		// that index is recovered from the text after the last underscore.
		if (v.getTag() != null) {
			// 目前点击自身的Tag
			String tagFrom = (String) v.getTag();
			if (tagFrom.startsWith("PROMOTION_ADDMORE")) {
				// 添加动作
				this.addPromotionForm();
			} else if (tagFrom.startsWith("PROMOTION_MINUS_")) {
				// 删除一条活动表单
				// 活动表单的编号
				int seq = StringUtils.parseIndex(tagFrom.substring(tagFrom.lastIndexOf("_") + 1));
				if (this.promotionIndexes.containsKey("PROMOTION_" + seq)) {
					// 品牌选择
					this.brandSpinners.remove("PROMOTION_BRAND_" + seq);
					// 产品选择
					this.productSpinners.remove("PROMOTION_PROD_" + seq);
					// 活动类型
					this.promDivSpinners.remove("PROMOTION_RMPROM_" + seq);
					// 参与活动的型号
					this.editTexts.remove("PROMOTION_MODEL_" + seq);
					// 活动内容
					this.editTexts.remove("PROMOTION_DESC_" + seq);
					// 开始日期
					this.dateViews.remove("PROMOTION_BEGIN_" + seq);
					// 结束日期
					this.dateViews.remove("PROMOTION_END_" + seq);
					// collectPromotions walks promotionIndexes, so removing this key is what drops
					// the block from saving. The block's entries in photoViews, picturePaths and
					// brandLists are left, but they are never looked up again.
					this.promotionIndexes.remove("PROMOTION_" + seq);
					int count = formLayout.getChildCount();
					// The child count is read once before the loop, so after a removal the later
					// indexes can run past the end. getChildAt returns null there, which the null
					// check absorbs. Only one table carries the block tag.
					for (int i = 0; i < count; i++) {
						View view = formLayout.getChildAt(i);
						if (view != null) {
							Object objTag = view.getTag();
							if (objTag != null) {
								String tag = (String) objTag;
								if (("PROMOTION_" + seq).equals(tag)) {
									formLayout.removeViewAt(i);
								}
							}
						}
					}
				}
			} else if (tagFrom.equals("PROMOTION_SAVE_BTN")) {
				// 清空已经收集的活动
				this.promotions.clear();
				// 把页面上的数据收集到对象
				boolean checked = this.collectPromotions();
				if (checked) {
					// Zero promotions only occurs when no block keys remain; block 0 has no minus
					// button, so it normally stays in promotionIndexes.
					if (promotions.size() == 0) {
						Toast.makeText(this, "没有记录，暂时不能保存！", Toast.LENGTH_LONG).show();
					} else {
						// 开始保存
						new PromotionSaveTask(this, (byte) 0).execute("PROMOTION");
					}
				}
			} else if (tagFrom.startsWith("PROMOTION_IMAGE_")) {
				// 当前照片的索引
				photoIndex = StringUtils.parseIndex(tagFrom.substring(tagFrom.lastIndexOf("_") + 1));
				try {
					if (!cameraDir.exists())
						cameraDir.mkdirs();
					// The name has a resolution of one second, so two captures within the same
					// second target the same file.
					String photoname = "v_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
					photoFile = new File(cameraDir, photoname);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to photoFile; onActivityResult reads it
					// from there rather than from the returned intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					startActivityForResult(intent, Constant.PHOTO_CAMERA);
				} catch (ActivityNotFoundException e) {
					Log.e("item2", "Result = " + e.getMessage());
				}
			}
			// 选择开始或结束日期
			else if (tagFrom.startsWith("PROMOTION_END_") || tagFrom.startsWith("PROMOTION_BEGIN_")) {
				// pendingDateTag has to be set before showDialog, because onCreateDialog and
				// onPrepareDialog read it. The dialog id is the block index, so the begin and end
				// fields of a block share one dialog, which onPrepareDialog reseeds from whichever
				// field was tapped.
				this.pendingDateTag = tagFrom;
				int seq = StringUtils.parseIndex(tagFrom.substring(tagFrom.lastIndexOf("_") + 1));
				this.showDialog(seq);
			} else if (tagFrom.startsWith("key_")) {
				// 由5组组成
				String[] strings = tagFrom.split("_");
				String planYMD = strings[1];
				String SR_ID = strings[2];
				String SHOP_CD = strings[3];
				String INFO_NO = strings[4];
				Intent it = new Intent();
				it.setClass(this, MarketPromotionInfoActivity.class);
				it.putExtra("VISITPLANYMD", planYMD);
				it.putExtra("SR_ID", SR_ID);
				it.putExtra("SHOP_CD", SHOP_CD);
				it.putExtra("INFO_NO", INFO_NO);
				this.startActivity(it);
			}
		}
	}

	// =================================================================================
	// Private Method
	/**
	 * 增加一组竞品推广表单
	 */
	private void addPromotionForm() {

		// Every tag and map key created below ends in currentIndex, which is what lets the other
		// methods find this block's widgets again.
		int currentIndex = promotionCount;

		TableLayout table = new TableLayout(this);
		table.setTag("PROMOTION_" + currentIndex);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(legendWidth,
				TableLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 10);
		table.setLayoutParams(params);
		table.setPadding(10, 10, 10, 10);
		table.setColumnStretchable(1, true);
		// Insert position getChildCount() - 1 places the block just before the save button added
		// by showResult.
		formLayout.addView(table, formLayout.getChildCount() - 1, new LinearLayout.LayoutParams(legendWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Both dates default to today, so a new block already passes the begin-not-after-end check
		// and the ±30-day range check.
		String defaultDate = DateUtil.formatNow("yyyy-MM-dd");
		String defaultEndDate = DateUtil.formatNow("yyyy-MM-dd");

		// 产品所属
		TableRow brandRow = this.createSpinnerRow("所属选择 ", "", "PROMOTION_BRAND_" + currentIndex);
		// 产品名(型号)
		String prodSpinnerTag = "PROMOTION_PROD_" + currentIndex;
		// 删除按钮,默认输入的第一条竞品没有删除按钮
		String minusBtnTag = "PROMOTION_MINUS_" + currentIndex;
		// 添加产品的行
		TableRow pordRow = new TableRow(this);
		pordRow.setGravity(Gravity.CENTER_VERTICAL);
		pordRow.setPadding(0, 10, 0, 5);

		TextView legend = new TextView(this);
		legend.setText("产品 ");
		legend.setGravity(Gravity.RIGHT);
		legend.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout product_layout = new LinearLayout(this);
		product_layout.setOrientation(LinearLayout.HORIZONTAL);
		product_layout.setGravity(Gravity.CENTER_VERTICAL);
		Spinner productSpinner = new Spinner(this);
		product_layout.addView(productSpinner);
		productSpinner.setTag(prodSpinnerTag);
		productSpinner.setAdapter(productAdapter);
		productSpinner.setSelection(0);
		// collectPromotions reads the brand code by this block's brand spinner position from
		// brandLists under the key "<index>" (for example "2"). This method does not create that
		// list, so it must exist and line up with the brand spinner's items before saving.
		productSpinner.setOnItemSelectedListener(itemSelectedListener);
		pordRow.addView(legend);
		pordRow.addView(product_layout);
		// 第一条表单显示添加按钮，其余显示删除按钮
		if (currentIndex == 0) {
			ImageView addmore = new ImageView(this);
			addmore.setTag("PROMOTION_ADDMORE");
			addmore.setImageResource(R.drawable.btn_plus);
			addmore.setOnClickListener(this);
			product_layout.addView(addmore);
		} else {
			ImageView minus = new ImageView(this);
			minus.setTag(minusBtnTag);
			minus.setImageResource(R.drawable.btn_minus);
			minus.setOnClickListener(this);
			product_layout.addView(minus);
		}
		// 添加进当前促销
		productSpinners.put(prodSpinnerTag, productSpinner);
		// isEdit true gives a single-line field; the description row below passes false and gets
		// two lines.
		TableRow modelRow = this.createTextRow("参与型号 ", "", "PROMOTION_MODEL_" + currentIndex, true, false);
		// 促销类型
		String rmSpinnerTag = "PROMOTION_RMPROM_" + currentIndex;
		TableRow rmPromRow = new TableRow(this);
		rmPromRow.setGravity(Gravity.CENTER_VERTICAL);
		rmPromRow.setPadding(0, 10, 0, 5);

		legend = new TextView(this);
		legend.setText("活动类型 ");
		legend.setGravity(Gravity.RIGHT);
		legend.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		product_layout = new LinearLayout(this);
		product_layout.setOrientation(LinearLayout.HORIZONTAL);
		product_layout.setGravity(Gravity.CENTER_VERTICAL);
		Spinner spinner = new Spinner(this);
		product_layout.addView(spinner);
		spinner.setTag(rmSpinnerTag);
		spinner.setAdapter(divisionAdapter);
		spinner.setSelection(0);

		rmPromRow.addView(legend);
		rmPromRow.addView(product_layout);
		promDivSpinners.put(rmSpinnerTag, spinner);

		TableRow beginRow = this.createDateRow("开始日期 ", defaultDate, "PROMOTION_BEGIN_" + currentIndex);
		TableRow endRow = this.createDateRow("结束日期 ", defaultEndDate, "PROMOTION_END_" + currentIndex);
		TableRow descRow = this.createTextRow("活动内容 ", "", "PROMOTION_DESC_" + currentIndex, false, false);

		// 照片
		TableRow picRow = new TableRow(this);
		picRow.setGravity(Gravity.CENTER_VERTICAL);
		picRow.setPadding(0, 10, 0, 5);
		TextView textView = new TextView(this);
		textView.setText("照片 ");
		textView.setGravity(Gravity.RIGHT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		ImageView photo = new ImageView(this);
		photo.setImageResource(R.drawable.shop_default);
		photo.setTag("PROMOTION_IMAGE_" + currentIndex);
		photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photo.setOnClickListener(this);
		LinearLayout pic_layout = new LinearLayout(this);
		pic_layout.setGravity(Gravity.LEFT);
		pic_layout.addView(photo);

		picRow.addView(textView);
		picRow.addView(pic_layout);

		// Rows appear in the order added here, so the product row shows above the brand row even
		// though the brand row was built first.
		table.addView(pordRow);
		table.addView(brandRow);
		table.addView(modelRow);
		table.addView(rmPromRow);
		table.addView(beginRow);
		table.addView(endRow);
		table.addView(descRow);
		table.addView(picRow);

		// 把当前显示影像的ImageView放进集合，以便拍完照片后写图片进Bitmap
		photoViews.put("PROMOTION_" + this.promotionCount, photo);
		// 当前的索引添加如映射
		promotionIndexes.put("PROMOTION_" + this.promotionCount, this.promotionCount);
		promotionCount++;
	}

	/**
	 * 收集多个竞品推广
	 * 
	 * @return 校验是否通过
	 */
	private boolean collectPromotions() {
		// Iterates a HashMap key set, so blocks are visited in hash order rather than screen
		// order, and infoNO numbers follow that order. The first failing block shows a toast and
		// stops the loop; promotions may then hold earlier blocks, but visitProgress is only
		// updated when every block passes.
		boolean validate = true;
		this.promotions.clear();

		int index = 0;
		for (String key : this.promotionIndexes.keySet()) {
			// 忽略非促销项
			if (!key.startsWith("PROMOTION_")) {
				continue;
			}

			// 促销项的索引
			int seq = promotionIndexes.get(key);

			// 所属品牌
			String brandCD = this.brandLists.get(seq + "").get(brandSpinners.get("PROMOTION_BRAND_" + seq)//
					.getSelectedItemPosition()).getCodeId();
			// The product code is read by spinner position from products, the list behind the
			// shared productAdapter.
			String prodCD = products.get(productSpinners.get("PROMOTION_PROD_" + seq)//
					.getSelectedItemPosition()).getCodeId();

			// 促销类型
			String rmPromCD = promDivisions.get(promDivSpinners.get("PROMOTION_RMPROM_" + seq)//
					.getSelectedItemPosition()).getCodeId();

			// 所属型号
			String modelCD = StringUtils.orDefault(this.editTexts.get("PROMOTION_MODEL_" + seq).getText().toString(), "");
			// 开始日期的文本
			String beginText = dateViews.get("PROMOTION_BEGIN_" + seq).getText().toString();
			// 结束日期的文本
			String endText = dateViews.get("PROMOTION_END_" + seq).getText().toString();
			// Date text shown as yyyy-MM-dd becomes yyyyMMdd by dropping the hyphens; that form is
			// both stored and parsed.
			String startYMD = StringUtils.replace(beginText, "-", "");
			String endYMD = StringUtils.replace(endText, "-", "");
			// 备注
			String memo = this.editTexts.get("PROMOTION_DESC_" + seq).getText().toString();

			Date beginDate = DateUtil.parseDate(startYMD, "yyyyMMdd");
			Date endDate = DateUtil.parseDate(endYMD, "yyyyMMdd");

			// 校验
			Calendar min = Calendar.getInstance();
			Calendar max = Calendar.getInstance();
			min.add(Calendar.DAY_OF_MONTH, -30);
			max.add(Calendar.DAY_OF_MONTH, 30);

			// 如果产品没有选择
			if (prodCD.length() == 0) {
				validate = false;
				Toast.makeText(this, "请选择参与活动的产品", Toast.LENGTH_LONG).show();
				break;
			}

			// 所属型号
			if (modelCD.length() == 0) {
				validate = false;
				Toast.makeText(this, "请填写参与活动的型号", Toast.LENGTH_LONG).show();
				break;
			}

			// 开始日期控件
			if (StringUtils.orDefault(startYMD, "").length() == 0) {
				validate = false;
				Toast.makeText(this, "请填写开始日期", Toast.LENGTH_LONG).show();
				break;
			}
			// 结束日期
			if (StringUtils.orDefault(endYMD, "").length() == 0) {
				validate = false;
				Toast.makeText(this, "请填写结束日期", Toast.LENGTH_LONG).show();
				break;
			}
			// 活动内容
			if (StringUtils.orDefault(memo, "").length() == 0) {
				validate = false;
				Toast.makeText(this, "请填写活动内容", Toast.LENGTH_LONG).show();
				break;
			}

			// 开始日期必须早于结束日期
			if (DateUtil.parseDate(startYMD, "yyyyMMdd").after(DateUtil.parseDate(endYMD, "yyyyMMdd"))) {
				validate = false;
				Toast.makeText(this, "开始日期必须早于结束日期", Toast.LENGTH_LONG).show();
				break;
			}

			// 开始日期为：当天±30天
			if (beginDate.before(min.getTime()) || beginDate.after(max.getTime())) {
				validate = false;
				Toast.makeText(this, "开始日期为当天±30天的日期", Toast.LENGTH_LONG).show();
				break;
			}
			// 结束日期为：当天±30天
			if (endDate.before(min.getTime()) || endDate.after(max.getTime())) {
				validate = false;
				Toast.makeText(this, "结束日期为当天±30天的日期", Toast.LENGTH_LONG).show();
				break;
			}

			// The product code is split at its last underscore: "A_B_7" gives productId "A_B" and
			// displayId "7".
			String productId = prodCD.substring(0, prodCD.lastIndexOf("_"));
			String displayId = prodCD.substring(prodCD.lastIndexOf("_") + 1);

			Promotion item = new Promotion();
			item.setPlanYMD(visitProgress.getPlanYMD());
			item.setPlanYW(this.planYw);
			item.setUserId(this.userId);
			item.setShop(visitProgress.getShop());
			item.setShopCode(this.shopId);
			// infoNO counts from 0 over the blocks accepted so far, so with a planYMD P and shop S
			// the first record's key becomes "P_S_0_PROMOTION".
			item.setInfoNO(index++);
			item.setBrandCD(brandCD);
			item.setModelCD(modelCD.toUpperCase());
			item.setMemo(memo);
			item.setStartYMD(startYMD);
			item.setEndYMD(endYMD);
			item.setPromotionDivison(rmPromCD);
			item.setProductId(productId);
			item.setDisplayId(displayId);
			item.setKey(item.getPlanYMD() + "_" + item.getShop().getShopId() + "_" + item.getInfoNO() + "_PROMOTION");
			// 设置照片路径
			if (picturePaths.containsKey("PROMOTION_" + seq)) {
				String pictureFile = picturePaths.get("PROMOTION_" + seq);
				item.setPromotionPictureFile(pictureFile);
				item.setPromotionPicturePath(pictureFile);
			}
			promotions.add(item);
		}
		// 把活动信息添加到对象
		if (validate) {
			visitProgress.setPromotions(promotions);
		}

		return validate;
	}

	/**
	 * 新行
	 * 
	 * @return 文本输入行
	 */
	private TableRow createTextRow(String name, String value, String tag, boolean isEdit, boolean lines) {
		// The field is registered in editTexts under its tag; collectPromotions later reads the
		// model and description fields through that map.
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, 10, 0, 5);

		TextView textView = new TextView(this);
		textView.setText(name);
		textView.setGravity(Gravity.RIGHT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		EditText editText = new EditText(this);
		editText.setBackgroundResource(R.drawable.n_input_bg);
		if (isEdit) {
			editText.setSingleLine();
		} else {
			editText.setLines(2);
		}
		editText.setText(value);
		editText.setTag(tag);

		row.addView(textView);
		row.addView(editText);
		editTexts.put(tag, editText);

		return row;
	}

	// 创建日期行
	private TableRow createDateRow(String name, String date, String tag) {
		// The date is a clickable TextView rather than an editable field. Its tag routes taps to
		// the picker branch in onClick, and it is registered in dateViews for the dialog and for
		// validation.
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, 10, 0, 5);
		TextView textView = new TextView(this);
		textView.setText(name);
		textView.setGravity(Gravity.RIGHT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		LinearLayout layout = new LinearLayout(this);
		TextView dateView = new TextView(this);
		layout.addView(dateView);
		dateView.setGravity(Gravity.CENTER_VERTICAL);
		dateView.setTag(tag);
		dateView.setBackgroundResource(R.drawable.bg_calendar);
		dateView.setText(date);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateView.setOnClickListener(this);

		row.addView(textView);
		row.addView(layout);

		dateViews.put(tag, dateView);
		return row;
	}

	/**
	 * 创建下拉框
	 * 
	 * @return 下拉框行
	 */
	private TableRow createSpinnerRow(String name, String brandCD, String tag) {
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, 10, 0, 5);

		TextView legend = new TextView(this);
		legend.setText(name);
		legend.setGravity(Gravity.RIGHT);
		legend.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout product_layout = new LinearLayout(this);
		product_layout.setOrientation(LinearLayout.HORIZONTAL);
		product_layout.setGravity(Gravity.CENTER_VERTICAL);
		Spinner spinner = new Spinner(this);
		product_layout.addView(spinner);
		spinner.setTag(tag);
		spinner.setAdapter(rivalAdapter);
		// Selects the rival whose code equals brandCD, keeping index 0 when none matches.
		int selectedIdx = 0;
		for (int i = 0; i < rivalCompaies.size(); i++) {
			if (brandCD.equals(rivalCompaies.get(i).getCodeId())) {
				selectedIdx = i;
				break;
			}
		}

		spinner.setSelection(selectedIdx);

		row.addView(legend);
		row.addView(product_layout);

		brandSpinners.put(tag, spinner);
		return row;
	}

	/**
	 * Created along with the activity and attached to every block's product spinner.
	 */
	public AdapterView.OnItemSelectedListener itemSelectedListener = new RivalBrandSelectListener(this);

	/**
	 * 拍照完成的回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures are ignored. The camera path reads the file set in onClick and its
		// EXIF rotation, and the gallery path takes the returned URI with no rotation.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri;
			int degree;
			if (requestCode == Constant.PHOTO_CAMERA) {
				// 图片的URI
				uri = Uri.fromFile(photoFile);
				// 读照片文件的角度
				degree = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
			} else if (requestCode == Constant.PHOTO_GALLERY) {
				uri = data.getData();
				degree = 0;
			} else {
				degree = 0;
				uri = null;
			}

			// 图片存在
			if (uri != null && photoViews.containsKey("PROMOTION_" + photoIndex)) {
				ImageView photo = photoViews.get("PROMOTION_" + photoIndex);
				Bitmap bmp = null;
				Bitmap output = null;
				OutputStream out = null;
				InputStream in = null;
				try {
					// 根据URI解码成Bitmap
					in = getContentResolver().openInputStream(uri);
					bmp = BitmapFactory.decodeStream(in, null,
							ImageUtils.createDecodeOptions());
					// 如果存在角度值，按照角度值旋转图片
					if (degree > 0) {
						// Rotation is applied only for a positive EXIF angle, so camera images
						// come out upright before they are scaled.
						bmp = ImageUtils.rotateBitmap(degree, bmp);
					}

					// 通知媒体库扫描照片
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(uri);
					getApplicationContext().sendBroadcast(intent);

					// 缩放图片后加上时间
					int[] resize = ImageUtils.computeScaledSize(bmp.getWidth(), bmp.getHeight(), Constant.PHOTO_WIDTH,
							Constant.PHOTO_HEIGHT);
					output = Bitmap.createScaledBitmap(bmp, resize[0], resize[1], true);
					out = getContentResolver().openOutputStream(uri);
					output = ImageUtils.addTimestamp(output);
					output.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, out);
					// 显示图片
					photo.setImageBitmap(ImageUtils.scaleAndCrop(bmp, defaultImageWidth, defaultImageHeight));

					String pictureFile = null;

					// For a camera capture the path is the file URI's path; for a gallery pick it
					// is looked up in the media store's DATA column.
					if (requestCode == Constant.PHOTO_CAMERA) {
						pictureFile = uri.getPath();
					} else {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						pictureFile = cursor.getString(column_index);
					}

					this.picturePaths.put("PROMOTION_" + photoIndex, pictureFile);
				} catch (Exception ex) {
					Log.e("onActivityResult", "photo processing failed", ex);
					Toast.makeText(this, "照片处理失败，请重试", Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				} finally {
					// Streams are closed and both bitmaps are recycled whether or not processing
					// failed, so a failure still releases them; the preview bitmap from
					// scaleAndCrop is left alone.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
					if (bmp != null) {
						bmp.recycle();
					}
					if (output != null) {
						output.recycle();
					}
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
	 * 创建日期选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Seeds the picker from the tapped field's yyyy-MM-dd text, or from today when the field
		// is empty or not found.
		TextView dv = dateViews.get(pendingDateTag);
		Calendar calendar = Calendar.getInstance();
		if (dv != null) {
			if (!"".equals(StringUtils.orDefault(dv.getText().toString(), ""))) {
				calendar.setTime(DateUtil.parseDate(dv.getText().toString(), "yyyy-MM-dd"));
			}
		}

		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// A managed dialog is created once per id and then reused, so it has to be reseeded here
		// every time it is shown; otherwise it would keep the date from its first use.
		if (dialog instanceof DatePickerDialog) {
			TextView dv = dateViews.get(pendingDateTag);
			Calendar calendar = Calendar.getInstance();
			if (dv != null && !"".equals(StringUtils.orDefault(dv.getText().toString(), ""))) {
				calendar.setTime(DateUtil.parseDate(dv.getText().toString(), "yyyy-MM-dd"));
			}
			((DatePickerDialog) dialog).updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the capture target path across recreation; onCreate reads it back under the same
		// key.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	/**
	 * 日期改变后的监听事件
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new PromotionDateSetListener(this);

}
