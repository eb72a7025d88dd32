/*
 * Holds one promoter's visit to a shop as a mutable bean: the plan keys (year-week, date, user),
 * check-in and check-out times and coordinates, upload and usage flags, shop photo references, and
 * one list for each kind of record collected during the visit. No method validates, parses or
 * derives a value, so callers fill the object through the setters and read back exactly what they
 * stored. Each child list starts as an empty ArrayList, and the getters return those same list
 * objects, so callers can append to them directly. toString renders every field, lists included.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Dates, coordinates and flags are all kept as plain Strings, so their format and units are
 * whatever the caller supplies; nothing here converts or compares them.
 */
public class VisitProgress {
	/**
	 * These codes are Strings, so compare visitStatus against them with equals rather than ==;
	 * setVisitStatus accepts any value, not only these three.
	 */
	public static final String VISIT_PROC_ST_WAIT = "0001";
	public static final String VISIT_PROC_ST_DONE = "0002";
	public static final String VISIT_PROC_ST_CANCEL = "0003";
	
	/** 계획 년주 */
	private String planYW;
	/** User ID */
	private String userId;
	/** 변경 횟수 */
	private int modifyTimes;
	/** 업로드 여부 */
	private String uploadYN;
	/** 업로드 일시*/
	private String uploadDate;
	/** 계획 년월일 */
	private String planYMD;
	/** 소매점 */
	private Shop shop;
	/** 체크인 위도 */
	private String checkinLantitude;
	/** 체크인 경도 */
	private String checkinLongitude;
	/** 체크아웃 위도 */
	private String checkoutLantitude;
	/** 체크아웃 경도 */
	private String checkoutLongitude;
	/** 체크인 일시 */
	private String checkInDate;
	/** 체크아웃 일시 */
	private String checkOutDate;
	/** 방문 처리 상태 코드[0001=대기/0002=완료/0003=취소] */	
	private String visitStatus;
	/** T.P */
	private String registTP;
	/** 사용 여부 */
	private String usgeYN;
	/** 삭제 일시 */
	private String deleteDate;
	/** 계획 설명 */
	private String planDescription;
	/** 계획 변경 사유 */
	private String planModifyDescription;
	/** 소매점 사진 경로  */
	private String shopPicturePath;
	/** 소매점 사진 이름 */
	private String shopPictureFile;
	/** 소매점 사진 저장 일련번호 */
	private String shopPictureSeq;
	/** 마켓 인포 리스트 */
	private List<MarketInfo> marketInfos = new ArrayList<MarketInfo>();
	/** 출시 제품 리스트 */
	private List<NewProduct> newProducts = new ArrayList<NewProduct>();
	/** 가격 변동 리스트 */
	private List<PriceChange> priceChanges = new ArrayList<PriceChange>();
	/** 프로모션-방문 */
	private List<Promotion> promotions = new ArrayList<Promotion>();
	/** 현장 일 */
	private List<VisitFieldJobInfo> visitFieldJobInfos = new ArrayList<VisitFieldJobInfo>();
	/** 재고 정보 리스트 */
	private List<VisitStockInfo> visitStockInfos = new ArrayList<VisitStockInfo>();
	/** 재고 조사 및 선입선출 리스트 */
	private List<HiRmIval> hiRmIvals = new ArrayList<HiRmIval>();
	/** 체크리스트  */
	private List<HiRmChklYw> hiRmChklYws = new ArrayList<HiRmChklYw>();
	/** 디스플레이  */
	private List<HiDispPicYw> hiDispPicYws = new ArrayList<HiDispPicYw>();
	/** 체크리스트 갯수 */
	private long maRmChklYwCount;
	/** 수행항목  */
	private List<VisitProduct> visitProducts = new ArrayList<VisitProduct>();
	/** 제품부족현황  */
	private List<VisitLack> visitLacks = new ArrayList<VisitLack>();
	/** 교육  */
	private List<VisitEdu> visitEdus = new ArrayList<VisitEdu>();
	/** 교육상세  */
	private List<VisitEduItem> visitEdusItem = new ArrayList<VisitEduItem>();
	
	/**
	 * Kept apart from checkOutDate and serverChkOutDt; no method copies or derives one from
	 * another, so each must be set on its own.
	 */
	private String clientCheckOutDate;
	
	
	 /** 서버 타임 체크인 시간 */
	private String serverChkInDt;
	
