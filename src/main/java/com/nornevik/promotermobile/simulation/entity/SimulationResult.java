/*
 * Maps a whole server reply from the simulation calls, as parsed by Gson in SimulationDataFetcher.
 * The success flag and message list that the fetcher reads through isResult and getMsg are
 * inherited from BaseResult. This class adds three SimulationInfo lists plus a set of flat String
 * fields. None of its own fields has an initializer, so any key missing from the JSON leaves the
 * field null, lists included.
 */
package com.nornevik.promotermobile.simulation.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class SimulationResult extends BaseResult {
	
	/**
	 * Null, not empty, when the reply has no listSimulation key, so code walking these lists has
	 * to check for null first.
	 */
	private List<SimulationInfo> listSimulation;  	//模拟列表
	private List<SimulationInfo> simulationInfo;  	//业绩合计
	
	/**
	 * Uses the same SimulationInfo row type as the other two lists, so row fields absent from the
	 * JSON keep their empty-string defaults.
	 */
	private List<SimulationInfo> targAchieve;  		//目标达成情况
	
	private String returnCode;
	private String lastNoticeReadTime;  			//最后一次公告阅读时间
	
	/**
	 * Filled only from the reply JSON; SimulationDataFetcher sends the session id it took from
	 * UserSessionStore, not this one.
	 */
	private String sessionId;
	private String userId;
	/**
	 * These flat fields repeat names found in SimulationInfo. A key at the top level of the JSON
	 * fills the value here, while the same key inside each list row fills a separate
	 * SimulationInfo value.
	 */
	private String udfModlGr;  		//机型
	private String prmtIncnAmt;  	//PROMOTER提成
	private String actuSaleQty; 	//实销PCS
	private String targIncn;
	private String modlIncn;
	private String basePay;
	private String telePay;
	private String payItemVal	;
	private String dmIncnAmt;  		//DM提成
	private String targQty;  		//目标数量
	private String saleQty;  		//销售数量
	private String targAmt;  		//目标金额
	private String rrpAmt;  		//标准售价
	private String saleRt;  		//销售提成
	private String rrpRt;  			//RRP提成
	/**
	 * userCol has no counterpart in SimulationInfo.
	 */
	private String userCol;  		//操作
	private String prmtTp;  		//提成类型

	/**
	 * Returns the list reference held by this object without copying it, so changes made through
	 * it show up in later reads.
	 */
	public List<SimulationInfo> getListSimulation() {
		return listSimulation;
	}

	public void setListSimulation(List<SimulationInfo> listSimulation) {
		this.listSimulation = listSimulation;
	}

	public List<SimulationInfo> getSimulationInfo() {
		return simulationInfo;
	}

	public void setSimulationInfo(List<SimulationInfo> simulationInfo) {
		this.simulationInfo = simulationInfo;
	}

	public List<SimulationInfo> getTargAchieve() {
		return targAchieve;
	}

	public void setTargAchieve(List<SimulationInfo> targAchieve) {
		this.targAchieve = targAchieve;
	}

	public String getReturnCode() {
		return returnCode;
	}

	/**
	 * Setters store the value as given, with no null check or conversion.
	 */
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Returned exactly as received; no date parsing happens in this class.
	 */
	public String getLastNoticeReadTime() {
		return lastNoticeReadTime;
	}

	public void setLastNoticeReadTime(String lastNoticeReadTime) {
		this.lastNoticeReadTime = lastNoticeReadTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUdfModlGr() {
		return udfModlGr;
	}

	public void setUdfModlGr(String udfModlGr) {
		this.udfModlGr = udfModlGr;
	}

	public String getPrmtIncnAmt() {
		return prmtIncnAmt;
	}

	public void setPrmtIncnAmt(String prmtIncnAmt) {
		this.prmtIncnAmt = prmtIncnAmt;
	}

	public String getActuSaleQty() {
		return actuSaleQty;
	}

	public void setActuSaleQty(String actuSaleQty) {
		this.actuSaleQty = actuSaleQty;
	}

	public String getTargIncn() {
		return targIncn;
	}

	public void setTargIncn(String targIncn) {
		this.targIncn = targIncn;
	}

	public String getModlIncn() {
		return modlIncn;
	}

	public void setModlIncn(String modlIncn) {
		this.modlIncn = modlIncn;
	}

	public String getBasePay() {
		return basePay;
	}

	public void setBasePay(String basePay) {
		this.basePay = basePay;
	}

	public String getTelePay() {
		return telePay;
	}

	public void setTelePay(String telePay) {
		this.telePay = telePay;
	}

	public String getPayItemVal() {
		return payItemVal;
	}

	public void setPayItemVal(String payItemVal) {
		this.payItemVal = payItemVal;
	}

	public String getDmIncnAmt() {
		return dmIncnAmt;
	}

	public void setDmIncnAmt(String dmIncnAmt) {
		this.dmIncnAmt = dmIncnAmt;
	}

	public String getTargQty() {
		return targQty;
	}

	public void setTargQty(String targQty) {
		this.targQty = targQty;
	}

	public String getSaleQty() {
		return saleQty;
	}

	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}

	public String getTargAmt() {
		return targAmt;
	}

	public void setTargAmt(String targAmt) {
		this.targAmt = targAmt;
	}

	public String getRrpAmt() {
		return rrpAmt;
	}

	public void setRrpAmt(String rrpAmt) {
		this.rrpAmt = rrpAmt;
	}

	public String getSaleRt() {
		return saleRt;
	}

	public void setSaleRt(String saleRt) {
		this.saleRt = saleRt;
	}

	public String getRrpRt() {
		return rrpRt;
	}

	public void setRrpRt(String rrpRt) {
		this.rrpRt = rrpRt;
	}

	public String getUserCol() {
		return userCol;
	}

	public void setUserCol(String userCol) {
		this.userCol = userCol;
	}

	public String getPrmtTp() {
		return prmtTp;
	}

	public void setPrmtTp(String prmtTp) {
		this.prmtTp = prmtTp;
	}

	/**
	 * Prints each list through SimulationInfo.toString, so a single call can produce a very long
	 * string for a large reply.
	 */
	@Override
	public String toString() {
		return "SimulationResult [listSimulation=" + listSimulation
				+ ", simulationInfo=" + simulationInfo + ", targAchieve="
				+ targAchieve + ", returnCode=" + returnCode
				+ ", lastNoticeReadTime=" + lastNoticeReadTime + ", sessionId="
				+ sessionId + ", userId=" + userId + ", udfModlGr=" + udfModlGr
				+ ", prmtIncnAmt=" + prmtIncnAmt + ", actuSaleQty="
				+ actuSaleQty + ", targIncn=" + targIncn + ", modlIncn="
				+ modlIncn + ", basePay=" + basePay + ", telePay=" + telePay
				+ ", payItemVal=" + payItemVal + ", dmIncnAmt=" + dmIncnAmt
				+ ", targQty=" + targQty + ", saleQty=" + saleQty
				+ ", targAmt=" + targAmt + ", rrpAmt=" + rrpAmt + ", saleRt="
				+ saleRt + ", rrpRt=" + rrpRt + ", userCol=" + userCol + "]";
	}
	
}
