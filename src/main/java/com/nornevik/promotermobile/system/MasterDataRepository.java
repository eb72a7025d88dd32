/*
 * Syncs reference data between the server and the phone's local SQLite tables, and reads some of
 * it back. getMasterDataVersions sends the stored version string plus the session values captured
 * by the constructor, and parses the JSON reply into a MasterDataUpgradeResult. saveMasterData
 * writes that result's lists in one transaction through the private insert helpers, then records
 * the new version numbers in shared preferences. Each other public save method replaces the whole
 * contents of one table inside its own transaction. The list methods read menus and model groups
 * back for the current user, and the static methods build horizontal slide animations.
 */
package com.nornevik.promotermobile.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.entity.CeModel;
import com.nornevik.promotermobile.core.entity.MobileCity;
import com.nornevik.promotermobile.core.entity.MobileOffice;
import com.nornevik.promotermobile.core.entity.Model;
import com.nornevik.promotermobile.core.entity.ModelGroup;
import com.nornevik.promotermobile.core.entity.ProInfoResult;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.sample.entity.Dealer;
import com.nornevik.promotermobile.shop.entity.ChnlShop;
import com.nornevik.promotermobile.shop.entity.ShopProduct;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.system.entity.MenuDivision;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.MsgMap;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MaRmChklItemYw;
import com.nornevik.promotermobile.visit.entity.MaRmChklYw;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public database method opens its own PromoterDbHelper connection and closes it before
 * returning, so no connection is held between calls.
 */
public final class MasterDataRepository extends HttpHelper {
	/**
	 * sessionId, userId and authNo are copied from UserSessionStore once, in the constructor, so
	 * this instance keeps using the values from the session it was created in.
	 */
	private String sessionId;
	private String userId;
	private String authNo;
    /**
     * Used to build every PromoterDbHelper and to open the shared preferences that saveMasterData
     * updates.
     */
    private Context context;
    
    /**
     * Reads the session user info three times from the same store; the first read must return
     * non-null user info or construction fails with a NullPointerException.
     */
    public MasterDataRepository(Context context) {
        this.context = context;
        // The language is the country code of the current locale, for example "CN" for a zh_CN
        // locale, not the language code.
        this.language = context.getResources().getConfiguration().locale.getCountry();
        this.sessionId = UserSessionStore.getInstance(context).getUserInfo().getSessionId();
        this.userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
        this.authNo = UserSessionStore.getInstance(context).getUserInfo().getAuthNo();
	}

	public final Message getMasterDataVersions(String version) {
		// Only the language value is URL-encoded, with null turned into an empty string first;
		// version, authNo and sessionId go into the query exactly as given.
		Message msg = super.requestStringData("https://server.example/promotermobile", new StringBuffer("")
				.append("m=getmasterdata")
				.append("&dataVersions=" + version)
				.append("&authNo=" + this.authNo)
		        .append("&sessionId=" + sessionId)
				.append("&language=" + URLEncoder.encode(StringUtils.nvl(language, "")))
                .append("&appType=CNSR")
				.toString());
		
		// Only a reply whose what is 1000 is parsed; any other code from requestStringData is
		// returned with its obj untouched.
		if (msg.what == 1000) {
			String result = (String) msg.obj;
			Log.d("master data version txt", result);
			MasterDataUpgradeResult masterData = null;
			try {
				masterData = new Gson().fromJson(result, MasterDataUpgradeResult.class);
				// When the server rejects the request, its messages are joined with a newline
				// after each one, so ["A", "B"] gives "A\nB\n". what stays 1000 here, so a caller
				// tells rejection from acceptance by obj being a String rather than a
				// MasterDataUpgradeResult.
				if (!masterData.isResult()) {
					String msgs = "";
					for (MsgMap m : masterData.getMsg()) {
						msgs += m.getValue() + "\n";
					}
					msg.obj = msgs;
					return msg;
				} else {
					msg.what = 1000;
					msg.obj = masterData;
				}
			} catch (Exception ex) {
				Log.e("login result parse", "" + ex.getMessage());
				msg.what = 9000;
				msg.obj = "结果不能解析";
			}
		}

		return msg;
	}
	
	/**
	 * Requests the page at uri with an empty body and looks for an APK download link anywhere in
	 * its text.
	 */
	public final Message fetchApkUrl(String uri) {
		Message msg = super.requestUnCompressedStringData(uri, "");
		
		if (msg.what == 1000) {
			String result = (String) msg.obj;
			if (result != null && result.toLowerCase().indexOf("http") != -1 && result.toLowerCase().lastIndexOf("apk") > result.toLowerCase().indexOf("http")) {
                String apkUrl = result.substring(result.toLowerCase().indexOf("http"), result.toLowerCase().lastIndexOf("apk") + 3);
                
				msg.what = 1000;
				msg.obj = apkUrl;	
			} else {
				// A reply with no such link becomes what 9030 with a fixed text; replies that
				// already failed keep their own code.
				msg.what = 9030;
				msg.obj = "未查询到下载地址";
			}	
		}
		
		return msg;
	}
	
