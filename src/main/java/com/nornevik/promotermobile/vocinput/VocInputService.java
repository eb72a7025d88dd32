/*
 * Wraps the remote calls behind the advice, promotion, brand-quantity, capacity and stock screens,
 * each returning an android.os.Message instead of throwing. Every method follows the same path: it
 * refuses to call out when the session id is empty, builds a form-style query string starting with
 * an m= method name and the session id, sends it through the inherited requestStringData, and
 * parses the reply with Gson only when that call reports what 1000. A parsed reply whose result
 * flag is false becomes what 9000 with its messages joined, and a parse exception becomes what
 * 9000 with a fixed text. The session fields are read once in the constructor and never
 * reassigned, so each instance keeps the session it was built with.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitProgressResult;
import com.nornevik.promotermobile.visit.entity.VisitStockResult;
import com.nornevik.promotermobile.vocinput.entity.AdviceForm;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrand;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrands;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopCapa;
import com.nornevik.promotermobile.vocinput.entity.PromotionBrandResult;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;
import com.nornevik.promotermobile.vocinput.entity.VocInputResult;

import java.net.URLEncoder;
import java.util.List;

/**
 * Callers branch on msg.what: 9040 for an empty session, 1000 with a parsed result object (or
 * text) on success, 9000 with an error string, or whatever code requestStringData itself returned
 * when it did not report 1000.
 */
public final class VocInputService extends HttpHelper {
	private String sessionId;
	private String userId;
	private String authNo;
	private Context context;

	public VocInputService(Context context) {
		this.context = context; 
		// The session store is queried three separate times; all three values are copied into
		// fields here and are not refreshed by any method.
		this.authNo = UserSessionStore.getInstance(context).getUserInfo().getAuthNo(); 
		this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
		this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
		
	}
	
	public final Message insertVoc(AdviceForm form) {
		Message msg = new Message();
		// A String length is never negative, so this only catches an empty session id, and the
		// method then returns 9040 without any network call.
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=insertVoc");
			sb.append("&sessionId=").append(sessionId);
			sb.append("&authNo=").append(authNo);
			// String.valueOf turns a null vocType or content into the text "null" before it is
			// encoded, and the single-argument URLEncoder.encode uses the platform default
			// charset.
			sb.append("&vocType=").append(URLEncoder.encode(String.valueOf(form.getVocType())));
			sb.append("&content=").append(URLEncoder.encode(String.valueOf(form.getContent())));
			// The helper's Message replaces the local one, so its what and obj decide everything
			// that follows.
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			// Any code other than 1000 is returned untouched, carrying whatever obj the helper
			// set.
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					VocInputResult r = gson.fromJson(result, VocInputResult.class);
					// Server messages are concatenated with a newline after each, so values "A"
					// and "B" give "A\nB\n", and an empty list gives an empty error string.
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (JsonSyntaxException e) {
					Log.e("Advice Input result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
				
			}
		}
			
		
		return msg;
	}
	
