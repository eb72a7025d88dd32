/*
 * Builds form POST bodies from the session id held in UserSessionStore, sends them through the
 * inherited requestStringData, and turns the JSON reply into an android.os.Message for the async
 * tasks. In the returned Message, what 1000 carries a parsed SimulationResult in obj, 9000 carries
 * error text (from the server's msg entries or a parse failure), and 9040 means the session id was
 * empty and no request was sent. Any other code from requestStringData is returned unchanged. The
 * user fields are read once in the constructor, so a fetcher reflects the session as it was when
 * built.
 */
package com.nornevik.promotermobile.simulation;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.simulation.entity.SimulationInfo;
import com.nornevik.promotermobile.simulation.entity.SimulationResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 *  加载与提交模拟数据,通过HTTP方式
 * 
 */
public final class SimulationDataFetcher extends HttpHelper {

	private String userId;
	private String sessionId;
	private String sysType;
	private String officeId;
	private String subsidiaryId;

	private Context context;

	public SimulationDataFetcher(Context context) {
		this.context = context;
		userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		sysType = UserSessionStore.getInstance(context).getUserInfo().getSysType();
		officeId = UserSessionStore.getInstance(context).getUserInfo().getOfficeId();
		subsidiaryId = UserSessionStore.getInstance(context).getUserInfo().getSubsidiaryId();
	}

	/**
	 * 获取模拟列表
	 */
	public final Message fetchSimulationList() {
		Message message = new Message();

		String loginStatus = "";

		// An empty session id skips the network call and yields 9040; a null one would throw
		// NullPointerException here.
		if (sessionId.length() > 0) {
			// 组合参数
			StringBuffer reqParams = new StringBuffer("");
			reqParams.append("m=" + "getSimulationList");
			reqParams.append("&sessionId=" + sessionId);

			// 日志中隐藏会话ID
			Log.d("PostData", reqParams.toString().replace(sessionId, "***"));

			// 开始请求
			message = super.requestStringData("https://app.server.example/promotermobile.do", reqParams.toString());

			// 返回json字符串
			if (message.what == 1000) {
				String strResult = (String) message.obj;
				Gson gson = new Gson();
				try {
					// Invalid JSON throws JsonSyntaxException, and an empty reply makes fromJson
					// return null so isResult() throws; both end in the catch below.
					SimulationResult result = gson.fromJson(strResult, SimulationResult.class);

					if (result.isResult()) {
						message.what = 1000;
						message.obj = result;

					} else {
						message.what = 9000;
                        // Each server message value gets a trailing newline, so values "A" and "B"
                        // give "A\nB\n".
                        for (MsgMap msg : result.getMsg()) {
							loginStatus += msg.getValue() + "\n";
                        }
						message.obj = loginStatus;
						return message;
					}
				} catch (Exception e) {
					// Any exception while parsing or walking msg, such as a null msg list, becomes
					// the generic 9000 text.
					Log.e("login result parse", "" + e.getMessage());
					loginStatus = "结果不能解析";
					message.what = 9000;
					message.obj = loginStatus;
				}
			}
		} else {
			loginStatus = "登录超时,请重新登录!";
			message.what = 9040;
			message.obj = loginStatus;
		}

		return message;
	}

	/**
	 * 提交数据更新
	 */
	public final Message submitSimulation(List<SimulationInfo> submitList) {
		Message message = new Message();

		String loginStatus = "";

		if (sessionId.length() > 0) {
			// 组合参数
			Gson gson = new Gson();
			String tmp_submitList;
			try {
				// The JSON is URL-encoded so any & or = inside it cannot split the form fields of
				// the body.
				tmp_submitList = URLEncoder.encode(gson.toJson(submitList), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			StringBuffer reqParams = new StringBuffer("");
			reqParams.append("m=" + "promoterPaySmul");
			reqParams.append("&sessionId=" + sessionId);
			// The JSON list is URL-encoded before it is appended to the form body.
			reqParams.append("&listSimulation=" + tmp_submitList);

			// 日志中隐藏会话ID
			Log.d("PostData", reqParams.toString().replace(sessionId, "***"));

			message = super.requestStringData("https://app.server.example/promotermobile.do", reqParams.toString());

			// 处理返回数据
			if (message.what == 1000) {
				String strResult = (String) message.obj;
				Gson gson2 = new Gson();
				SimulationResult result = null;
				try {
					result = gson2.fromJson(strResult, SimulationResult.class);

					if (result.isResult()) {
						message.what = 1000;
						message.obj = result;

					} else {
						message.what = 9000;
                        for (MsgMap msg : result.getMsg()) {
                            // Unlike the list fetch, values are joined with no separator, so "A"
                            // and "B" give "AB".
                            loginStatus += msg.getValue();
                        }
						message.obj = loginStatus;
						return message;
					}
				} catch (Exception e1) {
					Log.e("checkWork result parse", "" + e1.getMessage());
					loginStatus = "结果不能解析";
					message.what = 9000;
					message.obj = loginStatus;
				}
			}

		} else {
			loginStatus = "登录超时,请重新登录!";
			message.what = 9040;
			message.obj = loginStatus;
		}

		return message;
	}
}
