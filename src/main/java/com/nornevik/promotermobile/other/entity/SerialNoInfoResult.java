/*
 * Adds to BaseResult the history entries, sales entries and search form of a serial-number lookup,
 * each kept as the reference passed to its setter.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class SerialNoInfoResult extends BaseResult{

	/**
	 * These three fields have no access modifier, so other classes in this package can read or
	 * replace them directly and bypass the accessors.
	 */
	List <SerialNoHistoryInfo> serialNoHistoryInfos;
	List <SerialNoSalesInfo> serialNoSalesInfos;
	SerialNoSearchForm serialNoSearchForm;

	public List<SerialNoHistoryInfo> getSerialNoHistoryInfos(){
		return serialNoHistoryInfos;
	}

	public void setSerialNoHistoryInfos(List<SerialNoHistoryInfo> serialNoHistoryInfos){
		this.serialNoHistoryInfos = serialNoHistoryInfos;
	}

	public List<SerialNoSalesInfo> getSerialNoSalesInfos(){
		return serialNoSalesInfos;
	}

	public void setSerialNoSalesInfos(List<SerialNoSalesInfo> serialNoSalesInfos){
		this.serialNoSalesInfos = serialNoSalesInfos;
	}

	public SerialNoSearchForm getSerialNoSearchForm(){
		return serialNoSearchForm;
	}

	public void setSerialNoSearchForm(SerialNoSearchForm serialNoSearchForm){
		this.serialNoSearchForm = serialNoSearchForm;
	}

	
}
