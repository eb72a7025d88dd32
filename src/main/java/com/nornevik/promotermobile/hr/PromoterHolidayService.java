/*
 * Client for the promoter holiday calls: listing a user's own requests, filing a request with four
 * image slots, listing requests awaiting approval, listing approval lines and recording a
 * decision. Each method builds a form-style parameter string, sends it through the inherited
 * requestStringData and, when that returns what 1000, parses the JSON body with Gson. The returned
 * Message holds the parsed object with what 1000, or text with what 9000 from server messages or a
 * parse failure; other replies come back unchanged, and an empty session id gives what 9040
 * without a request.
 */
package com.nornevik.promotermobile.hr;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.hr.entity.PromoterHoliday;
import com.nornevik.promotermobile.hr.entity.PromoterHolidayResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PromoterHolidayService extends HttpHelper {
	
	private Context context;
	/**
	 * The session, user, office and subsidiary ids are read once in the constructor and never
	 * refreshed.
	 */
	private String sessionId;
	private String subsidiaryId;
	private String officeId;
	private	String userId;

	/**
	 * Each id comes from a separate UserSessionStore lookup of the same user record.
	 */
	public PromoterHolidayService(final Context pContext) {
		this.context = pContext;
		this.sessionId = UserSessionStore.getInstance(pContext).getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(pContext).getUserInfo().getUserId();
		this.officeId = UserSessionStore.getInstance(pContext).getUserInfo().getOfficeId();
		this.subsidiaryId = UserSessionStore.getInstance(pContext).getUserInfo().getSubsidiaryId();
	}

	//获取导购员休假申请列表
	public final Message getHolidayApplyList() {
	    Message message = new Message();
		if(sessionId.length() <= 0) {
			message.what=9040;
			message.obj="登录超时,请重新登录!";
		} else {
			StringBuffer requestParams = new StringBuffer("")
					.append("m=getPromoterHolidayApplyList")
					.append("&sessionId="+this.sessionId)
					.append("&userId="+this.userId);
	 		String url = "https://m.promoter.example/promotermobile.do";
	 		message = super.requestStringData(url, requestParams.toString());

			// Parsed into PromoterHolidayResult, whose result flag decides between returning the
			// payload and returning the server's message list.
			if(message.what == 1000) {
				String string = (String)message.obj;
				try {
					Gson gson = new Gson();
					PromoterHolidayResult result = gson.fromJson(string, PromoterHolidayResult.class);
					// A false flag joins every MsgMap value with a trailing newline, e.g. messages
					// x and y give "x\ny\n", and an empty list gives an empty string.
					if (!result.isResult()) {
						String msgtmp="";
						List<MsgMap> errmsg = result.getMsg();
						Iterator<?> it= errmsg.iterator();
						while(it.hasNext()){
							MsgMap msgmap= (MsgMap)it.next();
							msgtmp+=msgmap.getValue()+"\n";
						}
						message.what = 9000;
						message.obj=msgtmp;
					}else {
						message.what = 1000;
						message.obj=result;
					}
				} catch (Exception e) {
					Log.e("Holiday List result parse", e.getMessage());
					message.what = 9000;
					message.obj="结果不能解析";
				}
			}
	    }
		return message;
    }

	//提交导购员休假申请
	public final Message insertHoliday(Map<String,String> base64ImageFileList, PromoterHoliday holiday) {
	    // This local Message is returned only when the session check fails; otherwise
	    // requestStringData's result replaces it.
	    Message message = new Message();
		if(this.sessionId.length() <= 0) {
			message.what=9040;
			message.obj="登录超时,请重新登录!";
		} else {
			// The caller's holiday object is changed in place: it gets the logged-in user as
			// promoter and the WAIT state before serialization.
			holiday.setPromoterId(this.userId);
			holiday.setHolidayApprovalState("WAIT");
			
			//取图片路径
			holiday.setImagePath01(base64ImageFileList.get("PIC_01"));
			// Each key from PIC_01 to PIC_04 maps to a file path, which is stored on the holiday
			// next to its Base64 content; a missing key gives a null path and an empty encoded
			// string.
			holiday.setImageFile01(encodeImageFile(holiday.getImagePath01()));
			
			holiday.setImagePath02(base64ImageFileList.get("PIC_02"));
			holiday.setImageFile02(encodeImageFile(holiday.getImagePath02()));
			
			holiday.setImagePath03(base64ImageFileList.get("PIC_03"));
			holiday.setImageFile03(encodeImageFile(holiday.getImagePath03()));
			
			holiday.setImagePath04(base64ImageFileList.get("PIC_04"));
			holiday.setImageFile04(encodeImageFile(holiday.getImagePath04()));
			
			Gson gson = new Gson();
			// The full object, image data included, becomes one JSON string that
			// StringUtils.toRequestParam prepares and URLEncoder encodes as the promoterHoliday
			// parameter.
			String jsonString=gson.toJson(holiday);	
			StringBuffer requestParams = new StringBuffer("")
			.append("m=insertPromoterHolidayApply")
			.append("&sessionId="+this.sessionId)
			.append("&promoterHoliday="+URLEncoder.encode(StringUtils.toRequestParam(jsonString)));
			String url = "https://m.promoter.example/promotermobile.do";
			message = super.requestStringData(url, requestParams.toString());
			
			if(message.what == 1000) {
				String string = (String)message.obj;
				try {
					gson = new Gson();
					// The insert reply is parsed as a single PromoterHoliday rather than a list
					// result, with the same flag and message handling.
					PromoterHoliday result = gson.fromJson(string, PromoterHoliday.class);
					if (!result.isResult()) {
						String msgtmp="";
						List<MsgMap> errmsg = result.getMsg();
						Iterator<?> it= errmsg.iterator();
						while(it.hasNext()){
							MsgMap msgmap= (MsgMap)it.next();
							msgtmp+=msgmap.getValue()+"\n";
						}
						message.what = 9000;
						message.obj=msgtmp;
					}else {
						message.what = 1000;
						message.obj=result;
					} 
				} catch (Exception e) {
					Log.e("Holiday Insert result parse", e.getMessage());
					message.what = 9000;
					message.obj="结果不能解析";
				}
			}
		}
		return message;
    }

	//获取待审批的休假列表
	public final Message getHolidayApprovalList() {
	    Message message = new Message();
		if(this.sessionId.length() <= 0) {
			message.what=9040;
			message.obj="登录超时,请重新登录!";
		} else {
			// Same request shape as getHolidayApplyList but naming the approval-list method; the
			// reply is handled identically.
			StringBuffer requestParams = new StringBuffer("")
					.append("m=getPromoterHolidayApprovalList")
					.append("&sessionId="+this.sessionId)
					.append("&userId="+this.userId);
	 		String url = "https://m.promoter.example/promotermobile.do";
	 		message = super.requestStringData(url, requestParams.toString());

			if(message.what == 1000) {
				String string = (String)message.obj;
				try {
					Gson gson = new Gson();
					PromoterHolidayResult result = gson.fromJson(string, PromoterHolidayResult.class);
					if (!result.isResult()) {
						String msgtmp="";
						List<MsgMap> errmsg = result.getMsg();
						Iterator<?> it= errmsg.iterator();
						while(it.hasNext()){
							MsgMap msgmap= (MsgMap)it.next();
							msgtmp+=msgmap.getValue()+"\n";
						}
						message.what = 9000;
						message.obj=msgtmp;
					}else {
						message.what = 1000;
						message.obj=result;
					}
				} catch (Exception e) {
					Log.e("Holiday List result parse", e.getMessage());
					message.what = 9000;
					message.obj="结果不能解析";
				}
			}
	    }
		return message;
    }
	
	/**
	 * Lists approval lines for the stored subsidiary and office; the argument is sent as the
	 * promoterId parameter.
	 */
	public final Message getApprovalLineList(String approvalNodeSeq) {
	    Message message = new Message();
		if(sessionId.length() <= 0) {
			message.what=9040;
			message.obj="登录超时,请重新登录!";
		} else {
			StringBuffer requestParams = new StringBuffer("")
					.append("m=getPromoterHolidayApprovalLineList")
					.append("&sessionId="+sessionId)
					.append("&subsidiaryId="+subsidiaryId)
					.append("&officeId="+officeId)
					.append("&promoterId="+approvalNodeSeq);
	 		String url = "https://m.promoter.example/promotermobile.do";
	 		message = super.requestStringData(url, requestParams.toString());

			if(message.what == 1000) {
				String string = (String)message.obj;
				try {
					Gson gson = new Gson();
					PromoterHolidayResult result = gson.fromJson(string, PromoterHolidayResult.class);
					if (!result.isResult()) {
						String msgtmp="";
						List<MsgMap> errmsg = result.getMsg();
						Iterator<?> it= errmsg.iterator();
						while(it.hasNext()){
							MsgMap msgmap= (MsgMap)it.next();
							msgtmp+=msgmap.getValue()+"\n";
						}
						message.what = 9000;
						message.obj=msgtmp;
					}else {
						message.what = 1000;
						message.obj=result;
					}
				} catch (Exception e) {
					Log.e("Holiday List result parse", e.getMessage());
					message.what = 9000;
					message.obj="结果不能解析";
				}
			}
	    }
		return message;
    }
	
	/**
	 * Sends the logged-in user as supervisor, with the approval line seq, apply seq and deal type
	 * unencoded; only the description is URL-encoded, and String.valueOf turns a null description
	 * into the text "null".
	 */
	public final Message dealHoliday(String approvalLineSeq, String applySeq, String type, String description) {
	    Message message = new Message();
		if(sessionId.length() <= 0) {
			message.what=9040;
			message.obj="登录超时,请重新登录!";
		} else {
			StringBuffer requestParams = new StringBuffer("")
					.append("m=promoterHolidayDeal")
					.append("&sessionId="+this.sessionId)
					.append("&aprovalLineSeq="+approvalLineSeq)
					.append("&aprovalApplySeq="+applySeq)
					.append("&supervisorId="+this.userId)
					.append("&dealType="+type)
					.append("&description="+URLEncoder.encode(String.valueOf(description)));

	 		String url = "https://m.promoter.example/promotermobile.do";
	 		message = super.requestStringData(url, requestParams.toString());
			if(message.what == 1000) {
				String string = (String)message.obj;
				try {
					Gson gson = new Gson();
					// The reply is one PromoterHoliday; callers such as ApprovalSubmitTask then
					// check its return code.
					PromoterHoliday result = gson.fromJson(string, PromoterHoliday.class);
					if (!result.isResult()) {
						String msgtmp="";
						List<MsgMap> errmsg = result.getMsg();
						Iterator<?> it= errmsg.iterator();
						while(it.hasNext()){
							MsgMap msgmap= (MsgMap)it.next();
							msgtmp+=msgmap.getValue()+"\n";
						}
						message.what = 9000;
						message.obj=msgtmp;
					}else {
						message.what = 1000;
						message.obj=result;
					}
				} catch (Exception e) {
					Log.e("Holiday List result parse", e.getMessage());
					message.what = 9000;
					message.obj="结果不能解析";
				}
			}
	    }
		return message;
    }
	/**
	 * Reads a file into a byte array sized by available() and returns it as Base64 text. A null or
	 * empty path returns an empty string at once, and any exception is logged and also gives an
	 * empty string.
	 */
	private static String encodeImageFile(final String pPathFileName) {
		String base64ImageFile = "";
		if ((pPathFileName == null) || ("".equals(pPathFileName))) {
			return base64ImageFile;
		}
		byte[] buffer = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(pPathFileName);
			buffer = new byte[in.available()];
			in.read(buffer);
			base64ImageFile = Base64Utils.encode(buffer);
		} catch (Exception e) {
			Log.e("base64ImageFile", pPathFileName  + ":" + e.getMessage());
		} finally {
			// The stream is closed whenever it was opened, and a failure while closing is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return base64ImageFile;
	}
}
