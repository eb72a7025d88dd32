/*
 * Carries one row of sales-target results for a promoter, keyed by model group, subsidiary,
 * office, shop and target month, with target, actual and baka quantity and amount pairs. The
 * numbers are kept raw, and each ...Str getter renders one of them for display through the
 * object's single DecimalFormat. The completion percentages arrive as ready-made strings.
 */
package com.nornevik.promotermobile.other.entity;

import java.text.DecimalFormat;

public class PromoterTargetResult{
	
	private String modelGroup;//产品型号组
	private String promoterId;//促销员员编
	private String promoterName;//促销员姓名
	private String subsCD;//Subsiaries代码
	private String subsNM;//Subsiaries名称
	private String officeCD;//事业部代码
	private String officeNM;//事业部名称
	private String shopCD;//店铺代码
	private String shopNM;//店铺名称
	private String targetYM;
	
	private int targQTY;//目标——数量
	private float targAMT;//目标——金额
	
	private int  realQTY;//结果——数量
	private float realAMT;//结果——金额
	
	private int bakaQTY;
	private float bakaAMT;
	
	/**
	 * Both percentages are plain strings filled in by the caller; nothing here derives them from
	 * the target and actual values.
	 */
	private String qtyPCT;//完成率——数量
	private String amtPCT;//完成率——金额
	
	private String targWegtVal;//数量——重量
	private String productNM;//产品型号
	
	/**
	 * The pattern groups thousands with commas, keeps at least one integer digit and at most two
	 * fraction digits, and drops trailing zeros: 1234567 gives "1,234,567", 1234.5 gives "1,234.5"
	 * and 0 gives "0". Because it is transient, Java serialization leaves it out, and so does
	 * Gson, which skips transient fields by default.
	 */
	private final transient DecimalFormat df = new DecimalFormat("###,##0.##");
	
	public String getModelGroup(){
		return modelGroup;
	}
	public void setModelGroup(String modelGroup ){
		this.modelGroup = modelGroup;
	}
	public String getPromoterId(){
		return promoterId;
	}
	public void setPromoterId(String promoterId){
		this.promoterId = promoterId;
	}
	public String getPromoterName(){
		return promoterName;
	}
	public void setPromoterName(String promoterName){
		this.promoterName = promoterName;
	}
	public String getTargetYM(){
		return targetYM;
	}
	public void setTargetYM(String targetYM){
		this.targetYM = targetYM;
	}
	public String getSubsNM(){
		return subsNM;
	}
	public void setSubsNM(String subsNM){
		this.subsNM = subsNM;
	}
	public String getSubsCD(){
		return subsCD;
	}
	public void setSubsCD(String subsCD){
		this.subsCD = subsCD;
	}
	public String getOfficeNM(){
		return officeNM;
	}
	public void setOfficeNM(String officeNM){
		this.officeNM = officeNM;
	}
	public String getOfficeCD(){
		return officeCD;
	}
	public void setOfficeCD(String officeCD){
		this.officeCD = officeCD;
	}
	public String getShopNM(){
		return shopNM;
	}
	public void setShopNM(String shopNM){
		this.shopNM = shopNM;
	}
	public String getShopCD(){
		return shopCD;
	}
	public void setShopCD(String shopCD){
		this.shopCD = shopCD;
	}
	public int getTargQTY(){
		return targQTY;
	}
	/**
	 * The int is formatted as a whole number with grouping, so 25000 renders as "25,000".
	 */
	public String getTargQTYStr(){
		return df.format(targQTY);
	}
	public void setTargQTY(int targQTY){
		this.targQTY = targQTY;
	}
	public float getTargAMT(){
		return targAMT;
	}
	/**
	 * The float is widened to double before formatting, and rounding to two places uses
	 * DecimalFormat's default half-even mode, so 1234.567f renders as "1,234.57".
	 */
	public String getTargAMTStr(){
		return df.format(targAMT);
	}
	public void setTargAMT(float targAMT){
		this.targAMT = targAMT;
	}
	public int getRealQTY(){
		return realQTY;
	}
	public String getRealQTYStr(){
		return df.format(realQTY);
	}
	public void setRealQTY(int realQTY){
		this.realQTY = realQTY;
	}
	public float getRealAMT(){
		return realAMT;
	}
	public String getRealAMTStr(){
		return df.format(realAMT);
	}
	public void setRealAMT(float realAMT){
		this.realAMT = realAMT;
	}
	public int getBakaQTY(){
		return bakaQTY;
	}
	public String getBakaQTYStr(){
		
		return df.format(bakaQTY);
	}
	public void setBakaQTY(int bakaQTY){
		this.bakaQTY = bakaQTY;
	}
	public float getBakaAMT(){
		return bakaAMT;
	}
	public String getBakaAMTStr(){
		return df.format(bakaAMT);
	}
	public void setBakaAMT(float bakaAMT){
		this.bakaAMT = bakaAMT;
	}
	public String getQtyPCT(){
		return qtyPCT;
	}
	public void setQtyPCT(String qtyPCT){
		this.qtyPCT = qtyPCT;
	}
	public String getAmtPCT(){
		return amtPCT;
	}
	public void setAmtPCT(String amtPCT){
		this.amtPCT = amtPCT;
	}
	/**
	 * Returns the object's own formatter, so a caller who changes its pattern also changes what
	 * every ...Str getter of this object returns.
	 */
	public DecimalFormat getDf(){
		return df;
	}
	public String getProductNM(){
		return productNM;
	}
	public void setProductNM(String productNM){
		this.productNM = productNM;
	}
	public String getTargWegtVal(){
		return targWegtVal;
	}
	public void setTargWegtVal(String targWegtVal){
		this.targWegtVal = targWegtVal;
	}	
}
