/*
 * Holds one row of a rebate policy listing as plain strings: period, branch, channel, product and
 * model, targets, amounts and rates, actuals and check flags. Every field except chnlTP starts as
 * an empty string. The three date getters add dashes to the stored compact values on read, while
 * the setters keep the raw input. getPolcKey joins the raw period, branch, policy, item, channel,
 * date and type fields into one colon-separated key, and getPolcSaleTPNM turns the sale type code
 * into a display label.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

public class RebateListData implements Serializable {

	private static final long serialVersionUID = 2648270334346006118L;

	//No
	private String no = "";
	
	//기준년월
	private String baseYM = "";

	//정책 번호
	private String polcID = "";

	//제목
	private String polcTitle = "";

	//시작 기준일
	private String frYMD = "";

	//종료 기준일
	private String toYMD = "";

	//지점 아이디
	private String brncID = "";

	//지점 이름
	private String brncNM = "";

	//채널 아이디
	private String chnlID = "";

	//채널 이름
	private String chnlNM = "";

	//채널 구분
	private String chnlDIV = "";

	//채널 타입
	private String chnlTP = null;

	//적용 방법
	private String polcModeTP = "";

	//적용 방법명
	private String polcModeTPNM = "";

	//단위
	private String polcUnitCD = "";

	//단위 이름
	private String polcUnitNM = "";

	//판매 타입
	private String polcSaleTP = "";

	//상품 코드
	private String gerpProdCD = "";

	//Model 그룹
	private String mcsModlGR = "";

	//MCS_MODL_CD
	private String mcsModlCD = "";

	//모델명
	private String polcModlTXT = "";

	//대상수량
	private String polcTargQTY = "";

	//대상 단위
	private String polcUnitCDCHNL = "";
	
	//Unit Price
	private String unitPRC = "";
	
	//리베이트 금액
	private String polcAMT = "";
	
	//Rebate RT (%)
	private String polcRT = "";
	
	//Item No
	private String itemNO = "";
	
	//Sec. Item No
	private String secnItemNO = "";
	
	//모델 그룹
	private String polcModlGR = "";

	//파일 순번
	private String fileSeq = "";
	
	//지급금액
	private String payAMT = "";
	
	//지급금액
	private String reslPayAMT = "";

	//실적수량
	private String actuQTY = "";
	
	//실적금액
	private String actuAMT = "";
	
	//실적비율
	private String actuRT = "";
	
	//대상 구분
	private String polcTargTP = "";
	
	//대상 구분명
	private String polcTargTPNM = "";
	
	//확정금액
	private String confirmAMT = "";

	//Key값
	private String checkKey = "";
	
	//Check Flag
	private String checkFlag = "";
	
	//Flag명       
	private String rebaDIVNM = "";
	
	/**
	 * Inserts a dash after the first four characters only when the stored value has exactly six,
	 * so yyyyMM reads as yyyy-MM; the characters are not checked, and an empty value or any other
	 * length comes back unchanged.
	 */
	public String getBaseYM() {
		if (!StringUtils.isEmpty(baseYM) && baseYM.length() == 6) {
			return baseYM.substring(0, 4) + "-" + baseYM.substring(4);
		} else {
			return baseYM;
		}
	}

	/**
	 * Stores the value as given; the dash is added only on read, so getPolcKey still sees the
	 * compact yyyyMM form.
	 */
	public void setBaseYM(String baseYM) {
		this.baseYM = baseYM;
	}

	public String getPolcID() {
		return polcID;
	}

	public void setPolcID(String polcID) {
		this.polcID = polcID;
	}

	public String getPolcTitle() {
		return polcTitle;
	}

	public void setPolcTitle(String polcTitle) {
		this.polcTitle = polcTitle;
	}

	/**
	 * Splits an eight-character value 4-2-2 with dashes, so yyyyMMdd becomes yyyy-MM-dd; an empty
	 * value or any other length is returned as stored.
	 */
	public String getFrYMD() {
		if (!StringUtils.isEmpty(frYMD) && frYMD.length() == 8) {
			return frYMD.substring(0, 4) + "-" + frYMD.substring(4, 6) + "-"
					+ frYMD.substring(6);
		} else {
			return frYMD;
		}
	}

	/**
	 * The raw yyyyMMdd stays in the field, and getPolcKey uses it directly rather than the dashed
	 * form from the getter.
	 */
	public void setFrYMD(String frYMD) {
		this.frYMD = frYMD;
	}

	/**
	 * Applies the same 4-2-2 dash split as getFrYMD, under the same length rule.
	 */
	public String getToYMD() {
		if (!StringUtils.isEmpty(toYMD) && toYMD.length() == 8) {
			return toYMD.substring(0, 4) + "-" + toYMD.substring(4, 6) + "-"
					+ toYMD.substring(6);
		} else {
			return toYMD;
		}
	}

	public void setToYMD(String toYMD) {
		this.toYMD = toYMD;
	}

	public String getBrncID() {
		return brncID;
	}

	public void setBrncID(String brncID) {
		this.brncID = brncID;
	}

	public String getBrncNM() {
		return brncNM;
	}

	public void setBrncNM(String brncNM) {
		this.brncNM = brncNM;
	}

	public String getChnlID() {
		return chnlID;
	}

	public void setChnlID(String chnlID) {
		this.chnlID = chnlID;
	}

	public String getChnlNM() {
		return chnlNM;
	}

	public void setChnlNM(String chnlNM) {
		this.chnlNM = chnlNM;
	}

	public String getChnlDIV() {
		return chnlDIV;
	}

	public void setChnlDIV(String chnlDIV) {
		this.chnlDIV = chnlDIV;
	}

	public String getPolcModeTP() {
		return polcModeTP;
	}

	public void setPolcModeTP(String polcModeTP) {
		this.polcModeTP = polcModeTP;
	}

	public String getPolcUnitCD() {
		return polcUnitCD;
	}

	public void setPolcUnitCD(String polcUnitCD) {
		this.polcUnitCD = polcUnitCD;
	}

	public String getPolcSaleTP() {
		return polcSaleTP;
	}

	public void setPolcSaleTP(String polcSaleTP) {
		this.polcSaleTP = polcSaleTP;
	}

	public String getGerpProdCD() {
		return gerpProdCD;
	}

	public void setGerpProdCD(String gerpProdCD) {
		this.gerpProdCD = gerpProdCD;
	}

	public String getMcsModlGR() {
		return mcsModlGR;
	}

	public void setMcsModlGR(String mcsModlGR) {
		this.mcsModlGR = mcsModlGR;
	}

	public String getMcsModlCD() {
		return mcsModlCD;
	}

	public void setMcsModlCD(String mcsModlCD) {
		this.mcsModlCD = mcsModlCD;
	}

	public String getPolcModlTXT() {
		return polcModlTXT;
	}

	public void setPolcModlTXT(String polcModlTXT) {
		this.polcModlTXT = polcModlTXT;
	}

	public String getPolcTargQTY() {
		return polcTargQTY;
	}

	public void setPolcTargQTY(String polcTargQTY) {
		this.polcTargQTY = polcTargQTY;
	}

	public String getPolcUnitCDCHNL() {
		return polcUnitCDCHNL;
	}

	public void setPolcUnitCDCHNL(String polcUnitCDCHNL) {
		this.polcUnitCDCHNL = polcUnitCDCHNL;
	}

	public String getUnitPRC() {
		return unitPRC;
	}

	public void setUnitPRC(String unitPRC) {
		this.unitPRC = unitPRC;
	}

	public String getPolcAMT() {
		return polcAMT;
	}

	public void setPolcAMT(String polcAMT) {
		this.polcAMT = polcAMT;
	}

	public String getPolcRT() {
		return polcRT;
	}

	public void setPolcRT(String polcRT) {
		this.polcRT = polcRT;
	}

	public String getItemNO() {
		return itemNO;
	}

	public void setItemNO(String itemNO) {
		this.itemNO = itemNO;
	}

	public String getSecnItemNO() {
		return secnItemNO;
	}

	public void setSecnItemNO(String secnItemNO) {
		this.secnItemNO = secnItemNO;
	}

	public String getPolcModlGR() {
		return polcModlGR;
	}

	public void setPolcModlGR(String polcModlGR) {
		this.polcModlGR = polcModlGR;
	}

	public String getFileSeq() {
		return fileSeq;
	}

	public void setFileSeq(String fileSeq) {
		this.fileSeq = fileSeq;
	}

	public String getPayAMT() {
		return payAMT;
	}

	public void setPayAMT(String payAMT) {
		this.payAMT = payAMT;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getPolcModeTPNM() {
		return polcModeTPNM;
	}

	public void setPolcModeTPNM(String polcModeTPNM) {
		this.polcModeTPNM = polcModeTPNM;
	}

	public String getPolcUnitNM() {
		return polcUnitNM;
	}

	public void setPolcUnitNM(String polcUnitNM) {
		this.polcUnitNM = polcUnitNM;
	}

	public String getActuQTY() {
		return actuQTY;
	}

	public void setActuQTY(String actuQTY) {
		this.actuQTY = actuQTY;
	}

	public String getActuAMT() {
		return actuAMT;
	}

	public void setActuAMT(String actuAMT) {
		this.actuAMT = actuAMT;
	}

	public String getActuRT() {
		return actuRT;
	}

	public void setActuRT(String actuRT) {
		this.actuRT = actuRT;
	}

	public String getPolcTargTP() {
		return polcTargTP;
	}

	public void setPolcTargTP(String polcTargTP) {
		this.polcTargTP = polcTargTP;
	}

	public String getPolcTargTPNM() {
		return polcTargTPNM;
	}

	public void setPolcTargTPNM(String polcTargTPNM) {
		this.polcTargTPNM = polcTargTPNM;
	}

	public String getConfirmAMT() {
		return confirmAMT;
	}

	public void setConfirmAMT(String confirmAMT) {
		this.confirmAMT = confirmAMT;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	public String getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}

	/**
	 * Unlike every other field here, chnlTP starts as null, so this returns null until a setter
	 * assigns a value.
	 */
	public String getChnlTP() {
		return chnlTP;
	}

	public void setChnlTP(String chnlTP) {
		this.chnlTP = chnlTP;
	}

	public String getReslPayAMT() {
		return reslPayAMT;
	}

	public void setReslPayAMT(String reslPayAMT) {
		this.reslPayAMT = reslPayAMT;
	}

	public String getRebaDIVNM() {
		return rebaDIVNM;
	}

	public void setRebaDIVNM(String rebaDIVNM) {
		this.rebaDIVNM = rebaDIVNM;
	}

	/**
	 * 정책의 키값을 가져온다.
	 */
	public String getPolcKey()
	{
		// An empty policy number yields an empty key rather than a partial one built from the
		// other fields.
		if(StringUtils.isEmpty(polcID))
		{
			return "";
		}
		else
		{
			// Reads the raw fields, not the dash-formatting getters, and joins eleven parts with
			// ':' in a fixed order, so changing the order or the separator changes every key. An
			// empty field still keeps its slot: an empty itemNO gives
			// '...:polcID::secnItemNO:...'. A field set to null appears as the text "null".
			return baseYM 		// yyyyMM
					+ ":" + brncID		// 지점
					+ ":" + polcID 		// 정책 번호
					+ ":" + itemNO
					+ ":" + secnItemNO
					+ ":" + chnlID
					+ ":" + frYMD 		// 시작 날짜 yyyyMMdd
					+ ":" + toYMD 		// 종료 날짜 yyyyMMdd
					+ ":" + polcSaleTP // 판매 타입
					+ ":" + polcModeTP // 적용 방법
					+ ":" + polcUnitCD; // 단위
		}
	}
	
	/**
	 * Maps the sale type codes SI, SO, STI and STO to their display labels. Any other code,
	 * including empty or null, gives an empty string, since equals is called on the constant
	 * rather than on the field.
	 */
	public String getPolcSaleTPNM() {
		return "SI".equals(polcSaleTP) ? "Sell-in"
				: "SO".equals(polcSaleTP) ? "Sell-out"
						: "STI".equals(polcSaleTP) ? "Sell-thru In"
								: "STO".equals(polcSaleTP) ? "Sell-thru Out"
										: "";
	}
}
