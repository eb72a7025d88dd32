/*
 * Stand-in for the back-end's CE EDI sales confirmation (conf.EdiConfApi), SIP acceptance
 * (sipaprv.SipApprovalApi, plus the attachment page fetchAttachment2) and salary simulation
 * (simulation.SimulationDataFetcher) services.
 * Data: stubs/server/data/conf.json: ediSales (the EDI sale lines of a shop), ediConfs (who confirmed how
 * many of a line, and the MD's approval), sipApprovals + sipGoods + sipAttachments, simulations +
 * simulationModels + simulationTargets. A date given there as a number is that many days from today.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubserver.Store.same;
import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class ConfHandlers {

    /** The fields of the line a confirmation or a sent row belongs to: shop, sale day, model and sale type. */
    private static final String[] LINE = {"shopId", "saleYmd", "modlCd", "saleTp"};

    private ConfHandlers() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        for (String table : new String[] {"ediSales", "ediConfs", "sipApprovals"}) {
            for (JsonElement row : store.table(table)) {
                for (String field : new ArrayList<>(row.getAsJsonObject().keySet())) {
                    JsonElement value = row.getAsJsonObject().get(field);
                    if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                        row.getAsJsonObject().addProperty(field, day(value.getAsInt()));
                    }
                }
            }
        }
        s.onUser("getEdiConfPrmtList", NO_SESSION, ConfHandlers::confList);
        s.onUser("getEdiConfMdList", NO_SESSION, ConfHandlers::confList);
        s.onUser("ediConfPrmtUpdate", NO_SESSION, (st, req, u) -> confSave(st, req, u, false));
        s.onUser("ediConfMdUpdate", NO_SESSION, (st, req, u) -> confSave(st, req, u, true));
        s.onUser("getEdiMdAprvList", NO_SESSION, ConfHandlers::aprvList);
        s.onUser("ediMdAprvUpdate", NO_SESSION, (st, req, u) -> aprvSave(st, req));
        s.onUser("listSipApproval", NO_SESSION, ConfHandlers::sipList);
        s.on("detailSipApproval", req -> sipDetail(store, req));
        s.on("acceptSIPbyMD", req -> sipDecide(store, req, "0014", "验收合格"));
        s.on("refuseSIPbyMD", req -> sipDecide(store, req, "0009", "验收拒绝"));
        s.on("fetchAttachment2", req -> attachment(store, req));
        s.onUser("getSimulationList", NO_SESSION, (st, req, u) -> simulation(st, u, null));
        s.onUser("promoterPaySmul", NO_SESSION, (st, req, u) -> simulation(st, u, JsonParser.parseString(req.param("listSimulation", "[]")).getAsJsonArray()));
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    // ----------------------------------------------------------------- EDI confirmation

    private static boolean within(String ymd, Request req) {
        return ymd.compareTo(req.param("fromDate", "")) >= 0 && ymd.compareTo(req.param("toDate", "")) <= 0;
    }

    private static int qty(JsonObject row, String field) {
        String value = text(row, field);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Quantity of the line confirmed by others than the user. */
    private static int confirmedByOthers(Store store, JsonObject line, String userId) {
        int done = 0;
        for (JsonObject conf : store.rows("ediConfs", c -> same(c, line, LINE) && !userId.equals(text(c, "prmtId")))) {
            done += qty(conf, "confQty");
        }
        return done;
    }

    /** The user's lines (of the user's shops) in the range, each with what is left and the user's own confirmation. */
    private static Object confList(Store store, Request req, String userId) {
        Set<String> shops = store.shopsOf(userId);
        String dateField = "Y".equals(req.param("saleYmdFlag")) ? "saleYmd" : "lastModDt";
        String item = req.param("item", "").toUpperCase();
        String shopNm = req.param("shopNm", "");
        List<JsonObject> lines = store.rows("ediSales", l -> shops.contains(text(l, "shopId")) && within(text(l, dateField), req)
                && text(l, "modlCd").toUpperCase().contains(item) && text(l, "shopNm").contains(shopNm));
        lines.sort(Comparator.comparing((JsonObject l) -> text(l, "saleYmd")).thenComparing(l -> text(l, "shopId")).thenComparing(l -> text(l, "modlCd")));
        JsonArray rows = new JsonArray();
        String maxModYn = "N";
        for (JsonObject line : lines) {
            JsonObject own = store.first("ediConfs", c -> same(c, line, LINE) && userId.equals(text(c, "prmtId")));
            JsonObject row = line.deepCopy();
            int ownQty = own == null ? 0 : qty(own, "confQty");
            int notConf = qty(line, "ttlQty") - confirmedByOthers(store, line, userId) - ownQty;
            if (!"Y".equals(req.param("dtlChkFlag")) && notConf == 0 && ownQty == 0) {
                continue; // nothing of this line for the user unless the details are asked for
            }
            row.addProperty("no", String.valueOf(rows.size() + 1));
            row.addProperty("notConfQty", String.valueOf(notConf));
            row.addProperty("confQtyIni", String.valueOf(ownQty));
            row.addProperty("confQty", String.valueOf(ownQty));
            row.addProperty("prmtId", userId);
            row.addProperty("prmtIdIni", userId);
            row.addProperty("prmtNm", text(req.user(), "userNm"));
            for (String field : new String[] {"confYmd", "mdConfYmd"}) {
                row.addProperty(field, own == null ? "-" : text(own, field));
            }
            row.addProperty("mdConfSt", own == null ? "" : text(own, "mdConfSt"));
            row.addProperty("mdConfStNm", own == null ? "" : text(own, "mdConfStNm"));
            row.addProperty("mdRejtCnt", own == null ? "0" : text(own, "mdRejtCnt"));
            maxModYn = "Y".equals(text(line, "modYn")) ? "Y" : maxModYn;
            rows.add(row);
        }
        for (JsonElement row : rows) {
            row.getAsJsonObject().addProperty("maxModYn", maxModYn);
        }
        return Reply.ok("ediConfInfo", rows, "modYn", maxModYn);
    }

    /** Keeps the user's quantities of the sent lines: a promoter's wait for the MD's approval, the MD's own stand approved. */
    private static Object confSave(Store store, Request req, String userId, boolean md) {
        JsonArray sent = req.json("ediConfResultSave").getAsJsonObject().getAsJsonArray("ediConfInfo");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement element : sent) {
            JsonObject row = element.getAsJsonObject();
            JsonObject line = store.first("ediSales", l -> same(l, row, LINE));
            int left = line == null ? 0 : qty(line, "ttlQty") - confirmedByOthers(store, line, userId);
            int wanted = qty(row, "confQty");
            if (line == null || (left >= 0 ? wanted < 0 || wanted > left : wanted > 0 || wanted < left)) {
                return Reply.fail(text(row, "no") + "行,该销量已被其他用户确认，请刷新页面确认");
            }
            lines.add(line);
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i);
            JsonObject conf = store.first("ediConfs", c -> same(c, line, LINE) && userId.equals(text(c, "prmtId")));
            if (conf == null) {
                conf = new JsonObject();
                for (String field : LINE) {
                    conf.addProperty(field, text(line, field));
                }
                conf.addProperty("prmtId", userId);
                conf.addProperty("prmtNm", text(req.user(), "userNm"));
                conf.addProperty("mdRejtCnt", "0");
                store.add("ediConfs", conf);
            }
            conf.addProperty("confQty", String.valueOf(qty(sent.get(i).getAsJsonObject(), "confQty")));
            conf.addProperty("confYmd", day(0));
            conf.addProperty("mdConfSt", md ? "APRV" : "");
            conf.addProperty("mdConfStNm", md ? "MD确认" : "待审批");
            conf.addProperty("mdConfYmd", md ? day(0) : "-");
            line.addProperty("modYn", "N");
            line.addProperty("lastModId", userId);
        }
        return Reply.ok();
    }

    /** The promoters' confirmations at the MD's shops, confirmed in the range; only those awaiting approval unless details are asked for. */
    private static Object aprvList(Store store, Request req, String userId) {
        Set<String> shops = store.shopsOf(userId);
        String shopId = req.param("shopId", "");
        String prodCd = req.param("prodCd", "");
        String prmtNm = req.param("prmtNm", "");
        JsonArray rows = new JsonArray();
        for (JsonObject conf : store.rows("ediConfs", c -> !userId.equals(text(c, "prmtId")) && shops.contains(text(c, "shopId"))
                && within(text(c, "confYmd"), req) && (shopId.isEmpty() || shopId.equals(text(c, "shopId"))) && text(c, "prmtNm").contains(prmtNm)
                && ("Y".equals(req.param("dtlChkFlag")) || text(c, "mdConfSt").isEmpty()))) {
            JsonObject line = store.first("ediSales", l -> same(l, conf, LINE));
            if (line == null || !(prodCd.isEmpty() || prodCd.equals(text(line, "prodCd")))) {
                continue;
            }
            JsonObject row = line.deepCopy();
            conf.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            row.addProperty("no", String.valueOf(rows.size() + 1));
            rows.add(row);
        }
        return Reply.ok("ediConfInfo", rows);
    }

    /** saveFlag APRV approves the sent confirmations, REJT sends them back to their promoters. */
    private static Object aprvSave(Store store, Request req) {
        boolean approve = "APRV".equals(req.param("saveFlag"));
        List<JsonObject> confs = new ArrayList<>();
        for (JsonElement element : req.json("ediConfResultSave").getAsJsonObject().getAsJsonArray("ediConfInfo")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject conf = store.first("ediConfs", c -> same(c, row, LINE) && text(row, "prmtId").equals(text(c, "prmtId")));
            if (conf == null || !text(conf, "mdConfSt").isEmpty()) {
                return Reply.fail(text(row, "no") + "行,该数据已被处理，请刷新页面");
            }
            confs.add(conf);
        }
        for (JsonObject conf : confs) {
            conf.addProperty("mdConfSt", approve ? "APRV" : "REJT");
            conf.addProperty("mdConfStNm", approve ? "审批" : "退回");
            conf.addProperty("mdConfYmd", day(0));
            conf.addProperty("mdRejtCnt", String.valueOf(qty(conf, "mdRejtCnt") + (approve ? 0 : 1)));
        }
        return Reply.ok();
    }

    // ----------------------------------------------------------------- SIP acceptance

    /** The MD's requests, asked in the range, one page of them. */
    private static Object sipList(Store store, Request req, String userId) {
        String from = req.param("aprvDocReqDtFrom", "");
        String to = req.param("aprvDocReqDtTo", "");
        List<JsonObject> found = store.rows("sipApprovals", a -> userId.equals(text(a, "mdId"))
                && text(a, "aprvDocReqDt").compareTo(from) >= 0 && text(a, "aprvDocReqDt").compareTo(to) <= 0);
        found.sort(Comparator.comparing((JsonObject a) -> text(a, "aprvDocReqDt")).reversed());
        int rows = Math.max(1, req.intParam("rows", 30));
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * rows; i < Math.min(found.size(), pageNo * rows); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("rownum", String.valueOf(i + 1));
            page.add(row);
        }
        return Reply.ok("listSipApproval", page, "pageNo", pageNo, "rows", rows, "total", found.size());
    }

    private static JsonObject sip(Store store, Request req) {
        String seq = req.param("aprvDocSeq", "");
        return req.user() == null ? null : store.first("sipApprovals",
                a -> seq.equals(text(a, "aprvDocSeq")) && req.userId().equals(text(a, "mdId")));
    }

    private static Object sipDetail(Store store, Request req) {
        JsonObject sip = sip(store, req);
        if (sip == null) {
            return Reply.fail("SIP单据不存在");
        }
        JsonArray detail = new JsonArray();
        detail.add(sip);
        JsonArray goods = new JsonArray();
        store.rows("sipGoods", g -> text(sip, "aprvDocSeq").equals(text(g, "aprvDocSeq"))).forEach(goods::add);
        return Reply.ok("detailSipApproval", detail, "listSipApprovalGood", goods);
    }

    /** Accepts or refuses a request awaiting acceptance (0011), keeping the opinion and the photo sent. */
    private static Object sipDecide(Store store, Request req, String status, String statusName) {
        JsonObject sip = sip(store, req);
        if (sip == null) {
            return Reply.fail("SIP单据不存在");
        }
        if (!"0011".equals(text(sip, "dispOrdProcSt"))) {
            return Reply.fail("该单据已验收，请刷新");
        }
        sip.addProperty("dispOrdProcSt", status);
        sip.addProperty("dispOrdProcStNm", statusName);
        sip.addProperty("aprvDesc", req.param("aprvDesc", ""));
        sip.addProperty("aprvDocCompDt", day(0));
        String image = req.param("encodedImage");
        if (image != null) {
            String path = req.param("path", "");
            JsonObject file = new JsonObject();
            file.addProperty("cd", "/sip/" + text(sip, "aprvDocSeq"));
            file.addProperty("file", path.substring(path.lastIndexOf('/') + 1));
            file.addProperty("content", req.unzip("encodedImage"));
            store.add("sipAttachments", file);
            sip.addProperty("cnfmFilePath", text(file, "cd"));
            sip.addProperty("cnfmFileNm", text(file, "file"));
        }
        return Reply.ok();
    }

    /** The stored photo of an accepted request, as bytes. */
    private static Object attachment(Store store, Request req) {
        JsonObject file = store.first("sipAttachments",
                f -> text(f, "cd").equals(req.param("cd")) && text(f, "file").equals(req.param("file")));
        return file == null ? Reply.fail("附件不存在") : Base64.getDecoder().decode(text(file, "content"));
    }

    // ----------------------------------------------------------------- salary simulation

    /**
     * The user's pay: each model's commission times its quantity (the actual sales, or the quantities
     * sent to simulate, which are kept), the targets and their achievement, the pay items and the total.
     */
    private static Object simulation(Store store, String userId, JsonArray simulated) {
        JsonObject pay = store.first("simulations", p -> userId.equals(text(p, "userId")));
        if (pay == null) {
            return Reply.fail("没有工资模拟数据");
        }
        List<JsonObject> models = store.rows("simulationModels", m -> userId.equals(text(m, "userId")));
        int saleQty = 0;
        int modlIncn = 0;
        for (JsonObject model : models) {
            String qty = text(model, "actuSaleQty");
            for (JsonElement sent : simulated == null ? new JsonArray() : simulated) {
                if (text(model, "udfModlGr").equals(text(sent.getAsJsonObject(), "udfModlGr"))) {
                    qty = text(sent.getAsJsonObject(), "userQty");
                    if (!qty.matches("\\d+")) {
                        return Reply.fail(text(model, "udfModlGr") + ": 模拟销量必须是数字");
                    }
                    model.addProperty("userQty", qty);
                }
            }
            saleQty += Integer.parseInt(qty);
            modlIncn += Integer.parseInt(qty) * qty(model, "prmtIncnAmt");
        }
        List<JsonObject> targets = store.rows("simulationTargets", t -> userId.equals(text(t, "userId")));
        int targQty = 0;
        int soldQty = 0;
        for (JsonObject target : targets) {
            targQty += qty(target, "targQty");
            soldQty += qty(target, "saleQty");
        }
        JsonObject info = pay.deepCopy();
        info.addProperty("modlSaleQty", String.valueOf(saleQty));
        info.addProperty("modlIncn", String.valueOf(modlIncn));
        info.addProperty("targRt", (targQty == 0 ? 0 : soldQty * 100 / targQty) + "%");
        boolean secf = "SECF".equals(text(pay, "prmtTp"));
        int total = qty(pay, "basePay") + modlIncn + qty(pay, "targIncn")
                + (secf ? qty(pay, "telePay") + qty(pay, "grdPay") + qty(pay, "dmIncn") : qty(pay, "expIncn"));
        info.addProperty("totlPay", String.valueOf(total));
        JsonArray summary = new JsonArray();
        summary.add(info);
        return Reply.ok("listSimulation", models, "simulationInfo", summary, "targAchieve", targets, "prmtTp", text(pay, "prmtTp"));
    }
}
