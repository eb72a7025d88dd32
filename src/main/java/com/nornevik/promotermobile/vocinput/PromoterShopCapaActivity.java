/*
 * Shows the current promotion period and lets the user enter and confirm the store-wide CAPA
 * figure for it. onCreate starts LoadPromotionPeriodTask, and paintLayout expects a
 * PromotionResult. paintLayout caches that result and builds a table holding the period label, an
 * input capped at 15 characters and a save button. Pressing save fetches the period again and
 * checks that its three parts are present and that the input is digits only. It then fills
 * capaData and opens a confirmation dialog whose choice goes to ConfirmSubmitCapaListener or
 * CancelSubmitCapaListener; afterSubmit clears the input.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.AlertDialog;
import android.content.res.Configuration;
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
import com.nornevik.promotermobile.vocinput.entity.PromoterShopCapa;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

public class PromoterShopCapaActivity extends BaseActivity {
	/**
	 * Year, sequence number and date of the promotion period; paintLayout sets them, and each save
	 * press overwrites them with freshly fetched values.
	 */
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	
	private Button saveButton;
	EditText capaInput;
	
    /**
     * Panel width in pixels from R.dimen.default_legend_width; it is read again on configuration
     * change because the dimension can differ per configuration.
     */
    int legendWidth = 0;
    
    /**
     * Last non-null result given to paintLayout, kept so the layout can be rebuilt without a new
     * fetch.
     */
    private Object promotionResult = null;
    
    /**
     * Filled with the period parts and the typed CAPA only when a save press passes every check;
     * the same instance is reused across presses.
     */
    PromoterShopCapa  capaData = new PromoterShopCapa();
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("IVOC0003");
		super.onCreate(savedInstanceState);

		this.legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		
		new LoadPromotionPeriodTask(this, (byte) 0).execute(new String[] { "" });
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		this.legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		// The screen is repainted only once a result has arrived; paintLayout(null) reuses the
		// cached result with the new legendWidth.
		if (promotionResult != null) {
			paintLayout(null);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// 保存门店capa
		if (v.getTag() != null && "SAVE_BTN".equals(v.getTag().toString())) {
			
			boolean isSubmit = false;
			String capaValue = capaInput.getText().toString();

			// The period is fetched again on every press instead of read from the cached
			// promotionResult, and the values fetched here are the ones stored in capaData.
			VocInputService service = new VocInputService(
					getApplicationContext());
			// 查询促销期次
			Message msg = service.fetchPromotion();
					
			// Any what but 1000 means the fetch failed, and obj then holds the message text.
			if (msg.what != 1000) {
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			} else {
				PromotionResult pr = ((PromotionResult)msg.obj).getPromotionResult(); 
				
				promotionYY = pr.getPromotionYY();
				promotionDegree = pr.getPromotionDegree();
				promotionYMD = pr.getPromotionYMD();

				// The needed fields are copied out first, because a recycled Message must not be
				// read again.
				msg.recycle();
				// All three period parts must be non-empty; otherwise a "no period" toast is shown
				// and nothing goes on to confirmation.
				if (promotionYY.length() > 0 && promotionDegree.length() > 0 && promotionYMD.length() > 0) {
					if (capaValue.length() > 0) {
						// Digits-only check: "120" passes, while "12.5", "-3" and "1 2" fail
						// because '.', '-' and space are not in the digit set. No upper bound is
						// checked, but the input filter caps the length at 15.
						boolean isInt = true;
						for (int i = 0; i < capaValue.length(); i++) {
							String chars = "0123456789";

							if (chars.indexOf(capaValue.charAt(i)) == -1) {
								isInt = false;
								break;
							}
						}
						if (!isInt) {
							Toast.makeText(this, "店总CAPA必须是整数", Toast.LENGTH_SHORT).show();
						} else {
							isSubmit = true;
							capaData.setPromotionYY(promotionYY);
							capaData.setPromotionDegree(promotionDegree);
							capaData.setPromotionYMD(promotionYMD);
							capaData.setCapaQty(capaValue);
						}
					} else {
						Toast.makeText(this, "请填写店总CAPA", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "无促销期次", Toast.LENGTH_SHORT).show();
				}
						
			}
			

			// isSubmit is true only when every check above passed, and the user's choice then goes
			// to the two listeners.
			if (isSubmit) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage("您需要保存吗？");
				builder.setPositiveButton("确定", new ConfirmSubmitCapaListener(this));
				builder.setNegativeButton("取消", new CancelSubmitCapaListener(this));
				builder.create().show();
			}
		}
	}
	
	
	@Override
	public void paintLayout(Object result) {
		// A null argument keeps the cached result, as onConfigurationChanged uses it; the cast
		// below needs a PromotionResult to have been stored at least once.
		if (null != result) {
			promotionResult = result;
		}
		
		PromotionResult pr = ((PromotionResult)promotionResult); 
		promotionYY = pr.getPromotionYY();
		promotionDegree = pr.getPromotionDegree();
		promotionYMD = pr.getPromotionYMD();	
		
		// 显示结果集
		panelLayout.removeAllViews();
		
		TableLayout resultTable = new TableLayout(this);
		resultTable.setPadding(15,15, 15, 15);
		// Column 1, which holds the values and the input, stretches to the table width, while
		// column 0 keeps the right-aligned labels.
		resultTable.setColumnStretchable(1, true);
		
		TableRow semesterRow = new TableRow(this);
		
		TextView semesterLabel = new TextView(this);
		semesterLabel.setGravity(Gravity.RIGHT);
        semesterLabel.setText("促销期次");
        semesterLabel.setPadding(0, 0, 15, 0);
        semesterLabel.setTextColor(btnColor);
        semesterLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        semesterRow.addView(semesterLabel);
        
        TextView semester = new TextView(this);
        // Shown as the year, then 年 第, then the degree, then 次.
        semester.setText(promotionYY + "年 第" + promotionDegree + "次");
        semester.setTextColor(btnColor);
        semester.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        semesterRow.addView(semester);
		
        resultTable.addView(semesterRow);
        
        
		TableRow capaRow = new TableRow(this);

		//
		// 设置行与行之间的间距
		//
		TableLayout.LayoutParams spacingRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
		// The same params object gives both the CAPA row and the button row a 15 px top margin.
		spacingRowParams.setMargins(0, 15, 0, 0);
		capaRow.setLayoutParams(spacingRowParams);

		TextView label = new TextView(this);
		label.setGravity(Gravity.RIGHT);
		label.setText("店总CAPA");
		label.setPadding(0, 0, 15, 0);
		label.setTextColor(btnColor);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		capaRow.addView(label);

		// A new EditText is created on every paint, so onClick and afterSubmit act on whichever
		// one is currently shown.
		capaInput = new EditText(this);
		capaInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		capaInput.setTextColor(btnColor);

		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(15);

		// 设置文本框最多15位
		capaInput.setFilters(FilterArray);

		capaRow.addView(capaInput);
		resultTable.addView(capaRow);

		TableRow buttonRow = new TableRow(this);
		buttonRow.setLayoutParams(spacingRowParams);
		resultTable.addView(buttonRow);

		// An empty cell fills column 0 so that the button sits in column 1, under the input.
		TextView dummyLabel = new TextView(this);
		buttonRow.addView(dummyLabel);

		LinearLayout buttonsPanel = new LinearLayout(this);
		buttonsPanel.setGravity(Gravity.CENTER);

		saveButton = new Button(this);
		// onClick recognises this button only by this tag.
		saveButton.setTag("SAVE_BTN");
		saveButton.setText("保 存");
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		saveButton.setTextColor(btnColor);
		saveButton.setBackgroundResource(R.drawable.n_btn);
		saveButton.setOnClickListener(this);
		
		buttonsPanel.addView(saveButton);
		buttonRow.addView(buttonsPanel);

		LinearLayout paddingLayout = new LinearLayout(this);
		paddingLayout.setPadding(15, 15, 15, 15);
		paddingLayout.addView(resultTable);

		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Width comes from legendWidth, and the height wraps the table.
		panelLayout.addView(paddingLayout, legendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 提交后清空店总CAPA输入框
	 */
	static void afterSubmit(PromoterShopCapaActivity activity) {
		// paintLayout must have run first, since capaInput is only created there.
		activity.capaInput.setText("");
	}
}
