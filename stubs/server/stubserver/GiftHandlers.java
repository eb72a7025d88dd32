/*
 * Stand-in for the back-end's gift, notice and warning services: gift receipt and sending of the
 * promotion period (gift.GiftRequestService), the notice board (notice.NoticeService) and the
 * warning report (warn.WarningReportFetcher). The achievement lists of the achieve screens are
 * served by SalesReportHandlers (their client is salesreport.SalesReportRequester).
 * Data: stubs/server/data/gift.json (giftPromotions, giftMaterials, promoterGifts, BOARD_TP codes,
 * notices, noticeAttachs, warningReports); shops and userShops come from master.json.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.Store.now;
import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class GiftHandlers {

    private static final String RECEIVE = "0001", SEND = "0002";

    private GiftHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("listPromoterGiftSearch", TIMEOUT, (st, req, u) -> {
            JsonObject period = period(st);
            String yy = text(period, "promotionYY"), degree = text(period, "promotionDegree");
            List<JsonObject> sums = new ArrayList<>();
            for (JsonObject gift : yy.isEmpty() ? new ArrayList<JsonObject>() : st.rows("giftMaterials", r -> true)) {
                JsonObject sum = new JsonObject();
                sum.addProperty("prmatName", text(gift, "prmatName"));
                Predicate<JsonObject> shop = of(yy, degree, req.param("shopId", ""), text(gift, "prmatId"));
                quantities(st, sum, "shop", shop);
                quantities(st, sum, "promoter", shop.and(r -> u.equals(text(r, "userId"))));
                sums.add(sum);
            }
            return Reply.ok("promotionResult", period, "giftSearchResults", sums,
                    "giftResults", yy.isEmpty() ? new ArrayList<JsonObject>() : st.table("giftMaterials"),
                    "giftDetailResults", details(st, req));
        });
        s.onUser("listPromoterGiftDetail", TIMEOUT, (st, req, u) -> Reply.ok("giftDetailResults", details(st, req)));
        s.onUser("insertPromoterGift", TIMEOUT, (st, req, u) -> save(st, req));
        s.onUser("getNoticeList", TIMEOUT, (st, req, u) -> notices(st, req));
        s.onUser("getNotice", TIMEOUT, (st, req, u) -> {
            JsonObject notice = st.first("notices", r -> text(r, "contentID").equals(req.param("contentID", "")));
            if (notice == null) {
                return Reply.fail("该公告不存在或已删除");
            }
            return Reply.ok("noticeInfo", Collections.singletonList(notice), "sessionId", req.param("sessionId"),
                    "noticeAttach", st.rows("noticeAttachs", r -> text(r, "contentID").equals(text(notice, "contentID"))));
        });
        s.onUser("getWarningReport", TIMEOUT, (st, req, u) -> warnings(st, req));
    }

    // ------------------------------------------------------------ gift

    /** The promotion period of today (dates yyyy-MM-dd), or one of empty fields when there is none. */
    private static JsonObject period(Store st) {
        String today = now("yyyy-MM-dd");
        JsonObject found = st.first("giftPromotions",
                r -> text(r, "promotionYMD").compareTo(today) <= 0 && today.compareTo(text(r, "promotionEndYMD")) <= 0);
        JsonObject period = new JsonObject();
        for (String f : new String[] { "promotionYY", "promotionDegree", "promotionYMD", "promotionEndYMD" }) {
            period.addProperty(f, found == null ? "" : text(found, f));
        }
        return period;
    }

    /** The gift rows of a period, shop and gift. */
    private static Predicate<JsonObject> of(String yy, String degree, String shopId, String prmatId) {
        return r -> yy.equals(text(r, "promotionYY")) && degree.equals(text(r, "promotionDegree"))
                && shopId.equals(text(r, "shopId")) && prmatId.equals(text(r, "prmatId"));
    }

    /** Received, sent and remaining quantities (prefix shop or promoter) of the gift rows that pass the filter. */
    private static int[] quantities(Store st, JsonObject sum, String prefix, Predicate<JsonObject> filter) {
        int[] qty = new int[2];
        for (JsonObject r : st.rows("promoterGifts", filter)) {
            qty[SEND.equals(text(r, "promoterGiftType")) ? 1 : 0] += r.get("qty").getAsInt();
        }
        if (sum != null) {
            sum.addProperty(prefix + "ReceiveQty", String.valueOf(qty[0]));
            sum.addProperty(prefix + "SendQty", String.valueOf(qty[1]));
            sum.addProperty(prefix + "RemnantQty", String.valueOf(qty[0] - qty[1]));
        }
        return qty;
    }

    /** The user's received and sent gifts at the shop between fromDate and toDate (yyyy-MM-dd), summed by day and gift, newest first. */
    private static List<JsonObject> details(Store st, Request req) {
        String from = req.param("fromDate", "").replace("-", ""), to = req.param("toDate", "").replace("-", "");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject r : st.rows("promoterGifts", r -> req.userId().equals(text(r, "userId"))
                && req.param("shopId", "").equals(text(r, "shopId")) && text(r, "promotionYMD").compareTo(from) >= 0 && text(r, "promotionYMD").compareTo(to) <= 0)) {
            JsonObject row = rows.computeIfAbsent(text(r, "promotionYMD") + text(r, "prmatId"), k -> {
                JsonObject gift = st.first("giftMaterials", g -> text(g, "prmatId").equals(text(r, "prmatId")));
                JsonObject d = new JsonObject();
                d.addProperty("prmatName", gift == null ? text(r, "prmatId") : text(gift, "prmatName"));
                d.addProperty("promotionYMD", text(r, "promotionYMD"));
                d.addProperty("promotionYYDegree", text(r, "promotionYY") + text(r, "promotionDegree"));
                d.addProperty("promoterReceiveQty", 0);
                d.addProperty("promoterSendQty", 0);
                return d;
            });
            String field = SEND.equals(text(r, "promoterGiftType")) ? "promoterSendQty" : "promoterReceiveQty";
            row.addProperty(field, row.get(field).getAsInt() + r.get("qty").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        list.sort((a, b) -> text(b, "promotionYMD").compareTo(text(a, "promotionYMD")));
        return list;
    }

    /**
     * Saves the quantities of the gifts in prmatIdAll (each sent as a parameter named by its
     * prmatId); resultCode 0000, or 9999 when the period is not today's, a quantity is no whole
     * number, or more would be sent than the promoter has left.
     */
    private static Object save(Store st, Request req) {
        JsonObject period = period(st);
        String yy = req.param("promotionYY", ""), degree = req.param("promotionDegree", "");
        String type = req.param("promoterGiftType", ""), shopId = req.param("shopId", "");
        String ymd = req.param("promotionYMD", "");
        boolean ok = !yy.isEmpty() && yy.equals(text(period, "promotionYY")) && degree.equals(text(period, "promotionDegree"))
                && ymd.compareTo(text(period, "promotionYMD")) >= 0 && ymd.compareTo(text(period, "promotionEndYMD")) <= 0
                && (RECEIVE.equals(type) || SEND.equals(type));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : req.param("prmatIdAll", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            String qty = req.param(id, "");
            ok &= qty.matches("[0-9]+") && st.first("giftMaterials", g -> id.equals(text(g, "prmatId"))) != null;
            if (ok && SEND.equals(type)) {
                int[] have = quantities(st, null, null, of(yy, degree, shopId, id).and(r -> req.userId().equals(text(r, "userId"))));
                ok = Integer.parseInt(qty) <= have[0] - have[1];
            }
            JsonObject row = new JsonObject();
            for (String f : new String[] { "promotionYY", "promotionDegree", "promoterGiftType", "shopId" }) {
                row.addProperty(f, req.param(f, ""));
            }
            row.addProperty("userId", req.userId());
            row.addProperty("promotionYMD", ymd.replace("-", ""));
            row.addProperty("prmatId", id);
            row.addProperty("qty", ok ? Integer.parseInt(qty) : 0);
            rows.add(row);
        }
        ok &= !rows.isEmpty();
        if (ok) {
            rows.forEach(r -> st.add("promoterGifts", r));
        }
        JsonObject code = new JsonObject();
        code.addProperty("resultCode", ok ? "0000" : "9999");
        return Reply.ok("giftResult", code);
    }

    // ------------------------------------------------------------ notice

    /**
     * The notices of the user's subsidiary and type (sysType) published between fromDate and
     * toDate (yyyyMMdd), of the board type and with the keyword when given, newest first.
     */
    private static Object notices(Store st, Request req) {
        String from = req.param("fromDate", ""), to = req.param("toDate", "");
        String board = req.param("boardType", ""), keyword = req.param("keyWord", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : st.rows("notices", r -> {
            String ymd = text(r, "noticeYMD").replace("-", "");
            return ymd.compareTo(from) >= 0 && ymd.compareTo(to) <= 0
                    && (text(r, "subsidiaryId").isEmpty() || text(r, "subsidiaryId").equals(req.param("subsidiaryId", "")))
                    && (text(r, "boardUserTp").isEmpty() || text(r, "boardUserTp").equals(req.param("sysType", "")))
                    && (board.isEmpty() || board.equals(text(r, "boardId")))
                    && (text(r, "title") + text(r, "content")).contains(keyword);
        })) {
            JsonObject row = n.deepCopy();
            row.remove("content");
            list.add(row);
        }
        list.sort((a, b) -> text(b, "noticeYMD").compareTo(text(a, "noticeYMD")));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rownumber", String.valueOf(i + 1));
        }
        return Reply.ok("noticeList", list, "lastNoticeReadTime", now("yyyy-MM-dd HH:mm:ss"));
    }

    // ------------------------------------------------------------ warning

    /**
     * Warning rows of the user's shops, for the manager type userType (0001: all) and with the
     * keyword in the shop name, promoter or model.
     */
    private static Object warnings(Store st, Request req) {
        Set<String> shops = st.shopsOf(req.userId());
        String userType = req.param("userType", "0001"), keyword = req.param("keyWord", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : st.rows("warningReports", r -> shops.contains(text(r, "shopId"))
                && ("0001".equals(userType) || userType.equals(text(r, "userType"))))) {
            JsonObject shop = st.first("shops", r -> text(r, "shopId").equals(text(w, "shopId")));
            JsonObject row = w.deepCopy();
            row.addProperty("shopName", shop == null ? "" : text(shop, "shopName"));
            if ((text(row, "shopName") + text(row, "promoterName") + text(row, "modelName")).contains(keyword)) {
                row.addProperty("rowNo", String.valueOf(list.size() + 1));
                list.add(row);
            }
        }
        return Reply.ok("reports", list);
    }
}
