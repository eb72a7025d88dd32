/*
 * Sends material-sample requests for the current user session to the supervisor endpoint. Each
 * public method builds a form-encoded query with a method name and the session id and posts it
 * through the inherited requestStringData. It then turns the JSON reply into a Message with code
 * 1000 and a payload on success, or another code and a text. The session id is read once in the
 * constructor, so an existing instance does not see later session changes.
 */
package com.nornevik.promotermobile.sample;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.core.entity.MatlSample;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MatlSampleMobileForm;
import com.nornevik.promotermobile.visit.entity.MatlSampleMobileResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

public final class SampleService extends HttpHelper {

	public SampleService(Context context) {
		this.context = context;
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
	}

	public final Message loadSamples(MatlSampleMobileForm params) {

		Message msg = new Message();
		// An empty session id returns code 9040 at once, without any network call.
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
			return msg;
		} else {
			StringBuffer strBuffer = new StringBuffer("");
			strBuffer.append("m=getModelMatlSampleData");
			strBuffer.append("&sessionId=").append(sessionId);
			strBuffer.append("&shopCD=").append(params.getShopId());
			// The period must be yyyy-MM text of at least seven characters; it is sent as yyyyMM,
			// e.g. a yyyy-MM value loses its dash.
			strBuffer.append("&period=").append(params.getPeriod().substring(0, 4) + params.getPeriod().substring(5, 7));

			msg = super.requestStringData("https://server.example/supervisor", strBuffer.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				try {
					MatlSampleMobileResult data = new Gson().fromJson(result, MatlSampleMobileResult.class);
					String tip = "";
					// A server-side failure concatenates the message values with no separator and
					// returns them under code 9000; a parse exception maps to 9000 as well.
					if (!data.isResult()) {
						for (MsgMap msgMap : data.getMsg()) {
							tip = tip + msgMap.getValue();
						}
						msg.what = 9000;
						msg.obj = tip;
						return msg;
					}
					msg.what = 1000;
					msg.obj = data.getMatlSamples();
				} catch (Exception ex) {
					Log.e("sampleInfo result parse", ex.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}

	public final Message saveSample(MatlSample matlSample) {
		Message msg = new Message();
		try {
			// The photo is embedded as Base64 text inside the JSON; a null or empty path, or a
			// read error, gives an empty string instead of failing the save.
			matlSample.setMatlPictureFile(encodeImageFile(matlSample.getMatlPicturePath()));
			Gson gson = new Gson();
			String json = gson.toJson(matlSample);

			StringBuffer strBuffer = new StringBuffer("");
			strBuffer.append("m=updateMatlSampleByMobile");
			strBuffer.append("&sessionId=" + sessionId);
			// The JSON is escaped by StringUtils and then URL-encoded so it travels as a single
			// form parameter.
			strBuffer.append("&matlSample=" + URLEncoder.encode(StringUtils.escape(json)));

			msg = super.requestStringData("https://server.example/supervisor", strBuffer.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				MatlSampleMobileResult data = gson.fromJson(result, MatlSampleMobileResult.class);
				String tip = "";
				if (!data.isResult()) {
					for (MsgMap m : data.getMsg()) {
						tip += m.getValue() + "\n";
					}
					msg.what = 9000;
					msg.obj = tip;
					return msg;
				}
				msg.what = 1000;
				msg.obj = "保存成功";
			}
		} catch (Exception ex) {
			Log.e("updateMatlSample", ex.getMessage());
			msg.what = 9000;
			msg.obj = "保存失败";
		}
		return msg;
	}

	private static String encodeImageFile(String path) {
		FileInputStream is = null;
		String encodeImage = "";
		try {
			if (path == null) {
				return encodeImage;
			}
			if ("".equals(path)) {
				return encodeImage;
			}
			is = new FileInputStream(path);
			byte[] imgData = new byte[is.available()];
			is.read(imgData);
			encodeImage = Base64Utils.encode(imgData);
		} catch (Exception e) {
			Log.e("base64ImageFile", path + ":" + e.getMessage());
		} finally {
			// Closing in finally releases the stream whether encoding succeeded or threw; errors
			// from close are ignored.
			if (null != is) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
				}
			}
		}
		return encodeImage;
	}
	
	private Context context;
	private String sessionId;
}
