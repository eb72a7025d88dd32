/*
 * Stores four kinds of visit detail for one shop visit in local SQLite tables: new products, price
 * changes, promotions and top-sale market info. Each save method opens a writable database, runs
 * the matching insert method inside one transaction, and reports the result as a Message. The
 * Message holds what 1000 on success and what 9000 on any exception. Each insert method first
 * deletes the rows keyed by the visit's plan date, the user id captured at construction and the
 * shop, then inserts one row per list item. A save therefore replaces the earlier set rather than
 * appending to it. Because the delete and the inserts share one transaction, a failing insert also
 * undoes the delete.
 */
package com.nornevik.promotermobile.visit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MarketInfo;
import com.nornevik.promotermobile.visit.entity.NewProduct;
import com.nornevik.promotermobile.visit.entity.PriceChange;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.util.Iterator;
import java.util.List;

public final class VisitProgressSaver extends HttpHelper {
	private Context context;
	/**
	 * Read once in the constructor and bound as SR_ID in every delete and insert. A delete
	 * therefore only matches rows saved under this same user.
	 */
	private String userId;

	public VisitProgressSaver(Context paramContext) {
		context = paramContext;
		// Assumes getUserInfo() returns a user. The id stays fixed for the lifetime of this saver,
		// even if the session changes later.
		userId = UserSessionStore.getInstance(context).getUserInfo().getUserId();
	}

