package com.nornevik.promotermobile.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡店计划／发货／退货信息同步
 *
 */
public class VisitSynch {
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 年月
     */
    private String yearMonth;
    /**
     * 最新的排店计划更新时间
     */
    private String lastSynchTime;
    /**
     * 最新的公告更新时间
     */
    private String lastNoticeReadTime;
    /**
     * 最新的公告数
     */
    private long newNoticeCnt=0;
   /**
     * 未签收放假申请数
     */
    private long unConfirmedHolidayCnt=0;
    /**
     * 未确认房租资产数
     */
    private long uncheckedAssetCnt=0;
    /**
     * 未完成调研数
     */
    private long surveyCnt=0;
    /**
     * 未确认促销单数
     */
    private long unConfEdiPrmtCnt=0;
    /**
     * 未确认发货通知数
     */
    private long unConfEdiMdCnt=0;
    /**
     * 未审批退货通知数
     */
    private long unAprvEdiMdCnt=0;
    /**
     * 发货退货信息
     */
    private List<VisitPlan> visitPlans=new ArrayList<VisitPlan>() ;
    /**
     * 巡店计划信息
     */
    private List<VisitExecuteM> visitExcutes = new ArrayList<VisitExecuteM>();
    /**
     * 房租任务信息
     */
    private List<VisitRetailJobInfo> visitRetailJobInfos = new ArrayList<VisitRetailJobInfo>();
    /**
     * 房租计划
     */
   private List<HiRmIval> hiRmIvals= new ArrayList<HiRmIval>();
    /**
     * 巡店任务(HC002)
     */
    private List<HiRmChklYw> hiRmChklYws= new ArrayList<HiRmChklYw>();
    /**
     * 巡店任务(HC003)
     */
    private List<HiDispPicYw> hiDispPicYws= new ArrayList<HiDispPicYw>();
  
    /**
     * Like every counter in this class, these start at 0, so a sync that never sets them reports
     * zero pending items.
     */
    public long getUnConfEdiPrmtCnt() {
		return unConfEdiPrmtCnt;
	}

	public void setUnConfEdiPrmtCnt(long unConfEdiPrmtCnt) {
		this.unConfEdiPrmtCnt = unConfEdiPrmtCnt;
	}

	public long getUnConfEdiMdCnt() {
		return unConfEdiMdCnt;
	}

	public void setUnConfEdiMdCnt(long unConfEdiMdCnt) {
		this.unConfEdiMdCnt = unConfEdiMdCnt;
	}

	public long getUnAprvEdiMdCnt() {
		return unAprvEdiMdCnt;
	}

	public void setUnAprvEdiMdCnt(long unAprvEdiMdCnt) {
		this.unAprvEdiMdCnt = unAprvEdiMdCnt;
	}

	/**
     * 用户ID
     *
     * @return userId 用户ID
     */
    public String getUserId() {
        // userId and yearMonth have no defaults and read as null until set, unlike the counters
        // and lists.
        return userId;
    }

    /**
     * 用户ID
     *
     * @param userId
     *            用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 年月
     *
     * @return yearMonth 年月
     */
    public String getYearMonth() {
        return yearMonth;
    }

    /**
     * 年月
     *
     * @param yearMonth
     *            年月
     */
    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * 巡店计划信息
     *
     * @return visitExcutes 巡店计划信息
     */
    public List<VisitExecuteM> getVisitExcutes() {
        // The getter hands out the internal list itself, so adding to the returned list changes
        // this object.
        return visitExcutes;
    }

    /**
     * 巡店计划信息
     *
     * @param visitExcutes
     *            巡店计划信息
     */
    public void setVisitExcutes( List<VisitExecuteM> visitExcutes){
        // The setter keeps the caller's list reference, so later changes to that list show through
        // here. Passing null replaces the empty default, and the getter then returns null.
        this.visitExcutes = visitExcutes;
    }
    /**
     * 最新更新时间
     *
     * @return lastSynchTime 最新更新时间
     */
    public String getLastSynchTime() {
        // The sync time is kept as text. This class does no parsing, so ordering two sync times
        // depends on the format the callers use.
        return lastSynchTime;
    }

    /**
     * 最新更新时间
     *
     * @param lastSynchTime
     *            最新更新时间
     */
    public void setLastSynchTime(String lastSynchTime) {
        this.lastSynchTime = lastSynchTime;
    }
    /**
     * 发货退货信息同步
     *
     * @return visitPlans 发货退货信息同步
     */
    public List<VisitPlan> getVisitPlans () {
        return visitPlans;
    }

