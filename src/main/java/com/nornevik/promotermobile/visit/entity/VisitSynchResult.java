/*
 * Wraps a single VisitSynch so it can travel as a BaseResult; the field stays null until
 * setVisitSynch is called.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 同步后的巡店计划／发货退货信息
 *
 */
public class VisitSynchResult extends BaseResult {
    /**
     * 巡店执行计划同步
     */
    private VisitSynch visitSynch;

    /**
     * 巡店执行计划同步
     *
     * @return visitSynch 巡店执行计划同步
     */
    public VisitSynch getVisitSynch() {
        // Returns the stored reference itself, not a copy.
        return visitSynch;
    }

    /**
     * 巡店执行计划同步
     *
     * @param visitSynch
     *            巡店执行计划同步
     */
    public void setVisitSynch(VisitSynch visitSynch) {
        this.visitSynch = visitSynch;
    }
}
