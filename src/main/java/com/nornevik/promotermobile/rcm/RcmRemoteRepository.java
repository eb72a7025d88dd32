/*
 * Talks to the RCM server and to the local SQLite store for the user who was logged in when the
 * repository was built. Each remote call builds a form body whose m parameter names the server
 * operation and adds the session id. It posts that body with the inherited requestStringData, then
 * turns a 1000 reply into a Gson-parsed result, or into a 9000 message built from the server's
 * messages. Local drafts live in HI_RCM_INFO, keyed by LOCAL_RCMS_ID and limited by REGI_ID to the
 * user id. A draft written by saveLocalRcmShop is read back by loadLocalRcmShop and removed once
 * uploadRcmShop gets a success reply naming its local id.
 */
package com.nornevik.promotermobile.rcm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.entity.City;
import com.nornevik.promotermobile.rcm.entity.RCMAreaInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMAreaInfoResult;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMCtPhotoGPS;
import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoResult;
import com.nornevik.promotermobile.rcm.entity.RCMPhotoGPS;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.system.entity.UserInfo;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are assigned only in the constructor, and no method reassigns them. Each local-database
 * method creates its own PromoterDbHelper from the stored context and closes the database before
 * returning.
 */
public final class RcmRemoteRepository extends HttpHelper {

	/**
	 * Sent with every server request and replaced by *** in logged bodies. When it is empty, most
	 * public remote methods return 9040 with a fixed text and send nothing.
	 */
	private String sessionId;
	/**
	 * Bound as REGI_ID in every HI_RCM_INFO select, insert, update and delete. One user's local
	 * drafts therefore do not show up for another user on the same device. listRcmCities also
	 * sends it as userId.
	 */
	private String userId;
	private String userName;
	private String authNo;
	private String userType;
	private String subsidiaryId;
	/**
	 * Used to reach UserSessionStore and to open PromoterDbHelper.
	 */
	private Context context;

	/**
	 * Copies the session values once. A later login or logout in UserSessionStore does not change
	 * this instance, so build a new repository after the session changes.
	 */
	public RcmRemoteRepository(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
		this.userName = UserSessionStore.getInstance(context).getUserInfo()
				.getUserName();
		this.authNo = UserSessionStore.getInstance(context).getUserInfo()
				.getAuthNo();
		this.userType = UserSessionStore.getInstance(context).getUserInfo()
				.getUserType();
		this.subsidiaryId = UserSessionStore.getInstance(context).getUserInfo()
				.getSubsidiaryId();
	}

	/**
	 * 日志中隐藏sessionId
	 */
	private String maskSession(String postData) {
		// Guard for an empty id: String.replace with an empty target inserts the mask between
		// every character, so "m=a" would be logged as "***m***=***a***".
		if (sessionId == null || sessionId.length() == 0) {
			return postData;
		}
		// Replaces every occurrence, including one inside another parameter's value. Only the
		// logged copy is changed; the body sent to the server keeps the real id.
		return postData.replace(sessionId, "***");
	}

