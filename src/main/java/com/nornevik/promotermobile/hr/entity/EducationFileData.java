/*
 * Holds one attachment record of an education entry as plain serializable fields with getters and
 * setters and no logic of its own. String fields carry codes, names, path and file content as
 * text, ROW_NO is an int, and checked is a package-visible flag for list selection. toString
 * prints every field, including the FILE_DATA content.
 */
package com.nornevik.promotermobile.hr.entity;

import java.io.Serializable;

/**
 * 교육 FileData set class
 */
public class EducationFileData implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3821590676790244697L;
	
	private String EDU_EXEC_NO;			//교육실시번호
	private String EDU_TARG_TP;			//교육대상유형
	private String ATCH_FILE_TITL_NM;	//첨부파일명(원본)
	private String ATCH_REAL_FILE_NM;	//첨부파일실제명(변경된)
	private String FILE_PATH;			//file path(url)
	private String ATCH_FILE_SEQ;		//첨부파일순번
	private String ATCH_FILE_NO;		//첨부파일번호
	/**
	 * Held as a String, so any binary content must already be encoded as text by whoever sets it;
	 * toString prints it in full, which can make log lines very long.
	 */
	private String FILE_DATA;			//file byte data
	private String ROW_STS;				//ROW상태

	/**
	 * Defaults to 0 until set, unlike the String fields, which start as null.
	 */
	private int ROW_NO;
	/**
	 * Starts false and is package-visible, so code in this package can read it without the
	 * accessor.
	 */
	boolean checked = false;			//Check Field for Table View
	/** EDU_EXEC_NO 교육실시번호 */
	
	public String getEDU_EXEC_NO() {
		return EDU_EXEC_NO;
	}
	
	public void setEDU_EXEC_NO(String EDU_EXEC_NO) {
		this.EDU_EXEC_NO = EDU_EXEC_NO;
	}
	
	/** EDU_TARG_TP 교육대상유형(교육목표: 1, 수강자List: 2, 수행방법: 3) */
	
	public String getEDU_TARG_TP() {
		return EDU_TARG_TP;
	}
	
	public void setEDU_TARG_TP(String EDU_TARG_TP) {
		this.EDU_TARG_TP = EDU_TARG_TP;
	}
	
	/** ATCH_FILE_TITL_NM 첨부파일명(원본) */
	
	public String getATCH_FILE_TITL_NM() {
		return ATCH_FILE_TITL_NM;
	}
	
	public void setATCH_FILE_TITL_NM(String ATCH_FILE_TITL_NM) {
		this.ATCH_FILE_TITL_NM = ATCH_FILE_TITL_NM;
	}
	
	/** ATCH_REAL_FILE_NM 첨부파일실제명(변경) */
	
	public String getATCH_REAL_FILE_NM() {
		return ATCH_REAL_FILE_NM;
	}
	
	public void setATCH_REAL_FILE_NM(String ATCH_REAL_FILE_NM) {
		this.ATCH_REAL_FILE_NM = ATCH_REAL_FILE_NM;
	}
	
	/** FILE_PATH file path(url) */
	
	public String getFILE_PATH() {
		return FILE_PATH;
	}
	
	public void setFILE_PATH(String FILE_PATH) {
		this.FILE_PATH = FILE_PATH;
	}
	
	/** ATCH_FILE_SEQ 첨부파일순번 */
	
	public String getATCH_FILE_SEQ() {
		return ATCH_FILE_SEQ;
	}
	
	public void setATCH_FILE_SEQ(String ATCH_FILE_SEQ) {
		this.ATCH_FILE_SEQ = ATCH_FILE_SEQ;
	}
	
	/** ATCH_FILE_NO 첨부파일번호 */
	
	public String getATCH_FILE_NO() {
		return ATCH_FILE_NO;
	}
	
	public void setATCH_FILE_NO(String ATCH_FILE_NO) {
		this.ATCH_FILE_NO = ATCH_FILE_NO;
	}
	
	/** FILE_DATA file byte data */
	
	public String getFILE_DATA() {
		return FILE_DATA;
	}
	
	public void setFILE_DATA(String FILE_DATA) {
		this.FILE_DATA = FILE_DATA;
	}
	
	/** ROW_NO ROW번호 */
	
	public int getROW_NO() {
		return ROW_NO;
	}
	
	public void setROW_NO(int ROW_NO) {
		this.ROW_NO = ROW_NO;
	}
	
	/** ROW_STS ROW상태(I: insert, U: update) */
	
	public String getROW_STS() {
		return ROW_STS;
	}
	
	public void setROW_STS(String ROW_STS) {
		this.ROW_STS = ROW_STS;
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return "EducationFileData [EDU_EXEC_NO=" + EDU_EXEC_NO + ", EDU_TARG_TP="
				+ EDU_TARG_TP + ", ATCH_FILE_TITL_NM=" + ATCH_FILE_TITL_NM
				+ ", ATCH_REAL_FILE_NM=" + ATCH_REAL_FILE_NM + ", FILE_PATH="
				+ FILE_PATH + ", ATCH_FILE_SEQ=" + ATCH_FILE_SEQ
				+ ", ATCH_FILE_NO=" + ATCH_FILE_NO + ", FILE_DATA="
				+ FILE_DATA + ", ROW_STS=" + ROW_STS + ", ROW_NO=" + ROW_NO
				+ ", checked=" + checked + "]";
	}

}
