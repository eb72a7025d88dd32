/*
 * Shows the details of one market promotion. onCreate reads four intent extras and starts
 * VisitPromotionLoadTask only if all four are non-empty; otherwise the activity closes.
 * paintLayout takes a VisitPromotionResult and shows its first promotion in a label/value table
 * inside a scroll view: brand, product, model, promotion type, start and end dates, and content
 * text. When the promotion has a picture path, a placeholder image row is added, and an
 * ImageLoadThread is started with either the local path or the URL built from it.
 */
package com.nornevik.promotermobile.other;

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

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.VisitPromotionResult;

import java.io.File;

public class MarketPromotionInfoActivity extends TabActivity {

	private ImageView backButton;

	
	/**
	 * Set from the first entry of the loaded result in paintLayout.
	 */
	private Promotion promotion;
	
	/**
	 * The only child of the scroll view; paintLayout clears and refills it, so the scroll view
	 * itself is built just once.
	 */
	private LinearLayout contentLayout;
	
	private int legendWidth;
	
	/**
	 * Holds the placeholder image view of the photo row; stays null when no photo row has been
	 * built.
	 */
	ImageView photoView = null;
	
	int imageWidth = 471;
	int imageHeight = 390;
	
	String visitPlanYmd;
	String srId;
	String shopCd;
	String infoNo;
	
	final Handler uiHandler = new  ImageHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("PLAY0010");
		super.onCreate(savedInstanceState);

