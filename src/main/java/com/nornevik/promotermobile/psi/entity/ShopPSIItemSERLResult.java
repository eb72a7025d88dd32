/*
 * Result holder whose list starts empty, not null; getDatas returns that same list, so items added
 * through it land in this result.
 */
package com.nornevik.promotermobile.psi.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列号上传结果: 每条序列号的处理结果(resultCode "0000" 为成功, 否则 resultMessage 为原因)
 */
public class ShopPSIItemSERLResult extends BaseResult {

	private List<ShopPSIItemSERLInfo> datas = new ArrayList<ShopPSIItemSERLInfo>();

	public List<ShopPSIItemSERLInfo> getDatas() {
		return datas;
	}
}
