/*
 * Client for the commute calls on one server URL, built on HttpHelper. Each method builds a
 * form-style body starting with m=<server method>, the session id and the promoter id, posts it
 * with requestStringData, and returns an android Message. Codes follow one scheme: 9040 when the
 * session id is empty (no request is sent), 1000 with a Gson-parsed entity in obj, and 9000 with
 * error text when the server reports failure or the reply can't be parsed. Any other code from
 * requestStringData is returned unchanged.
 */
package com.nornevik.promotermobile.commute;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Iterator;

/**
 * The session and user ids are read once in the constructor and never refreshed. A fresh instance
 * per request, as HisLoadTask creates, therefore picks up the current session.
 */
public final class WorkCmmtRemote extends HttpHelper {

	private Context context;
	private String sessionId;
	private String userId;

	public WorkCmmtRemote(Context paramContext) {
		this.context = paramContext;
		this.sessionId = UserSessionStore.getInstance(this.context)
				.getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(this.context).getUserInfo()
				.getUserId();
	}

	// 查询工作信息
	public final Message queryWorkInfo() {
		// Asks for the promoter's work info. It is the only method here whose success result is a
		// WorkCmmtResult rather than a WorkCmmtHisResult.
		Message localMessage = new Message();
		// An empty session id returns 9040 at once, before any request; the other four methods
		// repeat this check.
		if (sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
			return localMessage;
		}
		StringBuffer localStringBuffer1 = new StringBuffer("");
		StringBuffer localStringBuffer2 = localStringBuffer1
				.append("m=getPrmtWorkInfo");
		localStringBuffer2.append("&sessionId=" + sessionId);
		localStringBuffer2.append("&prmtId=" + userId);
		// The code from requestStringData decides the rest: only 1000 is parsed, and every other
		// code passes through with its obj.
		localMessage = super.requestStringData("https://m.promoter.example/promotermobile.do", localStringBuffer2
				.toString());
		if (localMessage.what == 1000) {
			String str = (String) localMessage.obj;
			try {
				WorkCmmtResult localWorkCmmtResult = new Gson()
						.fromJson(str, WorkCmmtResult.class);
				Object errMsg;
				// On a failure result every msg value is appended with a trailing newline, so
				// values A and B give "A\nB\n". An empty msg list yields an empty string with code
				// 9000.
				if (!localWorkCmmtResult.isResult()) {
					errMsg = "";
					Iterator localIterator = localWorkCmmtResult.getMsg()
							.iterator();
					while (localIterator.hasNext()) {
						MsgMap localMsgMap = (MsgMap) localIterator.next();
						errMsg = new StringBuilder(String
								.valueOf((String) errMsg)).append(
								localMsgMap.getValue()).append("\n").toString();
					}
					localMessage.what = 9000;
					localMessage.obj = errMsg;
				} else {
					localMessage.what = 1000;
					localMessage.obj = localWorkCmmtResult;
				}
			} catch (Exception localException) {
				// Any exception while parsing or reading the result becomes 9000 with a fixed
				// text. Code 9000 therefore always carries a String in obj.
				localMessage.what = 9000;
				localMessage.obj = "结果不能解析";
				return localMessage;
			}
		}		
		
		return localMessage;
	}
	
