/*
 * Sends login-related calls to one fixed endpoint through the inherited requestStringData and
 * reshapes the Message it returns. Each method builds a query string with an m= operation name and
 * its parameters. When what is 1000, the body is parsed with Gson. A false result flag becomes
 * 9000 with the server's messages, a parse exception becomes 9000 with a fixed text, and a true
 * flag keeps 1000 with the parsed object in obj. Any other code from requestStringData is returned
 * untouched. The session-bound calls read the session id from UserSessionStore.
 */
package com.nornevik.promotermobile.login;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;

public final class LoginApi extends HttpHelper {

	/**
	 * Kept only to reach UserSessionStore for the session id in the session-bound calls.
	 */
	private Context context;

	public LoginApi(Context context) {

		this.context = context;
		// language is inherited from HttpHelper and holds the locale's country code (for example
		// "CN"), not a language code. login sends it as the language parameter.
		this.language = context.getResources().getConfiguration().locale.getCountry();
	}

	public final Message login(String authNo, String psw, String imei,
			String phoneNo, String iccId, String ssaId) {

		// Each value goes through StringUtils.nvl with an empty-string fallback and then
		// URLEncoder.encode. Model, SDK and release come from Build, and appType is always CNSR.
		Message msgResult = super
				.requestStringData(
						"https://mobile.example/promotermobile", new StringBuffer(
								"")
								.append("m=login")
								.append("&authNo="
										+ URLEncoder.encode(StringUtils.nvl(
												authNo, "")))
								.append("&passwd="
										+ URLEncoder.encode(StringUtils.nvl(psw,
												"")))
								.append("&imei="
										+ URLEncoder.encode(StringUtils.nvl(imei,
												"")))
								.append("&phoneNo="
										+ URLEncoder.encode(StringUtils.nvl(
												phoneNo, "")))
								.append("&model="
										+ URLEncoder.encode(StringUtils.nvl(
												Build.MODEL, "")))
								.append("&sdk="
										+ URLEncoder.encode(StringUtils.nvl(
												Build.VERSION.SDK,
												"")))
								.append("&release="
										+ URLEncoder.encode(StringUtils.nvl(
												Build.VERSION.RELEASE,
												"")))
								.append("&language="
										+ URLEncoder.encode(StringUtils.nvl(
												language, "")))
								.append("&iccId="
										+ URLEncoder.encode(StringUtils.nvl(
												iccId, "")))
								.append("&ssaid="
										+ URLEncoder.encode(StringUtils.nvl(ssaId, "")))
								.append("&appType=CNSR")
								.toString());

		// Only a 1000 reply has its obj read as the response text; other codes skip parsing.
		if (msgResult.what == 1000) {

			String result = (String) msgResult.obj;

			Log.d("login result txt", result);

			try {
				Gson gson = new Gson();
				LoginResult loginResult = (LoginResult) gson.fromJson(result,
						LoginResult.class);

				// Each MsgMap value is followed by a newline, so messages "a" and "b" give
				// "a\nb\n", and an empty list gives an empty text.
				if (!loginResult.isResult()) {
					String errorText = "";

					for (MsgMap m : loginResult.getMsg()) {
						errorText += m.getValue() + "\n";
					}

					msgResult.what = 9000;
					msgResult.obj = errorText;
				} else {
					// what is already 1000; obj now carries the LoginResult instead of the raw
					// string.
					msgResult.what = 1000;
					msgResult.obj = loginResult;
				}
			} catch (Exception e) {
				// The "" prefix makes a null exception message log as the text null.
				Log.e("login result parse", "" + e.getMessage());
				msgResult.what = 9000;
				msgResult.obj = "结果不能解析";
			}
		}
		return msgResult;
	}

	public final Message forgotPassword(String userId,
			String phoneNo) {

		// This fresh Message is replaced by requestStringData's result in the next statement.
		Message msgResult = new Message();

		msgResult = super.requestStringData(
				"https://mobile.example/promotermobile", new StringBuffer(
						"").append("m=forgotPassword")
						.append("&userId=" + URLEncoder.encode(StringUtils.nvl(userId, "")))
						.append("&phoneNo=" + URLEncoder.encode(StringUtils.nvl(phoneNo, "")))
						.toString());

		if (msgResult.what == 1000) {
			String result = (String) msgResult.obj;
			try {
				Gson gson = new Gson();
				BaseResult rst = (BaseResult) gson.fromJson(result,
						BaseResult.class);

				// Same reshaping as login, but the parsed type is BaseResult, which only carries
				// the flag and messages.
				if (!rst.isResult()) {
					String errorText = "";

					for (MsgMap m : rst.getMsg()) {
						errorText += m.getValue() + "\n";
					}
					msgResult.what = 9000;
					msgResult.obj = errorText;
				} else {
					msgResult.what = 1000;
					msgResult.obj = rst;
				}
			} catch (Exception e) {

				Log.e("forgotPassword result parse", e.getMessage());

				msgResult.what = 9000;
				msgResult.obj = "结果不能解析";
			}
		}
		return msgResult;
	}

