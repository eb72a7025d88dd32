/*
 * Reads and writes a promoter's retail visit jobs, combining a local SQLite store with
 * form-encoded requests to one server endpoint. The four insert methods follow one path. They
 * check the local detail table for a same-key duplicate, serialize the job with Gson and post it
 * with the cached sessionId. Only after the server reports success do they add the parent row to
 * SL_HI_SR_VISIT_RETAIL_JOB when it is missing, then the type-specific detail row. The read
 * methods return status counts, paged lists, per-type details with handling history, shops, and
 * server lists of repair groups and approval documents. Most results travel back in
 * android.os.Message objects whose what holds 1000 on success and another code otherwise, with obj
 * carrying the payload or a message text.
 */
package com.nornevik.promotermobile.visit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.RetailJobAprvDoc;
import com.nornevik.promotermobile.visit.entity.RetailJobForm;
import com.nornevik.promotermobile.visit.entity.RetailJobHardwareRepair;
import com.nornevik.promotermobile.visit.entity.RetailJobResult;
import com.nornevik.promotermobile.visit.entity.RetailJobSummary;
import com.nornevik.promotermobile.visit.entity.SpclSaleAreaResult;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobEDU;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobFVOC;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoHandle;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoResult;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobRREP;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobRREPDETL;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobSCHG;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * Extends HttpHelper to use requestStringData; every server call here posts to the same endpoint,
 * with an m= parameter naming the server operation and the cached sessionId beside it.
 */
public final class RetailJobRepository extends HttpHelper {
	/**
	 * Copied once at construction from UserSessionStore and bound as SR_ID in every local query
	 * and insert, so all data read or written here is scoped to this promoter.
	 */
	private String userId;// 推广员编号
	/**
	 * Also copied once; sent as the sessionId form field on each request. An empty value makes the
	 * two list-fetch methods skip the network and return an empty list.
	 */
	private String sessionId;// 登录打开软件后,sessionId
	/**
	 * Used to open a fresh PromoterDbHelper in each method and to build the LocalDataRepository
	 * and VisitQuery helpers.
	 */
	private Context context;

	/**
	 * The user and session ids are read here only, so an instance keeps the values current at
	 * construction; a later login is seen only by a new instance.
	 */
	public RetailJobRepository(Context context) {
		super();
		this.context = context;
		this.userId = UserSessionStore.getInstance(context).getUserInfo()
				.getUserId();
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo()
				.getSessionId();
	}

	/**
	 * 获取当前推广员的任务数量
	 */
	public final List<RetailJobSummary> listRetailJobSummaries() {
		// Returns one summary per processing status present for this promoter. On any error it
		// logs and returns the rows built so far, which may be an empty list.
		RetailJobSummary statsItem = null;
		List<RetailJobSummary> listStats = new ArrayList<RetailJobSummary>();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			StringBuffer sbSql = new StringBuffer("");
			sbSql.append("SELECT T1.RETAIL_JOB_PROC_ST ");
			// Because the query groups by status, each SUM counts only in its own status row. A
			// group of status 0002 with three jobs yields RJ_PROE_NUM 3, while the other three
			// columns are NULL, since SUM over no non-null values gives NULL.
			sbSql.append(" ,SUM(CASE WHEN T1.RETAIL_JOB_PROC_ST='0001' THEN 1 END) RJ_TOBE_NUM ");
			sbSql.append(" ,SUM(CASE WHEN T1.RETAIL_JOB_PROC_ST='0002' THEN 1 END) RJ_PROE_NUM ");
			sbSql.append(" ,SUM(CASE WHEN T1.RETAIL_JOB_PROC_ST='0003' THEN 1 END) RJ_UNDO_NUM ");
			sbSql.append(" ,SUM(CASE WHEN T1.RETAIL_JOB_PROC_ST='0004' THEN 1 END) RJ_COMP_NUM ");
			// Inner joins to both code lookups and to SL_MA_SHOP drop any job whose type or status
			// code is missing from CD_APP_MAST or whose shop is not listed under the same SR_ID.
			sbSql.append("FROM SL_HI_SR_VISIT_RETAIL_JOB T1, CD_APP_MAST T2, CD_APP_MAST T3, SL_MA_SHOP T4 ");
			sbSql.append("WHERE T1.RETAIL_JOB_TP = T2.CODE_CD AND T2.CODE_DIV = 'VRJB_TP' ");
			sbSql.append("AND T1.SHOP_CD = T4.SHOP_CD AND T1.SR_ID = T4.SR_ID ");
			sbSql.append("and T1.RETAIL_JOB_PROC_ST = T3.CODE_CD AND T3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
			sbSql.append("and T1.SR_ID = ? ");
			sbSql.append("GROUP BY T1.RETAIL_JOB_PROC_ST");
			// userId is the only bound parameter; the four status codes are literals in the SQL
			// text.
			Cursor cr = db.rawQuery(sbSql.toString(), new String[] { userId });
			while (cr.moveToNext()) {
				statsItem = new RetailJobSummary();
				// getString returns null for the NULL count columns, so each summary has a count
				// only in the field that matches its status.
				statsItem.setStatsId(cr.getString(cr
						.getColumnIndex("RETAIL_JOB_PROC_ST")));// 各种状态任务
				statsItem.setCountToBeConfirm(cr.getString(cr
						.getColumnIndex("RJ_TOBE_NUM")));// 待确认的任务
				statsItem.setCountprocessed(cr.getString(cr
						.getColumnIndex("RJ_PROE_NUM")));// 处理中的任务
				statsItem.setCountUntreated(cr.getString(cr
						.getColumnIndex("RJ_UNDO_NUM")));// 未处理的任务
				statsItem.setCountComplete(cr.getString(cr
						.getColumnIndex("RJ_COMP_NUM")));// 已解决的任务
				listStats.add(statsItem);
			}

			cr.close();
		} catch (Exception e) {
			Log.e("listRetailJobSummary", "" + e.getMessage());
		} finally {
			if (db != null)
				db.close();
		}
		return listStats;
	}

	/**
	 * 插入市场反馈信息
	 * 
	 * @param retailJobNew
	 */
	public final Message insertMarketRetailJob(VisitRetailJobInfoNew retailJobNew) {
		// Replaced by the result of requestStringData once the server is called, so any Message
		// that helper returns with a code other than 1000 goes back to the caller unchanged.
		Message m = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			// Writable because the success path inserts rows. The handle stays open across the
			// network request and is closed in finally.
			db = dbHelper.getWritableDatabase();
			// 检查是否已存在
			Cursor cr = db.rawQuery(
					"SELECT * FROM SL_HI_SR_VRJB_SCHG "
							+ "WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND VRJB_SCHG_TP =? AND PROD_CD=? AND DISP_CD=? ",
					new String[] { retailJobNew.getVisitPlanYmd(), userId,
							"" + retailJobNew.getShopCd(),
							retailJobNew.getRetailJobTp(),
							retailJobNew.getMarketVrjbSchgTp(),
							retailJobNew.getProductId(),							
							retailJobNew.getDisplayId() });			
			// A row with the same date, shop, job type, change type, product and display already
			// in SL_HI_SR_VRJB_SCHG stops the save before any network traffic, returning 9000 with
			// a fixed text.
			if (cr.moveToNext()) {
				cr.close();
				m.what = 9000;
				m.obj = "今日此零售店的实现功能已经存在";
				return m;
			}
			cr.close();
			// 保存到服务器
			Gson gson = new Gson();
			// The whole input object is serialized, including fields that belong to other job
			// types. It is then escaped with escapeSpecial and URL-encoded so it travels as the
			// single visitRetailJobInfoNew form field.
			String temp = gson.toJson(retailJobNew);
			String getRequestData = new StringBuffer("").append(
					"m=insertMarketRetailJob").append(
					"&sessionId=" + sessionId).append(
					"&visitRetailJobInfoNew="
							+ URLEncoder.encode(StringUtils
									.escapeSpecial(temp))).toString();
			// Only a what of 1000 means a response body arrived in obj; the branch below parses
			// it.
			m = requestStringData("https://m.promoter.example/supervisor.do", getRequestData);
			if (m.what == 1000) {
				// The body is read as a VisitRetailJobInfoResult. isResult decides between writing
				// locally and collecting the server's messages.
				VisitRetailJobInfoResult jsonResult = gson.fromJson(
						(String) m.obj, VisitRetailJobInfoResult.class);
				String errorMessage = "";
				if (jsonResult.isResult()) {
					//检查零售巡访任务是否存在， 不存在直接插入本地数据SL_HI_SR_VISIT_RETAIL_JOB表
					Cursor temp_sl_hi_sr_visit_retail_job =  db.rawQuery(
							"SELECT * FROM SL_HI_SR_VISIT_RETAIL_JOB WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD=? AND DISP_CD=?", 
							new String[] {retailJobNew.getVisitPlanYmd(), userId, "" + retailJobNew.getShopCd(),
								retailJobNew.getRetailJobTp(), retailJobNew.getProductId(), retailJobNew.getDisplayId() });
					//不存在本地存储则插入
					if(temp_sl_hi_sr_visit_retail_job.moveToNext()) {
						m.what = 9000;
					} else {
						// The parent row in SL_HI_SR_VISIT_RETAIL_JOB is shared by every detail
						// type with the same date, shop, type, product and display, so it is
						// inserted only when the query above finds none.
						insertVisitRetailJob(db,retailJobNew);
					}
					temp_sl_hi_sr_visit_retail_job.close();
					// 保存结果到本地
					StringBuffer sbSql = new StringBuffer("");
					// 生成SL_HI_SR_VRJB_SCHG表的Insert语句
					sbSql.setLength(0);
					// The change row is written from the local input, not from the server
					// response, so the stored values are exactly what was sent.
					sbSql.append("INSERT INTO SL_HI_SR_VRJB_SCHG(");
					sbSql.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, RETAIL_JOB_TP, VRJB_SCHG_TP, CHG_NM, PRBM_TXT, PROD_CD, DISP_CD ");
					sbSql.append(") VALUES(");
					sbSql.append("?, ?, ?, ?, ?, ?, ?, ?, ? ");
					sbSql.append(");");
					// 执行插入信息语句
					SQLiteStatement stmt = db.compileStatement(sbSql.toString());
					// SQLiteStatement.bindString throws IllegalArgumentException on null, so each
					// getter bound here needs a value. A null lands in the catch and reports 保存失败
					// even though the server already accepted the data.
					stmt.bindString(1, retailJobNew.getVisitPlanYmd());
					stmt.bindString(2, userId);// 推广员编号
					stmt.bindString(3, retailJobNew.getShopCd());
					stmt.bindString(4, retailJobNew.getRetailJobTp());
					stmt.bindString(5, retailJobNew.getMarketVrjbSchgTp());
					stmt.bindString(6, retailJobNew.getMarketChgNm());
					stmt.bindString(7, retailJobNew.getMarketPrbmTxt());
					stmt.bindString(8, retailJobNew.getProductId());
					stmt.bindString(9, retailJobNew.getDisplayId());
					stmt.execute();
					stmt.clearBindings();
					stmt.close();
					sbSql.setLength(0);
					// Reached only after the change insert has executed without throwing.
					m.what = 1000;
					m.obj = "保存成功";// 保存成功
				} else {
					// Server rejections are joined one per line: two MsgMap entries with values a
					// and b give "a\nb\n", returned with 9000.
					for (MsgMap e : jsonResult.getMsg()) {
						errorMessage += e.getValue() + "\n";
					}
					m.what = 9000;
					m.obj = errorMessage;
				}
			}
		} catch (Exception e) {
			// Any exception ends here with a generic 9000 result: a malformed response body, a
			// null getter or a failed insert.
			Log.e("insertMarketRetailJob", "" + e.getMessage());
			m.what = 9000;
			m.obj = "保存失败";
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return m;
	}
	
