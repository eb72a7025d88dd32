/*
 * Sends customer, region, OTP, book-sale and purchase queries to one CRM mobile endpoint, and
 * keeps offline customer entries in a local SQLite database. Each remote method builds a parameter
 * string that starts with an "m=" operation name and the session id. It calls the inherited
 * requestStringData and, only when that returns what 1000, parses the JSON body with Gson. A
 * result flagged as failed becomes what 9000 with its messages joined by newlines. saveCustomer
 * and saveCustomerLink send pool id "LOCAL" to saveCustomerLocally, and loadLocalSale reads such a
 * row back. Callers branch on msg.what: 1000 for success, 9000 for failure, and 9040 for a missing
 * session, which only some methods check.
 */
package com.nornevik.promotermobile.crm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;
import com.nornevik.promotermobile.crm.entity.CRMSendMessageResult;
import com.nornevik.promotermobile.crm.entity.CustBuyResult;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.crm.entity.CustomerResult;
import com.nornevik.promotermobile.crm.entity.CustomerSale;
import com.nornevik.promotermobile.crm.entity.CustomerService;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

/**
 * CRM客户相关
 */
public final class CrmCustomerApi extends HttpHelper
{
	/**
	 * Used only to open PromoterDbHelper in the two local-storage methods; the remote calls never
	 * touch it.
	 */
	private Context mContext;

	/**
	 * Read once in the constructor and never reassigned, so every call on this instance sends the
	 * same id even if the session store changes later.
	 */
	private String sessionId;
	
	public CrmCustomerApi(Context context)
	{
		this.mContext = context;
		
		// Captures the session id at construction, so an instance built before login carries
		// whatever id the store held at that moment.
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
	}
	
