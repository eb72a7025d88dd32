package com.nornevik.promotermobile.other;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.other.entity.RepairShopListResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.util.Iterator;

/**
 * Requests the repair shops within a map area from the server.
 */
public final class RepairShopSearchRequest extends HttpHelper {

	/**
	 * current app context
	 */
	private Context context;
	
	/**
	 * Read once in the constructor, so a request object keeps the session it was built with.
	 */
	private String sessionId;
	
	public RepairShopSearchRequest(Context context) {
		this.context = context;
		
		sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
	}
	
	/**
	 * list around the repair shops according the coordinates.
	 * @param fromLatitude 4 parameters are all baidu coordinates
	 * @param fromLongitude
	 * @param toLatitude
	 * @param toLongitude
	 * @return a message holding a RepairShopListResult on success, otherwise an error text
	 */
	public final Message searchRepairShopsAround(String fromLatitude, String fromLongitude, 
		String toLatitude, String toLongitude) {
		
		Message msg = new Message();
		// An empty session id returns 9040 with the timeout text and makes no network call.
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			// search the repair shop list from promotermobile.mcs according the specified
			// fromLatitude, fromLongitude, toLatitude, toLongitude
			StringBuffer paramsBuffer = new StringBuffer("");
			// Values are appended without encoding, since the coordinates are plain number
			// strings, e.g. fromLatitude=39.91.
			paramsBuffer.append("m=listRepairShopAround");			
			paramsBuffer.append("&sessionId=" + sessionId);
			paramsBuffer.append("&fromLatitude=" + fromLatitude);
			paramsBuffer.append("&fromLongitude=" + fromLongitude);
			paramsBuffer.append("&toLatitude=" + toLatitude);
			paramsBuffer.append("&toLongitude=" + toLongitude);
		
			// Any code other than 1000 from the helper is returned unchanged.
			msg = super.requestStringData("https://m.promoter-portal.example/promotermobile.mcs", 
					paramsBuffer.toString());
		
			if (msg.what == 1000) {
				String orignalResult = (String) msg.obj;
			
				try {
					Gson gson = new Gson();
				
					RepairShopListResult parsedResult = gson.fromJson(orignalResult, 
							RepairShopListResult.class);
				
					String errorMessages = "";
					if (!parsedResult.isResult()) {
						// failed list around
						for (Iterator<MsgMap> iter = parsedResult.getMsg().iterator(); iter.hasNext();) {
							MsgMap mm = iter.next();
							// Each server message is followed by a newline, so the messages "a"
							// and "b" give "a\nb\n".
							errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(
								mm.getValue()).append("\n").toString();
						}
			
						msg.what = 9000;
						msg.obj = errorMessages;
					} else {
						// successful list around
						msg.what = 1000;
						msg.obj = parsedResult;
					}
				} catch(Exception e) {
					// A body that fails to parse becomes a 9000 result with a fixed text instead
					// of an exception.
					Log.e("login result parse", String.valueOf(e.getMessage()));
				
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}
}