	/**
	 * Runs without a catch block, so any exception rolls back every table change made below, skips
	 * the version update, and propagates to the caller.
	 */
	public final void saveMasterData(MasterDataUpgradeResult data) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		List<ChnlShop> chnlShops = null;
		// The insert helpers run on this same db and have no error handling of their own, so one
		// bad row in any list undoes the whole upgrade.
		try {
			db = helper.getWritableDatabase();
			
			db.beginTransaction();
			
			List<MasterData> masterDatas = data.getMasterDatas();
			List<MobileOffice> offices = data.getOffices();
			List<MasterDataVersion> versions = data.getDataVersions();
			List<Model> models = data.getModels();
			List<ProInfoResult> proInfos = data.getProductInfos();
			List<Shop> shops = data.getShops();
			List<Product> products = data.getProducts();
			chnlShops = data.getChShopInfo();
			List<RCMCdListForm> rcmCodes = data.getRcmCodeList();
			List<CeModel> ceModels = data.getCeModels();
			// Each table is cleared only inside its own non-empty check, so a null or empty list
			// in the result leaves that table's existing rows unchanged.
			if (masterDatas != null && masterDatas.size() > 0) {
				StringBuffer sqlBuffer = new StringBuffer("DELETE FROM CD_APP_MAST");
				db.execSQL(sqlBuffer.toString());
				sqlBuffer.setLength(0);
				
				sqlBuffer.append("INSERT INTO CD_APP_MAST(");
				sqlBuffer.append("	CODE_DIV, CODE_CD, CODE_CHN, CODE_KOR, CODE_ENG, CODE_DIV_DESC, SORT_ORD ");
				sqlBuffer.append(") VALUES(");
				sqlBuffer.append(" ?, ?, ?, ?, ?, ?, ? ");
				sqlBuffer.append(");");
				
				for (MasterData m : masterDatas) {
					Log.d("upgradeMasterData", "codeDivision=" + m.getCodeDivision() + ", codeId=" + m.getCodeId() + ", chn=" + m.getCodeCHN() + ", kor=" + m.getCodeKOR() + ", eng=" + m.getCodeENG() + ", description=" + m.getCodeDescription() + ", sort=" + m.getSort());
					// A new statement is compiled and closed for each row; bindString needs
					// non-null values, so a null field in any MasterData throws and aborts the
					// upgrade.
					SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
					int idx = 1;
					stm.bindString(idx ++, m.getCodeDivision());
					stm.bindString(idx ++, m.getCodeId());
					stm.bindString(idx ++, m.getCodeCHN());
					stm.bindString(idx ++, m.getCodeKOR());
					stm.bindString(idx ++, m.getCodeENG());
					stm.bindString(idx ++, m.getCodeDescription());
					// SORT_ORD is bound as an integer, unlike the string sort columns in the
					// product-info and RCM code tables.
					stm.bindLong(idx ++, m.getSort());
					
					stm.execute();
					stm.clearBindings();
					stm.close();
				}
				
				sqlBuffer.setLength(0);
				// The list returned by the getter is emptied once its rows are in the database.
				masterDatas.clear();
			}
			
			if (offices != null && offices.size() > 0) {
				insertOffices(db, offices);
				offices.clear();
			}
			
			if (models != null && models.size() > 0) {
				insertModels(db, models);
				models.clear();
			}
			
			if(ceModels != null && ceModels.size() > 0){
				insertCeModels(db,ceModels);
				ceModels.clear();
			}
			
			if (proInfos != null && proInfos.size() > 0) {
				insertProductInfos(db, proInfos);
				proInfos.clear();
			}
			
			if (shops != null && shops.size() > 0) {
				insertShops(db, shops);
				shops.clear();
			}
			
			if (products != null && products.size() > 0) {
				insertProducts(db, products);
				products.clear();
			}
			
			if (rcmCodes != null && rcmCodes.size() > 0) {
				insertRcmCodes(db, rcmCodes);
				rcmCodes.clear();
			}
			
			// The transaction is only marked here; the actual commit happens in endTransaction in
			// the finally block.
			db.setTransactionSuccessful();
			
			// Each version number is stored under its master division name in the "MCS"
			// preferences. This step is reached only when every insert above succeeded, so the
			// stored versions never describe data that was rolled back.
			SharedPreferences.Editor editor = context.getSharedPreferences("MCS", Context.MODE_PRIVATE).edit();
			// With a null version list, commit writes an empty edit and the stored versions are
			// left as they were.
			if (versions != null) {
				for (MasterDataVersion version : versions) {
					editor.putInt(version.getMasterDivision(), version.getVersion());
				}
			}
			editor.commit();

		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
		
		if (chnlShops != null && chnlShops.size() > 0) {
			// saveChnlShops opens its own helper and connection, so HI_CH_SHOP is written
			// only after this transaction has ended and committed. It swallows its own exceptions.
			saveChnlShops(chnlShops);
			chnlShops.clear();
		}
	}
	
