package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of an IMEI lookup. The header fields start null. datas starts as an empty list, so
 * getDatas returns null only after setDatas(null).
 */
public class DeliveryIMEIDataResult extends BaseResult implements Serializable{
	
	/**
	 * 직렬화
	 */
	private static final long serialVersionUID = -7478147205684240664L;
	//결과 코드
	private String resultCode = null;
	//결과 메시지
	private String resultMessage = null;
	//Shop ID
	private String shopCD = null;
	//User ID
	private String userID = null;
	// Doc. No.
	private String docNO = null;
	/**
	 * IMEI List Data
	 */
	private List<DeliveryIMEIData> datas = new ArrayList<DeliveryIMEIData>();
	
	/**
	 * 결과 코드 가져오기
	 */
	public String getResultCode() {
		return resultCode;
	}
	
	/**
	 * 결과 코드 설정
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	/**
	 * 결과 메시지 가져오기
	 */
	public String getResultMessage() {
		return resultMessage;
	}
	
	/**
	 * 결과 메시지 설정
	 */
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	
	/**
	 * IMEI Data List 가져오기
	 */
	public List<DeliveryIMEIData> getDatas() {
		return datas;
	}
	
	/**
	 * IMEI Data List 설정
	 */
	public void setDatas(List<DeliveryIMEIData> datas) {
		// Stores the caller's list reference, not a copy, so later changes to that list show up
		// here.
		this.datas = datas;
	}

	/**
	 * Shop ID 가져오기
	 */
	public String getShopCD() {
		return shopCD;
	}

	/**
	 * Shop ID 설정
	 */
	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

	/**
	 * User ID 가져오기
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * User ID 설정
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Doc. No. 가져오기
	 */
	public String getDocNO() {
		return docNO;
	}

	/**
	 * Doc. No. 설정
	 */
	public void setDocNO(String docNO) {
		this.docNO = docNO;
	}
	
}
