/*
 * Screen for entering a sales quantity per brand for the current promotion period. onCreate starts
 * a loading task, and paintLayout takes a result object, caches it in resultData and rebuilds a
 * table with one labelled EditText per brand (kept in qtyInputs by brand code) plus a save button.
 * onConfigurationChanged repaints from the cached result. Pressing save re-fetches the promotion
 * period, checks every quantity, fills brands and asks for confirmation through BrandSaveListener
 * or BrandDismissListener, while clearQtyInputs empties every input.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrand;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrands;
import com.nornevik.promotermobile.vocinput.entity.PromotionBrandResult;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 促销期次品牌销售数量录入
 * 
 */
public class PromoterShopBrandActivity  extends BaseActivity {

	/**
	 * Pixel width of the panel added to panelLayout, read from a dimension resource in onCreate
	 * and again after each configuration change.
	 */
	int legendWidth =0;
	/**
	 * Brand code to its quantity input; HashMap iteration order need not match the row order on
	 * screen, so validation may flag a brand other than the topmost empty one.
	 */
	HashMap<String, EditText> qtyInputs=new HashMap<String, EditText>();
	private Button saveButton;
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	/**
	 * Last non-null result handed to paintLayout, kept so the table can be rebuilt without
	 * reloading.
	 */
	private Object resultData=null;
	/**
	 * Filled only when every quantity passes validation, just before the confirmation dialog is
	 * shown.
	 */
	PromoterShopBrands brands = new PromoterShopBrands();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setMenuId("IVOC0004");
		super.onCreate(savedInstanceState);
		legendWidth = (int)getResources().getDimension(R.dimen.default_legend_width);
		new LoadPromotionBrandsTask(this, (byte) 0).execute("");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The dimension can differ per orientation, so the width is recomputed before repainting.
		legendWidth = (int)getResources().getDimension(R.dimen.default_legend_width);
		// Passing null makes paintLayout reuse resultData; if nothing has loaded yet it returns
		// without drawing.
		paintLayout(null);
	}

	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		if (v.getTag() != null && "SAVE_BTN".equals(v.getTag().toString())) {
			// The promotion period is fetched again at save time rather than reused from the
			// screen. Any what but 1000 is handled as failure, with the message text in obj.
			Message msg = new VocInputService(getApplicationContext()).getPromotion();
			
			boolean validated=true;
			if (msg.what != 1000) {
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
				validated = false;
			} else {
				PromotionResult promotionResult=((PromotionResult)msg.obj).getPromotionResult();
				promotionYY=promotionResult.getPromotionYY();
				promotionDegree=promotionResult.getPromotionDegree();
				promotionYMD=promotionResult.getPromotionYMD();
				msg.recycle();
				// An empty year, degree or date means there is no open promotion period, so
				// nothing is saved.
				if (promotionYY.length() <= 0 || promotionDegree.length() <= 0 || promotionYMD.length() <= 0) {
					Toast.makeText(this, "无促销期次", Toast.LENGTH_SHORT).show();
					validated=false;
				}else {
					Iterator<Map.Entry<String, EditText>> brandIterator = qtyInputs.entrySet().iterator();
					List<PromoterShopBrand> promoterShopBrands = new ArrayList<PromoterShopBrand>();
					// Built with a trailing comma, e.g. codes A then B give "A,B,".
					String brandCDAll="";
					while (brandIterator.hasNext()) {
						Map.Entry<String, EditText> brand = brandIterator.next();
						String brandCD = brand.getKey();
						EditText qtyET= brand.getValue();
						String saleQty = qtyET.getText().toString();
						// Stops at the first failing brand and focuses its input, so only one
						// message shows at a time.
						if (saleQty.length() <= 0) {
							validated = false;
							Toast.makeText(this, "请输入" + brandCD + "销售数量", Toast.LENGTH_SHORT).show();
							qtyET.requestFocus();
							break;
						}
						// Only ASCII 0 to 9 pass: "12" is accepted, "-3" or "1.5" are rejected;
						// the value stays a string, so no numeric overflow can occur here.
						if (!isDigitsOnly(saleQty, "0123456789")) {
							validated = false;
							Toast.makeText(this, brandCD + "销售数量必须是整数", Toast.LENGTH_SHORT).show();
							qtyET.requestFocus();
							break;
						}
						brandCDAll=brandCDAll+brandCD+",";
						PromoterShopBrand promoterShopBrand=new PromoterShopBrand();
						promoterShopBrand.setBrandCD(brandCD);
						promoterShopBrand.setSaleQty(saleQty);
						promoterShopBrands.add(promoterShopBrand);
					}
					if (validated) {
						brands.setPromotionYY(promotionYY);
						brands.setPromotionDegree(promotionDegree);
						brands.setPromotionYMD(promotionYMD);
						brands.setBrandCDAll(brandCDAll);
						brands.setPromoterShopBrands(promoterShopBrands);
					}
				}
			}

			// When any check failed, a toast has already been shown and no dialog opens.
			if (validated) {
				AlertDialog.Builder b = new AlertDialog.Builder(this);   
				b.setTitle("信息提示");   
				b.setIcon(android.R.drawable.ic_dialog_alert);
				b.setMessage("您需要保存吗？");  
				b.setPositiveButton("确定", new BrandSaveListener(this));   
				b.setNegativeButton("取消", new BrandDismissListener(this));   
				b.create().show();
			}
		}		
	}

	@Override
	public void paintLayout(Object resultObject) {
		// A null argument keeps the previous result, which is how a repaint after rotation works.
		if (resultObject!=null) {
			resultData=resultObject;
		}
		if (resultData==null) {
			return;
		}
		PromotionBrandResult result = (PromotionBrandResult) resultData;
		PromotionResult pResult=result.getPromotionResult();
		List<PromotionBrandResult> promotionBrandResult = result.getPromotionBrandResult();
		promotionYY=pResult.getPromotionYY();
		promotionDegree=pResult.getPromotionDegree();
		promotionYMD=pResult.getPromotionYMD();
		
		// Old views are dropped, and entries in qtyInputs for the same brand code are replaced by
		// the new inputs below.
		panelLayout.removeAllViews();
		
		TableLayout table = new TableLayout(this);
		table.setPadding(15, 15, 15, 15); // 给容器留个空的边框
		// Column 1 holds the quantity inputs, so they take up the spare width.
		table.setColumnStretchable(1, true); // 第二列可扩展填充

		// 显示促销期次
		TableRow tableRow = new TableRow(this);
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.RIGHT);
		textView.setText("促销期次");
		textView.setPadding(0, 0, 15, 0);
		textView.setTextColor(btnColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  defaultTitleSize);//默认为px
		tableRow.addView(textView);
		textView = new TextView(this);		
		textView.setText(promotionYY + "年 第" + promotionDegree + "次");
		textView.setTextColor(btnColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  defaultTitleSize);//默认为px
		tableRow.addView(textView);
		table.addView(tableRow);
		
		// Shared by every brand row and the button row to give each a 15 px top margin.
		TableLayout.LayoutParams loginTableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
		loginTableParams.setMargins(0, 15, 0, 0); // 设置组件间边距
		
		for (int i = 0; i < promotionBrandResult.size(); i++) {
			PromotionBrandResult brandResultRow = promotionBrandResult.get(i);

			String brandCD=brandResultRow.getBrandCD();
			String brandNM=brandResultRow.getBrandNM();
			
			tableRow = new TableRow(this);
			tableRow.setLayoutParams(loginTableParams);
			
			textView = new TextView(this);
			textView.setGravity(Gravity.RIGHT);
			textView.setText(brandNM);
			textView.setPadding(0, 0, 15, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  nDefaultTextSize);//默认为px
			textView.setTextColor(btnColor);
			tableRow.addView(textView);

			
			EditText brandQty =new EditText(this);
			brandQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,  nDefaultTextSize);//默认为px
			brandQty.setTextColor(btnColor);
			// Caps input at 15 characters, the longest quantity string that can be submitted.
			brandQty.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			qtyInputs.put(brandCD, brandQty);
			tableRow.addView(brandQty);

			table.addView(tableRow);
		}
		// The empty label fills column 0 so the save button sits under the input column.
		tableRow = new TableRow(this);
		tableRow.setLayoutParams(loginTableParams);
		table.addView(tableRow);

		TextView labelTv = new TextView(this);
		tableRow.addView(labelTv);

		LinearLayout buttonLineLayout = new LinearLayout(this);
		buttonLineLayout.setGravity(Gravity.CENTER);
	
		saveButton = new Button(this);
		saveButton.setTag("SAVE_BTN");
		saveButton.setText("保 存");
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,  defaultTitleSize);//默认为px
		saveButton.setTextColor(btnColor);
		saveButton.setBackgroundResource(R.drawable.n_btn);
		saveButton.setOnClickListener(this);
		buttonLineLayout.addView(saveButton);
		
		tableRow.addView(buttonLineLayout);
		
		// With no brands the button is hidden but keeps its space, and a message replaces the
		// list.
		if (promotionBrandResult.size()==0) {
			buttonLineLayout.setVisibility(View.INVISIBLE);
			TextView tvEmptyMessage=new TextView(this);
			tvEmptyMessage.setText("暂无记录");
			tvEmptyMessage.setTextColor(Color.BLUE);
			tvEmptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,  nDefaultTextSize);//默认为px
			table.addView(tvEmptyMessage);
		}
		LinearLayout panel = new LinearLayout(this);
		panel.setPadding(15, 15, 15, 15);
		panel.addView(table);
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Panel width is legendWidth, centered horizontally inside panelLayout.
		panelLayout.addView(panel, legendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 清空所有销售数量输入框
	 */
	static void clearQtyInputs(PromoterShopBrandActivity activity) {
		// Static and given the activity explicitly, so it can be called from outside an instance
		// method, leaving map keys in place.
		for (Map.Entry<String, EditText> entry : activity.qtyInputs.entrySet()) {
			entry.getValue().setText("");
		}
	}

	/**
	 * Returns true for an empty string; onClick checks for empty input first, so empty never
	 * reaches this as valid.
	 */
	private static boolean isDigitsOnly(String str, String allowStr) {
		boolean digitsOnly = true;

		for (int ii = 0; ii < str.length(); ++ii) {
			char letter = str.charAt(ii);
			int pos = allowStr.indexOf(letter);

			if (pos == -1) {
				digitsOnly = false;
				break;
			}
		}
		return digitsOnly;
	}
}
