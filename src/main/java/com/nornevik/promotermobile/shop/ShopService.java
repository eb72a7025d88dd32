/*
 * Wraps three form-encoded POST calls to one mobile endpoint: listing a week's shop images,
 * uploading up to twelve photos with their job IDs, and searching shops by name. Each call puts
 * the method name (m=...) and a session ID into the body and sends it through the inherited
 * requestStringData. Only result code 1000 leads to Gson parsing into a result entity. A false
 * result flag becomes code 9000 carrying the server messages, and a parse failure becomes 9000
 * with a fixed text. The session and user IDs are read from UserSessionStore once, in the
 * constructor, and reused by every call on that instance.
 */
package com.nornevik.promotermobile.shop;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.shop.entity.ShopListResult;
import com.nornevik.promotermobile.shop.entity.ShopPhotoFile;
import com.nornevik.promotermobile.shop.entity.ShopPhotoResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public final class ShopService extends HttpHelper {
	
	private Context context;
	/**
	 * Set once in the constructor from UserSessionStore, so an instance keeps the session it was
	 * created with.
	 */
	private String sessionId;
	private String userId;
	
	public ShopService(Context context) {
		this.context = context;
	
		sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
		userId = UserSessionStore.getInstance(this.context).getUserInfo().getUserId();
	}
	
	 /**
	 * 图片上传服务 - 根据条件查询图片目录
	 * @param baseWeek 周别
	 * @param shopId 门店ID
	 * @param productId 产品ID
	 * @param displayId 展示ID
	 * @param code 图片集合编码
	 */
	public final Message listImageByWeek(String baseWeek, String shopId, 
			String productId, String displayId, String code){
		Message message = new Message();
		
		String shop = StringUtils.defaultIfNull(shopId, "");
		
		// An empty session ID returns 9040 with the login-timeout text before any network call is
		// made.
		if(sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			
			return message;
		} 
			
		// Values are concatenated without URL encoding. A null productId, displayId or code is
		// sent as the literal text null, while shopId was mapped to an empty string above.
		StringBuffer postData = new StringBuffer("");
		postData.append("m=listImageByWeek");
		postData.append("&sessionId="+sessionId);
		
		postData.append("&baseWeek=" + baseWeek);
		postData.append("&shopId=" + shop);
		postData.append("&productId=" + productId);
		postData.append("&displayId=" + displayId);
		postData.append("&code=" + code);

		// This replaces the local message. Any code other than 1000 is returned with the helper's
		// obj untouched.
		message = super.requestStringData("https://m.promoter.example/promotermobile.mcs", postData.toString());
		if (message.what == 1000){
			String result = (String)message.obj;

			try {	
				Gson gson = new Gson();
	
				ShopPhotoResult shopPhotoResultObj = gson.fromJson(result, ShopPhotoResult.class);
				
				// On a false flag, every msg value is joined with a trailing newline, so entries A
				// and B give "A\nB\n", and that text is returned under 9000.
				if(!(shopPhotoResultObj.isResult())) {
					String msgStr = "";
					for(MsgMap msgMap : shopPhotoResultObj.getMsg()){
						msgStr += msgMap.getValue() + "\n";
					}
					message.what = 9000;
					message.obj = msgStr;
					
					return message;
				} 
				
				// 1000 is kept, but obj changes from the raw response string to the parsed
				// ShopPhotoResult.
				message.what = 1000;
				message.obj = shopPhotoResultObj;	
			} catch (Exception e) {
				Log.e("shop image result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		} 
		
		return message;	
	}
	
	 /**
	 * 图片上传服务 - 上传图片
	 * @param imageJobs 图片工作ID（含周别 baseWeek）
	 * @param imagePaths 图片文件路径
	 * @param shopId 门店ID
	 * @param productId 产品ID
	 * @param displayId 展示ID
	 */
	public final Message uploadShopPhotos(Map<String, String> imageJobs, Map<String, String> imagePaths, String shopId, 
			String productId, String displayId){
		Message message = new Message();
		
		String shop = StringUtils.defaultIfNull(shopId, "");
		
		// Same 9040 short-circuit as listImageByWeek; no file is read when the session is empty.
		if(sessionId.length() <= 0) {
			message.what = 9040;
			message.obj = "登录超时,请重新登录!";
			
			return message;


		}
		
		// Twelve fixed slots (0001 to 0006 and 8001 to 8006) are filled. Each slot's key is
		// productId_displayId_suffix, so product P1 and display D2 give P1_D2_0003 for the third
		// slot. The same key is looked up in both maps. A missing key leaves the job and path
		// null, and the file is then encoded as an empty string.
		ShopPhotoFile shopPhotoFile = new ShopPhotoFile();
		// The week travels inside imageJobs under the key baseWeek rather than as its own
		// parameter.
		shopPhotoFile.setBaseWeek(imageJobs.get("baseWeek"));
		shopPhotoFile.setShopId(shop);
		shopPhotoFile.setProductId(productId);
		shopPhotoFile.setDisplayId(displayId);		
		
		shopPhotoFile.setUserId(userId);
		
		shopPhotoFile.setImageJob_0001(imageJobs.get(productId + "_" + displayId + "_0001"));
		shopPhotoFile.setImagePath_0001(imagePaths.get(productId + "_" + displayId + "_0001"));
		// Encoding reads the path just stored on the DTO, so each path setter must run before its
		// file setter.
		shopPhotoFile.setImageFile_0001(encodeImageFile(shopPhotoFile.getImagePath_0001()));
		shopPhotoFile.setImageJob_0002(imageJobs.get(productId + "_" + displayId + "_0002"));
		shopPhotoFile.setImagePath_0002(imagePaths.get(productId + "_" + displayId + "_0002"));
		shopPhotoFile.setImageFile_0002(encodeImageFile(shopPhotoFile.getImagePath_0002()));
		shopPhotoFile.setImageJob_0003(imageJobs.get(productId + "_" + displayId + "_0003"));
		shopPhotoFile.setImagePath_0003(imagePaths.get(productId + "_" + displayId + "_0003"));
		shopPhotoFile.setImageFile_0003(encodeImageFile(shopPhotoFile.getImagePath_0003()));
		shopPhotoFile.setImageJob_0004(imageJobs.get(productId + "_" + displayId + "_0004"));
		shopPhotoFile.setImagePath_0004(imagePaths.get(productId + "_" + displayId + "_0004"));
		shopPhotoFile.setImageFile_0004(encodeImageFile(shopPhotoFile.getImagePath_0004()));
		shopPhotoFile.setImageJob_0005(imageJobs.get(productId + "_" + displayId + "_0005"));
		shopPhotoFile.setImagePath_0005(imagePaths.get(productId + "_" + displayId + "_0005"));
		shopPhotoFile.setImageFile_0005(encodeImageFile(shopPhotoFile.getImagePath_0005()));
		shopPhotoFile.setImageJob_0006(imageJobs.get(productId + "_" + displayId + "_0006"));
		shopPhotoFile.setImagePath_0006(imagePaths.get(productId + "_" + displayId + "_0006"));
		shopPhotoFile.setImageFile_0006(encodeImageFile(shopPhotoFile.getImagePath_0006()));
		
		shopPhotoFile.setImageJob_8001(imageJobs.get(productId + "_" + displayId + "_8001"));
		shopPhotoFile.setImagePath_8001(imagePaths.get(productId + "_" + displayId + "_8001"));
		shopPhotoFile.setImageFile_8001(encodeImageFile(shopPhotoFile.getImagePath_8001()));
		shopPhotoFile.setImageJob_8002(imageJobs.get(productId + "_" + displayId + "_8002"));
		shopPhotoFile.setImagePath_8002(imagePaths.get(productId + "_" + displayId + "_8002"));
		shopPhotoFile.setImageFile_8002(encodeImageFile(shopPhotoFile.getImagePath_8002()));
		shopPhotoFile.setImageJob_8003(imageJobs.get(productId + "_" + displayId + "_8003"));
		shopPhotoFile.setImagePath_8003(imagePaths.get(productId + "_" + displayId + "_8003"));
		shopPhotoFile.setImageFile_8003(encodeImageFile(shopPhotoFile.getImagePath_8003()));
		shopPhotoFile.setImageJob_8004(imageJobs.get(productId + "_" + displayId + "_8004"));
		shopPhotoFile.setImagePath_8004(imagePaths.get(productId + "_" + displayId + "_8004"));
		shopPhotoFile.setImageFile_8004(encodeImageFile(shopPhotoFile.getImagePath_8004()));
		shopPhotoFile.setImageJob_8005(imageJobs.get(productId + "_" + displayId + "_8005"));
		shopPhotoFile.setImagePath_8005(imagePaths.get(productId + "_" + displayId + "_8005"));
		shopPhotoFile.setImageFile_8005(encodeImageFile(shopPhotoFile.getImagePath_8005()));
		shopPhotoFile.setImageJob_8006(imageJobs.get(productId + "_" + displayId + "_8006"));
		shopPhotoFile.setImagePath_8006(imagePaths.get(productId + "_" + displayId + "_8006"));
		shopPhotoFile.setImageFile_8006(encodeImageFile(shopPhotoFile.getImagePath_8006()));		
		
		Gson gson = new Gson();

		// The serialized JSON holds every slot's base64 file content, so the body grows with the
		// image sizes.
		String postJson = gson.toJson(shopPhotoFile);
			
		StringBuffer postData = new StringBuffer("");
		postData.append("m=uploadBaseFile");
		postData.append("&sessionId="+sessionId);
		
		// The whole DTO goes in one form field, after StringUtils.compact, URL-encoded with the
		// one-argument encode.
		postData.append("&shopPhotoFile="+URLEncoder.encode(StringUtils.compact(postJson)));
		
		message = super.requestStringData("https://m.promoter.example/promotermobile.mcs", postData.toString());
								
		if (message.what == 1000){

			String result = (String)message.obj;
			try {	
				Gson gsonDS = new Gson();
	
				// Parsed and mapped exactly as in listImageByWeek: a false flag gives 9000 with
				// joined messages, and success gives 1000 with the parsed object.
				ShopPhotoResult shopPhotoResult = gsonDS.fromJson(result, ShopPhotoResult.class);
				
				if(!(shopPhotoResult.isResult())) {
					String msgStr = "";
					for(MsgMap msgMap : shopPhotoResult.getMsg()){
						msgStr += msgMap.getValue() + "\n";
					}
					message.what = 9000;
					message.obj = msgStr;
					
					return message;
				} 
				
				message.what = 1000;
				message.obj = shopPhotoResult;	
			} catch (Exception e) {
				Log.e("insert image result parse", e.getMessage());
				message.what = 9000;
				message.obj = "结果不能解析";
			}
		} 
		
		return message;	
	}
	
	/**
	 * 读取图片文件并转换为BASE64字符串，路径为空或读取失败时返回空字符串
	 */
	private static String encodeImageFile(String filePath){
		FileInputStream fis = null;
		String fileContent = "";
		
		
		// A null or empty path skips file access and returns "".
		if(filePath != null && !"".equals(filePath)){
			try {
				fis = new FileInputStream(filePath);
				// The buffer is sized by available() and filled by one read call before base64
				// encoding.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				
				fileContent = Base64Utils.encode(buffer);
			} catch (Exception ex) {
				Log.e("base64ImageFile",filePath + ":" + ex.getMessage());			
			} finally {
				// The stream is closed in finally on both paths, and a failure while closing is
				// ignored.
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e1) {}
				}
			}
		}
		
		return fileContent;
	}

	/**
	 * No empty-session check is made here, unlike the other two calls. String.valueOf turns a null
	 * shopNM into the text null, which is then sent as the name.
	 */
	public final Message searchShops(String shopNM) {
		StringBuffer postData = new StringBuffer("");
		postData.append("m=getChanlshop");
		postData.append("&sessionId=" + sessionId);
		 
		 postData.append("&shopName="+ URLEncoder.encode(String.valueOf(shopNM)));

		// 日志中不输出会话ID
		String logData = postData.toString().replace("&sessionId=" + sessionId, "&sessionId=***");

		Log.d("shop postData", logData);
		
		Message message = super.requestStringData("https://m.promoter.example/promotermobile.mcs", postData.toString());
		
		// Logs the result code with the URL and the masked body, not the real session ID.
		Log.d("requestStringData", message.what +", url=https://m.promoter.example/promotermobile.mcs"+"?"+logData);
		
		if (message.what == 1000){
			
			// A 1000 response with no body is turned into 9000 instead of being parsed.
			if(message.obj == null){
				
				message.what = 9000;
				message.obj = "Server to handle exceptions";
				
				return message;
			} else {
			    String result = (String)message.obj;
			   
			    // The full raw response is written to the debug log.
			    Log.d("shop result txt", result);
			    
				try {	
				
					Gson gson = new Gson();
					ShopListResult shopListResultObj = gson.fromJson(result, ShopListResult.class);
				
					if(!(shopListResultObj.isResult())) {
						String msgStr = "";
						for(MsgMap msgMap : shopListResultObj.getMsg()){
							msgStr += msgMap.getValue() + "\n";
						}
						message.what = 9000;
						message.obj = msgStr;
					
						return message;
					} 
				
					message.what = 1000;
					message.obj = shopListResultObj;	
				} catch (Exception e) {
					// Unlike the other two methods, a parse failure here is not logged.
					message.what = 9000;
					message.obj = "结果不能解析";
				}
			}
		}
		
		return message;
	}
}
