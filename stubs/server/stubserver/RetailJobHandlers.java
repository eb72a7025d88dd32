/*
 * Stand-in for the back-end's retail job services (visit.RetailJobRepository): the four kinds of
 * retail job (market change SCHG, hardware repair RREP, training EDU, field voice FVOC), their
 * repair groups and approval lines; and the stock of emphasis models (visit.StockRequestClient,
 * also vocinput's insertProductStockInfo). Data: stubs/server/data/retailjob.json (codes, repair
 * groups, approval lines, emphasis models, and S2001's market change of 2026-12-10 with two handlings
 * to confirm); saved jobs join visit's retailJobs table, so the notice list (listRetailJobsBySr) and
 * the sync (syncVisit) show them; shops come from master.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.same;
import static stubserver.Store.text;
import static stubserver.StubServer.TIMEOUT;

final class RetailJobHandlers {

    private RetailJobHandlers() {
    }

    static void register(StubServer s) {
        for (String[] kind : new String[][] { { "insertMarketRetailJob", "marketPrbmTxt" }, { "insertHardwareRetailJob", "hardwareTxt" },
                { "insertTrainRetailJob", "trainRemarkTxt" }, { "insertVocRetailJob", "memoTxt" } }) {
            s.onUser(kind[0], TIMEOUT, (st, req, u) -> saveJob(st, req.json("visitRetailJobInfoNew", "{}").getAsJsonObject(), u, kind[1]));
        }
        s.onUser("listRetailJobRepair", TIMEOUT, (st, req, u) -> {
            String shopId = text(req.json("retailJobHardwareRepair", "{}").getAsJsonObject(), "shopId");
            JsonArray repairs = new JsonArray();
            for (JsonObject r : st.rows("retailJobRepairs", r -> text(r, "shopId").isEmpty() || shopId.equals(text(r, "shopId")))) {
                JsonObject repair = r.deepCopy();
                repair.addProperty("shopId", shopId);
                repairs.add(repair);
            }
            return Reply.ok("retailJobHardwareRepairs", repairs);
        });
        s.onUser("getAprvDocList", TIMEOUT, (st, req, u) -> {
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
        s.onUser("listEmphasisModelSTK", TIMEOUT, (st, req, u) -> stocks(st, req.param("shopId", ""), req.param("baseYMD", "")));
        s.onUser("insertProductStockInfo", TIMEOUT, (st, req, u) -> saveStocks(st, req.json("visitProgress", "{}").getAsJsonObject(), u));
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
            job = new JsonObject();
            job.addProperty("key", key);
            job.addProperty("srId", u);
            job.addProperty("visitPlanYmd", ymd);
            job.addProperty("shopCode", shopId);
            job.addProperty("shopName", shop == null ? shopId : text(shop, "shopName"));
            job.addProperty("productId", text(info, "productId"));
            job.addProperty("displayId", text(info, "displayId"));
            job.addProperty("retailJobTP", type);
            job.addProperty("retailJobTPName", st.codeName("VRJB_TP", type, type));
            job.addProperty("retailJobProcSt", "0001");
            job.addProperty("retailJobStatus", "0001");
            job.addProperty("retailJobStatusName", "待确认");
            job.addProperty("retailJobDesc", text(info, textField));
            job.addProperty("lastReadTime", Store.now("yyyy-MM-dd HH:mm:ss"));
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

    /** The job as the sync hands it on: its entries also under the list of its kind (visitRetailJobSCHGs, ...). */
    static JsonObject withEntries(JsonObject job) {
        job.add("visitRetailJob" + text(job, "retailJobTP") + "s", job.has("details") ? job.get("details") : new JsonArray());
        return job;
    }

    /** The emphasis models of the shop's products with the stock saved for the shop and day, and their market names. */
    private static Object stocks(Store st, String shopId, String ymd) {
        List<JsonObject> models = emphasisModels(st, shopId, ymd, "stockQty");
        if (models == null) {
            return Reply.fail("没有找到该商场");
        }
        JsonArray markets = new JsonArray();
        Set<String> marketIds = new HashSet<>();
        for (JsonObject m : models) {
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

    /**
     * The emphasis models of the shop's products (also SurveyHandlers' stock list), each with the shop, the day and
     * the given fields of the stock saved for them; null for an unknown shop.
     */
    static List<JsonObject> emphasisModels(Store st, String shopId, String ymd, String... stockFields) {
        JsonObject shop = st.first("shops", r -> shopId.equals(text(r, "shopId")));
        if (shop == null) {
            return null;
        }
        Set<String> products = new HashSet<>();
        for (JsonElement p : shop.getAsJsonArray("shopProducts")) {
            products.add(text(p.getAsJsonObject().getAsJsonObject("product"), "productId"));
        }
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject m : st.rows("emphasisModels", r -> products.contains(text(r, "productId")))) {
            JsonObject model = m.deepCopy();
            JsonObject stock = st.first("productStocks", r -> shopId.equals(text(r, "shopCD")) && ymd.equals(text(r, "visitPlanYMD"))
                    && text(m, "productId").equals(text(r, "productId")) && text(m, "modelCode").equals(text(r, "modelCode")));
            model.addProperty("shopCD", shopId);
            model.addProperty("visitPlanYMD", ymd);
            for (String field : stockFields) {
                model.addProperty(field, stock == null ? "" : text(stock, field));
            }
            models.add(model);
        }
        return models;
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
            st.remove("productStocks", r -> same(r, info, "shopCD", "visitPlanYMD", "productId", "modelCode"));
            st.add("productStocks", info);
        }
        return Reply.ok("visitProgress", progress);
    }
}
