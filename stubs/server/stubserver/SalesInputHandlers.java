/*
 * Stand-in for the back-end's sales input and price protection services: SalesInputManager
 * (security codes, single and batch sale inserts, sale cancels, returns, sale photos) and
 * PolcDataClient (listPolcData and the three policy sub-lists).
 * Data: stubs/server/data/salesinput.json (sales, securityCodes, polcData, polcJiaBao, polcZheRang, polcPr).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class SalesInputHandlers {

    static final String SAVED = "销售信息录入成功！";

    private SalesInputHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("generateSecurityCode", NO_SESSION, SalesInputHandlers::securityCode);
        for (String m : new String[] {"insertNewSales", "insertNewSalesCh", "insertChanlSales", "srSalesInsert"}) {
            s.onUser(m, NO_SESSION, (store, req, u) -> insertOne(store, req));
        }
        for (String m : new String[] {"srSalesAllInsert", "insertBaseAllWapSales", "insertBaseAllWapSalesCh", "insertChanlAllSales"}) {
            s.onUser(m, NO_SESSION, (store, req, u) -> insertAll(store, req));
        }
        for (String m : new String[] {"deleteWapSales", "deleteChanlSales", "srSalesDelete"}) {
            s.onUser(m, NO_SESSION, SalesInputHandlers::delete);
        }
        s.onUser("returnSales", NO_SESSION, (store, req, u) -> returnSale(store, req));
        s.onUser("insertSalePhoto", NO_SESSION, (store, req, u) -> photo(store, req));
        s.onUser("listPolcData", NO_SESSION, (store, req, u) -> polcList(store, req));
        s.onUser("listPolcJiaBaoSubData", NO_SESSION, (store, req, u) -> polcSub(store, req, "polcJiaBao", "polcJiaBaoDataInfoList"));
        s.onUser("listPolcZheRangSubData", NO_SESSION, (store, req, u) -> polcSub(store, req, "polcZheRang", "polcZheRangDataInfoList"));
        s.onUser("listPolcPrSubData", NO_SESSION, (store, req, u) -> polcSub(store, req, "polcPr", "polcPrDataInfoList"));
    }

    /** A new six-digit code for the session user; the next submits must carry it encrypted. */
    private static Object securityCode(Store store, Request req, String userId) {
        String code = store.code();
        store.remove("securityCodes", r -> userId.equals(text(r, "userId")));
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("saleSecurityCode", code);
        store.add("securityCodes", row);
        return Reply.ok("saleInputCancelResult", List.of(row));
    }

    /** One sale (insertChanlSales carries no security code; srSalesInsert sends it as saleSecuCd). */
    private static Object insertOne(Store store, Request req) {
        JsonObject info = payload(req);
        String encrypted = "srSalesInsert".equals(req.method()) ? req.param("saleSecuCd", "") : text(info, "encryptSaleSecurityCode");
        if (!"insertChanlSales".equals(req.method()) && !codeMatches(store, req.user(), encrypted)) {
            return Reply.fail("销售安全码错误，请重新进入画面");
        }
        return Reply.ok("saleInputCancelResult", List.of(save(store, req, info)));
    }

    /** A list of locally kept sales; each result row echoes the phone's seq, price and quantity. */
    private static Object insertAll(Store store, Request req) {
        JsonObject wrapper = payload(req);
        if (!"insertChanlAllSales".equals(req.method()) && !codeMatches(store, req.user(), text(wrapper, "encryptSaleSecurityCode"))) {
            return Reply.fail("销售安全码错误，请重新进入画面");
        }
        List<JsonObject> results = new ArrayList<>();
        JsonArray sales = wrapper.has("saleInputCancelResult") ? wrapper.getAsJsonArray("saleInputCancelResult") : new JsonArray();
        for (JsonElement sale : sales) {
            JsonObject local = sale.getAsJsonObject();
            String localSeq = text(local, "seq");
            JsonObject result = save(store, req, local.deepCopy());
            result.addProperty("seq", localSeq);
            result.addProperty("price", text(local, "price"));
            result.addProperty("saleQty", text(local, "saleQty"));
            results.add(result);
        }
        if ("insertBaseAllWapSales".equals(req.method())) {
            JsonObject outer = new JsonObject();
            outer.add("saleInputCancelResult", Reply.array(results));
            return Reply.ok("saleInputCancelResult", List.of(outer));
        }
        return Reply.ok("saleInputCancelResult", results);
    }

    /** Stores the sale under a new seq unless its serial number is already sold; returns the result row. */
    private static JsonObject save(Store store, Request req, JsonObject sale) {
        JsonObject result = new JsonObject();
        String serialNo = text(sale, "serialNo").toUpperCase();
        result.addProperty("productId", text(sale, "productId"));
        result.addProperty("serialNo", serialNo);
        if (text(sale, "price").trim().isEmpty()) {
            result.addProperty("returnCode", "请输入产品价格");
        } else if (!serialNo.isEmpty() && store.first("sales", r -> serialNo.equals(text(r, "serialNo"))) != null) {
            result.addProperty("returnCode", "该串号已录入销售");
        } else {
            JsonObject user = req.user();
            sale.remove("fileData");
            sale.remove("encryptSaleSecurityCode");
            sale.remove("saleSecurityCode");
            sale.addProperty("serialNo", serialNo);
            sale.addProperty("seq", String.valueOf(store.next()));
            sale.addProperty("userId", text(user, "userId"));
            sale.addProperty("inputMethod", req.method());
            if (text(sale, "shopId").isEmpty() && user.has("shop")) {
                sale.addProperty("shopId", text(user.getAsJsonObject("shop"), "shopId"));
            }
            store.add("sales", sale);
            result.addProperty("returnCode", SAVED);
            result.addProperty("seq", text(sale, "seq"));
        }
        return result;
    }

    /** Cancels the user's sale of a serial number and product (or, with saleSeq, that sale's return or the sale). */
    private static Object delete(Store store, Request req, String userId) {
        String seq = req.param("saleSeq", "");
        String serialNo = req.param("serialNo", "").trim().toUpperCase();
        String productId = req.param("productId", "");
        Predicate<JsonObject> mine = seq.isEmpty()
                ? r -> userId.equals(text(r, "userId")) && serialNo.equals(text(r, "serialNo")) && productId.equals(text(r, "productId"))
                : r -> seq.equals(text(r, "seq"));
        JsonObject sale = store.first("sales", mine);
        String code;
        if (sale == null) {
            code = "未找到该销售信息";
        } else if ("Y".equals(text(sale, "returnYn"))) {
            sale.addProperty("returnYn", "N");
            code = "返品删除成功";
        } else {
            store.remove("sales", r -> r == sale);
            code = "销售取消成功";
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        result.addProperty("serialNo", serialNo);
        return Reply.ok("saleInputCancelResult", List.of(result));
    }

    /** Records a return of part of a sale (quantity and amount). */
    private static Object returnSale(Store store, Request req) {
        String seq = req.param("saleSeq", "");
        JsonObject sale = store.first("sales", r -> seq.equals(text(r, "seq")));
        int qty = req.intParam("saleQty", 0);
        String code;
        if (sale == null) {
            code = "未找到该销售信息";
        } else if (qty <= 0 || qty > Math.max(1, intOf(text(sale, "saleQty")))) {
            code = "返品数量不正确";
        } else {
            sale.addProperty("returnYn", "Y");
            sale.addProperty("returnQty", String.valueOf(qty));
            sale.addProperty("returnPrice", req.param("price", ""));
            code = "返品申请成功";
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        return Reply.ok("saleInputCancelResult", List.of(result));
    }

    /** Attaches a photo to a sold sale. */
    private static Object photo(Store store, Request req) {
        JsonObject info = payload(req);
        JsonObject sale = store.first("sales", r -> text(info, "seq").equals(text(r, "seq")));
        String code = "未找到该销售信息";
        if (sale != null && text(info, "fileData").isEmpty()) {
            code = "请选择照片";
        } else if (sale != null) {
            sale.addProperty("photoYn", "Y");
            code = "照片上传成功";
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        return Reply.ok("saleInputCancelResult", List.of(result));
    }

    /** Policies of a month (yyyyMM), optionally of a product and an item, one page. */
    private static Object polcList(Store store, Request req) {
        String baseYm = req.param("baseYm", "");
        String productId = req.param("productId", "");
        String itemNo = req.param("itemNo", "").trim();
        List<JsonObject> rows = store.rows("polcData", r -> (baseYm.isEmpty() || baseYm.equals(text(r, "baseYm")))
                && (productId.isEmpty() || productId.equals(text(r, "productId")))
                && (itemNo.isEmpty() || text(r, "itemNo").contains(itemNo)));
        return page(req, rows, "polcDataInfoList");
    }

    /** The rows of one policy (polcId) in a sub-list table, one page. */
    private static Object polcSub(Store store, Request req, String table, String field) {
        String polcId = req.param("polcId", "");
        return page(req, store.rows(table, r -> polcId.equals(text(r, "polcId"))), field);
    }

    private static Object page(Request req, List<JsonObject> rows, String field) {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int size = Math.max(1, req.intParam("rows", 20));
        int from = Math.min(rows.size(), (pageNo - 1) * size);
        return Reply.ok(field, rows.subList(from, Math.min(rows.size(), from + size)),
                "pageNo", pageNo, "rows", size, "total", rows.size());
    }

    /** The saleInputCancelInfo form field (StringUtils.encodeValue: gzip, then Base64). */
    private static JsonObject payload(Request req) {
        return req.json("saleInputCancelInfo", "{}").getAsJsonObject();
    }

    /** The user's last code, checked by the app's rule (util.SaleSecurityCrypto): AES keyed by the user id, Base64. */
    static boolean codeMatches(Store store, JsonObject user, String encrypted) {
        String userId = text(user, "userId");
        JsonObject code = store.first("securityCodes", r -> userId.equals(text(r, "userId")));
        if (code == null || encrypted.isEmpty()) {
            return false;
        }
        try {
            StringBuilder key = new StringBuilder(userId);
            while (key.length() < 16) {
                key.append('0');
            }
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.toString().getBytes(StandardCharsets.UTF_8), 16), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            return plain.equals(text(code, "saleSecurityCode"));
        } catch (Exception e) {
            return false;
        }
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
