/*
 * Holds one item of a checklist that MaRmChklYw groups in its item list. It offers only getters
 * and setters, with no checks and no derived values. It repeats the parent's baseWeek,
 * rmChecklistNo, productId and rmCheckType, so an item can be matched to its checklist by those
 * values alone. Members inherited from BaseResult are used unchanged.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class MaRmChklItemYw extends BaseResult{

	private String baseWeek;          //기준주차		
	/**
	 * Both numbers are primitive longs, so an unset number reads as 0 rather than null, and 0
	 * cannot be told apart from a real value of zero.
	 */
	private long rmChecklistNo;       //자재성 매대 검사 체크리스트 번호		
	private long rmChecklistItemNo;   //자재성 매대 검사 체크리스트 항목 번호	
	private String checklistItemText; //체크리스트 항목 텍스트		
	/**
	 * The flags here and in needPictureYn and needMemoYn are plain Strings. Nothing in the class
	 * checks or limits their values, so callers must compare the text themselves.
	 */
	private String usgeYn;            //사용 여부		
	private String registerUserId;    //등록자 ID		
	private String lastModifyUserId;  //수정자ID	
	/**
	 * Stored as a long, while MaRmChklYw keeps its own ordering as an int sortOrd. Unset, it
	 * defaults to 0.
	 */
	private long sortOrder;           //정렬순서
	private String needPictureYn;     //사진 필수 입력 여부 
	/**
	 * These mirror the same-named fields on MaRmChklYw, and nothing here keeps the two in step.
	 */
	private String productId;  //product
	private String rmCheckType;  //rmChkType
	private String needMemoYn;     //메모 필수 입력 여부
	
	public String getNeedMemoYn() {
		return needMemoYn;
	}
	public void setNeedMemoYn(String needMemoYn) {
		this.needMemoYn = needMemoYn;
	}
	public String getBaseWeek() {
		return baseWeek;
	}
	public void setBaseWeek(String baseWeek) {
		this.baseWeek = baseWeek;
	}
	public long getRmChecklistNo() {
		return rmChecklistNo;
	}
	public void setRmChecklistNo(long rmChecklistNo) {
		this.rmChecklistNo = rmChecklistNo;
	}
	public long getRmChecklistItemNo() {
		return rmChecklistItemNo;
	}
	public void setRmChecklistItemNo(long rmChecklistItemNo) {
		this.rmChecklistItemNo = rmChecklistItemNo;
	}
	public String getChecklistItemText() {
		return checklistItemText;
	}
	public void setChecklistItemText(String checklistItemText) {
		this.checklistItemText = checklistItemText;
	}
	public String getUsgeYn() {
		return usgeYn;
	}
	public void setUsgeYn(String usgeYn) {
		this.usgeYn = usgeYn;
	}
	public String getRegisterUserId() {
		return registerUserId;
	}
	public void setRegisterUserId(String registerUserId) {
		this.registerUserId = registerUserId;
	}
	public String getLastModifyUserId() {
		return lastModifyUserId;
	}
	public void setLastModifyUserId(String lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}
	public long getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getNeedPictureYn() {
		return needPictureYn;
	}
	public void setNeedPictureYn(String needPictureYn) {
		this.needPictureYn = needPictureYn;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getRmCheckType() {
		return rmCheckType;
	}
	public void setRmCheckType(String rmCheckType) {
		this.rmCheckType = rmCheckType;
	}
	
}
