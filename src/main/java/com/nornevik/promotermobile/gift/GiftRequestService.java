/*
 * Builds form-encoded requests to the promoter mobile endpoint and turns the JSON replies into
 * Message objects for the gift screens. Each public method reads the session, shop, user and
 * subsidiary ids from UserSessionStore, sends the request through the inherited requestStringData,
 * and parses a 1000 reply with Gson. The what code then carries the outcome: 1000 with the parsed
 * result in obj, 9000 with error text, or 9040 when no session id is stored; any other code from
 * requestStringData is passed through unchanged. The methods block on the network, so the shown
 * tasks call them from doInBackground.
 */
package com.nornevik.promotermobile.gift;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.gift.entity.Gift;
import com.nornevik.promotermobile.gift.entity.GiftForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryResult;
import com.nornevik.promotermobile.gift.entity.GiftResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.util.List;

public final class GiftRequestService extends HttpHelper{

	/**
	 * Used only to look up UserSessionStore; the shown tasks pass the application context.
	 */
	private Context context;

	public GiftRequestService(Context context) {
		this.context = context;
	}

	/**
	 * Returns the Message consumed by GiftListQueryTask; the form's dates are appended as they
	 * are, with no URL encoding.
	 */
	public Message queryGiftList(GiftQueryForm form) {
		// This Message is returned only when the session is missing; otherwise it is replaced by
		// the one requestStringData returns.
		Message message = new Message();

		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		String shopId = UserSessionStore.getInstance(context).getUserInfo().getShopId();
		String userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		String subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();

		// 如果会话未过期
		if (sessionId.length() > 0) {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=listPromoterGiftSearch");
			sb.append("&sessionId=").append(sessionId);
			sb.append("&shopId=").append(shopId);
			sb.append("&userId=").append(userId);
			sb.append("&fromDate=").append(form.getFromDate());
			sb.append("&toDate=").append(form.getToDate());
			sb.append("&subsidiaryId=").append(subsidiaryId);

			message = super.requestStringData("https://mobile.service.example/promotermobile.do", sb.toString());

			// Only a 1000 reply is parsed; other codes from requestStringData keep their own what
			// and obj.
			if (message.what == 1000) {
				String data = (String) message.obj;

				// 准备解析数据包
				try {
					GiftQueryResult giftQueryResult = new Gson().fromJson(data, GiftQueryResult.class);

					String msgStr = "";

					// 如果服务器返回错误信息
					if (!giftQueryResult.isResult()) {
						List<MsgMap> msgs = giftQueryResult.getMsg();

						for (MsgMap item : msgs) {
							// Each server message becomes one line; e.g. values x and y give
							// "x\ny\n".
							msgStr += item.getValue() + "\n";
						}
						message.what = 9000;
						message.obj = msgStr;
					} else {
						message.what = 1000;
						message.obj = giftQueryResult;
					}
				} catch (Exception ex) {
					// Any parse failure, including a null msg list on an error reply, ends up as
					// 9000 with a fixed message.
					Log.e("login result parse", ex.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}

		} else {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		}

		return message;
	}

	/**
	 * Same flow as queryGiftList but with method listPromoterGiftDetail; its result goes to
	 * GiftDetailQueryTask.
	 */
	public Message queryGiftDetail(GiftQueryForm form) {
		Message message = new Message();

		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		String shopId = UserSessionStore.getInstance(context).getUserInfo().getShopId();
		String userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		String subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();

		// 如果会话未过期
		if (sessionId.length() > 0) {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=listPromoterGiftDetail");
			sb.append("&sessionId=").append(sessionId);
			sb.append("&shopId=").append(shopId);
			sb.append("&userId=").append(userId);
			sb.append("&fromDate=").append(form.getFromDate());
			sb.append("&toDate=").append(form.getToDate());
			sb.append("&subsidiaryId=").append(subsidiaryId);

			message = super.requestStringData("https://mobile.service.example/promotermobile.do", sb.toString());

			if (message.what == 1000) {
				String data = (String) message.obj;

				// 准备解析数据包
				try {
					GiftQueryResult giftQueryResult = new Gson().fromJson(data, GiftQueryResult.class);

					String msgStr = "";

					// 如果服务器返回错误信息
					if (!giftQueryResult.isResult()) {
						List<MsgMap> msgs = giftQueryResult.getMsg();

						for (MsgMap item : msgs) {
							msgStr += item.getValue() + "\n";
						}
						message.what = 9000;
						message.obj = msgStr;
					} else {
						message.what = 1000;
						message.obj = giftQueryResult;
					}
				} catch (Exception ex) {
					Log.e("login result parse", ex.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}

		} else {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		}

		return message;
	}

	/**
	 * Posts one gift record with insertPromoterGift and, on success, returns a GiftResult in obj
	 * for SubmitGiftTask.
	 */
	public Message submitGift(GiftForm form) {
		Message message = new Message();

		String sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		String shopId = UserSessionStore.getInstance(context).getUserInfo().getShopId();
		String userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		String subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();

		// 如果会话未过期
		if (sessionId.length() > 0) {
			String yy = form.getPromotionYY();
			String degree = form.getPromotionDegree();
			String date = form.getPromotionYMD();
			String type = form.getPromoterGiftType();
			String ids = form.getPrmatIdAll();
			List<Gift> list = form.getGiftlist();

			StringBuffer sb = new StringBuffer("");
			sb.append("m=insertPromoterGift");
			sb.append("&sessionId=").append(sessionId);

			// These parameters are joined by string concatenation, so a null form field is sent as
			// the text null.
			sb.append("&promotionYMD=" + date);
			sb.append("&userId=" + userId);
			sb.append("&promoterGiftType=" + type);

			sb.append("&promotionYY=" + yy);
			sb.append("&promotionDegree=" + degree);
			// This parameter name starts with a capital S, unlike the one in the query requests.
			sb.append("&SubsidiaryId=" + subsidiaryId);

			sb.append("&shopId=" + shopId);
			sb.append("&prmatIdAll=" + ids);

			// Each gift adds one pair keyed by its prmatId with its quantity as the value; e.g.
			// prmatId 17 with qty 3 appends &17=3.
			for (int i = 0; i < list.size(); i++) {
				Gift item = list.get(i);
				sb.append("&" + item.getPrmatId() + "=" + item.getQty());
			}

			message = super.requestStringData("https://mobile.service.example/promotermobile.do", sb.toString());

			if (message.what == 1000) {
				String data = (String) message.obj;

				// 准备解析数据包
				try {
					GiftResult giftResult = new Gson().fromJson(data, GiftResult.class);

					String msgStr = "";

					// 如果服务器返回错误信息
					if (!giftResult.isResult()) {
						List<MsgMap> msgs = giftResult.getMsg();

						for (MsgMap item : msgs) {
							msgStr += item.getValue() + "\n";
						}
						message.what = 9000;
						message.obj = msgStr;
					} else {
						message.what = 1000;
						message.obj = giftResult;
					}
				} catch (Exception ex) {
					Log.e("login result parse", ex.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		} else {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		}

		return message;
	}

}
