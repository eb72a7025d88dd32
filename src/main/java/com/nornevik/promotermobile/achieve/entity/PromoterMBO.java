/*
 * Holds one promoter's target, actual and baka figures for a target month, together with product,
 * subs, office and shop names and codes, plus four totals kept as strings. Each numeric quantity
 * and amount has a *Str getter that formats it through one shared DecimalFormat. getQtyPCT1 and
 * getAmtPCT1 work out achievement percentages from the actual and target numbers. qtyPCT and
 * amtPCT are only stored strings, set from outside.
 */
package com.nornevik.promotermobile.achieve.entity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PromoterMBO {

    private String productNM;

    private String promoterId;

    private String promoterName;

    private String targetYM;

    private String subsNM;

    private String subsCD;

    private String officeNM;

    private String officeCD;

    private String shopNM;

    private String shopCD;

    private int targQTY;
    
    private float targAMT;

    private int realQTY;

    private float realAMT;

    private int bakaQTY;

    private float bakaAMT;
    
    private String targWegtVal;

    private String qtyPCT;

    private String amtPCT;

    /**
     * Pattern ###,##0.## groups thousands, keeps at least one integer digit and at most two
     * decimals, dropping trailing zeros. DecimalFormat rounds half-even by default, so 0.125
     * prints as 0.12 and 12345.5 as 12,345.5 with comma grouping; separators follow the default
     * locale. transient keeps it out of Java serialization.
     */
    private final transient DecimalFormat df = new DecimalFormat("###,##0.##");
    
    
    /**
     * These totals are stored and returned as given, with no parsing or formatting.
     */
    private String TTL_AMT ;
    
    private String TTL_QTY ;
    
    private String TTL_WARN_AMT ;
    
    private String TTL_WARN_QTY ;
    
	public String getTTL_AMT() {
		return TTL_AMT;
	}

	public void setTTL_AMT(String tTL_AMT) {
		TTL_AMT = tTL_AMT;
	}

	public String getTTL_QTY() {
		return TTL_QTY;
	}

	public void setTTL_QTY(String tTL_QTY) {
		TTL_QTY = tTL_QTY;
	}

	public String getTTL_WARN_AMT() {
		return TTL_WARN_AMT;
	}

	public void setTTL_WARN_AMT(String tTL_WARN_AMT) {
		TTL_WARN_AMT = tTL_WARN_AMT;
	}

	public String getTTL_WARN_QTY() {
		return TTL_WARN_QTY;
	}

	public void setTTL_WARN_QTY(String tTL_WARN_QTY) {
		TTL_WARN_QTY = tTL_WARN_QTY;
	}

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getTargetYM() {
        return targetYM;
    }

    public void setTargetYM(String targetYM) {
        this.targetYM = targetYM;
    }

    public String getSubsNM() {
        return subsNM;
    }

    public void setSubsNM(String subsNM) {
        this.subsNM = subsNM;
    }

    public String getSubsCD() {
        return subsCD;
    }

    public void setSubsCD(String subsCD) {
        this.subsCD = subsCD;
    }

    public String getOfficeNM() {
        return officeNM;
    }

    public void setOfficeNM(String officeNM) {
        this.officeNM = officeNM;
    }

    public String getOfficeCD() {
        return officeCD;
    }

    public void setOfficeCD(String officeCD) {
        this.officeCD = officeCD;
    }

    public String getShopNM() {
        return shopNM;
    }

    public void setShopNM(String shopNM) {
        this.shopNM = shopNM;
    }

    public String getShopCD() {
        return shopCD;
    }

    public void setShopCD(String shopCD) {
        this.shopCD = shopCD;
    }

    public int getTargQTY() {
        return targQTY;
    }

    /**
     * An int such as 1500 prints as 1,500 with no decimals.
     */
    public String getTargQTYStr() {
        return df.format(targQTY);
    }

    public void setTargQTY(int targQTY) {
        this.targQTY = targQTY;
    }

    public float getTargAMT() {
		return targAMT;
	}

	public void setTargAMT(float targAMT) {
		this.targAMT = targAMT;
	}
	
	/**
	 * The float is widened to double before formatting, so a value like 0.1f, stored inexactly,
	 * still prints as 0.1 after rounding to two places.
	 */
	public String getTargAMTStr() {
      return df.format(targAMT);
  }

    public int getRealQTY() {
        return realQTY;
    }

    public String getRealQTYStr() {
        return df.format(realQTY);
    }

    public void setRealQTY(int realQTY) {
        this.realQTY = realQTY;
    }

    public float getRealAMT() {
        return realAMT;
    }

    public String getRealAMTStr() {
        return df.format(realAMT);
    }

    public void setRealAMT(float realAMT) {
        this.realAMT = realAMT;
    }

    public int getBakaQTY() {
        return bakaQTY;
    }

    public String getBakaQTYStr() {
        return df.format(bakaQTY);
    }

    public void setBakaQTY(int bakaQTY) {
        this.bakaQTY = bakaQTY;
    }


    public float getBakaAMT() {
        return bakaAMT;
    }

    public String getBakaAMTStr() {
        return df.format(bakaAMT);
    }

    public void setBakaAMT(float bakaAMT) {
        this.bakaAMT = bakaAMT;
    }

    public String getQtyPCT() {
        return qtyPCT;
    }

    public void setQtyPCT(String qtyPCT) {
        this.qtyPCT = qtyPCT;
    }

    public String getAmtPCT() {
        return amtPCT;
    }

    public void setAmtPCT(String amtPCT) {
        this.amtPCT = amtPCT;
    }


    /**
     * Returns the shared formatter itself, so changing its pattern changes every *Str getter of
     * this object.
     */
    public DecimalFormat getDf() {
        return df;
    }

    public String getProductNM() {
        return productNM;
    }

    public void setProductNM(String productNM) {
        this.productNM = productNM;
    }
    
    public String getTargWegtVal() {
		return targWegtVal;
	}

	public void setTargWegtVal(String targWegtVal) {
		this.targWegtVal = targWegtVal;
	}
	
	/**
	 * Divides realQTY by targQTY to four decimal places with half-even rounding, then scales to
	 * percent: 2 of 3 gives 0.6667, times 100, which prints as 66.67. A zero target returns "0"
	 * before divide is reached, which would otherwise throw ArithmeticException.
	 */
	public String getQtyPCT1() {

		BigDecimal bd1 = new BigDecimal(Integer.toString(realQTY));
		BigDecimal bd2 = new BigDecimal(Integer.toString(targQTY));
        return targQTY == 0? "0" :   df.format(bd1
				.divide(bd2, 4, BigDecimal.ROUND_HALF_EVEN).doubleValue()*100);
	}
	   
	/**
	 * Works in float: the ratio is rounded to four places with Math.round(x * 10000) / 10000 and
	 * then scaled to percent. For 150 of 200 that is 0.75 → 7500 → 0.75 → 75. A zero target
	 * returns "0" instead of a float division that would give Infinity or NaN.
	 */
	public String getAmtPCT1() {
		return targAMT == 0? "0" : df.format(Math.round(realAMT/targAMT * 10000)/10000D*100);

	}
	
}