	 /** 서버 타임 체크아웃 시간 */
	private String serverChkOutDt;
	
	
	public String getPlanYW() {
		return planYW;
	}
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * An int field that holds 0 until setModifyTimes is called; the setter stores any value,
	 * including negatives.
	 */
	public int getModifyTimes() {
		return modifyTimes;
	}
	public void setModifyTimes(int modifyTimes) {
		this.modifyTimes = modifyTimes;
	}
	public String getUploadYN() {
		return uploadYN;
	}
	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}
	public String getUploadDate() {
		return uploadDate;
	}
	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}
	public String getPlanYMD() {
		return planYMD;
	}
	public void setPlanYMD(String planYMD) {
		this.planYMD = planYMD;
	}
	/**
	 * Null until setShop is called; toString then prints "shop=null" rather than failing.
	 */
	public Shop getShop() {
		return shop;
	}
	public void setShop(Shop shop) {
		this.shop = shop;
	}
	/**
	 * Returns the string exactly as stored; no parsing to a number happens here, so an empty or
	 * malformed value passes through unchanged.
	 */
	public String getCheckinLantitude() {
		return checkinLantitude;
	}
	public void setCheckinLantitude(String checkinLantitude) {
		this.checkinLantitude = checkinLantitude;
	}
	public String getCheckinLongitude() {
		return checkinLongitude;
	}
	public void setCheckinLongitude(String checkinLongitude) {
		this.checkinLongitude = checkinLongitude;
	}
	public String getCheckoutLantitude() {
		return checkoutLantitude;
	}
	public void setCheckoutLantitude(String checkoutLantitude) {
		this.checkoutLantitude = checkoutLantitude;
	}
	public String getCheckoutLongitude() {
		return checkoutLongitude;
	}
	public void setCheckoutLongitude(String checkoutLongitude) {
		this.checkoutLongitude = checkoutLongitude;
	}
	public String getCheckInDate() {
		return checkInDate;
	}
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}
	public String getCheckOutDate() {
		return checkOutDate;
	}
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}
	public String getVisitStatus() {
		return visitStatus;
	}
	/**
	 * Stores the code as given without checking it against the three status constants, so an
	 * unknown code or null is kept as is.
	 */
	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}
	public String getRegistTP() {
		return registTP;
	}
	public void setRegistTP(String registTP) {
		this.registTP = registTP;
	}
	public String getUsgeYN() {
		return usgeYN;
	}
	public void setUsgeYN(String usgeYN) {
		this.usgeYN = usgeYN;
	}
	public String getDeleteDate() {
		return deleteDate;
	}
	public void setDeleteDate(String deleteDate) {
		this.deleteDate = deleteDate;
	}
	public String getPlanDescription() {
		return planDescription;
	}
	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}
	public String getPlanModifyDescription() {
		return planModifyDescription;
	}
	public void setPlanModifyDescription(String planModifyDescription) {
		this.planModifyDescription = planModifyDescription;
	}
	public String getShopPicturePath() {
		return shopPicturePath;
	}
	public void setShopPicturePath(String shopPicturePath) {
		this.shopPicturePath = shopPicturePath;
	}	
	public String getShopPictureFile() {
		return shopPictureFile;
	}
	public void setShopPictureFile(String shopPictureFile) {
		this.shopPictureFile = shopPictureFile;
	}
	public String getShopPictureSeq() {
		return shopPictureSeq;
	}
	public void setShopPictureSeq(String shopPictureSeq) {
		this.shopPictureSeq = shopPictureSeq;
	}
	/**
	 * Returns the live list, not a copy, so adding to or clearing the result changes this object's
	 * contents.
	 */
	public List<MarketInfo> getMarketInfos() {
		return marketInfos;
	}
	/**
	 * Replaces the list reference with the caller's list, so later changes the caller makes to
	 * that list show up here; passing null makes getMarketInfos return null instead of an empty
	 * list.
	 */
	public void setMarketInfos(List<MarketInfo> marketInfos) {
		this.marketInfos = marketInfos;
	}
	
	
	public List<NewProduct> getNewProducts() {
		return newProducts;
	}
	public void setNewProducts(List<NewProduct> newProducts) {
		this.newProducts = newProducts;
	}
	public List<PriceChange> getPriceChanges() {
		return priceChanges;
	}
	public void setPriceChanges(List<PriceChange> priceChanges) {
		this.priceChanges = priceChanges;
	}
	public List<Promotion> getPromotions() {
		return promotions;
	}
	public void setPromotions(List<Promotion> promotions) {
		this.promotions = promotions;
	}
	
	/**
	 * Like the other list getters, this hands out the same list instance on every call, so two
	 * callers see each other's additions.
	 */
	public List<VisitFieldJobInfo> getVisitFieldJobInfos() {
		return visitFieldJobInfos;
	}
	public void setVisitFieldJobInfos(List<VisitFieldJobInfo> visitFieldJobInfos) {
		this.visitFieldJobInfos = visitFieldJobInfos;
	}
	public List<VisitStockInfo> getVisitStockInfos() {
		return visitStockInfos;
	}
	public void setVisitStockInfos(List<VisitStockInfo> visitStockInfos) {
		this.visitStockInfos = visitStockInfos;
	}	
	public List<HiRmIval> getHiRmIvals() {
		return hiRmIvals;
	}
	public void setHiRmIvals(List<HiRmIval> hiRmIvals) {
		this.hiRmIvals = hiRmIvals;
	}
	public List<HiRmChklYw> getHiRmChklYws() {
		return hiRmChklYws;
	}
	public void setHiRmChklYws(List<HiRmChklYw> hiRmChklYws) {
		this.hiRmChklYws = hiRmChklYws;
	}
	public List<HiDispPicYw> getHiDispPicYws() {
		return hiDispPicYws;
	}
	public void setHiDispPicYws(List<HiDispPicYw> hiDispPicYws) {
		this.hiDispPicYws = hiDispPicYws;
	}
	
	/**
	 * A separately stored count, not computed from hiRmChklYws, so it can differ from
	 * hiRmChklYws.size() unless whoever fills this object sets both; it is 0 until set.
	 */
	public long getMaRmChklYwCount() {
		return maRmChklYwCount;
	}
	public void setMaRmChklYwCount(long maRmChklYwCount) {
		this.maRmChklYwCount = maRmChklYwCount;
	}
	
	public List<VisitProduct> getVisitProducts() {
		return visitProducts;
	}
	/**
	 * Replacing the list drops the empty list created at construction; any items added to the old
	 * list through an earlier getter call are no longer reachable from this object.
	 */
	public void setVisitProducts(List<VisitProduct> visitProducts) {
		this.visitProducts = visitProducts;
	}
	
	/**
	 * Returns the value set through setClientCheckOutDate; it is independent of getCheckOutDate
	 * and getServerChkOutDt.
	 */
	public String getClientCheckOutDate() {
		return clientCheckOutDate;
	}
	public void setClientCheckOutDate(String clientCheckOutDate) {
		this.clientCheckOutDate = clientCheckOutDate;
	}

	public List<VisitLack> getVisitLacks() {
		return visitLacks;
	}
	public void setVisitLacks(List<VisitLack> visitLacks) {
		this.visitLacks = visitLacks;
	}
	public List<VisitEdu> getVisitEdus() {
		return visitEdus;
	}
	public void setVisitEdus(List<VisitEdu> visitEdus) {
		this.visitEdus = visitEdus;
	}
	public List<VisitEduItem> getVisitEdusItem() {
		return visitEdusItem;
	}
	public void setVisitEdusItem(List<VisitEduItem> visitEdusItem) {
		this.visitEdusItem = visitEdusItem;
	}

	/**
	 * Null until setServerChkInDt is called; getCheckInDate is stored separately and is not filled
	 * from this value.
	 */
	public String getServerChkInDt() {
		return serverChkInDt;
	}
	public void setServerChkInDt(String serverChkInDt) {
		this.serverChkInDt = serverChkInDt;
	}
	public String getServerChkOutDt() {
		return serverChkOutDt;
	}
	public void setServerChkOutDt(String serverChkOutDt) {
		this.serverChkOutDt = serverChkOutDt;
	}
	/**
	 * Builds the text by concatenating every field, so each list contributes its elements' own
	 * toString output and the string grows with the number of records in the visit.
	 */
	@Override
	public String toString() {
		// Scalar fields come first, with clientCheckOutDate placed right after checkOutDate, then
		// maRmChklYwCount, then the lists, then the two server times; null fields print as "null"
		// because string concatenation converts them that way.
		return "VisitProgress [planYW=" + planYW + ", userId=" + userId
				+ ", modifyTimes=" + modifyTimes + ", uploadYN=" + uploadYN
				+ ", uploadDate=" + uploadDate + ", planYMD=" + planYMD
				+ ", shop=" + shop + ", checkinLantitude=" + checkinLantitude
				+ ", checkinLongitude=" + checkinLongitude
				+ ", checkoutLantitude=" + checkoutLantitude
				+ ", checkoutLongitude=" + checkoutLongitude + ", checkInDate="
				+ checkInDate + ", checkOutDate=" + checkOutDate 
				+ ", clientCheckOutDate=" 
				+ clientCheckOutDate
				+ ", visitStatus="
				+ visitStatus + ", registTP=" + registTP + ", usgeYN=" + usgeYN
				+ ", deleteDate=" + deleteDate + ", planDescription="
				+ planDescription + ", planModifyDescription="
				+ planModifyDescription + ", shopPicturePath="
				+ shopPicturePath + ", shopPictureFile=" + shopPictureFile
				+ ", shopPictureSeq=" + shopPictureSeq + ", maRmChklYwCount="
				+ maRmChklYwCount + ", marketInfos=" + marketInfos
				+ ", newProducts=" + newProducts + ", priceChanges="
				+ priceChanges + ", promotions=" + promotions
				+ ", visitFieldJobInfos=" + visitFieldJobInfos
				+ ", visitStockInfos=" + visitStockInfos + ", hiRmIvals="
				+ hiRmIvals + ", hiRmChklYws=" + hiRmChklYws
				
				+ ", hiDispPicYws=" + hiDispPicYws 
				+ ", visitProducts="
				+ visitProducts 
				+ ", visitLacks="
				+ visitLacks 
				+ ", visitEdus="
				+ visitEdus 
				+ ", visitEdusItem="
				+ visitEdusItem 
				+ ", serverChkInDt="
				+ serverChkInDt
				+ ", serverChkOutDt="
				+ serverChkOutDt
				+ " ]";
	}
	
	
}
