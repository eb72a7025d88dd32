/*
 * Holds the rows returned for a stock listing as VisitStockInfo entries, together with a separate
 * list of MaketName entries; both lists stay null until their setters run.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 库存清单结果
 *
 */
public class VisitStockResult extends BaseResult {
    /**
     * Stock rows, one VisitStockInfo per entry.
     */
    private List<VisitStockInfo> visitStockResult;
    private List<MaketName> mktModlNames;
    public List<VisitStockInfo> getVisitStockResult() {
		return visitStockResult;
	}

	public void setVisitStockResult(List<VisitStockInfo> visitStockResult) {
		this.visitStockResult = visitStockResult;
	}

	public List<MaketName> getMktModlNames() {
		return mktModlNames;
	}

	public void setMktModlNames(List<MaketName> mktModlNames) {
		this.mktModlNames = mktModlNames;
	}
	
}