	/**
	 * Replaces all rows of CD_APP_CITY with the given cities in one transaction. Errors are logged
	 * and swallowed, so after a failure the old rows remain and the caller is not told.
	 */
	public final void saveCities(List<MobileCity> cities) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM CD_APP_CITY WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO CD_APP_CITY(");
			sqlBuffer.append("	CITY_CD, CITY_NM, STAT_CD, OFFC_CD, SUNG_CD ");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ?, ?, ? ");
			sqlBuffer.append(");");
			
			for (MobileCity city : cities) {
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, city.getCityId());
				stm.bindString(idx ++, city.getCityName());
				stm.bindString(idx ++, city.getCityLevel());
				// A city without an office is stored with an empty OFFC_CD. A city without a
				// province throws at the next line and rolls back the whole list.
				stm.bindString(idx ++, city.getMobileOffice() == null ? "" : city.getMobileOffice().getOfficeId());
				stm.bindString(idx ++, city.getProvince().getProvinceId());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}
			
			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeCity", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Replaces RCM_OFFICE_LIST with the given code rows in one transaction. Any exception,
	 * including a null field or a null list, is logged and leaves the previous rows in place.
	 */
	public final void saveRcmOfficeList(List<RCMCdListForm> rcmOffice) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM RCM_OFFICE_LIST WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO RCM_OFFICE_LIST(");
			sqlBuffer.append("CODE_DIV, CODE_CD, CODE_NM ");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ? ");
			sqlBuffer.append(");");
			
			for (RCMCdListForm office : rcmOffice) {
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, office.getCodeDiv());
				stm.bindString(idx ++, office.getCodeCd());
				stm.bindString(idx ++, office.getCodeNm());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}
			
			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeRcmOffice", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Same replace-all pattern as saveRcmOfficeList, applied to RCM_SEC_LIST with the same three
	 * columns.
	 */
	public final void saveRcmSecList(List<RCMCdListForm> rcmSec) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM RCM_SEC_LIST WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO RCM_SEC_LIST(");
			sqlBuffer.append("CODE_DIV, CODE_CD, CODE_NM ");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ? ");
			sqlBuffer.append(");");
			
			for (RCMCdListForm sec : rcmSec) {
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, sec.getCodeDiv());
				stm.bindString(idx ++, sec.getCodeCd());
				stm.bindString(idx ++, sec.getCodeNm());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}
			
			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeRcmSec", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}

