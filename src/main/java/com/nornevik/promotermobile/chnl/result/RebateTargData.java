/*
 * Holds one target-status row: the target unit code and its name, the period, the amount, the rate
 * and the condition, all kept as strings exactly as set. Nothing is formatted or derived, so
 * callers render the values themselves.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * 目标当前状况数据实体
 */
public class RebateTargData implements Serializable {
	private static final long serialVersionUID = -5832982991242458329L;

    private String targUnit    = null;//目标单位
    private String targUnitNM  = null;//目标单位名称
    /**
     * The period is one string rather than separate from and to values; its format is whatever the
     * setter received.
     */
    private String frTo        = null;//目标期间
    private String targAMT     = null;//目标金额
    private String targRT      = null;//目标率 (%)
    private String targModeTP  = null;//目标条件

	public String getTargUnit() {
		return targUnit;
	}

	public void setTargUnit(String targUnit) {
		this.targUnit = targUnit;
	}

	public String getFrTo() {
		return frTo;
	}

	public void setFrTo(String frTo) {
		this.frTo = frTo;
	}

	public String getTargAMT() {
		return targAMT;
	}

	public void setTargAMT(String targAMT) {
		this.targAMT = targAMT;
	}

	public String getTargRT() {
		return targRT;
	}

	public void setTargRT(String targRT) {
		this.targRT = targRT;
	}

	public String getTargUnitNM() {
		return targUnitNM;
	}

	public void setTargUnitNM(String targUnitNM) {
		this.targUnitNM = targUnitNM;
	}

	public String getTargModeTP() {
		return targModeTP;
	}

	public void setTargModeTP(String targModeTP) {
		this.targModeTP = targModeTP;
	}
}
