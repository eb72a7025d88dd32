/*
 * Read-only login record of a user: id, name, user and pay type, linked subsidiary, office, shop
 * and promoter, the password-change reason as code and name, two agreement flags, and one device
 * given by IMEI and model name. No field has a setter here.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * User as the login result sends it, and one of the user's registered devices (imei, model).
 */
public class User {
	private String userId;
	private String userNm;
	private String userType;
	private String payType;
	private Subsidiary subsidiary;
	private MobileOffice office;
	private Shop shop;
	private Promoter promoter;
	private String passwdChangeReasonCode;
	private String passwdChangeReasonName;
	/**
	 * Both agreement flags are strings, not booleans, so callers compare them as text.
	 */
	private String boardAgreYn;
	private String persInfoAgreYn;
	private String imei;
	private String modelName;

	public String getUserId() {
		return userId;
	}

	public String getUserNm() {
		return userNm;
	}

	public String getUserType() {
		return userType;
	}

	public String getPayType() {
		return payType;
	}

	public Subsidiary getSubsidiary() {
		return subsidiary;
	}

	public MobileOffice getOffice() {
		return office;
	}

	public Shop getShop() {
		return shop;
	}

	public Promoter getPromoter() {
		return promoter;
	}

	public String getPasswdChangeReasonCode() {
		return passwdChangeReasonCode;
	}

	public String getPasswdChangeReasonName() {
		return passwdChangeReasonName;
	}

	public String getBoardAgreYn() {
		return boardAgreYn;
	}

	public String getPersInfoAgreYn() {
		return persInfoAgreYn;
	}

	public String getImei() {
		return imei;
	}

	public String getModelName() {
		return modelName;
	}
}
