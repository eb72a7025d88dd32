/*
 * Stores a promoter's sales in the local SQLite table MA_APP_SERIAL and exchanges sales with a
 * remote service over form-encoded posts. The save methods insert rows with SEND_YN set to 'N',
 * after refusing any serial number already stored. The loaders read those rows back, some joined
 * to the customer table MA_MCS_CUST and the service table MA_CUST_SERV, and label unsent rows for
 * display. The remote methods serialize SaleInputCancelInfo objects with Gson, post them, and
 * parse the reply into a Message whose what is 1000 on success, 9000 on failure and 9040 when
 * there is no session. The update methods write each item's return code into SEND_YN and then
 * purge the rows whose code is one of three success texts, together with their customers.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.entity.CeModel;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.crm.entity.CustomerService;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.SaleSecurityCrypto;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** 销售录入管理 */
public final class SalesInputManager extends HttpHelper {

	/**
	 * Used only to open a new PromoterDbHelper on each database call. Each method opens its own
	 * database and closes it in its finally block, so no connection is kept between calls.
	 */
	private Context context;
	/**
	 * Never null after construction, because it defaults to an empty string. saveSalesLocally and
	 * saveSalesWithSerialCheck write it into AUTH_NO, loadAllSales and loadAllSalesWithFiles
	 * filter on it, and most remote calls post it.
	 */
	private String authNo;
	/**
	 * Its length gates every remote call: an empty value makes the method return 9040 with a
	 * re-login text and send nothing.
	 */
	private String sessionId;
	/**
	 * Serves as the USER_ID filter for the local user and product queries, and as the argument
	 * each SaleSecurityCrypto is built with before it encrypts a security code.
	 */
	private String userId;
	/**
	 * Defaults to an empty string and is posted as SubsidiaryId, or as subsidiaryId to the
	 * supervisor endpoint.
	 */
	private String subsidiaryId;

	/**
	 * 构造方法
	 * @param context
	 */
	public SalesInputManager(Context context) {
		// The four session values are read once, here, from UserSessionStore. A change to the
		// stored user after this point is not seen by this instance, so a new manager is needed
		// after a new login.
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		// Only authNo and subsidiaryId get an empty-string default. sessionId and userId are
		// stored as returned, and the remote methods call sessionId.length() directly.
		this.authNo = StringUtils.defaultIfNull(UserSessionStore.getInstance(context).getUserInfo().getAuthNo(), "");
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		this.subsidiaryId = StringUtils.defaultIfNull(UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId(), "");
	}

//--------------------
//保存本地销售信息
//--------------------

