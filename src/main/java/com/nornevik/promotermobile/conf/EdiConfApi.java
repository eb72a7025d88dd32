/*
 * Sends the confirmation and approval requests to the server and reads shop and product lists from
 * the local database. Each Message-returning method first checks the cached session id, then
 * builds a form-style query string, sends it through the inherited requestStringData and turns the
 * JSON reply into an Android Message. In that Message, what is 1000 with the parsed EdiConfResult
 * (lists) or a fixed success text (updates), 9000 with joined server messages or a cannot-parse
 * text, or 9040 with a re-login text when no session id is cached; any other code from
 * requestStringData passes through unchanged. User values are read once in the constructor, so
 * ListTask and SaveTask build a fresh instance for every request.
 */
package com.nornevik.promotermobile.conf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.conf.entity.EdiConfResult;
import com.nornevik.promotermobile.conf.entity.EdiConfSave;
import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** * 确认申请 接口类  */
public final class EdiConfApi extends HttpHelper {
	/**
	 * Used only to open PromoterDbHelper in listShops and listShopProds.
	 */
	private Context context;
    /**
     * These four values are a snapshot taken at construction; each field is assigned only in the
     * constructor, so an instance keeps the ids it was built with.
     */
    private String sessionId;
    private String sysType;
    private String subsidiaryId;
    private String userId;

    /**
     * Calls UserSessionStore.getInstance(context).getUserInfo() once for each field and stores
     * each getter's result as returned.
     */
    public EdiConfApi(Context context) {
    	this.context = context;
        this.sessionId = UserSessionStore.getInstance(context)
			.getUserInfo().getSessionId();
        this.sysType = UserSessionStore.getInstance(context)
			.getUserInfo().getSysType();
        this.subsidiaryId = UserSessionStore.getInstance(context)
		    .getUserInfo().getSubsidiaryId();
        this.userId = UserSessionStore.getInstance(context)
		    .getUserInfo().getUserId();
    }

	/**
	 * Fetches the promotion confirmation list with server method getEdiConfPrmtList. fromDate,
	 * toDate, saleYmdFlag and dtlChkFlag are always appended as given; item is added only when
	 * non-null and non-empty.
	 */
	public Message listEdiConfPrmt(EdiConfSearchForm ediConfSearchForm) {
		Message message = new Message();
		
		// 检查sessionId
        if(this.sessionId.length() <= 0) {
        	message.what = 9040;
        	message.obj = "登录超时,请重新登录!";
    	}
        else {
        	StringBuffer sb = new StringBuffer("");
            // Fixed parameters are appended as given; the free-text filters are URL-encoded.
            sb.append("m=getEdiConfPrmtList");
            sb.append("&sessionId=" + this.sessionId);
            
            sb.append("&sysType=" + this.sysType);
            
            //必要检索条件
            sb.append("&fromDate=" + ediConfSearchForm.getFromDate());
            sb.append("&toDate=" + ediConfSearchForm.getToDate());
            sb.append("&saleYmdFlag=" + ediConfSearchForm.getSaleYmdFlag());
            sb.append("&dtlChkFlag=" + ediConfSearchForm.getDtlChkFlag());
            //选作检索条件
            if (ediConfSearchForm.getItem() != null && ediConfSearchForm.getItem().length() > 0)
            	sb.append("&item=" + URLEncoder.encode(ediConfSearchForm.getItem()));
            
            // The Message from requestStringData becomes the result; only what == 1000 carries a
            // JSON string in obj, and every other code is returned to the caller unchanged.
            message = super.requestStringData("https://m.backend.example/service", sb.toString());
            
            if(message.what == 1000) {
            	String jsonRet = (String)message.obj;
            	Gson gson = new Gson();
            	try
            	{
            		// A false result flag turns the server's messages into the error text.
            		EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
            		String msg="";
                	if(!ediConfResult.isResult()) {                		
                		// Each MsgMap value is followed by a newline, so messages A and B give A,
                		// newline, B, newline.
                		for(MsgMap rslt: ediConfResult.getMsg()) {
                			msg += rslt.getValue() + "\n";
                		}                		                		
                		message.what = 9000;
            			message.obj=msg;
            			Log.e("listEdiConfPrmt result RESULT_ERROR", "RESULT_ERROR");
                	}
                	else
                	{
                		Log.e("listEdiConfPrmt result RESULT_SUCCESS", "RESULT_SUCCESS");
                		
                		// On success obj holds the whole EdiConfResult, which ListTask-style
                		// callers cast back.
                		message.what = 1000;
                		message.obj = ediConfResult;
                	}
            	}
            	catch (JsonSyntaxException e) {
            		Log.e("listEdiConfPrmt result parse", e.getMessage());
            		message.what = 9000;
        			message.obj="结果不能解析";
				}
                catch (Exception e) {
                	Log.e("listEdiConfPrmt result Exception", ""+e.getMessage());
                    message.what = 9000;
        			message.obj="结果不能解析";
				}
            }
        	
        }
        return message;
	}
	
