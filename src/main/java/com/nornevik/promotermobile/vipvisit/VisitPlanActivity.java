/*
 * Shows the user's visit plan for the day and lets them add another shop to it. A background task
 * loads the plan list, and paintLayout rebuilds the panel from the result. Tapping a row opens
 * either the visit start screen or the task list, depending on whether the shop is checked in. The
 * "+补充门店" link opens a dialog whose form is saved by a second background task, and that task
 * repaints the panel from the save result. Each task's cancel listener reads the field holding
 * that task, and the item click handler reads visitPlans, which paintLayout sets.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.entity.VIPVisitPlanResult;
import com.nornevik.promotermobile.visit.entity.VisitPlan;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.util.List;

public class VisitPlanActivity extends BaseActivity {

	public static final String MENU_ID = "VIST0002";

	/**
	 * Description field of the add-shop dialog; the spinner listener and the save task's success
	 * branch both clear it.
	 */
	EditText visitPlanDescText;

	/**
	 * Form object filled by the dialog's submit button and passed to the save task; a new one is
	 * created each time the dialog is rebuilt.
	 */
	VisitPlanShop visitPlanShopForm;

	/**
	 * Each task is kept in a field so its progress dialog's cancel listener can find and cancel
	 * it; each run assigns a new instance, because an AsyncTask can execute only once.
	 */
	ListVisitPlanTask listVisitPlanTask = null;
	VisitPlanShopSaveTask visitPlanShopSaveTask = null;

	/**
	 * Set by paintLayout; the list click handler looks rows up in it by position, so it must match
	 * the adapter's list.
	 */
	List<VisitProgress> visitPlans = null;

	VisitPlanAdapter visitPlanDapter = null;
	/**
	 * Holds the add-shop dialog while it can be shown again; both buttons reset it to null, which
	 * forces a rebuild with a fresh form.
	 */
	AlertDialog visitPlanShopDialog = null;
	List<Shop> shops = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate so it is already in place while the base class
		// builds the screen.
		super.setMenuId(MENU_ID);
		super.onCreate(savedInstanceState);

		// Adds a refresh button to the base class's navigation area; its tag is what onClick
		// matches.
		ImageView refreshImageView = new ImageView(VisitPlanActivity.this);
		refreshImageView.setTag("BTN_REFRESH");
		refreshImageView.setImageResource(R.drawable.n_nav_refresh);
		refreshImageView.setOnClickListener(this);
		btnOtherArea.addView(refreshImageView);

		listVisitPlanTask = new ListVisitPlanTask();
		listVisitPlanTask.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are told apart by their string tags; views without a tag are left to the base
		// class alone.
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			if ("NEWPLAN".equals(tag)) {
				visitPlanShopDialog();
			} else if (tag.equalsIgnoreCase("BTN_REFRESH")) {
				listVisitPlanTask = new ListVisitPlanTask();
				listVisitPlanTask.execute();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any child screen that returns RESULT_OK triggers a
		// reload, including the rows opened with request 1111.
		if (resultCode == RESULT_OK) {
			listVisitPlanTask = new ListVisitPlanTask();
			listVisitPlanTask.execute();
		}
	}

	/**
	 * Clears the panel and rebuilds it: a header with the total count and the add link, then
	 * either a no-data message or a notice and the plan list. obj must be a VIPVisitPlanResult,
	 * which is the case for both the list task and the save task.
	 */
	@Override
	protected void paintLayout(Object obj) {
		panelLayout.removeAllViews();
		int fontColor = getResources().getColor(R.color.n_bold_fontcolor);
		visitPlans = ((VIPVisitPlanResult) obj).getVisitPlans();

		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		TextView totalTxt = new TextView(this);
		android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.weight = 1;
		totalTxt.setLayoutParams(lparams);
		// The count is the number of plan rows, e.g. 3 plans show "总数：3".
		totalTxt.setText("总数：" + visitPlans.size());
		totalTxt.setTextColor(fontColor);
		totalTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		topLayout.addView(totalTxt);

		// The underline span covers the whole label, from 0 to its length, so it reads as a link.
		SpannableString content = new SpannableString("+补充门店");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		TextView newPlanTxt = new TextView(this);
		android.widget.LinearLayout.LayoutParams newPlanParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.RIGHT;
		newPlanTxt.setLayoutParams(newPlanParams);
		newPlanTxt.setTextColor(Color.BLUE);
		newPlanTxt.setTag("NEWPLAN");
		newPlanTxt.setText(content);
		newPlanTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		newPlanTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		newPlanTxt.setOnClickListener(this);
		topLayout.addView(newPlanTxt);
		panelLayout.addView(topLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// With an empty plan list, only the header and a no-data line are shown.
		if (visitPlans == null || visitPlans.size() == 0) {
			TextView noData = new TextView(this);
			noData.setText("暂时没有符合条件的记录");
			noData.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
			noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noData.setTextColor(fontColor);
			panelLayout.addView(noData);
		} else {
			TextView notice = new TextView(this);
			notice.setText("※ 未拜访门店自动添加至明日计划");
			notice.setTextColor(Color.RED);
			notice.setPadding(paddingLeft, 0, 0, paddingLeft);
			notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			panelLayout.addView(notice);
			// The adapter and the click handler share the same list object, so a row position maps
			// straight to visitPlans.
			visitPlanDapter = new VisitPlanAdapter(getApplicationContext(), visitPlans);
			ListView planListView = new ListView(this);
			planListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VisitProgress vp = visitPlans.get(position);
					Intent intent = null;
					// A null or empty check-in date means the shop has not been visited, so the
					// visit start screen opens; otherwise the task list for the ongoing or
					// finished visit opens. The non-short-circuit | still evaluates
					// "".equals(null), which is just false.
					if (vp.getCheckInDate() == null | "".equals(vp.getCheckInDate())) {
						intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
						intent.setClass(getApplicationContext(), VisitStartActivity.class);
					} else {
						intent = new Intent();
						intent.setClass(getApplicationContext(), VisitTaskListActivity.class);
					}
					intent.putExtra("SHOP_CD", vp.getShop().getShopId());
					intent.putExtra("SHOP_NM", vp.getShop().getShopName());
					// Both target screens get the shop id, the shop name and today's date as
					// yyyyMMdd.
					intent.putExtra("PLAN_YMD", DateUtil.getCurrentDate("yyyyMMdd"));
					// The result returns through onActivityResult, which reloads the list on
					// RESULT_OK.
					startActivityForResult(intent, 1111);
				}
			});
			planListView.setAdapter(visitPlanDapter);
			panelLayout.addView(planListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Loads the plan list off the main thread behind a cancelable progress dialog, then hands the
	 * result to paintLayout.
	 */
	class ListVisitPlanTask extends AsyncTask<String, String, Message> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VisitPlanActivity.this, "", "从服务器列表拜访计划...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Only a task that is still running is cancelled. A cancelled AsyncTask skips
					// onPostExecute, so the panel keeps what it last showed.
					if (listVisitPlanTask != null && listVisitPlanTask.getStatus() == Status.RUNNING) {
						listVisitPlanTask.cancel(true);
						listVisitPlanTask = null;
					}
				}
			});
		}

		@Override
		protected Message doInBackground(String... params) {
			// The helper returns a Message whose what code and obj are interpreted in
			// onPostExecute.
			return new VIPVisitHelper(getApplicationContext()).listVisitPlans();
		}

		@Override
		protected void onPostExecute(final Message message) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Only what 1000 counts as success. Any other value has its obj shown as the error
			// text, and the current panel stays as it is.
			if (message.what != 1000) {
				Toast.makeText(getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
			} else {
				paintLayout(message.obj);
			}
		}

	}

	/**
	 * Binds each VisitProgress to a row with the shop name, the address and a colored visit
	 * status.
	 */
	class VisitPlanAdapter extends BaseAdapter {

		List<VisitProgress> visitPlans = null;
		private LayoutInflater mInflater = null;

		public VisitPlanAdapter(Context ctx, List<VisitProgress> visitPlans) {
			super();
			this.visitPlans = visitPlans;
			mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return visitPlans.size();
		}

		@Override
		public Object getItem(int position) {
			return visitPlans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; the click handler uses the position, not the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			ViewHolder holder = null;
			// Recycled row views carry their ViewHolder in the tag, so the three lookups by id
			// happen once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_vipvisit_visitplan, null);
				holder.shopName = (TextView) convertView.findViewById(R.id.shopNameTextView);
				holder.shopAddress = (TextView) convertView.findViewById(R.id.shopAddressTextView);
				holder.visitPlanStatus = (TextView) convertView.findViewById(R.id.visitPlanStatusTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			VisitProgress vp = visitPlans.get(position);
			String checkInDate = vp.getCheckInDate();
			String checkOutDate = vp.getCheckOutDate();
			String status = "";
			// Status comes from which dates are present, each compared after nvl with an empty
			// default: no check-in gives 未拜访 in red, check-in without check-out gives 拜访中 in blue,
			// and both give 拜访完 in black.
			if ("".equals(StringUtils.nvl(vp.getCheckInDate(), ""))) {
				status = "未拜访";
				holder.visitPlanStatus.setTextColor(Color.RED);
			} else if (!"".equals(StringUtils.nvl(vp.getCheckInDate(), ""))
					&& "".equals(StringUtils.nvl(vp.getCheckOutDate(), ""))) {
				status = "拜访中";
				holder.visitPlanStatus.setTextColor(Color.BLUE);
			} else if (!"".equals(StringUtils.nvl(vp.getCheckInDate(), ""))
					&& !"".equals(StringUtils.nvl(vp.getCheckOutDate(), ""))) {
				status = "拜访完";
				holder.visitPlanStatus.setTextColor(Color.BLACK);
			}
			holder.shopName.setText(vp.getShop().getShopName());
			holder.shopAddress.setText(vp.getShop().getAddress());
			holder.visitPlanStatus.setText(status);

			return convertView;
		}

	}

	/**
	 * Caches a row's three TextViews; getView stores it in the row's tag.
	 */
	static final class ViewHolder {
		TextView shopName;
		TextView shopAddress;
		TextView visitPlanStatus;
	}

	/**
	 * Sends the add-shop form to the server behind a cancelable progress dialog and, on success,
	 * repaints the panel from the returned result.
	 */
	class VisitPlanShopSaveTask extends AsyncTask<VisitPlanShop, String, Message> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VisitPlanActivity.this, "", "正在保存数据到服务器...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (visitPlanShopSaveTask != null && visitPlanShopSaveTask.getStatus() == Status.RUNNING) {
						visitPlanShopSaveTask.cancel(true);
						visitPlanShopSaveTask = null;
					}
				}
			});
		}

		@Override
		protected Message doInBackground(VisitPlanShop... params) {
			// Only the first argument is used; the dialog passes exactly one form.
			VisitPlanShop visitPlan = params[0];
			return new VIPVisitHelper(getApplicationContext()).insertVIPVisitPlans(visitPlan);
		}

		@Override
		protected void onPostExecute(final Message message) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (message.what != 1000) {
				Toast.makeText(getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
			} else {
				// On success, the dialog's description field is emptied so a later reuse of that
				// field starts blank.
				visitPlanDescText.setText("");
				Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
				// paintLayout casts obj to VIPVisitPlanResult, so a successful save must return
				// the refreshed plan list.
				paintLayout(message.obj);
				message.recycle();
			}
		}
	}

	private void visitPlanShopDialog() {
		// A dialog that was closed with the back key still has its field set, so it is shown again
		// with its earlier entries; after either button it is rebuilt.
		if (visitPlanShopDialog != null) {
			visitPlanShopDialog.show();
		} else {
			// The plan date and the week value are fixed when the dialog is built and are stored
			// on the form.
			final String curDate = DateUtil.getCurrentDate("yyyyMMdd");
			final String curYearWeek = DateUtil.getCurrentDate("xxxxww");
			visitPlanShopForm = new VisitPlanShop();
			visitPlanShopForm.setPlanYMD(curDate);
			visitPlanShopForm.setPlanYW(curYearWeek);

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View visitTaskLayout = inflater.inflate(R.layout.visit_plan_dialog,
					(ViewGroup) findViewById(R.id.visit_plan_dialog_layout_root));
			final Spinner shopSpinner = (Spinner) visitTaskLayout.findViewById(R.id.visitPlanShop);
			visitPlanDescText = (EditText) visitTaskLayout.findViewById(R.id.visitPlanDesc);

			// The shop choices are read from local data each time the dialog is rebuilt; the
			// anonymous adapter below reads shops by position.
			shops = new LocalDataRepository(VisitPlanActivity.this).listSrShops();

			// Only the dropdown rows are customized: each open row is inflated anew and shows
			// toShowInSelected, while the closed spinner keeps ArrayAdapter's default text.
			ArrayAdapter<Shop> shopAdapter = new ArrayAdapter<Shop>(this, android.R.layout.simple_spinner_item, shops) {
				@Override
				public android.view.View getDropDownView(int position, android.view.View convertView,
						android.view.ViewGroup parent) {
					LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.custom_spinner_item, parent, false);
					TextView shopName = (TextView) view.findViewById(R.id.shopName);
					view.setPadding(10, 10, 0, 0);

					shopName.setText(shops.get(position).toShowInSelected());
					return view;
				};
			};

			shopSpinner.setAdapter(shopAdapter);
			shopSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					visitPlanDescText.setText("");// 更换拜访门店后，清空拜访描述
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			AlertDialog.Builder builder = new Builder(this);
			builder.setTitle(VisitPlanActivity.this.navTxt);
			builder.setIcon(R.drawable.icon_dialog_quit);
			builder.setView(visitTaskLayout);
			// Submit copies the selected shop and the description into the form and marks it as a
			// draft that is not yet uploaded. It then starts the save and drops the dialog, so the
			// next open starts with a new form, while the running task keeps the old one.
			builder.setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Shop selectShop = (Shop) shopSpinner.getSelectedItem();
					String visitPlanDesc = visitPlanDescText.getText().toString();
					visitPlanShopForm.setShop(selectShop);
					visitPlanShopForm.setPlanDescription(visitPlanDesc);
					visitPlanShopForm.setPlanStatus(VisitPlan.VISIT_PLAN_ST_DRAFT);
					visitPlanShopForm.setUploadYN(Constant.USGE_YN_NO);
					visitPlanShopSaveTask = new VisitPlanShopSaveTask();
					visitPlanShopSaveTask.execute(visitPlanShopForm);
					dialog.dismiss();
					visitPlanShopDialog = null;
				}
			});
			// Cancel also drops the dialog, so nothing typed is kept for the next open.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					visitPlanShopDialog = null;
				}
			});
			// The dialog is kept in the field so a later tap can reshow it, as long as no button
			// has reset the field.
			visitPlanShopDialog = builder.create();
			visitPlanShopDialog.show();
		}
	}

}
