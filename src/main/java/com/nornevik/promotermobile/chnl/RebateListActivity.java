/*
 * Shows rebate policy rows for a base month, policy target and keyword as a paged table, with a
 * one-line summary of the active filters above it. search() packs the dialog's current values, or
 * defaults before the dialog exists, into a RebateSearchForm and starts a RebateSearchTask.
 * paintLayout takes the resulting RebateListResult, records the paging state and rebuilds
 * panelLayout. onClick routes the search button (id 1), the PREV/NEXT paging tags, and row tags
 * prefixed polcKey_ or checkKey_, which look rows up in rebateDataMap as it was filled during
 * painting. The filter widgets are created only when the search dialog is first opened, so both
 * search() and paintLayout check them for null.
 */
package com.nornevik.promotermobile.chnl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.RebateSearchForm;
import com.nornevik.promotermobile.chnl.result.RebateListData;
import com.nornevik.promotermobile.chnl.result.RebateListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 返利信息活动类
 *
 */
public class RebateListActivity extends BaseActivity {
	
	/**
	 * 查询按钮布局组件
	 */
	private ImageView searchButton;
	/**
	 * 日期模板
	 */
	private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
	/**
     * 查询条件的对话框
     */
    private AlertDialog searchDialog = null;
    /**
     * 基准年月输入框
     */
    EditText baseYmEditText = null;
    /**
     * 关键字输入框
     */
    private EditText keywordEditText = null;
    /**
     * 目标对象输入框
     */
    private Spinner polcSpinner = null;
    /**
     * 是否是重新查询
     */
    boolean needReload = false;
    /**
     * 页码数
     */
    int pageNo = 1;
    /**
     * 每页显示行数
     */
    int rows = Constant.PAGEDATACOUNT;
    /**
     * 总页数
     */
    private int pages = 1;
    /**
     * 当前页面编号
     */
    private int currentPageNo = 1;
    /**
     * 保存政策数据
     */
    private Map<String, RebateListData> rebateDataMap = new HashMap<String, RebateListData>();
    /**
     * 返利信息查询判断<br/>不为空，表示任务正在执行
     */
    RebateSearchTask searchTask = null;
    
