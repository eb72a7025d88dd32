/*
 * Pairs a list of PromoterSalary records with the status inherited from BaseResult.
 */
package com.nornevik.promotermobile.hr.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class PromoterSalaryListResult extends BaseResult {

    private List<PromoterSalary> promoterSalaryResult;

    public List<PromoterSalary> getPromoterSalaryResult() {
        return promoterSalaryResult;
    }

    public void setPromoterSalaryResult(List<PromoterSalary> promoterSalaryResult) {
        this.promoterSalaryResult = promoterSalaryResult;
    }
    
    /**
     * Appends each record's toString followed by "||", the last one included, so two records A and
     * B give "[promoterSalaryResult=A||B||]". An empty list leaves nothing after "=", and an unset
     * list throws NullPointerException when the loop starts.
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        for(PromoterSalary ps:promoterSalaryResult){
            sb.append(ps.toString());
            sb.append("||");
        }
        
        return "PromoterSalaryListResult [promoterSalaryResult="+sb.toString()+"]"; 
    }
    
}
