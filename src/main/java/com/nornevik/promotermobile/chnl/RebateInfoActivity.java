/*
 * Shows one agreement's details as five tabs: products, targets, sales, discount requests and fee
 * confirmations. onCreate copies the filter fields of the RebateListData passed in the intent into
 * a single RebateInfoForm, sets its page and row count, and starts a RebateInfoTask with it.
 * buildLayouts turns a RebateInfoResult into one layout per tab, each holding either a blue
 * no-data tip or a table from TableViews, then registers and paints the tabs. Only the sales tab
 * is paged: PREV and NEXT clicks step from loadedPageNo, reloadPage reuses the same form with a
 * new page number in a RebateSaleTask, and refreshSaleTable rebuilds just that tab. The static
 * helpers take the activity as an argument and work on its package-private fields directly.
 */
package com.nornevik.promotermobile.chnl;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.chnl.form.RebateInfoForm;
import com.nornevik.promotermobile.chnl.result.RebateInfoResult;
import com.nornevik.promotermobile.chnl.result.RebateListData;
import com.nornevik.promotermobile.chnl.result.RebateTargData;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

/*
 * 协议信息
 */

public class RebateInfoActivity extends TabActivity {
	private ImageView btnReturn;
	/**
	 * One container per tab; buildLayouts creates every one of them anew except saleLayout, which
	 * showSaleTable creates once and afterwards only clears, so paging can replace its contents in
	 * place.
	 */
	LinearLayout productLayout;
	LinearLayout targetLayout;
	LinearLayout saleLayout;
	LinearLayout approvalLayout;
	LinearLayout confirmLayout;

	
	private boolean loading = false;
	private int pageNo = 1; // 当前页，由数据刷新产生
	private int pageSize = Constant.PAGEDATACOUNT; // 每页显示行数
	/**
	 * Page count from the last non-empty sales result; it starts at 1, so the first clamp in
	 * onCreate always sends page 1.
	 */
	private int totalPages = 1;

	/**
	 * Page of the sales table currently on screen, set only when a non-empty sales result arrives;
	 * PREV and NEXT step from it rather than from pageNo.
	 */
	private int loadedPageNo = 1; // 已加载数据的当前页，初始值为1

	/**
	 * Created once in onCreate and shared by the initial load and every page reload, so the
	 * filters copied from the intent stay fixed and only page and rows change.
	 */
	private RebateInfoForm form = null;

	/**
	 * The task argument is not consulted; the field is nulled whatever task it holds.
	 */
	static void clearInitialTask(RebateInfoActivity act, RebateInfoTask task) {
		act.initialTask = null;
	}

	/**
	 * As with clearInitialTask, the page task reference is cleared without comparing it to the
	 * argument.
	 */
	static void clearPageTask(RebateInfoActivity act, RebateSaleTask task) {
		act.pageTask = null;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.setMenuId("POLC0001");
		super.onCreate(paramBundle);

		// The tag BTN_RETURN is what onClick matches to close this screen.
		this.btnReturn = new ImageView(this);
		this.btnReturn.setTag("BTN_RETURN");
		this.btnReturn.setImageResource(R.drawable.n_nav_backlist);
		this.btnReturn.setOnClickListener(this);
		this.btnOtherArea.addView(this.btnReturn);

		// The session id is read from the user store before any task is started.
		sessionId = UserSessionStore.getInstance(this.getApplicationContext())
				.getUserInfo().getSessionId();

		// 获取列表页传递过来的协议数据
		RebateListData data = (RebateListData) this.getIntent()
				.getSerializableExtra("polcData");

		// The intent must carry a RebateListData under polcData; without it data is null and the
		// first getter call throws NullPointerException.
		this.form = new RebateInfoForm();
		this.form.setPolcID(data.getPolcID());
		this.form.setItemNO(data.getItemNO());
		this.form.setSecnNO(data.getSecnItemNO());
		this.form.setPolcModeTP(data.getPolcModeTP());

		this.form.setChnlID(data.getChnlID());
		this.form.setBrncID(data.getBrncID());
		this.form.setFrYMD(data.getFrYMD());
		this.form.setToYMD(data.getToYMD());
		this.form.setGerpProdCD(data.getGerpProdCD());
		this.form.setMcsModlCD(data.getMcsModlCD());
		this.form.setMcsModlGR(data.getMcsModlGR());
		this.form.setPolcModlGR(data.getPolcModlGR());
		this.form.setPolcSaleTP(data.getPolcSaleTP());

		// Clamps the page into 1..totalPages: pageNo 0 would become 1, pageNo 3 with 2 pages would
		// become 2, and the initial values 1 and 1 give 1.
		this.form.setPageNo(pageNo <= 0 ? 1 : (pageNo > totalPages ? totalPages
				: pageNo));
		this.form.setRows(pageSize);

		initialTask = new RebateInfoTask(this, (byte) 0);
		initialTask.execute(new RebateInfoForm[]{this.form});
	}

