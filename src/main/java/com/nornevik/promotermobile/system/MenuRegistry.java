/*
 * Holds the app's menu registry as a lazily created single instance: its constructor hard-codes
 * two lookup tables, one from menu id to the Activity class that opens it and one from four-letter
 * division id to a MenuDivision with its title, icon and optional class. The user's own menus and
 * division ids come from MasterDataRepository and are cached in fields; getMenuById and
 * getMenusByDivision load the menus on first use, and getDivisionIdsByGroup loads the division
 * ids. updateMenus writes new menus to the database and resets the cached division lists, so they
 * are rebuilt from the database on their next read.
 */
package com.nornevik.promotermobile.system;

import android.content.Context;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.achieve.ModelGroupAchiveActivity;
import com.nornevik.promotermobile.achieve.PromoterAchieveActivity;
import com.nornevik.promotermobile.achieve.PromoterSpecActivity;
import com.nornevik.promotermobile.chnl.DeliveryListActivity;
import com.nornevik.promotermobile.chnl.RebateListActivity;
import com.nornevik.promotermobile.chnl.ReceiveActivity;
import com.nornevik.promotermobile.commute.WorkCmmtActivity;
import com.nornevik.promotermobile.commute.WorkCmmtHisActivity;
import com.nornevik.promotermobile.commute.WorkCmmtHisNewActivity;
import com.nornevik.promotermobile.conf.EdiConfMdActivity;
import com.nornevik.promotermobile.conf.EdiConfPrmtActivity;
import com.nornevik.promotermobile.conf.EdiMdAprvActivity;
import com.nornevik.promotermobile.crm.CRMActivity;
import com.nornevik.promotermobile.crm.CRMBookReportActivity;
import com.nornevik.promotermobile.crm.CRMBookSaleActivity;
import com.nornevik.promotermobile.crm.CRMCustBuyListActivity;
import com.nornevik.promotermobile.crm.Note7ReturnActivity;
import com.nornevik.promotermobile.crm.TradeInTabSListActivity;
import com.nornevik.promotermobile.gift.GiftActivity;
import com.nornevik.promotermobile.hr.EducationActivity;
import com.nornevik.promotermobile.hr.HolidayApplyActivity;
import com.nornevik.promotermobile.hr.HolidayApprovalActivity;
import com.nornevik.promotermobile.hr.SalaryActivity;
import com.nornevik.promotermobile.hr.ShiftTableActivity;
import com.nornevik.promotermobile.notice.NoticeListActivity;
import com.nornevik.promotermobile.other.BrshInventoryActivity;
import com.nornevik.promotermobile.other.MarketPromotionActivity;
import com.nornevik.promotermobile.other.ProductListActivity;
import com.nornevik.promotermobile.other.RepairShopMapActivity;
import com.nornevik.promotermobile.other.SerialNoInfoActivity;
import com.nornevik.promotermobile.other.UserInfoActivity;
import com.nornevik.promotermobile.psi.PsiActivity;
import com.nornevik.promotermobile.rcm.RCMActivity;
import com.nornevik.promotermobile.rcm.RCMAreaActivity;
import com.nornevik.promotermobile.rcm.RCMCircleActivity;
import com.nornevik.promotermobile.rcm.RCMCtShopListActivity;
import com.nornevik.promotermobile.sales.PolcActivity;
import com.nornevik.promotermobile.salesinput.ChannelSalesInputActivity;
import com.nornevik.promotermobile.salesinput.SalesInputCancelActivity;
import com.nornevik.promotermobile.salesreport.ChannelBelongSalesReportActivity;
import com.nornevik.promotermobile.salesreport.ChannelSalesReportActivity;
import com.nornevik.promotermobile.salesreport.SRSalesReportActivity;
import com.nornevik.promotermobile.salesreport.SalesReportActivity;
import com.nornevik.promotermobile.sample.AssetsSampleActivity;
import com.nornevik.promotermobile.sample.DefectActivity;
import com.nornevik.promotermobile.sample.OffBalanceAssetsActivity;
import com.nornevik.promotermobile.shop.CHShopListActivity;
import com.nornevik.promotermobile.shop.ChanlShopListActivity;
import com.nornevik.promotermobile.shop.SRShopListActivity;
import com.nornevik.promotermobile.shop.ShopMapActivity;
import com.nornevik.promotermobile.shop.ShopPhotoActivity;
import com.nornevik.promotermobile.simulation.SimulationActivity;
import com.nornevik.promotermobile.sipaprv.SipApprovalActivity;
import com.nornevik.promotermobile.survey.RSListActivity;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.system.entity.MenuDivision;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.vipvisit.DashboardActivity;
import com.nornevik.promotermobile.vipvisit.InfactVisitActivity;
import com.nornevik.promotermobile.vipvisit.VisitPlanActivity;
import com.nornevik.promotermobile.visit.PromoterRosterActivity;
import com.nornevik.promotermobile.visit.RetailJobListActivity;
import com.nornevik.promotermobile.visit.RmiActivity;
import com.nornevik.promotermobile.visit.VisitPlanApprovalActivity;
import com.nornevik.promotermobile.visit.VisitProgressActivity;
import com.nornevik.promotermobile.visit.VisitRetailJobInfoListActivity;
import com.nornevik.promotermobile.vocinput.AdviceActivity;
import com.nornevik.promotermobile.vocinput.PromoterShopBrandActivity;
import com.nornevik.promotermobile.vocinput.PromoterShopCapaActivity;
import com.nornevik.promotermobile.vocinput.StockActivity;
import com.nornevik.promotermobile.warn.WarningReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个单例类 实现所有菜单的注册
 */