	/**
	 * Saves edited confirmation rows with server method ediConfPrmtUpdate, sending the user id,
	 * the search range and flags, and the whole EdiConfSave as one JSON parameter.
	 */
	public Message updateEdiConfPrmt(EdiConfSave list, String saleYmdFlag, 
			String dtlChkFlag, String fromDate, String toDate) {
		
		Message message = new Message();
		
		// 检查sessionId
        if(this.sessionId.length() <= 0) {
        	message.what = 9040;
        	message.obj = "登录超时,请重新登录!";
    	}
        else {
        	Gson gson = new Gson();
        	// The complete EdiConfSave is serialized with Gson before being placed in the query
        	// string.
        	String saveStr = gson.toJson(list);

        	StringBuffer sb = new StringBuffer("");
	        sb.append("m=ediConfPrmtUpdate");
	        sb.append("&sessionId=" + this.sessionId);
	        sb.append("&userId=" + this.userId);
            sb.append("&fromDate=" + fromDate);
            sb.append("&toDate=" + toDate);
            sb.append("&saleYmdFlag=" + saleYmdFlag);
            sb.append("&dtlChkFlag=" + dtlChkFlag);
	        // Only this JSON payload goes through StringUtils.toRequestText and URL encoding; the
	        // date and flag values are appended as passed.
	        sb.append("&ediConfResultSave=" +
	        		URLEncoder.encode(StringUtils.toRequestText(saveStr)));

	        message = super.requestStringData("https://m.backend.example/service",
	                sb.toString());

            if(message.what == 1000) {
	        	String jsonRet = (String)message.obj;
	
	        	try
	        	{
	        		// The same Gson instance that built the request parses the reply.
	        		EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
	        		String msg="";
	            	if(!ediConfResult.isResult()) {
	            		for(MsgMap rslt: ediConfResult.getMsg()) {
	            			msg += rslt.getValue() + "\n";
	            		}                		                		
	            		message.what = 9000;
	        			message.obj = msg;
	            	}
	            	else
	            	{
	            		// Success puts a fixed confirmation text in obj instead of the parsed
	            		// result, so callers can show obj as a String on every outcome.
	            		message.what = 1000;
	            		message.obj = "数据保存成功!";
	            	}
	        	}
	            catch (Exception e) {
	            	Log.e("ediConfPrmtUpdate result parse", ""+e.getMessage());
	                message.what = 9000;
	    			message.obj="结果不能解析";
	    		}
	        }
    	}
        return message;
	}
	
