package com.nornevik.promotermobile.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 소매업무 상세 정보
 */
public class VisitRetailJobDetail {
	
	/**	 *	 Key	 */
	private String key;
	
	/**	 *	 계획년월일	 */
	private String visitPlanYmd;
	
	/**	 *	 계획년주	 */
	private String planYW;
	
	/**	 *	 SR ID	 */
	private String srId;
	
	/**	 *	 소매점 코드	 */
	private String shopCode;
	
	/**	 *	 소매T/T	 */
	private String retailJobTP;
	
	/**	 *	 소매T/T 설명	 */
	private String retailJobTPName;

	/**	 *	 진행상태	 */
	private String retailJobStatus;

	/**	 *	 진행상태명	 */
	private String retailJobStatusName;
	
	/**	 *	 소매T/T설명	 */
	private String retailJobDesc;
	
	/**	 *	 MP명	 */
	private String shopName;
		
	/**	 *	업로드 여부	 */
	private String uploadYN;
	
	/**	 *	 업로드 일시	 */
	private String uploadDate;
	
	/**	 *	 소매점사진경로	 */
	private String shopPicturePath;
	
	/**	 *	 소매점사진파일	 */
	private String shopPictureFile;
	
	/**	 *	 소매점사진일련번호	 */
	private long shopPictureSeq;
	
	/**	 *	 새로운 알림 여부	 */
	private String newNotice;
	
	/**	 *	 마지막으로 읽은 시간	 */
	private String lastReadTime;
	
	/**	 *	 순번	 */
	private String no;
	
	/**	 *	 상품 코드	 */
	private String productId;
	
	/**	 *	 Display 코드	 */
	private String displayId;
	
	/**
	 * no is a String, so ordering by it is by text: "10" sorts before "9".
	 */
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	/**
	 * @return key - Key 
	 */	
	public String getKey() {
		return this.key;
	}

	/**
	 * @param visitPlanKey  
	 */	
	public void setKey(String visitPlanKey) {
		// The parameter name differs from the field, but this sets key. getKey returns exactly
		// this value.
		this.key = visitPlanKey;
	}	

	
	/**
	 * @return visitPlanYmd - 방문 계획 년월일 
	 */	
	public String getVisitPlanYmd() {
		return this.visitPlanYmd;
	}

	/**
	 * @param visitPlanYmd  
	 */	
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}
	
	
	public String getPlanYW() {
		return planYW;
	}
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}
	/**
	 * @return srId - SR ID 
	 */	
	public String getSrId() {
		return this.srId;
	}

	/**
	 * @param srId  
	 */	
	public void setSrId(String srId) {
		this.srId = srId;
	}

	

	/**
	 * @return shopCode - 소매점 코드 
	 */	
	public String getShopCode() {
		return this.shopCode;
	}

	/**
	 * @param shopCode  
	 */	
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}


	/**
	 * @return retailJobTP - 소매T/T 
	 */	
	public String getRetailJobTP() {
		return this.retailJobTP;
	}

	/**
	 * @param retailJobTP  
	 */	
	public void setRetailJobTP(String retailJobTP) {
		this.retailJobTP = retailJobTP;
	}
	
	/**
	 * @return retailJobTPName - 소매T/T 설명 
	 */	
	public String getRetailJobTPName() {
		// The type name is set apart from retailJobTP. Nothing here derives one from the other.
		return this.retailJobTPName;
	}

	/**
	 * @param retailJobTPName  
	 */	
	public void setRetailJobTPName(String retailJobTPName) {
		this.retailJobTPName = retailJobTPName;
	}

	/**
	 * @return retailJobDesc - 소매T/T설명 
	 */	
	public String getRetailJobDesc() {
		return this.retailJobDesc;
	}

	/**
	 * @param retailJobDesc  
	 */	
	public void setRetailJobDesc(String retailJobDesc) {
		this.retailJobDesc = retailJobDesc;
	}

	/**
	 * @return shopPicturePath - 소매점사진경로 
	 */	
	public String getShopPicturePath() {
		return this.shopPicturePath;
	}

	/**
	 * @param shopPicturePath  
	 */	
	public void setShopPicturePath(String shopPicturePath) {
		this.shopPicturePath = shopPicturePath;
	}

	/**
	 * @return shopPictureFile - 소매점사진파일 
	 */	
	public String getShopPictureFile() {
		return this.shopPictureFile;
	}

	/**
	 * @param shopPictureFile  
	 */	
	public void setShopPictureFile(String shopPictureFile) {
		this.shopPictureFile = shopPictureFile;
	}

	/**
	 * @return shopPictureSeq - 소매점사진일련번호 
	 */	
	public long getShopPictureSeq() {
		// This is a primitive long, so an unset sequence reads 0. In VisitProgress the same value
		// is a String and reads null when unset.
		return this.shopPictureSeq;
	}

	/**
	 * @param shopPictureSeq  
	 */	
	public void setShopPictureSeq(long shopPictureSeq) {
		this.shopPictureSeq = shopPictureSeq;
	}

	/**
	 * @return retailJobStatus - 진행상태 
	 */	
	public String getRetailJobStatus() {
		return this.retailJobStatus;
	}

	/**
	 * @param retailJobStatus  
	 */	
	public void setRetailJobStatus(String retailJobStatus) {
		this.retailJobStatus = retailJobStatus;
	}

	/**
	 * @return shopName - MP명 
	 */	
	public String getShopName() {
		return this.shopName;
	}

	/**
	 * @param shopName  
	 */	
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	/**
	 * @return uploadYN - 업로드 여부 
	 */	
	public String getUploadYN() {
		return uploadYN;
	}
	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}
	/**
	 * @return uploadDate - 업로드 일시 
	 */	
	public String getUploadDate() {
		return uploadDate;
	}
	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}
	/**
	 * The status name is set apart from retailJobStatus. Nothing here derives one from the other,
	 * so they can disagree.
	 */
	public String getRetailJobStatusName() {
		return retailJobStatusName;
	}
	public void setRetailJobStatusName(String retailJobStatusName) {
		this.retailJobStatusName = retailJobStatusName;
	}
	/**
	 * Declared among the methods but initialized like the other fields. It is an empty list on
	 * creation, so the getter is non-null until a setter passes null.
	 */
	private List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles = new ArrayList<VisitRetailJobInfoHandle>();
	/**
	 * Returns the stored list itself, so callers that add items change this object.
	 */
	public List<VisitRetailJobInfoHandle> getVisitRetailJobInfoHandles() {
		return visitRetailJobInfoHandles;
	}
	/**
	 * Keeps the caller's list reference without copying it. Null replaces the empty default.
	 */
	public void setVisitRetailJobInfoHandles(
			List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles) {
		this.visitRetailJobInfoHandles = visitRetailJobInfoHandles;
	}
	
	public String getNewNotice() {
		return newNotice;
	}
	public void setNewNotice(String newNotice) {
		this.newNotice = newNotice;
	}
	public String getLastReadTime() {
		return lastReadTime;
	}
	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getDisplayId() {
		return displayId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}


	
}
