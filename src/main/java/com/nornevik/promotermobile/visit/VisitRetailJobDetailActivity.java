/*
 * Shows the detail screen for one retail job. onCreate adds a back button and splits the intent's
 * "key" extra into shop, date and sequence parts. It then builds a scrolling container and starts
 * VisitDetailLoadTask. paintLayout takes the loaded VisitRetailJobDetail and rebuilds the
 * container as a two-column table with rows for function and problem description, plus a photo row
 * with a default image when a picture path is present. It then picks the picture source, either
 * the local file when it exists or a URL from organizeImageUrl, and starts DetailImageLoadThread
 * with it.
 */
package com.nornevik.promotermobile.visit;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;

import java.io.File;

// 终端业务详细信息Activity
public class VisitRetailJobDetailActivity extends BaseActivity {
    private VisitRetailJobDetail jobDetail;
    
    /**
     * 图片宽度
     */
    int imageWidth = 471;
    
    /**
     * 图片高度
     */
    int imageHeight = 390;
    
    /**
     * 返回按钮
     */
    private ImageView shopBackButton;

    /**
     * 主面板布局
     */
    private LinearLayout contentLayout;// 详细内容部分

    /**
     * 图例宽度
     */
    private int legendWidth; 
    
    /**
     * The three key fields hold the parts of the intent key split in onCreate; for key "A_B_C"
     * they become "A", "B" and "C".
     */
    String shopIdKey ="";
    
    String jobDateKey;
    
    String jobSeqKey ="";
    
    /**
     * 商店图片
     * 
     */
    ImageView shopPictureView = null;

    
    /**
     * A DetailImageHandler created with this activity.
     */
    final Handler handler = new DetailImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setMenuId("VIST0001"); // 设置画面菜单ID
        super.onCreate(savedInstanceState);

        
        shopBackButton = new ImageView(this);

        shopBackButton.setTag("BTN_RETURN");
        shopBackButton.setImageResource(R.drawable.n_nav_backlist);
        // Clicks reach onClick below, which tells this button apart by its "BTN_RETURN" tag.
        shopBackButton.setOnClickListener(this);

        btnOtherArea.addView(shopBackButton);

        // The check below rejects a null or empty key and any key with fewer than two underscores:
        // indexOf equals lastIndexOf both when there is none (both -1) and when there is exactly
        // one.
        String key = this.getIntent().getStringExtra("key");

         //关键字不能为空，且必须含有两个"_"
         if(key == null || "".equals(key) || key.indexOf("_")==key.lastIndexOf("_")){
             //参数错误
             Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
             // Returning right after finish skips the layout setup and the load task for a bad
             // key.
             this.finish();
             System.gc();
             return;
         }
         
        // legendWidth becomes the fixed width of the detail table added in paintLayout.
        legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
        ScrollView scroll = new ScrollView(this);
        
        panelLayout.addView(scroll);
        
        contentLayout = new LinearLayout(this);
        contentLayout.setPadding(0, 10, 0, 10);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scroll.addView(contentLayout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // Everything before the first underscore is the shop part, everything after the last is
        // the sequence, and the middle is the date part; "A_B_C_D" gives "A", "B_C" and "D".
        shopIdKey = key.substring(0,key.indexOf("_"));
        jobDateKey = key.substring(key.indexOf("_")+1,key.lastIndexOf("_"));
        jobSeqKey = key.substring(key.lastIndexOf("_")+1);
            
        // Started last, after the key has been split and contentLayout exists.
        new VisitDetailLoadTask(this, (byte) 0).execute();
        
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);// 调用基类的方法
        if (view.getTag() != null) {
            String tag = (String) view.getTag();
            if (tag.equals("BTN_RETURN")) { // 返回
                this.finish();
                System.gc();
            } 
        }
    }


    @Override
    protected void paintLayout(Object data) {
        // Null data leaves the current screen as it is.
        if (data != null) {
            this.jobDetail = (VisitRetailJobDetail) data;

            // Clearing first keeps a repeated paint from stacking a second table under the first.
            contentLayout.removeAllViews();

            // 上部分 图例与详细信息一览
            TableLayout tableDetailLayout = new TableLayout(this);
            tableDetailLayout.setBackgroundResource(R.drawable.bg_legend);
            // Column 1 stretches, so values take the remaining width while the labels in column 0
            // stay right-aligned.
            tableDetailLayout.setColumnStretchable(1, true);
            contentLayout.addView(tableDetailLayout, legendWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            

            // 实现功能
            TableRow functionRow = new TableRow(this);
            functionRow.setPadding(0, 5, 0, 5);
            
            TextView functionNoticeText = new TextView(this);
            functionNoticeText.setText("实现功能：");
            functionNoticeText.setGravity(Gravity.RIGHT);
            functionNoticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            
            TextView functionText = new TextView(this);
            functionText.setText(this.jobDetail.getRetailJobTPName());
            functionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            
            functionRow.addView(functionNoticeText);
            functionRow.addView(functionText);
            tableDetailLayout.addView(functionRow);
            
            // 问题描述
            TableRow problemRow = new TableRow(this);
            problemRow.setPadding(0, 5, 0, 5);
            
            TextView problemNoticeText = new TextView(this);
            problemNoticeText.setText("问题描述：");
            problemNoticeText.setGravity(Gravity.RIGHT);
            problemNoticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            
            TextView problemText = new TextView(this);
            problemText.setText(this.jobDetail.getRetailJobDesc());
            problemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            
            problemRow.addView(problemNoticeText);
            problemRow.addView(problemText);
            tableDetailLayout.addView(problemRow);
            
            // 图例处理
            if (!"".equals(StringUtils.valueOrDefault(jobDetail.getShopPicturePath(), ""))) {
            	// 如果有图片则显示照片
    	        TableRow pictureRow = new TableRow(this);
    	        pictureRow.setPadding(0, 5, 0, 5);
    	        
    	        TextView pictureNoticeText = new TextView(this);
    	        pictureNoticeText.setText("照片：");
    	        pictureNoticeText.setGravity(Gravity.RIGHT);
    	        pictureNoticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
    	        
    	        LinearLayout pictureLayout = new LinearLayout(this);
        		pictureLayout.setGravity(Gravity.LEFT);
        		
        		ImageView shopPicture = new ImageView(this);
        		shopPicture.setBackgroundResource(R.drawable.bg_shopphoto);
                pictureLayout.addView(shopPicture);
                
            	// shop_default is what the photo row shows when it is built; shopPictureView keeps
            	// this view afterwards.
            	shopPicture.setImageResource(R.drawable.shop_default);
            	
    	        pictureRow.addView(pictureNoticeText);
    	        pictureRow.addView(pictureLayout);
    	        tableDetailLayout.addView(pictureRow);
    	        
    	        // shopPictureView stays null when the path is null or empty, because the whole
    	        // photo row is skipped.
    	        shopPictureView = shopPicture;
            } 

            // A path naming an existing local file is kept as is; any other non-empty path is
            // passed to organizeImageUrl.
            String strurl = StringUtils.valueOrDefault(jobDetail
                    .getShopPicturePath(), "");
            if (strurl.length() > 0) {
            	// 本地不存在时转为图片的URL
            	File f = new File(strurl);
            	if(!f.exists()){
            		strurl = this.organizeImageUrl(strurl);
            	} 
            }
            
            // The null check also covers organizeImageUrl returning null, so the load thread
            // starts only for a non-empty source.
            if (strurl != null && !"".equals(strurl)) {
                new DetailImageLoadThread(this, strurl).start();
            }
        }
    }
		
}
