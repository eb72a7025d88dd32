/*
 * Runs the PSI list queries against the service URL for the signed-in user, returning an Android
 * Message whose what code tells the caller the outcome. The constructor copies the session fields
 * from UserSessionStore once, so both queries reuse those values for the life of the object. Each
 * query builds a form-style body, logs it with the session id masked, posts it through the
 * inherited requestStringData, then parses a 1000 reply with Gson into PsiDataInfoResult. A
 * server-side failure or unparsable JSON becomes code 9000 with a text message, and success stays
 * 1000 with the parsed result as obj.
 */
package com.nornevik.promotermobile.psi;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.psi.entity.PsiDataInfoResult;
import com.nornevik.promotermobile.psi.entity.PsiSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

public final class PsiDataService extends HttpHelper {
	private Context context;
	private String userId, sessionId, sysType, officeId, subsidiaryId;

	/**
	 * Only sessionId and sysType are read by the queries shown here; the user, office and
	 * subsidiary ids are stored but not used in this class.
	 */
	public PsiDataService(Context context) {
		this.context = context;
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
		this.sysType = UserSessionStore.getInstance(context).getUserInfo()
				.getSysType();
		this.officeId = UserSessionStore.getInstance(context).getUserInfo()
				.getOfficeId();
		this.subsidiaryId = UserSessionStore.getInstance(context).getUserInfo()
				.getSubsidiaryId();
	}

	/**
	 * Returns 9040 without any network call when the session id is empty. Returns 9000 for a
	 * failed or unparsable reply and 1000 with a PsiDataInfoResult on success; any other code from
	 * requestStringData is passed through unchanged.
	 */
	public Message queryPsiData(PsiSearchForm searchForm, int pageIndex, int pageSize) {
		Message msg = new Message();
		if (this.sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer strBuf = new StringBuffer("");
			strBuf.append("m=listPsiData");
			strBuf.append("&sessionId=").append(this.sessionId);
			strBuf.append("&pageNo=").append(pageIndex);
			strBuf.append("&rows=").append(pageSize);
			strBuf.append("&startDate=").append(searchForm.getStartDate());
			strBuf.append("&endDate=").append(searchForm.getEndDate());
			strBuf.append("&dateTp=").append(searchForm.getDateTp());
			// Only the item name is URL-encoded, and dates and dateTp are appended as they are. A
			// null item name is appended as the literal text null.
			strBuf.append("&itemName=").append(encodeParam(searchForm.getItemName()));
			strBuf.append("&sysType=").append(this.sysType);

			// The session id is masked so it does not end up in the log
			Log.d("PostData", strBuf.toString().replace(this.sessionId, "***"));

			msg = super.requestStringData("https://m.promoter.example/service",
					strBuf.toString());
			// Only a transport result of 1000 is parsed; any other code keeps the Message that
			// requestStringData returned.
			if (msg.what == 1000) {
				String jsonStr = (String) msg.obj;
				Log.d("List Psi Result", jsonStr);
				try {
					PsiDataInfoResult result = new Gson().fromJson(jsonStr, PsiDataInfoResult.class);
					if (!result.isResult()) {
						String errorInfo = "";
						// Message values are joined with no separator, so the values "A" and "B"
						// give "AB".
						for (MsgMap map : result.getMsg()) {
							errorInfo += map.getValue();
						}
						msg.what = 9000;
						msg.obj = errorInfo;
					} else {
						msg.what = 1000;
						msg.obj = result;
					}
				} catch (JsonSyntaxException e) {
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	/**
	 * Follows the same flow and codes as queryPsiData but calls listPsiNewData. It sends keyName
	 * and shopId and no endDate.
	 */
	public Message queryPsiNewData(PsiSearchForm searchForm, int pageIndex, int pageSize) {
		Message msg = new Message();
		if (this.sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer strBuf = new StringBuffer("");
			strBuf.append("m=listPsiNewData");
			strBuf.append("&sessionId=").append(this.sessionId);
			strBuf.append("&pageNo=").append(pageIndex);
			strBuf.append("&rows=").append(pageSize);
			strBuf.append("&startDate=").append(searchForm.getStartDate());
			strBuf.append("&keyName=").append(encodeParam(searchForm.getKeyName()));
			strBuf.append("&itemName=").append(encodeParam(searchForm.getItemName()));
			strBuf.append("&dateTp=").append(searchForm.getDateTp());
			strBuf.append("&shopId=").append(searchForm.getShopId());
			strBuf.append("&sysType=").append(this.sysType);
			
			// The session id is masked so it does not end up in the log
			Log.d("PostData", strBuf.toString().replace(this.sessionId, "***"));
			
			msg = super.requestStringData("https://m.promoter.example/service",
					strBuf.toString());
			if (msg.what == 1000) {
				String jsonStr = (String) msg.obj;
				Log.d("List Psi Result", jsonStr);
				try {
					PsiDataInfoResult result = new Gson().fromJson(jsonStr, PsiDataInfoResult.class);
					if (!result.isResult()) {
						String errorInfo = "";
						for (MsgMap map : result.getMsg()) {
							errorInfo += map.getValue();
						}
						msg.what = 9000;
						msg.obj = errorInfo;
					} else {
						msg.what = 1000;
						msg.obj = result;
					}
				} catch (JsonSyntaxException e) {
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}

	/**
	 * Null stays null, and any other value is form-encoded as UTF-8, so "a b" becomes "a+b". If
	 * the encoding is refused, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
