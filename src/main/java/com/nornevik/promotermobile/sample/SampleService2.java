/*
 * Wraps one remote endpoint for sample devices, IMEI records, off-balance assets, asset samples
 * and defect returns, and keeps defect records in the local SQLite table HI_CP_BAD_RTN until they
 * are uploaded. Each remote method checks the session id captured at construction and builds a
 * form body that starts with an m= operation name. It posts the body through the inherited
 * requestStringData and, when that reports 1000, parses the JSON with Gson into a result type
 * whose isResult flag chooses between success and an error text. Each method returns an
 * android.os.Message whose what is 1000 for success, 9000 for a server, parse or local failure,
 * and 9040 for no session or nothing to upload. Defects are written by saveDefectLocally, read
 * back by listLocalDefects, and sent in one batch by uploadLocalDefects, which deletes accepted
 * rows and stamps rejected ones.
 */
package com.nornevik.promotermobile.sample;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.sample.entity.AssetsSample;
import com.nornevik.promotermobile.sample.entity.AssetsSampleResult;
import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouse;
import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouseResult;
import com.nornevik.promotermobile.sample.entity.ImeiForm;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssetsResult;
import com.nornevik.promotermobile.sample.entity.SampleResults;
import com.nornevik.promotermobile.sample.entity.SampleSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class SampleService2 extends HttpHelper {
	/**
	 * Every request goes to this one address; the operation is chosen only by the m parameter in
	 * the body.
	 */
	private static final String SERVICE_URL = "https://m.service.example/promotermobile.do";
	
	/**
	 * Read once in the constructor, so a login or logout after construction is not seen. An empty
	 * value makes every remote method return 9040 without sending a request.
	 */
	private String sessionId;
	/**
	 * Scopes every local read, update and delete of HI_CP_BAD_RTN to the current user, and is
	 * written into each inserted row.
	 */
	private String userId;
	/**
	 * Used to open PromoterDbHelper, to build VisitQuery for image encoding, and to send the
	 * media-scanner broadcast in saveAssetsSample.
	 */
	private Context context;
	
	/**
	 * Both session values come from the store's user info at this point and are never refreshed
	 * afterwards.
	 */
	public SampleService2(Context context) {
		this.context = context;
		sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
		userId = UserSessionStore.getInstance(this.context).getUserInfo().getUserId();
	}
	
	/**
	 * Sends the shop id as shopCD with the getModelSampleData operation; on success obj is the
	 * parsed SampleResults. For shop id S01 the body is
	 * m=getModelSampleData&sessionId=<id>&shopCD=S01, with the value appended unencoded.
	 */
	public Message getModelSamples(SampleSearchForm component) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=getModelSampleData");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&shopCD=").append(component.getShopID());
			
			// If requestStringData reports anything but 1000, its Message is returned unchanged,
			// so its own code and text reach the caller.
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					// When isResult is false, the values of all returned messages are joined with
					// no separator, so messages A and B give the error text AB.
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("sampleInfo result parse", e.getMessage());
				} 
			}
		}else {
			// No request is sent in this case; the fixed login-timeout text is returned with code
			// 9040.
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	
	/**
	 * Follows the same flow as getModelSamples, but with the getIMEISampleData operation; the
	 * result is again a SampleResults.
	 */
	public Message getImeiSamples(SampleSearchForm component) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			
			postData.append("m=getIMEISampleData");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&shopCD=").append(component.getShopID());
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("sampleInfo result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Sends the IMEI and its new status code with the updateIMEI operation; both values are
	 * appended unencoded.
	 */
	public Message updateImei(ImeiForm component) {
		
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=updateIMEI");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&imei=").append(component.getImei());
			postData.append("&imeiStatusCd=").append(component.getImeiStatusCd());
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("sampleInfo result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Removes an IMEI from a shop's samples on the server; the shop parameter here is spelled
	 * shopCd, unlike shopCD in the list calls.
	 */
	public Message deleteSampleImei(ImeiForm component) {
		
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=deleteSampleIMEI");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&imei=").append(component.getImei());
			postData.append("&shopCd=").append(component.getShopID());
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("sampleInfo result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Sends the operation name exactly as written, insetIMEI. The imeiGrDate field is filled from
	 * getSmplGrYmd and SubsidiaryId from getSubsCd, and no value is URL-encoded.
	 */
	public Message insertImei(ImeiForm component) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insetIMEI");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&imei=").append(component.getImei());
			postData.append("&imeiStatusCd=").append(component.getImeiStatusCd());
			postData.append("&imeiGrDate=").append(component.getSmplGrYmd());
			postData.append("&SubsidiaryId=").append(component.getSubsCd());
			postData.append("&shopId=").append(component.getShopID());
			postData.append("&prodCd=").append(component.getProdCd());
			postData.append("&displayId=").append(component.getDisplayId());
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("sampleInfo result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * 上传样机图片。 <br/>
	 *
	 * data【0】为shopId; <br/>
	 * data【1】为modelCd; <br/>
	 * data【2】为图片数据; <br/>
	 * data【3】为regId; <br/>
	 * data【4】为path; <br/>
	 * data【5】为baseYw. <br/>
	 */
	public Message saveSampleImage(List<String> data) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=saveSampleImage");
			postData.append("&sessionId=").append(this.sessionId);
			
			// The list must hold at least six entries in the order given in the javadoc; a shorter
			// list throws IndexOutOfBoundsException before any request is made.
			postData.append("&shopId=").append(data.get(0));
			postData.append("&modelCd=").append(data.get(1));
			// Only the image data is passed through StringUtils.encodeParam and then
			// URLEncoder.encode. The other five values are appended as they are.
			postData.append("&encodedImage=").append(URLEncoder.encode(StringUtils.encodeParam(data.get(2))));
			postData.append("&regId=").append(data.get(3));
			postData.append("&path=").append(data.get(4));
			postData.append("&baseYw=").append(data.get(5));
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Gson gs = new Gson();
				try {
					SampleResults modelResult = gs.fromJson(result, SampleResults.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("saveShopImage result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
		
	}
	
	
	
	/**
	 * Sends recordOffset as pageNo and pageSize as rows; on success obj is the parsed
	 * OffBalanceAssetsResult.
	 */
	public Message listOffBalanceAssets(String productId, String priority, String shopName, int recordOffset, int pageSize) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listOffBalanceAssets");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&pageNo=").append(recordOffset);
			postData.append("&rows=").append(pageSize);
			// shopName goes through URLEncoder.encode, which does not accept null, so callers must
			// pass at least an empty string.
			postData.append("&shopName=").append(URLEncoder.encode(shopName));
			
			// productId and priority are optional: null or empty leaves the parameter out of the
			// body entirely.
			if(StringUtils.nullToDefault(productId, "").length() > 0) {
				postData.append("&productId=").append(productId);
			}
			if (StringUtils.nullToDefault(priority, "").length() > 0) {
				postData.append("&priority=").append(priority);
			}
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("List Sample Result", result);
				Gson gs = new Gson();
				try {
					OffBalanceAssetsResult modelResult = gs.fromJson(result, OffBalanceAssetsResult.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("listOffBalanceAssets result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Reads the photo at the entity's file path as base64 through VisitQuery before building the
	 * body, so the file must still exist when this runs.
	 */
	public Message saveOffBalanceAssets(OffBalanceAssets entity) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			VisitQuery query = new VisitQuery(context);
			String encodedImage = query.encodeImageToBase64(entity.getFilePath());
			StringBuffer postData = new StringBuffer("");
			postData.append("m=uploadOffBalanceAssets");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&assetsNo=").append(entity.getAssetsNo());
			postData.append("&shopId=").append(entity.getShopId());
			postData.append("&haveDifference=").append(entity.getHaveDifference());
			postData.append("&differenceType=").append(entity.getDifferenceType());
			postData.append("&serialNo=").append(entity.getSerialNo());
			// Only the description and the image are URL-encoded; every other entity field is
			// appended as returned by its getter.
			postData.append("&description=").append(URLEncoder.encode(entity.getDescription()));
			postData.append("&pictureLatitude=").append(entity.getPictureLatitude());
			postData.append("&pictureLongitude=").append(entity.getPictureLongitude());
			postData.append("&serialInputType=").append(entity.getSerialInputType());
			postData.append("&aobST=").append(entity.getAobST());
			postData.append("&wareId=").append(entity.getWareId());
			postData.append("&path=").append(entity.getFilePath());
			// The image parameter is added only when encoding produced text, so a record without a
			// readable photo still uploads, with its path but no image.
			if(encodedImage != null && encodedImage.length() > 0) {
				postData.append("&encodedImage=").append(URLEncoder.encode(StringUtils.encodeParam(encodedImage)));
			}
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("save off-balance assets Result", result);
				Gson gs = new Gson();
				try {
					OffBalanceAssetsResult modelResult = gs.fromJson(result, OffBalanceAssetsResult.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						// On success obj is a fixed confirmation text, not the parsed result,
						// unlike the list methods.
						mm.obj = "盘点数据保存成功！";
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("saveOffBalanceAssets result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Sends the serial number and the month range as given, unencoded, with paging values sent as
	 * pageNo and rows.
	 */
	public Message listDefectEnterWarehouse(String serialNo, String fromYm, String toYm, int recordOffset, int pageSize) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listDefectEnterWarehouse");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&serialNo=").append(serialNo);
			postData.append("&fromYM=").append(fromYm);
			postData.append("&toYM=").append(toYm);
			postData.append("&pageNo=").append(recordOffset);
			postData.append("&rows=").append(pageSize);
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("List defect Result", result);
				Gson gs = new Gson();
				try {
					DefectEnterWarehouseResult modelResult = gs.fromJson(result, DefectEnterWarehouseResult.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (Exception e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					// Appending an empty string turns a null exception message into the text null,
					// so Log.e is never given null.
					Log.e("listServerDefect result parse", e.getMessage() + "");
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Returns the current user's defect rows. When unUploadOnly is true, it returns only rows
	 * whose UPLOAD_DATE is null. Rows rejected by uploadLocalDefects get an UPLOAD_DATE, so this
	 * filter leaves them out of later batch uploads.
	 */
	public List<DefectEnterWarehouse> listLocalDefects(boolean unUploadOnly) {
		PromoterDbHelper pDbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		List<DefectEnterWarehouse> localDefects = new ArrayList<DefectEnterWarehouse>();
		try {
			db = pDbHelper.getReadableDatabase();
			StringBuffer query = new StringBuffer("SELECT SERL_NO, CP_BAD_RTN_INPT_TP, PHON_REGI_DT, UPLOAD_DATE, UPLOAD_RESULT, ERROR_MSG ");
			query.append(", GPS_LAT, GPS_LONG, PHOTO_PATH,CP_DC_ID, PROD_CD ");
			query.append("FROM HI_CP_BAD_RTN WHERE USER_ID = ? ");
			if(unUploadOnly) {
				query.append("AND UPLOAD_DATE IS NULL ");
			}
			String sqlStr = query.toString();
			Cursor cursor = db.rawQuery(sqlStr, new String[]{userId});
			while(cursor.moveToNext()) {
				DefectEnterWarehouse warehouse = new DefectEnterWarehouse();
				warehouse.setSerialNo(cursor.getString(cursor.getColumnIndex("SERL_NO")));
				warehouse.setInputType(cursor.getString(cursor.getColumnIndex("CP_BAD_RTN_INPT_TP")));
				warehouse.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				warehouse.setMobileRegistDate(StringUtils.nullToDefault(cursor.getString(cursor.getColumnIndex("PHON_REGI_DT")), ""));
				// Input type codes are mapped to display names through the OffBalanceAssets
				// constants; any other code leaves the name unset.
				if(OffBalanceAssets.SERIAL_INPUT__SCAN.equals(warehouse.getInputType())) {
					warehouse.setInputTypeName(OffBalanceAssets.SERIAL_INPUT__SCAN_NM);
				}else if(OffBalanceAssets.SERIAL_INPUT_TYPE.equals(warehouse.getInputType())) {
					warehouse.setInputTypeName(OffBalanceAssets.SERIAL_INPUT_TYPE_NM);
				}
				// UPLOAD_DATE is exposed as registDate, and a null becomes an empty string.
				warehouse.setRegistDate(StringUtils.nullToDefault(cursor.getString(cursor.getColumnIndex("UPLOAD_DATE")), ""));
				// UPLOAD_RESULT holds the Y or N text written by uploadLocalDefects and is
				// converted to a boolean through StringUtils.toBoolean.
				warehouse.setSaveResult(StringUtils.toBoolean(cursor.getString(cursor.getColumnIndex("UPLOAD_RESULT"))));
				warehouse.setErrorMsg(cursor.getString(cursor.getColumnIndex("ERROR_MSG")));
				warehouse.setDealerId(cursor.getString(cursor.getColumnIndex("CP_DC_ID")));
				warehouse.setLatitude(cursor.getString(cursor.getColumnIndex("GPS_LAT")));
				warehouse.setLongitude(cursor.getString(cursor.getColumnIndex("GPS_LONG")));
				warehouse.setFilePath(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
				localDefects.add(warehouse);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("listLocalDefect result",e.getMessage() + "");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return localDefects;
	}
	
	/**
	 * Inserts one defect row for the current user unless the serial number already exists.
	 * PHON_REGI_DT is stamped with the current time in yyyy-MM-dd HH:mm:ss form. The three upload
	 * columns are left unset, so the row counts as not uploaded.
	 */
	public Message saveDefectLocally(DefectEnterWarehouse entity) {
		Message msg = new Message();
		PromoterDbHelper pDbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase db = null;
		try {
			db = pDbHelper.getReadableDatabase();
			// The existence check matches SERL_NO only, not USER_ID, so a serial number stored by
			// any user on the device blocks the insert with code 9000.
			Cursor cursor = db .rawQuery("SELECT * FROM HI_CP_BAD_RTN WHERE SERL_NO=? ", new String[]{entity.getSerialNo()});
			boolean exists = cursor.moveToNext();
			cursor.close();
			if(exists) {
				msg.what = 9000;
				msg.obj = "该序列号已经存在，请先删除再新增。";
			}else {
				StringBuffer sql = new StringBuffer("INSERT INTO HI_CP_BAD_RTN(SERL_NO, USER_ID, PHON_REGI_DT, GPS_LAT, GPS_LONG, PHOTO_PATH, CP_BAD_RTN_INPT_TP, CP_DC_ID, PROD_CD)");
				sql.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement statement = db.compileStatement(sql.toString());
				// SQLiteStatement.bindString rejects null, so every value bound here except the
				// file path must be non-null. A null lands in the catch below and returns the
				// local-save failure text.
				statement.bindString(1, entity.getSerialNo());
				statement.bindString(2, userId);
				statement.bindString(3, DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				statement.bindString(4, entity.getLatitude());
				statement.bindString(5, entity.getLongitude());
				statement.bindString(6, StringUtils.nullToDefault(entity.getFilePath(), ""));
				statement.bindString(7, entity.getInputType());
				statement.bindString(8, entity.getDealerId());
				statement.bindString(9, entity.getProductId());
				statement.execute();
				statement.clearBindings();
				statement.close();
				msg.what = 1000;
				msg.obj = "本地保存成功";
			}
		} catch (Exception e) {
			msg.what = 9000;
			msg.obj = "本地保存失败";
		}finally {
			if(db != null) {
				db.close();
			}
		}
		return msg;
	}
	
	/**
	 * Sends one entity in a single-element JSON array through the same saveDefectEnterWarehouse
	 * operation as the batch upload. It sets fileData on the caller's entity and does not touch
	 * the local table.
	 */
	public Message saveDefectToServer(DefectEnterWarehouse entity) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			VisitQuery query = new VisitQuery(context);
			entity.setFileData(query.encodeImageToBase64(entity.getFilePath()));
			List<DefectEnterWarehouse> enterWarehouses = new ArrayList<DefectEnterWarehouse>();
			enterWarehouses.add(entity);
			Gson gs = new Gson();
			String defect = gs.toJson(enterWarehouses);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=saveDefectEnterWarehouse");
			postData.append("&sessionId=").append(this.sessionId);
			// The JSON is passed through StringUtils.encodeParam and then URL-encoded as one form
			// value.
			postData.append("&defectEnterWarehouses=").append(URLEncoder.encode(StringUtils.encodeParam(defect)));
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("saveDefectToServer Result", result);
				try {
					DefectEnterWarehouseResult modelResult = gs.fromJson(result, DefectEnterWarehouseResult.class);
					if(modelResult.isResult()) {
						List<DefectEnterWarehouse> enterWarehouses2 = modelResult.getDefectEnterWarehouseList();
						// Only the first record in the returned list decides the outcome through
						// its own saveResult. An empty list gives a fixed failure text.
						if(enterWarehouses2.size() > 0) {
							DefectEnterWarehouse enterWarehouse = enterWarehouses2.get(0);
							
							if(enterWarehouse.isSaveResult()) {
								mm.what = 1000;
								mm.obj = "残次记录成功保存到服务器！";
							}else {
								mm.what = 9000;
								// obj is whatever error message the server sent for the record and
								// may be null if none was given.
								mm.obj = enterWarehouse.getErrorMsg();
							}
						}else {
							mm.what = 9000;
							mm.obj = "保存失败";
						}
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("saveDefectToServer result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Uploads all not-yet-uploaded local defects in one request and then reconciles the table with
	 * the server's per-record results. On success obj is a summary text.
	 */
	public Message uploadLocalDefects() {
		Message mm = new Message();
		int successSaved = 0, errorCount = 0;
		if (sessionId.length() > 0) {
			List<DefectEnterWarehouse> defectResult = listLocalDefects(true);
			if(defectResult.size() != 0) {
				VisitQuery query = new VisitQuery(context);
				for (DefectEnterWarehouse defectEnterWarehouse : defectResult) {
					// Each record's photo is read and base64-encoded into fileData, so all images
					// travel inside the one JSON body.
					defectEnterWarehouse.setFileData(query.encodeImageToBase64(defectEnterWarehouse.getFilePath()));
				}
				Gson gs = new Gson();
				String defects = gs.toJson(defectResult);
				StringBuffer postData = new StringBuffer("");
				postData.append("m=saveDefectEnterWarehouse");
				postData.append("&sessionId=").append(this.sessionId);
				postData.append("&defectEnterWarehouses=").append(URLEncoder.encode(StringUtils.encodeParam(defects)));
				mm = super.requestStringData(SERVICE_URL, postData.toString());
				if(mm.what == 1000) {
					String result = (String)mm.obj;
					Log.d("saveDefectToServer Result", result);
					try {
						DefectEnterWarehouseResult modelResult = gs.fromJson(result, DefectEnterWarehouseResult.class);
						// Counts and table changes follow the list the server returns, not the
						// list that was sent, so a record missing from the reply keeps its row
						// unchanged.
						if(modelResult.isResult()) {
							List<DefectEnterWarehouse> enterWarehouses2 = modelResult.getDefectEnterWarehouseList();
							PromoterDbHelper pDbHelper = new PromoterDbHelper(context);
							SQLiteDatabase db = pDbHelper.getReadableDatabase();
							try {
								// All deletes and updates run in one transaction. If any statement
								// throws, setTransactionSuccessful is skipped and endTransaction
								// rolls everything back. The finally block runs before the early
								// 9000 return.
								db.beginTransaction();
								for (DefectEnterWarehouse enterWarehouse : enterWarehouses2) {
									if(enterWarehouse.isSaveResult()) {
										successSaved++;
									}else {
										errorCount++;
									}
									// Accepted records are deleted from the local table. Rejected
									// ones stay with UPLOAD_DATE set to now, the result flag and
									// the server's error message.
									if(enterWarehouse.isSaveResult()) {
										StringBuffer deleteSql = new StringBuffer("DELETE FROM HI_CP_BAD_RTN WHERE SERL_NO=? AND USER_ID=?");
										SQLiteStatement statement = db.compileStatement(deleteSql.toString());
										statement.bindString(1, enterWarehouse.getSerialNo());
										statement.bindString(2, userId);
										statement.execute();
										statement.clearBindings();
										statement.close();
									}else {
										StringBuffer updateSql = new StringBuffer("UPDATE HI_CP_BAD_RTN SET UPLOAD_DATE=?, UPLOAD_RESULT=?, ERROR_MSG = ? ");
										updateSql.append(" WHERE SERL_NO=? AND USER_ID=? ");
										SQLiteStatement statement = db.compileStatement(updateSql
												.toString());
										statement.bindString(1, DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
										// Inside this branch isSaveResult is false, so the stored
										// value is always N.
										statement.bindString(2, enterWarehouse.isSaveResult() ? "Y" : "N");
										// SQLiteStatement.bindString throws on null, so a missing
										// error message is stored as "".
										statement.bindString(3, StringUtils.nullToDefault(enterWarehouse.getErrorMsg(), ""));
										statement.bindString(4, enterWarehouse.getSerialNo());
										statement.bindString(5, userId);
										statement.execute();
										statement.clearBindings();
										statement.close();
									}
								}
								db.setTransactionSuccessful();
							} catch (Exception e) {
								Log.d("uploadDefectToServer", e.getMessage() + "");
								mm.what = 9000;
								mm.obj = "更新保存结果到本地时失败！";
								return mm;
							}finally {
								db.endTransaction();
								db.close();
							}
							// With 3 accepted and 1 rejected records, the text reports 3 and then
							// appends the failure clause with 1. With no rejections, the clause is
							// omitted. Code 1000 is returned in both cases.
							String s = "成功上传 " + successSaved + " 条记录";
							if (errorCount > 0) {
								s += "，失败 " + errorCount + " 条";
							}
							s += "。";
							
							mm.what = 1000;
							mm.obj = s;
						}else {
							String error = "";
							List<MsgMap> msgs = modelResult.getMsg();
							for (MsgMap msgMap : msgs) {
								error += msgMap.getValue();
							}
							mm.what = 9000;
							mm.obj = error;
						}
					} catch (JsonSyntaxException e) { 
						mm.what = 9000;
						mm.obj = "结果不能解析";
						Log.e("saveDefectToServer result parse", e.getMessage());
					} 
				}
			}else {
				// Reuses 9040, the same code as the session timeout, so callers can tell the
				// empty-list case only by its text.
				mm.what = 9040;
				mm.obj = "没有未上传的残次记录，请确认!";
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Deletes by serial number and current user and reports success even when no row matched,
	 * because the affected-row count is not checked.
	 */
	public Message deleteLocalDefect(String serialNo) {
		Message msg = new Message();
		PromoterDbHelper pDbHelper = new PromoterDbHelper(this.context);
		SQLiteDatabase db = null;
		try {
			db = pDbHelper.getReadableDatabase();
			StringBuffer deleteSql = new StringBuffer("DELETE FROM HI_CP_BAD_RTN WHERE SERL_NO=? AND USER_ID=?");
			SQLiteStatement statement = db.compileStatement(deleteSql.toString());
			statement.bindString(1, serialNo);
			statement.bindString(2, userId);
			statement.execute();
			statement.clearBindings();
			statement.close();
			msg.what = 1000;
			msg.obj = "本地删除成功！";
		} catch (Exception e) {
			msg.what = 9000;
			msg.obj = "本地删除失败，请重新！";
		}finally {
			if(db != null) {
				db.close();
			}
		}
		return msg;
	}
	
	/**
	 * productId is appended without a null check, so a null is sent as the literal text null.
	 * keyword must be non-null because it is URL-encoded.
	 */
	public Message listAssetsSamples(String priority, String productId, String keyword, int recordOffset, int pageSize) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=listAssetsSample");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&pageNo=").append(recordOffset);
			postData.append("&rows=").append(pageSize);
			postData.append("&productId=").append(productId);
			postData.append("&keyword=").append(URLEncoder.encode(keyword));
			if (StringUtils.nullToDefault(priority, "").length() > 0) {
				postData.append("&priority=").append(priority);
			}
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("List Assets Sample Result", result);
				Gson gs = new Gson();
				try {
					AssetsSampleResult modelResult = gs.fromJson(result, AssetsSampleResult.class);
					if(modelResult.isResult()) {
						mm.what = 1000;
						mm.obj = modelResult;
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (JsonSyntaxException e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("listAssetsSample result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
	
	/**
	 * Serializes the whole entity, including the base64 photo set just before, as JSON into the
	 * assetsSample form value.
	 */
	public Message saveAssetsSample(AssetsSample entity) {
		Message mm = new Message();
		if (sessionId.length() > 0) {
			String filePath = entity.getFilePath();
			VisitQuery query = new VisitQuery(context);
			entity.setFileData(query.encodeImageToBase64(filePath));
			Gson gs = new Gson();
			String defect = gs.toJson(entity);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=saveAssetsSample");
			postData.append("&sessionId=").append(this.sessionId);
			postData.append("&assetsSample=").append(URLEncoder.encode(StringUtils.encodeParam(defect)));
			mm = super.requestStringData(SERVICE_URL, postData.toString());
			if(mm.what == 1000) {
				String result = (String)mm.obj;
				Log.d("saveAssetsSample Result", result);
				try {
					AssetsSampleResult modelResult = gs.fromJson(result, AssetsSampleResult.class);
					if(modelResult.isResult()) {
						if (StringUtils.nullToDefault(filePath, "").length() > 0) {
							// 盘点上传成功删除已上传图片文件
							File file = new File(StringUtils.nullToDefault(filePath, ""));
							// The URI is taken before the file is deleted, and the scan broadcast
							// is sent afterwards so the media scanner is told about the path once
							// the file is gone. The result of delete is not checked.
							Uri uri = Uri.fromFile(file);
							file.delete();
							Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							scanMediaIntent.setData(uri);
							context.sendBroadcast(scanMediaIntent);
						}
						mm.what = 1000;
						mm.obj = "盘点数据保存成功！";
					}else {
						String error = "";
						List<MsgMap> msgs = modelResult.getMsg();
						for (MsgMap msgMap : msgs) {
							error += msgMap.getValue();
						}
						mm.what = 9000;
						mm.obj = error;
					}
				} catch (Exception e) { 
					mm.what = 9000;
					mm.obj = "结果不能解析";
					Log.e("saveAssetsSample result parse", e.getMessage());
				} 
			}
		}else {
			mm.what = 9040;
			mm.obj = "登录超时,请重新登录!";
		}
		return mm;
	}
}
