/*
 * Holds one promoter's weekly shift schedule at a shop: a start string and an end string for each
 * of the seven days, plus brand, region, error-code and row-number fields. Each get...WorkStr
 * method turns one day's pair of stored strings into a display range "HH:mm~HH:mm", or into the
 * rest-day label when neither string carries a time. Every one of them reads the same fixed
 * layout: a nine-character prefix, then two hour digits at positions 9 and 10, then minutes from
 * position 11 on.
 */
package com.nornevik.promotermobile.other.entity;

//促销员排班
public class PromoterWorkdayResult{

	private String promoterName;// 促销员名字
	private String promoterId;// 促销员编号
	private String subsName;// 品牌
	private String provinceName;// 省份
	private String cityName;// 城镇
	private String shopName;// 店铺名称
	/**
	 * Each day's start and end strings must follow the layout that the matching get...WorkStr
	 * method parses: nine leading characters, optionally followed by hour and minute digits.
	 */
	private String monGoWorkHHmm;// 周一上班时间
	private String monLeavWorkHHmm;// 周一下班时间
	private String tueGoWorkHHmm;
	private String tueLeavWorkHHmm;
	private String wedGoWorkHHmm;
	private String wedLeavWorkHHmm;
	private String thuGoWorkHHmm;
	private String thuLeavWorkHHmm;
	private String friGoWorkHHmm;
	private String friLeavWorkHHmm;
	private String satGoWorkHHmm;
	private String satLeavWorkHHmm;
	private String sunGoWorkHHmm;
	private String sunLeavWorkHHmm;
	private String errorCode;
	private long rowNumber;
	private String subsCode;
	private String provinceCode;
	
	public long getRowNumber(){
		return rowNumber;
	}

	public void setRowNumber(long rowNumber){
		this.rowNumber = rowNumber;
	}

	public String getPromoterName(){
		return promoterName;
	}

	public void setPromoterName(String promoterName){
		this.promoterName = promoterName;
	}

	public String getPromoterId(){
		return promoterId;
	}

	public void setPromoterId(String promoterId){
		this.promoterId = promoterId;
	}

	public String getSubsName(){
		return subsName;
	}

	public void setSubsName(String subsName){
		this.subsName = subsName;
	}

	public String getProvinceName(){
		return provinceName;
	}

