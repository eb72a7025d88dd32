/*
 * Holds app-wide constants: photo request codes and limits, page size, user system types, Y/N flag
 * values, an intent key, a week rule and preference keys; only the two version fields are
 * writable.
 */
package com.nornevik.promotermobile;

/**
 * 
 * 公用常量
 * 
 */
public final class Constant {

	/** 拍照/相册的请求码 */
	public static final int PHOTO_CAMERA = 3021;
	public static final int PHOTO_GALLERY = 3022;
	/** 上传照片的最大尺寸及JPEG质量 */
	public static final int PHOTO_WIDTH = 800;
	public static final int PHOTO_HEIGHT = 600;
	public static final int PHOTO_QUALITY = 80;

	/** 每页行数 */
	public static final int PAGEDATACOUNT = 20;

	/** 应用版本, 登录画面从PackageInfo读取; 也是本地数据库的版本 */
	public static int versionCode = 1;
	/**
	 * Not final, so the value set at login replaces this default for the rest of the process.
	 */
	public static String versionName = "1.0";

	/** 用户类型: 导购员, 渠道, 督导 */
	public static final String SYS_PRMT = "PRMT";
	public static final String SYS_SUPER = "SUPER";
	public static final String SYS_CHNL = "CHNL";

	public static final String USGE_YN_YES = "Y";
	public static final String USGE_YN_NO = "N";

	/** 考勤类型(START/STOP)的Intent参数名 */
	public static final String CHECK_WORK_TP = "CHECK_WORK_TP";

	/** 周计算: 一年的第一周最少天数 */
	public static final int MINIMAL_DAY_IN_FIRST_WEEK = 4;

	/** 偏好设置的键 */
	public static final String READTIME_NOTICE = "READTIME_NOTICE";
	public static final String RCM_SUMMARY_LAST_REFRESH = "RCM_SUMMARY_LAST_REFRESH";
	public static final String NEW_NOTICE_CNT = "NEW_NOTICE_CNT";
}
