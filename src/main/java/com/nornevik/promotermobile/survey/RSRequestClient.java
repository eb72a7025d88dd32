/*
 * Sends survey requests to one HTTPS endpoint and turns each reply into an android.os.Message. The
 * session id is read once in the constructor; each method returns 9040 with a message and makes no
 * request if that id is empty. Otherwise it builds a query string whose "m" parameter picks the
 * operation and sends it through requestStringData. The three fetch methods parse the reply with
 * Gson, join server error messages on failure and catch parse errors. saveRSResult sends the
 * result object as JSON and skips those checks.
 */
package com.nornevik.promotermobile.survey;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.survey.entity.RSInfoResult;
import com.nornevik.promotermobile.survey.entity.RSListForm;
import com.nornevik.promotermobile.survey.entity.RSListResult;
import com.nornevik.promotermobile.survey.entity.RSResult;
import com.nornevik.promotermobile.survey.entity.RSShopListResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;
import java.util.List;

/**
 * 조사 업무에 필요한 데이터를 서버로부터 요청한다.
 * 응답 코드: 1000 성공, 9000 실패, 9040 세션 만료.
 */
public final class RSRequestClient extends HttpHelper {

	private Context context;
	private String sessionId;

	public RSRequestClient(Context context) {
		this.context = context;
		// Captured only once, so a session refreshed later is not seen by this instance; a null id
		// here would make the length checks below throw.
		sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
	}
	/**
	 * 조사정보 리스트를 가져온다.
	 */
	public final Message fetchRSList(RSListForm rsSonsDataForm) {
		String url = "https://app.example/mobile.do";
		Message msg = new Message();
		String client = "";
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			client = "m=listRSResearch"
					+ "&sessionId=" + sessionId
					+ "&userID=" + rsSonsDataForm.getUserID()
					+ "&userTP=" + rsSonsDataForm.getUserTP();

			// msg is replaced by the helper's reply; any code other than 1000 is returned as is,
			// with the helper's own obj.
			msg = super.requestStringData(url, client);
			if (msg.what == 1000) {
				String responseText = (String) msg.obj;
				try {
					Gson gson = new Gson();
					RSListResult rsSonsDataResults = gson.fromJson(responseText, RSListResult.class);

					String resultMessage = "";

					// Each server message is followed by "\n", so messages "A" and "B" give
					// "A\nB\n", returned under code 9000.
					if (!rsSonsDataResults.isResult()) {
						List<MsgMap> errorMessages = rsSonsDataResults.getMsg();
						for (MsgMap errorMessage : errorMessages) {
							resultMessage += errorMessage.getValue() + "\n";
						}

						msg.what = 9000;
						msg.obj = resultMessage;
						return msg;
					}
					// Attaches the request form to the result, so the caller gets back the
					// parameters that produced it.
					rsSonsDataResults.setRsListForm(rsSonsDataForm);
					msg.what = 1000;
					msg.obj = rsSonsDataResults;
				} catch (Exception ex) {
					Log.e("listResearch result parse", ex.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	
	/**
	 * ID로 조사항목리스트를 가져온다.
	 */
	public final Message fetchRSInfo(RSResult rsResultSearch) {
		String url = "https://app.example/mobile.do";
		Message msg = new Message();
		String client = "";
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			// Unlike the list call, this one sends the shop id and rmrsTP along with infoID.
			client = "m=getRSInfoByID"
					+ "&sessionId=" + sessionId 
					+ "&infoID=" + rsResultSearch.getInfoID()
					+ "&shopID=" + rsResultSearch.getShopID()
					+ "&rmrsTP=" + rsResultSearch.getRmrsTP();

			msg = super.requestStringData(url, client);

			if (msg.what == 1000) {
				String responseText = (String) msg.obj;
				try {				
					Gson gson = new Gson();
					RSInfoResult rsResults = gson.fromJson(responseText, RSInfoResult.class);
					String resultMessage = "";

					if (!rsResults.isResult()) {
						List<MsgMap> errorMessages = rsResults.getMsg();
						for (MsgMap errorMessage : errorMessages) {
							resultMessage += errorMessage.getValue() + "\n";
						}												
						msg.what = 9000;
						msg.obj = resultMessage;
						return msg;
					}

					msg.what = 1000;
					msg.obj = rsResults;					
				} catch (Exception ex) {
					Log.e("getInfoByID result parse", ex.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	/**
	 * 조사결과등록
	 */
	public final Message saveRSResult(RSResult rsResults) {
		String url = "https://app.example/mobile.do";
		Message msg = new Message();
		String client = "";
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			client = "m=saveResearch"
					+ "&sessionId=" + sessionId;
			
			Gson gson = new Gson();			
			// The whole result object is serialized, passed through StringUtils.encodeValue and
			// then URLEncoder.encode; the one-argument form of encode uses the platform default
			// charset.
			String json = gson.toJson(rsResults);
			
			client += "&rsResult=" + URLEncoder.encode(StringUtils.encodeValue(json));

			msg = super.requestStringData(url, client);
			
			// Only the reply is parsed: msg.what stays 1000 even if the BaseResult reports
			// failure, so the caller must check isResult. This step has no try/catch, so a
			// malformed reply throws Gson's unchecked exception to the caller.
			if (msg.what == 1000) {
				String responseText = (String) msg.obj;
				BaseResult baseResult = gson.fromJson(responseText, BaseResult.class);
				msg.obj = baseResult;
			}
		}
		return msg;
	}	
	/**
	 * 조사 대상 매장 리스트를 가져온다.
	 */
	public final Message fetchRSShopList(RSListForm rsOthresearchDataForm) {
		String url = "https://app.example/mobile.do";
		Message msg = new Message();
		String client = "";
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			// Adds infoID to the user fields, so the shop list is scoped to one survey.
			client = "m=listRSShopsearch" 
					+ "&sessionId=" + sessionId
					+ "&userID=" + rsOthresearchDataForm.getUserID()
					+ "&userTP=" + rsOthresearchDataForm.getUserTP()
					+ "&infoID=" + rsOthresearchDataForm.getInfoID();
			
			msg = super.requestStringData(url, client);

			if (msg.what == 1000) {
				String responseText = (String) msg.obj;
				try {								
					Gson gson = new Gson();
					RSShopListResult rsOthresearchResults = gson.fromJson(responseText, RSShopListResult.class);
					String resultMessage = "";

					if (!rsOthresearchResults.isResult()) {
						List<MsgMap> errorMessages = rsOthresearchResults.getMsg();
						for (MsgMap errorMessage : errorMessages) {
							resultMessage += errorMessage.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = resultMessage;																		
						return msg;
					}
					
					msg.what = 1000;
					msg.obj = rsOthresearchResults;					
				} catch (Exception ex) {
					Log.e("listRSShopsearch result parse", ex.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
}
