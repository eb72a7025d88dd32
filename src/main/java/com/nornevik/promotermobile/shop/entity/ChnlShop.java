package com.nornevik.promotermobile.shop.entity;

/**
 * Channel shop row (HI_CH_SHOP): a shop of a channel with one product and one code.
 */
public class ChnlShop {
	private String chnlId;
	private String shopId;
	private String shopNm;
	private String prodCd;
	private String prodNm;
	private String codeCd;
	private String codeNm;
	private String addrDesc;

	public String getChnlId() {
		return chnlId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopNm() {
		return shopNm;
	}

	public String getProdCd() {
		return prodCd;
	}

	public String getProdNm() {
		return prodNm;
	}

	public String getCodeCd() {
		return codeCd;
	}

	public String getCodeNm() {
		return codeNm;
	}

	public String getAddrDesc() {
		return addrDesc;
	}
}
