/*
 * Lists retail jobs filtered by processing status, one page at a time. onCreate builds a row of
 * clickable status labels from the RETAIL_JOB_PROC_ST master codes and a list area that scrolls
 * both ways. onResume reloads the per-status summaries when needed, writes each status count into
 * its label and starts RetailJobListLoadTask2 for page 1. paintLayout draws each RetailJobResult,
 * rebuilding the list for page 1 or inserting further pages, and shows the "查看更多" button only
 * while the chosen status has records beyond the current page. statusCode, pageNo and jobSummary
 * are shared by these methods and changed by clicks and by onResume.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.shop.SRShopListActivity;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.RetailJobResult;
import com.nornevik.promotermobile.visit.entity.RetailJobSummary;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// 终端业务列表一览
public class VisitRetailJobInfoListActivity extends BaseActivity {

    /**
     * 保存终端业务列表的容器
     */
    private LinearLayout listContainer;// 列表容器
    
    /**
     * Passed to setMenuId in onCreate; the add button sends the same "TRMN" code as MENU_DIV_CD.
     */
    protected String menuId = "TRMN"; // 终端业务流程用菜单代码
    
    /**
     * 终端业务一览情报的列表容器
     */
    private LinearLayout contentList = null;
    
    /**
     * 列表一览的滚动区域
     */
    private ScrollView listScrollView;

    /**
     * 终端业务概要情报
     */
    private RetailJobSummary jobSummary;
    
    /**
     * 终端业务一览数据页数
     */
    private int pageNo = 1;

    /**
     * 每页加载的终端业务数目
     */
    int pageSize = Constant.PAGEDATACOUNT;

    /**
     * 保存终端业务概要列表
     */
    private List<RetailJobSummary> jobSummaries;

    /**
     * 列表“更多”按钮
     */
    private Button moreButton; // 列表“更多”按钮

    /**
     * 新增按钮
     */
    private ImageView addButton; 
    
    /**
     * 状态数据列表
     */
    private List<MasterData> statusList;

    /**
     * 状态节点容器（集合）
     * 
     */
    private HashMap<String, TextView> statusViews = new HashMap<String, TextView>();
    
    /**
     * 概要数据已初始化
     * 
     */
    private boolean summaryLoaded = false;

    /**
     * 状态
     */
    String statusCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each master code yields one label, tagged "STATUS_" plus its code id and kept in
        // statusViews under that id; onResume fills the texts and paintLayout colours them.
        super.setMenuId(this.menuId); // 设置画面菜单ID
        super.onCreate(savedInstanceState);

        addButton = new ImageView(this);
        addButton.setTag("BTN_ADD");
        addButton.setImageResource(R.drawable.n_nav_addnew);
        addButton.setOnClickListener(this);
        btnOtherArea.addView(addButton);
        
        navigatorText.setText("终端业务 - 列表");
        
        // 列表部分
        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listScrollView = new ScrollView(this);
        listScrollView.setVerticalScrollBarEnabled(true);
        listScrollView.setHorizontalScrollBarEnabled(false);
        listScrollView.addView(listContainer, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setHorizontalScrollBarEnabled(true);
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        horizontalScrollView.addView(listScrollView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        
        
        TableLayout statusTable = new TableLayout(this);
        statusTable.setPadding(10, 10, 10, 10) ;
        
        TableRow row = new TableRow(this);
        statusTable.addView(row) ;
        
        panelLayout.addView(statusTable, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        panelLayout.addView(horizontalScrollView);

        // 添加状态选择节点,待会儿根据不同的值填写内容
        LocalDataRepository repository = new LocalDataRepository(this);
        statusList = repository.listMasterCodes("RETAIL_JOB_PROC_ST", null);

        // 作成状态情报一览项目
        for (MasterData masterData : statusList) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.BLUE);
            textView.setPadding(10,0,10,0); // 项目之间的空白
            // For a tag such as "STATUS_0002", onClick takes everything after the first
            // underscore, giving statusCode "0002".
            textView.setTag("STATUS_" + masterData.getCodeId());
            textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
            textView.setOnClickListener(this);
            row.addView(textView);
            statusViews.put(masterData.getCodeId(), textView);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);// 调用基类
        String tag;

        if (view.getTag() != null) {
            tag = (String) view.getTag();
            
            // The add button opens SRShopListActivity with MENU_DIV_CD "TRMN" rather than a form
            // on this screen.
            if ("BTN_ADD".equals(tag)) {
            	// 跳转到增加终端业务流程画面
            	Intent intent = new Intent();
				intent.putExtra("MENU_DIV_CD", "TRMN");
				intent.setClass(getApplicationContext(), SRShopListActivity.class);
				startActivity(intent);
            } else if (tag.startsWith("key_")) {
				// Strips the "key_" prefix, so tag "key_A_B_C" passes key "A_B_C" to
				// RetailJobDetailActivity.
				String key = tag.substring(tag.indexOf('_') + 1);
				Intent intent = new Intent();
				intent.putExtra("key", key);
				intent.setClass(this, RetailJobDetailActivity.class);
				startActivity(intent);
			} else if ("MORE".equals(tag)) {
				// 点击“更多”按钮后，刷新列表
				new RetailJobListLoadTask2(this, (byte) 0).execute(++pageNo);
			} else if (tag.startsWith("STATUS")) {
				// Choosing a status resets pageNo to 1 before loading, so paintLayout rebuilds the
				// list; the more button instead increments pageNo before its load, so the result
				// is appended.
				statusCode = tag.substring(tag.indexOf("_") + 1);
				pageNo = 1;

				new RetailJobListLoadTask2(this, (byte) 0).execute(pageNo);
			} 
            
        }
    }


    @Override
    protected void paintLayout(Object data) {
        // The cast assumes the load task hands over a RetailJobResult; any other object fails
        // here.
        RetailJobResult result = (RetailJobResult) data;
        // On page 1 the old list is removed and nulled, so the block below builds a fresh one with
        // a new more button.
        if (this.contentList != null && this.pageNo == 1) {
            this.contentList.removeAllViews();
            this.listContainer.removeView(this.contentList);
            this.contentList = null;
        }
        
        List<VisitRetailJobInfoNew> retailJobInfoNews = result.getVisitRetailJobInfoNews();
        
        // Column widths come from dimension resources; the product and read-state columns both use
        // retail_amount_width.
        float no_column = getResources().getDimension(R.dimen.salesinput_column_no);
        float date_column = getResources().getDimension(R.dimen.retail_date_width);
        float shopNam_column = getResources().getDimension(R.dimen.retail_shop_width);
        float type_column = getResources().getDimension(R.dimen.retail_type_width);
        float read_column = getResources().getDimension(R.dimen.retail_read_width);
        float processor_column = getResources().getDimension(R.dimen.retail_amount_width);
        float delay_column = getResources().getDimension(R.dimen.retail_days_width);
        
        Table table = new Table(false);
        table.setTextSize(defaultTextSize);
        
        table.addHeader(new HeaderItem("NO.", "no", (int)no_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("日期", "visitPlanYmd", (int)date_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("门店名称", "shopName", true, "key", (int)shopNam_column, Gravity.LEFT|Gravity.CENTER_HORIZONTAL));
        table.addHeader(new HeaderItem("产品", "productAbbr", (int)processor_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("类型", "retailJobTpName", (int)type_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("状态", "retailJobStatusName", (int)read_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("读状态", "newNotice", (int)processor_column, Gravity.CENTER));
        table.addHeader(new HeaderItem("延迟天数", "delayDate", (int)delay_column, Gravity.CENTER));
        
        // The last argument tells TableViews whether this is the first page.
        ViewGroup tableContent = TableViews.buildTable(this, table, retailJobInfoNews, this.pageNo==1);
        
        // contentList is null only on the first paint or after the page-1 reset; later pages take
        // the else branch, which inserts the new table at index childCount - 1, just ahead of the
        // last child.
        if (this.contentList == null) {
            this.contentList = new LinearLayout(this);
            this.contentList.setOrientation(LinearLayout.VERTICAL);
            this.contentList.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            this.contentList.addView(tableContent);
            // -------------------【更多按钮】-----------------------
            this.moreButton = new Button(this);
            this.moreButton.setTag("MORE");
            this.moreButton.setText("查看更多");
            this.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
            this.moreButton.setTextColor(btnColor);
            // 设置填写按钮背景
            this.moreButton.setBackgroundResource(R.drawable.n_btn);
            this.moreButton.setGravity(Gravity.CENTER);
            this.moreButton.setOnClickListener(this);
            
            LinearLayout moreButtonLayout = new LinearLayout(this);
            moreButtonLayout.addView(this.moreButton);
            moreButtonLayout.setGravity(Gravity.CENTER);
            moreButtonLayout.setPadding(0, 10, 0, 0);
            
            // The more button row follows the first table, and the empty-data text, when added,
            // comes after it.
            this.contentList.addView(moreButtonLayout);

           // ----------------------------------------------
            // 无数据时
            if (retailJobInfoNews == null || retailJobInfoNews.size() == 0) {
                TextView emptyText = new TextView(this);
                emptyText.setText("暂时没有终端业务数据");
                emptyText.setTextColor(Color.BLUE);
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                emptyText.setPadding(10, 20, 0, 0);
                this.contentList.addView(emptyText);
            }
            this.listContainer.addView(this.contentList);
        } else {
        	 // 追加的列表放在“更多”按钮之前
        	 this.contentList.addView(tableContent, this.contentList.getChildCount() - 1);
        }

        int totalRecords;
		// Codes "0001" to "0003" pick their own counts and any other code uses the complete count;
		// parseInt works because onResume replaces null counts with "0".
		if (this.statusCode.equals("0001")) {
			totalRecords = Integer.parseInt(this.jobSummary.getCountToBeConfirm());
		} else if (this.statusCode.equals("0002")) {
			totalRecords = Integer.parseInt(this.jobSummary.getCountprocessed());
		} else if (this.statusCode.equals("0003")) {
			totalRecords = Integer.parseInt(this.jobSummary.getCountUntreated());
		} else {
			totalRecords = Integer.parseInt(this.jobSummary.getCountComplete());
		}
		// Rows still to come after the pages before this one are compared with one page: with 25
		// records and page size 10, page 1 leaves 25 and page 2 leaves 15, both over 10 so the
		// button shows; page 3 leaves 5, so it is hidden.
		if (totalRecords - (this.pageNo - 1) * this.pageSize > this.pageSize) {
			this.moreButton.setVisibility(View.VISIBLE);
		} else {
			this.moreButton.setVisibility(View.GONE);
		}
		// The selected status label turns red and every other label turns blue.
		Iterator<String> iterator = this.statusViews.keySet().iterator();
		while (iterator.hasNext()) {
			String k = iterator.next();
			// 如果是当前状态则标红
			if (k.equals(this.statusCode)) {
				this.statusViews.get(k).setTextColor(Color.RED);
			} else {
				this.statusViews.get(k).setTextColor(Color.BLUE);
			} 
		}
		
    }


	@Override
    public void onResume() {
		// A reload happens on the first resume, when no refresh time is stored, or when the stored
		// time is more than five minutes old.
		boolean needReload = false;
		// 如果还没有初始化概要数据
		if (!summaryLoaded) {
			needReload = true;
		} else {
			// The last-refresh time is only read here, from the "MCS" preferences under
			// Constant.RCM_SUMMARY_LAST_REFRESH.
			SharedPreferences prefs = getSharedPreferences("MCS", MODE_PRIVATE);
			String lastLoad = prefs.getString(Constant.RCM_SUMMARY_LAST_REFRESH, null);
			if (lastLoad == null) {
				needReload = true;
			} else {
				String current = DateUtil.now("yyyy-MM-dd HH:mm:ss");
				Date lastDate = DateUtil.parseDate(lastLoad, "yyyy-MM-dd HH:mm:ss");
				Date currentDate = DateUtil.parseDate(current, "yyyy-MM-dd HH:mm:ss");
				// diff starts in milliseconds; only the second comparison holds, so it becomes
				// whole minutes. 6 min 59 s gives 6 and a reload, while 5 min 59 s gives 5 and
				// none.
				long diff = currentDate.getTime() - lastDate.getTime();
				if ("HOUR".equals("MINUTE")) {
					diff = diff / 1000 / 60 / 60;
				} else if ("MINUTE".equals("MINUTE")) {
					diff = diff / 1000 / 60;
				}
				if (diff > 5) {
					needReload = true;
				} else {
					needReload = false;
				} 
			} 
		} 
		if (needReload) {
			// A reload fetches fresh summaries; statusCode becomes "0001" only when it is still
			// null or empty, so a status chosen earlier survives.
			RetailJobRepository RepjobRepository = new RetailJobRepository(getApplicationContext());
			this.jobSummaries = RepjobRepository.listRetailJobSummaries();
			if (StringUtils.valueOrDefault(this.statusCode, "").length() == 0)
				this.statusCode = "0001";
		} 
		// jobSummary is rebuilt from jobSummaries on every resume, including when no reload
		// happened.
		this.jobSummary = new RetailJobSummary();
		if (this.jobSummaries != null && this.jobSummaries.size() != 0) {
			// Each summary sets the one count matching its stats id; any id other than "0001" to
			// "0003" sets the complete count, and a later entry with the same id overwrites an
			// earlier one.
			for (RetailJobSummary rJobSummary : this.jobSummaries) {
				if (rJobSummary.getStatsId().equals("0001")) {
					this.jobSummary.setCountToBeConfirm(
							rJobSummary.getCountToBeConfirm());
					continue;
				} 
				if (rJobSummary.getStatsId().equals("0002")) {
					this.jobSummary.setCountprocessed(rJobSummary
							.getCountprocessed());
					continue;
				} 
				if (rJobSummary.getStatsId().equals("0003")) {
					this.jobSummary.setCountUntreated(rJobSummary
							.getCountUntreated());
					continue;
				} 
				this.jobSummary.setCountComplete(rJobSummary
						.getCountComplete());
			} 
		} else {
			this.jobSummary.setCountToBeConfirm("0");
			this.jobSummary.setCountprocessed("0");
			this.jobSummary.setCountUntreated("0");
			this.jobSummary.setCountComplete("0");
		} 
		// Counts still null default to "0", so the label texts and parseInt in paintLayout always
		// get a number.
		if (this.jobSummary.getCountToBeConfirm() == null)
			this.jobSummary.setCountToBeConfirm("0");
		if (this.jobSummary.getCountprocessed() == null)
			this.jobSummary.setCountprocessed("0");
		if (this.jobSummary.getCountUntreated() == null)
			this.jobSummary.setCountUntreated("0");
		if (this.jobSummary.getCountComplete() == null)
			this.jobSummary.setCountComplete("0");
		// Each label becomes its name plus the underlined count, such as "企案(3)"; a label is set
		// only if its code exists in the master data.
		SpannableString underString = new SpannableString("企案(" + this.jobSummary
				.getCountToBeConfirm() + ")");
		underString.setSpan(new UnderlineSpan(), 0, underString.length(), 0);
		if (this.statusViews.containsKey("0001"))
			this.statusViews.get("0001")
				.setText((CharSequence) underString);
		underString = new SpannableString("受理(" + this.jobSummary
				.getCountprocessed() + ")");
		underString.setSpan(new UnderlineSpan(), 0, underString.length(), 0);
		if (this.statusViews.containsKey("0002"))
			this.statusViews.get("0002")
				.setText((CharSequence) underString);
		underString = new SpannableString("未解决(" + this.jobSummary
				.getCountUntreated() + ")");
		underString.setSpan(new UnderlineSpan(), 0, underString.length(), 0);
		if (this.statusViews.containsKey("0003"))
			this.statusViews.get("0003")
				.setText((CharSequence) underString);
		underString = new SpannableString("完成(" + this.jobSummary
				.getCountComplete() + ")");
		underString.setSpan(new UnderlineSpan(), 0, underString.length(), 0);
		if (this.statusViews.containsKey("0004"))
			this.statusViews.get("0004")
				.setText((CharSequence) underString);
		// Every resume restarts at page 1, so the load rebuilds the list; summaryLoaded turns true
		// only after that first pass.
		this.pageNo = 1;
		new RetailJobListLoadTask2(this, (byte) 0).execute(pageNo);
		this.summaryLoaded = true;
		super.onResume();
	}


    

}
