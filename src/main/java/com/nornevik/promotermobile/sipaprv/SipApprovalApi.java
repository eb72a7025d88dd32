/*
 * Builds form-style request bodies for the approval server, posts them through requestStringData,
 * and turns each reply into a Message for the tasks. Every call first checks the session id read
 * at construction, and an empty one returns code 9040 without a request. A transport result of
 * 1000 is parsed with Gson as SipApprovalResult: a false result flag becomes 9000 with the joined
 * msg values, a parse failure becomes 9000 with a fixed text, and any other transport code is
 * returned unchanged. On success the list and detail calls return the parsed result, while accept
 * and refuse return a fixed text.
 */
package com.nornevik.promotermobile.sipaprv;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.sipaprv.entity.SipApproval;
import com.nornevik.promotermobile.sipaprv.entity.SipApprovalResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.net.URLEncoder;

public final class SipApprovalApi extends HttpHelper {
	private Context context;
	/**
	 * Read once from UserSessionStore when constructed, so a session renewed later is not seen by
	 * this instance.
	 */
	private String sessionId;
	private String userId;

	public SipApprovalApi(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
	}

	/**
	 * Requests one page of the approval list. The dates go into the body as given with no URL
	 * encoding, and SipApprovalLoadTask passes them with dashes removed, so yyyy-MM-dd arrives as
	 * yyyyMMdd. pageNo and rows are not checked here.
	 */
	public final Message queryApprovals(String startDate, String endDate,
			int pageNo, int rows) {
		Message message = new Message();
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer buffer = new StringBuffer("");

			buffer.append("m=listSipApproval");
			buffer.append("&sessionId=").append(this.sessionId);
			buffer.append("&pageNo=").append(pageNo);
			buffer.append("&rows=").append(rows);
			buffer.append("&aprvDocReqDtFrom=").append(startDate);
			buffer.append("&aprvDocReqDtTo=").append(endDate);

			// The session id is masked only in the debug log; the body that is sent carries the
			// real id.
			Log.d("PostData", buffer.toString().replace(this.sessionId, "***"));
			message = super.requestStringData(
					"https://m.service.example/promotermobile.mcs",
					buffer.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List Approval Result", result);
				try {
					SipApprovalResult jsonResult = new Gson()
							.fromJson(result, SipApprovalResult.class);

					String msgStr = "";
					if (!jsonResult.isResult()) {
						// With a false result flag the msg values are concatenated with no
						// separator, so entries A and B arrive as AB, and an empty list gives an
						// empty text.
						for (MsgMap msg : jsonResult.getMsg()) {
							msgStr = msgStr + msg.getValue();
						}
						message.obj = msgStr;
						message.what = 9000;
					} else {
						message.what = 1000;
						message.obj = jsonResult;
					}
				} catch (JsonSyntaxException e) {
					Log.e("listSipApproval result parse", e.getMessage());
					message.obj = "结果不能解析";
					message.what = 9000;
				}
			}
		}

