/*
 * Adds a RepairShopForm and a list of RepairShopItem entries to BaseResult. The setters store the
 * given references and the getters return those same objects, with no copying or null checks.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class RepairShopListResult extends BaseResult{

	private RepairShopForm repairShopForm;
	
	private List<RepairShopItem> repairShopList;
	


	public RepairShopForm getRepairShopForm(){
		return repairShopForm;
	}


	public void setRepairShopForm(RepairShopForm repairShopForm){
		this.repairShopForm = repairShopForm;
	}


	public List<RepairShopItem> getRepairShopList(){
		return repairShopList;
	}


	public void setRepairShopList(List<RepairShopItem> repairShopList){
		this.repairShopList = repairShopList;
	}

	
}