    /**
     * Listener handed to the date picker that onCreateDialog builds for dialog id 1.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    /**
     * 初始化页面并执行查询
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The menu id is set ahead of super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setMenuId("POLC0001");
        super.onCreate(savedInstanceState);
        //右侧的查询按钮
        searchButton = new ImageView(this);
        // Id 1 is what onClick tests to tell the search button apart from the tagged paging and
        // row views.
        searchButton.setId(1);
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);
        
        // The first search runs before any dialog exists, so it uses the current month, an empty
        // keyword and an empty target type.
        search();
    }
    /**
     * 查询任务
     * 
     */
    final void search(){
    	RebateSearchForm form = new RebateSearchForm();
    	//基准年月
        if (this.baseYmEditText != null) {
            form.setBaseYM(this.baseYmEditText.getText().toString());
        }else{
            // Default base month, formatted as yyyyMM, used until the dialog's month field exists.
            form.setBaseYM(monthFormat.format(Calendar.getInstance().getTime()));
        }
        //关键字
        if (this.keywordEditText != null) {
        	form.setKeyword(this.keywordEditText.getText().toString());
        } else {
        	form.setKeyword("");
        }
        //政策目标
        if (polcSpinner == null) {
        	form.setPolcTP("");
        } else {
        	// The first spinner entry carries an empty code id, so choosing "全部" sends the same
        	// empty target type as having no spinner at all.
        	MasterData tp = (MasterData)polcSpinner.getSelectedItem();
        	form.setPolcTP(tp.getCodeId());
        }
        
        //页码
        form.setPageNo(this.pageNo <= 0 ? 1 : (this.pageNo > this.pages ? this.pages : this.pageNo));
        //每页行数
        form.setRows(this.rows);
        
        // The page sent above is clamped into 1..pages, checking the low bound first. For example,
        // PREV from page 1 asks for 0 and sends 1, and NEXT from page 3 of 3 asks for 4 and sends
        // 3. The task receives the form wrapped in a one-element array.
        searchTask = new RebateSearchTask(this, (byte) 0);
        searchTask.execute(new RebateSearchForm[]{form});
    }
    /**
     * 绘制页面
     * @param resultObject 查询的结果
     */
	@Override
	protected void paintLayout(Object resultObject) {
		RebateListResult result = (RebateListResult)resultObject;
		// Clears the previous page's views so that each search result replaces the display rather
		// than adding to it.
		panelLayout.removeAllViews();
		
		// The paging state comes from the result, not from the request, so later PREV/NEXT steps
		// start from the page actually shown and search() clamps against the reported page count.
		pages = result.getPages();
        this.pageNo = result.getPageNo();
        this.currentPageNo = result.getPageNo();
        
        float textSize = this.getResources().getDimension(R.dimen.n_default_textsize);
        int color = this.getResources().getColor(R.color.n_report_condition_font_color);

        StringBuffer condBuff = new StringBuffer();
        //指定基准年月
        condBuff.append("基准年月");
        condBuff.append(":");
        if (this.baseYmEditText != null) {
        	condBuff.append(this.baseYmEditText.getText().toString());
        }else{
            // Before the dialog exists, the summary shows the current year and month;
            // Calendar.MONTH is zero-based, hence the +1, and the month is not zero-padded.
            condBuff.append((Calendar.getInstance().get(Calendar.YEAR))).append("-");
            condBuff.append((Calendar.getInstance().get(Calendar.MONTH)+1));
        }
        condBuff.append(" + ");
        
        //指定目标对象
        condBuff.append("目标对象");
        condBuff.append(":");
        if (this.polcSpinner == null) {
            condBuff.append("全部");
        } else {
        	MasterData tp = (MasterData)polcSpinner.getSelectedItem();
        	condBuff.append(tp.getCodeCHN());
        }
        condBuff.append(" + ");
        
        //指定关键字
        condBuff.append("关键字");
        condBuff.append(":");
        if (this.keywordEditText != null) {
        	condBuff.append(this.keywordEditText.getText().toString());
        } else {
            condBuff.append("无");
        }
        String condition = condBuff.toString();
        int letterSize = (int) this.getResources().getDimension(R.dimen.navigator_letters);
        // The summary is cut to navigator_letters characters plus "...". With a limit of 10, a
        // 25-character summary shows its first 10 characters followed by "...".
        if (condition != null && condition.length() > letterSize) {
            condition = condition.substring(0, letterSize) + "...";
        }
        
        LinearLayout lyt = new LinearLayout(this);
        lyt.setGravity(Gravity.CENTER_VERTICAL);
        lyt.setPadding(this.paddingLeft, 0, 0, 0);
        lyt.setOrientation(LinearLayout.HORIZONTAL);
        lyt.setBackgroundResource(R.drawable.n_condition_bg);

        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.n_ic_condition);

        TextView cond = new TextView(this);
        cond.setSingleLine(true);
        cond.setText(condition);
        cond.setTextColor(color);
        cond.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        lyt.addView(imgView);
        lyt.addView(cond);
        