	/**
	 * 保存本地销售信息
	 * @param salesInfos
	 * @return
	 */
	public final Message saveSalesLocally(List<SaleInputCancelInfo> salesInfos){

        // Inserts every item in one transaction, including the invoice fields, and returns the
        // first new SEQ so that customer and service rows can be linked to the sale afterwards.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();
			// The duplicate check, the SEQ lookup and all inserts share this transaction, so a
			// failure on any row leaves the table as it was.
			db.beginTransaction();
			//判定imei是否重复
			for(SaleInputCancelInfo info : salesInfos){
				// Each serial is compared only against rows already stored, so two items in the
				// same list with the same serial both pass this check and are both inserted. A
				// null serial becomes the text "null" through String.valueOf.
				Cursor cursor = db.rawQuery("SELECT COUNT(*) AS SERIAL_CNT "
						+ "FROM MA_APP_SERIAL T1 "
						+ " WHERE "
						+ " T1.SERIAL_NO = ? ",
						new String[] { String.valueOf(info.getSerialNo()) });
				int serialCount = 0;
				// COUNT(*) always yields exactly one row, so the loop body runs once and
				// serialCount ends up as the stored count.
				while (cursor.moveToNext()) {
					serialCount = cursor.getInt(cursor.getColumnIndex("SERIAL_CNT"));
				}
				cursor.close();
				// Returning here leaves the transaction unmarked, so the finally block ends it
				// without commit. Nothing has been inserted yet, and the caller receives 9000 with
				// the duplicate-IMEI text.
				if(serialCount>0){
					message.what = 9000;
					message.obj ="相同IMEI已有保存记录，请勿重复保存";
					return message;
				}
			}
			
			StringBuffer buffer = new StringBuffer("");

			int nextLogicSeq = 0;
			//查找logic seq
			Cursor cursor = db.rawQuery("SELECT MAX(SEQ) SEQ FROM  MA_APP_SERIAL ;", new String[] {  });
			while(cursor.moveToNext()){
				nextLogicSeq = cursor.getInt(cursor.getColumnIndex("SEQ"));
			}
			nextLogicSeq = nextLogicSeq + 1;
			cursor.close();
			
			//插入MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("INSERT INTO MA_APP_SERIAL(");
			buffer.append("SEQ, AUTH_NO, SERIAL_NO, PROD_CD, SALE_YMD, PRICE, SEND_YN ,AMOUNT, DISP_CD,DIGT_CD ,DIST_CHNL_DIV ,SALE_TP ,SAMPLE_SALE_TP ,FILE_PATH ,QR_CD, UNUL_SALE_TP, ");
			buffer.append("INVC_NO,INVC_TYPE,INVC_CD,INVC_AMT,INVC_AMT_INCL_TAX,INVC_YMD,INVC_CHEK_CD,INVC_TAX_RETE,INVC_DIFF_AMT,INVC_DIFF_RESN,INVC_DIFF_RESN_DTL,INVC_IDFY_OR_HAND");
			buffer.append(") VALUES(");
			// Each row takes the next SEQ in its own insert, as in saveSalesWithUser, since the
			// send-status updates and the deletes find a row by SEQ. Example: MAX(SEQ) is 41 and
			// three serials are saved, giving SEQ 42, 43 and 44; 42 is then returned in obj.
			buffer.append(" (SELECT IFNULL(MAX(SEQ), 0) + 1 FROM MA_APP_SERIAL)");
			// Placeholder k is the k-th column after SEQ in the list above: 15 sale columns and
			// then 12 invoice columns, 27 bindings in all. A column added to the list needs a
			// placeholder and a bind at the same position.
			buffer.append(" , ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ");
			buffer.append(");");
			
			SQLiteStatement statement = null;
			for (SaleInputCancelInfo info : salesInfos) {
				// A statement is compiled and closed for every item. Only the subquery for SEQ
				// changes its result between rows, and it is evaluated again at each execute.
				statement = db.compileStatement(buffer.toString());
				statement.bindString(1, authNo);//由session取得的authNo
				// bindString refuses null, so a null serial, product, date, price, quantity,
				// display code, digital code or channel division throws. The catch then returns
				// 9000, and nothing from the batch is committed. The optional fields below go
				// through defaultIfNull and are stored as empty strings instead.
				statement.bindString(2, info.getSerialNo());
				statement.bindString(3, info.getProductId());
				statement.bindString(4, info.getSaleDate());
				statement.bindString(5, info.getPrice());
				statement.bindString(6, "N");//送出标志，送出前为N
				statement.bindString(7, info.getSaleQty());
				statement.bindString(8, info.getDisplayId());
				statement.bindString(9, info.getDigitalCode());
				
				statement.bindString(10, info.getDistributeChannelDivision());
				statement.bindString(11, StringUtils.defaultIfNull(info.getSaleType(), ""));
				statement.bindString(12, StringUtils.defaultIfNull(info.getSaleSampleType(), ""));
				statement.bindString(13, StringUtils.defaultIfNull(info.getFilePath(), ""));
				statement.bindString(14, StringUtils.defaultIfNull(info.getQrCd(), ""));
				statement.bindString(15, StringUtils.defaultIfNull(info.getSaleDetailType(), ""));
				
				statement.bindString(16, StringUtils.defaultIfNull(info.getInvcNo(), ""));
	            statement.bindString(17, StringUtils.defaultIfNull(info.getInvcType(), ""));
	            statement.bindString(18, StringUtils.defaultIfNull(info.getInvcCd(), ""));
	            statement.bindString(19, StringUtils.defaultIfNull(info.getInvcAmt(), ""));
	            statement.bindString(20, StringUtils.defaultIfNull(info.getInvcAmtInclTax(), ""));
	            
	            statement.bindString(21, StringUtils.defaultIfNull(info.getInvcYmd(), ""));
	            statement.bindString(22, StringUtils.defaultIfNull(info.getInvcChekCd(), ""));
	            statement.bindString(23, StringUtils.defaultIfNull(info.getInvcTaxRete(), ""));
	            statement.bindString(24, StringUtils.defaultIfNull(info.getInvcDiffAmt(), ""));
	            statement.bindString(25, StringUtils.defaultIfNull(info.getInvcDiffResn(), ""));
	            
	            statement.bindString(26, StringUtils.defaultIfNull(info.getInvcDiffresnDtl(), ""));
	            statement.bindString(27, StringUtils.defaultIfNull(info.getInvcGubun(), ""));
				
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			buffer.setLength(0);

			// Marked successful only after every row has been inserted. endTransaction in the
			// finally block then commits the whole batch at once.
			db.setTransactionSuccessful();

			message.what = 1000;
			// The returned SEQ, the first row's, is the key the loaders join on: MA_MCS_CUST.SALE_SEQ
			// and MA_CUST_SERV.SALE_SEQ are matched against it.
			message.obj = String.valueOf(nextLogicSeq);
			
		} catch (Exception e) {
			// Any exception, from a query, a null bind or the insert, ends up here with a fixed
			// text. The stack trace goes only to printStackTrace.
			message.what = 9000;
			message.obj ="数据异常，无法保存";
			e.printStackTrace();
		} finally {
			if (db != null) {
				// endTransaction must come before close. It commits only if
				// setTransactionSuccessful ran; otherwise it rolls back.
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

//--------------------
//保存本地销售信息
//--------------------
	/**
	 * 保存本地销售信息（按用户及门店）
	 * @param salesInfos
	 * @return
	 */
	public final Message saveSalesWithUser(List<SaleInputCancelInfo> salesInfos){

        // Writes USER_ID and SHOP_CD instead of AUTH_NO, and stores no sample type, detail type or
        // invoice fields. On success obj holds a fixed text rather than a SEQ.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		// Declared outside the try so that the finally block can close the last cursor opened by
		// the duplicate check.
		Cursor cursor = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			//判定imei是否重复
			for(SaleInputCancelInfo info : salesInfos){
				cursor = db.rawQuery("SELECT COUNT(*) AS SERIAL_CNT "
						+ "FROM MA_APP_SERIAL T1 "
						+ " WHERE "
						+ " T1.SERIAL_NO = ? ",
						new String[] { String.valueOf(info.getSerialNo()) });
				int serialCount = 0;
				while (cursor.moveToNext()) {
					serialCount = cursor.getInt(cursor.getColumnIndex("SERIAL_CNT"));
				}
				cursor.close();
				if(serialCount>0){
					message.what = 9000;
					message.obj ="相同IMEI已有保存记录，请勿重复保存";
					return message;
				}
			}
			
			StringBuffer buffer = new StringBuffer("");

			//插入MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("INSERT INTO MA_APP_SERIAL(");
			// The 14 placeholders map in order to USER_ID through FILE_PATH. QR_CD comes before
			// FILE_PATH here, the reverse of the order in saveSalesLocally, and the binds at
			// positions 13 and 14 follow this order.
			buffer.append("\tSEQ ,USER_ID, SHOP_CD, SERIAL_NO ,PROD_CD,PRICE, SALE_YMD, SEND_YN ,AMOUNT, DISP_CD,DIGT_CD ,DIST_CHNL_DIV ,SALE_TP, QR_CD,FILE_PATH");
			buffer.append(") VALUES(");
			// Each row gets the next SEQ, as in saveSalesLocally: the send-status updates and the
			// deletes find it by SEQ. This path still returns a fixed text; loadSalesByUser reads
			// the rows back by USER_ID.
			buffer.append(" (SELECT IFNULL(MAX(SEQ), 0) + 1 FROM MA_APP_SERIAL), ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,? ");
			buffer.append(");");

			SQLiteStatement statement = null;
			for (SaleInputCancelInfo info : salesInfos) {
				statement = db.compileStatement(buffer.toString());
				statement.bindString(1, userId);//user id
				// The shop code is taken from each item, not from the session, and a null value
				// throws at bind time like the other unguarded fields.
				statement.bindString(2, info.getShopId()); //shop cd
				statement.bindString(3, info.getSerialNo());
				statement.bindString(4, info.getProductId());
				statement.bindString(5, info.getPrice());
				statement.bindString(6, info.getSaleDate());
				statement.bindString(7, "N");//送出标志，送出前为N
				statement.bindString(8, info.getSaleQty());
				statement.bindString(9, info.getDisplayId());
				statement.bindString(10, info.getDigitalCode());
				statement.bindString(11, info.getDistributeChannelDivision());
				// Unlike the other save methods, the sale type is bound without a default, so a
				// null sale type fails the whole batch.
				statement.bindString(12, info.getSaleType());
				statement.bindString(13, StringUtils.defaultIfNull(info.getQrCd(), ""));
				statement.bindString(14, StringUtils.defaultIfNull(info.getFilePath(), ""));
				
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			buffer.setLength(0);

			db.setTransactionSuccessful();

			message.what = 1000;
			// Success carries no SEQ, so a caller that needs the new keys has to read them back,
			// for example with loadSalesByUser.
			message.obj ="保存成功";
			
		} catch (Exception e) {
			// The failure path sets what to 9000, as in saveSalesLocally.
			message.what = 9000;
			message.obj ="数据异常，无法保存";
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

	/**
	 * 保存本地销售信息（与门店绑定）
	 * @param salesInfos
	 * @return
	 */
	public final Message saveSalesWithSerialCheck(List<SaleInputCancelInfo> salesInfos){

        // Like saveSalesLocally, but it also writes SHOP_CD and PRMT_ID and stores no invoice
        // fields. On success it returns the first row's SEQ in obj.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			//判定imei是否重复
			for(SaleInputCancelInfo info : salesInfos){
				// Rejects the whole list with 9000 as soon as one serial is already stored. Items
				// earlier in the list are not inserted either, because no insert has run yet.
				Cursor cursor = db.rawQuery("SELECT COUNT(*) AS SERIAL_CNT "
						+ "FROM MA_APP_SERIAL T1 "
						+ " WHERE "
						+ " T1.SERIAL_NO = ? ",
						new String[] { String.valueOf(info.getSerialNo()) });
				int serialCount = 0;
				while (cursor.moveToNext()) {
					serialCount = cursor.getInt(cursor.getColumnIndex("SERIAL_CNT"));
				}
				cursor.close();
				if(serialCount>0){
					message.what = 9000;
					message.obj ="相同IMEI已有保存记录，请勿重复保存";
					return message;
				}
			}
			
			StringBuffer buffer = new StringBuffer("");

			//再次判定imei是否重复
			for(SaleInputCancelInfo info : salesInfos){
				Cursor cursor = db.rawQuery("SELECT COUNT(*) AS SERIAL_CNT "
						+ "FROM MA_APP_SERIAL T1 "
						+ " WHERE "
						+ " T1.SERIAL_NO = ? ",
						new String[] { String.valueOf(info.getSerialNo()) });
				int serialCount = 0;
				while (cursor.moveToNext()) {
					serialCount = cursor.getInt(cursor.getColumnIndex("SERIAL_CNT"));
				}
				cursor.close();
				if(serialCount>0){
					message.what = 9000;
					message.obj ="相同IMEI已有保存记录，请勿重复保存";
					return message;
				}
			}

			//插入MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("INSERT INTO MA_APP_SERIAL(");
			// 17 columns follow SEQ. SHOP_CD comes first here, ahead of AUTH_NO, and the binds
			// below follow this order.
			buffer.append("SEQ, SHOP_CD, AUTH_NO, SERIAL_NO, PROD_CD, SALE_YMD, PRICE, SEND_YN ,AMOUNT, DISP_CD,DIGT_CD ,DIST_CHNL_DIV ,SALE_TP ,SAMPLE_SALE_TP ,FILE_PATH, QR_CD, PRMT_ID, UNUL_SALE_TP ");
			buffer.append(") VALUES(");
			// SEQ is read after the duplicate checks and inside the transaction, so it is the
			// table maximum plus one at insert time: the first row's SEQ. Each row takes the next
			// SEQ in its own insert.
			int nextLogicSeq = 0;
			//查找logic seq
			Cursor cursor = db.rawQuery("SELECT MAX(SEQ) SEQ FROM  MA_APP_SERIAL ;", new String[] {  });
			while(cursor.moveToNext()){
				nextLogicSeq = cursor.getInt(cursor.getColumnIndex("SEQ"));
			}
			nextLogicSeq = nextLogicSeq + 1;
			cursor.close();
			
			buffer.append(" (SELECT IFNULL(MAX(SEQ), 0) + 1 FROM MA_APP_SERIAL)");
			// 17 placeholders, one for each column after SEQ.
			buffer.append(" , ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,? ");
			buffer.append(");");

			SQLiteStatement statement = null;
			for (SaleInputCancelInfo info : salesInfos) {
				statement = db.compileStatement(buffer.toString());
				// The shop code is bound without a default, so a null value aborts the batch and
				// returns 9000.
				statement.bindString(1, info.getShopId());
				statement.bindString(2, authNo);
				statement.bindString(3, info.getSerialNo());
				statement.bindString(4, info.getProductId());
				statement.bindString(5, info.getSaleDate());
				statement.bindString(6, info.getPrice());
				statement.bindString(7, "N");//送出标志，送出前为N
				statement.bindString(8, info.getSaleQty());
				statement.bindString(9, info.getDisplayId());
				
				statement.bindString(10, info.getDigitalCode());
				statement.bindString(11, info.getDistributeChannelDivision());
				statement.bindString(12, StringUtils.defaultIfNull(info.getSaleType(), ""));
				statement.bindString(13, StringUtils.defaultIfNull(info.getSaleSampleType(), ""));
				statement.bindString(14, StringUtils.defaultIfNull(info.getFilePath(), ""));
				statement.bindString(15, StringUtils.defaultIfNull(info.getQrCd(), ""));
				// PRMT_ID defaults to an empty string. loadSalesByShop reads this column back into
				// the item's prmtId.
				statement.bindString(16, StringUtils.defaultIfNull(info.getPrmtId(), ""));
				statement.bindString(17, StringUtils.defaultIfNull(info.getSaleDetailType(), ""));
				
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			buffer.setLength(0);

			db.setTransactionSuccessful();

			message.what = 1000;
			// The first inserted row's SEQ, as text. For example, with MAX(SEQ) at 10 and two
			// items, the rows get 11 and 12, and obj is "11".
			message.obj = String.valueOf(nextLogicSeq);
		} catch (Exception e) {
			message.what = 9000;
			message.obj ="数据异常，无法保存";
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

//--------------------
//上传全部销售信息（与门店绑定）
//--------------------

	/**
	 *  上传全部销售信息（与门店绑定）
	 * @param salesInfos
	 * @return
	 */
	public final Message insertAllChannelSales(List<SaleInputCancelInfo> salesInfos ){
		// Uploads a list of sales in one request. The reply's own result flag decides success, not
		// just the transport status.
		Message message = new Message();
		// With no session the method returns 9040 and sends nothing, so the caller can send the
		// user back to login.
		if(sessionId.length()>0) {

			// A fresh wrapper object carries the whole list in saleInputCancelResult, so the
			// server receives a single JSON document rather than one per sale.
			SaleInputCancelInfo info = new SaleInputCancelInfo();

			info.setSaleInputCancelResult(salesInfos);
			Gson gson = new Gson();
			String jsonData = gson.toJson(info);
			StringBuffer postData = new StringBuffer("");
			// The m field selects the server action, insertChanlAllSales here. The session fields
			// are appended as they are.
			postData.append("m=insertChanlAllSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + subsidiaryId);
			// The JSON goes through StringUtils.encodeValue and then the one-argument
			// URLEncoder.encode, which uses the platform default charset.
			postData	.append("&saleInputCancelInfo="+URLEncoder.encode(StringUtils.encodeValue(jsonData)));

			// The inherited request returns a Message. Only when what is 1000 is obj treated as
			// the response text; any other what and obj are returned to the caller unchanged.
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					// The reply is parsed into the same type. When isResult is true, the parsed
					// object itself becomes obj.
					info = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(info.isResult()){
						message.what = 1000;
						message.obj =info;
					}else{
						// Joins every server message with a trailing newline. For example,
						// messages "A" and "B" give "A\nB\n". A reply with no message list throws
						// here, and the catch turns that into the parse-failure text.
						for(MsgMap msg : info.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					// A reply that Gson cannot parse, or that fails while the messages are read,
					// ends as 9000 with a fixed text.
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

//----------------
//载入全部本地销售信息
//----------------
	/**
	 *  载入全部本地销售信息
	 * @return 销售信息
	 */
	public final List<SaleInputCancelInfo> loadAllSales() {
		
		// Returns the sales saved under the session authNo, each joined to its customer, with
		// 1-based row numbers and a display status. On any error it returns whatever rows were
		// collected before the failure.
		List<SaleInputCancelInfo> salesInfos = new ArrayList<SaleInputCancelInfo>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// The LEFT OUTER JOIN keeps sales that have no customer; their customer columns,
			// SALE_SEQ included, come back null.
			Cursor cursor = db.rawQuery("SELECT * FROM MA_APP_SERIAL T1 LEFT OUTER JOIN MA_MCS_CUST T2 ON T1.SEQ = T2.SALE_SEQ "
									 	+ " WHERE "
										+ " T1.AUTH_NO = "
										+ authNo,
										new String[] { });
			// A display counter, not a key: it restarts at 1 on every call and counts joined rows.
			int rowNo = 1;
			// A sale row that matches several customer rows appears once per match.
			while (cursor.moveToNext()) {
				SaleInputCancelInfo saleInputCancelInfo = new SaleInputCancelInfo();
				saleInputCancelInfo.setAuthNo(cursor.getString(cursor.getColumnIndex("AUTH_NO")));
				saleInputCancelInfo.setSeq(cursor.getString(cursor.getColumnIndex("SEQ")));
				saleInputCancelInfo.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				saleInputCancelInfo.setSerialNo(cursor.getString(cursor.getColumnIndex("SERIAL_NO")));
				saleInputCancelInfo.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
				saleInputCancelInfo.setSaleDate(cursor.getString(cursor.getColumnIndex("SALE_YMD")));
				saleInputCancelInfo.setDigitalCode(cursor.getString(cursor.getColumnIndex("DIGT_CD")));
				saleInputCancelInfo.setDisplayId(cursor.getString(cursor.getColumnIndex("DISP_CD")));
				saleInputCancelInfo.setSaleQty(cursor.getString(cursor.getColumnIndex("AMOUNT")));
				saleInputCancelInfo.setDistributeChannelDivision(cursor.getString(cursor.getColumnIndex("DIST_CHNL_DIV")));
				saleInputCancelInfo.setSaleType(cursor.getString(cursor.getColumnIndex("SALE_TP")));
				saleInputCancelInfo.setSaleDetailType(cursor.getString(cursor.getColumnIndex("UNUL_SALE_TP")));
				saleInputCancelInfo.setRowNo(rowNo + "");
				//客户信息
				Customer customer = new Customer();

				// Used only to add a marker to the pending status. A null and an empty value are
				// treated alike.
				String mcsCustSaleDiv = cursor.getString	(cursor.getColumnIndex("MCS_CUST_SALE_DIV"));// 有值时在等待上传状态后加"."标记
				
				// An unsent row shows "等待上传", or "等待上传." when the joined customer row has a
				// non-empty MCS_CUST_SALE_DIV. A sent row shows the SEND_YN text itself, the
				// return code written by the update methods.
				if ("N".equals(cursor.getString(cursor.getColumnIndex("SEND_YN")))) {
					saleInputCancelInfo.setReturnCode("等待上传");
					if(!"".equals(mcsCustSaleDiv) && mcsCustSaleDiv != null){
						saleInputCancelInfo.setReturnCode(saleInputCancelInfo.getReturnCode() + ".");
					}
				} else {
					saleInputCancelInfo.setReturnCode(cursor.getString(cursor.getColumnIndex("SEND_YN")));
				}
				// The customer's sale id is the join key. It is null when no customer row matched,
				// and the service query below then compares SALE_SEQ with null, which matches no
				// rows.
				customer.setSaleId(cursor.getString(cursor.getColumnIndex("SALE_SEQ")));
				customer.setFirstName(cursor.getString(cursor.getColumnIndex("FRST_NM")));
				customer.setLastName(cursor.getString(cursor.getColumnIndex("LAST_NM")));
				customer.setIdentityType(cursor.getString(cursor.getColumnIndex("ID_TP")));
				customer.setIdentityNo(cursor.getString(cursor.getColumnIndex("ID_NO")));
				customer.setMobile(cursor.getString(cursor.getColumnIndex("MOBL_NO")));
				customer.setEmail(cursor.getString(cursor.getColumnIndex("EMAL_AD")));
				customer.setCrmProvinceId(cursor.getString(cursor.getColumnIndex("CRM_PROV_ID")));
				customer.setCrmCityId(cursor.getString(cursor.getColumnIndex("CRM_CITY_ID")));
				customer.setDistrictId(cursor.getString(cursor.getColumnIndex("CRM_DIST_ID")));
				customer.setPostCode(cursor.getString(cursor.getColumnIndex("CRM_POST_CD")));
				customer.setAddress(cursor.getString(cursor.getColumnIndex("ADDR_TXT")));
				customer.setGender(cursor.getString(cursor.getColumnIndex("GEND_CD")));
				customer.setBirthYMD(cursor.getString(cursor.getColumnIndex("BIRT_YMD")));
				customer.setMonthlyIncome(cursor.getString(cursor.getColumnIndex("MON_INCM_CD")));
				customer.setOccupationCode(cursor.getString(cursor.getColumnIndex("OCCU_CD")));
				customer.setMarriageYN(cursor.getString(cursor.getColumnIndex("MARI_YN")));
				customer.setMarriageYMD(cursor.getString(cursor.getColumnIndex("MARI_YMD")));
				customer.setEducationLevel(cursor.getString(cursor.getColumnIndex("EDU_LV")));
				customer.setPhoneNo1(cursor.getString(cursor.getColumnIndex("PHON_NO1")));
				customer.setCusomterInputType(cursor.getString(cursor.getColumnIndex("MCS_CUST_INP_TP")));
				customer.setCustomerAuthNo(cursor.getString(cursor.getColumnIndex("CUST_AUTH_NO")));
				customer.setSubsidiaryId(cursor.getString(cursor.getColumnIndex("SUBS_CD")));
				customer.setRegistUserId(cursor.getString(cursor.getColumnIndex("REGI_UID")));
				customer.setLastModifyUserId(cursor.getString(cursor.getColumnIndex("LAST_MOD_UID")));
				customer.setUserStatus(cursor.getString(cursor.getColumnIndex("CRM_CUST_USER_ST")));
				customer.setMemo(cursor.getString(cursor.getColumnIndex("MEMO_TXT")));
				customer.setShopId(cursor.getString(cursor.getColumnIndex("REGI_SHOP_CD")));
				//加入销售服务
				Cursor cursor1 = db.rawQuery("SELECT * FROM MA_CUST_SERV WHERE SALE_SEQ =  " + customer.getSaleId() ,new String[] { });
				
				CustomerService service = null;

				List<CustomerService> services = new ArrayList<CustomerService>();
				while(cursor1.moveToNext())	{
					service = new CustomerService();
					service.setSaleServiceType(cursor1.getString(cursor1.getColumnIndex("SALE_SERV_TP")));
					services.add(service);
				}
				cursor1.close();

				Log.d("saleInputCancelInfo.getReturnCode()", "");
				
				// service is non-null only if at least one service row was read, so the list is
				// attached only when it is non-empty; otherwise the customer's services are left
				// as the Customer object had them.
				if( (service != null) ){
					customer.setCustomerServices(services);
				}
				
				// A customer is attached only when it has a first or a last name. Sales without a
				// matched customer, or with an unnamed one, keep no customer.
				if (StringUtils.defaultIfNull(customer.getFirstName(), "").length() > 0 
					|| StringUtils.defaultIfNull(customer.getLastName(), "").length() > 0) {
					saleInputCancelInfo.setCustomer(customer);
				}
				
				salesInfos.add(saleInputCancelInfo);
				rowNo++;
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return salesInfos;
	}

	/**
	 * 载入全部本地销售信息及附件
	 * @return
	 */
	public final List<SaleInputCancelInfo> loadAllSalesWithFiles() {
		
		// Like loadAllSales, but it also reads the sample type, file path, QR code and customer
		// id, and loads each row's image as Base64. It attaches the customer to every row, named
		// or not.
		List<SaleInputCancelInfo> salesInfos = new ArrayList<SaleInputCancelInfo>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM MA_APP_SERIAL T1 LEFT OUTER JOIN MA_MCS_CUST T2 ON T1.SEQ = T2.SALE_SEQ "
									 	+ " WHERE "
										+ " T1.AUTH_NO = "
										+ authNo,
										new String[] { });
			int rowNo = 1;
			while (cursor.moveToNext()) {
				SaleInputCancelInfo saleInputCancelInfo = new SaleInputCancelInfo();
				saleInputCancelInfo.setAuthNo(cursor.getString(cursor.getColumnIndex("AUTH_NO")));
				saleInputCancelInfo.setSeq(cursor.getString(cursor.getColumnIndex("SEQ")));
				saleInputCancelInfo.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				saleInputCancelInfo.setSerialNo(cursor.getString(cursor.getColumnIndex("SERIAL_NO")));
				saleInputCancelInfo.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
				saleInputCancelInfo.setSaleDate(cursor.getString(cursor.getColumnIndex("SALE_YMD")));
				saleInputCancelInfo.setDigitalCode(cursor.getString(cursor.getColumnIndex("DIGT_CD")));
				saleInputCancelInfo.setDisplayId(cursor.getString(cursor.getColumnIndex("DISP_CD")));
				saleInputCancelInfo.setSaleQty(cursor.getString(cursor.getColumnIndex("AMOUNT")));
				saleInputCancelInfo.setDistributeChannelDivision(cursor.getString(cursor.getColumnIndex("DIST_CHNL_DIV")));
				saleInputCancelInfo.setSaleType(cursor.getString(cursor.getColumnIndex("SALE_TP")));
				saleInputCancelInfo.setSaleSampleType(cursor.getString(cursor.getColumnIndex("SAMPLE_SALE_TP")));
				saleInputCancelInfo.setSaleDetailType(cursor.getString(cursor.getColumnIndex("UNUL_SALE_TP")));
				saleInputCancelInfo.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
				// A VisitQuery is constructed with the context before the static encode call. The
				// image file is read for every row, so the cost grows with the row count and the
				// file sizes.
				new VisitQuery(this.context);
				saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
				Log.d("customer.getCustomerId()%%%%%%%", "***" + saleInputCancelInfo.getFilePath());
				saleInputCancelInfo.setQrCd(cursor.getString(cursor.getColumnIndex("QR_CD")));
				saleInputCancelInfo.setRowNo(rowNo + "");
				//客户信息
				Customer customer = new Customer();

				String mcsCustSaleDiv = cursor.getString	(cursor.getColumnIndex("MCS_CUST_SALE_DIV"));// 有值时在等待上传状态后加"."标记
				
				if ("N".equals(cursor.getString(cursor.getColumnIndex("SEND_YN")))) {
					saleInputCancelInfo.setReturnCode("等待上传");
					if(!"".equals(mcsCustSaleDiv) && mcsCustSaleDiv != null){
						saleInputCancelInfo.setReturnCode(saleInputCancelInfo.getReturnCode() + ".");
					}
				} else {
					saleInputCancelInfo.setReturnCode(cursor.getString(cursor.getColumnIndex("SEND_YN")));
				}
				customer.setSaleId(cursor.getString(cursor.getColumnIndex("SALE_SEQ")));
				customer.setFirstName(cursor.getString(cursor.getColumnIndex("FRST_NM")));
				customer.setLastName(cursor.getString(cursor.getColumnIndex("LAST_NM")));
				customer.setIdentityType(cursor.getString(cursor.getColumnIndex("ID_TP")));
				customer.setIdentityNo(cursor.getString(cursor.getColumnIndex("ID_NO")));
				customer.setMobile(cursor.getString(cursor.getColumnIndex("MOBL_NO")));
				customer.setEmail(cursor.getString(cursor.getColumnIndex("EMAL_AD")));
				customer.setCrmProvinceId(cursor.getString(cursor.getColumnIndex("CRM_PROV_ID")));
				customer.setCrmCityId(cursor.getString(cursor.getColumnIndex("CRM_CITY_ID")));
				customer.setDistrictId(cursor.getString(cursor.getColumnIndex("CRM_DIST_ID")));
				customer.setPostCode(cursor.getString(cursor.getColumnIndex("CRM_POST_CD")));
				customer.setAddress(cursor.getString(cursor.getColumnIndex("ADDR_TXT")));
				customer.setGender(cursor.getString(cursor.getColumnIndex("GEND_CD")));
				customer.setBirthYMD(cursor.getString(cursor.getColumnIndex("BIRT_YMD")));
				customer.setMonthlyIncome(cursor.getString(cursor.getColumnIndex("MON_INCM_CD")));
				customer.setOccupationCode(cursor.getString(cursor.getColumnIndex("OCCU_CD")));
				customer.setMarriageYN(cursor.getString(cursor.getColumnIndex("MARI_YN")));
				customer.setMarriageYMD(cursor.getString(cursor.getColumnIndex("MARI_YMD")));
				customer.setEducationLevel(cursor.getString(cursor.getColumnIndex("EDU_LV")));
				customer.setPhoneNo1(cursor.getString(cursor.getColumnIndex("PHON_NO1")));
				customer.setCusomterInputType(cursor.getString(cursor.getColumnIndex("MCS_CUST_INP_TP")));
				customer.setCustomerAuthNo(cursor.getString(cursor.getColumnIndex("CUST_AUTH_NO")));
				customer.setSubsidiaryId(cursor.getString(cursor.getColumnIndex("SUBS_CD")));
				customer.setRegistUserId(cursor.getString(cursor.getColumnIndex("REGI_UID")));
				customer.setLastModifyUserId(cursor.getString(cursor.getColumnIndex("LAST_MOD_UID")));
				customer.setUserStatus(cursor.getString(cursor.getColumnIndex("CRM_CUST_USER_ST")));
				customer.setMemo(cursor.getString(cursor.getColumnIndex("MEMO_TXT")));
				customer.setShopId(cursor.getString(cursor.getColumnIndex("REGI_SHOP_CD")));
				// Only this loader fills the customer id, from MCS_CUST_ID. It is null for sales
				// without a customer row.
				customer.setCustomerId(cursor.getString(cursor.getColumnIndex("MCS_CUST_ID")));
			
				//加入销售服务
				Cursor cursor1 = db.rawQuery("SELECT * FROM MA_CUST_SERV WHERE SALE_SEQ =  " + customer.getSaleId() ,new String[] { });
				
				CustomerService service = null;

				List<CustomerService> services = new ArrayList<CustomerService>();
				while(cursor1.moveToNext())	{
					service = new CustomerService();
					service.setSaleServiceType(cursor1.getString(cursor1.getColumnIndex("SALE_SERV_TP")));
					services.add(service);
				}
				cursor1.close();

				Log.d("saleInputCancelInfo.getReturnCode()", "");
				
				if( (service != null) ){
					customer.setCustomerServices(services);
				}
				// Attached unconditionally, so a sale without a customer carries a Customer whose
				// fields are all null.
				saleInputCancelInfo.setCustomer(customer);
					
				salesInfos.add(saleInputCancelInfo);
				rowNo++;
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return salesInfos;
	}

//----------------
//更新本地销售状态
//----------------
	/**
	 * 更新本地销售的价格、数量及上传状态，并删除已成功上传的记录
	 * @param salesWithNewStatus
	 * @param sendYn 为"I"时返回上传成功/失败笔数，否则返回保存成功
	 * @return
	 */
	public final Message updateSaleSendStatus(List<SaleInputCancelInfo> salesWithNewStatus,String sendYn) {
        // Writes price, quantity and return code back to each row found by SEQ, then purges the
        // rows marked successful. With sendYn "I", obj reports the success and failure counts.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			
			StringBuffer buffer = new StringBuffer("");

			//更新MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("UPDATE MA_APP_SERIAL");
			// The return code itself is stored in SEND_YN, so after this update a row is no longer
			// 'N'. The loaders then show that text as the row's status.
			buffer.append(" SET PRICE = ?,AMOUNT = ?, SEND_YN = ?");
			buffer.append(" WHERE SEQ = ? ;");
			
			SQLiteStatement statement = null;
			int updateSuccessCount = 0;
			int updateFailureCount = 0;
			// Every return code must be non-null, because bindString refuses null. Counts are per
			// input item, whether or not its SEQ exists in the table.
			for (SaleInputCancelInfo info : salesWithNewStatus) {
				statement = db.compileStatement(buffer.toString());
				statement.bindString(1, info.getPrice());
				statement.bindString(2, info.getSaleQty());
				statement.bindString(3, info.getReturnCode());
				statement.bindString(4, info.getSeq());

				// Only these three exact texts count as success. For example, two items with
				// "销售成功" and one with any other text give "上传成功2条，失败1条" when sendYn is "I".
				if ("销售信息录入成功！".equals(info.getReturnCode()) || "注册成功".equals(info.getReturnCode()) || "销售成功".equals(info.getReturnCode())) {
					updateSuccessCount++;
				} else {
					updateFailureCount++;
				}
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			// Customers must be deleted before sales: deleteSentCustomers finds its rows through
			// successful MA_APP_SERIAL rows, and those are gone once deleteSentSales has run. Both
			// deletions run in this same transaction.
			buffer.setLength(0);

			//删除已成功上传的客户信息(send_yn = '销售信息录入成功！' ,'注册成功' ,'销售成功')
			deleteSentCustomers(db);
			//删除已成功销售信息(send_yn = '销售信息录入成功！' ,'注册成功' ,'销售成功')
			deleteSentSales(db);
			
			db.setTransactionSuccessful();

			message.what = 1000;
			// Any other value of sendYn, null included, gives the fixed text "保存成功".
			if("I".equals(sendYn)) {
				message.obj = "上传成功" + updateSuccessCount + "条，失败" + updateFailureCount + "条";
			}else{
				message.obj = "保存成功";
			}
			
		} catch (Exception e) {
			message.what = 1000;
			message.obj ="本地更新失败";
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

	/**
	 * 更新本地销售的上传状态，并删除已成功上传的记录
	 * @param salesWithNewStatus
	 * @return
	 */
	public final Message updateLocalSendStatus(List<SaleInputCancelInfo> salesWithNewStatus) {
        // Same flow as updateSaleSendStatus, except that it writes only SEND_YN and always reports
        // the counts in obj.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			
			StringBuffer buffer = new StringBuffer("");

			//更新MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("UPDATE MA_APP_SERIAL");
			buffer.append(" SET SEND_YN = ?");
			buffer.append(" WHERE SEQ = ?;");
			
			SQLiteStatement statement = null;
			int updateSuccessCount = 0;
			int updateFailureCount = 0;
			for (SaleInputCancelInfo info : salesWithNewStatus) {
				statement = db.compileStatement(buffer.toString());
				// The code is bound without a default, so an item with a null return code or a
				// null SEQ throws, and none of the batch is committed.
				statement.bindString(1, info.getReturnCode());
				Log.e("saleInputCancelInfo.getSeq()**************", info.getSeq());
				Log.e("udpate parse", info.getReturnCode());
				statement.bindString(2, info.getSeq());

				if ("销售信息录入成功！".equals(info.getReturnCode()) || "注册成功".equals(info.getReturnCode()) || "销售成功".equals(info.getReturnCode())) {
					updateSuccessCount++;
				} else {
					updateFailureCount++;
				}
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			// Here too, deleteSentCustomers must run before deleteSentSales, because the customer
			// deletion finds its rows through the successful sale rows.
			buffer.setLength(0);

			//删除已成功上传的客户信息
			deleteSentCustomers(db);
			//删除已成功销售信息
			deleteSentSales(db);
			
			db.setTransactionSuccessful();

			message.what = 1000;
			message.obj = "上传成功" + updateSuccessCount + "条，失败" + updateFailureCount + "条";
			
		} catch (Exception e) {
			message.what = 1000;
			message.obj ="本地更新失败";
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

	/**
	 * 删除指定SEQ的本地销售信息
	 * @param seq
	 * @return
	 */
	public final Message deleteLocalSale(String seq) {
        // Deletes one sale row by SEQ. A SEQ that matches no row still reports success, since
        // execute does not check a count.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();

			StringBuffer buffer = new StringBuffer("");

			//删除MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("DELETE FROM MA_APP_SERIAL ");
			buffer.append(" WHERE SEQ = ?; ");

			// Bound as a string, so it compares against SEQ using the column's affinity. A null
			// seq throws before anything is deleted.
			SQLiteStatement statement = db.compileStatement(buffer.toString());
			// Customer rows in MA_MCS_CUST and services in MA_CUST_SERV are left as they are.
			statement.bindString(1, seq);
			statement.execute();
			statement.clearBindings();
			statement.close();

			buffer.setLength(0);
			db.setTransactionSuccessful();

			message.what = 1000;
			message.obj ="删除成功";

		} catch (Exception e) {
			message.what = 1000;
			message.obj ="删除失败";
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

	/**
	 *  删除指定的本地销售信息
	 * @param salesInfos
	 * @return
	 */
	public final Message deleteLocalSales(List<SaleInputCancelInfo> salesInfos) {
        // Deletes every listed SEQ in one transaction, so if any bind throws, none of the rows are
        // deleted.
        Message message = new Message();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			
			StringBuffer buffer = new StringBuffer("");

			//删除MA_APP_SERIAL
			buffer.setLength(0);
			buffer.append("DELETE FROM MA_APP_SERIAL ");
			buffer.append(" WHERE SEQ = ? ; ");
			
			SQLiteStatement statement = null;
			for (SaleInputCancelInfo info : salesInfos) {
				statement = db.compileStatement(buffer.toString());
				// A null SEQ in any item throws. The log line below also receives that same null.
				statement.bindString(1, info.getSeq());
				Log.d("SaleInputCancelInfo postData", info.getSeq() );
				statement.execute();
				statement.clearBindings();
				statement.close();
			}
			buffer.setLength(0);
			
			db.setTransactionSuccessful();

			message.what = 1000;
			message.obj ="删除成功";
			
		} catch (Exception e) {
			message.what = 1000;
			message.obj ="删除失败";
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return message;
	}

	/**
	 * 删除已成功销售信息(send_yn = '销售信息录入成功！' ,'注册成功' ,'销售成功')
	 * @param db
	 */
	private static void deleteSentSales(SQLiteDatabase db) {
		// Runs inside the caller's transaction and removes every row carrying one of the three
		// success texts, not only the rows passed to the caller.
		StringBuffer buffer = new StringBuffer("");

		buffer.setLength(0);
		buffer.append("DELETE FROM MA_APP_SERIAL ");
		// The three literals must match exactly the texts that updateSaleSendStatus and
		// updateLocalSendStatus count as success.
		buffer.append(" WHERE SEND_YN IN ('销售信息录入成功！' ,'注册成功' ,'销售成功'); ");
		db.execSQL(buffer.toString());

		buffer.setLength(0);
	}

	/**
	 * 删除已成功上传的客户信息(send_yn = '销售信息录入成功！' ,'注册成功' ,'销售成功')
	 * @param db
	 */
	private static void deleteSentCustomers(SQLiteDatabase db) {
		// Matches customers by IMEI against SERIAL_NO, not by SALE_SEQ, so a customer whose IMEI
		// equals a successfully sent serial is removed.
		StringBuffer buffer = new StringBuffer("");

		buffer.setLength(0);
		buffer.append("DELETE FROM MA_MCS_CUST ");
		buffer.append("WHERE EXISTS ");
		buffer.append("( SELECT * FROM MA_APP_SERIAL ");
		buffer.append("  WHERE SERIAL_NO = MA_MCS_CUST.IMEI AND SEND_YN IN ('销售信息录入成功！' ,'注册成功' ,'销售成功') ); ");

		db.execSQL(buffer.toString());

		buffer.setLength(0);
	}

	/**
	 * 以美特OR专柜的行为，进行销售新增
	 * @param saleInputCancelInfo
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 */
	public final Message insertNewSale(SaleInputCancelInfo saleInputCancelInfo ) 
		throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		
		// Mutates the caller's object before posting: it sets the encrypted security code and the
		// Base64 image. The reply is parsed into a new object that becomes obj.
		Message message = new Message();
		if(sessionId.length()>0) {
			//加密销售防伪码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(this.userId);
			// The key material comes from userId. The encryption exceptions are not caught here
			// and propagate to the caller, before anything is sent.
			saleInputCancelInfo.setEncryptSaleSecurityCode(crypto.encrypt(saleInputCancelInfo.getSaleSecurityCode()));
			//读取图像文件内容传出
			new VisitQuery(this.context);
			// The image at the item's file path is read and embedded in the JSON, so large photos
			// enlarge the request body.
			saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
			Gson gson = new Gson();
			String jsonData = gson.toJson(saleInputCancelInfo);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertNewSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + subsidiaryId);
			postData.append("&saleInputCancelInfo=" +URLEncoder.encode(StringUtils.encodeValue(jsonData)));
			// Sent with m=insertNewSales. The reply is handled as in insertAllChannelSales:
			// isResult true gives 1000 with the parsed object, and false gives 9000 with the
			// joined messages.
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 以美特OR专柜的行为，进行销售新增
	 * @param saleInputCancelInfo
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 */
	public final Message insertNewChannelSale(SaleInputCancelInfo saleInputCancelInfo) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		
		// Same steps as insertNewSale, including the encryption and the image, but it selects the
		// server action insertNewSalesCh.
		Message message = new Message();
		if(sessionId.length()>0) {
			//加密销售防伪码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(userId);
			saleInputCancelInfo.setEncryptSaleSecurityCode(crypto.encrypt(saleInputCancelInfo.getSaleSecurityCode()));
			//读取图像文件内容传出
			new VisitQuery(this.context);
			saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
			Gson gson = new Gson();
			String jsonData = gson.toJson(saleInputCancelInfo);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertNewSalesCh");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + this.subsidiaryId);
			postData.append("&saleInputCancelInfo=" +URLEncoder.encode(StringUtils.encodeValue(jsonData)));
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 以美特身份OR专柜的行为，新增销售到Mobile Server
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message insertChannelSale(SaleInputCancelInfo saleInputCancelInfo) {
        // Posts one sale with its image but without encrypting any security code, using
        // m=insertChanlSales.
        Message message = new Message();
		if(sessionId.length()>0) {
			//读取图像文件内容传出
			new VisitQuery(this.context);
			saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
			Gson gson = new Gson();
			String jsonData = gson.toJson(saleInputCancelInfo);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertChanlSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + this.subsidiaryId);
			postData.append("&saleInputCancelInfo=" + URLEncoder.encode(StringUtils.encodeValue(jsonData)));
			// Logs the shop id of the outgoing sale.
			Log.d("SaleInputCancelInfo postData", saleInputCancelInfo.getShopId());
			
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * Uploads a list with one encrypted security password for the whole batch, using
	 * m=insertBaseAllWapSales at the promotermobile endpoint. The per-item codes are not encrypted
	 * here.
	 */
	public final Message insertAllSrSales(List<SaleInputCancelInfo> salesInfos,String securityPw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		Message message = new Message();
		if(sessionId.length()>0) {
			SaleInputCancelInfo info = new SaleInputCancelInfo();
			info.setSaleInputCancelResult(salesInfos);
			//加密销售安全码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(userId);
			// Only the wrapper carries the encrypted value. The crypto exceptions propagate to the
			// caller before any request is made.
			info.setEncryptSaleSecurityCode(crypto.encrypt(securityPw));

			Gson gson = new Gson();
			//格式化
			String jsonData = gson.toJson(info);

			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertBaseAllWapSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + subsidiaryId);
			postData.append("&saleInputCancelInfo=" + URLEncoder.encode(StringUtils.encodeValue(jsonData)));

			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					info = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(info.isResult()){
						message.what = 1000;
						message.obj =info;
					}else{
						for(MsgMap msg : info.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 美特身份上传全部
	 * @param salesInfos
	 * @param securityPw
	 * @return
	 */
	public final Message insertAllWapSales(List<SaleInputCancelInfo> salesInfos,String securityPw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// Posts to the supervisor endpoint with m=srSalesAllInsert, sending userId as srId and no
		// authNo.
		Message message = new Message();
		if(sessionId.length()>0) {
			SaleInputCancelInfo info = new SaleInputCancelInfo();
			info.setSaleInputCancelResult(salesInfos);
			//加密销售安全码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(userId);
			info.setEncryptSaleSecurityCode(crypto.encrypt(securityPw));

			Gson gson = new Gson();
			//格式化
			String jsonData = gson.toJson(info);

			StringBuffer postData = new StringBuffer("");
			postData.append("m=srSalesAllInsert");
			postData.append("&sessionId=" + sessionId);
			postData.append("&srId=" + userId);
			// This endpoint takes subsidiaryId in lower camel case, unlike the SubsidiaryId sent
			// to the promotermobile endpoint.
			postData.append("&subsidiaryId=" + subsidiaryId);
			postData.append("&saleInputCancelInfo=" + URLEncoder.encode(StringUtils.encodeValue(jsonData)));

			message = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					info = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(info.isResult()){
						message.what = 1000;
						message.obj =info;
					}else{
						for(MsgMap msg : info.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	public final Message insertAllChannelWapSales(List<SaleInputCancelInfo> salesInfos,String securityPw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// Same batch upload as insertAllSrSales, with one encrypted password, but it selects
		// m=insertBaseAllWapSalesCh.
		Message message = new Message();
		if(sessionId.length()>0) {
			SaleInputCancelInfo info = new SaleInputCancelInfo();
			info.setSaleInputCancelResult(salesInfos);
			//加密销售安全码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(userId);
			info.setEncryptSaleSecurityCode(crypto.encrypt(securityPw));

			Gson gson = new Gson();
			//格式化
			String jsonData = gson.toJson(info);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertBaseAllWapSalesCh");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&SubsidiaryId=" + subsidiaryId);
			postData.append("&saleInputCancelInfo=" + URLEncoder.encode(StringUtils.encodeValue(jsonData)));

			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					info = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(info.isResult()){
						message.what = 1000;
						message.obj =info;
					}else{
						for(MsgMap msg : info.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 向服务器取得销售安全码
	 * @return
	 */
	public final Message generateSecurityCode() {
		// Asks the server for a security code with only session identity fields; no sale data is
		// sent.
		Message message = new Message();
		if(sessionId.length()>0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=generateSecurityCode");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + this.userId);
			postData.append("&SubsidiaryId=" + this.subsidiaryId);

			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					// Unlike the other remote calls, the reply's result flag is not checked: any
					// parseable reply returns 1000 with the parsed object, and the caller must
					// inspect it.
					SaleInputCancelInfo info = new Gson().fromJson(resultTxt, SaleInputCancelInfo.class);
					message.what = 1000;
					message.obj =info;
				} catch (Exception e) {
					Log.e("generateSecurityKey error : ", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}
//----------------
//新增销售信息
//----------------
	/**
	 * 新增销售信息
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message insertSrSale(SaleInputCancelInfo saleInputCancelInfo) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// Posts a single sale to the supervisor endpoint with its image. The encrypted code
		// travels in its own saleSecuCd field.
		Message message = new Message();
		if(sessionId.length()>0) {
			//加密销售防伪码
			SaleSecurityCrypto crypto = new SaleSecurityCrypto(userId);
			// The encrypted code is kept in a local variable and not set on the object, so the
			// JSON carries only what the caller already put there.
			String encryptedCode = crypto.encrypt(saleInputCancelInfo.getSaleSecurityCode());
			//读取图像文件内容传出
			new VisitQuery(this.context);
			saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
			Gson gson = new Gson();
			String jsonData = gson.toJson(saleInputCancelInfo);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=srSalesInsert");
			postData.append("&sessionId=" + sessionId);
			postData.append("&srId=" + userId);
			postData.append("&subsidiaryId=" + subsidiaryId);
			// Only this value and the JSON are URL-encoded; the session fields are appended as
			// they are.
			postData.append("&saleSecuCd=" +URLEncoder.encode(encryptedCode));
			postData.append("&saleInputCancelInfo=" +URLEncoder.encode(StringUtils.encodeValue(jsonData)));
			
			message = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				// Logs the full reply text before it is parsed.
				Log.d("sales insert result txt", resultTxt);
				try {
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + 
									"\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

//----------------
//删除销售信息
//----------------

	/**
	 * 删除销售信息
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message deleteSrSale(SaleInputCancelInfo saleInputCancelInfo) {
		// Sends the key fields of the sale as separate form fields, with no JSON. A null getter
		// value becomes the text "null" through string concatenation.
		Message message = new Message();
		if(sessionId.length()>0) {
			StringBuffer postData = new StringBuffer("");
			postData.append("m=srSalesDelete");
			postData.append("&sessionId=" + sessionId);
			postData.append("&srId=" + userId);
			postData.append("&serialNo=" + saleInputCancelInfo.getSerialNo());
			postData.append("&shopId=" + saleInputCancelInfo.getShopId());
			postData.append("&inputType=" + saleInputCancelInfo.getInputType());
			postData.append("&productId=" + saleInputCancelInfo.getProductId());
			postData.append("&displayId=" + saleInputCancelInfo.getDisplayId());
			postData.append("&distributeChannelDivision=" + saleInputCancelInfo.getDistributeChannelDivision());
			
			// The reply is parsed and judged as in the other remote calls.
			message = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					Gson gson = new Gson();
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * Deletes a sale on the server with m=deleteWapSales. Only SEQ gets a default: a missing SEQ
	 * is sent as an empty saleSeq, while other null fields are sent as "null".
	 */
	public final Message deleteRemoteSale(SaleInputCancelInfo saleInputCancelInfo) {
		Message message = new Message();
		if(sessionId.length()>0) {
			StringBuffer postData = new StringBuffer("");

			postData.append("m=deleteWapSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&serialNo=" + saleInputCancelInfo.getSerialNo());
			postData.append("&productId=" + saleInputCancelInfo.getProductId());
			postData.append("&inputType=" + saleInputCancelInfo.getInputType());
			postData.append("&saleDate=" + saleInputCancelInfo.getSaleDate());
			postData.append("&price=" + saleInputCancelInfo.getPrice());
			postData.append("&saleSeq=" + StringUtils.defaultIfNull(saleInputCancelInfo.getSeq(), ""));
			postData.append("&userId=" + userId);
			
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					Gson gson = new Gson();
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 删除专柜销售信息
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message deleteChannelSale(SaleInputCancelInfo saleInputCancelInfo) {
		// Same fields and handling as deleteRemoteSale, but it selects m=deleteChanlSales.
		Message message = new Message();
		if(sessionId.length()>0) {
			StringBuffer postData = new StringBuffer("");

			postData.append("m=deleteChanlSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&serialNo=" + saleInputCancelInfo.getSerialNo());
			postData.append("&productId=" + saleInputCancelInfo.getProductId());
			postData.append("&inputType=" + saleInputCancelInfo.getInputType());
			postData.append("&saleDate=" + saleInputCancelInfo.getSaleDate());
			postData.append("&price=" + saleInputCancelInfo.getPrice());
			postData.append("&saleSeq=" + StringUtils.defaultIfNull(saleInputCancelInfo.getSeq(), ""));
			postData.append("&userId=" + userId);
			
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					Gson gson = new Gson();
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}	

	/**
	 * 销售退货
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message returnSale(SaleInputCancelInfo saleInputCancelInfo) {
		// Posts a return with quantity, price, input type and SEQ, which defaults to an empty
		// string. Neither serial nor product is sent.
		Message message = new Message();
		if(sessionId.length()>0) {
			StringBuffer postData = new StringBuffer("");

			postData.append("m=returnSales");
			postData.append("&sessionId=" + sessionId);
			postData.append("&authNo=" + authNo);
			postData.append("&userId=" + userId);
			postData.append("&saleQty=" + saleInputCancelInfo.getSaleQty());
			postData.append("&inputType=" + saleInputCancelInfo.getInputType());
			postData.append("&price=" + saleInputCancelInfo.getPrice());
			postData.append("&saleSeq=" + StringUtils.defaultIfNull(saleInputCancelInfo.getSeq(), ""));
			
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					Gson gson = new Gson();
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 上传销售照片
	 * @param saleInputCancelInfo
	 * @return
	 */
	public final Message insertSalePhoto(SaleInputCancelInfo saleInputCancelInfo) {
        // Sends the sale with its Base64 image, and only the session id alongside it; no authNo,
        // user or subsidiary fields are posted.
        Message message = new Message();
		if(sessionId.length()>0) {
			//读取图像文件内容传出
			new VisitQuery(this.context);
			saleInputCancelInfo.setFileData(VisitQuery.encodeImageToBase64(saleInputCancelInfo.getFilePath()));
			Gson gson = new Gson();
			String jsonData = gson.toJson(saleInputCancelInfo);
			StringBuffer postData = new StringBuffer("");
			postData.append("m=insertSalePhoto");
			postData.append("&sessionId=" + sessionId);
			postData.append("&saleInputCancelInfo=" + URLEncoder.encode(StringUtils.encodeValue(jsonData)));
			
			message = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", postData.toString());
			if (message.what == 1000) {
				String resultTxt = (String) message.obj;
				try {
					saleInputCancelInfo = gson.fromJson(resultTxt, SaleInputCancelInfo.class);
					String errorMsg = "";
					if(saleInputCancelInfo.isResult()){
						message.what = 1000;
						message.obj =saleInputCancelInfo;
					}else{
						for(MsgMap msg : saleInputCancelInfo.getMsg()){
							errorMsg += msg.getValue() + "\n";
						}
						message.what = 9000;
						message.obj =errorMsg;
					}
				} catch (Exception e) {
					Log.e("insert sales result parse", e.getMessage());
					message.what = 9000;
					message.obj ="结果不能解析";
				}
			}
		}else{
			message.what = 9040;
			message.obj ="登录超时,请重新登录!";
		}
		return message;
	}

	/**
	 * 载入当前用户的本地销售信息
	 * @param shopId
	 * @return
	 */
	public final List<SaleInputCancelInfo> loadSalesByUser(String shopId){
		// Reads the rows saved under the session user, without any customer join. The shop id
		// comes from the argument, not from the stored SHOP_CD.
		List<SaleInputCancelInfo> salesInfos = new ArrayList<SaleInputCancelInfo>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		int rowNo = 1;
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM MA_APP_SERIAL T1  WHERE "
										+ " T1.USER_ID = ? ",
										new String[] { String.valueOf(this.userId) });
			while (cursor.moveToNext()) {

				SaleInputCancelInfo saleInput = new SaleInputCancelInfo();
				// The authNo field of each result is filled from USER_ID, not from AUTH_NO.
				saleInput.setAuthNo(cursor.getString(cursor.getColumnIndex("USER_ID")));
				
				// An unsent row shows "等待上传". Because there is no customer join here, the
				// trailing-dot marker never appears.
				if("N".equals(cursor.getString(cursor.getColumnIndex("SEND_YN")))){
					saleInput.setReturnCode("等待上传");
				}else{
					saleInput.setReturnCode(cursor.getString(cursor.getColumnIndex("SEND_YN")));
				}
				saleInput.setSeq(cursor.getString(cursor.getColumnIndex("SEQ")));
				saleInput.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				// Concatenating with an empty string turns a null shopId into the text "null".
				saleInput.setShopId(shopId+"");
				saleInput.setUserId(this.userId);
				saleInput.setSerialNo(cursor.getString(cursor.getColumnIndex("SERIAL_NO")));
				saleInput.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
				saleInput.setSaleDate(cursor.getString(cursor.getColumnIndex("SALE_YMD")));
				saleInput.setDigitalCode(cursor.getString(cursor.getColumnIndex("DIGT_CD")));
				saleInput.setDisplayId(cursor.getString(cursor.getColumnIndex("DISP_CD")));
				saleInput.setSaleQty(cursor.getString(cursor.getColumnIndex("AMOUNT")));
				saleInput.setDistributeChannelDivision(cursor.getString(cursor.getColumnIndex("DIST_CHNL_DIV")));
				saleInput.setQrCd(cursor.getString(cursor.getColumnIndex("QR_CD")));
				saleInput.setSaleType(cursor.getString(cursor.getColumnIndex("SALE_TP")));
				saleInput.setSaleDetailType(cursor.getString(cursor.getColumnIndex("UNUL_SALE_TP")));
				saleInput.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
				new VisitQuery(this.context);
				// The image file of every row is read and Base64-encoded, as in
				// loadAllSalesWithFiles.
				saleInput.setFileData(VisitQuery.encodeImageToBase64(saleInput.getFilePath()));
				Log.d("customer.getCustomerId()%%%%%%%", "***" + saleInput.getFilePath());
				saleInput.setRowNo(rowNo + "");
				salesInfos.add(saleInput);
				rowNo++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return salesInfos;
	}

	/**
	 * 载入指定门店的销售信息
	 * @param shopId
	 * @return
	 */
	public final List<SaleInputCancelInfo> loadSalesByShop(String shopId){
		
		// Reads the sales saved for one shop, with customers and services, as in loadAllSales,
		// adding the promoter id and shop code. String.valueOf turns a null shopId into "null",
		// which matches only a stored "null".
		List<SaleInputCancelInfo> salesInfos = new ArrayList<SaleInputCancelInfo>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM MA_APP_SERIAL T1 LEFT OUTER JOIN MA_MCS_CUST T2 ON T1.SEQ = T2.SALE_SEQ "
										+ " WHERE "
										+ " T1.SHOP_CD = ?",
										new String[] { String.valueOf(shopId) });
			int rowNo = 1;
			while (cursor.moveToNext()) {
				SaleInputCancelInfo saleInputCancelInfo = new SaleInputCancelInfo();
				saleInputCancelInfo.setAuthNo(cursor.getString(cursor.getColumnIndex("AUTH_NO")));
				saleInputCancelInfo.setSeq(cursor.getString(cursor.getColumnIndex("SEQ")));
				saleInputCancelInfo.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				saleInputCancelInfo.setSerialNo(cursor.getString(cursor.getColumnIndex("SERIAL_NO")));
				saleInputCancelInfo.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
				saleInputCancelInfo.setSaleDate(cursor.getString(cursor.getColumnIndex("SALE_YMD")));
				saleInputCancelInfo.setDigitalCode(cursor.getString(cursor.getColumnIndex("DIGT_CD")));
				saleInputCancelInfo.setDisplayId(cursor.getString(cursor.getColumnIndex("DISP_CD")));
				saleInputCancelInfo.setSaleQty(cursor.getString(cursor.getColumnIndex("AMOUNT")));
				saleInputCancelInfo.setDistributeChannelDivision(cursor.getString(cursor.getColumnIndex("DIST_CHNL_DIV")));
				saleInputCancelInfo.setSaleType(cursor.getString(cursor.getColumnIndex("SALE_TP")));
				// PRMT_ID is written only by saveSalesWithSerialCheck, so rows saved by the other
				// methods come back with null or an empty value.
				saleInputCancelInfo.setPrmtId(cursor.getString(cursor.getColumnIndex("PRMT_ID")));
				saleInputCancelInfo.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_CD")));
				saleInputCancelInfo.setQrCd(cursor.getString(cursor.getColumnIndex("QR_CD")));
				saleInputCancelInfo.setSaleDetailType(cursor.getString(cursor.getColumnIndex("UNUL_SALE_TP")));
				saleInputCancelInfo.setRowNo(rowNo + "");

				//客户信息
				Customer customer = new Customer();
					
				// Same status rule as in loadAllSales: "等待上传" for unsent rows, with a trailing dot
				// when the joined customer has a non-empty sale division.
				String mcsCustSaleDiv = cursor.getString	(cursor.getColumnIndex("MCS_CUST_SALE_DIV"));// 有值时在等待上传状态后加"."标记
				
				if ("N".equals(cursor.getString(cursor.getColumnIndex("SEND_YN")))) {
						saleInputCancelInfo.setReturnCode("等待上传");
						if(!"".equals(mcsCustSaleDiv) && mcsCustSaleDiv != null){
							saleInputCancelInfo.setReturnCode(saleInputCancelInfo.getReturnCode() + ".");
						}
				} else {
							saleInputCancelInfo.setReturnCode(cursor.getString(cursor.getColumnIndex("SEND_YN")));
				}
				customer.setSaleId(cursor.getString(cursor.getColumnIndex("SALE_SEQ")));
				customer.setFirstName(cursor.getString(cursor.getColumnIndex("FRST_NM")));
				customer.setLastName(cursor.getString(cursor.getColumnIndex("LAST_NM")));
				customer.setIdentityType(cursor.getString(cursor.getColumnIndex("ID_TP")));
				customer.setIdentityNo(cursor.getString(cursor.getColumnIndex("ID_NO")));
				customer.setMobile(cursor.getString(cursor.getColumnIndex("MOBL_NO")));
				customer.setEmail(cursor.getString(cursor.getColumnIndex("EMAL_AD")));
				customer.setCrmProvinceId(cursor.getString(cursor.getColumnIndex("CRM_PROV_ID")));
				customer.setCrmCityId(cursor.getString(cursor.getColumnIndex("CRM_CITY_ID")));
				customer.setDistrictId(cursor.getString(cursor.getColumnIndex("CRM_DIST_ID")));
				customer.setPostCode(cursor.getString(cursor.getColumnIndex("CRM_POST_CD")));
				customer.setAddress(cursor.getString(cursor.getColumnIndex("ADDR_TXT")));
				customer.setGender(cursor.getString(cursor.getColumnIndex("GEND_CD")));
				customer.setBirthYMD(cursor.getString(cursor.getColumnIndex("BIRT_YMD")));
				customer.setMonthlyIncome(cursor.getString(cursor.getColumnIndex("MON_INCM_CD")));
				customer.setOccupationCode(cursor.getString(cursor.getColumnIndex("OCCU_CD")));
				customer.setMarriageYN(cursor.getString(cursor.getColumnIndex("MARI_YN")));
				customer.setMarriageYMD(cursor.getString(cursor.getColumnIndex("MARI_YMD")));
				customer.setEducationLevel(cursor.getString(cursor.getColumnIndex("EDU_LV")));
				customer.setPhoneNo1(cursor.getString(cursor.getColumnIndex("PHON_NO1")));
				customer.setCusomterInputType(cursor.getString(cursor.getColumnIndex("MCS_CUST_INP_TP")));
				customer.setCustomerAuthNo(cursor.getString(cursor.getColumnIndex("CUST_AUTH_NO")));
				customer.setSubsidiaryId(cursor.getString(cursor.getColumnIndex("SUBS_CD")));
				customer.setRegistUserId(cursor.getString(cursor.getColumnIndex("REGI_UID")));
				customer.setLastModifyUserId(cursor.getString(cursor.getColumnIndex("LAST_MOD_UID")));
				customer.setUserStatus(cursor.getString(cursor.getColumnIndex("CRM_CUST_USER_ST")));
				customer.setMemo(cursor.getString(cursor.getColumnIndex("MEMO_TXT")));
				customer.setShopId(cursor.getString(cursor.getColumnIndex("REGI_SHOP_CD")));
				//加入销售服务
				Cursor cursor1 = db.rawQuery("SELECT * FROM MA_CUST_SERV WHERE SALE_SEQ =  " + customer.getSaleId() ,new String[] { });
				
				CustomerService service = null;

				List<CustomerService> services = new ArrayList<CustomerService>();
				while(cursor1.moveToNext())	{
					service = new CustomerService();
					service.setSaleServiceType(cursor1.getString(cursor1.getColumnIndex("SALE_SERV_TP")));
					services.add(service);
				}
				cursor1.close();

				Log.d("saleInputCancelInfo.getReturnCode()", "");
				
				if( (service != null) ){
					customer.setCustomerServices(services);
				}
					// A customer is attached only if it carries a first or a last name, as in
					// loadAllSales.
					if (StringUtils.defaultIfNull(customer.getFirstName(), "").length() > 0 
						|| StringUtils.defaultIfNull(customer.getLastName(), "").length() > 0) {
						saleInputCancelInfo.setCustomer(customer);
					}
					
				salesInfos.add(saleInputCancelInfo);
				rowNo++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return salesInfos;
	}

//----------------
//Model 信息查询
//----------------
	/**
	 * Model 信息查询
	 * @param modelName
	 * @param productCd
	 * @return 模糊查询符合的模组清单
	 */
	public final List<CeModel> searchModels(String modelName,String productCd) {
		// Looks up model codes of one product whose code contains the given text, in ascending
		// order. On error it logs and returns what was read so far.
		List<CeModel> models = new ArrayList<CeModel>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String query = "SELECT " + 
					"\tT1.MODL_CD ";
			query += "FROM\tMA_APP_CE_MODEL T1 ";
			query += "WHERE\tT1.MODL_CD LIKE ? ";
			query += "AND T1.PROD_CD = ?";
			query += "ORDER BY T1.MODL_CD";
					
			// Both inputs are normalized and default to an empty string. For example, "A5" becomes
			// the pattern "%A5%", and an empty name gives "%%", which returns every model of the
			// product.
			Cursor cursor = db.rawQuery(query,
									   new String[] { "%" + StringUtils.defaultIfNull(StringUtils.normalize(modelName), "") + "%",
									   				  StringUtils.defaultIfNull(StringUtils.normalize(productCd), "")});
			
			while (cursor.moveToNext()) {
				CeModel model = new CeModel();
				
				model.setModelCd(cursor.getString(cursor.getColumnIndex("MODL_CD")));
				models.add(model);
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("listCities", e.getMessage() + "");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return models;
	}

//----------------
//用户权责商品类别清单
//----------------
	
	/**
	 * 用户权责商品类别清单
	 * @return
	 */
	public final List<MasterData> getUserProducts(){
		// Lists the session user's product categories in PROD_OD order, then appends a "VPS"
		// accessory entry when the list has a phone-type product but no VPS.
		List<MasterData> masterDatas = new ArrayList<MasterData>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			 
			// The join with MA_APP_PROD supplies only the sort order. The selected columns all
			// come from MA_APP_USER_PRODUCT.
			Cursor cur = db.rawQuery("SELECT T1.* "+
					"FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2  WHERE  T1.PROD_CD = T2.PROD_CD AND T1.USER_ID = ? ORDER BY T2.PROD_OD;" , 
					new String[] { userId });
			while (cur.moveToNext()) {
				MasterData data = new MasterData();
				// The generic MasterData fields carry product columns: codeId holds PROD_CD,
				// codeDivision DISP_CD, codeCHN PROD_AB and codeENG DIST_CHNL_DIV.
				data.setCodeId(cur.getString(cur.getColumnIndex("PROD_CD")));
				data.setCodeDivision(cur.getString(cur.getColumnIndex("DISP_CD")));
				data.setCodeCHN(cur.getString(cur.getColumnIndex("PROD_AB")));
				data.setCodeENG(cur.getString(cur.getColumnIndex("DIST_CHNL_DIV")));
				masterDatas.add(data);
			}
			cur.close();

			//含手机类商品而无VPS时，追加HHP ACC
			boolean isContainPS = false;
			boolean isContainPSAcc = false;
			for(MasterData m: masterDatas){
				// A substring test on the fixed list. For example, "LTE" is found at index 15 and
				// "CDMA" at 4, and any code that is a substring of the list, such as "TAB", also
				// counts. A null code throws, and the catch then returns the list without the
				// extra entry.
				if("GSM,CDMA,TABLET,LTE".indexOf(m.getCodeId()) != -1){
					isContainPS = true;
				}
				if(m.getCodeId().equals("VPS")){
					isContainPSAcc = true;
				}
			}
			// The added entry sets only codeId, codeDescription and codeCHN; its division and
			// channel fields stay unset. An existing VPS row blocks the addition, so the entry
			// never appears twice.
			if(isContainPS && !isContainPSAcc){
				MasterData data = new MasterData();
				data.setCodeId("VPS");
				data.setCodeDescription("HHP ACC");
				data.setCodeCHN("HHP ACC");
				masterDatas.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return masterDatas;
	}	

	
	/**
	 * 用户权责商品类别清单（含RCM_SEC_LIST中的CTV项）
	 * @return
	 */
	public final List<MasterData> getUserProductsWithCtv(){
		// Lists the user's products minus seven excluded codes, then adds CTV rows from
		// RCM_SEC_LIST, so CTV appears only when that list holds a SALES_INPUT entry for it, and
		// the other six excluded codes never appear.
		List<MasterData> masterDatas = new ArrayList<MasterData>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			
			String query = "SELECT T1.* ";
				query += 	"FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2  "
						+	"WHERE T1.PROD_CD = T2.PROD_CD AND  USER_ID = ? "
						+	"AND T1.PROD_CD NOT IN ('CTV','REF','WM','DVD','HTS','VC','AC') ORDER BY T2.PROD_OD ;";
			Cursor cursor = db.rawQuery(query,new String[] { this.userId });
			
			while (cursor.moveToNext()) {
				MasterData data = new MasterData();
				data.setCodeId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				data.setCodeCHN(cursor.getString(cursor.getColumnIndex("PROD_AB")));
				data.setCodeDivision(cursor.getString(cursor.getColumnIndex("DISP_CD")));
				data.setCodeENG(cursor.getString(cursor.getColumnIndex("DIST_CHNL_DIV")));
				masterDatas.add(data);
			}
			cursor.close();
			
			//追加RCM_SEC_LIST中SALES_INPUT的CTV项
				Cursor cursor1 = db.rawQuery("SELECT T1.* FROM RCM_SEC_LIST T1 WHERE  T1.CODE_DIV = 'SALES_INPUT' AND T1.CODE_CD='CTV';" , new String[] {  });
				while( cursor1.moveToNext() ) {
					MasterData data = new MasterData();
					data.setCodeId(cursor1.getString(cursor1.getColumnIndex("CODE_CD")));
					data.setCodeDivision(cursor1.getString(cursor1.getColumnIndex("CODE_CD")));
					data.setCodeCHN(cursor1.getString(cursor1.getColumnIndex("CODE_CD")));
					data.setCodeENG(cursor1.getString(cursor1.getColumnIndex("CODE_CD")));
					masterDatas.add(data);
				}
				cursor1.close();
			
			
			boolean isContainPS = false;
			boolean isContainPSAcc = false;
			for(MasterData m: masterDatas){
				// Same phone-type test and VPS addition as in getUserProducts, applied after the
				// CTV rows have been added.
				if("GSM,CDMA,TABLET,LTE".indexOf(m.getCodeId()) != -1){
					isContainPS = true;
				}
				if(m.getCodeId().equals("VPS")){
					isContainPSAcc = true;
				}
			}
			if(isContainPS && !isContainPSAcc){
				MasterData data = new MasterData();
				data.setCodeId("VPS");
				data.setCodeDescription("HHP ACC");
				data.setCodeCHN("HHP ACC");
				masterDatas.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return masterDatas;
	}
	

	
	/**
	 * SR用户权责商品类别清单
	 * @param shopId
	 * @return
	 */
	public final List<MasterData> getProductsBySr(String shopId){
		// Like getUserProducts, but restricted to one shop through SHOP_CD.
		List<MasterData> masterDatas = new ArrayList<MasterData>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String query = "SELECT T1.* "+
					"FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2 " +
					"WHERE T1.PROD_CD = T2.PROD_CD AND  USER_ID = ? AND SHOP_CD =? ORDER BY T2.PROD_OD ;" ;
				
				Log.d("listMasterDatasBySR", " - " + query);

				// Both values are bound, so a null shopId here makes rawQuery fail, and the catch
				// returns an empty list.
				Cursor cur = db.rawQuery(query, new String[] { this.userId, shopId });
				
				while (cur.moveToNext()) {
					MasterData data = new MasterData();
					data.setCodeId(cur.getString(cur.getColumnIndex("PROD_CD")));
					data.setCodeCHN(cur.getString(cur.getColumnIndex("PROD_AB")));
					data.setCodeDivision(cur.getString(cur.getColumnIndex("DISP_CD")));
					Log.d("---- sqllllllllllll -- ", " - " + data.getCodeDivision());
					data.setCodeENG(cur.getString(cur.getColumnIndex("DIST_CHNL_DIV")));
					masterDatas.add(data);
				}
				cur.close();
			
				boolean isContainPS = false;
				boolean isContainPSAcc = false;
				for(MasterData m: masterDatas){
					if("GSM,CDMA,TABLET,LTE".indexOf(m.getCodeId()) != -1){
						isContainPS = true;
					}
					if(m.getCodeId().equals("VPS")){
						isContainPSAcc = true;
					}
				}
				if(isContainPS && !isContainPSAcc){
					MasterData data = new MasterData();
					data.setCodeId("VPS");
					data.setCodeDescription("HHP ACC");
					data.setCodeCHN("HHP ACC");
					masterDatas.add(data);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return masterDatas;
	}
	
	/**
	 * 专柜门店的商品类别清单
	 * @param shopId
	 * @return
	 */
	public final List<MasterData> getProductsByChannelShop(String shopId){
		// Lists the distinct products of one shop from HI_CH_SHOP, in PROD_OD order, with the same
		// VPS addition. Only codeId and codeCHN are filled.
		List<MasterData> masterDatas = new ArrayList<MasterData>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// GROUP BY collapses the shop's repeated product rows, so each product code and name
			// pair appears once.
			String query = "SELECT T1.PROD_CD, T1.PROD_NM "+
				 " FROM HI_CH_SHOP T1, MA_APP_PROD T2 "+
				 " WHERE T1.PROD_CD = T2.PROD_CD AND T1.SHOP_ID = ? "+
				 " GROUP BY T1.PROD_CD, T1.PROD_NM ORDER BY T2.PROD_OD";

			Log.d("listMasterDatasByCH", " - " + query);

			Cursor cur = db.rawQuery(query, new String[] { 
					shopId 
					});
			while (cur.moveToNext()) {
				MasterData data = new MasterData();
				data.setCodeId(cur.getString(cur.getColumnIndex("PROD_CD")));
				data.setCodeCHN(cur.getString(cur.getColumnIndex("PROD_NM")));
				
				masterDatas.add(data);
			}
			cur.close();
			
		
			boolean isContainPS = false;
			boolean isContainPSAcc = false;
			for(MasterData m: masterDatas){
				if("GSM,CDMA,TABLET,LTE".indexOf(m.getCodeId()) != -1){
					isContainPS = true;
				}
				if(m.getCodeId().equals("VPS")){
					isContainPSAcc = true;
				}
			}
			if(isContainPS && !isContainPSAcc){
				MasterData data = new MasterData();
				data.setCodeId("VPS");
				data.setCodeDescription("HHP ACC");
				data.setCodeCHN("HHP ACC");
				masterDatas.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return masterDatas;
	}
	
	/**
	 * 专柜门店指定商品的代码清单
	 * @param shopId
	 * @param productCd
	 * @return
	 */
	public final List<MasterData> getChannelProductCodes(String shopId,String productCd){
		// Lists the distinct codes and names recorded for one shop and product in HI_CH_SHOP,
		// unsorted and with no VPS addition.
		List<MasterData> masterDatas = new ArrayList<MasterData>();
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String query = "SELECT T1.CODE_CD, T1.CODE_NM "+
					 			" FROM HI_CH_SHOP T1 "+
								 " WHERE T1.SHOP_ID = ? AND T1.PROD_CD = ? "+
								 " GROUP BY CODE_CD, CODE_NM ";

				Log.d("listMasterDatasByPrmtCH", " - " + query);

				Cursor cur = db.rawQuery(query, new String[] { 
						shopId ,
						productCd});
				while (cur.moveToNext()) {
					MasterData data = new MasterData();
					data.setCodeId(cur.getString(cur.getColumnIndex("CODE_CD")));
					data.setCodeCHN(cur.getString(cur.getColumnIndex("CODE_NM")));
					masterDatas.add(data);
				}
				cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return masterDatas;
	}
}