public final class MenuRegistry {

	/**
	 * Created on the first getInstance call and kept for the life of the process; later calls
	 * reuse it.
	 */
	private static MenuRegistry instance = null;
	/** 一级菜单列表 HashMap结构 方便查找 **/
	private HashMap<String, MenuDivision> menuDivisions = new HashMap<String, MenuDivision>();
	/** 菜单与Activity的对应关系 **/
	private HashMap<String, Class<?>> activityClasses = new HashMap<String, Class<?>>();
	/** 本地缓存一份菜单列表信息 **/
	private List<MobileMenu> mobileMenus = null;
	/** 本地缓存一份一级菜单编码 避免重复进入数据库 **/
	private List<String> divisionIds = null;
	/**
	 * Set only by updateMenus, so getMasterDataVersions returns null until that has run on this
	 * instance.
	 */
	private List<MasterDataVersion> masterDataVersions = null;// 主数据版本
	/**
	 * 一级菜单分级显示 零售菜单 系统管理菜单等
	 */
	private HashMap<String, List<String>> divisionIdsByGroup = null;
	/**
	 * Kept as it was passed to the first getInstance call and handed to each MasterDataRepository
	 * this class creates.
	 */
	private Context context;

	/**
	 * Fills both lookup tables; the user's menu data is not read here, only later through the lazy
	 * getters.
	 */
	private MenuRegistry(Context context) {
		this.context = context;
		// Activity硬编码注册
		activityClasses.clear();

		// HashMap.put replaces an earlier value, so if a menu id were registered twice only the
		// later class would be kept.
		activityClasses.put("NOTC0001", NoticeListActivity.class);
		activityClasses.put("NOTC0005", NoticeListActivity.class);
		activityClasses.put("INPT0001", SalesInputCancelActivity.class);
		activityClasses.put("INPT0002", SRShopListActivity.class);
		activityClasses.put("INPT0003", ChannelSalesInputActivity.class);
		activityClasses.put("INPT0004", ChanlShopListActivity.class);
		activityClasses.put("INPT0005", CHShopListActivity.class);
		activityClasses.put("SALE0001", SalesReportActivity.class);
		activityClasses.put("SALE0002", SRSalesReportActivity.class);
		activityClasses.put("SALE0003", ChannelSalesReportActivity.class);
		activityClasses.put("SALE0004", ChannelBelongSalesReportActivity.class);
		// Several menu ids from different divisions (SMPL0001, SPIC0002, TRMN0001, MARK0020,
		// BKSL0003, SPSI0001 and others) all open SRShopListActivity.
		activityClasses.put("SMPL0001", SRShopListActivity.class);
		activityClasses.put("GIFT0001", GiftActivity.class);
		activityClasses.put("SPIC0001", ShopPhotoActivity.class);
		activityClasses.put("SPIC0002", SRShopListActivity.class);
		activityClasses.put("BMAP0001", RepairShopMapActivity.class);
		activityClasses.put("IVOC0001", AdviceActivity.class);
		activityClasses.put("IVOC0002", StockActivity.class);
		activityClasses.put("IVOC0003", PromoterShopCapaActivity.class);
		activityClasses.put("IVOC0004", PromoterShopBrandActivity.class);
		activityClasses.put("PROT0001", SerialNoInfoActivity.class);// 产品信息
		activityClasses.put("PROT0002", ProductListActivity.class);// 产品资料
		// Registered with a null class; getActivityClass returns null for these ids, just as it
		// does for an id that was never registered.
		activityClasses.put("BOOK0001", null);// 口袋书
		activityClasses.put("LERN0001", null);// M-Learning
		activityClasses.put("SETT0001", ConfigActivity.class);// 系统设定
		activityClasses.put("SETT0002", UserInfoActivity.class);// 用户信息
		activityClasses.put("NOTC0010", VisitPlanApprovalActivity.class);
		activityClasses.put("NOTC0020", RetailJobListActivity.class);
		activityClasses.put("VIST0001", VisitProgressActivity.class);
		activityClasses.put("VIST0002", VisitPlanActivity.class);
		activityClasses.put("VIST0003", InfactVisitActivity.class);// 实地拜访
		activityClasses.put("TRMN0001", SRShopListActivity.class);
		activityClasses.put("SMAP0001", ShopMapActivity.class);// 商场导航
		activityClasses.put("SETT0003", FAQActivity.class);// 常见问题

		activityClasses.put("SRCM0010", RCMActivity.class);
		activityClasses.put("SRCM0020", RCMAreaActivity.class);
		activityClasses.put("SRCM0030", RCMCircleActivity.class);

		activityClasses.put("SCRM0010", CRMActivity.class);// 顾客管理

		activityClasses.put("ACHV0010", PromoterAchieveActivity.class);
		activityClasses.put("ACHV0020", ModelGroupAchiveActivity.class);
		activityClasses.put("ACHV0030", PromoterSpecActivity.class);

		activityClasses.put("MARK0020", SRShopListActivity.class);
		activityClasses.put("MARK0030", SRShopListActivity.class);
		activityClasses.put("HRMG0010", HolidayApplyActivity.class);// 休假申请
		activityClasses.put("HRMG0020", HolidayApprovalActivity.class);// 休假审批
		activityClasses.put("HRMG0030", SalaryActivity.class);
		activityClasses.put("HRMG0040", ShiftTableActivity.class);
		activityClasses.put("HRMG0050", EducationActivity.class);
		activityClasses.put("PLAY0010", MarketPromotionActivity.class);
		// 账外资产
		activityClasses.put("OBAI0001", OffBalanceAssetsActivity.class);
		// 残次入库
		activityClasses.put("CPFR0001", DefectActivity.class);
		// 样机盘点
		activityClasses.put("SMPL0002", AssetsSampleActivity.class);
		activityClasses.put("SURV0001", RSListActivity.class);

		activityClasses.put("VIST0005", RmiActivity.class);
		activityClasses.put("MARK0040", SRShopListActivity.class);

		activityClasses.put("BKSL0001", CRMBookSaleActivity.class);
		activityClasses.put("BKSL0002", CRMBookReportActivity.class);
		activityClasses.put("BKSL0003", SRShopListActivity.class);
		activityClasses.put("BKSL0004", SRShopListActivity.class);

		activityClasses.put("SCRM0030", TradeInTabSListActivity.class);

		activityClasses.put("SCRM0080", CRMCustBuyListActivity.class);

		activityClasses.put("SCRM0100", Note7ReturnActivity.class);

		activityClasses.put("POLC0001", RebateListActivity.class);

		activityClasses.put("SPSI0001", SRShopListActivity.class);
		activityClasses.put("SPSI0002", PsiActivity.class);

		activityClasses.put("RESL0001", PolcActivity.class);
		
		activityClasses.put("RECV0001",ReceiveActivity.class);
		activityClasses.put("DELV0001",DeliveryListActivity.class);
		
		activityClasses.put("VIST0000", DashboardActivity.class);
		activityClasses.put("NRCM0001", RCMCtShopListActivity.class);
		
		activityClasses.put("WARN0001", WarningReportActivity.class);
		
		// SIP验收
		activityClasses.put("MSIP0001", SipApprovalActivity.class);
		activityClasses.put("SMUL0001", SimulationActivity.class);

		// 排班表
		activityClasses.put("PMRT0001", PromoterRosterActivity.class);
		// 门店OPEN准备: 上下班打卡, 上下班记录, 周OPEN/CLOSE (the screens' own menu ids)
		activityClasses.put("PRMT0002", WorkCmmtActivity.class);
		activityClasses.put("PRMT0003", WorkCmmtHisActivity.class);
		activityClasses.put("PRMT0004", WorkCmmtHisNewActivity.class);
		activityClasses.put("CONF0010", EdiConfPrmtActivity.class);
		activityClasses.put("CONF0020", EdiConfMdActivity.class);// MD销售确认
		activityClasses.put("CONF0030", EdiMdAprvActivity.class);
		activityClasses.put("INVT0010", BrshInventoryActivity.class);

		// The first four letters of most menu ids above are also keys here, for example NOTC0001
		// and NOTC0005 under NOTC; the SETT ids have no division entry.
		menuDivisions.clear();
		menuDivisions.put("POLC", new MenuDivision("POLC", "返利",
				R.drawable.n_icon_polc, null, false));// 返利
		menuDivisions.put("NOTC", new MenuDivision("NOTC", "通知公告",
				R.drawable.n_icon_noti, null, false));// 通知公告
		menuDivisions.put("INPT", new MenuDivision("INPT", "销售录入",
				R.drawable.n_icon_inpt, null, false));// 销售录入
		menuDivisions.put("SALE", new MenuDivision("SALE", "销售查询",
				R.drawable.n_icon_srch, null, false));// 销售查询
		// A division created with a class, as here, carries its own screen; divisions created with
		// null carry none.
		menuDivisions.put("GIFT", new MenuDivision("GIFT", "礼品点收",
				R.drawable.n_icon_gift, GiftActivity.class, false));// 礼品点收
		menuDivisions.put("SPIC", new MenuDivision("SPIC", "门店形象",
				R.drawable.n_icon_spic, null, false));// 门店形象
		menuDivisions.put("BMAP", new MenuDivision("BMAP", "维修店导航",
				R.drawable.n_icon_bmap, RepairShopMapActivity.class, false));// 维修店导航
		menuDivisions.put("IVOC", new MenuDivision("IVOC", "VOC录入",
				R.drawable.n_icon_voc, null, false));// VOC录入
		// No class of its own: with one menu the panel opens it directly, with PROT0002 too it lets the user choose.
		menuDivisions.put("PROT", new MenuDivision("PROT", "产品信息",
				R.drawable.n_icon_product, null, false));// 产品信息
		menuDivisions.put("BOOK", new MenuDivision("BOOK", "口袋书",
				R.drawable.n_icon_book, null, false));// 口袋书
		menuDivisions.put("LERN", new MenuDivision("LERN", "M-Learning",
				R.drawable.n_icon_lern, null, false));// M-Learning

		menuDivisions.put("READ", new MenuDivision("READ", "智爱三星",
				R.drawable.n_icon_reader, null, false));// 智爱三星
		menuDivisions.put("VIST", new MenuDivision("VIST", "拜访管理",
				R.drawable.n_icon_visit, null, false));// 拜访管理
		menuDivisions.put("TRMN", new MenuDivision("TRMN", "终端业务",
				R.drawable.n_icon_terminal, VisitRetailJobInfoListActivity.class, false));// 终端业务
		menuDivisions.put("SMAP", new MenuDivision("SMAP", "商场导航",
				R.drawable.n_icon_bmap, ShopMapActivity.class, false));// 商场导航
		menuDivisions.put("SRCM", new MenuDivision("SRCM", "RCM",
				R.drawable.n_icon_rcm, null, false));// RCM
		menuDivisions.put("SCRM", new MenuDivision("SCRM", "顾客管理",
				R.drawable.n_icon_crm, null, false));// 顾客管理
		menuDivisions.put("OBAI", new MenuDivision("OBAI", "账外资产",
				R.drawable.n_icon_assets, OffBalanceAssetsActivity.class, false));// 账外资产
		menuDivisions.put("CPFR", new MenuDivision("CPFR", "残次入库",
				R.drawable.n_icon_rcm, DefectActivity.class, false));// 残次入库
		menuDivisions.put("SMPL", new MenuDivision("SMPL", "样机盘点",
				R.drawable.n_icon_sample, AssetsSampleActivity.class, false));// 样机盘点
		menuDivisions.put("SURV", new MenuDivision("SURV", "专项调研",
				R.drawable.n_icon_survey, RSListActivity.class, false));// 专项调研
		menuDivisions.put("ACHV", new MenuDivision("ACHV", "达成报表",
				R.drawable.n_icon_achieve, null, false));// 达成报表
		menuDivisions.put("MARK", new MenuDivision("MARK", "市场信息",
				R.drawable.n_icon_market, null, false));// 市场信息
		menuDivisions.put("HRMG", new MenuDivision("HRMG", "培训管理",
				R.drawable.n_icon_hr, null, false));// 培训管理

		menuDivisions.put("PLAY", new MenuDivision("PLAY", "市场活动",
				R.drawable.n_icon_promotion, MarketPromotionActivity.class, false));// 市场活动

		menuDivisions.put("BKSL", new MenuDivision("BKSL", "预约活动",
				R.drawable.n_icon_hr, null, false));// 预约活动

		menuDivisions.put("SPSI", new MenuDivision("SPSI", "商场PSI",
				R.drawable.n_icon_psi, null, false));// 商场PSI
		menuDivisions.put("RESL", new MenuDivision("RESL", "价保",
				R.drawable.n_icon_resl, null, false));// 价保
		menuDivisions.put("RECV", new MenuDivision("RECV", "收货",
				R.drawable.n_icon_recv, null, false));// 收货
		menuDivisions.put("DELV", new MenuDivision("DELV", "分货",
				R.drawable.n_icon_delv, null, false));// 分货
		menuDivisions.put("NRCM", new MenuDivision("NRCM", "电信店厅",
				R.drawable.n_icon_spic, RCMCtShopListActivity.class, false));// 电信店厅

		menuDivisions.put("WARN", new MenuDivision("WARN", "WARNING",
				R.drawable.n_icon_spic, WarningReportActivity.class, false));// Warning
		
		menuDivisions.put("MSIP", new MenuDivision("MSIP", "SIP验收",
				R.drawable.n_icon_sip, SipApprovalActivity.class, false));// SIP验收
		menuDivisions.put("SMUL", new MenuDivision("SMUL", "工资模拟",
				R.drawable.n_icon_polc, SimulationActivity.class, false));// 工资模拟
		menuDivisions.put("PMRT", new MenuDivision("PMRT", "排班表",
				R.drawable.n_icon_cal, PromoterRosterActivity.class, false));// 排班表
		// No class of its own: its three menus (PRMT0002-0004) each open their screen.
		menuDivisions.put("PRMT", new MenuDivision("PRMT", "门店OPEN准备",
				R.drawable.n_icon_fsm, null, false));
		menuDivisions.put("CONF", new MenuDivision("CONF", "CE EDI销售确认", R.drawable.n_icon_recv, null, false));//CE EDI 销售确认
		
		menuDivisions.put("INVT", new MenuDivision("INVT", "库存查询",
				R.drawable.n_icon_spic, BrshInventoryActivity.class, false));// 库存查询
	}

