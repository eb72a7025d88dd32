/*
 * Stand-in for the back-end's survey, VOC input and commute services: special research surveys
 * (survey.RSRequestClient: list, shops of a shop survey, questions with the saved answers, save),
 * VOC input (vocinput.VocInputService: advice, promotion period and brands, shop capacity and
 * brand sales, the stock list of emphasis models; its stock save, insertProductStockInfo, is
 * served by RetailJobHandlers) and the promoter's store open / close (commute.WorkCmmtRemote).
 * Data: stubs/server/data/survey.json (surveys and their questions, promotion periods, brands,
 * promoters' work plans); answers, entries and clock times are kept as the app sends them; users'
 * shops and shop coordinates come from master.json, emphasis models and saved stock from
 * retailjob.json's tables.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static stubserver.Store.now;
import static stubserver.Store.same;
import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class SurveyHandlers {

    private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };
    /** The fields that key a shop entry of a promotion period. */
    private static final String[] ENTRY = { "userId", "shopId", "promotionYY", "promotionDegree" };

    private SurveyHandlers() {
    }

    static void register(StubServer s) {
        // surveys
        s.onUser("listRSResearch", TIMEOUT, SurveyHandlers::listSurveys);
        s.onUser("listRSShopsearch", TIMEOUT, (st, req, u) -> {
            JsonObject info = survey(st, req.param("infoID", ""));
            JsonArray shops = new JsonArray();
            for (JsonObject r : st.rows("userShops", r -> u.equals(text(r, "userId")))) {
                JsonObject shop = st.first("shops", x -> text(r, "shopId").equals(text(x, "shopId")));
                JsonObject row = new JsonObject();
                row.addProperty("shopId", text(r, "shopId"));
                row.addProperty("shopNm", shop == null ? "" : text(shop, "shopName"));
                row.addProperty("rmrsTp", info != null && answer(st, info, text(r, "shopId"), u) != null ? "已调研" : "未调研");
                shops.add(row);
            }
            return info == null ? Reply.fail("调研不存在") : Reply.ok("rsShopDatas", shops);
        });
        s.onUser("getRSInfoByID", TIMEOUT, SurveyHandlers::questions);
        s.onUser("saveResearch", TIMEOUT, SurveyHandlers::saveAnswer);
        // VOC input
        s.onUser("insertVoc", TIMEOUT, (st, req, u) -> {
            boolean ok = !req.param("vocType", "").isEmpty() && !req.param("content", "").trim().isEmpty();
            if (ok) {
                JsonObject voc = new JsonObject();
                voc.addProperty("userId", u);
                for (String f : new String[] { "authNo", "vocType", "content" }) {
                    voc.addProperty(f, req.param(f, ""));
                }
                voc.addProperty("registDate", now("yyyyMMddHHmmss"));
                st.add("vocs", voc);
            }
            JsonArray list = new JsonArray();
            list.add(code(ok));
            return Reply.ok("vocInputResult", list);
        });
        s.onUser("getPromotion", TIMEOUT, (st, req, u) -> Reply.ok("promotionResult", period(st)));
        s.onUser("getPromotionBrand", TIMEOUT, (st, req, u) -> Reply.ok("promotionResult", period(st),
                "promotionBrandResult", st.table("promotionBrands")));
        s.onUser("insertPromoterShopCapa", TIMEOUT, (st, req, u) -> {
            boolean ok = req.param("capaQty", "").matches("[0-9]+") && !req.param("promotionYMD", "").isEmpty();
            if (ok) {
                JsonObject capa = entry(req, u);
                capa.addProperty("capaQty", req.param("capaQty"));
                st.remove("promoterShopCapas", r -> same(r, capa, ENTRY));
                st.add("promoterShopCapas", capa);
            }
            return Reply.ok("promotionResult", code(ok));
        });
        s.onUser("insertPromoterShopBrand", TIMEOUT, (st, req, u) -> {
            String[] brands = req.param("brandCDAll", "").split(",");
            // only the promotion period of today takes entries
            boolean ok = !req.param("promotionYMD", "").isEmpty() && req.param("promotionYMD").equals(text(period(st), "promotionYMD"))
                    && !brands[0].isEmpty();
            for (String brand : brands) {
                ok &= brand.isEmpty() || req.param(brand, "").matches("[0-9]+");
            }
            for (String brand : ok ? brands : new String[0]) {
                if (!brand.isEmpty()) {
                    JsonObject sale = entry(req, u);
                    sale.addProperty("brandCD", brand);
                    sale.addProperty("saleQty", req.param(brand));
                    st.remove("promoterShopBrands", r -> same(r, sale, ENTRY) && brand.equals(text(r, "brandCD")));
                    st.add("promoterShopBrands", sale);
                }
            }
            return Reply.ok("promotionResult", code(ok));
        });
        s.onUser("listEmphasisModelByPrmt", TIMEOUT, SurveyHandlers::stockList);
        // commute
        s.onUser("getPrmtWorkInfo", TIMEOUT, (st, req, u) -> {
            JsonObject plan = plan(st, u), today = day(st, u, now("yyyyMMdd")), shop = shop(st, req.user());
            JsonObject planned = new JsonObject(), actual = new JsonObject();
            planned.addProperty("workTp", "计划");
            planned.addProperty("workInTime", text(plan, "planWorkInTime"));
            planned.addProperty("workOutTime", text(plan, "planWorkOutTime"));
            planned.addProperty("gpsLat", text(shop, "shopLatitude"));
            planned.addProperty("gpsLong", text(shop, "shopLongitude"));
            actual.addProperty("workTp", "实绩");
            actual.addProperty("workInTime", dash(text(today, "rsltWorkInTime")));
            actual.addProperty("workOutTime", dash(text(today, "rsltWorkOutTime")));
            JsonArray infos = new JsonArray();
            infos.add(planned);
            infos.add(actual);
            return Reply.ok("prmtInfos", infos);
        });
        s.onUser("getPrmtWorkCmmuteList", TIMEOUT, (st, req, u) -> week(st, req.user(), u, req.param("toDay", "")));
        s.onUser("getPrmtWorkHistList", TIMEOUT, (st, req, u) -> {
            String from = req.param("dayFr", ""), to = req.param("dayTo", "");
            if (!from.matches("\\d{8}") || !to.matches("\\d{8}") || from.compareTo(to) > 0) {
                return Reply.fail("请输入正确的查询日期");
            }
            return Reply.ok("prmtWorkHisList", days(st, u, from, to));
        });
        s.onUser("insertPromoterWorkCmmute", TIMEOUT, (st, req, u) -> {
            String ymd = req.param("toDay", ""), in = "I".equals(req.param("inOutTp")) ? "rsltWorkInTime" : "rsltWorkOutTime";
            JsonObject day = day(st, u, ymd);
            if (!"Y".equals(req.param("workYn"))) {
                return Reply.fail("定位位置超出门店范围");
            } else if (!text(day, in).isEmpty()) {
                return Reply.fail("今天已经打过卡了");
            } else if ("rsltWorkOutTime".equals(in) && text(day, "rsltWorkInTime").isEmpty()) {
                return Reply.fail("请先OPEN");
            }
            if (day.size() == 0) {
                day.addProperty("prmtId", u);
                day.addProperty("workYmd", ymd);
                st.add("workCmmts", day);
            }
            day.addProperty(in, now("HH:mm"));
            day.addProperty("gpsDist" + req.param("inOutTp"), req.param("gpsDist", ""));
            return week(st, req.user(), u, ymd);
        });
        s.onUser("insertPromoterWorkCmmuteLog", TIMEOUT, (st, req, u) -> {
            JsonObject log = new JsonObject();
            log.addProperty("prmtId", u);
            log.addProperty("logTime", now("yyyyMMddHHmmss"));
            for (String f : new String[] { "inOutTp", "toDay", "workYn", "gpsLat", "gpsLong", "gpsDist" }) {
                log.addProperty(f, req.param(f, ""));
            }
            st.add("workCmmtLogs", log);
            return Reply.ok();
        });
    }

    // ---- surveys ----

    private static JsonObject survey(Store st, String infoId) {
        return st.first("rsInfos", r -> infoId.equals(text(r, "infoID")));
    }

    /** The saved answer: a shop survey's by shop, any other survey's by user. */
    private static JsonObject answer(Store st, JsonObject info, String shopId, String userId) {
        boolean shop = "SHOP".equals(text(info, "rmrsTp"));
        return st.first("rsResults", r -> text(info, "infoID").equals(text(r, "infoID"))
                && (shop ? shopId.equals(text(r, "shopID")) : userId.equals(text(r, "userId"))));
    }

    private static Object listSurveys(Store st, Request req, String u) {
        String type = req.param("userTP", "");
        List<JsonObject> shops = st.rows("userShops", r -> u.equals(text(r, "userId")));
        JsonArray list = new JsonArray();
        for (JsonObject info : st.rows("rsInfos", r -> r.getAsJsonArray("userTypes").contains(new JsonPrimitive(type)))) {
            boolean done = !"SHOP".equals(text(info, "rmrsTp")) ? answer(st, info, "", u) != null : !shops.isEmpty()
                    && shops.stream().allMatch(r -> answer(st, info, text(r, "shopId"), u) != null);
            JsonObject row = new JsonObject();
            for (String f : new String[] { "infoID", "titleNM", "period", "prodNM", "rmrsTp", "rmrsTpNm" }) {
                row.addProperty(f, text(info, f));
            }
            row.addProperty("status", done ? "1" : "0");
            row.addProperty("statusNM", done ? "已完成" : "未完成");
            list.add(row);
        }
        return Reply.ok("rsListInfos", list);
    }

    /** The questions, with the saved answer filled in (status "1") or none yet (status "0"). */
    private static Object questions(Store st, Request req, String u) {
        JsonObject info = survey(st, req.param("infoID", ""));
        if (info == null) {
            return Reply.fail("调研不存在");
        }
        JsonObject saved = answer(st, info, req.param("shopID", ""), u);
        JsonArray datas = info.getAsJsonArray("rsInfoDatas").deepCopy();
        for (JsonElement e : saved == null ? new JsonArray() : datas) {
            JsonObject data = e.getAsJsonObject();
            for (JsonElement a : saved.getAsJsonArray("rsResultDatas")) {
                if (!text(data, "contNO").equals(text(a.getAsJsonObject(), "contNO"))) {
                    continue;
                }
                data.addProperty("descTXT", text(a.getAsJsonObject(), "descTXT"));
                for (JsonElement i : data.has("rsInfoItems") ? data.getAsJsonArray("rsInfoItems") : new JsonArray()) {
                    JsonObject item = i.getAsJsonObject();
                    for (JsonElement c : a.getAsJsonObject().getAsJsonArray("rsResultItems")) {
                        JsonObject chosen = c.getAsJsonObject();
                        if (text(item, "itemID").equals(text(chosen, "ItemNO"))) {
                            item.addProperty("ritemID", text(chosen, "ItemNO"));
                            item.addProperty("descTXT", text(chosen, "descTXT"));
                            item.addProperty("photoURL", text(chosen, "atchFilePath"));
                        }
                    }
                }
            }
        }
        return Reply.ok("rsInfoTitle", text(info, "titleNM"), "status", saved == null ? "0" : "1", "rsInfoDatas", datas);
    }

    private static Object saveAnswer(Store st, Request req, String u) {
        JsonObject result = req.json("rsResult").getAsJsonObject();
        JsonObject info = survey(st, text(result, "infoID"));
        if (info == null) {
            return Reply.fail("调研不存在");
        } else if (answer(st, info, text(result, "shopID"), u) != null) {
            return Reply.fail("该调研已提交");
        }
        for (JsonElement data : result.getAsJsonArray("rsResultDatas")) {
            for (JsonElement item : data.getAsJsonObject().getAsJsonArray("rsResultItems")) {
                JsonObject chosen = item.getAsJsonObject();
                boolean photo = !text(chosen, "atchFile").isEmpty();
                chosen.addProperty("atchFilePath", photo ? "/upload/survey/" + st.next() + ".jpg" : "");
                st.keepAttachment(text(chosen, "atchFilePath"), text(chosen, "atchFile"));
                chosen.remove("atchFile");
            }
        }
        result.addProperty("userId", u);
        st.add("rsResults", result);
        return Reply.ok();
    }

    // ---- VOC input ----

    /** The promotion period of today, or one of empty fields when there is none. */
    private static JsonObject period(Store st) {
        String today = now("yyyyMMdd");
        JsonObject found = st.first("promotionPeriods",
                r -> text(r, "promotionYMD").compareTo(today) <= 0 && today.compareTo(text(r, "promotionEndYMD")) <= 0);
        JsonObject period = new JsonObject();
        for (String f : new String[] { "promotionYY", "promotionDegree", "promotionYMD", "promotionEndYMD" }) {
            period.addProperty(f, found == null ? "" : text(found, f));
        }
        return period;
    }

    private static JsonObject code(boolean ok) {
        JsonObject code = new JsonObject();
        code.addProperty("resultCode", ok ? "0000" : "9999");
        return code;
    }

    /** A shop entry of the user for the request's promotion period. */
    private static JsonObject entry(Request req, String u) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", u);
        entry.addProperty("shopId", text(req.user(), "shop", "shopId"));
        for (String f : new String[] { "authNo", "promotionYY", "promotionDegree", "promotionYMD" }) {
            entry.addProperty(f, req.param(f, ""));
        }
        return entry;
    }

    /** The emphasis models of the shop's products, with the stock saved for the shop and day. */
    private static Object stockList(Store st, Request req, String u) {
        List<JsonObject> models = RetailJobHandlers.emphasisModels(st, req.param("shopId", ""), req.param("baseYMD", ""), "stockQty", "stockDesc");
        return models == null ? Reply.fail("没有找到该商场") : Reply.ok("visitStockResult", models);
    }

    // ---- commute ----

    private static JsonObject plan(Store st, String u) {
        JsonObject plan = st.first("workPlans", r -> u.equals(text(r, "prmtId")));
        return plan == null ? new JsonObject() : plan;
    }

    private static JsonObject shop(Store st, JsonObject user) {
        String shopId = text(user, "shop", "shopId");
        JsonObject shop = st.first("shops", r -> shopId.equals(text(r, "shopId")));
        return shop == null ? new JsonObject() : shop;
    }

    /** The clock times kept for the promoter's day (an empty, unsaved row when none). */
    private static JsonObject day(Store st, String u, String ymd) {
        JsonObject day = st.first("workCmmts", r -> u.equals(text(r, "prmtId")) && ymd.equals(text(r, "workYmd")));
        return day == null ? new JsonObject() : day;
    }

    private static String dash(String time) {
        return time.isEmpty() ? "-" : time;
    }

    /** One row per day from..to: the plan and the actual open / close times. */
    private static JsonArray days(Store st, String u, String from, String to) throws ParseException {
        JsonObject plan = plan(st, u);
        JsonArray rows = new JsonArray();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(from));
        for (String ymd = from; ymd.compareTo(to) <= 0; cal.add(Calendar.DATE, 1), ymd = new SimpleDateFormat("yyyyMMdd").format(cal.getTime())) {
            JsonObject day = day(st, u, ymd), row = new JsonObject();
            row.addProperty("workYmd", ymd.substring(0, 4) + "-" + ymd.substring(4, 6) + "-" + ymd.substring(6));
            row.addProperty("workDy", ymd.substring(4, 6) + "-" + ymd.substring(6) + " 周" + WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            row.addProperty("planWorkInTime", text(plan, "planWorkInTime"));
            row.addProperty("planWorkOutTime", text(plan, "planWorkOutTime"));
            row.addProperty("rsltWorkInTime", dash(text(day, "rsltWorkInTime")));
            row.addProperty("rsltWorkOutTime", dash(text(day, "rsltWorkOutTime")));
            // clock times are kept only when taken at the store, so every kept one is valid
            row.addProperty("holiYn", "N");
            row.addProperty("inValid", "Y");
            row.addProperty("outValid", "Y");
            rows.add(row);
        }
        return rows;
    }

    /** The week (Monday to Sunday) of the day, with the day's state and the store's coordinates. */
    private static Object week(Store st, JsonObject user, String u, String ymd) throws ParseException {
        if (!ymd.matches("\\d{8}")) {
            return Reply.fail("请输入正确的查询日期");
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(ymd));
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String mon = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        cal.add(Calendar.DATE, 6);
        String sun = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        JsonObject day = day(st, u, ymd), shop = shop(st, user), info = new JsonObject();
        info.addProperty("monYmd", mon);
        info.addProperty("sunYmd", sun);
        info.addProperty("rsltWorkInTime", text(day, "rsltWorkInTime"));
        info.addProperty("workInTime", dash(text(day, "rsltWorkInTime")));
        info.addProperty("workOutTime", dash(text(day, "rsltWorkOutTime")));
        info.addProperty("gpsLat", text(shop, "shopLatitude"));
        info.addProperty("gpsLong", text(shop, "shopLongitude"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        return Reply.ok("prmtInfos", infos, "prmtWorkHisList", days(st, u, mon, sun));
    }
}
