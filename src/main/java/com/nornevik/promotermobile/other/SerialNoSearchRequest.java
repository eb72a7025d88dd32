/*
 * Looks up a serial no on the server for the logged-in session and returns the outcome as a
 * Message. An empty session id gives code 9040 with a re-login text. Otherwise the reply from
 * requestStringData is parsed when its code is 1000: a failed result becomes 9000 with its joined
 * error texts, and a successful one stays 1000 with the parsed SerialNoInfoResult.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.other.entity.SerialNoInfoResult;
import com.nornevik.promotermobile.other.entity.SerialNoSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Iterator;

/**
 * Serial no search service class
 */
public final class SerialNoSearchRequest extends HttpHelper {

	/**
	 * current activity context
	 */
	private Context context;
	
	public SerialNoSearchRequest(Context context) {
		this.context = context;
	}
	
	/**
	 * search the serial no information
	 * @param form serial no search criteria
	 * @return search result
	 */
	public final Message searchSerialNo(SerialNoSearchForm form) {
		
		Message msg = new Message();
		String sessionId = UserSessionStore.getInstance(this.context).
			getUserInfo().getSessionId();
		
		// An empty session id skips the request entirely.
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			// search the serial no from mobile.mcs according the specified
			// product id and serial no
			StringBuffer paramsBuffer = new StringBuffer("");
			paramsBuffer.append("m=getSerialNoInfo");			
			paramsBuffer.append("&sessionId=" + sessionId);
			paramsBuffer.append("&productId=" + form.getProductId());
			// Only the serial no goes through StringUtils.encodeValue; the product id and session
			// id are appended as they are.
			paramsBuffer.append("&serialNo=" + StringUtils.encodeValue(form.getSerialNo(), ""));
		
			msg = super.requestStringData("https://m.promoter-portal.example/mobile.mcs", 
					paramsBuffer.toString());
		
			// Any code other than 1000 is returned with its obj unchanged, without parsing.
			if (msg.what == 1000) {
				String orignalResult = (String) msg.obj;
			
				try {
					Gson gson = new Gson();
				
					SerialNoInfoResult parsedResult = gson.fromJson(orignalResult, 
							SerialNoInfoResult.class);
				
					String errorMessages = "";
					if (!parsedResult.isResult()) {
						// failed search
						for (Iterator<MsgMap> iter = parsedResult.getMsg().iterator(); iter.hasNext();) {
							MsgMap mm = iter.next();
							// Every value gets a trailing newline, so the messages "A" and "B"
							// give "A\nB\n".
							errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(
								mm.getValue()).append("\n").toString();
						}
			
						msg.what = 9000;
						msg.obj = errorMessages;
					} else {
						// keep the search form in the result
						parsedResult.setSerialNoSearchForm(form);
						
						// successful search
						msg.what = 1000;
						msg.obj = parsedResult;
					}
				} catch(Exception e) {
					Log.e("login result parse", e.getMessage());
				
					// Any exception thrown while parsing or reading the result, such as a null
					// result, ends here as 9000 with a cannot-parse text.
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}
}
