/*
 * Calls the member-service endpoint to redeem points, look up a serial number's sale and customer,
 * list and save trade-ins, and register a returned phone with its photo. Every call builds a form
 * string and passes it to post. post appends the session id captured in the constructor, sends the
 * form through requestStringData, and parses the JSON reply into the given BaseResult subtype. A
 * reply with result false becomes what 9000, with the server messages joined by newlines.
 */
package com.nornevik.promotermobile.crm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.crm.entity.CRMAndSaleDataResult;
import com.nornevik.promotermobile.crm.entity.TradeInTabSDataResult;
import com.nornevik.promotermobile.crm.entity.TradeInTabSForm;
import com.nornevik.promotermobile.crm.entity.TradeInTabSInfoData;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;

import java.io.FileInputStream;
import java.net.URLEncoder;

/**
 * 会员服务: 积分使用, 以旧换新, Note7退货
 */
public final class CrmServiceApi extends HttpHelper
{
	private static final String URL = "https://m.retail-crm.example/mobile.do";

	private final String sessionId;

	public CrmServiceApi(Context context)
	{
		// The session must already hold user info when this object is built; the id is read only
		// once.
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
	}

	/** 使用会员积分 */
	public Message useIntegral(String customerId, String integral, String password)
	{
		// Only the password is URL-encoded; customerId and integral go into the form as they are
		// given.
		return post("m=useIntegral&customerId=" + customerId + "&integral=" + integral
				+ "&password=" + URLEncoder.encode(password), BaseResult.class);
	}

	/** 序列号的销售及其顾客 */
	public Message getCustomerSale(String imei)
	{
		return post("m=getCRMAndSaleData&imei=" + imei, CRMAndSaleDataResult.class);
	}

	/** 查询以旧换新记录 */
	public Message listTradeIns(TradeInTabSForm form)
	{
		// The whole form object is sent as a single JSON parameter, URL-encoded so that its
		// characters survive form encoding.
		return post("m=listTradeInTabS&tradeInTabSForm=" + URLEncoder.encode(new Gson().toJson(form)),
				TradeInTabSDataResult.class);
	}

	/** 提交以旧换新 */
	public Message saveTradeIn(TradeInTabSInfoData info)
	{
		return post("m=saveTradeInTabS&tradeInTabSInfo=" + URLEncoder.encode(new Gson().toJson(info)),
				BaseResult.class);
	}

	/** 登记Note7退货: IMEI及照片 */
	public Message saveNote7Return(String imei, String imagePath)
	{
		String file = "";
		try {
			FileInputStream fis = new FileInputStream(imagePath);
			// The whole image is read into memory and Base64-encoded; any failure returns 9000
			// before a request is sent.
			byte[] b = new byte[fis.available()];
			fis.read(b);
			fis.close();
			file = Base64Utils.encode(b);
		} catch (Exception e) {
			Log.e("base64ImageFile", imagePath + ":" + e.getMessage());
			Message msg = Message.obtain();
			msg.what = 9000;
			msg.obj = "图片不能读取";
			return msg;
		}
		return post("m=saveNote7Return&imei=" + imei + "&imgFile=" + URLEncoder.encode(file), BaseResult.class);
	}

	/**
	 * 发送请求. 成功时obj为解析的结果, 否则obj为错误信息.
	 */
	private Message post(String params, Class<? extends BaseResult> type)
	{
		Message msg = super.requestStringData(URL, params + "&sessionId=" + this.sessionId);
		// Only a 1000 reply is parsed; a 9000 from HttpHelper passes through with its own text.
		if (msg.what == 1000)
		{
			try {
				BaseResult result = new Gson().fromJson((String) msg.obj, type);
				if (!result.isResult())
				{
					String returnMsg = "";
					// Each server message is followed by a newline, so messages "A" and "B" give
					// "A\nB\n".
					for (MsgMap error : result.getMsg())
					{
						returnMsg += error.getValue() + "\n";
					}
					msg.what = 9000;
					msg.obj = returnMsg;
					return msg;
				}
				msg.obj = result;
			} catch (Exception e) {
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}
		return msg;
	}
}