	/**
	 * Same flow as listEdiConfPrmt with server method getEdiConfMdList and a second optional
	 * filter, shopNm, which is URL-encoded like item.
	 */
	public Message listEdiConfMd(EdiConfSearchForm ediConfSearchForm) {
		Message message = new Message();
		
		// 检查sessionId
        if(this.sessionId.length() <= 0) {
        	message.what = 9040;
        	message.obj = "登录超时,请重新登录!";
    	}
        else {
        	StringBuffer sb = new StringBuffer("");
            sb.append("m=getEdiConfMdList");
            sb.append("&sessionId=" + this.sessionId);
            
            sb.append("&sysType=" + this.sysType);
            
            //必要检索条件
            sb.append("&fromDate=" + ediConfSearchForm.getFromDate());
            sb.append("&toDate=" + ediConfSearchForm.getToDate());
            sb.append("&saleYmdFlag=" + ediConfSearchForm.getSaleYmdFlag());
            sb.append("&dtlChkFlag=" + ediConfSearchForm.getDtlChkFlag());
            
            //选作检索条件
            if (ediConfSearchForm.getItem() != null && ediConfSearchForm.getItem().length() > 0)
            	sb.append("&item=" + URLEncoder.encode(ediConfSearchForm.getItem()));
            if (ediConfSearchForm.getShopNm() != null && ediConfSearchForm.getShopNm().length() > 0)
            	sb.append("&shopNm=" + URLEncoder.encode(ediConfSearchForm.getShopNm()));
            
            message = super.requestStringData("https://m.backend.example/service", sb.toString());
            
            if(message.what == 1000) {
            	String jsonRet = (String)message.obj;
            	Gson gson = new Gson();
            	try
            	{
            		EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
            		String msg="";
                	if(!ediConfResult.isResult()) {                		
                		for(MsgMap rslt: ediConfResult.getMsg()) {
                			msg += rslt.getValue() + "\n";
                		}                		                		
                		message.what = 9000;
            			message.obj=msg;
            			Log.e("listEdiConfMd result RESULT_ERROR", "RESULT_ERROR");
                	}
                	else
                	{
                		Log.e("listEdiConfMd result RESULT_SUCCESS", "RESULT_SUCCESS");
                		
                		message.what = 1000;
                		message.obj = ediConfResult;
                	}
            	}
            	catch (JsonSyntaxException e) {
            		Log.e("listEdiConfMd result parse", e.getMessage());
            		message.what = 9000;
        			message.obj="结果不能解析";
				}
                catch (Exception e) {
                	Log.e("listEdiConfMd result Exception", ""+e.getMessage());
                    message.what = 9000;
        			message.obj="结果不能解析";
				}
            }
        	
        }
        return message;
	}
	
	/**
	 * Same save flow as updateEdiConfPrmt, sent with server method ediConfMdUpdate and answered
	 * with the same codes and texts.
	 */
	public Message updateEdiConfMd(EdiConfSave list, String saleYmdFlag, 
			String dtlChkFlag, String fromDate, String toDate) {
		
		Message message = new Message();
		
		// 检查sessionId
        if(this.sessionId.length() <= 0) {
        	message.what = 9040;
        	message.obj = "登录超时,请重新登录!";
    	}
        else {
        	Gson gson = new Gson();
        	String saveStr = gson.toJson(list);

        	StringBuffer sb = new StringBuffer("");
	        sb.append("m=ediConfMdUpdate");
	        sb.append("&sessionId=" + this.sessionId);
	        sb.append("&userId=" + this.userId);
            sb.append("&fromDate=" + fromDate);
            sb.append("&toDate=" + toDate);
            sb.append("&saleYmdFlag=" + saleYmdFlag);
            sb.append("&dtlChkFlag=" + dtlChkFlag);
	        sb.append("&ediConfResultSave=" +
	        		URLEncoder.encode(StringUtils.toRequestText(saveStr)));

	        message = super.requestStringData("https://m.backend.example/service",
	                sb.toString());

            if(message.what == 1000) {
	        	String jsonRet = (String)message.obj;
	        	
	        	try
	        	{
	        		EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
	        		String msg="";
	            	if(!ediConfResult.isResult()) {
	            		for(MsgMap rslt: ediConfResult.getMsg()) {
	            			msg += rslt.getValue() + "\n";
	            		}                		                		
	            		message.what = 9000;
	        			message.obj = msg;
	            	}
	            	else
	            	{
	            		message.what = 1000;
	            		message.obj = "数据保存成功!";
	            	}
	        	}
	            catch (Exception e) {
	            	Log.e("ediConfPrmtUpdate result parse", ""+e.getMessage());
	                message.what = 9000;
	    			message.obj="结果不能解析";
	    		}
	        }
    	}
        return message;
	}