	/**
	 * 添加零售巡访任务信息
	 * @param retailJobNew
	 */
	private void insertVisitRetailJob(SQLiteDatabase db, VisitRetailJobInfoNew retailJobNew) {
		// 保存结果到本地
		StringBuffer sbSql = new StringBuffer("");
		// 生成sl_hi_sr_visit_retail_job表的Insert语句
		sbSql.setLength(0);
		// Writes the parent job row with the status from the input's getRetailJobProcSt. The
		// caller passes an already open writable database and remains responsible for closing it.
		sbSql.append("INSERT INTO SL_HI_SR_VISIT_RETAIL_JOB(");
		sbSql.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, RETAIL_JOB_TP, RETAIL_JOB_PROC_ST, PROD_CD, DISP_CD ");
		sbSql.append(") VALUES(");
		sbSql.append(" ?, ?, ?, ?, ?, ?, ? ");
		sbSql.append(");");
		// 执行插入信息语句
		SQLiteStatement stmt = db.compileStatement(sbSql.toString());
		// Same rule as the detail inserts: bindString rejects null, so a missing value throws into
		// the calling method's catch.
		stmt.bindString(1, retailJobNew.getVisitPlanYmd()); // VISIT_PLAN_YMD
		stmt.bindString(2, userId);// sr_id 推广员编号
		stmt.bindString(3, retailJobNew.getShopCd()); //shop_cd 零售门店号
		stmt.bindString(4, retailJobNew.getRetailJobTp());// retail_job_tp 任务类型
		stmt.bindString(5, retailJobNew.getRetailJobProcSt());// retail_job_proc_st 任务状态
		stmt.bindString(6, retailJobNew.getProductId());// product_id
		stmt.bindString(7, retailJobNew.getDisplayId());
		stmt.execute();
		stmt.clearBindings();
		stmt.close();
		sbSql.setLength(0);
	}

	/**
	 * 硬件反馈设参数
	 * 
	 * @param retailJobNew
	 */
	public final Message insertHardwareRetailJob(VisitRetailJobInfoNew retailJobNew) {
		Message m = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// 检查是否已存在
			Cursor cr = db.rawQuery(
					"SELECT * FROM SL_HI_SR_VRJB_RREP "
							+ "WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD = ? AND DISP_CD=?",
					new String[] { retailJobNew.getVisitPlanYmd(), userId,
							"" + retailJobNew.getShopCd(),
							retailJobNew.getRetailJobTp(),						
							retailJobNew.getProductId(),
							retailJobNew.getDisplayId() });
			// This check has no change-type column, unlike the market one. Any RREP row for the
			// same date, shop, type, product and display blocks a second save.
			if (cr.moveToNext()) {
				cr.close();
				m.what = 9000;
				m.obj = "今日此零售店的实现功能已经存在";
				return m;
			}
			cr.close();
			// 本地图片转base64字符串
			retailJobNew.setHardwarePictureFile(readImageBase64(retailJobNew .getHardwarePicturePath()));
			// 保存到服务器
			Gson gson = new Gson();
			// Just before this, the picture at the local path is embedded as Base64 in the object.
			// A missing path or unreadable file yields an empty string, and the request is still
			// sent.
			String temp = gson.toJson(retailJobNew);
			String getRequestData = new StringBuffer("").append(
					"m=insertHardwareRetailJob").append(
					"&sessionId=" + sessionId).append(
					"&visitRetailJobInfoNew="
							+ URLEncoder.encode(StringUtils
									.escapeSpecial(temp))).toString();
			// Same endpoint and response handling as the market save, with
			// m=insertHardwareRetailJob.
			m = requestStringData("https://m.promoter.example/supervisor.do" ,getRequestData);
			if (m.what == 1000) {
				VisitRetailJobInfoResult jsonResult = gson.fromJson(
						(String) m.obj, VisitRetailJobInfoResult.class);
				String errorMessage = "";
				if (jsonResult.isResult()) {
					//检查零售巡访任务是否存在， 不存在直接插入本地数据SL_HI_SR_VISIT_RETAIL_JOB表
					Cursor temp_sl_hi_sr_visit_retail_job =  db.rawQuery(
							"SELECT * FROM SL_HI_SR_VISIT_RETAIL_JOB WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD=? AND DISP_CD=? ", 
							new String[] {retailJobNew.getVisitPlanYmd(), userId, retailJobNew.getShopCd(),
								retailJobNew.getRetailJobTp(), retailJobNew.getProductId(), retailJobNew.getDisplayId() });
					//不存在本地存储则插入
					if(!temp_sl_hi_sr_visit_retail_job.moveToNext()) {
						// The parent row is added only when absent; an existing parent is left as
						// it is.
						insertVisitRetailJob(db,retailJobNew);
					}									
					temp_sl_hi_sr_visit_retail_job.close();
					// 保存结果到本地
					VisitRetailJobInfoNew resultBase = jsonResult
							.getVisitRetailJobInfoNew();
					// The RREP row is built from the object echoed by the server, so the stored
					// SR_ID, picture sequence and picture path are the server's values. A response
					// without that object raises a NullPointerException, and the caller sees 保存失败.
					StringBuffer sbSql = new StringBuffer("");
					// 生成SL_HI_SR_VRJB_RREP表的Insert语句
					sbSql.append("INSERT INTO SL_HI_SR_VRJB_RREP(");
					sbSql.append("\tVISIT_PLAN_YMD, SR_ID, SHOP_CD, PROD_CD, DISP_CD, RETAIL_JOB_TP, PRBM_TXT, ATCH_PIC_SEQ, ATCH_PIC_URI ");
					sbSql.append("\t, APRV_DOC_TP_DIV, APRV_DOC_TP_CD, DISP_ORD_HNDL_GD, CNTC_PER_NM, CNTC_PER_PHON_NO, SAB_CNTC_PER_NM ");
					sbSql.append("\t, DISP_DIS_TP, DISP_ULI_TP, REPR_RECV_YMD, DMGE_CAUS_CD,  EX_ENTR_YMD, UPLOAD_YN ");
					sbSql.append(") VALUES(");
					sbSql.append(" ?, ?, ?, ?, ?,   ?, ?, ?, ? ");
					sbSql.append(" , ?, ?, ?, ?, ?,   ? ");
					sbSql.append(" , ?, ?, ?, ?, ?,   ? ");					
					sbSql.append(");");
					// 执行插入信息语句
					SQLiteStatement stmt = db.compileStatement(sbSql.toString());
					stmt.bindString(1, resultBase.getVisitPlanYmd());
					stmt.bindString(2, resultBase.getSrId());// 推广员编号
					stmt.bindString(3, resultBase.getShopCd());
					stmt.bindString(4, resultBase.getProductId());
					stmt.bindString(5, resultBase.getDisplayId());
					stmt.bindString(6, resultBase.getRetailJobTp());
					// Optional text fields pass through StringUtils.nullToDefault with an empty
					// default before binding, because bindString rejects null.
					stmt.bindString(7, StringUtils.nullToDefault(resultBase.getHardwareTxt(), ""));
					stmt.bindLong(8, resultBase.getHardwarePictureSeq());
					// Unlike its neighbours, the picture path is bound with no default, so the
					// response has to carry it.
					stmt.bindString(9, resultBase.getHardwarePicturePath());
					stmt.bindString(10, StringUtils.nullToDefault(resultBase.getAprvDocTpdiv(), ""));
					stmt.bindString(11,StringUtils.nullToDefault(resultBase.getAprvDocTpCD(), ""));
					stmt.bindString(12, StringUtils.nullToDefault(resultBase.getDispOrdHndlGD(), ""));
					stmt.bindString(13, StringUtils.nullToDefault(resultBase.getCntcPerNM(), ""));
					stmt.bindString(14, StringUtils.nullToDefault(resultBase.getCntcPerPhonNO(), ""));
					stmt.bindString(15, StringUtils.nullToDefault(resultBase.getSabCntcPerNM(), ""));
					stmt.bindString(16, StringUtils.nullToDefault(resultBase.getDispDisTP(), ""));
					stmt.bindString(17, StringUtils.nullToDefault(resultBase.getDispUliTP(), ""));
					stmt.bindString(18, StringUtils.nullToDefault(resultBase.getReprRecvYMD(), ""));
					stmt.bindString(19, StringUtils.nullToDefault(resultBase.getDmgeCausCD(), ""));
					stmt.bindString(20, StringUtils.nullToDefault(resultBase.getExEntrYMD(), ""));
					// UPLOAD_YN is set to Constant.USGE_YN_YES because this row is only written
					// after the server accepted the data.
					stmt.bindString(21, Constant.USGE_YN_YES);
					stmt.execute();
					stmt.clearBindings();
					stmt.close();
					sbSql.setLength(0);// 清空SQL语句,为下一步做准备
								
					//插入硬件维修相关的表SL_HI_SR_VRJB_RREP_DETL
					// 本地化硬件维修详情列表
					insertHardwareRepairDetails(db, retailJobNew);
					// By this point insertHardwareRepairDetails has turned the input's comma list
					// into SL_HI_SR_VRJB_RREP_DETL rows, right after the RREP row.
					m.what = 1000;
					m.obj = "保存成功";// 保存成功
				} else {
					for (MsgMap e : jsonResult.getMsg()) {
						errorMessage += e.getValue() + "\n";
					}
					m.what = 9000;
					m.obj = errorMessage;
				}
			}
		} catch (Exception e) {
			Log.e("insertHardwareRetailJob", "" + e.getMessage());
			m.what = 9000;
			m.obj = "保存失败";
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return m;
	}