	public final Message saveNewProducts(VisitProgress paramVisitProgress,
			List<NewProduct> paramList) {
		Message localMessage = new Message();
		PromoterDbHelper localPromoterDbHelper = new PromoterDbHelper(
				this.context);
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = localPromoterDbHelper.getWritableDatabase();
			// The delete and all inserts made by insertNewProducts belong to this transaction.
			localSQLiteDatabase.beginTransaction();
			insertNewProducts(localSQLiteDatabase, paramVisitProgress,
					paramList);
			localSQLiteDatabase.setTransactionSuccessful();
			localMessage.what = 1000;
			localMessage.obj = "保存成功";
			// The return inside try still runs finally. Because setTransactionSuccessful was
			// called, endTransaction commits there, and the database is closed before the caller
			// receives the message.
			return localMessage;
		} catch (Exception localException) {
			localMessage.what = 9000;
			localMessage.obj = "保存失败";
			localException.printStackTrace();
		} finally {
			// If getWritableDatabase itself failed, there is no database, and so nothing to end or
			// close.
			if (localSQLiteDatabase != null) {
				localSQLiteDatabase.endTransaction();
				localSQLiteDatabase.close();
			}
		}
		return localMessage;
	}

	/**
	 * Same transaction and Message pattern as saveNewProducts, applied to price changes through
	 * insertPriceChanges.
	 */
	public final Message savePriceChanges(VisitProgress paramVisitProgress,
			List<PriceChange> paramList) {
		Message localMessage = new Message();
		PromoterDbHelper localPromoterDbHelper = new PromoterDbHelper(
				this.context);
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = localPromoterDbHelper.getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			insertPriceChanges(localSQLiteDatabase, paramVisitProgress,
					paramList);
			localSQLiteDatabase.setTransactionSuccessful();
			localMessage.what = 1000;
			localMessage.obj = "保存成功";
			return localMessage;
		} catch (Exception localException) {
			localMessage.what = 9000;
			localMessage.obj = "保存失败";
			localException.printStackTrace();
		} finally {
			if (localSQLiteDatabase != null) {
				localSQLiteDatabase.endTransaction();
				localSQLiteDatabase.close();
			}
		}
		return localMessage;
	}

	/**
	 * Same transaction and Message pattern as saveNewProducts, applied to promotions through
	 * insertPromotions.
	 */
	public final Message savePromotions(VisitProgress paramVisitProgress,
			List<Promotion> paramList) {
		Message localMessage = new Message();
		PromoterDbHelper localPromoterDbHelper = new PromoterDbHelper(
				this.context);
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = localPromoterDbHelper.getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			insertPromotions(localSQLiteDatabase, paramVisitProgress,
					paramList);
			localSQLiteDatabase.setTransactionSuccessful();
			localMessage.what = 1000;
			localMessage.obj = "保存成功";
			return localMessage;

		} catch (Exception localException) {
			localMessage.what = 9000;
			localMessage.obj = "保存失败";
			localException.printStackTrace();
		} finally {
			if (localSQLiteDatabase != null) {
				localSQLiteDatabase.endTransaction();
				localSQLiteDatabase.close();

			}
		}
		return localMessage;
	}

	/**
	 * Same transaction and Message pattern as saveNewProducts, applied to market info through
	 * insertMarketInfos.
	 */
	public final Message saveMarketInfos(VisitProgress paramVisitProgress,
			List<MarketInfo> paramList) {
		Message localMessage = new Message();
		PromoterDbHelper localPromoterDbHelper = new PromoterDbHelper(
				this.context);
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = localPromoterDbHelper.getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			insertMarketInfos(localSQLiteDatabase, paramVisitProgress,
					paramList);
			localSQLiteDatabase.setTransactionSuccessful();
			localMessage.what = 1000;
			localMessage.obj = "保存成功";
			return localMessage;
		} catch (Exception localException) {
			localMessage.what = 9000;
			localMessage.obj = "保存失败";
			localException.printStackTrace();

		} finally {
			if (localSQLiteDatabase != null) {
				localSQLiteDatabase.endTransaction();
				localSQLiteDatabase.close();

			}
		}
		return localMessage;
	}

	/**
	 * Opens no transaction of its own. When called from saveNewProducts it shares that
	 * transaction; when called directly, the delete and each insert commit separately. An empty
	 * list still runs the delete, so it clears the visit's existing rows.
	 */
	public final void insertNewProducts(SQLiteDatabase paramSQLiteDatabase,
			VisitProgress paramVisitProgress, List<NewProduct> paramList) {
		SQLiteStatement localSQLiteStatement = paramSQLiteDatabase
				.compileStatement("DELETE FROM SL_HI_SR_RETAIL_INFO_NEWMODEL WHERE VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? ");
		// The delete is keyed on paramVisitProgress, but each inserted row takes its date and shop
		// from the item itself. Rows are only replaced cleanly when every item carries the same
		// plan date and shop as the visit.
		localSQLiteStatement.bindString(1, paramVisitProgress.getPlanYMD());
		localSQLiteStatement.bindString(2, this.userId);
		localSQLiteStatement.bindString(3, paramVisitProgress.getShop()
				.getShopId());
		localSQLiteStatement.execute();
		localSQLiteStatement.clearBindings();
		localSQLiteStatement.close();
		// Eleven columns match eleven placeholders. Bind index n fills the nth listed column, so
		// adding a column means adding a placeholder and renumbering the binds after it.
		StringBuffer localStringBuffer = new StringBuffer("");
		localStringBuffer
				.append("INSERT INTO SL_HI_SR_RETAIL_INFO_NEWMODEL(");
		localStringBuffer
				.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, PROD_CD, DISP_CD, INFO_NO, BRAND_CD, MODEL_CD, START_YMD, MEMO_TXT, UPLOAD_YN ");
		localStringBuffer.append(") VALUES(");
		localStringBuffer.append(" ?,?,?,?,? ,?,?,?,?,?,?");
		localStringBuffer.append(");");

		Iterator<NewProduct> localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			NewProduct localNewProduct = localIterator.next();
			// A statement is compiled for each item and closed right after it executes.
			SQLiteStatement localSQLiteStatement2 = paramSQLiteDatabase
					.compileStatement(localStringBuffer.toString());
			localSQLiteStatement2.bindString(1, localNewProduct.getPlanYMD());
			localSQLiteStatement2.bindString(2, this.userId);
			localSQLiteStatement2.bindString(3, localNewProduct.getShop()
					.getShopId());
			localSQLiteStatement2.bindString(4, localNewProduct.getProductId());
			localSQLiteStatement2
					.bindString(5, localNewProduct.getDisplayId());
			localSQLiteStatement2.bindLong(6, localNewProduct.getInfoNO());
			localSQLiteStatement2.bindString(7, localNewProduct.getBrandCD());
			localSQLiteStatement2.bindString(8, localNewProduct.getModelCD());
			localSQLiteStatement2.bindString(9, localNewProduct.getStartYMD());
			// bindString rejects null, so getMemo and the other string getters must return
			// non-null. Otherwise the exception rolls back the whole save.
			localSQLiteStatement2.bindString(10, localNewProduct.getMemo());
		
			localSQLiteStatement2.bindString(11, Constant.USGE_YN_NO);
			localSQLiteStatement2.execute();
			localSQLiteStatement2.clearBindings();
			localSQLiteStatement2.close();
		}
	}

	/**
	 * Same delete-then-insert scheme as insertNewProducts, for SL_HI_SR_RETAIL_INFO_PRC. It shares
	 * the caller's transaction in the same way, and an empty list only clears the rows.
	 */
	public final void insertPriceChanges(SQLiteDatabase paramSQLiteDatabase,
			VisitProgress paramVisitProgress, List<PriceChange> paramList) {
		SQLiteStatement localSQLiteStatement = paramSQLiteDatabase
				.compileStatement("DELETE FROM SL_HI_SR_RETAIL_INFO_PRC WHERE VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? ");
		localSQLiteStatement.bindString(1, paramVisitProgress.getPlanYMD());
		localSQLiteStatement.bindString(2, this.userId);
		localSQLiteStatement.bindString(3, paramVisitProgress.getShop()
				.getShopId());
		localSQLiteStatement.execute();
		localSQLiteStatement.clearBindings();
		localSQLiteStatement.close();
		StringBuffer localStringBuffer = new StringBuffer("");
		localStringBuffer.append("INSERT INTO SL_HI_SR_RETAIL_INFO_PRC(");
		localStringBuffer
				.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, PROD_CD, DISP_CD, INFO_NO, BRAND_CD, MODEL_CD, MODI_DT,  BF_PRC, AF_PRC, MEMO_TXT, UPLOAD_YN ");
		localStringBuffer.append(") VALUES(");
		// Thirteen placeholders, one for each listed column from VISIT_PLAN_YMD through UPLOAD_YN.
		localStringBuffer.append(" ?,?,?,?,? ,?,?,?,?,? ,?,? ,?");
		localStringBuffer.append(");");
		Iterator<PriceChange> localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			PriceChange localPriceChange = localIterator.next();
			SQLiteStatement localSQLiteStatement2 = paramSQLiteDatabase
					.compileStatement(localStringBuffer.toString());
			localSQLiteStatement2.bindString(1, localPriceChange.getPlanYMD());
			localSQLiteStatement2.bindString(2, this.userId);
			localSQLiteStatement2.bindString(3, localPriceChange.getShop()
					.getShopId());
			localSQLiteStatement2.bindString(4,
					localPriceChange.getProductId());
			localSQLiteStatement2
					.bindString(5, localPriceChange.getDisplayId());
			localSQLiteStatement2.bindLong(6, localPriceChange.getInfoNO());
			localSQLiteStatement2.bindString(7, localPriceChange.getBrandCD());
			localSQLiteStatement2.bindString(8, localPriceChange.getModelCD());
			// The change date is stored in the MODI_DT column.
			localSQLiteStatement2
					.bindString(9, localPriceChange.getChangeYMD());
			// Both prices are bound as doubles, to BF_PRC at index 10 and AF_PRC at index 11.
			localSQLiteStatement2.bindDouble(10,
					localPriceChange.getBeforePrice());
			localSQLiteStatement2.bindDouble(11,
					localPriceChange.getAfterPrice());
			localSQLiteStatement2.bindString(12, localPriceChange.getMemo());
			localSQLiteStatement2.bindString(13, Constant.USGE_YN_NO);
			localSQLiteStatement2.execute();
			localSQLiteStatement2.clearBindings();
			localSQLiteStatement2.close();

		}
	}

	/**
	 * Same delete-then-insert scheme as insertNewProducts, for SL_HI_SR_RETAIL_INFO_PROM. Here the
	 * column list is split over two appended fragments.
	 */
	public final void insertPromotions(SQLiteDatabase paramSQLiteDatabase,
			VisitProgress paramVisitProgress, List<Promotion> paramList) {
		SQLiteStatement localSQLiteStatement = paramSQLiteDatabase
				.compileStatement("DELETE FROM SL_HI_SR_RETAIL_INFO_PROM WHERE VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? ");
		localSQLiteStatement.bindString(1, paramVisitProgress.getPlanYMD());
		localSQLiteStatement.bindString(2, this.userId);
		localSQLiteStatement.bindString(3, paramVisitProgress.getShop()
				.getShopId());
		localSQLiteStatement.execute();
		localSQLiteStatement.clearBindings();
		localSQLiteStatement.close();
		StringBuffer localStringBuffer = new StringBuffer("");
		localStringBuffer.append("INSERT INTO SL_HI_SR_RETAIL_INFO_PROM(");
		localStringBuffer
				.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, PROD_CD, DISP_CD, INFO_NO, BRAND_CD, MODEL_CD, RM_PROM_DIV, ");
		localStringBuffer
				.append(" MEMO_TXT, START_YMD, END_YMD, UPLOAD_YN ,PROM_PIC_PATH_NM, PROM_PIC_FILE_NM");
		localStringBuffer.append(") VALUES(");
		// Fifteen placeholders: nine for the first column fragment and six for the second. Binds
		// 10 to 15 follow the order of the second fragment: MEMO_TXT, START_YMD, END_YMD,
		// UPLOAD_YN, then picture path and file name.
		localStringBuffer.append(" ?,?,?,?,? ,?,?,?,?,?,? ,?,?,?,?");
		localStringBuffer.append(");");

		Iterator<Promotion> localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			Promotion localPromotion = localIterator.next();
			SQLiteStatement localSQLiteStatement2 = paramSQLiteDatabase
					.compileStatement(localStringBuffer.toString());
			localSQLiteStatement2.bindString(1, localPromotion.getPlanYMD());
			localSQLiteStatement2.bindString(2, this.userId);
			localSQLiteStatement2
					.bindString(3, localPromotion.getShop().getShopId());
			localSQLiteStatement2.bindString(4, localPromotion.getProductId());
			localSQLiteStatement2.bindString(5, localPromotion.getDisplayId());
			localSQLiteStatement2.bindLong(6, localPromotion.getInfoNO());
			localSQLiteStatement2.bindString(7, localPromotion.getBrandCD());
			localSQLiteStatement2.bindString(8, localPromotion.getModelCD());
			localSQLiteStatement2.bindString(9,
					localPromotion.getPromotionDivison());
			localSQLiteStatement2.bindString(10, localPromotion.getMemo());
			localSQLiteStatement2.bindString(11, localPromotion.getStartYMD());
			localSQLiteStatement2.bindString(12, localPromotion.getEndYMD());
			localSQLiteStatement2.bindString(13, Constant.USGE_YN_NO);
			// Only the picture path and file name are passed through orDefault, so a promotion
			// without a picture stores empty strings. Null would make bindString throw.
			localSQLiteStatement2.bindString(14, StringUtils.orDefault(
					localPromotion.getPromotionPicturePath(), ""));
			localSQLiteStatement2.bindString(15,
					StringUtils.orDefault(localPromotion.getPromotionPictureFile(), ""));
			localSQLiteStatement2.execute();
			localSQLiteStatement2.clearBindings();
			localSQLiteStatement2.close();
		}
	}

	/**
	 * Same delete-then-insert scheme as insertNewProducts, for SL_HI_SR_RETAIL_INFO_TOPSALE. Each
	 * MarketInfo fills a single row that holds three ranked brand, model and quantity entries.
	 */
	public final void insertMarketInfos(SQLiteDatabase paramSQLiteDatabase,
			VisitProgress paramVisitProgress, List<MarketInfo> paramList) {
		SQLiteStatement localSQLiteStatement = paramSQLiteDatabase
				.compileStatement("DELETE FROM SL_HI_SR_RETAIL_INFO_TOPSALE WHERE VISIT_PLAN_YMD = ? AND SR_ID = ? AND SHOP_CD = ? ");
		localSQLiteStatement.bindString(1, paramVisitProgress.getPlanYMD());
		localSQLiteStatement.bindString(2, this.userId);
		localSQLiteStatement.bindString(3, paramVisitProgress.getShop()
				.getShopId());
		localSQLiteStatement.execute();
		localSQLiteStatement.clearBindings();
		localSQLiteStatement.close();
		StringBuffer localStringBuffer = new StringBuffer("");
		localStringBuffer
				.append("INSERT INTO SL_HI_SR_RETAIL_INFO_TOPSALE(");
		localStringBuffer
				.append(" VISIT_PLAN_YMD, SR_ID, SHOP_CD, BF_TOP1_BRAND_CD, BF_TOP2_BRAND_CD, BF_TOP3_BRAND_CD, ");
		localStringBuffer
				.append(" BF_TOP1_MODEL_CD, BF_TOP2_MODEL_CD, BF_TOP3_MODEL_CD,");
		localStringBuffer
				.append(" BF_TOP1_SALE_QTY, BF_TOP2_SALE_QTY ,BF_TOP3_SALE_QTY,");
		localStringBuffer
				.append(" MEMO_TXT ,UPLOAD_YN, PROD_CD, DISP_CD  ");
		localStringBuffer.append(") VALUES(");
		// Sixteen placeholders. The columns are grouped by kind rather than by rank: brands at 4
		// to 6, models at 7 to 9 and quantities at 10 to 12. For example, the top-1 entry lands at
		// indices 4, 7 and 10, and top-2 at 5, 8 and 11.
		localStringBuffer
				.append(" ?,?,?,?,? ,?,?,?,?,? ,?,?,?,?,?,?");
		localStringBuffer.append(");");

		for (Iterator<MarketInfo> localIterator = paramList.iterator(); localIterator
				.hasNext();) {
			MarketInfo localMarketInfo = localIterator.next();
			SQLiteStatement localSQLiteStatement2 = paramSQLiteDatabase
					.compileStatement(localStringBuffer.toString());
			localSQLiteStatement2.bindString(1, localMarketInfo.getPlanYMD());
			localSQLiteStatement2.bindString(2, this.userId);
			localSQLiteStatement2
					.bindString(3, localMarketInfo.getShop().getShopId());
			localSQLiteStatement2.bindString(4, localMarketInfo.getBrandCD1());
			localSQLiteStatement2.bindString(5, localMarketInfo.getBrandCD2());
			localSQLiteStatement2.bindString(6, localMarketInfo.getBrandCD3());
			localSQLiteStatement2.bindString(7, localMarketInfo.getModelCD1());
			localSQLiteStatement2.bindString(8, localMarketInfo.getModelCD2());
			localSQLiteStatement2.bindString(9, localMarketInfo.getModelCD3());
			localSQLiteStatement2.bindLong(10, localMarketInfo.getSaleQty1());
			localSQLiteStatement2.bindLong(11, localMarketInfo.getSaleQty2());
			localSQLiteStatement2.bindLong(12, localMarketInfo.getSaleQty3());
			localSQLiteStatement2.bindString(13, localMarketInfo.getMemo());
			localSQLiteStatement2.bindString(14, Constant.USGE_YN_NO);
			// Product and display ids come last here, unlike the other three tables, where they
			// sit right after SHOP_CD.
			localSQLiteStatement2.bindString(15, localMarketInfo.getProductId());
			localSQLiteStatement2.bindString(16, localMarketInfo.getDisplayId());
			
			localSQLiteStatement2.execute();
			localSQLiteStatement2.clearBindings();
			localSQLiteStatement2.close();
		}
		localStringBuffer.setLength(0);
	}
}
