/*
 * Client for the visit server and for the app's local SQLite tables. Server calls pass a method
 * name and form parameters to post. post returns 9040 when the session id is empty, sends through
 * requestStringData, turns a result-false reply into 9000 with the joined messages, and otherwise
 * parses the text by a Type, whole or one named field. done swaps a success obj for a fixed
 * prompt, and json turns objects into form values. syncVisit stores notice counts in the "MCS"
 * preferences and writes retail jobs into local tables in one transaction. readRetailInfo and
 * update read and write other local rows keyed by plan date, user id and shop.
 */
package com.nornevik.promotermobile.visit;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.entity.Paginator;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.shop.entity.ShopListResult;
import com.nornevik.promotermobile.shop.entity.ShopPhotoResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.ApprovalLine;
import com.nornevik.promotermobile.visit.entity.CdCodeListResult;
import com.nornevik.promotermobile.visit.entity.HiDispPicYw;
import com.nornevik.promotermobile.visit.entity.HiRmChklYw;
import com.nornevik.promotermobile.visit.entity.HiRmIval;
import com.nornevik.promotermobile.visit.entity.MaRmChklYw;
import com.nornevik.promotermobile.visit.entity.MarketInfo;
import com.nornevik.promotermobile.visit.entity.NewProduct;
import com.nornevik.promotermobile.visit.entity.PriceChange;
import com.nornevik.promotermobile.visit.entity.RetailInfo;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.RmiDataInfoResult;
import com.nornevik.promotermobile.visit.entity.ShopInfoResult;
import com.nornevik.promotermobile.visit.entity.VisitEdu;
import com.nornevik.promotermobile.visit.entity.VisitExecuteM;
import com.nornevik.promotermobile.visit.entity.VisitFieldJobInfo;
import com.nornevik.promotermobile.visit.entity.VisitLack;
import com.nornevik.promotermobile.visit.entity.VisitPlan;
import com.nornevik.promotermobile.visit.entity.VisitPlanResult;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;
import com.nornevik.promotermobile.visit.entity.VisitProduct;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitProgressResult;
import com.nornevik.promotermobile.visit.entity.VisitPromotionResult;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobEDU;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobFVOC;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfo;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoHandle;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoHandleResult;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobRREP;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobRREPDETL;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobSCHG;
import com.nornevik.promotermobile.visit.entity.VisitStockInfo;
import com.nornevik.promotermobile.visit.entity.VisitSynch;
import com.nornevik.promotermobile.visit.entity.VisitSynchResult;

import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拜访业务的服务器访问: 拜访计划, 拜访执行(CheckIn/CheckOut), 缺货, 培训, 现场工作检查, 门店照片,
 * RMI, 终端业务和同步. 服务器方法返回Message: what 1000时obj为结果对象或提示文字, 9000时obj为错误信息
 * (服务器的msg依次连接), 未登录(sessionId为空)时为9040. 其余what由requestStringData原样返回.
 * 拜访时采集的终端信息(新品, 调价, 活动, 畅销型号)和终端业务的阅读时间在本机SQLite中读写.
 * userId和sessionId在构造时读取一次.
 */
public class VisitQuery extends HttpHelper {

	/**
	 * Package-visible address for every server call in this class; HttpHelper.target may redirect
	 * it to promoter.server.
	 */
	static final String URL = "https://m.promoter.example/supervisor.do";

	/** 同步后各通知菜单的件数在"MCS"中的键前缀(公告件数用Constant.NEW_NOTICE_CNT) */
	private static final String NOTICE_COUNT_KEY = "NOTICE_COUNT_";

	private Context context;
	private String userId;
	private String sessionId;
	/**
	 * One Gson instance handles all parsing and serialising in this class.
	 */
	private Gson gson = new Gson();

	public VisitQuery(Context context) {
		this.context = context;
		// The session must already hold user info, otherwise this throws.
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		// Both ids are read once here, so a later change of login is not seen by this instance.
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
	}

	/**
	 * 把图片文件编码为Base64文本, 文件不能读取时返回"".
	 */
	public static String encodeImageToBase64(String filePath) {
		String fileContent = "";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			// The file is read into one buffer and encoded. Any failure is logged and yields "",
			// so callers then upload empty image data.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fileContent = Base64Utils.encode(buffer);
		} catch (Exception ex) {
			Log.e("encodeImageToBase64", filePath + ":" + ex.getMessage());
		} finally {
			// The stream is closed on both paths, and errors from close are ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return fileContent;
	}

	// ----------------------------------------------------------------- 同步与通知

