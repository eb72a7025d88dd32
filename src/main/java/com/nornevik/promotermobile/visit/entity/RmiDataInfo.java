/*
 * Holds one record of a non-standard finding for a shop and a week. It carries its description,
 * problem text, improvement flag and image path, plus key and picPath for screen-level processing.
 * All fields are Strings set and read as given, and no value is derived from another.
 */
package com.nornevik.promotermobile.visit.entity;

public class RmiDataInfo {

	private String baseYw; //기준 년주차
	private String subsId; //가입자 번호
	private String officId; //사무소 ID
	private String rmChklTp; //자재성 매대 체크리스트 유형
	private String shopId; //매장ID
	private String shopNm; //매장명
	private String rmIvalDescTxt; //자재성 매대 비표준 내용
	/**
	 * The number is kept as a String, so any sorting or comparison on it works on text, not
	 * numeric value.
	 */
	private String rmIvalNo; //자재성 매대 비표준 번호
	/**
	 * Nothing restricts this flag to the two values named in its comment.
	 */
	private String impvYn; //개선 여부 (Y/N)
	private String prbmDescTxt; //문제 설명 텍스트
	private String ivalYw;  //자재성 매대 비표준년주차
	/**
	 * descPicPath and picPath are independent fields. Setting one leaves the other unchanged.
	 */
	private String descPicPath;   //설명 이미지  path
	

	//화면단위 처리를 위한 파라미터
	private String key;//키값
	private String picPath;//사진Path

	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getRmIvalNo() {
		return rmIvalNo;
	}
	public void setRmIvalNo(String rmIvalNo) {
		this.rmIvalNo = rmIvalNo;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getBaseYw() {
		return baseYw;
	}
	public void setBaseYw(String baseYw) {
		this.baseYw = baseYw;
	}
	public String getSubsId() {
		return subsId;
	}
	public void setSubsId(String subsId) {
		this.subsId = subsId;
	}
	public String getOfficId() {
		return officId;
	}
	public void setOfficId(String officId) {
		this.officId = officId;
	}
	public String getRmChklTp() {
		return rmChklTp;
	}
	public void setRmChklTp(String rmChklTp) {
		this.rmChklTp = rmChklTp;
	}
	public String getShopNm() {
		return shopNm;
	}
	public void setShopNm(String shopNm) {
		this.shopNm = shopNm;
	}
	public String getRmIvalDescTxt() {
		return rmIvalDescTxt;
	}
	public void setRmIvalDescTxt(String rmIvalDescTxt) {
		this.rmIvalDescTxt = rmIvalDescTxt;
	}
	public String getImpvYn() {
		return impvYn;
	}
	public void setImpvYn(String impvYn) {
		this.impvYn = impvYn;
	}
	public String getPrbmDescTxt() {
		return prbmDescTxt;
	}
	public void setPrbmDescTxt(String prbmDescTxt) {
		this.prbmDescTxt = prbmDescTxt;
	}
	public String getIvalYw() {
		return ivalYw;
	}
	public void setIvalYw(String ivalYw) {
		this.ivalYw = ivalYw;
	}
	public String getDescPicPath() {
		return descPicPath;
	}
	public void setDescPicPath(String descPicPath) {
		this.descPicPath = descPicPath;
	}
}
