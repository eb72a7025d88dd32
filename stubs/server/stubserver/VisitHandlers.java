/*
 * Stand-in for the back-end's visit services, the requests of visit.VisitQuery: weekly visit plans
 * (save, delete, list, submit for approval, approval lines), visit execution (check-in, check-out,
 * products, stock, field checklists, lacks, training records, shop photos), promotions, retail
 * jobs, shop details, RMI checks and the business sync (with the panel's counts, taken from the
 * other parts' data).
 * Data: stubs/server/data/visit.json (codes, checklists, photo types, RMI items, promoters'
 * workdays, shop details, goods, samples, sales and CRM figures); plans and visits are kept per
 * user as the app saves them, and shops, products and users come from master.json and login.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.Store.now;
import static stubserver.Store.same;
import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class VisitHandlers {

    /** Plan states (VisitPlan) and visit states (VisitProgress). */
    private static final String PLAN_DRAFT = "9006", PLAN_REQUEST = "0001", PLAN_RETURN = "0003";
    private static final String VISIT_WAIT = "0001", VISIT_DONE = "0002";

    private VisitHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("syncVisit", TIMEOUT, VisitHandlers::sync);
        s.onUser("saveVisitPlanShop", TIMEOUT, VisitHandlers::savePlanShop);
        s.onUser("deleteShopVisit", TIMEOUT, VisitHandlers::deletePlanShop);
        s.onUser("listVisitPlanShop", TIMEOUT, VisitHandlers::listPlanShops);
        s.onUser("listVisitPlans", TIMEOUT, VisitHandlers::listPlans);
        s.onUser("submitVisitPlan", TIMEOUT, VisitHandlers::submitPlan);
        s.onUser("getVisitExecuteM", TIMEOUT, VisitHandlers::executeM);
        s.onUser("updateLastReadTime", TIMEOUT, (store, req, u) -> {
            JsonObject plan = plan(store, u, req.param("planYW", ""));
            if (plan == null) {
                return Reply.fail("未找到该周计划");
            }
            plan.addProperty("lastReadTime", now("yyyy-MM-dd HH:mm:ss"));
            return Reply.ok();
        });
        s.onUser("loadApprovalLine", TIMEOUT, (store, req, u) -> Reply.ok("approvalLines",
                store.rows("approvalLines", r -> text(r, "approvalDocSeq").equals(req.param("approvalSeq", "")))));
        s.onUser("getVisitExcuteDetail", TIMEOUT, (store, req, u) -> {
            JsonObject visit = visit(store, u, req.param("visitPlanYmd", ""), req.param("shopId", ""));
            return visit == null ? Reply.fail("没有该门店的拜访计划") : Reply.ok("visitProgress", detail(store, visit));
        });
        s.onUser("getVisitNonOutCheckList", TIMEOUT, (store, req, u) -> Reply.ok("visitProgresses", store.rows("visitProgresses",
                r -> u.equals(text(r, "userId")) && !text(r, "checkInDate").isEmpty() && text(r, "checkOutDate").isEmpty())));
        s.onUser("getCheckOutServerDate", TIMEOUT, (store, req, u) -> {
            JsonObject progress = new JsonObject();
            progress.addProperty("checkOutDate", now("yyyyMMdd HH:mm:ss"));
            return Reply.ok("visitProgress", progress);
        });
        s.onUser("saveVisitCheckIn", TIMEOUT, VisitHandlers::checkIn);
        s.onUser("uploadCheckOut", TIMEOUT, VisitHandlers::checkOut);
        s.onUser("uploadProgress", TIMEOUT, VisitHandlers::savePromotions);
        s.onUser("insertShopStockForProduct", TIMEOUT, VisitHandlers::saveStock);
        s.onUser("loadRetailManagement", TIMEOUT, VisitHandlers::checklists);
        s.onUser("saveChecklists", TIMEOUT, VisitHandlers::saveChecklists);
        item(s, new String[] { "addVisitLack", "updateVisitLack", "deleteVisitLack", "getVisitLacks" },
                "visitLack", "visitLacks", "modelGroupId", "该型号组的缺货已登记");
        item(s, new String[] { "saveVisitEdu", "updateVisitEdu", "deleteVisitEdu", "listVisitEdu" },
                "visitEdu", "visitEdus", "vistEduTp", "该类型的培训记录已登记");
        s.onUser("getCdCodeList", TIMEOUT, (store, req, u) -> Reply.ok("codeList", store.table("visitCodes")));
        s.onUser("getPromotionList", TIMEOUT, (store, req, u) -> Reply.ok("promotionList", named(store, sorted(store.rows("promotions",
                r -> u.equals(text(r, "userId")) && text(r, "shopId").equals(req.param("shopId", ""))), "planYMD"))));
        s.onUser("getPromotionInfo", TIMEOUT, (store, req, u) -> Reply.ok("promotionList", named(store, store.rows("promotions",
                r -> text(r, "userId").equals(req.param("srId", "")) && text(r, "shopId").equals(req.param("shopId", ""))
                        && text(r, "planYMD").equals(req.param("visitPlanYmd", "")) && text(r, "infoNO").equals(req.param("infoNo", ""))))));
        s.onUser("listRetailJobsBySr", TIMEOUT, (store, req, u) -> Reply.ok("retailJobs",
                page(retailJobs(store, u, r -> r.has("retailJobProcSt")), req.intParam("pageNo", 1), req.intParam("rows", 20))));
        s.onUser("loadRetailJobDetail", TIMEOUT, (store, req, u) -> {
            String keyword = req.param("keyword", "");
            List<JsonObject> jobs = retailJobs(store, u, r -> text(r, "shopCode").equals(req.param("shopId", ""))
                    && (text(r, "retailJobDesc").contains(keyword) || text(r, "retailJobTPName").contains(keyword) || text(r, "retailJobStatus").equals(keyword)));
            return Reply.ok("retailJobs", page(jobs, req.intParam("pageNo", 1), req.intParam("rows", 20)), "total", jobs.size());
        });
        s.onUser("getFieldJobDetail", TIMEOUT, (store, req, u) -> {
            List<JsonObject> jobs = retailJobs(store, u, r -> text(r, "key").equals(req.param("key", "")));
            return jobs.isEmpty() ? Reply.fail("未找到该终端业务") : Reply.ok("visitRetailJobDetail", jobs.get(0));
        });
        s.onUser("loadFieldJobInfo", TIMEOUT, VisitHandlers::fieldJob);
        s.onUser("insertRetailJob", TIMEOUT, VisitHandlers::insertRetailJob);
        s.onUser("removeRetailJobInfo", TIMEOUT, VisitHandlers::removeRetailJob);
        s.onUser("saveRetailJobHandle", TIMEOUT, VisitHandlers::saveHandle);
        s.onUser("getShopInfo", TIMEOUT, VisitHandlers::shopInfo);
        s.onUser("getPromoterWorkdays", TIMEOUT, (store, req, u) -> {
            Set<String> shops = store.shopsOf(req.param("userId", u));
            return Reply.ok("promoterWorkdays", store.rows("promoterWorkdays", r -> shops.contains(text(r, "shopId"))));
        });
        s.onUser("listShopsAround", TIMEOUT, VisitHandlers::shopsAround);
        s.onUser("listShopImageTypes", TIMEOUT, VisitHandlers::imageTypes);
        s.onUser("saveShopImage", TIMEOUT, VisitHandlers::saveImage);
        s.onUser("getRmiData", TIMEOUT, VisitHandlers::rmiData);
        s.onUser("submitRmi", TIMEOUT, VisitHandlers::submitRmi);
    }

    // ------------------------------------------------------------ plans

    private static Object savePlanShop(Store store, Request req, String u) {
        JsonObject ps = req.json("visitPlanShop").getAsJsonObject();
        String ymd = text(ps, "planYMD"), yw = text(ps, "planYW"), shopId = text(ps, "shop", "shopId");
        if (ymd.isEmpty() || yw.isEmpty() || shopId.isEmpty()) {
            return Reply.fail("请选择拜访日期和门店");
        }
        JsonObject plan = plan(store, u, yw);
        if (plan != null && !PLAN_DRAFT.equals(text(plan, "planStatus")) && !PLAN_RETURN.equals(text(plan, "planStatus"))) {
            return Reply.fail("该周计划已提交，不能再修改");
        }
        if (visit(store, u, ymd, shopId) != null) {
            return Reply.fail("该门店当天已有拜访计划");
        }
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("userId", u);
            plan.addProperty("planYW", yw);
            plan.addProperty("regiDate", now("yyyy-MM-dd HH:mm:ss"));
            status(plan, PLAN_DRAFT, "草稿");
            store.add("visitPlans", plan);
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("userId", u);
        visit.addProperty("planYW", yw);
        visit.addProperty("planYMD", ymd);
        visit.add("shop", shop(store, shopId, ps.getAsJsonObject("shop")));
        visit.addProperty("planDescription", text(ps, "planDescription"));
        visit.addProperty("visitStatus", "");
        visit.addProperty("visitStatusName", "草稿");
        visit.addProperty("checkInDate", "");
        visit.addProperty("checkOutDate", "");
        store.add("visitProgresses", visit);
        touch(plan);
        return Reply.ok();
    }

    private static Object deletePlanShop(Store store, Request req, String u) {
        JsonObject ps = req.json("visitPlanShop").getAsJsonObject();
        JsonObject visit = visit(store, u, text(ps, "planYMD"), text(ps, "shop", "shopId"));
        if (visit == null) {
            return Reply.fail("未找到对应的记录");
        }
        if (!text(visit, "checkInDate").isEmpty()) {
            return Reply.fail("已经CheckIn的拜访不能删除");
        }
        store.remove("visitProgresses", r -> r == visit);
        JsonObject plan = plan(store, u, text(visit, "planYW"));
        if (visits(store, plan).isEmpty() && PLAN_DRAFT.equals(text(plan, "planStatus"))) {
            store.remove("visitPlans", r -> r == plan);
        } else {
            touch(plan);
        }
        return Reply.ok();
    }

    /** The plans holding visits of a day (yyyyMMdd) or a week (yyyyww), each with only those visits. */
    private static Object listPlanShops(Store store, Request req, String u) {
        String date = req.param("planDate", "");
        JsonArray plans = new JsonArray();
        for (JsonObject plan : sorted(store.rows("visitPlans", r -> u.equals(text(r, "userId"))), "planYW")) {
            JsonObject view = view(store, plan, v -> date.equals(text(v, date.length() == 6 ? "planYW" : "planYMD")));
            if (view.getAsJsonArray("visitPlanShops").size() > 0) {
                plans.add(view);
            }
        }
        return Reply.ok("visitPlans", plans);
    }

    private static Object listPlans(Store store, Request req, String u) {
        String start = req.param("startPlanYw", ""), end = req.param("endPlanYw", "");
        JsonArray plans = new JsonArray();
        List<JsonObject> rows = sorted(store.rows("visitPlans", r -> u.equals(text(r, "userId"))
                && text(r, "planYW").compareTo(start) >= 0 && text(r, "planYW").compareTo(end) <= 0), "planYW");
        for (int i = rows.size() - 1; i >= 0; i--) {
            plans.add(view(store, rows.get(i), v -> true));
        }
        return Reply.ok("visitPlans", plans);
    }

    /** Sends the week's plan for approval (to a supervisor of the data); its visits can then start. */
    private static Object submitPlan(Store store, Request req, String u) {
        JsonObject plan = plan(store, u, req.param("planYW", ""));
        if (plan == null || visits(store, plan).isEmpty()) {
            return Reply.fail("该周没有拜访计划");
        }
        if (!PLAN_DRAFT.equals(text(plan, "planStatus")) && !PLAN_RETURN.equals(text(plan, "planStatus"))) {
            return Reply.fail("该周计划已经提交");
        }
        long seq = store.next();
        status(plan, PLAN_REQUEST, "审批中");
        plan.addProperty("uploadDate", now("yyyy-MM-dd HH:mm"));
        plan.addProperty("approvalSeq", seq);
        for (JsonObject visit : visits(store, plan)) {
            visit.addProperty("visitStatus", VISIT_WAIT);
            visit.addProperty("visitStatusName", "未拜访");
        }
        JsonObject approver = store.first("users", r -> "SUPER".equals(text(r, "userType")));
        JsonObject line = new JsonObject();
        line.addProperty("approvalDocSeq", String.valueOf(seq));
        line.addProperty("approvalLineNo", "1");
        line.addProperty("approvalId", approver == null ? "" : text(approver, "userId"));
        line.addProperty("approvalName", approver == null ? "" : text(approver, "userNm"));
        line.addProperty("approvalType", "0001");
        line.addProperty("approvalTypeName", "审批");
        line.addProperty("approvalHndlType", "");
        line.addProperty("approvalHndlTypeName", "待审批");
        line.addProperty("approvalHndlDate", "");
        line.addProperty("approvalText", "");
        store.add("approvalLines", line);
        touch(plan);
        return Reply.ok("visitPlan", view(store, plan, v -> true));
    }

    private static Object executeM(Store store, Request req, String u) {
        JsonArray executes = new JsonArray();
        JsonObject plan = plan(store, u, req.param("planYW", ""));
        if (plan != null) {
            JsonObject execute = new JsonObject();
            for (String field : new String[] { "planYW", "userId", "uploadDate", "regiDate", "lastModifyDate" }) {
                execute.addProperty(field, text(plan, field));
            }
            execute.add("visitProgresses", Reply.array(visits(store, plan)));
            executes.add(execute);
        }
        return Reply.ok("visitExcutes", executes);
    }

    // ------------------------------------------------------------ visits

    private static Object checkIn(Store store, Request req, String u) {
        JsonObject sent = req.json("visitProgress").getAsJsonObject();
        JsonObject visit = visit(store, u, text(sent, "planYMD"), text(sent, "shop", "shopId"));
        if (visit == null) {
            return Reply.fail("没有该门店的拜访计划");
        }
        if (!VISIT_WAIT.equals(text(visit, "visitStatus"))) {
            return Reply.fail("拜访计划尚未提交，不能CheckIn");
        }
        if (!text(visit, "checkInDate").isEmpty()) {
            return Reply.fail("已经CheckIn");
        }
        String time = now("yyyyMMdd HH:mm:ss");
        visit.addProperty("checkInDate", time);
        visit.addProperty("serverChkInDt", time);
        visit.addProperty("visitStatusName", "拜访中");
        copy(sent, visit, "checkinLantitude", "checkinLongitude", "visitProducts");
        for (JsonElement p : array(visit, "visitProducts")) {
            JsonObject product = store.first("products", r -> text(r, "productId").equals(text(p.getAsJsonObject(), "productId")));
            p.getAsJsonObject().addProperty("productAbbr", product == null ? "" : text(product, "productAbbr"));
        }
        touch(plan(store, u, text(visit, "planYW")));
        return Reply.ok("visitProgress", detail(store, visit));
    }

    private static Object checkOut(Store store, Request req, String u) {
        JsonObject sent = req.json("visitProgress").getAsJsonObject();
        JsonObject visit = visit(store, u, text(sent, "planYMD"), text(sent, "shop", "shopId"));
        if (visit == null) {
            return Reply.fail("没有该门店的拜访计划");
        }
        if (text(visit, "checkInDate").isEmpty()) {
            return Reply.fail("请先进行Check In，然后再进行Check Out操作");
        }
        if (!text(visit, "checkOutDate").isEmpty()) {
            return Reply.fail("已经Check Out");
        }
        String time = now("yyyyMMdd HH:mm:ss");
        visit.addProperty("checkOutDate", time);
        visit.addProperty("serverChkOutDt", time);
        visit.addProperty("visitStatus", VISIT_DONE);
        visit.addProperty("visitStatusName", "已拜访");
        copy(sent, visit, "checkoutLantitude", "checkoutLongitude", "clientCheckOutDate",
                "newProducts", "priceChanges", "promotions", "marketInfos");
        touch(plan(store, u, text(visit, "planYW")));
        return Reply.ok();
    }

    /** The promotions of a shop (MarketPromotionActivity), with the names the list shows. */
    private static Object savePromotions(Store store, Request req, String u) {
        JsonObject sent = req.json("visitProgress").getAsJsonObject();
        String shopId = text(sent, "shop", "shopId");
        JsonObject user = store.first("users", r -> u.equals(text(r, "userId")));
        JsonObject shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        for (JsonElement e : array(sent, "promotions")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject product = store.first("products", r -> text(r, "productId").equals(text(p, "productId")));
            p.addProperty("userId", u);
            p.addProperty("shopId", shopId);
            p.addProperty("subsidiaryName", text(user, "subsidiary", "subsidiaryName"));
            p.addProperty("officeName", text(user, "office", "officeName"));
            p.addProperty("productAbbr", product == null ? text(p, "productId") : text(product, "productAbbr"));
            p.addProperty("shopGradeName", shop == null ? "" : text(shop, "shopGrade"));
            // the list's key as the back-end composes it (date_SR_shop_infoNo); MarketPromotionActivity opens the detail from it
            p.addProperty("key", text(p, "planYMD") + "_" + u + "_" + shopId + "_" + text(p, "infoNO"));
            store.remove("promotions", r -> u.equals(text(r, "userId")) && shopId.equals(text(r, "shopId"))
                    && text(r, "planYMD").equals(text(p, "planYMD")) && text(r, "infoNO").equals(text(p, "infoNO")));
            store.add("promotions", p);
        }
        return Reply.ok();
    }

    /** Promotions as the lists answer them: the kept type (RM_PROM_DIV) and brand (RivalCompany) codes by their names. */
    private static List<JsonObject> named(Store store, List<JsonObject> promotions) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject p : promotions) {
            JsonObject named = p.deepCopy();
            named.addProperty("promotionDivison", store.codeName("RM_PROM_DIV", text(p, "promotionDivison"), text(p, "promotionDivison")));
            named.addProperty("brandName", store.codeName("RivalCompany", text(p, "brandCD"), text(p, "brandCD")));
            shown.add(named);
        }
        return shown;
    }

    private static Object saveStock(Store store, Request req, String u) {
        JsonObject visit = visit(store, u, req.param("visitPlanYmd", ""), req.param("shopId", ""));
        if (visit == null) {
            return Reply.fail("没有该门店的拜访计划");
        }
        String productId = req.param("productId", "");
        JsonArray stock = new JsonArray();
        for (JsonElement e : array(visit, "visitStockInfos")) {
            if (!productId.equals(text(e.getAsJsonObject(), "productId"))) {
                stock.add(e);
            }
        }
        stock.addAll(req.json("visitStockInfos").getAsJsonArray());
        visit.add("visitStockInfos", stock);
        return Reply.ok();
    }

    /** The week's checklists for the visit's products (and the common ones), each with its saved answer. */
    private static Object checklists(Store store, Request req, String u) {
        JsonObject visit = visit(store, u, req.param("visitPlanYmd", ""), req.param("shopId", ""));
        if (visit == null) {
            return Reply.fail("没有该门店的拜访计划");
        }
        Set<String> products = new HashSet<>();
        for (JsonElement p : array(visit, "visitProducts")) {
            products.add(text(p.getAsJsonObject(), "productId"));
        }
        JsonArray lists = new JsonArray();
        for (JsonObject c : store.rows("rmChecklists", r -> "COMM".equals(text(r, "rmCheckType")) || products.contains(text(r, "productId")))) {
            JsonObject list = c.deepCopy();
            list.addProperty("baseWeek", req.param("planYW", ""));
            JsonObject answer = find(array(visit, "hiRmChklYws"), "rmChecklistNo", text(c, "rmChecklistNo"));
            list.add("hiRmChklYw", answer != null ? answer : new JsonObject());
            lists.add(list);
        }
        return Reply.ok("maRmChklYws", lists, "hiRmChklYws", array(visit, "hiRmChklYws"));
    }

    /** One saved field check of a visit, keyed shop_checklistNo_visitDate (VisitFieldJobActivity's history rows). */
    private static Object fieldJob(Store store, Request req, String u) {
        String[] key = req.param("key", "").split("_");
        JsonObject visit = key.length == 3 ? visit(store, u, key[2], key[0]) : null;
        JsonObject answer = visit == null ? null : find(array(visit, "hiRmChklYws"), "rmChecklistNo", key[1]);
        if (answer == null) {
            return Reply.fail("未找到该现场工作");
        }
        JsonObject job = new JsonObject();
        job.addProperty("key", req.param("key", ""));
        job.addProperty("srId", u);
        job.addProperty("shopCode", key[0]);
        job.addProperty("visitPlanYmd", key[2]);
        job.addProperty("planYW", text(visit, "planYW"));
        job.addProperty("fieldJobTPName", text(answer, "titleName"));
        job.addProperty("problemYNName", text(answer, "checklistItemTxt"));
        job.addProperty("fieldJobDesc", text(answer, "memoTxt"));
        job.addProperty("shopPicturePath", text(answer, "atchPicPath"));
        return Reply.ok("visitFieldJobInfo", job);
    }

    private static Object saveChecklists(Store store, Request req, String u) {
        for (JsonElement e : req.json("hiRmChklYws").getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject visit = visit(store, u, text(answer, "visitPlanYmd"), text(answer, "shopId"));
            if (visit == null) {
                return Reply.fail("没有该门店的拜访计划");
            }
            JsonObject product = store.first("products", r -> text(r, "productId").equals(text(answer, "productId")));
            answer.addProperty("productAbbr", product == null ? "" : text(product, "productAbbr"));
            answer.addProperty("srId", u);
            keepPhoto(store, answer, "atchPicPath");
            replace(visit, "hiRmChklYws", "rmChecklistNo", answer);
        }
        return Reply.ok();
    }

    /** Add, update, delete and list (the methods, in this order) of a visit's lacks or training records, keyed by one field. */
    private static void item(StubServer s, String[] methods, String param, String list, String key, String duplicate) {
        s.onUser(methods[0], TIMEOUT, (store, req, u) -> {
            JsonObject item = req.json(param).getAsJsonObject();
            JsonObject visit = itemVisit(store, u, item);
            if (visit == null) {
                return Reply.fail("没有该门店的拜访计划");
            }
            if (find(array(visit, list), key, text(item, key)) != null) {
                return Reply.fail(duplicate);
            }
            replace(visit, list, key, item);
            return Reply.ok();
        });
        s.onUser(methods[1], TIMEOUT, (store, req, u) -> {
            JsonObject item = req.json(param).getAsJsonObject();
            JsonObject visit = itemVisit(store, u, item);
            if (visit == null || find(array(visit, list), key, text(item, key)) == null) {
                return Reply.fail("未找到对应的记录");
            }
            replace(visit, list, key, item);
            return Reply.ok();
        });
        s.onUser(methods[2], TIMEOUT, (store, req, u) -> {
            JsonObject item = req.json(param).getAsJsonObject();
            JsonObject visit = itemVisit(store, u, item);
            JsonObject found = visit == null ? null : find(array(visit, list), key, text(item, key));
            if (found == null) {
                return Reply.fail("未找到对应的记录");
            }
            array(visit, list).remove(found);
            return Reply.ok();
        });
        s.onUser(methods[3], TIMEOUT, (store, req, u) -> {
            JsonObject visit = visit(store, u, req.param("visitPlanYmd", ""), req.param("shopId", ""));
            return visit == null ? Reply.fail("没有该门店的拜访计划") : Reply.ok(list, array(visit, list));
        });
    }

    private static JsonObject itemVisit(Store store, String u, JsonObject item) {
        return visit(store, u, text(item, "visitPlanYMD"), text(item, "shopId"));
    }

    // ------------------------------------------------------------ retail jobs

    private static Object insertRetailJob(Store store, Request req, String u) {
        JsonObject info = req.json("visitRetailJobInfo").getAsJsonObject();
        String shopId = text(info, "shop", "shopId").isEmpty() ? text(info, "shopCode") : text(info, "shop", "shopId");
        if (shopId.isEmpty() || text(info, "retailJobTP").isEmpty()) {
            return Reply.fail("请选择门店和类型");
        }
        JsonObject type = store.first("visitCodes", r -> "VRJB_TP".equals(text(r, "codeDiv")) && text(r, "codeCd").equals(text(info, "retailJobTP")));
        JsonObject job = new JsonObject();
        job.addProperty("key", shopId + "_" + text(info, "visitPlanYmd") + "_" + store.next());
        job.addProperty("srId", u);
        job.addProperty("shopCode", shopId);
        job.addProperty("shopName", text(shop(store, shopId, info.getAsJsonObject("shop")), "shopName"));
        copy(info, job, "visitPlanYmd", "planYW", "retailJobTP", "retailJobDesc", "shopPicturePath", "shopPictureFile", "productId", "displayId");
        job.addProperty("retailJobTPName", type == null ? text(info, "retailJobTP") : text(type, "codeNm"));
        job.addProperty("retailJobStatus", "0001");
        job.addProperty("retailJobStatusName", "待确认");
        job.addProperty("lastReadTime", now("yyyy-MM-dd HH:mm:ss"));
        store.add("retailJobs", job);
        return Reply.ok();
    }

    private static Object removeRetailJob(Store store, Request req, String u) {
        JsonObject info = req.json("visitRetailJobInfo").getAsJsonObject();
        String shopId = text(info, "shop", "shopId").isEmpty() ? text(info, "shopCode") : text(info, "shop", "shopId");
        List<JsonObject> jobs = retailJobs(store, u, r -> text(r, "shopCode").equals(shopId)
                && text(r, "visitPlanYmd").equals(text(info, "visitPlanYmd")) && text(r, "retailJobTP").equals(text(info, "retailJobTP")));
        if (jobs.isEmpty()) {
            return Reply.fail("未找到对应的记录");
        }
        if (!"0001".equals(text(jobs.get(0), "retailJobStatus"))) {
            return Reply.fail("已处理的终端业务不能删除");
        }
        store.remove("retailJobs", r -> text(r, "key").equals(text(jobs.get(0), "key")));
        return Reply.ok();
    }

    /** The promoter's confirmation (done 0001, unsolved 0002) of one handling of a retail job. */
    private static Object saveHandle(Store store, Request req, String u) {
        JsonObject handle = req.json("visitRetailJobInfoHandle").getAsJsonObject();
        String confirm = text(handle, "confirmTP");
        if (!"0001".equals(confirm) && !"0002".equals(confirm)) {
            return Reply.fail("请选择处理结果");
        }
        handle.addProperty("userId", u);
        handle.addProperty("confirmTPName", "0001".equals(confirm) ? "已确认" : "未解决");
        handle.addProperty("lastModifyDate", now("yyyy-MM-dd HH:mm:ss"));
        String[] keys = { "userId", "planYMD", "shopId", "retailJobTP", "productId", "displayId", "handleNO" };
        store.remove("retailJobHandles", r -> same(r, handle, keys));
        store.add("retailJobHandles", handle);
        // the job's handling takes the confirmation, so the next sync hands it back
        JsonObject job = store.first("retailJobs", r -> u.equals(text(r, "srId")) && text(r, "visitPlanYmd").equals(text(handle, "planYMD"))
                && text(r, "shopCode").equals(text(handle, "shopId")) && same(r, handle, "retailJobTP", "productId", "displayId"));
        JsonObject handled = job == null ? null : find(array(job, "visitRetailJobInfoHandles"), "handleNO", text(handle, "handleNO"));
        if (handled != null) {
            copy(handle, handled, "confirmTP", "confirmTPName", "confirmDescription", "confirmDate", "lastModifyDate");
        }
        return Reply.ok("visitRetailJobInfoHandle", handle);
    }

    /** The user's retail jobs, newest first, with their read state. */
    private static List<JsonObject> retailJobs(Store store, String u, Predicate<JsonObject> filter) {
        List<JsonObject> jobs = sorted(store.rows("retailJobs", r -> u.equals(text(r, "srId")) && filter.test(r)), "visitPlanYmd");
        List<JsonObject> shown = new ArrayList<>();
        for (int i = jobs.size() - 1; i >= 0; i--) {
            JsonObject job = jobs.get(i).deepCopy();
            String lastHandle = "";
            for (JsonElement h : array(job, "visitRetailJobInfoHandles")) {
                lastHandle = text(h.getAsJsonObject(), "handelDate").compareTo(lastHandle) > 0 ? text(h.getAsJsonObject(), "handelDate") : lastHandle;
            }
            job.addProperty("newNotice", text(job, "lastReadTime").isEmpty() || lastHandle.compareTo(text(job, "lastReadTime")) > 0 ? "未读" : "已读");
            shown.add(job);
        }
        return shown;
    }

    // ------------------------------------------------------------ shops

    private static Object shopInfo(Store store, Request req, String u) {
        String shopId = req.param("shopId", "");
        JsonObject shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        if (shop == null) {
            return Reply.fail("没有找到该商场");
        }
        JsonObject office = store.first("offices", r -> r.has("subsidiary"));
        JsonObject info = new JsonObject();
        info.addProperty("shopId", shopId);
        info.addProperty("shopName", text(shop, "shopName"));
        info.addProperty("subsidiaryName", office == null ? "" : text(office.getAsJsonObject("subsidiary"), "subsidiaryName"));
        info.addProperty("cityName", text(shop, "city", "cityName"));
        info.addProperty("streetAdress", text(shop, "address"));
        info.addProperty("shopPhoneNumber", text(shop, "phone"));
        JsonObject more = store.first("shopDetails", r -> shopId.equals(text(r, "shopId")));
        if (more != null) {
            copy(more, info, "shopSize", "shopEnterDate", "status", "shopType", "shopOpenYmd");
        }
        JsonArray promoters = new JsonArray();
        for (JsonObject user : store.rows("users", r -> r.has("shop") && r.get("shop").isJsonObject() && shopId.equals(text(r.getAsJsonObject("shop"), "shopId")))) {
            JsonObject promoter = new JsonObject();
            promoter.addProperty("promoterId", text(user, "userId"));
            promoter.addProperty("promoterName", text(user, "userNm"));
            promoter.addProperty("mobileNumber", text(user, "phoneNo"));
            promoter.addProperty("productList", text(user, "payType"));
            promoters.add(promoter);
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : array(shop, "shopProducts")) {
            JsonObject sp = e.getAsJsonObject(), product = new JsonObject();
            product.addProperty("productAbbr", text(sp.getAsJsonObject("product"), "productAbbr"));
            product.addProperty("officeName", office == null ? "" : text(office, "officeName"));
            product.addProperty("channelType", text(sp, "distributeChannelDivision"));
            product.addProperty("displayGrade", text(sp, "locationGrade"));
            products.add(product);
        }
        JsonArray infos = new JsonArray();
        infos.add(info);
        Predicate<JsonObject> ofShop = r -> shopId.equals(text(r, "shopId"));
        return Reply.ok("shopInfos", infos, "shopPromoters", promoters, "shopProducts", products,
                "promoterWorkdays", store.rows("promoterWorkdays", ofShop), "shopGoods", store.rows("shopGoods", ofShop),
                "shopSMPLs", store.rows("shopSamples", ofShop), "shopSales", store.rows("shopSales", ofShop),
                "shopCAPADatas", store.rows("shopCapas", ofShop), "crmShops", store.rows("crmShops", ofShop),
                "crmPercentShops", store.rows("crmShops", ofShop));
    }

    /** The shops inside the map's visible area. */
    private static Object shopsAround(Store store, Request req, String u) {
        double lat1 = Double.parseDouble(req.param("fromLatitude", "0")), lat2 = Double.parseDouble(req.param("toLatitude", "0"));
        double lng1 = Double.parseDouble(req.param("fromLongitude", "0")), lng2 = Double.parseDouble(req.param("toLongitude", "0"));
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.rows("shops", r -> !text(r, "shopLatitude").isEmpty() && !text(r, "shopLongitude").isEmpty())) {
            double lat = Double.parseDouble(text(shop, "shopLatitude")), lng = Double.parseDouble(text(shop, "shopLongitude"));
            if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)) {
                JsonObject item = new JsonObject();
                item.addProperty("shopId", text(shop, "shopId"));
                item.addProperty("shopName", text(shop, "shopName"));
                item.addProperty("latitude", text(shop, "shopLatitude"));
                item.addProperty("longitude", text(shop, "shopLongitude"));
                item.addProperty("streetAdress", text(shop, "address"));
                item.addProperty("phone", text(shop, "phone"));
                list.add(item);
            }
        }
        return Reply.ok("shopList", list);
    }

    /** The photo types of a product class (priceStock), each with the photo saved for the shop and week. */
    private static Object imageTypes(Store store, Request req, String u) {
        String shopId = req.param("shopId", ""), week = req.param("planYW", ""), productId = req.param("productId", "");
        JsonArray photos = new JsonArray();
        for (JsonObject type : store.rows("shopImageTypes", r -> text(r, "priceStock").equals(req.param("priceStock", "")))) {
            JsonObject photo = type.deepCopy();
            photo.addProperty("shopId", shopId);
            photo.addProperty("baseWeek", week);
            JsonObject saved = store.first("shopImages", r -> shopId.equals(text(r, "shopId")) && week.equals(text(r, "baseYw"))
                    && productId.equals(text(r, "prodCD")) && text(type, "displayImageType").equals(text(r, "dispPicTP")));
            photo.addProperty("imagePath", saved == null ? "" : text(saved, "atchFilePath"));
            photos.add(photo);
        }
        return Reply.ok("storeImageInfoList", photos);
    }

    private static Object saveImage(Store store, Request req, String u) {
        JsonObject pic = req.json("hiDispPicYw").getAsJsonObject();
        String[] keys = { "shopId", "baseYw", "prodCD", "dispPicTP" };
        for (String k : keys) {
            if (text(pic, k).isEmpty()) {
                return Reply.fail("照片信息不完整");
            }
        }
        keepPhoto(store, pic, "atchFilePath");
        pic.addProperty("regiId", u);
        pic.addProperty("regiDt", now("yyyy-MM-dd HH:mm:ss"));
        pic.addProperty("lastPicYn", "Y");
        store.remove("shopImages", r -> same(r, pic, keys));
        store.add("shopImages", pic);
        return Reply.ok();
    }

    // ------------------------------------------------------------ RMI

    private static Object rmiData(Store store, Request req, String u) {
        Set<String> shops = store.shopsOf(u);
        List<JsonObject> items = store.rows("rmiIvals", r -> shops.contains(text(r, "shopId")));
        int size = Math.max(1, req.intParam("pageSize", 20)), pageNo = Math.max(1, req.intParam("pageNo", 1));
        return Reply.ok("rmiDataInfoList", page(items, pageNo, size), "pageNo", pageNo,
                "pages", Math.max(1, (items.size() + size - 1) / size));
    }

    private static Object submitRmi(Store store, Request req, String u) {
        JsonObject rmi = req.json("hiRmIval").getAsJsonObject();
        JsonObject item = store.first("rmiIvals", r -> text(r, "rmIvalNo").equals(text(rmi, "rmIvalNo")) && text(r, "shopId").equals(text(rmi, "shopId")));
        if (item == null) {
            return Reply.fail("未找到该RMI点检项");
        }
        copy(rmi, item, "impvYn", "prbmDescTxt", "rmIvalProgStatus");
        // the improvement photo is kept under a path of the stand-in's own
        String photo = text(rmi, "atchFileData");
        item.addProperty("picPath", photo.isEmpty() ? "" : "rmi/" + text(rmi, "shopId") + "/" + text(rmi, "rmIvalNo") + "_" + store.next() + ".jpg");
        store.keepAttachment(text(item, "picPath"), photo);
        return Reply.ok();
    }

    /** Keeps the photo a row sends (atchFileData) under the phone's path in the row, which the screens look for on the phone first; takes the data out of the row. */
    private static void keepPhoto(Store store, JsonObject row, String pathField) {
        store.keepAttachment(text(row, pathField), text(row, "atchFileData"));
        row.remove("atchFileData");
    }

    // ------------------------------------------------------------ sync

    /** The user's plans, unread retail jobs and the panel's counts. */
    private static Object sync(Store store, Request req, String u) {
        JsonObject synch = new JsonObject();
        synch.addProperty("userId", u);
        synch.addProperty("yearMonth", req.param("yearMonth", ""));
        synch.addProperty("lastSynchTime", now("yyyy-MM-dd HH:mm"));
        JsonArray plans = new JsonArray();
        for (JsonObject plan : store.rows("visitPlans", r -> u.equals(text(r, "userId")))) {
            plans.add(view(store, plan, v -> true));
        }
        synch.add("visitPlans", plans);
        JsonArray jobs = new JsonArray();
        for (JsonObject job : retailJobs(store, u, r -> true)) {
            if ("未读".equals(text(job, "newNotice"))) {
                jobs.add(RetailJobHandlers.withEntries(job));
            }
        }
        synch.add("visitRetailJobInfos", jobs);
        counts(store, req, u, synch);
        return Reply.ok("visitSynch", synch);
    }

    /** The panel's counts (NOTC0001...): what is new, or waits for the user, in the other parts' data. */
    private static void counts(Store store, Request req, String u, JsonObject synch) {
        JsonObject user = req.user();
        String type = text(user, "userType"), read = req.param("lastNoticeReadTime", "");
        Set<String> shops = store.shopsOf(u);
        synch.addProperty("newNoticeCnt", store.rows("notices", r -> text(r, "subsidiaryId").equals(text(user, "subsidiary", "subsidiaryId"))
                && (text(r, "boardUserTp").isEmpty() || text(r, "boardUserTp").equals(type)) && text(r, "noticeYMD").compareTo(read) > 0).size());
        // holiday requests of the promoters of the user's shops, and visit plans whose approval line names the user
        synch.addProperty("unConfirmedHolidayCnt", store.rows("holidays", r -> "WAIT".equals(text(r, "holidayApprovalState"))
                && shops.contains(text(store.first("users", p -> text(p, "userId").equals(text(r, "promoterId"))), "shop", "shopId"))
                && !u.equals(text(r, "promoterId"))).size()
                + store.rows("approvalLines", r -> u.equals(text(r, "approvalId")) && text(r, "approvalHndlType").isEmpty()).size());
        String checked = LocalDate.now().minusDays(80).toString();
        synch.addProperty("uncheckedAssetCnt", store.rows("offBalanceAssets", r -> shops.contains(text(r, "shopId"))
                && text(r, "lastCheckYMD").compareTo(checked) < 0).size());
        // surveys of the user's type not yet answered (a shop survey: for every shop of the user)
        synch.addProperty("surveyCnt", store.rows("rsInfos", r -> r.getAsJsonArray("userTypes").contains(new JsonPrimitive(type))
                && ("SHOP".equals(text(r, "rmrsTp"))
                        ? shops.isEmpty() || shops.stream().anyMatch(s -> store.first("rsResults", a -> same(a, r, "infoID") && s.equals(text(a, "shopID"))) == null)
                        : store.first("rsResults", a -> same(a, r, "infoID") && u.equals(text(a, "userId"))) == null)).size());
        // EDI sale lines of the user's shops not yet confirmed in full: the promoter's to confirm, else the MD's
        int open = store.rows("ediSales", l -> shops.contains(text(l, "shopId")) && Integer.parseInt(text(l, "ttlQty")) > store.rows("ediConfs",
                c -> same(c, l, "shopId", "saleYmd", "modlCd", "saleTp")).stream().mapToInt(c -> Integer.parseInt(text(c, "confQty"))).sum()).size();
        synch.addProperty("unConfEdiPrmtCnt", "PRMT".equals(type) ? open : 0);
        synch.addProperty("unConfEdiMdCnt", "PRMT".equals(type) ? 0 : open);
        synch.addProperty("unAprvEdiMdCnt", store.rows("ediConfs", c -> shops.contains(text(c, "shopId")) && !u.equals(text(c, "prmtId"))
                && text(c, "mdConfSt").isEmpty()).size());
    }

    // ------------------------------------------------------------ helpers

    private static JsonObject plan(Store store, String u, String planYW) {
        return store.first("visitPlans", r -> u.equals(text(r, "userId")) && planYW.equals(text(r, "planYW")));
    }

    private static JsonObject visit(Store store, String u, String planYmd, String shopId) {
        return store.first("visitProgresses", r -> u.equals(text(r, "userId")) && planYmd.equals(text(r, "planYMD")) && shopId.equals(text(r, "shop", "shopId")));
    }

    private static List<JsonObject> visits(Store store, JsonObject plan) {
        return sorted(store.rows("visitProgresses", r -> text(r, "userId").equals(text(plan, "userId"))
                && text(r, "planYW").equals(text(plan, "planYW"))), "planYMD");
    }

    /** A plan as VisitPlan reads it, with the visits that pass the filter as its visitPlanShops. */
    private static JsonObject view(Store store, JsonObject plan, Predicate<JsonObject> filter) {
        JsonObject view = plan.deepCopy();
        JsonArray shops = new JsonArray();
        for (JsonObject visit : visits(store, plan)) {
            if (filter.test(visit)) {
                JsonObject ps = new JsonObject();
                copy(visit, ps, "planYW", "planYMD", "shop", "planDescription", "visitStatus", "visitStatusName", "checkInDate", "checkOutDate");
                ps.addProperty("planStatus", text(plan, "planStatus"));
                shops.add(ps);
            }
        }
        view.add("visitPlanShops", shops);
        return view;
    }

    /** A visit with the photos saved for its shop and week. */
    private static JsonObject detail(Store store, JsonObject visit) {
        JsonObject detail = visit.deepCopy();
        detail.add("hiDispPicYws", Reply.array(store.rows("shopImages", r -> text(r, "shopId").equals(text(visit, "shop", "shopId"))
                && text(r, "baseYw").equals(text(visit, "planYW")))));
        return detail;
    }

    private static void status(JsonObject plan, String status, String name) {
        plan.addProperty("planStatus", status);
        plan.addProperty("planStatusName", name);
    }

    private static void touch(JsonObject plan) {
        if (plan != null) {
            plan.addProperty("lastModifyDate", now("yyyy-MM-dd HH:mm:ss"));
        }
    }

    /** The master shop (without its product list), or the one the app sent when unknown. */
    private static JsonObject shop(Store store, String shopId, JsonObject sent) {
        JsonObject shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        JsonObject copy = (shop != null ? shop : sent != null ? sent : new JsonObject()).deepCopy();
        copy.remove("shopProducts");
        copy.addProperty("shopId", shopId);
        return copy;
    }

    /** A list field of a row (created empty when missing). */
    private static JsonArray array(JsonObject row, String field) {
        if (!row.has(field) || !row.get(field).isJsonArray()) {
            row.add(field, new JsonArray());
        }
        return row.getAsJsonArray(field);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts the item into the row's list, in place of the one with the same key. */
    private static void replace(JsonObject row, String list, String key, JsonObject item) {
        JsonObject old = find(array(row, list), key, text(item, key));
        if (old != null) {
            array(row, list).remove(old);
        }
        array(row, list).add(item);
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f).deepCopy());
            }
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing(r -> text(r, field)));
        return rows;
    }

    private static JsonArray page(List<JsonObject> rows, int pageNo, int size) {
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i >= 0 && i < rows.size() && i < pageNo * size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
