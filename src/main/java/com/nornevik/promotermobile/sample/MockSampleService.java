/*
 * Calls the server for a shop's mock sample data and for updating a mock sample's arrival count,
 * and turns each reply into a Message. On success the message has code 1000 with the payload; on
 * failure it has code 9000 with a text. The session id is read once, when the service is built,
 * and is sent with both requests.
 */
package com.nornevik.promotermobile.sample;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.core.entity.MockSample;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MockSampleMobileForm;
import com.nornevik.promotermobile.visit.entity.MockSampleMobileResult;

import java.net.URLEncoder;

public final class MockSampleService extends HttpHelper{
	private String sessionId;
	private android.content.Context context;
	
	public MockSampleService(Context context){
		this.context = context;
		sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
	}
	
	public final Message queryMockSamples(MockSampleMobileForm mockSampleForm){
		Message message = new Message();
		// An empty session id returns code 9040 at once, without sending any request.
		if(this.sessionId.length() <= 0){
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			return message;
		}
		
		StringBuffer params = new StringBuffer("");
		params.append("m=getModelMockSampleData");
		params.append("&sessionId=").append(this.sessionId);
		params.append("&shopCD=").append(mockSampleForm.getShopId());
		
		message = super.requestStringData("https://m.vendor.example/supervisor.do",params.toString());
		
		// Any code other than 1000 from the request is returned unchanged; only a 1000 reply is
		// parsed.
		if(message.what == 1000){
			String result = (String) message.obj;
			try{
				Gson gson = new Gson();
				MockSampleMobileResult mockSampleResult = gson.fromJson(result, MockSampleMobileResult.class);
				if(mockSampleResult.isResult()){

					message.what = 1000;
					message.obj = mockSampleResult.getMockSamples();
					
				}else{
					String msg = "";
					// Here the server messages are joined with no separator, while
					// updateArrivalCount ends each one with a newline.
					for(MsgMap msgMap : mockSampleResult.getMsg()){
						msg += msgMap.getValue();
					}
					message.what = 9000;
					message.obj = msg;
				}
			}catch (Exception e) {
				Log.e("sampleInfo result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		}
		return message;
	}
	
	/**
	 * The mock sample id is made of shopId, modelCode and gerpModlCd joined by "_".
	 * @param mockSample
	 * @return Message
	 */
	public final Message updateArrivalCount(MockSample mockSample){
		// Every step runs inside one try, so a failure in the split, the encoding, the request or
		// the parse ends as code 9000 with a fixed failure text.
		Message message = new Message();
		try{
			// Only the first three parts are used. An id of A_B_C sets shop A, model B and gerp
			// code C; extra parts are ignored, and fewer than three parts throw and are reported
			// as a failure.
			String[] keys = mockSample.getMockSampleId().split("_");
			mockSample.setShopId(keys[0]);
			mockSample.setModelCode(keys[1]);
			mockSample.setGerpModlCd(keys[2]);
			Gson gson = new Gson();
			String mockSample_json = gson.toJson(mockSample);
			
			StringBuffer params = new StringBuffer("");
			params.append("m=updateMockSampleArrivalCount");
			params.append("&sessionId="+this.sessionId);
			// The JSON goes through encodeForTransfer and is then URL-encoded, so it travels as
			// one form parameter.
			params.append("&mockSample="+ URLEncoder.encode(StringUtils.encodeForTransfer( mockSample_json)));
			message = super.requestStringData("https://m.vendor.example/supervisor.do",params.toString());
			
			if(message.what == 1000){
				String result = (String) message.obj;
				
				MockSampleMobileResult mockSampleResult = gson.fromJson(result, MockSampleMobileResult.class);
				
				if(!mockSampleResult.isResult()){
					String msg = "";
					for(MsgMap msgMap : mockSampleResult.getMsg()){
						msg = msg + msgMap.getValue() +"\n";
					}
					message.what = 9000;
					message.obj = msg;
				}else{
					message.what = 1000;
					message.obj = "保存成功";
				}
			}
		}catch (Exception e) {
			Log.e("updateMockSample", e.getMessage());
			message.what = 9000;
			message.obj = "保存失败";
		}
		return message;
	}
	
	
}
