/*
 * Stand-in for the back-end's supervisor visit services, the requests of vipvisit.VIPVisitHelper:
 * work check-in/out, the day's visit plan, start of a visit and its task list (PSI report, stock
 * scan, price survey, stock differences and their photos), check-out and the shop dashboard.
 * Data: stubs/server/data/vipvisit.json (check-list template, dashboard figures, PSI rows, survey
 * models, each shop's system stock, stock difference reasons); plans, visits, scans, prices,
 * confirmations and photos are kept as the app saves them. Shops come from master.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.now;
import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class VipVisitHandlers {

    private static final String DONE = "Y", OPEN = "N", OK_CODE = "0000";

    private VipVisitHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("checkWork", TIMEOUT, VipVisitHandlers::checkWork);
        s.onUser("listVIPVisitPlan", TIMEOUT, (store, req, u) -> Reply.ok("visitPlans", plans(store, u)));
        s.onUser("insertVIPVisitPlanShop", TIMEOUT, VipVisitHandlers::insertPlan);
        s.onUser("startVisit", TIMEOUT, VipVisitHandlers::startVisit);
        s.onUser("getvisitTaskList", TIMEOUT, (store, req, u) -> {
            JsonObject visit = visit(store, u, req.param("shopId", ""));
            return visit == null ? Reply.fail("没有该门店的拜访计划") : taskList(visit, "");
        });
        s.onUser("visitCheckOut", TIMEOUT, VipVisitHandlers::checkOut);
        s.onUser("updateVisitCheckListStatus", TIMEOUT, (store, req, u) -> {
            JsonObject visit = started(store, u, req.param("shopId", ""));
            if (visit == null) {
                return Reply.fail("尚未开始拜访该门店");
            }
            finish(visit, req.param("checkListCode", ""), req.param("stockCheckType", ""));
            return Reply.ok();
        });
        s.onUser("getShopMKTPsiList", TIMEOUT, (store, req, u) -> {
            JsonObject visit = started(store, u, req.param("shopId", ""));
            if (visit != null) {
                finish(visit, "0001", "");
            }
            return Reply.ok("shopMKTPSIByFOTAs", psi(store, req.param("shopId", ""), null));
        });
        s.onUser("getShopItemPsiList", TIMEOUT, (store, req, u) -> Reply.ok("shopMKTPSIByFOTAs",
                psi(store, req.param("shopId", ""), req.param("mktName", ""))));
        s.onUser("getVistPriceListData", TIMEOUT, VipVisitHandlers::prices);
        s.onUser("saveVistPriceData", TIMEOUT, VipVisitHandlers::savePrice);
        s.onUser("submitStockIMEIDatas", TIMEOUT, VipVisitHandlers::submitScans);
        s.onUser("getVistSTKListData", TIMEOUT, VipVisitHandlers::stkList);
        s.onUser("confirmVistSTKData", TIMEOUT, VipVisitHandlers::confirmStk);
        s.onUser("saveSTKImage", TIMEOUT, VipVisitHandlers::saveImage);
        s.onUser("listUserDashboard", TIMEOUT, VipVisitHandlers::dashboard);
        s.onUser("listWarningPromoter", TIMEOUT, (store, req, u) -> Reply.ok("promoters",
                store.rows("warningPromoters", r -> text(r, "shopId").equals(req.param("shopId", "")))));
    }

    // ------------------------------------------------------------ work check-in / check-out

    private static Object checkWork(Store store, Request req, String u) {
        JsonObject sent = req.json("checkWork").getAsJsonObject();
        String day = text(sent, "workDate");
        JsonObject work = store.first("checkWorks", r -> u.equals(text(r, "userId")) && day.equals(text(r, "workDate")));
        boolean start = "START".equals(text(sent, "checkType"));
        if (start && work != null) {
            return Reply.fail("今天已经上班打卡");
        }
        if (!start && (work == null || !text(work, "checkOutClientDate").isEmpty())) {
            return Reply.fail(work == null ? "请先进行上班打卡" : "今天已经下班打卡");
        }
        if (work == null) {
            work = new JsonObject();
            work.addProperty("userId", u);
            store.add("checkWorks", work);
        }
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (!text(sent, field.getKey()).isEmpty()) {
                work.add(field.getKey(), field.getValue());
            }
        }
        JsonObject detail = work.deepCopy();
        detail.remove("userId");
        return Reply.ok("checkWorkDetail", detail);
    }

    // ------------------------------------------------------------ the day's plan and visits

    /** Today's plans of the user; plans of earlier days never visited move to today. */
    private static List<JsonObject> plans(Store store, String u) {
        String today = now("yyyyMMdd");
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : store.rows("vipVisitPlans", r -> u.equals(text(r, "userId")))) {
            if (text(plan, "planYMD").compareTo(today) < 0 && text(plan, "checkInDate").isEmpty()) {
                plan.addProperty("planYMD", today);
            }
            if (today.equals(text(plan, "planYMD"))) {
                plan.add("shop", shop(store, text(plan.getAsJsonObject("shop"), "shopId")));
                plans.add(plan);
            }
        }
        return plans;
    }

    private static Object insertPlan(Store store, Request req, String u) {
        JsonObject sent = req.json("visitPlanShop").getAsJsonObject();
        String shopId = text(sent, "shop", "shopId");
        if (shopId.isEmpty()) {
            return Reply.fail("请选择拜访门店");
        }
        plans(store, u);
        if (visit(store, u, shopId) != null) {
            return Reply.fail("该门店已在今日拜访计划中");
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("userId", u);
        for (String field : new String[] { "planYW", "planYMD", "planDescription", "uploadYN" }) {
            plan.addProperty(field, text(sent, field));
        }
        plan.add("shop", shop(store, shopId));
        plan.addProperty("checkInDate", "");
        plan.addProperty("checkOutDate", "");
        store.add("vipVisitPlans", plan);
        return Reply.ok("visitPlans", plans(store, u));
    }

    private static Object startVisit(Store store, Request req, String u) {
        JsonObject sent = req.json("startVisit").getAsJsonObject();
        plans(store, u);
        JsonObject visit = visit(store, u, text(sent, "shopId"));
        if (visit == null) {
            return Reply.fail("没有该门店的今日拜访计划");
        }
        if (!text(visit, "checkInDate").isEmpty()) {
            return Reply.fail("该门店已经开始拜访");
        }
        visit.addProperty("checkInDate", text(sent, "checkInClientDate"));
        visit.addProperty("checkinLantitude", text(sent, "checkInLatitude"));
        visit.addProperty("checkinLongitude", text(sent, "checkInLongitude"));
        JsonArray tasks = new JsonArray();
        for (JsonElement item : store.table("vipCheckLists")) {
            JsonObject task = item.getAsJsonObject().deepCopy();
            state(task, OPEN);
            task.addProperty("stockCheckType", "");
            tasks.add(task);
        }
        visit.add("tasks", tasks);
        return Reply.ok();
    }

    private static Object checkOut(Store store, Request req, String u) {
        JsonObject visit = started(store, u, req.param("shopId", ""));
        if (visit == null) {
            return Reply.fail("尚未开始拜访该门店");
        }
        if (!text(visit, "checkOutDate").isEmpty()) {
            return Reply.fail("已经Check Out");
        }
        for (JsonElement task : visit.getAsJsonArray("tasks")) {
            String code = text(task.getAsJsonObject(), "srCheckListCode");
            if (!"0003".equals(code) && !DONE.equals(text(task.getAsJsonObject(), "srCheckListState"))) {
                return taskList(visit, "0001");
            }
        }
        visit.addProperty("checkOutDate", req.param("checkOutDate", now("yyyy-MM-dd HH:mm:ss")));
        return taskList(visit, OK_CODE);
    }

    private static JsonObject taskList(JsonObject visit, String returnCode) {
        JsonArray tasks = visit.has("tasks") ? visit.getAsJsonArray("tasks") : new JsonArray();
        JsonObject progress = visit.deepCopy();
        progress.remove("tasks");
        return Reply.ok("shopId", text(progress.getAsJsonObject("shop"), "shopId"), "visitYmd", text(visit, "planYMD"),
                "userId", text(visit, "userId"), "returnCode", returnCode, "visitTaskLists", tasks, "visitProgress", progress);
    }

    /** Marks a task of the visit done (with the stock check type chosen, when given). */
    private static void finish(JsonObject visit, String code, String stockCheckType) {
        for (JsonElement item : visit.getAsJsonArray("tasks")) {
            JsonObject task = item.getAsJsonObject();
            if (code.equals(text(task, "srCheckListCode"))) {
                state(task, DONE);
                if (!stockCheckType.isEmpty()) {
                    task.addProperty("stockCheckType", stockCheckType);
                }
            }
        }
    }

    private static void state(JsonObject task, String state) {
        task.addProperty("srCheckListState", state);
        task.addProperty("srCheckListStateName", DONE.equals(state) ? "已完成" : "未完成");
    }

    // ------------------------------------------------------------ PSI, prices

    /** PSI of a shop per market name (mktName null), or the items of one market name. */
    private static List<JsonObject> psi(Store store, String shopId, String mktName) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject r : store.rows("shopItemPsis", r -> shopId.equals(text(r, "shopId"))
                && (mktName == null || mktName.equals(text(r, "marketModelName"))))) {
            String key = mktName == null ? text(r, "marketModelName") : text(r, "itemName") + "@" + text(r, "itemColor");
            JsonObject row = rows.get(key);
            if (row == null) {
                row = r.deepCopy();
                rows.put(key, row);
            } else {
                for (String f : new String[] { "pVal", "sVal", "ival" }) {
                    row.addProperty(f, String.valueOf(row.get(f).getAsInt() + r.get(f).getAsInt()));
                }
            }
            int sales = row.get("sVal").getAsInt();
            row.addProperty("wosVal", sales == 0 ? "-" : new DecimalFormat("0.#").format(row.get("ival").getAsDouble() / sales));
        }
        return new ArrayList<>(rows.values());
    }

    private static Object prices(Store store, Request req, String u) {
        JsonObject form = req.json("keys").getAsJsonObject();
        JsonArray datas = new JsonArray();
        for (JsonElement model : store.table("priceSurveyModels")) {
            JsonObject data = model.getAsJsonObject().deepCopy();
            JsonObject saved = price(store, form, text(data, "modlCD"));
            data.addProperty("price", saved == null ? "" : text(saved, "price"));
            datas.add(data);
        }
        return Reply.ok("datas", datas);
    }

    private static Object savePrice(Store store, Request req, String u) {
        JsonObject dto = req.json("dto").getAsJsonObject();
        if (!dto.has("price") || dto.get("price").getAsDouble() <= 0) {
            return Reply.fail("请输入产品价格");
        }
        JsonObject saved = price(store, dto, text(dto, "modlCD"));
        if (saved == null) {
            saved = new JsonObject();
            for (String field : new String[] { "userId", "shopID", "baseYMD", "modlCD" }) {
                saved.addProperty(field, text(dto, field));
            }
            store.add("priceSurveys", saved);
        }
        saved.addProperty("price", new DecimalFormat("0.##").format(dto.get("price").getAsDouble()));
        return Reply.ok();
    }

    private static JsonObject price(Store store, JsonObject key, String modlCD) {
        return store.first("priceSurveys", r -> text(r, "shopID").equals(text(key, "shopID"))
                && text(r, "baseYMD").equals(text(key, "baseYMD")) && text(r, "modlCD").equals(modlCD));
    }

    // ------------------------------------------------------------ stock scan and differences

    private static Object submitScans(Store store, Request req, String u) {
        String shopId = req.param("shopId", ""), type = req.param("stockCheckType", ""), day = now("yyyyMMdd");
        JsonArray sent = req.json("datas").getAsJsonArray();
        if ("0001".equals(type) && sent.size() == 0) {
            return Reply.fail("没有可提交的IMEI");
        }
        JsonArray results = new JsonArray();
        int errors = 0;
        for (JsonElement item : sent) {
            JsonObject data = item.getAsJsonObject().deepCopy();
            String imei = text(data, "imei");
            boolean valid = imei.matches("\\d{15}");
            data.addProperty("resultCode", valid ? OK_CODE : "0001");
            data.addProperty("resultMessage", valid ? "成功" : "IMEI格式不正确");
            if (valid && store.first("stockScans", r -> shopId.equals(text(r, "shopID")) && day.equals(text(r, "baseYMD"))
                    && imei.equals(text(r, "imei"))) == null) {
                JsonObject scan = new JsonObject();
                scan.addProperty("shopID", shopId);
                scan.addProperty("baseYMD", day);
                scan.addProperty("imei", imei);
                scan.addProperty("userID", u);
                store.add("stockScans", scan);
            }
            errors += valid ? 0 : 1;
            results.add(data);
        }
        JsonObject visit = started(store, u, shopId);
        if (visit != null && errors == 0) {
            finish(visit, "0002", type);
        }
        return Reply.ok("datas", results);
    }

    /**
     * stkTP 9999: the differences between the shop's system stock and today's scans (0001 in
     * stock, not scanned; 0002 scanned, not in stock); 8888: the confirmed differences whose reason
     * needs a photo; otherwise the stock both held and scanned.
     */
    private static Object stkList(Store store, Request req, String u) {
        JsonObject form = req.json("keys").getAsJsonObject();
        String shopId = text(form, "shopID"), day = text(form, "baseYMD"), type = text(form, "stkTP");
        List<JsonObject> normal = new ArrayList<>(), abnormal = new ArrayList<>();
        List<String> scanned = new ArrayList<>();
        for (JsonObject scan : store.rows("stockScans", r -> shopId.equals(text(r, "shopID")) && day.equals(text(r, "baseYMD")))) {
            scanned.add(text(scan, "imei"));
        }
        for (JsonObject stock : store.rows("shopStocks", r -> shopId.equals(text(r, "shopID")))) {
            JsonObject row = stock.deepCopy();
            boolean seen = scanned.remove(text(row, "imei"));
            status(row, seen ? OK_CODE : "0001", seen ? "正常" : "未扫描");
            (seen ? normal : abnormal).add(row);
        }
        for (String imei : scanned) {
            JsonObject row = new JsonObject();
            row.addProperty("shopID", shopId);
            row.addProperty("imei", imei);
            status(row, "0002", "系统无库存");
            abnormal.add(row);
        }
        List<JsonObject> rows = "9999".equals(type) ? abnormal : normal;
        if ("8888".equals(type)) {
            rows = store.rows("stkConfirms", r -> shopId.equals(text(r, "shopID")) && day.equals(text(r, "baseYMD"))
                    && DONE.equals(text(r, "picYN")));
        }
        for (JsonObject row : rows) {
            JsonObject confirm = confirm(store, shopId, day, text(row, "imei"));
            if (confirm != null && row != confirm) {
                row.addProperty("custCD", text(confirm, "custCD"));
                row.addProperty("custNM", text(confirm, "custNM"));
            }
        }
        return Reply.ok("datas", rows, "normalCnt", normal.size(), "errorCnt", abnormal.size());
    }

    private static Object confirmStk(Store store, Request req, String u) {
        JsonObject dto = req.json("dto").getAsJsonObject();
        String shopId = text(dto, "shopID"), day = text(dto, "baseYMD");
        JsonArray datas = dto.has("datas") ? dto.getAsJsonArray("datas") : new JsonArray();
        boolean photos = false;
        for (JsonElement item : datas) {
            if (text(item.getAsJsonObject(), "custCD").isEmpty()) {
                return Reply.fail("请选择库存异常原因");
            }
        }
        for (JsonElement item : datas) {
            JsonObject data = item.getAsJsonObject();
            JsonObject reason = store.first("masterDatas", r -> "SR_SCAN_IMEI_ERR_CD".equals(text(r, "codeDivision"))
                    && text(r, "codeId").equals(text(data, "custCD")));
            JsonObject confirm = confirm(store, shopId, day, text(data, "imei"));
            if (confirm == null) {
                confirm = new JsonObject();
                for (String field : new String[] { "shopID", "baseYMD", "imei", "modlCD", "modelName" }) {
                    confirm.addProperty(field, text(field.equals("shopID") || field.equals("baseYMD") ? dto : data, field));
                }
                store.add("stkConfirms", confirm);
            }
            boolean photo = reason != null && text(reason, "codeDescription").contains("需拍照");
            confirm.addProperty("custCD", text(data, "custCD"));
            confirm.addProperty("custNM", reason == null ? "" : text(reason, "codeCHN"));
            confirm.addProperty("picYN", photo ? DONE : OPEN);
            photos |= photo;
        }
        JsonObject visit = started(store, u, shopId);
        if (visit != null && !photos) {
            finish(visit, "0004", "");
        }
        return Reply.ok("hasPIC", photos ? DONE : OPEN);
    }

    private static Object saveImage(Store store, Request req, String u) {
        JsonObject confirm = confirm(store, req.param("shopId", ""), req.param("baseYMD", ""), req.param("imei", ""));
        if (confirm == null) {
            return Reply.fail("没有该IMEI的抽查记录");
        }
        if (req.param("encodedImage", "").isEmpty()) {
            return Reply.fail("图片内容为空,请重新拍照");
        }
        JsonObject image = new JsonObject();
        image.addProperty("fileSeq", String.valueOf(store.next()));
        for (String field : new String[] { "shopId", "imei", "baseYMD", "regId", "path", "baseYw", "encodedImage" }) {
            image.addProperty(field, req.param(field, ""));
        }
        store.add("stkImages", image);
        confirm.addProperty("fileSeq", text(image, "fileSeq"));
        return Reply.ok();
    }

    private static JsonObject confirm(Store store, String shopId, String day, String imei) {
        return store.first("stkConfirms", r -> shopId.equals(text(r, "shopID")) && day.equals(text(r, "baseYMD"))
                && imei.equals(text(r, "imei")));
    }

    private static void status(JsonObject row, String code, String name) {
        row.addProperty("statusCD", code);
        row.addProperty("statusNM", name);
    }

    // ------------------------------------------------------------ dashboard

    /** The user's shops' figures (visited today, warned promoters, achievement) and a TTL row. */
    private static Object dashboard(Store store, Request req, String u) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> today = plans(store, u);
        int[] sums = new int[4];
        String[] summed = { "capaQTY", "targetQty", "saleQty", "promoterCnt" };
        for (JsonObject link : store.rows("userShops", r -> u.equals(text(r, "userId")))) {
            JsonObject data = store.first("userDashboards", r -> text(r, "shopId").equals(text(link, "shopId")));
            if (data == null) {
                continue;
            }
            JsonObject row = data.deepCopy();
            String shopId = text(row, "shopId");
            boolean visited = today.stream().anyMatch(p -> shopId.equals(text(p.getAsJsonObject("shop"), "shopId"))
                    && !text(p, "checkInDate").isEmpty());
            row.addProperty("visitYN", visited ? "Y" : "N");
            row.addProperty("promoterWarningCnt", String.valueOf(store.rows("warningPromoters", r -> shopId.equals(text(r, "shopId"))).size()));
            row.addProperty("keyWarningPromoter", shopId);
            for (int i = 0; i < summed.length; i++) {
                sums[i] += row.get(summed[i]).getAsInt();
            }
            rate(row);
            rows.add(row);
        }
        JsonObject total = new JsonObject();
        total.addProperty("shopId", "TTL");
        total.addProperty("shopName", "合计");
        total.addProperty("keyWarningPromoter", "TTL");
        for (int i = 0; i < summed.length; i++) {
            total.addProperty(summed[i], String.valueOf(sums[i]));
        }
        total.addProperty("promoterWarningCnt", String.valueOf(rows.stream().mapToInt(r -> r.get("promoterWarningCnt").getAsInt()).sum()));
        rate(total);
        rows.add(total);
        return Reply.ok("userDashboards", rows);
    }

    private static void rate(JsonObject row) {
        int target = row.get("targetQty").getAsInt();
        row.addProperty("archiveRate", target == 0 ? "-" : String.valueOf(row.get("saleQty").getAsInt() * 100 / target));
    }

    // ------------------------------------------------------------ helpers

    /** The user's plan of today for the shop. */
    private static JsonObject visit(Store store, String u, String shopId) {
        String today = now("yyyyMMdd");
        return store.first("vipVisitPlans", r -> u.equals(text(r, "userId")) && today.equals(text(r, "planYMD"))
                && shopId.equals(text(r.getAsJsonObject("shop"), "shopId")));
    }

    /** The user's visit of today to the shop, once started. */
    private static JsonObject started(Store store, String u, String shopId) {
        JsonObject visit = visit(store, u, shopId);
        return visit == null || !visit.has("tasks") ? null : visit;
    }

    /** The master shop (without its product list). */
    private static JsonObject shop(Store store, String shopId) {
        JsonObject shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        JsonObject copy = shop == null ? new JsonObject() : shop.deepCopy();
        copy.addProperty("shopId", shopId);
        copy.remove("shopProducts");
        return copy;
    }
}