	/**
	 * 同步业务数据, 成功时obj为各通知菜单(NOTC0001...)的件数HashMap&lt;String, Long&gt;, 件数同时保存到本机.
	 * yearMonth为空时同步当月.
	 */
	public Message syncVisit(String yearMonth) {
		SharedPreferences prefs = context.getSharedPreferences("MCS", Context.MODE_PRIVATE);
		// A null or empty yearMonth becomes the current month in yyyyMM. The two times are
		// URL-encoded because they are free text.
		String params = "&userId=" + userId
				+ "&yearMonth=" + ("".equals(StringUtils.nvl(yearMonth, "")) ? DateUtil.formatNow("yyyyMM") : yearMonth)
				+ "&lastSynchTime=" + URLEncoder.encode(UserSessionStore.getInstance(context).getLastSyncTime())
				+ "&lastNoticeReadTime=" + URLEncoder.encode(prefs.getString(Constant.READTIME_NOTICE, ""));
		Message msg = post("syncVisit", params, VisitSynchResult.class, null);
		if (msg.what == 1000) {
			VisitSynch synch = ((VisitSynchResult) msg.obj).getVisitSynch();
			SharedPreferences.Editor ed = prefs.edit();
			// The counts are committed before the jobs are saved, so a failed job save still
			// leaves the new counts stored.
			ed.putLong(Constant.NEW_NOTICE_CNT, synch.getNewNoticeCnt());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0010", synch.getUnConfirmedHolidayCnt());
			// NOTC0020 stores how many retail jobs arrived in this sync, not a count sent by the
			// server.
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0020", synch.getVisitRetailJobInfos().size());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0030", synch.getUncheckedAssetCnt());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0040", synch.getSurveyCnt());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0050", synch.getUnConfEdiPrmtCnt());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0060", synch.getUnConfEdiMdCnt());
			ed.putLong(NOTICE_COUNT_KEY + "NOTC0070", synch.getUnAprvEdiMdCnt());
			ed.commit();
			try {
				// saveRetailJobs wraps any database error in a RuntimeException, which is turned
				// into what 9000 here.
				saveRetailJobs(synch.getVisitRetailJobInfos());
			} catch (RuntimeException e) {
				msg.what = 9000;
				msg.obj = "保存失败";
				return msg;
			}
			// The returned map is read back from preferences, so it equals what getNoticeCounts
			// gives afterwards.
			msg.obj = getNoticeCounts();
		}
		return msg;
	}

	/**
	 * 上次同步保存在本机的各通知菜单件数; 公告件数在阅读公告后清零.
	 */
	public HashMap<String, Long> getNoticeCounts() {
		SharedPreferences prefs = context.getSharedPreferences("MCS", Context.MODE_PRIVATE);
		HashMap<String, Long> counts = new HashMap<String, Long>();
		// NOTC0001 is read from Constant.NEW_NOTICE_CNT, not from the prefixed key, and a missing
		// key reads as 0.
		counts.put("NOTC0001", prefs.getLong(Constant.NEW_NOTICE_CNT, 0));
		for (String menuId : new String[] { "NOTC0010", "NOTC0020", "NOTC0030", "NOTC0040", "NOTC0050", "NOTC0060", "NOTC0070" }) {
			counts.put(menuId, prefs.getLong(NOTICE_COUNT_KEY + menuId, 0));
		}
		return counts;
	}

	// ----------------------------------------------------------------- 拜访计划

	/** 保存计划中的一家门店(草稿) */
	public Message saveVisitPlanShop(VisitPlanShop planShop) {
		// Delete, save and update calls send no result type, so obj holds the reply text until
		// done replaces it on success.
		return done(post("saveVisitPlanShop", "&visitPlanShop=" + json(planShop), null, null), "保存成功");
	}

	/** 删除计划中尚未拜访的门店 */
	public Message deleteShopVisit(VisitPlanShop planShop) {
		return done(post("deleteShopVisit", "&visitPlanShop=" + json(planShop), null, null), "删除成功");
	}

	/**
	 * 某天(yyyyMMdd)或某周(yyyyww)的计划, obj为List&lt;VisitPlan&gt;, 每个计划只带这一天或这一周的门店.
	 */
	public Message listVisitPlanShop(String planDate) {
		// The field name picks the array out of the reply, and the TypeToken parses it as a typed
		// list.
		return post("listVisitPlanShop", "&planDate=" + planDate, new TypeToken<List<VisitPlan>>() {
		}.getType(), "visitPlans");
	}

	/** 起止周(yyyyww)之间的周计划, obj为List&lt;VisitPlan&gt; */
	public Message listVisitPlans(String startPlanYw, String endPlanYw) {
		return post("listVisitPlans", "&startPlanYw=" + startPlanYw + "&endPlanYw=" + endPlanYw,
				new TypeToken<List<VisitPlan>>() {
				}.getType(), "visitPlans");
	}

	/** 提交周计划审批, 成功时obj为VisitPlanResult */
	public Message submitVisitPlan(String planYW) {
		return post("submitVisitPlan", "&planYW=" + planYW, VisitPlanResult.class, null);
	}

	/** 计划周的执行信息(含最后修改时间), 没有或失败时为null */
	public VisitExecuteM getVisitExecuteM(String planYW) {
		Message msg = post("getVisitExecuteM", "&planYW=" + planYW, VisitPlanResult.class, null);
		// Only the first entry of visitExcutes is used; an empty list gives null, as a failure
		// does.
		if (msg.what != 1000 || ((VisitPlanResult) msg.obj).getVisitExcutes().isEmpty()) {
			return null;
		}
		return ((VisitPlanResult) msg.obj).getVisitExcutes().get(0);
	}

	/** 记录计划周明细的阅读时间 */
	public Message updateLastReadTime(String planYW) {
		// An empty prompt means success leaves obj as "".
		return done(post("updateLastReadTime", "&planYW=" + planYW, null, null), "");
	}

	/** 计划的审批路线, obj为List&lt;ApprovalLine&gt; */
	public Message loadApprovalLine(long approvalSeq) {
		return post("loadApprovalLine", "&approvalSeq=" + approvalSeq, new TypeToken<List<ApprovalLine>>() {
		}.getType(), "approvalLines");
	}

	// ----------------------------------------------------------------- 拜访执行

	/**
	 * 某天某门店的拜访信息, obj为VisitProgress; 没有或失败时obj为null.
	 */
	public Message getVisitExcuteDetail(String planYmd, String shopId) {
		// The two methods take the date and the shop in opposite order.
		Message msg = loadVisitExecuteDetail(shopId, planYmd);
		if (msg.what != 1000) {
			// The error text is dropped, so callers test obj for null rather than checking what.
			msg.obj = null;
		}
		return msg;
	}

	/** 同getVisitExcuteDetail, 失败时obj为错误信息 */
	public Message loadVisitExecuteDetail(String shopId, String planYmd) {
		Message msg = post("getVisitExcuteDetail", "&visitPlanYmd=" + planYmd + "&shopId=" + shopId,
				VisitProgressResult.class, null);
		if (msg.what == 1000) {
			// The result wrapper is removed, so obj is the VisitProgress itself.
			msg.obj = ((VisitProgressResult) msg.obj).getVisitProgress();
		}
		return msg;
	}

	/** 已CheckIn尚未CheckOut的拜访, obj总是List&lt;VisitProgress&gt;(失败时为空) */
	public Message getVisitNonOutCheckList() {
		Message msg = post("getVisitNonOutCheckList", "", new TypeToken<List<VisitProgress>>() {
		}.getType(), "visitProgresses");
		if (msg.what != 1000) {
			// A failure swaps the error text for an empty list, so callers can iterate without
			// checking what.
			msg.obj = new ArrayList<VisitProgress>();
		}
		return msg;
	}

	/** 服务器当前时间, obj为checkOutDate(yyyyMMdd HH:mm:ss)为该时间的VisitProgress */
	public Message getCheckOutServerDate() {
		Message msg = post("getCheckOutServerDate", "", VisitProgressResult.class, null);
		if (msg.what == 1000) {
			msg.obj = ((VisitProgressResult) msg.obj).getVisitProgress();
		}
		return msg;
	}

	/**
	 * CheckIn: 上传位置和拜访产品, 成功时把服务器记下的CheckIn时间和状态写回visitProgress.
	 */
	public Message saveVisitCheckIn(VisitProgress visitProgress) {
		// Only these three fields are copied back onto the caller's object, and obj then becomes
		// the prompt text.
		Message msg = post("saveVisitCheckIn", "&visitProgress=" + json(visitProgress), VisitProgressResult.class, null);
		if (msg.what == 1000) {
			VisitProgress saved = ((VisitProgressResult) msg.obj).getVisitProgress();
			visitProgress.setCheckInDate(saved.getCheckInDate());
			visitProgress.setServerChkInDt(saved.getServerChkInDt());
			visitProgress.setVisitStatus(saved.getVisitStatus());
			msg.obj = "CheckIn成功";
		}
		return msg;
	}

	/**
	 * 从服务器重新读取拜访信息, 再加入本机保存的终端信息; 读取失败时沿用原来的对象.
	 */
	public VisitProgress fillVisitProgress(VisitProgress visitProgress) {
		Message msg = getVisitExcuteDetail(visitProgress.getPlanYMD(), visitProgress.getShop().getShopId());
		// When the server read fails, the passed object is used, and the local lists below are set
		// on it.
		VisitProgress filled = msg.obj == null ? visitProgress : (VisitProgress) msg.obj;
		Message local = queryNewProducts(filled);
		// A failed local read leaves that list as it was on the object.
		if (local.what == 1000) {
			filled.setNewProducts((List<NewProduct>) local.obj);
		}
		local = queryPriceChanges(filled);
		if (local.what == 1000) {
			filled.setPriceChanges((List<PriceChange>) local.obj);
		}
		local = queryPromotions(filled);
		if (local.what == 1000) {
			filled.setPromotions((List<Promotion>) local.obj);
		}
		local = queryMarketInfo(filled);
		if (local.what == 1000) {
			filled.setMarketInfos((List<MarketInfo>) local.obj);
		}
		return filled;
	}

	/** CheckOut: 上传拜访的全部信息 */
	public Message uploadCheckOut(VisitProgress visitProgress) {
		// The client check-out time is stamped on the passed object before it is serialised.
		visitProgress.setClientCheckOutDate(DateUtil.formatNow("yyyyMMdd HH:mm:ss"));
		return done(post("uploadCheckOut", "&visitProgress=" + json(visitProgress), null, null), "Check Out成功，拜访数据已提交");
	}

	/** 上传促销活动信息(visitProgress的promotions) */
	public Message uploadProgress(VisitProgress visitProgress) {
		return done(post("uploadProgress", "&visitProgress=" + json(visitProgress), null, null), "保存成功");
	}

	/** 本次拜访选择的产品, 失败时为空列表 */
	public List<VisitProduct> listExecutedProducts(String planYmd, String shopId) {
		Message msg = getVisitExcuteDetail(planYmd, shopId);
		// obj is null on any failure; see getVisitExcuteDetail.
		if (msg.obj == null) {
			return new ArrayList<VisitProduct>();
		}
		return ((VisitProgress) msg.obj).getVisitProducts();
	}

	/** 本次拜访选择的产品, productId为"产品_陈列" */
	public List<Product> listExecutedProductsWithDisplay(String planYmd, String shopId) {
		List<Product> products = new ArrayList<Product>();
		Message msg = getVisitExcuteDetail(planYmd, shopId);
		if (msg.obj != null) {
			for (VisitProduct vp : ((VisitProgress) msg.obj).getVisitProducts()) {
				Product product = new Product();
				// Product "P01" with display "D2" gives id "P01_D2".
				product.setProductId(vp.getProductId() + "_" + vp.getDisplayId());
				product.setProductAbbr(vp.getProductAbbr());
				products.add(product);
			}
		}
		return products;
	}

	/** 保存某产品的库存(替换该产品以前的库存) */
	public Message insertShopStockForProduct(VisitProgress visitProgress, List<VisitStockInfo> stockList, String productId) {
		// shopId and productId are sent without URL encoding; only the stock list goes through
		// json.
		String params = "&visitPlanYmd=" + visitProgress.getPlanYMD() + "&shopId=" + visitProgress.getShop().getShopId()
				+ "&productId=" + productId + "&visitStockInfos=" + json(stockList);
		return done(post("insertShopStockForProduct", params, null, null), "保存成功");
	}

	/**
	 * 现场工作检查, obj为HashMap: "maRmChklYws"(本周的检查项, 带已保存的结果), "hiRmChklYws"(已保存的结果).
	 */
	public Message loadRetailManagement(String planYmd, String planYw, String shopId) {
		Message msg = post("loadRetailManagement", "&visitPlanYmd=" + planYmd + "&planYW=" + planYw + "&shopId=" + shopId,
				null, null);
		if (msg.what == 1000) {
			String text = (String) msg.obj;
			HashMap<String, Object> missionMap = new HashMap<String, Object>();
			// The reply is parsed here instead of in post because two lists come from one reply. A
			// parse error in this step is not caught and reaches the caller.
			missionMap.put("maRmChklYws", gson.fromJson(JsonParser.parseString(text).getAsJsonObject().get("maRmChklYws"),
					new TypeToken<List<MaRmChklYw>>() {
					}.getType()));
			missionMap.put("hiRmChklYws", gson.fromJson(JsonParser.parseString(text).getAsJsonObject().get("hiRmChklYws"),
					new TypeToken<List<HiRmChklYw>>() {
					}.getType()));
			msg.obj = missionMap;
		}
		return msg;
	}

	/** 临时保存现场工作检查结果, 照片随结果上传 */
	public Message saveChecklists(List<HiRmChklYw> checklists) {
		for (HiRmChklYw chkl : checklists) {
			// Only checklists with a photo path get image data, and an unreadable file gives empty
			// data.
			if (StringUtils.nvl(chkl.getAtchPicPath(), "").length() > 0) {
				chkl.setAtchFileData(encodeImageToBase64(chkl.getAtchPicPath()));
			}
		}
		return done(post("saveChecklists", "&hiRmChklYws=" + json(checklists), null, null), "临时保存成功");
	}

	// ----------------------------------------------------------------- 缺货

	public Message addVisitLack(VisitLack lack) {
		return done(post("addVisitLack", "&visitLack=" + json(lack), null, null), "保存成功");
	}

	public Message updateVisitLack(VisitLack lack) {
		return done(post("updateVisitLack", "&visitLack=" + json(lack), null, null), "修改成功");
	}

	public Message deleteVisitLack(VisitLack lack) {
		return done(post("deleteVisitLack", "&visitLack=" + json(lack), null, null), "删除成功");
	}

	/** 本次拜访登记的缺货, 失败时为空列表 */
	public List<VisitLack> getVisitLacks(String planYmd, String shopId) {
		Message msg = post("getVisitLacks", "&visitPlanYmd=" + planYmd + "&shopId=" + shopId,
				new TypeToken<List<VisitLack>>() {
				}.getType(), "visitLacks");
		// A failure gives an empty list, so an error cannot be told apart from having no entries.
		return msg.what == 1000 ? (List<VisitLack>) msg.obj : new ArrayList<VisitLack>();
	}

	/** 本次拜访某型号组的缺货, 没有时为null */
	public VisitLack getVisitLack(String planYmd, String shopId, String modelGroupId) {
		for (VisitLack lack : getVisitLacks(planYmd, shopId)) {
			// Each call fetches the list from the server again, and the first matching model group
			// wins.
			if (modelGroupId.equals(lack.getModelGroupId())) {
				return lack;
			}
		}
		return null;
	}

	// ----------------------------------------------------------------- 培训

	public Message saveVisitEdu(VisitEdu visitEdu) {
		return done(post("saveVisitEdu", "&visitEdu=" + json(visitEdu), null, null), "保存成功");
	}

	public Message updateVisitEdu(VisitEdu visitEdu) {
		return done(post("updateVisitEdu", "&visitEdu=" + json(visitEdu), null, null), "修改成功");
	}

	public Message deleteVisitEdu(VisitEdu visitEdu) {
		return done(post("deleteVisitEdu", "&visitEdu=" + json(visitEdu), null, null), "删除成功");
	}

	/** 本次拜访的培训记录, 失败时为空列表 */
	public List<VisitEdu> listVisitEdu(String planYmd, String shopId) {
		Message msg = post("listVisitEdu", "&visitPlanYmd=" + planYmd + "&shopId=" + shopId,
				new TypeToken<List<VisitEdu>>() {
				}.getType(), "visitEdus");
		return msg.what == 1000 ? (List<VisitEdu>) msg.obj : new ArrayList<VisitEdu>();
	}

	/** 本次拜访某类型的培训记录, 没有时为null */
	public VisitEdu getVisitEdu(String planYmd, String shopId, String eduType) {
		for (VisitEdu edu : listVisitEdu(planYmd, shopId)) {
			// Each call fetches the list from the server again; the first record whose type equals
			// eduType is returned.
			if (eduType.equals(edu.getVistEduTp())) {
				return edu;
			}
		}
		return null;
	}

	public boolean hasVisitEduType(String planYmd, String shopId, String eduType) {
		return getVisitEdu(planYmd, shopId, eduType) != null;
	}

	/** 培训类型等代码, obj为CdCodeListResult */
	public Message getCdCodeList() {
		return post("getCdCodeList", "", CdCodeListResult.class, null);
	}

	// ----------------------------------------------------------------- 终端信息(本机)

	public Message queryNewProducts(VisitProgress visitProgress) {
		// Reads local rows; BRAND_CD also gets a BRAND_CD_NM name column from the code table.
		Message msg = readRetailInfo("SL_HI_SR_RETAIL_INFO_NEWMODEL", new String[] { "BRAND_CD" }, visitProgress);
		if (msg.what == 1000) {
			List<NewProduct> list = new ArrayList<NewProduct>();
			for (ContentValues row : (List<ContentValues>) msg.obj) {
				NewProduct vo = new NewProduct();
				fillInfo(vo, row, visitProgress);
				vo.setBrandCD(row.getAsString("BRAND_CD"));
				vo.setBrandName(row.getAsString("BRAND_CD_NM"));
				vo.setModelCD(row.getAsString("MODEL_CD"));
				vo.setStartYMD(row.getAsString("START_YMD"));
				// The key joins plan date, shop id and info number with a type suffix: shop "S1"
				// with info 3 gives "ymd_S1_3_NEW", where ymd is the plan date.
				vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_" + vo.getInfoNO() + "_NEW");
				list.add(vo);
			}
			msg.obj = list;
		}
		return msg;
	}

	public Message queryPriceChanges(VisitProgress visitProgress) {
		Message msg = readRetailInfo("SL_HI_SR_RETAIL_INFO_PRC", new String[] { "BRAND_CD" }, visitProgress);
		if (msg.what == 1000) {
			List<PriceChange> list = new ArrayList<PriceChange>();
			for (ContentValues row : (List<ContentValues>) msg.obj) {
				PriceChange vo = new PriceChange();
				fillInfo(vo, row, visitProgress);
				vo.setBrandCD(row.getAsString("BRAND_CD"));
				vo.setBrandName(row.getAsString("BRAND_CD_NM"));
				vo.setModelCD(row.getAsString("MODEL_CD"));
				vo.setChangeYMD(row.getAsString("MODI_DT"));
				vo.setBeforePrice(row.getAsDouble("BF_PRC"));
				vo.setAfterPrice(row.getAsDouble("AF_PRC"));
				vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_" + vo.getInfoNO() + "_PRICE");
				list.add(vo);
			}
			msg.obj = list;
		}
		return msg;
	}

	public Message queryPromotions(VisitProgress visitProgress) {
		Message msg = readRetailInfo("SL_HI_SR_RETAIL_INFO_PROM", new String[] { "BRAND_CD" }, visitProgress);
		if (msg.what == 1000) {
			List<Promotion> list = new ArrayList<Promotion>();
			for (ContentValues row : (List<ContentValues>) msg.obj) {
				Promotion vo = new Promotion();
				fillInfo(vo, row, visitProgress);
				vo.setBrandCD(row.getAsString("BRAND_CD"));
				vo.setBrandName(row.getAsString("BRAND_CD_NM"));
				vo.setModelCD(row.getAsString("MODEL_CD"));
				vo.setPromotionDivison(row.getAsString("RM_PROM_DIV"));
				vo.setStartYMD(row.getAsString("START_YMD"));
				vo.setEndYMD(row.getAsString("END_YMD"));
				vo.setPromotionPicturePath(row.getAsString("PROM_PIC_PATH_NM"));
				vo.setPromotionPictureFile(row.getAsString("PROM_PIC_FILE_NM"));
				vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_" + vo.getInfoNO() + "_PROMOTION");
				list.add(vo);
			}
			msg.obj = list;
		}
		return msg;
	}

	public Message queryMarketInfo(VisitProgress visitProgress) {
		// Each of the three top-seller brand columns gets its own _NM name column.
		Message msg = readRetailInfo("SL_HI_SR_RETAIL_INFO_TOPSALE",
				new String[] { "BF_TOP1_BRAND_CD", "BF_TOP2_BRAND_CD", "BF_TOP3_BRAND_CD" }, visitProgress);
		if (msg.what == 1000) {
			List<MarketInfo> list = new ArrayList<MarketInfo>();
			for (ContentValues row : (List<ContentValues>) msg.obj) {
				MarketInfo vo = new MarketInfo();
				vo.setPlanYMD(row.getAsString("VISIT_PLAN_YMD"));
				vo.setShop(visitProgress.getShop());
				vo.setProductId(row.getAsString("PROD_CD"));
				vo.setDisplayId(row.getAsString("DISP_CD"));
				vo.setBrandCD1(row.getAsString("BF_TOP1_BRAND_CD"));
				vo.setBrandCD2(row.getAsString("BF_TOP2_BRAND_CD"));
				vo.setBrandCD3(row.getAsString("BF_TOP3_BRAND_CD"));
				vo.setBrandName1(row.getAsString("BF_TOP1_BRAND_CD_NM"));
				vo.setBrandName2(row.getAsString("BF_TOP2_BRAND_CD_NM"));
				vo.setBrandName3(row.getAsString("BF_TOP3_BRAND_CD_NM"));
				vo.setModelCD1(row.getAsString("BF_TOP1_MODEL_CD"));
				vo.setModelCD2(row.getAsString("BF_TOP2_MODEL_CD"));
				vo.setModelCD3(row.getAsString("BF_TOP3_MODEL_CD"));
				vo.setSaleQty1(row.getAsInteger("BF_TOP1_SALE_QTY"));
				vo.setSaleQty2(row.getAsInteger("BF_TOP2_SALE_QTY"));
				vo.setSaleQty3(row.getAsInteger("BF_TOP3_SALE_QTY"));
				vo.setMemo(row.getAsString("MEMO_TXT"));
				// This key has no info number, so every market row of one visit shares the same
				// key.
				vo.setKey(vo.getPlanYMD() + "_" + vo.getShop().getShopId() + "_MARKET");
				list.add(vo);
			}
			msg.obj = list;
		}
		return msg;
	}

	// ----------------------------------------------------------------- 促销活动

	/** 门店已保存的促销活动, obj为VisitPromotionResult */
	public Message getPromotionList(VisitProgress visitProgress) {
		return post("getPromotionList", "&shopId=" + visitProgress.getShop().getShopId(), VisitPromotionResult.class, null);
	}

	/** 一条促销活动, obj为VisitPromotionResult */
	public Message getPromotionInfo(String planYmd, String srId, String shopId, String infoNo) {
		return post("getPromotionInfo", "&visitPlanYmd=" + planYmd + "&srId=" + srId + "&shopId=" + shopId + "&infoNo=" + infoNo,
				VisitPromotionResult.class, null);
	}

	// ----------------------------------------------------------------- 终端业务

	/** 推广员的终端业务(按页), obj为List&lt;VisitRetailJobDetail&gt; */
	public Message listRetailJobsBySr(int pageNo) {
		// The page size sent as rows is always Constant.PAGEDATACOUNT.
		return post("listRetailJobsBySr", "&pageNo=" + pageNo + "&rows=" + Constant.PAGEDATACOUNT,
				new TypeToken<List<VisitRetailJobDetail>>() {
				}.getType(), "retailJobs");
	}

	/** 门店的终端业务(按页, 按关键字), obj为Paginator, 其records为VisitRetailJobDetail */
	public Message loadRetailJobDetail(String shopId, int pageNo, String keyword) {
		Message msg = post("loadRetailJobDetail", "&shopId=" + shopId + "&pageNo=" + pageNo + "&rows=" + Constant.PAGEDATACOUNT
				+ "&keyword=" + URLEncoder.encode(StringUtils.nvl(keyword, "")), null, null);
		if (msg.what == 1000) {
			String text = (String) msg.obj;
			List<VisitRetailJobDetail> jobs = gson.fromJson(JsonParser.parseString(text).getAsJsonObject().get("retailJobs"),
					new TypeToken<List<VisitRetailJobDetail>>() {
					}.getType());
			// The total is read from the same reply. As in loadRetailManagement, a parse error
			// here is thrown to the caller.
			long total = JsonParser.parseString(text).getAsJsonObject().get("total").getAsLong();
			// The Paginator holds the page number, page size, total count and this page's records.
			msg.obj = new Paginator(pageNo, Constant.PAGEDATACOUNT, total, jobs);
		}
		return msg;
	}

	/** 现场工作(键: 前缀_ID_后缀), obj为VisitFieldJobInfo */
	public Message loadRetailJobDetail(String keyPrefix, long targetId, String keySuffix) {
		// This overload calls the server method loadFieldJobInfo. Prefix "A", id 5 and suffix "B"
		// give key "A_5_B".
		return post("loadFieldJobInfo", "&key=" + keyPrefix + "_" + targetId + "_" + keySuffix, VisitFieldJobInfo.class,
				"visitFieldJobInfo");
	}

	/** 一条终端业务(键: 门店_日期_序号), obj为VisitRetailJobDetail */
	public Message getFieldJobDetail(String shopId, String jobDate, String jobSeq) {
		return post("getFieldJobDetail", "&key=" + shopId + "_" + jobDate + "_" + jobSeq, VisitRetailJobDetail.class,
				"visitRetailJobDetail");
	}

	/** 新增终端业务 */
	public Message insertRetailJob(VisitRetailJobInfo retailJobInfo) {
		return done(post("insertRetailJob", "&visitRetailJobInfo=" + json(retailJobInfo), null, null), "提交成功");
	}

	/** 删除终端业务 */
	public Message removeRetailJobInfo(VisitRetailJobInfo retailJobInfo) {
		return done(post("removeRetailJobInfo", "&visitRetailJobInfo=" + json(retailJobInfo), null, null), "删除成功");
	}

	/**
	 * 确认终端业务的处理(完成或未解决); 服务器接受后同样记入本机的处理记录.
	 */
	public Message saveRetailJobHandle(VisitRetailJobInfoHandle handle) {
		Message msg = post("saveRetailJobHandle", "&visitRetailJobInfoHandle=" + json(handle),
				VisitRetailJobInfoHandleResult.class, null);
		if (msg.what == 1000) {
			// The local columns take the values the server saved, while the row is matched by the
			// request's key fields and handle number.
			VisitRetailJobInfoHandle saved = ((VisitRetailJobInfoHandleResult) msg.obj).getVisitRetailJobInfoHandle();
			ContentValues values = new ContentValues();
			values.put("HNDL_CONFIRM_TP", saved.getConfirmTP());
			values.put("CONFIRM_DESC", saved.getConfirmDescription());
			values.put("CONFIRM_DT", saved.getConfirmDate());
			// The result of the local update is not checked, so obj below is the same whether the
			// local write worked or not.
			update("SL_HI_SR_VISIT_REATIL_JOB_HNDL", values,
					"VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? AND RETAIL_JOB_TP = ? AND PROD_CD = ? AND DISP_CD = ? AND HNDL_NO = ?",
					new String[] { handle.getPlanYMD(), userId, handle.getShopId(), handle.getRetailJobTP(), handle.getProductId(),
							handle.getDisplayId(), "" + handle.getHandleNO() });
			msg.obj = "保存成功";
		}
		return msg;
	}

	/**
	 * 终端业务的阅读状态: 本机最后阅读之后没有新的处理记录为"已读", 否则为"未读".
	 */
	public String getReadState(VisitRetailJobDetail detail) {
		String lastHandle = "";
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			// MAX always returns one row; with no handles its value is null, which nvl turns into
			// "".
			Cursor cursor = db.rawQuery("SELECT MAX(HNDL_DT) FROM SL_HI_SR_VISIT_REATIL_JOB_HNDL "
					+ "WHERE VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? AND RETAIL_JOB_TP = ?",
					new String[] { detail.getVisitPlanYmd(), userId, detail.getShopCode(), detail.getRetailJobTP() });
			if (cursor.moveToFirst()) {
				lastHandle = StringUtils.nvl(cursor.getString(0), "");
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("getReadState", "" + e.getMessage());
			// Any database error makes the job count as unread.
			return "未读";
		} finally {
			if (db != null)
				db.close();
		}
		String lastRead = StringUtils.nvl(detail.getLastReadTime(), "");
		// The times are compared as text. An empty read time always gives unread, and with no
		// local handles any non-empty read time gives read.
		return lastRead.length() > 0 && lastRead.compareTo(lastHandle) >= 0 ? "已读" : "未读";
	}

	/**
	 * 同步下来的终端业务记入本机: 任务的处理状态(本机没有的任务连同其内容), 以及各处理记录(按处理序号替换).
	 */
	private void saveRetailJobs(List<VisitRetailJobInfo> jobs) {
		// The six key columns identify one task row; the handle table adds HNDL_NO to this key.
		String where = "VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? AND RETAIL_JOB_TP = ? AND PROD_CD = ? AND DISP_CD = ?";
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// All jobs are written in one transaction, so an exception on any job rolls back every
			// write of this sync.
			db.beginTransaction();
			for (VisitRetailJobInfo job : jobs) {
				String[] key = { job.getVisitPlanYmd(), userId, job.getShopCode(), job.getRetailJobTP(), job.getProductId(), job.getDisplayId() };
				ContentValues status = jobValues(key, "RETAIL_JOB_PROC_ST", job.getRetailJobStatus());
				// update returns the number of matched rows. Zero means the task is new on this
				// device, so it is inserted along with its content rows; existing tasks only get
				// their status changed.
				if (db.update("SL_HI_SR_VISIT_RETAIL_JOB", status, where, key) == 0) {
					db.insert("SL_HI_SR_VISIT_RETAIL_JOB", null, status);
					for (VisitRetailJobSCHG c : job.getVisitRetailJobSCHGs()) {
						db.insert("SL_HI_SR_VRJB_SCHG", null, jobValues(key, "VRJB_SCHG_TP", c.getMarketVrjbSchgTp(), "CHG_NM",
								c.getMarketChgNm(), "PRBM_TXT", c.getMarketPrbmTxt()));
					}
					for (VisitRetailJobEDU c : job.getVisitRetailJobEDUs()) {
						db.insert("SL_HI_SR_VRJB_EDU", null, jobValues(key, "VRJB_USER_TP", c.getTrainUserTp(), "VRJB_EDU_TP",
								c.getTrainEduTp(), "MEMO_TXT", c.getTrainRemarkTxt()));
					}
					for (VisitRetailJobFVOC c : job.getVisitRetailJobFVOCs()) {
						db.insert("SL_HI_SR_VRJB_FVOC", null, jobValues(key, "REPAIR_TP", c.getRepairTp(), "MEMO_TXT", c.getMemoTxt()));
					}
					for (VisitRetailJobRREP c : job.getVisitRetailJobRREPs()) {
						db.insert("SL_HI_SR_VRJB_RREP", null, jobValues(key, "PRBM_TXT", c.getHardwareTxt(), "ATCH_PIC_SEQ",
								"" + c.getHardwarePictureSeq(), "ATCH_PIC_URI", c.getHardwarePicturePath(), "APRV_DOC_TP_DIV",
								c.getAprvDocTpdiv(), "APRV_DOC_TP_CD", c.getAprvDocTpCD(), "DISP_ORD_HNDL_GD", c.getDispOrdHndlGD(),
								"CNTC_PER_NM", c.getCntcPerNM(), "CNTC_PER_PHON_NO", c.getCntcPerPhonNO(), "SAB_CNTC_PER_NM",
								c.getSabCntcPerNM(), "DISP_DIS_TP", c.getDispDisTP(), "DISP_ULI_TP", c.getDispUliTP(), "REPR_RECV_YMD",
								c.getReprRecvYMD(), "DMGE_CAUS_CD", c.getDmgeCausCD(), "EX_ENTR_YMD", c.getExEntrYMD(), "UPLOAD_YN",
								Constant.USGE_YN_YES));
					}
					for (VisitRetailJobRREPDETL c : job.getVisitRetailJobRREPDETLs()) {
						db.insert("SL_HI_SR_VRJB_RREP_DETL", null, jobValues(key, "REPAIRTP", c.getHardwareRepairTp(),
								"REPAIRGOODGROUPCD", "" + c.getRepairGroupCode(), "DIS_REP_CD", c.getRepaireCode()));
					}
				}
				// Handles are written for new and existing tasks alike; deleting and then
				// inserting by handle number replaces a handle the device already holds.
				for (VisitRetailJobInfoHandle h : job.getVisitRetailJobInfoHandles()) {
					String[] handleKey = { key[0], key[1], key[2], key[3], key[4], key[5], "" + h.getHandleNO() };
					db.delete("SL_HI_SR_VISIT_REATIL_JOB_HNDL", where + " AND HNDL_NO = ?", handleKey);
					db.insert("SL_HI_SR_VISIT_REATIL_JOB_HNDL", null, jobValues(key, "HNDL_NO", "" + h.getHandleNO(), "HNDL_ID",
							h.getHandleUserId(), "HNDL_NM", h.getHandleUserName(), "HNDL_DT", h.getHandelDate(), "HNDL_DESC",
							h.getHandleDescription(), "HNDL_CONFIRM_TP", h.getConfirmTP(), "CONFIRM_DESC",
							h.getConfirmDescription(), "CONFIRM_DT", h.getConfirmDate()));
				}
			}
			// The transaction is marked successful only after every write; endTransaction in
			// finally then commits, or rolls back after an exception.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("saveRetailJobs", "" + e.getMessage());
			throw new RuntimeException(e);
		} finally {
			if (db != null) {
				if (db.inTransaction())
					db.endTransaction();
				db.close();
			}
		}
	}

	/** 终端业务本机表的一行: 任务的键列(拜访日期, SR, 门店, 类型, 产品, 展台)加上各列名和值 */
	private static ContentValues jobValues(String[] key, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		// The order of these columns must match the order of the key array built in
		// saveRetailJobs.
		String[] keyColumns = { "VISIT_PLAN_YMD", "SR_ID", "SHOP_CD", "RETAIL_JOB_TP", "PROD_CD", "DISP_CD" };
		for (int i = 0; i < keyColumns.length; i++) {
			values.put(keyColumns[i], key[i]);
		}
		// The arguments alternate column name and value, so ("HNDL_NO", "3") puts HNDL_NO = "3";
		// an odd count throws at the last name.
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		return values;
	}

	/** 在本机记下终端业务的阅读时间 */
	public Message updateLastReadTime(VisitRetailJobDetail detail) {
		ContentValues values = new ContentValues();
		// The time is written as yyyy-MM-dd HH:mm:ss, the text that getReadState compares.
		values.put("LAST_READ_TIME", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		// The match uses four key columns, so every product and display row of the task gets the
		// time.
		return update("SL_HI_SR_VISIT_RETAIL_JOB", values, "VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? AND RETAIL_JOB_TP = ?",
				new String[] { detail.getVisitPlanYmd(), userId, detail.getShopCode(), detail.getRetailJobTP() });
	}

	// ----------------------------------------------------------------- 门店

	/** 商场详细信息, obj为ShopInfoResult */
	public Message getShopInfo(String shopId, String planYw) {
		return post("getShopInfo", "&shopId=" + shopId + "&planYW=" + planYw, ShopInfoResult.class, null);
	}

	/** 推广员的上班时间表, obj为ShopInfoResult(promoterWorkdays) */
	public Message getPromoterWorkdays(String userId) {
		return post("getPromoterWorkdays", "&userId=" + userId, ShopInfoResult.class, null);
	}

	/** 经纬度范围内的门店, obj为ShopListResult */
	public Message listShopsAround(String fromLatitude, String fromLongitude, String toLatitude, String toLongitude) {
		return post("listShopsAround", "&fromLatitude=" + fromLatitude + "&fromLongitude=" + fromLongitude + "&toLatitude="
				+ toLatitude + "&toLongitude=" + toLongitude, ShopListResult.class, null);
	}

	/**
	 * 门店照片的类型和已保存的照片, obj为List&lt;ShopPhotoResult&gt;. priceStock区分通用(800), 家电(700)和其他(000)的类型.
	 */
	public Message listShopImageTypes(String planYw, String shopId, String productId, String priceStock) {
		return post("listShopImageTypes", "&planYW=" + planYw + "&shopId=" + shopId + "&productId=" + productId + "&priceStock="
				+ priceStock, new TypeToken<List<ShopPhotoResult>>() {
				}.getType(), "storeImageInfoList");
	}

	/** 保存门店照片(连同图片数据) */
	public Message saveShopImage(HiDispPicYw hiDispPic) {
		// Image data is always set here, and it is empty when the file cannot be read.
		hiDispPic.setAtchFileData(encodeImageToBase64(hiDispPic.getAtchFilePath()));
		return done(post("saveShopImage", "&hiDispPicYw=" + json(hiDispPic), null, null), "保存成功");
	}

	// ----------------------------------------------------------------- RMI

	/** RMI点检列表的一页, obj为RmiDataInfoResult */
	public Message getRmiData(String baseYmd, int pageNo, int pageSize) {
		return post("getRmiData", "&baseYmd=" + baseYmd + "&pageNo=" + pageNo + "&pageSize=" + pageSize,
				RmiDataInfoResult.class, null);
	}

	/** 提交RMI点检结果, 照片随结果上传 */
	public Message submitRmi(HiRmIval rmi) {
		if (StringUtils.nvl(rmi.getAtchPicPath(), "").length() > 0) {
			rmi.setAtchFileData(encodeImageToBase64(rmi.getAtchPicPath()));
		}
		return done(post("submitRmi", "&hiRmIval=" + json(rmi), null, null), "保存成功");
	}

	// ----------------------------------------------------------------- 内部

	/**
	 * 向服务器发送m=method的请求. 回复result为false时what 9000, obj为msg的各值(每个后跟换行);
	 * 否则type为null时obj为回复文本, field为null时obj为按type解析的整个回复, 否则为回复中field一项.
	 */
	private Message post(String method, String params, Type type, String field) {
		Message msg = new Message();
		// sessionId must not be null. An empty id sends no request.
		if (sessionId.length() <= 0) {
			// 9040 lets callers tell an expired login from other failures.
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
			return msg;
		}
		// params is either empty or starts with "&", so it joins directly after the session id.
		msg = super.requestStringData(URL, "m=" + method + "&sessionId=" + sessionId + params);
		if (msg.what == 1000) {
			String text = (String) msg.obj;
			try {
				// The reply is first read as BaseResult for its result flag and messages, then
				// read again as the requested type.
				BaseResult result = gson.fromJson(text, BaseResult.class);
				if (!result.isResult()) {
					String msgVal = "";
					for (MsgMap m : result.getMsg()) {
						msgVal += m.getValue() + "\n";
					}
					msg.what = 9000;
					msg.obj = msgVal;
				} else if (type != null) {
					// For example, type List<VisitLack> with field "visitLacks" parses only that
					// array, and a null type leaves obj as the raw text.
					msg.obj = field == null ? gson.fromJson(text, type)
							: gson.fromJson(JsonParser.parseString(text).getAsJsonObject().get(field), type);
				}
			} catch (JsonParseException e) {
				// Only JsonParseException is caught here; other exceptions from parsing reach the
				// caller.
				Log.e(method + " result parse", "" + e.getMessage());
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		return msg;
	}

	/** 成功(1000)时以text为提示 */
	private Message done(Message msg, String text) {
		if (msg.what == 1000) {
			msg.obj = text;
		}
		return msg;
	}

	/** 对象的JSON, 压缩后作为表单参数值 */
	private String json(Object obj) {
		// StringUtils.encodeParam is applied to the JSON first, and URL encoding is applied after
		// it.
		return URLEncoder.encode(StringUtils.encodeParam(gson.toJson(obj)));
	}

	/**
	 * 本机保存的某次拜访的终端信息行; 各品牌列另有其名称(列名加"_NM", 取自RivalCompany代码).
	 */
	private Message readRetailInfo(String table, String[] brandColumns, VisitProgress visitProgress) {
		Message msg = new Message();
		List<ContentValues> rows = new ArrayList<ContentValues>();
		StringBuffer sql = new StringBuffer("SELECT T.*");
		for (String column : brandColumns) {
			// Each brand column adds a subquery on CD_APP_MAST under 'RivalCompany' aliased as the
			// column name plus "_NM", so BRAND_CD gives BRAND_CD_NM; a code with no match gives
			// null.
			sql.append(", (SELECT CODE_CHN FROM CD_APP_MAST C WHERE C.CODE_DIV = 'RivalCompany' AND C.CODE_CD = T.")
					.append(column).append(") ").append(column).append("_NM");
		}
		// Rows are limited to this visit's plan date, user and shop, and returned in ROWID order.
		sql.append(" FROM ").append(table).append(" T WHERE T.VISIT_PLAN_YMD = ? AND T.SR_ID = ? AND T.SHOP_CD = ? ORDER BY T.ROWID");
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql.toString(),
					new String[] { visitProgress.getPlanYMD(), userId, visitProgress.getShop().getShopId() });
			while (cursor.moveToNext()) {
				ContentValues row = new ContentValues();
				// Every column, including the _NM name columns, is copied into the row.
				DatabaseUtils.cursorRowToContentValues(cursor, row);
				rows.add(row);
			}
			cursor.close();
			// No matching rows still gives 1000 with an empty list.
			msg.what = 1000;
			msg.obj = rows;
		} catch (Exception e) {
			Log.e("readRetailInfo " + table, "" + e.getMessage());
			msg.what = 9000;
			msg.obj = "数据查询出错";
		} finally {
			if (db != null)
				db.close();
		}
		return msg;
	}

	/** 新品, 调价和活动共有的列 */
	private void fillInfo(RetailInfo vo, ContentValues row, VisitProgress visitProgress) {
		vo.setPlanYMD(row.getAsString("VISIT_PLAN_YMD"));
		vo.setShop(visitProgress.getShop());
		vo.setProductId(row.getAsString("PROD_CD"));
		vo.setDisplayId(row.getAsString("DISP_CD"));
		vo.setInfoNO(row.getAsInteger("INFO_NO"));
		vo.setMemo(row.getAsString("MEMO_TXT"));
	}

	/** 更新本机表的行, what 1000为成功, 9000为出错 */
	private Message update(String table, ContentValues values, String where, String[] args) {
		Message msg = new Message();
		PromoterDbHelper dbHelper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The count of changed rows is ignored, so matching no row still reports 1000.
			db.update(table, values, where, args);
			msg.what = 1000;
			msg.obj = "保存成功";
		} catch (Exception e) {
			Log.e("update " + table, "" + e.getMessage());
			msg.what = 9000;
			msg.obj = "保存失败";
		} finally {
			if (db != null)
				db.close();
		}
		return msg;
	}
}
