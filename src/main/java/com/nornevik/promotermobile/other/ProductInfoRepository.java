/*
 * Sends the product information search to the server and converts the JSON reply into a
 * ProInfoListResult. The session id is read once when the repository is built. queryProductInfo
 * builds the parameter string from the search form, calls the inherited requestStringData and
 * returns a Message. The Message holds 1000 with the result, 9000 with error text, or 9040 when
 * there is no session. For any other code, the transport Message is returned as is.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.other.entity.ProInfoListResult;
import com.nornevik.promotermobile.other.entity.ProInfoSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

public final class ProductInfoRepository extends HttpHelper
{
    /**
     * 商品信息API URL
     */
    private static final String url = "https://m.promoter.example/mobile.do";

    private Context context;
    
    private String sessionId;

    public ProductInfoRepository( Context context )
    {
       super();
       
       this.context = context;
       this.sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
    }

    /**
     * 商品信息查询
     */
    public final Message queryProductInfo(ProInfoSearchForm form)
    {

        Message msg = new Message();
        if (sessionId.length() > 0) {
        
            // Request Parameters
            StringBuffer params = new StringBuffer("");
            params.append("m=" + "getProInfoList");
            params.append("&sessionId=" + sessionId );
            params.append("&proNm=" + form.getCategory_nm());
            params.append("&proFeat=" + form.getPro_feat());
            String chkproTypeChn = form.getPro_type();
            String proTypeChn = "";
            // A type of ALL sends an empty proType, and any other value is sent unchanged.
            // getPro_type must not return null, since equals is called on it.
            proTypeChn = chkproTypeChn.equals("ALL") ? "" : chkproTypeChn;
            params.append("&proType=" + proTypeChn);
            // The model is encoded and sent only when it is non-null and non-empty. proNm and
            // proFeat are appended without encoding.
            if( form.getPro_modl() != null && form.getPro_modl().length() > 0 )
            {
            	params.append("&proModel=" + encodeParam(form.getPro_modl()));
            }
            params.append("&pageNo=" + form.getPageNo());
            params.append("&pageLine=" + form.getPageLine());

            
            // Request data
            msg = super.requestStringData(url, params.toString());
            if (msg.what == 1000) {
                // Parse result
                // Parse json object
                String jsonData = (String)msg.obj;
                try {
                    
                	Gson gson = new Gson();
                	ProInfoListResult sdata = gson.fromJson(jsonData, ProInfoListResult.class);
                    if (sdata.isResult()) {
                        // Successful
                       sdata.setProInfoSearchForm(form);
                       msg.what = 1000;
                       msg.obj = sdata;
                    } else {
                        // Error
                        String errorMsg = "";
                        for (MsgMap map : sdata.getMsg()) {
                            errorMsg += map.getValue() + "\n";
                        }

                        msg.what = 9000;
                        msg.obj = errorMsg;
                    }
                } catch (Exception ex) {
                    Log.e("login result parse",ex.getMessage());
                    // Error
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
     * Unlike the MasterDataRepository version, a null value reaches URLEncoder directly. The only
     * call passes a model already checked to be non-null and non-empty.
     */
    private static String encodeParam(String value)
    {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
