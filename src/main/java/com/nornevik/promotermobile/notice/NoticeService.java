/*
 * Builds query strings for the mobile server's notice endpoints and turns the replies into
 * Messages. The constructor copies the session, system type, subsidiary and user ids from
 * UserSessionStore. Each request method checks the session, sends its parameters through the
 * inherited requestStringData, and parses the JSON body with Gson into a NoticeResult when that
 * call reports 1000. Callers read msg.what: 1000 carries the NoticeResult, 9040 and 9000 carry a
 * message string, and other codes from requestStringData pass through unchanged.
 */
package com.nornevik.promotermobile.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.notice.entity.NoticeResult;
import com.nornevik.promotermobile.notice.entity.NoticeSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

public final class NoticeService extends HttpHelper {
	public NoticeService(Context context) {
		super();
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
		this.sysType = UserSessionStore.getInstance(context).getUserInfo()
				.getSysType();
		this.subsidiaryId = UserSessionStore.getInstance(context)
				.getUserInfo().getSubsidiaryId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
	}

	/**
	 * get notice list
	 * 
	 * @param condition
	 * @return if success then msg.obj is the NoticeResult;
	 *         if not success then msg.obj is a string message
	 */
	public final Message getNoticeList(NoticeSearchForm condition) {
		Message msg = new Message();

		// An empty session id returns 9040 at once with no network call; sessionId must not be
		// null or length() throws.
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "\u767b\u5f55\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55!";
			return msg;
		}

		StringBuffer param = new StringBuffer("");
		param.append("m=getNoticeList");
		param.append("&sessionId=" + sessionId);
		param.append("&subsidiaryId=" + subsidiaryId);
		param.append("&sysType=" + sysType);
		// Only the keyword goes through Uri.encode; keyword and board type are left out entirely
		// when null or empty.
		param.append("&fromDate=" + condition.getFromDate());
		param.append("&toDate=" + condition.getToDate());
		if (condition.getKeyWord() != null && condition.getKeyWord().length() > 0) {
			param.append("&keyWord=" + Uri.encode(condition.getKeyWord()));
		}
		if (condition.getBoardType() != null && condition.getBoardType().length() > 0) {
			param.append("&boardType=" + condition.getBoardType());
		}

		// A what of 1000 means obj holds the response body as a String; any other result is
		// returned as it came.
		msg = super.requestStringData("https://m.promoter.example/mobile.do",
				param.toString());
		if (msg.what == 1000) {
			String data = (String) msg.obj;
			// parse info
			try {
				Gson gson = new Gson();
				NoticeResult result = gson.fromJson(data,
						NoticeResult.class);
				String errmsg = "";
				// When the server flags failure, the MsgMap values are joined, each followed by a
				// newline, so messages A and B give "A\nB\n".
				if (!result.isResult()) {
					// return occur error
					for (MsgMap singleMsg : result.getMsg()) {
						errmsg += singleMsg.getValue() + "\n";
					}
					msg.what = 9000;
					msg.obj = errmsg;
					return msg;
				} else {
					// fix new notice read time & reset new notice count info
					SharedPreferences.Editor edit = context.getSharedPreferences(
							"MCS", 0).edit();
					// On success the server's last read time is stored under READTIME_NOTICE in
					// the "MCS" preferences and NEW_NOTICE_CNT is zeroed; commit writes
					// synchronously on the calling thread.
					edit.putString(Constant.READTIME_NOTICE,
							result.getLastNoticeReadTime());
					edit.putLong(Constant.NEW_NOTICE_CNT, 0);
					edit.commit();

					msg.what = 1000;
					msg.obj = result;
				}
			} catch (Exception jex) {
				// Any exception while parsing, including a null result from an empty body, becomes
				// 9000 with a fixed message.
				Log.e("Notice result parse", jex.getMessage());
				msg.what = 9000;
				msg.obj = "\u7ed3\u679c\u4e0d\u80fd\u89e3\u6790";
			}
		}

		return msg;
	}

	/**
	 * get notice
	 * 
	 * @param noticeId
	 * @return if success then msg.obj is the NoticeResult;
	 *         if not success then msg.obj is a string message
	 */
	public final Message getNotice(String noticeId) {
		// Uses the same session check, parsing and error mapping as getNoticeList, but leaves the
		// preferences untouched.
		Message msg = new Message();

		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "\u767b\u5f55\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55!";
			return msg;
		}

		StringBuffer param = new StringBuffer("");
		param.append("m=getNotice");
		param.append("&sessionId=" + sessionId);
		// The notice id is sent as contentID without encoding, and userId is sent in place of
		// subsidiaryId.
		param.append("&contentID=" + noticeId);
		param.append("&sysType=" + sysType);
		param.append("&userId=" + userId);

		msg = super.requestStringData("https://m.promoter.example/mobile.do",
				param.toString());
		if (msg.what == 1000) {
			String data = (String) msg.obj;
			// parse info
			try {
				Gson gson = new Gson();
				NoticeResult result = gson.fromJson(data,
						NoticeResult.class);
				String errmsg = "";
				if (!result.isResult()) {
					// return occur error
					for (MsgMap singleMsg : result.getMsg()) {
						errmsg += singleMsg.getValue() + "\n";
					}
					msg.what = 9000;
					msg.obj = errmsg;
					return msg;
				} else {
					msg.what = 1000;
					msg.obj = result;
				}
			} catch (Exception jex) {
				Log.e("Notice result parse", jex.getMessage());
				msg.what = 9000;
				msg.obj = "\u7ed3\u679c\u4e0d\u80fd\u89e3\u6790";
			}
		}

		return msg;
	}

	/**
	 * These values are captured once at construction, so a session change is only seen by a newly
	 * built service; each task builds one per run.
	 */
	private String sessionId;
	private String sysType;
	private String subsidiaryId;
	private String userId;
	private Context context;
}
