/*
 * Plain data holder for one notice record, with a getter and setter pair for each field and no
 * other logic. Callers fill it field by field through the setters and read it back through the
 * getters, and no setter checks or converts its value.
 */
package com.nornevik.promotermobile.notice.entity;

public class NoticeInfo{
	
	/**
	 * Every field except declYN is a String, so counts and dates stay as the raw text they were
	 * set with and read null until set.
	 */
	private String rownumber;
	private String title;			
	private String noticeYMD;	
	private String fromDate;
	private String boardId;	
	private String toDate;	
	private String subsidiaryId;
	private String content;	
	private String registerName;
	private String dataCount;	
	private String dataInfo;	
	private String contentID;			
	private String subsidiaryNm;		
	private String officeNm;
	private String procCd;	
	private String distChnlTp;	
	private String boardNm;	
	private String boardUserTp;
	/**
	 * declYN is the only primitive field, so it reads 0 rather than null until setDeclYN is
	 * called.
	 */
	private int declYN;
	public String getRownumber() {
		return rownumber;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNoticeYMD() {
		return noticeYMD;
	}
	public void setNoticeYMD(String noticeYMD) {
		this.noticeYMD = noticeYMD;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getBoardId() {
		return boardId;
	}
	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	public String getSubsidiaryId() {
		return subsidiaryId;
	}
	public void setSubsidiaryId(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRegisterName() {
		return registerName;
	}
	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}
	public String getDataCount() {
		return dataCount;
	}
	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}
	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
	public String getContentID() {
		return contentID;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public String getSubsidiaryNm() {
		return subsidiaryNm;
	}
	public void setSubsidiaryNm(String subsidiaryNm) {
		this.subsidiaryNm = subsidiaryNm;
	}
	public String getOfficeNm() {
		return officeNm;
	}
	public void setOfficeNm(String officeNm) {
		this.officeNm = officeNm;
	}
	public String getProcCd() {
		return procCd;
	}
	public void setProcCd(String procCd) {
		this.procCd = procCd;
	}
	public String getDistChnlTp() {
		return distChnlTp;
	}
	public void setDistChnlTp(String distChnlTp) {
		this.distChnlTp = distChnlTp;
	}
	public String getBoardNm() {
		return boardNm;
	}
	public void setBoardNm(String boardNm) {
		this.boardNm = boardNm;
	}
	public String getBoardUserTp() {
		return boardUserTp;
	}
	public void setBoardUserTp(String boardUserTp) {
		this.boardUserTp = boardUserTp;
	}
	public int getDeclYN() {
		return declYN;
	}
	public void setDeclYN(int declYN) {
		this.declYN = declYN;
	}
}
