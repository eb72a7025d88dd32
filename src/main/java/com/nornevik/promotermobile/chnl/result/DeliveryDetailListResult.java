/*
 * Wraps a delivery order's detail rows in a list that starts empty, not null, so callers may
 * iterate it before anything fills it.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单明细(IMEI)列表
 */
public class DeliveryDetailListResult extends BaseResult {

	private List<DeliveryDetailListData> datas = new ArrayList<DeliveryDetailListData>();

	public List<DeliveryDetailListData> getDatas() {
		return datas;
	}
}
