/*
 * Performs the warning-report request and turns the reply into a Message whose what field holds a
 * result code and whose obj field holds the payload. The constructor copies the session fields
 * from UserSessionStore once. getWarningReport first checks the session, then builds a form-style
 * parameter string and sends it through requestStringData. It parses a successful reply with Gson.
 * On failure obj is a String message; on success it is the parsed WarningListResponse.
 */
package com.nornevik.promotermobile.warn;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.warn.result.WarningListResponse;

import java.net.URLEncoder;

public final class WarningReportFetcher extends HttpHelper {

    private Context context;
	private String sessionId;
	private String authNo;
	private String userId;
	private String subsidiaryId;

	/**
	 * Session values are read once here, so a later session change is not seen by this instance;
	 * WarningReportTask builds a new fetcher for each run.
	 */
	public WarningReportFetcher(Context context) {
		this.context = context;
        this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
        this.authNo = UserSessionStore.getInstance(context).getUserInfo().getAuthNo();
        this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
        this.subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();
	}

	public final Message getWarningReport(String keyWord, String logType, String userType) {
		Message result = new Message();
    	// An empty session id returns immediately without any network call.
    	if (sessionId.length() <= 0) {
    		// 9040: session timed out
    		result.what = 9040;
    		result.obj = "登录超时,请重新登录!";
    		return result;
    	}

		StringBuffer params = new StringBuffer();
		params.append("m=getWarningReport");
		params.append("&sessionId=" + sessionId);
		// Only the keyword is URL-encoded; logType and userType are appended raw, so they are
		// expected to be plain codes such as "Y" and "0001".
		params.append("&keyWord=" + URLEncoder.encode(String.valueOf(keyWord)));
		params.append("&logType=" + logType);
		params.append("&userType=" + userType);

		result = requestStringData("https://m.promoter.example/supervisor",
				params.toString());

		// 1000: success, 9000: failure
		if (result.what == 1000) {
			String json = (String) result.obj;
			Log.d("sales dayReport Result", json);
			try {
				Gson gson = new Gson();
				WarningListResponse response = gson
						.fromJson(json,
								WarningListResponse.class);
				// On a server-side failure each message value is joined with a trailing newline.
				// For example, messages "A" and "B" give "A\nB\n".
				if (!response.isResult()) {
					String buffer = "";
					for (MsgMap msgMap : response.getMsg()) {
						buffer += msgMap.getValue() + "\n";
					}
					result.what = 9000;
					result.obj = buffer;
					return result;
				} else {
					result.what = 1000;
					result.obj = response;
				}
			} catch (JsonSyntaxException e) {
				Log.e("dayReport Input result parse", e.getMessage());
				result.what = 9000;
				result.obj = "结果不能解析";
				return result;
			}
		}

		// Any code other than 1000 from requestStringData is returned unchanged.
		return result;
	}
}