	// 查询上下班记录
	public final Message queryCommuteList(WorkCmmtForm paramWorkCmmtForm) {
		// Fetches commute records for one day. Only the form's dayTo is sent, as toDay, and
		// success yields a WorkCmmtHisResult.
		Message localMessage = new Message();
		if (sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
			return localMessage;
		}
		String str = paramWorkCmmtForm.getDayTo();
		StringBuffer localStringBuffer1 = new StringBuffer("");
		StringBuffer localStringBuffer2 = localStringBuffer1
				.append("m=getPrmtWorkCmmuteList");
		localStringBuffer2.append("&sessionId=" + sessionId);
		localStringBuffer2.append("&prmtId=" + userId);		
		localStringBuffer2.append("&toDay=" + str);
		// The session id is masked in the printed body, and the length check above keeps the
		// replace target non-empty. The raw response below is printed in full.
		System.out.println("postData = " + localStringBuffer2.toString().replace(sessionId, "***"));		
		localMessage = super.requestStringData("https://m.promoter.example/promotermobile.do", localStringBuffer2
				.toString());
		if (localMessage.what == 1000) {
			String str1 = (String) localMessage.obj;
			System.out.println("getPrmtWorkCmmuteList result = " + str1);			
			try {
				WorkCmmtHisResult localWorkCmmtHisResult = new Gson()
						.fromJson(str1, WorkCmmtHisResult.class);
				Object errMsg;
				if (!localWorkCmmtHisResult.isResult()) {
					errMsg = "";
					Iterator localIterator = localWorkCmmtHisResult.getMsg()
							.iterator();
					while (localIterator.hasNext()) {
						MsgMap localMsgMap = (MsgMap) localIterator.next();
						errMsg = new StringBuilder(String
								.valueOf((String) errMsg)).append(
								localMsgMap.getValue()).append("\n").toString();
					}
					localMessage.what = 9000;
					localMessage.obj = errMsg;
				} else {
					localMessage.what = 1000;
					localMessage.obj = localWorkCmmtHisResult;
				}
			} catch (Exception localException) {
				localMessage.what = 9000;
				localMessage.obj = "结果不能解析";
				return localMessage;
			}
		}		
		
		return localMessage;
	}
	
	/**
	 * Same flow for a date range. The form's dayFr and dayTo are sent unchanged, so their format
	 * is whatever the caller put in the form.
	 */
	public final Message queryWorkHistory(WorkCmmtForm paramWorkCmmtForm) {
		Message localMessage = new Message();
		if (sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
			return localMessage;
		}
		String str1 = paramWorkCmmtForm.getDayFr();
		String str2 = paramWorkCmmtForm.getDayTo();
		StringBuffer localStringBuffer1 = new StringBuffer("");
		StringBuffer localStringBuffer2 = localStringBuffer1
				.append("m=getPrmtWorkHistList");
		localStringBuffer2.append("&sessionId=" + sessionId);
		localStringBuffer2.append("&prmtId=" + userId);
		localStringBuffer2.append("&dayFr=" + str1);
		localStringBuffer2.append("&dayTo=" + str2);
		System.out.println("postData = " + localStringBuffer2.toString().replace(sessionId, "***"));		
		localMessage = super.requestStringData("https://m.promoter.example/promotermobile.do", localStringBuffer2
				.toString());
		if (localMessage.what == 1000) {
			String str3 = (String) localMessage.obj;
			System.out.println("getPrmtWorkHistList result = " + str3);			
			try {
				WorkCmmtHisResult localWorkCmmtHisResult = new Gson()
						.fromJson(str3, WorkCmmtHisResult.class);
				Object errMsg;
				if (!localWorkCmmtHisResult.isResult()) {
					errMsg = "";
					Iterator localIterator = localWorkCmmtHisResult.getMsg()
							.iterator();
					while (localIterator.hasNext()) {
						MsgMap localMsgMap = (MsgMap) localIterator.next();
						errMsg = new StringBuilder(String
								.valueOf((String) errMsg)).append(
								localMsgMap.getValue()).append("\n").toString();
					}
					localMessage.what = 9000;
					localMessage.obj = errMsg;
				} else {
					localMessage.what = 1000;
					localMessage.obj = localWorkCmmtHisResult;
				}
			} catch (Exception localException) {
				localMessage.what = 9000;
				localMessage.obj = "结果不能解析";
				return localMessage;
			}
		}
		
		return localMessage;
	}	
	