	RebateInfoTask initialTask = null;

	
	/**
	 * Builds all tab layouts from one result in a fixed order (product, target, sales through
	 * showSaleTable, approval, confirm), then adds the tabs in that order and paints once. The
	 * product, approval and confirm sections show the blank tip only for a non-null empty list; a
	 * null list goes to the table branch. The target section shows the tip for null too.
	 */
	static void buildLayouts(RebateInfoActivity act, RebateInfoResult obj) {
	
		//产品
		act.productLayout = new LinearLayout(act);
		act.productLayout.setPadding(10, 10, 10, 10);
		act.productLayout.setOrientation(LinearLayout.HORIZONTAL);
		act.productLayout.setGravity(Gravity.TOP);
		
		if (obj.getProdDatas() != null && obj.getProdDatas().size() == 0) {
			TextView blankTip = new TextView(act);
			blankTip.setText("暂时没有符合条件的数据");
			blankTip.setTextColor(Color.BLUE);
			blankTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					act.nDefaultTextSize);
			blankTip.setPadding(10, 20, 0, 0);
			act.productLayout.addView(blankTip);
		} else {
			// Title 行
			TableLayout titleTable = new TableLayout(act);
			// Column 1 stretches to fill the row width; the title params make a cell span two
			// columns.
			titleTable.setColumnStretchable(1, true);
			titleTable.setGravity(Gravity.CENTER_HORIZONTAL);

			TableRow.LayoutParams titleSpan = new TableRow.LayoutParams();
			titleSpan.span = 2;

			TableRow titleRow = new TableRow(act);
			LinearLayout titleLL = new LinearLayout(act);
			titleLL.setGravity(Gravity.CENTER_VERTICAL);
			titleLL.setOrientation(LinearLayout.HORIZONTAL);
			// Padding and font colour come from resources, so they follow the device's dimension
			// and colour values.
			int dimen = (int) act.getResources().getDimension(R.dimen.n_detail_btn_split_padding);
			int color = act.getResources().getColor(R.color.n_detail_fontcolor);
			TextView lineTitle = new TextView(act);
			lineTitle.setPadding(dimen, 0, 0, 0);
			lineTitle.setText("TODO");
			lineTitle.setTextColor(color);
			lineTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					act.defaultTitleSize);
			titleLL.addView(lineTitle);
			titleRow.addView(titleLL);
			titleLL.setLayoutParams(titleSpan);
			act.productLayout.addView(titleTable);

			// detail 行
			TableRow bodyRow = new TableRow(act);
			// The detail row holding the product table goes into titleTable, the only view placed
			// in productLayout.
			titleTable.addView(bodyRow);
			
			Table table = new Table(true);
			table.setTextSize(act.defaultTextSize);
  
	            
	            // getDimension returns pixels as a float; the int cast drops the fraction, so 48.7
	            // becomes 48.
	            int width_no=(int) act.getResources().getDimension(R.dimen.rebate_width_no);//几个编号类型
				int width_tpnm=(int) act.getResources().getDimension(R.dimen.rebate_width_tpnm);//几个标签类型
				int width_serno=(int) act.getResources().getDimension(R.dimen.rebate_width_serlno);
				
				// The ITEM column reuses the serial-number width.
				int item=(int) act.getResources().getDimension(R.dimen.rebate_width_serlno);
				
	            // Headers are added in display order; each pairs a label with a key such as
	            // prodTPNM, with the column width as fifth argument and the alignment last.
	            table.addHeader(new HeaderItem("No", "no",false,null,width_no,Gravity.LEFT));
	            table.addHeader(new HeaderItem("政策类型", "prodTPNM",false,null,width_tpnm,Gravity.CENTER));
	            table.addHeader(new HeaderItem("政策类型信息", "prodNM",false,null,width_serno,Gravity.LEFT));	            
	            table.addHeader(new HeaderItem("ITEM", "itemNM",false,null,item,Gravity.LEFT));	           	
  