	/**
	 * Works only inside the caller's open transaction: it clears MA_APP_OFFC and inserts one row
	 * per office, leaving error handling to saveMasterData.
	 */
	private static void insertOffices(SQLiteDatabase db, List<MobileOffice> offices) {
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_OFFC;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO MA_APP_OFFC(");
		sqlBuffer.append("	OFFC_CD, OFFC_NM, SUBS_CD ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?, ?, ? ");
		sqlBuffer.append(");");
		
		for (MobileOffice office : offices) {
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, office.getOfficeId());
			stm.bindString(idx ++, office.getOfficeName());
			// Each office must carry a subsidiary; a missing one throws here and aborts the whole
			// master-data upgrade.
			stm.bindString(idx ++, office.getSubsidiary().getSubsidiaryId());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
	}
	
	/**
	 * Only the model name is stored; MA_APP_MODEL is fully cleared first, so the list replaces
	 * every existing model.
	 */
	private static void insertModels(SQLiteDatabase db, List<Model> models) {
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_MODEL;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO MA_APP_MODEL(");
		sqlBuffer.append(" MODL_NM ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?");
		sqlBuffer.append(");");
		
		for (Model model : models) {
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, model.getModelName());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
	}
	
	/**
	 * Writes the same table and columns as saveCeModels, but inside saveMasterData's transaction
	 * rather than one of its own.
	 */
	private static void insertCeModels(SQLiteDatabase db,List<CeModel> models){
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_CE_MODEL WHERE 1 = 1;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO MA_APP_CE_MODEL(");
		sqlBuffer.append(" MODL_CD,MODL_NM,PROD_CD ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?,?,?");
		sqlBuffer.append(");");
		
		for (CeModel model : models) {
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, model.getModelCd());
			stm.bindString(idx ++, model.getModelName());
			stm.bindString(idx ++, model.getProdCd());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
		
	}
	
	/**
	 * Standalone version of insertCeModels with its own connection and transaction; errors are
	 * logged, swallowed, and roll back to the previous rows.
	 */
	public final void saveCeModels(List<CeModel> models){
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_CE_MODEL WHERE 1 = 1;");
			db.execSQL(sqlBuffer.toString());
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO MA_APP_CE_MODEL(");
			sqlBuffer.append("MODL_CD,MODL_NM,PROD_CD");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ? ");
			sqlBuffer.append(");");
			
			for (CeModel model : models) {
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, model.getModelCd());
				stm.bindString(idx ++, model.getModelName());
				stm.bindString(idx ++, model.getProdCd());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}
			
			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeRcmOffice", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * SORT_NO and the other category fields are all bound as strings, taken exactly as the server
	 * sent them.
	 */
	private static void insertProductInfos(SQLiteDatabase db,
			List<ProInfoResult> proInfos) {

		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM HI_DOTCOM_PROD;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO HI_DOTCOM_PROD(");
		sqlBuffer.append(" CATEGORY_CD ,CATEGORY_NM ,HIERARCHY_TP ,SORT_NO ,CATEGORY_UPPER ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?, ?, ?, ?, ?");
		sqlBuffer.append(");");
		
		for (ProInfoResult proInfo : proInfos) {
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, proInfo.getCategory_cd());
			stm.bindString(idx ++, proInfo.getCategory_nm());
			stm.bindString(idx ++, proInfo.getPro_type());
			stm.bindString(idx ++, proInfo.getSort_order());
			stm.bindString(idx ++, proInfo.getCategory_upper());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
	}

	/**
	 * Used by saveMasterData. SR_ID is filled with the session user id rather than a value from
	 * the Shop. Unlike saveShops, it does not touch MA_APP_USER_PRODUCT.
	 */
	private void insertShops(SQLiteDatabase db, List<Shop> shops) {
		// update user shop
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM SL_MA_SHOP ;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO SL_MA_SHOP(");
		sqlBuffer.append(" SR_ID ,SHOP_CD ,CITY_CD ,SHOP_NM ,PHON_NO ,SHOP_ADDR ,SHOP_GD ,SHOP_GPS_LAT ,SHOP_GPS_LONG ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?");
		sqlBuffer.append(");");
		
		for (Shop shop : shops) {
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, userId);
			stm.bindString(idx ++, shop.getShopId());
			// Each shop must have a city; a missing one throws and rolls back the whole upgrade.
			stm.bindString(idx ++, shop.getCity().getCityId());
			stm.bindString(idx ++, shop.getShopName());
			stm.bindString(idx ++, shop.getPhone());
			stm.bindString(idx ++, shop.getAddress());
			stm.bindString(idx ++, shop.getShopGrade());
			stm.bindString(idx ++, shop.getShopLatitude());
			stm.bindString(idx ++, shop.getShopLongitude());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
	}
	
	/**
	 * Replaces SL_MA_SHOP and, shop by shop, that shop's product rows for the current user, all in
	 * one transaction. Errors in the shop rows are logged and roll everything back.
	 */
	public final void saveShops(List<Shop> shops) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM SL_MA_SHOP WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO SL_MA_SHOP(");
			sqlBuffer.append(" SR_ID ,SHOP_CD ,CITY_CD ,SHOP_NM ,PHON_NO ,SHOP_ADDR ,SHOP_GD ,SHOP_GPS_LAT ,SHOP_GPS_LONG  ");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?");
			sqlBuffer.append(");");
			
			for (Shop shop : shops) {
				Log.d("insert shop",
						"upgradeSRShop:" + userId + ", " 
								+ shop.getShopId() + ", " 
								+ shop.getCity().getCityId() + ", "
								+ shop.getShopName() + ", " 
								+ shop.getPhone() + ", "
								+ shop.getAddress() + ", "
								+ shop.getShopGrade() + ", " 
								+ shop.getShopLatitude() + ", " 
								+ shop.getShopLongitude()
						);
				
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, userId);
				stm.bindString(idx ++, shop.getShopId());
				stm.bindString(idx ++, shop.getCity().getCityId());
				stm.bindString(idx ++, shop.getShopName());
				stm.bindString(idx ++, shop.getPhone());
				stm.bindString(idx ++, shop.getAddress());
				stm.bindString(idx ++, shop.getShopGrade());
				stm.bindString(idx ++, shop.getShopLatitude());
				stm.bindString(idx ++, shop.getShopLongitude());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
				
				// Runs after the shop row, on the same transaction. insertUserProducts catches its
				// own exceptions, so a failure in one shop's products loses only those products
				// and does not undo the shops.
				insertUserProducts(db, shop);
			}
			
			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeSRShop", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Inserts a week's checklists only once. If any MA_RM_CHKL_YW row already has BASE_YW equal to
	 * weekMark, nothing is written. Otherwise every header and its items are inserted in one
	 * transaction.
	 */
	public final void saveRmChecklists(String weekMark, List<MaRmChklYw> rmChecks) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery("SELECT * FROM MA_RM_CHKL_YW WHERE BASE_YW = ? ", new String[]{ weekMark });
			// The existence check uses weekMark, but the inserted rows take BASE_YW from each
			// object, so the check matches later calls only when the two agree.
			if (cursor.moveToNext()) {
				// checklists for this week are already stored
			} else {
				StringBuffer sqlBuffer = new StringBuffer("INSERT INTO MA_RM_CHKL_YW(");
				sqlBuffer.append(" BASE_YW, PROD_CD, RM_CHKL_TP, RM_CHKL_NO, TITL_NM, USGE_YN ");
				sqlBuffer.append(") VALUES(");
				sqlBuffer.append(" ?, ?, ?, ?, ?, ?");
				sqlBuffer.append(");");
				
				StringBuffer sqlItemBuffer = new StringBuffer("INSERT INTO MA_RM_CHKL_ITEM_YW(");
				sqlItemBuffer.append(" BASE_YW, RM_CHKL_NO, RM_CHKL_ITEM_NO, CHKL_ITEM_TXT, USGE_YN, SORT_ORD, PROD_CD, RM_CHKL_TP, NEED_PIC_YN, NEED_MEMO_YN ");
				sqlItemBuffer.append(") VALUES(");
				sqlItemBuffer.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
				sqlItemBuffer.append(");");
				
				// Each header row is written just before its own items; an exception anywhere,
				// such as a null item list, rolls back all headers and items for the week.
				for (MaRmChklYw rc : rmChecks) {
					SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
					int idx = 1;
					Log.d("upgradeRmChklYw", "maRmChklYw :: baseWeek=" + rc.getBaseWeek()
							+ ", no=" + rc.getRmChecklistNo() 
							+ ", titleName=" + rc.getTitleName() 
							+ ", useYN=" + rc.getUsgeYn() 
							+ ", productId=" + rc.getProductId() 
							+ ", checkType=" + rc.getRmCheckType()
							+ ", needDescYN=" + rc.getNeedDescriptionYN());
					stm.bindString(idx ++, rc.getBaseWeek());
					stm.bindString(idx ++, rc.getProductId());
					stm.bindString(idx ++, rc.getRmCheckType());
					// The checklist number is bound as an integer. In the item rows it links each
					// item to its header, together with BASE_YW.
					stm.bindLong(idx ++, rc.getRmChecklistNo());
					stm.bindString(idx ++, rc.getTitleName());
					stm.bindString(idx ++, rc.getUsgeYn());
					
					stm.execute();
					stm.clearBindings();
					stm.close();
					
					for (MaRmChklItemYw ri : rc.getMaRmChklItemYws()) {
						SQLiteStatement stmi = db.compileStatement(sqlItemBuffer.toString());
						idx = 1;
						
						Log.d("upgradeRmChklYw", "maRmChklItemYw::baseWeek=" + ri.getBaseWeek()
								+ ", checkNO=" + ri.getRmChecklistNo()
								+ ", itemNo=" + ri.getRmChecklistItemNo()
								+ ", itemText" + ri.getChecklistItemText()
								+ ", useYN=" + ri.getUsgeYn()
								+ ", sortOrder=" + ri.getSortOrder()
								+ ", productId=" + ri.getProductId()
								+ ", checkType=" + ri.getRmCheckType()
								+ ", needPicYN=" + ri.getNeedPictureYn());
						
						stmi.bindString(idx ++, ri.getBaseWeek());
						stmi.bindLong(idx ++, ri.getRmChecklistNo());
						stmi.bindLong(idx ++, ri.getRmChecklistItemNo());
						stmi.bindString(idx ++, ri.getChecklistItemText());
						stmi.bindString(idx ++, ri.getUsgeYn());
						stmi.bindLong(idx ++, ri.getSortOrder());
						stmi.bindString(idx ++, ri.getProductId());
						stmi.bindString(idx ++, ri.getRmCheckType());
						stmi.bindString(idx ++, ri.getNeedPictureYn());
						stmi.bindString(idx ++, ri.getNeedMemoYn());
						
						stmi.execute();
						stmi.clearBindings();
						stmi.close();
					}
				}
				
				sqlBuffer.setLength(0);
				sqlItemBuffer.setLength(0);
			}
			
			// The cursor is closed before commit; the finally block closes it again on every path,
			// including when the query itself fails.
			cursor.close();
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Runs inside saveShops' transaction. It deletes the current user's product rows for this
	 * shop, then inserts the shop's products. Every exception is caught here, so the caller's
	 * transaction continues.
	 */
	private void insertUserProducts(SQLiteDatabase db, Shop shop) {
		try {
			// update user product
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_USER_PRODUCT WHERE SHOP_CD = ? AND USER_ID = ?;");
			// The delete is keyed by the outer shop's id, while the inserted SHOP_CD comes from
			// each product's own shop reference.
			db.execSQL(sqlBuffer.toString(), new Object[] { shop.getShopId(), userId });
			
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO MA_APP_USER_PRODUCT(");
			sqlBuffer.append(" USER_ID, SHOP_CD, DISP_CD, PROD_CD ,PROD_AB, DIST_CHNL_DIV, SHOP_PROD_GD, IMPT_SHOP_YN");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ?, ?, ?, ?, ?, ?");
			sqlBuffer.append(");");
			
			List<ShopProduct> products = shop.getShopProducts();
			// A shop with a null product list still has its old rows deleted, so it ends up with
			// no product rows.
			if (products != null) {
				for (ShopProduct p : products) {
					Log.d("insert user product",
							"upgradeUserProduct: userId=" + userId 
									+ ", shopId=" + p.getShop().getShopId() 
									+ ", displayId= " + p.getDisplayId()
									+ ", productId=" + p.getProduct().getProductId()
									+ ", productAbbr=" + p.getProduct().getProductAbbr()
									+ ", channelDivision=" + p.getDistributeChannelDivision()
									+ ", shopProductGrade=" + p.getLocationGrade()
									+ ", imptShopYn=" + p.getImptShopYn());
					
					SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
					int idx = 1;
					stm.bindString(idx ++, userId);
					stm.bindString(idx ++, p.getShop().getShopId());
					stm.bindString(idx ++, p.getDisplayId());
					stm.bindString(idx ++, p.getProduct().getProductId());
					stm.bindString(idx ++, p.getProduct().getProductAbbr());
					stm.bindString(idx ++, p.getDistributeChannelDivision());
					stm.bindString(idx ++, p.getLocationGrade());
					stm.bindString(idx ++, p.getImptShopYn());
					
					Log.d("upgradeUserProduct", userId + "#" + p.getShop().getShopId() + "#" + p.getProduct().getProductId() + "#" + p.getProduct().getProductAbbr() + "#" + p.getImptShopYn());
					
					stm.execute();
					stm.clearBindings();
					stm.close();
				}
				
				sqlBuffer.setLength(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs inside saveMasterData's transaction; PROD_OD receives the sort order as an integer.
	 */
	private static void insertProducts(SQLiteDatabase db, List<Product> products) {
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_PROD;");
		db.execSQL(sqlBuffer.toString());
		
		sqlBuffer.setLength(0);
		sqlBuffer.append("INSERT INTO MA_APP_PROD(");
		sqlBuffer.append("	PROD_CD, PROD_AB, PROD_OD ");
		sqlBuffer.append(") VALUES(");
		sqlBuffer.append(" ?, ?, ? ");
		sqlBuffer.append(");");
		
		for (Product p : products) {
			Log.d("upgradeProduct", p.getProductId() + ", " + p.getProductAbbr() + ", " + p.getSortOrder());
			SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
			int idx = 1;
			stm.bindString(idx ++, p.getProductId());
			stm.bindString(idx ++, p.getProductAbbr());
			stm.bindLong(idx ++, p.getSortOrder());
			
			stm.execute();
			stm.clearBindings();
			stm.close();
		}
		
		sqlBuffer.setLength(0);
	}
	
	/**
	 * Clears MA_APP_MENU for every user, not only the current one, then stores the given menus
	 * under the current user id. A failure is logged, and the rollback keeps the old menus.
	 */
	public final void saveUserMenus(List<MobileMenu> menus) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_APP_MENU; ");
			db.execSQL(sqlBuffer.toString());

			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO MA_APP_MENU(USER_ID, MENU_ID, MENU_CHN, MENU_SORT_OD, MENU_DIV_CD, MENU_DIV_CHN, MENU_DIV_SORT_OD ) ");
			sqlBuffer.append(" VALUES(?, ?, ?, ?, ?, ?, ?); ");
			
			for(MobileMenu menu: menus){			
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, userId);
				stm.bindString(idx ++, menu.getMenuId());
				stm.bindString(idx ++, menu.getMenuCHN());
				stm.bindLong(idx ++, menu.getMenuOrder());
				stm.bindString(idx ++, menu.getMenuDivision());
				stm.bindString(idx ++, menu.getMenuDivisionCHN());
				stm.bindLong(idx ++, menu.getDivisionOrder());

				stm.execute();
				stm.clearBindings();
				stm.close();
			}

			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("saveUserMenus", ""+ex.getMessage());
		} finally {
			if(db!=null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Builds one entry per distinct combination of code, name and sort order in the current user's
	 * menus, ordered by division sort order. The sort order is read only for ordering and is not
	 * copied into MenuDivision. On any error the divisions read so far are returned.
	 */
	public final List<MenuDivision> listMenuDivisions() {
		List<MenuDivision> divisions = new ArrayList<MenuDivision>();

		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// If one division code has two different names or sort orders, it appears twice,
			// because DISTINCT covers all three selected columns.
			Cursor cursor = db.rawQuery("SELECT DISTINCT MENU_DIV_CD, MENU_DIV_CHN, MENU_DIV_SORT_OD FROM MA_APP_MENU WHERE USER_ID=? ORDER BY MENU_DIV_SORT_OD ", new String[] { userId });
			
			while (cursor.moveToNext()) {
				MenuDivision division = new MenuDivision();
				division.setDivisionId(cursor.getString(cursor.getColumnIndex("MENU_DIV_CD")));
				division.setDivisionCHN(cursor.getString(cursor.getColumnIndex("MENU_DIV_CHN")));
				divisions.add(division);
			}
			cursor.close();
		} catch (Exception ex) {
			Log.e("listAllDivisions", ""+ex.getMessage());
		} finally {
			if(db != null){
				db.close();
			}
		}

		return divisions;
	} 
	
	/**
	 * Returns the current user's menus sorted first by division order, then by menu order, so
	 * menus of one division are consecutive. On error the list read so far is returned and only a
	 * debug log is written.
	 */
	public final List<MobileMenu> listUserMenus() {
		List<MobileMenu> menus = new ArrayList<MobileMenu>();

		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(
							"SELECT MENU_ID, MENU_CHN, MENU_SORT_OD, MENU_DIV_CD,MENU_DIV_CHN  FROM MA_APP_MENU WHERE USER_ID=? ORDER BY MENU_DIV_SORT_OD, MENU_SORT_OD ",
							new String[] { userId });
			
			while (cursor.moveToNext()) {
				MobileMenu menu = new MobileMenu();
				menu.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));
				menu.setMenuCHN(cursor.getString(cursor.getColumnIndex("MENU_CHN")));
				// MENU_DIV_SORT_OD is used only in ORDER BY; the division order field of each
				// returned MobileMenu is left unset.
				menu.setMenuOrder(cursor.getInt(cursor.getColumnIndex("MENU_SORT_OD")));
				menu.setMenuDivision(cursor.getString(cursor.getColumnIndex("MENU_DIV_CD")));
				menu.setMenuDivisionCHN(cursor.getString(cursor.getColumnIndex("MENU_DIV_CHN")));
				
				menus.add(menu);
			}
			cursor.close();
		} catch (Exception ex) {
			Log.d("listAllMenus", ""+ex.getMessage());
		} finally {
			if(db != null){
				db.close();
			}
		}

		return menus;
	}
	
	/**
	 * Replaces all dealers in MA_CP_DC and records the current session user as MNG_USER_ID on each
	 * row. Errors roll back and keep the previous dealers.
	 */
	public final void saveDealers(List<Dealer> dealers) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_CP_DC WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());

			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO MA_CP_DC(CP_DC_ID ,CP_DC_NM ,MNG_USER_ID) ");
			sqlBuffer.append("VALUES(");
			sqlBuffer.append(" ?, ?, ?");
			sqlBuffer.append(");");
			
			for (Dealer dealer : dealers) {
				Log.d("insert dealer", "upgradeUserDealer:" 
								+ dealer.getDealerId() + ", " 
								+ dealer.getDealerName());
				
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, dealer.getDealerId());
				stm.bindString(idx ++, dealer.getDealerName());
				stm.bindString(idx ++, userId);
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}

			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("upgradeUserDealer", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}

	/**
	 * Replaces every product-to-model-group pair in MA_MODL_GR_EXAT_MOTH in one transaction; a
	 * null id in any group throws and keeps the old pairs.
	 */
	public final void saveModelGroups(List<ModelGroup> groups) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM MA_MODL_GR_EXAT_MOTH WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());

			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO MA_MODL_GR_EXAT_MOTH(PROD_CD ,MODL_GR) ");
			sqlBuffer.append("VALUES(?, ?)");
			
			for (ModelGroup group : groups) {
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, group.getProductId());
				stm.bindString(idx ++, group.getModelGroupId());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}

			sqlBuffer.setLength(0);
			db.setTransactionSuccessful();  
		} catch (Exception ex) {
			Log.e("updateModelGroups", "-" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.endTransaction();  
				db.close();
			}
		}
	}
	
	/**
	 * Runs inside saveMasterData's transaction; SORT_ORD is bound as a string as received.
	 */
	private static void insertRcmCodes(SQLiteDatabase db, List<RCMCdListForm> pGroupCodes) {
		
		StringBuffer sqlBuffer = new StringBuffer("DELETE FROM RCM_CD_LIST WHERE 1=1;");
			db.execSQL(sqlBuffer.toString());
	        
			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO RCM_CD_LIST(CODE_DIV ,CODE_CD,CODE_NM,SORT_ORD) ");
			sqlBuffer.append("VALUES(?, ? ,? ,?)");
			
			for (RCMCdListForm pg : pGroupCodes) {
				
				SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
				int idx = 1;
				stm.bindString(idx ++, pg.getCodeDiv());
				stm.bindString(idx ++, pg.getCodeCd());
				stm.bindString(idx ++, pg.getCodeNm());
				stm.bindString(idx ++, pg.getSortOrd());
				
				stm.execute();
				stm.clearBindings();
				stm.close();
			}
	
			sqlBuffer.setLength(0);
		
	}

	/**
	 * Returns the model groups for one product, ordered by group id as text, so "10" sorts before
	 * "9". A null productId binds nothing useful and the error path returns an empty list.
	 */
	public final List<ModelGroup> listModelGroups(String productId) {
		List<ModelGroup> groups = new ArrayList<ModelGroup>();

		PromoterDbHelper helper = new PromoterDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT  * FROM MA_MODL_GR_EXAT_MOTH WHERE PROD_CD=? ORDER BY MODL_GR ", new String[] { productId });
			
			while (cursor.moveToNext()) {
				ModelGroup group = new ModelGroup();
				group.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
				group.setModelGroupId(cursor.getString(cursor.getColumnIndex("MODL_GR")));
				groups.add(group);
			}
			cursor.close();
		} catch (Exception ex) {
			Log.e("listAllDivisions", ""+ex.getMessage());
		} finally {
			if(db != null){
				db.close();
			}
		}

		return groups;
	}
	
