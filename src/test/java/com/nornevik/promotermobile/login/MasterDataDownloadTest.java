/*
 * Calls MasterDataRepository directly, with no screen involved. getMasterDataVersions returns a
 * Message whose obj is a MasterDataUpgradeResult, and saveMasterData writes that result into the
 * SQLite tables opened by PromoterDbHelper. The tests then compare row counts and values in those
 * tables with the Store the login used.
 */
package com.nornevik.promotermobile.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MasterDataDownloadTest {

	@Test
	public void downloadFillsTheLocalTables() {
		LoginResult login = StubServerSupport.login("P1001", "prmt123");
		Context context = RuntimeEnvironment.getApplication();
		Message msg = new MasterDataRepository(context).getMasterDataVersions(StubServerSupport.divisions(login));
		// The test requires msg.what to be 1000 before it casts msg.obj to the upgrade result.
		assertEquals(1000, msg.what);
		new MasterDataRepository(context).saveMasterData((MasterDataUpgradeResult) msg.obj);

		Store store = StubServerSupport.store();
		SQLiteDatabase db = new PromoterDbHelper(context).getReadableDatabase();
		// Counts are compared with the Store tables, so the test follows the seed data rather than
		// fixed numbers.
		assertEquals(store.table("masterDatas").size(), DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM CD_APP_MAST", null));
		assertEquals(store.table("products").size(), DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM MA_APP_PROD", null));
		// Shops are looked up by SR_ID and SHOP_CD together, so one shop row is tied to the
		// logged-in promoter.
		assertEquals("天河城数码店", DatabaseUtils.stringForQuery(db, "SELECT SHOP_NM FROM SL_MA_SHOP WHERE SR_ID = ? AND SHOP_CD = ?", new String[] { "P1001", "S0001" }));
		// Saving records each table's version in the MCS preferences; a 1 here, against the
		// default 0, shows the shop table's version was written.
		assertEquals(1, context.getSharedPreferences("MCS", Context.MODE_PRIVATE).getInt("SL_MA_SHOP", 0));
	}

	@Test
	public void aChannelUsersShopsAreKeptWithTheOtherMasterData() {
		LoginResult login = StubServerSupport.login("C3001", "chnl123");
		Context context = RuntimeEnvironment.getApplication();
		Message msg = new MasterDataRepository(context).getMasterDataVersions(StubServerSupport.divisions(login));
		new MasterDataRepository(context).saveMasterData((MasterDataUpgradeResult) msg.obj);

		SQLiteDatabase db = new PromoterDbHelper(context).getReadableDatabase();
		// The inner ORDER BY sorts the ids before GROUP_CONCAT joins them with commas, so exactly
		// these two shops are expected, in id order.
		assertEquals("S0004,S0005", DatabaseUtils.stringForQuery(db, "SELECT GROUP_CONCAT(SHOP_ID) FROM (SELECT SHOP_ID FROM HI_CH_SHOP ORDER BY SHOP_ID)", null));
	}
}
