/*
 * Lists the branch offices that match a keyword and sends the chosen branch to
 * RCMShopInfoActivity. onCreate reads the keyword, rcmId and shop form from the launching Intent
 * and adds a search icon to the title area. It starts a BranchListLoadTask only when the keyword
 * is non-empty. paintLayout casts its argument to a list of RCMShopInfoForm, keeps that list in
 * branchList and draws a title row plus a two-column table. onClick looks up a tapped branch in
 * branchList, so row clicks depend on paintLayout having run first; the search icon opens a dialog
 * that is built once and then reused.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class MCSBrncListActivity extends BaseActivity{
	
	/**
	 * Passed to the base class through setMenuId before super.onCreate runs.
	 */
	protected String menuId ="SRCM0010";
	private String searchText ="";
	private String brncName="";
	String keyword="";// 画面传递参数关键字
	private String rcmId ="";
	String subsidiaryId="";
	BranchListLoadTask searchTask = null;
	
	/**
	 * Built on the first search-icon tap and kept, so later taps show the same dialog with
	 * whatever text was left in it.
	 */
	private AlertDialog searchDialog = null;
	
	RCMShopInfoForm shopInfoForm = new RCMShopInfoForm();//shop模型对象
	 
	/**
	 * Filled from the tapped row in onClick and sent on to RCMShopInfoActivity as
	 * "rcmBrncInfoForm".
	 */
	RCMShopInfoForm brncInfoForm = new RCMShopInfoForm();//branch模型对象
	
	/**
	 * The same list object that paintLayout received, not a copy; onClick searches it to resolve a
	 * tapped id to a name.
	 */
	private List<RCMShopInfoForm> branchList;//分公司列表信息
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 存储当前登录用户的menuId
		super.setMenuId(menuId);
		// setMenuId comes first so the menu id is already set when the base class's onCreate runs.
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// nvl supplies "" when the extra is absent, so the keyword.length() check below works on a
		// string.
		keyword = StringUtils.nvl(intent.getStringExtra("keyword"), "");// 画面传递参数keyword
		
		rcmId =StringUtils.nvl(intent.getStringExtra("rcmId"), "");
		//网点信息form
		shopInfoForm = (RCMShopInfoForm)intent.getSerializableExtra("rcmShopInfoForm");
		
		// 追加右上角搜索按钮
		ImageView btnSearch = new ImageView(this);
		// onClick matches this tag; the activity itself is the listener, so taps go through
		// onClick.
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);
		btnOtherArea.addView(btnSearch);
		
		subsidiaryId = UserSessionStore.getInstance(this).getUserInfo().getSubsidiaryId();//取得登录用户的分公司id

		// With an empty keyword no load starts here, and the panel is not filled until a load is
		// triggered some other way.
		if (keyword.length() > 0) {
			searchTask = new BranchListLoadTask(this, (byte) 0);// 根据传递参数加载分公司数据
			searchTask.execute();
		}
	}
	/*
	 * 单击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getTag()!=null){
			String tag = (String)view.getTag();
			// The branch id is the text after the last underscore; for example, tag
			// "BRNC_CODE_CD_B01" gives "B01".
			if(tag.startsWith("BRNC_CODE_CD")){//点击分公司
				String brncId = tag.substring(tag.lastIndexOf("_")+1);
				
				// There is no break, so if several entries share the id the last one wins; if none
				// matches, brncInfoForm keeps the values it already had.
				for(int i=0;i<this.branchList.size();i++){
					if(brncId.equals(branchList.get(i).getBRNC_CODE_CD())){
						brncInfoForm.setBRNC_CODE_CD(brncId);
						brncInfoForm.setBRNC_CODE_NM(branchList.get(i).getBRNC_CODE_NM());
					}
				}
				// Carries the branch id, rcmId, the original shop form and the filled branch form,
				// so the shop screen can rebuild its state.
				Intent intent = new Intent();
				intent.putExtra("brncId", brncId);//传递分公司id
				intent.putExtra("rcmId", rcmId);//传递网点id
				//传递form对象，返回时用
				intent.putExtra("rcmShopInfoForm", shopInfoForm);
				intent.putExtra("rcmBrncInfoForm", brncInfoForm);
				intent.setClass(this, RCMShopInfoActivity.class);
				// Uses request code 111; the finish() that follows removes this list from the back
				// stack right away.
				startActivityForResult(intent, 111);
				finish();
			}else if ("BTN_SEARCH".equals(tag)) {
				// 点击右上角搜索图标
				if (null != this.searchDialog) {
					this.searchDialog.show();
				} else {
					// 设定自定义对话框的布局
					LayoutInflater factory = (LayoutInflater) this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view1 = factory.inflate(R.layout.rcm_citysearchdialog,
							(ViewGroup) this
									.findViewById(R.id.rcm_searchdialog_layout3));
					
					// 显示原搜索字符
					EditText edtKeyword = (EditText) view1
							.findViewById(R.id.rcmSearchKeyword);//获取搜索字符编辑框
					// Pre-fills the field with the keyword this screen was opened with, not with
					// what was last typed.
					edtKeyword.setText(keyword);
					// 定义自定义对话框
					AlertDialog.Builder dialogFactory = new AlertDialog.Builder(this);
					dialogFactory.setTitle(navTxt);// 设置对话框标题
					dialogFactory.setView(view1);
					// The search listener receives the EditText so it has the field whose text it
					// needs.
					dialogFactory.setPositiveButton("搜索",
							new MCSBrncSearchListener(this,edtKeyword));// 绑定搜索事件
					dialogFactory.setNegativeButton("取消",
							new DialogCancelClickListener(this));// 绑定取消事件
					// 打开对话框
					this.searchDialog = dialogFactory.create();
					this.searchDialog.show();
				}
			}
		}
		
	}
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  // 子画面正常返回时，本画面也一起关闭
	  if (RESULT_OK == resultCode) {
	   // When a child screen returns RESULT_OK, the same result is passed back and this screen
	   // closes too, so the whole chain of screens unwinds.
	   setResult(RESULT_OK);
	   finish();
	   System.gc();
	  }
	}
	@Override
	protected void paintLayout(Object obj) {
		// 强制转换加载的数据
		@SuppressWarnings("unchecked")
		List<RCMShopInfoForm> branchDatas = (List<RCMShopInfoForm>) obj;
		//备份服务器数据
		branchList = new ArrayList<RCMShopInfoForm>();
		// Replaces the fresh ArrayList from the line above, leaving branchList pointing at the
		// caller's list.
		branchList = branchDatas;
		// Clearing first means that a second load replaces the table instead of adding a second
		// one below it.
		panelLayout.removeAllViews();
		
		float rcmTitlesize = this.getResources().getDimension(R.dimen.n_default_textsize);
        int title_textColor = this.getResources().getColor(R.color.n_report_condition_font_color);
        // The title row echoes the search keyword, for example "分公司：北京" for keyword "北京".
        String title_txt = "分公司："+ this.keyword;// 分公司关键字
        LinearLayout title_layout = new LinearLayout(this);
        title_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_layout.setPadding(paddingLeft, 0, 0, 0);
        title_layout.setOrientation(LinearLayout.HORIZONTAL);
        title_layout.setBackgroundResource(R.drawable.n_condition_bg);
        ImageView title_img = new ImageView(this);
        title_img.setImageResource(R.drawable.n_ic_condition);
        
        TextView title_txtV = new TextView(this);
        title_txtV.setSingleLine(true);
        title_txtV.setText(title_txt);
        title_txtV.setTextColor(title_textColor);
        title_txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, rcmTitlesize);
        
        title_layout.addView(title_img);
        title_layout.addView(title_txtV);        
        panelLayout.addView(title_layout);
		
		// 分公司信息显示
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		int width = (int) getResources().getDimension(R.dimen.rcmreport_column_address);
		table.addHeader(new HeaderItem("分公司ID", "BRNC_CODE_CD", true, "BRNC_CODE_CD", width, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("分公司名称", "BRNC_CODE_NM", false, null, width, Integer.valueOf(Gravity.CENTER)));
		panelLayout.addView(TableViews.buildTable(this, table, branchDatas, true));
		// For an empty list, the header-only table stays and the "no records" text is added below
		// it.
		if(branchDatas.size()==0){
			TextView tv =new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nDefaultTextSize);
			tv.setTextColor(Color.BLUE);
			panelLayout.addView(tv , ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 如果《处理中》标签还显示着的话,说明加载数据处理已经结束，应该关闭
		if (null != this.progressDialog) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		
	}
}
