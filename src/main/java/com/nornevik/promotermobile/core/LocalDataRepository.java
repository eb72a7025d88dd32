/*
 * Reads the app's local SQLite data for the signed-in user and maps the rows onto entity objects:
 * master codes, cities, the product catalog, shops, products and dealers. Each public method
 * builds its own PromoterDbHelper, opens a readable database, runs one or more parameterized raw
 * queries, copies the columns it needs into new entities and closes the database in a finally
 * block. No connection is held between calls. The user id captured in the constructor limits the
 * user-specific queries. When a query throws, the method logs or prints the exception and returns
 * what it built so far: a list that may be partial or empty, an empty Shop, or null for
 * getShopById.
 */
package com.nornevik.promotermobile.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.core.entity.City;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.other.entity.ProNameItem;
import com.nornevik.promotermobile.sample.entity.Dealer;
import com.nornevik.promotermobile.shop.entity.ShopProduct;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitProduct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalDataRepository {
    /**
     * Read once at construction and reused by listSrShops, listSrShopProducts,
     * listUserProductCodes, listVisitProducts and listDealers, so a later change of the session
     * user is not seen by an existing instance.
     */
    private String userId;
    private Context context;

    public LocalDataRepository(Context context) {
        this.context = context;
        // The user id comes from the session store at this point, so the session must already hold
        // user info when the repository is created.
        userId = UserSessionStore.getInstance(this.context).getUserInfo().getUserId();
    }

    /**
     * 查询基础代码，排除指定的代码
     */
    public List<MasterData> listMasterCodes(String baseInfoCode, String[] ignoreCodes) {
        List<MasterData> dataList = new ArrayList<MasterData>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Bind arguments follow placeholder order: the code division goes first for CODE_DIV,
            // then each excluded code in array order.
            List<String> args = new ArrayList<String>();
            args.add(baseInfoCode);
            // Builds one "?" per excluded code, joined by commas. For example, {"A","B"} gives
            // "?,?" with args [baseInfoCode, "A", "B"].
            StringBuffer ignoreCodeIds = new StringBuffer("");
            if (ignoreCodes != null) {
                for (int i = 0; i < ignoreCodes.length; i++) {
                    if (i > 0) {
                        ignoreCodeIds.append(",");
                    }
                    ignoreCodeIds.append("?");
                    // Because a String element resolves to String.valueOf(Object), a null element
                    // is bound as the text "null" rather than SQL NULL.
                    args.add(String.valueOf(ignoreCodes[i]));
                }
            }
            sql = "SELECT * FROM CD_APP_MAST WHERE CODE_DIV = ? ";

            // A null or empty ignoreCodes leaves the buffer empty, so no NOT IN clause is added
            // and every code of the division is returned.
            if (ignoreCodeIds.length() > 0) {
                sql += " AND CODE_CD NOT IN (" + ignoreCodeIds + ")";
            }
            sql += " ORDER BY SORT_ORD ";
            // SORT_ORD gives the display order. Any failure here or in the loop is caught below
            // and yields whatever rows were already added.
            Cursor cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));

            while (cursor.moveToNext()) {
                MasterData masterData = new MasterData();
                // The display text comes from CODE_CHN here, while listMasterCodesWithIn reads
                // CODE_NM instead.
                masterData.setCodeDivision(cursor.getString(cursor.getColumnIndex("CODE_DIV")));
                masterData.setCodeCHN(cursor.getString(cursor.getColumnIndex("CODE_CHN")));
                masterData.setCodeId(cursor.getString(cursor.getColumnIndex("CODE_CD")));
                dataList.add(masterData);
            }
            cursor.close();
        } catch (Exception e) {
            // Appending "" keeps the logged message non-null, because exceptions can carry a null
            // message.
            Log.d("listMasterCode", e.getMessage() + "");
        } finally {
            // db stays null if getReadableDatabase threw, hence the guard before close.
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }

    /**
     * 查询推荐代码，仅限指定的代码
     */
    public List<MasterData> listMasterCodesWithIn(String baseInfoCode, String[] ignoreCodes) {
        List<MasterData> dataList = new ArrayList<MasterData>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Same placeholder scheme as listMasterCodes, but here the codes passed in ignoreCodes
            // are the only ones kept rather than the ones removed.
            List<String> args = new ArrayList<String>();
            args.add(baseInfoCode);
            StringBuffer ignoreCodeIds = new StringBuffer("");
            if (ignoreCodes != null) {
                for (int i = 0; i < ignoreCodes.length; i++) {
                    if (i > 0) {
                        ignoreCodeIds.append(",");
                    }
                    ignoreCodeIds.append("?");
                    args.add(String.valueOf(ignoreCodes[i]));
                }
            }
            sql = "SELECT * FROM RCM_CD_LIST WHERE CODE_DIV = ? ";

            // With a null or empty array no IN clause is added, so every code of the division in
            // RCM_CD_LIST is returned, not none.
            if (ignoreCodeIds.length() > 0) {
                sql += " AND CODE_CD IN (" + ignoreCodeIds + ")";
            }
            sql += " ORDER BY SORT_ORD ";
            Cursor cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));

            while (cursor.moveToNext()) {
                MasterData masterData = new MasterData();
                masterData.setCodeDivision(cursor.getString(cursor.getColumnIndex("CODE_DIV")));
                // The display name is read from CODE_NM because this table is read through CODE_NM
                // instead of CODE_CHN.
                masterData.setCodeCHN(cursor.getString(cursor.getColumnIndex("CODE_NM")));
                masterData.setCodeId(cursor.getString(cursor.getColumnIndex("CODE_CD")));
                dataList.add(masterData);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listMasterCodeWithIn", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }



    /**
     * 获取城市列表
     */
    public List<City> listCities(String cityName) {
        List<City> dataList = new ArrayList<City>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        try {
            db = dbHelper.getReadableDatabase();

            sql = "SELECT \t" + "T1.CITY_CD, T1.CITY_NM, T1.STAT_CD, T1.SUNG_CD ";
            sql += "FROM\tCD_APP_CITY T1 ";
            sql += "WHERE\tT1.CITY_NM LIKE ? ";
            sql += "ORDER BY T1.CITY_NM";
            // The name is normalized and null becomes "", so a null or blank name searches with
            // "%%" and matches every city with a non-null name. Any % or _ typed by the user acts
            // as a wildcard.
            Cursor cursor = db.rawQuery(sql, new String[] { "%" + StringUtils.defaultIfNull(StringUtils.normalize(cityName), "") + "%" });

            while (cursor.moveToNext()) {
                City city = new City();
                city.setCityId(cursor.getString(cursor.getColumnIndex("CITY_CD")));
                city.setCityName(cursor.getString(cursor.getColumnIndex("CITY_NM")));
                // STAT_CD is stored as the city level. The other selected code column is not
                // copied into City.
                city.setCityLevel(cursor.getString(cursor.getColumnIndex("STAT_CD")));
                dataList.add(city);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listCities", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }


    /**
     * 获取产品名称列表，如果未指定上级产品名称Code，则查询所有的第一层分类产品代码；否则取指定上级产品代码的产品列表
     * 
     * @param upperCat
     * @return
     */
    public List<ProNameItem> listProductCatalog(String upperCat) {
        List<ProNameItem> dataList = new ArrayList<ProNameItem>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();

            sql = "SELECT * FROM HI_DOTCOM_PROD WHERE 1=1 ";
            // A null or empty upperCat selects the first hierarchy level (HIERARCHY_TP = 1).
            // Otherwise only the direct children of upperCat are returned.
            if (upperCat != null && !"".equals(upperCat)) {
                sql += " AND CATEGORY_UPPER = ? ORDER BY CATEGORY_UPPER, SORT_NO ";
                // Both branches order by parent then SORT_NO, so children stay grouped under their
                // parent code.
                cursor = db.rawQuery(sql, new String[] { upperCat });
            } else {
                sql += " AND HIERARCHY_TP = 1 ORDER BY CATEGORY_UPPER, SORT_NO ";
                // No placeholders remain in this branch, so an empty argument array is passed.
                cursor = db.rawQuery(sql, new String[] {});
            }

            while (cursor.moveToNext()) {
                ProNameItem item = new ProNameItem();
                item.setCategoryCd(cursor.getString(cursor.getColumnIndex("CATEGORY_CD")));
                item.setCategoryNm(cursor.getString(cursor.getColumnIndex("CATEGORY_NM")));
                // The parent code is copied so callers can ask for the next level by passing it
                // back as upperCat.
                item.setSuperCategroyCd(cursor.getString(cursor.getColumnIndex("CATEGORY_UPPER")));
                dataList.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listProductCatalog", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }

    /**
     * 获取市场专员负责的终端列表
     */
    public List<Shop> listSrShops() {
        List<Shop> dataList = new ArrayList<Shop>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        try {
            db = dbHelper.getReadableDatabase();

            // The two week keys are formatted with the "yyyyww" pattern. lastWeek is taken seven
            // days before now, so it names the week before the current one.
            Calendar calendar = Calendar.getInstance();

            String currentWeek = DateUtil.format("yyyyww", calendar.getTime());
            calendar.add(Calendar.DATE, -7);
            String lastWeek = DateUtil.format("yyyyww", calendar.getTime());

            sql = "SELECT T1.SHOP_CD,T1.SHOP_NM,T1.SHOP_GD, T1.SHOP_ADDR ";
            // PLAN_CNT counts this user's visit-plan rows for the shop whose week key lies between
            // last week and the current week inclusive.
            sql += ", (SELECT COUNT(*) FROM SL_HI_SR_VISIT_PLAND T WHERE T.SR_ID = ? AND T.SHOP_CD = T1.SHOP_CD AND T.VISIT_PLAN_YW >= ? AND T.VISIT_PLAN_YW <= ? ) AS PLAN_CNT ";
            // RMI_CNT counts HI_RM_IVAL rows for the shop in the current week only, with no user
            // filter.
            sql += ", (SELECT COUNT(*) FROM HI_RM_IVAL T WHERE T.SHOP_CD = T1.SHOP_CD AND T.BASE_YW = ?) AS RMI_CNT ";
            sql += " FROM SL_MA_SHOP T1 ";
            sql += " WHERE T1.SR_ID = ? ";
            // Only shops that have at least one MA_APP_USER_PRODUCT row are listed. This subquery
            // does not check the user.
            sql += " AND EXISTS (SELECT * FROM MA_APP_USER_PRODUCT T WHERE T1.SHOP_CD = T.SHOP_CD ) ";
            // Argument order must match the five placeholders in order: user id and the week range
            // for PLAN_CNT, the current week for RMI_CNT, then the user id again for the shop's
            // SR_ID.
            Cursor cursor = db.rawQuery(sql, new String[] { userId, lastWeek, currentWeek, currentWeek, userId });
            while (cursor.moveToNext()) {
                Shop shop = new Shop();
                shop.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_CD")));
                shop.setShopName(cursor.getString(cursor.getColumnIndex("SHOP_NM")));
                shop.setAddress(cursor.getString(cursor.getColumnIndex("SHOP_ADDR")));
                // The grade text is padded with a leading space and given a fixed suffix before
                // being stored as display text.
                shop.setShopGrade(" " + cursor.getString(cursor.getColumnIndex("SHOP_GD")) + "\u7b49\u7ea7");
                shop.setPlanCnt(cursor.getLong(cursor.getColumnIndex("PLAN_CNT")));
                shop.setRmiCnt(cursor.getLong(cursor.getColumnIndex("RMI_CNT")));


                // A second query runs per shop while the outer cursor is still open on the same
                // database, so n shops cost n + 1 queries.
                sql = "SELECT T1.* FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2 ";
                sql += " WHERE T1.PROD_CD = T2.PROD_CD AND T1.USER_ID = ? AND T1.SHOP_CD = ? ";
                sql += " ORDER BY T2.PROD_OD ";
                // The product rows are limited to this user and this shop and ordered by the
                // product's PROD_OD from MA_APP_PROD.
                Cursor pdt_cursor = db.rawQuery(sql, new String[] { userId, shop.getShopId() });
                List<ShopProduct> productList = new ArrayList<ShopProduct>();
                while (pdt_cursor.moveToNext()) {
                    ShopProduct shopProduct = new ShopProduct();
                    Product product = new Product();
                    product.setProductId(pdt_cursor.getString(pdt_cursor.getColumnIndex("PROD_CD")));
                    // PROD_AB is stored as the product name here.
                    product.setProductName(pdt_cursor.getString(pdt_cursor.getColumnIndex("PROD_AB")));
                    shopProduct.setProduct(product);
                    // The shop-product grade is kept on ShopProduct rather than on Product,
                    // because the same product can have a different grade in each shop.
                    shopProduct.setLocationGrade(pdt_cursor.getString(pdt_cursor.getColumnIndex("SHOP_PROD_GD")));
                    productList.add(shopProduct);
                }
                pdt_cursor.close();
                shop.setShopProducts(productList);

                dataList.add(shop);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listSrShopData", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Sorting runs after the database is closed and outside the try, so an exception thrown
        // while comparing reaches the caller.
        Collections.sort(dataList, new Comparator<Shop>() {
            @Override
            public int compare(Shop shop1, Shop shop2) {
                // Ids are compared as trimmed strings, so " 12" ranks as "12", and "100" sorts
                // before "99".
                return (shop1.getShopId().trim().compareTo(shop2.getShopId().trim()));
            }
        });
        return dataList;
    }

    /**
     * 获取SR负责区域的终端所销售的产品列表
     */
    public List<Product> listSrShopProducts() {
        List<Product> dataList = new ArrayList<Product>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        try {
            db = dbHelper.getReadableDatabase();

            // The IN subquery returns each product once even when the user sells it in several
            // shops, ordered by PROD_OD.
            sql = " SELECT T1.* FROM MA_APP_PROD T1 WHERE T1.PROD_CD IN ( ";
            sql += "\tSELECT M1.PROD_CD FROM MA_APP_USER_PRODUCT M1 WHERE M1.USER_ID = ? ";
            sql += " ) ORDER BY T1.PROD_OD ";
            Cursor pdt_cursor = db.rawQuery(sql, new String[] { userId });
            while (pdt_cursor.moveToNext()) {
                Product product = new Product();
                product.setProductId(pdt_cursor.getString(pdt_cursor.getColumnIndex("PROD_CD")));
                // As in listSrShops, PROD_AB fills productName, while listProducts puts it in
                // productAbbr.
                product.setProductName(pdt_cursor.getString(pdt_cursor.getColumnIndex("PROD_AB")));
                dataList.add(product);
            }
            pdt_cursor.close();
        } catch (Exception e) {
            Log.d("listSRShopProductData", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }

    public Shop getChannelShop(String shopId) {
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        // The Shop is created before the query, so the caller always gets a non-null object. If no
        // row matches or the query fails, its fields keep their defaults.
        Shop shop = new Shop();
        try {
            db = dbHelper.getReadableDatabase();

            sql = "SELECT T1.SHOP_ID, T1.SHOP_NM, T1.SHOP_ADDR ";
            sql += " FROM HI_CH_SHOP T1 WHERE T1.SHOP_ID = ?";
            // GROUP BY collapses duplicate rows that share id, name and address into one.
            sql += " GROUP BY SHOP_ID, SHOP_NM, SHOP_ADDR ";
            Log.d("@@excute: ", "select");
            Cursor cursor = db.rawQuery(sql, new String[] { shopId });
            Log.d("@@excute count: ", "" + cursor.getCount());
            // Only the first grouped row is read. A shop id listed with two different names or
            // addresses would still yield just one of them.
            if (cursor.moveToNext()) {
                shop.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_ID")));
                shop.setShopName(cursor.getString(cursor.getColumnIndex("SHOP_NM")));
                shop.setAddress(cursor.getString(cursor.getColumnIndex("SHOP_ADDR")));
                Log.d("@@shopId result: ", "" + shop.getShopId());
                Log.d("@@ShopName result: ", "" + shop.getShopName());
                Log.d("@@Address result: ", "" + shop.getAddress());
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("getChanlShopData", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return shop;
    }

    public List<Shop> listChannelShops() {
        List<Shop> dataList = new ArrayList<Shop>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = "";
        try {
            db = dbHelper.getReadableDatabase();

            sql = "SELECT T1.SHOP_ID, T1.SHOP_NM, T1.SHOP_ADDR ";
            sql += " FROM HI_CH_SHOP T1 ";
            // The list covers every channel shop, with no user filter and no ORDER BY, so row
            // order is left to SQLite.
            sql += " GROUP BY SHOP_ID, SHOP_NM, SHOP_ADDR ";
            Log.d("@@excute: ", "select");
            Cursor cursor = db.rawQuery(sql, new String[] {});
            Log.d("@@excute count: ", "" + cursor.getCount());
            while (cursor.moveToNext()) {
                Shop shop = new Shop();
                shop.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_ID")));
                shop.setShopName(cursor.getString(cursor.getColumnIndex("SHOP_NM")));
                shop.setAddress(cursor.getString(cursor.getColumnIndex("SHOP_ADDR")));
                Log.d("@@shopId result: ", "" + shop.getShopId());
                Log.d("@@ShopName result: ", "" + shop.getShopName());
                Log.d("@@Address result: ", "" + shop.getAddress());
                dataList.add(shop);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listChanlShopData", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return dataList;
    }


    /**
     * 查询终端信息
     */

    public Shop getShopById(String shopId) {
        // Unlike getChannelShop, this returns null when no row matches or when the query throws.
        Shop shop = null;
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        try {
            db = dbHelper.getReadableDatabase();
            // The lookup uses the shop code only and is not limited to the current user's shops.
            String sql = "SELECT * FROM SL_MA_SHOP WHERE SHOP_CD = ? ";
            Cursor cursor = db.rawQuery(sql, new String[] { shopId });
            if (cursor.moveToNext()) {
                shop = new Shop();
                shop.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_CD")));
                shop.setShopName(cursor.getString(cursor.getColumnIndex("SHOP_NM")));
                shop.setAddress(cursor.getString(cursor.getColumnIndex("SHOP_ADDR")));
            } else {
                shop = null;
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("getShopById", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return shop;
    }

    /**
     * 查询产品列表
     */
    public List<Product> listProducts() {
        List<Product> dataList = new ArrayList<Product>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        try {
            db = dbHelper.getReadableDatabase();
            // Five product codes are excluded in SQL. HHP is handled separately in the loop.
            String sql = "SELECT * FROM MA_APP_PROD WHERE PROD_CD NOT IN ('AC', 'YEPP', 'CCD', 'HC', 'DVD') ORDER BY PROD_OD ";
            Cursor cursor = db.rawQuery(sql, new String[] {});
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
                product.setProductAbbr(cursor.getString(cursor.getColumnIndex("PROD_AB")));
                // HHP rows from the table are dropped here so that the fixed HHP entry added after
                // the query is the only one.
                if ("HHP".equals(product.getProductId())) {
                    continue;
                }
                dataList.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listProduct", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // 手机产品
        Product phoneProduct = new Product();
        phoneProduct.setProductId("HHP");
        phoneProduct.setProductAbbr("HHP");
        // The phone product is inserted at index 0 even if the query failed. For example, table
        // rows REF, HHP, CTV give HHP, REF, CTV, and a failed query still returns [HHP].
        dataList.add(0, phoneProduct);
        return dataList;
    }

    /**
     * Assets查询产品
     */
    public List<Product> listProductsForAssets() {
        List<Product> dataList = new ArrayList<Product>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        try {
            db = dbHelper.getReadableDatabase();
            // Only these five codes are read. Any that are missing from the table are simply
            // absent from the list.
            String sql = "SELECT * FROM MA_APP_PROD WHERE PROD_CD IN ('CTV', 'REF', 'WM', 'DVD', 'HTS') ORDER BY PROD_OD ";
            Cursor cursor = db.rawQuery(sql, new String[] {});
            while (cursor.moveToNext()) {
                Product product = new Product();
                String productId = cursor.getString(cursor.getColumnIndex("PROD_CD"));
                String productAbbr = cursor.getString(cursor.getColumnIndex("PROD_AB"));
                // Null columns become "" so callers can use the id and abbreviation without null
                // checks.
                product.setProductId(StringUtils.defaultIfNull(productId, ""));
                product.setProductAbbr(StringUtils.defaultIfNull(productAbbr, ""));
                dataList.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listProductForAssets", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Logs the final count and the list's toString output, including after a failed query,
        // when the count is 0.
        Log.d("listProductForAssets", dataList.size() + ":" + dataList.toString());

        return dataList;
    }

    /**
     * Defect查询产品
     */
    public List<Product> listProductsForDefect() {
        List<Product> dataList = new ArrayList<Product>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        try {
            db = dbHelper.getReadableDatabase();
            // The list is restricted to three codes, and every row returned gets a fixed display
            // label below.
            String sql = "SELECT * FROM MA_APP_PROD WHERE PROD_CD  IN ('CTV', 'REF', 'WM') ORDER BY PROD_OD ";
            Cursor cursor = db.rawQuery(sql, new String[] {});
            while (cursor.moveToNext()) {
                Product product = new Product();
                String productId = cursor.getString(cursor.getColumnIndex("PROD_CD"));
                String productAbbr = cursor.getString(cursor.getColumnIndex("PROD_AB"));
                productId = StringUtils.defaultIfNull(productId, "");
                productAbbr = StringUtils.defaultIfNull(productAbbr, "");
                // The id is matched ignoring case and its label replaces PROD_AB. The id itself is
                // kept exactly as read.
                if ("CTV".equalsIgnoreCase(productId)) {
                    productAbbr = "彩电";
                } else if ("REF".equalsIgnoreCase(productId)) {
                    productAbbr = "冰箱";
                } else if ("WM".equalsIgnoreCase(productId)) {
                    productAbbr = "洗衣机";
                }
                product.setProductId(productId);
                product.setProductAbbr(productAbbr);
                dataList.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("listProductForDefect", e.getMessage() + "");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Log.d("listProductForDefect", dataList.size() + ":" + dataList.toString());

        return dataList;
    }


    /**
     * 获取当前用户在指定终端的产品代码
     */
    public List<MasterData> listUserProductCodes(String shopId) {
        List<MasterData> dataList = new ArrayList<MasterData>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = null;
        try {
            db = dbHelper.getReadableDatabase();
            sql = "SELECT T1.* FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2 ";
            sql += "WHERE  T1.PROD_CD = T2.PROD_CD ";
            // Returns this user's product rows for the shop, joined to MA_APP_PROD so they can be
            // ordered by PROD_OD.
            sql += "AND T1.USER_ID = ? AND SHOP_CD = ? ";
            sql += "ORDER BY T2.PROD_OD ;";
            Cursor cursor = db.rawQuery(sql, new String[] { userId, shopId });

            while (cursor.moveToNext()) {
                MasterData masterData = new MasterData();
                // The code id joins product and display code with "_". For example, PROD_CD "CTV"
                // and DISP_CD "01" give "CTV_01", and a null DISP_CD gives "CTV_null".
                masterData.setCodeId(cursor.getString(cursor.getColumnIndex("PROD_CD")) + "_" + cursor.getString(cursor.getColumnIndex("DISP_CD")));
                masterData.setCodeCHN(cursor.getString(cursor.getColumnIndex("PROD_AB")));
                // The shop-product grade is carried in the description field and the
                // important-shop flag in useYN, reusing MasterData for these values.
                masterData.setCodeDescription(cursor.getString(cursor.getColumnIndex("SHOP_PROD_GD")));
                masterData.setUseYN(cursor.getString(cursor.getColumnIndex("IMPT_SHOP_YN")));
                dataList.add(masterData);
            }
            cursor.close();
        } catch (Exception e) {
            // Errors go to printStackTrace rather than Log.d, and the list gathered so far is
            // still returned.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }


    /**
     * 获取当前用户在指定终端的产品记录
     */
    public List<VisitProduct> listVisitProducts(String shopId) {
        List<VisitProduct> dataList = new ArrayList<VisitProduct>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        String sql = null;
        try {
            db = dbHelper.getReadableDatabase();
            sql = "SELECT T1.* FROM MA_APP_USER_PRODUCT T1, MA_APP_PROD T2 ";
            sql += "WHERE  T1.PROD_CD = T2.PROD_CD ";
            sql += "AND T1.USER_ID = ? AND SHOP_CD = ? ";
            sql += "ORDER BY T2.PROD_OD";
            // Runs the same user and shop query as listUserProductCodes but keeps the raw ids,
            // including user, shop and display code, on each VisitProduct.
            Cursor cursor = db.rawQuery(sql, new String[] { userId, shopId });

            while (cursor.moveToNext()) {
                VisitProduct visitProduct = new VisitProduct();
                visitProduct.setProductId(cursor.getString(cursor.getColumnIndex("PROD_CD")));
                visitProduct.setProductAbbr(cursor.getString(cursor.getColumnIndex("PROD_AB")));
                visitProduct.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                visitProduct.setShopId(cursor.getString(cursor.getColumnIndex("SHOP_CD")));
                visitProduct.setDisplayId(cursor.getString(cursor.getColumnIndex("DISP_CD")));
                dataList.add(visitProduct);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }

    public List<Dealer> listDealers() {
        List<Dealer> dataList = new ArrayList<Dealer>();
        SQLiteDatabase db = null;
        PromoterDbHelper dbHelper = new PromoterDbHelper(context);
        try {
            db = dbHelper.getReadableDatabase();
            // Returns the dealers whose managing user is the current user. There is no ORDER BY,
            // so row order is left to SQLite.
            String sql = "SELECT CP_DC_ID, CP_DC_NM, MNG_USER_ID FROM MA_CP_DC WHERE MNG_USER_ID = ? ";
            Cursor cursor = db.rawQuery(sql, new String[] { userId });
            while (cursor.moveToNext()) {
                Dealer dealer = new Dealer();
                dealer.setDealerId(cursor.getString(cursor.getColumnIndex("CP_DC_ID")));
                dealer.setDealerName(cursor.getString(cursor.getColumnIndex("CP_DC_NM")));
                dataList.add(dealer);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return dataList;
    }


}
