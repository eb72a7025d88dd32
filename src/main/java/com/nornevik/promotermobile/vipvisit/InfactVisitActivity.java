/*
 * Screen whose top-right button finishes the activity; it reads the session id from
 * UserSessionStore when created, and its paintLayout draws nothing.
 */
package com.nornevik.promotermobile.vipvisit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;

public class InfactVisitActivity extends BaseActivity{

	public static final String MENU_ID = "VIST0003";

	private ImageView backListBtn;//返回列表按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(MENU_ID);
		super.onCreate(savedInstanceState);
		
		//右上角设置返回按钮
		backListBtn = new ImageView(this);
		backListBtn.setTag("BTN_RETURN");
		backListBtn.setImageResource(R.drawable.n_nav_backlist);
		backListBtn.setOnClickListener(this);
		btnOtherArea.addView(backListBtn);
		
		// sessionId is a base-class field, filled here after the base setup has run.
		sessionId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSessionId();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Calling equals on the constant also handles views whose tag is null.
		if ("BTN_RETURN".equals(v.getTag())) {
			finish();
		}
	}

	@Override
	protected void paintLayout(Object obj) {

	}
}
