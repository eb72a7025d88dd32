/*
 * Result object extending BaseResult that carries a list of PromoterMBO rows and a list of
 * PromoterMBOModelGR rows. Both start as empty ArrayLists, so the getters return an empty list
 * until a setter replaces it.
 */
package com.nornevik.promotermobile.achieve.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class PromoterMBOResult extends BaseResult{

    /**
     * The getters return this list itself, not a copy, so callers that add to it change the
     * result.
     */
    private List<PromoterMBO> promoterMbos = new ArrayList<PromoterMBO>();
    
    private List<PromoterMBOModelGR> promoterMBOModelGRS = new ArrayList<PromoterMBOModelGR>();

    public List<PromoterMBO> getPromoterMbos() {
        return promoterMbos;
    }

    public void setPromoterMbos(List<PromoterMBO> promoterMbos) {
        this.promoterMbos = promoterMbos;
    }

	public List<PromoterMBOModelGR> getPromoterMBOModelGRS() {
		return promoterMBOModelGRS;
	}

	public void setPromoterMBOModelGRS(
			List<PromoterMBOModelGR> promoterMBOModelGRS) {
		this.promoterMBOModelGRS = promoterMBOModelGRS;
	}
}