	/**
	 * 服务反馈设参数
	 * 
	 * @param retailJobNew
	 */
	public final Message insertVocRetailJob(VisitRetailJobInfoNew retailJobNew) {
		// Same flow as the hardware save, but it writes to SL_HI_SR_VRJB_FVOC and never calls
		// insertHardwareRepairDetails.
		Message m = new Message();		
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// 检查是否已存在
			Cursor cr = db.rawQuery(
					"SELECT * FROM SL_HI_SR_VRJB_FVOC "
							+ "WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD = ? AND DISP_CD=?",
					new String[] { retailJobNew.getVisitPlanYmd(), userId,
							"" + retailJobNew.getShopCd(),
							retailJobNew.getRetailJobTp(),
							retailJobNew.getProductId(),
							retailJobNew.getDisplayId() });			
			// Blocks a second FVOC row for the same key. The message returned here differs from
			// the duplicate text of the other insert methods.
			if (cr.moveToNext()) {
				cr.close();
				m.what = 9000;
				m.obj = "同一门店同一天只能提交一次";
				return m;
			}
			cr.close();
			// 本地图片转base64字符串
			retailJobNew.setHardwarePictureFile(readImageBase64(retailJobNew
					.getHardwarePicturePath()));
			// 保存到服务器
			Gson gson = new Gson();
			// Just before this, the Base64 picture is filled in from the same hardware picture
			// fields the RREP save uses.
			String temp = gson.toJson(retailJobNew);
			String getRequestData = new StringBuffer("").append(
					"m=insertVocRetailJob").append("&sessionId=" + sessionId)
					.append(
							"&visitRetailJobInfoNew="
									+ URLEncoder.encode(StringUtils
											.escapeSpecial(temp))).toString();
			m = requestStringData("https://m.promoter.example/supervisor.do" ,getRequestData);
			if (m.what == 1000) {
				VisitRetailJobInfoResult jsonResult = gson.fromJson(
						(String) m.obj, VisitRetailJobInfoResult.class);
				String errorMessage = "";
				if (jsonResult.isResult()) {
					//检查零售巡访任务是否存在， 不存在直接插入本地数据SL_HI_SR_VISIT_RETAIL_JOB表
					Cursor temp_sl_hi_sr_visit_retail_job =  db.rawQuery(
							"SELECT * FROM SL_HI_SR_VISIT_RETAIL_JOB WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD=? AND DISP_CD=? ", 
							new String[] {retailJobNew.getVisitPlanYmd(), userId, retailJobNew.getShopCd(),
								retailJobNew.getRetailJobTp(), retailJobNew.getProductId(), retailJobNew.getDisplayId() });
					// As in the market save, the parent row is added only when missing.
					if(temp_sl_hi_sr_visit_retail_job.moveToNext()) {
						m.what = 9000;
					} else {
						insertVisitRetailJob(db, retailJobNew);
					}					
					temp_sl_hi_sr_visit_retail_job.close();
					// 保存结果到本地
					VisitRetailJobInfoNew resultBase = jsonResult
							.getVisitRetailJobInfoNew();
					// The FVOC row takes its values from the server's echoed object, except SR_ID,
					// which comes from the local userId. REPAIR_TP and MEMO_TXT are bound without
					// defaults, so a null in either ends in the catch.
					StringBuffer sbSql = new StringBuffer("");
					// 生成SL_HI_SR_VRJB_FVOC表的Insert语句
					sbSql.setLength(0);
					sbSql.append("INSERT INTO SL_HI_SR_VRJB_FVOC(");
					sbSql.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, RETAIL_JOB_TP, REPAIR_TP, MEMO_TXT, PROD_CD, DISP_CD ");
					sbSql.append(") VALUES(");
					sbSql.append(" ?, ?, ?, ?, ?, ?, ?, ? ");
					sbSql.append(");");
					// 执行插入信息语句
					SQLiteStatement stmt = db.compileStatement(sbSql.toString());
					stmt.bindString(1, resultBase.getVisitPlanYmd());
					stmt.bindString(2, userId);
					stmt.bindString(3, resultBase.getShopCd());
					stmt.bindString(4, resultBase.getRetailJobTp());
					stmt.bindString(5, resultBase.getRepairTp());
					stmt.bindString(6, resultBase.getMemoTxt());
					stmt.bindString(7, resultBase.getProductId());
					stmt.bindString(8, resultBase.getDisplayId());
					stmt.execute();
					stmt.clearBindings();
					stmt.close();
					sbSql.setLength(0);// 清空SQL语句,为下一步做准备
					m.what = 1000;
					m.obj = "保存成功";// 保存成功
				} else {
					for (MsgMap e : jsonResult.getMsg()) {
						errorMessage += e.getValue() + "\n";
					}
					m.what = 9000;
					m.obj = errorMessage;
				}
			}
		} catch (Exception e) {
			Log.e("insertVocRetailJob", "" + e.getMessage());
			m.what = 9000;
			m.obj = "保存失败";
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return m;
	}

	/**
	 * Expands getHardwareRepairs, a comma-separated list, into one SL_HI_SR_VRJB_RREP_DETL row per
	 * non-empty entry: "12,,7" splits into "12", "" and "7" and writes two rows. A null list
	 * throws NullPointerException, which the calling method reports as 保存失败.
	 */
	private void insertHardwareRepairDetails(SQLiteDatabase db, VisitRetailJobInfoNew retailJobNew) {
		// 本地化硬件维修详情列表
		String[] hardwareRepairsGroup = retailJobNew.getHardwareRepairs().split(",");
		for (int j = 0; j < hardwareRepairsGroup.length; j++) {
			// String.split already drops trailing empty strings; this test skips the empty entries
			// left between commas.
			if (!hardwareRepairsGroup[j].equals("")) {
				StringBuffer sbSql = new StringBuffer("");
				// 生成SL_HI_SR_VRJB_RREP_DETL表的Insert语句
				sbSql.setLength(0);
				sbSql.append("INSERT INTO SL_HI_SR_VRJB_RREP_DETL(");
				sbSql.append("\tVISIT_PLAN_YMD, SR_ID, SHOP_CD, RETAIL_JOB_TP, PROD_CD, DISP_CD, REPAIRTP, REPAIRGOODGROUPCD, DIS_REP_CD ");
				sbSql.append(") VALUES(");
				sbSql.append(" ?, ?, ?, ?, ?, ?, ?, ?, ? ");
				sbSql.append(");");
				// 执行插入信息语句
				SQLiteStatement stmt = db.compileStatement(sbSql.toString());
				stmt.bindString(1, retailJobNew.getVisitPlanYmd());
				stmt.bindString(2, userId);
				stmt.bindString(3, retailJobNew.getShopCd());
				stmt.bindString(4, retailJobNew.getRetailJobTp());
				stmt.bindString(5, retailJobNew.getProductId());
				stmt.bindString(6, retailJobNew.getDisplayId());
				stmt.bindString(7, "MAFT"); // 固定字符串“MAFT”
				
				// For the six product codes tested here, the entry is stored in REPAIRGOODGROUPCD
				// with a single space in DIS_REP_CD; for any other product the two columns swap
				// roles. getRetailJobDetail reads the columns back with the same product test, so
				// the two lists have to stay identical.
				if(retailJobNew.getProductId().equals("GSM") ||
						retailJobNew.getProductId().equals("CDMA") ||
						retailJobNew.getProductId().equals("TABLET") ||
						retailJobNew.getProductId().equals("LTE") ||
						retailJobNew.getProductId().equals("DGC") ||
						retailJobNew.getProductId().equals("VPS")) {
					stmt.bindString(8, hardwareRepairsGroup[j]); // 维修组别编号
					 stmt.bindString(9, " "); // 故障及维修项目编号									
				} else {
					 stmt.bindString(8, " "); // 维修组别编号
					 stmt.bindString(9, hardwareRepairsGroup[j]); // 故障及维修项目编号
				}
				
				stmt.execute();
				stmt.clearBindings();
				stmt.close();
				sbSql.setLength(0);
			}
		}
	}

