/*
 * Supplies code lists from the local SQLite table RCM_SEC_LIST and runs the remote inventory query
 * over HTTP. The constructor reads the session, user and shop ids from UserSessionStore once, so
 * later session changes are not seen by this instance. Each load method opens a readable database
 * per call, maps each CODE_CD/CODE_NM row to a MasterData and closes the database. If an exception
 * is caught, the method returns the rows read so far. queryBrshInventory returns an android
 * Message: 1000 with a BrshInvtResult, 9000 with error text, 9040 when the session id is empty, or
 * the transport Message unchanged for any other code.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.other.entity.BrshInvtResult;
import com.nornevik.promotermobile.other.entity.BrshInvtSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class MasterDataRepository extends HttpHelper {

    private Context context;

    private String sessionId;

    private String userId;

    private String shopId;

    /**
     * Constructors
     */
    public MasterDataRepository(Context context) {
        super();

        this.context = context;
        this.sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
        this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
        this.shopId = UserSessionStore.getInstance(context).getUserInfo().getShopId();
    }

    /**
     * Self-join on RCM_SEC_LIST. T1 maps the current shop id (CODE_DIV SHOP_ID, CODE_CD = shopId)
     * to a code held in its CODE_NM. T2 looks that code up under CODE_DIV DC and returns its code
     * and name. A shop with no mapping gives an empty list.
     */
    public final List<MasterData> loadRdcData() {
        List<MasterData> localmasterdata = new ArrayList<MasterData>();

        SQLiteDatabase db = null;
        PromoterDbHelper helper = new PromoterDbHelper(this.context);
        try {
            db = helper.getReadableDatabase();
            String sql = "SELECT T2.CODE_CD, T2.CODE_NM FROM RCM_SEC_LIST T1 ";
            sql = sql + " ,RCM_SEC_LIST T2 ";
            sql = sql + " WHERE  T1.CODE_DIV='SHOP_ID'  ";
            sql = sql + " \t\tAND T1.CODE_CD = ?  ";
            sql = sql + " \t\tAND T2.CODE_DIV = 'DC'  ";
            sql = sql + " \t\tAND T2.CODE_CD=T1.CODE_NM ";
            Log.d("getRdcData", " - " + sql);

            // The shop id is bound as a query parameter, not concatenated into the SQL text.
            String[] bindings = { this.shopId };
            Cursor cur = db.rawQuery(sql, bindings);
            while (cur.moveToNext()) {
                MasterData m_data = new MasterData();
                m_data.setCodeId(cur.getString(cur.getColumnIndex("CODE_CD")));
                m_data.setCodeCHN(cur.getString(cur.getColumnIndex("CODE_NM")));

                localmasterdata.add(m_data);
            }

            cur.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // db stays null when getReadableDatabase throws, hence the check before closing.
            if (db != null)
                db.close();
        }
        return localmasterdata;
    }

    /**
     * Returns every CODE_CD/CODE_NM row whose CODE_DIV equals prod, bound as a parameter. An
     * unknown division gives an empty list. A failure gives a partial or empty list, never null.
     */
    public final List<MasterData> loadProductData(String prod) {
        List<MasterData> localmasterdata = new ArrayList<MasterData>();

        SQLiteDatabase db = null;
        PromoterDbHelper helper = new PromoterDbHelper(this.context);
        try {
            db = helper.getReadableDatabase();
            String sql = "SELECT T1.CODE_CD, T1.CODE_NM FROM RCM_SEC_LIST T1 ";
            sql = sql + " WHERE  T1.CODE_DIV = ?  ";
            Log.d("getProductData", " - " + sql);

            String[] bindings = { prod };
            Cursor cur = db.rawQuery(sql, bindings);
            while (cur.moveToNext()) {
                MasterData m_data = new MasterData();
                m_data.setCodeId(cur.getString(cur.getColumnIndex("CODE_CD")));
                m_data.setCodeCHN(cur.getString(cur.getColumnIndex("CODE_NM")));

                localmasterdata.add(m_data);
            }

            cur.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return localmasterdata;
    }

    /**
     * Builds a form-style parameter string, sends it through the inherited requestStringData and
     * turns the JSON reply into a typed result. Only prodCd and item go through encodeParam;
     * invType and whLoc are appended as given. item is added only when it is non-null and
     * non-empty, so an empty item omits the parameter entirely.
     */
    public final Message queryBrshInventory(BrshInvtSearchForm form) {

        Message msg = new Message();
        // An empty session id short-circuits to code 9040 without any network call.
        if (sessionId.length() > 0) {

            // Request Parameters
            StringBuffer params = new StringBuffer("");
            params.append("m=" + "getBrshInventory");
            params.append("&sessionId=" + sessionId);
            params.append("&invType=" + form.getInvType());
            params.append("&whLoc=" + form.getWhLoc());
            params.append("&prodCd=" + encodeParam(form.getProdCd()));
            if (form.getItem() != null && form.getItem().length() > 0) {
                params.append("&item=" + encodeParam(form.getItem()));
            }

            // Request data
            msg = super.requestStringData("https://m.promoter.example/mobile.do", params.toString());
            // Only a 1000 reply is treated as carrying JSON text in obj. Any other code from
            // requestStringData is returned as received.
            if (msg.what == 1000) {
                // Parse result as BrshInvt object
                // Parse json object
                String jsonData = (String) msg.obj;
                try {
                    Gson gson = new Gson();
                    BrshInvtResult result = gson.fromJson(jsonData, BrshInvtResult.class);
                    // The server's own result flag decides success. When it is false, every MsgMap
                    // value is joined with a newline after each one: two messages A and B give A,
                    // newline, B, newline.
                    if (result.isResult()) {
                        // Successful
                        Log.e("listEdiConfPrmt result RESULT_SUCCESS", "RESULT_SUCCESS");
                        msg.what = 1000;
                        msg.obj = result;
                    } else {
                        // Error
                        String errorMsg = "";
                        for (MsgMap map : result.getMsg()) {
                            errorMsg += map.getValue() + "\n";
                        }
                        msg.what = 9000;
                        msg.obj = errorMsg;
                        Log.e("listEdiConfPrmt result RESULT_ERROR", "RESULT_ERROR");
                    }
                } catch (JsonSyntaxException ex) {
                    Log.e("listEdiConfPrmt result parse", ex.getMessage());
                    // Error
                    msg.what = 9000;
                    msg.obj = "结果不能解析";
                } catch (Exception ex) {
                    Log.e("listEdiConfPrmt result Exception", ex.getMessage());
                    msg.what = 9000;
                    msg.obj = "结果不能解析";
                }

            }
        } else {
            msg.what = 9040;
            msg.obj = "登录超时,请重新登录!";
        }
        return msg;
    }

    /**
     * URL-encodes value as UTF-8. A null value first becomes the four-letter text null through
     * String.valueOf, so it is sent rather than dropped. Java always supports UTF-8, so in
     * practice the catch branch does not run.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return text;
        }
    }

}