        panelLayout.addView(lyt);
        
        
		// An empty or null row list shows only the notice below the condition bar, with no table.
		if (result.getDatas() == null || result.getDatas().size() == 0) {
			//没有符合条件的数据
			TextView tvDesc = new TextView(this);
	        tvDesc.setText("暂时没有符合条件的数据");
	        tvDesc.setTextColor(Color.BLUE);
	        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
	        tvDesc.setPadding(10, 20, 0, 0);
	        panelLayout.addView(tvDesc);
		} else {
		
			boolean chkFlag = false;
			// Every row is stored under its polcKey for later click lookup. Rows from earlier
			// searches stay in the map, and a row with the same key replaces the older one. Rows
			// flagged "checkbox" get checkKey set to their polcKey, and any such row makes the
			// table gain the confirmation column.
			for (RebateListData data : result.getDatas()) {
				rebateDataMap.put(data.getPolcKey(), data);
				if ("checkbox".equals(data.getCheckFlag())) {
					chkFlag = true;
					data.setCheckKey(data.getPolcKey());
				}
			}
			
			// The totals row is built after the map loop and inserted at index 0 of the result
			// list. It is therefore the first row of the table, is not in rebateDataMap and never
			// gets a checkKey. Its baseYM holds the "合计" label.
			RebateListData totalRebate = new RebateListData();
			totalRebate.setBaseYM("合计");
			totalRebate.setPayAMT(result.getPayAmt());
			totalRebate.setReslPayAMT(result.getReslPayAmt());
			totalRebate.setConfirmAMT(result.getAmt());
			result.getDatas().add(0, totalRebate);
			
			Table table = new Table(true);
	        table.setTextSize(this.defaultTextSize);

	        int serialNoWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_no);
	        int amtWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_amt);
	        
	        int rowSerialNoWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_serlno);
	        int rowTitleWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_title);
	        int rowTPWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_tp);
	        int tpnmWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_tpnm);
	        int ymdWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_ymd);
	        int chnlWidth= (int) this.getResources().getDimension(R.dimen.rebate_width_chnl);
	        
	        table.addHeader(new HeaderItem("No", "no", false, null, serialNoWidth, Gravity.CENTER));
	        
	        // The confirmation icon column is added only when at least one row on this page is
	        // flagged, so the column set can differ from page to page.
	        if (chkFlag) {
	        	HeaderItem checkKeyHeader = new HeaderItem("收费确认", "checkKey", true, "checkKey", rowTPWidth, Gravity.CENTER);
	        	checkKeyHeader.setItemType("ICON");
	        	checkKeyHeader.setIconResourceId(R.drawable.btn_checkoff);
	        	table.addHeader(checkKeyHeader);
            }
	        table.addHeader(new HeaderItem("开始日期", "frYMD", false, null, ymdWidth, Gravity.CENTER));
	        table.addHeader(new HeaderItem("结束日期", "toYMD", false, null, ymdWidth, Gravity.CENTER));
		
	        // The policy title column is the clickable one keyed by "polcKey"; onClick handles
	        // views tagged with the "polcKey_" prefix.
	        table.addHeader(new HeaderItem("政策题目", "polcTitle", true, "polcKey", rowTitleWidth, Gravity.LEFT));
	        table.addHeader(new HeaderItem("返利区分", "rebaDIVNM", false, null, rowTPWidth, Gravity.CENTER));
	        table.addHeader(new HeaderItem("政策类型", "polcModeTPNM", false, null, rowTPWidth, Gravity.CENTER));
	        table.addHeader(new HeaderItem("政策类型信息", "polcModlTXT", false, null, rowSerialNoWidth, Gravity.LEFT));
	        table.addHeader(new HeaderItem("目标对象", "polcSaleTPNM", false, null, rowTPWidth, Gravity.CENTER));
	        table.addHeader(new HeaderItem("目标数量", "polcTargQTY", false, null, amtWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("目标金额", "polcAMT", false, null, amtWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("实绩数量", "actuQTY", false, null, amtWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("实绩金额", "actuAMT", false, null, amtWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("达成率", "actuRT", false, null, amtWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("支付比率", "polcRT", false, null, amtWidth, Gravity.RIGHT));

	        table.addHeader(new HeaderItem("DC支付金额", "payAMT", false, null, tpnmWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("下线客户支付金额", "reslPayAMT", false, null, chnlWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("收费确认金额", "confirmAMT", false, null, tpnmWidth, Gravity.RIGHT));
	        table.addHeader(new HeaderItem("渠道类型", "chnlTP", false, null, chnlWidth, Gravity.LEFT));
	        table.addHeader(new HeaderItem("渠道主体", "chnlDIV", false, null, chnlWidth, Gravity.LEFT));
	        table.addHeader(new HeaderItem("客户编码", "chnlID", false, null, chnlWidth, Gravity.LEFT));
	        table.addHeader(new HeaderItem("客户名称", "chnlNM", false, null, chnlWidth, Gravity.LEFT));
	        
	        // The list passed here includes the totals row at index 0, and the page number and
	        // page count come from the values just stored.
	        View tbLayout = TableViews.buildPagedTable(this, table, result.getDatas(), true, this.pageNo, this.pages);
	        
	        panelLayout.addView(tbLayout);
		}
	}
    /**
     * 组件按钮监听类
     * @param v 按钮组件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Id 1 opens the search dialog; it is built only once and shown again with its earlier
        // field values on later clicks.
        if (1 == v.getId()) {
            //弹出查询对话框
        	if (searchDialog != null) {
        		searchDialog.show();
			} else {
				// The dialog layout is inflated here, and the three filter fields are taken from
				// it, so they stay null until the button is first pressed.
				LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            final View SearchDialog = factory.inflate(R.layout.rebate_search_dialog, (ViewGroup)findViewById(R.id.rebate_search_root));
	            
	            keywordEditText = (EditText) SearchDialog.findViewById(R.id.keywordEditText);
	            baseYmEditText = (EditText) SearchDialog.findViewById(R.id.baseYMEditText);
	            polcSpinner = (Spinner) SearchDialog.findViewById(R.id.polcSpinner);
	            
	            // Fixed target choices: an empty-code "全部" entry first, which keeps it selected by
	            // default, then the SI, STI, STO and SO codes.
	            List<MasterData> targSpinnerList = new ArrayList<MasterData>();   
	            MasterData selectAll = new MasterData();
	            selectAll.setCodeId("");
	            selectAll.setCodeCHN("全部");
	            targSpinnerList.add(selectAll);
	            MasterData t0 = new MasterData();
	            t0.setCodeId("SI");
	            t0.setCodeCHN("Sell-in");
	            targSpinnerList.add(t0);
	            MasterData t1 = new MasterData();
	            t1.setCodeId("STI");
	            t1.setCodeCHN("Sell-thru In");
	            targSpinnerList.add(t1);
	            MasterData t2 = new MasterData();
	            t2.setCodeId("STO");
	            t2.setCodeCHN("Sell-thru Out");
	            targSpinnerList.add(t2);
	            MasterData t3 = new MasterData();
	            t3.setCodeId("SO");
	            t3.setCodeCHN("Sell-out");
	            targSpinnerList.add(t3);
	                
	            
	            ArrayAdapter<MasterData> targAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, targSpinnerList);
	            targAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                
	            polcSpinner.setAdapter(targAdapter);
	            
	            
	            // The month field hides its cursor and gets a click listener instead. It starts as
	            // yyyy-MM for the current month, whereas the pre-dialog default in search() uses
	            // yyyyMM.
	            this.baseYmEditText.setCursorVisible(false);
	            this.baseYmEditText.setText(DateUtil.format("yyyy-MM", Calendar.getInstance().getTime()));
	            this.baseYmEditText.setOnClickListener(new RebateListButtonListener(this, (byte) 0));
	            
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setIcon(R.drawable.icon_dialog_product);
				builder.setView(SearchDialog);
				// The dialog is not cancelable, so closing goes through the two buttons and the
				// key listener set next.
				builder.setCancelable(false);
				builder.setPositiveButton("查询", new KeepDialogClickListener(this));
				builder.setOnKeyListener(new BackKeyListener(this));
		        builder.setNegativeButton("取消", new CancelDialogClickListener(this));
				searchDialog = builder.create();
				searchDialog.show();
			}
        } else if (v.getTag() != null) {
        	//分页或其他
            if (v.getTag().toString().equalsIgnoreCase("PREV")) {
                //向前翻页
                pageNo = this.currentPageNo - 1;
                // Paging steps from currentPageNo, the page last painted, and search() clamps the
                // target to the valid range.
                search();
            } else if (v.getTag().toString().equalsIgnoreCase("NEXT")) {
                //向后翻页
                pageNo = this.currentPageNo + 1;
                search();
            } else if(v.getTag().toString().startsWith("polcKey_")){
            	String polcTag = v.getTag().toString();
            	// The key is everything after the first underscore: "polcKey_A_B" gives "A_B". The
            	// matching row from rebateDataMap is passed whole to RebateInfoActivity as the
            	// "polcData" extra.
            	String key = polcTag.substring(polcTag.indexOf('_')+1);
            	key = StringUtils.valueOrDefault(key, "");
            	Intent intent = new Intent();
            	intent.setClass(this, RebateInfoActivity.class);
            	intent.putExtra("polcData", this.rebateDataMap.get(key));
            	startActivity(intent);
            } else if(v.getTag().toString().startsWith("checkKey_")){
            	String polcTag = v.getTag().toString();
            	String key = polcTag.substring(polcTag.indexOf('_')+1);
            	key = StringUtils.valueOrDefault(key, "");
            	// The row is looked up before the confirmation prompt and handed to the "是"
            	// listener; "否" only gets a DismissClickListener.
            	final RebateListData data = this.rebateDataMap.get(key);
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("收费确认");
				builder.setIcon(R.drawable.icon_dialog_quit);
				
				builder.setMessage("需要保存么?").setCancelable(false)
					.setPositiveButton("是", new RebateDetailClickListener(this, data))
					.setNegativeButton("否", new DismissClickListener(this));
				builder.create().show();
			}
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        // Dialog id 1 is a date picker starting at today's date and reporting the choice to
        // dateSetListener.
        case 1:
            dialog = new DatePickerDialog(this, dateSetListener, Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            break;
        default:
            // Any other id is left to the base class.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
