/*
 * Shows one shop's visit tasks for a plan date and lets the user open each task screen in order,
 * then check out. onCreate reads the shop and date from the launching intent and starts
 * ListVisitDataTask, whose result paintLayout draws. The same load runs again on refresh and
 * whenever a started task screen returns RESULT_OK. Each row's button carries a "SAVE_" tag
 * holding its task code, which onClick maps to a target screen. VisitCheckOutTask closes the
 * screen with RESULT_OK when the server returns code "0000".
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.entity.VisitTaskList;
import com.nornevik.promotermobile.vipvisit.entity.VisitTaskListResult;

import java.util.HashMap;

/**
 * 拜访任务列表界面
 */
public class VisitTaskListActivity extends BaseActivity {

    public static final String MENU_ID = "VIST0002";

    /**
     * Set in onClick from the task code just before the matching screen is started.
     */
    private Class<?> nextActivity = null;

    /**
     * Built once in onCreate from the shop code and plan date, then reused as the request for
     * every reload.
     */
    VisitTaskList visitTaskList = null;
    /**
     * Holds the most recent list load so the dialog's cancel listener can stop it; an AsyncTask
     * runs only once, so each load assigns a new instance here first.
     */
    ListVisitDataTask listVisitDataTask = new ListVisitDataTask();
    VisitCheckOutTask visitCheckOutTask = new VisitCheckOutTask();

    String shopId;
    private String shopName;
    private String planYMD;

    /**
     * Maps task code to stock check type. paintLayout fills it and onClick reads key "0002" for
     * StockScanActivity; a reload overwrites entries by key but never clears the map.
     */
    HashMap<String, String> stockCheckMap = new HashMap<String, String>();

    /**
     * Recreated on every paint, so after a reload it always refers to the button currently on
     * screen.
     */
    Button checkOutButton;

    /** 创建activity */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for any missing extra, so these fields may be null and are
        // forwarded to the task screens as they are.
        final Intent dataIntent = getIntent();

        shopId = dataIntent.getStringExtra("SHOP_CD");
        shopName = dataIntent.getStringExtra("SHOP_NM");
        planYMD = dataIntent.getStringExtra("PLAN_YMD");

        // 导航栏刷新按钮
        ImageView ivSync = new ImageView(this);
        // The tag, not the view itself, is what onClick uses to route the click.
        ivSync.setTag("BTN_REFRESH");
        ivSync.setImageResource(R.drawable.n_nav_refresh);
        ivSync.setOnClickListener(this);
        btnOtherArea.addView(ivSync);

        // 返回按钮
        ImageView ivReturn = new ImageView(this);
        ivReturn.setTag("BTN_RETURN");
        ivReturn.setImageResource(R.drawable.n_nav_backlist);
        ivReturn.setOnClickListener(this);
        btnOtherArea.addView(ivReturn);

        // 主标题
        String title = "任务列表";
        navigatorText.setText(title);

        visitTaskList = new VisitTaskList();
        visitTaskList.setShopId(shopId);
        visitTaskList.setVisitYmd(planYMD);

        listVisitDataTask = new ListVisitDataTask();
        listVisitDataTask.execute(visitTaskList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen that returns RESULT_OK triggers a reload, whatever the request code, so
        // finished task states show up at once.
        if (resultCode == RESULT_OK) {
            listVisitDataTask = new ListVisitDataTask();
            listVisitDataTask.execute(visitTaskList);
        }
    }

