/*
 * Stand-in for the back-end's sales report services (salesreport.SalesReportRequester): day, week
 * and month reports of a promoter, an SR's shops, a channel and the shops a channel belongs to,
 * all computed from the sales that sales input saves (table "sales"); and the achievement lists the
 * same client asks for (listPromoterTarget, listPromoterMBOModelGR, listPromoterSpec).
 * Data: stubs/server/data/salesreport.json (promoterTargets, modelGroupTargets, promoterSpecs).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class SalesReportHandlers {

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private SalesReportHandlers() {
    }

    /** Which sales a report reads: the user's own, his shops' (SR), or his shops' by name (channel belong). */
    private interface Scope {
        Predicate<JsonObject> of(Store st, Request req);
    }

    static void register(StubServer s) {
        Scope own = (store, req) -> r -> req.userId().equals(text(r, "userId"));
        Scope sr = (store, req) -> r -> store.shopsOf(req.userId()).contains(text(r, "shopId"))
                && (req.param("shopId", "").isEmpty() || req.param("shopId").equals(text(r, "shopId")))
                && (req.param("prodType", "").isEmpty() || req.param("prodType").equals(text(r, "productId")));
        // getChanlASalesWeekOrMonthReport sends the typed shop name as shopId
        Scope named = (store, req) -> r -> store.shopsOf(req.userId()).contains(text(r, "shopId"))
                && shopName(store, text(r, "shopId")).contains(req.param("shopName", req.param("shopId", "")));
        s.onUser("getSalesReportByDay", NO_SESSION, (st, req, u) -> day(st, req, own));
        s.onUser("getChanlSalesReportByDay", NO_SESSION, (st, req, u) -> day(st, req, own));
        s.onUser("getSRSalesReportByDay", NO_SESSION, (st, req, u) -> day(st, req, sr));
        s.onUser("getChanlASalesReportByDay", NO_SESSION, (st, req, u) -> day(st, req, named));
        s.onUser("getSalesReportByWeekOrMonth", NO_SESSION, (st, req, u) -> period(st, req, own));
        s.onUser("getChanlSalesReportByWeekOrMonth", NO_SESSION, (st, req, u) -> period(st, req, own));
        s.onUser("getSRSalesWeekOrMonthReport", NO_SESSION, (st, req, u) -> period(st, req, sr));
        s.onUser("getChanlASalesWeekOrMonthReport", NO_SESSION, (st, req, u) -> period(st, req, named));
        s.onUser("listPromoterTarget", NO_SESSION, (st, req, u) -> Reply.ok("promoterMbos", targets(st, req)));
        s.onUser("listPromoterMBOModelGR", NO_SESSION, (st, req, u) -> Reply.ok("promoterMBOModelGRS", modelGroups(st, req)));
        s.onUser("listPromoterSpec", NO_SESSION, (st, req, u) -> Reply.ok("promoterSalaryResult", mineOrKeyword(st, req, "promoterSpecs")));
    }

    /** One day's sales (salesDate yyyyMMdd): RETN lists the returned ones, any other type the rest. */
    private static Object day(Store st, Request req, Scope scope) {
        String date = req.param("salesDate", "");
        boolean returns = "RETN".equals(req.param("salesType"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sale : st.rows("sales", scope.of(st, req))) {
            if (date.equals(text(sale, "saleDate")) && returns == "Y".equals(text(sale, "returnYn"))) {
                String seq = text(sale, "seq");
                JsonObject row = new JsonObject();
                row.addProperty("saleSeq", seq);
                row.addProperty("salesDay", date);
                row.addProperty("regiDate", LocalDate.parse(date, YMD) + " 00:00:00");
                row.addProperty("shopId", text(sale, "shopId"));
                row.addProperty("shopName", shopName(st, text(sale, "shopId")));
                row.addProperty("productId", text(sale, "productId"));
                row.addProperty("model", model(sale));
                row.addProperty("imei", text(sale, "serialNo"));
                row.addProperty("saleQty", returns ? text(sale, "returnQty") : qty(sale));
                row.addProperty("salesAmount", returns ? text(sale, "returnPrice") : amount(sale));
                JsonElement customer = sale.get("customer");
                row.addProperty("customerName", customer instanceof JsonObject
                        ? text((JsonObject) customer, "lastName") + text((JsonObject) customer, "firstName") : "");
                row.addProperty("filePath", "Y".equals(text(sale, "photoYn")) ? "/upload/sale/" + seq + ".jpg" : "");
                row.addProperty("fotaYn", "");
                row.addProperty("otcRegiDate", "");
                rows.add(row);
            }
        }
        return page(req, rows, "salesDayListResult", "Day");
    }

    /** This or last (thisOrHistoryDivision 0/1) week or month (weekOrMonthDivision 0/1), summed by shop, product and model. */
    private static Object period(Store st, Request req, Scope scope) {
        boolean month = req.intParam("weekOrMonthDivision", 0) == 1;
        boolean last = req.intParam("thisOrHistoryDivision", 0) == 1;
        LocalDate today = LocalDate.now();
        LocalDate from = month ? YearMonth.from(today).minusMonths(last ? 1 : 0).atDay(1)
                : today.with(DayOfWeek.MONDAY).minusWeeks(last ? 1 : 0);
        LocalDate to = month ? YearMonth.from(from).atEndOfMonth() : from.plusDays(6);
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        for (JsonObject sale : st.rows("sales", scope.of(st, req))) {
            String day = text(sale, "saleDate");
            if (day.length() != 8 || day.compareTo(from.format(YMD)) < 0 || day.compareTo(to.format(YMD)) > 0) {
                continue;
            }
            String shopId = text(sale, "shopId");
            JsonObject sum = sums.computeIfAbsent(shopId + "|" + text(sale, "productId") + "|" + model(sale), k -> {
                JsonObject row = new JsonObject();
                row.addProperty(month ? "salesMonth" : "salesWeek", from.format(DateTimeFormatter.ofPattern(month ? "yyyyMM" : "yyyyMMdd")));
                row.addProperty("shopId", shopId);
                row.addProperty("shopName", shopName(st, shopId));
                row.addProperty("productId", text(sale, "productId"));
                row.addProperty("model", model(sale));
                for (String field : new String[] {"amount", "salesAmount", "fotaQty", "bakaSaleQty", "warnAmount", "warnSalesAmount"}) {
                    row.addProperty(field, "0");
                }
                return row;
            });
            add(sum, "amount", qty(sale));
            add(sum, "salesAmount", amount(sale));
        }
        String division = (last ? "last" : "this") + (month ? "Month" : "Week");
        return page(req, new ArrayList<>(sums.values()), "salesWeekOrMonthListResult", division);
    }

    private static Object page(Request req, List<JsonObject> rows, String field, String division) {
        int size = Math.max(1, req.intParam("pageDataCount", 20));
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int from = Math.min(rows.size(), (pageNo - 1) * size);
        return Reply.ok(field, rows.subList(from, Math.min(rows.size(), from + size)), "pageNo", pageNo,
                "pageDataCount", size, "pageCount", (rows.size() + size - 1) / size, "resultsDivision", division);
    }

    /** Targets of the month (targetYM yyyyMM) with what the promoter sold in that shop and product. */
    private static List<JsonObject> targets(Store st, Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject target : mineOrKeyword(st, req, "promoterTargets")) {
            JsonObject row = target.deepCopy();
            double[] sold = sold(st, req, text(target, "promoterId"), text(target, "shopCD"), text(target, "productId"), null);
            row.addProperty("realQTY", (int) sold[0]);
            row.addProperty("realAMT", sold[1]);
            row.addProperty("TTL_QTY", String.valueOf((int) sold[0]));
            row.addProperty("TTL_AMT", plain(sold[1]));
            row.addProperty("TTL_WARN_QTY", "0");
            row.addProperty("TTL_WARN_AMT", "0");
            rows.add(row);
        }
        return rows;
    }

    /** Model group targets of the month; a sale counts when its model is one of the group's models. */
    private static List<JsonObject> modelGroups(Store st, Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject target : mineOrKeyword(st, req, "modelGroupTargets")) {
            JsonObject row = target.deepCopy();
            int sold = (int) sold(st, req, text(target, "promoterId"), text(target, "shopId"), text(target, "productId"),
                    target.getAsJsonArray("models"))[0];
            row.remove("models");
            row.addProperty("rno", rows.size() + 1);
            row.addProperty("realQty", sold);
            row.addProperty("normSaleQty", sold);
            row.addProperty("achieveRate", text(target, "targetQty").equals("0") ? 0f : sold * 100f / target.get("targetQty").getAsInt());
            rows.add(row);
        }
        return rows;
    }

    /** Quantity and amount of the month's kept sales of a promoter, shop and product (and one of the models). */
    private static double[] sold(Store st, Request req, String promoterId, String shopId, String productId, Iterable<JsonElement> models) {
        double[] sum = new double[2];
        for (JsonObject sale : st.rows("sales", r -> promoterId.equals(text(r, "userId")) && shopId.equals(text(r, "shopId"))
                && productId.equals(text(r, "productId")) && text(r, "saleDate").startsWith(req.param("targetYM", "-")))) {
            boolean counted = models == null;
            for (JsonElement m : models == null ? new ArrayList<JsonElement>() : models) {
                counted |= m.getAsString().equals(model(sale));
            }
            if (counted) {
                sum[0] += Double.parseDouble(qty(sale));
                sum[1] += Double.parseDouble(amount(sale));
            }
        }
        return sum;
    }

    /** Rows of the month (targetYM): a promoter's own, others' by shop or promoter name containing the keyword. */
    private static List<JsonObject> mineOrKeyword(Store st, Request req, String table) {
        String ym = req.param("targetYM", "");
        String keyword = req.param("keyword", "").trim();
        boolean promoter = "PRMT".equals(text(req.user(), "userType"));
        String userId = req.userId();
        return st.rows(table, r -> ym.equals(text(r, r.has("targetYM") ? "targetYM" : "baseYearMonth"))
                && (promoter ? userId.equals(text(r, "promoterId"))
                        : (text(r, "shopNM") + text(r, "shopName") + text(r, "promoterName")).contains(keyword)));
    }

    private static String shopName(Store st, String shopId) {
        JsonObject shop = st.first("shops", r -> shopId.equals(text(r, "shopId")));
        JsonObject chShop = st.first("chShopInfo", r -> shopId.equals(text(r, "shopId")));
        return shop != null ? text(shop, "shopName") : chShop != null ? text(chShop, "shopNm") : shopId;
    }

    private static String model(JsonObject sale) {
        return text(sale, "model").isEmpty() ? text(sale, "productId") : text(sale, "model");
    }

    /** The sale's quantity less what was returned. */
    private static String qty(JsonObject sale) {
        return plain(number(text(sale, "saleQty"), 1) - number(text(sale, "returnQty"), 0));
    }

    private static String amount(JsonObject sale) {
        return plain(number(text(sale, "price"), 0) - number(text(sale, "returnPrice"), 0));
    }

    private static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static void add(JsonObject row, String field, String value) {
        row.addProperty(field, plain(number(text(row, field), 0) + number(value, 0)));
    }
}
