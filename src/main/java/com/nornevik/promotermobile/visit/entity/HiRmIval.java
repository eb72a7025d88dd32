package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * RM 개선요청 상세 VO
 *
 */
public class HiRmIval extends BaseResult {
	
	/**
	 * This is a primitive long, so an unset request number reads as 0.
	 */
	private long rmIvalNo ;						// RM개선요청 번호
	private String shopId ;						// 점포ID
	private String rmIvalDescTxt ;	            // 내용
	/**
	 * The progress status is free text. Its values are not checked here.
	 */
	private String rmIvalProgStatus ;			// 진행상황
	/**
	 * This flag is kept as a String. No accepted values are enforced.
	 */
	private String impvYn ;						// 개선여부
	private String prbmDescTxt ;				// 문제점내용
	
	private String registerId ;					// 등록자ID
	private String lastModifyId ;				// 수정자ID
	
	private long atchPicSeq ;					// 사진순번
	private String atchPicPath ;				// 사진경로
	/**
	 * Photo content as text. Nothing here ties it to atchPicPath or atchPicSeq.
	 */
	private String atchFileData ;				// 사진 데이터

	/**
	 * Stored as given. The week format is not parsed here.
	 */
	private String planYW ;                     //계획 기준주차
	
	/**
	 * key is a String separate from the long rmIvalNo. Nothing here keeps them in step.
	 */
	private String key ;						// seq
	
	

	/**
	 * @return the planYW
	 */
	public String getPlanYW() {
		return planYW;
	}

	/**
	 * @param planYW the planYW to set
	 */
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	/**
	 * @return the rmIvalNo
	 */
	public long getRmIvalNo() {
		return rmIvalNo;
	}

	/**
	 * @param rmIvalNo the rmIvalNo to set
	 */
	public void setRmIvalNo(long rmIvalNo) {
		this.rmIvalNo = rmIvalNo;
	}

	/**
	 * @return the rmIvalDescTxt
	 */
	public String getRmIvalDescTxt() {
		return rmIvalDescTxt;
	}

	/**
	 * @param rmIvalDescTxt the rmIvalDescTxt to set
	 */
	public void setRmIvalDescTxt(String rmIvalDescTxt) {
		this.rmIvalDescTxt = rmIvalDescTxt;
	}

	/**
	 * @return the rmIvalProgStatus
	 */
	public String getRmIvalProgStatus() {
		return rmIvalProgStatus;
	}

	/**
	 * @param rmIvalProgStatus the rmIvalProgStatus to set
	 */
	public void setRmIvalProgStatus(String rmIvalProgStatus) {
		this.rmIvalProgStatus = rmIvalProgStatus;
	}

	/**
	 * @return the impvYn
	 */
	public String getImpvYn() {
		return impvYn;
	}

	/**
	 * @param impvYn the impvYn to set
	 */
	public void setImpvYn(String impvYn) {
		this.impvYn = impvYn;
	}

	/**
	 * @return the prbmDescTxt
	 */
	public String getPrbmDescTxt() {
		return prbmDescTxt;
	}

	/**
	 * @param prbmDescTxt the prbmDescTxt to set
	 */
	public void setPrbmDescTxt(String prbmDescTxt) {
		this.prbmDescTxt = prbmDescTxt;
	}

	/**
	 * @return the atchPicSeq
	 */
	public long getAtchPicSeq() {
		return atchPicSeq;
	}

	/**
	 * @param atchPicSeq the atchPicSeq to set
	 */
	public void setAtchPicSeq(long atchPicSeq) {
		this.atchPicSeq = atchPicSeq;
	}

	/**
	 * @return the registerId
	 */
	public String getRegisterId() {
		return registerId;
	}

	/**
	 * @param registerId the registerId to set
	 */
	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	/**
	 * @return the lastModifyId
	 */
	public String getLastModifyId() {
		return lastModifyId;
	}

	/**
	 * @param lastModifyId the lastModifyId to set
	 */
	public void setLastModifyId(String lastModifyId) {
		this.lastModifyId = lastModifyId;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the atchPicPath
	 */
	public String getAtchPicPath() {
		return atchPicPath;
	}

	/**
	 * @param atchPicPath the atchPicPath to set
	 */
	public void setAtchPicPath(String atchPicPath) {
		this.atchPicPath = atchPicPath;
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
	
}
