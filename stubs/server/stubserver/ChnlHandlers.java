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

import java.util.ArrayList;
import java.util.List;

import static stubserver.Reply.array;
import static stubserver.Reply.numbered;
import static stubserver.Reply.page;
import static stubserver.Store.same;
import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

/**
 * Serves the stub back-end's channel calls: delivery notes and their IMEI details, receive orders
 * with proof of delivery, and rebate policies with their sales and fee confirmations. register
 * binds each call name to a handler that takes the Store, the Request and the caller's user id and
 * returns the reply object. Handlers read and change rows of named Store tables, keyed by text
 * fields such as docNO, receiveOrderNo or the four ITEM fields. Lists are cut into pages by
 * Reply.page after all filtering and totals are done. Deliveries and receive orders also carry a
 * status code that decides which later changes are allowed: REQC or COMP for deliveries, POD, WAIT
 * or WAIC for receive orders.
 */
final class ChnlHandlers {

    /** Receive order states after which the serials can no longer be changed. */
    private static final List<String> CLOSED = List.of("POD", "WAIT", "WAIC");
    /** The fields that key a rebate policy item. */
    private static final String[] ITEM = {"polcID", "itemNO", "secnItemNO", "chnlID"};

    private ChnlHandlers() {
    }

    static void register(StubServer s) {
        // Every call is registered with NO_SESSION. The lambdas below adapt the shared handlers:
        // podInfo gets a null returnMsg on a plain read, podSave is told whether to confirm, and
        // rebateInfo whether to return the full policy or only its sales.
        s.onUser("getDeliveryList", NO_SESSION, ChnlHandlers::deliveryList);
        s.onUser("getDeliveryDetailList", NO_SESSION, ChnlHandlers::deliveryDetails);
        s.onUser("getSerialListForDelivery", NO_SESSION, ChnlHandlers::serialsForDelivery);
        s.onUser("submitDeliveryIMEIDatas", NO_SESSION, ChnlHandlers::submitImeis);
        s.onUser("delDeliveryIMEIData", NO_SESSION, ChnlHandlers::deleteImei);
        s.onUser("confirmDeliveryDatas", NO_SESSION, ChnlHandlers::confirmDelivery);
        s.onUser("cancelDeliveryDatas", NO_SESSION, ChnlHandlers::cancelDelivery);
        s.onUser("getReceiveDataList", NO_SESSION, ChnlHandlers::receiveList);
        s.onUser("getReceivePodInforList", NO_SESSION, (st, req, u) -> podInfo(st, req.param("receiveOrderNo", ""), null));
        s.onUser("getReceivePodInforSave", NO_SESSION, (st, req, u) -> podSave(st, req, false));
        s.onUser("getReceivePodInforConfirm", NO_SESSION, (st, req, u) -> podSave(st, req, true));
        s.onUser("getRebateList", NO_SESSION, ChnlHandlers::rebateList);
        s.onUser("getRebateInfo", NO_SESSION, (st, req, u) -> rebateInfo(st, req, u, true));
        s.onUser("getRebateSaleDatas", NO_SESSION, (st, req, u) -> rebateInfo(st, req, u, false));
        s.onUser("confirmRebate", NO_SESSION, ChnlHandlers::confirmRebate);
    }

    /* ---------------- deliveries ---------------- */

