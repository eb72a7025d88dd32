/*
 * Wraps a single VisitRetailJobInfoHandle in a BaseResult; the handle stays null until its setter
 * is called, and the setter keeps the given reference rather than a copy.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class VisitRetailJobInfoHandleResult extends BaseResult{
    private VisitRetailJobInfoHandle visitRetailJobInfoHandle;

    public VisitRetailJobInfoHandle getVisitRetailJobInfoHandle() {
        return visitRetailJobInfoHandle;
    }

    public void setVisitRetailJobInfoHandle(
            VisitRetailJobInfoHandle visitRetailJobInfoHandle) {
        this.visitRetailJobInfoHandle = visitRetailJobInfoHandle;
    }
    
}
