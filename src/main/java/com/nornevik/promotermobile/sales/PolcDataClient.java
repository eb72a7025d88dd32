/*
 * Builds form-encoded POST bodies for four server list queries, sends each through the inherited
 * requestStringData, and turns the reply into a Message whose what/obj pair the calling AsyncTask
 * inspects. The constructor copies the session id and other user fields from UserSessionStore
 * once, so a client carries the session as it was when the client was created. Every search method
 * takes the same path. An empty session id short-circuits to code 9040 with a login-timeout text.
 * Otherwise a reply with code 1000 is parsed by Gson into PolcDataInfoResult and becomes either
 * code 1000 with that object or code 9000 with a String, and any other code from requestStringData
 * is returned as it came.
 */
package com.nornevik.promotermobile.sales;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.sales.entity.PolcDataInfoResult;
import com.nornevik.promotermobile.sales.entity.PolcSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.util.List;

/**
 * Instances are built by the list tasks inside doInBackground, so these reads and the network call
 * happen off the UI thread.
 */
public final class PolcDataClient extends HttpHelper {
	private Context context;
	private String userId;
	private String sessionId;
	private String sysType;
	private String officeId;
	private String subsidiaryId;
	
	/**
	 * The session id must be non-null here, because each search method calls sessionId.length()
	 * without a null check.
	 */
	public PolcDataClient(Context context) {
		this.context = context;
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		this.sysType = UserSessionStore.getInstance(context).getUserInfo().getSysType();
		this.officeId = UserSessionStore.getInstance(context).getUserInfo().getOfficeId();
		this.subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();
	}
	
	/**
	 * Queries the main list filtered by base year-month, product id and item number; pageNo and
	 * pageSize are sent as the pageNo and rows parameters.
	 */
	public final Message searchPolcList(PolcSearchForm form, int pageNo, int pageSize) {
		Message msg = new Message();
		
		// length() <= 0 is true only for the empty string, and in that case no request is sent at
		// all.
		if(sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			// Form values are appended as they are, so a getter that returns null shows up in the
			// body as the text null.
			StringBuffer postData = new StringBuffer(""); 
			postData.append("m=listPolcData");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(pageSize);
			
			// baseYm is expected already in the server's yyyyMM form, which PolcListTask produces
			// from the yyyy-MM edit text.
			postData.append("&baseYm=").append(form.getBaseYm());
			postData.append("&productId=").append(form.getProductId());
			postData.append("&itemNo=").append(form.getItemNo());
			
			// the session id is masked in the log
			Log.d("PostData", postData.toString().replace(sessionId, "***"));
			
			// The Message from requestStringData replaces the local one, so a non-1000 code and
			// its obj pass straight back to the caller.
			msg = super.requestStringData("https://m.sales-portal.example/mobile.mcs", postData.toString());
			if(msg.what == 1000) {
				// Code 1000 is the only case where obj is treated as the raw response text.
				String result = (String) msg.obj; 
				Log.d("List Polc Result", result);
				
				Gson gson = new Gson();
				try {
					// Gson returns null for an empty body instead of throwing.
					PolcDataInfoResult list = gson.fromJson(result, PolcDataInfoResult.class);
					// Turning null into a JsonSyntaxException sends an empty reply down the same
					// parse-failure path as malformed JSON.
					if(list == null) {
						throw new JsonSyntaxException("empty result");
					}
					// isResult() is the server's own success flag inside a well-formed reply,
					// separate from the transport code 1000.
					if(list.isResult()) { 
						msg.what = 1000;
						msg.obj = list;
					} else {
						List<MsgMap> errList = list.getMsg();
						String errMsg = "";
						// Messages are joined with no separator, so values A and B give AB, and an
						// empty list gives an empty string under code 9000.
						for(MsgMap m : errList) {
							errMsg += m.getValue();
						}
						
						msg.what = 9000;
						msg.obj = errMsg;
					}
				} catch (JsonSyntaxException e) { 
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				} 
			}
		}
		
		return msg;
	}
	