	/**
	 * Reads shops from the local SQLite database: rows of SL_MA_SHOP whose SR_ID equals the cached
	 * user id and whose SHOP_CD appears in MA_APP_USER_PRODUCT, each mapped to a code and name
	 * pair.
	 */
	public List<RCMCdListForm> listShops() {
		List<RCMCdListForm> retList = new ArrayList<RCMCdListForm>();
		PromoterDbHelper promoterDbHelper = new PromoterDbHelper(this.context);
		
		// Declared outside the try so the finally block can close it.
		SQLiteDatabase db = null;
		String sql = "";

        try {
            db = promoterDbHelper.getReadableDatabase();
            
            sql = " SELECT " +
                  " T1.SHOP_CD,T1.SHOP_NM ";
            sql += "FROM\tSL_MA_SHOP T1 ";
            sql += " WHERE T1.SR_ID = ? ";
            sql += " AND EXISTS (SELECT * FROM MA_APP_USER_PRODUCT T WHERE T1.SHOP_CD = T.SHOP_CD ) ";
            // The user id is bound as a query argument rather than placed inside the SQL text.
            Cursor cu = db.rawQuery(sql, new String[] {this.userId});

            while (cu.moveToNext()) {
            	RCMCdListForm sListShop = new RCMCdListForm();
            	sListShop.setCodeCd(cu.getString(cu.getColumnIndex("SHOP_CD")));
            	sListShop.setCodeNm(cu.getString(cu.getColumnIndex("SHOP_NM")));
            	retList.add(sListShop);
            }
            cu.close();

        } catch (Exception e) {
        	Log.d("listShop", ""+e.getMessage());
        } finally {
            // db stays null when opening the database failed, hence the check before closing.
            if (db != null) {
            	db.close();
            }
        }
		return retList;
	}

