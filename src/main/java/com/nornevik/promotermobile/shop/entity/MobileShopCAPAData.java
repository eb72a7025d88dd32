/*
 * Plain data holder for one row: text labels (a sequence number, several names, a shop item
 * product code and a product ID) plus numbered float quantity and amount fields, each with a
 * getter and setter. It contains no logic. Numeric fields are primitive floats, so a field that is
 * never set reads as 0.0 rather than null, and callers cannot tell a missing value from a true
 * zero.
 */
package com.nornevik.promotermobile.shop.entity;

public class MobileShopCAPAData {	

	/**
	 * 序号
	 */
	private String no;
	
	/**
	 * Text label returned unchanged by its getter; a null stays null.
	 */
	private String subNM;
	
	private String officeNM;

	private String shopItemProdCD;

	/**
	 * Shop name text, stored as given.
	 */
	private String shopNM;
	
	/**
	 * Quantity and amount fields come in numbered pairs and are read back exactly as set. An unset
	 * field is 0.0, and float precision applies, so an amount such as 0.1 is stored as the nearest
	 * float.
	 */
	private float qty1;
	private float amt1;
	private float qty2;
	private float amt2;
	private float qty3;
	private float amt3;
	private float qty4;
	private float amt4;
	private float qty5;
	private float amt5;
	private float qty6;
	private float amt6;
	private float qty7;
	private float amt7;
	private float qty8;
	private float amt8;
	private float qty9;
	private float amt0;
	private float qty10;
	private float amt10;
	private float qty11;
	private float amt11;
	private float qty12;
	private float amt12;
	
	/**
	 * Product ID kept as a string, so leading zeros or letters survive as given.
	 */
	private String productId;
	
	public String getNo() {
		return no;
	}
	
	public void setNo(String no) {
		this.no = no;
	}
	
	public String getSubNM() {
		return subNM;
	}
	
	public void setSubNM(String subNM) {
		this.subNM = subNM;
	}
	
	public String getOfficeNM() {
		return officeNM;
	}
	
	public void setOfficeNM(String officeNM) {
		this.officeNM = officeNM;
	}

	public float getQty1() {
		return qty1;
	}

	public void setQty1(float qty1) {
		this.qty1 = qty1;
	}

	public float getAmt1() {
		return amt1;
	}

	public void setAmt1(float amt1) {
		this.amt1 = amt1;
	}

	public float getQty2() {
		return qty2;
	}

	public void setQty2(float qty2) {
		this.qty2 = qty2;
	}

	public float getAmt2() {
		return amt2;
	}

	public void setAmt2(float amt2) {
		this.amt2 = amt2;
	}

	public float getQty3() {
		return qty3;
	}

	public void setQty3(float qty3) {
		this.qty3 = qty3;
	}

	public float getAmt3() {
		return amt3;
	}

	public void setAmt3(float amt3) {
		this.amt3 = amt3;
	}

	public float getQty4() {
		return qty4;
	}

	public void setQty4(float qty4) {
		this.qty4 = qty4;
	}

	public float getAmt4() {
		return amt4;
	}

	public void setAmt4(float amt4) {
		this.amt4 = amt4;
	}

	public float getQty5() {
		return qty5;
	}

	public void setQty5(float qty5) {
		this.qty5 = qty5;
	}

	public float getAmt5() {
		return amt5;
	}

	public void setAmt5(float amt5) {
		this.amt5 = amt5;
	}

	public float getQty6() {
		return qty6;
	}

	public void setQty6(float qty6) {
		this.qty6 = qty6;
	}

	public float getAmt6() {
		return amt6;
	}

	public void setAmt6(float amt6) {
		this.amt6 = amt6;
	}

	public float getQty7() {
		return qty7;
	}

	public void setQty7(float qty7) {
		this.qty7 = qty7;
	}

	public float getAmt7() {
		return amt7;
	}

	public void setAmt7(float amt7) {
		this.amt7 = amt7;
	}

	public float getQty8() {
		return qty8;
	}

	public void setQty8(float qty8) {
		this.qty8 = qty8;
	}

	public float getAmt8() {
		return amt8;
	}

	public void setAmt8(float amt8) {
		this.amt8 = amt8;
	}

	public float getQty9() {
		return qty9;
	}

	public void setQty9(float qty9) {
		this.qty9 = qty9;
	}

	public float getAmt0() {
		return amt0;
	}

	public void setAmt0(float amt0) {
		this.amt0 = amt0;
	}

	public float getAmt9() {
		return amt0;
	}

	public void setAmt9(float amt9) {
		this.amt0 = amt9;
	}

	public float getQty10() {
		return qty10;
	}

	public void setQty10(float qty10) {
		this.qty10 = qty10;
	}

	public float getAmt10() {
		return amt10;
	}

	public void setAmt10(float amt10) {
		this.amt10 = amt10;
	}

	public float getQty11() {
		return qty11;
	}

	public void setQty11(float qty11) {
		this.qty11 = qty11;
	}

	public float getAmt11() {
		return amt11;
	}

	public void setAmt11(float amt11) {
		this.amt11 = amt11;
	}

	public float getQty12() {
		return qty12;
	}

	public void setQty12(float qty12) {
		this.qty12 = qty12;
	}

	public float getAmt12() {
		return amt12;
	}

	public void setAmt12(float amt12) {
		this.amt12 = amt12;
	}

	/**
	 * @return the shopItemProdCD
	 */
	public String getShopItemProdCD() {
		return shopItemProdCD;
	}

	/**
	 * @param shopItemProdCD the shopItemProdCD to set
	 */
	public void setShopItemProdCD(String shopItemProdCD) {
		this.shopItemProdCD = shopItemProdCD;
	}

	/**
	 * @return the shopNM
	 */
	public String getShopNM() {
		return shopNM;
	}

	/**
	 * @param shopNM the shopNM to set
	 */
	public void setShopNM(String shopNM) {
		this.shopNM = shopNM;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	
}
