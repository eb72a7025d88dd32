/*
 * Serializable result that adds a list of ShopPSIItemListData to BaseResult's fields.
 */
package com.nornevik.promotermobile.psi.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据采集经销商明细列表数据类
 * 
 */
public class ShopPSIItemListResult extends BaseResult implements Serializable {
	

	private static final long serialVersionUID = 4549007983458095607L;

	/** 多条采集信息 */
	private List<ShopPSIItemListData> datas = new ArrayList<ShopPSIItemListData>();

	/**
	 * The list starts empty, so this getter returns null only after setDatas(null).
	 */
	public List<ShopPSIItemListData> getDatas() {
		return datas;
	}

	public void setDatas(List<ShopPSIItemListData> datas) {
		this.datas = datas;
	}
	
}
