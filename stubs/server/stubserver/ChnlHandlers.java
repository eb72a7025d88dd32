/*
 * Stand-in for the back-end's channel services: DeliveryService (delivery lists and details,
 * IMEI submit, delete, confirm, cancel, serials for delivery) and ChannelApi (receive orders and
 * their proof of delivery, rebate policies, their detail, sales and fee confirmation).
 * Data: stubs/server/data/chnl.json (userChannels, deliverySerials, deliveries, deliveryDetails,
 * receiveOrders, receiveSerials, rebatePolicies, rebateProds, rebateTargs, rebateSales,
 * rebateApprovals, rebateConfirms; plus the POD_RETN_CD codes of masterDatas).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import static stubserver.Store.text;

final class ChnlHandlers {

    private static final String NO_SESSION = "会话已失效，请重新登录";
    /** Receive order states after which the serials can no longer be changed. */
    private static final List<String> CLOSED = List.of("POD", "WAIT", "WAIC");

    private ChnlHandlers() {
    }

    interface UserHandler {
        Object handle(Store store, Request req, String userId) throws Exception;
    }

    static void register(StubServer s) {
        on(s, "getDeliveryList", ChnlHandlers::deliveryList);
        on(s, "getDeliveryDetailList", ChnlHandlers::deliveryDetails);
        on(s, "getSerialListForDelivery", ChnlHandlers::serialsForDelivery);
        on(s, "submitDeliveryIMEIDatas", ChnlHandlers::submitImeis);
        on(s, "delDeliveryIMEIData", ChnlHandlers::deleteImei);
        on(s, "confirmDeliveryDatas", ChnlHandlers::confirmDelivery);
        on(s, "cancelDeliveryDatas", ChnlHandlers::cancelDelivery);
        on(s, "getReceiveDataList", ChnlHandlers::receiveList);
        on(s, "getReceivePodInforList", (st, req, u) -> podInfo(st, req.param("receiveOrderNo", ""), null));
        on(s, "getReceivePodInforSave", (st, req, u) -> podSave(st, req, false));
        on(s, "getReceivePodInforConfirm", (st, req, u) -> podSave(st, req, true));
        on(s, "getRebateList", ChnlHandlers::rebateList);
        on(s, "getRebateInfo", (st, req, u) -> rebateInfo(st, req, u, true));
        on(s, "getRebateSaleDatas", (st, req, u) -> rebateInfo(st, req, u, false));
        on(s, "confirmRebate", ChnlHandlers::confirmRebate);
    }

    /** Every channel method needs a session; the handler gets the session's user id. */
    private static void on(StubServer s, String method, UserHandler handler) {
        Store store = s.store();
        s.on(method, req -> req.user() == null ? Reply.fail(NO_SESSION)
                : handler.handle(store, req, text(req.user(), "userId")));
    }

    /* ---------------- deliveries ---------------- */

    private static Object deliveryList(Store store, Request req, String userId) throws IOException {
        JsonObject keys = unzip(req.param("keys", "")).getAsJsonObject();
        String keyword = text(keys, "keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doc : store.rows("deliveries", d -> userId.equals(text(d, "userId"))
                && (text(d, "docNO").contains(keyword) || text(d, "shopNM").contains(keyword)))) {
            JsonObject row = doc.deepCopy();
            row.addProperty("amt", String.valueOf(details(store, text(doc, "docNO")).size()));
            rows.add(row);
        }
        return paged(rows, keys.get("pageNo").getAsInt(), keys.get("rows").getAsInt(), "datas");
    }

    private static Object deliveryDetails(Store store, Request req, String userId) throws IOException {
        String docNo = text(unzip(req.param("keys", "")).getAsJsonObject(), "keyword");
        return ownDelivery(store, docNo, userId) == null ? Reply.fail("发货单不存在: " + docNo)
                : Reply.ok("datas", details(store, docNo));
    }

    /** The user's serials matching the keyword (IMEI or ITEM) that no delivery holds yet. */
    private static Object serialsForDelivery(Store store, Request req, String userId) {
        String keyword = req.param("keyword", "");
        List<JsonObject> rows = store.rows("deliverySerials", r -> userId.equals(text(r, "userId"))
                && (text(r, "imei").contains(keyword) || text(r, "item").contains(keyword))
                && store.first("deliveryDetails", d -> text(d, "imei").equals(text(r, "imei"))) == null);
        return paged(rows, req.intParam("pageNo", 1), req.intParam("rows", 100), "datas");
    }

    /**
     * Adds the IMEIs to the user's open (REQC) delivery of the shop, or to a new one. Refused as a
     * whole when one IMEI is not the user's or already delivered.
     */
    private static Object submitImeis(Store store, Request req, String userId) throws IOException {
        String shopCd = req.param("shopCD", "");
        JsonArray sent = unzip(req.param("datas", "")).getAsJsonArray();
        StringBuilder errors = new StringBuilder();
        for (JsonElement e : sent) {
            String imei = text(e.getAsJsonObject(), "imei");
            if (store.first("deliverySerials", r -> userId.equals(text(r, "userId")) && imei.equals(text(r, "imei"))) == null) {
                errors.append("IMEI ").append(imei).append(" 不是可发货的序列号\n");
            } else if (store.first("deliveryDetails", d -> imei.equals(text(d, "imei"))) != null) {
                errors.append("IMEI ").append(imei).append(" 已发货\n");
            }
        }
        if (errors.length() > 0) {
            return Reply.fail(errors.toString().trim());
        }
        JsonObject doc = store.first("deliveries", d -> userId.equals(text(d, "userId"))
                && shopCd.equals(text(d, "shopId")) && "REQC".equals(text(d, "statusCD")));
        if (doc == null) {
            doc = new JsonObject();
            doc.addProperty("docNO", "DO" + store.next());
            doc.addProperty("userId", userId);
            doc.addProperty("shopId", shopCd);
            doc.addProperty("shopNM", shopName(store, shopCd));
            doc.addProperty("statusCD", "REQC");
            doc.addProperty("statusNM", "提交");
            store.add("deliveries", doc);
        }
        String docNo = text(doc, "docNO");
        int upload = store.next();
        JsonArray saved = new JsonArray();
        for (JsonElement e : sent) {
            String imei = text(e.getAsJsonObject(), "imei");
            JsonObject detail = new JsonObject();
            detail.addProperty("doNO", docNo);
            detail.addProperty("dataSEQ", store.next());
            detail.addProperty("upldNO", upload);
            detail.addProperty("imei", imei);
            detail.addProperty("item", text(store.first("deliverySerials", r -> imei.equals(text(r, "imei"))), "item"));
            detail.addProperty("tpNM", "正常");
            detail.addProperty("errMSG", "");
            store.add("deliveryDetails", detail);
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("shopCD", shopCd);
            row.addProperty("result", "成功");
            saved.add(row);
        }
        return Reply.ok("resultCode", "0000", "resultMessage", "提交成功", "shopCD", shopCd,
                "userID", userId, "docNO", docNo, "datas", saved);
    }

    private static Object deleteImei(Store store, Request req, String userId) throws IOException {
        JsonObject keys = unzip(req.param("keys", "")).getAsJsonObject();
        JsonObject doc = ownDelivery(store, text(keys, "keyword"), userId);
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "已完成的发货单不能删除");
        }
        int removed = store.remove("deliveryDetails", d -> text(d, "doNO").equals(text(keys, "doNO"))
                && text(d, "dataSEQ").equals(text(keys, "dataSEQ")) && text(d, "upldNO").equals(text(keys, "upldNO"))
                && text(d, "imei").equals(text(keys, "imei")));
        return removed > 0 ? act("0000", "已删除") : act("E002", "未找到IMEI " + text(keys, "imei"));
    }

    private static Object confirmDelivery(Store store, Request req, String userId) throws IOException {
        JsonObject doc = ownDelivery(store, text(unzip(req.param("keys", "")).getAsJsonObject(), "keyword"), userId);
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "发货单已确认");
        }
        if (details(store, text(doc, "docNO")).isEmpty()) {
            return act("E003", "没有发货明细，不能确认");
        }
        doc.addProperty("statusCD", "COMP");
        doc.addProperty("statusNM", "完成");
        return act("0000", "发货确认成功");
    }

    /** Cancelling removes the delivery and its details, so its serials can be delivered again. */
    private static Object cancelDelivery(Store store, Request req, String userId) {
        String docNo = req.param("docNo", "");
        JsonObject doc = ownDelivery(store, docNo, userId);
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "已完成的发货单不能取消");
        }
        store.remove("deliveryDetails", d -> docNo.equals(text(d, "doNO")));
        store.remove("deliveries", d -> docNo.equals(text(d, "docNO")));
        return act("0000", "订单取消成功");
    }

    private static JsonObject ownDelivery(Store store, String docNo, String userId) {
        return store.first("deliveries", d -> docNo.equals(text(d, "docNO")) && userId.equals(text(d, "userId")));
    }

    private static List<JsonObject> details(Store store, String docNo) {
        return store.rows("deliveryDetails", d -> docNo.equals(text(d, "doNO")));
    }

    private static String shopName(Store store, String shopId) {
        JsonObject shop = store.first("chShopInfo", r -> shopId.equals(text(r, "shopId")));
        if (shop != null) {
            return text(shop, "shopNm");
        }
        shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        return shop == null ? "" : text(shop, "shopName");
    }

    private static JsonObject act(String code, String message) {
        return Reply.ok("resultCode", code, "resultMessage", message);
    }

    /* ---------------- receive orders ---------------- */

    private static Object receiveList(Store store, Request req, String userId) {
        JsonObject channel = channel(store, userId);
        if (channel == null) {
            return Reply.fail("用户没有渠道信息");
        }
        String keyword = req.param("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.rows("receiveOrders", o -> text(channel, "chnlID").equals(text(o, "channelId"))
                && (text(o, "receiveOrderNo").contains(keyword) || text(o, "channleName").contains(keyword)
                || text(o, "orderNo").contains(keyword)))) {
            rows.add(withQuantity(store, order));
        }
        return paged(rows, req.intParam("pageNo", 1), req.intParam("rows", 20), "receiveOrderListDatas");
    }

    /** The order (first of receiveOrderListDatas) with its serials; returnMsg after a save. */
    private static Object podInfo(Store store, String orderNo, String returnMsg) {
        JsonObject order = store.first("receiveOrders", o -> orderNo.equals(text(o, "receiveOrderNo")));
        if (order == null) {
            return Reply.fail("收货单不存在: " + orderNo);
        }
        return Reply.ok("receiveOrderListDatas", List.of(withQuantity(store, order)),
                "serialNo", store.rows("receiveSerials", r -> orderNo.equals(text(r, "receiveOrderNo"))),
                "returnMsg", returnMsg);
    }

    /**
     * Records each sent serial's podYn and return reason. A confirm needs every serial of the order
     * matched (Y) or given a reason (N), and closes the order: POD when all match, WAIT otherwise.
     */
    private static Object podSave(Store store, Request req, boolean confirm) throws IOException {
        String orderNo = req.param("receiveOrderNo", "");
        JsonObject order = store.first("receiveOrders", o -> orderNo.equals(text(o, "receiveOrderNo")));
        if (order == null) {
            return Reply.fail("收货单不存在: " + orderNo);
        }
        if (CLOSED.contains(text(order, "receiveOrderStateCode"))) {
            return Reply.fail("收货单已确认，不能修改");
        }
        JsonArray sent = unzip(req.param("zipPodSerialGson", "")).getAsJsonObject().getAsJsonArray("serialNo");
        List<JsonObject> serials = store.rows("receiveSerials", r -> orderNo.equals(text(r, "receiveOrderNo")));
        for (JsonObject serial : serials) {
            for (JsonElement e : sent) {
                if (text(serial, "serialNo").equals(text(e.getAsJsonObject(), "serialNo"))) {
                    serial.addProperty("podYn", text(e.getAsJsonObject(), "podYn"));
                    serial.addProperty("podreturnCd", text(e.getAsJsonObject(), "podreturnCd"));
                }
            }
        }
        if (!confirm) {
            return podInfo(store, orderNo, "保存成功");
        }
        boolean allMatched = true;
        for (JsonObject serial : serials) {
            boolean matched = "Y".equals(text(serial, "podYn"));
            if (!matched && text(serial, "podreturnCd").isEmpty()) {
                return Reply.fail("序列号 " + text(serial, "serialNo") + " 未确认");
            }
            allMatched &= matched;
        }
        order.addProperty("receiveOrderStateCode", allMatched ? "POD" : "WAIT");
        order.addProperty("receiveOrderStateName", allMatched ? "已收货" : "退货待审批");
        return podInfo(store, orderNo, "确认成功");
    }

    private static JsonObject withQuantity(Store store, JsonObject order) {
        JsonObject row = order.deepCopy();
        row.addProperty("receiveOrderQuantity", store.rows("receiveSerials",
                r -> text(order, "receiveOrderNo").equals(text(r, "receiveOrderNo"))).size());
        return row;
    }

    private static JsonObject channel(Store store, String userId) {
        return store.first("userChannels", c -> userId.equals(text(c, "userId")));
    }

    /* ---------------- rebates ---------------- */

    /**
     * The channel's policies running in the base month, by target (polcTP) and keyword; each row
     * carries the month asked, and is checkable (checkFlag) until its fee is confirmed that month.
     */
    private static Object rebateList(Store store, Request req, String userId) {
        JsonObject channel = channel(store, userId);
        if (channel == null) {
            return Reply.fail("用户没有渠道信息");
        }
        String baseYm = ymd(req.param("baseYM", ""));
        String polcTp = req.param("polcTP", "");
        String keyword = req.param("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        long pay = 0;
        long reslPay = 0;
        long confirmed = 0;
        for (JsonObject polc : store.rows("rebatePolicies", p -> text(channel, "chnlID").equals(text(p, "chnlID"))
                && text(p, "frYMD").substring(0, 6).compareTo(baseYm) <= 0 && text(p, "toYMD").substring(0, 6).compareTo(baseYm) >= 0
                && (polcTp.isEmpty() || polcTp.equals(text(p, "polcSaleTP")))
                && (text(p, "polcTitle").contains(keyword) || text(p, "polcID").contains(keyword)))) {
            JsonObject row = polc.deepCopy();
            row.addProperty("no", String.valueOf(rows.size() + 1));
            row.addProperty("baseYM", baseYm);
            JsonObject done = store.first("rebateConfirms", c -> sameItem(c, polc) && baseYm.equals(text(c, "baseYM")));
            row.addProperty("confirmAMT", done == null ? "" : text(done, "amt"));
            if (done != null) {
                row.addProperty("checkFlag", "");
            }
            pay += Long.parseLong(text(row, "payAMT"));
            reslPay += Long.parseLong(text(row, "reslPayAMT"));
            confirmed += done == null ? 0 : Long.parseLong(text(done, "amt"));
            rows.add(row);
        }
        JsonObject reply = paged(rows, req.intParam("pageNo", 1), req.intParam("rows", 20), "datas");
        reply.addProperty("payAmt", String.valueOf(pay));
        reply.addProperty("reslPayAmt", String.valueOf(reslPay));
        reply.addProperty("amt", String.valueOf(confirmed));
        return reply;
    }

    /** Confirms the fee of one policy item for one month (its DC pay amount); once only. */
    private static Object confirmRebate(Store store, Request req, String userId) {
        JsonObject key = new JsonObject();
        for (String name : new String[] {"polcID", "itemNO", "chnlID"}) {
            key.addProperty(name, req.param(name, ""));
        }
        key.addProperty("secnItemNO", req.param("secnNO", ""));
        String baseYm = ymd(req.param("baseYM", ""));
        JsonObject polc = store.first("rebatePolicies", p -> sameItem(p, key) && "checkbox".equals(text(p, "checkFlag")));
        if (polc == null) {
            return Reply.fail("该政策不需要收费确认");
        }
        if (store.first("rebateConfirms", c -> sameItem(c, key) && baseYm.equals(text(c, "baseYM"))) != null) {
            return Reply.fail("该政策本月已收费确认");
        }
        JsonObject done = key.deepCopy();
        done.addProperty("baseYM", baseYm);
        done.addProperty("confirmYMD", LocalDate.now().toString());
        done.addProperty("amt", text(polc, "payAMT"));
        done.addProperty("confirmUser", text(req.user(), "userNm"));
        done.addProperty("revCompany", text(polc, "chnlNM"));
        done.addProperty("payCompany", text(polc, "brncNM"));
        done.addProperty("revYMD", baseYm.substring(0, 4) + "-" + baseYm.substring(4));
        store.add("rebateConfirms", done);
        return Reply.ok();
    }

    /**
     * One policy item of the channel: its header, products, targets, approvals and confirmations
     * (full) and one page of its sales in the policy period; the sale pages alone when not full.
     */
    private static Object rebateInfo(Store store, Request req, String userId, boolean full) {
        JsonObject key = new JsonObject();
        for (String name : new String[] {"polcID", "itemNO", "chnlID"}) {
            key.addProperty(name, req.param(name, ""));
        }
        key.addProperty("secnItemNO", req.param("secnNO", ""));
        JsonObject polc = store.first("rebatePolicies", p -> sameItem(p, key));
        if (polc == null || channel(store, userId) == null
                || !text(channel(store, userId), "chnlID").equals(text(polc, "chnlID"))) {
            return Reply.fail("政策不存在: " + req.param("polcID", ""));
        }
        String polcId = text(polc, "polcID");
        String from = ymd(req.param("frYMD", ""));
        String to = ymd(req.param("toYMD", ""));
        List<JsonObject> sales = numbered(store.rows("rebateSales", r -> polcId.equals(text(r, "polcID"))
                && text(polc, "chnlID").equals(text(r, "dcChnlID"))
                && text(r, "saleYMD").compareTo(from) >= 0 && text(r, "saleYMD").compareTo(to) <= 0));
        JsonObject reply = paged(sales, req.intParam("pageNo", 1), req.intParam("rows", 20), "saleDatas");
        if (full) {
            reply.add("polcData", polc);
            reply.add("prodDatas", array(numbered(store.rows("rebateProds", r -> polcId.equals(text(r, "polcID"))))));
            reply.add("targDatas", array(store.rows("rebateTargs", r -> polcId.equals(text(r, "polcID")))));
            reply.add("approvalDatas", array(numbered(store.rows("rebateApprovals", r -> polcId.equals(text(r, "polcID"))))));
            reply.add("confirmDatas", array(numbered(store.rows("rebateConfirms", c -> sameItem(c, polc)))));
        }
        return reply;
    }

    private static boolean sameItem(JsonObject a, JsonObject b) {
        for (String name : new String[] {"polcID", "itemNO", "secnItemNO", "chnlID"}) {
            if (!text(a, name).equals(text(b, name))) {
                return false;
            }
        }
        return true;
    }

    /* ---------------- helpers ---------------- */

    /** Copies of the rows with a display number "no" from 1. */
    private static List<JsonObject> numbered(List<JsonObject> rows) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("no", String.valueOf(copies.size() + 1));
            copies.add(copy);
        }
        return copies;
    }

    /** {result: true, pageNo, rows, total, <list>: the rows of the page}. */
    private static JsonObject paged(List<JsonObject> all, int pageNo, int rows, String list) {
        int size = Math.max(rows, 1);
        int page = Math.max(1, Math.min(pageNo, (all.size() + size - 1) / size));
        int from = Math.min((page - 1) * size, all.size());
        JsonObject reply = Reply.ok("pageNo", page, "rows", size, "total", all.size());
        reply.add(list, array(all.subList(from, Math.min(from + size, all.size()))));
        return reply;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** A date or month as the app shows it ("2024-01", "2024-01-15") in the stored digits. */
    private static String ymd(String value) {
        return value.replace("-", "");
    }

    /** A parameter the app sends compressed (StringUtils.zip: gzip, then Base64), as JSON. */
    private static JsonElement unzip(String value) throws IOException {
        byte[] packed = Base64.getDecoder().decode(value);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