	public void setProvinceName(String provinceName){
		this.provinceName = provinceName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getShopName(){
		return shopName;
	}

	public void setShopName(String shopName){
		this.shopName = shopName;
	}

	public String getMonGoWorkHHmm(){
		return monGoWorkHHmm;
	}

	public void setMonGoWorkHHmm(String monGoWorkHHmm){
		this.monGoWorkHHmm = monGoWorkHHmm;
	}

	public String getMonLeavWorkHHmm(){
		return monLeavWorkHHmm;
	}

	public void setMonLeavWorkHHmm(String monLeavWorkHHmm){
		this.monLeavWorkHHmm = monLeavWorkHHmm;
	}

	public String getTueGoWorkHHmm(){
		return tueGoWorkHHmm;
	}

	public void setTueGoWorkHHmm(String tueGoWorkHHmm){
		this.tueGoWorkHHmm = tueGoWorkHHmm;
	}

	public String getTueLeavWorkHHmm(){
		return tueLeavWorkHHmm;
	}

	public void setTueLeavWorkHHmm(String tueLeavWorkHHmm){
		this.tueLeavWorkHHmm = tueLeavWorkHHmm;
	}

	public String getWedGoWorkHHmm(){
		return wedGoWorkHHmm;
	}

	public void setWedGoWorkHHmm(String wedGoWorkHHmm){
		this.wedGoWorkHHmm = wedGoWorkHHmm;
	}

	public String getWedLeavWorkHHmm(){
		return wedLeavWorkHHmm;
	}

	public void setWedLeavWorkHHmm(String wedLeavWorkHHmm){
		this.wedLeavWorkHHmm = wedLeavWorkHHmm;
	}

	public String getThuGoWorkHHmm(){
		return thuGoWorkHHmm;
	}

	public void setThuGoWorkHHmm(String thuGoWorkHHmm){
		this.thuGoWorkHHmm = thuGoWorkHHmm;
	}

	public String getThuLeavWorkHHmm(){
		return thuLeavWorkHHmm;
	}

	public void setThuLeavWorkHHmm(String thuLeavWorkHHmm){
		this.thuLeavWorkHHmm = thuLeavWorkHHmm;
	}

	public String getFriGoWorkHHmm(){
		return friGoWorkHHmm;
	}

	public void setFriGoWorkHHmm(String friGoWorkHHmm){
		this.friGoWorkHHmm = friGoWorkHHmm;
	}

	public String getFriLeavWorkHHmm(){
		return friLeavWorkHHmm;
	}

	public void setFriLeavWorkHHmm(String friLeavWorkHHmm){
		this.friLeavWorkHHmm = friLeavWorkHHmm;
	}

	public String getSatGoWorkHHmm(){
		return satGoWorkHHmm;
	}

	public void setSatGoWorkHHmm(String satGoWorkHHmm){
		this.satGoWorkHHmm = satGoWorkHHmm;
	}

	public String getSatLeavWorkHHmm(){
		return satLeavWorkHHmm;
	}

	public void setSatLeavWorkHHmm(String satLeavWorkHHmm){
		this.satLeavWorkHHmm = satLeavWorkHHmm;
	}

	public String getSunGoWorkHHmm(){
		return sunGoWorkHHmm;
	}

	public void setSunGoWorkHHmm(String sunGoWorkHHmm){
		this.sunGoWorkHHmm = sunGoWorkHHmm;
	}

	public String getSunLeavWorkHHmm(){
		return sunLeavWorkHHmm;
	}

	public void setSunLeavWorkHHmm(String sunLeavWorkHHmm){
		this.sunLeavWorkHHmm = sunLeavWorkHHmm;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getSubsCode(){
		return subsCode;
	}

	public void setSubsCode(String subsCode){
		this.subsCode = subsCode;
	}

	public String getProvinceCode(){
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode){
		this.provinceCode = provinceCode;
	}
	
	
	/**
	 * A day counts as a rest only when both strings are exactly nine characters long, meaning the
	 * prefix with no time after it; in that case the Chinese rest label is returned. Otherwise
	 * each string must be at least eleven characters long. For example, nine characters followed
	 * by "0930", paired with nine characters followed by "1800", gives "09:30~18:00". Because
	 * substring(11) keeps everything after position 11, any extra trailing characters end up in
	 * the minutes part. If only one of the two strings is nine characters long, or either is null,
	 * substring or length throws instead of returning.
	 */
	public String getMonWorkStr(){
		if(monGoWorkHHmm.length() == 9 && monLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String monWorkStr = monGoWorkHHmm.substring(9, 11) + ":" + monGoWorkHHmm.substring(11) + "~" + monLeavWorkHHmm.substring(9, 11) + ":" + monLeavWorkHHmm.substring(11);
			return monWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Tuesday fields.
	 */
	public String getTueWorkStr(){
		if(tueGoWorkHHmm.length() == 9 && tueLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String tueWorkStr = tueGoWorkHHmm.substring(9, 11) + ":" + tueGoWorkHHmm.substring(11) + "~" + tueLeavWorkHHmm.substring(9, 11) + ":" + tueLeavWorkHHmm.substring(11);
			return tueWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Wednesday fields.
	 */
	public String getWedWorkStr(){
		if(wedGoWorkHHmm.length() == 9 && wedLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String wedWorkStr = wedGoWorkHHmm.substring(9, 11) + ":" + wedGoWorkHHmm.substring(11) + "~" + wedLeavWorkHHmm.substring(9, 11) + ":" + wedLeavWorkHHmm.substring(11);
			return wedWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Thursday fields.
	 */
	public String getThuWorkStr(){
		if(thuGoWorkHHmm.length() == 9 && thuLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String thuWorkStr = thuGoWorkHHmm.substring(9, 11) + ":" + thuGoWorkHHmm.substring(11) + "~" + thuLeavWorkHHmm.substring(9, 11) + ":" + thuLeavWorkHHmm.substring(11);
			return thuWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Friday fields.
	 */
	public String getFriWorkStr(){
		if(friGoWorkHHmm.length() == 9 && friLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String friWorkStr = friGoWorkHHmm.substring(9, 11) + ":" + friGoWorkHHmm.substring(11) + "~" + friLeavWorkHHmm.substring(9, 11) + ":" + friLeavWorkHHmm.substring(11);
			return friWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Saturday fields.
	 */
	public String getSatWorkStr(){
		if(satGoWorkHHmm.length() == 9 && satLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String satWorkStr = satGoWorkHHmm.substring(9, 11) + ":" + satGoWorkHHmm.substring(11) + "~" + satLeavWorkHHmm.substring(9, 11) + ":" + satLeavWorkHHmm.substring(11);
			return satWorkStr;
		}
	}
	
	/**
	 * Applies the same rule and layout as getMonWorkStr to the Sunday fields.
	 */
	public String getSunWorkStr(){
		if(sunGoWorkHHmm.length() == 9 && sunLeavWorkHHmm.length() == 9){
			return "休息";
		}else{
			String sunWorkStr = sunGoWorkHHmm.substring(9, 11) + ":" + sunGoWorkHHmm.substring(11) + "~" + sunLeavWorkHHmm.substring(9, 11) + ":" + sunLeavWorkHHmm.substring(11);
			return sunWorkStr;
		}
	}
}
