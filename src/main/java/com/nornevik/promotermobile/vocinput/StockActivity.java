/*
 * Lets the logged-in user record a stock quantity and a note for each model of their shop, for
 * today or yesterday. onCreate closes the screen at once when the session has no shop id.
 * Otherwise it builds the date spinner and starts LoadStockResultTask. paintLayout turns a
 * VisitStockResult into filter rows (date, product spinner, keyword box) and a scrollable table
 * with one quantity input and one note input per model. It indexes those inputs and rows in three
 * maps under a productId_modelCode key. The save button checks the selected product's rows,
 * collects filled quantities into visitProgress and asks for confirmation through
 * ConfirmSaveStockListener or CancelSaveStockListener.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitProduct;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitStockInfo;
import com.nornevik.promotermobile.visit.entity.VisitStockResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StockActivity extends BaseActivity {
    /**
     * Same value that onCreate passes to setMenuId.
     */
    public final String menuId = "IVOC0002";    
    
    int legendWidth = 0;
    
    /**
     * Holds the shop, the plan date and the entries collected by the last save press.
     */
    VisitProgress visitProgress = new VisitProgress();
    
    
    private Shop shop = new Shop();
    private String shopId = "";
    
    // 库存控件容器
    private HashMap<String, EditText> stockQtyInputs = new HashMap<String, EditText>();
    /**
     * Uses the same productId_modelCode keys as stockQtyInputs; paintLayout clears and refills all
     * three maps together.
     */
    private HashMap<String, EditText> stockDescInputs = new HashMap<String, EditText>();
    HashMap<String, TableRow> stockRows = new HashMap<String, TableRow>();    
    
    // 库存提交保存对象列表
    List<VisitStockInfo> stockInfos = new ArrayList<VisitStockInfo>();
    
    private LinearLayout resultLayout = null;
    private Button saveButton = null;
    
    /**
     * Plan date as yyyyMMdd, set to today in onCreate.
     */
    String planYMD = ""; // 日期
    
    List<VisitProduct> products = new ArrayList<VisitProduct>();
    private LinearLayout spinnerRow;
    /**
     * Save compares each key's product prefix with the upper-case form of this id.
     */
    String selectedProductId = "";
       
    private LinearLayout filterRow = null;
    private LinearLayout modelSpinnerRow = null;
    
    private LinearLayout searchRow = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("IVOC0002");

		super.onCreate(savedInstanceState);
		
		shopId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();

		// Without a shop id there is nothing to load, so the screen closes before any view is
		// built.
		if (shopId == null || "".equals(shopId)) {
			this.finish();
			System.gc();
			return;
		}

		// 店铺信息
		shop = new Shop();
		shop.setShopId(shopId);
		visitProgress.setShop(shop);

		// 容器
		resultLayout = new LinearLayout(this);
		resultLayout.setOrientation(LinearLayout.VERTICAL);
		resultLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		filterRow = new LinearLayout(this);
		filterRow.setGravity(Gravity.CENTER_HORIZONTAL);
		
		modelSpinnerRow = new LinearLayout(this);
		modelSpinnerRow.setGravity(Gravity.CENTER_HORIZONTAL);

		searchRow = new LinearLayout(this);
		searchRow.setGravity(Gravity.CENTER_HORIZONTAL);

		// 日期选择器
		spinnerRow = new LinearLayout(this);
		spinnerRow.setPadding(0, 10, 0, 0);
		spinnerRow.setGravity(Gravity.CENTER_HORIZONTAL);
		spinnerRow.setOrientation(LinearLayout.HORIZONTAL);

		// 选择日期
		Spinner planDateSelector = new Spinner(this);
		List<MasterData> masterData = new ArrayList<MasterData>(2);
		Calendar calendar = Calendar.getInstance();

		// Two entries, where idx 0 is today and idx 1 is one day earlier; the calendar is reset to
		// now on each pass, so the offsets do not add up.
		for (int idx = 0; idx < 2; idx++) {
			calendar.setTime(new Date());
			calendar.add(Calendar.DAY_OF_YEAR, -idx);

			MasterData md = new MasterData();
			md.setCodeId(DateUtil.formatDate("yyyyMMdd", calendar.getTime()));
			md.setCodeCHN(DateUtil.formatDate("yyyy年MM月dd日", calendar.getTime()));

			// Only today becomes the initial planYMD, which matches the spinner's first entry, the
			// one selected by default.
			if (idx == 0) {
				this.planYMD = DateUtil.formatDate("yyyyMMdd", calendar.getTime());
				visitProgress.setPlanYMD(this.planYMD);
			}
			masterData.add(md);
		}

		ArrayAdapter<MasterData> pos = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, masterData);
		pos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		planDateSelector.setAdapter(pos);
		planDateSelector.setOnItemSelectedListener(new PlanDateSelectedListener(this, masterData));

		spinnerRow.addView(planDateSelector);
		// 日期选择器结束

		this.legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		// resultLayout is attached once, and paintLayout only swaps its children.
		panelLayout.addView(resultLayout);

		new LoadStockResultTask(this, (byte) 0).execute(new String[] { "" });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// 保存库存记录
		if (v.getTag() != null && "STOCK_SAVE_BTN".equals(v.getTag().toString())) {

			boolean isSubmit = false;

			// Both the shop id and the plan date must be set before any row is read.
			if (StringUtils.defaultIfNull(shopId,"").length() == 0 || planYMD.length() <= 0) {
				Toast.makeText(this, "商场或日期无效", Toast.LENGTH_SHORT).show();
			} else {
				
				Iterator<String> modelIds = stockQtyInputs.keySet().iterator();
				// The list is cleared first so each press builds it again, and rows of other
				// products are skipped.
				stockInfos.clear();
				// 用户未填写将不生成数据
				while (modelIds.hasNext()) {
					String key = modelIds.next();
					
					// The key is split at the first underscore, so "TV_A_1" gives productId "TV"
					// and modelCode "A_1".
					String productId = key.substring(0,key.indexOf("_"));
					if(!productId.equals(selectedProductId.toUpperCase()))
						continue;
					
					String modelCode = key.substring(key.indexOf("_")+1);
					EditText stockQtyInputText = stockQtyInputs.get(key);
					EditText stockDescInputText = stockDescInputs.get(key);
					String stockQty = StringUtils.defaultIfNull(stockQtyInputText.getText().toString(),"");
					String stockDesc = StringUtils.defaultIfNull(stockDescInputText.getText().toString(),"");

					// Digits only; an empty box passes this check, so blank rows are allowed and
					// skipped further down.
					boolean isInt = true;
					for (int i = 0; i < stockQty.length(); i++) {
						String chars = "0123456789";

						if (chars.indexOf(stockQty.charAt(i)) == -1) {
							isInt = false;
							break;
						}
					}

					if (!isInt) {
						Toast.makeText(this, "" + modelCode + "库存数量必须是整数",
								Toast.LENGTH_SHORT).show();
						stockQtyInputText.requestFocus();
						// The first bad row stops the whole save and leaves focus on its box;
						// visitProgress keeps its earlier entries because the new list is never
						// set.
						return;
					}
					
					// Quantities above 1000 are refused, while 1000 itself passes.
					if(1000<StringUtils.toInt(stockQty)){
						Toast.makeText(this, "" + modelCode + "库存数量不能大于1000",
								Toast.LENGTH_SHORT).show();
						stockQtyInputText.requestFocus();
						return;
					}

					// Only filled-in rows become VisitStockInfo entries.
					if (!"".equals(stockQty)) {
						// 组织保存对象
						
						VisitStockInfo visitStockInfo = new VisitStockInfo();
						visitStockInfo.setVisitPlanYMD(planYMD);
						visitStockInfo.setModelCode(modelCode);
						visitStockInfo.setShopCD(shopId + "");
						visitStockInfo.setStockQty(stockQty);
						visitStockInfo.setStockDesc(stockDesc);
						visitStockInfo.setProductId(productId);

						stockInfos.add(visitStockInfo);
					}
				}

				visitProgress.setVisitStockInfos(stockInfos);

				// Set even when no row was filled, so the dialog can confirm an empty list.
				isSubmit = true;
			}
			
			if (isSubmit) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage("您需要保存吗？");
				builder.setPositiveButton("确定", new ConfirmSaveStockListener(this));
				builder.setNegativeButton("取消", new CancelSaveStockListener(this));
				builder.create().show();
			}
		}
	}
	
	@Override
	public void paintLayout(Object result) {
		// A null result leaves the screen unchanged.
		if (result != null) {
			VisitStockResult vsr = ((VisitStockResult) result);
			List<VisitStockInfo> results = vsr.getVisitStockResult();
			
			// 显示结果集
			resultLayout.removeAllViews();
			filterRow.removeAllViews();
			modelSpinnerRow.removeAllViews();
			
			searchRow.removeAllViews();
			
			// If the shop id or the date is missing, a no-records message replaces the filters and
			// the table.
			if (StringUtils.defaultIfNull(shopId, "").length() == 0 || planYMD.length() == 0) {
				TextView noResultMessage = new TextView(this);
				noResultMessage.setText("暂无符合条件的记录");
				noResultMessage.setTextColor(Color.BLUE);
				noResultMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				resultLayout.addView(noResultMessage);

				return;
			}
			filterRow.addView(spinnerRow);

			// The keyword box is created before the spinner so that both listeners can be given
			// it.
			EditText edittext = new EditText(this);
			
			// 过滤SPINNER
			products = new LocalDataRepository(this).listVisitProducts(shopId);
			ArrayAdapter<VisitProduct> adapter01 = new ArrayAdapter<VisitProduct>(
					this, android.R.layout.simple_spinner_item, products);
			adapter01.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner spinner = new Spinner(this);
			// With no products the spinner is still added, but it has no adapter and no listener.
			if (products.size() > 0) {
			
				spinner.setAdapter(adapter01);
				
				spinner
				.setOnItemSelectedListener(new ProductFilterSelectedListener(this,edittext));
			}
			
			
			modelSpinnerRow.addView(spinner);
			
			edittext.setSingleLine();
			edittext.setHint("输入型号关键字快速定位");
			edittext.setBackgroundResource(R.drawable.n_input_bg);
			edittext.setOnKeyListener(new SearchKeyFilterListener(this, edittext));
			searchRow.addView(edittext);
			
			resultLayout.addView(filterRow,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			resultLayout.addView(modelSpinnerRow,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			resultLayout.addView(searchRow,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			TableLayout tableLayout = new TableLayout(this);
			// The quantity and note columns stretch, and the model column keeps its natural width.
			tableLayout.setColumnStretchable(1, true);
			tableLayout.setColumnStretchable(2, true);

			TableRow titleRow = new TableRow(this);
			titleRow.setPadding(0, 10, 0, 0);
			
			TextView modelNameTitle = new TextView(this);
			modelNameTitle.setGravity(Gravity.CENTER);
			modelNameTitle.setText("型号");
			modelNameTitle.setPadding(0, 0, 15, 0);
			modelNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			titleRow.addView(modelNameTitle);

			TextView stockQtyTitle = new TextView(this);
			stockQtyTitle.setGravity(Gravity.CENTER);
			stockQtyTitle.setText("录入库存");
			stockQtyTitle.setPadding(0, 0, 15, 0);
			stockQtyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			titleRow.addView(stockQtyTitle);

			TextView descTitle = new TextView(this);
			descTitle.setGravity(Gravity.CENTER);
			descTitle.setText("描述");
			descTitle.setPadding(0, 0, 15, 0);
			descTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			titleRow.addView(descTitle);

			tableLayout.addView(titleRow);

			// The three maps are cleared together before the rows are rebuilt, so they hold only
			// the inputs now on screen.
			stockRows.clear();
			stockQtyInputs.clear();
			stockDescInputs.clear();
			for (int i = 0; i < results.size(); i++) {
				
				VisitStockInfo visitStockInfo = results.get(i);
		
				
				// 型号ID
				String modelIdKey = StringUtils.defaultIfNull(visitStockInfo.getProductId() + "_" + visitStockInfo.getModelCode(),"");
				String modelName = StringUtils.defaultIfNull(visitStockInfo.getModelCode(),"");
	
				TableRow modelRow = new TableRow(this);
				modelRow.setPadding(0, 10, 0, 0);
				
				TextView label = new TextView(this);
				label.setGravity(Gravity.CENTER);
				label.setText(modelName);

				label.setPadding(0, 0, 15, 0);
		        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				modelRow.addView(label);

				EditText stockQty = new EditText(this);
				stockQty.setSingleLine();
				stockQty.setBackgroundResource(R.drawable.n_input_bg);
				stockQty.setInputType(InputType.TYPE_CLASS_NUMBER);
				stockQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				modelRow.addView(stockQty);

				EditText stockDesc = new EditText(this);
				stockDesc.setSingleLine();
				stockDesc.setBackgroundResource(R.drawable.n_input_bg);
				stockDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

				modelRow.addView(stockDesc);

				// Inputs are prefilled with the values already recorded, and a null value becomes
				// an empty box.
				stockQty.setText(StringUtils.defaultIfNull(visitStockInfo.getStockQty(), ""));
				stockDesc.setText(StringUtils.defaultIfNull(visitStockInfo.getStockDesc(),""));

				tableLayout.addView(modelRow);
				
			
				// 容器 填充数据
				stockRows.put(modelIdKey, modelRow);
				stockQtyInputs.put(modelIdKey, stockQty);
				stockDescInputs.put(modelIdKey, stockDesc);
			}

			// 操作按钮
			LinearLayout buttonsLayout = new LinearLayout(this);
			buttonsLayout.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			// The button sits at the bottom centre of the frame it shares with the scroll view.
			buttonsLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER);
			
			saveButton = new Button(this);
			saveButton.setTag("STOCK_SAVE_BTN");
			saveButton.setText("　保　存　");
			saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			saveButton.setTextColor(btnColor);
			saveButton.setBackgroundResource(R.drawable.n_btn);
			saveButton.setOnClickListener(this);
			buttonsLayout.addView(saveButton);

			// With no models the button is made invisible but still takes its space, and the
			// message is placed inside the table.
			if (results.size() == 0) {
				buttonsLayout.setVisibility(View.INVISIBLE);
				TextView noResultMessage = new TextView(this);
				noResultMessage.setText("暂无符合条件的记录");
				noResultMessage.setTextColor(Color.BLUE);
				noResultMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				tableLayout.addView(noResultMessage);
			}

			ScrollView scrollView = new ScrollView(this);
			FrameLayout.LayoutParams scrollLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			// The scroll view's bottom margin is the button drawable's height plus 10 px, so the
			// last rows are not hidden under the button drawn on top. For example, a 48 px
			// drawable gives a 58 px margin.
			@SuppressWarnings("deprecation")
			int buttonHeight = getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight();
			scrollLayoutParams.setMargins(0, 0, 0,(10 + buttonHeight));
			scrollView.setLayoutParams(scrollLayoutParams);
			
			scrollView.addView(tableLayout);

			// The FrameLayout stacks buttonsLayout over the scroll view, and because it is added
			// last it is drawn on top.
			FrameLayout stackContainer = new FrameLayout(this);
			stackContainer.addView(scrollView);
			stackContainer.addView(buttonsLayout);

			// The frame takes legendWidth in width and fills the remaining height.
			resultLayout.addView(stackContainer, legendWidth, ViewGroup.LayoutParams.FILL_PARENT);
		}
	}	
}