		return message;
	}

	/**
	 * Sends an acceptance for one approval with its reason, and with the image and path when the
	 * file at getFilePath yields image data.
	 */
	public final Message acceptApproval(SipApproval data) {
		Message message = new Message();
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer buffer = new StringBuffer("");
			VisitQuery vq = new VisitQuery(this.context);
			// The image fields are added only when encodeImageToBase64 returns a non-empty string.
			// That value then passes through StringUtils.encodeBase64 and is URL-encoded. The reason
			// is also URL-encoded; no other value is.
			String result = vq.encodeImageToBase64(data.getFilePath());

			buffer.append("m=acceptSIPbyMD");
			buffer.append("&sessionId=").append(this.sessionId);
			buffer.append("&aprvDocSeq=").append(data.getAprvDocSeq());
			// String.valueOf turns a null reason into the text null before encoding.
			buffer.append("&aprvDesc=").append(
					URLEncoder.encode(String.valueOf(data.getReason())));
			buffer.append("&aprvDocTpCd=").append(data.getAprvDocTpCd());
			buffer.append("&shopId=").append(data.getShopId());
			if ((result != null) && (result.length() > 0)) {
				buffer.append("&encodedImage=").append(
						URLEncoder.encode(StringUtils.encodeBase64(result)));
				buffer.append("&path=").append(data.getFilePath());
			}
			Log.d("PostData", buffer.toString().replace(this.sessionId, "***"));
			message = super.requestStringData(
					"https://m.service.example/promotermobile.mcs",
					buffer.toString());
			if (message.what == 1000) {
				result = (String) message.obj;
				Log.d("save Sip Approval Result", result);
				try {
					SipApprovalResult jsonResult = new Gson()
							.fromJson(result, SipApprovalResult.class);
					String msgStr = "";
					if (!jsonResult.isResult()) {
						for (MsgMap msg : jsonResult.getMsg()) {
							msgStr = msgStr + msg.getValue();
						}
						message.obj = msgStr;
						message.what = 9000;
					} else {
						message.what = 1000;
						// On success the parsed body is dropped and the fixed success text is
						// returned, which ApprovalSaveTask shows as its toast.
						message.obj = "验收数据保存成功！";
					}
				} catch (JsonSyntaxException e) {
					Log.e("save Sip Approval result parse", e.getMessage());
					message.obj = "结果不能解析";
					message.what = 9000;
				}
			}
		}
		return message;
	}

	/**
	 * Builds the same request as acceptApproval except for the method name refuseSIPbyMD, and
	 * handles the reply the same way, including the same success text.
	 */
	public final Message refuseApproval(SipApproval data) {
		Message message = new Message();
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer buffer = new StringBuffer("");
			VisitQuery vq = new VisitQuery(this.context);
			String result = vq.encodeImageToBase64(data.getFilePath());

			buffer.append("m=refuseSIPbyMD");
			buffer.append("&sessionId=").append(this.sessionId);
			buffer.append("&aprvDocSeq=").append(data.getAprvDocSeq());
			buffer.append("&aprvDesc=").append(
					URLEncoder.encode(String.valueOf(data.getReason())));
			buffer.append("&aprvDocTpCd=").append(data.getAprvDocTpCd());
			buffer.append("&shopId=").append(data.getShopId());
			if ((result != null) && (result.length() > 0)) {
				buffer.append("&encodedImage=").append(
						URLEncoder.encode(StringUtils.encodeBase64(result)));
				buffer.append("&path=").append(data.getFilePath());
			}
			Log.d("PostData", buffer.toString().replace(this.sessionId, "***"));
			message = super.requestStringData(
					"https://m.service.example/promotermobile.mcs",
					buffer.toString());
			if (message.what == 1000) {
				result = (String) message.obj;
				Log.d("save Sip Approval Result", result);
				try {
					SipApprovalResult jsonResult = new Gson()
							.fromJson(result, SipApprovalResult.class);
					String msgStr = "";
					if (!jsonResult.isResult()) {
						for (MsgMap msg : jsonResult.getMsg()) {
							msgStr = msgStr + msg.getValue();
						}
						message.obj = msgStr;
						message.what = 9000;
					} else {
						message.what = 1000;
						message.obj = "验收数据保存成功！";
					}
				} catch (JsonSyntaxException e) {
					Log.e("save Sip Approval result parse", e.getMessage());
					message.obj = "结果不能解析";
					message.what = 9000;
				}
			}
		}
		return message;
	}

	/**
	 * Requests the detail of one approval by aprvDocSeq and aprvDocTpCd. On success obj is the
	 * whole SipApprovalResult, which InventoryDetailLoadTask hands to paintLayout.
	 */
	public final Message getApprovalDetail(SipApproval data) {
		Message message = new Message();
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer buffer = new StringBuffer("");

			buffer.append("m=detailSipApproval");
			buffer.append("&sessionId=").append(this.sessionId);
			buffer.append("&aprvDocSeq=").append(data.getAprvDocSeq());
			buffer.append("&aprvDocTpCd=").append(data.getAprvDocTpCd());

			Log.d("PostData", buffer.toString().replace(this.sessionId, "***"));
			message = super.requestStringData(
					"https://m.service.example/promotermobile.mcs",
					buffer.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("Map Approval Result", result);
				try {
					SipApprovalResult jsonResult = new Gson()
							.fromJson(result, SipApprovalResult.class);

					String msgStr = "";
					if (!jsonResult.isResult()) {
						for (MsgMap msg : jsonResult.getMsg()) {
							msgStr = msgStr + msg.getValue();
						}
						message.obj = msgStr;
						message.what = 9000;
					} else {
						message.what = 1000;
						message.obj = jsonResult;
					}
				} catch (JsonSyntaxException e) {
					Log.e("detailSipApproval result parse", e.getMessage());
					message.obj = "结果不能解析";
					message.what = 9000;
				}
			}
		}
		return message;
	}
}
