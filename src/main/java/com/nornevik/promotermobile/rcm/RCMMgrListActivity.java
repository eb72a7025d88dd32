/*
 * Lets the user pick an area manager for a circle record. onCreate reads an RCMCircleInfoForm and
 * a source flag from the launching intent, then opens a search dialog whose office spinner is
 * locked to the form's office. paintLayout shows the matching managers under a condition banner
 * and keeps the list in rcmMgrList. Tapping a row copies that manager's id and name into the form
 * and reopens RCMCircleInfoActivity with it. The return button reopens the same screen with the
 * form unchanged, and both paths finish this activity.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class RCMMgrListActivity extends BaseActivity {
	/**
	 * Handed to the base class through setMenuId before super.onCreate.
	 */
	protected String menuId = "SRCM0030";
	String offcId = "";
	/**
	 * offcId and offcNm come from the incoming form; offcId preselects the office spinner and
	 * offcNm appears in the banner.
	 */
	String offcNm = "";
	private String secId = "";
	String areaManagerId = "";
	String areaManagerName = "";
	/**
	 * The gbn extra, empty when absent, is passed on unchanged on both exits.
	 */
	private String source = "";
	/**
	 * Built once and reused, so later searches show the same dialog with the values typed earlier.
	 */
	private AlertDialog searchDialog = null;
	private RCMCircleInfoForm circleInfoForm = new RCMCircleInfoForm();
	/**
	 * Replaced on each paint. The numbers in row tags are 1-based positions in this list.
	 */
	private List<RCMCircleInfoForm> rcmMgrList = new ArrayList<RCMCircleInfoForm>();

	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		source = StringUtils.defaultString(i.getStringExtra("gbn"), "");
		// The intent must carry rcmCircleInfoForm; its SEC_ID, OFFC_ID and OFFC_NM are read right
		// away.
		circleInfoForm = (RCMCircleInfoForm) i.getSerializableExtra("rcmCircleInfoForm");
		secId = circleInfoForm.getSEC_ID();
		offcId = circleInfoForm.getOFFC_ID();
		offcNm = circleInfoForm.getOFFC_NM();

		ImageView btnSearch = new ImageView(this);
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);
		btnOtherArea.addView(btnSearch);

		ImageView backBtn = new ImageView(this);
		backBtn.setTag("BTN_RETURN");
		backBtn.setImageResource(R.drawable.n_nav_backlist);
		backBtn.setOnClickListener(this);
		btnOtherArea.addView(backBtn);
		// The search dialog opens as soon as the screen is created.
		showSearchDialog();
	}

	/**
	 * Results are ignored; both exits finish this activity right after starting the next screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			// The suffix after the last underscore is a 1-based row number; a tag such as NO_2
			// selects rcmMgrList index 1. A suffix that is not numeric throws
			// NumberFormatException.
			if (tag.startsWith("NO")) {
				String tmpId = tag.substring(tag.lastIndexOf("_") + 1);
				circleInfoForm.setSMAL_AREA_MNG_ID(rcmMgrList.get(
						Integer.parseInt(tmpId) - 1).getSMAL_AREA_MNG_ID());
				circleInfoForm.setSMAL_AREA_MNG_NM(rcmMgrList.get(
						Integer.parseInt(tmpId) - 1).getSMAL_AREA_MNG_NM());

				Intent i = new Intent();
				// The form goes out under the key CircleInfoForm, together with the original gbn
				// value.
				i.putExtra("CircleInfoForm", circleInfoForm);
				i.putExtra("gbn", source);
				i.setClass(this, RCMCircleInfoActivity.class);
				startActivityForResult(i, 111);
				// The activity finishes right after starting the circle screen, so the new screen
				// replaces it.
				finish();
			} else if ("BTN_SEARCH".equals(tag)) {
				showSearchDialog();
			} else if (tag.equals("BTN_RETURN")) {
				Intent i = new Intent();
				i.putExtra("CircleInfoForm", circleInfoForm);
				i.putExtra("gbn", source);
				i.setClass(this, RCMCircleInfoActivity.class);
				startActivityForResult(i, 111);
				finish();
			}
		}
	}

	/**
	 * 显示查询框
	 */
	private void showSearchDialog() {
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater li = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = li
					.inflate(
							R.layout.rcm_mgrsearch_dialog,
							(ViewGroup) findViewById(R.id.rcm_mgrsearch_dialog_layout));
			final Spinner officeDiv = (Spinner) popupView
					.findViewById(R.id.officeDiv);
			final EditText userId = (EditText) popupView
					.findViewById(R.id.userId);
			final EditText userNm = (EditText) popupView
					.findViewById(R.id.userNm);
			// The office spinner is disabled and greyed, but still filled so it shows the form's
			// office.
			officeDiv.setEnabled(false);
			officeDiv.setFocusable(false);
			officeDiv.setBackgroundColor(Color.parseColor("#cccccc"));
			RcmRemoteRepository rr = new RcmRemoteRepository(this);
			// Offices are listed for the form's SEC_ID.
			List<RCMCdListForm> cdList = rr.listOffices(secId);
			RCMCdListForm rcmCdListForm = new RCMCdListForm();
			ArrayAdapter<RCMCdListForm> cdAdp=null;
			// ArrayAdapter displays each RCMCdListForm through its toString.
			cdAdp = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, cdList);
			cdAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			officeDiv.setAdapter(cdAdp);
			// Preselects the entry whose code equals offcId.
			selectSpinnerItem(officeDiv, offcId);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(popupView);
			// The search listener receives the spinner and both text fields to read when pressed.
			builder.setPositiveButton("搜索",
					new MgrSearchConfirmListener(this, officeDiv, userId, userNm));

			builder.setNegativeButton("取消",
					new CancelDialogListener2(this));

			searchDialog = builder.create();
			searchDialog.show();
		}
	}

	/**
	 * Linear search by getCodeCd. When no entry matches, the first is selected: with codes A, B, C
	 * and codeCd D, index 0 is chosen. A missing or empty adapter leaves the spinner untouched,
	 * and items must be RCMCdListForm.
	 */
	private static void selectSpinnerItem(Spinner spinner, String codeCd) {
		ArrayAdapter<?> adapter = (ArrayAdapter<?>) spinner.getAdapter();
		if ((adapter == null) || (adapter.getCount() == 0)) {
			return;
		}
		int i = 0;
		while ((adapter != null) && (i < adapter.getCount())) {
			RCMCdListForm o = (RCMCdListForm) adapter.getItem(i);
			if (codeCd.equals(o.getCodeCd())) {
				break;
			}
			i++;
		}
		if (i >= adapter.getCount()) {
			i = 0;
		}
		spinner.setSelection(i, true);
	}

	@Override
	protected void paintLayout(Object result) {
		RCMShopInfoResult mgrListResult = (RCMShopInfoResult) result;
		panelLayout.removeAllViews();
		// 页面说明
		float size = getResources().getDimension(R.dimen.n_default_textsize);
		int color = getResources().getColor(
				R.color.n_report_condition_font_color);

		// Banner shows the office name and the manager id and name held in the fields.
		String conditionTxt = "办事处：" + offcNm + "，商圈担当ID："
				+ areaManagerId + "，商圈担当：" + areaManagerName;

		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);

		// 图标
		ImageView textIcon = new ImageView(this);
		textIcon.setImageResource(R.drawable.n_ic_condition);

		// 标题
		TextView titleText = new TextView(this);
		titleText.setSingleLine(true);
		titleText.setText(conditionTxt);
		titleText.setTextColor(color);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		conditionLayout.addView(textIcon);
		conditionLayout.addView(titleText);
		panelLayout.addView(conditionLayout);

		Table infoTable = new Table(true);
		infoTable.setTextSize(defaultTextSize);
		int itemWidth = (int) getResources().getDimension(
				R.dimen.model_column_product);
		int gradeWidth = (int) getResources().getDimension(
				R.dimen.shoplist_column_grade);
		// The row-number column gets a third of the usual column width.
		infoTable.addHeader(new HeaderItem("No", "NO", false, null,
				itemWidth / 3, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("分公司", "SEC_NM", false, null,
				itemWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("办事处", "OFFC_NM", false, null,
				itemWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("用户类型", "USER_TP_NM", false, null,
				itemWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		// Only this column passes true with the key NO, which is the prefix onClick expects on row
		// tags.
		infoTable.addHeader(new HeaderItem("商圈担当ID", "SMAL_AREA_MNG_ID", true,
				"NO", itemWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("商圈担当", "SMAL_AREA_MNG_NM", false,
				null, gradeWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));
		infoTable.addHeader(new HeaderItem("Single ID", "SINGLE_ID", false,
				null, itemWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER));

		View tableView = TableViews.buildTable(this, infoTable,
				mgrListResult.getRcmMgrList(), true);
		panelLayout.addView(tableView);

		// Must be the same list the table was built from, or row numbers would pick the wrong
		// manager.
		rcmMgrList = mgrListResult.getRcmMgrList();

		if (mgrListResult.getRcmMgrList().size() == 0) {
			TextView text = new TextView(this);
			text.setPadding(0, 30, 0, 0);
			text.setText("暂时没有记录...");
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			text.setTextColor(Color.BLUE);
			panelLayout.addView(text, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}

		// Nulled after dismissing so a later paint skips it.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		return;
	}

}
