/*
 * Handles shop PSI item serial numbers both on the server and in the local HI_SHOP_STK_CHK table.
 * fetchItemList and uploadItemSerials post to the remote service through HttpHelper and return a
 * Message whose what and obj follow the same 1000, 9000 and 9040 scheme as PsiDataService. The
 * other methods read, insert, update and delete local rows keyed by shop, the session's user id
 * and serial number. Each database method opens its own PromoterDbHelper connection and closes it
 * before returning, so no connection is shared between calls.
 */
package com.nornevik.promotermobile.psi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemListData;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemListResult;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSERLInfo;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSERLResult;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class PsiItemStore extends HttpHelper {
	private Context context;
	/**
	 * Used as the USER_ID filter and value in every local query here, so these methods never touch
	 * rows stored under another user on the same device.
	 */
	private String userId;
	private String sessionId;

	public PsiItemStore(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
	}

	public Message fetchItemList(ShopPSIItemSearchForm itemSearchForm) {

		Message msg = new Message();

		// With no session id the method answers 9040 and makes no request.
		if (this.sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer strBuf = new StringBuffer("");
			strBuf.append("m=getShopPSIItemList");
			// Shop id and date are concatenated raw, with no URL encoding.
			strBuf.append("&sessionId=" + this.sessionId);
			strBuf.append("&shopID=" + itemSearchForm.getShopID());
			strBuf.append("&baseYMD=" + itemSearchForm.getBaseYMD());

			msg = super.requestStringData("https://m.promoter.example/service",
					strBuf.toString());
			if (msg.what == 1000) {
				String jsonStr = (String) msg.obj;
				try {
					ShopPSIItemListResult result = new Gson().fromJson(jsonStr,
							ShopPSIItemListResult.class);
					if (!result.isResult()) {
						String errorInfo = "";
						for (MsgMap map : result.getMsg()) {
							// Unlike PsiDataService, each server message here ends with a newline,
							// so "A" and "B" give "A\nB\n".
							errorInfo += (map.getValue() + "\n");
						}
						msg.what = 9000;
						msg.obj = errorInfo;
					} else {
						msg.what = 1000;
						msg.obj = result;
					}
				} catch (Exception e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}

	public Message uploadItemSerials(List<ShopPSIItemSERLInfo> serialList) {
		Message msg = new Message();
		if (this.sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer strBuf = new StringBuffer("");
			strBuf.append("m=insertShopPSIItemSERLInfo");
			strBuf.append("&sessionId=" + this.sessionId);

			Gson gson = new Gson();

			// The whole list is sent as one JSON array in the datas field, first passed through
			// StringUtils.escapeJson and then URL-encoded.
			String dataString = gson.toJson(serialList);

			strBuf.append("&datas="
					+ URLEncoder.encode(StringUtils.escapeJson(dataString)));
			msg = super.requestStringData("https://m.promoter.example/service",
					strBuf.toString());
			if (msg.what == 1000) {
				String jsonStr = (String) msg.obj;

				try {
					ShopPSIItemSERLResult result = gson.fromJson(jsonStr, ShopPSIItemSERLResult.class);
					if (!result.isResult()) {
						String errorInfo = "";
						for (MsgMap map : result.getMsg()) {
							errorInfo += (map.getValue() + "\n");
						}
						msg.what = 9000;
						msg.obj = errorInfo;
					} else {
						msg.what = 1000;
						msg.obj = result;
					}
				} catch (Exception e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}

	public List<ShopPSIItemListData> loadLocalItems(String shopID) {
		// Row numbers start at 1 and follow cursor order, so three rows get No values "1", "2" and
		// "3".
		int count = 1;
		List<ShopPSIItemListData> result = new ArrayList<ShopPSIItemListData>();
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase database = null;

		String sql = "SELECT SERL_NO, UPLOAD_RESULT FROM HI_SHOP_STK_CHK WHERE SHOP_ID=? AND USER_ID=?";
		try {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.rawQuery(sql, new String[] { shopID,
					this.userId });
			while (cursor.moveToNext()) {
				ShopPSIItemListData data = new ShopPSIItemListData();
				data.setNo(String.valueOf(count));
				data.setSerlNO(cursor.getString(cursor.getColumnIndex("SERL_NO")));
				data.setResult(cursor.getString(cursor.getColumnIndex("UPLOAD_RESULT")));
				result.add(data);
				count++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return result;
	}

	/**
	 * Removes the row matching shop, current user and serial; errors are only printed, so the
	 * caller gets no signal of failure.
	 */
	public void deleteLocalItem(String serialNo, String shopID) {
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase database = null;

		String deleteSQL = "SHOP_ID=? AND USER_ID=? AND SERL_NO=?";
		String[] args = new String[] { shopID, this.userId, serialNo };
		try {
			database = dbHelper.getReadableDatabase();
			database.delete("HI_SHOP_STK_CHK", deleteSQL, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	public void updateUploadResult(String serialNo, String uploadResult,
			String shopID) {
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase database = null;

		String updateSQL = "SHOP_ID=? AND USER_ID=? AND SERL_NO=?";
		String[] args = new String[] { shopID, this.userId, serialNo };
		ContentValues values = new ContentValues();
		values.put("UPLOAD_RESULT", uploadResult);
		// The update runs in a transaction; if it throws, setTransactionSuccessful is skipped and
		// endTransaction in finally rolls it back.
		try {
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			database.update("HI_SHOP_STK_CHK", values, updateSQL, args);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// The early return still runs the finally block, so the database is closed on failure
			// too.
			return;
		} finally {
			values.clear();
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Inserts one serial for the shop and current user, stamped with the current time as
	 * REGIST_DATE.
	 */
	public boolean saveLocalItem(ShopPSIItemSERLInfo info) {
		boolean result = true;
		SQLiteDatabase database = null;
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		ContentValues values = new ContentValues();
		values.put("SERL_NO", info.getSerlNO());
		values.put("SHOP_ID", info.getShopID());
		values.put("USER_ID", this.userId);
		values.put("REGIST_DATE", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		try {
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			database.insert("HI_SHOP_STK_CHK", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// false is returned only when something throws; otherwise the result stays true.
			result = false;
		} finally {
			values.clear();
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return result;
	}
}