    /**
     * 发货退货信息同步
     *
     * @param visitPlans
     *            发货退货信息同步
     */
    public void setVisitPlans (List<VisitPlan> visitPlans) {
        this.visitPlans = visitPlans;
    }
    /**
     * 新公告最后查看时间
     *
     * @return 新公告最后查看时间
     */
    public String getLastNoticeReadTime() {
        return lastNoticeReadTime;
    }

    /**
     * 新公告最后查看时间
     *
     * @param lastNoticeReadTime
     *            新公告最后查看时间
     */
    public void setLastNoticeReadTime(String lastNoticeReadTime) {
        this.lastNoticeReadTime = lastNoticeReadTime;
    }
    /**
     * 最新的公告数
     *
     * @return 最新的公告数
     */
    public long getNewNoticeCnt() {
        // Nothing here links newNoticeCnt to lastNoticeReadTime, so changing one never updates the
        // other.
        return newNoticeCnt;
    }

    /**
     * 最新的公告数
     *
     * @param newNoticeCnt
     *            最新的公告数
     */
    public void setNewNoticeCnt(long newNoticeCnt) {
        this.newNoticeCnt = newNoticeCnt;
    }

    /**
     * 房租任务信息
     *
     * @return visitRetailJobInfos 房租任务信息
     */
    public List<VisitRetailJobInfo> getVisitRetailJobInfos() {
        return visitRetailJobInfos;
    }

    /**
     * 房租任务信息
     *
     * @param visitRetailJobInfos
     *            房租任务信息
     */
    public void setVisitRetailJobInfos( List<VisitRetailJobInfo> visitRetailJobInfos){
        this.visitRetailJobInfos= visitRetailJobInfos;
    }

    /**
     * 房租计划信息
     *
     * @return hiRmIvals 房租计划
     */
    public List<HiRmIval> getHiRmIvals () {
        return hiRmIvals;
    }

    /**
     * 房租计划信息
     *
     * @param hiRmIvals
     *            房租计划
     */
    public void setHiRmIvals (List<HiRmIval> hiRmIvals) {
        this.hiRmIvals = hiRmIvals;
    }
    /**
     * 巡店任务(HC002)信息
     *
     * @return hiRmChklYws 巡店任务(HC002)
     */
    public List<HiRmChklYw> getHiRmChklYws() {
		return hiRmChklYws;
	}
    /**
     * 巡店任务(HC002)信息
     *
     * @param hiRmChklYws
     *            巡店任务(HC002)
     */
	public void setHiRmChklYws(List<HiRmChklYw> hiRmChklYws) {
		this.hiRmChklYws = hiRmChklYws;
	}
	   /**
     * 巡店任务(HC003)信息
     *
     * @return hiDispPicYws 巡店任务(HC003)
     */
	public List<HiDispPicYw> getHiDispPicYws() {
		return hiDispPicYws;
	}
   /**
     * 巡店任务(HC003)信息
     *
     * @param hiDispPicYws
     *            巡店任务(HC003)
     */
	public void setHiDispPicYws(List<HiDispPicYw> hiDispPicYws) {
		this.hiDispPicYws = hiDispPicYws;
	}

	/**
     * 未签收放假申请数
     *
     * @return 未签收放假申请数
     */
	public long getUnConfirmedHolidayCnt() {
		return unConfirmedHolidayCnt;
	}

	/**
	* 未签收放假申请数
	*
	* @param unConfirmedHolidayCnt
	*            未签收放假申请数
	*/
	public void setUnConfirmedHolidayCnt(long unConfirmedHolidayCnt) {
		this.unConfirmedHolidayCnt = unConfirmedHolidayCnt;
	}

	 /**
     * 未确认房租资产数
     *
     * @return 未确认房租资产数
     */
	public long getUncheckedAssetCnt() {
		return uncheckedAssetCnt;
	}

	 /**
     * 未确认房租资产数
     *
     * @param uncheckedAssetCnt
     *            未确认房租资产数
     */
	public void setUncheckedAssetCnt(long uncheckedAssetCnt) {
		this.uncheckedAssetCnt = uncheckedAssetCnt;
	}

	/**
     * 未完成调研数
     *
     * @return 未完成调研数
     */
	public long getSurveyCnt() {
		return surveyCnt;
	}

	/**
     * 未完成调研数
     *
     * @param surveyCnt
     *            未完成调研数
     */
	public void setSurveyCnt(long surveyCnt) {
		this.surveyCnt = surveyCnt;
	}
}
