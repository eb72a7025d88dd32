/*
 * Stand-in for the back-end's login and system services: LoginApi (login, forgotPassword,
 * deleteUserSerial, updatePersInfoAgre, updateBoardAgre), MasterDataRepository (getmasterdata)
 * and the plain files the login screens fetch (system status, download links).
 * Data: stubs/server/data/login.json (users, devices, menus, versions, files) and master.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class LoginHandlers {

    /** Devices one user may bind; a further one makes login offer to delete one. */
    private static final int MAX_DEVICES = 2;

    /** Master data divisions (the phone's table names) and the MasterDataUpgradeResult lists (tables here) that fill them. */
    private static final Map<String, String> DIVISIONS = Map.of(
            "CD_APP_MAST", "masterDatas", "MA_APP_OFFC", "offices", "MA_APP_PROD", "products",
            "MA_APP_MODEL", "models", "MA_APP_CE_MODEL", "ceModels", "HI_DOTCOM_PROD", "productInfos",
            "RCM_CD_LIST", "rcmCodeList", "SL_MA_SHOP", "shops", "HI_CH_SHOP", "chShopInfo");

    private LoginHandlers() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.on("login", req -> login(store, req));
        s.on("forgotPassword", req -> forgotPassword(store, req));
        s.onUser("deleteUserSerial", NO_SESSION, LoginHandlers::deleteUserSerial);
        s.onUser("updatePersInfoAgre", NO_SESSION, (st, req, u) -> agree(req, "persInfoAgreYn", req.param("persInfoAgreYn", "")));
        s.onUser("updateBoardAgre", NO_SESSION, (st, req, u) -> agree(req, "boardAgreYn", "Y"));
        s.onUser("getmasterdata", NO_SESSION, LoginHandlers::masterData);
        for (JsonObject file : store.rows("files", f -> true)) {
            String path = text(file, "path");
            s.on(path, req -> text(store.first("files", f -> path.equals(text(f, "path"))), "content"));
        }
    }

    private static Object login(Store store, Request req) {
        String authNo = req.param("authNo", "").trim();
        JsonObject user = store.first("users", u -> authNo.equalsIgnoreCase(text(u, "userId")));
        if (user == null || !text(user, "passwd").equals(req.param("passwd", ""))) {
            return Reply.fail("用户名或密码错误，请重新输入");
        }
        String userId = text(user, "userId");
        String imei = req.param("imei", "");
        List<JsonObject> devices = store.rows("userSerials", d -> userId.equals(text(d, "userId")));
        boolean bound = devices.stream().anyMatch(d -> imei.equals(text(d, "imei")));
        if (!bound && devices.size() < MAX_DEVICES) {
            JsonObject device = new JsonObject();
            device.addProperty("userId", userId);
            device.addProperty("imei", imei);
            device.addProperty("modelName", req.param("model", ""));
            store.add("userSerials", device);
            bound = true;
        }
        JsonObject shown = user.deepCopy();
        shown.remove("passwd");
        JsonObject app = null;
        for (JsonObject v : store.rows("appVersions", v -> "Y".equals(text(v, "usgeYN")))) {
            if (app == null || v.get("versionCode").getAsInt() > app.get("versionCode").getAsInt()) {
                app = v;
            }
        }
        return Reply.ok("sessionId", store.login(user), "user", shown,
                "deleteIMEI", !bound, "userSerials", bound ? null : devices,
                "mobileMenus", menus(store, text(user, "userType")),
                "dataVersions", store.table("dataVersions"),
                "appVersion", app, "versionCode", app == null ? 0 : app.get("versionCode").getAsInt(),
                "shops", list(store, "shops", userId), "wapSalesInsert", list(store, "chShopInfo", userId),
                "cities", store.table("cities"), "modelGroups", store.table("modelGroups"),
                "userDealers", store.table("dealers"), "ceModelList", store.table("ceModels"),
                "rcmSecList", store.table("rcmSecList"), "rcmOfficeList", store.table("rcmOfficeList"));
    }

    /** The role's menus, in the role's order. */
    private static JsonArray menus(Store store, String userType) {
        JsonArray menus = new JsonArray();
        JsonObject role = store.first("roleMenus", r -> userType.equals(text(r, "userType")));
        for (JsonElement id : role == null ? new JsonArray() : role.getAsJsonArray("menuIds")) {
            JsonObject menu = store.first("mobileMenus", m -> id.getAsString().equals(text(m, "menuId")));
            if (menu != null) {
                menus.add(menu);
            }
        }
        return menus;
    }

    /** A master table; shops and channel shops only those assigned to the user (userShops). */
    private static JsonArray list(Store store, String table, String userId) {
        JsonArray rows = new JsonArray();
        Set<String> shopIds = store.shopsOf(userId);
        boolean byShop = "shops".equals(table) || "chShopInfo".equals(table);
        for (JsonObject row : store.rows(table, r -> !byShop || shopIds.contains(text(r, "shopId")))) {
            rows.add(row);
        }
        return rows;
    }

    /** Sends a temporary password to the user's phone (kept in smsOutbox); the next login must change it. */
    private static Object forgotPassword(Store store, Request req) {
        String userId = req.param("userId", "").trim();
        JsonObject user = store.first("users", u -> userId.equalsIgnoreCase(text(u, "userId")));
        if (user == null || !text(user, "phoneNo").equals(req.param("phoneNo", "").trim())) {
            return Reply.fail("用户ID与手机号码不匹配");
        }
        String code = store.code();
        user.addProperty("passwd", code);
        user.addProperty("passwdChangeReasonCode", "TEMP");
        user.addProperty("passwdChangeReasonName", "临时密码登录，请修改密码");
        JsonObject sms = new JsonObject();
        sms.addProperty("phoneNo", text(user, "phoneNo"));
        sms.addProperty("userId", text(user, "userId"));
        sms.addProperty("content", "您的临时密码为" + code);
        store.add("smsOutbox", sms);
        return Reply.ok();
    }

    private static Object deleteUserSerial(Store store, Request req, String userId) {
        String imei = req.param("imei", "");
        int removed = store.remove("userSerials", d -> userId.equals(text(d, "userId")) && imei.equals(text(d, "imei")));
        return removed > 0 ? Reply.ok() : Reply.fail("未找到设备 " + imei);
    }

    /** Records the session user's answer to an agreement. */
    private static Object agree(Request req, String field, String answer) {
        if (!req.userId().equals(req.param("userId"))) {
            return Reply.fail("用户信息不一致");
        }
        req.user().addProperty(field, answer);
        return Reply.ok();
    }

    /** dataVersions "DIVISION:version,...": the current rows of each division asked for, with its version. */
    private static Object masterData(Store store, Request req, String userId) {
        JsonObject reply = Reply.ok();
        JsonArray versions = new JsonArray();
        for (String asked : req.param("dataVersions", "").split(",")) {
            String division = asked.split(":")[0].trim();
            if (division.isEmpty()) {
                continue;
            }
            String table = DIVISIONS.get(division);
            JsonObject version = store.first("dataVersions", v -> division.equals(text(v, "masterDivision")));
            if (table == null || version == null) {
                return Reply.fail("未知的主数据: " + division);
            }
            versions.add(version);
            reply.add(table, list(store, table, userId));
        }
        reply.add("dataVersions", versions);
        return reply;
    }
}
