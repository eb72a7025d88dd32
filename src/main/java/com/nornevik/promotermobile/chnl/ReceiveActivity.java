/*
 * Lists receive orders in a paged table that can be filtered by one keyword and refreshed.
 * search() builds a RebateSearchForm holding only the keyword, page and row count, and starts a
 * ReceiveSearchTask. paintLayout takes the resulting ReceiveOrderListResult, stores the paging
 * state and redraws panelLayout. onClick handles the search button (id 1) and the REFRESH, PREV,
 * NEXT and receiveOrderNo_ tags. Clicking an order number opens its detail screen.
 */
package com.nornevik.promotermobile.chnl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.RebateSearchForm;
import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

/**
 * 收货单确认活动类
 *
 */
public class ReceiveActivity extends BaseActivity {
	
	/**
	 * 查询按钮布局组件
	 */
	private ImageView searchButton;
	/**
	 * 刷新按钮对象
	 */
	private ImageView refreshButton;
	/**
     * 查询条件的对话框
     */
    private AlertDialog searchDialog = null;
    /**
     * 关键字输入框
     */
    private EditText keywordEditText = null;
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
     * 收货单查询判断<br/>不为空，表示任务正在执行
     */
    ReceiveSearchTask searchTask = null;
    /**
     * 初始化页面并执行查询
     */
    protected void onCreate(Bundle savedInstanceState) {
        setMenuId("RECV0001");
        super.onCreate(savedInstanceState);
        //刷新按钮
        refreshButton = new ImageView(this);
        // Identified by tag rather than id; onClick's REFRESH branch reruns the search with the
        // current keyword and page.
        refreshButton.setTag("REFRESH");
        refreshButton.setImageResource(R.drawable.n_nav_refresh);
        refreshButton.setOnClickListener(this);
        this.btnOtherArea.addView(refreshButton);
        //右侧的查询按钮
        searchButton = new ImageView(this);
        // Id 1 is what onClick checks to open the keyword dialog.
        searchButton.setId(1);
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);
        
