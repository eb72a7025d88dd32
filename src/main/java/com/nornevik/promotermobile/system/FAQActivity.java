/*
 * FAQ screen whose paintLayout ignores its data object and draws nothing.
 */
package com.nornevik.promotermobile.system;

import com.nornevik.promotermobile.BaseActivity;

public class FAQActivity extends BaseActivity {
	/**
	 * @see com.nornevik.promotermobile.BaseActivity#paintLayout(java.lang.Object)
	 */
	@Override
	protected void paintLayout(Object dataObject) {
	}
}
