/*
 * Stand-in for the back-end's CRM services (CrmCustomerApi, CrmServiceApi): customers and their
 * SMS codes, CRM regions, booking campaigns and bookings, customer purchases, points, trade-ins
 * and Note7 returns. Data: stubs/server/data/crm.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static stubserver.Store.now;
import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class CrmHandlers {

    private CrmHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("listCustomers", NO_SESSION, (st, req, u) -> listCustomers(st, req));
        s.onUser("getCustomer", NO_SESSION, (st, req, u) -> {
            JsonObject c = st.first("crmCustomers", r -> req.param("customerId", "").equals(text(r, "customerId")));
            return c == null ? Reply.fail("顾客不存在") : Reply.ok("customer", c);
        });
        s.onUser("regCRMSendMessage", NO_SESSION, (st, req, u) -> sendCode(st, req.param("phone", "")));
        s.onUser("checkMobileOTP", NO_SESSION, (st, req, u) -> checkCode(st, req));
        s.onUser("saveCustomerBasic", NO_SESSION, (st, req, u) -> saveCustomer(st, req));
        s.onUser("saveCustomerBasicLink", NO_SESSION, (st, req, u) -> linkCustomer(st, req));
        s.onUser("listCRMRegions", NO_SESSION, (st, req, u) -> listRegions(st, req));
        s.onUser("saveBookSale", NO_SESSION, (st, req, u) -> saveBooking(st, req));
        s.onUser("listBookSale", NO_SESSION, (st, req, u) -> listBookings(st, req));
        s.onUser("listCustBuys", NO_SESSION, (st, req, u) -> listCustBuys(st, req));
        s.onUser("useIntegral", NO_SESSION, (st, req, u) -> useIntegral(st, req));
        s.onUser("getCRMAndSaleData", NO_SESSION, (st, req, u) -> {
            JsonObject sale = st.first("crmSales", r -> req.param("imei", "").equals(text(r, "imei")));
            return sale == null ? Reply.fail("未找到该序列号的销售记录") : Reply.ok("imei", text(sale, "imei"),
                    "prodCD", text(sale, "prodCD"), "custNM", text(sale, "custNM"), "moblNO", text(sale, "moblNO"));
        });
        s.onUser("listTradeInTabS", NO_SESSION, (st, req, u) -> listTradeIns(st, req));
        s.onUser("saveTradeInTabS", NO_SESSION, (st, req, u) -> saveTradeIn(st, req));
        s.onUser("saveNote7Return", NO_SESSION, (st, req, u) -> saveNote7Return(st, req));
    }

    /** A parameter as sent, where the app's null fields arrive as the text "null". */
    private static String value(Request req, String name) {
        String v = req.param(name, "").trim();
        return "null".equals(v) ? "" : v;
    }

    // ---- customers (CRMActivity, CRMBookSaleActivity, CRMBasicActivity) ----

    /** Customers matching every given value (name in part); each with its list tag customerId@firstName. */
    private static Object listCustomers(Store st, Request req) {
        String mobile = value(req, "mobile"), name = value(req, "firstName");
        String email = value(req, "email"), identity = value(req, "identityNo");
        JsonArray list = new JsonArray();
        for (JsonObject c : st.rows("crmCustomers", r -> (mobile.isEmpty() || mobile.equals(text(r, "mobile")))
                && (name.isEmpty() || text(r, "firstName").contains(name))
                && (email.isEmpty() || email.equals(text(r, "email")))
                && (identity.isEmpty() || identity.equalsIgnoreCase(text(r, "identityNo"))))) {
            JsonObject row = c.deepCopy();
            row.remove("integralPwd");
            row.addProperty("customerInfo", text(c, "customerId") + "@" + text(c, "firstName"));
            list.add(row);
        }
        return Reply.ok("customers", list);
    }

    /** Sends a 6-digit code to an 11-digit number (kept in crmOtps and smsOutbox). */
    private static Object sendCode(Store st, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return Reply.ok("returnResult", false, "returnMessage", "手机号码格式不正确");
        }
        String code = st.code();
        JsonObject otp = new JsonObject();
        otp.addProperty("phone", phone);
        otp.addProperty("otp", code);
        otp.addProperty("verified", false);
        st.add("crmOtps", otp);
        JsonObject sms = new JsonObject();
        sms.addProperty("phoneNo", phone);
        sms.addProperty("content", "您的会员验证码为" + code);
        st.add("smsOutbox", sms);
        return Reply.ok("returnResult", true, "returnMessage", "验证码已发送");
    }

    /** "YES" when the code is the last one sent to the number (which is then verified), else "NO". */
    private static Object checkCode(Store st, Request req) {
        List<JsonObject> sent = st.rows("crmOtps", r -> req.param("phone", "").equals(text(r, "phone")));
        JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        boolean ok = last != null && text(last, "otp").equals(req.param("otp", "").trim());
        if (ok) {
            last.addProperty("verified", true);
        }
        return Reply.ok("returnResult", true, "returnMessage", ok ? "YES" : "NO");
    }

    /** A new customer: name given, number verified by code and not yet a member; linked to the sale's IMEI if any. */
    private static Object saveCustomer(Store st, Request req) {
        JsonObject c = JsonParser.parseString(req.param("customer", "{}")).getAsJsonObject();
        String mobile = text(c, "mobile");
        if (text(c, "firstName").trim().isEmpty()) {
            return Reply.fail("姓名不能为空");
        }
        if (st.first("crmOtps", r -> mobile.equals(text(r, "phone")) && r.get("verified").getAsBoolean()) == null) {
            return Reply.fail("手机号码未验证");
        }
        if (st.first("crmCustomers", r -> mobile.equals(text(r, "mobile"))) != null) {
            return Reply.fail("该手机号码已注册会员");
        }
        c.addProperty("customerId", "C" + st.next());
        c.addProperty("integral", 0);
        st.add("crmCustomers", c);
        link(st, req, c);
        return Reply.ok("customer", c);
    }

    /** Links an existing customer to the sale. */
    private static Object linkCustomer(Store st, Request req) {
        JsonObject sent = JsonParser.parseString(req.param("customer", "{}")).getAsJsonObject();
        JsonObject c = st.first("crmCustomers", r -> text(sent, "customerId").equals(text(r, "customerId")));
        if (c == null) {
            return Reply.fail("顾客不存在");
        }
        JsonObject linked = c.deepCopy();
        linked.addProperty("saleId", text(sent, "saleId"));
        link(st, req, linked);
        return Reply.ok("customer", linked);
    }

    private static void link(Store st, Request req, JsonObject c) {
        if (text(c, "saleId").isEmpty() && req.param("imei", "").isEmpty()) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("customerId", text(c, "customerId"));
        row.addProperty("saleId", text(c, "saleId"));
        row.addProperty("imei", req.param("imei", ""));
        row.addProperty("saleDivision", req.param("saleDivision", ""));
        st.add("crmCustomerSales", row);
    }

    // ---- regions and bookings (BookBasicActivity, CRMBookReportActivity) ----

    /** Regions of a type (cities and districts under the parent); provinces come with today and the open campaigns. */
    private static Object listRegions(Store st, Request req) {
        String type = req.param("regionType", ""), parent = value(req, "parentRegionId");
        List<JsonObject> regions = st.rows("crmRegions", r -> type.equals(text(r, "regionType"))
                && ("PROV".equals(type) || parent.equals(text(r, "parentRegionId"))));
        String day = now("yyyyMMdd");
        List<JsonObject> open = "PROV".equals(type) ? st.rows("crmCampaigns",
                r -> text(r, "FR_YMD").compareTo(day) <= 0 && text(r, "TO_YMD").compareTo(day) >= 0) : List.of();
        return Reply.ok("regionType", type, "checkYmd", day, "crmRegions", regions, "crmBookSales", open);
    }

    /** Books a campaign for a customer; the reply's first sale says Y (saved) or N with the reason. */
    private static Object saveBooking(Store st, Request req) {
        JsonObject b = JsonParser.parseString(req.param("crmBookSale", "{}")).getAsJsonObject();
        JsonObject campaign = st.first("crmCampaigns", r -> text(b, "CAMN_ID").equals(text(r, "CAMN_ID")));
        JsonObject customer = st.first("crmCustomers", r -> text(b, "MCS_CUST_ID").equals(text(r, "customerId")));
        String refused = campaign == null ? "活动不存在" : customer == null ? "顾客不存在"
                : "Y".equals(text(campaign, "IMEI_CHK_YN")) && text(b, "SERL_NO").trim().isEmpty() ? "IMEI不能为空"
                : st.first("crmBookSales", r -> text(b, "CAMN_ID").equals(text(r, "CAMN_ID"))
                        && text(b, "MCS_CUST_ID").equals(text(r, "MCS_CUST_ID"))) != null ? "该顾客已预约此活动" : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", refused == null ? "Y" : "N");
        answer.addProperty("msgCode", refused == null ? "预约成功" : refused);
        if (refused == null) {
            JsonObject shop = st.first("shops", r -> text(b, "SHOP_ID").equals(text(r, "shopId")));
            b.addProperty("MCS_CUST_NM", text(customer, "firstName"));
            b.addProperty("phone", text(customer, "mobile"));
            b.addProperty("TITL_NM", text(campaign, "TITL_NM"));
            b.addProperty("SHOP_NM", shop == null ? "" : text(shop, "shopName"));
            st.add("crmBookSales", b);
        }
        JsonArray sales = new JsonArray();
        sales.add(answer);
        return Reply.ok("crmBookSales", sales);
    }

    /** The shop's bookings with the booked day in the range and the campaign, name and phone containing the given texts. */
    private static Object listBookings(Store st, Request req) {
        JsonObject q = JsonParser.parseString(req.param("crmBookSale", "{}")).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject b : st.rows("crmBookSales", r -> text(q, "SHOP_ID").equals(text(r, "SHOP_ID"))
                && text(r, "RESV_YMD").compareTo(text(q, "FR_YMD")) >= 0 && text(r, "RESV_YMD").compareTo(text(q, "TO_YMD")) <= 0
                && text(r, "TITL_NM").contains(text(q, "TITL_NM")) && text(r, "MCS_CUST_NM").contains(text(q, "MCS_CUST_NM"))
                && text(r, "phone").contains(text(q, "phone")))) {
            JsonObject row = b.deepCopy();
            row.addProperty("rownumber", String.valueOf(list.size() + 1));
            list.add(row);
        }
        return Reply.ok("crmBookSales", list);
    }

    // ---- purchases (CRMCustBuyListActivity) ----

    /** The shop's sales registered in the range that have a customer, one page; rate: their share of all its sales there. */
    private static Object listCustBuys(Store st, Request req) {
        String from = req.param("fromDate", ""), to = req.param("toDate", ""), shop = text(req.user(), "shop", "shopId");
        List<JsonObject> all = st.rows("custBuys", r -> shop.equals(text(r, "shopId"))
                && text(r, "regiDate").replace("-", "").compareTo(from) >= 0 && text(r, "regiDate").replace("-", "").compareTo(to) <= 0);
        List<JsonObject> found = all.stream().filter(r -> !text(r, "custName").isEmpty()).toList();
        int rows = Math.max(1, req.intParam("rows", 20));
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        float rate = all.isEmpty() ? 0 : Math.round(found.size() * 1000f / all.size()) / 10f;
        return Reply.ok("custBuys", found.subList(Math.min(found.size(), (pageNo - 1) * rows), Math.min(found.size(), pageNo * rows)),
                "pageNo", pageNo, "rows", rows, "total", found.size(), "rate", rate);
    }

    // ---- points (CRMIntegralActivity) ----

    private static Object useIntegral(Store st, Request req) {
        JsonObject c = st.first("crmCustomers", r -> req.param("customerId", "").equals(text(r, "customerId")));
        int used = req.intParam("integral", 0);
        if (c == null) {
            return Reply.fail("会员不存在");
        }
        if (!text(c, "integralPwd").equals(req.param("password", ""))) {
            return Reply.fail("积分密码错误");
        }
        if (used <= 0) {
            return Reply.fail("使用积分必须大于0");
        }
        if (used > c.get("integral").getAsInt()) {
            return Reply.fail("可用积分不足");
        }
        c.addProperty("integral", c.get("integral").getAsInt() - used);
        return Reply.ok();
    }

    // ---- trade-ins (TradeInTabSListActivity, TradeInTabSActivity) ----

    /** The shop's trade-ins of the month (yyyyMM or yyyy-MM) whose IMEI contains the given one, one page. */
    private static Object listTradeIns(Store st, Request req) {
        JsonObject q = JsonParser.parseString(req.param("tradeInTabSForm", "{}")).getAsJsonObject();
        String ym = text(q, "ym").replace("-", ""), shop = text(req.user(), "shop", "shopId");
        List<JsonObject> found = st.rows("tradeIns", r -> shop.equals(text(r, "shopId")) && ym.equals(text(r, "ym"))
                && text(r, "imei").contains(text(q, "imei")));
        int rows = Math.max(1, q.get("rows").getAsInt());
        int pages = Math.max(1, (found.size() + rows - 1) / rows);
        int pageNo = Math.min(Math.max(1, q.get("pageNo").getAsInt()), pages);
        return Reply.ok("results", found.subList(Math.min(found.size(), (pageNo - 1) * rows), Math.min(found.size(), pageNo * rows)),
                "pageNo", pageNo, "pages", pages);
    }

    /** Records a trade-in of a sold IMEI (once), with its recovery barcode and photo, this month at the user's shop. */
    private static Object saveTradeIn(Store st, Request req) {
        JsonObject info = JsonParser.parseString(req.param("tradeInTabSInfo", "{}")).getAsJsonObject();
        String imei = text(info, "imei");
        JsonObject sale = st.first("crmSales", r -> imei.equals(text(r, "imei")));
        if (sale == null) {
            return Reply.fail("未找到该序列号的销售记录");
        }
        if (st.first("tradeIns", r -> imei.equals(text(r, "imei"))) != null) {
            return Reply.fail("该序列号已登记以旧换新");
        }
        if (text(info, "collID").trim().isEmpty() || text(info, "imgFile").isEmpty()) {
            return Reply.fail("请输入条形回收码并拍摄照片");
        }
        JsonObject row = new JsonObject();
        row.addProperty("imei", imei);
        row.addProperty("prodCD", text(sale, "prodCD"));
        row.addProperty("collID", text(info, "collID"));
        row.addProperty("giftTP", text(info, "giftNM"));
        row.addProperty("saleYMD", text(sale, "saleYMD"));
        row.addProperty("prodTP", text(info, "prodTP"));
        row.addProperty("custNM", text(sale, "custNM"));
        row.addProperty("mobileNO", text(sale, "moblNO"));
        row.addProperty("moblieIMGPath", "tabs/" + imei + ".jpg");
        row.addProperty("ym", now("yyyyMM"));
        row.addProperty("shopId", text(req.user(), "shop", "shopId"));
        row.addProperty("userId", req.userId());
        st.add("tradeIns", row);
        return Reply.ok();
    }

    // ---- Note7 returns (Note7ReturnActivity) ----

    private static Object saveNote7Return(Store st, Request req) {
        String imei = req.param("imei", "").trim();
        if (!imei.matches("\\d{15}")) {
            return Reply.fail("IMEI必须为15位数字");
        }
        if (req.param("imgFile", "").isEmpty()) {
            return Reply.fail("请选择图片");
        }
        if (st.first("note7Returns", r -> imei.equals(text(r, "imei"))) != null) {
            return Reply.fail("该IMEI已登记退货");
        }
        JsonObject row = new JsonObject();
        row.addProperty("imei", imei);
        row.addProperty("imgSize", req.param("imgFile").length());
        row.addProperty("shopId", text(req.user(), "shop", "shopId"));
        row.addProperty("userId", req.userId());
        row.addProperty("regYmd", now("yyyyMMdd"));
        st.add("note7Returns", row);
        return Reply.ok();
    }
}
