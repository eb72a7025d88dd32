/*
 * Pairs a list of PromoterWorkday schedules with the status inherited from BaseResult; the setter
 * keeps the caller's list reference rather than copying it.
 */
package com.nornevik.promotermobile.hr.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class PromoterWorkdayListResult extends BaseResult {

    private List<PromoterWorkday> promoterWorkdays;

    public List<PromoterWorkday> getPromoterWorkdays() {
        return promoterWorkdays;
    }

    public void setPromoterWorkdays(List<PromoterWorkday> promoterWorkdays) {
        this.promoterWorkdays = promoterWorkdays;
    }
}
