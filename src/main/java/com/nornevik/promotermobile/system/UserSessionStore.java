/*
 * Keeps the logged-in user's session in the "MCS" shared preferences as Gson JSON, plus an
 * in-memory copy of UserInfo. saveLogin builds UserInfo from a LoginResult, chooses its system
 * type, writes it with the user agreement and check-work record, and clears the last sync time.
 * getUserInfo restores the in-memory copy from preferences when it is empty. The check-work record
 * is stored under a key built from the user id, and getCheckWorkDetail drops it once its date is
 * not today. saveCheckWorkDetail and getCheckWorkDetail read the userInfo field directly, so
 * saveLogin or getUserInfo must have filled it first.
 */
package com.nornevik.promotermobile.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.UserAgreement;
import com.nornevik.promotermobile.system.entity.UserInfo;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;

/**
 * <p>
 * UserSessionStore is a single-instance class. It's used to store current
 * user information.
 * </p>
 *
 */
public final class UserSessionStore {
	/**
	 * Key for the last sync time in "MCS"; saveLogin removes it, so getLastSyncTime returns ""
	 * until setLastSyncTime is called.
	 */
	private String lastSyncTimeKey = "lastSynchTime";
	/**
	 * Prefix only: the user id is appended, so user u01 gets the key "checkWorkDetailu01", and
	 * each user keeps a separate record.
	 */
	private String checkWorkDetailKey = "checkWorkDetail";

	/** 上下文 **/
	private Context context = null;
	/** 用户信息 **/
	private UserInfo userInfo = null;

	/** 单例 **/
	private static UserSessionStore instance = null;

