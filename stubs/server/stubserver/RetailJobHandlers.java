/*
 * Stand-in for the back-end's retail job services (visit.RetailJobRepository): the four kinds of
 * retail job (market change SCHG, hardware repair RREP, training EDU, field voice FVOC), their
 * repair groups and approval lines; and the stock of emphasis models (visit.StockRequestClient,
 * also vocinput's insertProductStockInfo). Data: stubs/server/data/retailjob.json (codes, repair
 * groups, approval lines, emphasis models); saved jobs join visit's retailJobs table, so the
 * notice list (listRetailJobsBySr) shows them; shops come from master.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import static stubserver.Store.text;

final class RetailJobHandlers {

    private RetailJobHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        for (String[] kind : new String[][] { { "insertMarketRetailJob", "marketPrbmTxt" }, { "insertHardwareRetailJob", "hardwareTxt" },
                { "insertTrainRetailJob", "trainRemarkTxt" }, { "insertVocRetailJob", "memoTxt" } }) {
            on(s, kind[0], (req, u) -> saveJob(st, json(req, "visitRetailJobInfoNew"), u, kind[1]));
        }
        on(s, "listRetailJobRepair", (req, u) -> {
            String shopId = text(json(req, "retailJobHardwareRepair"), "shopId");
            JsonArray repairs = new JsonArray();
            for (JsonObject r : st.rows("retailJobRepairs", r -> text(r, "shopId").isEmpty() || shopId.equals(text(r, "shopId")))) {
                JsonObject repair = r.deepCopy();
                repair.addProperty("shopId", shopId);
                repairs.add(repair);
            }
            return Reply.ok("retailJobHardwareRepairs", repairs);
        });
        on(s, "getAprvDocList", (req, u) -> {
            JsonArray docs = new JsonArray();
            for (JsonObject r : st.rows("retailJobAprvDocs", r -> req.param("prodCD", "").equals(text(r, "prodCd")))) {
                JsonObject doc = new JsonObject();
                for (String f : new String[] { "aprvDocLineSeq", "aprvDocLineNm", "aprvDocLineTxt" }) {
                    doc.addProperty(f, text(r, f));
                }
                // the deleted flag of the line; RetailJobAprvDoc shows it as "<seq>:<flag>"
                doc.addProperty("userUseCnt", text(r, "deletedYn"));
                docs.add(doc);
            }
            return Reply.ok("retailJobAprvs", docs);
        });
        on(s, "listEmphasisModelSTK", (req, u) -> stocks(st, req.param("shopId", ""), req.param("baseYMD", "")));
        on(s, "insertProductStockInfo", (req, u) -> saveStocks(st, json(req, "visitProgress"), u));
    }

    private interface UserHandler {
        Object handle(Request req, String userId) throws Exception;
    }

    private static void on(StubServer s, String method, UserHandler handler) {
        s.on(method, req -> req.user() == null ? Reply.fail("登录超时,请重新登录!") : handler.handle(req, text(req.user(), "userId")));
    }

    /** Files the job under its key (day_shop_product_display_type), adding this entry to its details. */
    private static Object saveJob(Store st, JsonObject info, String u, String textField) {
        String ymd = text(info, "visitPlanYmd"), shopId = text(info, "shopCd"), type = text(info, "retailJobTp");
        if (ymd.isEmpty() || shopId.isEmpty() || type.isEmpty() || text(info, "productId").isEmpty()) {
            return Reply.fail("请选择门店和产品");
        }
        if (text(info, textField).isEmpty()) {
            return Reply.fail("请填写问题描述");
        }
        String key = ymd + "_" + shopId + "_" + text(info, "productId") + "_" + text(info, "displayId") + "_" + type;
        JsonObject job = st.first("retailJobs", r -> u.equals(text(r, "srId")) && key.equals(text(r, "key")));
        if (job == null) {
            JsonObject shop = st.first("shops", r -> shopId.equals(text(r, "shopId")));
            JsonObject code = st.first("masterDatas", r -> "VRJB_TP".equals(text(r, "codeDivision")) && type.equals(text(r, "codeId")));
            job = new JsonObject();
            job.addProperty("key", key);
            job.addProperty("srId", u);
            job.addProperty("visitPlanYmd", ymd);
            job.addProperty("shopCode", shopId);
            job.addProperty("shopName", shop == null ? shopId : text(shop, "shopName"));
            job.addProperty("productId", text(info, "productId"));
            job.addProperty("displayId", text(info, "displayId"));
            job.addProperty("retailJobTP", type);
            job.addProperty("retailJobTPName", code == null ? type : text(code, "codeCHN"));
            job.addProperty("retailJobProcSt", "0001");
            job.addProperty("retailJobStatus", "0001");
            job.addProperty("retailJobStatusName", "待确认");
            job.addProperty("retailJobDesc", text(info, textField));
            job.addProperty("lastReadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            job.add("details", new JsonArray());
            st.add("retailJobs", job);
        }
        JsonObject saved = info.deepCopy();
        saved.addProperty("srId", u);
        boolean photo = !text(info, "hardwarePictureFile").isEmpty();
        int seq = photo ? st.next() : 0;
        saved.addProperty("hardwarePictureSeq", seq);
        saved.addProperty("hardwarePicturePath", photo ? "/upload/retailjob/" + seq + ".jpg" : "");
        saved.remove("hardwarePictureFile");
        job.getAsJsonArray("details").add(saved);
        return Reply.ok("visitRetailJobInfoNew", saved);
    }

    /** The emphasis models of the shop's products, with the stock saved for the shop and day. */
    private static Object stocks(Store st, String shopId, String ymd) {
        JsonObject shop = st.first("shops", r -> shopId.equals(text(r, "shopId")));
        if (shop == null) {
            return Reply.fail("没有找到该商场");
        }
        Set<String> products = new HashSet<>();
        for (JsonElement p : shop.getAsJsonArray("shopProducts")) {
            products.add(text(p.getAsJsonObject().getAsJsonObject("product"), "productId"));
        }
        JsonArray models = new JsonArray();
        JsonArray markets = new JsonArray();
        Set<String> marketIds = new HashSet<>();
        for (JsonObject m : st.rows("emphasisModels", r -> products.contains(text(r, "productId")))) {
            JsonObject model = m.deepCopy();
            JsonObject stock = st.first("productStocks", r -> shopId.equals(text(r, "shopCD")) && ymd.equals(text(r, "visitPlanYMD"))
                    && text(m, "productId").equals(text(r, "productId")) && text(m, "modelCode").equals(text(r, "modelCode")));
            model.addProperty("shopCD", shopId);
            model.addProperty("visitPlanYMD", ymd);
            model.addProperty("stockQty", stock == null ? "" : text(stock, "stockQty"));
            models.add(model);
            if (marketIds.add(text(m, "mktModlId"))) {
                JsonObject market = new JsonObject();
                market.addProperty("mktId", text(m, "mktModlId"));
                market.addProperty("mktNm", text(m, "mktModlNm"));
                market.addProperty("prodCd", text(m, "productId"));
                markets.add(market);
            }
        }
        return Reply.ok("visitStockResult", models, "mktModlNames", markets);
    }

    /** Keeps each stock entry of the visit, in place of the one saved before for the same model. */
    private static Object saveStocks(Store st, JsonObject progress, String u) {
        JsonArray infos = progress.has("visitStockInfos") ? progress.getAsJsonArray("visitStockInfos") : new JsonArray();
        if (infos.isEmpty()) {
            return Reply.fail("请输入库存数量");
        }
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            info.addProperty("srId", u);
            st.remove("productStocks", r -> {
                for (String k : new String[] { "shopCD", "visitPlanYMD", "productId", "modelCode" }) {
                    if (!text(r, k).equals(text(info, k))) {
                        return false;
                    }
                }
                return true;
            });
            st.add("productStocks", info);
        }
        return Reply.ok("visitProgress", progress);
    }

    /** A JSON form field as the app sends it: gzip and Base64 (util.StringUtils), or plain. */
    private static JsonObject json(Request req, String name) {
        String value = req.param(name, "{}");
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
            value = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IOException e) {
            // not packed: plain JSON
        }
        return JsonParser.parseString(value).getAsJsonObject();
    }
}