	public final Message deleteUserSerial(String imei) {
		Message msgResult = new Message();

		// The session id saved at login is required for this call.
		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();

		// An empty session id returns 9040 with a prompt text, and no request is sent.
		if (sessionId.length() <= 0) {
			msgResult.what = 9040;
			msgResult.obj = "请输入正确的用户名密码后再进行操作!";
		} else {

			// imei and sessionId are appended as given, without nvl or encoding.
			msgResult = super.requestStringData(
					"https://mobile.example/promotermobile", new StringBuffer(
							"").append("m=deleteUserSerial")
							.append("&imei=" + imei)
							.append("&sessionId=" + sessionId)
							.toString());

			if (msgResult.what == 1000) {
				String result = (String) msgResult.obj;

				try {
					Gson gson = new Gson();
					BaseResult rst = (BaseResult) gson.fromJson(result,
							BaseResult.class);

					if (!rst.isResult()) {
						String errorText = "";

						for (MsgMap m : rst.getMsg()) {
							errorText += m.getValue() + "\n";
						}

						msgResult.what = 9000;
						msgResult.obj = errorText;
					} else {
						msgResult.what = 1000;
						msgResult.obj = rst;
					}
				} catch (Exception e) {
					Log.e("deleteUserSerial result parse", e.getMessage());

					msgResult.what = 9000;
					msgResult.obj = "结果不能解析";
				}
			}
		}
		return msgResult;
	}
	
	/**
	 * agreeYn is sent as persInfoAgreYn next to the stored session id.
	 */
	public final Message updatePersInfoAgre(String userId,
			String agreeYn) {

		Message msgResult = new Message();

		// The session id is sent as read, with no emptiness check, so the server decides whether
		// the session is valid.
		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();

		msgResult = super.requestStringData(
				"https://mobile.example/promotermobile", new StringBuffer(
						"").append("m=updatePersInfoAgre")
						.append("&sessionId=" + sessionId)
						.append("&userId=" + userId)
						.append("&persInfoAgreYn=" + agreeYn)
						.toString());

		if (msgResult.what == 1000) {
			String result = (String) msgResult.obj;
			try {
				Gson gson = new Gson();
				BaseResult rst = (BaseResult) gson.fromJson(result,
						BaseResult.class);

				if (!rst.isResult()) {
					String errorText = "";

					for (MsgMap m : rst.getMsg()) {
						errorText += m.getValue() + "\n";
					}
					msgResult.what = 9000;
					msgResult.obj = errorText;
				} else {
					msgResult.what = 1000;
					msgResult.obj = rst;
				}
			} catch (Exception e) {

				Log.e("forgotPassword result parse", e.getMessage());

				msgResult.what = 9000;
				msgResult.obj = "结果不能解析";
			}
		}
		return msgResult;
	}
	
	/**
	 * Records the user's board agreement for the current session; the reply is reshaped the same
	 * way as the other calls.
	 */
	public final Message updateBoardAgre(String userId) {

		Message msgResult = new Message();

		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();

		msgResult = super.requestStringData(
				"https://mobile.example/promotermobile", new StringBuffer(
						"").append("m=updateBoardAgre")
						.append("&sessionId=" + sessionId)
						.append("&userId=" + userId)
						.toString());

		if (msgResult.what == 1000) {
			String result = (String) msgResult.obj;
			try {
				Gson gson = new Gson();
				BaseResult rst = (BaseResult) gson.fromJson(result,
						BaseResult.class);

				if (!rst.isResult()) {
					String errorText = "";

					for (MsgMap m : rst.getMsg()) {
						errorText += m.getValue() + "\n";
					}
					msgResult.what = 9000;
					msgResult.obj = errorText;
				} else {
					msgResult.what = 1000;
					msgResult.obj = rst;
				}
			} catch (Exception e) {

				Log.e("forgotPassword result parse", e.getMessage());

				msgResult.what = 9000;
				msgResult.obj = "结果不能解析";
			}
		}
		return msgResult;
	}
}