	/**
	 * The context is used only when the instance is first built; on every later call the argument
	 * is ignored.
	 */
	public static MenuRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new MenuRegistry(context);
		}
		return instance;
	}

	/**
	 * 记下收到的菜单列表信息
	 * 
	 * @param masterDataVersion
	 * @param data
	 */
	public void updateMenus(List<MasterDataVersion> masterDataVersion,
			List<MobileMenu> data) {
		// 更新数据库中保存的菜单信息
		MasterDataRepository rep = new MasterDataRepository(context);
		// The menus are saved to the database first, then the cache is replaced with the same list
		// reference. divisionIds and divisionIdsByGroup are reset here, so the group lists are
		// read again from the database on their next use.
		rep.saveUserMenus(data);
		// Later lookups search this same list, so menus in data are found without another database
		// read.
		this.mobileMenus = data;
		this.divisionIds = null;
		this.divisionIdsByGroup = null;
		// 主数据版本更新
		this.masterDataVersions = masterDataVersion;
	}

	/**
	 * 获取一级菜单编码列表 首次调用时从数据库读取
	 * 
	 * @return
	 */
	private List<String> loadDivisionIds() {
		// Read from the database once, and again after updateMenus resets it.
		if (divisionIds == null) {
			// Filled in the order listMenuDivisions returns, and that order carries into the group
			// lists built from it.
			divisionIds = new ArrayList<String>();
			// 获取顶层菜单列表
			MasterDataRepository rep = new MasterDataRepository(context);
			List<MenuDivision> menuDivisions = rep.listMenuDivisions();
			for (MenuDivision m : menuDivisions) {
				divisionIds.add(m.getDivisionId());
			}
		}
		return divisionIds;
	}

	/**
	 * 根据分组获得一级菜单列表
	 * 
	 * @param key
	 * @return
	 */
	public List<String> getDivisionIdsByGroup(String key) {
		// Built on the first call with any key after creation or updateMenus, from the division
		// ids in the database.
		if (divisionIdsByGroup == null) {
			// The map is assigned before it is filled, so all three groups are built together in
			// one pass.
			divisionIdsByGroup = new HashMap<String, List<String>>();
			// Called for its side effect: it fills the divisionIds field that the loop below
			// reads, which would otherwise still be null after creation or updateMenus.
			loadDivisionIds();
			List<String> div_retail = new ArrayList<String>();//零售工作
			List<String> div_system = new ArrayList<String>();//系统设置
			List<String> div_link = new ArrayList<String>();//外部链接
			for (String ditu : divisionIds) {
				// indexOf tests whether the upper-cased id occurs anywhere in the list text, so
				// "sale" becomes "SALE" and is found, and a shorter id that is part of the text
				// would match as well. The checks run in order and the first group that matches
				// wins; an id in none of the three lists, such as SETT, is left out of every
				// group.
				if("INPT, SALE, GIFT, SPIC, BMAP, SMAP, TRMN, DITU, SRCM, SCRM, ACHV, MARK, PLAY, VIST, OBAI, CPFR, SMPL, SURV, BKSL, POLC, RESL , ORDR , SPSI , RECV , DELV , NRCM , WARN , MSIP , SMUL , PMRT , PRMT,CONF,INVT ".indexOf(ditu.toUpperCase()) != -1){
					div_retail.add(ditu);
				}else if("NOTC, IVOC, HRMG, PROT".indexOf(ditu.toUpperCase()) != -1){
					div_system.add(ditu);
				}else if("BOOK, LERN, READ".indexOf(ditu.toUpperCase()) != -1){
					div_link.add(ditu);
				}
			}
			// Only the keys RETAIL, SYSTEM and LINK are stored, so any other key returns null,
			// while a group with no matching ids returns an empty list.
			divisionIdsByGroup.put("RETAIL", div_retail);
			divisionIdsByGroup.put("SYSTEM", div_system);
			divisionIdsByGroup.put("LINK", div_link);
		}
		// Each call returns the same cached list object for a key until updateMenus clears the
		// map.
		return divisionIdsByGroup.get(key);
	}

	/**
	 * 获取一级菜单信息
	 * 
	 * @param id
	 * @return
	 */
	public MenuDivision getMenuDivision(String id) {
		// Case-sensitive lookup in the constructor's table: "notc" returns null even though "NOTC"
		// is registered.
		if (menuDivisions.containsKey(id)) {
			return menuDivisions.get(id);
		} else {
			return null;
		}
	}

	/**
	 * 获取菜单对应的Activity
	 * 
	 * @param id
	 * @return
	 */
	public Class<?> getActivityClass(String id) {
		// Looks only in the hard-coded table, not in the user's menus, so a class can be returned
		// for a menu id this user does not have.
		if (activityClasses.containsKey(id)) {
			return activityClasses.get(id);
		} else {
			return null;
		}
	}

	/**
	 * 根据菜单ID获取菜单对象
	 * 
	 * @param menuId
	 * @return
	 */
	public MobileMenu getMenuById(String menuId) {
		// Reads the database only while the cache is null; after that, changes made through
		// MasterDataRepository directly are not seen until updateMenus replaces the cache.
		if (mobileMenus == null) {
			// 如果无数据 从数据库里面读取一次
			MasterDataRepository menuRep = new MasterDataRepository(context);
			mobileMenus = menuRep.listUserMenus();
		}
		for (MobileMenu mobileMenu : mobileMenus) {
			// The id comparison is case-sensitive and the first match wins; null is returned when
			// nothing matches.
			if (mobileMenu.getMenuId().equals(menuId)) {
				return mobileMenu;
			}
		}
		return null;
	}

	/**
	 * 根据一级菜单ID获取二级菜单信息
	 * 
	 * @param divisionId
	 * @return
	 */
	public List<MobileMenu> getMenusByDivision(String divisionId) {
		if (mobileMenus == null) {
			// 如果无数据 从数据库里面读取一次
			MasterDataRepository menuRep = new MasterDataRepository(context);
			mobileMenus = menuRep.listUserMenus();
		}
		// A new list is built on every call, so callers may change it without touching the cache;
		// it is empty when no menu belongs to the division.
		List<MobileMenu> mus = new ArrayList<MobileMenu>();
		for (MobileMenu mobileMenu : mobileMenus) {
			// Unlike getMenuById, the comparison ignores case, so divisionId "notc" collects menus
			// whose division is stored as "NOTC".
			if (mobileMenu.getMenuDivision().equalsIgnoreCase(divisionId)) {
				mus.add(mobileMenu);
			}
		}
		return mus;
	}

	/**
	 * 获取主数据版本信息
	 * 
	 * @return
	 */
	public List<MasterDataVersion> getMasterDataVersions() {
		// Returns the same list that updateMenus received, without copying it.
		return masterDataVersions;
	}
}