    /**
     * Lists the products assigned to the cached user in MA_APP_USER_PRODUCT, ordered by PROD_OD,
     * with PROD_CD as code and PROD_AB as display name; failures are logged and yield the list
     * built so far, as in listShops.
     */
    public List<RCMCdListForm> listShopProds() {
        List<RCMCdListForm> retList = new ArrayList<RCMCdListForm>();
        PromoterDbHelper promoterDbHelper = new PromoterDbHelper(this.context);

        SQLiteDatabase db = null;
        String sql = "";

        try {
            db = promoterDbHelper.getReadableDatabase();

            sql = " SELECT T1.*" +
                    " FROM MA_APP_PROD T1";
            sql += " WHERE T1.PROD_CD IN ( ";
            sql += "\tSELECT M1.PROD_CD FROM MA_APP_USER_PRODUCT M1 WHERE M1.USER_ID = ? ";
            sql += " ) ORDER BY T1.PROD_OD ";
            Cursor cu = db.rawQuery(sql, new String[]{userId});
            while (cu.moveToNext()) {
                RCMCdListForm sListShop = new RCMCdListForm();
                sListShop.setCodeCd(cu.getString(cu.getColumnIndex("PROD_CD")));
                sListShop.setCodeNm(cu.getString(cu.getColumnIndex("PROD_AB")));
                retList.add(sListShop);
            }
            cu.close();

        } catch (Exception e) {
            Log.d("listShopProd", "" + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return retList;
    }
    
    /**
     * Fetches the approval list with server method getEdiMdAprvList. Unlike the confirmation lists
     * it sends no saleYmdFlag. shopId, prodCd and prmtNm are each added only when non-empty;
     * prodCd and prmtNm are URL-encoded, shopId is appended as given.
     */
    public Message listEdiMdAprv(EdiConfSearchForm ediConfSearchForm) {
        Message message = new Message();

        // 检查sessionId
        if(this.sessionId.length() <= 0) {
            message.what = 9040;
            message.obj = "登录超时,请重新登录!";
        }
        else {
            StringBuffer sb = new StringBuffer("");
            sb.append("m=getEdiMdAprvList");
            sb.append("&sessionId=" + this.sessionId);

            sb.append("&sysType=" + this.sysType);

            //必要检索条件
            sb.append("&fromDate=" + ediConfSearchForm.getFromDate());
            sb.append("&toDate=" + ediConfSearchForm.getToDate());
            sb.append("&dtlChkFlag=" + ediConfSearchForm.getDtlChkFlag());
            //选作检索条件
            if (ediConfSearchForm.getShopId() != null && ediConfSearchForm.getShopId().length() > 0)
                sb.append("&shopId=" + ediConfSearchForm.getShopId());
            if (ediConfSearchForm.getProdCd() != null && ediConfSearchForm.getProdCd().length() > 0)
                sb.append("&prodCd=" + URLEncoder.encode(ediConfSearchForm.getProdCd()));
            if (ediConfSearchForm.getPrmtNm() != null && ediConfSearchForm.getPrmtNm().length() > 0)
                sb.append("&prmtNm=" + URLEncoder.encode(ediConfSearchForm.getPrmtNm()));

            message = super.requestStringData("https://m.backend.example/service", sb.toString());

            if(message.what == 1000) {
                String jsonRet = (String)message.obj;
                Gson gson = new Gson();
                try
                {
                    EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
                    String msg="";
                    if(!ediConfResult.isResult()) {
                        for(MsgMap rslt: ediConfResult.getMsg()) {
                            msg += rslt.getValue() + "\n";
                        }
                        message.what = 9000;
                        message.obj=msg;
                        Log.e("listEdiMdAprv result RESULT_ERROR", "RESULT_ERROR");
                    }
                    else
                    {
                        Log.e("listEdiMdAprv result RESULT_SUCCESS", "RESULT_SUCCESS");

                        message.what = 1000;
                        message.obj = ediConfResult;
                    }
                }
                catch (JsonSyntaxException e) {
                    Log.e("listEdiMdAprv result parse", e.getMessage());
                    message.what = 9000;
                    message.obj="结果不能解析";
                }
                catch (Exception e) {
                    Log.e("listEdiMdAprv result Exception", ""+e.getMessage());
                    message.what = 9000;
                    message.obj="结果不能解析";
                }
            }
        }
        return message;
    }

    /**
     * Saves approval decisions with server method ediMdAprvUpdate. saveFlag is sent as given
     * (SaveTask passes the activity's aprvType) and the reply is handled like the other updates,
     * with the fixed success text in obj.
     */
    public Message updateEdiMdAprv(EdiConfSave list, String saveFlag) {

        Message message = new Message();

        // 检查sessionId
        if(this.sessionId.length() <= 0) {
            message.what = 9040;
            message.obj = "登录超时,请重新登录!";
        }
        else {
            Gson gson = new Gson();
            // The whole EdiConfSave becomes the ediConfResultSave payload.
            String saveStr = gson.toJson(list);

            StringBuffer sb = new StringBuffer("");
            sb.append("m=ediMdAprvUpdate");
            sb.append("&sessionId=" + this.sessionId);
            sb.append("&userId=" + this.userId);
            sb.append("&saveFlag=" + saveFlag);

            sb.append("&ediConfResultSave=" +
                    URLEncoder.encode(StringUtils.toRequestText(saveStr)));

            message = super.requestStringData("https://m.backend.example/service",
                    sb.toString());

            if(message.what == 1000) {
                String jsonRet = (String)message.obj;

                try
                {
                    EdiConfResult ediConfResult = gson.fromJson(jsonRet, EdiConfResult.class);
                    String msg="";
                    if(!ediConfResult.isResult()) {
                        for(MsgMap rslt: ediConfResult.getMsg()) {
                            msg += rslt.getValue() + "\n";
                        }
                        message.what = 9000;
                        message.obj = msg;
                    }
                    else
                    {
                        message.what = 1000;
                        message.obj = "数据保存成功!";
                    }
                }
                catch (Exception e) {
                    Log.e("ediConfPrmtUpdate result parse", ""+e.getMessage());
                    message.what = 9000;
                    message.obj="结果不能解析";
                }
            }
        }
        return message;
    }
}
