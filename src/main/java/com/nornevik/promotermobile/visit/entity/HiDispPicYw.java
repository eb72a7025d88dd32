package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class HiDispPicYw extends BaseResult {
	private String baseYw ; 		// 기준주차
	private String shopId ; 		// 점포ID
	private String prodCD ; 		// 제품CD
	private String dispPicTP ; 		// 이미지구분유형
	/**
	 * This is a primitive long, so an unset sequence reads as 0 and cannot be told apart from a
	 * stored 0.
	 */
	private long atchFileSeq ; 		// 사진 시퀀스
	private String atchFilePath ; 	// 사진 경로 
	private String regiDt ; 		// 등록일시
	private String regiId ; 		// 등록자ID
	/**
	 * This flag is kept as a String. No values are enforced here.
	 */
	private String lastPicYn ; 		// 최종이미지여부
		
	/**
	 * Image content carried as text beside atchFilePath. Both can be set, and nothing here keeps
	 * them consistent.
	 */
	private String atchFileData ; 		// 이미지파일
	
	/**
	 * Product name shown alongside prodCD. It is set separately, so it is not looked up from the
	 * code.
	 */
	private String prodNM ;
	

	/**
	 * @return the baseYw
	 */
	public String getBaseYw() {
		return baseYw;
	}

	/**
	 * @param baseYw the baseYw to set
	 */
	public void setBaseYw(String baseYw) {
		this.baseYw = baseYw;
	}

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the prodCD
	 */
	public String getProdCD() {
		return prodCD;
	}

	/**
	 * @param prodCD the prodCD to set
	 */
	public void setProdCD(String prodCD) {
		this.prodCD = prodCD;
	}

	/**
	 * @return the dispPicTP
	 */
	public String getDispPicTP() {
		return dispPicTP;
	}

	/**
	 * @param dispPicTP the dispPicTP to set
	 */
	public void setDispPicTP(String dispPicTP) {
		this.dispPicTP = dispPicTP;
	}

	/**
	 * @return the atchFileSeq
	 */
	public long getAtchFileSeq() {
		return atchFileSeq;
	}

	/**
	 * @param atchFileSeq the atchFileSeq to set
	 */
	public void setAtchFileSeq(long atchFileSeq) {
		this.atchFileSeq = atchFileSeq;
	}

	/**
	 * @return the atchFilePath
	 */
	public String getAtchFilePath() {
		return atchFilePath;
	}

	/**
	 * @param atchFilePath the atchFilePath to set
	 */
	public void setAtchFilePath(String atchFilePath) {
		this.atchFilePath = atchFilePath;
	}

	/**
	 * @return the regiDt
	 */
	public String getRegiDt() {
		return regiDt;
	}

	/**
	 * @param regiDt the regiDt to set
	 */
	public void setRegiDt(String regiDt) {
		this.regiDt = regiDt;
	}

	/**
	 * @return the regiId
	 */
	public String getRegiId() {
		return regiId;
	}

	/**
	 * @param regiId the regiId to set
	 */
	public void setRegiId(String regiId) {
		this.regiId = regiId;
	}

	/**
	 * @return the lastPicYn
	 */
	public String getLastPicYn() {
		return lastPicYn;
	}

	/**
	 * @param lastPicYn the lastPicYn to set
	 */
	public void setLastPicYn(String lastPicYn) {
		this.lastPicYn = lastPicYn;
	}

	/**
	 * @return the atchFileData
	 */
	public String getAtchFileData() {
		return atchFileData;
	}

	/**
	 * @param atchFileData the atchFileData to set
	 */
	public void setAtchFileData(String atchFileData) {
		this.atchFileData = atchFileData;
	}

	/**
	 * @return the prodNM
	 */
	public String getProdNM() {
		return prodNM;
	}

	/**
	 * @param prodNM the prodNM to set
	 */
	public void setProdNM(String prodNM) {
		this.prodNM = prodNM;
	}

}