		backButton = new ImageView(this);
		backButton.setTag("BTN_RETURN");
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);

		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		
		// The scroll view lets the detail table grow taller than the screen; contentLayout is its
		// single child, since a ScrollView allows only one.
		ScrollView scrollLayout = new ScrollView(this);
		panelLayout.addView(scrollLayout);

		contentLayout = new LinearLayout(this);
		contentLayout.setPadding(0, 10, 0, 10);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollLayout.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		Intent myIntent=this.getIntent(); 
		visitPlanYmd=myIntent.getStringExtra("VISITPLANYMD");
		srId=myIntent.getStringExtra("SR_ID");  
		shopCd=myIntent.getStringExtra("SHOP_CD");  
		infoNo=myIntent.getStringExtra("INFO_NO");
		
		// The load task runs only when all four extras are non-empty; any empty one closes the
		// activity with no data shown. length() is called on each extra directly, so all four have
		// to be present in the intent.
		if(visitPlanYmd.length()>0&&srId.length()>0&&shopCd.length()>0&&infoNo.length()>0){
			new VisitPromotionLoadTask(this).execute();
		}else{
			this.finish();
		}
		
		
		
	}
	public void onClick(View view) {
		super.onClick(view);
		
		// super.onClick has already run for every click before this id check.
		if (backButton.getId() == view.getId()) {
			this.finish();
			// System.gc only asks the runtime to collect garbage; it does not promise that memory
			// is freed.
			System.gc();
			
		}
	}
	
	@Override
	protected void paintLayout(Object resultObj) {
		
		// A null result leaves the current content as it is. Otherwise the promotion list must
		// hold at least one entry, and only the first entry is shown.
		if(resultObj!=null){
			VisitPromotionResult visitPromotionResult = (VisitPromotionResult) resultObj;
			promotion = visitPromotionResult.getPromotionList().get(0);
			
			int leftPadding = (int) getResources().getDimension(R.dimen.n_detail_padding_left);
			int inputPaddingTop = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top);
			int inputPaddingTop3 = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
			int inputPaddingTop6 = (int) getResources().getDimension(R.dimen.n_detail_btn_split_padding);
			int fontColor = getResources().getColor(R.color.n_detail_fontcolor);
			getResources().getColor(R.color.n_bold_fontcolor);
		
			contentLayout.removeAllViews();
			
			// These resource-based paddings replace the fixed padding set in onCreate.
			contentLayout.setPadding(leftPadding, inputPaddingTop3, leftPadding, inputPaddingTop3);

			TableLayout tableLabel = new TableLayout(this);
			// Stretching column 1 makes the value column take the remaining width, while the
			// labels keep their natural width.
			tableLabel.setColumnStretchable(1, true);
			contentLayout.addView(tableLabel, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			LinearLayout genewayIconPanel = new LinearLayout(this);
			genewayIconPanel.setGravity(Gravity.CENTER_VERTICAL);
			genewayIconPanel.setOrientation(LinearLayout.HORIZONTAL);
			ImageView brandIcon = new ImageView(this);
			brandIcon.setImageResource(R.drawable.n_ic_title);
			
			TableRow brandLabel = new TableRow(this);
			TextView brandKey = new TextView(this);
			brandKey.setPadding(inputPaddingTop6, 0, 0, 0);
			brandKey.setText("所属选择：  ");
			brandKey.setTextColor(fontColor);
			brandKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			TextView brandValue = new TextView(this);
			brandValue.setText(promotion.getBrandName());
			brandValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			
			genewayIconPanel.addView(brandIcon);
			genewayIconPanel.addView(brandKey);
			genewayIconPanel.addView(brandValue);

			brandLabel.addView(genewayIconPanel);
			tableLabel.addView(brandLabel);
			
			// The panel gets TableRow.LayoutParams only after it is added to the row, because
			// addView gives it the row's default params. Spanning 3 columns lets the heading run
			// across the table instead of sitting in the label column.
			TableRow.LayoutParams params = (android.widget.TableRow.LayoutParams) genewayIconPanel.getLayoutParams();
			params.span = 3;
			genewayIconPanel.setLayoutParams(params);
			
			
			TableRow productRow = new TableRow(this);
			productRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView mdLabel = new TextView(this);
			mdLabel.setText("产品：");
			// Labels are right-aligned so they end flush against the value column.
			mdLabel.setGravity(Gravity.RIGHT);
			mdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView productView = new TextView(this);
			productView.setText(promotion.getProductId());
			productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			productRow.addView(mdLabel);
			productRow.addView(productView);
			tableLabel.addView(productRow);
			
			TableRow modelRow = new TableRow(this);
			modelRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView modelLabel = new TextView(this);
			modelLabel.setText("参与型号：");
			modelLabel.setGravity(Gravity.RIGHT);
			modelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView modelView = new TextView(this);
			modelView.setText(promotion.getModelCD());
			modelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			modelRow.addView(modelLabel);
			modelRow.addView(modelView);
			tableLabel.addView(modelRow);
			
			TableRow promotionDivisionRow = new TableRow(this);
			promotionDivisionRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView promotionDivisionLabel = new TextView(this);
			promotionDivisionLabel.setText("活动类型：");
			promotionDivisionLabel.setGravity(Gravity.RIGHT);
			promotionDivisionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView promotionDivisionView = new TextView(this);
			promotionDivisionView.setText(promotion.getPromotionDivison());
			promotionDivisionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			promotionDivisionRow.addView(promotionDivisionLabel);
			promotionDivisionRow.addView(promotionDivisionView);
			tableLabel.addView(promotionDivisionRow);
			
			
			TableRow startRow = new TableRow(this);
			startRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView startLabel = new TextView(this);
			startLabel.setText("开始日期：");
			startLabel.setGravity(Gravity.RIGHT);
			startLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView startView = new TextView(this);
			// Dates are stored as yyyyMMdd text and shown as yyyy-MM-dd; DateUtil does both the
			// parse and the format.
			startView.setText(DateUtil.formatDate("yyyy-MM-dd",DateUtil.parseDate(promotion.getStartYMD(),"yyyyMMdd")));
			startView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			startRow.addView(startLabel);
			startRow.addView(startView);
			tableLabel.addView(startRow);
			
			
			TableRow endRow = new TableRow(this);
			endRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView endLabel = new TextView(this);
			endLabel.setText("结束日期：");
			endLabel.setGravity(Gravity.RIGHT);
			endLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView endView = new TextView(this);
			endView.setText(DateUtil.formatDate("yyyy-MM-dd",DateUtil.parseDate(promotion.getEndYMD(),"yyyyMMdd")));
			endView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			endRow.addView(endLabel);
			endRow.addView(endView);
			tableLabel.addView(endRow);
			
			TableRow memoRow = new TableRow(this);
			memoRow.setPadding(leftPadding, inputPaddingTop, 0, 0);
			TextView memoLabel = new TextView(this);
			memoLabel.setText("活动内容：");
			memoLabel.setGravity(Gravity.RIGHT);
			memoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			TextView memoView = new TextView(this);
			memoView.setText(promotion.getMemo());
			memoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			
			memoRow.addView(memoLabel);
			memoRow.addView(memoView);
			tableLabel.addView(memoRow);
			
			// Only the exact empty string skips this row, so a null path still adds the
			// placeholder row; the null is turned into an empty string further down, so no image
			// load starts for it.
			if (!("".equals(promotion.getPromotionPicturePath()))) {
                TableRow visitPhoto = new TableRow(this);
                visitPhoto.setPadding(leftPadding, inputPaddingTop, 0, 0);
                TextView picturePathTag = new TextView(this);
                picturePathTag.setText("相关照片：");
                picturePathTag.setGravity(Gravity.RIGHT);
                picturePathTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);


                LinearLayout photoLayout = new LinearLayout(this);
                photoLayout.setGravity(Gravity.LEFT);
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.bg_shopphoto);
                photoLayout.addView(imageView);

                imageView.setImageResource(R.drawable.shop_default);
                // Kept in the field so the view can still be reached after this method returns.
                this.photoView = imageView;

                visitPhoto.addView(picturePathTag);
                visitPhoto.addView(photoLayout);
                tableLabel.addView(visitPhoto);
            }
			
			// Null becomes the empty string here, so a missing path starts no image load.
			String fileUrl=StringUtils.defaultIfNull(promotion.getPromotionPicturePath(), "");
			// Paths that are not local files are resolved to a remote image URL
			if (fileUrl.length()> 0 && !new File(fileUrl).exists()) {
				fileUrl = organizeImageUrl(fileUrl);
			}
            if (!("".equals(fileUrl)) && fileUrl != null) {
                // The loader gets this activity and the final path or URL, and is started without
                // this method waiting for it.
                new ImageLoadThread(this, fileUrl).start();
            }
		}
	}
	 
}
