/*
 * Runs the login request in the background, then on success saves the session, caches master data
 * and sends the user to the next step. doInBackground collects the credentials and device
 * identifiers and calls LoginApi.login; without an IMEI it returns a locally built 9000 message
 * instead. onPostExecute dismisses the shared progress dialog. On failure it re-enables the login
 * button and shows a toast; otherwise it tries device deletion, consent, board agreement, upgrade
 * and the panel activity in turn.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.core.entity.CeModel;
import com.nornevik.promotermobile.core.entity.MobileCity;
import com.nornevik.promotermobile.core.entity.ModelGroup;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.other.UserInfoActivity;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.sample.entity.Dealer;
import com.nornevik.promotermobile.shop.entity.ChnlShop;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MaRmChklYw;

import java.util.List;

final class LoginTask extends AsyncTask<Void, Void, Object>
{
	final LoginActivity activity;
	
	LoginTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Void... arg0) 
	{			
		Message msg;
		
		// The credentials are copied into activity fields as well as sent to LoginApi; the user
		// name is trimmed, but the password is kept exactly as typed.
		activity.authorNo = activity.usernameField.getText().toString().trim();			
		activity.password = activity.passwordField.getText().toString();
		
		TelephonyManager tManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tManager.getDeviceId();
		String afileId = tManager.getLine1Number();
		// Missing identifiers are replaced by all-nines placeholders
		String simSerialNum = StringUtils.nvl(tManager.getSimSerialNumber(), "9999999999999999999");
		
		imei = StringUtils.nvl(imei, "999999999999999");
		
		if(StringUtils.nvl(imei, "").length() == 0)
		{
			// This message has the same shape as a server failure, so the 9000 branch in
			// onPostExecute handles both cases.
			msg = new Message();
			msg.what = 9000;
			msg.obj = "未能取到设备IMEI号，暂不能登录。";
		}
		else
		{
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			androidId = StringUtils.nvl(androidId, "999999999999999");
			msg = new LoginApi(activity.getApplicationContext()).login(activity.authorNo, activity.password, imei, afileId, simSerialNum, androidId);
		}
		
		return msg;
	}
	
	@Override
	protected final void onPreExecute() 
	{
		activity.progressDialog = ProgressDialog.show(activity, "", "正向服务端请求验证...", true);
		// The button is disabled before the dialog can be cancelled, and only LoginCancelListener,
		// the failure branch and the device-deletion step re-enable it.
		activity.loginButton.setClickable(false);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new LoginCancelListener(this));
	}
	
	@Override
	protected final void onPostExecute(Object obj) 
	{
		Message msg = (Message) obj;
		
		if(activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		if(msg.what == 9000)
		{
			activity.loginButton.setClickable(true);
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}
		else
		{
			// Only the success path calls clearLoginTask; after a failure, loginTask still refers
			// to this task.
			LoginActivity.clearLoginTask(activity, null);
			
			activity.loginResult = (LoginResult) msg.obj;
			
			// title keeps the board-agreement flag both for the routing below and for ConsentTask,
			// which checks it once consent is recorded.
			activity.title = activity.loginResult.getUser().getBoardAgreYn();											
			
			UserSessionStore.getInstance(activity.getApplicationContext()).saveLogin(activity.loginResult);
			
			// A non-empty password-change reason sends the final navigation to UserInfoActivity
			// instead of the default panel.
			if(StringUtils.nvl(activity.loginResult.getUser().getPasswdChangeReasonCode(), "").length() > 0)
			{
				activity.panelClass = UserInfoActivity.class;
			}
			
			int localVersionCode = activity.loginResult.getVersionCode();							
			
			// Master data is stored unless a forced upgrade is pending
			if(localVersionCode <= Constant.versionCode || activity.loginResult.getAppVersion() == null || !activity.loginResult.getAppVersion().getUpgradeType().equals("FORC"))
			{
				// For example, with Constant.versionCode 5, a result version 6 and upgrade type
				// FORC, this block is skipped and the upgrade dialog follows later; with version
				// 5, or any other type, it runs.
				MenuRegistry.getInstance(activity.getApplicationContext()).updateMenus(activity.loginResult.getDataVersions(), activity.loginResult.getMobileMenus());														
				
				// The message is recycled only in this branch, after its obj has already been
				// copied into loginResult.
				msg.recycle();		
				
				MasterDataRepository mdCache = new MasterDataRepository(activity.getApplicationContext());
				
				// Each list is saved only when it is present and non-empty, so a missing or empty
				// list makes no save call for that kind of data.
				List<Shop> shops = activity.loginResult.getShops();
				if(shops != null && shops.size() > 0)
				{							
					mdCache.saveShops(shops);
				}
				
				List<ModelGroup> modelGroups = activity.loginResult.getModelGroups();
				if(modelGroups != null && modelGroups.size() > 0)
				{							
					mdCache.saveModelGroups(modelGroups);
				}
				
				List<MobileCity> cities = activity.loginResult.getCities();
				if(cities != null && cities.size() > 0)
				{							
					mdCache.saveCities(cities);
				}
				
				List<MaRmChklYw> chklItems = activity.loginResult.getMaRmChklYws();
				if(chklItems != null && chklItems.size() > 0)
				{
					// The first item's base week is passed for the whole checklist list.
					MaRmChklYw itm = (MaRmChklYw) chklItems.get(0);
					mdCache.saveRmChecklists(itm.getBaseWeek(), chklItems);
				}
				
				List<Dealer> dealers = activity.loginResult.getUserDealers();
				if(dealers != null && dealers.size() > 0)
				{
					mdCache.saveDealers(dealers);
				}
				
				List<ChnlShop> chShops = activity.loginResult.getWapSalesInsert();
				if(chShops != null && chShops.size() > 0)
				{
					mdCache.saveChnlShops(chShops);
				}
				
				List<RCMCdListForm> rcmSecList = activity.loginResult.getRcmSecList();
				if(rcmSecList != null && rcmSecList.size() > 0)
				{
					mdCache.saveRcmSecList(rcmSecList);
				}
				
				List<RCMCdListForm> rcmOfficeList = activity.loginResult.getRcmOfficeList();
				if(rcmOfficeList != null && rcmOfficeList.size() > 0)
				{
					mdCache.saveRcmOfficeList(rcmOfficeList);
				}
				
				List<CeModel> ceModelList = activity.loginResult.getCeModelList();
				if(ceModelList != null && ceModelList.size() > 0)
				{
					mdCache.saveCeModels(ceModelList);
				}
			}
			
			// Only the first step that applies acts in this pass, in this order: device deletion,
			// personal-information consent, board agreement, upgrade, panel.
			if(activity.loginResult.isDeleteIMEI() == true)
			{					
				activity.showDeviceDeleteDialog(activity.loginResult.getUserSerials());	
				activity.loginButton.setClickable(true);							
			}
			else
			{
				if("N".equals(activity.loginResult.getUser().getPersInfoAgreYn()))
				{
					activity.showUserAgreeMain();
				}
				else
				{
					if("N".equals(activity.title))
					{
						activity.showBoardAgreement();
					}
					else
					{
						// A newer version prompts an upgrade unless its type is IGNR, and a null
						// appVersion also prompts; for example, version 6 against 5 with type IGNR
						// goes straight to the panel.
						if(localVersionCode > Constant.versionCode && 
								(activity.loginResult.getAppVersion() == null || !"IGNR".equals(activity.loginResult.getAppVersion().getUpgradeType())))
						{
							LoginActivity.showUpgradeDialog(activity);
						}
						else
						{
							Intent appIntent = new Intent();
		                    appIntent.setClass(activity, activity.panelClass);
		            	
		            		activity.startActivity(appIntent);
							activity.finish();
						}
					}
				}		
			}
		}
	}
}
