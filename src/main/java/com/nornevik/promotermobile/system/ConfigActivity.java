/*
 * Settings screen built from the setting XML, where tapping the clear_cache entry opens a
 * confirmation dialog. Confirming hands off to ClearCacheTask, which shows and clears this
 * activity's progressDialog. Cancelling only dismisses the dialog.
 */
package com.nornevik.promotermobile.system;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.nornevik.promotermobile.R;

public class ConfigActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener,Preference.OnPreferenceClickListener {

	private Preference clearCachePreference; // 清除缓存Preference
	/**
	 * Package-private so ClearCacheTask can set and dismiss it.
	 */
	ProgressDialog progressDialog;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);

		// If the XML has no clear_cache key, findPreference returns null and the next line throws.
		clearCachePreference = findPreference("clear_cache");
		clearCachePreference.setOnPreferenceClickListener(this);


	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		return false;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
	    if("clear_cache".equalsIgnoreCase(preference.getKey())) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("信息提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// Not cancelable, so only one of the two buttons closes the dialog.
			builder.setMessage("您需要清除缓存吗？\n清除后需要重新登录。").setCancelable(false)
			       .setPositiveButton("确定", new ClearConfirmListener(this))
			       .setNegativeButton("取消", new CancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			
		}
	    
		// Returning false leaves the click unconsumed, so the preference's default handling still
		// runs.
		return false;
	}


}
