/*
 * Stand-in for the back-end's HR services: PromoterHolidayService (holiday apply, approval list,
 * approval lines, deal) and PromoterHrApi (salary by year, weekly shift table, training sessions:
 * info, student list, reset list, save). Data: stubs/server/data/hr.json (plus login.json's users
 * and master.json's shops and VACT_TP codes).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class HrHandlers {

    /** Supervisor decisions as PromoterHolidayService.dealHoliday sends them, and how the lists show them. */
    private static final Map<String, String> STATES = Map.of("WAIT", "待审批", "Agree", "同意", "Refuse", "拒绝");

    private HrHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("getPromoterHolidayApplyList", NO_SESSION, (st, req, u) ->
                Reply.ok("promoterHolidays", holidays(st, h -> req.param("userId", "").equals(text(h, "promoterId")))));
        s.onUser("insertPromoterHolidayApply", NO_SESSION, HrHandlers::insertHoliday);
        s.onUser("getPromoterHolidayApprovalList", NO_SESSION, (st, req, u) -> approvalList(st, req));
        s.onUser("getPromoterHolidayApprovalLineList", NO_SESSION, (st, req, u) -> approvalLines(st, req));
        s.onUser("promoterHolidayDeal", NO_SESSION, (st, req, u) -> deal(st, req));
        s.onUser("getPromoterSalaryByYear", NO_SESSION, (st, req, u) ->
                Reply.ok("promoterSalaryResult", st.rows("salaries", r -> req.param("promoterId", "").equals(text(r, "promoterId"))
                        && text(r, "baseYearMonth").startsWith(req.param("searchYear", "-")))));
        s.onUser("getPromoterWorkdayList", NO_SESSION, (st, req, u) -> workdays(st, req));
        s.onUser("getEducationInfo", NO_SESSION, (st, req, u) -> education(st, req, u, null));
        s.onUser("getEducationDetailList", NO_SESSION, (st, req, u) -> education(st, req, u, "eduStuds"));
        s.onUser("getEducationResetList", NO_SESSION, (st, req, u) -> education(st, req, u, "eduTargets"));
        s.onUser("saveEducationStud", NO_SESSION, (st, req, u) -> saveEducation(st, req));
    }

    private static String office(Store st, String userId) {
        return text(st.first("users", u -> userId.equals(text(u, "userId"))), "office", "officeId");
    }

    /** Holidays, newest first, numbered, with the type's and the state's names. */
    private static JsonArray holidays(Store st, Predicate<JsonObject> filter) {
        List<JsonObject> rows = st.rows("holidays", filter);
        rows.sort(Comparator.comparing((JsonObject h) -> Integer.parseInt(text(h, "promoterHolidayApplySeq"))).reversed());
        JsonArray shown = new JsonArray();
        for (JsonObject h : rows) {
            JsonObject row = h.deepCopy();
            row.addProperty("rowNo", String.valueOf(shown.size() + 1));
            JsonObject type = st.first("masterDatas", m -> "VACT_TP".equals(text(m, "codeDivision")) && text(h, "holidayType").equals(text(m, "codeId")));
            row.addProperty("holidayType", type == null ? text(h, "holidayType") : text(type, "codeCHN"));
            row.addProperty("holidayApprovalState", STATES.getOrDefault(text(h, "holidayApprovalState"), text(h, "holidayApprovalState")));
            shown.add(row);
        }
        return shown;
    }

    /** A new request; refused (returnCode 7777) when the promoter already has one, not refused, on one of those days. */
    private static Object insertHoliday(Store st, Request req, String promoterId) {
        JsonObject h = req.json("promoterHoliday").getAsJsonObject();
        String from = text(h, "holidayFrom"), to = text(h, "holidayTo");
        if (st.first("holidays", o -> promoterId.equals(text(o, "promoterId")) && !"Refuse".equals(text(o, "holidayApprovalState"))
                && from.compareTo(text(o, "holidayTo")) <= 0 && to.compareTo(text(o, "holidayFrom")) >= 0) != null) {
            return Reply.ok("returnCode", "7777");
        }
        JsonObject row = new JsonObject();
        for (String f : new String[] {"holidayType", "holidayFrom", "holidayTo", "description", "imagePath01", "imagePath02", "imagePath03", "imagePath04"}) {
            row.addProperty(f, text(h, f));
        }
        row.addProperty("promoterHolidayApplySeq", String.valueOf(st.next()));
        row.addProperty("promoterId", promoterId);
        row.addProperty("shopName", text(req.user(), "shop", "shopName"));
        row.addProperty("holidayApprovalState", "WAIT");
        row.addProperty("approvalStatus", "审批中");
        st.add("holidays", row);
        return Reply.ok("returnCode", "0000", "promoterHolidayApplySeq", text(row, "promoterHolidayApplySeq"));
    }

    /** The supervisor's office's requests: pending ones (promoterHolidaysNON) and decided ones. */
    private static Object approvalList(Store st, Request req) {
        String office = office(st, req.param("userId", ""));
        return Reply.ok("promoterHolidaysNON", holidays(st, h -> office.equals(office(st, text(h, "promoterId"))) && "WAIT".equals(text(h, "holidayApprovalState"))),
                "promoterHolidays", holidays(st, h -> office.equals(office(st, text(h, "promoterId"))) && !"WAIT".equals(text(h, "holidayApprovalState"))));
    }

    /** The approval lines of the promoter's office (the app sends the promoter as promoterId). */
    private static Object approvalLines(Store st, Request req) {
        String office = office(st, req.param("promoterId", ""));
        List<JsonObject> lines = st.rows("holidayApprovalLines", l -> office.equals(text(l, "officeId")));
        return lines.isEmpty() ? Reply.fail("没有可用的审批路径") : Reply.ok("promoterHolidays", lines);
    }

    /** Records a supervisor's decision on a pending request; returnCode 9999 when it is unknown or already decided. */
    private static Object deal(Store st, Request req) {
        JsonObject h = st.first("holidays", o -> req.param("aprovalApplySeq", "").equals(text(o, "promoterHolidayApplySeq")));
        JsonObject line = st.first("holidayApprovalLines", l -> req.param("aprovalLineSeq", "").equals(text(l, "approvalLineSeq")));
        String type = req.param("dealType", "");
        if (h == null || line == null || !"WAIT".equals(text(h, "holidayApprovalState")) || !STATES.containsKey(type) || "WAIT".equals(type)) {
            return Reply.ok("returnCode", "9999");
        }
        h.addProperty("holidayApprovalState", type);
        h.addProperty("approvalStatus", text(line, "approvalLineName") + ("Agree".equals(type) ? "通过" : "驳回"));
        h.addProperty("approvalLineSeq", text(line, "approvalLineSeq"));
        h.addProperty("supervisorId", req.param("supervisorId", ""));
        h.addProperty("dealDescription", req.param("description", ""));
        return Reply.ok("returnCode", "0000");
    }

    /** The week (baseYw) of every promoter of the user's shop: that week's plan, or else the promoter's standard week (baseYw ""). */
    private static Object workdays(Store st, Request req) {
        String shopId = text(st.first("users", u -> req.param("promoterId", "").equals(text(u, "userId"))), "shop", "shopId");
        String week = req.param("baseYw", "");
        JsonArray shown = new JsonArray();
        for (JsonObject std : st.rows("workdays", w -> shopId.equals(text(w, "shopId")) && text(w, "baseYw").isEmpty())) {
            JsonObject plan = st.first("workdays", w -> week.equals(text(w, "baseYw")) && text(std, "promoterId").equals(text(w, "promoterId")));
            shown.add(plan == null ? std : plan);
        }
        return Reply.ok("promoterWorkdays", shown);
    }

    /**
     * A training session of which the user is the instructor, with the code lists the screen fills its spinners from;
     * with a table, also the rows of the asked target type: saved results (eduStuds), or the roster (eduTargets) when
     * none are saved or when the roster is asked for; educationInfo stays empty for an unknown session.
     */
    private static Object education(Store st, Request req, String userId, String table) {
        String no = req.param("eduExecNo", "").trim(), tp = req.param("eduTargTp", "");
        JsonObject exec = st.first("eduExecs", e -> no.equals(text(e, "EDU_EXEC_NO")) && userId.equals(text(e, "ACTU_ADT_ID")));
        JsonArray shops = new JsonArray();
        for (JsonObject shop : st.rows("shops", x -> true)) {
            JsonObject row = new JsonObject();
            row.addProperty("SHOP_ID", text(shop, "shopId"));
            row.addProperty("SHOP_NM", text(shop, "shopName"));
            shops.add(row);
        }
        JsonObject reply = Reply.ok("eduExecNo", no, "educationInfo", exec,
                "eduTargTpList", st.rows("eduTargTps", t -> exec != null && st.first("eduTargets", r -> no.equals(text(r, "EDU_EXEC_NO"))
                        && text(t, "EDU_TARG_TP").equals(text(r, "EDU_TARG_TP"))) != null),
                "eduTargDetlTpList", st.table("eduTargDetlTps"), "eduTargShopList", shops, "eduTargChnlList", st.table("eduChnls"));
        if (exec != null && table != null) {
            List<JsonObject> rows = st.rows(table, r -> no.equals(text(r, "EDU_EXEC_NO")) && tp.equals(text(r, "EDU_TARG_TP")));
            if (rows.isEmpty()) {
                rows = st.rows("eduTargets", r -> no.equals(text(r, "EDU_EXEC_NO")) && tp.equals(text(r, "EDU_TARG_TP")));
            }
            reply.add("educationList", Reply.array(rows));
            reply.add("educationContList", Reply.array(st.rows("eduConts", c -> no.equals(text(c, "EDU_EXEC_NO")))));
            reply.add("educationFileList", Reply.array(st.rows("eduFiles", f -> no.equals(text(f, "EDU_EXEC_NO")) && tp.equals(text(f, "EDU_TARG_TP")))));
        }
        return reply;
    }

    /** Replaces the saved results of the rows' session and target type (saved rows come back locked, ROW_STS "U") and keeps new photos. */
    private static Object saveEducation(Store st, Request req) {
        String no = req.param("eduExecNo", "");
        if (st.first("eduExecs", e -> no.equals(text(e, "EDU_EXEC_NO"))) == null) {
            return Reply.fail("培训场次不存在: " + no);
        }
        JsonArray rows = JsonParser.parseString(req.param("eduDatas", "[]")).getAsJsonArray();
        String tp = rows.size() == 0 ? "" : text(rows.get(0).getAsJsonObject(), "EDU_TARG_TP");
        st.remove("eduStuds", r -> no.equals(text(r, "EDU_EXEC_NO")) && tp.equals(text(r, "EDU_TARG_TP")));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            row.remove("checked");
            row.addProperty("ROW_STS", "U");
            st.add("eduStuds", row);
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : req.json("eduFileDatas").getAsJsonArray()) {
            JsonObject file = e.getAsJsonObject();
            if ("N".equals(text(file, "ROW_STS"))) {
                file.addProperty("ATCH_FILE_NO", String.valueOf(st.next()));
                file.addProperty("FILE_PATH", "/upload/edu/" + no + "/" + text(file, "ATCH_FILE_TITL_NM"));
                JsonObject data = new JsonObject();
                data.addProperty("ATCH_FILE_NO", text(file, "ATCH_FILE_NO"));
                data.addProperty("FILE_DATA", text(file, "FILE_DATA"));
                st.add("eduFileData", data);
            }
            file.remove("FILE_DATA");
            file.addProperty("ROW_STS", "U");
            kept.add(file);
        }
        st.remove("eduFiles", f -> no.equals(text(f, "EDU_EXEC_NO")) && tp.equals(text(f, "EDU_TARG_TP")));
        kept.forEach(f -> st.add("eduFiles", f));
        return Reply.ok("eduExecNo", no);
    }
}