	/**
	 * Private constructor
	 * 
	 * @param context
	 */
	private UserSessionStore(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * Get current instance.
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static UserSessionStore getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the stored instance does not hold on to the
			// Activity that first asked for it.
			instance = new UserSessionStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Save login result
	 * 
	 * @param loginResult
	 * 
	 */
	public void saveLogin(LoginResult loginResult) {
		userInfo = new UserInfo();
		userInfo.setSessionId(loginResult.getSessionId());

		if (loginResult.getUser().getSubsidiary() != null) {
			userInfo.setSubsidiaryId(loginResult.getUser().getSubsidiary()
					.getSubsidiaryId());
			userInfo.setSubsidiaryName(loginResult.getUser().getSubsidiary()
					.getSubsidiaryName());
		}
		userInfo.setUserId(loginResult.getUser().getUserId());
		userInfo.setUserName(loginResult.getUser().getUserNm());
		userInfo.setPayType(loginResult.getUser().getPayType());
		userInfo.setUserType(loginResult.getUser().getUserType());
		if (loginResult.getUser().getOffice() != null) {
			userInfo
					.setOfficeId(loginResult.getUser().getOffice().getOfficeId());
			userInfo.setOfficeName(loginResult.getUser().getOffice()
					.getOfficeName());
		}
		// The system type is chosen by case-insensitive match on userType: the promoter type also
		// copies the shop and authorization number, the channel type copies nothing extra, and any
		// other value, null included, becomes the super type.
		if (Constant.SYS_PRMT.equalsIgnoreCase(loginResult.getUser()
				.getUserType())) {
				if (loginResult.getUser().getShop() != null) {
				userInfo.setShopId(loginResult.getUser().getShop().getShopId());
				userInfo.setShopName(loginResult.getUser().getShop()
						.getShopName());
				}
			userInfo.setSysType(Constant.SYS_PRMT);
			userInfo.setAuthNo(loginResult.getUser().getPromoter().getAuthNo());
		} else if (Constant.SYS_CHNL.equalsIgnoreCase(loginResult
				.getUser().getUserType())) {
			userInfo.setSysType(Constant.SYS_CHNL);
		} else {
			userInfo.setSysType(Constant.SYS_SUPER);
		}
		userInfo.setPasswdChangeReasonCode(loginResult.getUser()
				.getPasswdChangeReasonCode());
		userInfo.setPasswdChangeReasonName(loginResult.getUser()
				.getPasswdChangeReasonName());

		Gson gson = new Gson();
		String userInfoJson = gson.toJson(userInfo);
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("userInfo", userInfoJson);
		// A new login always starts without a last sync time, even when the same user logs in
		// again.
		ed.remove(lastSyncTimeKey);

		// userAgreement
		UserAgreement userAgreement = loginResult.getUserAgreement();
		if (userAgreement != null) {
			// The agreement is written only when agreeYN is not exactly "Y"; when it is "Y", any
			// value already stored under "userAgreement" is left as it is.
			if (!"Y".equals(userAgreement.getAgreeYN())) {
				ed.putString("userAgreement", gson.toJson(userAgreement));
			}
		}

		// saveCheckWorkDetail
		if (loginResult.getCheckWorkDetail() != null) {
			ed.putString(checkWorkDetailKey + userInfo.getUserId(),  gson.toJson(loginResult.getCheckWorkDetail()));
		}
		// commit writes synchronously on the calling thread, so the values are on disk when
		// saveLogin returns.
		ed.commit();
		
		// A separate preferences file, "APP_TP", is used for this single value, so it is kept
		// apart from the "MCS" entries that clearUserInfo removes.
		SharedPreferences prefs_Type = context.getSharedPreferences(
				"APP_TP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed_Type = prefs_Type.edit();
		ed_Type.putString("APP_TP", "CNSR");
		ed_Type.commit();
		
	}

	/**
	 * <p>
	 * Get user information
	 * </p>
	 * 
	 * @return UserInfo object
	 */
	public UserInfo getUserInfo() {
		if (this.userInfo == null) {
			SharedPreferences prefs = context.getSharedPreferences("MCS",
					Context.MODE_PRIVATE);
			String userInfoJson = prefs.getString("userInfo", null);
			// No stored JSON, or JSON that Gson cannot parse, returns null and leaves the cache
			// empty, so the next call tries again.
			if (userInfoJson == null || "".equals(userInfoJson)) {
				return null;
			} else {
				Gson gson = new Gson();
				try {
					this.userInfo = gson.fromJson(userInfoJson, UserInfo.class);
				} catch (Exception e) {
					return null;
				}
			}
		}
		return this.userInfo;
	}

	public String getLastSyncTime() {
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		return prefs.getString(lastSyncTimeKey, "");
	}

	public void setLastSyncTime(String lastTime) {
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(lastSyncTimeKey, lastTime);
		ed.commit();
	}

	public void clearUserInfo() {
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Only the user info is removed; the last sync time and the check-work record stay in
		// preferences.
		ed.remove("userInfo");
		ed.commit();
		this.userInfo = null;
	}

	/**
	 * 保存签到信息
	 * 
	 */
	public void saveCheckWorkDetail(CheckWorkDetail checkWorkDetail) {
		Gson gson = new Gson();
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// A null record deletes the stored entry, which is how getCheckWorkDetail discards a
		// record from an earlier day.
		if(checkWorkDetail == null){
		    ed.remove(checkWorkDetailKey + userInfo.getUserId());
		}else{
		    ed.putString(checkWorkDetailKey + userInfo.getUserId(), gson.toJson(checkWorkDetail));
		}
		ed.commit();
	}
	
	public CheckWorkDetail getCheckWorkDetail() {
		CheckWorkDetail checkWorkDetail = null;
		SharedPreferences prefs = context.getSharedPreferences("MCS",
				Context.MODE_PRIVATE);
		String strcheckWorkDetail = prefs.getString(checkWorkDetailKey + userInfo.getUserId(), null);
		if (strcheckWorkDetail != null) {
			checkWorkDetail = new Gson().fromJson(strcheckWorkDetail,
					CheckWorkDetail.class);
			// 如果天不是当天，则清除签到信息
			if (!checkWorkDetail.getWorkDate().equals(DateUtil.getCurrentDate("yyyyMMdd"))) {
				this.saveCheckWorkDetail((CheckWorkDetail) null);
				checkWorkDetail = null;
			}
		}
		return checkWorkDetail;
	}
}
