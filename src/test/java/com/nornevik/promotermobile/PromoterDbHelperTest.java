package com.nornevik.promotermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoterDbHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void newDatabaseGetsEveryTableOfInitdb() {
		SQLiteDatabase db = new PromoterDbHelper(context).getWritableDatabase();

		for (String table : new String[] { "MA_APP_SERIAL", "MA_MCS_CUST", "CD_APP_MAST", "HI_RCM_INFO", "HI_CH_SHOP",
				"SL_HI_SR_VISIT_RETAIL_JOB", "SL_HI_SR_VISIT_EXECD" }) {
			assertTrue(table, columns(db, table).length() > 0);
		}
		assertTrue(columns(db, "MA_APP_SERIAL").contains(",QR_CD,"));
		db.close();
	}

	@Test
	public void olderDatabaseRunsTheUpgradeScripts() {
		int version = Constant.versionCode;
		// Setting versionCode to 2 makes version 2 the target. The finally block restores it
		// because the static field is shared with other tests.
		Constant.versionCode = 2;
		try {
			// The file name must match the helper's database so the helper opens this hand-made
			// one and finds version 1.
			SQLiteDatabase old = context.openOrCreateDatabase("MCS_Promoter.db", Context.MODE_PRIVATE, null);
			old.execSQL("CREATE TABLE MA_APP_SERIAL (SEQ INTEGER, SERIAL_NO TEXT, SEND_YN TEXT)");
			old.execSQL("INSERT INTO MA_APP_SERIAL (SEQ, SERIAL_NO, SEND_YN) VALUES (1, 'IMEI0001', 'N')");
			old.execSQL("CREATE TABLE MA_APP_USER_PRODUCT (USER_ID TEXT, SHOP_CD TEXT, PROD_CD TEXT)");
			old.execSQL("CREATE TABLE HI_RCM_INFO (LOCAL_RCMS_ID TEXT, REGI_ID TEXT)");
			old.execSQL("CREATE TABLE SL_HI_SR_VISIT_EXECD (VISIT_PLAN_YMD TEXT, SR_ID TEXT, SHOP_CD TEXT)");
			old.setVersion(1);
			old.close();
			// The preference is stored before the helper runs so the final check can show that the
			// upgrade removed it.
			context.getSharedPreferences("MCS", Context.MODE_PRIVATE).edit().putString("MA_APP_PROD", "20240101").commit();

			SQLiteDatabase db = new PromoterDbHelper(context).getWritableDatabase();

			String serial = columns(db, "MA_APP_SERIAL");
			assertTrue(serial, serial.contains(",QR_CD,") && serial.contains(",PRMT_ID,") && serial.contains(",UNUL_SALE_TP,"));
			assertTrue(columns(db, "MA_APP_USER_PRODUCT").contains(",IMPT_SHOP_YN,"));
			assertTrue(columns(db, "HI_RCM_INFO").contains(",SAM_LOC,"));
			assertTrue(columns(db, "SL_HI_SR_VISIT_EXECD").contains(",SER_CHK_IN_DT,"));
			assertTrue(columns(db, "MA_MCS_CUST").contains(",SALE_SEQ,"));
			assertTrue(columns(db, "HI_CH_SHOP").contains(",SHOP_ID,"));
			// Checks that the upgrade kept the row that existed before it.
			Cursor c = db.rawQuery("SELECT SERIAL_NO FROM MA_APP_SERIAL WHERE SEQ = 1", null);
			assertTrue(c.moveToFirst());
			assertEquals("IMEI0001", c.getString(0));
			c.close();
			assertEquals(2, db.getVersion());
			db.close();
			assertFalse(context.getSharedPreferences("MCS", Context.MODE_PRIVATE).contains("MA_APP_PROD"));
		} finally {
			Constant.versionCode = version;
		}
	}

	/** The table's column names as ",A,B,...," ("" when the table is missing). */
	private static String columns(SQLiteDatabase db, String table) {
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		StringBuilder names = new StringBuilder();
		while (c.moveToNext()) {
			names.append(',').append(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		// Commas on both ends let a caller match a whole name: for columns A and B the result is
		// ",A,B,", and ",QR_CD," does not match a column named QR_CD2.
		return names.length() == 0 ? "" : names.append(',').toString();
	}
}
