/*
 * Calls the promoter HR endpoints of the mobile server. Each public method builds a form-style
 * query string, posts it with the inherited requestStringData, parses the JSON reply with Gson and
 * reports through a Message. The codes are 9040 with a re-login text when the stored session id is
 * empty, 1000 with the parsed result object on success, and 9000 with the server's joined messages
 * or a parse-failure text; a transport result other than 1000 is passed through unchanged. Session
 * id, user id and auth number are read once from UserSessionStore in the constructor and reused by
 * every call. uploadEducation also base64-encodes new image files into the request.
 */
package com.nornevik.promotermobile.hr;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.hr.entity.EducationFileData;
import com.nornevik.promotermobile.hr.entity.EducationResult;
import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.hr.entity.PromoterSalarySearchForm;
import com.nornevik.promotermobile.hr.entity.PromoterWorkdayListResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class PromoterHrApi extends HttpHelper {
	/**
	 * A snapshot of the logged-in user's values taken at construction; an existing instance does
	 * not see a later login, so build a new one after the session changes.
	 */
	private Context context;
	private String sessionId;
	private String userId;
	private String authNo;

	public PromoterHrApi(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(this.context).getUserInfo()
				.getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		this.authNo = UserSessionStore.getInstance(context).getUserInfo().getAuthNo();
	}

	public final Message getPromoterSalary(
			PromoterSalarySearchForm searchFormData) {
		PromoterSalaryListResult promoterSalaryListResult = null;
		Message localMessage = new Message();
		// An empty session id stops the call before any network request.
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			// This method posts to mobile.do, while the others post to promotermobile.do; the
			// promoter id comes from the search form, not from the stored user id.
			String url = "https://m.promoter.example/mobile.do";
			StringBuffer str = new StringBuffer("");
			str.append("m=" + "getPromoterSalaryByYear");
			str.append("&sessionId=" + this.sessionId);
			str.append("&promoterId=" + searchFormData.getPromoterId());
			str.append("&searchYear=" + searchFormData.getSearchYear());
			// When the request itself fails, what is not 1000 and the message from
			// requestStringData is returned as it came.
			Message msg = requestStringData(url, str.toString());
			if (msg.what == 1000) {
				String str1 = (String) msg.obj;
				try {
					Gson gson = new Gson();
					promoterSalaryListResult = gson.fromJson(str1,
							PromoterSalaryListResult.class);
					String str2 = "";
					if (!promoterSalaryListResult.isResult()) {
						// Each server message is followed by a newline, so messages A and B become
						// A, newline, B, newline.
						for (MsgMap msgMap : promoterSalaryListResult.getMsg()) {
							str2 = new StringBuilder(String.valueOf(str2))
									.append(msgMap.getValue()).append("\n")
									.toString();
						}
						msg.what = 9000;
						msg.obj = str2;
						return msg;
					}

					// The same Message is reused, with obj now the parsed result instead of the
					// raw JSON.
					msg.what = 1000;
					msg.obj = promoterSalaryListResult;
				} catch (Exception e) {
					Log.e("promoter salary result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
			localMessage = msg;
		}
		return localMessage;
	}

	public final Message getPromoterWorkdays(String yearMonth) {
		PromoterWorkdayListResult promoterWorkdayListResult = null;
		Message localMessage = new Message();
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			String url = "https://m.promoter.example/promotermobile.do";
			StringBuffer str = new StringBuffer("");
			// Uses the stored user id as the promoter, and sends the year-month as baseYw together
			// with the auth number.
			str.append("m=" + "getPromoterWorkdayList");
			str.append("&sessionId=" + this.sessionId);
			str.append("&promoterId=" + this.userId);
			str.append("&baseYw=" + yearMonth);
			str.append("&authNo=" + this.authNo);
			Message msg = requestStringData(url, str.toString());
			if (msg.what == 1000) {
				String str1 = (String) msg.obj;
				try {
					Gson gson = new Gson();
					promoterWorkdayListResult = gson.fromJson(str1,
							PromoterWorkdayListResult.class);
					String str2 = "";
					if (!promoterWorkdayListResult.isResult()) {
						for (MsgMap msgMap : promoterWorkdayListResult.getMsg()) {
							str2 = new StringBuilder(String.valueOf(str2))
									.append(msgMap.getValue()).append("\n")
									.toString();
						}
						msg.what = 9000;
						msg.obj = str2;
						return msg;
					}
					msg.what = 1000;
					msg.obj = promoterWorkdayListResult;
				} catch (JsonSyntaxException e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
			localMessage = msg;
		}
		return localMessage;
	}

	public final Message getEducationInfo(String customerId) {
		EducationResult educationResult = null;
		Message localMessage = new Message();
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			String url = "https://m.promoter.example/promotermobile.do";
			StringBuffer str = new StringBuffer("");
			// The argument is sent as the eduExecNo parameter.
			str.append("m=" + "getEducationInfo");
			str.append("&sessionId=" + this.sessionId);
			str.append("&promoterId=" + this.userId);
			str.append("&eduExecNo=" + customerId);
			Message msg = requestStringData(url, str.toString());
			if (msg.what == 1000) {
				String str1 = (String) msg.obj;
				try {
					Gson gson = new Gson();
					educationResult = gson.fromJson(str1, EducationResult.class);
					String str2 = "";
					if (!educationResult.isResult()) {
						for (MsgMap msgMap : educationResult.getMsg()) {
							str2 = new StringBuilder(String.valueOf(str2))
									.append(msgMap.getValue()).append("\n")
									.toString();
						}
						msg.what = 9000;
						msg.obj = str2;
						return msg;
					}
					msg.what = 1000;
					msg.obj = educationResult;
				} catch (JsonSyntaxException e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
			localMessage = msg;
		}
		return localMessage;
	}

	public final Message getEducationDetails(String customerId,
			String content) {
		EducationResult educationResult = null;
		Message localMessage = new Message();
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			String url = "https://m.promoter.example/promotermobile.do";
			StringBuffer str = new StringBuffer("");
			// Same request as getEducationInfo plus the eduTargTp parameter taken from content;
			// the reply parses into the same EducationResult type.
			str.append("m=" + "getEducationDetailList");
			str.append("&sessionId=" + this.sessionId);
			str.append("&promoterId=" + this.userId);
			str.append("&eduExecNo=" + customerId);
			str.append("&eduTargTp=" + content);
			Message msg = requestStringData(url, str.toString());
			if (msg.what == 1000) {
				String str1 = (String) msg.obj;
				try {
					Gson gson = new Gson();
					educationResult = gson.fromJson(str1, EducationResult.class);
					String str2 = "";
					if (!educationResult.isResult()) {
						for (MsgMap msgMap : educationResult.getMsg()) {
							str2 = new StringBuilder(String.valueOf(str2))
									.append(msgMap.getValue()).append("\n")
									.toString();
						}
						msg.what = 9000;
						msg.obj = str2;
						return msg;
					}
					msg.what = 1000;
					msg.obj = educationResult;
				} catch (JsonSyntaxException e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
			localMessage = msg;
		}
		return localMessage;
	}

	public final Message getEducationResets(String customerId,
			String periodId) {
		EducationResult educationResult = null;
		Message localMessage = new Message();
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			String url = "https://m.promoter.example/promotermobile.do";
			StringBuffer str = new StringBuffer("");
			// Differs from getEducationDetails only in the method name; periodId travels as
			// eduTargTp.
			str.append("m=" + "getEducationResetList");
			str.append("&sessionId=" + this.sessionId);
			str.append("&promoterId=" + this.userId);
			str.append("&eduExecNo=" + customerId);
			str.append("&eduTargTp=" + periodId);
			Message msg = requestStringData(url, str.toString());
			if (msg.what == 1000) {
				String str1 = (String) msg.obj;
				try {
					Gson gson = new Gson();
					educationResult = gson.fromJson(str1, EducationResult.class);
					String str2 = "";
					if (!educationResult.isResult()) {
						for (MsgMap msgMap : educationResult.getMsg()) {
							str2 = new StringBuilder(String.valueOf(str2))
									.append(msgMap.getValue()).append("\n")
									.toString();
						}
						msg.what = 9000;
						msg.obj = str2;
						return msg;
					}
					msg.what = 1000;
					msg.obj = educationResult;
				} catch (JsonSyntaxException e) {
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
			localMessage = msg;
		}
		return localMessage;
	}

	public final Message uploadEducation(List<EducationData> dataList,
			List<EducationFileData> filters) {
		EducationResult educationResult = null;
		Message localMessage = new Message();
		if (this.sessionId.length() <= 0) {
			localMessage.what = 9040;
			localMessage.obj = "登录超时,请重新登录!";
		} else {
			PromoterHrApi promoterHrApi = new PromoterHrApi(context);
			List<EducationFileData> encodeFileList = new ArrayList<EducationFileData>();
			// dataList must hold at least one row, since its first row supplies the eduExecNo and
			// eduTargTp set on every file row and sent as the request's eduExecNo.
			String eduExecNo = dataList.get(0).getEDU_EXEC_NO();
			String eduTargTp = dataList.get(0).getEDU_TARG_TP();

			for (int i = 0; i < filters.size(); i++) {
				// Each input row is copied field by field into a new object, so the FILE_DATA set
				// below goes only into the request copy and the caller's rows never hold base64
				// content.
				EducationFileData fileData = new EducationFileData();
				fileData.setEDU_EXEC_NO(eduExecNo);
				fileData.setEDU_TARG_TP(eduTargTp);
				fileData.setATCH_FILE_SEQ(filters.get(i).getATCH_FILE_SEQ());
				fileData.setATCH_FILE_NO(filters.get(i).getATCH_FILE_NO());
				fileData.setATCH_FILE_TITL_NM(filters.get(i).getATCH_FILE_TITL_NM());
				fileData.setFILE_PATH(filters.get(i).getFILE_PATH());
				fileData.setROW_STS(filters.get(i).getROW_STS());
				
				// Only rows with ROW_STS "N" carry file content; other rows are sent with their
				// metadata alone.
				if(filters.get(i).getROW_STS().equals("N")){
					//对上传的图片进行base64编码	
					String base64File = promoterHrApi.encodeImageFile(filters.get(i).getFILE_PATH());
					fileData.setFILE_DATA(base64File);
				}	
				encodeFileList.add(fileData);
			}
			
			Gson gson = new Gson();
			// Both lists travel as JSON; the data rows are URL-encoded directly.
			String str = gson.toJson(dataList);
			String str1 = gson.toJson(encodeFileList);
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append("m=" + "saveEducationStud");
			stringBuffer.append("&sessionId=" + this.sessionId);
			stringBuffer.append("&userId=" + this.userId);
			stringBuffer.append("&eduExecNo=" + eduExecNo);
			stringBuffer.append("&eduDatas=" + URLEncoder.encode(str));
			// The file list, which can hold large base64 content, passes through StringUtils.encode
			// and is then URL-encoded with the platform default charset.
			stringBuffer.append("&eduFileDatas=" + URLEncoder.encode(StringUtils.encode(str1)));

			Message message1 = requestStringData(
					"https://m.promoter.example/promotermobile.do",
					stringBuffer.toString());
			if (message1.what == 1000) {
				String str2 = (String) message1.obj;
				// The full response body is written to the debug log.
				Log.d("uploadEducationToServer result", str2);
				try {
					educationResult = gson.fromJson(str2, EducationResult.class);
					String str3 = "";
					if (!educationResult.isResult()) {
						// Unlike the other methods, messages are joined with no separator here, so
						// A and B become AB.
						for (MsgMap msgMap : educationResult.getMsg()) {
							str3 = new StringBuilder(String.valueOf(str3))
									.append(msgMap.getValue()).toString();
						}
						message1.what = 9000;
						message1.obj = str3;
						return message1;
					}
					message1.what = 1000;
					message1.obj = educationResult;
				} catch (JsonSyntaxException e) {
					Log.e("uploadEducationToServer result parse",
							e.getMessage());
					message1.what = 9000;
					message1.obj = "结果不能解析";
				}
			}
			localMessage = message1;
		}
		return localMessage;
	}

	// 对上传的图片进行base64编码
	private static String encodeImageFile(String imageFile) {
		// A null or empty path, or any read error (logged with the path), yields the empty string,
		// so such a row is sent with an empty FILE_DATA.
		String strSign = "";
		if (imageFile != null && !"".equals(imageFile)) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(imageFile);
				// The buffer is sized from available() and filled by a single read before the
				// bytes go to Base64Utils.
				byte[] buff = new byte[fileInputStream.available()];
				fileInputStream.read(buff);
				strSign = Base64Utils.encode(buff);
			} catch (Exception _ex) {
				Log.e("base64ImageFile", imageFile + ":" + _ex.getMessage());
			} finally {
				// Once opened, the stream is closed on every path, and a failure to close is
				// ignored.
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException _ex) {
					}
				}
			}
		}
		return strSign;
	}

}