	/**
	 * No transaction is opened here, so the delete and each insert take effect as they run. An
	 * exception stops at that row and is printed, not thrown.
	 */
	public final void saveChnlShops(List<ChnlShop> chShopInfo) {
		PromoterDbHelper helper = new PromoterDbHelper(context);
		
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			// update user shop
			StringBuffer sqlBuffer = new StringBuffer("DELETE FROM HI_CH_SHOP;");
			db.execSQL(sqlBuffer.toString());

			sqlBuffer.setLength(0);
			sqlBuffer.append("INSERT INTO HI_CH_SHOP(");
			sqlBuffer.append("  CHNL_ID, SHOP_ID, SHOP_NM, PROD_CD, PROD_NM, CODE_CD, CODE_NM, SHOP_ADDR");
			sqlBuffer.append(") VALUES(");
			sqlBuffer.append(" ?, ?, ?, ?, ?, ?, ?, ?");
			sqlBuffer.append(");");
			
			// The table has already been cleared by this point, so a null list leaves HI_CH_SHOP
			// empty.
			if (chShopInfo!= null) {
				for (ChnlShop shop : chShopInfo) {
					SQLiteStatement stm = db.compileStatement(sqlBuffer.toString());
					int idx = 1;
					stm.bindString(idx ++, shop.getChnlId());
					stm.bindString(idx ++, shop.getShopId());
					stm.bindString(idx ++, shop.getShopNm());
					stm.bindString(idx ++, shop.getProdCd());
					stm.bindString(idx ++, shop.getProdNm());
					stm.bindString(idx ++, shop.getCodeCd());
					stm.bindString(idx ++, shop.getCodeNm());
					stm.bindString(idx ++, shop.getAddrDesc());
					
					Log.d("@@@ upgradeCHShops", shop.getChnlId()+ "#"+shop.getShopId()+"#"+shop.getProdCd()+" # "+shop.getAddrDesc());
					stm.execute();
					stm.clearBindings();
					stm.close();
				}
				
				sqlBuffer.setLength(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.close();
			}
		}
	}
	
	/**
	 * Slides a view in from one full parent width to the right (x from +1.0 to 0.0) over 500 ms,
	 * speeding up as it goes; the vertical position does not change.
	 */
	public static Animation slideInFromRight() {
		TranslateAnimation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves a view from its place to one parent width to the left (x from 0.0 to -1.0). It pairs
	 * with slideInFromRight for a forward screen change.
	 */
	public static Animation slideOutToLeft() {
		TranslateAnimation outToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		
		outToLeft.setDuration(500);
		outToLeft.setInterpolator(new AccelerateInterpolator());
		return outToLeft;
	}

	/**
	 * Mirror of slideInFromRight: starts one parent width to the left (x -1.0) and ends in place,
	 * with the same 500 ms accelerating curve.
	 */
	public static Animation slideInFromLeft() {
		TranslateAnimation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Moves a view from its place to one parent width to the right (x 0.0 to +1.0). It pairs with
	 * slideInFromLeft for a backward screen change.
	 */
	public static Animation slideOutToRight() {
		TranslateAnimation outToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outToRight.setDuration(500);
		outToRight.setInterpolator(new AccelerateInterpolator());
		return outToRight;
	}
}
