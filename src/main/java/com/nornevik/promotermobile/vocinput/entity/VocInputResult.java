package com.nornevik.promotermobile.vocinput.entity;

import com.google.gson.annotations.SerializedName;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * Reply of a VOC entry: the outer result carries the list, each entry its result code ("0000"
 * saved, "9999" failed).
 */
public class VocInputResult extends BaseResult {
	// BaseResult的result是成败标志, Gson不允许同名字段, 结果代码以resultCode传送
	@SerializedName("resultCode")
	private String result;
	private List<VocInputResult> vocInputResult;

	public String getResult() {
		return result;
	}

	public List<VocInputResult> getVocInputResult() {
		return vocInputResult;
	}
}