			View view = TableViews.buildTable(act, table, obj.getProdDatas());
			bodyRow.addView(view);
		}
		

        // 目标
		act.targetLayout = new LinearLayout(act);
		act.targetLayout.setPadding(10, 10, 10, 10);
		act.targetLayout.setOrientation(LinearLayout.HORIZONTAL);
		act.targetLayout.setGravity(Gravity.TOP);
		// Because null also leads here, the get(0) below is reached only with at least one target
		// row.
		if (obj.getTargDatas() == null || obj.getTargDatas().size() == 0) {
			TextView blankTip = new TextView(act);
			blankTip.setText("暂时没有符合条件的数据");
			blankTip.setTextColor(Color.BLUE);
			blankTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					act.nDefaultTextSize);
			blankTip.setPadding(10, 20, 0, 0);
			act.targetLayout.addView(blankTip);
		} else {
			
		    //第一个
			RebateTargData first_table=obj.getTargDatas().get(0);
			
		    Table table = new Table(true);
			table.setTextSize(act.defaultTextSize);
  
	            
		    int width_tpnm=(int) act.getResources().getDimension(R.dimen.rebate_width_tpnm);
		    table.addHeader(new HeaderItem("目标区间", "frTo",false,null,width_tpnm,Gravity.CENTER));
			// The first target row alone decides the second column for every row: mode TRPR shows
			// targRT under 点位, and any other mode, null included, shows targAMT under 单台.
			if("TRPR".equals(first_table.getTargModeTP()))
			{
				 table.addHeader(new HeaderItem("点位", "targRT",false,null,width_tpnm,Gravity.RIGHT));
			}
			else
			{
				table.addHeader(new HeaderItem("单台", "targAMT",false,null,width_tpnm,Gravity.RIGHT));
			}
		    
			
			View view =TableViews.buildTable(act, table, obj.getTargDatas());
			act.targetLayout.addView(view);
		}
 

		// The sales layout must exist before the addTab calls below, so it is built here;
		// showSaleTable also resets the paging fields from this result.
		act.showSaleTable(obj);


		//折让申请
		act.approvalLayout = new LinearLayout(act);
		act.approvalLayout.setPadding(10, 10, 10, 10);
		act.approvalLayout.setOrientation(LinearLayout.HORIZONTAL);
		act.approvalLayout.setGravity(Gravity.TOP);
		if (obj.getApprovalDatas() != null
				&& obj.getApprovalDatas().size() == 0) {
			TextView blankTip = new TextView(act);
			blankTip.setText("暂时没有符合条件的数据");
			blankTip.setTextColor(Color.BLUE);
			blankTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					act.nDefaultTextSize);
			blankTip.setPadding(10, 20, 0, 0);
			act.approvalLayout.addView(blankTip);
		} else {
			Table table = new Table(true);
			table.setTextSize(act.defaultTextSize);
  
	            
	            int width_no=(int) act.getResources().getDimension(R.dimen.rebate_width_no);//几个编号类型
				int width_amt=(int) act.getResources().getDimension(R.dimen.rebate_width_amt);//几个数量类型
				
				int width_serno=(int) act.getResources().getDimension(R.dimen.rebate_width_serlno);
				int width_title=(int) act.getResources().getDimension(R.dimen.rebate_width_title);
				int width_tpnm=(int) act.getResources().getDimension(R.dimen.rebate_width_tpnm);
				int width_ymd=(int) act.getResources().getDimension(R.dimen.rebate_width_ymd);
				int width_time=(int) act.getResources().getDimension(R.dimen.rebate_width_time);
				
	            
	            
	            table.addHeader(new HeaderItem("No", "no",false,null,width_no,Gravity.LEFT));
	            table.addHeader(new HeaderItem("年月", "ym",false,null,width_ymd,Gravity.CENTER));
	            table.addHeader(new HeaderItem("协议申请号码", "approvalNO",false,null,width_serno,Gravity.CENTER));
	            table.addHeader(new HeaderItem("协议申请题目", "approvalTitle",false,null,width_title,Gravity.CENTER));
	            table.addHeader(new HeaderItem("折让总额", "approvalAMT",false,null,width_amt,Gravity.RIGHT));	          
	            table.addHeader(new HeaderItem("提交日期", "regYMD",false,null,width_time,Gravity.CENTER));
	            table.addHeader(new HeaderItem("提交状态", "approvalStatus",false,null,width_tpnm,Gravity.CENTER));
	            
	            
			// The approval table is added directly to approvalLayout, without the title table used
			// for products.
			View view = TableViews.buildTable(act, table, obj.getApprovalDatas());
			act.approvalLayout.addView(view);
		}
		

		//收费确认

		act.confirmLayout = new LinearLayout(act);
		act.confirmLayout.setPadding(10, 10, 10, 10);
		act.confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		act.confirmLayout.setGravity(Gravity.TOP);
		if (obj.getConfirmDatas() != null && obj.getConfirmDatas().size() == 0) {
			TextView blankTip = new TextView(act);
			blankTip.setText("暂时没有符合条件的数据");
			blankTip.setTextColor(Color.BLUE);
			blankTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					act.nDefaultTextSize);
			blankTip.setPadding(10, 20, 0, 0);
			act.confirmLayout.addView(blankTip);
		} else {
			Table table = new Table(true);
			table.setTextSize(act.defaultTextSize);
  
	            
	            int width_no=(int) act.getResources().getDimension(R.dimen.rebate_width_no);//几个编号类型
				int width_amt=(int) act.getResources().getDimension(R.dimen.rebate_width_amt);//几个数量类型
				int width_chnl=(int) act.getResources().getDimension(R.dimen.rebate_width_chnl);//几个公司类型
				int width_tp=(int) act.getResources().getDimension(R.dimen.rebate_width_tp);
				int width_ymd=(int) act.getResources().getDimension(R.dimen.rebate_width_ymd);
				int width_time=(int) act.getResources().getDimension(R.dimen.rebate_width_time);
				
	            
	            
	            table.addHeader(new HeaderItem("No", "no",false,null,width_no,Gravity.LEFT));
	            table.addHeader(new HeaderItem("确认日期", "confirmYMD",false,null,width_time,Gravity.CENTER));
	            table.addHeader(new HeaderItem("收费金额", "amt",false,null,width_amt,Gravity.RIGHT));
	            table.addHeader(new HeaderItem("确认者", "confirmUser",false,null,width_tp,Gravity.CENTER));	           
	            table.addHeader(new HeaderItem("收费公司", "revCompany",false,null,width_chnl,Gravity.CENTER_VERTICAL | Gravity.LEFT));
	            table.addHeader(new HeaderItem("支付公司", "payCompany",false,null,width_chnl,Gravity.CENTER_VERTICAL | Gravity.LEFT));
	            table.addHeader(new HeaderItem("日期", "revYMD",false,null,width_ymd,Gravity.CENTER));



			// Confirm rows are rendered as one unpaged table, like the product, target and
			// approval sections.
			View view = TableViews.buildTable(act, table, obj.getConfirmDatas());
			
			act.confirmLayout.addView(view);
		}
		
		// Tabs appear in this order, each showing the layout built above.
		act.addTab( "产品" ,act.productLayout);
		act.addTab( "目标" ,act.targetLayout);
		act.addTab( "实绩" ,act.saleLayout);
		act.addTab( "折让申请" ,act.approvalLayout);
		act.addTab( "收费确认" ,act.confirmLayout);

		
		// Painting happens once, after all five tabs are registered.
		act.paintLayout(null);
	}

	/**
	 * Rebuilds only the sales tab from a new result; the other tabs keep their contents.
	 */
	static void refreshSaleTable(RebateInfoActivity act, RebateInfoResult obj) {
		act.showSaleTable(obj);
	}

	/**
	 * Fills saleLayout with either the blank tip or a paged table of the sales rows, creating the
	 * layout on first use.
	 */
	private void showSaleTable(RebateInfoResult obj) {
		if (this.saleLayout == null) {
			this.saleLayout = new LinearLayout(this);
			this.saleLayout.setPadding(10, 10, 10, 10);
			this.saleLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.saleLayout.setGravity(Gravity.TOP);
		} else {
			// Clearing rather than recreating keeps the view already registered as the sales tab,
			// so the new table appears in place.
			this.saleLayout.removeAllViews();
		}
		// Only a non-null empty list shows the blank tip. A null list goes to the table branch, as
		// with the product, approval and confirm tabs.
		if (obj.getSaleDatas() != null && obj.getSaleDatas().size() == 0) {
			TextView blankTip = new TextView(this);
			blankTip.setText("暂时没有符合条件的数据");
			blankTip.setTextColor(Color.BLUE);
			blankTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			blankTip.setPadding(10, 20, 0, 0);

			this.saleLayout.addView(blankTip);
		} else {
			// 初始化有效页码等数据
			this.totalPages = obj.getPages();
			// An empty result skips these assignments, leaving paging state from the last
			// non-empty page. Here all three follow the server's answer, replacing any
			// out-of-range request held in pageNo, such as 6 when only 5 pages exist.
			this.pageNo = obj.getPageNo();
			this.loadedPageNo = obj.getPageNo();

			// Title 行
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);

             
            int width_no=(int) getResources().getDimension(R.dimen.rebate_width_no);//几个编号类型
			int width_title=(int) getResources().getDimension(R.dimen.rebate_width_title);//几个标签类型
			int width_serno=(int) getResources().getDimension(R.dimen.rebate_width_serlno);
			int width_ymd=(int) getResources().getDimension(R.dimen.rebate_width_ymd);
			int width_tp=(int) getResources().getDimension(R.dimen.rebate_width_tp);
			int width_tpnm=(int) getResources().getDimension(R.dimen.rebate_width_tpnm);
			
			int width_chnl=(int) getResources().getDimension(R.dimen.rebate_width_chnl);//几个公司类型
			
            table.addHeader(new HeaderItem("No", "no",false,null,width_no,Gravity.LEFT));
            table.addHeader(new HeaderItem("区分", "polcSaleTPNM",false,null,width_tp,Gravity.CENTER));
            table.addHeader(new HeaderItem("客户", "dcChnlNM",false,null,width_chnl,Gravity.CENTER_VERTICAL | Gravity.LEFT));
            table.addHeader(new HeaderItem("下线客户", "reslChnlNM",false,null,width_tp,Gravity.CENTER));	           
            table.addHeader(new HeaderItem("商场", "shopNM",false,null,width_chnl,Gravity.CENTER_VERTICAL | Gravity.LEFT));
            table.addHeader(new HeaderItem("销售日期", "saleYMD",false,null,width_ymd,Gravity.CENTER));
            table.addHeader(new HeaderItem("产品", "prodCD",false,null,width_tp,Gravity.CENTER));
            table.addHeader(new HeaderItem("ITEM", "itemCD",false,null,width_serno,Gravity.CENTER));
            table.addHeader(new HeaderItem("序列号", "serlNO",false,null,width_serno,Gravity.CENTER));
            
            
			// The paged variant receives the page just loaded and the page count along with the
			// rows.
			View tableView = TableViews.buildPagedTable(this, table,
					obj.getSaleDatas(), true, pageNo, totalPages);
			
			this.saleLayout.addView(tableView);
		}
	}



	@Override
    public void onClick(View paramView) {
        // The base class handles every click first; tag matching then runs only for views that
        // carry a tag.
        super.onClick(paramView);
        if(paramView.getTag()!=null){
	        // BTN_RETURN must match exactly, while PREV and NEXT are compared ignoring case.
	        if (paramView.getTag().toString().equals("BTN_RETURN")) {         
	            this.finish();
	            System.gc();
	        } 
	        else if(paramView.getTag().toString().equalsIgnoreCase("PREV"))
	        {
	        	// Stepping from loadedPageNo means two quick clicks before a reload finishes both
	        	// request the same page. On page 1 this gives 0, which reloadPage turns into 1.
	        	this.pageNo = this.loadedPageNo - 1;
                this.reloadPage();
	        }
	        else if(paramView.getTag().toString().equalsIgnoreCase("NEXT"))
	        {
                // On the last page, say 5 of 5, this gives 6; reloadPage clamps it back to 5 and
                // reloads that same page.
                this.pageNo = this.loadedPageNo + 1;
                this.reloadPage();
	        }
        }
    }

	/**
	 * Holds the most recent page reload task until clearPageTask nulls it.
	 */
	RebateSaleTask pageTask = null;
	
	/**
	 * Applies the clamped page and the row count to the shared form and starts a sales load; the
	 * result is shown through showSaleTable, which updates loadedPageNo.
	 */
	private void reloadPage() {
		this.form.setPageNo(pageNo <= 0 ? 1 : (pageNo > totalPages ? totalPages : pageNo));
		this.form.setRows(pageSize);

		// A new task is created for each reload and replaces the previous reference; an earlier
		// task is not cancelled here.
		pageTask = new RebateSaleTask(this, (byte) 0);
		pageTask.execute(new RebateInfoForm[]{this.form});
	}
}