    private static Object deliveryList(Store store, Request req, String userId) {
        // keys must carry pageNo and rows, since they are read with no default, unlike the other
        // list calls. An empty keyword matches every note, because contains("") is true.
        JsonObject keys = req.json("keys").getAsJsonObject();
        String keyword = text(keys, "keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doc : store.rows("deliveries", d -> userId.equals(text(d, "userId"))
                && (text(d, "docNO").contains(keyword) || text(d, "shopNM").contains(keyword)))) {
            // The copy gets the detail count as amt, so the stored row is left without it; a note
            // with three details shows amt "3".
            JsonObject row = doc.deepCopy();
            row.addProperty("amt", String.valueOf(details(store, text(doc, "docNO")).size()));
            rows.add(row);
        }
        return page("datas", rows, keys.get("pageNo").getAsInt(), keys.get("rows").getAsInt());
    }

    private static Object deliveryDetails(Store store, Request req, String userId) {
        // The delivery number comes in the keyword field of keys. A note that exists but belongs
        // to another user gets the same failure as one that is missing.
        String docNo = text(req.json("keys").getAsJsonObject(), "keyword");
        return ownDelivery(store, docNo, userId) == null ? Reply.fail("发货单不存在: " + docNo)
                : Reply.ok("datas", details(store, docNo));
    }

    /** The user's serials matching the keyword (IMEI or ITEM) that no delivery holds yet. */
    private static Object serialsForDelivery(Store store, Request req, String userId) {
        String keyword = req.param("keyword", "");
        // A serial is offered only while no delivery detail of any user holds its IMEI, so once it
        // is submitted it drops out of this list until its delivery is cancelled.
        List<JsonObject> rows = store.rows("deliverySerials", r -> userId.equals(text(r, "userId"))
                && (text(r, "imei").contains(keyword) || text(r, "item").contains(keyword))
                && store.first("deliveryDetails", d -> text(d, "imei").equals(text(r, "imei"))) == null);
        return page("datas", rows, req.intParam("pageNo", 1), req.intParam("rows", 100));
    }

    /**
     * Adds the IMEIs to the user's open (REQC) delivery of the shop, or to a new one. Refused as a
     * whole when one IMEI is not the user's or already delivered.
     */
    private static Object submitImeis(Store store, Request req, String userId) {
        String shopCd = req.param("shopCD", "");
        JsonArray sent = req.json("datas").getAsJsonArray();
        StringBuilder errors = new StringBuilder();
        // All IMEIs are checked before anything is written, so one bad IMEI refuses the whole
        // batch. The messages are joined with newlines, and the trailing newline is trimmed off.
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
        // At most one open note per user and shop is reused: later submits for the same shop add
        // to it until it is confirmed to COMP, and after that a new note is made.
        JsonObject doc = store.first("deliveries", d -> userId.equals(text(d, "userId"))
                && shopCd.equals(text(d, "shopId")) && "REQC".equals(text(d, "statusCD")));
        if (doc == null) {
            doc = new JsonObject();
            // The note number, the upload number and each dataSEQ are all drawn from store.next().
            // One submit therefore shares a single upldNO across its details, while each detail
            // gets its own dataSEQ.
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
            // The item is copied from the serial row found by IMEI alone; the check above has
            // already made sure that such a row exists for this user.
            detail.addProperty("item", text(store.first("deliverySerials", r -> imei.equals(text(r, "imei"))), "item"));
            detail.addProperty("tpNM", "正常");
            detail.addProperty("errMSG", "");
            store.add("deliveryDetails", detail);
            // Each reply row echoes what the app sent, with the shop code and a success result
            // added.
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("shopCD", shopCd);
            row.addProperty("result", "成功");
            saved.add(row);
        }
        return Reply.ok("resultCode", "0000", "resultMessage", "提交成功", "shopCD", shopCd,
                "userID", userId, "docNO", docNo, "datas", saved);
    }

    private static Object deleteImei(Store store, Request req, String userId) {
        JsonObject keys = req.json("keys").getAsJsonObject();
        JsonObject doc = ownDelivery(store, text(keys, "keyword"), userId);
        // Ownership and status are checked against the note named by keyword. A confirmed (COMP)
        // note keeps all its details.
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "已完成的发货单不能删除");
        }
        // A detail is removed only when all four keys match: doNO, dataSEQ, upldNO and imei. The
        // count removed is what decides between the 0000 and E002 replies.
        int removed = store.remove("deliveryDetails", d -> text(d, "doNO").equals(text(keys, "doNO"))
                && text(d, "dataSEQ").equals(text(keys, "dataSEQ")) && text(d, "upldNO").equals(text(keys, "upldNO"))
                && text(d, "imei").equals(text(keys, "imei")));
        return removed > 0 ? act("0000", "已删除") : act("E002", "未找到IMEI " + text(keys, "imei"));
    }

    private static Object confirmDelivery(Store store, Request req, String userId) {
        JsonObject doc = ownDelivery(store, text(req.json("keys").getAsJsonObject(), "keyword"), userId);
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "发货单已确认");
        }
        // A note with no details cannot be confirmed, so COMP always follows at least one
        // submitted IMEI.
        if (details(store, text(doc, "docNO")).isEmpty()) {
            return act("E003", "没有发货明细，不能确认");
        }
        doc.addProperty("statusCD", "COMP");
        doc.addProperty("statusNM", "完成");
        return act("0000", "发货确认成功");
    }

    /** Cancelling removes the delivery and its details, so its serials can be delivered again. */
    private static Object cancelDelivery(Store store, Request req, String userId) {
        // Unlike the other delivery calls, the note number comes as the plain docNo parameter, not
        // inside keys.
        String docNo = req.param("docNo", "");
        JsonObject doc = ownDelivery(store, docNo, userId);
        if (doc == null || "COMP".equals(text(doc, "statusCD"))) {
            return act("E001", doc == null ? "发货单不存在" : "已完成的发货单不能取消");
        }
        // The details go first, and then the note itself; a later submit for the same shop then
        // opens a fresh note with a new number.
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
        // The name is looked up in chShopInfo (field shopNm) first, then in shops (field
        // shopName), and is empty when neither table has the shop.
        JsonObject shop = store.first("chShopInfo", r -> shopId.equals(text(r, "shopId")));
        if (shop != null) {
            return text(shop, "shopNm");
        }
        shop = store.first("shops", r -> shopId.equals(text(r, "shopId")));
        return shop == null ? "" : text(shop, "shopName");
    }

    /**
     * These replies are built with Reply.ok even for the E codes, so the outcome reaches the app
     * only through resultCode and resultMessage.
     */
    private static JsonObject act(String code, String message) {
        return Reply.ok("resultCode", code, "resultMessage", message);
    }

    /* ---------------- receive orders ---------------- */

    private static Object receiveList(Store store, Request req, String userId) {
        // The user's channel row gives the chnlID that receive orders are filtered by, and a user
        // with no channel row gets a failure.
        JsonObject channel = channel(store, userId);
        if (channel == null) {
            return Reply.fail("用户没有渠道信息");
        }
        String keyword = req.param("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        // The keyword is matched against the receive order number, the channleName field (spelled
        // as it is stored) and the source order number.
        for (JsonObject order : store.rows("receiveOrders", o -> text(channel, "chnlID").equals(text(o, "channelId"))
                && (text(o, "receiveOrderNo").contains(keyword) || text(o, "channleName").contains(keyword)
                || text(o, "orderNo").contains(keyword)))) {
            rows.add(withQuantity(store, order));
        }
        return page("receiveOrderListDatas", rows, req.intParam("pageNo", 1), req.intParam("rows", 20));
    }

    /** The order (first of receiveOrderListDatas) with its serials; returnMsg after a save. */
    private static Object podInfo(Store store, String orderNo, String returnMsg) {
        JsonObject order = store.first("receiveOrders", o -> orderNo.equals(text(o, "receiveOrderNo")));
        if (order == null) {
            return Reply.fail("收货单不存在: " + orderNo);
        }
        // A single order is wrapped as a one-element list so the reply keeps the same
        // receiveOrderListDatas shape as the list call.
        return Reply.ok("receiveOrderListDatas", List.of(withQuantity(store, order)),
                "serialNo", store.rows("receiveSerials", r -> orderNo.equals(text(r, "receiveOrderNo"))),
                "returnMsg", returnMsg);
    }

    /**
     * Records each sent serial's podYn and return reason. A confirm needs every serial of the order
     * matched (Y) or given a reason (N), and closes the order: POD when all match, WAIT otherwise.
     */
    private static Object podSave(Store store, Request req, boolean confirm) {
        String orderNo = req.param("receiveOrderNo", "");
        JsonObject order = store.first("receiveOrders", o -> orderNo.equals(text(o, "receiveOrderNo")));
        if (order == null) {
            return Reply.fail("收货单不存在: " + orderNo);
        }
        // Once an order is in POD, WAIT or WAIC, both save and confirm are refused.
        if (CLOSED.contains(text(order, "receiveOrderStateCode"))) {
            return Reply.fail("收货单已确认，不能修改");
        }
        JsonArray sent = req.json("zipPodSerialGson").getAsJsonObject().getAsJsonArray("serialNo");
        List<JsonObject> serials = store.rows("receiveSerials", r -> orderNo.equals(text(r, "receiveOrderNo")));
        // Sent entries are matched to the order's serials by serialNo. Entries naming serials of
        // other orders are ignored, and serials that are not sent keep the values they had before.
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
        // For example, serials Y, Y and N with a reason give WAIT, while Y, Y, Y give POD. An N
        // with no reason stops the confirm at the first such serial. An order with no serials
        // confirms straight to POD.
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

    /**
     * The quantity is the number of receiveSerials rows under the order number. It is added to a
     * deep copy, so the stored order never holds it.
     */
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
        // baseYM "2024-01" becomes "202401". The policy dates are cut to their first six digits
        // and compared as text, so a policy from 20231201 to 20240331 is listed for 202401 and for
        // 202403, but not for 202404.
        String baseYm = ymd(req.param("baseYM", ""));
        String polcTp = req.param("polcTP", "");
        String keyword = req.param("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        long pay = 0;
        long reslPay = 0;
        long confirmed = 0;
        // An empty polcTP accepts every polcSaleTP, and an empty keyword accepts every title or
        // id.
        for (JsonObject polc : store.rows("rebatePolicies", p -> text(channel, "chnlID").equals(text(p, "chnlID"))
                && text(p, "frYMD").substring(0, 6).compareTo(baseYm) <= 0 && text(p, "toYMD").substring(0, 6).compareTo(baseYm) >= 0
                && (polcTp.isEmpty() || polcTp.equals(text(p, "polcSaleTP")))
                && (text(p, "polcTitle").contains(keyword) || text(p, "polcID").contains(keyword)))) {
            JsonObject row = polc.deepCopy();
            // no counts the matching rows from 1 in the order the Store returns them, before any
            // paging.
            row.addProperty("no", String.valueOf(rows.size() + 1));
            row.addProperty("baseYM", baseYm);
            // A confirmation counts only when it has the same four ITEM fields and the same month,
            // so confirming January leaves February checkable.
            JsonObject done = store.first("rebateConfirms", c -> same(c, polc, ITEM) && baseYm.equals(text(c, "baseYM")));
            row.addProperty("confirmAMT", done == null ? "" : text(done, "amt"));
            if (done != null) {
                row.addProperty("checkFlag", "");
            }
            // The three totals run over every matching row and not just the returned page, and
            // they are added to the reply after paging. The stored amounts must therefore be
            // whole-number text, or parseLong throws.
            pay += Long.parseLong(text(row, "payAMT"));
            reslPay += Long.parseLong(text(row, "reslPayAMT"));
            confirmed += done == null ? 0 : Long.parseLong(text(done, "amt"));
            rows.add(row);
        }
        JsonObject reply = page("datas", rows, req.intParam("pageNo", 1), req.intParam("rows", 20));
        reply.addProperty("payAmt", String.valueOf(pay));
        reply.addProperty("reslPayAmt", String.valueOf(reslPay));
        reply.addProperty("amt", String.valueOf(confirmed));
        return reply;
    }

    /** Confirms the fee of one policy item for one month (its DC pay amount); once only. */
    private static Object confirmRebate(Store store, Request req, String userId) {
        // The request's secnNO parameter fills the secnItemNO field, so the key lines up with the
        // stored ITEM fields.
        JsonObject key = new JsonObject();
        for (String name : new String[] {"polcID", "itemNO", "chnlID"}) {
            key.addProperty(name, req.param(name, ""));
        }
        key.addProperty("secnItemNO", req.param("secnNO", ""));
        String baseYm = ymd(req.param("baseYM", ""));
        // Only a policy item whose stored checkFlag is "checkbox" takes a fee confirmation, and
        // any other item is refused.
        JsonObject polc = store.first("rebatePolicies", p -> same(p, key, ITEM) && "checkbox".equals(text(p, "checkFlag")));
        if (polc == null) {
            return Reply.fail("该政策不需要收费确认");
        }
        if (store.first("rebateConfirms", c -> same(c, key, ITEM) && baseYm.equals(text(c, "baseYM"))) != null) {
            return Reply.fail("该政策本月已收费确认");
        }
        JsonObject done = key.deepCopy();
        done.addProperty("baseYM", baseYm);
        // The record keeps the policy's payAMT as amt, which rebateList then sums into its
        // confirmed total. The confirming user's name is taken from req.user().
        done.addProperty("confirmYMD", Store.now("yyyy-MM-dd"));
        done.addProperty("amt", text(polc, "payAMT"));
        done.addProperty("confirmUser", text(req.user(), "userNm"));
        done.addProperty("revCompany", text(polc, "chnlNM"));
        done.addProperty("payCompany", text(polc, "brncNM"));
        // baseYm must hold at least four digits; "202401" is shown as "2024-01".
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
        JsonObject polc = store.first("rebatePolicies", p -> same(p, key, ITEM));
        // A policy of another channel, or a caller with no channel row, gets the same reply as a
        // policy that does not exist.
        if (polc == null || channel(store, userId) == null
                || !text(channel(store, userId), "chnlID").equals(text(polc, "chnlID"))) {
            return Reply.fail("政策不存在: " + req.param("polcID", ""));
        }
        String polcId = text(polc, "polcID");
        String from = ymd(req.param("frYMD", ""));
        String to = ymd(req.param("toYMD", ""));
        // Sales are picked by polcID and by the policy's channel as dcChnlID, with no filter on
        // itemNO. The dates are compared as digit text inclusively, so frYMD "2024-01-01" to toYMD
        // "2024-01-31" takes 20240115. An empty toYMD matches only sales that have an empty date.
        List<JsonObject> sales = numbered(store.rows("rebateSales", r -> polcId.equals(text(r, "polcID"))
                && text(polc, "chnlID").equals(text(r, "dcChnlID"))
                && text(r, "saleYMD").compareTo(from) >= 0 && text(r, "saleYMD").compareTo(to) <= 0), "no");
        JsonObject reply = page("saleDatas", sales, req.intParam("pageNo", 1), req.intParam("rows", 20));
        if (full) {
            reply.add("polcData", polc);
            // Products, targets and approvals are picked by polcID alone, but confirmations need
            // all four ITEM fields, as rebateList and confirmRebate do.
            reply.add("prodDatas", array(numbered(store.rows("rebateProds", r -> polcId.equals(text(r, "polcID"))), "no")));
            reply.add("targDatas", array(store.rows("rebateTargs", r -> polcId.equals(text(r, "polcID")))));
            reply.add("approvalDatas", array(numbered(store.rows("rebateApprovals", r -> polcId.equals(text(r, "polcID"))), "no")));
            reply.add("confirmDatas", array(numbered(store.rows("rebateConfirms", c -> same(c, polc, ITEM)), "no")));
        }
        return reply;
    }

    /** A date or month as the app shows it ("2024-01", "2024-01-15") in the stored digits. */
    private static String ymd(String value) {
        // Only the dashes are removed, so "2024-01-15" becomes "20240115", and the result is
        // compared as text against dates stored the same way.
        return value.replace("-", "");
    }
}
