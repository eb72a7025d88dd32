package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * One row of a delivery detail list. String fields start as "" and numbers as 0, so an unset row
 * never holds null unless a setter is given null.
 */
public class DeliveryDetailListData implements Serializable{
	
	/**
	 * 직렬화
	 */
	private static final long serialVersionUID = -6538871256873744560L;
	
	private int dataSEQ = 0;
	//DO NO
	private String doNO = "";
	//UPLD_NO
	private int upldNO = 0;
	//IMEI
	private String imei = "";
	//제품 정보
	private String item = "";
	//제품 모델명
	private String tpNM = "";
	//에러 내용
	private String errMSG = "";
	
	boolean checked = false;

	/**
	 * IMEI No 가져오기
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * IMEI No 설정
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * 제품 정보 가져오기
	 */
	public String getItem() {
		return item;
	}

	/**
	 * 제품 정보 설정
	 */
	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * 제품 모델명 가져오기
	 */
	public String getTpNM() {
		return tpNM;
	}

	/**
	 * 제품 모델명 설정
	 */
	public void setTpNM(String tpNM) {
		this.tpNM = tpNM;
	}

	/**
	 * Data Sequence 가져오기
	 */
	public int getDataSEQ() {
		return dataSEQ;
	}

	/**
	 * Data Sequence 설정
	 */
	public void setDataSEQ(int dataSEQ) {
		this.dataSEQ = dataSEQ;
	}

	/**
	 * DO No 가져오기
	 */
	public String getDoNO() {
		return doNO;
	}

	/**
	 * DO No 설정
	 */
	public void setDoNO(String doNO) {
		this.doNO = doNO;
	}

	/**
	 * 업로드 No 가져오기
	 */
	public int getUpldNO() {
		return upldNO;
	}

	/**
	 * 업로드 No 설정
	 */
	public void setUpldNO(int upldNO) {
		this.upldNO = upldNO;
	}

	/**
	 * 에러 메시지 가져오기
	 */
	public String getErrMSG() {
		return errMSG;
	}

	/**
	 * 에러 메시지 설정
	 */
	public void setErrMSG(String errMSG) {
		this.errMSG = errMSG;
	}
	
	/**
	 * Key for one row. Returns "" while dataSEQ is still 0, the default. Otherwise it joins
	 * dataSEQ, doNO, upldNO and imei with "&". For example, 3, "D1", 5 and "X" give "3&D1&5&X".
	 */
	public String getDataKey()
	{
		if(0 == dataSEQ)
		{
			return "";
		}
		else
		{
			return dataSEQ + "&" + doNO + "&" + upldNO + "&" + imei;
		}
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
