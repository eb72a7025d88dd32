/*
 * Represents one STK row: identity keys, model and IMEI, status, message and customer codes with
 * their names, photo flags, and fields the phone side uses for images and deletion results. Most
 * members are plain accessors. The exception is getActionNM, which derives its label from fileSeq
 * instead of returning the stored actionNM, so setting fileSeq is what switches a row between the
 * take-photo and view-photo labels.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

/**
 * STK数据对象
 *
 */
public class VisitSTKData implements Serializable {
	private static final long serialVersionUID = 3821590676790244697L;
	
	/**
	 * The row number is kept as a string with no default, so it is null until set.
	 */
	private String no;//序号
	private String userID = null; //(非空：手机号)
	private String shopID = null; //(人员关联的门店或卖场)
	private String baseYMD = null; //YYYYMMDD-(查询日期)
	private String modlCD=null;//机型code
	private String modelName=null; //机型名称
	private String imei=null;//IMEI
	
	private String statusNM =null; //状态NM
	private String statusCD =null; //状态CD
	
	private String msgCD =null; //MSG CD
	private String msgNM =null; //MSG NM
	
	private String custCD=null; //客户CD
	private String custNM =null; //客户NM
	
	private String picYN =null; //是否有图片  Y 有  N 没有
	private String picST =null; //对应的图片ID
	
	/**
	 * No logic is attached here, but whether this value is empty decides the label that
	 * getActionNM returns.
	 */
	private String fileSeq=null;
	
	// 手机端定义，非接口定义
	// 文字为动态显示，根据fileSeq计算得到
	private String actionNM=null; //[点击拍照] 或者 [查看照片]
	
	//查询结果，图片使用字段属性。
	private String encodedImage=null;//图片base64编码字段.
	private String imagePath=null; //文件本地路径
	
	//删除结果时使用的结果值，对应result，为某行的信息内容。
	private String result ="";  //删除时结果， SUCCESS  OR FAIL
	/**
	 * Unlike result, which starts as an empty string, resultCode and resultMessage start null, so
	 * check them for null before comparing.
	 */
	private String resultCode=null; //删除之后的返回值code  0==失败   1==成功
	private String resultMessage=null;  //删除之后的信息
	
	


	public String getModlCD() {
		return modlCD;
	}

	public void setModlCD(String modlCD) {
		this.modlCD = modlCD;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getStatusNM() {
		return statusNM;
	}

	public void setStatusNM(String statusNM) {
		this.statusNM = statusNM;
	}

	public String getMsgCD() {
		return msgCD;
	}

	public void setMsgCD(String msgCD) {
		this.msgCD = msgCD;
	}

	public String getPicYN() {
		return picYN;
	}

	public void setPicYN(String picYN) {
		this.picYN = picYN;
	}

	public String getPicST() {
		return picST;
	}

	public void setPicST(String picST) {
		this.picST = picST;
	}

	
	
	public String getFileSeq() {
		return fileSeq;
	}

	public void setFileSeq(String fileSeq) {
		this.fileSeq = fileSeq;
	}

	
	/**
	 * Never reads the actionNM field, so whatever setActionNM stores has no effect on what this
	 * returns.
	 */
	public String getActionNM() {
		
		//根据fileSeq值是否为空，来对应的显示这个字段。
		if(StringUtils.isEmpty(fileSeq)){
			return "[点击拍照]";
		}
		
		return "[查看照片]";
	}

	/**
	 * The stored value is not read by getActionNM, which derives its label from fileSeq instead.
	 */
	public void setActionNM(String actionNM) {
		this.actionNM = actionNM;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getBaseYMD() {
		return baseYMD;
	}

	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}

	
	public String getEncodedImage() {
		return encodedImage;
	}

	public void setEncodedImage(String encodedImage) {
		this.encodedImage = encodedImage;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	
	public String getStatusCD() {
		return statusCD;
	}

	public void setStatusCD(String statusCD) {
		this.statusCD = statusCD;
	}

	public String getMsgNM() {
		return msgNM;
	}

	public void setMsgNM(String msgNM) {
		this.msgNM = msgNM;
	}

	
	public String getCustCD() {
		return custCD;
	}

	public void setCustCD(String custCD) {
		this.custCD = custCD;
	}

	public String getCustNM() {
		return custNM;
	}

	public void setCustNM(String custNM) {
		this.custNM = custNM;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	
	
	
}
