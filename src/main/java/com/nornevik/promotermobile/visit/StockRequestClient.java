/*
 * Sends stock requests over HttpHelper and turns the JSON replies into Messages. Success gives
 * code 1000 with a payload, a failure gives 9000 with error text, and a missing session gives
 * 9040. Session id, user id and system type are read once from UserSessionStore when the client is
 * built, so each client keeps those values for its lifetime. StkLoadTask calls listEmphasisModels
 * and StkSaveTask calls insertProductStock.
 */
package com.nornevik.promotermobile.visit;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitProgressResult;
import com.nornevik.promotermobile.visit.entity.VisitStockResult;

import java.net.URLEncoder;
import java.util.Iterator;

public final class StockRequestClient extends HttpHelper {
	private String sessionId;
	private String userId;
	private String sysType;

	public StockRequestClient(Context context) {
		this.sessionId = UserSessionStore.getInstance(context)
				.getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(context)
				.getUserInfo().getUserId();
		this.sysType = UserSessionStore.getInstance(context)
				.getUserInfo().getSysType();
	}

	public final Message insertProductStock(VisitProgress progress,
			String prodId) {
		Message message = new Message();
		// An empty session id returns 9040 before any network call is made.
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		// The caller's progress object is modified in place, so the serialized JSON carries this
		// client's user id.
		progress.setUserId(this.userId);
		String progressJson = new Gson().toJson(progress);
		StringBuffer buffer = new StringBuffer("");
		buffer.append("m=insertProductStockInfo");
		buffer.append("&sessionId=").append(this.sessionId);
		buffer.append("&productId=").append(prodId);
		buffer.append("&userTP=").append(this.sysType);
		// The JSON goes through StringUtils.encode and is then URL-encoded because it travels as a
		// form-style parameter. The one-argument URLEncoder.encode uses the platform default
		// charset.
		String encodedProgress = URLEncoder
				.encode(StringUtils.encode(progressJson));
		message = super.requestStringData("https://mobile.server.example/supervisor.mcs",
				buffer.append("&visitProgress=" + encodedProgress).toString());
		// Codes other than 1000 from requestStringData are returned unchanged, with whatever
		// object HttpHelper set.
		int what = message.what;
		if (what == 1000) {
			String response = (String) message.obj;
			try {
				VisitProgressResult progressResult = (VisitProgressResult) new Gson()
						.fromJson(response, VisitProgressResult.class);
				if (!progressResult.isResult()) {
					String errors = "";
					// When the server reports failure, each message value is appended with a
					// trailing newline, e.g. "a" and "b" give "a\nb\n", and the code becomes 9000.
					Iterator iterator = progressResult.getMsg()
							.iterator();
					while (true) {
						if (!iterator.hasNext()) {
							message.what = 9000;
							message.obj = errors;
							break;
						}
						errors = String
								.valueOf(errors)
								+ ((MsgMap) iterator.next()).getValue()
								+ "\n";
					}
				} else {
					// On success the payload is a fixed confirmation string rather than the parsed
					// result, and StkSaveTask shows it as a toast.
					message.what = 1000;
					message.obj = "库存注册成功!";
				}
			} catch (Exception e) {
				// A reply Gson cannot map, a null parse result or a null message list all end
				// here, as 9000 with a parse error text.
				Log.e("login result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}

	public final Message listEmphasisModels(VisitProgress progress) {
		Message message = new Message();
		if (this.sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		StringBuffer buffer = new StringBuffer("");
		buffer.append("m=listEmphasisModelSTK");
		buffer.append("&sessionId=").append(this.sessionId);
		// Only the shop id and plan date of progress are sent, so progress.getShop() must be
		// non-null.
		buffer.append("&shopId=").append(progress.getShop().getShopId());
		buffer.append("&baseYMD=").append(progress.getPlanYMD());
		message = super.requestStringData("https://mobile.server.example/supervisor.mcs",
				(buffer.toString()));
		int what = message.what;
		if (what == 1000) {
			String response = (String) message.obj;
			try {
				VisitStockResult stockResult = (VisitStockResult) new Gson()
						.fromJson(response, VisitStockResult.class);
				if (!stockResult.isResult()) {
					String errors = "";
					Iterator iterator = stockResult.getMsg()
							.iterator();
					while (true) {
						if (!iterator.hasNext()) {
							message.what = 9000;
							message.obj = errors;
							break;
						}
						errors = String
								.valueOf(errors)
								+ ((MsgMap) iterator.next()).getValue()
								+ "\n";
					}
				} else {
					message.what = 1000;
					// On success the parsed VisitStockResult itself is the payload, which
					// StkLoadTask casts back before painting.
					message.obj = stockResult;
				}
			} catch (Exception e) {
				Log.e("login result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}
}