	/**
	 * Sends only the method name and session id; on success obj holds the whole PromotionResult.
	 */
	public final Message getPromotion() {
		Message msg = new Message();
		if (sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=getPromotion");
			sb.append("&sessionId=").append(sessionId);
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					PromotionResult r = gson.fromJson(result, PromotionResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		} 
		return msg;
	}
	
	/**
	 * Same flow as getPromotion but asks for getPromotionBrand and parses a PromotionBrandResult.
	 */
	public final Message getPromotionBrand() {
		Message msg = new Message();
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			
			StringBuffer sb = new StringBuffer("");
			sb.append("m=getPromotionBrand");
			sb.append("&sessionId=").append(sessionId);
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					PromotionBrandResult r = gson.fromJson(result, PromotionBrandResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	public final Message insertPromoterShopBrands(PromoterShopBrands prms) {
		Message msg = new Message();
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			// These values are appended through string concatenation without URL encoding, unlike
			// insertVoc, so they go out exactly as the getters return them and a null shows up as
			// "null".
			String promotionYY = prms.getPromotionYY();
			String promotionDegree = prms.getPromotionDegree();
			String promotionYMD = prms.getPromotionYMD();
			String brandCDAll = prms.getBrandCDAll();
			List<PromoterShopBrand> shopBrands = prms.getPromoterShopBrands();
			
			StringBuffer sb = new StringBuffer("");
			sb.append("m=insertPromoterShopBrand");
			sb.append("&sessionId=").append(sessionId);
			sb.append("&authNo="+authNo);
			sb.append("&promotionYY="+promotionYY);
			sb.append("&promotionDegree="+promotionDegree);
			sb.append("&promotionYMD="+promotionYMD);
			sb.append("&brandCDAll="+brandCDAll);
			
			// each brand code is sent as its own parameter carrying the sale quantity
			for (int i = 0; i < shopBrands.size(); i++) {
				PromoterShopBrand tmp = shopBrands.get(i);
				sb.append("&" + tmp.getBrandCD() + "=" + tmp.getSaleQty());
			}
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					// The insert reply is read as a PromotionResult, the same shape used by the
					// promotion lookups.
					PromotionResult r = gson.fromJson(result, PromotionResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	/**
	 * Builds the identical m=getPromotion request and parsing as getPromotion, so both return the
	 * same kind of result for the same session.
	 */
	public final Message fetchPromotion() {
		Message msg = new Message();
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=getPromotion");
			sb.append("&sessionId=").append(sessionId);
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					PromotionResult r = gson.fromJson(result, PromotionResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}

	
	/**
	 * Sends one capacity quantity for the period given by year, degree and date, all unencoded,
	 * and parses the reply as a PromotionResult.
	 */
	public final Message insertPromoterShopCapa(PromoterShopCapa c) {
		Message msg = new Message();
		if (sessionId.length() <= 0) { 
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			String promotionYY = c.getPromotionYY();
			String promotionDegree = c.getPromotionDegree();
			String promotionYMD = c.getPromotionYMD();
			String capaQty = c.getCapaQty();
			StringBuffer sb = new StringBuffer("");
			sb.append("m=insertPromoterShopCapa");
			sb.append("&sessionId=").append(sessionId);
			sb.append("&authNo="+authNo);
			sb.append("&promotionYY="+promotionYY);
			sb.append("&promotionDegree="+promotionDegree);
			sb.append("&promotionYMD="+promotionYMD);
			sb.append("&capaQty="+capaQty);
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					PromotionResult r = gson.fromJson(result, PromotionResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	
	public final Message insertProductStockInfo(VisitProgress vp, String shopId) {
		Message msg = new Message();
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			// The caller's VisitProgress is changed in place so that the serialized JSON carries
			// the session's user id.
			vp.setUserId(userId);
			Gson gson = new Gson();
			String json = gson.toJson(vp);
			StringBuffer sb = new StringBuffer("");
			sb.append("m=insertProductStockInfo");
			sb.append("&sessionId=").append(sessionId);
			// The shopId argument is sent under the productId parameter name.
			sb.append("&productId=").append(shopId);
			// The JSON passes through StringUtils.prepareParam before URL encoding, and the result
			// becomes a single visitProgress parameter.
			sb.append("&visitProgress=" + URLEncoder.encode(StringUtils.prepareParam(json)));
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				
				try {
					// The Gson instance used to serialize the request is reused here to parse the
					// reply.
					VisitProgressResult r = gson.fromJson(result, VisitProgressResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						// On success obj is a fixed confirmation text rather than the parsed
						// VisitProgressResult, so callers cannot read reply fields from this path.
						msg.obj = "库存注册成功!";
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
	
	public final Message listEmphasisModelByPrmt(VisitProgress vp) {
		Message msg = new Message();
		if (sessionId.length() <= 0) {
			msg.what = 9040;
			msg.obj = "登录超时,请重新登录!";
		} else {
			StringBuffer sb = new StringBuffer("");
			sb.append("m=listEmphasisModelByPrmt");
			sb.append("&sessionId=").append(sessionId);
			// vp and its shop must be non-null; the shop id and the plan date become the shopId
			// and baseYMD parameters.
			sb.append("&shopId=").append(vp.getShop().getShopId());
			sb.append("&baseYMD=").append(vp.getPlanYMD());
			// The user id comes from the constructor's session copy, not from vp.
			sb.append("&userId=").append(userId);
			msg = super.requestStringData("https://m.vendor.example/mobile.mcs", sb.toString());
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				try {
					// On success the whole VisitStockResult is returned in obj for the caller to
					// read the listed models from.
					VisitStockResult r = gson.fromJson(result, VisitStockResult.class);
					if (!r.isResult()) {
						List<MsgMap> msgs = r.getMsg();
						String error = "";
						for (MsgMap map : msgs) {
							error = error + map.getValue() + "\n";
						}
						msg.what = 9000;
						msg.obj = error;
					} else {
						msg.what = 1000;
						msg.obj = r;
					}
				} catch (Exception e) {
					Log.e("login result parse", e.getMessage());
					msg.what = 9000;
					msg.obj = "结果不能解析";
				}
			}
		}
		return msg;
	}
}
