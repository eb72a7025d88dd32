/*
 * Holds one checklist header for a base week, along with its items and one HiRmChklYw. The item
 * list starts as an empty ArrayList, so a fresh object returns an empty list rather than null.
 * Both the item list and the HiRmChklYw are stored and returned by reference. Callers can
 * therefore fill items through the getter's list or replace the whole list with the setter. No
 * field is derived from another; every value arrives through a setter.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class MaRmChklYw extends BaseResult {
	
	private String baseWeek;                                          //기준주차
	private long rmChecklistNo;                                       //자재성 매대 검사 체크리스트 번호
	private String titleName;                                         //제목명
	private String usgeYn;                                            //사용 여부
	private String registerUserId;                                    //등록자 ID
	private String lastModifyUserId;                                  //수정자 ID
	
	/**
	 * The setter keeps the caller's list itself, with no copy, so later changes to that list show
	 * through here. Passing null replaces the empty default, and getMaRmChklItemYws then returns
	 * null.
	 */
	private List<MaRmChklItemYw> maRmChklItemYws = new ArrayList<MaRmChklItemYw>();
	
	/**
	 * Stays null until setHiRmChklYw is called, because it has no initializer.
	 */
	private HiRmChklYw hiRmChklYw;
	
	/**
	 * Nothing in the class computes this flag from the items. Whoever fills the object must set it
	 * to match the item results.
	 */
	private String needDescriptionYN; //(Y/N) - 검사 중에 '개선 필요' 항목이 하나라도 있으면 필수 여부
									//(N) - 전체 '양호' 인 경우 필수 아님
	
	private String productId;  //product
	/**
	 * These values are stored as given and are not looked up from productId.
	 */
	private String rmCheckType;  //rmChkType
	private String productName; //productAbbr
	private String displayId; //displayTypeName
	/**
	 * An int defaulting to 0, unlike the long sortOrder on each MaRmChklItemYw.
	 */
	private int sortOrd;
	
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
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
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
	public List<MaRmChklItemYw> getMaRmChklItemYws() {
		return maRmChklItemYws;
	}
	public void setMaRmChklItemYws(List<MaRmChklItemYw> maRmChklItemYws) {
		this.maRmChklItemYws = maRmChklItemYws;
	}
	public HiRmChklYw getHiRmChklYw() {
		return hiRmChklYw;
	}
	public void setHiRmChklYw(HiRmChklYw hiRmChklYw) {
		this.hiRmChklYw = hiRmChklYw;
	}
	public String getNeedDescriptionYN() {
		return needDescriptionYN;
	}
	public void setNeedDescriptionYN(String needDescriptionYN) {
		this.needDescriptionYN = needDescriptionYN;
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
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getDisplayId() {
		return displayId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public int getSortOrd() {
		return sortOrd;
	}
	public void setSortOrd(int sortOrd) {
		this.sortOrd = sortOrd;
	}
}
