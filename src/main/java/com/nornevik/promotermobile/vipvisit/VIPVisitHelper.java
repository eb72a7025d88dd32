/*
 * Wraps one remote endpoint for store visits: each network method builds a form body whose m
 * parameter names the server operation, posts it through the inherited requestStringData, and
 * turns the JSON reply into an android.os.Message. In every network method a what of 1000 carries
 * a parsed result object or a fixed text, 9000 carries joined server messages or a parse failure
 * text, and 9040 is returned before any request when the session id is empty; any other code from
 * the HTTP layer is passed back unchanged. Session id, user id and auth number are read once from
 * UserSessionStore in the constructor, so a helper built before a fresh login keeps the old
 * values. Alongside, a local SQLite table HI_SR_IMEI_SCAN, keyed by plan date, shop, user and
 * serial number, holds scanned IMEIs that addLocalIMEIDatas fills, updateLocalIMEIData marks and
 * submitStockIMEIDatas reads back and uploads in one request.
 */
package com.nornevik.promotermobile.vipvisit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkResult;
import com.nornevik.promotermobile.vipvisit.entity.ShopMKTPSIByFOTAResult;
import com.nornevik.promotermobile.vipvisit.entity.UserDashboardResult;
import com.nornevik.promotermobile.vipvisit.entity.VIPVisitPlanResult;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyDTO;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyForm;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKDTO;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKData;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKForm;
import com.nornevik.promotermobile.vipvisit.entity.VisitTaskList;
import com.nornevik.promotermobile.vipvisit.entity.VisitTaskListResult;
import com.nornevik.promotermobile.vipvisit.entity.VistPriceSurveyResult;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VIPVisitHelper extends HttpHelper{
	
	/**
	 * Every request in this class posts to this single address; only the m parameter in the body
	 * selects the server operation.
	 */
	static final String URL = "https://m.vendor.example/supervisor.mcs";
	
	/**
	 * Used by checkWork to reach UserSessionStore and by the local-table methods to open a new
	 * PromoterDbHelper on each call.
	 */
	private Context context;
	
	/**
	 * Sent as the sessionId field of every request body; an empty value is the only login check
	 * made before a request, and debug logs mask it with asterisks.
	 */
	private String sessionId;
	/**
	 * Used only in the local IMEI table as USER_ID, so rows scanned by different users on the same
	 * device for the same shop and date stay separate.
	 */
	private String userId;
	private String authNo;
	
	/**
	 * Copies the three session values at construction; later calls never re-read UserSessionStore
	 * for them.
	 */
	public  VIPVisitHelper(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		this.authNo = UserSessionStore.getInstance(context).getUserInfo().getAuthNo();
	}
	
	/**
	 * Reports attendance: posts the detail under m=checkWork and, on a positive reply, stores the
	 * server's returned detail in the session store rather than the one passed in.
	 */
	public Message checkWork(CheckWorkDetail checkWorkDetail){
		Message retMsg = new Message();
		// A user whose stored session id is empty gets code 9040 with a re-login prompt and no
		// network call is made.
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		// The detail travels as JSON, passed through StringUtils.encodeParam and then URLEncoder
		// so that its quotes, braces and ampersands cannot break the form body.
		String detailStr = gson.toJson(checkWorkDetail);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=checkWork");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&checkWork=").append(URLEncoder.encode(StringUtils.encodeParam(detailStr)));
		// Debug output replaces every occurrence of the session id with asterisks so the raw id
		// does not reach the log.
		Log.d("PostData", postDate.toString().replace(this.sessionId, "***"));
		// The returned Message replaces the local one; only what == 1000 means obj holds the reply
		// text, and every other code returns to the caller as is.
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				CheckWorkResult checkWorkResult = gson.fromJson(result, CheckWorkResult.class);
				String msgVal = "";
				// On a negative reply the server messages are concatenated with no separator, so
				// values "A" and "B" give the text "AB" under code 9000.
				if (!checkWorkResult.isResult()) {
					ArrayList<MsgMap> msgs = checkWorkResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue();
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					// 保存打卡信息到全局session
					UserSessionStore.getInstance(context).saveCheckWorkDetail(checkWorkResult.getCheckWorkDetail());
					// 打卡成功
					retMsg.what = 1000;
					// The caller receives only this fixed success text; the parsed result is not
					// returned, and the check-in detail is reachable afterwards through
					// UserSessionStore.
					retMsg.obj = "打卡成功";
				}
			}catch(JsonSyntaxException e){
				// Only JsonSyntaxException is caught here, so a malformed reply becomes 9000 with
				// a parse-failure text while other runtime exceptions reach the caller.
				Log.e("checkWork result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Sends the same CheckWorkDetail payload under m=startVisit and reads the reply as
	 * CheckWorkResult, but nothing is saved to the session; success yields a fixed text, not the
	 * parsed object.
	 */
	public Message startVisit(CheckWorkDetail checkWorkDetail){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		String detailStr = gson.toJson(checkWorkDetail);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=startVisit");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&startVisit=").append(URLEncoder.encode(StringUtils.encodeParam(detailStr)));
		Log.d("PostData", postDate.toString().replace(this.sessionId, "***"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				CheckWorkResult checkWorkResult = gson.fromJson(result, CheckWorkResult.class);
				String msgVal = "";
				if (!checkWorkResult.isResult()) {
					ArrayList<MsgMap> msgs = checkWorkResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue();
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					// 进入任务列表
					retMsg.what = 1000;
					retMsg.obj = "进入任务列表";
				}
			}catch(JsonSyntaxException e){
				Log.e("checkWork result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Fetches the task list for one shop and visit day taken from the form; on success obj is the
	 * whole VisitTaskListResult.
	 */
	public Message getvisitTaskList(VisitTaskList visitTaskList){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=getvisitTaskList");
		// These values are appended as they are, without URL encoding, so shop id and date must
		// already be safe inside a form body.
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+visitTaskList.getShopId());
		postDate.append("&visitYmd="+visitTaskList.getVisitYmd());
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				Gson gson = new Gson();
				VisitTaskListResult visitTaskListResult = gson.fromJson(result,VisitTaskListResult.class);
				if (!visitTaskListResult.isResult()) {
					ArrayList<MsgMap> msgs = visitTaskListResult.getMsg();
					for (MsgMap msg : msgs) {
						// Here each server message is followed by a newline, so "A" and "B" give
						// "A\nB\n", unlike the joined texts in checkWork and startVisit.
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = visitTaskListResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Requests market stock figures for one shop, always dated today via the device clock in
	 * yyyyMMdd form.
	 */
	public Message getShopMKTPsiList(String shopId){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=getShopMKTPsiList");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		postDate.append("&psiYmd="+DateUtil.formatNow("yyyyMMdd"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				Gson gson = new Gson();
				ShopMKTPSIByFOTAResult visitPsiListResult = gson.fromJson(result,ShopMKTPSIByFOTAResult.class);
				if (!visitPsiListResult.isResult()) {
					ArrayList<MsgMap> msgs = visitPsiListResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = visitPsiListResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Same request and reply type as getShopMKTPsiList, narrowed by mktName; mktName is appended
	 * unencoded, so names with spaces or ampersands change the body.
	 */
	public Message getShopItemPsiList(String shopId,String mktName){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=getShopItemPsiList");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		postDate.append("&mktName="+mktName);
		postDate.append("&psiYmd="+DateUtil.formatNow("yyyyMMdd"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				Gson gson = new Gson();
				ShopMKTPSIByFOTAResult visitPsiListResult = gson.fromJson(result,ShopMKTPSIByFOTAResult.class);
				if (!visitPsiListResult.isResult()) {
					ArrayList<MsgMap> msgs = visitPsiListResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = visitPsiListResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Checks the user out of a shop: both the visit day and the checkout timestamp come from the
	 * device clock at call time, so a checkout sent after midnight carries the new day.
	 */
	public Message visitCheckOut(String shopId){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=visitCheckOut");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		postDate.append("&visitYmd="+DateUtil.formatNow("yyyyMMdd"));
		postDate.append("&checkOutDate="+DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				Gson gson = new Gson();
				// The checkout reply is read with the task-list result type, and on success that
				// object is returned in obj.
				VisitTaskListResult visitTaskListResult = gson.fromJson(result,VisitTaskListResult.class);
				if (!visitTaskListResult.isResult()) {
					ArrayList<MsgMap> msgs = visitTaskListResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = visitTaskListResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Lists VIP visit plans for the session user; the only parameter besides the operation is the
	 * session id.
	 */
	public Message listVisitPlans(){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=listVIPVisitPlan");
		postDate.append("&sessionId=").append(this.sessionId);
		Log.d("PostData", postDate.toString().replace(this.sessionId, "***"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				VIPVisitPlanResult visitPlanResult = gson.fromJson(result, VIPVisitPlanResult.class);
				String msgVal = "";
				if (!visitPlanResult.isResult()) {
					ArrayList<MsgMap> msgs = visitPlanResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue();
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					// 获取成功
					retMsg.what = 1000;
					retMsg.obj = visitPlanResult;
				}
			}catch(JsonSyntaxException e){
				Log.e("checkWork result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Adds one shop to a VIP visit plan, sending it as encoded JSON; the reply is parsed as
	 * VIPVisitPlanResult and returned whole on success.
	 */
	public Message insertVIPVisitPlans(VisitPlanShop planShop){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		String shopStr = gson.toJson(planShop);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=insertVIPVisitPlanShop");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&visitPlanShop=").append(URLEncoder.encode(StringUtils.encodeParam(shopStr)));
		Log.d("PostData", postDate.toString().replace(this.sessionId, "***"));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				VIPVisitPlanResult visitPlanResult = gson.fromJson(result, VIPVisitPlanResult.class);
				String msgVal = "";
				if (!visitPlanResult.isResult()) {
					ArrayList<MsgMap> msgs = visitPlanResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue();
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					// 返回值成功
					retMsg.what = 1000;
					retMsg.obj = visitPlanResult;
				}
			}catch(JsonSyntaxException e){
				Log.e("checkWork result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	// 获取价格调查的list
	public Message getVistPriceListData(VisitPriceSurveyForm priceSurveyForm){
		// Sends the price survey form as encoded JSON under the keys field and returns the
		// VistPriceSurveyResult on success; failures join server messages with newlines.
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		//参数类型
		String priceStr = gson.toJson(priceSurveyForm);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=getVistPriceListData");
		postDate.append("&sessionId=").append(this.sessionId);
		// The keys field carries the serialized search form, so field names in
		// VisitPriceSurveyForm must match what the server expects.
		postDate.append("&keys=").append(URLEncoder.encode(StringUtils.encodeParam(priceStr)));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				//返回参数 
				VistPriceSurveyResult vistPriceSurveyResult = gson.fromJson(result, VistPriceSurveyResult.class);
				String msgVal = "";
				if (!vistPriceSurveyResult.isResult()) {
					ArrayList<MsgMap> msgs = vistPriceSurveyResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = vistPriceSurveyResult;
				}
			}catch(Exception e){
				Log.e("login result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Saves price survey input: the DTO goes as encoded JSON in the dto field, and the reply
	 * shares the VistPriceSurveyResult type with the list call.
	 */
	public Message saveVistPriceData(VisitPriceSurveyDTO visitPriceSurveyDTO){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		//参数类型
		String dtoStr = gson.toJson(visitPriceSurveyDTO);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=saveVistPriceData");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&dto=").append(URLEncoder.encode(StringUtils.encodeParam(dtoStr)));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				//返回参数 
				VistPriceSurveyResult vistPriceSurveyResult = gson.fromJson(result, VistPriceSurveyResult.class);
				String msgVal = "";
				if (!vistPriceSurveyResult.isResult()) {
					ArrayList<MsgMap> msgs = vistPriceSurveyResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = vistPriceSurveyResult;
				}
			}catch(Exception e){
				Log.e("login result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Queries stock-check rows with the serialized VisitSTKForm in keys; success returns the
	 * VistSTKResult in obj.
	 */
	public Message getVistSTKListData(VisitSTKForm visitSTKForm){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		//参数类型
		String vistSTKFormStr = gson.toJson(visitSTKForm);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=getVistSTKListData");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&keys=").append(URLEncoder.encode(StringUtils.encodeParam(vistSTKFormStr)));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) { 
			String result = (String)retMsg.obj;
			try {
				//返回参数 
				VistSTKResult vistSTKResult = gson.fromJson(result, VistSTKResult.class);
				String msgVal = "";
				if (!vistSTKResult.isResult()) {
					ArrayList<MsgMap> msgs = vistSTKResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = vistSTKResult;
				}
			}catch(Exception e){
				Log.e("login result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Confirms stock-check data by posting the serialized DTO in the dto field; reply handling
	 * matches getVistSTKListData.
	 */
	public Message confirmVistSTKData(VisitSTKDTO visitSTKDTO){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		//参数类型
		String dtoStr = gson.toJson(visitSTKDTO);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=confirmVistSTKData");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&dto=").append(URLEncoder.encode(StringUtils.encodeParam(dtoStr)));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) { 
			String result = (String)retMsg.obj;
			try {
				//返回参数 
				VistSTKResult vistSTKResult = gson.fromJson(result, VistSTKResult.class);
				String msgVal = "";
				if (!vistSTKResult.isResult()) {
					ArrayList<MsgMap> msgs = vistSTKResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = vistSTKResult;
				}
			}catch(Exception e){
				Log.e("login result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Uploads one stock-check photo along with its shop, IMEI, base day, user and path taken from
	 * the VisitSTKData.
	 */
	public Message saveSTKImage(VisitSTKData visitSTKData){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=saveSTKImage");
		postDate.append("&sessionId=").append(this.sessionId);
		postDate.append("&shopId=").append(visitSTKData.getShopID());
		postDate.append("&imei=").append(visitSTKData.getImei());
		postDate.append("&baseYMD=").append(visitSTKData.getBaseYMD());
		// Only the image text goes through encodeParam and URLEncoder; the other fields are
		// appended as they are.
		postDate.append("&encodedImage=").append(URLEncoder.encode(StringUtils.encodeParam(visitSTKData.getEncodedImage())));
		postDate.append("&regId=").append(visitSTKData.getUserID());
		postDate.append("&path=").append(visitSTKData.getImagePath());
		// baseYw is computed from the device clock with the pattern yyyyww, a year followed by the
		// week of the year, not from the data object.
		postDate.append("&baseYw=").append(DateUtil.formatNow("yyyyww"));
		
		// Server messages on failure are joined without a separator here, and only JSON syntax
		// errors are mapped to the parse-failure text.
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			try {
				VistSTKResult vistSTKDataResult = gson.fromJson(result, VistSTKResult.class);
				String msgVal = "";
				if (!vistSTKDataResult.isResult()) {
					ArrayList<MsgMap> msgs = vistSTKDataResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue();
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					// 上传成功
					retMsg.what = 1000;
					retMsg.obj = vistSTKDataResult;
				}
			}catch(JsonSyntaxException e){
				Log.e("saveSTKImage result parse",e.getMessage());
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Removes one scanned IMEI for the given day, shop and current user; errors are printed and
	 * swallowed, so the caller gets no signal of failure.
	 */
	public void delLocalIMEIDatas(String shopId,String imei,String dateStr){
		SQLiteDatabase db = null;
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		try{
			// The whereArgs order must follow the placeholders: date, shop, user, then serial
			// number.
			db = dbHelper.getReadableDatabase();
			db.delete("HI_SR_IMEI_SCAN", "PLAN_YMD = ? AND SHOP_ID=? AND USER_ID=? AND SERL_NO=?", new String[]{dateStr,shopId,userId,imei});
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
	}
	
	/**
	 * Records one scanned IMEI and returns false only when an exception is thrown inside the
	 * transaction.
	 */
	public boolean addLocalIMEIDatas(String shopId,String imei,String dateStr){
		SQLiteDatabase db = null;
		boolean flag = true;
		ContentValues values = new ContentValues();
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		values.put("SERL_NO", imei);
		values.put("SHOP_ID", shopId);
		values.put("USER_ID", userId);
		values.put("PLAN_YMD", dateStr);
		try{
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			// Deleting a matching row before inserting keeps a repeated scan of the same serial on
			// the same day, shop and user to a single row; within the transaction either both
			// steps stay or neither does.
			db.delete("HI_SR_IMEI_SCAN", "PLAN_YMD = ? AND SHOP_ID=? AND USER_ID=? AND SERL_NO=?", new String[]{dateStr,shopId,userId,imei});
			db.insert("HI_SR_IMEI_SCAN", null, values);
			db.setTransactionSuccessful();
		}catch (Exception e) {
			// Without setTransactionSuccessful, the endTransaction in finally rolls back the
			// delete as well.
			flag = false;
		}finally{
			values.clear();
			if (db != null) {
				// endTransaction must run before close; it commits only when
				// setTransactionSuccessful was reached.
				db.endTransaction();
				db.close();
			}
		}
		return flag;
	}
	
	/**
	 * Sets UPLOAD_RESULT on the row matching day, shop, user and serial; if no row matches,
	 * nothing changes and no error is raised.
	 */
	public void updateLocalIMEIData(String shopId,String imei,String dateStr,String status){
		SQLiteDatabase db = null;
		ContentValues values = new ContentValues();
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		values.put("UPLOAD_RESULT", status);
		try{
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			db.update("HI_SR_IMEI_SCAN", values, "PLAN_YMD = ? AND SHOP_ID=? AND USER_ID=? AND SERL_NO=?", new String[]{dateStr,shopId,userId,imei});
			db.setTransactionSuccessful();
		}catch (Exception e) {
			// Returning from the catch still runs the finally block, so the transaction is ended,
			// rolling back, and the database closed.
			return;
		}finally{
			values.clear();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * Reads the current user's scanned serials for one shop and day in cursor order; it never
	 * returns null, and on an exception it returns the rows collected so far.
	 */
	public List<VisitSTKData> listLocalIMEIDatas(String shopId,String dateStr){
		List<VisitSTKData> vistSTKDatas = new ArrayList<VisitSTKData>();
		PromoterDbHelper dbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase db = null;
		try{
			int seq = 1;
			db = dbHelper.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT SERL_NO, UPLOAD_RESULT, SHOP_ID FROM HI_SR_IMEI_SCAN WHERE SHOP_ID=? AND USER_ID=? AND PLAN_YMD = ? "
					, new String[]{shopId,userId,dateStr});
			while (c.moveToNext()) {
				VisitSTKData data = new VisitSTKData();
				// No numbers each row by position, so three rows become "1", "2" and "3"
				// regardless of serial values.
				data.setNo(String.valueOf(seq));
				data.setImei(c.getString(c.getColumnIndex("SERL_NO")));
				data.setShopID(c.getString(c.getColumnIndex("SHOP_ID")));
				data.setResult(c.getString(c.getColumnIndex("UPLOAD_RESULT")));
				vistSTKDatas.add(data);
				seq++;
			}
			// The cursor is closed only on normal completion; the finally block closes the
			// database either way.
			c.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		return vistSTKDatas;
	}
	
	/**
	 * Uploads every locally stored scan for the shop and day in one request, so rows must be added
	 * with addLocalIMEIDatas before this call to be included.
	 */
	public Message submitStockIMEIDatas(String shopId,String dateStr,String stockType){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		List<VisitSTKData> datas = listLocalIMEIDatas(shopId,dateStr);
		// An empty local table still produces a request, with datas serialized as an empty JSON
		// array.
		if(datas == null || datas.size() <=0){
			datas = new ArrayList<VisitSTKData>();
		}
		Gson gson = new Gson();
		String datasStr = gson.toJson(datas);
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=submitStockIMEIDatas");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		// stockType is sent as stockCheckType and stays unencoded along with shopId; only the JSON
		// list is encoded.
		postDate.append("&stockCheckType="+stockType);
		postDate.append("&datas="+URLEncoder.encode(StringUtils.encodeParam(datasStr)));
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				VistSTKResult stkResult = gson.fromJson(result,VistSTKResult.class);
				if (!stkResult.isResult()) {
					ArrayList<MsgMap> msgs = stkResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = stkResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Marks a checklist item for a shop by code and stock-check type; success returns the
	 * VistSTKResult.
	 */
	public Message updateVisitCheckListStatus(String shopId,String checkListCode,String stockType){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=updateVisitCheckListStatus");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		postDate.append("&checkListCode="+checkListCode);
		postDate.append("&stockCheckType="+stockType);
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				VistSTKResult stkResult = gson.fromJson(result,VistSTKResult.class);
				if (!stkResult.isResult()) {
					ArrayList<MsgMap> msgs = stkResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = stkResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Loads dashboard data for the session user; the session id is the only parameter.
	 */
	public Message listUserDashboard(){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		Gson gson = new Gson();
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=listUserDashboard");
		postDate.append("&sessionId="+this.sessionId);
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				UserDashboardResult userDashboardResult = gson.fromJson(result,UserDashboardResult.class);
				if (!userDashboardResult.isResult()) {
					ArrayList<MsgMap> msgs = userDashboardResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = userDashboardResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
	
	/**
	 * Lists flagged promoters for one shop, posted as m=listWarningPromoter, and parses the reply
	 * with the same UserDashboardResult type as listUserDashboard.
	 */
	public Message listWarningPromoters(String shopId){
		Message retMsg = new Message();
		if (sessionId.length() <= 0) {
			retMsg.what = 9040;
			retMsg.obj = "登录超时,请重新登录!";
			return retMsg;
		}
		StringBuffer postDate = new StringBuffer("");
		postDate.append("m=listWarningPromoter");
		postDate.append("&sessionId="+this.sessionId);
		postDate.append("&shopId="+shopId);
		retMsg = super.requestStringData(URL, postDate.toString());
		if (retMsg.what == 1000) {
			String result = (String)retMsg.obj;
			String msgVal = "";
			try {
				Gson gson = new Gson();
				UserDashboardResult userDashboardResult = gson.fromJson(result,UserDashboardResult.class);
				if (!userDashboardResult.isResult()) {
					ArrayList<MsgMap> msgs = userDashboardResult.getMsg();
					for (MsgMap msg : msgs) {
						msgVal += msg.getValue()+"\n";
					}
					retMsg.what = 9000;
					retMsg.obj = msgVal;
					return retMsg;
				}else{
					retMsg.what = 1000;
					retMsg.obj = userDashboardResult;
				}
			}catch(Exception e){
				retMsg.what = 9000;
				retMsg.obj = "结果不能解析";
			}
		}
		return retMsg;
	}
}
