/*
 * Shows the stock rows flagged as differing for one shop and lets the user pick a reason for each
 * one before saving. onCreate reads the shop extras and starts STKListDataTask, which calls
 * paintLayout with the result. paintLayout draws the counts, a save link and either a list or a
 * no-data label. The save link's tag picks the next step: "CONFIRM" validates the rows and runs
 * STKConfirmDataTask, and "OK" runs UpdateCheckListStatusTask. The three tasks share this
 * activity's progressDialog field and clear their own task field when cancelled.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyDTO;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKDTO;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKData;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKForm;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;

import java.util.List;

public class VisitSTKAbnormalActivity extends BaseActivity {

	private String userId = null;
	/**
	 * Package-private because the task classes read shopID, shopNM and baseYMD directly.
	 */
	String shopID = null;
	String shopNM = null;
	String baseYMD = null;

	private VisitSTKListViewAdapter listViewAdapter;

	/**
	 * Set in paintLayout only when rows exist, so it stays null on an empty result and checkResult
	 * then fails.
	 */
	private List<VisitSTKData> datas = null;

	/**
	 * Each task keeps its reference here so the dialog's cancel listener can reach it; the
	 * listener nulls the field when it cancels.
	 */
	STKListDataTask stkListDataTask = null;
	STKConfirmDataTask stkConfirmDataTask = null;
	UpdateCheckListStatusTask updateCheckListStatusTask = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		navTxt = "库存差异";
		navigatorText.setText(navTxt);

		Intent intent = getIntent();
		shopID = intent.getStringExtra("SHOP_CD");
		shopNM = intent.getStringExtra("SHOP_NM");
		baseYMD = intent.getStringExtra("PLAN_YMD");

		// Assumes a logged-in session; the user id goes into both the list form and the confirm
		// DTO.
		userId = UserSessionStore.getInstance(this).getUserInfo().getUserId();

		ImageView btnReturn = new ImageView(this);

		btnReturn.setTag("BTN_RETURN");
		btnReturn.setImageResource(R.drawable.n_nav_backlist);
		btnReturn.setOnClickListener(this);
		btnOtherArea.addView(btnReturn);

		// The list load starts at once, and nothing else is drawn until STKListDataTask calls
		// paintLayout.
		listDatas();
	}

	/**
	 * Dispatches on the view's String tag, which paintLayout and onCreate assign; the base class
	 * sees every click first.
	 */
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();

			if (tag.equals("CONFIRM")) {
				confirmResult();
			} else if ("OK".equals(tag)) {
				updateCheckListStatusTask = new UpdateCheckListStatusTask(this);
				updateCheckListStatusTask.execute(new VisitPriceSurveyDTO[] {});
			} else if ("BTN_RETURN".equals(tag)) {
				setResult(Activity.RESULT_OK);
				this.finish();
			} else if ("NORMAL_STK".equals(tag)) {
				Intent intent = new Intent(getApplicationContext(),
						VisitSTKNormalActivity.class);
				intent.putExtra("SHOP_CD", shopID);
				intent.putExtra("SHOP_NM", shopNM);
				intent.putExtra("PLAN_YMD", baseYMD);
				startActivity(intent);
			}
		}

	}

	/**
	 * Validation runs before submission; because checkResult also rewrites custCD, the DTO's datas
	 * already carry those changes.
	 */
	private void confirmResult() {
		if (checkResult()) {
			VisitSTKDTO form = new VisitSTKDTO();
			form.setBaseYMD(baseYMD);
			form.setShopID(shopID);
			form.setUserID(userId);
			form.setDatas(datas);

			//提交差异库存的数据
			stkConfirmDataTask = new STKConfirmDataTask(this);
			stkConfirmDataTask.execute(new VisitSTKDTO[] { form });
		} else {
			Toast.makeText(getApplicationContext(), "请选择库存异常原因", Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 保存库存差异的时候，检查用户是否已经选择相对应异常原因
	 */
	private boolean checkResult() {
		// An empty or missing list fails, so the confirm link is only useful after rows were
		// loaded.
		if (datas == null || datas.size() == 0) {
			return false;
		}

		// The check both mutates and validates: a row with msgCD "0002" gets custCD "0000" and
		// passes, while a row with empty msgCD and empty custCD returns false at once, leaving
		// later rows untouched and earlier ones already rewritten.
		for (VisitSTKData vsd : datas) {
			if (!StringUtils.isEmpty(vsd.getMsgCD())) {
				vsd.setCustCD("0000");
			}

			if (StringUtils.isEmpty(vsd.getCustCD())) {
				return false;
			}

		}
		return true;
	}

	/*
	 * 获取库存列表数据
	 */
	private void listDatas() {
		VisitSTKForm form = new VisitSTKForm();
		form.setBaseYMD(baseYMD);
		form.setShopID(shopID);
		form.setUserID(userId);		
		// The list form always carries stkTP "9999".
		form.setStkTP("9999");

		stkListDataTask = new STKListDataTask(this);
		stkListDataTask.execute(new VisitSTKForm[] { form });
	}

	/**
	 * Rebuilds the whole panel on each call, since it removes every existing view first; dataMap
	 * must be a VistSTKResult.
	 */
	protected void paintLayout(Object dataMap) {
		
		panelLayout.removeAllViews();

		LinearLayout l1 = new LinearLayout(this);
		l1.setOrientation(LinearLayout.VERTICAL);
		l1.setGravity(Gravity.TOP);

		TableLayout infoLayout = new TableLayout(this);
		infoLayout.setPadding(paddingLeft, paddingLeft, 0, 0);

		int fontColor = getResources().getColor(
				R.color.n_report_condition_font_color);
		int boldColor = getResources().getColor(R.color.n_bold_fontcolor);

		TableRow shopRow = new TableRow(this);
		TextView shopLabel = new TextView(this);
		shopLabel.setSingleLine(true);
		shopLabel.setText(shopNM);
		shopLabel.setTextColor(fontColor);
		shopLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		shopRow.addView(shopLabel);
		infoLayout.addView(shopRow);

		l1.addView(infoLayout);
		panelLayout.addView(l1);

		VistSTKResult ms = (VistSTKResult) dataMap;

		LinearLayout line = new LinearLayout(this);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView errorSTK = new TextView(this);
		p1.weight = 1.0f;
		errorSTK.setLayoutParams(p1);
		errorSTK.setTextColor(boldColor);
		errorSTK.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		errorSTK.setText("异常库存：" + ms.getErrorCnt());
		line.addView(errorSTK);

		// The underlined normal-count label is the link to VisitSTKNormalActivity through the
		// "NORMAL_STK" tag.
		SpannableString sp = new SpannableString("正常库存：" + ms.getNormalCnt());
		sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
		TextView normalSTK = new TextView(this);
		normalSTK.setLayoutParams(p1);
		normalSTK.setTextColor(boldColor);
		normalSTK.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		normalSTK.setText(sp);
		normalSTK.setTag("NORMAL_STK");
		normalSTK.setOnClickListener(this);
		line.addView(normalSTK);

		// With no rows the link reads as confirm-and-return and is tagged "OK"; with rows it reads
		// as submit-save and is tagged "CONFIRM".
		String snVal = null;
		if (ms.getDatas() == null || ms.getDatas().size() == 0) {
			snVal = "√确认返回";
		} else {
			snVal = "√提交保存";
		}

		SpannableString sp1 = new SpannableString(snVal);
		sp1.setSpan(new UnderlineSpan(), 0, sp1.length(), 0);
		TextView save = new TextView(this);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		p1.gravity = Gravity.RIGHT;
		save.setLayoutParams(p2);
		save.setTextColor(Color.BLUE);
		if (ms.getDatas() == null || ms.getDatas().size() == 0) {
			save.setTag("OK");
		} else {
			save.setTag("CONFIRM");
		}
		save.setText(sp1);
		save.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		save.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		save.setOnClickListener(this);

		line.addView(save);
		panelLayout.addView(line);

		if (ms.getDatas() == null || ms.getDatas().size() == 0) {
			TextView noDatas = new TextView(this);
			noDatas.setText("没有异常库存数据");
			noDatas.setTextColor(Color.BLUE);
			noDatas.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noDatas.setPadding(10, 20, 0, 0);

			panelLayout.addView(noDatas);
		} else {
			// The adapter and datas share one list, so reasons picked in the spinners are what
			// checkResult later validates and submits.
			datas = ms.getDatas();
			LocalDataRepository lr = new LocalDataRepository(this);
			// The reason codes are passed to the adapter, which picks its entries from this list
			// by position.
			final List<MasterData> msgType = lr.listMasterCodes("SR_SCAN_IMEI_ERR_CD",null); 
	
			listViewAdapter = new VisitSTKListViewAdapter(this, ms.getDatas(),msgType);
			final ListView listView = new ListView(this);
			listView.setAdapter(listViewAdapter);
			panelLayout.addView(listView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		}
	}

}
