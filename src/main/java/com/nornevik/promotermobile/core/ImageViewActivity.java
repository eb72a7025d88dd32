/*
 * Full-screen image viewer driven by an Intent extra named url, holding either an http(s) address
 * or a file path. onCreate binds the views and attaches pinch-zoom touch handling and the close
 * listener. With an empty url it finishes at once; otherwise it starts an ImageLoadTask, which
 * reads imageUrl and fills the package-private fields below.
 */
package com.nornevik.promotermobile.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.PinchZoomTouchListener;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 启动此Activity，需要指定图片的访问url。
 */
public class ImageViewActivity extends Activity {
	/**
	 * Package-private so ImageLoadTask can toggle visibility and set the image and size on these
	 * views.
	 */
	ImageView      imageView   = null;
	FrameLayout    progressContainer = null;
	FrameLayout    closeContainer = null;
	ProgressBar    progressBar = null;
    private ImageView closeButton;
	
	String imageUrl = "";
	
	// 图片的原始尺寸，由ImageLoadTask赋值
    int imageWidth = 0;
    int imageHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_image);
        progressContainer = (FrameLayout) findViewById(R.id.imageProgressBarContainer);
        closeContainer = (FrameLayout) findViewById(R.id.imageCloseBtnContainer);
        closeButton = (ImageView) findViewById(R.id.imageCloseBtn);
        
        imageView = (ImageView)findViewById(R.id.n_iamgeview);  
        imageView.setOnTouchListener(new PinchZoomTouchListener());
        progressBar = (ProgressBar) findViewById(R.id.imgLoadingProgressBar);
        
        closeButton.setOnClickListener(new CloseButtonListener(this));
        imageUrl = getIntent().getStringExtra("url");
        // The url is passed through nvl with an empty default. A length of zero ends the activity
        // without starting any load.
        if (StringUtils.nvl(imageUrl, "").length() == 0) {
        	finish();
        } else {
        	new ImageLoadTask(this).execute();
        }
    }
}
