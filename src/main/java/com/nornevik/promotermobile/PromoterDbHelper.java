/*
 * Creates and upgrades the SQLite database MCS_Promoter.db from SQL scripts stored as raw
 * resources. Its schema version is Constant.versionCode, so raising that value makes the next open
 * of an existing database run onUpgrade instead of onCreate. Scripts are read whole by
 * readRawResource and mostly split on semicolons, because execSQL runs a single statement per
 * call. onUpgrade clears cached lists in the MCS preferences and runs the general upgrade script.
 * It then adds each missing column only after checking a table's stored CREATE text in
 * sqlite_master.
 */
package com.nornevik.promotermobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 
 * 数据库访问对象
 * 
 */
public final class PromoterDbHelper extends SQLiteOpenHelper {

	/** Context */
	private Context context;
	
	public PromoterDbHelper(Context context) {
		super(context, "MCS_Promoter.db", null, Constant.versionCode);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		
		String str = readRawResource(R.raw.initdb);
		if (str != null) {
			// split str with ;
			List<String> sqlArray = StringUtils.split(str, ";");
			for (String sql : sqlArray) {
				// Blank pieces, such as the text after the final semicolon, are skipped.
				if (sql != null && !"".equals(sql.trim())) {
					Log.d("initSQL", sql);
					paramSQLiteDatabase.execSQL(sql);
				}
			}
		}
	}

	/**
	 * An empty override replaces the default downgrade handling, which throws; opening with a
	 * lower version leaves the schema as it is.
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		String schemaSql = readRawResource(R.raw.upgradedb);
		// With no upgrade script, nothing below runs: the preferences are kept and none of the
		// column checks happen.
		if (schemaSql == null || "".equals(schemaSql.trim()))
			return;
		
		// 清除产品/下拉框及DotCom信息
		SharedPreferences preferences = context.getSharedPreferences("MCS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("RCM_CD_LIST");
		editor.remove("CD_APP_CITY");
		editor.remove("CD_APP_MAST");
		editor.remove("MA_APP_OFFC");
		editor.remove("MA_APP_PROD");
		editor.remove("MA_APP_MODEL");
		editor.remove("MA_APP_CE_MODEL");
		editor.remove("HI_DOTCOM_PROD");
		editor.commit();
		
		List<String> schemaSqlArray = StringUtils.split(schemaSql, ";");
		if (schemaSqlArray == null) {
			return;
		}
		
		for (String str : schemaSqlArray) {
			if (str != null && !"".equals(str.trim())) {
				db.execSQL(str);
			}
		}
		
		// MA_APP_SERIAL增加了QR_CD列
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='MA_APP_SERIAL' AND sql LIKE '%QR_CD%'", null);
		String s = "";
		if (c.moveToFirst()) {
			s = c.getString(0);
		}
		c.close();
		if (s.equals("0")) {// 有新增列，再执行增加脚本
			schemaSql = readRawResource(R.raw.upgradeqrdb);
			// An empty script here returns at once and skips every later step of the upgrade.
			if (schemaSql == null || "".equals(schemaSql.trim())){
				return;
			}
			
			// The script is run unsplit as one execSQL call, so it must hold a single statement.
			db.execSQL(schemaSql);// 执行增加SQL
		}

		c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='MA_APP_SERIAL' AND sql LIKE '%PRMT_ID%'", null);
		s = "";
		if (c.moveToFirst()) {
			s = c.getString(0);
		}
		c.close();
		if (s.equals("0")) {// 有新增列，再执行增加脚本
			schemaSql = readRawResource(R.raw.upgradeprmtdb);
			if (schemaSql == null || "".equals(schemaSql.trim())){
				return;
			}
			
			db.execSQL(schemaSql);// 执行增加SQL
		}
		
		c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='MA_APP_SERIAL' AND sql LIKE '%UNUL_SALE_TP%'", null);
		s = "";
		if (c.moveToFirst()) {
			s = c.getString(0);
		}
		c.close();
		if (s.equals("0")) {// 有新增列，再执行增加脚本
			schemaSql = readRawResource(R.raw.upgradeunultpdb);
			if (schemaSql == null || "".equals(schemaSql.trim())){
				return;
			}
			
			db.execSQL(schemaSql);// 执行增加SQL
		}
		
		// Runs on every upgrade with no column check, split like the main script.
		schemaSql = readRawResource(R.raw.upgradechshopdb);
		List<String> chShopList = StringUtils.split(schemaSql, ";");
		if (chShopList == null)
			return;
		
		for (String str : chShopList) {
			if (str != null && !"".equals(str.trim())) {
				db.execSQL(str);
			}
		}

		// HI_RCM_INFO增加SAM_LOC列
		c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='HI_RCM_INFO' AND sql LIKE '%SAM_LOC%'", null);
		if (c.moveToFirst()) {
			s = c.getString(0);
			c.close();
			if (s.equals("0")) {
				schemaSql = readRawResource(R.raw.upgradercmdb);
				List<String> sqlArray = StringUtils.split(schemaSql, ";");
				for (String str : sqlArray) {
					if (str != null && !"".equals(str.trim())) {
						db.execSQL(str);
					}
				}
			}
		}

		// MA_APP_USER_PRODUCT增加IMPT_SHOP_YN
		Cursor shopCur = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='MA_APP_USER_PRODUCT' AND sql LIKE '%IMPT_SHOP_YN%'", null);
		if (shopCur.moveToFirst()) {
			s = shopCur.getString(0);
			shopCur.close();
			if (s.equals("0")) {
				// 执行更新
				schemaSql = readRawResource(R.raw.upgradeshop);
				List<String> impTdbSql = StringUtils.split(schemaSql, ";");
				for (String str : impTdbSql) {
					if (str != null && !"".equals(str.trim())) {
						db.execSQL(str);
					}
				}
			}
		}

		// 实地报告表SL_HI_SR_VISIT_EXECD增加SER_CHK_IN_DT（实地考核签到时间）
		shopCur = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name='SL_HI_SR_VISIT_EXECD' AND sql LIKE '%SER_CHK_IN_DT%'", null);
		if (shopCur.moveToFirst()) {
			s = shopCur.getString(0);
			shopCur.close();
			if (s.equals("0")) {
				schemaSql = readRawResource(R.raw.upgradevisitexecd);
				List<String> exceDdbSql = StringUtils.split(schemaSql, ";");
				for (String str : exceDdbSql) {
					if (str != null && !"".equals(str.trim())) {
						db.execSQL(str);
					}
				}
			}
		}
	}
	/**
	 * 读取SQL资源
	 * 
	 * @param resourceId
	 * @return SQL语句
	 */
	private String readRawResource(int resourceId) {
		// Returns the resource text with each line followed by a newline. On a read error the
		// exception is printed and whatever was read so far is returned, possibly empty but never
		// null.
		InputStream is = null;
		StringBuffer sb = new StringBuffer("");
		try {
			is = this.context.getResources().openRawResource(resourceId);
			// Decodes the script with the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception ex) {
			}
		}
		return sb.toString();
	}
}
