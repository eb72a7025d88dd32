/*
 * Stand-in for the back-end's services of the "other" screens: repair shops in a map area, serial
 * number (IMEI) info, online product info, branch inventory, promoter info, and the password change
 * with its SMS verify code. Data: stubs/server/data/other.json (plus login.json's users and
 * smsOutbox, master.json's shops and codes, hr.json's holidays and shift weeks, salesreport.json's targets).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.List;

import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class OtherHandlers {

    private static final String[] DAYS = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };

    private OtherHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("listRepairShopAround", TIMEOUT, (st, req, u) -> Reply.ok("repairShopList", st.rows("repairShops",
                r -> between(r, "latitude", req, "fromLatitude", "toLatitude") && between(r, "longitude", req, "fromLongitude", "toLongitude"))));
        s.onUser("getSerialNoInfo", TIMEOUT, (st, req, u) -> {
            JsonObject found = st.first("serialNos", r -> text(r, "serialNo").equalsIgnoreCase(req.param("serialNo", ""))
                    && text(r, "productId").equals(req.param("productId", "")));
            return found == null ? Reply.ok("serialNoHistoryInfos", new JsonArray())
                    : Reply.ok("serialNoHistoryInfos", found.get("serialNoHistoryInfos"), "serialNoSalesInfos", found.get("serialNoSalesInfos"));
        });
        s.onUser("getProInfoList", TIMEOUT, (st, req, u) -> productInfos(st, req));
        s.onUser("getBrshInventory", TIMEOUT, (st, req, u) -> inventory(st, req));
        s.onUser("getPromoterInfo", TIMEOUT, (st, req, u) -> promoterInfo(st, req));
        s.onUser("requestSMSVerifyCode", TIMEOUT, (st, req, u) -> sendVerifyCode(st, req));
        s.onUser("updatePassword", TIMEOUT, (st, req, u) -> updatePassword(st, req));
    }

    /** Whether the row's coordinate lies between the request's two corners, in either order. */
    private static boolean between(JsonObject row, String field, Request req, String from, String to) {
        double value = Double.parseDouble(text(row, field));
        double a = Double.parseDouble(req.param(from, "")), b = Double.parseDouble(req.param(to, ""));
        return Math.min(a, b) <= value && value <= Math.max(a, b);
    }

    /** One page of the products of the category, feature, type ("" for all) and model part; every row carries the match count. */
    private static Object productInfos(Store st, Request req) {
        String type = req.param("proType", ""), model = req.param("proModel", "").toUpperCase();
        List<JsonObject> found = st.rows("proInfos", r -> "Y".equals(text(r, "usge_yn"))
                && text(r, "category_nm").equals(req.param("proNm", "")) && text(r, "pro_feat").equals(req.param("proFeat", ""))
                && (type.isEmpty() || type.equals(text(r, "pro_type"))) && text(r, "pro_modl").toUpperCase().contains(model));
        int line = req.intParam("pageLine", 20), from = (req.intParam("pageNo", 1) - 1) * line;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(found.size(), from + line); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("cnt_num", String.valueOf(i + 1));
            row.addProperty("total_cnt", String.valueOf(found.size()));
            page.add(row);
        }
        return Reply.ok("proInfoList", page);
    }

    /** The stock of the inventory type, warehouse and product ("" for all) whose model contains the item, numbered. */
    private static Object inventory(Store st, Request req) {
        String whLoc = req.param("whLoc", ""), prodCd = req.param("prodCd", ""), item = req.param("item", "").toUpperCase();
        return Reply.ok("brshInvtInfo", Reply.numbered(st.rows("brshInventories", r -> text(r, "invType").equals(req.param("invType", ""))
                && (whLoc.isEmpty() || whLoc.equals(text(r, "whLoc"))) && (prodCd.isEmpty() || prodCd.equals(text(r, "prodCd")))
                && text(r, "modlCd").toUpperCase().contains(item)), "no"));
    }

    /**
     * A promoter's card: the user (login.json) with its profile, sales, records and trainings (other.json), its targets
     * (salesreport.json), its holiday requests as its history and this week's shifts (hr.json: that week's plan, else the
     * standard week).
     */
    private static Object promoterInfo(Store st, Request req) {
        String id = req.param("promoterId", "");
        JsonObject user = st.first("users", u -> id.equals(text(u, "userId")) && u.has("promoter"));
        if (user == null) {
            return Reply.fail("未找到该导购员的信息");
        }
        JsonObject profile = st.first("promoterProfiles", r -> id.equals(text(r, "promoterId")));
        JsonObject info = profile == null ? new JsonObject() : profile.deepCopy();
        JsonObject shop = st.first("shops", r -> text(user.getAsJsonObject("shop"), "shopId").equals(text(r, "shopId")));
        info.addProperty("promoterId", id);
        info.addProperty("promoterName", text(user, "userNm"));
        info.addProperty("subsidiaryName", text(user.getAsJsonObject("subsidiary"), "subsidiaryName"));
        info.addProperty("officeName", text(user.getAsJsonObject("office"), "officeName"));
        info.addProperty("shopName", text(user.getAsJsonObject("shop"), "shopName"));
        info.addProperty("promoterGrade", text(user.getAsJsonObject("promoter"), "promoterGrade"));
        info.addProperty("mobileNumber", text(user, "phoneNo"));
        info.addProperty("phoneNumber", shop == null ? "" : text(shop, "phone"));
        JsonArray history = new JsonArray();
        for (JsonObject h : st.rows("holidays", h -> id.equals(text(h, "promoterId")))) {
            JsonObject row = new JsonObject();
            row.addProperty("requestDate", LocalDate.parse(text(h, "holidayFrom"), DateTimeFormatter.BASIC_ISO_DATE).toString());
            row.addProperty("approvalTypeName", st.codeName("VACT_TP", text(h, "holidayType"), text(h, "holidayType")));
            row.addProperty("descTXT", text(h, "description") + " (" + text(h, "approvalStatus") + ")");
            history.add(row);
        }
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        String week = String.format("%d%02d", monday.get(IsoFields.WEEK_BASED_YEAR), monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        JsonObject plan = st.first("workdays", w -> id.equals(text(w, "promoterId")) && week.equals(text(w, "baseYw")));
        if (plan == null) {
            plan = st.first("workdays", w -> id.equals(text(w, "promoterId")) && text(w, "baseYw").isEmpty());
        }
        JsonArray shifts = new JsonArray();
        if (plan != null) {
            // each time after its day: "yyyyMMdd HHmm", or "yyyyMMdd " for a day off
            JsonObject row = plan.deepCopy();
            for (int i = 0; i < DAYS.length; i++) {
                String day = monday.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE) + " ";
                row.addProperty(DAYS[i] + "GoWorkHHmm", day + text(plan, DAYS[i] + "GoWorkHHmm"));
                row.addProperty(DAYS[i] + "LeavWorkHHmm", day + text(plan, DAYS[i] + "LeavWorkHHmm"));
            }
            shifts.add(row);
        }
        return Reply.ok("promoterInfo", List.of(info), "promoterSales", st.rows("promoterSales", r -> id.equals(text(r, "promoterId"))),
                "approvalList", history, "promoterTargetResult", st.rows("promoterTargets", r -> id.equals(text(r, "promoterId"))),
                "promoterWarnResult", st.rows("promoterWarns", r -> id.equals(text(r, "promoterId"))),
                "promoterEduResults", st.rows("promoterEdus", r -> id.equals(text(r, "promoterId"))),
                "baseYW", week, "promoterWorkdayResults", shifts);
    }

    /** Sends a new verify code to the session user's registered phone (kept in smsOutbox). */
    private static Object sendVerifyCode(Store st, Request req) {
        JsonObject user = req.user();
        if (!text(user, "phoneNo").equals(req.param("mobileNo", "").trim())) {
            return Reply.fail("手机号与注册时的手机号不一致");
        }
        String code = st.code();
        JsonObject sms = new JsonObject();
        sms.addProperty("phoneNo", text(user, "phoneNo"));
        sms.addProperty("userId", text(user, "userId"));
        sms.addProperty("content", "您的验证码为" + code);
        sms.addProperty("verifyCode", code);
        st.add("smsOutbox", sms);
        return Reply.ok("userInfoResult", resultCode("0000"));
    }

    /**
     * Changes the session user's password when the verify code is the latest one sent to the user (used once) and the
     * old (or temporary) password matches; a wrong old password gets resultCode 9999.
     */
    private static Object updatePassword(Store st, Request req) {
        JsonObject user = req.user();
        List<JsonObject> sent = st.rows("smsOutbox", m -> text(user, "userId").equals(text(m, "userId")) && m.has("verifyCode"));
        JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (last == null || !text(last, "verifyCode").equals(req.param("verifyCode", ""))) {
            return Reply.fail("验证码有误或已失效");
        }
        if (!text(user, "passwd").equals(req.param("oldPassword", ""))) {
            return Reply.ok("userInfoResult", resultCode("9999"));
        }
        last.remove("verifyCode");
        user.addProperty("passwd", req.param("newPassword", ""));
        user.addProperty("passwdChangeReasonCode", "");
        user.addProperty("passwdChangeReasonName", "");
        return Reply.ok("userInfoResult", resultCode("0000"));
    }

    private static JsonObject resultCode(String code) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        return result;
    }
}
