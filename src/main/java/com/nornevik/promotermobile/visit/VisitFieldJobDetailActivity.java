/*
 * Shows one field-job record as a read-only label/value panel with an optional shop photo.
 * onCreate checks the "key" intent extra and splits it into a prefix, a numeric id and a suffix.
 * It then builds a scroll view holding contentLayout and starts FieldJobDetailLoadTask.
 * paintLayout takes a VisitFieldJobInfo, rebuilds contentLayout from it, and starts
 * FieldJobDetailImageLoader when a picture path can be resolved. The return button added to the
 * base activity's button area closes the screen through onClick.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitFieldJobInfo;

import java.io.File;

/**
 * 现场工作--面板查看
 * 
 */
public class VisitFieldJobDetailActivity extends BaseActivity {
	
	/**
	 * Last record passed to paintLayout; each non-null repaint replaces it.
	 */
	private VisitFieldJobInfo fieldJobInfo;
	
	private LinearLayout contentLayout;
	/**
	 * Middle segment of the key, converted with StringUtils.toLong.
	 */
	long targetId;
	
	private int legendWidth;
	
	int imageWidth = 471;
	int imageHeight = 390;
	
	String keyPrefix = "";
	String keySuffix = "";
	
	/**
	 * Image view of the photo row; it stays null when no photo row has been built.
	 */
	ImageView shopPhotoView = null;
	
	final Handler handler = new FieldJobDetailImageHandler(this);
	
	private ImageView returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("VIST0001");
		super.onCreate(savedInstanceState);
		
		returnButton = new ImageView(this);
		// onClick matches this tag to close the screen.
		returnButton.setTag("BTN_RETURN");
		returnButton.setImageResource(R.drawable.n_nav_backlist);
		returnButton.setOnClickListener(this);
		super.btnOtherArea.addView(returnButton);
		
		Intent intent = getIntent();
		String key = intent.getStringExtra("key");
		// indexOf equals lastIndexOf when the key has no underscore (both -1) or exactly one, so
		// at least two are required: "A_12" fails while "A_12_B" passes. The return after finish
		// stops the parsing below from running on a bad or null key.
		if (key == null || "".equals(key) || key.indexOf("_") == key.lastIndexOf("_")) { //参数错误
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
			System.gc();
			return;
		}
		
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		
		ScrollView sv = new ScrollView(this);
		this.panelLayout.addView(sv);
		
		contentLayout = new LinearLayout(this);
		contentLayout.setPadding(0, 10, 0, 10);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		sv.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		//key格式: 前缀_ID_后缀
		keyPrefix = key.substring(0, key.indexOf("_"));
		// For "A_12_B" this gives keyPrefix "A", targetId 12 and keySuffix "B". With more than two
		// underscores, everything between the first and the last one goes to toLong.
		targetId = StringUtils.toLong(key.substring(key.indexOf("_") + 1, key.lastIndexOf("_")));
		keySuffix = key.substring(key.lastIndexOf("_") + 1);
		
		// targetId, keyPrefix and keySuffix are all assigned before the task is started.
		FieldJobDetailLoadTask task = new FieldJobDetailLoadTask(this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null && ((String) v.getTag()).equals("BTN_RETURN")) {
			finish();
			System.gc();
		}
	}

	@Override
	protected void paintLayout(Object targetData) {
		// A null result leaves the current content as it is.
		if (targetData != null) {
			fieldJobInfo = (VisitFieldJobInfo) targetData;
			
			// Clearing first keeps a repeated paint from stacking a second table.
			contentLayout.removeAllViews();
			
			TableLayout table1 = new TableLayout(this);
			table1.setBackgroundResource(R.drawable.bg_legend);
			// Column 0 holds right-aligned labels at their natural width, and only the value
			// column takes up the rest of the legendWidth-wide table.
			table1.setColumnStretchable(1, true); //字段2随意伸缩
			contentLayout.addView(table1, this.legendWidth, LayoutParams.WRAP_CONTENT);
			
			//每一行的内容
			TableRow tr = new TableRow(this);
			tr.setPadding(0, 5, 0, 5);
			
			TextView tv1 = new TextView(this);
			tv1.setText("实现功能：");
			tv1.setGravity(Gravity.RIGHT);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			
			TextView tv2 = new TextView(this);
			tv2.setText(fieldJobInfo.getFieldJobTPName());
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			
			tr.addView(tv1);
			tr.addView(tv2);
			table1.addView(tr);
			
			tr = new TableRow(this);
			tr.setPadding(0, 5, 0, 5);
			
			tv1 = new TextView(this);
			tv1.setText("存在问题：");
			tv1.setGravity(Gravity.RIGHT);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			tv2 = new TextView(this);
			tv2.setText(fieldJobInfo.getProblemYNName());
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			tr.addView(tv1);
			tr.addView(tv2);
			table1.addView(tr);
			
			tr = new TableRow(this);
			tr.setPadding(0, 5, 0, 5);
			
			tv1 = new TextView(this);
			tv1.setText("问题描述：");
			tv1.setGravity(Gravity.RIGHT);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			
			tv2 = new TextView(this);
			tv2.setText(fieldJobInfo.getFieldJobDesc());
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			
			tr.addView(tv1);
			tr.addView(tv2);
			table1.addView(tr);
			
			//显示照片placeholder
			if (!"".equals(fieldJobInfo.getShopPicturePath())) {
				// This row is built whenever the path is not exactly the empty string. Its image
				// view starts with the default shop image.
				tr = new TableRow(this);
				tr.setPadding(0, 5, 0, 5);
				
				tv1 = new TextView(this);
				tv1.setText("照片：");
				tv1.setGravity(Gravity.RIGHT);
				tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
				
				LinearLayout layout = new LinearLayout(this);
				layout.setGravity(Gravity.LEFT);
				ImageView iv = new ImageView(this);
				iv.setBackgroundResource(R.drawable.bg_shopphoto);
				layout.addView(iv);
				iv.setImageResource(R.drawable.shop_default);
				
				tr.addView(tv1);
				tr.addView(layout);
				table1.addView(tr);
				
				shopPhotoView = iv;
			}
			
			// A null path counts as empty. A local path whose file is missing is replaced by
			// organizeImageUrl's result.
			String localPath = StringUtils.defaultString(fieldJobInfo.getShopPicturePath(), "");
			if (localPath.length() > 0) {
				File f = new File(localPath);
				if (!f.exists()) { //本地文件不存在时使用远程地址
					localPath = organizeImageUrl(localPath);
				}
			}
			// The null check covers organizeImageUrl returning null, and an empty result also
			// skips loading.
			if (localPath != null && !"".equals(localPath)) {
				
				//加载图片
				FieldJobDetailImageLoader loader = new FieldJobDetailImageLoader(this, localPath);
				// The loader gets the resolved path, which is either the existing local file or
				// the value from organizeImageUrl.
				loader.start();
				
			}
			
		}
	}
	
}