	/**
	 * 增加新培训搜参数
	 * 
	 * @param retailJobNew
	 */
	public final Message insertTrainRetailJob(VisitRetailJobInfoNew retailJobNew) {
		// Same flow as the other insert methods, writing training rows to SL_HI_SR_VRJB_EDU.
		Message m = new Message();		
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// 检查是否已存在
			Cursor cr = db.rawQuery(
					"SELECT * FROM SL_HI_SR_VRJB_EDU "
							+ "WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? "
							+ "AND VRJB_USER_TP=? AND VRJB_EDU_TP=? "
							+ "AND PROD_CD=? AND DISP_CD=? ", new String[] {
							retailJobNew.getVisitPlanYmd(), userId,
							"" + retailJobNew.getShopCd(),
							retailJobNew.getRetailJobTp(),
							retailJobNew.getTrainUserTp(),
							retailJobNew.getTrainEduTp(),
							retailJobNew.getProductId(),
							retailJobNew.getDisplayId() });
			// The duplicate check also matches user type and education type. The same shop,
			// product and display can therefore take several training rows per day, as long as one
			// of those two differs.
			if (cr.moveToNext()) {
				cr.close();
				m.what = 9000;
				m.obj = "今日此零售店的实现功能已经存在";
				return m;
			}
			cr.close();
			// 保存到服务器
			Gson gson = new Gson();
			String temp = gson.toJson(retailJobNew);
			String getRequestData = new StringBuffer("").append(
					"m=insertTrainRetailJob").append("&sessionId=" + sessionId)
					.append(
							"&visitRetailJobInfoNew="
									+ URLEncoder.encode(StringUtils
											.escapeSpecial(temp))).toString();
			m = requestStringData("https://m.promoter.example/supervisor.do" ,getRequestData);
			if (m.what == 1000) {
				// Here the response is parsed into VisitRetailJobInfoNew itself, and its isResult
				// and getMsg drive the branch below.
				VisitRetailJobInfoNew jsonResult = gson.fromJson(
						(String) m.obj, VisitRetailJobInfoNew.class);
				String errorMessage = "";
				if (jsonResult.isResult()) {
					//检查零售巡访任务是否存在， 不存在直接插入本地数据SL_HI_SR_VISIT_RETAIL_JOB表
					Cursor temp_sl_hi_sr_visit_retail_job =  db.rawQuery(
							"SELECT * FROM SL_HI_SR_VISIT_RETAIL_JOB WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD=? AND DISP_CD=? ", 
							new String[] {retailJobNew.getVisitPlanYmd(), userId, "" + retailJobNew.getShopCd(),
								retailJobNew.getRetailJobTp(), retailJobNew.getProductId(), retailJobNew.getDisplayId() });
					if(temp_sl_hi_sr_visit_retail_job.moveToNext()) {
						m.what = 9000;
					} else {
						insertVisitRetailJob(db, retailJobNew);
					}					
					temp_sl_hi_sr_visit_retail_job.close();
					// 保存结果到本地
					StringBuffer sbSql = new StringBuffer("");
					// 生成SL_HI_SR_VRJB_EDU表的Insert语句
					sbSql.setLength(0);
					// The EDU row comes from the local input, with the training remark stored in
					// MEMO_TXT; every getter bound here needs a non-null value.
					sbSql.append("INSERT INTO SL_HI_SR_VRJB_EDU(");
					sbSql.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, RETAIL_JOB_TP, VRJB_USER_TP, VRJB_EDU_TP, MEMO_TXT, PROD_CD, DISP_CD ");
					sbSql.append(") VALUES(");
					sbSql.append(" ?, ?, ?, ?, ?, ?, ?, ?, ? ");
					sbSql.append(");");
					// 执行插入信息语句
					SQLiteStatement stmt = db.compileStatement(sbSql.toString());
					stmt.bindString(1, retailJobNew.getVisitPlanYmd());
					stmt.bindString(2, userId);
					stmt.bindString(3, retailJobNew.getShopCd());
					stmt.bindString(4, retailJobNew.getRetailJobTp());
					stmt.bindString(5, retailJobNew.getTrainUserTp());
					stmt.bindString(6, retailJobNew.getTrainEduTp());
					stmt.bindString(7, retailJobNew.getTrainRemarkTxt());// 备注
					stmt.bindString(8, retailJobNew.getProductId());
					stmt.bindString(9, retailJobNew.getDisplayId());
					stmt.execute();
					stmt.clearBindings();
					stmt.close();
					sbSql.setLength(0);
					m.what = 1000;
					m.obj = "保存成功";// 保存成功
				} else {
					for (MsgMap e : jsonResult.getMsg()) {
						errorMessage += e.getValue() + "\n";
					}
					m.what = 9000;
					m.obj = errorMessage;
				}
			}
		} catch (Exception e) {
			Log.e("insertTrainRetailJob", "" + e.getMessage());
			m.what = 9000;
			m.obj = "保存失败";
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return m;
	}