    /** 按钮点击处理 */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getTag() != null) {
            String btnTag = v.getTag().toString();
            if (btnTag.startsWith("SAVE_")) {
                // Keeps the text after the first underscore, e.g. "SAVE_0002" becomes "0002".
                String srCheckListCode = btnTag.substring(btnTag.indexOf('_') + 1);

                Intent intent = new Intent();
                intent.putExtra("SHOP_CD", shopId);
                intent.putExtra("SHOP_NM", shopName);
                intent.putExtra("PLAN_YMD", planYMD);
                if ("0001".equals(srCheckListCode)) {
                    nextActivity = PsiMktReportActivity.class;
                } else if ("0002".equals(srCheckListCode)) {
                    // Passes an empty string when the list did not record a stock check type for
                    // code "0002".
                    intent.putExtra("stockCheckType", StringUtils.defaultIfNull(stockCheckMap.get("0002"), ""));
                    nextActivity = StockScanActivity.class;
                } else if ("0003".equals(srCheckListCode)) {
                    nextActivity = VisitPriceSurveyActivity.class;
                } else if ("0004".equals(srCheckListCode)) {
                    nextActivity = VisitSTKAbnormalActivity.class;
                }
                intent.setClass(this, nextActivity);
                // Every task screen is started with request code 100; onActivityResult does not
                // check it.
                startActivityForResult(intent, 100);
            } else if (btnTag.equalsIgnoreCase("BTN_RETURN")) {
                // Gives the caller RESULT_OK on a plain return as well, the same result a
                // successful check-out sends.
                setResult(RESULT_OK);
                finish();
            } else if (btnTag.equalsIgnoreCase("BTN_REFRESH")) {
                listVisitDataTask = new ListVisitDataTask();
                listVisitDataTask.execute(visitTaskList);
            } else if (btnTag.equalsIgnoreCase("CHECKOUT")) {
                visitCheckOutTask = new VisitCheckOutTask();
                // doInBackground ignores its arguments; the shop id comes from the field.
                visitCheckOutTask.execute(new String[0]);
            }
        }
    }

    /**
     * 绘制列表
     */
    @Override
    protected void paintLayout(Object result) {
        // Clears the previous drawing so that reloads replace the rows rather than add to them.
        panelLayout.removeAllViews();

        panelLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, 0);

        // Safe cast because onPostExecute calls this only when the message code is 1000.
        VisitTaskListResult m = (VisitTaskListResult) result;

        TextView title;
        TextView appendBtn;

        int textFontColor = getResources().getColor(R.color.n_bold_fontcolor);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(paddingLeft, 0, 0, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 门店名称
        title = new TextView(this);
        title.setText(shopName);
        title.setTextColor(textFontColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        linearLayout.addView(title);

        // 列表项
        TableLayout tableLayout = new TableLayout(this);
        tableLayout.setPadding(0, 0, 0, paddingLeft);
        tableLayout.setColumnStretchable(0, true);
        // 默认可以填写
        boolean canEntry = true;
        // canEntry gates each row on the row before it. Example with states Y, N, N: row 1 is
        // shown and sets canEntry true; row 2 is shown and sets it false; row 3 is hidden. The
        // final value false then hides check-out.
        for (int cnt = 0; cnt < m.getVisitTaskLists().size(); cnt++) {
            // Code "0003" gets no row and no map entry, and it does not change canEntry.
            if (!"0003".equals(m.getVisitTaskLists().get(cnt).getSrCheckListCode())) {
                stockCheckMap.put(m.getVisitTaskLists().get(cnt).getSrCheckListCode(),
                        m.getVisitTaskLists().get(cnt).getStockCheckType());
                // The task code is used as the log tag.
                Log.d(m.getVisitTaskLists().get(cnt).getSrCheckListCode(),
                        StringUtils.defaultIfNull(m.getVisitTaskLists().get(cnt).getStockCheckType(), ""));
                TableRow tableRow = new TableRow(this);
                tableRow.setPadding(0, paddingLeft, 0, 0);

                // 列表项的内容
                title = new TextView(this);
                title.setText("○" + "  " + m.getVisitTaskLists()
                        .get(cnt).getSrCheckListCodeName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

                // 列表项的保存按钮
                appendBtn = new TextView(this);
                appendBtn.setTextColor(Color.BLUE);
                // This tag is what onClick reads to pick the target screen.
                appendBtn.setTag("SAVE_" + m.getVisitTaskLists()
                        .get(cnt).getSrCheckListCode());
                // Only state "Y" reads as done; every other state offers to start the task.
                appendBtn.setText("Y".equals(m.getVisitTaskLists()
                        .get(cnt).getSrCheckListState()) ? "已完成" : "点击开始");

                appendBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                // 设置文字大小
                appendBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                appendBtn.setOnClickListener(this);

                // 判断如果前面没有完成则不可以操作
                if ("N".equals(m.getVisitTaskLists()
                        .get(cnt).getSrCheckListState())) {
                    if (canEntry) {
                        appendBtn.setVisibility(View.VISIBLE);
                    } else {
                        appendBtn.setVisibility(View.GONE);
                    }
                } else if ("Y".equals(m.getVisitTaskLists()
                        .get(cnt).getSrCheckListState())) {
                    appendBtn.setVisibility(View.VISIBLE);
                } else { // 没有内容也隐藏
                    appendBtn.setVisibility(View.GONE);
                }
                // Set after the row is drawn, so it controls the next row. A state that is neither
                // "Y" nor "N" also blocks every row after it.
                canEntry = "Y".equals(m.getVisitTaskLists()
                        .get(cnt).getSrCheckListState());

                tableRow.addView(title);
                tableRow.addView(appendBtn);

                tableLayout.addView(tableRow);
            }
        }

        // Check Out按钮，完成按钮
        checkOutButton = new Button(this);
        checkOutButton.setTag("CHECKOUT");
        checkOutButton.setText("　执行完毕　");
        checkOutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        checkOutButton.setTextColor(btnColor);
        checkOutButton.setBackgroundResource(R.drawable.n_btn);
        checkOutButton.setOnClickListener(this);

        panelLayout.addView(linearLayout);
        // The table fills the panel width, and the stretched column 0 pushes the buttons to the
        // right edge.
        panelLayout.addView(tableLayout, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 是否显示执行完毕的按钮
        if (canEntry) {
            // 如果visitProgress中没有check out的时间才显示按钮
            if ("".equals(StringUtils.defaultIfNull(m.getVisitProgress().getCheckOutDate(), ""))) {
                // Added only when the last listed task is "Y", or when no rows were listed, and
                // the progress record has a null or empty check-out date.
                panelLayout.addView(checkOutButton);
            }
        }
    }

    /**
     * visit List请求线程
     */
    class ListVisitDataTask extends AsyncTask<VisitTaskList, String, Message> {

        @Override
        protected void onPreExecute() {
            // progressDialog is a shared inherited field; both tasks assign it here and clear it
            // in onPostExecute.
            progressDialog = ProgressDialog.show(VisitTaskListActivity.this, "", "正在请求数据...", true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels only a load that is still running, then drops the reference; the
                    // next refresh creates a new task.
                    if (listVisitDataTask != null && listVisitDataTask.getStatus() == Status.RUNNING) {
                        listVisitDataTask.cancel(true);
                        listVisitDataTask = null;
                    }
                }
            });
        }

        @Override
        protected Message doInBackground(VisitTaskList... params) {
            // Only the first argument is used; every call site passes the single visitTaskList.
            VisitTaskList m = params[0];
            VIPVisitHelper helper = new VIPVisitHelper(getApplicationContext());
            return helper.getvisitTaskList(m);
        }

        @Override
        protected void onPostExecute(Message result) {
            // Checked because the dialog may already be gone before the result arrives.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // A 1000 code means obj is a VisitTaskListResult. Otherwise obj holds an error text to
            // show.
            if (result.what != 1000) {
                Toast.makeText(getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
            } else {
                paintLayout(result.obj);
                // Returns the Message to the pool once painting has finished with obj, which is
                // read only during paintLayout.
                result.recycle();
            }
        }
    }

    /**
     * Check Out请求线程
     */
    class VisitCheckOutTask extends AsyncTask<String, String, Message> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(VisitTaskListActivity.this, "", "正在请求数据...", true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (visitCheckOutTask != null && visitCheckOutTask.getStatus() == Status.RUNNING) {
                        visitCheckOutTask.cancel(true);
                        visitCheckOutTask = null;
                    }
                }
            });
        }

        @Override
        protected Message doInBackground(String... params) {
            VIPVisitHelper helper = new VIPVisitHelper(getApplicationContext());
            // Check-out is requested by shop code alone; the plan date is not sent.
            return helper.visitCheckOut(shopId);
        }

        @Override
        protected void onPostExecute(Message result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (result.what != 1000) {
                Toast.makeText(getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
            } else {
                // A 1000 code means obj is a VisitTaskListResult, and its return code tells
                // whether the check-out itself succeeded.
                VisitTaskListResult m = (VisitTaskListResult) result.obj;
                // "0000" is the success code. The screen then closes with RESULT_OK, so the
                // calling screen receives the same result as after a plain return.
                if ("0000".equals(m.getReturnCode())) {
                    Toast.makeText(getApplicationContext(), "Check Out 成功", Toast.LENGTH_LONG).show();
                    checkOutButton.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    finish(); // 结束当前页面
                } else {
                    // The screen and its button stay in place, so the user can press check-out
                    // again.
                    Toast.makeText(getApplicationContext(), "Check Out 失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
