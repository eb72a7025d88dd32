/*
 * Stock-difference submission: the user, the shop, the base date and the rows with chosen reasons.
 * All fields start as null and have setters only.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 库存差异 提交时使用的对象: 门店, 日期以及选择了异常原因的各行
 */
public class VisitSTKDTO implements Serializable {
	/**
	 * A fixed id, so any change to it breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private String userID = null; //(非空：手机号)
	private String shopID = null; //(人员关联的门店或卖场)
	private String baseYMD = null; //YYYYMMDD-(查询日期)
	private List<VisitSTKData> datas = null;

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}

	public void setDatas(List<VisitSTKData> datas) {
		this.datas = datas;
	}
}
