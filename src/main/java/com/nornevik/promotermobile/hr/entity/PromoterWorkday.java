/*
 * Holds a promoter's name, id and a weekly schedule, with start and end times for each of the
 * seven days stored as HHmm strings. Each day has a display getter that turns its pair into
 * "HH:mm~HH:mm", or returns "休息" when both times are empty. The seven getters follow the same
 * steps and differ only in the fields they read.
 */
package com.nornevik.promotermobile.hr.entity;

public class PromoterWorkday {	
	private String promoterName;	
	public String getPromoterName() {
		return promoterName;
	}
	public void setPromoterName(String promoterName) {
		this.promoterName = promoterName;
	}
	
	
	private String promoterId;
	public String getPromoterId() {
		return promoterId;
	}
	public void setPromoterId(String promoterId) {
		this.promoterId = promoterId;
	}
	
	
	/**
	 * Each time is expected as four digits, hours then minutes, or as an empty string for a day
	 * without work. A day with one time empty and the other filled is not covered by the day-off
	 * check.
	 */
	private String monGoWorkHHmm;
	private String monLeavWorkHHmm;
	
	public String getMonGoWorkHHmm() {
		return monGoWorkHHmm;
	}

	public void setMonGoWorkHHmm(String monGoWorkHHmm) {
		this.monGoWorkHHmm = monGoWorkHHmm;
	}

	public String getMonLeavWorkHHmm() {
		return monLeavWorkHHmm;
	}

	public void setMonLeavWorkHHmm(String monLeavWorkHHmm) {
		this.monLeavWorkHHmm = monLeavWorkHHmm;
	}

	private String tueGoWorkHHmm;
	private String tueLeavWorkHHmm;
	
	public String getTueGoWorkHHmm() {
		return tueGoWorkHHmm;
	}

	public void setTueGoWorkHHmm(String tueGoWorkHHmm) {
		this.tueGoWorkHHmm = tueGoWorkHHmm;
	}

	public String getTueLeavWorkHHmm() {
		return tueLeavWorkHHmm;
	}

	public void setTueLeavWorkHHmm(String tueLeavWorkHHmm) {
		this.tueLeavWorkHHmm = tueLeavWorkHHmm;
	}

	private String wedGoWorkHHmm;
	private String wedLeavWorkHHmm;
	
	public String getWedGoWorkHHmm() {
		return wedGoWorkHHmm;
	}

	public void setWedGoWorkHHmm(String wedGoWorkHHmm) {
		this.wedGoWorkHHmm = wedGoWorkHHmm;
	}

	public String getWedLeavWorkHHmm() {
		return wedLeavWorkHHmm;
	}

	public void setWedLeavWorkHHmm(String wedLeavWorkHHmm) {
		this.wedLeavWorkHHmm = wedLeavWorkHHmm;
	}

	private String thuGoWorkHHmm;
	private String thuLeavWorkHHmm;
	
	public String getThuGoWorkHHmm() {
		return thuGoWorkHHmm;
	}

	public void setThuGoWorkHHmm(String thuGoWorkHHmm) {
		this.thuGoWorkHHmm = thuGoWorkHHmm;
	}

	public String getThuLeavWorkHHmm() {
		return thuLeavWorkHHmm;
	}

	public void setThuLeavWorkHHmm(String thuLeavWorkHHmm) {
		this.thuLeavWorkHHmm = thuLeavWorkHHmm;
	}

	private String friGoWorkHHmm;
	private String friLeavWorkHHmm;
	
	public String getFriGoWorkHHmm() {
		return friGoWorkHHmm;
	}

	public void setFriGoWorkHHmm(String friGoWorkHHmm) {
		this.friGoWorkHHmm = friGoWorkHHmm;
	}

	public String getFriLeavWorkHHmm() {
		return friLeavWorkHHmm;
	}

	public void setFriLeavWorkHHmm(String friLeavWorkHHmm) {
		this.friLeavWorkHHmm = friLeavWorkHHmm;
	}

	private String satGoWorkHHmm;
	private String satLeavWorkHHmm;
	
	public String getSatGoWorkHHmm() {
		return satGoWorkHHmm;
	}

	public void setSatGoWorkHHmm(String satGoWorkHHmm) {
		this.satGoWorkHHmm = satGoWorkHHmm;
	}

	public String getSatLeavWorkHHmm() {
		return satLeavWorkHHmm;
	}

	public void setSatLeavWorkHHmm(String satLeavWorkHHmm) {
		this.satLeavWorkHHmm = satLeavWorkHHmm;
	}

	private String sunGoWorkHHmm;	
	private String sunLeavWorkHHmm;

	public String getSunGoWorkHHmm() {
		return sunGoWorkHHmm;
	}

	public void setSunGoWorkHHmm(String sunGoWorkHHmm) {
		this.sunGoWorkHHmm = sunGoWorkHHmm;
	}

	public String getSunLeavWorkHHmm() {
		return sunLeavWorkHHmm;
	}

	public void setSunLeavWorkHHmm(String sunLeavWorkHHmm) {
		this.sunLeavWorkHHmm = sunLeavWorkHHmm;
	}
	
	/**
	 * Splits each time after its second character, so "0900" and "1800" give "09:00~18:00". Both
	 * fields must be non-null, since length() is called on them first.
	 */
	public String getMonWorkStr(){
		// Both strings must be empty to count as a day off; if only one is empty, substring(0,2)
		// on it throws StringIndexOutOfBoundsException.
		if(monGoWorkHHmm.length()==0 && monLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			// substring(2) takes everything after the first two characters, so a three-digit value
			// such as "930" comes out as "93:0"; values must be zero-padded to four digits.
			StringBuffer sb=new StringBuffer(monGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(monGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(monLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(monLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Same steps as getMonWorkStr on the Tuesday pair; for example, "1000" and "1930" give
	 * "10:00~19:30".
	 */
	public String getTueWorkStr(){
		if(tueGoWorkHHmm.length()==0 && tueLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(tueGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(tueGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(tueLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(tueLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Wednesday variant; a value shorter than two characters in either field makes substring
	 * throw.
	 */
	public String getWedWorkStr(){
		if(wedGoWorkHHmm.length()==0 && wedLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(wedGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(wedGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(wedLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(wedLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Thursday variant; returns "休息" only when both strings are empty, not when they are null.
	 */
	public String getThuWorkStr(){
		if(thuGoWorkHHmm.length()==0 && thuLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(thuGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(thuGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(thuLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(thuLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Friday variant; the end time is not compared with the start, so "2200" and "0600" print as
	 * "22:00~06:00".
	 */
	public String getFriWorkStr(){
		if(friGoWorkHHmm.length()==0 && friLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(friGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(friGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(friLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(friLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Saturday variant, with the same null and length rules as the other days.
	 */
	public String getSatWorkStr(){
		if(satGoWorkHHmm.length()==0 && satLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(satGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(satGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(satLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(satLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
	
	/**
	 * Sunday variant, built from sunGoWorkHHmm and sunLeavWorkHHmm in the same way.
	 */
	public String getSunWorkStr(){
		if(sunGoWorkHHmm.length()==0 && sunLeavWorkHHmm.length()==0){
			return "休息";
		}else{
			StringBuffer sb=new StringBuffer(sunGoWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(sunGoWorkHHmm.substring(2));
			sb.append("~");
			sb.append(sunLeavWorkHHmm.substring(0,2));
			sb.append(":");
			sb.append(sunLeavWorkHHmm.substring(2));
			return sb.toString();
		}
	}
}