	/**
	 * Same flow as searchPolcList, but it calls listPolcJiaBaoSubData and filters only by polcId;
	 * the reply is parsed into the same PolcDataInfoResult type.
	 */
	public final Message searchJiaBaoSubList(PolcSearchForm form, int pageNo, int pageSize) {
		Message msg = new Message();
		
		if(sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			StringBuffer postData = new StringBuffer(""); 
			postData.append("m=listPolcJiaBaoSubData");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(pageSize);
			
			// PolcSubListTask fills polcId from the first underscore-separated part of the sub
			// screen's key extra.
			postData.append("&polcId=").append(form.getPolcId());	
			
			// the session id is masked in the log
			Log.d("PostData", postData.toString().replace(sessionId, "***"));
			
			msg = super.requestStringData("https://m.sales-portal.example/mobile.mcs", postData.toString());
			if(msg.what == 1000) {
				String result = (String) msg.obj; 
				Log.d("List Polc Result", result);
				
				Gson gson = new Gson();
				try {
					PolcDataInfoResult list = gson.fromJson(result, PolcDataInfoResult.class);
					if(list == null) {
						throw new JsonSyntaxException("empty result");
					}
					if(list.isResult()) { 
						msg.what = 1000;
						msg.obj = list;
					} else {
						List<MsgMap> errList = list.getMsg();
						String errMsg = "";
						for(MsgMap m : errList) {
							errMsg += m.getValue();
						}
						
						msg.what = 9000;
						msg.obj = errMsg;
					}
				} catch (JsonSyntaxException e) { 
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				} 
			}
		}
		
		return msg;
	}
	
	/**
	 * Same flow again, calling listPolcZheRangSubData with polcId as the only filter.
	 */
	public final Message searchZheRangSubList(PolcSearchForm form, int pageNo, int pageSize) {
		Message msg = new Message();
		
		if(sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			StringBuffer postData = new StringBuffer(""); 
			postData.append("m=listPolcZheRangSubData");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(pageSize);
			
			postData.append("&polcId=").append(form.getPolcId());	
			
			// the session id is masked in the log
			Log.d("PostData", postData.toString().replace(sessionId, "***"));
			
			msg = super.requestStringData("https://m.sales-portal.example/mobile.mcs", postData.toString());
			if(msg.what == 1000) {
				String result = (String) msg.obj; 
				Log.d("List Polc Result", result);
				
				Gson gson = new Gson();
				try {
					PolcDataInfoResult list = gson.fromJson(result, PolcDataInfoResult.class);
					if(list == null) {
						throw new JsonSyntaxException("empty result");
					}
					if(list.isResult()) { 
						msg.what = 1000;
						msg.obj = list;
					} else {
						List<MsgMap> errList = list.getMsg();
						String errMsg = "";
						for(MsgMap m : errList) {
							errMsg += m.getValue();
						}
						
						msg.what = 9000;
						msg.obj = errMsg;
					}
				} catch (JsonSyntaxException e) { 
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				} 
			}
		}
		
		return msg;
	}
	
	/**
	 * Same flow again, calling listPolcPrSubData with polcId as the only filter.
	 */
	public final Message searchPrSubList(PolcSearchForm form, int pageNo, int pageSize) {
		Message msg = new Message();
		
		if(sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!"; 
		} else {
			StringBuffer postData = new StringBuffer(""); 
			postData.append("m=listPolcPrSubData");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(pageSize);
			
			postData.append("&polcId=").append(form.getPolcId());	
			
			// the session id is masked in the log
			Log.d("PostData", postData.toString().replace(sessionId, "***"));
			
			msg = super.requestStringData("https://m.sales-portal.example/mobile.mcs", postData.toString());
			if(msg.what == 1000) {
				String result = (String) msg.obj; 
				Log.d("List Polc Result", result);
				
				Gson gson = new Gson();
				try {
					PolcDataInfoResult list = gson.fromJson(result, PolcDataInfoResult.class);
					if(list == null) {
						throw new JsonSyntaxException("empty result");
					}
					if(list.isResult()) { 
						msg.what = 1000;
						msg.obj = list;
					} else {
						List<MsgMap> errList = list.getMsg();
						String errMsg = "";
						for(MsgMap m : errList) {
							errMsg += m.getValue();
						}
						
						msg.what = 9000;
						msg.obj = errMsg;
					}
				} catch (JsonSyntaxException e) { 
					Log.e("listOffBalanceAssets result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				} 
			}
		}
		
		return msg;
	}
}