	/**
	 * 获取任务列表
	 * 
	 * @param retailForm
	 * @return
	 */
	public final Message listRetailJobs(RetailJobForm retailForm) {
		// Builds one page of jobs in one status for this promoter. On success obj is a
		// RetailJobResult holding the page; any exception gives 9030 and no partial list.
		Message msg = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<VisitRetailJobInfoNew> listvisitRetailJobNew = new ArrayList<VisitRetailJobInfoNew>();
		RetailJobResult jsonResult = new RetailJobResult();
		// Supplies each row's new-message flag, derived from the job's stored last-read time.
		VisitQuery visitQuery = new VisitQuery(this.context);
		// current is the 1-based page number and rows the page size; both are concatenated
		// straight into the LIMIT clause.
		int current = retailForm.getCurrent();
		int rows = retailForm.getRows();
		try {
			db = dbHelper.getReadableDatabase();
			StringBuffer sbSql = new StringBuffer("");
			// 查询SL_HI_SR_VISIT_RETAIL_JOB任务信息表，门店信息表,产品表的语句
			sbSql.append("SELECT ");
			sbSql.append("\t\t\tT1.VISIT_PLAN_YMD ,T1.SR_ID, T1.SHOP_CD , T1.RETAIL_JOB_TP ");
			sbSql.append("\t\t\t,T2.CODE_CHN RETAIL_JOB_NM, T1.LAST_READ_TIME, T5.PROD_CD, T5.PROD_AB, T1.DISP_CD  ");
			sbSql.append("\t\t\t,T1.RETAIL_JOB_PROC_ST,T3.CODE_CHN RETAIL_JOB_PROC_NM, T4.SHOP_NM ");
			// A correlated subquery picks the latest handling time for the same six-part job key,
			// or NULL when the job has no handling rows.
			sbSql.append("\t\t\t, (SELECT MAX(HNDL_DT) FROM SL_HI_SR_VISIT_REATIL_JOB_HNDL T WHERE T.VISIT_PLAN_YMD = T1.VISIT_PLAN_YMD AND T.SR_ID = T1.SR_ID  ");
			sbSql.append("\t\t\tAND  T.SHOP_CD = T1.SHOP_CD AND T.PROD_CD = T1.PROD_CD AND T.DISP_CD = T1.DISP_CD AND T.RETAIL_JOB_TP = T1.RETAIL_JOB_TP) AS HNDL_DT ");
			sbSql.append("FROM\tSL_HI_SR_VISIT_RETAIL_JOB T1 ");
			sbSql.append("\t\t\t, CD_APP_MAST T2 ");
			sbSql.append("\t\t\t, CD_APP_MAST T3 ");
			sbSql.append("\t\t\t, SL_MA_SHOP T4 ");
			sbSql.append("\t\t\t, MA_APP_PROD T5 ");
			sbSql.append("WHERE\tT1.SHOP_CD = T4.SHOP_CD ");
			sbSql.append("AND\t\tT1.RETAIL_JOB_TP = T2.CODE_CD ");
			sbSql.append("AND\t\tT2.CODE_DIV = 'VRJB_TP' ");
			sbSql.append("AND\t\tT1.RETAIL_JOB_PROC_ST = T3.CODE_CD ");
			sbSql.append("AND\t\tT3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
			sbSql.append("AND\t\tT1.PROD_CD = T5.PROD_CD ");
			sbSql.append("AND\t\tT1.SR_ID = ? ");
			sbSql.append("AND\t\tT1.RETAIL_JOB_PROC_ST = ? ");
			// Newest plan dates come first. VISIT_PLAN_YMD holds yyyyMMdd text, so text order
			// matches date order.
			sbSql.append("ORDER BY T1.VISIT_PLAN_YMD DESC ");
			// The offset is (current-1)*rows: page 3 with 10 rows gives LIMIT 20,10, the 21st to
			// 30th matching rows.
			sbSql.append("LIMIT " + (current - 1) * rows + "," + rows);
			cursor = db.rawQuery(sbSql.toString(), new String[] { userId,
					retailForm.getVisitRetailJobInfoNew().getRetailJobProcSt(), });
			// Numbers continue across pages, so the first item on page 3 of 10 is numbered 21.
			int i = (current - 1) * rows + 1;
			while (cursor.moveToNext()) {
				VisitRetailJobInfoNew visitRetailJobNew = new VisitRetailJobInfoNew();
				visitRetailJobNew.setNo(i + "");
				String visitPlanYmd = cursor.getString(cursor
						.getColumnIndex("VISIT_PLAN_YMD"));
				// Characters 0-3, 4-5 and 6-7 of the yyyyMMdd text become yyyy-MM-dd. A value
				// shorter than 8 characters throws, and the whole page fails with 9030.
				String y = String.valueOf(visitPlanYmd.substring(0, 4));
				String m = visitPlanYmd.subSequence(4, 6) + "";
				String d = visitPlanYmd.substring(6, 8);
				String formattedYmd = y + "-" + m + "-" + d;
				String hndlDt = StringUtils.nullToDefault(cursor
						.getString(cursor.getColumnIndex("HNDL_DT")), "");
				// Only the first 10 characters of HNDL_DT, the date part, are kept, to match the
				// yyyy-MM-dd pattern used to parse it below.
				if (hndlDt.length() >= 10) {
					hndlDt = hndlDt.substring(0, 10);
				}
				visitRetailJobNew.setVisitPlanYmd(formattedYmd);
				visitRetailJobNew.setSrId(userId);
				visitRetailJobNew.setShopCd(cursor.getString(cursor
						.getColumnIndex("SHOP_CD")));
				visitRetailJobNew.setShopName(cursor.getString(cursor
						.getColumnIndex("SHOP_NM")));
				visitRetailJobNew.setRetailJobTp(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_TP")));
				visitRetailJobNew.setRetailJobTpName(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_NM")));
				visitRetailJobNew.setProductId(cursor.getString(cursor
						.getColumnIndex("PROD_CD")));
				visitRetailJobNew.setProductAbbr(cursor.getString(cursor
						.getColumnIndex("PROD_AB")));
				visitRetailJobNew.setDisplayId(cursor.getString(cursor
						.getColumnIndex("DISP_CD")));
				visitRetailJobNew.setRetailJobStatusName(cursor
						.getString(cursor
								.getColumnIndex("RETAIL_JOB_PROC_NM")));
				// 生成主键(使用原始的yyyyMMdd日期)
				visitRetailJobNew.setKey(visitPlanYmd + "_"
						+ visitRetailJobNew.getShopCd() + "_"
						+ visitRetailJobNew.getProductId() + "_"
						+ visitRetailJobNew.getDisplayId() + "_"
						+ visitRetailJobNew.getRetailJobTp());
				Date dateYmd = DateUtil.parseDate(formattedYmd, "yyyy-MM-dd");
				Date hndlDate = new Date();
				if (StringUtils.nullToDefault(hndlDt, "").length() > 0) {
					hndlDate = DateUtil.parseDate(hndlDt, "yyyy-MM-dd");
				}
				// This counts whole days from the plan date to the latest handling date,
				// truncated, so handling 36 hours after the plan date gives 1. With no handling
				// record the end point is now, so unhandled jobs show the days elapsed so far.
				// 86,400,000 ms per day fits in an int. The zone offsets are added so that a
				// daylight-saving change between the two dates still counts whole local days.
				int days = (int) ((hndlDate.getTime() - dateYmd.getTime()
						+ DateTimeZone.getDefault().getOffset(hndlDate.getTime())
						- DateTimeZone.getDefault().getOffset(dateYmd.getTime()))
						/ (1000 * 60 * 60 * 24));
				visitRetailJobNew.setDelayDate(days + "");
				// 判断新消息
				VisitRetailJobDetail rjDetail = new VisitRetailJobDetail();
				// Filled from the raw cursor values, so this object's plan date stays in yyyyMMdd
				// form, unlike the formatted date on the list item.
				rjDetail.setVisitPlanYmd(cursor.getString(cursor
						.getColumnIndex("VISIT_PLAN_YMD")));
				rjDetail.setShopCode(cursor.getString(cursor
						.getColumnIndex("SHOP_CD")));
				rjDetail.setRetailJobTP(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_TP")));
				rjDetail.setLastReadTime(cursor.getString(cursor
						.getColumnIndex("LAST_READ_TIME")));// 读取最后查看时间

				visitRetailJobNew.setNewNotice(visitQuery.getReadState(rjDetail));
				listvisitRetailJobNew.add(visitRetailJobNew);
				i++;
			}
			cursor.close();
			jsonResult.setVisitRetailJobInfoNews(listvisitRetailJobNew);
			msg.what = 1000;
			msg.obj = jsonResult;

		} catch (Exception e) {
			msg.what = 9030;
			msg.obj = "数据查询出错";
			Log.e("listRcmReport", "" + e.getMessage());
		} finally {
			if (db != null)
				db.close();
		}
		return msg;
	}

	/**
	 * 获取硬件维修列表
	 * 
	 * @return
	 */
	public final List<RetailJobHardwareRepair> listRetailJobHardwareRepairs(String shopId) {
		// This Message stays local: callers get only the list, so an expired session, a failed
		// request and an unparsable body all show up as an empty list.
		Message m = new Message();
		List<RetailJobHardwareRepair> data = new ArrayList<RetailJobHardwareRepair>();

		if (sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			RetailJobHardwareRepair visitRetailJobNew = new RetailJobHardwareRepair();
			visitRetailJobNew.setShopId(shopId);
			Gson gson = new Gson();
			String temp = gson.toJson(visitRetailJobNew);
			String getRequestData = new StringBuffer("").append(
					"m=listRetailJobRepair").append(
					"&sessionId=" + sessionId).append(
					"&retailJobHardwareRepair="
							+ URLEncoder
									.encode(StringUtils.escapeSpecial(temp)))
					.toString();
			// Posts listRetailJobRepair with the shop id wrapped in a RetailJobHardwareRepair JSON
			// object.
			m = requestStringData("https://m.promoter.example/supervisor.do" ,getRequestData);
			if (m.what == 1000) {
				String reqresult = (String) m.obj;
				try {
					// The repairs are read from the getRetailJobHardwareRepairs field of a
					// SpclSaleAreaResult; a null result or an empty list adds nothing.
					SpclSaleAreaResult jsonResult = gson.fromJson(reqresult,
							SpclSaleAreaResult.class);
					if (jsonResult != null
							&& jsonResult.getRetailJobHardwareRepairs() != null
							&& !jsonResult.getRetailJobHardwareRepairs()
									.isEmpty()) {
						for (RetailJobHardwareRepair e : jsonResult
								.getRetailJobHardwareRepairs()) {
							data.add(e);
						}
					}
				} catch (Exception e) {
					Log.e("login result parse", "" + e.getMessage());
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return data;
	}

	/**
	 * 读取图片文件并转为base64字符串
	 * 
	 * @param path
	 * @return
	 */
	private static String readImageBase64(String path) {
		// Returns an empty string when the path is null or empty and when opening or reading
		// fails, logging the failure. Otherwise it returns the file bytes encoded by Base64Utils.
		String base64String = "";
		FileInputStream fis = null;
		try {
			if (path != null && !"".equals(path)) {
				fis = new FileInputStream(path);
				// The buffer is sized by available() and filled with a single read call.
				byte[] data = new byte[fis.available()];
				fis.read(data);
				base64String = Base64Utils.encode(data);
			}
		} catch (Exception e) {
			Log.e("base64ImageFile", path + ":" + e.getMessage());
		} finally {
			// The stream is closed whichever way the read ends, and an IOException from close is
			// ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return base64String;
	}

	/**
	 * 获取任务详情根据传入参数来查询
	 */
	public final Message getRetailJobDetail(String planYmd, String shopCd,
			String retailJobTp, String productId, String dispCd) {
		// Loads one job's detail for its type: the header fields from SL_HI_SR_VISIT_RETAIL_JOB,
		// the type-specific rows, then the handling history. Success returns 1000 with a
		// VisitRetailJobInfoDetail; no detail rows returns 9000.
		Message msg = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		VisitRetailJobInfoDetail vrjiDetail = new VisitRetailJobInfoDetail();
		try {
			db = dbHelper.getReadableDatabase();
			// Repair group names come from the server through listRetailJobHardwareRepairs, so
			// every call makes a network request. The DIS_REP_CD names come from local master
			// data. Both lists serve only to translate codes in the RREP and FVOC branches.
			LocalDataRepository localData = new LocalDataRepository(context);
			// 获取硬件维修组数据和代码表数据
			List<RetailJobHardwareRepair> listRepairs = this
					.listRetailJobHardwareRepairs(shopCd);
			List<MasterData> listCodes = localData
					.listMasterCodes("DIS_REP_CD", null);
			StringBuffer sbSql = new StringBuffer("");
			// 查询
			if (retailJobTp.equals("SCHG")) {
				sbSql.append("SELECT T1.VISIT_PLAN_YMD, T1.SR_ID, T1.SHOP_CD, T1.RETAIL_JOB_TP, T2.CODE_CHN RETAIL_JOB_NM, T1.RETAIL_JOB_PROC_ST ");
				sbSql.append(", T3.CODE_CHN RETAIL_JOB_PROC_NM , T4.VRJB_SCHG_TP, T5.CODE_CHN VRJB_SCHG_NM, T4.CHG_NM, T4.PRBM_TXT ");
				sbSql.append("FROM SL_HI_SR_VISIT_RETAIL_JOB T1, CD_APP_MAST T2, CD_APP_MAST T3, SL_HI_SR_VRJB_SCHG T4, CD_APP_MAST T5 ");
				sbSql.append("WHERE T1.RETAIL_JOB_TP = T2.CODE_CD AND T2.CODE_DIV = 'VRJB_TP' ");
				sbSql.append("AND T1.RETAIL_JOB_PROC_ST = T3.CODE_CD AND T3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = T4.VISIT_PLAN_YMD AND T1.SR_ID = T4.SR_ID ");
				sbSql.append("AND T1.SHOP_CD = T4.SHOP_CD AND T1.RETAIL_JOB_TP = T4.RETAIL_JOB_TP ");
				sbSql.append("AND T1.PROD_CD = T4.PROD_CD AND T1.DISP_CD = T4.DISP_CD ");
				sbSql.append("AND T4.VRJB_SCHG_TP = T5.CODE_CD AND T5.CODE_DIV = 'VRJB_SCHG_TP' ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = ? AND T1.SR_ID = ? AND T1.SHOP_CD = ? AND T1.RETAIL_JOB_TP = ? AND T1.PROD_CD = ? AND T1.DISP_CD = ? ");
			} else if (retailJobTp.equals("RREP")) {
				sbSql.append("SELECT T1.VISIT_PLAN_YMD, T1.SR_ID, T1.SHOP_CD, T1.RETAIL_JOB_TP, T5.PROD_CD, T5.PROD_AB, T2.CODE_CHN RETAIL_JOB_NM, T1.RETAIL_JOB_PROC_ST ");
				sbSql.append(", T1.DISP_CD, T4.APRV_DOC_TP_DIV, T4.APRV_DOC_TP_CD, T4.DISP_ORD_HNDL_GD, T6.CODE_CHN DISP_ORD_HNDL_GD_NM, T4.CNTC_PER_NM ");
				sbSql.append(", T4.CNTC_PER_PHON_NO, T4.SAB_CNTC_PER_NM, T4.DISP_DIS_TP, T7.CODE_CHN DISP_DIS_TP_NM, T4.DISP_ULI_TP, T8.CODE_CHN DISP_ULI_TP_NM ");
				sbSql.append(", T4.REPR_RECV_YMD, T4.DMGE_CAUS_CD, T9.CODE_CHN DMGE_CAUS_NM, T4.EX_ENTR_YMD ");
				sbSql.append(", T3.CODE_CHN RETAIL_JOB_PROC_NM, T4.PRBM_TXT, T4.ATCH_PIC_SEQ, T4.APRVDOCSEQ, T4.ATCH_PIC_URI ");
				// The four optional code lookups use LEFT OUTER JOINs, so an RREP row with an
				// empty or unknown code still appears with a NULL name. The other types use inner
				// joins and drop such rows.
				sbSql.append("FROM SL_HI_SR_VISIT_RETAIL_JOB T1 JOIN CD_APP_MAST T2 ON T1.RETAIL_JOB_TP = T2.CODE_CD AND T2.CODE_DIV = 'VRJB_TP' ");
				sbSql.append("     JOIN CD_APP_MAST T3 ON T1.RETAIL_JOB_PROC_ST = T3.CODE_CD AND T3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
				sbSql.append("     JOIN SL_HI_SR_VRJB_RREP T4 ON T1.VISIT_PLAN_YMD = T4.VISIT_PLAN_YMD AND T1.SR_ID = T4.SR_ID ");
				sbSql.append("     AND T1.SHOP_CD = T4.SHOP_CD AND T1.RETAIL_JOB_TP = T4.RETAIL_JOB_TP AND T1.PROD_CD = T4.PROD_CD AND T1.DISP_CD = T4.DISP_CD ");
				sbSql.append("     JOIN MA_APP_PROD T5 ON T1.PROD_CD = T5.PROD_CD ");
				sbSql.append("     LEFT OUTER JOIN CD_APP_MAST T6 ON T4.DISP_ORD_HNDL_GD = T6.CODE_CD AND T6.CODE_DIV = 'DISP_ORD_HNDL_GD' ");
				sbSql.append("     LEFT OUTER JOIN CD_APP_MAST T7 ON T4.DISP_DIS_TP = T7.CODE_CD AND T7.CODE_DIV = 'DISP_DIS_TP' ");
				sbSql.append("     LEFT OUTER JOIN CD_APP_MAST T8 ON T4.DISP_ULI_TP = T8.CODE_CD AND T8.CODE_DIV = 'DISP_ULI_TP' ");
				sbSql.append("     LEFT OUTER JOIN CD_APP_MAST T9 ON T4.DMGE_CAUS_CD = T9.CODE_CD AND T9.CODE_DIV = 'DMGE_CAUS_CD' ");
				sbSql.append("WHERE T1.VISIT_PLAN_YMD = ? AND T1.SR_ID = ? AND T1.SHOP_CD = ? AND T1.RETAIL_JOB_TP = ? AND T1.PROD_CD = ? AND T1.DISP_CD = ? ");
			} else if (retailJobTp.equals("EDU")) {
				sbSql.append("SELECT T1.VISIT_PLAN_YMD, T1.SR_ID, T1.SHOP_CD, T1.RETAIL_JOB_TP, T2.CODE_CHN RETAIL_JOB_NM, T1.RETAIL_JOB_PROC_ST ");
				sbSql.append(", T3.CODE_CHN RETAIL_JOB_PROC_NM, T4.VRJB_USER_TP, T5.CODE_CHN VRJB_USER_NM, T4.VRJB_EDU_TP, T6.CODE_CHN VRJB_EDU_NM, T4.MEMO_TXT ");
				sbSql.append("FROM SL_HI_SR_VISIT_RETAIL_JOB T1, CD_APP_MAST T2, CD_APP_MAST T3, SL_HI_SR_VRJB_EDU T4 , CD_APP_MAST T5, CD_APP_MAST T6 ");
				sbSql.append("WHERE T1.RETAIL_JOB_TP = T2.CODE_CD AND T2.CODE_DIV = 'VRJB_TP' ");
				sbSql.append("AND T1.RETAIL_JOB_PROC_ST = T3.CODE_CD AND T3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = T4.VISIT_PLAN_YMD AND T1.SR_ID = T4.SR_ID ");
				sbSql.append("AND T1.SHOP_CD = T4.SHOP_CD AND T1.RETAIL_JOB_TP = T4.RETAIL_JOB_TP ");
				sbSql.append("AND T1.PROD_CD = T4.PROD_CD AND T1.DISP_CD = T4.DISP_CD ");
				sbSql.append("AND T4.VRJB_USER_TP = T5.CODE_CD AND T5.CODE_DIV = 'VRJB_USER_TP' ");
				sbSql.append("AND T4.VRJB_EDU_TP = T6.CODE_CD AND T6.CODE_DIV = 'VRJB_EDU_TP' ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = ? AND T1.SR_ID = ? AND T1.SHOP_CD = ? AND T1.RETAIL_JOB_TP = ? AND T1.PROD_CD = ? AND T1.DISP_CD = ?  ");
			} else if (retailJobTp.equals("FVOC")) {
				sbSql.append("SELECT T1.VISIT_PLAN_YMD, T1.SR_ID, T1.SHOP_CD, T1.RETAIL_JOB_TP, T2.CODE_CHN RETAIL_JOB_NM, T1.RETAIL_JOB_PROC_ST ");
				sbSql.append(", T3.CODE_CHN RETAIL_JOB_PROC_NM, T4.MEMO_TXT, T4.REPAIR_TP ");
				sbSql.append("FROM SL_HI_SR_VISIT_RETAIL_JOB T1, CD_APP_MAST T2, CD_APP_MAST T3, SL_HI_SR_VRJB_FVOC T4 ");
				sbSql.append("WHERE T1.RETAIL_JOB_TP = T2.CODE_CD AND T2.CODE_DIV = 'VRJB_TP' ");
				sbSql.append("AND T1.RETAIL_JOB_PROC_ST = T3.CODE_CD AND T3.CODE_DIV = 'RETAIL_JOB_PROC_ST' ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = T4.VISIT_PLAN_YMD AND T1.SR_ID = T4.SR_ID ");
				sbSql.append("AND T1.SHOP_CD = T4.SHOP_CD AND T1.RETAIL_JOB_TP = T4.RETAIL_JOB_TP ");
				sbSql.append("AND T1.PROD_CD = T4.PROD_CD AND T1.DISP_CD = T4.DISP_CD ");
				sbSql.append("AND T1.VISIT_PLAN_YMD = ? AND T1.SR_ID = ? AND T1.SHOP_CD = ? AND T1.RETAIL_JOB_TP = ? AND T1.PROD_CD = ? AND T1.DISP_CD = ?  ");
			}
			Cursor cursor = db.rawQuery(sbSql.toString(), new String[] {
					planYmd, userId, shopCd, retailJobTp, productId, dispCd });
			if (retailJobTp.equals("SCHG")) {
				// 市场反馈
				List<VisitRetailJobSCHG> listResult = new ArrayList<VisitRetailJobSCHG>();
				while (cursor.moveToNext()) {
					VisitRetailJobSCHG vrjsTemp = new VisitRetailJobSCHG();
					vrjsTemp.setMarketVrjbSchgTp(cursor.getString(cursor
							.getColumnIndex("VRJB_SCHG_TP")));
					vrjsTemp.setMarketVrjbSchgNm(cursor.getString(cursor
							.getColumnIndex("VRJB_SCHG_NM")));
					vrjsTemp.setMarketChgNm(cursor.getString(cursor
							.getColumnIndex("CHG_NM")));
					vrjsTemp.setMarketPrbmTxt(cursor.getString(cursor
							.getColumnIndex("PRBM_TXT")));

					listResult.add(vrjsTemp);
				}
				vrjiDetail.setListVisitRetailJobSCHG(listResult);
				// An empty list means no detail row matched the key and lookups. The method then
				// returns 9000 without the header or the handling history.
				if (listResult.isEmpty()) {
					msg.what = 9000;
					msg.obj = "未找到对应的数据";
					cursor.close();
					return msg;
				}
			} else if (retailJobTp.equals("RREP")) {
				// 硬件维修
				List<VisitRetailJobRREP> listResult = new ArrayList<VisitRetailJobRREP>();
				while (cursor.moveToNext()) {
					VisitRetailJobRREP vrjvTemp = new VisitRetailJobRREP();
					vrjvTemp.setHardwarePictureSeq(cursor.getLong(cursor
							.getColumnIndex("ATCH_PIC_SEQ")));
					vrjvTemp.setHardwarePicturePath(cursor.getString(cursor
							.getColumnIndex("ATCH_PIC_URI")));
					vrjvTemp.setProductId(cursor.getString(cursor
							.getColumnIndex("PROD_CD")));
					vrjvTemp.setProductAbbr(cursor.getString(cursor
							.getColumnIndex("PROD_AB")));
					vrjvTemp.setDisplayId(cursor.getString(cursor
							.getColumnIndex("DISP_CD")));
					vrjvTemp.setDispOrdHndlGD(cursor.getString(cursor
							.getColumnIndex("DISP_ORD_HNDL_GD")));
					vrjvTemp.setDispOrdHndlGDNM(cursor.getString(cursor
							.getColumnIndex("DISP_ORD_HNDL_GD_NM")));
					vrjvTemp.setCntcPerNM(cursor.getString(cursor
							.getColumnIndex("CNTC_PER_NM")));
					vrjvTemp.setCntcPerPhonNO(cursor.getString(cursor
							.getColumnIndex("CNTC_PER_PHON_NO")));
					vrjvTemp.setSabCntcPerNM(cursor.getString(cursor
							.getColumnIndex("SAB_CNTC_PER_NM")));
					vrjvTemp.setDispDisTP(cursor.getString(cursor
							.getColumnIndex("DISP_DIS_TP")));
					vrjvTemp.setDispDisTPNM(cursor.getString(cursor
							.getColumnIndex("DISP_DIS_TP_NM")));
					vrjvTemp.setDispUliTP(cursor.getString(cursor
							.getColumnIndex("DISP_ULI_TP")));
					vrjvTemp.setDispUliTPNM(cursor.getString(cursor
							.getColumnIndex("DISP_ULI_TP_NM")));
					vrjvTemp.setReprRecvYMD(cursor.getString(cursor
							.getColumnIndex("REPR_RECV_YMD")));
					vrjvTemp.setDmgeCausCD(cursor.getString(cursor
							.getColumnIndex("DMGE_CAUS_CD")));
					vrjvTemp.setDmgeCausNM(cursor.getString(cursor
							.getColumnIndex("DMGE_CAUS_NM")));
					vrjvTemp.setExEntrYMD(cursor.getString(cursor
							.getColumnIndex("EX_ENTR_YMD")));
					vrjvTemp.setHardwareTxt(cursor.getString(cursor
							.getColumnIndex("PRBM_TXT")));
					String sqlRepair = "";
					// 查询SL_HI_SR_VRJB_RREP_DETL表的语句
					sqlRepair = "SELECT T1.REPAIRGOODGROUPCD,T1.DIS_REP_CD FROM SL_HI_SR_VRJB_RREP_DETL T1 ";
					sqlRepair += "WHERE T1.VISIT_PLAN_YMD = ? "
							+ "AND T1.SR_ID = ? AND T1.SHOP_CD = ? AND T1.RETAIL_JOB_TP = ? "
							+ "AND PROD_CD = ? AND DISP_CD = ? ";

					// For each RREP row, another readable database from the same helper reads the
					// repair detail rows for the same six-part key.
					SQLiteDatabase db1 = dbHelper.getReadableDatabase();
					Cursor rs = db1.rawQuery(sqlRepair, new String[] {
							planYmd, userId, shopCd, retailJobTp, productId, dispCd });

					ArrayList<VisitRetailJobRREPDETL> listDetail = new ArrayList<VisitRetailJobRREPDETL>();
					String hardwareRepairs = "";
					while (rs.moveToNext()) {
						VisitRetailJobRREPDETL vrjrFb = new VisitRetailJobRREPDETL();
						// Mirrors the product split in insertHardwareRepairDetails. For these six
						// products the group code is named from the server's repair list;
						// otherwise DIS_REP_CD is named from the DIS_REP_CD master codes.
						if(productId.equals("GSM") ||
								productId.equals("CDMA") ||
								productId.equals("TABLET") ||
								productId.equals("LTE") ||
								productId.equals("DGC") ||
								productId.equals("VPS")) {
							// The group code is read as a long and compared as its decimal string,
							// so a stored 12 matches a repair group whose getRepairGoodGroupCD is
							// "12".
							Long code = rs.getLong(rs.getColumnIndex("REPAIRGOODGROUPCD"));
							vrjrFb.setRepairGroupCode(code);
							for (RetailJobHardwareRepair resultBase : listRepairs) {
								if (resultBase.getRepairGoodGroupCD().equals(code + "")) {
									vrjrFb.setRepairGroupCodeNm(resultBase.getRepairGoodGroupName());
								}
							}	
						} else {
							String code = rs.getString(rs.getColumnIndex("DIS_REP_CD"));
							vrjrFb.setRepaireCode(code);
							for (MasterData resultBase : listCodes) {
								if (resultBase.getCodeId().equals(code)) {
									vrjrFb.setRepairGroupCodeNm(resultBase.getCodeCHN());
								}
							}
						}
						// Each name is appended with a leading space: names A and B give " A B".
						hardwareRepairs += " " + vrjrFb.getRepairGroupCodeNm();
						listDetail.add(vrjrFb);
					}
					vrjvTemp.setListVisitRetailJobRREPDETL(listDetail);
					vrjvTemp.setHardwareRepairs(hardwareRepairs);
					listResult.add(vrjvTemp);
					rs.close();
					db1.close();
				}
				vrjiDetail.setListVisitRetailJobRREP(listResult);
				if (listResult.isEmpty()) {
					msg.what = 9000;
					msg.obj = "未找到对应的数据";
					cursor.close();
					return msg;
				}
			} else if (retailJobTp.equals("EDU")) {
				// 新培训
				List<VisitRetailJobEDU> listResult = new ArrayList<VisitRetailJobEDU>();
				while (cursor.moveToNext()) {
					VisitRetailJobEDU veTemp = new VisitRetailJobEDU();
					veTemp.setTrainUserTp(cursor.getString(cursor
							.getColumnIndex("VRJB_USER_TP")));
					veTemp.setTrainUserNm(cursor.getString(cursor
							.getColumnIndex("VRJB_USER_NM")));
					veTemp.setTrainEduTp(cursor.getString(cursor
							.getColumnIndex("VRJB_EDU_TP")));
					veTemp.setTrainEduNm(cursor.getString(cursor
							.getColumnIndex("VRJB_EDU_NM")));
					veTemp.setTrainRemarkTxt(cursor.getString(cursor
							.getColumnIndex("MEMO_TXT")));

					listResult.add(veTemp);
				}
				vrjiDetail.setListVisitRetailJobEDU(listResult);
				if (listResult.isEmpty()) {
					msg.what = 9000;
					msg.obj = "未找到对应的数据";
					cursor.close();
					return msg;
				}
			} else if (retailJobTp.equals("FVOC")) {
				// 服务反馈
				List<VisitRetailJobFVOC> listResult = new ArrayList<VisitRetailJobFVOC>();
				while (cursor.moveToNext()) {
					VisitRetailJobFVOC vfTemp = new VisitRetailJobFVOC();
					vfTemp.setMemoTxt(cursor.getString(cursor
							.getColumnIndex("MEMO_TXT")));
					String temp = cursor.getString(cursor
							.getColumnIndex("REPAIR_TP"));
					// 翻译维修项目相关信息
					for (RetailJobHardwareRepair e : listRepairs) {
						// REPAIR_TP is normalized through Long, so "0012" compares as "12". A
						// non-numeric or null value throws, and the outer catch only prints the
						// stack trace, returning msg with what still 0 and obj null.
						long longVal = Long.parseLong(temp);
						temp = String.valueOf(longVal);
						if (e.getRepairGoodGroupCD().equals(temp)) {
							vfTemp.setVocRepairsNm(e.getRepairGoodGroupName());
						}
					}
					listResult.add(vfTemp);
				}
				vrjiDetail.setListVisitRetailJobFVOC(listResult);
				if (listResult.isEmpty()) {
					msg.what = 9000;
					msg.obj = "未找到对应的数据";
					cursor.close();
					return msg;
				}
			}
			// The type loops consumed the cursor, so moveToFirst rewinds to read the header fields
			// from the first row; they come from the same job row on every row.
			if (cursor.moveToFirst()) {
				String visitPlanYmd = cursor.getString(cursor
						.getColumnIndex("VISIT_PLAN_YMD"));
				String y = String.valueOf(visitPlanYmd.substring(0, 4));
				String m = visitPlanYmd.subSequence(4, 6) + "";
				String d = visitPlanYmd.substring(6, 8);
				visitPlanYmd = y + "-" + m + "-" + d;
				// The dashed date also goes into the key built below. Unlike the key in
				// listRetailJobs, that key leaves out the product and display codes.
				vrjiDetail.setVisitPlanYmd(visitPlanYmd);
				vrjiDetail.setSrId(cursor.getString(cursor
						.getColumnIndex("SR_ID")));
				vrjiDetail.setShopCd(cursor.getString(cursor
						.getColumnIndex("SHOP_CD")));
				vrjiDetail.setRetailJobTp(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_TP")));
				vrjiDetail.setRetailJobTpName(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_NM")));
				vrjiDetail.setRetailJobProcSt(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_PROC_ST")));
				vrjiDetail.setRetailJobStatusName(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_PROC_NM")));
				// 生成主键
				vrjiDetail.setKey(vrjiDetail.getVisitPlanYmd() + "_"
						+ vrjiDetail.getShopCd() + "_"
						+ vrjiDetail.getRetailJobTp());
			}
			cursor.close();
			// 调用自己的函数获取确认处理列表
			Message m = listRetailJobHandles(planYmd, shopCd, retailJobTp,
					productId, dispCd);
			// If the handling query fails, the handle list stays unset but the method still
			// returns 1000 with the rest of the detail.
			if (m.what == 1000) {
				@SuppressWarnings("unchecked")
				List<VisitRetailJobInfoHandle> listResult = (List<VisitRetailJobInfoHandle>) m.obj;
				vrjiDetail.setVisitRetailJobInfoHandles(listResult);
			}
			msg.what = 1000;
			msg.obj = vrjiDetail;
		} catch (Exception e) {
			// msg keeps its initial state here, what 0 and obj null, so callers see a code that is
			// neither 1000 nor 9000.
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return msg;
	}

	/**
	 * 获取任务详情的确认列表
	 * 
	 * @param planYmd
	 * @param shopCd
	 * @param retailJobTp
	 * @param productId
	 * @param dispCd
	 * @return
	 */
	private Message listRetailJobHandles(String planYmd, String shopCd,
			String retailJobTp, String productId, String dispCd) {
		// Reads the handling history for one job key, ordered by HNDL_NO, on its own database
		// handle opened while the caller's is still open. 1000 carries the list, which may be
		// empty; 9000 carries an error text.
		Message m = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		List<VisitRetailJobInfoHandle> listResult = new ArrayList<VisitRetailJobInfoHandle>();
		try {
			db = dbHelper.getReadableDatabase();
			// 查询任务处理记录表SL_HI_SR_VISIT_REATIL_JOB_HNDL的语句
			String sql = "SELECT * FROM SL_HI_SR_VISIT_REATIL_JOB_HNDL T1 "
					+ "WHERE VISIT_PLAN_YMD=? AND SR_ID=? AND SHOP_CD=? AND RETAIL_JOB_TP=? AND PROD_CD=? AND DISP_CD=? ";
			sql += "ORDER BY HNDL_NO ";
			Cursor cursor = db.rawQuery(sql, new String[] { planYmd, userId,
					shopCd, retailJobTp, productId, dispCd });
			while (cursor.moveToNext()) {
				VisitRetailJobInfoHandle vrjiHandle = new VisitRetailJobInfoHandle();
				vrjiHandle.setPlanYMD(cursor.getString(cursor
						.getColumnIndex("VISIT_PLAN_YMD")));
				vrjiHandle.setUserId(cursor.getString(cursor
						.getColumnIndex("SR_ID")));
				vrjiHandle.setShopId(cursor.getString(cursor
						.getColumnIndex("SHOP_CD")));
				vrjiHandle.setRetailJobTP(cursor.getString(cursor
						.getColumnIndex("RETAIL_JOB_TP")));
				vrjiHandle.setHandleNO(cursor.getLong(cursor
						.getColumnIndex("HNDL_NO")));
				vrjiHandle.setHandleUserId(cursor.getString(cursor
						.getColumnIndex("HNDL_ID")));
				vrjiHandle.setHandleUserName(cursor.getString(cursor
						.getColumnIndex("HNDL_NM")));
				vrjiHandle.setHandelDate(cursor.getString(cursor
						.getColumnIndex("HNDL_DT")));
				vrjiHandle.setHandleDescription(cursor.getString(cursor
						.getColumnIndex("HNDL_DESC")));
				vrjiHandle.setConfirmTP(cursor.getString(cursor
						.getColumnIndex("HNDL_CONFIRM_TP")));
				vrjiHandle.setConfirmDescription(cursor.getString(cursor
						.getColumnIndex("CONFIRM_DESC")));
				vrjiHandle.setConfirmDate(cursor.getString(cursor
						.getColumnIndex("CONFIRM_DT")));
				String temp = cursor.getString(cursor
						.getColumnIndex("HNDL_CONFIRM_TP"));
				// HNDL_CONFIRM_TP 0001 is labelled 已确认 and 0002 未解决; any other value, NULL
				// included, shows as "-".
				if ("0001".equals(temp)) {
					vrjiHandle.setConfirmTPName("已确认");
				} else if ("0002".equals(temp)) {
					vrjiHandle.setConfirmTPName("未解决");
				} else {
					vrjiHandle.setConfirmTPName("-");
				}
				
				listResult.add(vrjiHandle);
			}
			cursor.close();

			m.what = 1000;
			m.obj = listResult;
		} catch (Exception e) {
			Log.e("listVisitRetailJobHandle", "" + e.getMessage());
			m.what = 9000;
			m.obj = "数据查询出错";
		} finally {
			if (db != null)
				db.close();
		}
		return m;
	}

	/**
	 * 获取零售店
	 * 
	 * @param shop
	 */
	public final List<Shop> listSrShops(Shop shop) {
		// Lists this promoter's shops with grade and the number of visit plans from last week to
		// this week, optionally filtered by name words. Errors are logged and return the rows read
		// so far.
		List<Shop> listShop = new ArrayList<Shop>();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		Calendar cal = Calendar.getInstance();
		// Week keys use the yyyyww pattern, for today and for the same day a week earlier.
		// PLAN_CNT counts plans whose VISIT_PLAN_YW lies in that inclusive range, compared as
		// text.
		String planYmwThisWeek = DateUtil.formatDate("yyyyww", cal.getTime());
		cal.add(Calendar.DATE, -7);// 向前一周
		String planYmwLastWeek = DateUtil.formatDate("yyyyww", cal.getTime());
		try {
			db = dbHelper.getReadableDatabase();
			StringBuffer sbSql = new StringBuffer("");
			// 查询门店信息、门店等级及上周到本周巡访计划数的语句
			sbSql
					.append("SELECT T1.SHOP_CD,T1.SHOP_NM,CASE WHEN T2.CODE_CHN IS NULL THEN 'C' ELSE T2.CODE_CHN END SHOP_GD, T1.SHOP_ADDR ");
			sbSql.append(", (SELECT COUNT(*) FROM SL_HI_SR_VISIT_PLAND T "
					+ "WHERE T.SR_ID = ? AND T.SHOP_CD = T1.SHOP_CD AND T.VISIT_PLAN_YW >= ? AND T.VISIT_PLAN_YW <= ? ) AS PLAN_CNT ");
			sbSql.append(" FROM SL_MA_SHOP T1 ");
			sbSql.append("LEFT OUTER JOIN CD_APP_MAST T2 "
					+ "ON T1.SHOP_GD = T2.CODE_CD AND T2.CODE_DIV = ? ");
			sbSql.append(" WHERE T1.SR_ID = ? ");
			// Arguments are added in the order their placeholders appear in the SQL: the
			// subquery's SR_ID and two week keys, the join's CODE_DIV, the outer SR_ID, then one
			// LIKE pattern per word.
			List<String> args = new ArrayList<String>();
			args.add(userId);
			args.add(planYmwLastWeek);
			args.add(planYmwThisWeek);
			args.add("SHOP_GD");
			args.add(userId);
			// 判断名字，是否包含空格，以及查询参数
			if (shop != null && !shop.getShopNameKey().equals("")) {
				String[] names = shop.getShopNameKey().split(" ");
				for (String e : names) {
					sbSql.append("AND T1.SHOP_NM LIKE ? ");
					args.add("%" + e + "%");
				}
			}
			Cursor cr = db.rawQuery(sbSql.toString(), args.toArray(new String[args.size()]));
			while (cr.moveToNext()) {
				Shop shopResult = new Shop();
				shopResult.setShopId(cr.getString(cr.getColumnIndex("SHOP_CD")));// 门店编号
				shopResult.setShopName(cr.getString(cr.getColumnIndex("SHOP_NM")));// 门店名称
				shopResult.setAddress(cr.getString(cr.getColumnIndex("SHOP_ADDR")));// 门店地址
				// The grade is shown with a leading space and the 等级 suffix.
				shopResult.setShopGrade(" " + cr.getString(cr.getColumnIndex("SHOP_GD"))
						+ "等级");// 门店等级
				shopResult.setPlanCnt(cr.getLong(cr.getColumnIndex("PLAN_CNT")));// 巡访计划个数
				listShop.add(shopResult);
			}
			cr.close();
		} catch (Exception e) {
			Log.d("listSrShop", "" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return listShop;
	}
	
	/**
	 * 获取产品对应的审批文档列表
	 * @param prodCd
	 * @return
	 */
	public final List<RetailJobAprvDoc> listRetailJobAprvDocs(String prodCd) {
		// Same shape as listRetailJobHardwareRepairs: the Message stays local, and session,
		// request and parse failures all return an empty list.
		Message m = new Message();
		List<RetailJobAprvDoc> data = new ArrayList<RetailJobAprvDoc>();

		if (sessionId.length() <= 0) {
			m.what = 9040;
			m.obj = "登录超时,请重新登录!";
		} else {
			// The product code goes as a plain form field named prodCD rather than inside a JSON
			// object.
			String getRequestData = new StringBuffer("").append(
					"m=getAprvDocList").append(
					"&sessionId=" + sessionId).append(
					"&prodCD=" + prodCd).toString();
			m = requestStringData("https://m.promoter.example/supervisor.do" ,getRequestData);
			if (m.what == 1000) {
				String reqresult = (String) m.obj;
				Gson gson = new Gson();
				try {
					// Documents are read from getRetailJobAprvs of a RetailJobResult; a null
					// result or an empty list adds nothing.
					RetailJobResult jsonResult = gson.fromJson(reqresult,RetailJobResult.class);
					if (jsonResult != null
							&& jsonResult.getRetailJobAprvs() != null
									&& !jsonResult.getRetailJobAprvs().isEmpty()) {
						for (RetailJobAprvDoc e : jsonResult
								.getRetailJobAprvs()) {
							data.add(e);
						}
					}
				} catch (Exception e) {
					Log.e("login result parse", "" + e.getMessage());
					m.what = 9000;
					m.obj = "结果不能解析";
				}
			}
		}
		return data;
	}

}
