/*
 * Wraps the server calls for rebates and receive orders. Each public method checks the session id
 * captured at construction, builds a query string from its arguments, sends it through the
 * inherited requestStringData, and turns the JSON reply into an android.os.Message. That Message
 * is the contract with callers: what 9040 with a String obj means there is no session; what 9000
 * with a String obj means a server-reported or parse error; what 1000 with the parsed result
 * object means success. Rebate calls go to promotermobile.mcs and receive-order calls go to
 * channelmobile.mcs. No method depends on another having run first.
 */
package com.nornevik.promotermobile.chnl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.chnl.form.RebateInfoForm;
import com.nornevik.promotermobile.chnl.form.RebateSearchForm;
import com.nornevik.promotermobile.chnl.result.RebateInfoResult;
import com.nornevik.promotermobile.chnl.result.RebateListResult;
import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;
import com.nornevik.promotermobile.core.entity.SerialNo;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public final class ChannelApi extends HttpHelper{
	private Context context;
	/**
	 * Read once from UserSessionStore when the object is built, and every request of this instance
	 * reuses that value, so a later login is only seen through a new instance.
	 */
	private String sessionId;
	
	public ChannelApi(Context context) {
		this.context = context;
		sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
	}
	
	/**
	 * Requests one page of the rebate list filtered by baseYM, polcTP and keyword. When the helper
	 * returns what 1000, obj is parsed into RebateListResult; any other code from the helper is
	 * returned unchanged.
	 */
	public final Message fetchRebateList(RebateSearchForm form) {
	    Message message = new Message();
	    // An empty session id stops the call before any network traffic and returns what 9040 with
	    // the login-timeout text.
	    if(sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	// The helper's Message replaces the local one. Only keyword is URL-encoded; the other
	    	// values are appended in their string form. A null keyword is sent as the literal text
	    	// null because of String.valueOf.
	    	message = super.requestStringData("https://m.vendor.example/promotermobile.mcs",
				(new StringBuffer("")).append("m=getRebateList")
				.append("&sessionId=" + sessionId)
				.append("&baseYM=" + form.getBaseYM())
				.append("&polcTP=" + form.getPolcTP())
				.append("&keyword=" + URLEncoder.encode(String.valueOf(form.getKeyword())))
				.append("&pageNo=" + form.getPageNo())
				.append("&rows=" + form.getRows())
				.toString());
	    	
	    	// Here 1000 is the helper's success code, with the raw response body as a String in
	    	// obj; the same code is set again below to mean the parsed result.
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
		    		Gson gson = new Gson();
		      		RebateListResult result = gson.fromJson(json, RebateListResult.class);
		      		
		      		String errors;
		      		// A reply whose result flag is false is a refusal reported by the server: its
		      		// messages become the error text and what becomes 9000.
		      		if(!result.isResult()) {
		      			errors = "";
		      			
		      			MsgMap msgMap;
		          	    // The update clause runs after each body, so each MsgMap value is appended
		          	    // followed by a newline. Messages A and B give A, newline, B, newline, and
		          	    // an empty list gives an empty error string.
		          	    for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
		          	         errors = errors + msgMap.getValue() + "\n") {
		          	         msgMap = (MsgMap)iterator.next();
		          	    }
		      			
		      			message.what = 9000;
		      			message.obj = errors;
		      		} else {
		      			message.what = 1000;
		      			message.obj = result;
		      		}
	    		} catch (Exception e) {
	    			message.what = 9000;
	    			message.obj = "结果不能解析";
	    		}
	    	}
	    }

	    return message;
	}
	  
	/**
	 * Fetches one page of a rebate's detail, keyed by polcID, itemNO and secnNO and narrowed by
	 * the form's fields from polcModeTP through polcSaleTP. The reply is parsed as
	 * RebateInfoResult with the same error handling as fetchRebateList.
	 */
	public final Message fetchRebateInfo(RebateInfoForm form) {
		Message message = new Message();
	    if(sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	message = super.requestStringData("https://m.vendor.example/promotermobile.mcs",
	    		(new StringBuffer("")).append("m=getRebateInfo")
	    		.append("&sessionId=" + sessionId)
	    		.append("&polcID=" + form.getPolcID())
	    		.append("&itemNO=" + form.getItemNO())
	    		.append("&secnNO=" + form.getSecnNO())
	    		.append("&pageNo=" + form.getPageNo())
	    		.append("&rows=" + form.getRows())
	    		.append("&polcModeTP=" + form.getPolcModeTP())
	    		.append("&chnlID=" + form.getChnlID())
	    		.append("&brncID=" + form.getBrncID())
	    		.append("&frYMD=" + form.getFrYMD())
	    		.append("&toYMD=" + form.getToYMD())
	    		.append("&gerpProdCD=" + form.getGerpProdCD())
	    		.append("&mcsModlCD=" + form.getMcsModlCD())
	    		.append("&mcsModlGR=" + form.getMcsModlGR())
	    		.append("&polcModlGR=" + form.getPolcModlGR())
	    		.append("&polcSaleTP=" + form.getPolcSaleTP())
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
	    			Gson gson = new Gson();
	    			RebateInfoResult result = gson.fromJson(json, RebateInfoResult.class);
		      		
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Sends exactly the parameters of fetchRebateInfo but with method getRebateSaleDatas. Its
	 * reply is also parsed into RebateInfoResult, so both calls hand callers the same result type.
	 */
	public final Message fetchRebateSaleData(RebateInfoForm form) {
		Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	message = super.requestStringData("https://m.vendor.example/promotermobile.mcs",
	    		(new StringBuffer("")).append("m=getRebateSaleDatas")
	    		.append("&sessionId=" + sessionId)
	    		.append("&polcID=" + form.getPolcID())
	    		.append("&itemNO=" + form.getItemNO())
	    		.append("&secnNO=" + form.getSecnNO())
	    		.append("&pageNo=" + form.getPageNo())
	    		.append("&rows=" + form.getRows())
	    		.append("&polcModeTP=" + form.getPolcModeTP())
	    		.append("&chnlID=" + form.getChnlID())
	    		.append("&brncID=" + form.getBrncID())
	    		.append("&frYMD=" + form.getFrYMD())
	    		.append("&toYMD=" + form.getToYMD())
	    		.append("&gerpProdCD=" + form.getGerpProdCD())
	    		.append("&mcsModlCD=" + form.getMcsModlCD())
	    		.append("&mcsModlGR=" + form.getMcsModlGR())
	    		.append("&polcModlGR=" + form.getPolcModlGR())
	    		.append("&polcSaleTP=" + form.getPolcSaleTP())
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
	    			Gson gson = new Gson();
	    			RebateInfoResult result = gson.fromJson(json, RebateInfoResult.class);
		      		
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Posts a confirmation for one rebate item together with baseYM. The reply is parsed only as
	 * BaseResult, and that object is the obj on success.
	 */
	public final Message confirmRebate(RebateInfoForm form) {
	    Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	message = super.requestStringData("https://m.vendor.example/promotermobile.mcs",
	    		(new StringBuffer("")).append("m=confirmRebate")
	    		.append("&sessionId=" + sessionId)
	    		.append("&polcID=" + form.getPolcID())
	    		.append("&itemNO=" + form.getItemNO())
	    		.append("&secnNO=" + form.getSecnNO())
	    		.append("&chnlID=" + form.getChnlID())
	    		.append("&baseYM=" + form.getBaseYM())
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
	    			Gson gson = new Gson();
	    			BaseResult result = gson.fromJson(json, BaseResult.class);
		      		
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Lists receive orders by keyword and page from channelmobile.mcs rather than
	 * promotermobile.mcs; the keyword is encoded the same way as in fetchRebateList.
	 */
	public final Message fetchReceiveOrderList(RebateSearchForm form) {
	    Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	// ChannelApi does not declare requestStringData, so this call and the super calls
	    	// elsewhere reach the same inherited method.
	    	message = this.requestStringData("https://m.vendor.example/channelmobile.mcs",
	    		(new StringBuffer("")).append("m=getReceiveDataList")
	    		.append("&sessionId=" + this.sessionId)
	    		.append("&keyword=" + URLEncoder.encode(String.valueOf(form.getKeyword())))
	    		.append("&pageNo=" + form.getPageNo())
	    		.append("&rows=" + form.getRows())
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
	    			Gson gson = new Gson();
	    			ReceiveOrderListResult result = gson.fromJson(json, 
	    					ReceiveOrderListResult.class);
		      		
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Loads the details of one receive order. receiveOrderNo is appended without encoding, and the
	 * reply is parsed with the same ReceiveOrderListResult type as the order list.
	 */
	public final Message fetchReceivePodInfo(String receiveOrderNo) {
	    Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	message = this.requestStringData("https://m.vendor.example/channelmobile.mcs",
	    		(new StringBuffer("")).append("m=getReceivePodInforList")
	    		.append("&sessionId=" + this.sessionId)
	    		.append("&receiveOrderNo=" + receiveOrderNo)
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		String json = (String)message.obj;

	    		try {
	    			Gson gson = new Gson();
	    			ReceiveOrderListResult result = gson.fromJson(json, 
	    					ReceiveOrderListResult.class);
		      		
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Sends the given serial numbers and a receivePodState for one receive order with method
	 * getReceivePodInforSave, and parses the reply as ReceiveOrderListResult.
	 */
	public final Message saveReceivePodInfo(List<SerialNo> serialNos, String receiveOrderNo, String receivePodState) {
	    Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	// A ReceiveOrderListResult serves as the request envelope, so the JSON holds the list
	    	// under the same field name that the reply type uses.
	    	ReceiveOrderListResult request = new ReceiveOrderListResult();
	    	request.setSerialNo(serialNos);
	    	Gson gson = new Gson();
	    	// Gson omits null fields by default, so object fields left unset on the envelope stay
	    	// out of the JSON.
	    	String serialJson = gson.toJson(request);
	    	// the serial list is sent as compressed, URL-encoded JSON
	    	message = super.requestStringData("https://m.vendor.example/channelmobile.mcs",
	    		(new StringBuffer("")).append("m=getReceivePodInforSave")
	    		.append("&sessionId=" + this.sessionId)
	    		.append("&receivePodState=" + receivePodState)
	    		.append("&receiveOrderNo=" + receiveOrderNo)
	    		.append("&zipPodSerialGson=" + URLEncoder.encode(StringUtils.zip(serialJson)))
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		try {
	    			Gson resultGson = new Gson();
	    			ReceiveOrderListResult result = resultGson.fromJson((String)message.obj, 
	    					ReceiveOrderListResult.class);
	    			
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		// Unlike the read calls, a parse failure here is also written to the error log
		      		// before it is reported as 9000.
		      		Log.e("insert sales result parse", e.getMessage());
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
	
	/**
	 * Identical to saveReceivePodInfo except for method getReceivePodInforConfirm: the same serial
	 * list, order number and state are packed and sent the same way.
	 */
	public final Message confirmReceivePodInfo(List<SerialNo> serialNos, String receiveOrderNo, String receivePodState) {
	    Message message = new Message();
	    if(this.sessionId.length() <= 0) {
	    	message.what = 9040;
	    	message.obj = "登录超时,请重新登录!";
	    } else {
	    	ReceiveOrderListResult request = new ReceiveOrderListResult();
	    	request.setSerialNo(serialNos);
	    	Gson gson = new Gson();
	    	String serialJson = gson.toJson(request);
	    	message = this.requestStringData("https://m.vendor.example/channelmobile.mcs",
	    		(new StringBuffer("")).append("m=getReceivePodInforConfirm")
	    		.append("&sessionId=" + this.sessionId)
	    		.append("&receivePodState=" + receivePodState)
	    		.append("&receiveOrderNo=" + receiveOrderNo)
	    		.append("&zipPodSerialGson=" + URLEncoder.encode(StringUtils.zip(serialJson)))
	    		.toString());
	    	
	    	if(message.what == 1000) {
	    		try {
	    			Gson resultGson = new Gson();
	    			ReceiveOrderListResult result = resultGson.fromJson((String)message.obj, 
	    					ReceiveOrderListResult.class);
	    			
	    			String errors;
	    			if(!result.isResult()) {
	    				errors = "";
		      			
	    				MsgMap msgMap;
	    				for(Iterator iterator = result.getMsg().iterator(); iterator.hasNext(); 
	    						errors = errors + msgMap.getValue() + "\n") {
	    					msgMap = (MsgMap)iterator.next();
	    				}
		      			
	    				message.what = 9000;
	    				message.obj = errors;
	    			} else {
	    				message.what = 1000;
	    				message.obj = result;
	    			}
		      	} catch (Exception e) {
		      		Log.e("insert sales result parse", e.getMessage());
		      		message.what = 9000;
		      		message.obj = "结果不能解析";
		      	}
	    	}
	    }

	    return message;
	}
}