	/**
	 * 取得rcm列表
	 */
	public Message listRcmShops(String keyword, String cityId, int pageNo,
			int rows) {
		// Result rules shared by the remote list and get methods below. An empty session id gives
		// 9040 with a fixed text. A transport outcome other than 1000 is returned unchanged. A
		// false result flag gives 9000 with the server's joined messages, and a reply Gson cannot
		// parse gives 9000 with a fixed text. Otherwise the result is 1000 with the parsed
		// RCMShopInfoResult as obj.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			// Example: keyword "a b", cityId "C1", pageNo 2 and rows 20 produce
			// m=listRCMForMRS&sessionId=...&cityId=C1&pageNo=2&rows=20&keyword=a+b.
			postData.append("m=listRCMForMRS");
			postData.append("&sessionId=").append(sessionId);
			// cityId is appended as given, so it must already be fit for a form body; only the
			// keyword is URL-encoded.
			postData.append("&cityId=").append(cityId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			// URLEncoder.encode(String) uses the platform default charset, UTF-8 on Android. A
			// space becomes + and each Chinese character becomes its percent-encoded bytes.
			postData.append("&keyword=").append(
					URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			// requestStringData replaces the local Message. When it does not report 1000, its code
			// and obj reach the caller untouched.
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				// The full reply body goes to the debug log.
				Log.d("List rcm for mrs Result", result);
				Gson gson = new Gson();
				try {
					// fromJson throws JsonSyntaxException on malformed JSON, and the catch below
					// turns it into 9000.
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						// Server messages are joined with no separator: values "A" and "B" give
						// "AB", and an empty list gives an empty string.
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						// Returning here keeps the 9000 code instead of falling through to the
						// 1000 below.
						return message;
					}
					// obj held the raw reply string until now; it is replaced by the parsed result
					// object.
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * Same request and result handling as listRcmShops, but with m=listAREAForMRS. The reply is
	 * still parsed as RCMShopInfoResult, which is what callers receive as obj.
	 */
	public Message listMktAreas(String keyword, String cityId, int pageNo,
			int rows) {
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listAREAForMRS");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&cityId=").append(cityId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			postData.append("&keyword=").append(
					URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List rcm for mrs Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * Pages circles by keyword alone; unlike the shop and area lists, it sends no cityId. Result
	 * handling matches listRcmShops.
	 */
	public Message listCircles(String keyword, int pageNo,int rows) {
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listCircleInfo");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			// A null keyword is not replaced before encoding, so callers should pass "" for no
			// filter.
			postData.append("&keyword=").append(URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List rcm Circle Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM Circle result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	
	/**
	 * Like listMktAreas but with m=registedListAREAForMRS. The operation name is sent exactly as
	 * written, so its spelling must stay as it is.
	 */
	public Message listRegisteredMktAreas(String keyword, String cityId,int pageNo, int rows) {
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=registedListAREAForMRS");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&cityId=").append(cityId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			postData.append("&keyword=").append(URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List rcm for mrs Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * Like listRcmShops but with m=registedListRCMForMRS, spelled as the server operation name
	 * expects.
	 */
	public Message listRegisteredRcmShops(String keyword,String cityId,int pageNo,int rows){
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=registedListRCMForMRS");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&cityId=").append(cityId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			postData.append("&keyword=").append(URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List rcm for mrs Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 根据关键字搜索Mcs rcm Shop
	 */
	public Message listMcsShops(String cityId, String keyword) {
		// Searches by city and keyword with no pageNo or rows. Here cityId is URL-encoded as well
		// as the keyword, unlike the paged lists.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listMCSShopForMRS");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&cityId=").append(URLEncoder.encode(cityId));
			postData.append("&keyword=").append(URLEncoder.encode(keyword));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List listMCSShop Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("RCM listMCSShop result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 取得rcm城市
	 */
	public Message listRcmCities(String branchId, String cityName) {
		// Lists RCM cities for an office and a city-name filter, with result handling like
		// listRcmShops.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listRcmCity");
			postData.append("&sessionId=").append(sessionId);
			// Sends the session snapshot's user id, not a caller value.
			postData.append("&userId=" + this.userId);
			// The branchId argument goes to the server under the name officeId.
			postData.append("&officeId=").append(URLEncoder.encode(branchId));
			postData.append("&cityName=").append(URLEncoder.encode(cityName));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List listRcmCity Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("RCM listRcmCity result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	public Message listRcmManagers(String officeId, String mgrUserId,
			String mgrUserName) {
		// Looks up RCM managers by office, user id and user name, returning the parsed
		// RCMShopInfoResult on success.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listRcmMgr");
			postData.append("&sessionId=").append(sessionId);
			// The body carries userId twice, raw here and URL-encoded below, and both come from
			// mgrUserId rather than from the session's user id.
			postData.append("&userId=" + mgrUserId);
			postData.append("&officeId=").append(URLEncoder.encode(officeId));
			postData.append("&userId=").append(URLEncoder.encode(mgrUserId));
			// The name is sent under the key userNm.
			postData.append("&userNm=").append(URLEncoder.encode(mgrUserName));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List listRcmMgr Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("RCM listRcmMgr result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 取得rcm信息
	 */
	public Message getRcmShop(String rcmId, String baseYh, String shopId) {
		// On success, returns the RCMShopInfoForm itself rather than the whole result. Before that
		// it merges photo data and a mapping flag into the form.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getRCMForMRS");
			postData.append("&sessionId=").append(sessionId);
			// rcmId, baseYh and shopId are appended without encoding.
			postData.append("&rcmId=").append(rcmId);
			postData.append("&baseYh=").append(baseYh);
			postData.append("&shopId=").append(shopId);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("rcm Server Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					// 取得mapping关系信息并放入主表的CHECK_MAPPING_RCM
					StringBuffer rcmIds = new StringBuffer();
					List<RCMShopInfoForm> mappingList = object
							.getRcmMappingShop();
					// Joins the RCMS_ID of each mapped shop, with nvl turning a null id into "".
					// Example: ids null and "R1" give "R1", while two null ids leave it empty.
					// This loop runs before the result flag is checked.
					for (int i = 0; i < mappingList.size(); i++) {
						rcmIds.append(StringUtils.nvl(mappingList.get(i).getRCMS_ID(), ""));
					}
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					// The setters below are called on this object, so a successful reply must
					// carry a shop form.
					RCMShopInfoForm formObj = object.getRcmShopInfoForm();
					RCMPhotoGPS rgObj = object.getRcmPhotoGPS();
					// Paths and attachment numbers for photo slots 1 to 3 come from the separate
					// photo object. When that object is absent, the form keeps whatever values the
					// server put in it.
					if (rgObj != null) {
						formObj.setPHOTO_PATH_1(rgObj.getFilePath1());
						formObj.setATCH_FILE_NO_1(rgObj.getFileNo1());
						formObj.setPHOTO_PATH_2(rgObj.getFilePath2());
						formObj.setATCH_FILE_NO_2(rgObj.getFileNo2());
						formObj.setPHOTO_PATH_3(rgObj.getFilePath3());
						formObj.setATCH_FILE_NO_3(rgObj.getFileNo3());
					}
					// Y when at least one mapped shop had a non-empty id, otherwise N. With the
					// example above, "R1" gives Y and two null ids give N.
					if (rcmIds.length() > 0) {
						formObj.setCHECK_MAPPING_RCM("Y");
					} else {
						formObj.setCHECK_MAPPING_RCM("N");
					}
					message.what = 1000;
					message.obj = formObj;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 读取本地RCM
	 */
	public Message loadLocalRcmShop(String localRcmsId) {
		Message message = new Message();
		// The draft is local, but an empty session id still stops here because fillMktAreaUse
		// calls the server.
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		// A null or empty id makes listLocalRcmShops return all of the user's drafts sorted by
		// LOCAL_RCMS_ID; the first of them is then used.
		List<RCMShopInfoForm> listRCM = listLocalRcmShops(localRcmsId);
		// listLocalRcmShops never returns null, so this size test is what catches a missing draft
		// or a failed read.
		if ((listRCM == null) || (listRCM.size() == 0)) {
			message.what = 9000;
			message.obj = "未读取到相关信息";
			return message;
		}
		// 从服务器补充市场地使用状态及mapping信息
		RCMShopInfoForm form = fillMktAreaUse(listRCM.get(0));
		message.what = 1000;
		message.obj = form;
		return message;
	}

	/**
	 * Refreshes MKT_USE_YN and CHECK_MAPPING_RCM on the given draft from the getMktAreaUseYn
	 * reply, leaving all other fields as they were stored locally.
	 */
	private RCMShopInfoForm fillMktAreaUse(RCMShopInfoForm shopForm) {
		Message message = new Message();
		StringBuffer postData = new StringBuffer("");
		postData.append("m=getMktAreaUseYn");
		postData.append("&sessionId=").append(sessionId);
		// Market area, RCM and shop ids come from the stored draft and are appended without
		// encoding.
		postData.append("&mktAreaId=").append(shopForm.getMKT_AREA_ID());
		postData.append("&rcmsId=").append(shopForm.getRCMS_ID());
		postData.append("&shopId=").append(shopForm.getSHOP_ID());
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm", postData.toString());
		String result = (String) message.obj;
		Gson gson = new Gson();
		try {
			RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
			RCMShopInfoForm formShop = object.getRcmShopInfoForm();
			List<RCMShopInfoForm> mappingList = object.getRcmMappingShop();
			// MKT_USE_YN is copied only when the reply carries a form; otherwise the local value
			// stays.
			if (formShop != null ) {
				shopForm.setMKT_USE_YN(formShop.getMKT_USE_YN());
			} 
			// Unlike getRcmShop, this counts mapping entries rather than non-empty ids, so one
			// entry with a null RCMS_ID still gives Y.
			if (mappingList != null && mappingList.size() > 0) {
				shopForm.setCHECK_MAPPING_RCM("Y");
			} else {
				shopForm.setCHECK_MAPPING_RCM("N");
			}
		} catch (JsonSyntaxException e) {
		}
		// After a JsonSyntaxException neither field has been set, and the form comes back with its
		// stored values.
		return shopForm;
	}

	/**
	 * 获取MCS店铺信息
	 */
	public Message getMcsShopInfo(String shopId, String cityId, String cityName) {
		// Fetches one MCS shop for a city and returns the whole parsed RCMShopInfoResult on
		// success. Only cityName is URL-encoded; shopId and cityId are sent as given.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getMCSShopInfoForMRS");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&shopId=").append(shopId);
			postData.append("&cityId=").append(cityId);
			postData.append("&cityName=").append(URLEncoder.encode(cityName));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("mcs shop info mrs", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 根据店铺ID获取RCM店铺信息
	 */
	public Message getRcmShopInfo(String rcmsId) {
		// Returns the whole parsed RCMShopInfoResult for one RCM shop, with result handling like
		// listRcmShops.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getRCMShopInfo");
			postData.append("&sessionId=").append(sessionId);
			// The rcmsId argument is sent under the name shopId.
			postData.append("&shopId=").append(rcmsId);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("mcs shop info mrs", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,
							RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 保存RCM到本地
	 */
	public Message saveLocalRcmShop(RCMShopInfoForm formRcm) {
		// Inserts or updates one draft in HI_RCM_INFO inside a single transaction: it finds or
		// creates the row key, then overwrites every listed column with one UPDATE. Returns 1000
		// with no obj, or 9030 with a fixed text.
		Message msg = Message.obtain();
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(context);
		try {
			// If opening fails, db stays null and the finally block skips endTransaction and
			// close.
			db = ph.getWritableDatabase();
			// Everything up to setTransactionSuccessful is one unit, so a failure after the
			// skeleton INSERT rolls that row back as well.
			db.beginTransaction();
			String localRcmId = formRcm.getLOCAL_RCMS_ID();
			// Only a form without a local id needs one resolved. A supplied id is used as is, and
			// no row is inserted for it.
			if ((localRcmId == null) || (localRcmId.length() <= 0)) {
				// A form fetched from the server carries RCMS_ID. Saving it again therefore reuses
				// the row this user already has for that id instead of adding a second one.
				if (StringUtils.nvl(formRcm.getRCMS_ID(), "").length() > 0) {
					Cursor c = db
							.rawQuery(
									"SELECT LOCAL_RCMS_ID FROM HI_RCM_INFO WHERE RCMS_ID = ? AND REGI_ID = ?  ",
									new String[] { formRcm.getRCMS_ID(),
											this.userId });
					// When several rows match, only the first returned is used.
					if (c.moveToNext()) {
						localRcmId = c.getString(c
								.getColumnIndex("LOCAL_RCMS_ID"));
					}
					c.close();
				}
				// 没有本地记录时按本地生成的ID规则生成
				if (StringUtils.nvl(localRcmId, "").length() == 0) {
					// The key is the current time in milliseconds followed by
					// StringUtils.randomString(2). The suffix separates two drafts created in the
					// same millisecond unless the suffixes also match.
					localRcmId = System.currentTimeMillis()
							+ StringUtils.randomString(2);
					// This row holds only the key and owner, so the UPDATE below can fill new and
					// existing drafts the same way.
					SQLiteStatement stmt1 = db
							.compileStatement("INSERT INTO HI_RCM_INFO(LOCAL_RCMS_ID, REGI_ID) VALUES(?, ?)");
					stmt1.bindString(1, localRcmId);
					stmt1.bindString(2, this.userId);
					stmt1.execute();
					stmt1.clearBindings();
					stmt1.close();
				}
				// Writing the key back to the form tells the caller which row holds the draft, so
				// a later save updates that row instead of adding another.
				formRcm.setLOCAL_RCMS_ID(localRcmId);
			}
			// The 167 SET columns plus the WHERE key make 168 placeholders. Bind index n below
			// must match the n-th column here, so adding a column means inserting it in both
			// places and shifting every later index.
			StringBuffer sql = new StringBuffer("UPDATE HI_RCM_INFO SET ");
			sql.append("RCMS_ID = ?, ");
			sql.append("BASE_YQ = ?, ");
			sql.append("RCMS_ST = ?, ");
			sql.append("MCS_SHOP_MAP_YN = ?, ");
			sql.append("SHOP_ID = ?, ");
			sql.append("SHOP_NM = ?, ");
			sql.append("BRNC_ID = ?, ");
			sql.append("BRNC_NM = ?, ");
			sql.append("SUBS_ID = ?, ");
			sql.append("OFFC_ID = ?, ");
			sql.append("OFFC_NM = ?, ");
			sql.append("PROV_NM = ?, ");
			sql.append("CITY_ID = ?, ");
			sql.append("CITY_NM = ?, ");
			sql.append("DETL_CITY_NM = ?, ");
			sql.append("DETL_DIST_NM = ?, ");
			sql.append("DETIL_CITY_TIER_CD = ?, ");
			sql.append("DETIL_CITY_TIER_NM = ?, ");
			sql.append("ADDR_TXT = ?, ");
			sql.append("RCMS_TP = ?, ");
			sql.append("RETL_INVS_TP = ?, ");
			sql.append("CNTC_PHON_NO = ?, ");
			sql.append("CNTC_NM = ?, ");
			sql.append("SHOP_SZ = ?, ");
			sql.append("RCMS_DISP_TP = ?, ");
			sql.append("RCMS_DISP_NM = ?, ");
			sql.append("LFAN_CHNL_GR = ?, ");
			sql.append("LFAN_GR = ?, ");
			sql.append("DISP_SZ = ?, ");
			sql.append("RCMS_ORDR_TP = ?, ");
			sql.append("OPER_SYS_EXIS_YN = ?, ");
			sql.append("OPER_SYS_NM = ?, ");
			sql.append("RCMS_STK_IN_PERD_TP = ?, ");
			sql.append("POS_QTY = ?, ");
			sql.append("POS_AMT_RT = ?, ");
			sql.append("POS_CNT_RT = ?, ");
			sql.append("RCMS_PAY_TP = ?, ");
			sql.append("SHOP_OWNR_CUST_NM = ?, ");
			sql.append("SAM_CTRC_YN = ?, ");
			sql.append("CHNL_POLC_GD = ?, ");
			sql.append("MAIN_CHNL_CD_01 = ?, ");
			sql.append("MAIN_CHNL_ETC_NM_01 = ?, ");
			sql.append("MAIN_CHNL_RT_01 = ?, ");
			sql.append("MAIN_CHNL_CD_02 = ?, ");
			sql.append("MAIN_CHNL_ETC_NM_02 = ?, ");
			sql.append("MAIN_CHNL_RT_02 = ?, ");
			sql.append("MAIN_CHNL_CD_03 = ?, ");
			sql.append("MAIN_CHNL_ETC_NM_03 = ?, ");
			sql.append("MAIN_CHNL_RT_03 = ?, ");
			sql.append("MAIN_CHNL_CD_04 = ?, ");
			sql.append("MAIN_CHNL_ETC_NM_04 = ?, ");
			sql.append("MAIN_CHNL_RT_04 = ?, ");
			sql.append("CAPA_QTY = ?, ");
			sql.append("CAPA_QTY_OV_3500 = ?, ");
			sql.append("RCMS_STK_IN_TIME_TP = ?, ");
			sql.append("RCMS_STK_IN_MNG_TP = ?, ");
			sql.append("RCMS_STK_OUT_HNDL_TP = ?, ");
			sql.append("OPER_STK_OUT_SYS_YN = ?, ");
			sql.append("OPER_STK_OUT_SYS_NM = ?, ");
			sql.append("RCMS_STK_OUT_TIME_TP = ?, ");
			sql.append("RCMS_STK_OUT_PERD_TP = ?, ");
			sql.append("RCMS_STK_OUT_MNG_TP = ?, ");
			sql.append("POS_USE_YN = ?, ");
			sql.append("POS_MODL_NM = ?, ");
			sql.append("PAY_COMP_NM = ?, ");
			sql.append("LOG_JOB_TP = ?, ");
			sql.append("LOG_JOB_ID = ?, ");
			sql.append("LOG_JOB_IP = ?, ");
			sql.append("BRND_CD1 = ?, ");
			sql.append("AVG_YM_SALE_QTY1 = ?, ");
			sql.append("PRMT_CNT1 = ?, ");
			sql.append("TTL_PRMT_CNT1 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY1 = ?, ");
			sql.append("BRND_CD2 = ?, ");
			sql.append("AVG_YM_SALE_QTY2 = ?, ");
			sql.append("PRMT_CNT2 = ?, ");
			sql.append("TTL_PRMT_CNT2 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY2 = ?, ");
			sql.append("BRND_CD3 = ?, ");
			sql.append("AVG_YM_SALE_QTY3 = ?, ");
			sql.append("PRMT_CNT3 = ?, ");
			sql.append("TTL_PRMT_CNT3 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY3 = ?, ");
			sql.append("BRND_CD4 = ?, ");
			sql.append("AVG_YM_SALE_QTY4 = ?, ");
			sql.append("PRMT_CNT4 = ?, ");
			sql.append("TTL_PRMT_CNT4 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY4 = ?, ");
			sql.append("BRND_CD5 = ?, ");
			sql.append("AVG_YM_SALE_QTY5 = ?, ");
			sql.append("PRMT_CNT5 = ?, ");
			sql.append("TTL_PRMT_CNT5 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY5 = ?, ");
			sql.append("BRND_CD6 = ?, ");
			sql.append("AVG_YM_SALE_QTY6 = ?, ");
			sql.append("PRMT_CNT6 = ?, ");
			sql.append("TTL_PRMT_CNT6 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY6 = ?, ");
			sql.append("BRND_CD7 = ?, ");
			sql.append("AVG_YM_SALE_QTY7 = ?, ");
			sql.append("PRMT_CNT7 = ?, ");
			sql.append("TTL_PRMT_CNT7 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY7 = ?, ");
			sql.append("BRND_CD8 = ?, ");
			sql.append("AVG_YM_SALE_QTY8 = ?, ");
			sql.append("PRMT_CNT8 = ?, ");
			sql.append("TTL_PRMT_CNT8 = ?, ");
			sql.append("TAB_AVG_YM_SALE_QTY8 = ?, ");
			sql.append("REGI_ID = ?, ");
			sql.append("LAST_MOD_ID = ?, ");
			sql.append("PHOTO_PATH_1 = ?, ");
			sql.append("PHOTO_PATH_2 = ?, ");
			sql.append("PHOTO_PATH_3 = ?, ");
			sql.append("GPS_LATITUDE = ?, ");
			sql.append("GPS_LONGITUDE = ?, ");
			sql.append("SAM_LOC = ?, ");
			sql.append("DETL_LOC = ?, ");
			sql.append("TTL_CAPA = ?, ");
			sql.append("CAPA_QTY_OV_4000 = ?, ");
			sql.append("OP_HOUR = ?, ");
			sql.append("MAIN_BIZ_PTNR = ?, ");
			sql.append("TTL_PRMT_CNT = ?, ");
			sql.append("EXPR_BRD_CNT1 = ?, ");
			sql.append("EXPR_BRD_CNT2 = ?, ");
			sql.append("EXPR_BRD_CNT3 = ?, ");
			sql.append("EXPR_BRD_CNT4 = ?, ");
			sql.append("EXPR_BRD_CNT5 = ?, ");
			sql.append("EXPR_BRD_CNT6 = ?, ");
			sql.append("EXPR_BRD_CNT7 = ?, ");
			sql.append("EXPR_BRD_CNT8 = ?, ");
			sql.append("DISP_CNT1 = ?, ");
			sql.append("DISP_CNT2 = ?, ");
			sql.append("DISP_CNT3 = ?, ");
			sql.append("DISP_CNT4 = ?, ");
			sql.append("DISP_CNT5 = ?, ");
			sql.append("DISP_CNT6 = ?, ");
			sql.append("DISP_CNT7 = ?, ");
			sql.append("DISP_CNT8 = ?, ");
			sql.append("MKT_AREA_ID = ?, ");
			sql.append("SHOP_USE_ST = ?, ");
			sql.append("SHOP_OWNR_CUST_ID = ?, ");
			sql.append("MERC_ID = ?, ");
			sql.append("MERC_NM = ?, ");
			sql.append("SHOP_PROD_GD = ?, ");
			sql.append("SMAL_AREA_ID = ?, ");
			sql.append("SUPP_FLSH_YN = ?, ");
			sql.append("COOP_SHOP_TP = ?, ");
			sql.append("SAM_DISP_LOC = ?, ");
			sql.append("BRSH_SHOP_YN = ?, ");
			sql.append("NEW_SHOP_YN = ?, ");
			sql.append("MALL_SHOP_YN = ?, ");
			sql.append("MALL_NM = ?, ");
			sql.append("MALL_CHNL_NM = ?, ");
			sql.append("CAPA_AMT_OV_4K = ?, ");
			sql.append("CAPA_QTY_2K_4K = ?, ");
			sql.append("CAPA_AMT_2K_4K = ?, ");
			sql.append("CAPA_QTY_UD_2K = ?, ");
			sql.append("CAPA_AMT_UD_2K = ?, ");
			sql.append("MAPPING_YN = ?, ");
			sql.append("MKT_AREA_NM = ?, ");
			sql.append("MKT_AREA_CTGR1_NM = ?, ");
			sql.append("MKT_AREA_CTGR2_NM = ?, ");
			sql.append("MKT_AREA_TP_NM = ?, ");
			sql.append("MKT_AREA_CTGR1 = ?, ");
			sql.append("MKT_AREA_CTGR2 = ?, ");
			sql.append("MKT_AREA_TP = ?, ");
			sql.append("MKT_USE_YN = ? ");
			sql.append("WHERE LOCAL_RCMS_ID = ? ");
			// A column name missing from the table makes compileStatement throw, which the catch
			// reports as 9030.
			SQLiteStatement stmt2 = db.compileStatement(sql.toString());
			// Every value is bound as text, with null turned into "". The listed columns never
			// receive SQL NULL here, and numeric-looking fields are stored as strings.
			stmt2.bindString(1, StringUtils.nvl(formRcm.getRCMS_ID(), ""));
			stmt2.bindString(2, StringUtils.nvl(formRcm.getBASE_YQ(), ""));
			stmt2.bindString(3, StringUtils.nvl(formRcm.getRCMS_ST(), ""));
			stmt2.bindString(4, StringUtils.nvl(formRcm.getMCS_SHOP_MAP_YN(), ""));
			stmt2.bindString(5, StringUtils.nvl(formRcm.getSHOP_ID(), ""));
			stmt2.bindString(6, StringUtils.nvl(formRcm.getSHOP_NM(), ""));
			stmt2.bindString(7, StringUtils.nvl(formRcm.getBRNC_ID(), ""));
			stmt2.bindString(8, StringUtils.nvl(formRcm.getBRNC_NM(), ""));
			stmt2.bindString(9, StringUtils.nvl(formRcm.getSUBS_ID(), ""));
			stmt2.bindString(10, StringUtils.nvl(formRcm.getOFFC_ID(), ""));
			stmt2.bindString(11, StringUtils.nvl(formRcm.getOFFC_NM(), ""));
			stmt2.bindString(12, StringUtils.nvl(formRcm.getPROV_NM(), ""));
			stmt2.bindString(13, StringUtils.nvl(formRcm.getCITY_ID(), ""));
			stmt2.bindString(14, StringUtils.nvl(formRcm.getCITY_NM(), ""));
			stmt2.bindString(15, StringUtils.nvl(formRcm.getDETL_CITY_NM(), ""));
			stmt2.bindString(16, StringUtils.nvl(formRcm.getDETL_DIST_NM(), ""));
			stmt2.bindString(17, StringUtils.nvl(formRcm.getDETIL_CITY_TIER_CD(),
					""));
			stmt2.bindString(18, StringUtils.nvl(formRcm.getDETIL_CITY_TIER_NM(),
					""));
			stmt2.bindString(19, StringUtils.nvl(formRcm.getADDR_TXT(), ""));
			stmt2.bindString(20, StringUtils.nvl(formRcm.getRCMS_TP(), ""));
			stmt2.bindString(21, StringUtils.nvl(formRcm.getRETL_INVS_TP(), ""));
			stmt2.bindString(22, StringUtils.nvl(formRcm.getCNTC_PHON_NO(), ""));
			stmt2.bindString(23, StringUtils.nvl(formRcm.getCNTC_NM(), ""));
			stmt2.bindString(24, StringUtils.nvl(formRcm.getSHOP_SZ(), ""));
			stmt2.bindString(25, StringUtils.nvl(formRcm.getRCMS_DISP_TP(), ""));
			stmt2.bindString(26, StringUtils.nvl(formRcm.getRCMS_DISP_NM(), ""));
			stmt2.bindString(27, StringUtils.nvl(formRcm.getLFAN_CHNL_GR(), ""));
			stmt2.bindString(28, StringUtils.nvl(formRcm.getLFAN_GR(), ""));
			stmt2.bindString(29, StringUtils.nvl(formRcm.getDISP_SZ(), ""));
			stmt2.bindString(30, StringUtils.nvl(formRcm.getRCMS_ORDR_TP(), ""));
			stmt2.bindString(31, StringUtils.nvl(formRcm.getOPER_SYS_EXIS_YN(),
					""));
			stmt2.bindString(32, StringUtils.nvl(formRcm.getOPER_SYS_NM(), ""));
			stmt2.bindString(33,
					StringUtils.nvl(formRcm.getRCMS_STK_IN_PERD_TP(), ""));
			stmt2.bindString(34, StringUtils.nvl(formRcm.getPOS_QTY(), ""));
			stmt2.bindString(35, StringUtils.nvl(formRcm.getPOS_AMT_RT(), ""));
			stmt2.bindString(36, StringUtils.nvl(formRcm.getPOS_CNT_RT(), ""));
			stmt2.bindString(37, StringUtils.nvl(formRcm.getRCMS_PAY_TP(), ""));
			stmt2.bindString(38,
					StringUtils.nvl(formRcm.getSHOP_OWNR_CUST_NM(), ""));
			stmt2.bindString(39, StringUtils.nvl(formRcm.getSAM_CTRC_YN(), ""));
			stmt2.bindString(40, StringUtils.nvl(formRcm.getCHNL_POLC_GD(), ""));
			stmt2.bindString(41, StringUtils.nvl(formRcm.getMAIN_CHNL_CD_01(), ""));
			stmt2.bindString(42,
					StringUtils.nvl(formRcm.getMAIN_CHNL_ETC_NM_01(), ""));
			stmt2.bindString(43, StringUtils.nvl(formRcm.getMAIN_CHNL_RT_01(), ""));
			stmt2.bindString(44, StringUtils.nvl(formRcm.getMAIN_CHNL_CD_02(), ""));
			stmt2.bindString(45,
					StringUtils.nvl(formRcm.getMAIN_CHNL_ETC_NM_02(), ""));
			stmt2.bindString(46, StringUtils.nvl(formRcm.getMAIN_CHNL_RT_02(), ""));
			stmt2.bindString(47, StringUtils.nvl(formRcm.getMAIN_CHNL_CD_03(), ""));
			stmt2.bindString(48,
					StringUtils.nvl(formRcm.getMAIN_CHNL_ETC_NM_03(), ""));
			stmt2.bindString(49, StringUtils.nvl(formRcm.getMAIN_CHNL_RT_03(), ""));
			stmt2.bindString(50, StringUtils.nvl(formRcm.getMAIN_CHNL_CD_04(), ""));
			stmt2.bindString(51,
					StringUtils.nvl(formRcm.getMAIN_CHNL_ETC_NM_04(), ""));
			stmt2.bindString(52, StringUtils.nvl(formRcm.getMAIN_CHNL_RT_04(), ""));
			stmt2.bindString(53, StringUtils.nvl(formRcm.getCAPA_QTY(), ""));
			stmt2.bindString(54,
					StringUtils.nvl(formRcm.getCAPA_QTY_OV_3500(), ""));
			stmt2.bindString(55,
					StringUtils.nvl(formRcm.getRCMS_STK_IN_TIME_TP(), ""));
			stmt2.bindString(56,
					StringUtils.nvl(formRcm.getRCMS_STK_IN_MNG_TP(), ""));
			stmt2.bindString(57,
					StringUtils.nvl(formRcm.getRCMS_STK_OUT_HNDL_TP(), ""));
			stmt2.bindString(58,
					StringUtils.nvl(formRcm.getOPER_STK_OUT_SYS_YN(), ""));
			stmt2.bindString(59,
					StringUtils.nvl(formRcm.getOPER_STK_OUT_SYS_NM(), ""));
			stmt2.bindString(60,
					StringUtils.nvl(formRcm.getRCMS_STK_OUT_TIME_TP(), ""));
			stmt2.bindString(61,
					StringUtils.nvl(formRcm.getRCMS_STK_OUT_PERD_TP(), ""));
			stmt2.bindString(62,
					StringUtils.nvl(formRcm.getRCMS_STK_OUT_MNG_TP(), ""));
			stmt2.bindString(63, StringUtils.nvl(formRcm.getPOS_USE_YN(), ""));
			stmt2.bindString(64, StringUtils.nvl(formRcm.getPOS_MODL_NM(), ""));
			stmt2.bindString(65, StringUtils.nvl(formRcm.getPAY_COMP_NM(), ""));
			stmt2.bindString(66, StringUtils.nvl(formRcm.getLOG_JOB_TP(), ""));
			stmt2.bindString(67, StringUtils.nvl(formRcm.getLOG_JOB_ID(), ""));
			stmt2.bindString(68, StringUtils.nvl(formRcm.getLOG_JOB_IP(), ""));
			stmt2.bindString(69, StringUtils.nvl(formRcm.getBRND_CD1(), ""));
			stmt2.bindString(70,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY1(), ""));
			stmt2.bindString(71, StringUtils.nvl(formRcm.getPRMT_CNT1(), ""));
			stmt2.bindString(72, StringUtils.nvl(formRcm.getTTL_PRMT_CNT1(), ""));
			stmt2.bindString(73,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY1(), ""));
			stmt2.bindString(74, StringUtils.nvl(formRcm.getBRND_CD2(), ""));
			stmt2.bindString(75,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY2(), ""));
			stmt2.bindString(76, StringUtils.nvl(formRcm.getPRMT_CNT2(), ""));
			stmt2.bindString(77, StringUtils.nvl(formRcm.getTTL_PRMT_CNT2(), ""));
			stmt2.bindString(78,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY2(), ""));
			stmt2.bindString(79, StringUtils.nvl(formRcm.getBRND_CD3(), ""));
			stmt2.bindString(80,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY3(), ""));
			stmt2.bindString(81, StringUtils.nvl(formRcm.getPRMT_CNT3(), ""));
			stmt2.bindString(82, StringUtils.nvl(formRcm.getTTL_PRMT_CNT3(), ""));
			stmt2.bindString(83,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY3(), ""));
			stmt2.bindString(84, StringUtils.nvl(formRcm.getBRND_CD4(), ""));
			stmt2.bindString(85,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY4(), ""));
			stmt2.bindString(86, StringUtils.nvl(formRcm.getPRMT_CNT4(), ""));
			stmt2.bindString(87, StringUtils.nvl(formRcm.getTTL_PRMT_CNT4(), ""));
			stmt2.bindString(88,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY4(), ""));
			stmt2.bindString(89, StringUtils.nvl(formRcm.getBRND_CD5(), ""));
			stmt2.bindString(90,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY5(), ""));
			stmt2.bindString(91, StringUtils.nvl(formRcm.getPRMT_CNT5(), ""));
			stmt2.bindString(92, StringUtils.nvl(formRcm.getTTL_PRMT_CNT5(), ""));
			stmt2.bindString(93,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY5(), ""));
			stmt2.bindString(94, StringUtils.nvl(formRcm.getBRND_CD6(), ""));
			stmt2.bindString(95,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY6(), ""));
			stmt2.bindString(96, StringUtils.nvl(formRcm.getPRMT_CNT6(), ""));
			stmt2.bindString(97, StringUtils.nvl(formRcm.getTTL_PRMT_CNT6(), ""));
			stmt2.bindString(98,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY6(), ""));
			stmt2.bindString(99, StringUtils.nvl(formRcm.getBRND_CD7(), ""));
			stmt2.bindString(100,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY7(), ""));
			stmt2.bindString(101, StringUtils.nvl(formRcm.getPRMT_CNT7(), ""));
			stmt2.bindString(102, StringUtils.nvl(formRcm.getTTL_PRMT_CNT7(), ""));
			stmt2.bindString(103,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY7(), ""));
			stmt2.bindString(104, StringUtils.nvl(formRcm.getBRND_CD8(), ""));
			stmt2.bindString(105,
					StringUtils.nvl(formRcm.getAVG_YM_SALE_QTY8(), ""));
			stmt2.bindString(106, StringUtils.nvl(formRcm.getPRMT_CNT8(), ""));
			stmt2.bindString(107, StringUtils.nvl(formRcm.getTTL_PRMT_CNT8(), ""));
			stmt2.bindString(108,
					StringUtils.nvl(formRcm.getTAB_AVG_YM_SALE_QTY8(), ""));
			// REGI_ID comes from the session user rather than the form, so the row stays visible
			// to this user's queries.
			stmt2.bindString(109, StringUtils.nvl(userId, ""));
			stmt2.bindString(110, StringUtils.nvl(formRcm.getLAST_MOD_ID(), ""));
			stmt2.bindString(111, StringUtils.nvl(formRcm.getPHOTO_PATH_1(), ""));
			stmt2.bindString(112, StringUtils.nvl(formRcm.getPHOTO_PATH_2(), ""));
			stmt2.bindString(113, StringUtils.nvl(formRcm.getPHOTO_PATH_3(), ""));
			stmt2.bindString(114, StringUtils.nvl(formRcm.getGPS_LATITUDE(), ""));
			stmt2.bindString(115, StringUtils.nvl(formRcm.getGPS_LONGITUDE(), ""));
			stmt2.bindString(116, StringUtils.nvl(formRcm.getSAM_LOC(), ""));
			stmt2.bindString(117, StringUtils.nvl(formRcm.getDETL_LOC(), ""));
			stmt2.bindString(118, StringUtils.nvl(formRcm.getTTL_CAPA(), ""));
			stmt2.bindString(119, StringUtils.nvl(formRcm.getCAPA_QTY_OV_4000(),
					""));
			stmt2.bindString(120, StringUtils.nvl(formRcm.getOP_HOUR(), ""));
			stmt2.bindString(121,
					StringUtils.nvl(formRcm.getMAIN_BIZ_PTNR(), ""));
			stmt2.bindString(122, StringUtils.nvl(formRcm.getTTL_PRMT_CNT(), ""));
			stmt2
					.bindString(123, StringUtils.nvl(formRcm.getEXPR_BRD_CNT1(),
							""));
			stmt2
					.bindString(124, StringUtils.nvl(formRcm.getEXPR_BRD_CNT2(),
							""));
			stmt2
					.bindString(125, StringUtils.nvl(formRcm.getEXPR_BRD_CNT3(),
							""));
			stmt2
					.bindString(126, StringUtils.nvl(formRcm.getEXPR_BRD_CNT4(),
							""));
			stmt2
					.bindString(127, StringUtils.nvl(formRcm.getEXPR_BRD_CNT5(),
							""));
			stmt2
					.bindString(128, StringUtils.nvl(formRcm.getEXPR_BRD_CNT6(),
							""));
			stmt2
					.bindString(129, StringUtils.nvl(formRcm.getEXPR_BRD_CNT7(),
							""));
			stmt2
					.bindString(130, StringUtils.nvl(formRcm.getEXPR_BRD_CNT8(),
							""));
			stmt2.bindString(131, StringUtils.nvl(formRcm.getDISP_CNT1(), ""));
			stmt2.bindString(132, StringUtils.nvl(formRcm.getDISP_CNT2(), ""));
			stmt2.bindString(133, StringUtils.nvl(formRcm.getDISP_CNT3(), ""));
			stmt2.bindString(134, StringUtils.nvl(formRcm.getDISP_CNT4(), ""));
			stmt2.bindString(135, StringUtils.nvl(formRcm.getDISP_CNT5(), ""));
			stmt2.bindString(136, StringUtils.nvl(formRcm.getDISP_CNT6(), ""));
			stmt2.bindString(137, StringUtils.nvl(formRcm.getDISP_CNT7(), ""));
			stmt2.bindString(138, StringUtils.nvl(formRcm.getDISP_CNT8(), ""));
			stmt2.bindString(139, StringUtils.nvl(formRcm.getMKT_AREA_ID(), ""));
			stmt2.bindString(140, StringUtils.nvl(formRcm.getSHOP_USE_ST(), ""));
			stmt2
					.bindString(141, StringUtils.nvl(formRcm
							.getSHOP_OWNR_CUST_ID(), ""));
			stmt2.bindString(142, StringUtils.nvl(formRcm.getMERC_ID(), ""));
			stmt2.bindString(143, StringUtils.nvl(formRcm.getMERC_NM(), ""));
			stmt2.bindString(144, StringUtils.nvl(formRcm.getSHOP_PROD_GD(), ""));
			stmt2.bindString(145, StringUtils.nvl(formRcm.getSMAL_AREA_ID(), ""));
			stmt2.bindString(146, StringUtils.nvl(formRcm.getSUPP_FLSH_YN(), ""));
			stmt2.bindString(147, StringUtils.nvl(formRcm.getCOOP_SHOP_TP(), ""));
			stmt2.bindString(148, StringUtils.nvl(formRcm.getSAM_DISP_LOC(), ""));
			stmt2.bindString(149, StringUtils.nvl(formRcm.getBRSH_SHOP_YN(), ""));
			stmt2.bindString(150, StringUtils.nvl(formRcm.getNEW_SHOP_YN(), ""));
			stmt2.bindString(151, StringUtils.nvl(formRcm.getMALL_SHOP_YN(), ""));
			stmt2.bindString(152, StringUtils.nvl(formRcm.getMALL_NM(), ""));
			stmt2.bindString(153, StringUtils.nvl(formRcm.getMALL_CHNL_NM(), ""));
			stmt2.bindString(154,
					StringUtils.nvl(formRcm.getCAPA_AMT_OV_4K(), ""));
			stmt2.bindString(155,
					StringUtils.nvl(formRcm.getCAPA_QTY_2K_4K(), ""));
			stmt2.bindString(156,
					StringUtils.nvl(formRcm.getCAPA_AMT_2K_4K(), ""));
			stmt2.bindString(157,
					StringUtils.nvl(formRcm.getCAPA_QTY_UD_2K(), ""));
			stmt2.bindString(158,
					StringUtils.nvl(formRcm.getCAPA_AMT_UD_2K(), ""));
			stmt2.bindString(159, StringUtils.nvl(formRcm.getMAPPING_YN(), ""));
			stmt2.bindString(160, StringUtils.nvl(formRcm.getMKT_AREA_NM(), ""));
			stmt2.bindString(161,
					StringUtils.nvl(formRcm.getMKT_AREA_CTGR1_NM(), ""));
			stmt2.bindString(162,
					StringUtils.nvl(formRcm.getMKT_AREA_CTGR2_NM(), ""));
			stmt2.bindString(163,
					StringUtils.nvl(formRcm.getMKT_AREA_TP_NM(), ""));
			stmt2.bindString(164, StringUtils.nvl(formRcm.getMKT_AREA_CTGR1(), ""));
			stmt2.bindString(165, StringUtils.nvl(formRcm.getMKT_AREA_CTGR2(), ""));
			stmt2.bindString(166, StringUtils.nvl(formRcm.getMKT_AREA_TP(), ""));
			stmt2.bindString(167, StringUtils.nvl(formRcm.getMKT_USE_YN(), ""));
			// The WHERE key is bound last, at index 168: either the id resolved above or the one
			// the form already carried.
			stmt2.bindString(168, StringUtils.nvl(formRcm.getLOCAL_RCMS_ID(), ""));
			// If no row has this key, the UPDATE changes nothing and the method still reports
			// 1000.
			stmt2.execute();
			stmt2.clearBindings();
			stmt2.close();
			// Marks the transaction for commit. endTransaction in finally then commits, or rolls
			// back when an exception skipped this line.
			db.setTransactionSuccessful();
			msg.what = 1000;
		} catch (Exception e) {
			// Any failure, whether in the lookup, insert, compile or bind steps, becomes 9030; the
			// exception text goes only to the log.
			Log.e(" saveLocalRCM ", "" + e.getMessage());
			msg.what = 9030;
			msg.obj = "本地保存失败";
		} finally {
			if (db != null) {
				// endTransaction has to run before close, since closing with a transaction still
				// open would leave it unfinished.
				db.endTransaction();
				db.close();
			}
		}
		return msg;
	}

	/**
	 * 查询本地保存资料清单
	 */
	public List<RCMShopInfoForm> listLocalRcmShops(String localRcmsId) {
		// Returns a new list, which is empty when nothing matches or the read fails; it is never
		// null.
		List<RCMShopInfoForm> result = new ArrayList<RCMShopInfoForm>();
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(context);
		try {
			db = ph.getReadableDatabase();
			String sql = "SELECT * FROM HI_RCM_INFO WHERE REGI_ID = ? ";
			String[] args = new String[] { this.userId };
			// With a null or empty id, every draft of the user is listed; otherwise only rows with
			// that key.
			if ((localRcmsId != null) && (localRcmsId.length() > 0)) {
				sql += " AND LOCAL_RCMS_ID = ? ";
				args = new String[] { this.userId, localRcmsId };
			}
			// Sorting is by the key as text. Generated keys begin with the millisecond time, so
			// older drafts come first while the keys have the same number of digits.
			sql += " ORDER BY LOCAL_RCMS_ID ";
			Cursor c = db.rawQuery(sql, args);
			while (c.moveToNext()) {
				// Columns are read by name, so their position in the table does not matter. A
				// column missing from the table makes getColumnIndex return -1 and getString
				// throw, which ends the loop with the rows read so far.
				RCMShopInfoForm form = new RCMShopInfoForm();
				form
						.setLOCAL_RCMS_ID(c.getString(c
								.getColumnIndex("LOCAL_RCMS_ID")));
				form.setRCMS_ID(c.getString(c.getColumnIndex("RCMS_ID")));
				form.setBASE_YQ(c.getString(c.getColumnIndex("BASE_YQ")));
				form.setRCMS_ST(c.getString(c.getColumnIndex("RCMS_ST")));
				form.setMCS_SHOP_MAP_YN(c.getString(c
						.getColumnIndex("MCS_SHOP_MAP_YN")));
				form.setSHOP_ID(c.getString(c.getColumnIndex("SHOP_ID")));
				form.setSHOP_NM(c.getString(c.getColumnIndex("SHOP_NM")));
				form.setBRNC_ID(c.getString(c.getColumnIndex("BRNC_ID")));
				form.setBRNC_NM(c.getString(c.getColumnIndex("BRNC_NM")));
				form.setSUBS_ID(c.getString(c.getColumnIndex("SUBS_ID")));
				form.setOFFC_ID(c.getString(c.getColumnIndex("OFFC_ID")));
				form.setOFFC_NM(c.getString(c.getColumnIndex("OFFC_NM")));
				form.setPROV_NM(c.getString(c.getColumnIndex("PROV_NM")));
				form.setCITY_ID(c.getString(c.getColumnIndex("CITY_ID")));
				form.setCITY_NM(c.getString(c.getColumnIndex("CITY_NM")));
				form.setDETL_CITY_NM(c.getString(c
						.getColumnIndex("DETL_CITY_NM")));
				form.setDETL_DIST_NM(c.getString(c
						.getColumnIndex("DETL_DIST_NM")));
				form.setDETIL_CITY_TIER_CD(c.getString(c
						.getColumnIndex("DETIL_CITY_TIER_CD")));
				form.setDETIL_CITY_TIER_NM(c.getString(c
						.getColumnIndex("DETIL_CITY_TIER_NM")));
				form.setADDR_TXT(c.getString(c.getColumnIndex("ADDR_TXT")));
				form.setRCMS_TP(c.getString(c.getColumnIndex("RCMS_TP")));
				form
						.setRETL_INVS_TP(c.getString(c
								.getColumnIndex("RETL_INVS_TP")));
				form
						.setCNTC_PHON_NO(c.getString(c
								.getColumnIndex("CNTC_PHON_NO")));
				form.setCNTC_NM(c.getString(c.getColumnIndex("CNTC_NM")));
				form.setSHOP_SZ(c.getString(c.getColumnIndex("SHOP_SZ")));
				form.setRCMS_DISP_TP(c.getString(c
						.getColumnIndex("RCMS_DISP_TP")));
				form.setRCMS_DISP_NM(c.getString(c
						.getColumnIndex("RCMS_DISP_NM")));
				form
						.setLFAN_CHNL_GR(c.getString(c
								.getColumnIndex("LFAN_CHNL_GR")));
				form.setLFAN_GR(c.getString(c.getColumnIndex("LFAN_GR")));
				form.setDISP_SZ(c.getString(c.getColumnIndex("DISP_SZ")));
				form.setRCMS_ORDR_TP(c.getString(c
						.getColumnIndex("RCMS_ORDR_TP")));
				form.setOPER_SYS_EXIS_YN(c.getString(c
						.getColumnIndex("OPER_SYS_EXIS_YN")));
				form.setOPER_SYS_NM(c.getString(c.getColumnIndex("OPER_SYS_NM")));
				form.setRCMS_STK_IN_PERD_TP(c.getString(c
						.getColumnIndex("RCMS_STK_IN_PERD_TP")));
				form.setPOS_QTY(c.getString(c.getColumnIndex("POS_QTY")));
				form.setPOS_AMT_RT(c.getString(c.getColumnIndex("POS_AMT_RT")));
				form.setPOS_CNT_RT(c.getString(c.getColumnIndex("POS_CNT_RT")));
				form.setRCMS_PAY_TP(c.getString(c.getColumnIndex("RCMS_PAY_TP")));
				form.setSHOP_OWNR_CUST_NM(c.getString(c
						.getColumnIndex("SHOP_OWNR_CUST_NM")));
				form.setSAM_CTRC_YN(c.getString(c.getColumnIndex("SAM_CTRC_YN")));
				form.setCHNL_POLC_GD(c.getString(c
						.getColumnIndex("CHNL_POLC_GD")));
				form.setMAIN_CHNL_CD_01(c.getString(c
						.getColumnIndex("MAIN_CHNL_CD_01")));
				form.setMAIN_CHNL_ETC_NM_01(c.getString(c
						.getColumnIndex("MAIN_CHNL_ETC_NM_01")));
				form.setMAIN_CHNL_RT_01(c.getString(c
						.getColumnIndex("MAIN_CHNL_RT_01")));
				form.setMAIN_CHNL_CD_02(c.getString(c
						.getColumnIndex("MAIN_CHNL_CD_02")));
				form.setMAIN_CHNL_ETC_NM_02(c.getString(c
						.getColumnIndex("MAIN_CHNL_ETC_NM_02")));
				form.setMAIN_CHNL_RT_02(c.getString(c
						.getColumnIndex("MAIN_CHNL_RT_02")));
				form.setMAIN_CHNL_CD_03(c.getString(c
						.getColumnIndex("MAIN_CHNL_CD_03")));
				form.setMAIN_CHNL_ETC_NM_03(c.getString(c
						.getColumnIndex("MAIN_CHNL_ETC_NM_03")));
				form.setMAIN_CHNL_RT_03(c.getString(c
						.getColumnIndex("MAIN_CHNL_RT_03")));
				form.setMAIN_CHNL_CD_04(c.getString(c
						.getColumnIndex("MAIN_CHNL_CD_04")));
				form.setMAIN_CHNL_ETC_NM_04(c.getString(c
						.getColumnIndex("MAIN_CHNL_ETC_NM_04")));
				form.setMAIN_CHNL_RT_04(c.getString(c
						.getColumnIndex("MAIN_CHNL_RT_04")));
				form.setCAPA_QTY(c.getString(c.getColumnIndex("CAPA_QTY")));
				form.setCAPA_QTY_OV_3500(c.getString(c
						.getColumnIndex("CAPA_QTY_OV_3500")));
				form.setRCMS_STK_IN_TIME_TP(c.getString(c
						.getColumnIndex("RCMS_STK_IN_TIME_TP")));
				form.setRCMS_STK_IN_MNG_TP(c.getString(c
						.getColumnIndex("RCMS_STK_IN_MNG_TP")));
				form.setRCMS_STK_OUT_HNDL_TP(c.getString(c
						.getColumnIndex("RCMS_STK_OUT_HNDL_TP")));
				form.setOPER_STK_OUT_SYS_YN(c.getString(c
						.getColumnIndex("OPER_STK_OUT_SYS_YN")));
				form.setOPER_STK_OUT_SYS_NM(c.getString(c
						.getColumnIndex("OPER_STK_OUT_SYS_NM")));
				form.setRCMS_STK_OUT_TIME_TP(c.getString(c
						.getColumnIndex("RCMS_STK_OUT_TIME_TP")));
				form.setRCMS_STK_OUT_PERD_TP(c.getString(c
						.getColumnIndex("RCMS_STK_OUT_PERD_TP")));
				form.setRCMS_STK_OUT_MNG_TP(c.getString(c
						.getColumnIndex("RCMS_STK_OUT_MNG_TP")));
				form.setPOS_USE_YN(c.getString(c.getColumnIndex("POS_USE_YN")));
				form.setPOS_MODL_NM(c.getString(c.getColumnIndex("POS_MODL_NM")));
				form.setPAY_COMP_NM(c.getString(c.getColumnIndex("PAY_COMP_NM")));
				form.setLOG_JOB_TP(c.getString(c.getColumnIndex("LOG_JOB_TP")));
				form.setLOG_JOB_ID(c.getString(c.getColumnIndex("LOG_JOB_ID")));
				form.setLOG_JOB_IP(c.getString(c.getColumnIndex("LOG_JOB_IP")));
				form.setBRND_CD1(c.getString(c.getColumnIndex("BRND_CD1")));
				form.setAVG_YM_SALE_QTY1(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY1")));
				form.setPRMT_CNT1(c.getString(c.getColumnIndex("PRMT_CNT1")));
				form.setTTL_PRMT_CNT1(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT1")));
				form.setTAB_AVG_YM_SALE_QTY1(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY1")));
				form.setBRND_CD2(c.getString(c.getColumnIndex("BRND_CD2")));
				form.setAVG_YM_SALE_QTY2(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY2")));
				form.setPRMT_CNT2(c.getString(c.getColumnIndex("PRMT_CNT2")));
				form.setTTL_PRMT_CNT2(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT2")));
				form.setTAB_AVG_YM_SALE_QTY2(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY2")));
				form.setBRND_CD3(c.getString(c.getColumnIndex("BRND_CD3")));
				form.setAVG_YM_SALE_QTY3(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY3")));
				form.setPRMT_CNT3(c.getString(c.getColumnIndex("PRMT_CNT3")));
				form.setTTL_PRMT_CNT3(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT3")));
				form.setTAB_AVG_YM_SALE_QTY3(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY3")));
				form.setBRND_CD4(c.getString(c.getColumnIndex("BRND_CD4")));
				form.setAVG_YM_SALE_QTY4(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY4")));
				form.setPRMT_CNT4(c.getString(c.getColumnIndex("PRMT_CNT4")));
				form.setTTL_PRMT_CNT4(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT4")));
				form.setTAB_AVG_YM_SALE_QTY4(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY4")));
				form.setBRND_CD5(c.getString(c.getColumnIndex("BRND_CD5")));
				form.setAVG_YM_SALE_QTY5(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY5")));
				form.setPRMT_CNT5(c.getString(c.getColumnIndex("PRMT_CNT5")));
				form.setTTL_PRMT_CNT5(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT5")));
				form.setTAB_AVG_YM_SALE_QTY5(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY5")));
				form.setBRND_CD6(c.getString(c.getColumnIndex("BRND_CD6")));
				form.setAVG_YM_SALE_QTY6(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY6")));
				form.setPRMT_CNT6(c.getString(c.getColumnIndex("PRMT_CNT6")));
				form.setTTL_PRMT_CNT6(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT6")));
				form.setTAB_AVG_YM_SALE_QTY6(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY6")));
				form.setBRND_CD7(c.getString(c.getColumnIndex("BRND_CD7")));
				form.setAVG_YM_SALE_QTY7(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY7")));
				form.setPRMT_CNT7(c.getString(c.getColumnIndex("PRMT_CNT7")));
				form.setTTL_PRMT_CNT7(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT7")));
				form.setTAB_AVG_YM_SALE_QTY7(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY7")));
				form.setBRND_CD8(c.getString(c.getColumnIndex("BRND_CD8")));
				form.setAVG_YM_SALE_QTY8(c.getString(c
						.getColumnIndex("AVG_YM_SALE_QTY8")));
				form.setPRMT_CNT8(c.getString(c.getColumnIndex("PRMT_CNT8")));
				form.setTTL_PRMT_CNT8(c
						.getString(c.getColumnIndex("TTL_PRMT_CNT8")));
				form.setTAB_AVG_YM_SALE_QTY8(c.getString(c
						.getColumnIndex("TAB_AVG_YM_SALE_QTY8")));
				form.setREGI_ID(c.getString(c.getColumnIndex("REGI_ID")));
				form.setLAST_MOD_ID(c.getString(c.getColumnIndex("LAST_MOD_ID")));
				form.setPHOTO_PATH_1(c.getString(c
						.getColumnIndex("PHOTO_PATH_1")));
				form.setPHOTO_PATH_2(c.getString(c
						.getColumnIndex("PHOTO_PATH_2")));
				form.setPHOTO_PATH_3(c.getString(c
						.getColumnIndex("PHOTO_PATH_3")));
				form.setGPS_LATITUDE(c.getString(c
						.getColumnIndex("GPS_LATITUDE")));
				form.setGPS_LONGITUDE(c.getString(c
						.getColumnIndex("GPS_LONGITUDE")));
				form.setSAM_LOC(c.getString(c.getColumnIndex("SAM_LOC")));
				form.setDETL_LOC(c.getString(c.getColumnIndex("DETL_LOC")));
				form.setTTL_CAPA(c.getString(c.getColumnIndex("TTL_CAPA")));
				form.setCAPA_QTY_OV_4000(c.getString(c
						.getColumnIndex("CAPA_QTY_OV_4000")));
				form.setOP_HOUR(c.getString(c.getColumnIndex("OP_HOUR")));
				form
						.setMAIN_BIZ_PTNR(c.getString(c
								.getColumnIndex("MAIN_BIZ_PTNR")));
				form.setTTL_PRMT_CNT(c.getString(c
						.getColumnIndex("TTL_PRMT_CNT")));
				form.setDISP_CNT1(c.getString(c.getColumnIndex("DISP_CNT1")));
				form.setDISP_CNT2(c.getString(c.getColumnIndex("DISP_CNT2")));
				form.setDISP_CNT3(c.getString(c.getColumnIndex("DISP_CNT3")));
				form.setDISP_CNT4(c.getString(c.getColumnIndex("DISP_CNT4")));
				form.setDISP_CNT5(c.getString(c.getColumnIndex("DISP_CNT5")));
				form.setDISP_CNT6(c.getString(c.getColumnIndex("DISP_CNT6")));
				form.setDISP_CNT7(c.getString(c.getColumnIndex("DISP_CNT7")));
				form.setDISP_CNT8(c.getString(c.getColumnIndex("DISP_CNT8")));
				form.setEXPR_BRD_CNT1(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT1")));
				form.setEXPR_BRD_CNT2(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT2")));
				form.setEXPR_BRD_CNT3(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT3")));
				form.setEXPR_BRD_CNT4(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT4")));
				form.setEXPR_BRD_CNT5(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT5")));
				form.setEXPR_BRD_CNT6(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT6")));
				form.setEXPR_BRD_CNT7(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT7")));
				form.setEXPR_BRD_CNT8(c.getString(c
						.getColumnIndex("EXPR_BRD_CNT8")));
				form.setMKT_AREA_ID(c.getString(c.getColumnIndex("MKT_AREA_ID")));
				form.setMKT_AREA_NM(c.getString(c.getColumnIndex("MKT_AREA_NM")));
				form.setMKT_AREA_CTGR1_NM(c.getString(c.getColumnIndex("MKT_AREA_CTGR1_NM")));
				form.setMKT_AREA_CTGR2_NM(c.getString(c.getColumnIndex("MKT_AREA_CTGR2_NM")));
				form.setMKT_AREA_TP_NM(c.getString(c.getColumnIndex("MKT_AREA_TP_NM")));
				form.setMKT_AREA_CTGR1(c.getString(c.getColumnIndex("MKT_AREA_CTGR1")));
				form.setMKT_AREA_CTGR2(c.getString(c.getColumnIndex("MKT_AREA_CTGR2")));
				form.setMKT_AREA_TP(c.getString(c.getColumnIndex("MKT_AREA_TP")));
				form.setMKT_USE_YN(c.getString(c.getColumnIndex("MKT_USE_YN")));
				form.setSHOP_USE_ST(c.getString(c.getColumnIndex("SHOP_USE_ST")));
				form.setSHOP_OWNR_CUST_ID(c.getString(c.getColumnIndex("SHOP_OWNR_CUST_ID")));
				form.setMERC_ID(c.getString(c.getColumnIndex("MERC_ID")));
				form.setMERC_NM(c.getString(c.getColumnIndex("MERC_NM")));
				form.setSHOP_PROD_GD(c.getString(c.getColumnIndex("SHOP_PROD_GD")));
				form.setSMAL_AREA_ID(c.getString(c.getColumnIndex("SMAL_AREA_ID")));
				form.setSUPP_FLSH_YN(c.getString(c.getColumnIndex("SUPP_FLSH_YN")));
				form.setCOOP_SHOP_TP(c.getString(c.getColumnIndex("COOP_SHOP_TP")));
				form.setSAM_DISP_LOC(c.getString(c.getColumnIndex("SAM_DISP_LOC")));
				form.setBRSH_SHOP_YN(c.getString(c.getColumnIndex("BRSH_SHOP_YN")));
				form.setNEW_SHOP_YN(c.getString(c.getColumnIndex("NEW_SHOP_YN")));
				form.setMALL_SHOP_YN(c.getString(c.getColumnIndex("MALL_SHOP_YN")));
				form.setMALL_NM(c.getString(c.getColumnIndex("MALL_NM")));
				form.setMALL_CHNL_NM(c.getString(c.getColumnIndex("MALL_CHNL_NM")));
				form.setCAPA_AMT_OV_4K(c.getString(c.getColumnIndex("CAPA_AMT_OV_4K")));
				form.setCAPA_QTY_2K_4K(c.getString(c.getColumnIndex("CAPA_QTY_2K_4K")));
				form.setCAPA_AMT_2K_4K(c.getString(c.getColumnIndex("CAPA_AMT_2K_4K")));
				form.setCAPA_QTY_UD_2K(c.getString(c.getColumnIndex("CAPA_QTY_UD_2K")));
				form.setCAPA_AMT_UD_2K(c.getString(c.getColumnIndex("CAPA_AMT_UD_2K")));
				form.setMAPPING_YN(c.getString(c.getColumnIndex("MAPPING_YN")));
				
				// One form per row. Attachment numbers and CHECK_MAPPING_RCM are not part of this
				// table's reads, so they stay at the form's defaults.
				result.add(form);
			}
			c.close();
		} catch (Exception e) {
			// Failures are only logged at debug level, so the caller cannot tell them from an
			// empty result.
			Log.d("listLocalRCMShops", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * 读取本地保存的城市信息
	 */
	public Message getLocalCityInfo(String cityCd) {
		// Builds a partial RCMShopInfoForm for a new draft from the local city tables. It holds
		// city, province, city tier, office and branch; other fields stay at their defaults.
		Message message = new Message();
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(context);
		try {
			db = ph.getReadableDatabase();
			// The joins are LEFT OUTER, so a city with no tier, province or office entry still
			// returns a row. The missing names come back null, and nvl below turns them into "".
			String sql = "SELECT T1.CITY_CD, T1.CITY_NM, T1.STAT_CD, T1.SUNG_CD, T3.CODE_CHN AS SUNG_NM, T1.STAT_CD, T2.CODE_CHN AS STAT_NM ";
			sql += ", T4.OFFC_CD, T4.OFFC_NM  ";
			sql += "FROM CD_APP_CITY T1 ";
			// T2 gives the tier name from CD_APP_MAST under code division CITY_TIER_CD, and T3
			// gives the province name under SUNG_CD.
			sql += "LEFT OUTER JOIN CD_APP_MAST T2 ON T1.STAT_CD = T2.CODE_CD AND T2.CODE_DIV = 'CITY_TIER_CD' ";
			sql += "LEFT OUTER JOIN CD_APP_MAST T3 ON T1.SUNG_CD = T3.CODE_CD AND T3.CODE_DIV = 'SUNG_CD' ";
			sql += "LEFT OUTER JOIN MA_APP_OFFC T4 ON T1.OFFC_CD = T4.OFFC_CD ";
			sql += " WHERE T1.CITY_CD = ? ";
			// The city code is bound as an argument, so it is not parsed as SQL.
			Cursor c = db.rawQuery(sql, new String[] { cityCd });
			// Only the first row is used, since the method returns inside the loop.
			while (c.moveToNext()) {
				String cityName = StringUtils.nvl(c
						.getString(c.getColumnIndex("CITY_NM")), "");
				String cityLevelCd = StringUtils.nvl(c.getString(c
						.getColumnIndex("STAT_CD")), "");
				StringUtils.nvl(c
						.getString(c.getColumnIndex("SUNG_CD")), "");
				String provinceName = StringUtils.nvl(c.getString(c
						.getColumnIndex("SUNG_NM")), "");
				String cityLevelName = StringUtils.nvl(c.getString(c
						.getColumnIndex("STAT_NM")), "");
				String officeCd = StringUtils.nvl(c
						.getString(c.getColumnIndex("OFFC_CD")), "");
				String officeName = StringUtils.nvl(c
						.getString(c.getColumnIndex("OFFC_NM")), "");
				// The cursor is closed here because the return below skips the close that follows
				// the loop.
				c.close();
				
				UserInfo userInfo = UserSessionStore
						.getInstance(context).getUserInfo();
				// An empty office from the city tables falls back to the office of the logged-in
				// user, read fresh from the session.
				if (officeCd == null || officeCd.length() == 0) {
					officeCd = userInfo.getOfficeId();
					officeName = userInfo.getOfficeName();
				}
				// Branch id and name always come from the session, never from the city.
				String brncCd = userInfo.getSubsidiaryId();
				String brncName = userInfo.getSubsidiaryName();
				RCMShopInfoForm result = new RCMShopInfoForm();
				result.setCITY_ID(cityCd);
				result.setCITY_NM(cityName);
				result.setOFFC_ID(officeCd);
				result.setOFFC_NM(officeName);
				result.setPROV_NM(provinceName);
				result.setBRNC_ID(brncCd);
				result.setBRNC_NM(brncName);
				result.setDETIL_CITY_TIER_CD(cityLevelCd);
				result.setDETIL_CITY_TIER_NM(cityLevelName);
				message.what = 1000;
				message.obj = result;
				// Returning inside try still runs finally, which closes the database.
				return message;
			}
			// Reached only when no city row matched.
			c.close();
			message.obj = "未取到城市信息 ";
			message.what = 9000;
		} catch (Exception e) {
			// Any read failure becomes 9000 with a fixed text, the same code as a missing city.
			Log.d("getCityInfoFromLocal", "" + e.getMessage());
			message.obj = "获取城市信息失败 ";
			message.what = 9000;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return message;
	}

	/**
	 * 上傳rcm至服務器
	 */
	public Message uploadRcmShop(RCMShopInfoForm rcmForm) {
		// Uploads a draft with its GPS position and up to three photos. On success, it deletes the
		// local draft whose id the server sends back.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		// The photo object carries the position plus each photo's path, attachment number and
		// base64 data. It is serialized separately from the form.
		RCMPhotoGPS rg = new RCMPhotoGPS();
		rg.setLatitude(rcmForm.getGPS_LATITUDE());
		rg.setLongitude(rcmForm.getGPS_LONGITUDE());
		new VisitQuery(context);
		// 照片1
		String photoPath1 = StringUtils.nvl(rcmForm.getPHOTO_PATH_1(), "");
		// Photos 1 and 2 are always filled in, even with an empty path, while photo 3 is added
		// only when its file exists. The data comes from VisitQuery.encodeImageToBase64.
		rg.setFilePath1(photoPath1);
		rg.setFileNo1(rcmForm.getATCH_FILE_NO_1());
		rg.setFileData1(VisitQuery.encodeImageToBase64(photoPath1));
		// 照片2
		String photoPath2 = StringUtils.nvl(rcmForm.getPHOTO_PATH_2(), "");
		rg.setFilePath2(photoPath2);
		rg.setFileNo2(rcmForm.getATCH_FILE_NO_2());
		rg.setFileData2(VisitQuery.encodeImageToBase64(photoPath2));
		// 照片3
		String photoPath3 = StringUtils.nvl(rcmForm.getPHOTO_PATH_3(), "");
		// When photo 3 is blank or its file is missing, all three slot-3 fields stay null, and
		// Gson leaves null fields out of the JSON by default.
		if (photoPath3.length() > 0 && new File(rcmForm.getPHOTO_PATH_3()).exists()) {
			rg.setFilePath3(photoPath3);
			rg.setFileNo3(rcmForm.getATCH_FILE_NO_3());
			rg.setFileData3(VisitQuery.encodeImageToBase64(photoPath3));
		}
		Gson gson = new Gson();
		// Both JSON strings are encoded twice: first by StringUtils.encodeParam, then by
		// URLEncoder.
		String formStr = gson.toJson(rcmForm);
		String formGPS = gson.toJson(rg);
		StringBuffer postData = new StringBuffer("");
		postData.append("m=saveRCMForMRS");
		postData.append("&sessionId=").append(sessionId);
		// The local id is sent raw.
		postData.append("&localRcmId=").append(rcmForm.getLOCAL_RCMS_ID());
		postData.append("&rcmShopInfoForm=").append(
				URLEncoder.encode(StringUtils.encodeParam(formStr)));
		postData.append("&rcmPhotoGPS=").append(
				URLEncoder.encode(StringUtils.encodeParam(formGPS)));
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("uploadRCMToServer result", result);
			try {
				RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				// 上传结果成功,删除本地保存的RCM资料
				if (StringUtils.nvl(object.getLocalRcmId(), "").length() > 0) {
					deleteLocalRcmShop(object.getLocalRcmId());
				}
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("uploadRCMToServer result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}

	/**
	 * 删除rcm
	 */
	public Message deleteRcmShop(String rcmsId, String baseYh) {
		// Deletes an RCM on the server by id and base value, both sent raw; nothing local is
		// touched.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		Gson gson = new Gson();
		StringBuffer postData = new StringBuffer("");
		postData.append("m=deleteRCMForMRS");
		postData.append("&sessionId=").append(sessionId);
		postData.append("&rcmId=").append(rcmsId);
		postData.append("&baseYh=").append(baseYh);
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("deleteRCMFromServer result", result);
			try {
				// The shared Gson instance created above parses the reply.
				RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("deleteRCMFromServer result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}

		return message;
	}

	/**
	 * 删除本地rcm
	 */
	public Message deleteLocalRcmShop(String localRcmsId) {
		// Deletes without a transaction. REGI_ID in the WHERE limits the delete to the current
		// user's drafts, and an id with no row deletes nothing but still returns 1000.
		Message msg = Message.obtain();
		SQLiteDatabase db = null;
		PromoterDbHelper ph = new PromoterDbHelper(context);
		try {
			db = ph.getWritableDatabase();
			SQLiteStatement stmt1 = db.compileStatement("DELETE FROM HI_RCM_INFO WHERE LOCAL_RCMS_ID =? AND REGI_ID =? ");
			// bindString throws on a null id, and the catch turns that into 9030.
			stmt1.bindString(1, localRcmsId);
			stmt1.bindString(2, this.userId);
			stmt1.execute();
			stmt1.clearBindings();
			stmt1.close();
			msg.what = 1000;
		} catch (Exception e) {
			Log.e(" saveLocalRCM ", "" + e.getMessage());
			msg.what = 9030;
			// Failures get 9030 with a fixed text, the same code saveLocalRcmShop uses.
			msg.obj = "操作失败";
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return msg;
	}

	/**
	 * 取得rcm Ct列表
	 */
	public Message listRcmCtShops(int pageNo, int rows) {
		// Pages CT shops with no filter and parses the reply as RCMCtShopInfoResult, which callers
		// receive as obj.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listRCMCtShop");
			// Same body as the append chains elsewhere, built here by string concatenation.
			postData.append("&sessionId=" + sessionId);
			postData.append("&pageNo=").append(pageNo);
			postData.append("&rows=").append(rows);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("List rcm ct Result", result);
				Gson gson = new Gson();
				try {
					RCMCtShopInfoResult object = gson.fromJson(result,
							RCMCtShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 根据seq取得rcm Ct信息
	 */
	public Message getRcmCtShopInfo(String rcmCtSeq) {
		// On success, returns the CT form rather than the whole result, after copying photo paths
		// 1 and 2 from the photo object.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getRcmCtShopInfoBySeq");
			postData.append("&sessionId=").append(sessionId);
			// The key is rcmCtseq here but rcmCtSeq in deleteRcmCtShop; each is sent exactly as
			// written.
			postData.append("&rcmCtseq=").append(rcmCtSeq);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("rcm ct shop info", result);
				Gson gson = new Gson();
				try {
					RCMCtShopInfoResult object = gson.fromJson(result,
							RCMCtShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					RCMCtShopInfoForm resultShop =  object.getRcmCtShopInfoForm();
					RCMCtPhotoGPS resultCt =  object.getRcmCtPhotoGPS();
					// Without a photo object, the form keeps the paths the server sent in it.
					if (resultCt != null) {
						resultShop.setPHOTO_PATH_1(resultCt.getFilePath1());
						resultShop.setPHOTO_PATH_2(resultCt.getFilePath2());
					}
					message.what = 1000;
					message.obj = resultShop;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}

	/**
	 * 上傳Ct资料至服務器
	 */
	public Message uploadRcmCtShop(RCMCtShopInfoForm ctForm) {
		// Uploads a CT form with its GPS position and up to two photos. Unlike uploadRcmShop, it
		// sends no attachment numbers or local id and deletes nothing locally afterwards.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		RCMCtPhotoGPS rg = new RCMCtPhotoGPS();
		// The position comes from the form's CT_GPS_LAT and CT_GPS_LONG fields.
		rg.setLatitude(ctForm.getCT_GPS_LAT());
		rg.setLongitude(ctForm.getCT_GPS_LONG());
		new VisitQuery(context);
		// 照片1
		String photoPath1 = StringUtils.nvl(ctForm.getPHOTO_PATH_1(), "");
		// Each photo is added only when its path is non-blank and the file exists; otherwise its
		// fields stay null and are left out of the JSON.
		if (photoPath1.length() > 0 && new File(ctForm.getPHOTO_PATH_1()).exists()) {
			rg.setFilePath1(photoPath1);
			rg.setFileData1(VisitQuery.encodeImageToBase64(photoPath1));
		}
		// 照片2
		String photoPath2 = StringUtils.nvl(ctForm.getPHOTO_PATH_2(), "");
		if (photoPath2.length() > 0 && new File(ctForm.getPHOTO_PATH_2()).exists()) {
			rg.setFilePath2(photoPath2);
			rg.setFileData2(VisitQuery.encodeImageToBase64(photoPath2));
		}
		Gson gson = new Gson();
		String formStr = gson.toJson(ctForm);
		String formGPS = gson.toJson(rg);
		StringBuffer postData = new StringBuffer("");
		postData.append("m=saveRCMCtForMRS");
		postData.append("&sessionId=").append(sessionId);
		// Form and photo JSON go through encodeParam and then URL encoding, as in uploadRcmShop.
		postData.append("&rcmCtShopInfoForm=").append(
				URLEncoder.encode(StringUtils.encodeParam(formStr)));
		postData.append("&rcmCtPhotoGPS=").append(
				URLEncoder.encode(StringUtils.encodeParam(formGPS)));
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("uploadRCMToServer result", result);
			try {
				RCMCtShopInfoResult object = gson.fromJson(result,RCMCtShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				// 上传结果成功
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("uploadRCMToServer result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}

	/**
	 * RCMCT 从服务器获取城市信息
	 */
	public Message getRcmCtCityInfo() {
		// Sends only the session id and, on success, returns just the CT form part of the reply.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getRCMCtCityInfoByUser");
			postData.append("&sessionId=").append(sessionId);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("rcm ct city info", result);
				Gson gson = new Gson();
				try {
					RCMCtShopInfoResult object = gson.fromJson(result,RCMCtShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					RCMCtShopInfoForm resultShop =  object.getRcmCtShopInfoForm();
					message.what = 1000;
					message.obj = resultShop;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 删除rcm ct
	 */
	public Message deleteRcmCtShop(String rcmCtSeq) {
		// Deletes a CT record on the server by its sequence, sent raw.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		Gson gson = new Gson();
		StringBuffer postData = new StringBuffer("");
		postData.append("m=deleteRCMCtForMRS");
		postData.append("&sessionId=").append(sessionId);
		postData.append("&rcmCtSeq=").append(rcmCtSeq);
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("deleteRCMCtFromServer result", result);
			try {
				RCMCtShopInfoResult object = gson.fromJson(result,RCMCtShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("deleteRCMCtFromServer result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}

		return message;
	}

	/**
	 * 从服务器取得事业部相关信息
	 */
	public Message getUserBranch(RCMShopInfoForm formShop) {
		// Sends the form's user branch and office ids raw and returns the whole parsed
		// RCMShopInfoResult on success.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getUserBranch");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&userBrncId=").append(formShop.getUSER_BRNC_ID());
			postData.append("&userOffcId=").append(formShop.getUSER_OFFC_ID());
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("userBranch Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("userBranch result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 从服务器取得RCM编码列表
	 */
	public Message listRcmCodes(String searchTxt) {
		// searchTxt is URL-encoded before it is appended.
		Message message = new Message();
		// Sends the search text to getRcmCodeList; result handling matches listRcmShops.
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getRcmCodeList");
			postData.append("&sessionId=").append(sessionId);
			// String.valueOf turns a null search text into the four letters "null", which is then
			// sent as a real search.
			postData.append("&searchTxt=").append(URLEncoder.encode(String.valueOf(searchTxt)));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("smalArea Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("userBranch result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 从服务器取得事业部列表
	 */
	public Message listUserBranches(RCMShopInfoForm formShop) {
		// The branch search text is taken from the form's BRNC_CODE_NM and URL-encoded.
		Message message = new Message();
		// Lists branches for the form's USER_BRNC_ID, with USER_BRNC_ID itself sent raw.
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getUserBranchList");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&userBrncId=").append(formShop.getUSER_BRNC_ID());
			// As in listRcmCodes, a null BRNC_CODE_NM is sent as the text "null".
			postData.append("&searchTxt=").append(URLEncoder.encode(String.valueOf(formShop.getBRNC_CODE_NM())));
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("userBranch Result", result);
				Gson gson = new Gson();
				try {
					RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					message.what = 1000;
					message.obj = object;
				} catch (JsonSyntaxException e) {
					Log.e("userBranch result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 根据城市查询市场地列表
	 */
	public Message listMktAreasByCity(String cityId, String searchTxt) {
		// This call does not check the session id. A failed request is returned as it came, a
		// false result flag gives 9000 with the server's messages, and a reply that does not
		// parse becomes 9000.
		Message message = new Message();
		StringBuffer postData = new StringBuffer("");
		postData.append("m=getMktAreaList");
		// An empty session id is still sent, and the server receives sessionId= with no value.
		postData.append("&sessionId=").append(sessionId);
		postData.append("&cityId=").append(cityId);
		postData.append("&searchTxt=").append(URLEncoder.encode(String.valueOf(searchTxt)));
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what != 1000) {
			return message;
		}
		String result = (String) message.obj;
		// "" + result makes a null reply log as "null", since Log.d rejects a null message.
		Log.d("userMktArea Result", "" + result);
		Gson gson = new Gson();
		try {
			RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
			// Gson returns null for an empty reply body. That skips this check and gives 1000 with
			// a null obj.
			if (object != null && !object.isResult()) {
				String msg = "";
				List<MsgMap> msgs = object.getMsg();
				for (MsgMap msgMap : msgs) {
					msg += msgMap.getValue();
				}
				message.what = 9000;
				message.obj = msg;
				return message;
			}
			message.what = 1000;
			message.obj = object;
		} catch (JsonSyntaxException e) {
			message.what = 9000;
			message.obj = "结果不能解析";
		}
		return message;
	}

	/**
	 * 城市查询
	 */
	public List<City> listCities(String searchVal) {
		// Searches the local city table by name and returns an empty list on any failure.
		List<City> result = new ArrayList<City>();
		SQLiteDatabase db = null;
		PromoterDbHelper sh = new PromoterDbHelper(context);
		try {
			db = sh.getReadableDatabase();
			String sql = "SELECT ";
			// STAT_NM comes from a correlated subquery, so a tier code with no CD_APP_MAST entry
			// gives a null name.
			sql += "\tT1.CITY_CD, T1.CITY_NM, T1.STAT_CD, (SELECT CODE_CHN FROM CD_APP_MAST WHERE CODE_DIV = 'CITY_TIER_CD' AND CODE_CD = T1.STAT_CD) STAT_NM, T1.SUNG_CD ";
			sql += "FROM\tCD_APP_CITY T1 ";
			sql += "WHERE\tT1.CITY_NM LIKE ? ";
			// The search text is wrapped as %text%: "an" becomes "%an%" and matches any name
			// containing it, and a null search becomes "%%", which matches every city. The text is
			// bound, so a % or _ the user types still works as a wildcard.
			Cursor c = db.rawQuery(sql + "ORDER BY T1.CITY_NM", new String[] { '%'
					+ StringUtils.nvl(StringUtils.normalize(searchVal), "")
					+ '%' });
			// Rows come sorted by city name. Each becomes a City with id, name, tier code and tier
			// name.
			while (c.moveToNext()) {
				City form = new City();
				form.setCityId(c.getString(c.getColumnIndex("CITY_CD")));
				form.setCityName(c.getString(c.getColumnIndex("CITY_NM")));
				form.setCityLevel(c.getString(c.getColumnIndex("STAT_CD")));
				form.setCityLevelName(c.getString(c.getColumnIndex("STAT_NM")));
				result.add(form);
			}
			c.close();
		} catch (Exception e) {
			Log.d("listCities", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 取得市场地信息
	 */
	public Message getMcsAreaInfo(String mktAreaId, String baseYh) {
		// On success, returns the RCMAreaInfoForm rather than the whole RCMAreaInfoResult. The id
		// and base value are sent raw.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getMCSAreaInfo");
			postData.append("&sessionId=").append(sessionId);
			postData.append("&mktAreaId=").append(mktAreaId);
			postData.append("&baseYh=").append(baseYh);
			Log.d("PostData", maskSession(postData.toString()));
			message = super.requestStringData("https://m.promoter.example/rcm",
					postData.toString());
			if (message.what == 1000) {
				String result = (String) message.obj;
				Log.d("rcm Server Result", result);
				Gson gson = new Gson();
				try {
					RCMAreaInfoResult object = gson.fromJson(result,
							RCMAreaInfoResult.class);
					String msg = "";
					if (!object.isResult()) {
						List<MsgMap> msgs = object.getMsg();
						for (MsgMap msgMap : msgs) {
							msg += msgMap.getValue();
						}
						message.what = 9000;
						message.obj = msg;
						return message;
					}
					RCMAreaInfoForm formObj = object.getRcmAreaInfoForm();
					RCMPhotoGPS rgObj = object.getRcmPhotoGPS();
					// Only photo path 1 is copied; without a photo object, the form keeps the
					// server's value.
					if (rgObj != null) {
						formObj.setPHOTO_PATH_1(rgObj.getFilePath1());
					}
					message.what = 1000;
					message.obj = formObj;
				} catch (JsonSyntaxException e) {
					Log.e("listRCM result parse", e.getMessage());
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		return message;
	}
	
	/**
	 * 上傳市场地至服務器
	 */
	public Message uploadMktArea(RCMAreaInfoForm areaForm) {
		// Uploads a market area with at most one photo and no GPS position. The reply is parsed as
		// RCMShopInfoResult.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		RCMPhotoGPS rg = new RCMPhotoGPS();
		new VisitQuery(context);
		// 照片1
		String photoPath1 = StringUtils.nvl(areaForm.getPHOTO_PATH_1(), "");
		// Photo 1 is added only when its path is non-blank and the file exists.
		if (photoPath1.length() > 0 && new File(areaForm.getPHOTO_PATH_1()).exists()) {
			rg.setFilePath1(photoPath1);
			rg.setFileData1(VisitQuery.encodeImageToBase64(photoPath1));
		}
		Gson gson = new Gson();
		String formStr = gson.toJson(areaForm);
		String formGPS = gson.toJson(rg);
		StringBuffer postData = new StringBuffer("");
		postData.append("m=saveAREAForMRS");
		postData.append("&sessionId=").append(sessionId);
		// The market area id is sent raw next to the encoded JSON.
		postData.append("&mktAreaId=").append(areaForm.getMKT_AREA_ID());
		postData.append("&rcmAreaInfoForm=").append(
				URLEncoder.encode(StringUtils.encodeParam(formStr)));
		postData.append("&rcmPhotoGPS=").append(
				URLEncoder.encode(StringUtils.encodeParam(formGPS)));
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("uploadRCMToServer result", result);
			try {
				RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				// 上传结果成功,删除本地保存的RCM资料
				if (StringUtils.nvl(object.getLocalRcmId(), "").length() > 0) {
					deleteLocalRcmShop(object.getLocalRcmId());
				}
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("uploadRCMToServer result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}
	
	/**
	 * 小区下拉
	 */
	public List<RCMCdListForm> listSecs() {
		// Reads every CODE_CD and CODE_NM pair from RCM_SEC_LIST with no filter; the empty
		// argument array matches the query's lack of placeholders.
		List<RCMCdListForm> result = new ArrayList<RCMCdListForm>();
		SQLiteDatabase db = null;
		PromoterDbHelper sh = new PromoterDbHelper(context);
		try {
			db = sh.getReadableDatabase();
			String sql = "SELECT ";
			sql += "\tT1.CODE_CD, T1.CODE_NM  ";
			sql += "FROM\tRCM_SEC_LIST T1 ";
			Cursor c = db.rawQuery(sql , new String[] {  });
			while (c.moveToNext()) {
				RCMCdListForm form = new RCMCdListForm();
				form.setCodeCd(c.getString(c.getColumnIndex("CODE_CD")));
				form.setCodeNm(c.getString(c.getColumnIndex("CODE_NM")));
				result.add(form);
			}
			// On any failure, the rows read so far are returned and the error is only logged.
			c.close();
		} catch (Exception e) {
			Log.d("listSecsForRCM", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 办事处下拉
	 */
	public List<RCMCdListForm> listOffices(String div) {
		// Returns the codes of one division from RCM_OFFICE_LIST. A null div makes binding throw,
		// which yields an empty list.
		List<RCMCdListForm> result = new ArrayList<RCMCdListForm>();
		SQLiteDatabase db = null;
		PromoterDbHelper sh = new PromoterDbHelper(context);
		try {
			db = sh.getReadableDatabase();
			String sql = "SELECT ";
			sql += "\tT1.CODE_CD, T1.CODE_NM  ";
			sql += "FROM\tRCM_OFFICE_LIST T1 ";
			Cursor c = db.rawQuery(sql + " WHERE \tT1.CODE_DIV = ? ", new String[] { div  });
			while (c.moveToNext()) {
				RCMCdListForm form = new RCMCdListForm();
				form.setCodeCd(c.getString(c.getColumnIndex("CODE_CD")));
				form.setCodeNm(c.getString(c.getColumnIndex("CODE_NM")));
				result.add(form);
			}
			c.close();
		} catch (Exception e) {
			Log.d("listOfficeForRCM", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * cd code类型
	 */
	public List<RCMCdListForm> listCodesByDiv(String div, String codeCd) {
		// Returns codes whose division equals div and whose code starts with codeCd. Example:
		// codeCd "01" becomes "01%", while a null or empty codeCd becomes "%" and matches every
		// code in the division.
		List<RCMCdListForm> result = new ArrayList<RCMCdListForm>();
		SQLiteDatabase db = null;
		PromoterDbHelper sh = new PromoterDbHelper(context);
		try {
			db = sh.getReadableDatabase();
			String sql = "SELECT ";
			sql += "\tT1.CODE_CD, T1.CODE_NM  ";
			sql += "FROM\tRCM_CD_LIST T1 ";
			// Both arguments go through StringUtils.normalize and nvl before binding, so a null
			// never reaches the query.
			Cursor c = db.rawQuery(sql + " WHERE \tT1.CODE_DIV = ? AND T1.CODE_CD LIKE ?",
					new String[] {  StringUtils.nvl(StringUtils.normalize(div), ""), StringUtils.nvl(StringUtils.normalize(codeCd), "") + '%'   });
			while (c.moveToNext()) {
				RCMCdListForm form = new RCMCdListForm();
				form.setCodeCd(c.getString(c.getColumnIndex("CODE_CD")));
				form.setCodeNm(c.getString(c.getColumnIndex("CODE_NM")));
				result.add(form);
			}
			c.close();
		} catch (Exception e) {
			Log.d("listOfficeForRCM", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 上傳Cycle至服務器
	 */
	public Message uploadCircle(RCMCircleInfoForm cycleForm) {
		// Uploads a circle form as encoded JSON with no photos, and returns the parsed
		// RCMShopInfoResult on success.
		Message message = new Message();
		if (sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		// REGI_ID is overwritten with the session user before serializing, so whatever the caller
		// set is replaced. This also changes the caller's form object.
		cycleForm.setREGI_ID(this.userId);
		Gson gson = new Gson();
		String formStr = gson.toJson(cycleForm);
		StringBuffer postData = new StringBuffer("");
		postData.append("m=saveRCMCycleInfo");
		postData.append("&sessionId=").append(sessionId);
		// The JSON goes through encodeParam and then URL encoding, as in the other uploads.
		postData.append("&rcmCircleInfoForm=").append(
				URLEncoder.encode(StringUtils.encodeParam(formStr)));
		Log.d("PostData", maskSession(postData.toString()));
		message = super.requestStringData("https://m.promoter.example/rcm",postData.toString());
		if (message.what == 1000) {
			String result = (String) message.obj;
			Log.d("saveRCMCycleInfo result", result);
			try {
				RCMShopInfoResult object = gson.fromJson(result,RCMShopInfoResult.class);
				String msg = "";
				if (!object.isResult()) {
					List<MsgMap> msgs = object.getMsg();
					for (MsgMap msgMap : msgs) {
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
					return message;
				}
				message.what = 1000;
				message.obj = object;
			} catch (JsonSyntaxException e) {
				Log.e("saveRCMCycleInfo result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}
}