	/**
	 * Posts one commute record. toDay is always the device's current date as yyyyMMdd, never a
	 * form date, while inOutTp, workYn and the three GPS fields come from the form as they are.
	 */
	public final Message insertCommute(WorkCmmtForm mWorkCmmtForm) {
		Message localMessage = new Message();
		if (sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
			return localMessage;
		}
		StringBuffer localStringBuffer1 = new StringBuffer("");
		// 获取上下班
		String inOutTp = mWorkCmmtForm.getInOutTp();
		// 系统时间
		String current = DateUtil.formatNow("yyyyMMdd");
		
		StringBuffer localStringBuffer2 = localStringBuffer1
				.append("m=insertPromoterWorkCmmute");
		localStringBuffer2.append("&sessionId=" + sessionId);
		localStringBuffer2.append("&prmtId=" + userId);
		localStringBuffer2.append("&inOutTp=" + inOutTp);
		localStringBuffer2.append("&toDay=" + current);
		localStringBuffer2.append("&workYn=" + mWorkCmmtForm.getWorkYn());
		// Values are joined by plain concatenation. For example, a form with gpsLat "0" and
		// gpsDist "" adds &gpsLat=0 and a bare &gpsDist=, and a null field is sent as the text
		// null.
		localStringBuffer2.append("&gpsLat=" + mWorkCmmtForm.getGpsLat());
		localStringBuffer2.append("&gpsLong=" + mWorkCmmtForm.getGpsLong());
		localStringBuffer2.append("&gpsDist=" + mWorkCmmtForm.getGpsDist());
		localMessage = super.requestStringData("https://m.promoter.example/promotermobile.do", localStringBuffer2
				.toString());
		// The reply is parsed as a WorkCmmtHisResult, as in the history queries, so a successful
		// insert returns that entity in obj.
		if (localMessage.what == 1000) {
			String str1 = (String) localMessage.obj;
			try {
				WorkCmmtHisResult localWorkCmmtHisResult = new Gson()
						.fromJson(str1, WorkCmmtHisResult.class);
				Object errMsg;
				if (!localWorkCmmtHisResult.isResult()) {
					errMsg = "";
					Iterator localIterator = localWorkCmmtHisResult.getMsg()
							.iterator();
					while (localIterator.hasNext()) {
						MsgMap localMsgMap = (MsgMap) localIterator.next();
						errMsg = new StringBuilder(String
								.valueOf((String) errMsg)).append(
								localMsgMap.getValue()).append("\n").toString();
					}
					localMessage.what = 9000;
					localMessage.obj = errMsg;
				} else {
					localMessage.what = 1000;
					localMessage.obj = localWorkCmmtHisResult;
				}
			} catch (Exception localException) {
				localMessage.what = 9000;
				localMessage.obj = "结果不能解析";
				return localMessage;
			}
		}
		return localMessage;
	}
	
	/**
	 * Builds the same body as insertCommute, parameter for parameter, except that m is
	 * insertPromoterWorkCmmuteLog. The reply is handled identically.
	 */
	public final Message insertCommuteLog(WorkCmmtForm paramWorkCmmtForm) {
		Message localMessage = new Message();
		if (sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
			return localMessage;
		}
		StringBuffer localStringBuffer1 = new StringBuffer("");
		String current = DateUtil.formatNow("yyyyMMdd");
		StringBuffer localStringBuffer2 = localStringBuffer1
				.append("m=insertPromoterWorkCmmuteLog");
		localStringBuffer2.append("&sessionId=" + sessionId);
		localStringBuffer2.append("&prmtId=" + userId);
		String str = paramWorkCmmtForm.getInOutTp();
		localStringBuffer2.append("&inOutTp=" + str);
		localStringBuffer2.append("&toDay=" + current);
		localStringBuffer2.append("&workYn=" + paramWorkCmmtForm.getWorkYn());
		localStringBuffer2.append("&gpsLat=" + paramWorkCmmtForm.getGpsLat());
		localStringBuffer2.append("&gpsLong=" + paramWorkCmmtForm.getGpsLong());
		localStringBuffer2.append("&gpsDist=" + paramWorkCmmtForm.getGpsDist());
		localMessage = super.requestStringData("https://m.promoter.example/promotermobile.do", localStringBuffer2
				.toString());
		if (localMessage.what == 1000) {
			String str1 = (String) localMessage.obj;
			try {
				WorkCmmtHisResult localWorkCmmtHisResult = new Gson()
						.fromJson(str1, WorkCmmtHisResult.class);
				Object errMsg;
				if (!localWorkCmmtHisResult.isResult()) {
					errMsg = "";
					Iterator localIterator = localWorkCmmtHisResult.getMsg()
							.iterator();
					while (localIterator.hasNext()) {
						MsgMap localMsgMap = (MsgMap) localIterator.next();
						errMsg = new StringBuilder(String
								.valueOf((String) errMsg)).append(
								localMsgMap.getValue()).append("\n").toString();
					}
					localMessage.what = 9000;
					localMessage.obj = errMsg;
				} else {
					localMessage.what = 1000;
					localMessage.obj = localWorkCmmtHisResult;
				}
			} catch (Exception localException) {
				localMessage.what = 9000;
				localMessage.obj = "结果不能解析";
				return localMessage;
			}
		}
		return localMessage;
	}
}