        // The first search runs with an empty keyword because the keyword field is created only
        // when the dialog is first opened.
        search();
    }
    /**
     * 查询任务
     * 
     */
    final void search(){
    	RebateSearchForm form = new RebateSearchForm();
    	
        //关键字
        if (this.keywordEditText != null) {
        	form.setKeyword(this.keywordEditText.getText().toString());
        } else {
        	form.setKeyword("");
        }
        //页码
        form.setPageNo(this.pageNo <= 0 ? 1 : (this.pageNo > this.pages ? this.pages : this.pageNo));
        //每页行数
        form.setRows(this.rows);
        
        // The page sent was clamped into 1..pages just above. For example, PREV from page 1 sends
        // page 1, and NEXT from the last page resends the last page.
        searchTask = new ReceiveSearchTask(this, (byte) 0);
        searchTask.execute(new RebateSearchForm[]{form});
    }
    /**
     * 绘制页面
     * @param resultObject 查询的结果
     */
	@Override
	protected void paintLayout(Object resultObject) {
		// Clears the previous result so that every search fully replaces the display.
		panelLayout.removeAllViews();
		
		ReceiveOrderListResult result = (ReceiveOrderListResult) resultObject;
		
		// The paging state is taken from the result, so PREV/NEXT step from the page actually
		// shown.
		this.pages = result.getPages();
        this.pageNo = result.getPageNo();
        this.currentPageNo = result.getPageNo();
		
		float textSize = this.getResources().getDimension(R.dimen.n_default_textsize);
        int color = this.getResources().getColor(R.color.n_report_condition_font_color);

        
        // The condition text is just the keyword, cut to navigator_letters characters plus "..."
        // when longer. It stays empty until the dialog has been used.
        String condition = "";
        if (this.keywordEditText != null) {
        	condition = this.keywordEditText.getText().toString();
        }
        
        int letterSize = (int) this.getResources().getDimension(R.dimen.navigator_letters);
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
        
        // The condition bar is built every time but added only when a keyword is shown.
        if (condition.length() > 0) {
        	panelLayout.addView(lyt);
		}
        
        
        int rowSerialNoWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_serlno);
        int rowTitleWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_title);
        int rowTPWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_tp);
        int amtWidth = (int) this.getResources().getDimension(R.dimen.rebate_width_amt);
        
        Table table = new Table(true);
        
        table.setTextSize(this.defaultTextSize);
        // Only the order number column is clickable, keyed by "receiveOrderNo"; onClick opens
        // details for views tagged with the "receiveOrderNo_" prefix.
        table.addHeader(new HeaderItem("收货单号", "receiveOrderNo", true, "receiveOrderNo", rowSerialNoWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("状态", "receiveOrderStateName", rowTPWidth, Gravity.CENTER));
        // The customer column is as wide as the title and type widths added together.
        table.addHeader(new HeaderItem("客户", "channleName", rowTitleWidth + rowTPWidth, Gravity.LEFT));
        table.addHeader(new HeaderItem("订单号", "orderNo", rowSerialNoWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("数量", "receiveOrderQuantity", amtWidth, Gravity.RIGHT, true));
        
        View tbLayout = TableViews.buildPagedTable(this, table, result.getReceiveOrderListDatas(), true, 
        		this.pageNo, this.pages);
        
        panelLayout.addView(tbLayout);
	}
    /**
     * 组件按钮监听类
     * @param v 按钮组件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (1 == v.getId()) {
            //弹出查询对话框
        	if (searchDialog != null) {
        		searchDialog.show();
			} else {
				// This local layout holds only the dialog content and shadows the panelLayout
				// field that paintLayout fills.
				LinearLayout panelLayout = new LinearLayout(this);
		        panelLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		        // Full width with weight 1 lets the keyword field take the row space that the
		        // label leaves.
		        LinearLayout.LayoutParams itemliLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT, 1); 
		        panelLayout.setOrientation(LinearLayout.HORIZONTAL);
		        panelLayout.setBackgroundColor(Color.WHITE);
		        
		        TextView keywordTv = new TextView(this);
		        
		        keywordTv.setText("关键字：");
		        keywordTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		        
		        keywordEditText = new EditText(this);
		        
		        keywordEditText.setHint("收货单号/客户名称/订单号");
		        
		        keywordEditText.setLayoutParams(itemliLayoutParams);
		        
		        panelLayout.addView(keywordTv);
		        panelLayout.addView(keywordEditText);
		         
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setView(panelLayout);
				builder.setCancelable(false);
				
				// The dialog is not cancelable, so it closes only through these buttons and the
				// key listener. It is created once and reused with its earlier keyword.
				builder.setPositiveButton("查询", new ReceiveDialogDismissListener(this));
				builder.setOnKeyListener(new ReceiveDialogKeyListener(this));
		        builder.setNegativeButton("取消", new ReceiveDialogCancelListener(this));
				searchDialog = builder.create();
				searchDialog.show();
			}
        } else if (v.getTag() != null) {
        	//分页或其他
            if (v.getTag().toString().equalsIgnoreCase("PREV")) {
                //向前翻页
                pageNo = this.currentPageNo - 1;
                // Paging steps from currentPageNo, the page last painted, and search() clamps the
                // target into the valid range.
                search();
            } else if (v.getTag().toString().equalsIgnoreCase("NEXT")) {
                //向后翻页
                pageNo = this.currentPageNo + 1;
                search();
            } else if (v.getTag().toString().equalsIgnoreCase("REFRESH")) {
            	//刷新页面
                search();
            } else if(v.getTag().toString().startsWith("receiveOrderNo_")){
            	String polcTag = v.getTag().toString();
            	// The text after the first underscore is the order number. Unlike the rebate list,
            	// only this string is passed on, as the "receiveOrderNo" extra to
            	// ReceivePODInforActivity.
            	String key = polcTag.substring(polcTag.indexOf('_')+1);
            	key = StringUtils.valueOrDefault(key, "");
            	Intent intent = new Intent();
            	intent.setClass(this, ReceivePODInforActivity.class);
            	intent.putExtra("receiveOrderNo", key);
            	startActivity(intent);
            }
        }
    }
}
