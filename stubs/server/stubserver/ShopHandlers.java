/*
 * Stand-in for the back-end's shop services (ShopService: getChanlshop, listImageByWeek,
 * uploadBaseFile) and shop PSI services (PsiDataService: listPsiData, listPsiNewData; PsiItemStore:
 * getShopPSIItemList, insertShopPSIItemSERLInfo). Data: stubs/server/data/shop.json (photo types,
 * shop photos, PSI models, serials, PSI records, stock checks) plus the shops and channel shops of
 * master.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class ShopHandlers {

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Map<String, String> PSI_TYPES = Map.of("P", "进货", "S", "销售", "I", "库存");

    private ShopHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("getChanlshop", NO_SESSION, (st, req, u) -> channelShops(st, req));
        s.onUser("listImageByWeek", NO_SESSION, (st, req, u) -> photos(st, req));
        s.onUser("uploadBaseFile", NO_SESSION, (st, req, u) -> upload(st, req));
        s.onUser("listPsiData", NO_SESSION, (st, req, u) -> psiData(st, req));
        s.onUser("listPsiNewData", NO_SESSION, (st, req, u) -> psiNewData(st, req));
        s.onUser("getShopPSIItemList", NO_SESSION, (st, req, u) -> Reply.ok("datas", st.rows("psiStockChecks",
                r -> req.param("shopID", "").equals(text(r, "shopID")) && req.param("baseYMD", "").equals(text(r, "baseYMD")))));
        s.onUser("insertShopPSIItemSERLInfo", NO_SESSION, (st, req, u) -> saveSerials(st, req));
    }

    // ---- channel shops (ChanlShopListActivity) ----

    /** The user's channel shops whose name holds the keyword, one row a shop. */
    private static Object channelShops(Store st, Request req) {
        Set<String> own = st.shopsOf(req.userId());
        String key = req.param("shopName", "");
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject r : st.rows("chShopInfo", r -> own.contains(text(r, "shopId")) && text(r, "shopNm").contains(key))) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shopId", text(r, "shopId"));
            shop.addProperty("shopName", text(r, "shopNm"));
            shop.addProperty("streetAdress", text(r, "addrDesc"));
            shops.putIfAbsent(text(r, "shopId"), shop);
        }
        return Reply.ok("shops", shops.values());
    }

    // ---- shop photos (ShopPhotoActivity) ----

    /** One entry per photo type of the code, with the photo of that week (if any) and whether an earlier one may be copied. */
    private static Object photos(Store st, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject type : st.rows("shopPhotoTypes", t -> req.param("code", "").equals(text(t, "code")))) {
            String kind = text(type, "displayImageType");
            JsonObject entry = type.deepCopy();
            JsonObject photo = photo(st, req.param("shopId", ""), req.param("productId", ""), req.param("displayId", ""), kind, req.param("baseWeek", ""), false);
            entry.addProperty("imageTitle", photo == null ? "" : text(photo, "imageTitle"));
            entry.addProperty("allowCopy", photo(st, req.param("shopId", ""), req.param("productId", ""), req.param("displayId", ""), kind, req.param("baseWeek", ""), true) == null ? 0 : 1);
            list.add(entry);
        }
        return Reply.ok("storeImageInfoList", list);
    }

    /** The photo of the week, or (before) the latest of an earlier week. */
    private static JsonObject photo(Store st, String shop, String product, String display, String kind, String week, boolean before) {
        JsonObject found = null;
        for (JsonObject p : st.rows("shopPhotos", p -> shop.equals(text(p, "shopId")) && product.equals(text(p, "productId"))
                && display.equals(text(p, "displayId")) && kind.equals(text(p, "displayImageType")))) {
            int cmp = text(p, "baseWeek").compareTo(week);
            if (before ? cmp < 0 && (found == null || text(p, "baseWeek").compareTo(text(found, "baseWeek")) > 0) : cmp == 0) {
                found = p;
            }
        }
        return found;
    }

    /** Keeps each slot's new photo (INSERT: the sent file) or last week's (COPY) as the photo of the week. */
    private static Object upload(Store st, Request req) {
        JsonObject file = req.json("shopPhotoFile").getAsJsonObject();
        String shop = text(file, "shopId"), product = text(file, "productId"), display = text(file, "displayId"), week = text(file, "baseWeek");
        int saved = 0;
        for (String slot : new String[] { "0001", "0002", "0003", "0004", "0005", "0006", "8001", "8002", "8003", "8004", "8005", "8006" }) {
            String job = text(file, "imageJob_" + slot);
            String title;
            if ("INSERT".equals(job)) {
                if (text(file, "imageFile_" + slot).isEmpty()) {
                    return Reply.fail("图片文件为空: " + slot);
                }
                title = "shopphoto/" + shop + "/" + week + "/" + product + "_" + display + "_" + slot + "_" + st.next() + ".jpg";
                st.keepAttachment(title, text(file, "imageFile_" + slot));
            } else if ("COPY".equals(job)) {
                JsonObject last = photo(st, shop, product, display, slot, week, true);
                if (last == null) {
                    return Reply.fail("没有可复制的上期图片: " + slot);
                }
                title = text(last, "imageTitle");
            } else {
                continue;
            }
            st.remove("shopPhotos", p -> shop.equals(text(p, "shopId")) && product.equals(text(p, "productId"))
                    && display.equals(text(p, "displayId")) && slot.equals(text(p, "displayImageType")) && week.equals(text(p, "baseWeek")));
            JsonObject row = new JsonObject();
            row.addProperty("shopId", shop);
            row.addProperty("productId", product);
            row.addProperty("displayId", display);
            row.addProperty("displayImageType", slot);
            row.addProperty("baseWeek", week);
            row.addProperty("imageTitle", title);
            row.addProperty("registerId", text(file, "userId"));
            st.add("shopPhotos", row);
            saved++;
        }
        return saved == 0 ? Reply.fail("没有需要上传的图片") : Reply.ok("returnCode", "0000");
    }

    // ---- PSI (PsiActivity, PsiNewActivity, ShopPSIItemActivity) ----

    /** The period key of a yyyyMMdd date: the day, the ISO week (yyyyww, as DateUtil writes it) or the month. */
    private static String period(String ymd, String dateTp) {
        LocalDate d = LocalDate.parse(ymd, YMD);
        if ("WEEK".equals(dateTp)) {
            return String.format("%04d%02d", d.get(IsoFields.WEEK_BASED_YEAR), d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        }
        return "MONTH".equals(dateTp) ? ymd.substring(0, 6) : ymd;
    }

    /** The periods from start to end (at most 31), keyed as period() keys them. */
    private static List<String> periods(String start, String end, String dateTp) {
        List<String> keys = new ArrayList<>();
        try {
            LocalDate d = "WEEK".equals(dateTp) ? LocalDate.of(Integer.parseInt(start.substring(0, 4)), 1, 4)
                    .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, Integer.parseInt(start.substring(4))).with(DayOfWeek.MONDAY)
                    : "MONTH".equals(dateTp) ? YearMonth.parse(start, DateTimeFormatter.ofPattern("yyyyMM")).atDay(1) : LocalDate.parse(start, YMD);
            for (String key = period(d.format(YMD), dateTp); key.compareTo(end) <= 0 && keys.size() < 31; key = period(d.format(YMD), dateTp)) {
                keys.add(key);
                d = "WEEK".equals(dateTp) ? d.plusWeeks(1) : "MONTH".equals(dateTp) ? d.plusMonths(1) : d.plusDays(1);
            }
        } catch (RuntimeException e) {
            // a missing or malformed date gives no period
        }
        return keys;
    }

    /** PSI records plus each checked serial as one unit of stock (I) on its check day. */
    private static List<JsonObject> movements(Store st) {
        List<JsonObject> all = new ArrayList<>(st.rows("psiRecords", r -> true));
        for (JsonObject check : st.rows("psiStockChecks", r -> true)) {
            JsonObject m = new JsonObject();
            m.addProperty("shopId", text(check, "shopID"));
            m.addProperty("modlCd", text(check, "modlCD"));
            m.addProperty("psiTp", "I");
            m.addProperty("date", text(check, "baseYMD"));
            m.addProperty("qty", 1);
            all.add(m);
        }
        return all;
    }

    private static JsonObject model(Store st, String modlCd) {
        return st.first("psiModels", m -> modlCd.equals(text(m, "modlCd")));
    }

    /** Per shop of the user, model and PSI type: the quantity of each period between startDate and endDate. */
    private static Object psiData(Store st, Request req) {
        Set<String> own = st.shopsOf(req.userId());
        String dateTp = req.param("dateTp", ""), item = req.param("itemName", "");
        List<String> keys = periods(req.param("startDate", ""), req.param("endDate", ""), dateTp);
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : movements(st)) {
            String shop = text(m, "shopId");
            int col = keys.indexOf(period(text(m, "date"), dateTp));
            JsonObject model = model(st, text(m, "modlCd"));
            if (!own.contains(shop) || col < 0 || model == null || !text(model, "modlCd").contains(item)) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(shop + "|" + text(m, "modlCd") + "|" + text(m, "psiTp"), k -> {
                JsonObject shopRow = st.first("shops", s -> shop.equals(text(s, "shopId")));
                JsonObject r = new JsonObject();
                r.addProperty("shopId", shop);
                r.addProperty("shopName", shopRow == null ? shop : text(shopRow, "shopName"));
                r.addProperty("prodCd", text(model, "prodCd"));
                r.addProperty("modlCd", text(model, "modlCd"));
                r.addProperty("shopPsiTp", text(m, "psiTp"));
                r.addProperty("shopPsiTpNm", PSI_TYPES.get(text(m, "psiTp")));
                for (int i = 1; i <= keys.size(); i++) {
                    r.addProperty(String.format("psi%02d", i), "0");
                }
                return r;
            });
            String field = String.format("psi%02d", col + 1);
            row.addProperty(field, String.valueOf(Integer.parseInt(text(row, field)) + m.get("qty").getAsInt()));
        }
        return paged(new ArrayList<>(rows.values()), req, null);
    }

    /** One shop's P, S and I per model in one week or month, with the shop's header. */
    private static Object psiNewData(Store st, Request req) {
        String shop = req.param("shopId", ""), dateTp = req.param("dateTp", ""), start = req.param("startDate", "");
        JsonObject shopRow = st.first("shops", s -> shop.equals(text(s, "shopId")));
        if (shopRow == null) {
            return Reply.fail("商场不存在: " + shop);
        }
        String key = req.param("keyName", ""), itemTp = req.param("itemName", "");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : movements(st)) {
            JsonObject model = model(st, text(m, "modlCd"));
            if (!shop.equals(text(m, "shopId")) || !start.equals(period(text(m, "date"), dateTp)) || model == null
                    || !itemTp.equals(text(model, "itemTp")) || !(text(model, "modlCd") + text(model, "modlGR")).contains(key)) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(text(model, "modlCd"), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("prodCd", text(model, "prodCd"));
                r.addProperty("modlCd", text(model, "modlCd"));
                r.addProperty("prodColrNm", text(model, "prodColrNm"));
                r.addProperty("pVal", "0");
                r.addProperty("sfVal", "0");
                r.addProperty("iVal", "0");
                return r;
            });
            String field = "P".equals(text(m, "psiTp")) ? "pVal" : "S".equals(text(m, "psiTp")) ? "sfVal" : "iVal";
            row.addProperty(field, String.valueOf(Integer.parseInt(text(row, field)) + m.get("qty").getAsInt()));
        }
        JsonObject psiShop = new JsonObject();
        psiShop.addProperty("shopId", shop);
        psiShop.addProperty("shopNm", text(shopRow, "shopName"));
        psiShop.addProperty("regnNm", text(shopRow, "city", "cityName"));
        psiShop.addProperty("sorgNm", text(req.user(), "subsidiary", "subsidiaryName"));
        return paged(new ArrayList<>(rows.values()), req, psiShop);
    }

    /** A page of rows (numbered rno) as PsiDataInfoResult reads it. */
    private static JsonObject paged(List<JsonObject> all, Request req, JsonObject shop) {
        JsonObject reply = Reply.page("polcDataInfoList", Reply.numbered(all, "rno"), req);
        JsonArray shops = new JsonArray();
        if (shop != null) {
            shops.add(shop);
        }
        reply.add("shops", shops);
        return reply;
    }

    /** Keeps each known serial not yet checked today as a stock check of the shop; reports each serial's outcome. */
    private static Object saveSerials(Store st, Request req) {
        String today = Store.now("yyyyMMdd");
        JsonArray results = new JsonArray();
        for (JsonElement sent : req.json("datas").getAsJsonArray()) {
            JsonObject info = sent.getAsJsonObject().deepCopy();
            String shop = text(info, "shopID"), serial = text(info, "serlNO");
            JsonObject known = st.first("psiSerials", r -> serial.equals(text(r, "serlNO")));
            JsonObject model = known == null ? null : model(st, text(known, "modlCd"));
            if (model == null) {
                info.addProperty("resultCode", "0001");
                info.addProperty("resultMessage", "序列号不存在");
            } else if (st.first("psiStockChecks", r -> shop.equals(text(r, "shopID")) && serial.equals(text(r, "serlNO")) && today.equals(text(r, "baseYMD"))) != null) {
                info.addProperty("resultCode", "0002");
                info.addProperty("resultMessage", "今日已盘点");
            } else {
                JsonObject check = new JsonObject();
                check.addProperty("shopID", shop);
                check.addProperty("serlNO", serial);
                check.addProperty("userID", req.userId());
                check.addProperty("baseYMD", today);
                check.addProperty("modlCD", text(model, "modlCd"));
                check.addProperty("modlGR", text(model, "modlGR"));
                check.addProperty("colorNM", text(model, "prodColrNm"));
                check.addProperty("statusNM", "已盘点");
                st.add("psiStockChecks", check);
                info.addProperty("resultCode", "0000");
                info.addProperty("resultMessage", "保存成功");
            }
            results.add(info);
        }
        return Reply.ok("datas", results);
    }
}
