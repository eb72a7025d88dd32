/*
 * Shows the detail of one notice. The activity reads a content id from its launching intent,
 * closes at once if that id is empty, and otherwise starts a NoticeDetailTask with it. paintLayout
 * turns a NoticeResult into an HTML page through HtmlTableBuilder and shows it in a full-size
 * WebView that replaces whatever the panel held. After a configuration change the page is rebuilt
 * from pendingResult when that field is set, and a back button in the header area finishes the
 * activity.
 */
package com.nornevik.promotermobile.notice;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.notice.entity.NoticeAttachInfo;
import com.nornevik.promotermobile.notice.entity.NoticeInfo;
import com.nornevik.promotermobile.notice.entity.NoticeResult;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

public class NoticeInfoActivity extends TabActivity {

	private ImageView backButton;
	
	Object pendingResult = null;
	private String contentId = null;
	NoticeDetailTask loadTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("NOTC0001");
		
		super.onCreate(savedInstanceState);
		panelLayout.setPadding(0, 10, 0, 0);
		
		backButton = new ImageView(this);
		backButton.setTag("backShopListButton");
		// onClick recognises the back button only by this id, so any other clicked view with id 1
		// would also close the screen.
		backButton.setId(1);
		backButton.setImageResource(R.drawable.n_nav_backlist);

		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);
		
		Intent intent = getIntent();
		// A missing extra becomes an empty id, which finishes the activity without starting a
		// load.
		contentId = StringUtils.nvl(intent.getStringExtra("contentID"), "");

		if(contentId.length() <= 0) {
			finish();
		} else {
			loadTask = new NoticeDetailTask(this);
			loadTask.execute(contentId);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Nothing is repainted until a result has been stored in this field.
		if(pendingResult != null) {
			paintLayout(pendingResult);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(backButton.getId() == v.getId()) {
			finish();
	        System.gc();
		} else if (v.getTag() == null) {
			
		}
	}
	
	@Override
	protected void paintLayout(Object result) {
		// The panel is cleared first so that a repaint replaces the WebView instead of adding a
		// second one.
		panelLayout.removeAllViews();
		NoticeResult n = (NoticeResult)result;
		// Only the first NoticeInfo is shown, so the result must hold at least one.
		NoticeInfo noticeInfo = n.getNoticeInfo().get(0);
		List<NoticeAttachInfo> noticeAttachList = n.getNoticeAttach();
		
		// The prefix joins the non-empty parts in order: subsidiary A, process B and an empty
		// channel give "[A/B]", channel C alone gives "[C]", and all empty leave "" so the title
		// is unchanged.
		String title = "";
		if(noticeInfo.getSubsidiaryNm() != null && !noticeInfo.getSubsidiaryNm().equals("")){
			title = "[" + noticeInfo.getSubsidiaryNm();
		}
		
		if(noticeInfo.getProcCd() != null && !noticeInfo.getProcCd().equals("")){
			if(title != null && !title.equals("")) {
				title += "/" + noticeInfo.getProcCd();
			} else {
				title = "[" + noticeInfo.getProcCd();
			}
		}
		
		if(noticeInfo.getDistChnlTp() != null && !noticeInfo.getDistChnlTp().equals("")){
			if(title != null && !title.equals("")) {
				title += "/" + noticeInfo.getDistChnlTp();
			} else {
				title = "[" + noticeInfo.getDistChnlTp();
			}
		}
		
		if(title != null && !title.equals("")) {
			title += "]";
		}
		// setTitle changes the NoticeInfo inside the result, so this check stops a repaint of the
		// same result from adding the prefix twice.
		if(noticeInfo.getTitle() == null || !noticeInfo.getTitle().startsWith(title)) {
			noticeInfo.setTitle(title + noticeInfo.getTitle());
		}
		
		//상단 정보
		String txt = noticeInfo.getSubsidiaryNm();
		if(noticeInfo.getOfficeNm() != null && !noticeInfo.getOfficeNm().equals("")) {
			txt = txt + "/" + noticeInfo.getOfficeNm();
		}
		String strHtml = HtmlTableBuilder.buildNoticeDetailHtmlString(noticeInfo, noticeAttachList, n.getSessionId());
		
		// The dimension is read in pixels and truncated to an int for setInitialScale.
		int scale = (int) getResources().getDimension(R.dimen.n_report_init_scale);
		WebView wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setBackgroundColor(Color.TRANSPARENT);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			wv.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE,null);
		}
		
		// before 4.2 (API 17) the page's script reaches every public method of the object, reflection included
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The page's script reaches this activity through the name android, and on older
			// versions no object is registered.
			wv.addJavascriptInterface(this, "android");
		}
		panelLayout.addView(wv,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		wv.setInitialScale(scale);
		// Relative links in the generated HTML resolve against the app's assets/html folder.
		wv.loadDataWithBaseURL("file:///android_asset/html/", strHtml, "text/html", "utf-8", null);

	}
	
}
