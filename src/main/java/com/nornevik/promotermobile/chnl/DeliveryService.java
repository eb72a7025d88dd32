/*
 * Client for the delivery functions of the channel server, plus the local SQLite table of IMEIs
 * waiting for upload. Each remote call checks the session id captured at construction and sends a
 * request through the inherited requestStringData. It maps the reply into a Message: 9040 with a
 * login-timeout text when there is no session, 1000 with a parsed Gson result, 9000 with a message
 * string when the server reports failure or the body cannot be parsed, or otherwise whatever
 * requestStringData returned. The local methods read, replace and delete the current user's rows
 * of HI_DELIVERY_IMEI_INFO, and submitImeis uploads those rows.
 */
package com.nornevik.promotermobile.chnl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryACTResult;
import com.nornevik.promotermobile.chnl.result.DeliveryDetailListResult;
import com.nornevik.promotermobile.chnl.result.DeliveryIMEIData;
import com.nornevik.promotermobile.chnl.result.DeliveryIMEIDataResult;
import com.nornevik.promotermobile.chnl.result.DeliveryListResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class DeliveryService extends HttpHelper {
	private Context context;
	/**
	 * Both ids are read once in the constructor, so an instance keeps using the session that was
	 * current when it was built.
	 */
	private String sessionId;
	private String userId;

	public DeliveryService(Context c) {
		this.context = c;
		this.sessionId = UserSessionStore.getInstance(this.context)
				.getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(this.context).getUserInfo()
				.getUserId();
	}

	/**
	 * Fetches the delivery list. The search form is serialized to JSON, passed through
	 * StringUtils.encodeParam, URL-encoded with the platform default charset and sent as the keys
	 * parameter.
	 */
	public final Message queryDeliveryList(DeliverySearchForm x) {
		Message m = new Message();
		// With an empty session id, no request is made and the caller gets 9040 with a text asking
		// the user to log in again.
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			Gson gson = new Gson();
			String j = gson.toJson(x);
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=getDeliveryList")
									.append("&sessionId=" + this.sessionId)
									.append("&keys="
											+ URLEncoder.encode(StringUtils
													.encodeParam(j))).toString());
			// Only a 1000 reply holds a response body string to parse; other codes from
			// requestStringData pass through unchanged.
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					DeliveryListResult result = gson.fromJson(s,
							DeliveryListResult.class);
					String msg = "";
					// When the server flags failure, every message value gets a trailing newline
					// and the values are joined, e.g. messages "A" and "B" become "A", newline,
					// "B", newline; the result is returned as 9000.
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}

	/**
	 * Fetches the serial numbers available for a delivery. Unlike the JSON-based calls, it sends
	 * keyword (URL-encoded), pageNo and rows as separate plain parameters, and it parses the reply
	 * as DeliveryDetailListResult.
	 */
	public final Message querySerialList(DeliverySearchForm x) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=getSerialListForDelivery")
									.append("&sessionId=" + this.sessionId)
									.append("&keyword="
											+ URLEncoder.encode(x.getKeyword()))
									.append("&pageNo=" + x.getPageNo())
									.append("&rows=" + x.getRows()).toString());
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					DeliveryDetailListResult result = new Gson()
							.fromJson(s, DeliveryDetailListResult.class);
					String msg = "";
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}

	/**
	 * Same flow as queryDeliveryList, but with method getDeliveryDetailList and a
	 * DeliveryDetailListResult reply; DeliveryDetailLoadTask runs it.
	 */
	public final Message queryDeliveryDetailList(DeliverySearchForm x) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			Gson gson = new Gson();
			String j = gson.toJson(x);
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=getDeliveryDetailList")
									.append("&sessionId=" + this.sessionId)
									.append("&keys="
											+ URLEncoder.encode(StringUtils
													.encodeParam(j))).toString());
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					DeliveryDetailListResult result = gson
							.fromJson(s, DeliveryDetailListResult.class);
					String msg = "";
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}

	/**
	 * Deletes one delivery IMEI on the server; on a 1000 reply it also removes the matching local
	 * row for the form's shop id and IMEI.
	 */
	public final Message deleteDeliveryImei(DeliverySearchForm x) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			Gson gson = new Gson();
			String j = gson.toJson(x);
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=delDeliveryIMEIData")
									.append("&sessionId=" + this.sessionId)
									.append("&keys="
											+ URLEncoder.encode(StringUtils
													.encodeParam(j))).toString());
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					// The local delete happens before the reply is parsed, so the row is gone even
					// when the server then reports failure or the body cannot be parsed;
					// deleteLocalImei handles its own errors.
					deleteLocalImei(x.getShopId(), x.getImei());
					DeliveryACTResult result = gson.fromJson(s,
							DeliveryACTResult.class);
					String msg = "";
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}

	/**
	 * Confirms the deliveries described by the form, using the shared JSON keys encoding and a
	 * DeliveryACTResult reply.
	 */
	public final Message confirmDeliveries(DeliverySearchForm x) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			Gson gson = new Gson();
			String j = gson.toJson(x);
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=confirmDeliveryDatas")
									.append("&sessionId=" + this.sessionId)
									.append("&keys="
											+ URLEncoder.encode(StringUtils
													.encodeParam(j))).toString());
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					DeliveryACTResult result = gson.fromJson(s,
							DeliveryACTResult.class);
					String msg = "";
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}

	/**
	 * Reads the current user's locally stored IMEIs for one shop and numbers them 1, 2, 3 in
	 * cursor order; the query has no ORDER BY, so that order is whatever SQLite returns.
	 */
	public final List<DeliveryIMEIData> loadLocalImeis(String shopId) {
		List<DeliveryIMEIData> list = new ArrayList<>();
		int curr = 1;
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(this.context);
		// On any error the rows collected so far are returned, so the result is never null but may
		// be partial or empty.
		try {
			db = ph.getReadableDatabase();
			Cursor c = db
					.rawQuery(
							"SELECT IMEI, UPLOAD_RESULT FROM HI_DELIVERY_IMEI_INFO WHERE SHOP_ID=? AND USER_ID=?",
							new String[] { shopId, this.userId });
			while (c.moveToNext()) {
				DeliveryIMEIData info = new DeliveryIMEIData();
				info.setNo(String.valueOf(curr));
				info.setImei(c.getString(c.getColumnIndex("IMEI")));
				info.setResult(c.getString(c
						.getColumnIndex("UPLOAD_RESULT")));
				list.add(info);
				curr++;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// db stays null if opening failed, so the close is guarded.
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Removes the row for this shop, IMEI and the current user; errors are printed and not
	 * reported to the caller.
	 */
	public final void deleteLocalImei(String shopId, String imei) {
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(this.context);
		try {
			db = ph.getReadableDatabase();
			db.delete("HI_DELIVERY_IMEI_INFO",
					"SHOP_ID=? AND USER_ID=? AND IMEI=?", new String[] {
							shopId, this.userId, imei });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Stores an IMEI for a shop and the current user, stamped with the current time as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	public final boolean saveLocalImei(String shopId, String imei) {
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(this.context);
		ContentValues values = new ContentValues();
		values.put("IMEI", imei);
		values.put("SHOP_ID", shopId);
		values.put("USER_ID", this.userId);
		values.put("REGIST_DATE", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		boolean result = true;
		try {
			db = ph.getReadableDatabase();
			// Running the delete and then the insert in one transaction keeps one row per shop,
			// user and IMEI from this method. Saving the same IMEI again replaces the earlier row,
			// with a new REGIST_DATE.
			db.beginTransaction();
			db.delete("HI_DELIVERY_IMEI_INFO",
					"SHOP_ID=? AND USER_ID=? AND IMEI=?", new String[] {
							shopId, this.userId, imei });
			db.insert("HI_DELIVERY_IMEI_INFO", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
		} finally {
			values.clear();
			// endTransaction is reached only when the database was opened, since beginTransaction
			// follows getReadableDatabase.
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return result;
	}

	/**
	 * Uploads every local IMEI row for shopCd as a JSON array in the datas parameter, together
	 * with shopCD, and parses the reply as DeliveryIMEIDataResult.
	 */
	public final Message submitImeis(String shopCd) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			List<DeliveryIMEIData> list = loadLocalImeis(shopCd);
			// No rows means no request: the caller gets 8888 with a null obj.
			if ((list != null) && (list.size() > 0)) {
				Gson gson = new Gson();
				String d = gson.toJson(list);
				m = super
						.requestStringData(
								"https://mobile.channel.example/channelmobile",
								new StringBuffer("")
										.append("m=submitDeliveryIMEIDatas")
										.append("&sessionId=" + this.sessionId)
										.append("&shopCD=" + shopCd)
										.append("&datas="
												+ URLEncoder.encode(StringUtils
														.encodeParam(d))).toString());
				if (m.what == 1000) {
					String s = (String) m.obj;
					try {
						DeliveryIMEIDataResult result = gson
								.fromJson(s, DeliveryIMEIDataResult.class);
						String msg = "";
						if (!result.isResult()) {
							for (MsgMap map : result.getMsg()) {
								msg = new StringBuilder(String.valueOf(msg))
										.append(map.getValue()).append("\n")
										.toString();
							}
							m.what = 9000;
							m.obj = msg;
							return m;
						}
						m.what = 1000;
						m.obj = result;
					} catch (Exception e) {
						m.what = 9000;
						m.obj = "结果不能解析";
					}
				}
			} else {
				m.what = 8888;
				m.obj = null;
			}
		}
		return m;
	}

	/**
	 * Cancels the delivery document that the form's getDoNO gives as the docNo parameter. No JSON
	 * is sent; Gson is used only to parse the DeliveryACTResult reply.
	 */
	public final Message cancelDeliveries(DeliverySearchForm x) {
		Message m = new Message();
		if (this.sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			Gson gson = new Gson();
			m = super
					.requestStringData(
							"https://mobile.channel.example/channelmobile",
							new StringBuffer("")
									.append("m=cancelDeliveryDatas")
									.append("&sessionId=" + this.sessionId)
									.append("&docNo=" + x.getDoNO()).toString());
			if (m.what == 1000) {
				String s = (String) m.obj;
				try {
					DeliveryACTResult result = gson.fromJson(s,
							DeliveryACTResult.class);
					String msg = "";
					if (!result.isResult()) {
						for (MsgMap map : result.getMsg()) {
							msg = new StringBuilder(String.valueOf(msg))
									.append(map.getValue()).append("\n")
									.toString();
						}
						m.what = 9000;
						m.obj = msg;
						return m;
					}
					m.what = 1000;
					m.obj = result;
				} catch (Exception e) {
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return m;
	}
}
