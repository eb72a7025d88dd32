/*
 * Stand-in for the back-end's RCM services (RcmRemoteRepository): RCM shops and their MCS shops,
 * market areas (circles), branches, cities and area managers, and the telecom (CT) shops.
 * Data: stubs/server/data/rcm.json (rcmShops, mcsShops, rcmBranches, rcmSmallAreas, rcmDispTypes,
 * mktAreas, rcmMgrs, ctShops, ctUserCities) and master.json's cities and offices. Photos sent with a
 * save are kept with Store.keepAttachment under the path the reply gives back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Reply.numbered;
import static stubserver.Reply.page;
import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class RcmHandlers {

    private RcmHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.onUser("listRCMForMRS", NO_SESSION, (store, req, u) -> page("rcmShopInfos", shops(store, req, true), req));
        s.onUser("registedListRCMForMRS", NO_SESSION, (store, req, u) -> page("rcmShopInfos", shops(store, req, false), req));
        s.on("getRCMForMRS", req -> getShop(st, req));
        s.onUser("saveRCMForMRS", NO_SESSION, RcmHandlers::saveShop);
        s.on("deleteRCMForMRS", req -> removed(st.remove("rcmShops", r -> req.param("rcmId", "").equals(text(r, "RCMS_ID"))
                && (req.param("baseYh", "").isEmpty() || req.param("baseYh").equals(text(r, "BASE_YH")))), "RCM门店"));
        s.on("getMktAreaUseYn", req -> mktAreaUse(st, req));
        s.on("listMCSShopForMRS", req -> Reply.ok("mcsShopInfos", mcsShops(st, req)));
        s.on("getMCSShopInfoForMRS", req -> mcsShop(st, req.param("shopId", ""), req.param("cityId", ""), req.param("cityName", "")));
        s.on("getRCMShopInfo", req -> mcsShop(st, req.param("shopId", ""), "", ""));
        s.on("getUserBranch", req -> Reply.ok("userBranch", st.first("rcmBranches", b -> req.param("userBrncId", "").equals(text(b, "BRNC_CODE_CD")))));
        s.on("getUserBranchList", req -> Reply.ok("userBranchList", st.rows("rcmBranches",
                b -> has(b, req.param("searchTxt", ""), "BRNC_CODE_CD", "BRNC_CODE_NM"))));
        s.on("getRcmCodeList", req -> Reply.ok("smalAreaList", st.rows("rcmSmallAreas", a -> has(a, req.param("searchTxt", ""), "CITY_ID")),
                "rcmDistTpList", st.table("rcmDispTypes")));
        s.on("getMktAreaList", req -> Reply.ok("mktAreaList", mktAreaList(st, req)));
        s.onUser("listAREAForMRS", NO_SESSION, (store, req, u) -> page("rcmAreaInfos", areas(store, req, true), req));
        s.onUser("registedListAREAForMRS", NO_SESSION, (store, req, u) -> page("rcmAreaInfos", areas(store, req, false), req));
        s.on("getMCSAreaInfo", req -> getArea(st, req));
        s.onUser("saveAREAForMRS", NO_SESSION, RcmHandlers::saveArea);
        s.onUser("listCircleInfo", NO_SESSION, (store, req, u) -> page("rcmMgrList", numbered(store.rows("mktAreas", a -> mine(req, a)
                && has(a, req.param("keyword", ""), "MKT_AREA_ID", "MKT_AREA_NM", "CITY_NM")), "NO"), req));
        s.onUser("saveRCMCycleInfo", NO_SESSION, (store, req, u) -> saveCircle(store, req));
        s.on("listRcmCity", req -> Reply.ok("rcmCityList", cities(st, req)));
        s.on("listRcmMgr", req -> Reply.ok("rcmMgrList", numbered(st.rows("rcmMgrs", m -> (req.param("officeId", "").isEmpty()
                || req.param("officeId").equals(text(m, "OFFC_ID"))) && has(m, req.param("userId", ""), "SMAL_AREA_MNG_ID")
                && has(m, req.param("userNm", ""), "SMAL_AREA_MNG_NM")), "NO")));
        s.onUser("listRCMCtShop", NO_SESSION, (store, req, u) -> page("rcmCtShopInfos", store.rows("ctShops", c -> u.equals(text(c, "REGI_ID"))), req));
        s.on("getRcmCtShopInfoBySeq", req -> getCtShop(st, req));
        s.onUser("saveRCMCtForMRS", NO_SESSION, RcmHandlers::saveCtShop);
        s.on("getRCMCtCityInfoByUser", req -> ctCity(st, req));
        s.on("deleteRCMCtForMRS", req -> removed(st.remove("ctShops", c -> req.userId().equals(text(c, "REGI_ID"))
                && req.param("rcmCtSeq", "").equals(text(c, "RCM_CT_SEQ"))), "电信店厅"));
    }

    /** Rows of the session user's office. */
    private static boolean mine(Request req, JsonObject row) {
        return req.user() != null && text(req.user().getAsJsonObject("office"), "officeId").equals(text(row, "OFFC_ID"));
    }

    /** True when the text is empty or one of the fields contains it. */
    private static boolean has(JsonObject row, String text, String... fields) {
        for (String f : fields) {
            if (text(row, f).contains(text)) {
                return true;
            }
        }
        return text.isEmpty();
    }

    /** The half year new records belong to, e.g. 202502 for the second half of 2025. */
    private static String baseYh() {
        LocalDate today = LocalDate.now();
        return today.getYear() + (today.getMonthValue() <= 6 ? "01" : "02");
    }

    private static Object removed(int count, String what) {
        return count > 0 ? Reply.ok() : Reply.fail("未找到要删除的" + what);
    }

    /** Keeps photo n of a save (fileData n) for fetchAttachment; returns its path, or the fallback when none was sent. */
    private static String photo(Store st, JsonObject gps, String cd, int n, String fallback) {
        String data = text(gps, "fileData" + n);
        if (data.isEmpty()) {
            return fallback;
        }
        String path = cd + n + "_" + st.next() + ".jpg";
        st.keepAttachment(path, data);
        return path;
    }

    /** A key not yet used in the table: the prefix and the store's next number. */
    private static String newId(Store st, String table, String key, String prefix) {
        while (true) {
            String id = prefix + st.next();
            if (st.first(table, r -> id.equals(text(r, key))) == null) {
                return id;
            }
        }
    }

    /** Replaces the row whose key field matches, or adds it. */
    private static void put(Store st, String table, String key, JsonObject row) {
        st.remove(table, r -> text(row, key).equals(text(r, key)));
        st.add(table, row);
    }

    // ---- RCM shops

    /** The user's office's shops, uploaded (RCMS_ST UPLD) or only registered, by city and keyword. */
    private static List<JsonObject> shops(Store st, Request req, boolean uploaded) {
        String cityId = req.param("cityId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.rows("rcmShops", r -> mine(req, r) && uploaded == "UPLD".equals(text(r, "RCMS_ST"))
                && (cityId.isEmpty() || cityId.equals(text(r, "CITY_ID"))) && has(r, req.param("keyword", ""), "RCMS_ID", "SHOP_NM", "ADDR_TXT"))) {
            JsonObject copy = r.deepCopy();
            copy.addProperty("RCMS_KEY", text(r, "RCMS_ID") + ":" + text(r, "BASE_YH") + ":" + text(r, "SHOP_ID"));
            rows.add(copy);
        }
        return rows;
    }

    /** Other RCM shops already mapped to the MCS shop. */
    private static List<JsonObject> mapped(Store st, String shopId, String rcmsId) {
        return st.rows("rcmShops", r -> !shopId.isEmpty() && shopId.equals(text(r, "SHOP_ID")) && !rcmsId.equals(text(r, "RCMS_ID")));
    }

    private static Object getShop(Store st, Request req) {
        String rcmId = req.param("rcmId", "");
        JsonObject row = st.first("rcmShops", r -> rcmId.equals(text(r, "RCMS_ID")));
        if (row == null) {
            return Reply.fail("未找到RCM门店 " + rcmId);
        }
        JsonObject gps = new JsonObject();
        for (int n = 1; n <= 3; n++) {
            gps.addProperty("filePath" + n, text(row, "PHOTO_PATH_" + n));
            gps.addProperty("fileNo" + n, row.has("ATCH_FILE_NO_" + n) ? row.get("ATCH_FILE_NO_" + n).getAsLong() : 0);
        }
        // the area's use flag joined in, as getMktAreaUseYn answers it
        JsonObject form = row.deepCopy();
        JsonObject area = st.first("mktAreas", a -> text(row, "MKT_AREA_ID").equals(text(a, "MKT_AREA_ID")));
        form.addProperty("MKT_USE_YN", area == null ? "N" : text(area, "USE_YN"));
        return Reply.ok("rcmShopInfoForm", form, "rcmPhotoGPS", gps, "rcmMappingShop", mapped(st, req.param("shopId", ""), rcmId));
    }

    private static Object saveShop(Store st, Request req, String u) {
        JsonObject form = req.json("rcmShopInfoForm").getAsJsonObject();
        JsonObject gps = req.json("rcmPhotoGPS").getAsJsonObject();
        if (text(form, "RCMS_ID").isEmpty()) {
            form.addProperty("RCMS_ID", newId(st, "rcmShops", "RCMS_ID", "RCM"));
            form.addProperty("REGI_ID", u);
        }
        String rcmsId = text(form, "RCMS_ID");
        if (!mapped(st, text(form, "SHOP_ID"), rcmsId).isEmpty()) {
            return Reply.fail("该MCS门店已经有匹配的RCM门店");
        }
        JsonObject old = st.first("rcmShops", r -> rcmsId.equals(text(r, "RCMS_ID")));
        for (int n = 1; n <= 3; n++) {
            String kept = old == null ? text(gps, "filePath" + n) : text(old, "PHOTO_PATH_" + n);
            form.addProperty("PHOTO_PATH_" + n, photo(st, gps, "/rcm/" + rcmsId + "/", n, kept));
        }
        if (text(form, "BASE_YH").isEmpty()) {
            form.addProperty("BASE_YH", baseYh());
        }
        form.addProperty("RCMS_ST", "UPLD");
        form.addProperty("LAST_MOD_ID", u);
        form.remove("LOCAL_RCMS_ID");
        form.remove("CHECK_MAPPING_RCM");
        put(st, "rcmShops", "RCMS_ID", form);
        String localRcmId = req.param("localRcmId", "");
        return Reply.ok("rcmShopInfoForm", form, "localRcmId", "null".equals(localRcmId) ? "" : localRcmId);
    }

    private static Object mktAreaUse(Store st, Request req) {
        JsonObject area = st.first("mktAreas", a -> req.param("mktAreaId", "").equals(text(a, "MKT_AREA_ID")));
        JsonObject form = new JsonObject();
        form.addProperty("MKT_USE_YN", area == null ? "N" : text(area, "USE_YN"));
        return Reply.ok("rcmShopInfoForm", form, "rcmMappingShop", mapped(st, req.param("shopId", ""), req.param("rcmsId", "")));
    }

    // ---- MCS shops

    /** MCS shops of a city (its id or name; "" for all) with the keyword; useYN N once an RCM shop maps them. */
    private static List<JsonObject> mcsShops(Store st, Request req) {
        String city = req.param("cityId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.rows("mcsShops", m -> (city.isEmpty() || city.equals(text(m, "cityId")) || city.equals(text(m, "cityName")))
                && has(m, req.param("keyword", ""), "shopId", "shopName", "address"))) {
            JsonObject copy = m.deepCopy();
            copy.addProperty("useYN", mapped(st, text(m, "shopId"), "").isEmpty() ? "Y" : "N");
            rows.add(copy);
        }
        return rows;
    }

    /** An RCM form filled from an MCS shop, its type and market area; the city given (when any) replaces the shop's. */
    private static Object mcsShop(Store st, String shopId, String cityId, String cityName) {
        JsonObject m = st.first("mcsShops", r -> shopId.equals(text(r, "shopId")));
        if (m == null) {
            return Reply.fail("未找到MCS门店 " + shopId);
        }
        JsonObject form = new JsonObject();
        form.addProperty("SHOP_ID", shopId);
        form.addProperty("SHOP_NM", text(m, "shopName"));
        form.addProperty("ADDR_TXT", text(m, "address"));
        form.addProperty("CITY_ID", cityId.isEmpty() ? text(m, "cityId") : cityId);
        form.addProperty("CITY_NM", cityName.isEmpty() ? text(m, "cityName") : cityName);
        JsonObject city = city(st, text(form, "CITY_ID"));
        form.addProperty("PROV_NM", city == null ? "" : text(city, "province", "provinceName"));
        // the office of the shop's city and that office's branch
        String office = text(city, "mobileOffice", "officeId");
        form.addProperty("OFFC_ID", office);
        form.addProperty("BRNC_NM", text(st.first("offices", o -> office.equals(text(o, "officeId"))), "subsidiary", "subsidiaryName"));
        form.addProperty("CNTC_NM", text(m, "contactName"));
        form.addProperty("CNTC_PHON_NO", text(m, "contactPhone"));
        form.addProperty("MCS_SHOP_MAP_YN", "Y");
        form.addProperty("MAIN_CHNL_ETC_NM_01", text(m, "mainChnlName"));
        JsonObject type = st.first("rcmDispTypes", t -> text(m, "shopTpName").equals(text(t, "RCMS_DISP_NM")));
        form.addProperty("RCMS_DISP_TP", type == null ? "" : text(type, "RCMS_DISP_TP"));
        JsonObject area = st.first("mktAreas", a -> text(m, "mktAreaId").equals(text(a, "MKT_AREA_ID")));
        for (Map.Entry<String, JsonElement> e : area == null ? new JsonObject().entrySet() : area.entrySet()) {
            if (e.getKey().startsWith("MKT_AREA_")) {
                form.add(e.getKey(), e.getValue());
            }
        }
        form.addProperty("MKT_USE_YN", area == null ? "N" : text(area, "USE_YN"));
        return Reply.ok("rcmShopInfoForm", form);
    }

    // ---- market areas (circles)

    /** A city's areas in the shop form's names (MKT_USE_YN for USE_YN). */
    private static List<JsonObject> mktAreaList(Store st, Request req) {
        String cityId = req.param("cityId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("mktAreas", a -> (cityId.isEmpty() || cityId.equals(text(a, "CITY_ID")))
                && has(a, req.param("searchTxt", ""), "MKT_AREA_ID", "MKT_AREA_NM"))) {
            JsonObject copy = a.deepCopy();
            copy.addProperty("MKT_USE_YN", text(a, "USE_YN"));
            rows.add(copy);
        }
        return rows;
    }

    /** The user's office's areas, surveyed (UPLD_YN Y) or not yet, by city and keyword. */
    private static List<JsonObject> areas(Store st, Request req, boolean uploaded) {
        String cityId = req.param("cityId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("mktAreas", a -> mine(req, a) && uploaded == "Y".equals(text(a, "UPLD_YN"))
                && (cityId.isEmpty() || cityId.equals(text(a, "CITY_ID"))) && has(a, req.param("keyword", ""), "MKT_AREA_ID", "MKT_AREA_NM", "CITY_NM"))) {
            JsonObject copy = a.deepCopy();
            copy.addProperty("MKT_AREA_KEY", text(a, "MKT_AREA_ID") + ":" + text(a, "BASE_YH"));
            rows.add(copy);
        }
        return rows;
    }

    private static Object getArea(Store st, Request req) {
        JsonObject area = st.first("mktAreas", a -> req.param("mktAreaId", "").equals(text(a, "MKT_AREA_ID")));
        if (area == null) {
            return Reply.fail("未找到商圈 " + req.param("mktAreaId", ""));
        }
        JsonObject form = area.deepCopy();
        // an area not yet surveyed: the brand counts the screen adds up start at 0
        for (int n = 0; n <= 8; n++) {
            String count = n == 0 ? "ADB_TTL" : "ADB_CNT" + n;
            if (text(form, count).isEmpty()) {
                form.addProperty(count, "0");
            }
        }
        JsonObject gps = new JsonObject();
        gps.addProperty("filePath1", text(area, "PHOTO_PATH_1"));
        return Reply.ok("rcmAreaInfoForm", form, "rcmPhotoGPS", gps);
    }

    private static Object saveArea(Store st, Request req, String u) {
        String id = req.param("mktAreaId", "");
        JsonObject area = st.first("mktAreas", a -> id.equals(text(a, "MKT_AREA_ID")));
        if (area == null) {
            return Reply.fail("未找到商圈 " + id);
        }
        JsonObject form = req.json("rcmAreaInfoForm").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            area.add(e.getKey(), e.getValue());
        }
        area.addProperty("PHOTO_PATH_1", photo(st, req.json("rcmPhotoGPS").getAsJsonObject(), "/rcm/" + id + "/", 1, text(area, "PHOTO_PATH_1")));
        area.addProperty("UPLD_YN", "Y");
        area.addProperty("REGI_ID", u);
        return Reply.ok();
    }

    /** The city of master.json with the id, or null. */
    private static JsonObject city(Store st, String cityId) {
        return st.first("cities", c -> cityId.equals(text(c, "cityId")));
    }

    /** Adds a circle (no MKT_AREA_ID yet) to the areas, or changes one; the city's name comes from the cities. */
    private static Object saveCircle(Store st, Request req) {
        JsonObject form = req.json("rcmCircleInfoForm").getAsJsonObject();
        if (text(form, "MKT_AREA_NM").isEmpty()) {
            return Reply.fail("商圈名称 必填项");
        }
        JsonObject area = st.first("mktAreas", a -> !text(form, "MKT_AREA_ID").isEmpty() && text(form, "MKT_AREA_ID").equals(text(a, "MKT_AREA_ID")));
        if (area == null) {
            area = new JsonObject();
            area.addProperty("MKT_AREA_ID", newId(st, "mktAreas", "MKT_AREA_ID", "MA"));
            area.addProperty("BASE_YH", baseYh());
            area.addProperty("UPLD_YN", "N");
            st.add("mktAreas", area);
        }
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            if (!"MKT_AREA_ID".equals(e.getKey())) {
                area.add(e.getKey(), e.getValue());
            }
        }
        JsonObject city = city(st, text(form, "CITY_ID"));
        if (city != null) {
            area.addProperty("CITY_NM", text(city, "cityName"));
        }
        return Reply.ok();
    }

    /** Cities (master data) of an office, by name, as code rows numbered in sortOrd. */
    private static JsonArray cities(Store st, Request req) {
        String office = req.param("officeId", "");
        JsonArray rows = new JsonArray();
        for (JsonObject c : st.rows("cities", c -> (office.isEmpty() || office.equals(text(c, "mobileOffice", "officeId")))
                && text(c, "cityName").contains(req.param("cityName", "")))) {
            JsonObject code = new JsonObject();
            code.addProperty("codeCd", text(c, "cityId"));
            code.addProperty("codeNm", text(c, "cityName"));
            code.addProperty("sortOrd", String.valueOf(rows.size() + 1));
            rows.add(code);
        }
        return rows;
    }

    // ---- telecom (CT) shops

    private static Object getCtShop(Store st, Request req) {
        String seq = req.param("rcmCtseq", "");
        JsonObject row = st.first("ctShops", c -> seq.equals(text(c, "RCM_CT_SEQ")));
        if (row == null) {
            return Reply.fail("未找到电信店厅 " + seq);
        }
        JsonObject gps = new JsonObject();
        gps.addProperty("filePath1", text(row, "PHOTO_PATH_1"));
        gps.addProperty("filePath2", text(row, "PHOTO_PATH_2"));
        return Reply.ok("rcmCtShopInfoForm", row, "rcmCtPhotoGPS", gps);
    }

    private static Object saveCtShop(Store st, Request req, String u) {
        JsonObject form = req.json("rcmCtShopInfoForm").getAsJsonObject();
        JsonObject gps = req.json("rcmCtPhotoGPS").getAsJsonObject();
        if (text(form, "RCM_CT_SEQ").isEmpty()) {
            form.addProperty("RCM_CT_SEQ", newId(st, "ctShops", "RCM_CT_SEQ", ""));
        }
        String seq = text(form, "RCM_CT_SEQ");
        Predicate<JsonObject> sameCode = c -> text(form, "CT_SHOP_ID").equals(text(c, "CT_SHOP_ID")) && !seq.equals(text(c, "RCM_CT_SEQ"));
        if (st.first("ctShops", sameCode) != null) {
            return Reply.fail("该渠道视图销售点编码已经登记");
        }
        JsonObject old = st.first("ctShops", c -> seq.equals(text(c, "RCM_CT_SEQ")));
        for (int n = 1; n <= 2; n++) {
            String kept = old == null ? text(form, "PHOTO_PATH_" + n) : text(old, "PHOTO_PATH_" + n);
            form.addProperty("PHOTO_PATH_" + n, photo(st, gps, "/rcmct/" + seq + "/", n, kept));
        }
        form.addProperty("REGI_ID", u);
        put(st, "ctShops", "RCM_CT_SEQ", form);
        return Reply.ok("rcmCtShopInfoForm", form);
    }

    private static Object ctCity(Store st, Request req) {
        JsonObject city = st.first("ctUserCities", c -> req.userId().equals(text(c, "userId")));
        return city == null ? Reply.fail("未找到用户所属城市") : Reply.ok("rcmCtShopInfoForm", city);
    }
}