	/** 
     * 查询客户信息
     *  
     * @param  customer 查询条件
     * @return Message   消息机制
     */
	public Message listCustomers(Customer customer)
	{
		// Only the 9040 branch returns this object; the request path replaces it with the Message
		// that requestStringData returns.
		Message msg = new Message();
		
		// An empty session id short-circuits with 9040 and makes no network call; a null customer
		// argument would throw to the caller before any request.
		if(this.sessionId.length() <= 0)
		{
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		}else{
			String firstName = customer.getFirstName();
			String phone = customer.getMobile();
			String email = customer.getEmail();
			String identityNo = customer.getIdentityNo();
			
			// Values other than the first name are appended as they are, with no encoding. A null
			// field is sent as the text "null", and an empty field is sent as an empty parameter.
			String params = new StringBuffer()
				.append("m=listCustomers")
				.append("&sessionId=" +this.sessionId)
				.append("&mobile=" + phone) 
				.append("&firstName=" + Uri.encode(firstName))
				.append("&email=" + email) 
				.append("&identityNo=" + identityNo) 
			.toString();
			
			// Every remote method posts to this same URL, and the "m" parameter alone selects the
			// server operation.
			String url = "https://m.retail-crm.example/mobile.do";
			// Any code other than 1000 is returned unchanged, with whatever obj requestStringData
			// set, so transport failures reach the caller as-is.
			msg = super.requestStringData(url, params);
			if(msg.what == 1000)
			{
				Gson gson = new Gson();
				String jsonStr = (String)msg.obj;
				// The try also covers a null parse result and a null error list: Gson returns null
				// for an empty body, and calling isResult or iterating on null throws and lands in
				// the catch as 9000 "结果不能解析".
				try {
					CustomerResult result = gson.fromJson(jsonStr, CustomerResult.class);
					List<MsgMap> errors = null;
					String returnMsg = "";
					// Each error value gets a trailing newline, so the server messages "A" and "B"
					// become "A\nB\n".
					if(!result.isResult())
					{
						errors = result.getMsg();
						for(MsgMap error : errors)
						{
							returnMsg += error.getValue() + "\n";
						}
						
						//返回消息通知handler消息列表页面
						msg.what = 9000;
						msg.obj = returnMsg;
						
						return msg;
					}
	
					// On success obj is the whole CustomerResult object, not a list, so handlers
					// must cast it to that type.
					msg.what = 1000;
					msg.obj = result;
				}catch(Exception e){
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}
	
	/** 
     * 查询CRM地区
     *  
     * @param  customer 地区类型及上级地区
     * @return Message 
     */
	public Message listCrmRegions(CRMRegion customer)
	{
		Message msg = new Message();
		
		// Same session guard as listCustomers: an empty id gives 9040 with no request.
		if(this.sessionId.length() <= 0)
		{
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		}else{
			String regionType = customer.getRegionType();
			String parentRegionId = customer.getParentRegionId();
			
			// Both values are appended without encoding; a null region type or parent id is sent
			// as the text "null".
			String params = new StringBuffer()
				.append("m=listCRMRegions")
				.append("&sessionId=" +this.sessionId)
				.append("&regionType=" + regionType) 
				.append("&parentRegionId=" + parentRegionId)
			.toString();
			
			String url = "https://m.retail-crm.example/mobile.do";
			msg = super.requestStringData(url, params);
			if(msg.what == 1000)
			{
				Gson gson = new Gson();
				String jsonStr = (String)msg.obj;
				try {
					// On success obj holds the full CRMRegionResult; a server-side failure yields
					// 9000 with the joined messages.
					CRMRegionResult result = gson.fromJson(jsonStr , CRMRegionResult.class);
					List<MsgMap> errors = null;
					String returnMsg = "";
					if(!result.isResult())
					{
						errors = result.getMsg();
						for(MsgMap error : errors)
						{
							returnMsg += error.getValue() + "\n";
						}
						
						//返回消息通知handler消息列表页面
						msg.what = 9000;
						msg.obj = returnMsg;
						
						return msg;
					}
	
					msg.what = 1000;
					msg.obj = result;
				}catch(Exception e){
					// Logs the parse exception before the failure is reported as 9000.
					Log.e("cutsomer region result parse", e.getMessage());
					
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}	
	
	/** 
     * 保存客户信息
     *  
     * @param  Customer 用户信息对象
     * @return Message  消息机制
     */
	public Message saveCustomer(Customer customer, String poolId, String imei, String authNo)
	{
		// Unlike the list methods, this does not check for an empty session id; the id is sent as
		// it is.
		Message msg = new Message();

		// 客户脱机输入
		if("LOCAL".equalsIgnoreCase(poolId))
		{
			// pool id "LOCAL" in any case writes to SQLite instead of the server. The helper takes
			// authNo before imei, the reverse of this method's own parameter order.
			msg = saveCustomerLocally(customer, authNo, imei);
		}else{
			// One Gson instance serialises the request customer and later parses the response.
			Gson gson = new Gson();
			// The whole customer goes over as JSON and is URL-encoded, so characters such as & or
			// = inside it cannot split the parameter list; imei and authNo are appended raw.
			String customerStr = gson.toJson(customer, Customer.class);
			
			// authNo is sent under the name saleDivision, and the local path stores it as
			// MCS_CUST_SALE_DIV.
			String params = new StringBuffer()
				.append("m=saveCustomerBasic")
				.append("&sessionId=" +this.sessionId)
				.append("&imei=" + imei) 
				.append("&saleDivision=" + authNo)
				.append("&customer=" + Uri.encode(customerStr)) 
			.toString();
	
			String url = "https://m.retail-crm.example/mobile.do";
			msg = super.requestStringData(url, params);
			if(msg.what == 1000)
			{
				String jsonStr = (String)msg.obj;
				try {
					// On success obj is the parsed CustomerResult; failures follow the same 9000
					// rules as listCustomers.
					CustomerResult result = gson.fromJson(jsonStr, CustomerResult.class);
					List<MsgMap> errors = null;
					String returnMsg = "";
					if(!result.isResult())
					{
						errors = result.getMsg();
						for(MsgMap error : errors)
						{
							returnMsg += error.getValue() + "\n";
						}
						
						//返回消息通知handler消息列表页面
						msg.what = 9000;
						msg.obj = returnMsg;
						
						return msg;
					}
	
					msg.what = 1000;
					msg.obj = result;
				}catch(Exception e){
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}

	/** 
     * 保存客户信息 Link
     *  
     * @param  Customer 用户信息对象
     * @return Message  消息机制
     */
	public Message saveCustomerLink(Customer customer, String poolId, String imei, String authNo)
	{
		// Identical to saveCustomer except for the operation name saveCustomerBasicLink; the LOCAL
		// path produces the same local row for both methods.
		Message msg = new Message();
		
		// 客户脱机输入
		if("LOCAL".equalsIgnoreCase(poolId))
		{
			msg = saveCustomerLocally(customer, authNo, imei);
		}else{
			Gson gson = new Gson();
			String customerStr = gson.toJson(customer, Customer.class);
			
			// Only the "m" value differs from saveCustomer; the encoding rules are the same.
			String params = new StringBuffer()
				.append("m=saveCustomerBasicLink")
				.append("&sessionId=" +this.sessionId)
				.append("&imei=" + imei) 
				.append("&saleDivision=" + authNo)
				.append("&customer=" + Uri.encode(customerStr)) 
			.toString();
	
			String url = "https://m.retail-crm.example/mobile.do";
			msg = super.requestStringData(url, params);
			if(msg.what == 1000)
			{
				String jsonStr = (String)msg.obj;
				try {
					CustomerResult result = gson.fromJson(jsonStr, CustomerResult.class);
					List<MsgMap> errors = null;
					String returnMsg = "";
					if(!result.isResult())
					{
						errors = result.getMsg();
						for(MsgMap error : errors)
						{
							returnMsg += error.getValue() + "\n";
						}
						
						//返回消息通知handler消息列表页面
						msg.what = 9000;
						msg.obj = returnMsg;
						
						return msg;
					}
	
					msg.what = 1000;
					msg.obj = result;
				}catch(Exception e){
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}

	/** 
     * 校验手机OTP
     *  
     * @param  customer 客户信息
     * @param  otp      OTP
     * @return Message 
     */
	public Message checkMobileOtp(Customer customer, String otp)
	{
		// Overwritten by the request result; this method makes no session check.
		Message msg = new Message();
		Gson gson = new Gson();
		
		String firstName = customer.getFirstName();
		String phone = customer.getMobile();
		String identityNo = customer.getIdentityNo();
		
		// Only firstName is URL-encoded; phone, identityNo and otp are appended raw, and null
		// values are sent as "null".
		String params = new StringBuffer()
			.append("m=checkMobileOTP")
			.append("&sessionId=" +this.sessionId)
			.append("&phone=" + phone) 
			.append("&firstName=" + Uri.encode(firstName)) 
			.append("&identityNo=" + identityNo) 
			.append("&otp=" + otp)
		.toString();

		String url = "https://m.retail-crm.example/mobile.do";
		msg = super.requestStringData(url, params);
		if(msg.what == 1000)
		{
			String jsonStr = (String)msg.obj;
			try {
				CRMSendMessageResult result = gson.fromJson(jsonStr, CRMSendMessageResult.class);
				List<MsgMap> errors = null;
				String returnMsg = "";
				if(!result.isResult())
				{
					errors = result.getMsg();
					for(MsgMap error : errors)
					{
						returnMsg += error.getValue() + "\n";
					}
					
					//返回消息通知handler消息列表页面
					msg.what = 9000;
					msg.obj = returnMsg;
					
					return msg;
				}

				msg.what = 1000;
				// Success carries only the server's return message string, not the result object,
				// unlike sendCrmMessage.
				msg.obj = result.getReturnMessage();
			}catch(Exception e){
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		
		return msg;
	}
	
	/** 
     * 发送OTP短信
     *  
     * @param  String 客户手机
     * @return Message 
     */
	public Message sendCrmMessage(String phone)
	{
		Message msg = new Message();
		Gson gson = new Gson();
		
		// The phone number is appended unencoded; there is no session-id check before the request.
		String params = new StringBuffer()
			.append("m=regCRMSendMessage")
			.append("&sessionId=" +this.sessionId)
			.append("&phone=" + phone) 
		.toString();

		String url = "https://m.retail-crm.example/mobile.do";
		msg = super.requestStringData(url, params);
		if(msg.what == 1000)
		{
			String jsonStr = (String)msg.obj;
			try {
				CRMSendMessageResult result = gson.fromJson(jsonStr, CRMSendMessageResult.class);
				List<MsgMap> errors = null;
				String returnMsg = "";
				if(!result.isResult())
				{
					errors = result.getMsg();
					for(MsgMap error : errors)
					{
						returnMsg += error.getValue() + "\n";
					}
					
					//返回消息通知handler消息列表页面
					msg.what = 9000;
					msg.obj = returnMsg;
					
					return msg;
				}

				msg.what = 1000;
				// Success carries the whole CRMSendMessageResult, so callers read fields from it
				// rather than from a plain string.
				msg.obj = result;
			}catch(Exception e){
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		
		return msg;
	}
	
	/** 
     * 本地保存客户信息
     *  
     * @param  Customer 用户信息对象
     * @return Message  消息机制
     */
	private Message saveCustomerLocally(Customer customer, String authNo, String imei)
	{
		Message msg = new Message();
		// Creates a new helper on each call; the handle is closed in the finally block.
		PromoterDbHelper dbHelper = new PromoterDbHelper(mContext);
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			
			// Every statement below joins one transaction. If any of them throws,
			// setTransactionSuccessful is skipped and endTransaction in the finally block rolls
			// all of them back.
			db.beginTransaction();

			StringBuffer query = new StringBuffer("");
			query.append("SELECT IMEI, MCS_CUST_SALE_DIV, MCS_CUST_ID ");
			query.append("FROM MA_MCS_CUST ");
			query.append("WHERE SALE_SEQ=? ");
			// The sale id is the row key. A null sale id is rejected when bound, so the catch
			// returns 9000 and nothing is written.
			Cursor cursor = db.rawQuery(query.toString(), new String[]{ customer.getSaleId() });
			// True when at least one row has this SALE_SEQ, which selects an update instead of an
			// insert.
			boolean isExist = cursor.moveToNext();
			cursor.close();
			
			// Clears the buffer so the same StringBuffer can hold the next statement.
			query.setLength(0);
			if(isExist){
				// In the update, parameter 1 is REGI_SHOP_CD, 30 is IMEI and 31 is the WHERE key.
				// The insert orders its columns differently, so the bind indexes of the two
				// branches do not line up.
				query.append("UPDATE MA_MCS_CUST ");
				query.append(" SET  ");
				query.append(" REGI_SHOP_CD=?, MCS_CUST_SALE_DIV=?, MCS_CUST_ID=?, FRST_NM=?, LAST_NM=?, ID_TP=?, ID_NO=?, MOBL_NO=? ");
				query.append(" ,EMAL_AD=?, CRM_PROV_ID=?, CRM_CITY_ID=?, CRM_DIST_ID=?, CRM_POST_CD=?, ADDR_TXT=?, GEND_CD=?, BIRT_YMD=? ");
				query.append("\t,MON_INCM_CD=?, OCCU_CD=?, MARI_YN=?, MARI_YMD=?, EDU_LV=?, PHON_NO1=?, MCS_CUST_INP_TP=?, CUST_AUTH_NO=? ");
				query.append("\t,SUBS_CD=?, REGI_UID=?, LAST_MOD_UID=?, CRM_CUST_USER_ST=?, MEMO_TXT=?,  IMEI=?");
				query.append("WHERE SALE_SEQ=? ");
				SQLiteStatement statement = db.compileStatement(query.toString());

				statement.bindString(1, StringUtils.defaultIfNull(customer.getShopId(), ""));
				// authNo is bound without a null default; a null value makes bindString throw, and
				// the save fails with 9000.
				statement.bindString(2, authNo);
				statement.bindString(3, StringUtils.defaultIfNull(customer.getCustomerId(), ""));
				statement.bindString(4, StringUtils.defaultIfNull(customer.getFirstName(), ""));
				statement.bindString(5, StringUtils.defaultIfNull(customer.getLastName(), ""));
				statement.bindString(6, StringUtils.defaultIfNull(customer.getIdentityType(), ""));
				statement.bindString(7, StringUtils.defaultIfNull(customer.getIdentityNo(), ""));
				statement.bindString(8, StringUtils.defaultIfNull(customer.getMobile(), ""));
				
				statement.bindString(9, StringUtils.defaultIfNull(customer.getEmail(), ""));
				statement.bindString(10, StringUtils.defaultIfNull(customer.getCrmProvinceId(), ""));
				statement.bindString(11, StringUtils.defaultIfNull(customer.getCrmCityId(), ""));
				statement.bindString(12, StringUtils.defaultIfNull(customer.getDistrictId(), ""));
				statement.bindString(13, StringUtils.defaultIfNull(customer.getPostCode(), ""));
				statement.bindString(14, StringUtils.defaultIfNull(customer.getAddress(), ""));
				statement.bindString(15, StringUtils.defaultIfNull(customer.getGender(), ""));
				statement.bindString(16, StringUtils.defaultIfNull(customer.getBirthYMD(), ""));
				
				statement.bindString(17, StringUtils.defaultIfNull(customer.getMonthlyIncome(), ""));
				statement.bindString(18, StringUtils.defaultIfNull(customer.getOccupationCode(), ""));
				statement.bindString(19, StringUtils.defaultIfNull(customer.getMarriageYN(), ""));
				statement.bindString(20, StringUtils.defaultIfNull(customer.getMarriageYMD(), ""));
				statement.bindString(21, StringUtils.defaultIfNull(customer.getEducationLevel(), ""));
				statement.bindString(22, StringUtils.defaultIfNull(customer.getPhoneNo1(), ""));
				statement.bindString(23, StringUtils.defaultIfNull(customer.getCusomterInputType(), ""));
				statement.bindString(24, StringUtils.defaultIfNull(customer.getCustomerAuthNo(), ""));

				statement.bindString(25, StringUtils.defaultIfNull(customer.getSubsidiaryId(), ""));
				statement.bindString(26, StringUtils.defaultIfNull(customer.getRegistUserId(), ""));
				statement.bindString(27, StringUtils.defaultIfNull(customer.getLastModifyUserId(), ""));
				statement.bindString(28, StringUtils.defaultIfNull(customer.getUserStatus(), ""));
				statement.bindString(29, StringUtils.defaultIfNull(customer.getMemo(), ""));
				// imei also has no null default; a null value fails the whole save the same way.
				statement.bindString(30, imei);

				// The WHERE key is bound raw; it is known to be non-null here because the lookup
				// query already bound it.
				statement.bindString(31, customer.getSaleId());
				
				// The update rewrites every column from the customer object. A null field becomes
				// an empty string, so fields left unset are cleared, not kept.
				statement.execute();
				statement.clearBindings();
				statement.close();
				
			}else{
				// The insert lists IMEI first and REGI_SHOP_CD and SALE_SEQ last, giving 31
				// placeholders in groups of 8, 8, 8 and 7.
				query.append("INSERT INTO MA_MCS_CUST(");
				query.append("\tIMEI, MCS_CUST_SALE_DIV, MCS_CUST_ID, FRST_NM, LAST_NM, ID_TP, ID_NO, MOBL_NO");
				query.append("\t,EMAL_AD, CRM_PROV_ID, CRM_CITY_ID, CRM_DIST_ID, CRM_POST_CD, ADDR_TXT, GEND_CD, BIRT_YMD");
				query.append("\t,MON_INCM_CD, OCCU_CD, MARI_YN, MARI_YMD, EDU_LV, PHON_NO1, MCS_CUST_INP_TP, CUST_AUTH_NO");
				query.append("\t,SUBS_CD, REGI_UID, LAST_MOD_UID, CRM_CUST_USER_ST, MEMO_TXT, REGI_SHOP_CD, SALE_SEQ");
				query.append(") VALUES(  ");
				query.append(" ?, ?, ?, ?, ?, ?, ?, ? ");
				query.append(" , ?, ?, ?, ?, ?, ?, ?, ? ");
				query.append(" , ?, ?, ?, ?, ?, ?, ?, ? ");
				query.append(" , ?, ?, ?, ?, ?, ?, ? ");
				query.append(");");
				
				SQLiteStatement statement = db.compileStatement(query.toString());
				// Binds follow the insert column order: IMEI is 1, sale division is 2, shop id is
				// 30 and sale id is 31.
				statement.bindString(1, imei);
				statement.bindString(2, authNo);
				statement.bindString(3, StringUtils.defaultIfNull(customer.getCustomerId(), ""));
				statement.bindString(4, StringUtils.defaultIfNull(customer.getFirstName(), ""));
				statement.bindString(5, StringUtils.defaultIfNull(customer.getLastName(), ""));
				statement.bindString(6, StringUtils.defaultIfNull(customer.getIdentityType(), ""));
				statement.bindString(7, StringUtils.defaultIfNull(customer.getIdentityNo(), ""));
				statement.bindString(8, StringUtils.defaultIfNull(customer.getMobile(), ""));
				
				statement.bindString(9, StringUtils.defaultIfNull(customer.getEmail(), ""));
				statement.bindString(10, StringUtils.defaultIfNull(customer.getCrmProvinceId(), ""));
				statement.bindString(11, StringUtils.defaultIfNull(customer.getCrmCityId(), ""));
				statement.bindString(12, StringUtils.defaultIfNull(customer.getDistrictId(), ""));
				statement.bindString(13, StringUtils.defaultIfNull(customer.getPostCode(), ""));
				statement.bindString(14, StringUtils.defaultIfNull(customer.getAddress(), ""));
				statement.bindString(15, StringUtils.defaultIfNull(customer.getGender(), ""));
				statement.bindString(16, StringUtils.defaultIfNull(customer.getBirthYMD(), ""));
				
				statement.bindString(17, StringUtils.defaultIfNull(customer.getMonthlyIncome(), ""));
				statement.bindString(18, StringUtils.defaultIfNull(customer.getOccupationCode(), ""));
				statement.bindString(19, StringUtils.defaultIfNull(customer.getMarriageYN(), ""));
				statement.bindString(20, StringUtils.defaultIfNull(customer.getMarriageYMD(), ""));
				statement.bindString(21, StringUtils.defaultIfNull(customer.getEducationLevel(), ""));
				statement.bindString(22, StringUtils.defaultIfNull(customer.getPhoneNo1(), ""));
				statement.bindString(23, StringUtils.defaultIfNull(customer.getCusomterInputType(), ""));
				statement.bindString(24, StringUtils.defaultIfNull(customer.getCustomerAuthNo(), ""));

				statement.bindString(25, StringUtils.defaultIfNull(customer.getSubsidiaryId(), ""));
				statement.bindString(26, StringUtils.defaultIfNull(customer.getRegistUserId(), ""));
				statement.bindString(27, StringUtils.defaultIfNull(customer.getLastModifyUserId(), ""));
				statement.bindString(28, StringUtils.defaultIfNull(customer.getUserStatus(), ""));
				statement.bindString(29, StringUtils.defaultIfNull(customer.getMemo(), ""));
				statement.bindString(30, StringUtils.defaultIfNull(customer.getShopId(), ""));
				statement.bindString(31, StringUtils.defaultIfNull(customer.getSaleId(), ""));
				
				statement.execute();
				statement.clearBindings();
				statement.close();
				
				// Service rows are written only when the customer row is new; an update leaves
				// MA_CUST_SERV as it is.
				List<CustomerService> customerServices = customer.getCustomerServices();
				query.setLength(0);
				query.append("INSERT INTO MA_CUST_SERV(SALE_SEQ,SALE_SERV_TP,REGI_ID)");
				query.append(" VALUES(? ,? ,?); ");
				
				// A null service list skips this step. An empty list inserts nothing, and
				// duplicate entries are each inserted.
				if(customerServices != null){
					for(CustomerService customerService : customerServices){
						// A statement is compiled and closed for every service. Each row takes its
						// sale id from the service itself and its registering user from the
						// customer.
						statement = db.compileStatement(query.toString());
						statement.bindString(1, StringUtils.defaultIfNull(customerService.getSaleId(), ""));
						statement.bindString(2, StringUtils.defaultIfNull(customerService.getSaleServiceType(), ""));
						statement.bindString(3, StringUtils.defaultIfNull(customer.getRegistUserId(), ""));
						statement.execute();
						statement.clearBindings();
						statement.close();
					}
				}
			}
			
			query.setLength(0);
			// Reached only if every statement succeeded; this marks the transaction to commit when
			// endTransaction runs.
			db.setTransactionSuccessful();
			msg.what = 1000;
			msg.obj = "本地保存成功";
		} catch (Exception e) {
			// Any failure, including a null bind or an SQL error, yields 9000 "本地保存失败" after the
			// rollback.
			msg.what = 9000;
			msg.obj = "本地保存失败";
		} finally {
			// db stays null if opening the database failed, so there is then no transaction to end
			// and no handle to close.
			if(db != null){
				db.endTransaction();
				db.close();
			}
		}
		return msg;
	}
	
	/** 
     * 跟据customerId查询客户信息
     *  
     * @param  String customerId
     * @return Message 消息机制
     */
	public Message getCustomer(String customerId)
	{
		Message msg = new Message();

		// customerId is appended raw, and no session check is made first.
		String params = new StringBuffer()
			.append("m=getCustomer")
			.append("&sessionId=" + this.sessionId)
			.append("&customerId=" + customerId) 
		.toString();

		String url = "https://m.retail-crm.example/mobile.do";
		msg = super.requestStringData(url, params);
		if(msg.what == 1000)
		{
			Gson gson = new Gson();
			String jsonStr = (String)msg.obj;
			try {
				CustomerResult result = gson.fromJson(jsonStr, CustomerResult.class);
				List<MsgMap> errors = null;
				String returnMsg = "";
				if(!result.isResult())
				{
					errors = result.getMsg();
					for(MsgMap error : errors)
					{
						returnMsg += error.getValue() + "\n";
					}
					
					//返回消息通知handler消息列表页面
					msg.what = 9000;
					msg.obj = returnMsg;
					
					return msg;
				}

				msg.what = 1000;
				// Success carries only the Customer inside the result, not the result wrapper; it
				// is null if the response has no customer.
				msg.obj = result.getCustomer();
			}catch(Exception e){
				// Logs the parse failure before reporting 9000.
				Log.e("cutsomer save result parse", e.getMessage());
				
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		
		return msg;
	}
	
	/** 
     * 读取脱机保存的客户
     *  
     * @param  String saleSeq 
     * @return Message 客户
     */
	public Message loadLocalSale(String saleSeq)
	{
		Message msg = new Message();
		
		PromoterDbHelper dbHelper = new PromoterDbHelper(mContext);
		SQLiteDatabase db = null;
		
		try {
			// Only reads are made here, so no transaction is opened.
			db = dbHelper.getReadableDatabase();
			
			// Selects the columns that saveCustomerLocally writes; services in MA_CUST_SERV are
			// not read back.
			String QUERY = "SELECT SALE_SEQ, IMEI, MCS_CUST_SALE_DIV, MCS_CUST_ID, FRST_NM, LAST_NM, ID_TP, ID_NO, MOBL_NO  ";
			QUERY += ", EMAL_AD, CRM_PROV_ID, CRM_CITY_ID, CRM_DIST_ID, CRM_POST_CD, ADDR_TXT, GEND_CD, BIRT_YMD ";
			QUERY += ", MON_INCM_CD, OCCU_CD, MARI_YN, MARI_YMD, EDU_LV, PHON_NO1, MCS_CUST_INP_TP, CUST_AUTH_NO ";
			QUERY += ", SUBS_CD, REGI_UID, LAST_MOD_UID, CRM_CUST_USER_ST, MEMO_TXT, REGI_SHOP_CD ";
			QUERY += "FROM MA_MCS_CUST ";
			QUERY += "WHERE SALE_SEQ=? ";
			
			// A null saleSeq is rejected when bound, and the method returns 9000 "本地查询失败".
			Cursor cursor = db.rawQuery(QUERY, new String[]{ saleSeq });
			
			CustomerSale customerSale = null;
			// Only the first matching row is read.
			if(cursor.moveToNext()){
				customerSale = new CustomerSale();
				customerSale.setSaleId(cursor.getString(cursor.getColumnIndex("SALE_SEQ")));
				customerSale.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
				customerSale.setSaleDivision(cursor.getString(cursor.getColumnIndex("MCS_CUST_SALE_DIV")));
				customerSale.setCustomerId(cursor.getString(cursor.getColumnIndex("MCS_CUST_ID")));

				Customer customer = new Customer();
				// The sale id and customer id are copied into both the CustomerSale and its nested
				// Customer.
				customer.setSaleId(cursor.getString(cursor.getColumnIndex("SALE_SEQ")));
				customer.setCustomerId(cursor.getString(cursor.getColumnIndex("MCS_CUST_ID")));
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

				customerSale.setCustomer(customer);
			}
			// The cursor is closed before the result is set, whether or not a row matched.
			cursor.close();

			msg.what = 1000;
			// A missing row still returns 1000, with a null obj, so callers must treat null as
			// "not found".
			msg.obj = customerSale;
		} catch (Exception e) {
			Log.e("insertCustomer", e.getMessage());
			msg.what = 9000;
			msg.obj = "本地查询失败";
		} finally {
			// Closes the handle on both the success path and the failure path.
			if(db != null) db.close();
		}
		return msg;
	}

	/** 
     * 保存Book Sale
     *  
     * @param  bookSale 
     * @return Message 
     */
	public Message saveBookSale(CRMBookSale bookSale)
	{
		//消息通知Handler
		Message msg = new Message();
		
		//将对象转换成Json字符串
		Gson gson = new Gson();
		// Unlike the customer JSON in saveCustomer, this JSON is appended below without
		// Uri.encode.
		String jsonStr = gson.toJson(bookSale, CRMBookSale.class);
		
		String params = new StringBuffer()
			.append("m=saveBookSale")
			.append("&sessionId=" + this.sessionId)
			.append("&crmBookSale=" + jsonStr) 
			.toString();
		
		String url = "https://m.retail-crm.example/mobile.do";
		// There is no session check. Codes other than 1000 pass through unchanged.
		msg = super.requestStringData(url, params);
		if(msg.what == 1000)
		{
			jsonStr = (String)msg.obj;
			try {
				// Only the result flag and error messages are inspected; on success obj is the
				// whole parsed object.
				CRMRegionResult result = gson.fromJson(jsonStr, CRMRegionResult.class);
				List<MsgMap> errors = null;
				String returnMsg = "";
				if(!result.isResult())
				{
					errors = result.getMsg();
					for(MsgMap error : errors)
					{
						returnMsg += error.getValue() + "\n";
					}
					
					//返回消息通知handler消息列表页面
					msg.what = 9000;
					msg.obj = returnMsg;
					
					return msg;
				}
				msg.what = 1000;
				msg.obj = result;
			}catch(Exception e){
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		return msg;
	}

	/** 
     * 查询Book Sale
     *  
     * @param  bookSale 查询条件
     * @return Message 
     */
	public Message listBookSales(CRMBookSale bookSale)
	{
		//消息通知Handler
		Message msg = new Message();

		Gson gson = new Gson();
		// The query criteria go over as raw JSON, the same way saveBookSale sends them.
		String jsonStr = gson.toJson(bookSale, CRMBookSale.class);

		String params = new StringBuffer()
			.append("m=listBookSale")
			.append("&sessionId=" + this.sessionId)
			.append("&crmBookSale=" + jsonStr) 
			.toString();

		String url = "https://m.retail-crm.example/mobile.do";
		// Same request and result handling as saveBookSale, but with operation listBookSale.
		msg = super.requestStringData(url, params);
		if(msg.what == 1000)
		{
			jsonStr = (String)msg.obj;
			try {
				CRMRegionResult result = gson.fromJson(jsonStr, CRMRegionResult.class);
				List<MsgMap> errors = null;
				String returnMsg = "";
				if(!result.isResult())
				{
					errors = result.getMsg();
					for(MsgMap error : errors)
					{
						returnMsg += error.getValue() + "\n";
					}
					
					//返回消息通知handler消息列表页面
					msg.what = 9000;
					msg.obj = returnMsg;
					
					return msg;
				}
				msg.what = 1000;
				// On success obj is the whole parsed result object.
				msg.obj = result;
			}catch(Exception e){
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		return msg;
	}

	/** 
     * 查询CUST BUY
     *  
     * @param  fromDate 开始日期
     * @param  toDate   结束日期
     * @param  pageNo   页码
     * @param  rows     每页行数
     * @return Message 
     */
	public Message listCustBuys(String fromDate, String toDate, int pageNo, int rows)
	{
		Message msg = new Message();
		
		// Same session guard as listCustomers.
		if(this.sessionId.length() <= 0)
		{
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		}else{
			// fromDate and toDate must be non-null: replace runs outside any try, so a null value
			// throws to the caller.
			String params = new StringBuffer()
				.append("m=listCustBuys")
				.append("&sessionId=" +this.sessionId)
				.append("&fromDate=" + fromDate.replace("-", "")) 
				.append("&toDate=" + toDate.replace("-", "")) 
				.append("&pageNo=" + pageNo)
				.append("&rows=" + rows)
			.toString();
			
			String url = "https://m.retail-crm.example/mobile.do";
			msg = super.requestStringData(url, params);
			if(msg.what == 1000)
			{
				Gson gson = new Gson();
				String jsonStr = (String)msg.obj;
				try {
					// On success obj is the whole CustBuyResult; failures follow the same 9000
					// rules as the other methods.
					CustBuyResult result = gson.fromJson(jsonStr, CustBuyResult.class);
					List<MsgMap> errors = null;
					String returnMsg = "";
					if(!result.isResult())
					{
						errors = result.getMsg();
						for(MsgMap error : errors)
						{
							returnMsg += error.getValue() + "\n";
						}
						
						//返回消息通知handler消息列表页面
						msg.what = 9000;
						msg.obj = returnMsg;
						
						return msg;
					}
	
					msg.what = 1000;
					msg.obj = result;
				}catch(Exception e){
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		
		return msg;
	}
	
}
